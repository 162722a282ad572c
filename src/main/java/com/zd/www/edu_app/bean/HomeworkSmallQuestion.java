/*
 * Describes one small question within a homework, and Android can copy it between components
 * because it implements Parcelable. writeToParcel and the Parcel constructor handle the eight
 * fields in the same order with matching calls, because a Parcel is read back by position. A new
 * field must be written and read at the same position in both, or every later field would be read
 * wrong. CREATOR is the hook that Android calls to rebuild instances and arrays from a Parcel.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeworkSmallQuestion implements Parcelable {
    private int homeworkId;
    private String questionKey;
    private String titleName;
    private int type;
    private Integer firstStudentId;
    private String firstAnswerId;
    private String firstStudentName;
    private AnswerTemplateItem answerDetailVo;

    /**
     * The text form is just titleName, so it is null when no title has been set.
     */
    @Override
    public String toString() {
        return titleName;
    }


    public AnswerTemplateItem getAnswerDetailVo() {
        return answerDetailVo;
    }

    public void setAnswerDetailVo(AnswerTemplateItem answerDetailVo) {
        this.answerDetailVo = answerDetailVo;
    }

    public Integer getFirstStudentId() {
        return firstStudentId;
    }

    public void setFirstStudentId(Integer firstStudentId) {
        this.firstStudentId = firstStudentId;
    }

    public String getFirstAnswerId() {
        return firstAnswerId;
    }

    public void setFirstAnswerId(String firstAnswerId) {
        this.firstAnswerId = firstAnswerId;
    }

    public String getFirstStudentName() {
        return firstStudentName;
    }

    public void setFirstStudentName(String firstStudentName) {
        this.firstStudentName = firstStudentName;
    }

    public int getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getQuestionKey() {
        return questionKey;
    }

    public void setQuestionKey(String questionKey) {
        this.questionKey = questionKey;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.homeworkId);
        dest.writeString(this.questionKey);
        dest.writeString(this.titleName);
        dest.writeInt(this.type);
        // Uses writeValue because firstStudentId is a boxed Integer; this lets null survive the
        // round trip, whereas writeInt would unbox it and throw.
        dest.writeValue(this.firstStudentId);
        dest.writeString(this.firstAnswerId);
        dest.writeString(this.firstStudentName);
        // writeParcelable records the object's class, so the matching readParcelable can rebuild
        // it, and a null answerDetailVo comes back as null.
        dest.writeParcelable(this.answerDetailVo, flags);
    }

    /**
     * Leaves every field at its default (0, or null for references), for building instances
     * through the setters.
     */
    public HomeworkSmallQuestion() {
    }

    protected HomeworkSmallQuestion(Parcel in) {
        this.homeworkId = in.readInt();
        this.questionKey = in.readString();
        this.titleName = in.readString();
        this.type = in.readInt();
        // Reads the value written by writeValue; the cast is needed because readValue returns
        // Object.
        this.firstStudentId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.firstAnswerId = in.readString();
        this.firstStudentName = in.readString();
        this.answerDetailVo = in.readParcelable(AnswerTemplateItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<HomeworkSmallQuestion> CREATOR = new Parcelable.Creator<HomeworkSmallQuestion>() {
        @Override
        public HomeworkSmallQuestion createFromParcel(Parcel source) {
            return new HomeworkSmallQuestion(source);
        }

        @Override
        public HomeworkSmallQuestion[] newArray(int size) {
            return new HomeworkSmallQuestion[size];
        }
    };
}
