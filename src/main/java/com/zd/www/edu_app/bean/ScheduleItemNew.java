/*
 * Holds one row of a schedule grid as plain data. Each row has seven parallel slots with suffixes
 * 0 through 6, and each slot pairs a weekDate string, an arrangeCourseType code and a list of
 * ResultCourseViewsBean entries. A few rest fields apply to the whole row. The outer class has
 * only getters and setters and no Parcel code. The nested ResultCourseViewsBean implements
 * Parcelable: writeToParcel writes a fixed subset of its fields in one order, and the Parcel
 * constructor reads them back in that same order, with CREATOR joining the two. StudentBean,
 * nested inside each entry, keeps four student fields with its own matching write and read pair.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Only the numeric suffix links the three fields of a slot. Code that reads slot 3 must pick
 * weekDate3, arrangeCourseType3 and resultCourseViews3 by name, and a change to how one slot is
 * handled has to be repeated for all seven.
 */
public class ScheduleItemNew {
    private String weekDate0;
    private String weekDate1;
    private String weekDate2;
    private String weekDate3;
    private String weekDate4;
    private String weekDate5;
    private String weekDate6;
    /**
     * A primitive boolean, so a row whose value was never set reads as false.
     */
    private boolean canSimplify;
    private String arrangeRestName;
    private String restTime;
    /**
     * The arrangeCourseType fields are declared out of suffix order (5, 6, 1, 2, then 3, 4, 0),
     * which has no effect on access. As primitive ints, an unset slot reads as 0 and cannot be
     * told apart from an explicit 0.
     */
    private int arrangeCourseType5;
    private int arrangeCourseType6;
    private int arrangeCourseType1;
    private int arrangeCourseType2;
    private int lessonsRestId;
    private int arrangeRestId;
    private int arrangeCourseType3;
    private int arrangeCourseType4;
    private int arrangeCourseType0;
    /**
     * These lists start as null until a setter runs, so callers must null-check before iterating
     * any slot.
     */
    private List<ResultCourseViewsBean> resultCourseViews0;
    private List<ResultCourseViewsBean> resultCourseViews1;
    private List<ResultCourseViewsBean> resultCourseViews2;
    private List<ResultCourseViewsBean> resultCourseViews3;
    private List<ResultCourseViewsBean> resultCourseViews4;
    private List<ResultCourseViewsBean> resultCourseViews5;
    private List<ResultCourseViewsBean> resultCourseViews6;

    public String getWeekDate0() {
        return weekDate0;
    }

    public void setWeekDate0(String weekDate0) {
        this.weekDate0 = weekDate0;
    }

    public String getWeekDate1() {
        return weekDate1;
    }

    public void setWeekDate1(String weekDate1) {
        this.weekDate1 = weekDate1;
    }

    public String getWeekDate2() {
        return weekDate2;
    }

    public void setWeekDate2(String weekDate2) {
        this.weekDate2 = weekDate2;
    }

    public String getWeekDate3() {
        return weekDate3;
    }

    public void setWeekDate3(String weekDate3) {
        this.weekDate3 = weekDate3;
    }

    public String getWeekDate4() {
        return weekDate4;
    }

    public void setWeekDate4(String weekDate4) {
        this.weekDate4 = weekDate4;
    }

    public String getWeekDate5() {
        return weekDate5;
    }

    public void setWeekDate5(String weekDate5) {
        this.weekDate5 = weekDate5;
    }

    public String getWeekDate6() {
        return weekDate6;
    }

    public void setWeekDate6(String weekDate6) {
        this.weekDate6 = weekDate6;
    }

    public boolean isCanSimplify() {
        return canSimplify;
    }

    public void setCanSimplify(boolean canSimplify) {
        this.canSimplify = canSimplify;
    }

    public String getArrangeRestName() {
        return arrangeRestName;
    }

    public void setArrangeRestName(String arrangeRestName) {
        this.arrangeRestName = arrangeRestName;
    }

    public String getRestTime() {
        return restTime;
    }

    public void setRestTime(String restTime) {
        this.restTime = restTime;
    }

    public int getArrangeCourseType5() {
        return arrangeCourseType5;
    }

    public void setArrangeCourseType5(int arrangeCourseType5) {
        this.arrangeCourseType5 = arrangeCourseType5;
    }

    public int getArrangeCourseType6() {
        return arrangeCourseType6;
    }

    public void setArrangeCourseType6(int arrangeCourseType6) {
        this.arrangeCourseType6 = arrangeCourseType6;
    }

    public int getArrangeCourseType1() {
        return arrangeCourseType1;
    }

    public void setArrangeCourseType1(int arrangeCourseType1) {
        this.arrangeCourseType1 = arrangeCourseType1;
    }

    public int getArrangeCourseType2() {
        return arrangeCourseType2;
    }

    public void setArrangeCourseType2(int arrangeCourseType2) {
        this.arrangeCourseType2 = arrangeCourseType2;
    }

    public int getLessonsRestId() {
        return lessonsRestId;
    }

    public void setLessonsRestId(int lessonsRestId) {
        this.lessonsRestId = lessonsRestId;
    }

    public int getArrangeRestId() {
        return arrangeRestId;
    }

    public void setArrangeRestId(int arrangeRestId) {
        this.arrangeRestId = arrangeRestId;
    }

    public int getArrangeCourseType3() {
        return arrangeCourseType3;
    }

    public void setArrangeCourseType3(int arrangeCourseType3) {
        this.arrangeCourseType3 = arrangeCourseType3;
    }

    public int getArrangeCourseType4() {
        return arrangeCourseType4;
    }

    public void setArrangeCourseType4(int arrangeCourseType4) {
        this.arrangeCourseType4 = arrangeCourseType4;
    }

    public int getArrangeCourseType0() {
        return arrangeCourseType0;
    }

    public void setArrangeCourseType0(int arrangeCourseType0) {
        this.arrangeCourseType0 = arrangeCourseType0;
    }

    /**
     * Returns the stored list reference itself, not a copy, so adding or removing entries through
     * the result changes this row.
     */
    public List<ResultCourseViewsBean> getResultCourseViews0() {
        return resultCourseViews0;
    }

    public void setResultCourseViews0(List<ResultCourseViewsBean> resultCourseViews0) {
        this.resultCourseViews0 = resultCourseViews0;
    }

    public List<ResultCourseViewsBean> getResultCourseViews1() {
        return resultCourseViews1;
    }

    public void setResultCourseViews1(List<ResultCourseViewsBean> resultCourseViews1) {
        this.resultCourseViews1 = resultCourseViews1;
    }

    public List<ResultCourseViewsBean> getResultCourseViews2() {
        return resultCourseViews2;
    }

    public void setResultCourseViews2(List<ResultCourseViewsBean> resultCourseViews2) {
        this.resultCourseViews2 = resultCourseViews2;
    }

    public List<ResultCourseViewsBean> getResultCourseViews3() {
        return resultCourseViews3;
    }

    public void setResultCourseViews3(List<ResultCourseViewsBean> resultCourseViews3) {
        this.resultCourseViews3 = resultCourseViews3;
    }

    public List<ResultCourseViewsBean> getResultCourseViews4() {
        return resultCourseViews4;
    }

    public void setResultCourseViews4(List<ResultCourseViewsBean> resultCourseViews4) {
        this.resultCourseViews4 = resultCourseViews4;
    }

    public List<ResultCourseViewsBean> getResultCourseViews5() {
        return resultCourseViews5;
    }

    public void setResultCourseViews5(List<ResultCourseViewsBean> resultCourseViews5) {
        this.resultCourseViews5 = resultCourseViews5;
    }

    public List<ResultCourseViewsBean> getResultCourseViews6() {
        return resultCourseViews6;
    }

    public void setResultCourseViews6(List<ResultCourseViewsBean> resultCourseViews6) {
        this.resultCourseViews6 = resultCourseViews6;
    }

    /**
     * One entry in a slot's list. Only the fields from courseType through lessonRestEnd cross a
     * Parcel. restTime, studentCnt, canUse, exchange, weekDateStr, the new* fields, lessonsDate,
     * exchangeType, both lists and cameraIndex are not written. After unparcelling they hold their
     * defaults (null, false or 0).
     */
    public static class ResultCourseViewsBean implements Parcelable {
        private int courseType;
        private int week;
        private String arrangeCourseName;
        private int classroomId;
        private String className;
        private String simpleClassName;
        private String weekRestName;
        private int classId;
        private String classroomName;
        private int arrangeCourseType;
        /**
         * Unlike the other identifiers here, id is a String, so it is written with writeString and
         * can be null.
         */
        private String id;
        private int courseId;
        private int scheduleId;
        private int mergerType;
        private String teacherName;
        private int arrangeCourseId;
        /**
         * Written twice in writeToParcel and read twice in the Parcel constructor; both reads
         * assign this same field.
         */
        private int arrangeRestId;
        private boolean appointLessons;
        private String courseName;
        /**
         * teacherId is a nullable Integer. writeToParcel passes it to writeValue, so a missing
         * teacher id is carried as null.
         */
        private Integer teacherId;
        private int projectId;
        private int classType;
        private String arrangeRestName;
        private String date;
        private String lessonRestBegin;
        private String lessonRestEnd;
        private String restTime;
        /**
         * Boxed so that an absent count stays null instead of 0. Unboxing it into an int when it
         * is null throws NullPointerException.
         */
        private Integer studentCnt;
        private boolean canUse;
        /**
         * Boxed Boolean, so it has three states: true, false and null. It is not carried across a
         * Parcel.
         */
        private Boolean exchange;
        private String weekDateStr;
        private int newCourseId;
        private int newTeacherId;
        private String newTeacherName;
        private String newCourseName;
        private String lessonsDate;
        /**
         * Boxed like studentCnt, so null marks an absent value and direct unboxing of a null
         * throws.
         */
        private Integer exchangeType;
        /**
         * Neither list is parcelled, so an entry rebuilt by CREATOR always has both lists null.
         */
        private List<SecureCameraInfo> cameraIndexList;
        private List<StudentBean> csStudentViewList;
        private String cameraIndex;
        /**
         * Field initializers run in every constructor, including the Parcel one. An entry rebuilt
         * from a Parcel therefore has installVideo 0 even if the sent entry had another value.
         */
        private int installVideo = 0;

        public int getInstallVideo() {
            return installVideo;
        }

        public void setInstallVideo(int installVideo) {
            this.installVideo = installVideo;
        }

        public String getCameraIndex() {
            return cameraIndex;
        }

        public void setCameraIndex(String cameraIndex) {
            this.cameraIndex = cameraIndex;
        }

        public List<SecureCameraInfo> getCameraIndexList() {
            return cameraIndexList;
        }

        public void setCameraIndexList(List<SecureCameraInfo> cameraIndexList) {
            this.cameraIndexList = cameraIndexList;
        }

        public Integer getExchangeType() {
            return exchangeType;
        }

        public void setExchangeType(Integer exchangeType) {
            this.exchangeType = exchangeType;
        }

        public String getLessonsDate() {
            return lessonsDate;
        }

        public void setLessonsDate(String lessonsDate) {
            this.lessonsDate = lessonsDate;
        }

        public String getNewTeacherName() {
            return newTeacherName;
        }

        public void setNewTeacherName(String newTeacherName) {
            this.newTeacherName = newTeacherName;
        }

        public String getNewCourseName() {
            return newCourseName;
        }

        public void setNewCourseName(String newCourseName) {
            this.newCourseName = newCourseName;
        }

        public int getNewTeacherId() {
            return newTeacherId;
        }

        public void setNewTeacherId(int newTeacherId) {
            this.newTeacherId = newTeacherId;
        }

        public int getNewCourseId() {
            return newCourseId;
        }

        public void setNewCourseId(int newCourseId) {
            this.newCourseId = newCourseId;
        }

        public String getWeekDateStr() {
            return weekDateStr;
        }

        public void setWeekDateStr(String weekDateStr) {
            this.weekDateStr = weekDateStr;
        }

        /**
         * May return null. Using the result directly in a condition, as in if (getExchange()),
         * throws NullPointerException when it is null.
         */
        public Boolean getExchange() {
            return exchange;
        }

        public void setExchange(Boolean exchange) {
            this.exchange = exchange;
        }

        public boolean isCanUse() {
            return canUse;
        }

        public void setCanUse(boolean canUse) {
            this.canUse = canUse;
        }

        public Integer getStudentCnt() {
            return studentCnt;
        }

        public void setStudentCnt(Integer studentCnt) {
            this.studentCnt = studentCnt;
        }

        public List<StudentBean> getCsStudentViewList() {
            return csStudentViewList;
        }

        public void setCsStudentViewList(List<StudentBean> csStudentViewList) {
            this.csStudentViewList = csStudentViewList;
        }

        public String getRestTime() {
            return restTime;
        }

        public void setRestTime(String restTime) {
            this.restTime = restTime;
        }

        public String getLessonRestEnd() {
            return lessonRestEnd;
        }

        public void setLessonRestEnd(String lessonRestEnd) {
            this.lessonRestEnd = lessonRestEnd;
        }

        public String getArrangeRestName() {
            return arrangeRestName;
        }

        public void setArrangeRestName(String arrangeRestName) {
            this.arrangeRestName = arrangeRestName;
        }

        public String getLessonRestBegin() {
            return lessonRestBegin;
        }

        public void setLessonRestBegin(String lessonRestBegin) {
            this.lessonRestBegin = lessonRestBegin;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        @Override
        public String toString() {
            // Reads the raw fields, not the null-replacing getters. With className "A1" and
            // weekRestName null, this yields "A1/null".
            return className + "/" + weekRestName;
        }

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        public String getArrangeCourseName() {
            // Callers never see null here, because a null name becomes a fixed placeholder string.
            // The field itself still holds null, and writeToParcel sends that null, not the
            // placeholder.
            return arrangeCourseName == null ? "暂无课程" : arrangeCourseName;
        }

        public void setArrangeCourseName(String arrangeCourseName) {
            this.arrangeCourseName = arrangeCourseName;
        }

        public int getClassroomId() {
            return classroomId;
        }

        public void setClassroomId(int classroomId) {
            this.classroomId = classroomId;
        }

        public String getClassName() {
            // Same null handling as getArrangeCourseName, with its own placeholder. toString reads
            // the field directly and skips this fallback.
            return className == null ? "暂无班级" : className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getSimpleClassName() {
            return simpleClassName;
        }

        public void setSimpleClassName(String simpleClassName) {
            this.simpleClassName = simpleClassName;
        }

        public String getWeekRestName() {
            return weekRestName;
        }

        public void setWeekRestName(String weekRestName) {
            this.weekRestName = weekRestName;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getClassroomName() {
            // A null classroom name becomes the empty string, so callers can concatenate or
            // measure it without a null check.
            return classroomName == null ? "" : classroomName;
        }

        public void setClassroomName(String classroomName) {
            this.classroomName = classroomName;
        }

        public int getArrangeCourseType() {
            return arrangeCourseType;
        }

        public void setArrangeCourseType(int arrangeCourseType) {
            this.arrangeCourseType = arrangeCourseType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public int getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(int scheduleId) {
            this.scheduleId = scheduleId;
        }

        public int getMergerType() {
            return mergerType;
        }

        public void setMergerType(int mergerType) {
            this.mergerType = mergerType;
        }

        public String getTeacherName() {
            // Returns "" for a null name, matching getClassroomName and getCourseName.
            return teacherName == null ? "" : teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public int getArrangeCourseId() {
            return arrangeCourseId;
        }

        public void setArrangeCourseId(int arrangeCourseId) {
            this.arrangeCourseId = arrangeCourseId;
        }

        public int getArrangeRestId() {
            return arrangeRestId;
        }

        public void setArrangeRestId(int arrangeRestId) {
            this.arrangeRestId = arrangeRestId;
        }

        public boolean isAppointLessons() {
            return appointLessons;
        }

        public void setAppointLessons(boolean appointLessons) {
            this.appointLessons = appointLessons;
        }

        public String getCourseName() {
            return courseName == null ? "" : courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        /**
         * Returns the boxed value, so callers that unbox it into an int must first check for null.
         */
        public Integer getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(Integer teacherId) {
            this.teacherId = teacherId;
        }

        public int getProjectId() {
            return projectId;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public int getClassType() {
            return classType;
        }

        public void setClassType(int classType) {
            this.classType = classType;
        }

        /**
         * Leaves every field at its default: ints 0, booleans false, references null, and
         * installVideo 0 from its initializer.
         */
        public ResultCourseViewsBean() {
        }

        /**
         * Must read in exactly the order writeToParcel writes, because a Parcel has no field
         * names, only a sequence. Reading one value out of place shifts every later read onto the
         * wrong bytes.
         */
        protected ResultCourseViewsBean(Parcel in) {
            this.courseType = in.readInt();
            this.week = in.readInt();
            this.arrangeCourseName = in.readString();
            this.classroomId = in.readInt();
            this.className = in.readString();
            this.simpleClassName = in.readString();
            this.weekRestName = in.readString();
            this.classId = in.readInt();
            this.classroomName = in.readString();
            this.arrangeCourseType = in.readInt();
            this.id = in.readString();
            this.courseId = in.readInt();
            this.scheduleId = in.readInt();
            this.mergerType = in.readInt();
            this.teacherName = in.readString();
            this.arrangeCourseId = in.readInt();
            this.arrangeRestId = in.readInt();
            // Decodes the byte written by writeToParcel. Any non-zero byte counts as true,
            // although only 1 and 0 are written.
            this.appointLessons = in.readByte() != 0;
            this.courseName = in.readString();
            // readValue yields null here when no teacher id was written.
            this.teacherId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.projectId = in.readInt();
            this.classType = in.readInt();
            // Pairs with the second writeInt(arrangeRestId). This read is needed so that the
            // arrangeRestName, date, lessonRestBegin and lessonRestEnd reads that follow line up.
            // Both reads hold the value of the same field, so the field's final value is
            // unchanged.
            this.arrangeRestId = in.readInt();
            this.arrangeRestName = in.readString();
            this.date = in.readString();
            this.lessonRestBegin = in.readString();
            this.lessonRestEnd = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of these writes is the wire format. Any field added, removed or moved here
            // needs the same change at the same position in the Parcel constructor.
            dest.writeInt(this.courseType);
            dest.writeInt(this.week);
            dest.writeString(this.arrangeCourseName);
            dest.writeInt(this.classroomId);
            dest.writeString(this.className);
            dest.writeString(this.simpleClassName);
            dest.writeString(this.weekRestName);
            dest.writeInt(this.classId);
            dest.writeString(this.classroomName);
            dest.writeInt(this.arrangeCourseType);
            dest.writeString(this.id);
            dest.writeInt(this.courseId);
            dest.writeInt(this.scheduleId);
            dest.writeInt(this.mergerType);
            dest.writeString(this.teacherName);
            dest.writeInt(this.arrangeCourseId);
            dest.writeInt(this.arrangeRestId);
            // Parcel has no boolean writer used here, so the flag is sent as the byte 1 or 0.
            dest.writeByte(this.appointLessons ? (byte) 1 : (byte) 0);
            dest.writeString(this.courseName);
            dest.writeValue(this.teacherId);
            dest.writeInt(this.projectId);
            dest.writeInt(this.classType);
            // The second write of arrangeRestId. Removing it on only one side, here or in the
            // constructor, would misalign every field after it.
            dest.writeInt(this.arrangeRestId);
            dest.writeString(this.arrangeRestName);
            dest.writeString(this.date);
            dest.writeString(this.lessonRestBegin);
            dest.writeString(this.lessonRestEnd);
        }

        /**
         * Android finds this public static CREATOR to rebuild entries. createFromParcel delegates
         * to the protected Parcel constructor, so it relies on the same read order.
         */
        public static final Creator<ResultCourseViewsBean> CREATOR = new Creator<ResultCourseViewsBean>() {
            @Override
            public ResultCourseViewsBean createFromParcel(Parcel source) {
                return new ResultCourseViewsBean(source);
            }

            @Override
            public ResultCourseViewsBean[] newArray(int size) {
                // Returns an array of the requested size with every element null; the Parcel fills
                // it afterwards.
                return new ResultCourseViewsBean[size];
            }
        };

        /**
         * A non-static inner class, so each StudentBean holds a hidden reference to an enclosing
         * ResultCourseViewsBean. From outside, it can only be created as entry.new StudentBean().
         */
        public class StudentBean implements Parcelable {
            int classID;
            int stuId;
            String className;
            String stuName;

            @Override
            public String toString() {
                // Returns stuName as stored, which is null for a default-constructed student.
                return stuName;
            }

            public int getClassID() {
                return classID;
            }

            public void setClassID(int classID) {
                this.classID = classID;
            }

            public int getStuId() {
                return stuId;
            }

            public void setStuId(int stuId) {
                this.stuId = stuId;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getStuName() {
                return stuName;
            }

            public void setStuName(String stuName) {
                this.stuName = stuName;
            }

            public StudentBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes classID, stuId, className and stuName in this order; the Parcel
                // constructor below reads them in the same order.
                dest.writeInt(this.classID);
                dest.writeInt(this.stuId);
                dest.writeString(this.className);
                dest.writeString(this.stuName);
            }

            /**
             * Mirrors writeToParcel field for field. Swapping the two int reads, for example,
             * would exchange classID and stuId without any error.
             */
            protected StudentBean(Parcel in) {
                this.classID = in.readInt();
                this.stuId = in.readInt();
                this.className = in.readString();
                this.stuName = in.readString();
            }

            /**
             * An instance field of the inner class. Each StudentBean it creates gets the same
             * enclosing ResultCourseViewsBean as the StudentBean that owns this CREATOR.
             */
            public final Creator<StudentBean> CREATOR = new Creator<StudentBean>() {
                @Override
                public StudentBean createFromParcel(Parcel source) {
                    return new StudentBean(source);
                }

                @Override
                public StudentBean[] newArray(int size) {
                    return new StudentBean[size];
                }
            };
        }
    }
}
