/*
 * Holds one answer entry with its number, reference and user answer, scores, a check flag and file
 * fields, and can be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must list the same fields in the same order and types, because a Parcel is
 * read back by position. CREATOR is the entry point Android uses to rebuild instances, while the
 * no-argument constructor leaves every field at its default for the setters to fill.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AnswerTemplateItem implements Parcelable {
    private String key;

    public boolean isCanCheck() {
        return canCheck;
    }

    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
    }

    private boolean canCheck;
    private int no;
    private String answer;
    private String userAnswer;
    /**
     * score is a primitive float that defaults to 0, while userScore is a boxed Float, so it can
     * stay null, which is distinct from 0.
     */
    private float score;
    private Float userScore;
    private boolean check;
    private String fileName;
    private String fileUrl;
    /**
     * blankNum is also boxed and may be null.
     */
    private Integer blankNum;
    private String userEveryQuScore;
    private String teacherNames;

    public String getTeacherNames() {
        return teacherNames;
    }

    public void setTeacherNames(String teacherNames) {
        this.teacherNames = teacherNames;
    }

    public String getTeacherIds() {
        return teacherIds;
    }

    public void setTeacherIds(String teacherIds) {
        this.teacherIds = teacherIds;
    }

    private String teacherIds;

    public String getUserEveryQuScore() {
        return userEveryQuScore;
    }

    public void setUserEveryQuScore(String userEveryQuScore) {
        this.userEveryQuScore = userEveryQuScore;
    }

    private String teacherFileName;
    private String teacherFileUrl;

    public String getTeacherFileName() {
        return teacherFileName;
    }

    public void setTeacherFileName(String teacherFileName) {
        this.teacherFileName = teacherFileName;
    }

    public String getTeacherFileUrl() {
        return teacherFileUrl;
    }

    public void setTeacherFileUrl(String teacherFileUrl) {
        this.teacherFileUrl = teacherFileUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public Integer getBlankNum() {
        return blankNum;
    }

    public void setBlankNum(Integer blankNum) {
        this.blankNum = blankNum;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Float getUserScore() {
        return userScore;
    }

    public void setUserScore(Float userScore) {
        this.userScore = userScore;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }


    /**
     * Returns 0 because no field is a file descriptor, so no special contents flag is needed.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor: no, check, answer,
        // userAnswer, the four file strings, blankNum, score, userScore, userEveryQuScore, then
        // key. Inserting or moving a write without the matching read shifts every later field.
        dest.writeInt(this.no);
        // check is written as a byte, 1 for true and 0 for false.
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
        dest.writeString(this.answer);
        dest.writeString(this.userAnswer);
        dest.writeString(this.fileName);
        dest.writeString(this.fileUrl);
        dest.writeString(this.teacherFileName);
        dest.writeString(this.teacherFileUrl);
        // writeValue is used for the boxed Integer and Float because it records a type tag and
        // accepts null, which writeInt and writeFloat cannot.
        dest.writeValue(this.blankNum);
        dest.writeFloat(this.score);
        dest.writeValue(this.userScore);
        dest.writeString(this.userEveryQuScore);
        dest.writeString(this.key);
    }

    public AnswerTemplateItem() {
    }

    protected AnswerTemplateItem(Parcel in) {
        this.no = in.readInt();
        // Any nonzero byte reads back as true, matching the 1/0 encoding used when writing.
        this.check = in.readByte() != 0;
        this.answer = in.readString();
        this.userAnswer = in.readString();
        this.fileName = in.readString();
        this.fileUrl = in.readString();
        this.teacherFileName = in.readString();
        this.teacherFileUrl = in.readString();
        // readValue returns null when null was written, and otherwise the boxed value. The cast
        // must match the type given to writeValue, or a ClassCastException follows.
        this.blankNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.score = in.readFloat();
        this.userScore = (Float) in.readValue(Float.class.getClassLoader());
        this.userEveryQuScore = in.readString();
        this.key = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel;
     * newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<AnswerTemplateItem> CREATOR = new Creator<AnswerTemplateItem>() {
        @Override
        public AnswerTemplateItem createFromParcel(Parcel source) {
            return new AnswerTemplateItem(source);
        }

        @Override
        public AnswerTemplateItem[] newArray(int size) {
            return new AnswerTemplateItem[size];
        }
    };
}
