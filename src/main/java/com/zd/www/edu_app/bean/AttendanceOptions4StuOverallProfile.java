/*
 * Groups a list of TextValue1 items, a list of SchoolYearTerm items and an int code into one
 * object, each reached through a plain get/set pair.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class AttendanceOptions4StuOverallProfile {
    List<TextValue1> attendanceTypeEnum;
    int code;
    List<SchoolYearTerm> schoolYearTerm;


    public List<TextValue1> getAttendanceTypeEnum() {
        return attendanceTypeEnum;
    }

    public void setAttendanceTypeEnum(List<TextValue1> attendanceTypeEnum) {
        this.attendanceTypeEnum = attendanceTypeEnum;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<SchoolYearTerm> getSchoolYearTerm() {
        return schoolYearTerm;
    }

    public void setSchoolYearTerm(List<SchoolYearTerm> schoolYearTerm) {
        this.schoolYearTerm = schoolYearTerm;
    }
}
