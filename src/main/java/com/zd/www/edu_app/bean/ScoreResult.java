/*
 * Carries the pieces of a score table: a map from class id to that class's score rows, the list of
 * classes, and the column definitions. A caller can look up one class's rows by using that class's
 * id as a String key in the map.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.JSONArray;

import java.util.List;
import java.util.Map;

public class ScoreResult {
    /**
     * Keys are Strings, so a numeric class id must be turned into text before lookup. For example,
     * class 12 is read with get("12"), and an id with no entry returns null.
     */
    private Map<String, JSONArray> classIdScoreListMap;
    private List<BaseStruct> classList;
    private List<Column> columns;

    public Map<String, JSONArray> getClassIdScoreListMap() {
        return classIdScoreListMap;
    }

    public void setClassIdScoreListMap(Map<String, JSONArray> classIdScoreListMap) {
        this.classIdScoreListMap = classIdScoreListMap;
    }

    public List<BaseStruct> getClassList() {
        return classList;
    }

    public void setClassList(List<BaseStruct> classList) {
        this.classList = classList;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public void setColumns(List<Column> columns) {
        this.columns = columns;
    }

    /**
     * One table column, with the same three fields as ScoreListResult's ColumnsBean but as a
     * separate type. Instances of one cannot be assigned to the other.
     */
    public static class Column {
        private String field;
        private boolean sortable;
        private String title;

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public boolean isSortable() {
            return sortable;
        }

        public void setSortable(boolean sortable) {
            this.sortable = sortable;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
