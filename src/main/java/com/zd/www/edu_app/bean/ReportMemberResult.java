/*
 * Holds an isOk flag and a list of member rows, each row being a name with a relate_id and a
 * relate_type.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ReportMemberResult {
    private boolean isOk;
    private List<RowsBean> rows;

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Both of these ids are primitive ints, so an unset value reads as 0 and cannot be told apart
     * from a real 0.
     */
    public static class RowsBean {
        private String name;
        private int relate_id;
        private int relate_type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRelate_id() {
            return relate_id;
        }

        public void setRelate_id(int relate_id) {
            this.relate_id = relate_id;
        }

        public int getRelate_type() {
            return relate_type;
        }

        public void setRelate_type(int relate_type) {
            this.relate_type = relate_type;
        }
    }
}
