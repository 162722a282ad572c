/*
 * Collects several independent lists: collection projects, questionnaires and stats results as
 * id-name entries, notepad entries, data report entries and task publishes. It also holds one
 * table description and an isOk flag. The nested TableInfo holds column descriptors and rows. Each
 * row keeps its values in a fastjson JSONObject, so cells are looked up by key rather than by
 * position. Every list is stored and returned as given and is null when it was never set.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class HomeNoteResult {
    /**
     * Uses IdNameBean, the same entry type as questionnaires, so both lists can be handled by the
     * same code.
     */
    private List<IdNameBean> collectionProjects;
    private boolean isOk;
    private List<NotepadListBean> notepadList;
    private List<IdNameBean> questionnaires;
    private List<DataReportListBean> reportPublishes;
    /**
     * Uses IdNameBean2, the same type as TableInfo.columns, and not IdNameBean.
     */
    private List<IdNameBean2> statsResults;
    private TableInfo tableInfo;
    private List<TaskPublish> taskEnterPublishList;

    public List<IdNameBean> getCollectionProjects() {
        return collectionProjects;
    }

    public void setCollectionProjects(List<IdNameBean> collectionProjects) {
        this.collectionProjects = collectionProjects;
    }

    /**
     * The accessor is named isIsOk because the field is isOk. JavaBeans introspection reads it as
     * a property named isOk.
     */
    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public List<NotepadListBean> getNotepadList() {
        return notepadList;
    }

    public void setNotepadList(List<NotepadListBean> notepadList) {
        this.notepadList = notepadList;
    }

    public List<IdNameBean> getQuestionnaires() {
        return questionnaires;
    }

    public void setQuestionnaires(List<IdNameBean> questionnaires) {
        this.questionnaires = questionnaires;
    }

    public List<DataReportListBean> getReportPublishes() {
        return reportPublishes;
    }

    public void setReportPublishes(List<DataReportListBean> reportPublishes) {
        this.reportPublishes = reportPublishes;
    }

    public List<IdNameBean2> getStatsResults() {
        return statsResults;
    }

    public void setStatsResults(List<IdNameBean2> statsResults) {
        this.statsResults = statsResults;
    }

    public TableInfo getTableInfo() {
        return tableInfo;
    }

    public void setTableInfo(TableInfo tableInfo) {
        this.tableInfo = tableInfo;
    }

    public List<TaskPublish> getTaskEnterPublishList() {
        return taskEnterPublishList;
    }

    public void setTaskEnterPublishList(List<TaskPublish> taskEnterPublishList) {
        this.taskEnterPublishList = taskEnterPublishList;
    }

    public static class DataReportListBean {
        /**
         * fill_type and id are primitives, so both read 0 when not set.
         */
        private int fill_type;
        private int id;
        private String name;

        public int getFill_type() {
            return fill_type;
        }

        public void setFill_type(int fill_type) {
            this.fill_type = fill_type;
        }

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
    }

    public static class NotepadListBean {
        /**
         * dateStr and record_date are separate strings; nothing here derives one from the other or
         * checks that they agree.
         */
        private String content;
        private String dateStr;
        private String record_date;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public String getRecord_date() {
            return record_date;
        }

        public void setRecord_date(String record_date) {
            this.record_date = record_date;
        }
    }

    public static class TableInfo {
        /**
         * Column descriptors for the table. Nothing here checks the keys in each row's idValues
         * against these columns, so a row may lack a column's key or carry extra keys.
         */
        private List<IdNameBean2> columns;
        private List<TableInfoBean> infoList;
        private String tableName;

        public List<IdNameBean2> getColumns() {
            return columns;
        }

        public void setColumns(List<IdNameBean2> columns) {
            this.columns = columns;
        }

        public List<TableInfoBean> getInfoList() {
            return infoList;
        }

        public void setInfoList(List<TableInfoBean> infoList) {
            this.infoList = infoList;
        }

        public String getTableName() {
            return tableName;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public static class TableInfoBean {
            private String content;
            private String dateStr;
            /**
             * The getter returns this same JSONObject instance, not a copy, so changes made
             * through it show up in the row.
             */
            private JSONObject idValues;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDateStr() {
                return dateStr;
            }

            public void setDateStr(String dateStr) {
                this.dateStr = dateStr;
            }

            public JSONObject getIdValues() {
                return idValues;
            }

            public void setIdValues(JSONObject idValues) {
                this.idValues = idValues;
            }
        }
    }

    public static class TaskPublish {
        /**
         * Both id and task_type_id are strings, so compare them with equals rather than ==.
         */
        private String id;
        private String name;
        private String task_type_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTask_type_id() {
            return task_type_id;
        }

        public void setTask_type_id(String task_type_id) {
            this.task_type_id = task_type_id;
        }
    }
}
