// Stand-in for the Huawei push SDK (com.huawei.hms), which talks to its maker's service and is not
// served here: a message as the app's service reads it. Nothing makes one here but a test.
package com.huawei.hms.push;

public class RemoteMessage {
    /** The notification part of a message. */
    public static class Notification {
        private final String body;

        public Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    private final String data;
    private final Notification notification;

    /** data is the payload text ("" for none); notification may be null. */
    public RemoteMessage(String data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    public String getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }
}
