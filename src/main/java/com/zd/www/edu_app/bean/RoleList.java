/*
 * Wraps a list of role rows, each with an id, name, note, permission name, numeric type and a
 * base_auth flag. The structure matches RoleManageResult field for field. The two are still
 * separate types, so a RowsBean of one cannot be passed where the other's is expected.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class RoleList {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        /**
         * base_auth defaults to false, and because its getter is isBase_auth, its bean property
         * name is base_auth.
         */
        private boolean base_auth;
        private int id;
        private String name;
        private String note;
        private String permission_name;
        private int type;

        public boolean isBase_auth() {
            return base_auth;
        }

        public void setBase_auth(boolean base_auth) {
            this.base_auth = base_auth;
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

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getPermission_name() {
            return permission_name;
        }

        public void setPermission_name(String permission_name) {
            this.permission_name = permission_name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
