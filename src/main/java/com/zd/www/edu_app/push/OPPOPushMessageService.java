/*
 * Receives OPPO push service messages. Command and SptData messages go straight to the base
 * service, and app messages are also logged with their title and content. Nothing here changes the
 * badge or handles clicks.
 */
package com.zd.www.edu_app.push;

import android.content.Context;
import android.util.Log;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;

/**
 * OPPO推送
 */
public class OPPOPushMessageService extends PushService {

    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
    }

    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage(context, appMessage);
        Log.d(PushConst.OPPO_TAG, "收到推送——title=" + appMessage.getTitle() + "   content=" + appMessage.getContent());
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        // The message is handed on with the application context rather than the context that was
        // passed in.
        super.processMessage(context.getApplicationContext(), sptDataMessage);
    }
}
