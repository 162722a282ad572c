// Stand-in for the Huawei push SDK (com.huawei.hms), which talks to its maker's service and is not
// served here: the base of the app's push service. Nothing calls it by itself; a test calls the
// callbacks directly.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
