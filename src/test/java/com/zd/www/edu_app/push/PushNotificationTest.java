/*
 * Exercises the JPush and Xiaomi routes for an opened notification. receiver() resolves a
 * broadcast of the SDK's action through the package manager to the one receiver the manifest
 * declares and builds it. Each test calls that receiver's opened callback with the message extras.
 * started() then waits for the activity it launches, checks that read4Push was posted with the
 * message id, and hands back the Intent.
 */
package com.zd.www.edu_app.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.PushContentActivity;
import com.zd.www.edu_app.activity.oa.TodoOAActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** An opened notification, handed to the handler the manifest registers for its SDK's action, marks the message read and opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private AppTestSupport app;
    private Application application;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.login("teacher", "secret", new JSONObject().fluentPut("type", 3));
        application = (Application) app.context;
        // Login may start screens; clearing them leaves only the one the notification opens for
        // started() to find.
        shadowOf(application).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The receiver that the manifest registers for this broadcast. */
    private BroadcastReceiver receiver(Intent broadcast) throws Exception {
        // Resolving by action finds the receiver class the manifest declares; exactly one must
        // match, and it is built through its no-argument constructor.
        List<ResolveInfo> found = application.getPackageManager().queryBroadcastReceivers(broadcast, 0);
        assertEquals(1, found.size());
        return (BroadcastReceiver) Class.forName(found.get(0).activityInfo.name).getDeclaredConstructor().newInstance();
    }

    /** The screen started from the receiver's context, once read4Push has answered. */
    private Intent started(String id) {
        // The receiver starts the screen once read4Push answers, so this polls until a started
        // activity appears before checking the posted id.
        app.await(() -> shadowOf(application).peekNextStartedActivity() != null);
        assertEquals(id, app.server.posts("dcMessage/read4Push").get(0).json.getJSONObject("data").getString("id"));
        return shadowOf(application).getNextStartedActivity();
    }

    @Test
    public void jpushOpenedNotificationShowsThePushedContent() throws Exception {
        Intent broadcast = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app.context.getPackageName());
        NotificationMessage message = new NotificationMessage();
        // The extras travel as one JSON string; from 2 here opens the pushed content, while from 1
        // in the Xiaomi test opens the to-do list.
        message.notificationExtras = new JSONObject().fluentPut("id", "71").fluentPut("from", "2")
                .fluentPut("title", "停课通知").fluentPut("content", "明天停课一天").toJSONString();
        ((JPushMessageReceiver) receiver(broadcast)).onNotifyMessageOpened(application, message);

        PushContentActivity shown = app.open(started("71"));
        assertEquals("停课通知", ((TextView) shown.findViewById(R.id.tv_push_title)).getText().toString());
        assertEquals("明天停课一天", ((TextView) shown.findViewById(R.id.tv_push_content)).getText().toString());
    }

    @Test
    public void xiaomiOpenedWorkflowNotificationOpensTheTodoList() throws Exception {
        MiPushMessage message = new MiPushMessage();
        // Xiaomi carries the same fields as a string map of extras.
        message.setExtra(Map.of("id", "72", "from", "1", "title", "待办", "content", "请审批"));
        ((PushMessageReceiver) receiver(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE"))).onNotificationMessageClicked(application, message);

        assertEquals(TodoOAActivity.class.getName(), started("72").getComponent().getClassName());
    }
}
