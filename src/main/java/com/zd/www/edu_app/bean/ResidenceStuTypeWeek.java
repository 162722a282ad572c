/*
 * Describes a residence student type and its sub-types, where each typeSub adds a message and a
 * list of selected weeks to its own id and name. The outer id is an int that reads 0 when unset,
 * while typeSub.id is boxed and reads null.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ResidenceStuTypeWeek {
    private int id;
    private String name;
    private List<typeSub> typeSubs;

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

    public List<typeSub> getTypeSubs() {
        return typeSubs;
    }

    public void setTypeSubs(List<typeSub> typeSubs) {
        this.typeSubs = typeSubs;
    }

    public static class typeSub {
        private Integer id;
        private String msg;
        private String name;
        /**
         * Weeks are held as strings exactly as given. No parsing, ordering or de-duplication
         * happens here, and the getter returns the stored list itself.
         */
        private List<String> selectWeekList;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getSelectWeekList() {
            return selectWeekList;
        }

        public void setSelectWeekList(List<String> selectWeekList) {
            this.selectWeekList = selectWeekList;
        }
    }
}
