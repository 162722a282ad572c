/*
 * Holds the outcome of a record-table request: isOk and isFail flags, a process id and a docHtml
 * value of type OAResult. isOk and isFail are independent booleans, both false by default, so
 * nothing stops both, or neither, from being true. The static nested DocHtmlBean is a separate
 * holder for a form table's input, line view and draft flags, its ids, its process order, its
 * title and its OAItem field list.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ExperimentRecordTable {

    /**
     * Because the field name starts with "is", the accessors come out as isIsOk and setIsOk;
     * isFail follows the same pattern.
     */
    private boolean isOk;
    private boolean isFail;
    private OAResult docHtml;
    private int processId;

    public int getProcessId() {
        return processId;
    }

    public void setProcessId(int processId) {
        this.processId = processId;
    }

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public boolean isIsFail() {
        return isFail;
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    public OAResult getDocHtml() {
        return docHtml;
    }

    public void setDocHtml(OAResult docHtml) {
        this.docHtml = docHtml;
    }

    /**
     * Here tableId and processOrderBy are ints, while FillTask and ExperimentNoticeTable hold
     * tableId as a double. Each instance also carries its own processId, apart from the outer
     * class's field.
     */
    public static class DocHtmlBean {

        private int processId;
        private boolean input;
        private boolean lineView;
        private boolean draft;
        private int tableId;
        private int processOrderBy;
        private String title;
        private List<OAItem> fieldDescs;

        public boolean isInput() {
            return input;
        }

        public void setInput(boolean input) {
            this.input = input;
        }

        public boolean isLineView() {
            return lineView;
        }

        public void setLineView(boolean lineView) {
            this.lineView = lineView;
        }

        public int getProcessId() {
            return processId;
        }

        public void setProcessId(int processId) {
            this.processId = processId;
        }

        public boolean isDraft() {
            return draft;
        }

        public void setDraft(boolean draft) {
            this.draft = draft;
        }

        public int getTableId() {
            return tableId;
        }

        public void setTableId(int tableId) {
            this.tableId = tableId;
        }

        public int getProcessOrderBy() {
            return processOrderBy;
        }

        public void setProcessOrderBy(int processOrderBy) {
            this.processOrderBy = processOrderBy;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<OAItem> getFieldDescs() {
            return fieldDescs;
        }

        public void setFieldDescs(List<OAItem> fieldDescs) {
            this.fieldDescs = fieldDescs;
        }


    }
}
