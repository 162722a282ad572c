/*
 * Handles JPush callbacks. When a notification arrives the badge goes up by one. When one is
 * opened the badge goes down by one, and id, from, title and content parsed from its JSON extras
 * are passed to PushUtils.handleNotificationClick. A successful tag operation records a preference
 * flag, and the other callbacks only log or defer to the base receiver. Dismissing a notification
 * does not touch the badge, so only opening one undoes the increment from its arrival.
 */
package com.zd.www.edu_app.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

public class JPushReceiver extends JPushMessageReceiver {
    /**
     * 收到的自定义推送消息
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // Custom pushes are only logged; they neither change the badge nor trigger click handling.
        Logger.d(PushConst.JIGUANG_TAG, "[onMessage] " + customMessage);
    }

    /**
     * 收到通知
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Logger.d(PushConst.JIGUANG_TAG, "收到推送——title=" + notificationMessage.notificationTitle + "    content=" + notificationMessage.notificationContent + "   extra=" + notificationMessage.notificationExtras);
        //接收通知可在此处统计上报
        PushUtils.updateBadge(context, 1);
    }

    /**
     * 打开通知
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Logger.d(PushConst.JIGUANG_TAG, "点击通知——title=" + notificationMessage.notificationTitle + "    content=" + notificationMessage.notificationContent + "   extra=" + notificationMessage.notificationExtras);
        //打开通知可在此处统计上报
        PushUtils.updateBadge(context, -1);
        // Extras are optional; without valid extras the badge is still decremented but no click
        // handling runs.
        String notificationExtras = notificationMessage.notificationExtras;
        if (ValidateUtil.isStringValid(notificationExtras)) {
            // Keys are read with getString, so a key missing from the JSON reaches
            // handleNotificationClick as null.
            JSONObject jsonObject = JSON.parseObject(notificationExtras);
            String from = jsonObject.getString("from");
            PushUtils.handleNotificationClick(context, jsonObject.getString("id"), from, jsonObject.getString("title"), jsonObject.getString("content"));
        }
    }

    /**
     * 点击按钮
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Logger.d(PushConst.JIGUANG_TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The action extra is looked up by this exact literal key, so it must stay spelled exactly
        // as written to match what the SDK puts in the intent.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        if (nActionExtra == null) {
            Logger.d(PushConst.JIGUANG_TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Values my_extra1 to my_extra3 stand for the first to third notification buttons, and any
        // other value falls to the undefined branch; every branch only logs.
        if (nActionExtra.equals("my_extra1")) {
            Logger.d(PushConst.JIGUANG_TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Logger.d(PushConst.JIGUANG_TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Logger.d(PushConst.JIGUANG_TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Logger.d(PushConst.JIGUANG_TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    /**
     * 通知删除
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Logger.d(PushConst.JIGUANG_TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    /**
     * 获取注册id
     */
    @Override
    public void onRegister(Context context, String registrationId) {
        // The JPush registration ID is only logged here, unlike the Huawei token, which is stored
        // through PushUtils.
        Logger.d(PushConst.JIGUANG_TAG, "[onRegister] " + registrationId);
    }

    /**
     * 长连接状态
     */
    @Override
    public void onConnected(Context context, boolean isConnected) {
        Logger.d(PushConst.JIGUANG_TAG, "长连接状态—— " + isConnected);
    }

    /**
     * 命令消息
     */
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Logger.d(PushConst.JIGUANG_TAG, "[onCommandResult] " + cmdMessage);
    }

    /**
     * TAG操作Result
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The base handler runs first. Error code 0 counts as success and stores has_set_push_tags
        // as true through SPUtils. Any other code leaves the flag untouched, so an earlier success
        // is never cleared here.
        super.onTagOperatorResult(context, jPushMessage);
        //接收反馈
        int errorCode = jPushMessage.getErrorCode();
        if (errorCode == 0) {
            SPUtils.setPrefBoolean(context, "has_set_push_tags", true);
        }
    }

    /**
     * 检测TAG操作状态
     */
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Only delegates to the base receiver; tag check results are not inspected.
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    /**
     * 别名操作结果
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        int errorCode = jPushMessage.getErrorCode();
        // Any error code except 6002 is logged with the alias failure message; 6002 produces no
        // log.
        if (errorCode != 6002) {
            Log.d(PushConst.JIGUANG_TAG, "别名设置失败，errorCode=" + errorCode);
        }
    }

    /**
     * 手机号操作结果
     */
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        // Only delegates to the base receiver; mobile number results are not inspected.
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
