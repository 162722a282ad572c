/*
 * Models a task result: top-level outcome flags, an upload type string and a list of task
 * publications, each holding projects that in turn hold plans. Data runs top-down only. TaskResult
 * owns a list of ValuesBean, each ValuesBean owns a list of ProjectListBean through projectList,
 * and each ProjectListBean owns a list of PlansBean through plans. PlansBean is the leaf, and it
 * is the only type that plugs into the picker library, supplying its name as the wheel text. Every
 * list starts null, so code walking the tree must guard each level before iterating.
 */
package com.zd.www.edu_app.bean;

import androidx.annotation.NonNull;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Top-level holder. subjectTypeName, isOk and isFail match the statistics holder's fields.
 * uploadTypeEnum is a plain String, so nothing here checks which values it may take.
 */
public class TaskResult {

    private String subjectTypeName;
    /**
     * Both flags are primitives that default to false and are set separately, so a result can
     * report neither, either or both.
     */
    private boolean isOk;
    private boolean isFail;
    private List<ValuesBean> values;
    private String uploadTypeEnum;

    public String getUploadTypeEnum() {
        return uploadTypeEnum;
    }

    public void setUploadTypeEnum(String uploadTypeEnum) {
        this.uploadTypeEnum = uploadTypeEnum;
    }

    public String getSubjectTypeName() {
        return subjectTypeName;
    }

    public void setSubjectTypeName(String subjectTypeName) {
        this.subjectTypeName = subjectTypeName;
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

    public List<ValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }

    /**
     * One publication together with its projects. Its numeric fields are boxed Integer, unlike the
     * int fields of the statistics record, so an absent year, term or id stays null. Unboxing one,
     * as in int y = getYear(), throws NullPointerException when it is null.
     */
    public static class ValuesBean {
        private String end_date;
        private String add_date;
        private Integer year;
        private String begin_date;
        private Integer area_id;
        private Integer add_id;
        private String task_type_id;
        private String name;
        private Integer term;
        private boolean auto_plan;
        private String id;
        private boolean group;
        /**
         * confirm, auto_plan and group are primitives, so each reads false when never set.
         */
        private boolean confirm;
        /**
         * The projects under this publication. The field is null until setProjectList is called,
         * and the getter returns the stored list object itself, so changes made through it show up
         * here.
         */
        private List<ProjectListBean> projectList;
        private Integer publish_type;

        /**
         * Returns name, so the publication shows by name wherever it is rendered through toString.
         */
        @Override
        public String toString() {
            return name;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public Integer getPublish_type() {
            return publish_type;
        }

        public void setPublish_type(Integer publish_type) {
            this.publish_type = publish_type;
        }

        public String getAdd_date() {
            return add_date;
        }

        public void setAdd_date(String add_date) {
            this.add_date = add_date;
        }

        public Integer getYear() {
            return year;
        }

        public void setYear(Integer year) {
            this.year = year;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public Integer getArea_id() {
            return area_id;
        }

        public void setArea_id(Integer area_id) {
            this.area_id = area_id;
        }

        public Integer getAdd_id() {
            return add_id;
        }

        public void setAdd_id(Integer add_id) {
            this.add_id = add_id;
        }

        public String getTask_type_id() {
            return task_type_id;
        }

        public void setTask_type_id(String task_type_id) {
            this.task_type_id = task_type_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getTerm() {
            return term;
        }

        public void setTerm(Integer term) {
            this.term = term;
        }

        public boolean isAuto_plan() {
            return auto_plan;
        }

        public void setAuto_plan(boolean auto_plan) {
            this.auto_plan = auto_plan;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isGroup() {
            return group;
        }

        public void setGroup(boolean group) {
            this.group = group;
        }

        public List<ProjectListBean> getProjectList() {
            return projectList;
        }

        public void setProjectList(List<ProjectListBean> projectList) {
            this.projectList = projectList;
        }

        public boolean isConfirm() {
            return confirm;
        }

        public void setConfirm(boolean confirm) {
            this.confirm = confirm;
        }

        /**
         * One project within a publication. It stores grouping, scoring, ownership and display
         * data as loose values and owns its plans list. No field here is checked against any
         * other.
         */
        public static class ProjectListBean {
            private String add_date;
            private Integer area_id;
            private Integer add_id;
            private Integer belong_type;
            private String id;
            private String view_type;
            /**
             * leaf is an Integer rather than a boolean, so callers compare it with a number and
             * must handle null separately.
             */
            private Integer leaf;
            private String task_type_id;
            private String parent_id;
            /**
             * id is a String and id_num a separate Integer. Neither is derived from the other, so
             * they cannot stand in for each other as keys.
             */
            private Integer id_num;
            private String name;
            private Integer master_type;
            private String enter_type;
            private Integer relation;
            private String audit_type;
            private String view_names;
            private String taskAuditTypeName;
            private String taskEnterTypeName;
            private String view_ids;
            private String audit_ids;
            /**
             * isGroup is a primitive with accessors isIsGroup and setIsGroup. It reads false when
             * unset, unlike the boxed fields around it.
             */
            private boolean isGroup;
            private List<PlansBean> plans;
            private String intro;
            private String enter_names;
            private String audit_names;
            /**
             * enter_ids, audit_ids, view_ids, belong_ids and master_ids are each one String beside
             * a matching _names String. Nothing here checks that the two stay aligned.
             */
            private String enter_ids;
            private String parent_long_id;
            /**
             * open_scoring is a boxed Boolean, and getOpen_scoring returns it as stored. A test
             * like if (p.getOpen_scoring()) throws NullPointerException when it was never set,
             * while Boolean.TRUE.equals(p.getOpen_scoring()) treats null as false.
             */
            private Boolean open_scoring;
            /**
             * The score bounds are boxed Double and set separately. Nothing here requires min to
             * be below max or either bound to be present. A caller checking a score of 7.5 against
             * min 0.0 and max 10.0 must first handle a null bound.
             */
            private Double data_max_score;
            private Double data_min_score;
            private Integer type;
            private String belong_ids;
            private String belong_names;
            /**
             * max_record is boxed, so null is a separate state from 0. What either value means is
             * left to callers.
             */
            private Integer max_record;
            private String master_ids;
            private String master_names;

            public Double getData_min_score() {
                return data_min_score;
            }

            public void setData_min_score(Double data_min_score) {
                this.data_min_score = data_min_score;
            }

            public Double getData_max_score() {
                return data_max_score;
            }

            public void setData_max_score(Double data_max_score) {
                this.data_max_score = data_max_score;
            }

            public Boolean getOpen_scoring() {
                return open_scoring;
            }

            public void setOpen_scoring(Boolean open_scoring) {
                this.open_scoring = open_scoring;
            }

            public String getAdd_date() {
                return add_date;
            }

            public void setAdd_date(String add_date) {
                this.add_date = add_date;
            }

            public String getParent_long_id() {
                return parent_long_id;
            }

            public void setParent_long_id(String parent_long_id) {
                this.parent_long_id = parent_long_id;
            }

            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            public Integer getArea_id() {
                return area_id;
            }

            public void setArea_id(Integer area_id) {
                this.area_id = area_id;
            }

            public Integer getRelation() {
                return relation;
            }

            public void setRelation(Integer relation) {
                this.relation = relation;
            }

            public Integer getAdd_id() {
                return add_id;
            }

            public void setAdd_id(Integer add_id) {
                this.add_id = add_id;
            }

            public Integer getBelong_type() {
                return belong_type;
            }

            public void setBelong_type(Integer belong_type) {
                this.belong_type = belong_type;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getView_type() {
                return view_type;
            }

            public void setView_type(String view_type) {
                this.view_type = view_type;
            }

            public Integer getLeaf() {
                return leaf;
            }

            public void setLeaf(Integer leaf) {
                this.leaf = leaf;
            }

            public String getTask_type_id() {
                return task_type_id;
            }

            public void setTask_type_id(String task_type_id) {
                this.task_type_id = task_type_id;
            }

            public String getParent_id() {
                return parent_id;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getId_num() {
                return id_num;
            }

            public void setId_num(Integer id_num) {
                this.id_num = id_num;
            }

            public String getEnter_type() {
                return enter_type;
            }

            public void setEnter_type(String enter_type) {
                this.enter_type = enter_type;
            }

            public Integer getMaster_type() {
                return master_type;
            }

            public void setMaster_type(Integer master_type) {
                this.master_type = master_type;
            }

            public String getAudit_type() {
                return audit_type;
            }

            public void setAudit_type(String audit_type) {
                this.audit_type = audit_type;
            }

            public String getView_names() {
                return view_names;
            }

            public void setView_names(String view_names) {
                this.view_names = view_names;
            }

            public String getView_ids() {
                return view_ids;
            }

            public void setView_ids(String view_ids) {
                this.view_ids = view_ids;
            }

            public String getAudit_ids() {
                return audit_ids;
            }

            public void setAudit_ids(String audit_ids) {
                this.audit_ids = audit_ids;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getTaskEnterTypeName() {
                return taskEnterTypeName;
            }

            public void setTaskEnterTypeName(String taskEnterTypeName) {
                this.taskEnterTypeName = taskEnterTypeName;
            }

            public String getAudit_names() {
                return audit_names;
            }

            public void setAudit_names(String audit_names) {
                this.audit_names = audit_names;
            }

            public String getEnter_names() {
                return enter_names;
            }

            public void setEnter_names(String enter_names) {
                this.enter_names = enter_names;
            }

            public String getTaskAuditTypeName() {
                return taskAuditTypeName;
            }

            public void setTaskAuditTypeName(String taskAuditTypeName) {
                this.taskAuditTypeName = taskAuditTypeName;
            }

            public String getEnter_ids() {
                return enter_ids;
            }

            public void setEnter_ids(String enter_ids) {
                this.enter_ids = enter_ids;
            }

            public boolean isIsGroup() {
                return isGroup;
            }

            public void setIsGroup(boolean isGroup) {
                this.isGroup = isGroup;
            }

            public String getBelong_ids() {
                return belong_ids;
            }

            public void setBelong_ids(String belong_ids) {
                this.belong_ids = belong_ids;
            }

            public String getBelong_names() {
                return belong_names;
            }

            public void setBelong_names(String belong_names) {
                this.belong_names = belong_names;
            }

            public Integer getMax_record() {
                return max_record;
            }

            public void setMax_record(Integer max_record) {
                this.max_record = max_record;
            }

            public String getMaster_ids() {
                return master_ids;
            }

            public void setMaster_ids(String master_ids) {
                this.master_ids = master_ids;
            }

            public String getMaster_names() {
                return master_names;
            }

            public void setMaster_names(String master_names) {
                this.master_names = master_names;
            }

            public List<PlansBean> getPlans() {
                return plans;
            }

            /**
             * Stores the given list reference itself, so later changes the caller makes to that
             * list show up here too.
             */
            public void setPlans(List<PlansBean> plans) {
                this.plans = plans;
            }

            /**
             * One plan inside a project. Implementing IPickerViewData lets the Android-PickerView
             * library show it in a wheel, using getPickerViewText for the label.
             */
            public static class PlansBean implements IPickerViewData {
                private String end_date;
                private String name;
                private String add_date;
                private String begin_date;
                private int area_id;
                /**
                 * in_time is a primitive that stays false until set, so an unset plan reads the
                 * same as one marked false.
                 */
                private boolean in_time;
                private String task_type_id;
                /**
                 * project_id and project_name are stored on the plan itself, so a plan keeps its
                 * project's identity even when passed on without its ProjectListBean.
                 */
                private String project_id;
                private String id;
                private String task_publish_id;
                private String project_name;

                @Override
                @NonNull
                public String toString() {
                    return name;
                }

                public String getEnd_date() {
                    return end_date;
                }

                public void setEnd_date(String end_date) {
                    this.end_date = end_date;
                }

                public String getAdd_date() {
                    return add_date;
                }

                public void setAdd_date(String add_date) {
                    this.add_date = add_date;
                }

                public String getBegin_date() {
                    return begin_date;
                }

                public void setBegin_date(String begin_date) {
                    this.begin_date = begin_date;
                }

                public int getArea_id() {
                    return area_id;
                }

                public void setArea_id(int area_id) {
                    this.area_id = area_id;
                }

                public String getProject_name() {
                    return project_name;
                }

                public void setProject_name(String project_name) {
                    this.project_name = project_name;
                }

                public String getTask_type_id() {
                    return task_type_id;
                }

                public void setTask_type_id(String task_type_id) {
                    this.task_type_id = task_type_id;
                }

                public boolean isIn_time() {
                    return in_time;
                }

                public void setIn_time(boolean in_time) {
                    this.in_time = in_time;
                }

                public String getProject_id() {
                    return project_id;
                }

                public void setProject_id(String project_id) {
                    this.project_id = project_id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTask_publish_id() {
                    return task_publish_id;
                }

                public void setTask_publish_id(String task_publish_id) {
                    this.task_publish_id = task_publish_id;
                }

                /**
                 * Supplies the wheel label. It reads the same name field as toString, so changing
                 * one method without the other makes the picker and other lists disagree.
                 */
                @Override
                public String getPickerViewText() {
                    return this.name;
                }
            }
        }
    }

}
