// Stand-in for the OPPO push SDK (com.heytap.mcssdk), which talks to its maker's service and is not
// served here: a notification as the app's service reads it. Nothing makes one here but a test.
package com.heytap.mcssdk.mode;

public class AppMessage {
    private String title;
    private String content;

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
}
