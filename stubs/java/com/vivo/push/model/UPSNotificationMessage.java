// Stand-in for the vivo push SDK (com.vivo.push), which talks to its maker's service and is not
// served here: a notification as the app's receiver reads it. Nothing makes one here but a test.
package com.vivo.push.model;

public class UPSNotificationMessage {
    private String title;
    private String content;
    private String skipContent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The custom content sent with the notification (the app reads JSON). */
    public String getSkipContent() {
        return skipContent;
    }

    public void setSkipContent(String skipContent) {
        this.skipContent = skipContent;
    }
}
