// Stand-in for the JPush SDK (cn.jpush.android), which talks to its maker's service and is not served
// here: a notification as the app's receiver reads it. Nothing makes one here but a test.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    /** JSON text of the notification's extra fields. */
    public String notificationExtras;
}
