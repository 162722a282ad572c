/*
 * Holds a parsed task-group entry reply: two outcome flags and a list of ValuesBean records. Each
 * ValuesBean carries permission flags, creator and updater details, subject and table references,
 * task identifiers and a per-record data map. The nested DataMapBean uses fastjson's @JSONField
 * name attribute to map numeric JSON keys onto typed holder classes, because a Java field cannot
 * be named with a leading digit. Every method only reads or writes one field, so instances share
 * no state and need no call order beyond being filled before they are read.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Both flags start false, so an instance built from a reply that lacks them reads as neither
 * failed nor OK.
 */
public class TaskGroupEnterListResult {

    /**
     * The accessors are named isIsFail and setIsFail so that JavaBeans naming yields the property
     * name isFail, which matches the field and the reply key; isIsOk and setIsOk do the same for
     * isOk.
     */
    private boolean isFail;
    private boolean isOk;
    /**
     * Null until setValues is called or the reply supplies the list, so callers should check for
     * null before iterating.
     */
    private List<ValuesBean> values;

    public boolean isIsFail() {
        return isFail;
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }

    /**
     * One record of the values list. Every field holds a value copied as-is with no checks, so a
     * key the reply omits leaves false, 0 or null.
     */
    public static class ValuesBean {

        /**
         * These flags start with an underscore, and their accessors keep it (is_add, set_add and
         * so on). The derived property name therefore keeps the underscore too, for example _add.
         */
        private boolean _add;
        private boolean _audit;
        private boolean _delete;
        private boolean _edit;
        /**
         * _input_size is the only underscored field that is an int rather than a boolean; as a
         * primitive it reads 0 both when absent and when zero is sent.
         */
        private int _input_size;
        private boolean _view;
        /**
         * Dates are stored as the raw strings received, with no parsing, so their format is
         * whatever the sender uses; update_date is handled the same way.
         */
        private String add_date;
        private int add_id;
        private String add_name;
        private int area_id;
        /**
         * dataMap is a fastjson JSONObject, so entries are looked up by string key at run time and
         * cast by the caller. For example, getDataMap().getJSONObject(key) returns the nested
         * object for that key, or null if the key is absent.
         */
        private JSONObject dataMap;
        /**
         * The record id and its task links (task_group_id, task_group_plan_id, task_project_id,
         * task_publish_id) are Strings, while the creator, updater, area, subject and table ids
         * are ints that read 0 when absent.
         */
        private String id;
        private boolean multi_publish;
        private int relation_id;
        private int relation_type;
        /**
         * statusText sits alongside the numeric status field declared below. Nothing here keeps
         * the two consistent; both come straight from the reply.
         */
        private String statusText;

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        private int status;
        private int subject_id;
        private String subject_name;
        private int subject_type;
        private int table_id;
        private int table_relate_type;
        private String task_group_id;
        private String task_group_plan_id;
        private String task_project_id;
        private String task_publish_id;
        private int task_relate_type;
        /**
         * term and year are plain ints, so an absent key gives 0, which a caller cannot tell apart
         * from an explicit zero.
         */
        private int term;
        private String update_date;
        private int update_id;
        private int year;

        public boolean is_add() {
            return _add;
        }

        public void set_add(boolean _add) {
            this._add = _add;
        }

        public boolean is_audit() {
            return _audit;
        }

        public void set_audit(boolean _audit) {
            this._audit = _audit;
        }

        public boolean is_delete() {
            return _delete;
        }

        public void set_delete(boolean _delete) {
            this._delete = _delete;
        }

        public boolean is_edit() {
            return _edit;
        }

        public void set_edit(boolean _edit) {
            this._edit = _edit;
        }

        public int get_input_size() {
            return _input_size;
        }

        public void set_input_size(int _input_size) {
            this._input_size = _input_size;
        }

        public boolean is_view() {
            return _view;
        }

        public void set_view(boolean _view) {
            this._view = _view;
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

        public String getAdd_name() {
            return add_name;
        }

        public void setAdd_name(String add_name) {
            this.add_name = add_name;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public JSONObject getDataMap() {
            return dataMap;
        }

        public void setDataMap(JSONObject dataMap) {
            this.dataMap = dataMap;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isMulti_publish() {
            return multi_publish;
        }

        public void setMulti_publish(boolean multi_publish) {
            this.multi_publish = multi_publish;
        }

        public int getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(int relation_id) {
            this.relation_id = relation_id;
        }

        public int getRelation_type() {
            return relation_type;
        }

        public void setRelation_type(int relation_type) {
            this.relation_type = relation_type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public int getSubject_type() {
            return subject_type;
        }

        public void setSubject_type(int subject_type) {
            this.subject_type = subject_type;
        }

        public int getTable_id() {
            return table_id;
        }

        public void setTable_id(int table_id) {
            this.table_id = table_id;
        }

        public int getTable_relate_type() {
            return table_relate_type;
        }

        public void setTable_relate_type(int table_relate_type) {
            this.table_relate_type = table_relate_type;
        }

        public String getTask_group_id() {
            return task_group_id;
        }

        public void setTask_group_id(String task_group_id) {
            this.task_group_id = task_group_id;
        }

        public String getTask_group_plan_id() {
            return task_group_plan_id;
        }

        public void setTask_group_plan_id(String task_group_plan_id) {
            this.task_group_plan_id = task_group_plan_id;
        }

        public String getTask_project_id() {
            return task_project_id;
        }

        public void setTask_project_id(String task_project_id) {
            this.task_project_id = task_project_id;
        }

        public String getTask_publish_id() {
            return task_publish_id;
        }

        public void setTask_publish_id(String task_publish_id) {
            this.task_publish_id = task_publish_id;
        }

        public int getTask_relate_type() {
            return task_relate_type;
        }

        public void setTask_relate_type(int task_relate_type) {
            this.task_relate_type = task_relate_type;
        }

        public int getTerm() {
            return term;
        }

        public void setTerm(int term) {
            this.term = term;
        }

        public String getUpdate_date() {
            return update_date;
        }

        public void setUpdate_date(String update_date) {
            this.update_date = update_date;
        }

        public int getUpdate_id() {
            return update_id;
        }

        public void setUpdate_id(int update_id) {
            this.update_id = update_id;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }


        /**
         * Typed view of a data map whose keys are numeric strings. Each key gets its own holder
         * class, and three of them (37469, 37470, 37475) also carry hiddenValue.
         */
        public static class DataMapBean {

            @JSONField(name = "37468")
            private _$37468Bean _$37468;
            @JSONField(name = "37469")
            private _$37469Bean _$37469;
            @JSONField(name = "37470")
            private _$37470Bean _$37470;
            @JSONField(name = "37471")
            private _$37471Bean _$37471;
            @JSONField(name = "37472")
            private _$37472Bean _$37472;
            @JSONField(name = "37473")
            private _$37473Bean _$37473;
            @JSONField(name = "37474")
            private _$37474Bean _$37474;
            @JSONField(name = "37475")
            private _$37475Bean _$37475;

            public _$37468Bean get_$37468() {
                return _$37468;
            }

            public void set_$37468(_$37468Bean _$37468) {
                this._$37468 = _$37468;
            }

            public _$37469Bean get_$37469() {
                return _$37469;
            }

            public void set_$37469(_$37469Bean _$37469) {
                this._$37469 = _$37469;
            }

            public _$37470Bean get_$37470() {
                return _$37470;
            }

            public void set_$37470(_$37470Bean _$37470) {
                this._$37470 = _$37470;
            }

            public _$37471Bean get_$37471() {
                return _$37471;
            }

            public void set_$37471(_$37471Bean _$37471) {
                this._$37471 = _$37471;
            }

            public _$37472Bean get_$37472() {
                return _$37472;
            }

            public void set_$37472(_$37472Bean _$37472) {
                this._$37472 = _$37472;
            }

            public _$37473Bean get_$37473() {
                return _$37473;
            }

            public void set_$37473(_$37473Bean _$37473) {
                this._$37473 = _$37473;
            }

            public _$37474Bean get_$37474() {
                return _$37474;
            }

            public void set_$37474(_$37474Bean _$37474) {
                this._$37474 = _$37474;
            }

            public _$37475Bean get_$37475() {
                return _$37475;
            }

            public void set_$37475(_$37475Bean _$37475) {
                this._$37475 = _$37475;
            }

            /**
             * One of the five holders with only nameValue (keys 37468 and 37471 to 37474). They
             * share a shape but are distinct types, so one cannot be assigned to another's field.
             */
            public static class _$37468Bean {

                private String nameValue;

                public String getNameValue() {
                    return nameValue;
                }

                public void setNameValue(String nameValue) {
                    this.nameValue = nameValue;
                }
            }

            /**
             * Holder with both hiddenValue and nameValue, the same shape as the 37470 and 37475
             * holders; each value stays null if its key is missing.
             */
            public static class _$37469Bean {

                private String hiddenValue;
                private String nameValue;

                public String getHiddenValue() {
                    return hiddenValue;
                }

                public void setHiddenValue(String hiddenValue) {
                    this.hiddenValue = hiddenValue;
                }

                public String getNameValue() {
                    return nameValue;
                }

                public void setNameValue(String nameValue) {
                    this.nameValue = nameValue;
                }
            }

            public static class _$37470Bean {

                private String hiddenValue;
                private String nameValue;

                public String getHiddenValue() {
                    return hiddenValue;
                }

                public void setHiddenValue(String hiddenValue) {
                    this.hiddenValue = hiddenValue;
                }

                public String getNameValue() {
                    return nameValue;
                }

                public void setNameValue(String nameValue) {
                    this.nameValue = nameValue;
                }
            }

            public static class _$37471Bean {

                private String nameValue;

                public String getNameValue() {
                    return nameValue;
                }

                public void setNameValue(String nameValue) {
                    this.nameValue = nameValue;
                }
            }

            public static class _$37472Bean {

                private String nameValue;

                public String getNameValue() {
                    return nameValue;
                }

                public void setNameValue(String nameValue) {
                    this.nameValue = nameValue;
                }
            }

            public static class _$37473Bean {

                private String nameValue;

                public String getNameValue() {
                    return nameValue;
                }

                public void setNameValue(String nameValue) {
                    this.nameValue = nameValue;
                }
            }

            public static class _$37474Bean {

                private String nameValue;

                public String getNameValue() {
                    return nameValue;
                }

                public void setNameValue(String nameValue) {
                    this.nameValue = nameValue;
                }
            }

            public static class _$37475Bean {

                private String hiddenValue;
                private String nameValue;

                public String getHiddenValue() {
                    return hiddenValue;
                }

                public void setHiddenValue(String hiddenValue) {
                    this.hiddenValue = hiddenValue;
                }

                public String getNameValue() {
                    return nameValue;
                }

                public void setNameValue(String nameValue) {
                    this.nameValue = nameValue;
                }
            }
        }
    }
}
