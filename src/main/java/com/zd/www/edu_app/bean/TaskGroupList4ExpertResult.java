/*
 * Holds a reply listing task groups: a total, a numeric code, two outcome flags and a list of
 * RowsBean rows. Each row names a group with its leader and optional vice leader and links it to a
 * task publish record and a task type by string id. Every method only stores or returns one field.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TaskGroupList4ExpertResult {

    /**
     * total and code are primitives, so a reply missing either reads as 0. total is stored
     * separately from rows and is not checked against rows.size().
     */
    private int total;
    private int code;
    /**
     * The isIsOk/setIsOk and isIsFail/setIsFail accessors give the JavaBeans property names isOk
     * and isFail, which match the fields.
     */
    private boolean isOk;
    private boolean isFail;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * rows is declared after its accessors, which has no effect in Java; it stays null until set.
     */
    private List<RowsBean> rows;

    /**
     * One task-group row. Leader data is typed (leader and leader_type are ints), but the
     * vice-leader id and name are held as Object.
     */
    public static class RowsBean {

        private String add_date;
        private int add_id;
        private String add_name;
        private int area_id;
        private String id;
        private int leader;
        private String leader_name;
        private int leader_type;
        private String name;
        private String task_publish_id;
        private String task_type_id;
        private String update_date;
        private int update_id;
        /**
         * Typed as Object so they can hold whatever value arrives, including null, and a caller
         * must check the runtime type before casting. vice_leader_type, by contrast, is an int and
         * reads 0 when absent.
         */
        private Object vice_leader;
        private Object vice_leader_name;
        private int vice_leader_type;

        public int getUpdate_id() {
            return update_id;
        }

        public void setUpdate_id(int update_id) {
            this.update_id = update_id;
        }

        public int getLeader() {
            return leader;
        }

        public void setLeader(int leader) {
            this.leader = leader;
        }

        public int getVice_leader_type() {
            return vice_leader_type;
        }

        public void setVice_leader_type(int vice_leader_type) {
            this.vice_leader_type = vice_leader_type;
        }

        public String getAdd_date() {
            return add_date;
        }

        public void setAdd_date(String add_date) {
            this.add_date = add_date;
        }

        public String getLeader_name() {
            return leader_name;
        }

        public void setLeader_name(String leader_name) {
            this.leader_name = leader_name;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public String getUpdate_date() {
            return update_date;
        }

        public void setUpdate_date(String update_date) {
            this.update_date = update_date;
        }

        public int getAdd_id() {
            return add_id;
        }

        public void setAdd_id(int add_id) {
            this.add_id = add_id;
        }

        public String getTask_type_id() {
            return task_type_id;
        }

        public void setTask_type_id(String task_type_id) {
            this.task_type_id = task_type_id;
        }

        public Object getVice_leader_name() {
            return vice_leader_name;
        }

        public void setVice_leader_name(Object vice_leader_name) {
            this.vice_leader_name = vice_leader_name;
        }

        public int getLeader_type() {
            return leader_type;
        }

        public void setLeader_type(int leader_type) {
            this.leader_type = leader_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAdd_name() {
            return add_name;
        }

        public void setAdd_name(String add_name) {
            this.add_name = add_name;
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

        public Object getVice_leader() {
            return vice_leader;
        }

        public void setVice_leader(Object vice_leader) {
            this.vice_leader = vice_leader;
        }
    }
}
