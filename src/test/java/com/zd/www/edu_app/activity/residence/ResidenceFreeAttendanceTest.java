/*
 * Covers the screen for students freed from, or held to, residence attendance, which has one
 * fragment tab per type. setUp seeds the freed list empty and the held list with record 90, plus
 * the building tree and student rows that the add popup's student picker uses. The add helper
 * fills that popup up to the reason, and each test then submits, edits, deletes or filters. Tabs
 * are found by their "type" argument and laid out before use, because the tests search and tap
 * inside their views.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 免考勤/需考勤学生管理: the students freed from, or held to, residence attendance for a time. */
@RunWith(RobolectricTestRunner.class)
public class ResidenceFreeAttendanceTest {
    /**
     * Common prefix of every free-attendance endpoint the tests seed and read.
     */
    private static final String FREE = "residence/freeAttendance/";
    private ResidenceApp res;
    private ResidenceFreeAttendanceActivity screen;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        res.server.seed(FREE + "list", JSONObject.parseObject("{\"page\":{\"rows\":[]}}"));
        // Only the held tab's list (attendanceList) has a row, so the edit and delete test works
        // on tab 1.
        res.server.seed(FREE + "attendanceList", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":90,\"stuId\":9,\"stuName\":\"李四\","
                + "\"startDate\":\"2024-05-01 00:00:00\",\"endDate\":\"2024-05-31 00:00:00\",\"reason\":\"竞赛集训\"}]}}"));
        res.server.seed("dcResidenceIllegal/findBuildingResidence", JSONArray.parseArray(
                "[{\"id\":1,\"name\":\"1栋\",\"residenceList\":[{\"id\":3,\"name\":\"101\"}]}]"));
        res.server.seed("residence/illegal/selResidenceStu", JSONObject.parseObject("{\"rows\":[{\"id\":11,\"name\":\"王五\",\"sex\":1}]}"));
        res.login(3, ResidenceApp.STAFF);
        screen = res.open("免考勤/需考勤学生管理");
    }

    @After
    public void tearDown() {
        res.stop();
    }

    /** The tab of this type (0 freed, 1 held), laid out. */
    private View tab(int type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Tabs are told apart only by the "type" argument, 0 for freed and 1 for held.
            if (fragment instanceof ResidenceFreeAttendanceFragment && fragment.getArguments().getInt("type") == type) {
                ResidenceApp.layout(fragment.getView());
                return fragment.getView();
            }
        }
        // Fails the test when no fragment carries that type.
        throw new AssertionError("no tab " + type);
    }

    /** Opens the add popup of the tab and picks the student. */
    private void add(int type) {
        tab(type).findViewById(R.id.btn_add).performClick();
        res.app.idle();
        ResidenceApp.inPopup(R.id.tv_student).performClick();
        // The picker offers student 11 from the selResidenceStu seed; the dates are then typed
        // into the fields directly instead of going through a date picker.
        res.choose("王五");
        ((TextView) ResidenceApp.inPopup(R.id.tv_start_date)).setText("2024-05-01");
        ((TextView) ResidenceApp.inPopup(R.id.tv_end_date)).setText("2024-05-03");
    }

    @Test
    public void aStudentIsFreedFromAttendance() {
        add(0);
        ((TextView) ResidenceApp.inPopup(R.id.et_reason)).setText("病假");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        // The freed tab saves to the "save" endpoint with the picked student id 11.
        JSONObject sent = res.sent(FREE + "save");
        assertEquals("11", sent.getString("stuId"));
        assertEquals("2024-05-03", sent.getString("endDate"));
        assertEquals("病假", sent.getString("reason"));
    }

    @Test
    public void aStudentWithoutReasonIsRefused() {
        add(1);
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        assertTrue(ResidenceApp.prompt().contains("请先填写事由"));
        // A held tab without a reason shows the prompt and sends nothing to saveAttendance.
        assertTrue(res.server.posts(FREE + "saveAttendance").isEmpty());
    }

    @Test
    public void aHeldStudentIsEditedAndDeleted() {
        ResidenceApp.tap(tab(1), "李四");
        res.choose("修改");
        // The edit popup is prefilled from record 90's start date.
        assertEquals("2024-05-01", ((TextView) ResidenceApp.inPopup(R.id.tv_start_date)).getText().toString());
        ((TextView) ResidenceApp.inPopup(R.id.et_reason)).setText("竞赛延期");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        JSONObject sent = res.sent(FREE + "update");
        assertEquals("90", sent.getString("id"));
        assertEquals("竞赛延期", sent.getString("reason"));
        // The tab is fetched again after the update so the tap goes to its current view.
        ResidenceApp.tap(tab(1), "李四");
        res.choose("删除");
        // Deleting asks for confirmation, and only after confirm() is the delete posted with id
        // 90.
        res.app.confirm();
        assertEquals("90", res.sent(FREE + "delete").getString("id"));
    }

    @Test
    public void theFilterAsksForTheStudentName() {
        tab(0).findViewById(R.id.btn_filter).performClick();
        res.app.idle();
        ((TextView) ResidenceApp.inPopup(R.id.et_stu_name)).setText("王");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        // The filter reloads the list, so there are two list posts (first load and filtered
        // reload) before the name is read.
        res.app.await(() -> res.server.posts(FREE + "list").size() == 2);
        assertEquals("王", res.sent(FREE + "list").getString("stuName"));
    }
}
