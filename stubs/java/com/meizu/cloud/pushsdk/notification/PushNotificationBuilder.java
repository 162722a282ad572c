// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), which talks to its maker's service and is
// not served here: the look of the SDK's notifications, which the app leaves as it is.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
