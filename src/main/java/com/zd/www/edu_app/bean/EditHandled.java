/*
 * Wraps a single DocHtmlBean, which carries a title and a list of OAItem field descriptions; the
 * outer object only holds and returns that nested bean.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class EditHandled {
    private DocHtmlBean docHtml;

    public DocHtmlBean getDocHtml() {
        return docHtml;
    }

    public void setDocHtml(DocHtmlBean docHtml) {
        this.docHtml = docHtml;
    }

    public static class DocHtmlBean {
        /**
         * The setter stores the given list reference and the getter returns it, so changes a
         * caller makes to that list show up here; it is null until set.
         */
        private List<OAItem> fieldDescs;
        private String title;

        public List<OAItem> getFieldDescs() {
            return fieldDescs;
        }

        public void setFieldDescs(List<OAItem> fieldDescs) {
            this.fieldDescs = fieldDescs;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
