/*
 * Holds the option lists and date bounds for an attendance filter: three lists of TextValue1
 * attendance types, a course list and start and end dates kept as Strings. The nested beans pair a
 * label with an Integer id or value and return the label from toString, so lists of them can be
 * shown directly by widgets that render items that way. Nothing here checks that the start date
 * comes before the end date or that any list is non-empty.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class MyAttendanceParam {
    /**
     * The three TextValue1 lists are stored separately; this class never merges or cross-checks
     * them.
     */
    private List<TextValue1> attendanceType;
    private List<CourseSelBean> courseSel;
    private List<TextValue1> electivesAttendanceType;
    /**
     * Both dates stay as Strings with no parsing or range check.
     */
    private String endDate;
    private List<TextValue1> residenceAttendanceType;
    private String startDate;

    public List<TextValue1> getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(List<TextValue1> attendanceType) {
        this.attendanceType = attendanceType;
    }

    public List<CourseSelBean> getCourseSel() {
        return courseSel;
    }

    public void setCourseSel(List<CourseSelBean> courseSel) {
        this.courseSel = courseSel;
    }

    public List<TextValue1> getElectivesAttendanceType() {
        return electivesAttendanceType;
    }

    public void setElectivesAttendanceType(List<TextValue1> electivesAttendanceType) {
        this.electivesAttendanceType = electivesAttendanceType;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public List<TextValue1> getResidenceAttendanceType() {
        return residenceAttendanceType;
    }

    public void setResidenceAttendanceType(List<TextValue1> residenceAttendanceType) {
        this.residenceAttendanceType = residenceAttendanceType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Pairs display text with an Integer value; toString returns the text, so it shows directly in
     * any widget that renders items through toString.
     */
    public static class AttendanceTypeBean {
        private String text;
        private Integer value;

        public AttendanceTypeBean() {
        }

        /**
         * Takes the text first and the value second.
         */
        public AttendanceTypeBean(String text, Integer value) {
            this.text = text;
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Integer getValue() {
            return value;
        }

        public void setValue(Integer value) {
            this.value = value;
        }

        /**
         * Returns null when text was never set.
         */
        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Pairs a course name with an Integer id; toString returns the name.
     */
    public static class CourseSelBean {
        private Integer id;
        private String name;

        public CourseSelBean() {
        }

        /**
         * Takes the name before the id, the reverse of the field declaration order.
         */
        public CourseSelBean(String name, Integer id) {
            this.name = name;
            this.id = id;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
