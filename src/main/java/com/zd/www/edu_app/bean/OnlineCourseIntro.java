/*
 * Describes one course: name, remark, cover, teacher name, a public flag, an average score with a
 * count of appraisals, a list of named text sections, and a list of teachers with department,
 * duty, title, picture path and other info.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class OnlineCourseIntro {
    /**
     * appraiseNum and avgScore are independent values; this class never derives one from the
     * other.
     */
    private int appraiseNum;
    /**
     * A float keeps about seven significant digits, so 4.35 is held as the nearest float and
     * prints as 4.349999904632568 once widened to double; round before display.
     */
    private float avgScore;
    private String course_cover;
    private List<IntroListBean> introList;
    private String name;
    /**
     * publicX is a primitive boolean, so an unset value reads false.
     */
    private boolean publicX;
    private String remark;
    /**
     * Both lists stay null until set, and nothing here keeps teacher_name in step with
     * teacherList.
     */
    private List<TeacherListBean> teacherList;
    private String teacher_name;

    public int getAppraiseNum() {
        return appraiseNum;
    }

    public void setAppraiseNum(int appraiseNum) {
        this.appraiseNum = appraiseNum;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public String getCourse_cover() {
        return course_cover;
    }

    public void setCourse_cover(String course_cover) {
        this.course_cover = course_cover;
    }

    public List<IntroListBean> getIntroList() {
        return introList;
    }

    public void setIntroList(List<IntroListBean> introList) {
        this.introList = introList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPublicX() {
        return publicX;
    }

    public void setPublicX(boolean publicX) {
        this.publicX = publicX;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<TeacherListBean> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherListBean> teacherList) {
        this.teacherList = teacherList;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    /**
     * Each section is a name with its content string; the list position is the only order kept.
     */
    public static class IntroListBean {
        private String content;
        private String name;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Teacher entries hold only strings, with no ids.
     */
    public static class TeacherListBean {
        private String department;
        private String duty;
        private String name;
        private String otherInfo;
        /**
         * picturePath is stored as text and is not resolved or loaded here.
         */
        private String picturePath;
        private String title;

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getDuty() {
            return duty;
        }

        public void setDuty(String duty) {
            this.duty = duty;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOtherInfo() {
            return otherInfo;
        }

        public void setOtherInfo(String otherInfo) {
            this.otherInfo = otherInfo;
        }

        public String getPicturePath() {
            return picturePath;
        }

        public void setPicturePath(String picturePath) {
            this.picturePath = picturePath;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
