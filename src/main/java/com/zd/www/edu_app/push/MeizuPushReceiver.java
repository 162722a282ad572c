/*
 * Handles Meizu push callbacks. Registration stores the push ID through PushUtils. An arriving
 * notification raises the badge by one, and a clicked one lowers it by one and forwards id, from,
 * title and content from its self-defined JSON to PushUtils.handleNotificationClick. Alias results
 * are only logged, and the tag, unregister, switch-status and builder callbacks are left empty.
 */
package com.zd.www.edu_app.push;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.orhanobut.logger.Logger;
import com.zd.www.edu_app.utils.ValidateUtil;

/**
 * 魅族PushReceiver
 */
public class MeizuPushReceiver extends MzPushMessageReceiver {
    /**
     * Only the result code is logged; the alias status is not kept anywhere.
     */
    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        Log.d(PushConst.MEIZU_TAG, "设置别名的code=" + subAliasStatus.code);
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // A null status is ignored, so any push ID stored earlier is kept.
        if (registerStatus != null) {
            Log.d(PushConst.MEIZU_TAG, "——pushId = " + registerStatus.getPushId());
            PushUtils.setPushId(registerStatus.getPushId());
        }
    }

    /**
     * 收到推送
     */
    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        Logger.d(PushConst.MEIZU_TAG, "收到推送——title=" + mzPushMessage.getTitle() + "，content=" + mzPushMessage.getContent());
        //接收通知可在此处统计上报
        PushUtils.updateBadge(context, 1);
    }

    /**
     * 点击通知
     */
    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        Logger.d(PushConst.MEIZU_TAG, "点击通知——title=" + mzPushMessage.getTitle() + "，content=" + mzPushMessage.getContent());
        //打开通知可在此处统计上报
        PushUtils.updateBadge(context, -1);
        String selfDefineContentString = mzPushMessage.getSelfDefineContentString();
        // Content that ValidateUtil rejects is not parsed; the badge has already been decremented,
        // but no click handling runs.
        if (ValidateUtil.isStringValid(selfDefineContentString)) {
            JSONObject jsonObject = JSON.parseObject(selfDefineContentString);
            String id = jsonObject.getString("id");
            String from = jsonObject.getString("from");
            String title = jsonObject.getString("title");
            String content = jsonObject.getString("content");
            Log.d("MeizuPushReceiver", String.valueOf(id));
            // Keys absent from the JSON arrive as null, and the same four-argument handler is used
            // by the JPush and Xiaomi receivers, so all three channels route clicks alike.
            PushUtils.handleNotificationClick(context, id, from, title, content);
        }
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
    }
}
