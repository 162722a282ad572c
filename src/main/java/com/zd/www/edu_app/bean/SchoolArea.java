/*
 * Holds four text fields that describe a school area, and stores and returns each one unchanged.
 */
package com.zd.www.edu_app.bean;

public class SchoolArea {
    private String name;
    private String schoolReceiver;
    /**
     * The accessors getSchool_type_name and setSchool_type_name keep the underscore, so under
     * JavaBeans naming the property is school_type_name.
     */
    private String school_type_name;
    /**
     * This is one String despite the List suffix, and this class never splits it into separate
     * zone names.
     */
    private String zoneNameList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolReceiver() {
        return schoolReceiver;
    }

    public void setSchoolReceiver(String schoolReceiver) {
        this.schoolReceiver = schoolReceiver;
    }

    public String getSchool_type_name() {
        return school_type_name;
    }

    public void setSchool_type_name(String school_type_name) {
        this.school_type_name = school_type_name;
    }

    public String getZoneNameList() {
        return zoneNameList;
    }

    public void setZoneNameList(String zoneNameList) {
        this.zoneNameList = zoneNameList;
    }
}
