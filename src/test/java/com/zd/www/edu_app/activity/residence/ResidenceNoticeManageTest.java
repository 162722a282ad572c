/*
 * Tests the residence activity notice screen against a seeded server: setUp seeds one notice row
 * and its edit payload, logs in as staff and opens the screen by its menu title. Each test then
 * drives the row's long-press menu or the add button and checks what the screen posted, read back
 * through res.sent for the matching endpoint. tearDown stops res after each test so no state leaks
 * between them.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.RichTextActivity;
import com.zd.www.edu_app.activity.data_report.ReportContentListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 宿舍活动公告管理: the notices, read, edited and deleted, and their sign-ups opened. */
@RunWith(RobolectricTestRunner.class)
public class ResidenceNoticeManageTest {
    private ResidenceApp res;
    private ResidenceNoticeManageActivity screen;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        // The single row (id 5, top true) is the target of the edit and delete tests, which find
        // it by its title.
        res.server.seed("residence/residenceNotice/list", JSONObject.parseObject(
                "{\"page\":{\"rows\":[{\"id\":5,\"noticeTitle\":\"拔河比赛\",\"top\":true,\"publish\":false}]}}"));
        res.server.seed("residence/residenceNotice/edit", JSONObject.parseObject(
                "{\"value\":{\"id\":5,\"noticeTitle\":\"拔河比赛\",\"noticeContent\":\"周五下午\",\"top\":true}}"));
        // Login comes after seeding, so the list request made when the screen opens already finds
        // its seeded reply.
        res.login(3, ResidenceApp.STAFF);
        screen = res.open("宿舍活动公告管理");
    }

    @After
    public void tearDown() {
        res.stop();
    }

    @Test
    public void aNoticeIsEditedAndSaved() {
        assertTrue(ResidenceApp.shown(screen).contains("拔河比赛"));
        // Pressing the row opens its operation menu, and choose picks an entry from it by label.
        res.press(screen, "拔河比赛");
        res.choose("修改");
        ((EditText) ResidenceApp.inPopup(R.id.et_title)).setText("拔河比赛(改期)");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        JSONObject sent = res.sent("residence/residenceNotice/update");
        assertEquals("5", sent.getString("id"));
        assertEquals("拔河比赛(改期)", sent.getString("noticeTitle"));
        // The seeded top flag of true is sent back as "1", so the form posts the flag as a number
        // rather than a boolean.
        assertEquals("1", sent.getString("top"));
    }

    @Test
    public void aNoticeIsReadAndItsSignUpsOpened() {
        // setUp's screen has already loaded the first list, so this reply only takes effect once
        // the screen is reopened below.
        res.server.seed("residence/residenceNotice/list", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":6,"
                + "\"noticeTitle\":\"歌唱比赛\",\"noticeContent\":\"周六晚上\",\"relationApplyId\":8}]}}"));
        res.server.seed("report/view/findTableColumns", JSONObject.parseObject("{\"publish\":{\"id\":8,\"name\":\"歌唱比赛报名\"}}"));
        screen = res.open("宿舍活动公告管理");
        res.press(screen, "歌唱比赛");
        res.choose("查看");
        // The read action must start a rich-text screen that carries the notice content, not the
        // title.
        Intent read = res.app.nextStarted(screen);
        ResidenceApp.assertStarted(RichTextActivity.class, read);
        assertEquals("周六晚上", read.getStringExtra("rich_text"));
        res.press(screen, "歌唱比赛");
        res.choose("报名情况查看");
        Intent signUps = res.app.nextStarted(screen);
        // The row's relationApplyId of 8 is sent as publish_id, and the reply's publish name
        // becomes the title of the report list it starts.
        assertEquals("8", res.sent("report/view/findTableColumns").getString("publish_id"));
        ResidenceApp.assertStarted(ReportContentListActivity.class, signUps);
        assertEquals("歌唱比赛报名", signUps.getStringExtra("title"));
    }

    @Test
    public void aNoticeIsDeletedAfterConfirming() {
        res.press(screen, "拔河比赛");
        res.choose("删除");
        // Deletion is only posted after the confirm dialog is accepted.
        res.app.confirm();
        assertEquals("5", res.sent("residence/residenceNotice/delete").getString("id"));
        // Two list posts are expected: one from opening the screen and one reload after the delete
        // succeeds.
        assertEquals(2, res.server.posts("residence/residenceNotice/list").size());
    }

    @Test
    public void aNoticeWithoutTitleIsRefused() {
        screen.findViewById(R.id.iv_right).performClick();
        // Idling lets the add popup finish showing before its views are looked up.
        res.app.idle();
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        assertTrue(ResidenceApp.prompt().contains("标题不能为空"));
        // An empty title is refused on the client, so no save request is ever posted.
        assertTrue(res.server.posts("residence/residenceNotice/save").isEmpty());
    }

    @Test
    public void aNewNoticeIsWrittenAndSaved() {
        screen.findViewById(R.id.iv_right).performClick();
        res.app.idle();
        EditText content = ResidenceApp.inPopup(R.id.et_content);
        // A new notice's content field must be editable from the start.
        assertTrue(content.isEnabled());
        ((EditText) ResidenceApp.inPopup(R.id.et_title)).setText("跳绳比赛");
        content.setText("周三下午");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        JSONObject sent = res.sent("residence/residenceNotice/save");
        assertEquals("跳绳比赛", sent.getString("noticeTitle"));
        assertEquals("周三下午", sent.getString("noticeContent"));
    }
}
