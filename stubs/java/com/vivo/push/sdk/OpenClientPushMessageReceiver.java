// Stand-in for the vivo push SDK (com.vivo.push), which talks to its maker's service and is not
// served here: the base of the app's receiver. The SDK's own broadcasts never come, so onReceive
// hands nothing on; a test calls the callbacks directly.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
