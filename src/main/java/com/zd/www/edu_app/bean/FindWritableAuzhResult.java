/*
 * Wraps a single value object holding a belongType code, a list of id and name pairs, and a
 * groupMap kept as an untyped fastjson JSONObject. The outer class holds only that value, so
 * callers reach the data through getValue, which is null until set.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class FindWritableAuzhResult {
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    public static class ValueBean {
        private int belongType;
        private List<DatasBean> datas;
        /**
         * groupMap is read by key at runtime; as a Map it returns null for a missing key, and its
         * entries have no type checks.
         */
        private JSONObject groupMap;

        public int getBelongType() {
            return belongType;
        }

        public void setBelongType(int belongType) {
            this.belongType = belongType;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public JSONObject getGroupMap() {
            return groupMap;
        }

        public void setGroupMap(JSONObject groupMap) {
            this.groupMap = groupMap;
        }

        public static class DatasBean {
            /**
             * id is a String here, so comparisons must use equals rather than numeric checks or
             * ==.
             */
            private String id;
            private String name;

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
        }
    }
}
