/*
 * Holds a list of class rows together with a SelectVoBean summary. Each ElectivesClassListBean
 * carries one class's id, title, names, apply date, group numbers, count limits, current counts, a
 * button type code and an audit status string. SelectVoBean keeps canSelect and hasSelected as
 * strings next to an int totalCount. All members store and return values directly, and lists are
 * kept by reference.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ElectivesClassInfoNew {
    /**
     * The row list is null until set, so a caller iterating it must check for null first.
     */
    private List<ElectivesClassListBean> electivesClassList;
    private SelectVoBean selectVo;

    public List<ElectivesClassListBean> getElectivesClassList() {
        return electivesClassList;
    }

    public void setElectivesClassList(List<ElectivesClassListBean> electivesClassList) {
        this.electivesClassList = electivesClassList;
    }

    public SelectVoBean getSelectVo() {
        return selectVo;
    }

    public void setSelectVo(SelectVoBean selectVo) {
        this.selectVo = selectVo;
    }

    public static class ElectivesClassListBean {
        private String apply_date;
        private int audited_count;
        /**
         * btn_type is a bare int code whose meaning is not defined in this class, and it reads 0
         * when unset.
         */
        private int btn_type;
        private String class_name;
        private String class_room_name;
        /**
         * group_max_num and group_no are independent ints, and nothing here keeps group_no within
         * group_max_num.
         */
        private int group_max_num;
        private int group_no;
        private int id;
        /**
         * limitToPlanCount is a Boolean object with three states: true, false, or null when never
         * set. Unboxing a null into a boolean throws NullPointerException, so check for null
         * first.
         */
        private Boolean limitToPlanCount;
        /**
         * min_count, max_count, plan_count, selected_count and audited_count are stored as given,
         * with no check that min is at most max or that selected fits under either limit; for
         * example, min 5, max 3 and selected 10 are all accepted.
         */
        private int max_count;
        private int min_count;
        /**
         * myAuditStatus is free text rather than a numeric code.
         */
        private String myAuditStatus;
        private int plan_count;
        private int selected_count;
        private String teacher_name_list;
        private String title;

        public String getApply_date() {
            return apply_date;
        }

        public void setApply_date(String apply_date) {
            this.apply_date = apply_date;
        }

        public int getAudited_count() {
            return audited_count;
        }

        public void setAudited_count(int audited_count) {
            this.audited_count = audited_count;
        }

        public int getBtn_type() {
            return btn_type;
        }

        public void setBtn_type(int btn_type) {
            this.btn_type = btn_type;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getClass_room_name() {
            return class_room_name;
        }

        public void setClass_room_name(String class_room_name) {
            this.class_room_name = class_room_name;
        }

        public int getGroup_max_num() {
            return group_max_num;
        }

        public void setGroup_max_num(int group_max_num) {
            this.group_max_num = group_max_num;
        }

        public int getGroup_no() {
            return group_no;
        }

        public void setGroup_no(int group_no) {
            this.group_no = group_no;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Boolean getLimitToPlanCount() {
            return limitToPlanCount;
        }

        public void setLimitToPlanCount(Boolean limitToPlanCount) {
            this.limitToPlanCount = limitToPlanCount;
        }

        public int getMax_count() {
            return max_count;
        }

        public void setMax_count(int max_count) {
            this.max_count = max_count;
        }

        public int getMin_count() {
            return min_count;
        }

        public void setMin_count(int min_count) {
            this.min_count = min_count;
        }

        public String getMyAuditStatus() {
            return myAuditStatus;
        }

        public void setMyAuditStatus(String myAuditStatus) {
            this.myAuditStatus = myAuditStatus;
        }

        public int getPlan_count() {
            return plan_count;
        }

        public void setPlan_count(int plan_count) {
            this.plan_count = plan_count;
        }

        public int getSelected_count() {
            return selected_count;
        }

        public void setSelected_count(int selected_count) {
            this.selected_count = selected_count;
        }

        public String getTeacher_name_list() {
            return teacher_name_list;
        }

        public void setTeacher_name_list(String teacher_name_list) {
            this.teacher_name_list = teacher_name_list;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class SelectVoBean {
        /**
         * canSelect and hasSelected are strings, not numbers or booleans, so any arithmetic
         * against totalCount needs a parse first; totalCount reads 0 when unset.
         */
        private String canSelect;
        private String hasSelected;
        private int totalCount;

        public String getCanSelect() {
            return canSelect;
        }

        public void setCanSelect(String canSelect) {
            this.canSelect = canSelect;
        }

        public String getHasSelected() {
            return hasSelected;
        }

        public void setHasSelected(String hasSelected) {
            this.hasSelected = hasSelected;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
