/*
 * Describes one notice in full: title, content, start and end time strings, publish and top flags,
 * a view type code and a list of attached files given as name and path pairs.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class NoticeDetail {
    /**
     * Times are raw strings; nothing here checks that start_time comes before end_time.
     */
    private String end_time;
    /**
     * Null when no attachment list was set; each FileMappingsBean is a name and path pair with no
     * link back to this notice.
     */
    private List<FileMappingsBean> fileMappings;
    private int id;
    private String notice_content;
    private String notice_title;
    /**
     * publish and top are primitive booleans, so a missing value reads as false for both.
     */
    private boolean publish;
    private String start_time;
    private boolean top;
    /**
     * view_type is a raw int code whose values are not defined in this class.
     */
    private int view_type;

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public List<FileMappingsBean> getFileMappings() {
        return fileMappings;
    }

    public void setFileMappings(List<FileMappingsBean> fileMappings) {
        this.fileMappings = fileMappings;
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

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public static class FileMappingsBean {
        private String fileName;
        private String filePath;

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
    }
}
