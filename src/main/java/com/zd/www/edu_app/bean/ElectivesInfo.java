/*
 * Holds one elective class record as a flat set of private fields with getters and setters, and
 * lets it move between Android components as a Parcelable. writeToParcel puts the values into a
 * Parcel in one fixed order. The protected Parcel constructor, reached through CREATOR, reads them
 * back in that same order, so the two lists form a single contract. Setters do no checking and the
 * class computes nothing, so every value is stored exactly as given.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ElectivesInfo implements Parcelable{

    //班级状态文字描述
    private String class_status_str;

    //报名时间显示的时候增加描述
    private String operationMsg;

    //当前是否能操作
    private boolean operation ;
    public String getClass_status_str() {
        return class_status_str;
    }

    public void setClass_status_str(String class_status_str) {
        this.class_status_str = class_status_str;
    }

    public String getOperationMsg() {
        return operationMsg;
    }

    public void setOperationMsg(String operationMsg) {
        this.operationMsg = operationMsg;
    }

    /**
     * Read through the boolean is-prefix getter. The flag is set apart from operationMsg, so the
     * two can disagree unless the caller sets both.
     */
    public boolean isOperation() {
        return operation;
    }

    public void setOperation(boolean operation) {
        this.operation = operation;
    }

    /**
     * Unlike class_status_str, operationMsg and operation above, each field from end_date down to
     * plan_id is written by writeToParcel and read back by the Parcel constructor. A new field
     * that must survive parcelling needs a matching write and read at the same position in both
     * lists.
     */
    private String end_date;
    private int week;
    private String add_date;
    private String begin_date;
    private int group_max_num;
    private String rest_name;
    private int school_year;
    private int rest_id;
    private int area_id;
    private int min_count;
    private int add_id;
    private int max_count;
    private String class_room_name;
    private String school_year_term;
    private String apply_date;
    private String publish_name;
    /**
     * teacher_id_list and teacher_name_list are two separate single strings, and nothing here
     * splits them or keeps their entries in step.
     */
    private String teacher_id_list;
    /**
     * selected_count, audited_count and un_audit_count are stored independently. No code here
     * checks that they add up or stay within min_count and max_count.
     */
    private int selected_count;
    private int id;
    private String class_name;
    private int audited_count;
    private int publish_id;
    private String teacher_name_list;
    private int sort;
    private String lessons_date;
    private int group_no;
    private int school_term;
    private int class_room_id;
    private int un_audit_count;
    //总选课人数
    private  int plan_count;
    //班级审核状态
    private int class_status;
    //年级
    private String grade_name;
    //所属计划id
    private int plan_id;

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public int getGroup_max_num() {
        return group_max_num;
    }

    public void setGroup_max_num(int group_max_num) {
        this.group_max_num = group_max_num;
    }

    public String getRest_name() {
        return rest_name;
    }

    public void setRest_name(String rest_name) {
        this.rest_name = rest_name;
    }

    public int getSchool_year() {
        return school_year;
    }

    public void setSchool_year(int school_year) {
        this.school_year = school_year;
    }

    public int getRest_id() {
        return rest_id;
    }

    public void setRest_id(int rest_id) {
        this.rest_id = rest_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getMin_count() {
        return min_count;
    }

    public void setMin_count(int min_count) {
        this.min_count = min_count;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public int getMax_count() {
        return max_count;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public String getClass_room_name() {
        return class_room_name;
    }

    public void setClass_room_name(String class_room_name) {
        this.class_room_name = class_room_name;
    }

    public String getSchool_year_term() {
        return school_year_term;
    }

    public void setSchool_year_term(String school_year_term) {
        this.school_year_term = school_year_term;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public String getPublish_name() {
        return publish_name;
    }

    public void setPublish_name(String publish_name) {
        this.publish_name = publish_name;
    }

    public String getTeacher_id_list() {
        return teacher_id_list;
    }

    public void setTeacher_id_list(String teacher_id_list) {
        this.teacher_id_list = teacher_id_list;
    }

    public int getSelected_count() {
        return selected_count;
    }

    public void setSelected_count(int selected_count) {
        this.selected_count = selected_count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getAudited_count() {
        return audited_count;
    }

    public void setAudited_count(int audited_count) {
        this.audited_count = audited_count;
    }

    public int getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(int publish_id) {
        this.publish_id = publish_id;
    }

    public String getTeacher_name_list() {
        return teacher_name_list;
    }

    public void setTeacher_name_list(String teacher_name_list) {
        this.teacher_name_list = teacher_name_list;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getLessons_date() {
        return lessons_date;
    }

    public void setLessons_date(String lessons_date) {
        this.lessons_date = lessons_date;
    }

    public int getGroup_no() {
        return group_no;
    }

    public void setGroup_no(int group_no) {
        this.group_no = group_no;
    }

    public int getSchool_term() {
        return school_term;
    }

    public void setSchool_term(int school_term) {
        this.school_term = school_term;
    }

    public int getClass_room_id() {
        return class_room_id;
    }

    public void setClass_room_id(int class_room_id) {
        this.class_room_id = class_room_id;
    }

    public int getUn_audit_count() {
        return un_audit_count;
    }

    public void setUn_audit_count(int un_audit_count) {
        this.un_audit_count = un_audit_count;
    }

    public int getPlan_count() {
        return plan_count;
    }

    public void setPlan_count(int plan_count) {
        this.plan_count = plan_count;
    }

    public int getClass_status() {
        return class_status;
    }

    public void setClass_status(int class_status) {
        this.class_status = class_status;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    /**
     * Leaves every field at its Java default (null for strings, 0 for ints, false for operation)
     * for setters to fill. It has to be declared because the protected Parcel constructor below
     * suppresses the implicit no-argument one.
     */
    public ElectivesInfo() {
    }

    /**
     * Returns 0 because the parcel holds only strings and ints and no file descriptors, so no
     * special content flag applies.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 33 values: strings through writeString, which also accepts null, and ints through
     * writeInt. A Parcel carries no field names, only the order, so the Parcel constructor must
     * read the same types in the same sequence. If week and add_date swapped places here alone,
     * readInt would land on string data and every later field would shift. The flags argument is
     * not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.end_date);
        dest.writeInt(this.week);
        dest.writeString(this.add_date);
        dest.writeString(this.begin_date);
        dest.writeInt(this.group_max_num);
        dest.writeString(this.rest_name);
        dest.writeInt(this.school_year);
        dest.writeInt(this.rest_id);
        dest.writeInt(this.area_id);
        dest.writeInt(this.min_count);
        dest.writeInt(this.add_id);
        dest.writeInt(this.max_count);
        dest.writeString(this.class_room_name);
        dest.writeString(this.school_year_term);
        dest.writeString(this.apply_date);
        dest.writeString(this.publish_name);
        dest.writeString(this.teacher_id_list);
        dest.writeInt(this.selected_count);
        dest.writeInt(this.id);
        dest.writeString(this.class_name);
        dest.writeInt(this.audited_count);
        dest.writeInt(this.publish_id);
        dest.writeString(this.teacher_name_list);
        dest.writeInt(this.sort);
        dest.writeString(this.lessons_date);
        dest.writeInt(this.group_no);
        dest.writeInt(this.school_term);
        dest.writeInt(this.class_room_id);
        dest.writeInt(this.un_audit_count);
        dest.writeInt(this.plan_count);
        dest.writeInt(this.class_status);
        dest.writeString(this.grade_name);
        dest.writeInt(this.plan_id);
    }

    /**
     * Rebuilds an instance by reading the values in exactly the order writeToParcel wrote them,
     * string for string and int for int. Fields outside that list keep their defaults, so
     * class_status_str and operationMsg come back null and operation comes back false.
     */
    protected ElectivesInfo(Parcel in) {
        this.end_date = in.readString();
        this.week = in.readInt();
        this.add_date = in.readString();
        this.begin_date = in.readString();
        this.group_max_num = in.readInt();
        this.rest_name = in.readString();
        this.school_year = in.readInt();
        this.rest_id = in.readInt();
        this.area_id = in.readInt();
        this.min_count = in.readInt();
        this.add_id = in.readInt();
        this.max_count = in.readInt();
        this.class_room_name = in.readString();
        this.school_year_term = in.readString();
        this.apply_date = in.readString();
        this.publish_name = in.readString();
        this.teacher_id_list = in.readString();
        this.selected_count = in.readInt();
        this.id = in.readInt();
        this.class_name = in.readString();
        this.audited_count = in.readInt();
        this.publish_id = in.readInt();
        this.teacher_name_list = in.readString();
        this.sort = in.readInt();
        this.lessons_date = in.readString();
        this.group_no = in.readInt();
        this.school_term = in.readInt();
        this.class_room_id = in.readInt();
        this.un_audit_count = in.readInt();
        this.plan_count = in.readInt();
        this.class_status = in.readInt();
        this.grade_name = in.readString();
       this.plan_id = in.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR when it unmarshals an ElectivesInfo.
     * createFromParcel hands the Parcel to the protected constructor, so the read order there
     * decides the result.
     */
    public static final Creator<ElectivesInfo> CREATOR = new Creator<ElectivesInfo>() {
        @Override
        public ElectivesInfo createFromParcel(Parcel source) {
            return new ElectivesInfo(source);
        }

        @Override
        public ElectivesInfo[] newArray(int size) {
            // Only allocates the array, and every slot starts null.
            return new ElectivesInfo[size];
        }
    };
}
