/*
 * Holds the settings for an attendance query: a list of attendance types, a list of school year
 * and term choices, start and end date strings, an inspect flag and an int setting type, each
 * behind its own getter and setter. The two nested types implement IPickerViewData from the
 * Android-PickerView library, so lists of them can feed a picker directly. Each returns the same
 * text from getPickerViewText and toString, so a picker and a plain string conversion show
 * identical labels.
 */
package com.zd.www.edu_app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class AttendanceParam {
    private List<AttendanceTypeBean> attendanceType;
    /**
     * Dates are kept as raw strings; nothing here parses them or checks that startDate is not
     * after endDate.
     */
    private String endDate;
    private boolean schoolInspect;
    private List<SchoolYearTermBean> schoolYearTerm;
    /**
     * An int that stays 0 until set; this class gives its values no meaning.
     */
    private int settingType;
    private String startDate;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isSchoolInspect() {
        return schoolInspect;
    }

    public void setSchoolInspect(boolean schoolInspect) {
        this.schoolInspect = schoolInspect;
    }

    public int getSettingType() {
        return settingType;
    }

    public void setSettingType(int settingType) {
        this.settingType = settingType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public List<AttendanceTypeBean> getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(List<AttendanceTypeBean> attendanceType) {
        this.attendanceType = attendanceType;
    }

    public List<SchoolYearTermBean> getSchoolYearTerm() {
        return schoolYearTerm;
    }

    public void setSchoolYearTerm(List<SchoolYearTermBean> schoolYearTerm) {
        this.schoolYearTerm = schoolYearTerm;
    }

    /**
     * Only yearTermText reaches the picker and toString. The separate year and term names and
     * numbers are carried along but never combined here, so an entry with yearTermText unset shows
     * a null label.
     */
    public static class SchoolYearTermBean implements IPickerViewData {
        private int nextSchoolYear;
        private int schoolTerm;
        private String schoolTermName;
        private int schoolYear;
        private String schoolYearName;
        private String schoolYearTermName;
        /**
         * Plain state: nothing in this class sets or clears it, and several entries may be marked
         * at once.
         */
        private boolean selected;
        private String yearTermText;

        public int getNextSchoolYear() {
            return nextSchoolYear;
        }

        public void setNextSchoolYear(int nextSchoolYear) {
            this.nextSchoolYear = nextSchoolYear;
        }

        public int getSchoolTerm() {
            return schoolTerm;
        }

        public void setSchoolTerm(int schoolTerm) {
            this.schoolTerm = schoolTerm;
        }

        public String getSchoolTermName() {
            return schoolTermName;
        }

        public void setSchoolTermName(String schoolTermName) {
            this.schoolTermName = schoolTermName;
        }

        public int getSchoolYear() {
            return schoolYear;
        }

        public void setSchoolYear(int schoolYear) {
            this.schoolYear = schoolYear;
        }

        public String getSchoolYearName() {
            return schoolYearName;
        }

        public void setSchoolYearName(String schoolYearName) {
            this.schoolYearName = schoolYearName;
        }

        public String getSchoolYearTermName() {
            return schoolYearTermName;
        }

        public void setSchoolYearTermName(String schoolYearTermName) {
            this.schoolYearTermName = schoolYearTermName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getYearTermText() {
            return yearTermText;
        }

        public void setYearTermText(String yearTermText) {
            this.yearTermText = yearTermText;
        }

        @Override
        public String getPickerViewText() {
            return yearTermText;
        }

        @Override
        public String toString() {
            return yearTermText;
        }
    }

    /**
     * Pairs a display text with a boxed Integer value, so value can be null, as it is after the
     * no-arg constructor.
     */
    public static class AttendanceTypeBean  implements IPickerViewData{
        private String text;
        private Integer value;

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
         * Declaring the two-argument constructor removes Java's implicit one, so this explicit
         * no-arg form is what keeps new AttendanceTypeBean() compiling.
         */
        public AttendanceTypeBean() {
        }

        /**
         * Takes value first and text second, the reverse of the field order: new
         * AttendanceTypeBean(2, "Late") gives getValue() 2 and getText() "Late".
         */
        public AttendanceTypeBean(Integer value, String text) {
            this.text = text;
            this.value = value;
        }

        @Override
        public String getPickerViewText() {
            return text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
