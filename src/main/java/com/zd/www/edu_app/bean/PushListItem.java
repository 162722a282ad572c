/*
 * Describes one pushed item: an id, a title, content, a pushDate string, an int type and a hasRead
 * flag. Accessors store values unchanged, the date is never parsed, and hasRead reads false until
 * set.
 */
package com.zd.www.edu_app.bean;

public class PushListItem {
    private String content;
    private boolean hasRead;
    private int id;
    private String pushDate;
    private String title;
    /**
     * Nothing here restricts the range of type, and it reads 0 when unset.
     */
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPushDate() {
        return pushDate;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
