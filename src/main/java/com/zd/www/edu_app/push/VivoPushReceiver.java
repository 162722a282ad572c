/*
 * Receives notification clicks and registration ids from the vivo push SDK through the
 * OpenClientPushMessageReceiver callbacks and hands both to PushUtils.
 */
package com.zd.www.edu_app.push;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.zd.www.edu_app.utils.ValidateUtil;

public class VivoPushReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        Logger.d("VIVO推送", "点击通知——title=" + msg.getTitle() + "，content=" + msg.getContent());
        // Each click lowers the stored badge total by one before any routing.
        PushUtils.updateBadge(context, -1);
        String jsonStr = msg.getSkipContent();
        // The skip content is a JSON object whose id, from, title and content fields feed click
        // routing; when the validity check fails, the click only adjusts the badge.
        if (ValidateUtil.isStringValid(jsonStr)) {
            JSONObject custom = JSON.parseObject(jsonStr);
            PushUtils.handleNotificationClick(context, custom.getString("id"), custom.getString("from"),
                    custom.getString("title"), custom.getString("content"));
        }
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        Logger.d("VIVO推送", "onReceiveRegId——regId = " + regId);
        // Stored in PushUtils, replacing any earlier registration id.
        PushUtils.setRegistrationId(regId);
    }
}
