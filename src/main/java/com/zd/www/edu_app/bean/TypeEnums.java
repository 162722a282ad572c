/*
 * Groups a status string with two lists of text-and-value entries that share one nested type, one
 * list named for tasks and one for writeables.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TypeEnums {
    /**
     * tableStatusEnum is a single String, not a list, so whatever it holds stays in the text form
     * it arrives in and is not split or parsed here.
     */
    private String tableStatusEnum;
    private List<TableTypeTasksBean> tableTypeTasks;
    private List<TableTypeTasksBean> tableTypeWriteables;

    public String getTableStatusEnum() {
        return tableStatusEnum;
    }

    public void setTableStatusEnum(String tableStatusEnum) {
        this.tableStatusEnum = tableStatusEnum;
    }

    public List<TableTypeTasksBean> getTableTypeTasks() {
        return tableTypeTasks;
    }

    public void setTableTypeTasks(List<TableTypeTasksBean> tableTypeTasks) {
        this.tableTypeTasks = tableTypeTasks;
    }

    public List<TableTypeTasksBean> getTableTypeWriteables() {
        return tableTypeWriteables;
    }

    public void setTableTypeWriteables(List<TableTypeTasksBean> tableTypeWriteables) {
        this.tableTypeWriteables = tableTypeWriteables;
    }

    /**
     * Pairs text with a primitive int value defaulting to 0; toString returns the text, or null
     * when unset. It is static, so instances need no enclosing TypeEnums.
     */
    public static class TableTypeTasksBean {
        private String text;
        private int value;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
