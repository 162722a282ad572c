/*
 * Holds one row of a task's table data. It keeps string ids for the publish plan, publish and
 * project, and int ids for the table, area, relation, subject and the users who added and updated
 * the row. It also holds dates as strings, a status with display text, a nullable score,
 * permission flags, and the field values as a raw fastjson JSONObject. The nested DataMapBean is a
 * typed shape for eight values, each bound by @JSONField to a fixed numeric key. dataMap is not of
 * that type, so the two are separate ways to read such data.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 任务所有表内容
 */

public class TaskDetailList {

    /**
     * Private permission flags, each with an accessor pair named is_ and set_ plus the flag name,
     * such as is_edit and set_edit; all default to false.
     */
    private boolean _edit;

    /**
     * The row id, publish ids and project id are strings, unlike the int ids further down, so they
     * must be compared with equals rather than ==.
     */
    private String id;
    private boolean _add;
    private boolean _delete;


    private String task_publish_plan_id;
    private String task_publish_id;
    private String task_project_id;
    private String add_name;

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    /**
     * Text kept alongside status. This class does not derive it from status, so the two stay in
     * step only if the caller sets both.
     */
    private String statusText;

    //数据状态.
    private int status;

    private String subject_name;

    //表类型.
    private int table_relate_type;

    /**
     * table_relate_type is an int that reads as 0 until set; this class does not interpret its
     * values.
     */
    public int getTable_relate_type() {
        return table_relate_type;
    }

    public void setTable_relate_type(int table_relate_type) {
        this.table_relate_type = table_relate_type;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    private int subject_id;
    /**
     * Kept as a raw JSONObject, so field values are looked up by key at runtime. The getter
     * returns the same object, so edits made through it change this row.
     */
    private JSONObject dataMap;

    public JSONObject getDataMap() {
        return dataMap;
    }

    public void setDataMap(JSONObject dataMap) {
        this.dataMap = dataMap;
    }

    /**
     * A Double rather than a double, so a row without a score reads as null; unboxing it into a
     * double without a check throws NullPointerException.
     */
    private Double data_score;

    public Double getData_score() {
        return data_score;
    }

    public void setData_score(Double data_score) {
        this.data_score = data_score;
    }

    private int update_id;

    public int getUpdate_id() {
        return update_id;
    }

    public void setUpdate_id(int update_id) {
        this.update_id = update_id;
    }

    /**
     * add_date and update_date are strings, so their format is set by the data source and they are
     * not parsed or compared as dates here.
     */
    private String add_date;


    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public boolean is_edit() {
        return _edit;
    }

    public void set_edit(boolean _edit) {
        this._edit = _edit;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(int relation_type) {
        this.relation_type = relation_type;
    }

    public int getTable_id() {
        return table_id;
    }

    public void setTable_id(int table_id) {
        this.table_id = table_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public boolean is_add() {
        return _add;
    }

    public void set_add(boolean _add) {
        this._add = _add;
    }

    /**
     * Like the other int ids here, this reads as 0 when unset, so a 0 cannot be told apart from a
     * missing value.
     */
    private int relation_type;

    private int table_id;
    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    private int area_id;

    private int add_id;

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

    public boolean is_delete() {
        return _delete;
    }

    public void set_delete(boolean _delete) {
        this._delete = _delete;
    }



    /**
     * subject_type, like relation_type, is a plain int code that this class stores without
     * checking.
     */
    private int subject_type;

    public int getSubject_type() {
        return subject_type;
    }

    public void setSubject_type(int subject_type) {
        this.subject_type = subject_type;
    }


    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public int getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(int relation_id) {
        this.relation_id = relation_id;
    }

    /**
     * Returns _input_size as stored; it is 0 until set.
     */
    public int get_input_size() {
        return _input_size;
    }

    public void set_input_size(int _input_size) {
        this._input_size = _input_size;
    }

    private String update_date;
    private int relation_id;
    private int _input_size;

    public boolean is_view() {
        return _view;
    }

    public void set_view(boolean _view) {
        this._view = _view;
    }

    public boolean is_audit() {
        return _audit;
    }

    public void set_audit(boolean _audit) {
        this._audit = _audit;
    }

    private boolean _view;
    private boolean _audit;

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public String getTask_publish_plan_id() {
        return task_publish_plan_id;
    }

    public void setTask_publish_plan_id(String task_publish_plan_id) {
        this.task_publish_plan_id = task_publish_plan_id;
    }

    public String getTask_project_id() {
        return task_project_id;
    }

    public void setTask_project_id(String task_project_id) {
        this.task_project_id = task_project_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataMapBean {

        /**
         * The JSON key is the literal string in name, not the Java field name, so this field is
         * filled only from an entry under exactly that key. The seven fields below follow the same
         * rule, each with the next key in sequence.
         */
        @JSONField(name = "37468")
        private FirstBean first;
        @JSONField(name = "37469")
        private SecondBean second;
        @JSONField(name = "37470")
        private ThirdBean third;
        @JSONField(name = "37471")
        private FourthBean fourth;
        @JSONField(name = "37472")
        private FifthBean fifth;
        @JSONField(name = "37473")
        private SixthBean sixth;
        @JSONField(name = "37474")
        private SeventhBean seventh;
        @JSONField(name = "37475")
        private EighthBean eighth;


        /**
         * The accessors list fifth to eighth before first to fourth. The order has no effect,
         * since each pair reads and writes only its own field.
         */
        public FifthBean getFifth() {
            return fifth;
        }

        public void setFifth(FifthBean fifth) {
            this.fifth = fifth;
        }

        public SixthBean getSixth() {
            return sixth;
        }

        public void setSixth(SixthBean sixth) {
            this.sixth = sixth;
        }

        public SeventhBean getSeventh() {
            return seventh;
        }

        public void setSeventh(SeventhBean seventh) {
            this.seventh = seventh;
        }

        public EighthBean getEighth() {
            return eighth;
        }

        public void setEighth(EighthBean eighth) {
            this.eighth = eighth;
        }

        public FirstBean getFirst() {
            return first;
        }

        public void setFirst(FirstBean first) {
            this.first = first;
        }

        public SecondBean getSecond() {
            return second;
        }

        public void setSecond(SecondBean second) {
            this.second = second;
        }

        public ThirdBean getThird() {
            return third;
        }

        public void setThird(ThirdBean third) {
            this.third = third;
        }

        public FourthBean getFourth() {
            return fourth;
        }

        public void setFourth(FourthBean fourth) {
            this.fourth = fourth;
        }

        /**
         * FirstBean through EighthBean have identical bodies, one nameValue string each, but they
         * are distinct types, so a value of one cannot be assigned to a field of another.
         */
        public static class FirstBean {

            private String nameValue;

            public String getNameValue() {
                return nameValue;
            }

            public void setNameValue(String nameValue) {
                this.nameValue = nameValue;
            }
        }

        public static class SecondBean {

            private String nameValue;

            public String getNameValue() {
                return nameValue;
            }

            public void setNameValue(String nameValue) {
                this.nameValue = nameValue;
            }
        }

        public static class ThirdBean {

            private String nameValue;

            public String getNameValue() {
                return nameValue;
            }

            public void setNameValue(String nameValue) {
                this.nameValue = nameValue;
            }
        }

        public static class FourthBean {

            private String nameValue;

            public String getNameValue() {
                return nameValue;
            }

            public void setNameValue(String nameValue) {
                this.nameValue = nameValue;
            }
        }

        public static class FifthBean {

            private String nameValue;

            public String getNameValue() {
                return nameValue;
            }

            public void setNameValue(String nameValue) {
                this.nameValue = nameValue;
            }
        }

        public static class SixthBean {

            private String nameValue;

            public String getNameValue() {
                return nameValue;
            }

            public void setNameValue(String nameValue) {
                this.nameValue = nameValue;
            }
        }

        public static class SeventhBean {

            private String nameValue;

            public String getNameValue() {
                return nameValue;
            }

            public void setNameValue(String nameValue) {
                this.nameValue = nameValue;
            }
        }

        public static class EighthBean {

            private String nameValue;

            public String getNameValue() {
                return nameValue;
            }

            public void setNameValue(String nameValue) {
                this.nameValue = nameValue;
            }
        }
    }
}
