/*
 * Receives Huawei HMS push callbacks. A new token is stored through PushUtils as the registration
 * ID. Each incoming message raises the app badge by one before its data and notification parts are
 * logged.
 */
package com.zd.www.edu_app.push;

import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.zd.www.edu_app.utils.ValidateUtil;

public class HuaweiMsgService extends HmsMessageService {
    //可在此处补上数据上报
    @Override
    public void onNewToken(String s) {
        Log.d(PushConst.HUAWEI_TAG, "HuaweiMsgService - onNewToken，token=" + s);
        // A token that ValidateUtil rejects is only logged and never stored, so the previously
        // stored registration ID stays in place.
        if (ValidateUtil.isStringValid(s)) {
            //保存Registration ID
            PushUtils.setRegistrationId(s);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(PushConst.HUAWEI_TAG, "onMessageReceived");

        // The badge is raised before any payload check, so even a message with neither data nor a
        // notification counts as one more.
        PushUtils.updateBadge(getApplicationContext(), 1);

        // An empty data payload skips the job step; the notification body is still checked
        // separately below.
        if (remoteMessage.getData().length() > 0) {
            Log.d(PushConst.HUAWEI_TAG, "Message data payload: " + remoteMessage.getData());
            startNewJobProcess();
        }

        if (remoteMessage.getNotification() != null) {
            Log.d(PushConst.HUAWEI_TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    private void startNewJobProcess() {
        Log.d(PushConst.HUAWEI_TAG, "Start new job processing.");
    }

    private void processNow() {
        Log.d(PushConst.HUAWEI_TAG, "Processing now.");
    }
}
