/*
 * Represents a named residence group with an int id and a list of selectable entries, each a bare
 * id and name in ListBean.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ResidenceSel {
    private int id;
    private List<ListBean> list;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns name, so the object shows as its name wherever it is turned into text. ListBean has
     * no such override and prints in Object's default class-and-hash form.
     */
    @Override
    public String toString() {
        return name;
    }

    public static class ListBean {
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
