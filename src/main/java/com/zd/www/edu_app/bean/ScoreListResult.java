/*
 * Wraps a score list response: a flag for whether it is ok, and a wrapper that holds a map from
 * class id to score data, the class list, and column definitions. The map is a fastjson
 * JSONObject, so its values stay untyped until a caller reads them. The nested ClassListBean and
 * ColumnsBean classes carry the class choices and the table headers.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ScoreListResult {
    /**
     * This boolean is read through isIsOk and written through setIsOk. Under JavaBeans naming both
     * accessors map to a property named isOk.
     */
    private boolean isOk;
    private WrapperBean wrapper;

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public WrapperBean getWrapper() {
        return wrapper;
    }

    public void setWrapper(WrapperBean wrapper) {
        this.wrapper = wrapper;
    }

    public static class WrapperBean {
        /**
         * Keys are read from the JSONObject as strings, and each value keeps whatever JSON shape
         * was parsed. This class does no conversion.
         */
        private JSONObject classIdScoreListMap;
        private List<ClassListBean> classList;
        private List<ColumnsBean> columns;

        public JSONObject getClassIdScoreListMap() {
            return classIdScoreListMap;
        }

        public void setClassIdScoreListMap(JSONObject classIdScoreListMap) {
            this.classIdScoreListMap = classIdScoreListMap;
        }

        public List<ClassListBean> getClassList() {
            return classList;
        }

        public void setClassList(List<ClassListBean> classList) {
            this.classList = classList;
        }

        public List<ColumnsBean> getColumns() {
            return columns;
        }

        public void setColumns(List<ColumnsBean> columns) {
            this.columns = columns;
        }

        /**
         * A class id and name pair. Its toString returns the name, so converting it to text shows
         * the class name, or null if the name is unset.
         */
        public static class ClassListBean {
            private int id;
            private String name;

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

            @Override
            public String toString() {
                return name;
            }
        }

        /**
         * One table column: the field key used to look up a row value, a display title, and a
         * sortable flag that defaults to false.
         */
        public static class ColumnsBean {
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
}
