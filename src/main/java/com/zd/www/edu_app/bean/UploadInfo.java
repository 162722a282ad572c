/*
 * Holds an amount and a list of Info entries, each of which holds a list of path strings and an
 * orderby number.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class UploadInfo {
    /**
     * amount is stored separately from list, so nothing here keeps it equal to list.size().
     */
    private int amount;
    private List<Info> list;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public List<Info> getList() {
        return list;
    }

    public void setList(List<Info> list) {
        this.list = list;
    }

    /**
     * Static nested, so it can be created without an UploadInfo; orderby defaults to 0 and
     * listPath to null.
     */
    public static class Info {
        private List<String> listPath;
        private int orderby;

        public List<String> getListPath() {
            return listPath;
        }

        public void setListPath(List<String> listPath) {
            this.listPath = listPath;
        }

        public int getOrderby() {
            return orderby;
        }

        public void setOrderby(int orderby) {
            this.orderby = orderby;
        }
    }
}
