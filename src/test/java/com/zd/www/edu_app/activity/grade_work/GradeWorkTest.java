/*
 * Tests the grade-work management hub and the screens it opens, plus the read-only grade-work
 * view, under Robolectric with a stub server. Each test seeds replies, logs in with the menu id of
 * the entry it needs and opens that entry. The helpers hub and managed build the path from the hub
 * to the list, waiting for the adapter and the laid-out table before the tests touch them.
 * Assertions read the form fields or JSON body that the stub recorded for each endpoint, in post
 * order. Indexes such as get(1) therefore count the requests made since the screen opened.
 */
package com.zd.www.edu_app.activity.grade_work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** 年级工作安排管理 (its hub, the list, details and delete) and 年级工作安排查看. */
@RunWith(RobolectricTestRunner.class)
public class GradeWorkTest {
    /**
     * A JSON fragment without outer braces, spliced into the seeds: one term with weeks 1 and 2,
     * week 1 flagged selected, and one work type 放假 with value 1.
     */
    static final String TERMS = "\"yearTermList\":[{\"yearTermText\":\"2024学年第一学期\",\"schoolYear\":2024,\"schoolTerm\":1,"
            + "\"weekSelectList\":[{\"weekNumber\":1,\"dateRangeStr\":\"09-02至09-08\",\"beginDate\":\"2024-09-02\",\"endDate\":\"2024-09-08\",\"selected\":true},"
            + "{\"weekNumber\":2,\"dateRangeStr\":\"09-09至09-15\",\"beginDate\":\"2024-09-09\",\"endDate\":\"2024-09-15\"}]}],"
            + "\"workTypeList\":[{\"value\":1,\"text\":\"放假\"}]";
    /**
     * One work row, id 41, whose fields the list, details, delete, edit and filter tests look for.
     */
    static final String ROWS = "{\"page\":{\"rows\":[{\"id\":41,\"grade_name\":\"高一\",\"name\":\"国庆放假\",\"workTypeStr\":\"放假\","
            + "\"content\":\"十月一日起放假\",\"workDateStr\":\"10-01\",\"workDateHtml\":\"10-01至10-07\",\"totalDay\":7,\"use_status\":true}]}}";
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private <T extends android.app.Activity> T open(int menuId, String label) {
        // Logs in as a teacher with the given menu id and opens the entry with that label, so each
        // screen is reached through its menu.
        return app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), menuId), label);
    }

    /** The hub of 年级工作安排管理, once its entries are shown. */
    private RecyclerView hub(boolean schoolService, int entries) {
        // Seeds the hub's options and the list, opens menu 813 and waits until the hub shows the
        // expected number of entries. With schoolService true it shows three entries rather than
        // two.
        app.server.seed("gradeWork/workManage", JSONObject.parseObject("{\"hasSchoolService\":" + schoolService + ",\"gradeClassList\":[{\"id\":3,\"name\":\"高一\"}]," + TERMS + "}"));
        app.server.seed("gradeWork/workManage/list", JSONObject.parseObject(ROWS));
        hubScreen = open(813, "年级工作安排管理");
        RecyclerView menu = hubScreen.findViewById(R.id.recyclerView);
        app.await(() -> menu.getAdapter().getItemCount() == entries);
        return menu;
    }

    /**
     * Set by hub, and used by managed and the hub-entry test to click rows on that same hub
     * screen.
     */
    private GradeWorkManageActivity hubScreen;

    /** The managed list that the hub's 年级工作安排 opens, its row shown. */
    private GradeWorkActivity managed() {
        // Opens the 年级工作安排 entry and waits until row 国庆放假 is laid out, so callers start with a
        // loaded table.
        View entry = AppTestSupport.row(hub(false, 2), "年级工作安排");
        GradeWorkActivity screen = app.open(app.click(hubScreen, entry));
        app.await(() -> AppTestSupport.laidOutTexts(screen.findViewById(R.id.ll_table_container)).contains("国庆放假"));
        return screen;
    }

    @Test
    public void theManagedWorkIsListedShownAndDeleted() {
        app.server.seed("gradeWork/workManage/delete", new JSONObject());
        GradeWorkActivity screen = managed();
        View table = screen.findViewById(R.id.ll_table_container);
        // use_status true is shown as 是, and totalDay is shown as 7.
        assertTrue(AppTestSupport.laidOutTexts(table).containsAll(Arrays.asList("高一", "放假", "十月一日起放假", "7", "是")));
        // The first list request takes schoolYear 2024 from the term list.
        assertEquals("2024", app.server.posts("gradeWork/workManage/list").get(0).form.get("schoolYear"));

        // The row's menu works like this: 详情 shows workDateHtml, and 删除 asks for confirmation,
        // then posts the row id.
        app.tapText(table, "国庆放假");
        app.choose("详情");
        assertTrue(AppTestSupport.shown("10-01至10-07"));

        app.tapText(table, "国庆放假");
        app.choose("删除");
        app.confirm();
        app.await(() -> !app.server.posts("gradeWork/workManage/delete").isEmpty());
        // The deletion posts the row's id 41 as a form field.
        assertEquals("41", app.server.posts("gradeWork/workManage/delete").get(0).form.get("id"));
    }

    /** The filter popup's row of this label (its value view or edit). */
    private static View field(android.view.ViewGroup content, String label) {
        // Searches only the popup content's direct children for a row whose texts include the
        // label. It returns that row's R.id.tv value view or, failing that, the first EditText
        // inside the row. A label that matches no row fails the test.
        for (int i = 0; i < content.getChildCount(); i++) {
            View row = content.getChildAt(i);
            if (AppTestSupport.texts(row).contains(label)) {
                View value = row.findViewById(R.id.tv);
                return value != null ? value : edit(row);
            }
        }
        throw new AssertionError("no field " + label);
    }

    /**
     * A depth-first search that returns the first EditText at or below view, or null when there is
     * none.
     */
    private static View edit(View view) {
        if (view instanceof android.widget.EditText) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = edit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aHolidayWorkIsAddedForAPickedGradeAndDay() {
        GradeWorkActivity screen = managed();
        screen.findViewById(R.id.iv_right).performClick();
        app.idle();
        // The form is found by its et_name field; the grade picker below is the dialog that holds
        // cb_all.
        android.app.Dialog form = AppTestSupport.popupWith(R.id.et_name);
        ((android.widget.EditText) form.findViewById(R.id.et_name)).setText("元旦放假");
        form.findViewById(R.id.tv_grade).performClick();
        app.idle();
        android.app.Dialog grades = AppTestSupport.popupWith(R.id.cb_all);
        app.tapText(grades.findViewById(R.id.ll_content), "高一");
        grades.findViewById(R.id.btn_submit).performClick();
        app.idle();
        form.findViewById(R.id.tv_work_type).performClick();
        app.choose("放假");
        form.findViewById(R.id.work_date).performClick();
        app.idle();
        // The date dialog is accepted unchanged, so the work date is today's, which the save check
        // below compares against.
        app.tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The server's refusal is shown and the form stays open; a second try saves.
        app.server.fail("gradeWork/workManage/save", -2, "该年级已有同名安排");
        form.findViewById(R.id.btn_submit).performClick();
        app.await(() -> AppTestSupport.shown("该年级已有同名安排"));
        assertTrue(form.isShowing());
        app.server.seed("gradeWork/workManage/save", new JSONObject());
        form.findViewById(R.id.btn_submit).performClick();
        // The refused attempt counts as post 0, so the form that was saved is get(1).
        app.await(() -> app.server.posts("gradeWork/workManage/save").size() == 2);
        java.util.Map<String, String> sent = app.server.posts("gradeWork/workManage/save").get(1).form;
        assertEquals("元旦放假", sent.get("name"));
        // Picking 高一 in the grade dialog sends its id, 3, not its name.
        assertEquals("3", sent.get("gradeId"));
        assertEquals("1", sent.get("workType"));
        // A new work is saved enabled, with useStatus "1", without that being chosen.
        assertEquals("1", sent.get("useStatus"));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                com.alibaba.fastjson.JSON.parseArray(sent.get("detailJson")).getJSONObject(0).getString("workDate"));
        // After saving, the list is asked for again and the form closes.
        app.await(() -> app.server.posts("gradeWork/workManage/list").size() == 2);
        app.await(() -> !form.isShowing());
    }

    @Test
    public void theFilterNarrowsTheManagedWorkAskedFor() {
        GradeWorkActivity screen = managed();
        screen.findViewById(R.id.btn_filter).performClick();
        app.idle();
        // The filter popup is the dialog whose ll_content holds the label rows that field
        // searches.
        android.view.ViewGroup content = AppTestSupport.popupWith(R.id.ll_content).findViewById(R.id.ll_content);
        field(content, "年级").performClick();
        app.choose("高一");
        field(content, "类型").performClick();
        app.choose("放假");
        field(content, "启用").performClick();
        // Picking 否 for 启用 sends useStatus "0".
        app.choose("否");
        ((android.widget.EditText) field(content, "工作标题")).setText("国庆");
        app.tapText(AppTestSupport.popupWith(R.id.ll_content).getWindow().getDecorView(), "确定");
        app.await(() -> app.server.posts("gradeWork/workManage/list").size() == 2);
        java.util.Map<String, String> asked = app.server.posts("gradeWork/workManage/list").get(1).form;
        assertEquals("3", asked.get("gradeId"));
        assertEquals("1", asked.get("workType"));
        assertEquals("0", asked.get("useStatus"));
        assertEquals("国庆", asked.get("name"));
        // Filtering restarts at page 1.
        assertEquals("1", asked.get("pageNumber"));
    }

    @Test
    public void aWorkIsEditedAndANewOneWithoutTitleRefused() {
        // The edit reply's dates carry a time part, but the form shows only the date, as the
        // 2024-10-01 and 2024-10-12 check below expects.
        app.server.seed("gradeWork/workManage/edit", JSONObject.parseObject("{\"value\":{\"id\":41,\"name\":\"国庆放假\",\"grade_id\":3,"
                + "\"grade_name\":\"高一\",\"work_type\":1,\"workTypeStr\":\"放假\",\"use_status\":true,\"content\":\"十月一日起放假\","
                + "\"workDetailList\":[{\"id\":1,\"work_date\":\"2024-10-01 00:00:00\",\"date_of_replacement\":\"2024-10-12 00:00:00\"}]}}"));
        app.server.seed("gradeWork/workManage/update", new JSONObject());
        GradeWorkActivity screen = managed();
        app.tapText(screen.findViewById(R.id.ll_table_container), "国庆放假");
        app.choose("修改");
        android.app.Dialog form = AppTestSupport.popupWith(R.id.et_name);
        assertTrue(AppTestSupport.texts(form.getWindow().getDecorView()).containsAll(Arrays.asList("修改年级工作安排", "高一", "放假", "2024-10-01", "2024-10-12")));
        ((android.widget.EditText) form.findViewById(R.id.et_name)).setText("国庆调休");
        form.findViewById(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("gradeWork/workManage/update").isEmpty());
        java.util.Map<String, String> sent = app.server.posts("gradeWork/workManage/update").get(0).form;
        assertEquals("41", sent.get("id"));
        assertEquals("国庆调休", sent.get("name"));
        assertEquals("3", sent.get("gradeId"));
        // A detail that has a replacement date goes out with makeUp 1, and both of its dates are
        // trimmed to yyyy-MM-dd.
        assertEquals(com.alibaba.fastjson.JSON.parseArray("[{\"workDate\":\"2024-10-01\",\"makeUp\":1,\"dateOfReplacement\":\"2024-10-12\"}]"),
                com.alibaba.fastjson.JSON.parseArray(sent.get("detailJson")));

        screen.findViewById(R.id.iv_right).performClick();
        app.idle();
        android.app.Dialog add = AppTestSupport.popupWith(R.id.et_name);
        assertTrue(AppTestSupport.texts(add.getWindow().getDecorView()).contains("新增年级工作安排"));
        // An add with an empty title is refused by a toast before any save request is made.
        add.findViewById(R.id.btn_submit).performClick();
        app.idle();
        assertEquals("请先填写工作安排标题", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts("gradeWork/workManage/save").isEmpty());
    }

    @Test
    public void theHubHandsOnItsEntriesAndAnAfterSchoolServiceStopIsEdited() {
        app.server.seed("gradeWork/workManage/findSchoolServiceHolidayList", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":17,\"grade_id\":3,"
                + "\"grade_name\":\"高一\",\"begin_date\":\"2024-10-08\",\"end_date\":\"2024-10-09\",\"note\":\"期中考试\"}]}}"));
        app.server.seed("gradeWork/workManage/updateSchoolServiceHoliday", new JSONObject());
        RecyclerView menu = hub(true, 3);
        // The leave entry only launches StudentTempLeaveActivity, passing its own label as the
        // title extra; the intent is checked without being opened.
        android.content.Intent leave = app.click(hubScreen, AppTestSupport.row(menu, "年级学生临时可离校设置"));
        assertEquals(com.zd.www.edu_app.activity.vehicle_access.StudentTempLeaveActivity.class.getName(), leave.getComponent().getClassName());
        assertEquals("年级学生临时可离校设置", leave.getStringExtra("title"));
        View entry = AppTestSupport.row(menu, "年级课后服务停课管理");
        SchoolServiceHolidayActivity screen = app.open(app.click(hubScreen, entry));
        View table = screen.findViewById(R.id.ll_table_container);
        app.await(() -> AppTestSupport.laidOutTexts(table).contains("期中考试"));
        assertTrue(AppTestSupport.laidOutTexts(table).containsAll(Arrays.asList("高一", "2024-10-08", "2024-10-09")));

        app.tapText(table, "期中考试");
        app.choose("修改");
        android.app.Dialog form = AppTestSupport.popupWith(R.id.et_note);
        ((android.widget.EditText) form.findViewById(R.id.et_note)).setText("期中考试周");
        form.findViewById(R.id.btn_submit).performClick();
        // The update carries the row's id, its gradeId and its unchanged beginDate along with the
        // edited note.
        app.await(() -> !app.server.posts("gradeWork/workManage/updateSchoolServiceHoliday").isEmpty());
        java.util.Map<String, String> sent = app.server.posts("gradeWork/workManage/updateSchoolServiceHoliday").get(0).form;
        assertEquals("17", sent.get("id"));
        assertEquals("3", sent.get("gradeId"));
        assertEquals("2024-10-08", sent.get("beginDate"));
        assertEquals("期中考试周", sent.get("note"));
    }

    @Test
    public void theGradesWorkIsViewedWithItsDetails() {
        app.server.seed("gradeWork/workView", JSONObject.parseObject("{\"gradeList\":[{\"id\":3,\"name\":\"高一\"}],\"selGradeId\":3," + TERMS + "}"));
        app.server.seed("gradeWork/workView/list", JSONObject.parseObject(ROWS));
        GradeWorkViewActivity screen = open(814, "年级工作安排查看");
        View table = screen.findViewById(R.id.ll_table_container);
        app.await(() -> AppTestSupport.laidOutTexts(table).contains("国庆放假"));
        // This screen posts a JSON body, read through data(), whereas the management screen's
        // posts are read as forms. gradeId 3 and schoolTerm 1 come from the seeded grade and term.
        JSONObject sent = (JSONObject) app.server.posts("gradeWork/workView/list").get(0).data();
        assertEquals("3", sent.getString("gradeId"));
        assertEquals("1", sent.getString("schoolTerm"));

        app.tapText(table, "国庆放假");
        // Tapping a row here shows its content directly, with no action menu in between.
        assertTrue(AppTestSupport.shown("十月一日起放假"));
    }

    @Test
    public void theCurrentWeekButtonStaysWhenNoWeekIsCurrent() {
        // Removing the selected flag leaves no current week, so the current-week button keeps the
        // whole-term label and sends no new request.
        app.server.seed("gradeWork/workView", JSONObject.parseObject("{\"gradeList\":[{\"id\":3,\"name\":\"高一\"}]," + TERMS.replace(",\"selected\":true", "") + "}"));
        app.server.seed("gradeWork/workView/list", JSONObject.parseObject(ROWS));
        GradeWorkViewActivity screen = open(814, "年级工作安排查看");
        app.await(() -> AppTestSupport.laidOutTexts(screen.findViewById(R.id.ll_table_container)).contains("国庆放假"));
        screen.findViewById(R.id.btn_current_week).performClick();
        app.idle();
        assertEquals("2024学年第一学期 全部周次", ((android.widget.TextView) screen.findViewById(R.id.tv_current_week)).getText().toString());
        assertEquals(1, app.server.posts("gradeWork/workView/list").size());
    }

    @Test
    public void theWeekButtonsChangeTheWeekAskedFor() {
        app.server.seed("gradeWork/workView", JSONObject.parseObject("{\"gradeList\":[{\"id\":3,\"name\":\"高一\"}]," + TERMS + "}"));
        app.server.seed("gradeWork/workView/list", JSONObject.parseObject(ROWS));
        GradeWorkViewActivity screen = open(814, "年级工作安排查看");
        app.await(() -> AppTestSupport.laidOutTexts(screen.findViewById(R.id.ll_table_container)).contains("国庆放假"));
        android.widget.TextView week = screen.findViewById(R.id.tv_current_week);
        // Before any week button is used, the view covers the whole term, and the first request
        // carries an empty beginDate.
        assertEquals("2024学年第一学期 全部周次", week.getText().toString());
        assertEquals("", app.server.posts("gradeWork/workView/list").get(0).form.get("beginDate"));

        for (int n = 2; n <= 4; n++) {
            // A copy made for each pass of the loop, because the lambda can only capture an
            // effectively final variable.
            int posts = n;
            screen.findViewById(R.id.btn_next_week).performClick();
            app.await(() -> app.server.posts("gradeWork/workView/list").size() == posts);
        }
        // The three next-week clicks each post once and end on week 2, the term's last week, whose
        // beginDate is in the fourth request.
        assertEquals("第2周09-09至09-15", week.getText().toString());
        assertEquals("2024-09-09", app.server.posts("gradeWork/workView/list").get(3).form.get("beginDate"));

        // The current-week button returns to the week flagged selected, week 1, whose endDate
        // 2024-09-08 goes out in the fifth request.
        screen.findViewById(R.id.btn_current_week).performClick();
        app.await(() -> app.server.posts("gradeWork/workView/list").size() == 5);
        assertEquals("第1周09-02至09-08", week.getText().toString());
        assertEquals("2024-09-08", app.server.posts("gradeWork/workView/list").get(4).form.get("endDate"));
    }
}
