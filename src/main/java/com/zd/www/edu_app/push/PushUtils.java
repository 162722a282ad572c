/*
 * Static helpers for push notifications: holders for the push and registration ids, alias and tag
 * strings built from the logged-in user, routing of notification clicks, launcher badge counting,
 * and shutting down the push SDK that matches the device brand. A click first reports the
 * notification id to the server through read4Push on a new thread. Only when the response code is
 * 0 does the main-thread callback open the screen picked by the from type. pushId and
 * registrationId are static fields shared by every caller. getAlias, getTags and getTagsString
 * read ConstantsData.loginData without a null check, so login data must be set before they are
 * called.
 */
package com.zd.www.edu_app.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.heytap.mcssdk.PushManager;
import com.huawei.hms.aaid.HmsInstanceId;
import com.orhanobut.logger.Logger;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zd.www.edu_app.activity.PushContentActivity;
import com.zd.www.edu_app.activity.data_report.DataReportManageActivity;
import com.zd.www.edu_app.activity.mail.ToReplyMailListActivity;
import com.zd.www.edu_app.activity.oa.TodoOAActivity;
import com.zd.www.edu_app.activity.other_business.ArticleManageActivity;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.leolin.shortcutbadger.ShortcutBadger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PushUtils {
    /**
     * Assigned only through setPushId, which is package-private, so only classes in this package
     * can change it.
     */
    private static String pushId;
    private static String registrationId;

    /**
     * 获取推送id
     */
    public static String getPushId(){
        return pushId;
    }

    static void setPushId(String pid){
        pushId = pid;
    }

    /**
     * 获取registrationId
     */
    public static String getRegistrationId(){
        return registrationId;
    }

    /**
     * 设置registrationId
     */
    public static void setRegistrationId(String regId){
        Log.d("PushUtils", "registrationId = " + regId);
        registrationId = regId;
    }

    /**
     * 获取别名
     */
    public static String getAlias(){
        // The service code and user id are joined with no separator; for example, service code
        // "ab" and id 12 give the alias "ab12".
        String alias = ConstantsData.loginData.getService_code() + ConstantsData.loginData.getId();
        Log.d("推送别名：", alias);
        return alias;
    }

    /**
     * 获取标签
     */
    public static Set<String> getTags(){
        // The set always holds exactly one tag, the same string that getTagsString returns.
        Set<String> mTags = new HashSet<>();
        mTags.add(getTagsString());
        return mTags;
    }

    /**
     * 获取标签
     */
    public static String getTagsString(){
        // Service code followed directly by area id, with no separator.
        return ConstantsData.loginData.getService_code() + ConstantsData.loginData.getArea_id();
    }

    /**
     * 处理点击通知
     */
    public static void handleNotificationClick(final Context context, String idStr, final String fromType,
                                               final String title, final String content) {
        // Without login data the request below cannot be built, so the app is launched through its
        // launch intent and the click target is dropped.
        if (ConstantsData.loginData == null) {
            openApp(context);
            return;
        }
        // The request carries the user's id, area id and ukey, plus a data object whose only field
        // is the notification id.
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject requestData = new JSONObject();
        requestData.put("id", idStr);
        dcReq.setData(requestData);

        // The network call runs on a new thread, and the result is delivered on the main thread,
        // where activities may be started.
        RetrofitManager.builder().getService().read4Push(dcReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
            @Override
            public void onNext(DcRsp dcRsp) {
                try {
                    // Navigation happens only after the server accepts the read; a non-zero code
                    // or a network error leaves the click with no visible effect.
                    if (dcRsp.getRsphead().getCode() == 0) {
                        if (ValidateUtil.isStringValid(fromType)) {
                             Intent intent = new Intent();
                             // NEW_TASK lets a non-activity context, such as a receiver's, start
                             // the activity; CLEAR_TOP reuses an existing instance of the target
                             // already in the task.
                             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                             // From type "1" opens the to-do list, "2" and "3" show the pushed
                             // title and content, and "4", "5" and "9" open their list screens;
                             // any other value does nothing.
                             switch (fromType) {
                                 case "1":
                                     intent.setClass(context, TodoOAActivity.class);
                                     context.startActivity(intent);
                                     break;
                                 case "2":
                                     PushUtils.viewContent(context, title, content);
                                     break;
                                 case "3":
                                     PushUtils.viewContent(context, title, content);
                                     break;
                                 case "4":
                                     intent.setClass(context, DataReportManageActivity.class);
                                     context.startActivity(intent);
                                     break;
                                 case "5":
                                     intent.setClass(context, ToReplyMailListActivity.class);
                                     context.startActivity(intent);
                                     break;
                                 case "9":
                                     intent.setClass(context, ArticleManageActivity.class);
                                     context.startActivity(intent);
                                     break;
                             }
                        }
                    }
                } catch (Exception e) {
                    Log.d("PushUtils", e.getMessage());
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Shows the pushed text in the generic content screen, passed as the extras "title" and
     * "content"; NEW_TASK is set because the context may not be an activity.
     */
    private static void viewContent(Context context, String title, String content) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, PushContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    private static void handleJump() {}

    /**
     * Writes the number directly to the launcher's badge content provider through its change_badge
     * call, naming the package and launch activity the badge belongs to; the badge_count
     * preference that updateBadge keeps is not touched.
     */
    public static void updateBadgeForHuawei(Context context, int badgeNumber) {
        Bundle extra = new Bundle();
        //包名
        extra.putString("package", "com.zd.www.edu_app");
        //启动类的类路径
        extra.putString("class", "com.zd.www.edu_app.activity.FirstActivity");
        extra.putInt("badgenumber", badgeNumber);
        context.getContentResolver().call(
                Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                "change_badge", null, extra
        );
    }

    /**
     * Keeps a running badge total in preferences under badge_count and adds badgeNumber to it as a
     * delta, such as the -1 sent on a click by VivoPushReceiver.
     */
    public static void updateBadge(Context mContext, int badgeNumber) {
        int count = SPUtils.getPrefInt(mContext, "badge_count",0);
        // A non-positive delta on a stored total of 0 is ignored. For example, stored 2 with -1
        // becomes 1 and shows 1, while stored 1 with -1 becomes 0 and removes the badge.
        if (count != 0 || badgeNumber > 0) {
            count += badgeNumber;
            SPUtils.setPrefInt(mContext, "badge_count", count);
            if (count != 0) {
                ShortcutBadger.applyCount(mContext, count);
            } else {
                ShortcutBadger.removeCount(mContext);
            }
        }
    }

    /**
     * True when any running service, from a list capped at 200, runs under this package's uid; if
     * the uid lookup fails, the value compared is -1.
     */
    private static boolean isProcessRunning(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int id = getPackageUid(context);
        //返回当前系统运行的服务，最多200个
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = am.getRunningServices(200);
        if (runningServiceInfos.size() <= 0) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfos) {
            if (id == runningServiceInfo.uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the installed package's uid, or -1 when the lookup throws.
     */
    private static int getPackageUid(Context context) {
        int id = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo ai = packageManager.getApplicationInfo("com.zd.www.edu_app", 0);
            if (ai != null) {
                Logger.d(ai.uid);
                return ai.uid;
            }
        } catch (Exception e) {
            return id;
        }
        return id;
    }

    /**
     * True when any of up to 100 running tasks has a base activity from this package; a missing
     * activity manager or an empty list gives false.
     */
    private static boolean isAppRunning(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = null;
        if (am != null) {
            list = am.getRunningTasks(100);
        }
        if (list != null && list.size() > 0) {
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.baseActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    private static void openApp(Context context) {
        // The launch intent is the package's main entry activity.
        Intent homeIntent = context.getPackageManager().getLaunchIntentForPackage("com.zd.www.edu_app");
        context.startActivity(homeIntent);
    }

    /**
     * Unregisters or stops push with the SDK chosen by PushConst.BRAND_NAME, and any brand not
     * listed falls back to stopping JPush.
     */
    public static void closePush(final Context context) {
        switch (PushConst.BRAND_NAME) {
            case "huawei" :
            case "honor" :
                // The token is deleted on a separate thread because that call is synchronous;
                // failures are only printed.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            HmsInstanceId.getInstance(context).deleteToken("YOUR_HUAWEI_APP_ID", "HCM");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                break;
            case "xiaomi" :
                MiPushClient.unregisterPush(context);
                break;
            case "oppo" :
                PushManager.getInstance().unRegister();
                break;
            case "vivo" :
                PushClient.getInstance(context.getApplicationContext()).turnOffPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int state) {
                        // State 0 from the listener means push was turned off; any other state is
                        // logged as a failed shutdown.
                        if (state != 0) {
                            Logger.d("VIVO推送", "vivo推送服务关闭异常：" + state);
                        } else {
                            Logger.d("VIVO推送", "vivo推送服务已关闭");
                        }
                    }
                });
                break;
            case "meizu" :
                com.meizu.cloud.pushsdk.PushManager.unRegister(context, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
                break;
            default :
                JPushInterface.stopPush(context);
                break;
        }
    }

    /**
     * Maps the brand name to a numeric mobile type code, with two brand names sharing code 4 and
     * two sharing code 3; any unlisted brand returns null, so callers must not unbox the result
     * unchecked.
     */
    public static Integer getMobileType() {
        switch (PushConst.BRAND_NAME) {
            case "huawei" :
            case "honor" :
                return 4;
            case "oppo" :
                return 2;
            case "xiaomi" :
            case "redmi" :
                return 3;
            case "meizu" :
                return 5;
            case "vivo" :
                return 6;
        }
        return null;
    }

    /**
     * Only the first process named after the package is checked: true when its importance is
     * IMPORTANCE_BACKGROUND, false for any other importance or when no such process is listed.
     */
    private static boolean isRunBackground(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    // 是否运行在前台
    private static boolean isRunForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String nowName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        // The activity manager can return null here, which is treated as not in the foreground.
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(nowName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
