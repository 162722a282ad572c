/*
 * Covers entering physical-test scores, one student at a time on the edit screen or a whole class
 * at once on the batch screen. setUp seeds one grade with class 5 and a selected term, one project
 * with two required decimal fields and an optional third, a list holding student 7, and both edit
 * replies built from the same project JSON; it then opens the menu and waits for the list post.
 * openEdit goes from a table cell to the student's entry screen. enter writes into the nth item's
 * EditText, so it works only after openEdit. Tests check the request bodies, including the
 * dataJson string parsed back into JSON.
 */
package com.zd.www.edu_app.activity.student_physical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 体质测试成绩管理: the class's scores; a student's scores entered project by project. */
@RunWith(RobolectricTestRunner.class)
public class StudentPhysicalScoreManageTest {
    private AppTestSupport app;
    /**
     * Opened in setUp and shared by every test.
     */
    private StudentPhysicalScoreManageActivity screen;
    /**
     * Set only by openEdit; it stays null in tests that never call it.
     */
    private EditStuPhysicalScoreActivity edit;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // The only term is marked selected, and the edit request later carries its schoolYear.
        app.server.seed("dcStudentPhysicalHealth/score/getParams", JSONObject.parseObject("{\"projects\":[],\"grades\":[{\"id\":3,"
                + "\"name\":\"高一\",\"classList\":[{\"id\":5,\"class_name\":\"1班\"}],"
                + "\"termList\":[{\"schoolYear\":2024,\"schoolTerm\":1,\"selected\":true,\"yearTermText\":\"2024学年第一学期\"}]}]}"));
        // One project JSON is reused by the input selector and by both edit replies, so field keys
        // match across screens. The first two fields are required and the third is not.
        String project = "{\"text\":\"坐位体前屈\",\"value\":\"sit\",\"fields\":["
                + "{\"field\":\"sit_first\",\"fieldName\":\"第一次\",\"fieldValueTypeEnum\":\"BIG_DECIMAL\",\"required\":true},"
                + "{\"field\":\"sit_second\",\"fieldName\":\"第二次\",\"fieldValueTypeEnum\":\"BIG_DECIMAL\",\"required\":true},"
                + "{\"field\":\"sit_score\",\"fieldName\":\"得分\",\"required\":false}]}";
        app.server.seed("dcStudentPhysicalHealth/score/getInputProjectSel", JSONObject.parseObject("{\"values\":[" + project + "]}"));
        app.server.seed("dcStudentPhysicalHealth/score/list", JSONObject.parseObject("{\"rows\":[{\"student_id\":7,\"student_name\":\"小明\"}]}"));
        app.server.seed("dcStudentPhysicalHealth/score/edit", JSONObject.parseObject("{\"value\":{\"student_id\":7,\"student_name\":\"小明\"},"
                + "\"projects\":[" + project + "]}"));
        app.server.seed("dcStudentPhysicalHealth/score/batchEdit", JSONObject.parseObject("{\"values\":[{\"student_id\":7,"
                + "\"student_name\":\"小明\",\"sex\":1}],\"projects\":[" + project + "]}"));
        // Waiting for the first list post guarantees the table has been requested before a test
        // taps it.
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 758), "体质测试成绩管理");
        app.await(() -> !app.server.posts("dcStudentPhysicalHealth/score/list").isEmpty());
    }

    /** Opens the student's own entry screen from the scores. */
    private void openEdit() {
        // Tapping the name cell and confirming makes the screen start the edit activity. That
        // intent is then launched explicitly, because Robolectric records started activities
        // without creating them.
        app.tapCell(screen.findViewById(R.id.ll_table_container), "小明");
        app.confirm();
        edit = app.open(app.nextStarted(screen));
        app.await(() -> !app.server.posts("dcStudentPhysicalHealth/score/edit").isEmpty());
        app.idle();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * index is the child position in ll_items. With the seeded project, 0 is the first attempt and
     * 1 the second.
     */
    private void enter(int index, String value) {
        View items = edit.findViewById(R.id.ll_items);
        ((EditText) ((android.view.ViewGroup) items).getChildAt(index).findViewById(R.id.et)).setText(value);
    }

    @Test
    public void aStudentsScoresAreSubmitted() {
        openEdit();
        JSONObject asked = (JSONObject) app.server.posts("dcStudentPhysicalHealth/score/edit").get(0).data();
        // stuId 7 comes from the tapped row's student_id.
        assertEquals(7, asked.getIntValue("stuId"));
        assertEquals(2024, asked.getIntValue("schoolYear"));
        enter(0, "12.5");
        enter(1, "13");
        // tv_right submits, and confirm accepts the prompt before the save is posted.
        edit.findViewById(R.id.tv_right).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcStudentPhysicalHealth/score/saveOrUpdate").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcStudentPhysicalHealth/score/saveOrUpdate").get(0).data();
        assertEquals(7, sent.getIntValue("stuId"));
        // dataJson is a JSON string inside the body, so it is parsed a second time. The values
        // stay strings exactly as typed.
        JSONObject scores = JSONObject.parseObject(sent.getString("dataJson"));
        assertEquals("12.5", scores.getString("sit_first"));
        assertEquals("13", scores.getString("sit_second"));
        // A successful save closes the edit screen.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aHalfEnteredProjectIsRefused() {
        openEdit();
        // Only the first required field is filled; the second is left empty.
        enter(0, "12.5");
        edit.findViewById(R.id.tv_right).performClick();
        app.idle();
        // The refusal names the project and the missing field, and no save is posted.
        assertTrue(AppTestSupport.dialogTexts().contains("你还未录入【坐位体前屈】的【第二次】"));
        assertTrue(app.server.posts("dcStudentPhysicalHealth/score/saveOrUpdate").isEmpty());
    }

    @Test
    public void theClassesScoresAreEnteredTogether() {
        // iv_right opens a menu where 录入 leads to batch entry. The project is then ticked in the
        // selection dialog and submitted.
        screen.findViewById(R.id.iv_right).performClick();
        app.idle();
        app.choose("录入");
        app.tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "坐位体前屈");
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        BatchEditStuPhysicalScoreActivity batch = app.open(app.nextStarted(screen));
        app.await(() -> !app.server.posts("dcStudentPhysicalHealth/score/batchEdit").isEmpty());
        JSONObject asked = (JSONObject) app.server.posts("dcStudentPhysicalHealth/score/batchEdit").get(0).data();
        // classId is the seeded class 5, and projects carries the chosen project's value.
        assertEquals(5, asked.getIntValue("classId"));
        assertEquals("sit", asked.getString("projects"));
        app.idle();
        // With one student and one project, children 0 and 1 are the two required fields.
        android.view.ViewGroup items = batch.findViewById(R.id.ll_items);
        ((EditText) items.getChildAt(0).findViewById(R.id.et)).setText("12.5");
        ((EditText) items.getChildAt(1).findViewById(R.id.et)).setText("13");
        batch.findViewById(R.id.tv_right).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcStudentPhysicalHealth/score/batchInput").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcStudentPhysicalHealth/score/batchInput").get(0).data();
        // batchInput's dataJson is an array with one object per student, keyed by student_id and
        // by field keys.
        JSONObject student = com.alibaba.fastjson.JSONArray.parseArray(sent.getString("dataJson")).getJSONObject(0);
        assertEquals(7, student.getIntValue("student_id"));
        assertEquals("12.5", student.getString("sit_first"));
        assertEquals("13", student.getString("sit_second"));
    }
}
