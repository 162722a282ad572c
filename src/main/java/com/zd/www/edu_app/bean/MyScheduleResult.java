/*
 * Wraps a list of entries, each carrying start and end strings, a title, a remark and an attached
 * file's name and path; the outer object only holds the list.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class MyScheduleResult {
    /**
     * Null until setValues runs, so callers that loop over it must check for null first.
     */
    private List<ValuesBean> values;

    public List<ValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }

    /**
     * start and end are kept as raw strings with no parsing or ordering check, so a caller that
     * compares or sorts entries has to parse them itself.
     */
    public static class ValuesBean {
        private String end;
        private String fileName;
        private String filePath;
        private String remark;
        private String start;
        private String title;

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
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
    }
}
