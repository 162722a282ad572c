/*
 * A holder for a list result: a numeric code, isFail and isOk flags, a total count, and a list of
 * RowsBean student rows. Each row carries identity, class and contact fields. toString returns
 * only the row's name, so anything that converts a row to text shows that name. No method links
 * the header fields to the rows; each is set and read on its own.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class StuList4ClassHonor {

    private int code;
    private boolean isFail;
    private boolean isOk;
    /**
     * total is set separately from rows, and nothing ties it to rows.size(). A result holding 10
     * rows may report any total, and callers should not take one for the other.
     */
    private int total;
    private List<RowsBean> rows;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Named by applying the boolean is-prefix to the field isFail, so JavaBeans introspection
     * derives the property isFail; isIsOk follows the same pattern.
     */
    public boolean isIsFail() {
        return isFail;
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Most numeric fields are primitive ints that read 0 until set, so an unset class_id or
     * grade_id is indistinguishable from 0. The String fields read null.
     */
    public static class RowsBean {

        private String add_date;
        private int add_id;
        private int area_id;
        private String assist_no;
        private String birthday;
        private int class_id;
        private String face_path;
        private int grade_id;
        private int id;
        private String identity_no;
        private int identity_type;
        /**
         * isIs_school_roll follows the same is-prefix rule as isIsFail, yielding the bean property
         * is_school_roll.
         */
        private boolean is_school_roll;
        private String mobile;
        private String name;
        private String name_index;
        private String no;
        private String other_info;
        private int politics;
        private int residence_id;
        private int seat_no;
        /**
         * sex is held as an int here but as a String in StuIllegalRecord. The values cannot be
         * copied between the two without a conversion.
         */
        private int sex;
        private int status;
        private String update_date;

        /**
         * Returns the name field as is, so a row whose name was never set returns null from
         * toString. Code that renders rows through toString shows only the name, not the number or
         * any id.
         */
        @Override
        public String toString() {
            return name;
        }

        public String getAdd_date() {
            return add_date;
        }

        public void setAdd_date(String add_date) {
            this.add_date = add_date;
        }

        public int getAdd_id() {
            return add_id;
        }

        public void setAdd_id(int add_id) {
            this.add_id = add_id;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public String getAssist_no() {
            return assist_no;
        }

        public void setAssist_no(String assist_no) {
            this.assist_no = assist_no;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public String getFace_path() {
            return face_path;
        }

        public void setFace_path(String face_path) {
            this.face_path = face_path;
        }

        public int getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(int grade_id) {
            this.grade_id = grade_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIdentity_no() {
            return identity_no;
        }

        public void setIdentity_no(String identity_no) {
            this.identity_no = identity_no;
        }

        public int getIdentity_type() {
            return identity_type;
        }

        public void setIdentity_type(int identity_type) {
            this.identity_type = identity_type;
        }

        public boolean isIs_school_roll() {
            return is_school_roll;
        }

        public void setIs_school_roll(boolean is_school_roll) {
            this.is_school_roll = is_school_roll;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName_index() {
            return name_index;
        }

        public void setName_index(String name_index) {
            this.name_index = name_index;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getOther_info() {
            return other_info;
        }

        public void setOther_info(String other_info) {
            this.other_info = other_info;
        }

        public int getPolitics() {
            return politics;
        }

        public void setPolitics(int politics) {
            this.politics = politics;
        }

        public int getResidence_id() {
            return residence_id;
        }

        public void setResidence_id(int residence_id) {
            this.residence_id = residence_id;
        }

        public int getSeat_no() {
            return seat_no;
        }

        public void setSeat_no(int seat_no) {
            this.seat_no = seat_no;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUpdate_date() {
            return update_date;
        }

        public void setUpdate_date(String update_date) {
            this.update_date = update_date;
        }

        public String getRegistration_code() {
            return registration_code;
        }

        public void setRegistration_code(String registration_code) {
            this.registration_code = registration_code;
        }

        public String getPicture_path() {
            return picture_path;
        }

        public void setPicture_path(String picture_path) {
            this.picture_path = picture_path;
        }

        public String getRfid() {
            return rfid;
        }

        public void setRfid(String rfid) {
            this.rfid = rfid;
        }

        /**
         * These three fields are declared after their accessors, which Java permits. Like the
         * other String fields, they are null until their setters run.
         */
        private String registration_code;
        private String picture_path;
        private String rfid;
    }
}
