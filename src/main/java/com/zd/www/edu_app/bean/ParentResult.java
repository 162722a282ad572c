/*
 * Holds a class name and id with a list of UsersBean entries, each user carrying its own class_id,
 * id, name and a handled flag. The users getter returns the stored list, so marking entries
 * through it changes this object, and the list is null until setUsers runs.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ParentResult {
    private String class_name;
    private int id;
    private List<UsersBean> users;

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    public static class UsersBean {
        /**
         * class_id is kept on each user separately from the outer id, and nothing here keeps the
         * two equal.
         */
        private int class_id;
        private boolean handled;
        private int id;
        private String name;

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public boolean isHandled() {
            return handled;
        }

        public void setHandled(boolean handled) {
            this.handled = handled;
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
}
