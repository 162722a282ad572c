/*
 * Holds one course-selection record: the full course list, where each course has its own selected
 * flag, next to the ids and joined names of the chosen courses and a list of per-plan counts. The
 * two nested classes exist only as element types of those lists. Nothing here keeps
 * selectCourseIds, selCourseNames and the selected flags of allCourseList in agreement, so whoever
 * fills the object must do so.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class StudentSelectListNew2 {
    /**
     * The getter hands back this same list, so changes a caller makes to it show up in this
     * object.
     */
    private List<AllCourseListBean> allCourseList;
    private int id;
    private String otherCourseNames;
    private List<PlanCountVos> planCountVos;
    private String projectName;
    private String selCourseNames;
    /**
     * Elements are boxed Integers, so compare them with equals rather than ==.
     */
    private List<Integer> selectCourseIds;
    private String selectTime;
    /**
     * selectedNum and totalNum are boxed and stay null until set, while id is a primitive that
     * defaults to 0.
     */
    private Integer selectedNum;
    private Integer totalNum;

    public List<AllCourseListBean> getAllCourseList() {
        return allCourseList;
    }

    public void setAllCourseList(List<AllCourseListBean> allCourseList) {
        this.allCourseList = allCourseList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOtherCourseNames() {
        return otherCourseNames;
    }

    public void setOtherCourseNames(String otherCourseNames) {
        this.otherCourseNames = otherCourseNames;
    }

    public List<PlanCountVos> getPlanCountVos() {
        return planCountVos;
    }

    public void setPlanCountVos(List<PlanCountVos> planCountVos) {
        this.planCountVos = planCountVos;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getSelCourseNames() {
        return selCourseNames;
    }

    public void setSelCourseNames(String selCourseNames) {
        this.selCourseNames = selCourseNames;
    }

    public List<Integer> getSelectCourseIds() {
        return selectCourseIds;
    }

    public void setSelectCourseIds(List<Integer> selectCourseIds) {
        this.selectCourseIds = selectCourseIds;
    }

    public String getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(String selectTime) {
        this.selectTime = selectTime;
    }

    public Integer getSelectedNum() {
        return selectedNum;
    }

    public void setSelectedNum(Integer selectedNum) {
        this.selectedNum = selectedNum;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * One entry of allCourseList. Its selected flag is plain state with no link to
     * selectCourseIds.
     */
    public static class AllCourseListBean {
        private int id;
        private String name;
        private boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * One entry of planCountVos, pairing a names string with a count. selNum is an int and reads 0
     * when it was never set.
     */
    public static class PlanCountVos {
        private String selCourseNames;
        private int selNum;

        public String getSelCourseNames() {
            return selCourseNames;
        }

        public void setSelCourseNames(String selCourseNames) {
            this.selCourseNames = selCourseNames;
        }

        public int getSelNum() {
            return selNum;
        }

        public void setSelNum(int selNum) {
            this.selNum = selNum;
        }
    }
}
