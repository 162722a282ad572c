/*
 * Holds one student plan record: the student, tutor and teacher ids, and the plan title, targets,
 * stages and detail. It also holds the completion status and content, the tutor's comment and
 * suggestion, and audit fields for who created and updated the plan and when. It implements
 * Android's Parcelable so the record can be written to a Parcel and rebuilt from it. writeToParcel
 * writes every field in a fixed sequence, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same sequence. Apart from getTutor_comment, which turns null into an
 * empty string, the getters and setters store and return fields unchanged.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StuPlan implements Parcelable {

    /**
     * Begin, end, comment, created and updated dates are all plain text and are never parsed here.
     */
    private String end_date;
    private String plan_target;
    private int tutor_id;
    private int teacher_id;
    private String begin_date;
    private int area_id;
    private int add_id;
    private int stu_id;
    /**
     * The numeric status and completion_status_text are separate fields; setting one does not
     * change the other.
     */
    private int completion_status;
    private int id;
    private String class_name;
    private String completion_status_text;
    /**
     * A plain int with no meaning applied here; it is still written to and read from the parcel
     * like every other field.
     */
    private int indexNum;
    private String grade_class;
    private int sex;
    private int seat_no;
    private String stage_example;
    private String created_by;
    private String plan_title;
    private String current_condition;
    /**
     * Carried through the parcel as a single byte rather than as a boolean.
     */
    private boolean deleted;
    private String plan_detail;
    private String updated_by;
    private String stu_name;
    private String stu_no;
    private String created_date;
    private String updated_date;
    private String stage_target;
    private String grade_name;
    private String completion_content;
    private String tutor_comment;
    private String comment_date;
    private String tutor_suggest;

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getPlan_target() {
        return plan_target;
    }

    public void setPlan_target(String plan_target) {
        this.plan_target = plan_target;
    }

    public int getTutor_id() {
        return tutor_id;
    }

    public void setTutor_id(int tutor_id) {
        this.tutor_id = tutor_id;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public int getStu_id() {
        return stu_id;
    }

    public void setStu_id(int stu_id) {
        this.stu_id = stu_id;
    }

    public int getCompletion_status() {
        return completion_status;
    }

    public void setCompletion_status(int completion_status) {
        this.completion_status = completion_status;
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

    public String getCompletion_status_text() {
        return completion_status_text;
    }

    public void setCompletion_status_text(String completion_status_text) {
        this.completion_status_text = completion_status_text;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    /**
     * grade_class, grade_name and class_name are three separate strings; none is built from the
     * others.
     */
    public String getGrade_class() {
        return grade_class;
    }

    public void setGrade_class(String grade_class) {
        this.grade_class = grade_class;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(int seat_no) {
        this.seat_no = seat_no;
    }

    public String getStage_example() {
        return stage_example;
    }

    public void setStage_example(String stage_example) {
        this.stage_example = stage_example;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getPlan_title() {
        return plan_title;
    }

    public void setPlan_title(String plan_title) {
        this.plan_title = plan_title;
    }

    public String getCurrent_condition() {
        return current_condition;
    }

    public void setCurrent_condition(String current_condition) {
        this.current_condition = current_condition;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getPlan_detail() {
        return plan_detail;
    }

    public void setPlan_detail(String plan_detail) {
        this.plan_detail = plan_detail;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public String getStu_no() {
        return stu_no;
    }

    public void setStu_no(String stu_no) {
        this.stu_no = stu_no;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public String getStage_target() {
        return stage_target;
    }

    public void setStage_target(String stage_target) {
        this.stage_target = stage_target;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getCompletion_content() {
        return completion_content;
    }

    public void setCompletion_content(String completion_content) {
        this.completion_content = completion_content;
    }

    /**
     * Returns "" instead of null so callers can use the result directly as text; the field itself
     * stays null and is written to the parcel as null.
     */
    public String getTutor_comment() {
        return tutor_comment == null ? "" : tutor_comment;
    }

    public void setTutor_comment(String tutor_comment) {
        this.tutor_comment = tutor_comment;
    }

    public String getComment_date() {
        return comment_date;
    }

    public void setComment_date(String comment_date) {
        this.comment_date = comment_date;
    }

    /**
     * Unlike getTutor_comment, this returns the raw field, so it can be null.
     */
    public String getTutor_suggest() {
        return tutor_suggest;
    }

    public void setTutor_suggest(String tutor_suggest) {
        this.tutor_suggest = tutor_suggest;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 33 fields, each once, in declaration order. The Parcel constructor must read them
     * in exactly this order, so any field added, removed or moved here must change there in the
     * same position. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an unset string comes back as null after the round trip.
        dest.writeString(this.end_date);
        dest.writeString(this.plan_target);
        dest.writeInt(this.tutor_id);
        dest.writeInt(this.teacher_id);
        dest.writeString(this.begin_date);
        dest.writeInt(this.area_id);
        dest.writeInt(this.add_id);
        dest.writeInt(this.stu_id);
        dest.writeInt(this.completion_status);
        dest.writeInt(this.id);
        dest.writeString(this.class_name);
        dest.writeString(this.completion_status_text);
        dest.writeInt(this.indexNum);
        dest.writeString(this.grade_class);
        dest.writeInt(this.sex);
        dest.writeInt(this.seat_no);
        dest.writeString(this.stage_example);
        dest.writeString(this.created_by);
        dest.writeString(this.plan_title);
        dest.writeString(this.current_condition);
        // Writes 1 for true and 0 for false.
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.plan_detail);
        dest.writeString(this.updated_by);
        dest.writeString(this.stu_name);
        dest.writeString(this.stu_no);
        dest.writeString(this.created_date);
        dest.writeString(this.updated_date);
        dest.writeString(this.stage_target);
        dest.writeString(this.grade_name);
        dest.writeString(this.completion_content);
        dest.writeString(this.tutor_comment);
        dest.writeString(this.comment_date);
        dest.writeString(this.tutor_suggest);
    }

    /**
     * Lets code create an empty plan, since the other constructor is protected and only reads from
     * a Parcel.
     */
    public StuPlan() {
    }

    /**
     * Reads values in the order writeToParcel wrote them, because a parcel holds no field names.
     * If tutor_id and teacher_id were swapped here, a plan written with tutor 5 and teacher 9
     * would come back with tutor 9 and teacher 5.
     */
    protected StuPlan(Parcel in) {
        this.end_date = in.readString();
        this.plan_target = in.readString();
        this.tutor_id = in.readInt();
        this.teacher_id = in.readInt();
        this.begin_date = in.readString();
        this.area_id = in.readInt();
        this.add_id = in.readInt();
        this.stu_id = in.readInt();
        this.completion_status = in.readInt();
        this.id = in.readInt();
        this.class_name = in.readString();
        this.completion_status_text = in.readString();
        this.indexNum = in.readInt();
        this.grade_class = in.readString();
        this.sex = in.readInt();
        this.seat_no = in.readInt();
        this.stage_example = in.readString();
        this.created_by = in.readString();
        this.plan_title = in.readString();
        this.current_condition = in.readString();
        // Any nonzero byte is read as true, which matches the 1 written for true.
        this.deleted = in.readByte() != 0;
        this.plan_detail = in.readString();
        this.updated_by = in.readString();
        this.stu_name = in.readString();
        this.stu_no = in.readString();
        this.created_date = in.readString();
        this.updated_date = in.readString();
        this.stage_target = in.readString();
        this.grade_name = in.readString();
        this.completion_content = in.readString();
        this.tutor_comment = in.readString();
        this.comment_date = in.readString();
        this.tutor_suggest = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild StuPlan objects from a
     * parcel, so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<StuPlan> CREATOR = new Parcelable.Creator<StuPlan>() {
        @Override
        public StuPlan createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes the fields in order.
            return new StuPlan(source);
        }

        @Override
        public StuPlan[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new StuPlan[size];
        }
    };
}
