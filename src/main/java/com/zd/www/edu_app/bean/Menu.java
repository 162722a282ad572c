/*
 * Holds a menu whose children each carry only an Integer id; children stays null until set.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class Menu {
    private List<ChildrenBean> children;

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public static class ChildrenBean {
        /**
         * Boxed Integer, so an unset id reads as null rather than 0.
         */
        private Integer id;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }
    }
}
