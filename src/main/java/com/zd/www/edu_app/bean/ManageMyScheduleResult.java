/*
 * Wraps a list of schedule rows. The outer class only holds the rows list, while each RowsBean
 * carries one entry's title, id, start and end values, a named range with its own start and end,
 * and two int codes. The rows list is null until setRows is called, and the getter returns the
 * same list reference it holds, so changes made to that list show through this object.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ManageMyScheduleResult {
    /**
     * Null until assigned; an empty schedule and an unset one are therefore distinguishable only
     * by null versus an empty list.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static nested, so rows can be created and filled without an enclosing ManageMyScheduleResult
     * instance.
     */
    public static class RowsBean {
        private int belong_type;
        /**
         * start and end are plain Strings; no parsing, ordering or check that start precedes end
         * happens here.
         */
        private String end;
        /**
         * group and belong_type are ints that read 0 when unset, so 0 cannot be told apart from a
         * missing value.
         */
        private int group;
        /**
         * Unlike the int ids in the neighbouring beans, this id is a String and is compared or
         * used as text.
         */
        private String id;
        /**
         * The range fields form a second start and end pair beside start and end, stored
         * independently with no link between the two pairs.
         */
        private String range_end;
        private String range_name;
        private String range_start;
        private String start;
        private String title;

        public int getBelong_type() {
            return belong_type;
        }

        public void setBelong_type(int belong_type) {
            this.belong_type = belong_type;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public int getGroup() {
            return group;
        }

        public void setGroup(int group) {
            this.group = group;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRange_end() {
            return range_end;
        }

        public void setRange_end(String range_end) {
            this.range_end = range_end;
        }

        public String getRange_name() {
            return range_name;
        }

        public void setRange_name(String range_name) {
            this.range_name = range_name;
        }

        public String getRange_start() {
            return range_start;
        }

        public void setRange_start(String range_start) {
            this.range_start = range_start;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
