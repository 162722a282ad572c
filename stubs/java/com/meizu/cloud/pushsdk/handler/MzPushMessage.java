// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), which talks to its maker's service and is
// not served here: a notification as the app's receiver reads it. Nothing makes one here but a test.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
    private String title;
    private String content;
    private String selfDefineContentString;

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
    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }

    public void setSelfDefineContentString(String selfDefineContentString) {
        this.selfDefineContentString = selfDefineContentString;
    }
}
