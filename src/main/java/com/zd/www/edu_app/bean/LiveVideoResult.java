/*
 * Carries the result of a lesson-arrangement query for live and recorded video. It has two status
 * flags, a schedule view flag and a list of per-lesson entries. Each ArrangeResultsBean entry
 * holds one lesson's course, class, grade, classroom, teacher and week, its camera index or camera
 * list, and flags for which viewing options to show. There is no logic beyond getters and setters.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class LiveVideoResult {


    /**
     * These getters are named isIsOk and isIsFail, so JavaBeans introspection reports the
     * properties as isOk and isFail. The two flags are independent, and nothing stops both from
     * being true or both false.
     */
    private boolean isOk;
    private boolean isFail;
    /**
     * Not initialized, so it stays null until setArrangeResults is called; callers should check
     * for null before they iterate.
     */
    private List<ArrangeResultsBean> arrangeResults;
    private boolean scheduleView;

    public boolean isScheduleView() {
        return scheduleView;
    }

    public void setScheduleView(boolean scheduleView) {
        this.scheduleView = scheduleView;
    }

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public boolean isIsFail() {
        return isFail;
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    public List<ArrangeResultsBean> getArrangeResults() {
        return arrangeResults;
    }

    public void setArrangeResults(List<ArrangeResultsBean> arrangeResults) {
        this.arrangeResults = arrangeResults;
    }

    /**
     * Static nested, so it can be created without an outer instance. Some fields are
     * package-private and others private, but all have public accessors.
     */
    public static class ArrangeResultsBean {
        /**
         * A single camera index string, kept apart from cameraIndexList below; no code here
         * derives one from the other.
         */
        String cameraIndex;
        int courseId;
        int initType;
        /**
         * The boxed Integer ids (lessonsRestId, videoRecordId, classId, scheduleType, gradeId,
         * classroomId, installVideo) can be null, while the int fields default to 0 when absent.
         */
        Integer lessonsRestId;
        /**
         * Permission flags for live and recorded viewing that default to false until set.
         */
        boolean canWatchLiving;
        boolean canWatchRecord;
        String ivsRegionId;
        Integer videoRecordId;
        int teacherId;

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public int getInitType() {
            return initType;
        }

        public void setInitType(int initType) {
            this.initType = initType;
        }

        public Integer getLessonsRestId() {
            return lessonsRestId;
        }

        public void setLessonsRestId(Integer lessonsRestId) {
            this.lessonsRestId = lessonsRestId;
        }

        public String getCameraIndex() {
            return cameraIndex;
        }

        public void setCameraIndex(String cameraIndex) {
            this.cameraIndex = cameraIndex;
        }

        public boolean isCanWatchLiving() {
            return canWatchLiving;
        }

        public void setCanWatchLiving(boolean canWatchLiving) {
            this.canWatchLiving = canWatchLiving;
        }

        public boolean isCanWatchRecord() {
            return canWatchRecord;
        }

        public void setCanWatchRecord(boolean canWatchRecord) {
            this.canWatchRecord = canWatchRecord;
        }

        public String getIvsRegionId() {
            return ivsRegionId;
        }

        public void setIvsRegionId(String ivsRegionId) {
            this.ivsRegionId = ivsRegionId;
        }

        public Integer getVideoRecordId() {
            return videoRecordId;
        }

        public void setVideoRecordId(Integer videoRecordId) {
            this.videoRecordId = videoRecordId;
        }

        /**
         * Fields from here on are declared after the first accessors; their position does not
         * affect behaviour.
         */
        private Integer classId;
        private Integer scheduleType;
        /**
         * Not initialized, so the list is null until set.
         */
        private List<SecureCameraInfo> cameraIndexList;
        int arrangeRestId;
        /**
         * Display flags for the camera ports, the other port and video recording; each defaults to
         * false and is set on its own.
         */
        private boolean showCameraPort1;
        private boolean showCameraPort2;
        private String className;
        private String arrangeCourseName;
        private String gradeName;
        private Integer gradeId;
        private String classroomName;
        private String teacherName;
        private Integer classroomId;
        /**
         * A boxed Integer code rather than a boolean, so null, 0 and other values can all appear.
         */
        private Integer installVideo;
        /**
         * A package-private int that defaults to 0; no range is enforced.
         */
        int week;
        private boolean showRuiJiePort;
        /**
         * An int code with no constants or check here.
         */
        private int videoType;
        private boolean showVideoRecord;

        public int getArrangeRestId() {
            return arrangeRestId;
        }

        public void setArrangeRestId(int arrangeRestId) {
            this.arrangeRestId = arrangeRestId;
        }

        public int getVideoType() {
            return videoType;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        public Integer getInstallVideo() {
            return installVideo;
        }

        public void setInstallVideo(Integer installVideo) {
            this.installVideo = installVideo;
        }

        public Integer getClassroomId() {
            return classroomId;
        }

        public void setClassroomId(Integer classroomId) {
            this.classroomId = classroomId;
        }

        public String getClassroomName() {
            return classroomName;
        }

        public void setClassroomName(String classroomName) {
            this.classroomName = classroomName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public Integer getGradeId() {
            return gradeId;
        }

        public void setGradeId(Integer gradeId) {
            this.gradeId = gradeId;
        }

        public String getArrangeCourseName() {
            return arrangeCourseName;
        }

        public void setArrangeCourseName(String arrangeCourseName) {
            this.arrangeCourseName = arrangeCourseName;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public boolean isShowCameraPort1() {
            return showCameraPort1;
        }

        public void setShowCameraPort1(boolean showCameraPort1) {
            this.showCameraPort1 = showCameraPort1;
        }

        public boolean isShowCameraPort2() {
            return showCameraPort2;
        }

        public void setShowCameraPort2(boolean showCameraPort2) {
            this.showCameraPort2 = showCameraPort2;
        }

        public Integer getClassId() {
            return classId;
        }

        public void setClassId(Integer classId) {
            this.classId = classId;
        }

        public Integer getScheduleType() {
            return scheduleType;
        }

        public void setScheduleType(Integer scheduleType) {
            this.scheduleType = scheduleType;
        }

        public boolean isShowRuiJiePort() {
            return showRuiJiePort;
        }

        public void setShowRuiJiePort(boolean showRuiJiePort) {
            this.showRuiJiePort = showRuiJiePort;
        }

        public boolean isShowVideoRecord() {
            return showVideoRecord;
        }

        public void setShowVideoRecord(boolean showVideoRecord) {
            this.showVideoRecord = showVideoRecord;
        }

        public List<SecureCameraInfo> getCameraIndexList() {
            return cameraIndexList;
        }

        public void setCameraIndexList(List<SecureCameraInfo> cameraIndexList) {
            this.cameraIndexList = cameraIndexList;
        }
    }
}
