/*
 * Drives the meeting screen opened from the 会议管理 menu against seeded server replies, and checks
 * both what it shows and what it posts back. setUp seeds the OA process, the meetings the user
 * attends (tab 0) and the meetings he leads (tab 1). It then logs in as a teacher with area_id 2
 * and waits until tab 0 lists its one meeting, so every test starts from that state. The sign
 * helper reseeds the detail reply, opens the detail of meeting 7 and presses 签到. Each test seeds
 * or fails the sign endpoint beforehand to steer what follows.
 */
package com.zd.www.edu_app.activity.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.association.ClubTests;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.stub.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 会议管理: signing in and out of meetings, the meetings the user leads, and applying for one. */
@RunWith(RobolectricTestRunner.class)
public class MeetingListTest {
    /**
     * Harness shared by one test: created fresh in setUp and stopped in tearDown, so no seeded
     * reply or recorded post leaks between tests.
     */
    private AppTestSupport app;
    private MeetingListActivity meetings;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Location and storage permissions are granted before login, so the meeting screens are
        // opened with them already held.
        shadowOf((Application) app.context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The OA process seeded here (process_id 45, 会议申请表) is what the apply button later hands
        // to the form, as the last test checks.
        app.server.seed("dcActivity/getOaProcess", new JSONObject().fluentPut("process_id", 45).fluentPut("table_name", "会议申请表"));
        // One meeting, id 7, whose two attachments are joined by '|' in both file and file_name.
        // The row counts them as 查看会议材料(2个), and the materials test pairs the second name with the
        // second path.
        app.server.seed("dcActivity/getMyActivityInfo", JSONArray.parseArray("[{\"id\":7,\"name\":\"教研会\",\"place\":\"三楼会议室\","
                + "\"content\":\"期中总结\",\"activity_datetime\":\"2024-05-10 15:00\",\"status\":2,\"file\":\"m/a.pdf|m/b.doc\",\"file_name\":\"议程.pdf|名单.doc\"}]"));
        // The meeting the user leads, id 8; it is listed on tab 1 and opened by the led-meeting
        // tests.
        app.server.seed("dcActivity/getMyActivityMasterInfo", JSONArray.parseArray("[{\"id\":8,\"name\":\"家长会\",\"place\":\"礼堂\",\"status\":2}]"));
        // The area_id 2 of this login user is what the detail request later sends as areaId.
        meetings = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师").fluentPut("area_id", 2), 104), "会议管理");
        // Waiting for tab 0's single row makes sure the list has loaded before any test reads or
        // taps it.
        app.await(() -> list(0).getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Reaches a tab's list through the pager's fragment adapter: the fragment at that index, then
     * its view, then recyclerView.
     */
    private RecyclerView list(int tab) {
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) ((ViewPager) meetings.findViewById(R.id.viewpager)).getAdapter();
        return pages.getPage(tab).getView().findViewById(R.id.recyclerView);
    }

    /** Taps the meeting of the sign-in tab and its sign button in the detail that opens. */
    private void sign() {
        sign(false);
    }

    /**
     * checkWifi goes into is_check_wifi of the seeded detail, and so decides whether pressing 签到
     * first looks at the phone's wifi. The detail is reseeded on each call, so a test may sign
     * twice with different settings.
     */
    private void sign(boolean checkWifi) {
        app.server.seed("dcActivity/getActivityInfo", JSONObject.parseObject("{\"id\":7,\"name\":\"教研会\",\"place\":\"三楼会议室\","
                + "\"signin_start_time\":\"14:30\",\"msg\":\"未签到\",\"isNeedScan\":1}").fluentPut("is_check_wifi", checkWifi));
        AppTestSupport.row(list(0), "教研会").performClick();
        // Waits for the detail dialog, recognised by its label 签到开始时间, before reading the popup's
        // texts.
        app.await(() -> AppTestSupport.dialogTexts().contains("签到开始时间"));
        assertTrue(AppTestSupport.texts(ClubTests.popup()).containsAll(Arrays.asList("三楼会议室", "14:30", "未签到")));
        // The detail request carries the meeting id as projectId (7) and the login user's area as
        // areaId (2).
        JSONObject asked = ClubTests.sent(app.server, "dcActivity/getActivityInfo");
        assertEquals(7, asked.getIntValue("projectId"));
        assertEquals(2, asked.getIntValue("areaId"));
        // Presses 签到 in the detail. The result depends on how the calling test seeded or failed
        // signInOutWithOutConnectWifi.
        ClubTests.choose(app, "签到");
    }

    @Test
    public void theUserSignsInToAListedMeeting() {
        // An empty reply is seeded so the sign-in is accepted.
        app.server.seed("dcActivity/signInOutWithOutConnectWifi", new JSONObject());
        // The materials label is built from the two '|'-separated files of meeting 7, giving the
        // count 2.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list(0), "教研会")).containsAll(Arrays.asList("三楼会议室", "2024-05-10 15:00", "期中总结", "查看会议材料(2个)")));
        sign();
        app.await(() -> !app.server.posts("dcActivity/signInOutWithOutConnectWifi").isEmpty());
        JSONObject sent = ClubTests.sent(app.server, "dcActivity/signInOutWithOutConnectWifi");
        assertEquals(7, sent.getIntValue("projectId"));
        // A meeting that does not check wifi sends no wifiList at all.
        assertNull(sent.get("wifiList"));
    }

    @Test
    public void aMeetingThatChecksWifiWantsWifiOnAndGetsTheNetworksSeen() {
        WifiManager wifi = (WifiManager) app.context.getSystemService(Context.WIFI_SERVICE);
        // With wifi off, signing must stop at the prompt below and post nothing.
        wifi.setWifiEnabled(false);
        sign(true);
        assertTrue(AppTestSupport.dialogTexts().contains("该会议签到/签退需wifi检测,请先开启手机wifi开关"));
        assertTrue(app.server.posts("dcActivity/signInOutWithOutConnectWifi").isEmpty());
        wifi.setWifiEnabled(true);
        // Signs again with wifi on; the detail is reseeded and reopened by the helper.
        sign(true);
        app.await(() -> !app.server.posts("dcActivity/signInOutWithOutConnectWifi").isEmpty());
        // wifiList goes out as JSON text of the networks seen. None are seen here, so it is "[]".
        assertEquals("[]", ClubTests.sent(app.server, "dcActivity/signInOutWithOutConnectWifi").getString("wifiList"));
    }

    @Test
    public void anEarlySignOutIsSentOnlyAfterTheUserConfirmsIt() {
        // A refusal whose message is 提早签退 makes the screen ask about an early sign-out instead of
        // showing the message.
        app.server.fail("dcActivity/signInOutWithOutConnectWifi", SchoolServer.WRONG_PASSWORD, "提早签退");
        sign();
        app.await(() -> AppTestSupport.dialogTexts().contains("确定要提早签退吗？"));
        // Nothing reaches signOutEarly until the user confirms the question.
        assertTrue(app.server.posts("dcActivity/signOutEarly").isEmpty());
        app.confirm();
        app.await(() -> !app.server.posts("dcActivity/signOutEarly").isEmpty());
        // The early sign-out names the same meeting, projectId 7.
        assertEquals(7, ClubTests.sent(app.server, "dcActivity/signOutEarly").getIntValue("projectId"));
        app.await(() -> "提早签退成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anotherRefusalShowsTheServersPrompt() {
        // Any other refusal message is shown as a toast, and no early sign-out follows.
        app.server.fail("dcActivity/signInOutWithOutConnectWifi", SchoolServer.WRONG_PASSWORD, "不在签到时间内");
        sign();
        app.await(() -> "不在签到时间内".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(app.server.posts("dcActivity/signOutEarly").isEmpty());
    }

    @Test
    public void theMaterialsOfAMeetingAreChosenAndPreviewed() {
        // The materials popup lists the file_name parts. Choosing the second, 名单.doc, must give
        // the preview the path at the same index, m/b.doc.
        ClubTests.tapRow(app, list(0), "教研会", R.id.btn_view_material);
        ClubTests.choose(app, "名单.doc");
        Intent preview = app.nextStarted(meetings);
        assertEquals("m/b.doc", preview.getStringExtra("path"));
        assertEquals("名单.doc", preview.getStringExtra("title"));
    }

    @Test
    public void aLedMeetingShowsWhoSignedAndFiltersByStatus() {
        // Two people: 王老师 signed in at 14:35, and 张老师 with empty times. Hence 2 due, 1 signed in
        // and 1 not signed in.
        app.server.seed("dcActivity/getActivityInnerList", JSONArray.parseArray("[{\"user_name\":\"王老师\",\"signin_time\":\"14:35\",\"signout_time\":\"\"},"
                + "{\"user_name\":\"张老师\",\"signin_time\":\"\",\"signout_time\":\"\"}]"));
        ((ViewPager) meetings.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Switching to tab 1 loads the led meetings; this waits for its single row.
        app.await(() -> list(1).getAdapter().getItemCount() == 1);
        // Tapping the led meeting opens MeetingPeopleListActivity, which asks for its people with
        // projectId 8.
        MeetingPeopleListActivity people = app.open(app.click(meetings, AppTestSupport.row(list(1), "家长会")));
        assertEquals(8, ClubTests.sent(app.server, "dcActivity/getActivityInnerList").getIntValue("projectId"));
        assertEquals("家长会", ((TextView) people.findViewById(R.id.tv_title)).getText().toString());
        // 应到 counts every row (2), 已签到 the one with a signin_time (1), and 未签到 the remainder (1).
        assertEquals("应到2人，已签到1人，未签到1人", ((TextView) people.findViewById(R.id.tv_info)).getText().toString());
        RecyclerView list = people.findViewById(R.id.recyclerView);
        // iv_right opens the status filter; idle lets it show before 未签到 is chosen.
        people.findViewById(R.id.iv_right).performClick();
        app.idle();
        ClubTests.choose(app, "未签到");
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(AppTestSupport.texts(list).contains("张老师"));
    }

    @Test
    public void aPersonWithoutASignInTimeIsFilteredAsNotSignedIn() {
        // Same people, but the times are absent rather than empty. 张老师 has no signin_time key at
        // all and must still be filtered as not signed in.
        app.server.seed("dcActivity/getActivityInnerList", JSONArray.parseArray("[{\"user_name\":\"王老师\",\"signin_time\":\"14:35\"},{\"user_name\":\"张老师\"}]"));
        ((ViewPager) meetings.findViewById(R.id.viewpager)).setCurrentItem(1);
        app.await(() -> list(1).getAdapter().getItemCount() == 1);
        MeetingPeopleListActivity people = app.open(app.click(meetings, AppTestSupport.row(list(1), "家长会")));
        people.findViewById(R.id.iv_right).performClick();
        app.idle();
        ClubTests.choose(app, "未签到");
        RecyclerView list = people.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(AppTestSupport.texts(list).contains("张老师"));
    }

    @Test
    public void aMeetingIsAppliedForThroughTheProgramsOAForm() {
        // The apply button is visible, and tapping it starts OAContentActivity with the process
        // seeded in setUp and operation add_work.
        assertEquals(View.VISIBLE, meetings.findViewById(R.id.tv_right).getVisibility());
        Intent form = app.click(meetings, meetings.findViewById(R.id.tv_right));
        assertEquals(OAContentActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(45, form.getIntExtra("process_id", 0));
        assertEquals("会议申请表", form.getStringExtra("title"));
        assertEquals("add_work", form.getStringExtra("operation"));
    }
}
