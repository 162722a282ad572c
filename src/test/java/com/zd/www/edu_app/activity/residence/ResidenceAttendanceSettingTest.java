/*
 * Exercises 宿舍考勤设置 against a seeded stub. setUp seeds the options answer (one student type and one
 * grade) and one list row, logs in as type 3 with the staff permissions and opens the screen. Each
 * test then works the add, edit, delete or filter popups and checks the fields each request posts.
 * Some tests wait for a second list post, because the screen's first load already posted once.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 宿舍考勤设置: which students are checked on which weekdays, for which grades and dates. */
@RunWith(RobolectricTestRunner.class)
public class ResidenceAttendanceSettingTest {
    /**
     * Base path; the screen's requests append /list, /save, /update and /delete to it.
     */
    private static final String SETTING = "residence/attendanceSetting";
    private ResidenceApp res;
    private ResidenceAttendanceSettingActivity screen;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        // Ids from the options come back in posts: the student type id 1 as "1" for a weekday, the
        // grade id 10 as "10".
        res.server.seed(SETTING, JSONObject.parseObject("{\"studentType\":[{\"id\":1,\"name\":\"住宿生\"}],"
                + "\"grades\":[{\"id\":10,\"name\":\"高一\"}]}"));
        // Row 80 already has monday "1"; the edit test checks that monday is still sent after only
        // sunday is picked.
        res.server.seed(SETTING + "/list", JSONObject.parseObject("{\"list\":[{\"id\":80,\"type\":0,\"typeStr\":\"通用考勤设置\","
                + "\"gradeIds\":\"10\",\"gradeNames\":\"高一\",\"monday\":\"1\",\"mondayStr\":\"住宿生\"}]}"));
        res.login(3, ResidenceApp.STAFF);
        screen = res.open("宿舍考勤设置");
    }

    @After
    public void tearDown() {
        res.stop();
    }

    /**
     * Opens the field's choice popup, taps each choice, then submits the popup and idles so the
     * field shows the picks before the next step.
     */
    private void pick(String field, String... choices) {
        ResidenceApp.field(field).performClick();
        for (String choice : choices) {
            res.choose(choice);
        }
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        res.app.idle();
    }

    @Test
    public void aTemporarySettingNeedsItsDatesAndIsSaved() {
        // iv_right opens an empty setting popup.
        screen.findViewById(R.id.iv_right).performClick();
        res.app.idle();
        ResidenceApp.field("设置类型").performClick();
        res.choose("临时考勤设置");
        pick("适用年级", "高一");
        pick("周五", "住宿生");
        // The temporary type without a start date is refused with a prompt, and no save is posted.
        res.choose("确定");
        assertTrue(ResidenceApp.prompt().contains("临时类型，需选择开始时间"));
        assertTrue(res.server.posts(SETTING + "/save").isEmpty());
        // Dismisses the prompt dialog so that the setting popup is again the last one showing.
        res.app.confirm();
        ResidenceApp.field("开始时间").setText("2024-05-01");
        ResidenceApp.field("结束时间").setText("2024-05-07");
        res.choose("确定");
        JSONObject sent = res.sent(SETTING + "/save");
        // 临时考勤设置 is sent as type "1", 高一 as grade "10" and 住宿生 on Friday as "1".
        assertEquals("1", sent.getString("type"));
        assertEquals("10", sent.getString("grade_ids"));
        assertEquals("1", sent.getString("friday"));
        assertEquals("2024-05-01", sent.getString("begin_date"));
    }

    @Test
    public void theFilterQueriesAfterTheOptionsFailedToLoad() {
        // The options request fails with code -1 before a second copy of the screen opens; the
        // filter must still query the list.
        res.server.fail(SETTING, -1, "加载失败");
        ResidenceAttendanceSettingActivity again = res.open("宿舍考勤设置");
        res.app.idle();
        again.findViewById(R.id.btn_filter).performClick();
        res.app.idle();
        ResidenceApp.field("是否过期：").performClick();
        res.choose("已过期");
        res.choose("确定");
        // Two list posts are awaited, and the second one's form field expired is read; 已过期 is sent
        // as "1".
        res.app.await(() -> res.server.posts(SETTING + "/list").size() == 2);
        assertEquals("1", res.server.posts(SETTING + "/list").get(1).form.get("expired"));
    }

    @Test
    public void aSettingIsEditedAndDeleted() {
        // The row is found by its grade line text, and its own edit button is used.
        android.view.View row = AppTestSupport.row(screen.findViewById(R.id.recyclerView), "适用年级：高一");
        row.findViewById(R.id.btn_edit).performClick();
        res.app.idle();
        pick("周日", "住宿生");
        res.choose("确定");
        JSONObject sent = res.sent(SETTING + "/update");
        // The update keeps the row's id 80, adds sunday "1" and still carries monday "1".
        assertEquals("80", sent.getString("id"));
        assertEquals("1", sent.getString("sunday"));
        assertEquals("1", sent.getString("monday"));
        // The row is looked up again rather than reusing the view found before the edit.
        AppTestSupport.row(screen.findViewById(R.id.recyclerView), "适用年级：高一").findViewById(R.id.btn_delete).performClick();
        res.app.confirm();
        assertEquals("80", res.sent(SETTING + "/delete").getString("id"));
    }

    @Test
    public void theFilterAsksForTheGradeAndExpiry() {
        // The first load asks for settings with expired "0".
        assertEquals("0", res.sent(SETTING + "/list").getString("expired"));
        screen.findViewById(R.id.btn_filter).performClick();
        res.app.idle();
        ResidenceApp.field("选择年级：").performClick();
        res.choose("高一");
        ResidenceApp.field("是否过期：").performClick();
        res.choose("已过期");
        res.choose("确定");
        // Waits for the second list post so sent reads the filter's query instead of the first
        // load.
        res.app.await(() -> res.server.posts(SETTING + "/list").size() == 2);
        JSONObject sent = res.sent(SETTING + "/list");
        assertEquals("10", sent.getString("gradeId"));
        assertEquals("1", sent.getString("expired"));
    }
}
