/*
 * Serves only as an enclosing class: it has no fields, and all data lives in
 * TaskStatsSettingsBean. That bean carries an id, name, relation id and type as scalars, plus two
 * formula lists. One list holds TaskFormulaBeansBean entries (name, seq, unit_value). The other
 * holds TaskFormulaForTableBeansBean entries, each with its own list of ColumnsInfoBean entries
 * (column_name, seq, unit_value). Nothing here sorts by seq.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TaskSetting {
    /**
     * Static, so it can be created without a TaskSetting instance, as new
     * TaskSetting.TaskStatsSettingsBean().
     */
    public static class TaskStatsSettingsBean {
        private int id;
        private String name;
        private int relation_id;
        private List<TaskFormulaBeansBean> taskFormulaBeans;
        private List<TaskFormulaForTableBeansBean> taskFormulaForTableBeans;
        /**
         * Primitive int, so an unset type reads as 0.
         */
        private int type;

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

        public int getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(int relation_id) {
            this.relation_id = relation_id;
        }

        public List<TaskFormulaBeansBean> getTaskFormulaBeans() {
            return taskFormulaBeans;
        }

        public void setTaskFormulaBeans(List<TaskFormulaBeansBean> taskFormulaBeans) {
            this.taskFormulaBeans = taskFormulaBeans;
        }

        public List<TaskFormulaForTableBeansBean> getTaskFormulaForTableBeans() {
            return taskFormulaForTableBeans;
        }

        public void setTaskFormulaForTableBeans(List<TaskFormulaForTableBeansBean> taskFormulaForTableBeans) {
            this.taskFormulaForTableBeans = taskFormulaForTableBeans;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Returns name directly, null when unset, so the bean displays as its name in lists.
            return name;
        }

        public static class TaskFormulaBeansBean {
            private String name;
            /**
             * Only stored; lists of these keep the order they were given, so an entry with seq 2
             * may come before one with seq 1.
             */
            private int seq;
            /**
             * Kept as text, never parsed to a number here.
             */
            private String unit_value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getSeq() {
                return seq;
            }

            public void setSeq(int seq) {
                this.seq = seq;
            }

            public String getUnit_value() {
                return unit_value;
            }

            public void setUnit_value(String unit_value) {
                this.unit_value = unit_value;
            }
        }

        /**
         * Adds one level of nesting compared with TaskFormulaBeansBean: instead of one name per
         * entry, it holds a list of columns, each with its own column_name, seq and unit_value.
         */
        public static class TaskFormulaForTableBeansBean {
            private List<ColumnsInfoBean> columnsInfo;

            public List<ColumnsInfoBean> getColumnsInfo() {
                return columnsInfo;
            }

            public void setColumnsInfo(List<ColumnsInfoBean> columnsInfo) {
                this.columnsInfo = columnsInfo;
            }

            public static class ColumnsInfoBean {
                private String column_name;
                private int seq;
                private String unit_value;

                public String getColumn_name() {
                    return column_name;
                }

                public void setColumn_name(String column_name) {
                    this.column_name = column_name;
                }

                public int getSeq() {
                    return seq;
                }

                public void setSeq(int seq) {
                    this.seq = seq;
                }

                public String getUnit_value() {
                    return unit_value;
                }

                public void setUnit_value(String unit_value) {
                    this.unit_value = unit_value;
                }
            }
        }
    }
}
