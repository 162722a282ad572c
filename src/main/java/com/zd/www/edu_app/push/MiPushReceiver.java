/*
 * Handles Xiaomi push callbacks. When a notification arrives the badge goes up by one. A click
 * lowers it by one and forwards entries of the message's extra map to
 * PushUtils.handleNotificationClick. Pass-through messages and successful command or registration
 * results are copied into instance fields, which hold only the latest values seen by this receiver
 * instance.
 */
package com.zd.www.edu_app.push;

import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

/**
 * 小米PushReceiver
 */
public class MiPushReceiver extends PushMessageReceiver {
    /**
     * Registration ID from the last successful register result, set by either onCommandResult or
     * onReceiveRegisterResult.
     */
    private String mRegId;
    /**
     * Starts at -1 rather than 0L, the code the command handlers treat as success.
     */
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;

    //收到透传消息
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        // The content is stored on every pass-through message, replacing the previous one.
        mMessage = miPushMessage.getContent();
        // Only the first non-empty of topic, alias and user account is recorded, in that order.
        // For example, a message with both topic and alias sets mTopic and leaves mAlias as it
        // was.
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            mTopic = miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            mAlias = miPushMessage.getAlias();
        } else if (!TextUtils.isEmpty(miPushMessage.getUserAccount())) {
            mUserAccount = miPushMessage.getUserAccount();
        }
    }

    /**
     * 点击通知
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        Logger.d(PushConst.XIAO_MI_TAG, "点击通知——title=" + miPushMessage.getTitle() + "，content=" + miPushMessage.getContent());
        PushUtils.updateBadge(context, -1);
        // Values come straight from the extra map with no validity check, unlike the JPush and
        // Meizu receivers; a missing key yields null.
        Map<String, String> extra = miPushMessage.getExtra();
        PushUtils.handleNotificationClick(context, extra.get("id"), extra.get("from"), extra.get("title"), extra.get("content"));
    }

    /**
     * 收到通知
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        Logger.d(PushConst.XIAO_MI_TAG, "收到推送——title=" + miPushMessage.getTitle() + "，content=" + miPushMessage.getContent());
        PushUtils.updateBadge(context, 1);
    }

    /**
     * 命令类消息的响应
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // Arguments are read by position, and a null or short list gives null. For example, a
        // one-element list sets cmdArg1 and leaves cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Each command updates its field only when the result code is 0L, so a failed command
        // leaves the previous value. Alias and topic fields take the first argument of the last
        // successful command, whether it added or removed that name.
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                // accept-time is the only command that uses both arguments: the first becomes the
                // start time and the second the end time.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    /**
     * 接收注册命令执行结果
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // This uses the same positional extraction as onCommandResult but handles only register,
        // so either callback may set mRegId.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
    }
}
