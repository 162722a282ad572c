/*
 * Holds a record's int id and status, a boolean effect flag and a list of ItemsBean entries, each
 * with an int id and a name. Primitive fields default to 0 or false when unset, and the items list
 * defaults to null.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TeacherTableDetail {
    private boolean effect;
    private int id;
    private List<ItemsBean> items;
    private int status;

    /**
     * The boolean getter uses the is prefix, so the bean property name is effect.
     */
    public boolean isEffect() {
        return effect;
    }

    public void setEffect(boolean effect) {
        this.effect = effect;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A static nested class, created as new TeacherTableDetail.ItemsBean() without an outer
     * instance.
     */
    public static class ItemsBean {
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
    }
}
