/*
 * Nests attendance data three levels deep: a list of Residence entries, each naming a floor and a
 * residence and holding a list of Student entries with an attendance type, a free-attendance flag,
 * ids and a name. Lists are stored and returned by reference, so whoever reads a residence's
 * students sees edits made through any other reference to the same list.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ResidenceAttendanceStudent {
    /**
     * Null until set, so an unset list and an empty one are different states for any caller that
     * iterates it.
     */
    private List<Residence> residenceList;

    public List<Residence> getResidenceList() {
        return residenceList;
    }

    public void setResidenceList(List<Residence> residenceList) {
        this.residenceList = residenceList;
    }

    public static class Residence {
        private String buildingFloorName;
        private String residenceName;
        private List<Student> studentList;

        public String getBuildingFloorName() {
            return buildingFloorName;
        }

        public void setBuildingFloorName(String buildingFloorName) {
            this.buildingFloorName = buildingFloorName;
        }

        public String getResidenceName() {
            return residenceName;
        }

        public void setResidenceName(String residenceName) {
            this.residenceName = residenceName;
        }

        public List<Student> getStudentList() {
            return studentList;
        }

        public void setStudentList(List<Student> studentList) {
            this.studentList = studentList;
        }

        /**
         * Primitive fields read as 0 or false when never set, so an unset attendance_type cannot
         * be told apart from an explicit 0, while table_content_id is an Integer and stays null
         * instead.
         */
        public static class Student {
            private int attendance_type;
            /**
             * A boolean field with an isFree_attendance getter, so its bean property name is
             * free_attendance.
             */
            private boolean free_attendance;
            private int student_id;
            private String student_name;
            private Integer table_content_id;

            public int getAttendance_type() {
                return attendance_type;
            }

            public void setAttendance_type(int attendance_type) {
                this.attendance_type = attendance_type;
            }

            public boolean isFree_attendance() {
                return free_attendance;
            }

            public void setFree_attendance(boolean free_attendance) {
                this.free_attendance = free_attendance;
            }

            public int getStudent_id() {
                return student_id;
            }

            public void setStudent_id(int student_id) {
                this.student_id = student_id;
            }

            public String getStudent_name() {
                return student_name;
            }

            public void setStudent_name(String student_name) {
                this.student_name = student_name;
            }

            public Integer getTable_content_id() {
                return table_content_id;
            }

            public void setTable_content_id(Integer table_content_id) {
                this.table_content_id = table_content_id;
            }
        }
    }
}
