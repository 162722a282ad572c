/*
 * Pairs a list of TextValue1 options with one ValueBean of entry details: a title, remark, colour,
 * start and end, a named range with its bounds, an attached file, and several numeric codes. Field
 * names are kept as they stand except publicX, which fastjson reads and writes under the JSON key
 * "public".
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class EditScheduleResult {
    /**
     * The option list is held by reference and is null until set.
     */
    private List<TextValue1> belongEnum;
    private ValueBean value;

    public List<TextValue1> getBelongEnum() {
        return belongEnum;
    }

    public void setBelongEnum(List<TextValue1> belongEnum) {
        this.belongEnum = belongEnum;
    }

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    public static class ValueBean {
        /**
         * belong_type and type are Integer objects, so they stay null when absent; group, as an
         * int, reads 0 instead.
         */
        private Integer belong_type;
        private String color;
        /**
         * start, end, range_start and range_end are plain strings with no parsing or order check,
         * so an end earlier than its start is stored exactly as given.
         */
        private String end;
        private String file_name;
        private String file_path;
        private int group;
        /**
         * "public" is a reserved word in Java and cannot name a field, so the field is publicX and
         * the fastjson JSONField annotation binds it to the key "public". Without the annotation,
         * the property would map under publicX instead.
         */
        @JSONField(name = "public")
        private boolean publicX;
        private String range_end;
        private String range_name;
        private String range_start;
        private String remark;
        private String start;
        private String title;
        private Integer type;

        public Integer getBelong_type() {
            return belong_type;
        }

        public void setBelong_type(Integer belong_type) {
            this.belong_type = belong_type;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public int getGroup() {
            return group;
        }

        public void setGroup(int group) {
            this.group = group;
        }

        public boolean isPublicX() {
            return publicX;
        }

        public void setPublicX(boolean publicX) {
            this.publicX = publicX;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }
}
