/*
 * Holds a list of notice rows; each row repeats a notice's title, content, times and flags, and
 * adds creator, creation date, an attachment name and url, a content id and the view type as text.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class NoticeList {
    /**
     * Null until setRows runs; an empty result and an unset one differ only in empty versus null.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Unlike NoticeDetail, a row carries at most one attachment as a name and url pair, and the
     * view type as text in view_type_text instead of an int code.
     */
    public static class RowsBean {
        private String attachment_name;
        private String attachment_url;
        /**
         * content_id is the only Integer in the row, so it alone can be null; unboxing a null into
         * an int throws NullPointerException.
         */
        private Integer content_id;
        /**
         * create_from and created_from are two separate int fields with their own accessors; each
         * defaults to 0, and setting one leaves the other untouched.
         */
        private int create_from;
        private String created_by;
        private String created_date;
        private int created_from;
        /**
         * end_time and start_time stay raw strings with no ordering check.
         */
        private String end_time;
        /**
         * id is a primitive, so an absent id reads as 0, while an absent content_id stays null.
         */
        private int id;
        private String notice_content;
        private String notice_title;
        /**
         * publish and top read false when never set.
         */
        private boolean publish;
        private String start_time;
        private boolean top;
        private String view_type_text;

        public String getAttachment_name() {
            return attachment_name;
        }

        public void setAttachment_name(String attachment_name) {
            this.attachment_name = attachment_name;
        }

        public String getAttachment_url() {
            return attachment_url;
        }

        public void setAttachment_url(String attachment_url) {
            this.attachment_url = attachment_url;
        }

        public Integer getContent_id() {
            return content_id;
        }

        public void setContent_id(Integer content_id) {
            this.content_id = content_id;
        }

        public int getCreate_from() {
            return create_from;
        }

        public void setCreate_from(int create_from) {
            this.create_from = create_from;
        }

        public String getCreated_by() {
            return created_by;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public int getCreated_from() {
            return created_from;
        }

        public void setCreated_from(int created_from) {
            this.created_from = created_from;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNotice_content() {
            return notice_content;
        }

        public void setNotice_content(String notice_content) {
            this.notice_content = notice_content;
        }

        public String getNotice_title() {
            return notice_title;
        }

        public void setNotice_title(String notice_title) {
            this.notice_title = notice_title;
        }

        public boolean isPublish() {
            return publish;
        }

        public void setPublish(boolean publish) {
            this.publish = publish;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public boolean isTop() {
            return top;
        }

        public void setTop(boolean top) {
            this.top = top;
        }

        public String getView_type_text() {
            return view_type_text;
        }

        public void setView_type_text(String view_type_text) {
            this.view_type_text = view_type_text;
        }
    }
}
