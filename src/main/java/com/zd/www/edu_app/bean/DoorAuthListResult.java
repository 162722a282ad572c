package com.zd.www.edu_app.bean;

import java.util.List;

/**
 * Holds the access rules in rows, together with two lists of TextValue0 that come with the result.
 * The class only stores these lists; it does no lookup from a row's open_type or user_type into
 * openTypeEnum or userTypeEnum.
 */
public class DoorAuthListResult {
    /**
     * Null until set; the getter returns this same list.
     */
    private List<TextValue0> openTypeEnum;
    private List<RowsBean> rows;
    private List<TextValue0> userTypeEnum;

    public List<TextValue0> getOpenTypeEnum() {
        return openTypeEnum;
    }

    public void setOpenTypeEnum(List<TextValue0> openTypeEnum) {
        this.openTypeEnum = openTypeEnum;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public List<TextValue0> getUserTypeEnum() {
        return userTypeEnum;
    }

    public void setUserTypeEnum(List<TextValue0> userTypeEnum) {
        this.userTypeEnum = userTypeEnum;
    }

    /**
     * One access rule: its name and id, the doors as a single door_names string, the users as
     * user_name and user_names, an open type, a user type and an open date range.
     */
    public static class RowsBean {
        /**
         * One String, not a list; nothing here splits it into separate doors.
         */
        private String door_names;
        private int id;
        private String name;
        /**
         * Start and end dates stay Strings and are never compared here, so a range given in
         * reverse is stored as it is.
         */
        private String open_end_date;
        private String open_start_date;
        /**
         * open_type and user_type are ints reading 0 until set.
         */
        private int open_type;
        private String relate_name;
        /**
         * user_name and user_names are two independent fields; neither setter touches the other.
         */
        private String user_name;
        private String user_names;
        private int user_type;

        public String getDoor_names() {
            return door_names;
        }

        public void setDoor_names(String door_names) {
            this.door_names = door_names;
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

        public String getOpen_end_date() {
            return open_end_date;
        }

        public void setOpen_end_date(String open_end_date) {
            this.open_end_date = open_end_date;
        }

        public String getOpen_start_date() {
            return open_start_date;
        }

        public void setOpen_start_date(String open_start_date) {
            this.open_start_date = open_start_date;
        }

        public int getOpen_type() {
            return open_type;
        }

        public void setOpen_type(int open_type) {
            this.open_type = open_type;
        }

        public String getRelate_name() {
            return relate_name;
        }

        public void setRelate_name(String relate_name) {
            this.relate_name = relate_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_names() {
            return user_names;
        }

        public void setUser_names(String user_names) {
            this.user_names = user_names;
        }

        public int getUser_type() {
            return user_type;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }
    }
}
