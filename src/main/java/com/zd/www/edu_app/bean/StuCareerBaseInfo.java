/*
 * A student's base record with a nested TestResultBean holding test answers, result text and HTML.
 * The outer class is a plain mutable holder. TestResultBean alone implements Android's Parcelable,
 * so it can be written into a Parcel and rebuilt from one. Writing goes through writeToParcel and
 * reading through the protected Parcel constructor, reached via CREATOR. The two must visit the
 * same eleven fields in the same order with the same types.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StuCareerBaseInfo {

    private int id;
    private int area_id;
    private String created_by;
    private String created_date;
    /**
     * hasResult is stored apart from testResult, and nothing keeps them in step. hasResult may be
     * true while testResult is null, or false while a testResult is set.
     */
    private boolean hasResult;
    private int audit_status;
    private String updated_by;
    private String updated_date;
    private int stu_id;
    private String stu_name;
    private String self_analysis;
    private TestResultBean testResult;
    private int teacher_id;
    private int tutor_id;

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

    /**
     * Returns "" when self_analysis is null, while the stored value stays null. The other String
     * getters of this class, such as getStu_name, return null unchanged.
     */
    public String getSelf_analysis() {
        return null == this.self_analysis ? "" : this.self_analysis;
    }

    public void setSelf_analysis(String self_analysis) {
        this.self_analysis = self_analysis;
    }


    public boolean isHasResult() {
        return hasResult;
    }

    public void setHasResult(boolean hasResult) {
        this.hasResult = hasResult;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public int getStu_id() {
        return stu_id;
    }

    public void setStu_id(int stu_id) {
        this.stu_id = stu_id;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public TestResultBean getTestResult() {
        return testResult;
    }

    public void setTestResult(TestResultBean testResult) {
        this.testResult = testResult;
    }

    /**
     * Only this nested class is Parcelable; StuCareerBaseInfo itself is not. Putting a whole base
     * record into a Parcel is therefore not covered by this code, only its test result.
     */
    public static class TestResultBean implements Parcelable {

        private int area_id;
        private String created_by;
        private String created_date;
        private int id;
        private String resultHtml;
        private String test_answer;
        private String test_result;
        private String test_result_code;
        private String test_title;
        private int user_id;
        private String user_name;

        public String getTest_answer() {
            return test_answer;
        }

        public void setTest_answer(String test_answer) {
            this.test_answer = test_answer;
        }

        public String getTest_result() {
            return test_result;
        }

        public void setTest_result(String test_result) {
            this.test_result = test_result;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getTest_result_code() {
            return test_result_code;
        }

        public void setTest_result_code(String test_result_code) {
            this.test_result_code = test_result_code;
        }

        public String getTest_title() {
            return test_title;
        }

        public void setTest_title(String test_title) {
            this.test_title = test_title;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public String getResultHtml() {
            return resultHtml;
        }

        public void setResultHtml(String resultHtml) {
            this.resultHtml = resultHtml;
        }

        public String getCreated_by() {
            return created_by;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        @Override
        public int describeContents() {
            // Returning 0 declares that no file descriptors are written. That matches
            // writeToParcel, which writes only strings and ints.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the read order of the Parcel constructor below, with strings and ints
            // interleaved. Swapping user_id and user_name here alone would make the reader call
            // readInt on string data and shift every later field. Parcel.writeString accepts null
            // and readString returns it, so unset strings come back as null.
            dest.writeString(this.test_answer);
            dest.writeString(this.test_result);
            dest.writeInt(this.user_id);
            dest.writeString(this.user_name);
            dest.writeString(this.test_result_code);
            dest.writeString(this.test_title);
            dest.writeInt(this.id);
            dest.writeString(this.created_date);
            dest.writeInt(this.area_id);
            dest.writeString(this.resultHtml);
            dest.writeString(this.created_by);
        }

        /**
         * The empty constructor allows a TestResultBean to be built and filled through setters. It
         * exists alongside the Parcel constructor, which CREATOR uses.
         */
        public TestResultBean() {
        }

        /**
         * Reads fields strictly in the sequence writeToParcel wrote them. A new field must be
         * added at the same position in both methods, or every value after it is misread.
         */
        protected TestResultBean(Parcel in) {
            this.test_answer = in.readString();
            this.test_result = in.readString();
            this.user_id = in.readInt();
            this.user_name = in.readString();
            this.test_result_code = in.readString();
            this.test_title = in.readString();
            this.id = in.readInt();
            this.created_date = in.readString();
            this.area_id = in.readInt();
            this.resultHtml = in.readString();
            this.created_by = in.readString();
        }

        /**
         * Android looks up a public static field named CREATOR to rebuild Parcelable objects, so
         * the name must stay. createFromParcel delegates to the protected constructor, and
         * newArray only allocates an array of the given size filled with nulls.
         */
        public static final Parcelable.Creator<TestResultBean> CREATOR = new Parcelable.Creator<TestResultBean>() {
            @Override
            public TestResultBean createFromParcel(Parcel source) {
                return new TestResultBean(source);
            }

            @Override
            public TestResultBean[] newArray(int size) {
                return new TestResultBean[size];
            }
        };
    }
}
