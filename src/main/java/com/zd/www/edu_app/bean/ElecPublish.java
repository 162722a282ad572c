/*
 * Groups one elective publication. It holds three summary counters, a separate publish id and
 * name, one nested PublishBean with fields such as dates, grade and a selection limit, and a list
 * of nested ElectivesClass entries. Both nested types are static, so they are built without an
 * ElecPublish instance and named as ElecPublish.PublishBean and ElecPublish.ElectivesClass. Every
 * accessor only assigns or returns: the counters are not computed from electivesClassList, and
 * publishId and publishName are not read from publish. Whoever fills the bean has to keep them in
 * agreement.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ElecPublish {
    /**
     * Primitive counters start at 0, and nothing relates totalCount, canSelect and hasSelected to
     * each other or to the size of electivesClassList. ElecSelectVo carries the same three
     * counters as a separate type, with no conversion between them.
     */
    private int totalCount, canSelect, hasSelected, publishId;
    private String publishName;
    /**
     * The getter hands out this list reference itself and the setter keeps the caller's list, so
     * edits on either side are shared; it is null until set, so iterating it needs a null check
     * first.
     */
    private List<ElectivesClass> electivesClassList;
    /**
     * Held by reference and null until set; its id can differ from publishId because nothing here
     * syncs them.
     */
    private PublishBean publish;

    public int getCanSelect() {
        return canSelect;
    }

    public void setCanSelect(int canSelect) {
        this.canSelect = canSelect;
    }

    public int getHasSelected() {
        return hasSelected;
    }

    public void setHasSelected(int hasSelected) {
        this.hasSelected = hasSelected;
    }

    public PublishBean getPublish() {
        return publish;
    }

    public void setPublish(PublishBean publish) {
        this.publish = publish;
    }

    public int getPublishId() {
        return publishId;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ElectivesClass> getElectivesClassList() {
        return electivesClassList;
    }

    public void setElectivesClassList(List<ElectivesClass> electivesClassList) {
        this.electivesClassList = electivesClassList;
    }

    /**
     * Static nested holder with no link back to an enclosing ElecPublish, so an instance can be
     * created, filled and attached through setPublish on its own.
     */
    public static class PublishBean {

        /**
         * All dates are plain strings with no parsing, so begin_date and end_date are not checked
         * for order and are not compared with each other or with the current time here.
         */
        private String  add_date,  begin_date, end_date,  grade_name,  name,  quality_date,  update_date;
        /**
         * Primitive ints read as 0 when unset, so a max_select_count of 0 cannot be told apart
         * from a missing value.
         */
        private int add_id, area_id, grade_id, id, school_year,school_term,max_select_count;
        /**
         * These flags default to false when never set; their getters use the is prefix because
         * they are primitive booleans.
         */
        private boolean allow_exit, lock, repeat_course;

        public String getAdd_date() {
            return add_date;
        }

        public void setAdd_date(String add_date) {
            this.add_date = add_date;
        }

        public int getAdd_id() {
            return add_id;
        }

        public void setAdd_id(int add_id) {
            this.add_id = add_id;
        }

        public boolean isAllow_exit() {
            return allow_exit;
        }

        public void setAllow_exit(boolean allow_exit) {
            this.allow_exit = allow_exit;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public int getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(int grade_id) {
            this.grade_id = grade_id;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isLock() {
            return lock;
        }

        public void setLock(boolean lock) {
            this.lock = lock;
        }

        public int getMax_select_count() {
            return max_select_count;
        }

        public void setMax_select_count(int max_select_count) {
            this.max_select_count = max_select_count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQuality_date() {
            return quality_date;
        }

        public void setQuality_date(String quality_date) {
            this.quality_date = quality_date;
        }

        public boolean isRepeat_course() {
            return repeat_course;
        }

        public void setRepeat_course(boolean repeat_course) {
            this.repeat_course = repeat_course;
        }

        public int getSchool_term() {
            return school_term;
        }

        public void setSchool_term(int school_term) {
            this.school_term = school_term;
        }

        public int getSchool_year() {
            return school_year;
        }

        public void setSchool_year(int school_year) {
            this.school_year = school_year;
        }

        public String getUpdate_date() {
            return update_date;
        }

        public void setUpdate_date(String update_date) {
            this.update_date = update_date;
        }
    }

    /**
     * Static nested holder for one entry of electivesClassList. Most of its fields also appear in
     * ElecDetailInfo, and it adds limitToPlanCount, sex_limit, update_date and the
     * underscore-prefixed title field, which that class lacks.
     */
    public static class ElectivesClass {

        /**
         * _teacher_name_list_title is kept apart from teacher_name_list; nothing derives one from
         * the other, so both must be filled separately.
         */
        private String add_date, apply_date,  btn_text,
                class_name,    course_name, _teacher_name_list_title,
                teacher_id_list, teacher_name_list, title, update_date;
        /**
         * limitToPlanCount is stored beside plan_count and max_count, but this class applies no
         * limit itself; it only holds the flag and the counts.
         */
        private boolean can_select,limitToPlanCount;
        /**
         * All of these ints default to 0, so ids and counters never set read as 0; no setter
         * rejects negative values or a min_count above max_count.
         */
        private int add_id,  area_id, audited_count, btn_type,
                class_room_id, class_status,  group_max_num,
                group_no, id, max_count, min_count, plan_count,
                plan_id, publish_id, school_term, school_year,
                selected_count, sort,un_audit_count;
        private String class_room_name;

        /**
         * sex_limit is a bare int whose codes are not defined in this class; it is stored and
         * returned unchanged.
         */
        private int sex_limit;

        /**
         * The accessor names keep the field's leading underscore, giving
         * get_teacher_name_list_title and set_teacher_name_list_title; renaming the field or
         * either method changes the name under which the pair is found.
         */
        public String get_teacher_name_list_title() {
            return _teacher_name_list_title;
        }

        /**
         * The parameter drops the underscore, but the assignment goes through this. to the
         * underscored field, so the value lands in _teacher_name_list_title.
         */
        public void set_teacher_name_list_title(String teacher_name_list_title) {
            this._teacher_name_list_title = teacher_name_list_title;
        }

        public String getAdd_date() {
            return add_date;
        }

        public void setAdd_date(String add_date) {
            this.add_date = add_date;
        }

        public int getAdd_id() {
            return add_id;
        }

        public void setAdd_id(int add_id) {
            this.add_id = add_id;
        }

        public String getApply_date() {
            return apply_date;
        }

        public void setApply_date(String apply_date) {
            this.apply_date = apply_date;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public int getAudited_count() {
            return audited_count;
        }

        public void setAudited_count(int audited_count) {
            this.audited_count = audited_count;
        }

        public String getBtn_text() {
            return btn_text;
        }

        public void setBtn_text(String btn_text) {
            this.btn_text = btn_text;
        }

        public int getBtn_type() {
            return btn_type;
        }

        public void setBtn_type(int btn_type) {
            this.btn_type = btn_type;
        }

        /**
         * can_select is stored independently of btn_type and btn_text, so nothing here keeps the
         * selectability flag consistent with the button fields.
         */
        public boolean isCan_select() {
            return can_select;
        }

        public void setCan_select(boolean can_select) {
            this.can_select = can_select;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }


        public int getClass_room_id() {
            return class_room_id;
        }

        public void setClass_room_id(int class_room_id) {
            this.class_room_id = class_room_id;
        }

        public String getClass_room_name() {
            return class_room_name;
        }

        public void setClass_room_name(String class_room_name) {
            this.class_room_name = class_room_name;
        }

        public int getClass_status() {
            return class_status;
        }

        public void setClass_status(int class_status) {
            this.class_status = class_status;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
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

        public boolean isLimitToPlanCount() {
            return limitToPlanCount;
        }

        public void setLimitToPlanCount(boolean limitToPlanCount) {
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

        public int getPlan_count() {
            return plan_count;
        }

        public void setPlan_count(int plan_count) {
            this.plan_count = plan_count;
        }

        public int getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(int plan_id) {
            this.plan_id = plan_id;
        }

        public int getPublish_id() {
            return publish_id;
        }

        public void setPublish_id(int publish_id) {
            this.publish_id = publish_id;
        }

        public int getSchool_term() {
            return school_term;
        }

        public void setSchool_term(int school_term) {
            this.school_term = school_term;
        }

        public int getSchool_year() {
            return school_year;
        }

        public void setSchool_year(int school_year) {
            this.school_year = school_year;
        }

        public int getSelected_count() {
            return selected_count;
        }

        public void setSelected_count(int selected_count) {
            this.selected_count = selected_count;
        }

        public int getSex_limit() {
            return sex_limit;
        }

        public void setSex_limit(int sex_limit) {
            this.sex_limit = sex_limit;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getTeacher_id_list() {
            return teacher_id_list;
        }

        public void setTeacher_id_list(String teacher_id_list) {
            this.teacher_id_list = teacher_id_list;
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

        public int getUn_audit_count() {
            return un_audit_count;
        }

        public void setUn_audit_count(int un_audit_count) {
            this.un_audit_count = un_audit_count;
        }

        public String getUpdate_date() {
            return update_date;
        }

        public void setUpdate_date(String update_date) {
            this.update_date = update_date;
        }
    }
}
