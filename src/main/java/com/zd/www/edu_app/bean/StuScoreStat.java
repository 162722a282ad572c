/*
 * Wraps a list of String data points in the nested SeriesDataListBean; the outer class itself has
 * no fields.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class StuScoreStat {
    public static class SeriesDataListBean {
        private List<String> data;

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }
    }
}
