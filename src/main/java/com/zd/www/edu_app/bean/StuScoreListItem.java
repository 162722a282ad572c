/*
 * Holds one project's score view: project id and name, indicator definitions, series data,
 * per-student scores, info entries, and teacher and parent comments. Indicator pairs a name with a
 * boxed maximum, and Serises wraps an array of boxed Double values.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class StuScoreListItem {
    /**
     * Every list field is null until set; nothing here creates empty defaults.
     */
    private List<Indicator> indicatorList;
    private List<TextValue2> infoList;
    private String parentComment;
    /**
     * projectId is a primitive and reads 0 when unset.
     */
    private int projectId;
    private String projectName;
    private List<Serises> seriesDataList;
    private List<StuScore> stuScoreList;
    private String teacherComment;

    public List<Indicator> getIndicatorList() {
        return indicatorList;
    }

    public void setIndicatorList(List<Indicator> indicatorList) {
        this.indicatorList = indicatorList;
    }

    public List<TextValue2> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<TextValue2> infoList) {
        this.infoList = infoList;
    }

    public String getParentComment() {
        return parentComment;
    }

    public void setParentComment(String parentComment) {
        this.parentComment = parentComment;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public List<Serises> getSeriesDataList() {
        return seriesDataList;
    }

    public void setSeriesDataList(List<Serises> seriesDataList) {
        this.seriesDataList = seriesDataList;
    }

    public List<StuScore> getStuScoreList() {
        return stuScoreList;
    }

    public void setStuScoreList(List<StuScore> stuScoreList) {
        this.stuScoreList = stuScoreList;
    }

    public String getTeacherComment() {
        return teacherComment;
    }

    public void setTeacherComment(String teacherComment) {
        this.teacherComment = teacherComment;
    }

    public static class Indicator {
        /**
         * max is a Double, so it can be null when no maximum was given; unboxing it to double in
         * that case throws NullPointerException.
         */
        private Double max;
        private String name;

        public Double getMax() {
            return max;
        }

        public void setMax(Double max) {
            this.max = max;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class Serises {
        /**
         * Any element of this Double[] may be null. The setter stores the given array reference
         * without copying it, so later changes to that array show through getValue.
         */
        private Double[] value;

        public Double[] getValue() {
            return value;
        }

        public void setValue(Double[] value) {
            this.value = value;
        }
    }
}
