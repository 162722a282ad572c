/*
 * Tests the physical-test data adjustment screen against a stub server. setUp seeds the grade
 * terms, two projects (one with a required first value and a score field, one with no fields), one
 * student row and the replies the adjust popup needs. It then logs in and waits for the single
 * row. adjust opens the popup for that row and keeps its first editable value in adjusted, and
 * batch opens the batch dialog and enters a coefficient. Tests check the bodies posted to
 * beforeAdjust, adjust, list and batchAdjust, and that invalid input shows a message and posts
 * nothing.
 */
package com.zd.www.edu_app.activity.student_physical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 体质测试数据调节: a student's project data adjusted in a popup. */
@RunWith(RobolectricTestRunner.class)
public class PhysicalDataAdjustTest {
    private AppTestSupport app;
    private PhysicalDataAdjustActivity screen;
    private RecyclerView list;
    private EditText adjusted;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // The same project text is used by getProjectVos and beforeAdjust, so the list and the
        // popup describe the same fields. sit_first is required, which the empty-value test relies
        // on.
        String project = "{\"text\":\"坐位体前屈\",\"value\":\"sit\",\"fields\":[{\"field\":\"sit_first\",\"fieldName\":\"第一次\",\"required\":true},"
                + "{\"field\":\"sit_score\",\"fieldName\":\"得分\",\"required\":false}]}";
        // The only grade, id 3, has one selected term, and that term supplies the schoolYear the
        // batch request sends.
        app.server.seed("dcStuPhysicalHealth/adjust/getParams", JSONObject.parseObject("{\"adjustTypes\":[{\"text\":\"系数\",\"value\":1},{\"text\":\"数值\",\"value\":2}],\"gradeTerms\":[{\"id\":3,"
                + "\"name\":\"高一\",\"termList\":[{\"schoolYear\":2024,\"schoolTerm\":1,\"selected\":true}]}]}"));
        app.server.seed("dcStuPhysicalHealth/adjust/getProjectVos", JSONObject.parseObject("{\"values\":[" + project + ","
                + "{\"text\":\"立定跳远\",\"value\":\"jump\",\"fields\":[]}]}"));
        // This row has sex 1; the row seeded in aStudentWithoutSexIsListed has none.
        app.server.seed("dcStuPhysicalHealth/adjust/list", JSONObject.parseObject("{\"rows\":[{\"student_id\":7,\"student_name\":\"小明\",\"sex\":1,"
                + "\"sit_first\":\"12.5\"}]}"));
        // The popup starts from the stored adjustment 13 for sit_first.
        app.server.seed("dcStuPhysicalHealth/adjust/beforeAdjust", JSONObject.parseObject("{\"value\":{\"student_id\":7,\"sit_first\":\"12.5\",\"sit_first_adjustment\":\"13\"},"
                + "\"projectList\":[" + project + "]}"));
        // The save button first takes the focus from the edited value, which recalculates the score
        // and then saves.
        app.server.seed("dcStuPhysicalHealth/adjust/calcAdjustScoreByStudentId", JSONObject.parseObject("{\"value\":{"
                + "\"total_score_adjustment\":\"80\",\"sit_score_adjustment\":\"90\"}}"));
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 761), "体质测试数据调节");
        list = screen.findViewById(R.id.recyclerView);
        // Waiting for one adapter item means the first list reply has been bound before any test
        // acts.
        app.await(() -> list.getAdapter().getItemCount() == 1);
    }

    /** Opens the popup that adjusts the student's values. */
    private void adjust() {
        AppTestSupport.row(list, "小明").findViewById(R.id.tv_adjust).performClick();
        // Waits until the dialog has its ll_after container before reading a child of it.
        app.await(() -> AppTestSupport.inDialog(R.id.ll_after) != null);
        // The container's first child is taken as the edit box for the first field, sit_first.
        adjusted = (EditText) ((LinearLayout) AppTestSupport.inDialog(R.id.ll_after)).getChildAt(0);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theAdjustedValueIsSaved() {
        adjust();
        // Opening the popup asks beforeAdjust for student 7 and the first project, sit.
        JSONObject asked = (JSONObject) app.server.posts("dcStuPhysicalHealth/adjust/beforeAdjust").get(0).data();
        assertEquals(7, asked.getIntValue("studentId"));
        assertEquals("sit", asked.getString("project"));
        adjusted.setText("14");
        AppTestSupport.inDialog(R.id.tv_save).performClick();
        // The adjust post comes only after the recalculation step described above, so the test
        // waits for it instead of reading at once.
        app.await(() -> !app.server.posts("dcStuPhysicalHealth/adjust/adjust").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcStuPhysicalHealth/adjust/adjust").get(0).data();
        assertEquals(7, sent.getIntValue("studentId"));
        // The edited value goes into dataJson under the field name with _adjustment appended, for
        // example sit_first becomes sit_first_adjustment.
        assertEquals("14", sent.getJSONObject("dataJson").getString("sit_first_adjustment"));
    }

    @Test
    public void anEmptyRequiredValueIsRefused() {
        adjust();
        // Clearing the required first value must block the save.
        adjusted.setText("");
        AppTestSupport.inDialog(R.id.tv_save).performClick();
        // idle lets the click finish, so the missing adjust post is final and not just delayed.
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("【第一次】不能为空"));
        assertTrue(app.server.posts("dcStuPhysicalHealth/adjust/adjust").isEmpty());
    }

    @Test
    public void theFilterAsksForTheChosenProject() {
        // btn opens the filter dialog.
        screen.findViewById(R.id.btn).performClick();
        app.idle();
        android.app.Dialog filter = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Tapping the current project's text, which is the first project, opens the project
        // choices.
        app.tapText(filter.getWindow().getDecorView(), "坐位体前屈");
        app.choose("立定跳远");
        filter.findViewById(R.id.btn).performClick();
        // The second list post is the filtered one, and it keeps grade 3.
        app.await(() -> app.server.posts("dcStuPhysicalHealth/adjust/list").size() == 2);
        JSONObject asked = (JSONObject) app.server.posts("dcStuPhysicalHealth/adjust/list").get(1).data();
        assertEquals("jump", asked.getString("project"));
        assertEquals(3, asked.getIntValue("gradeId"));
    }

    @Test
    public void aStudentWithoutSexIsListed() {
        // The reply is reseeded before filtering, so the reload returns a row with no sex and a
        // grade_name of 7.
        app.server.seed("dcStuPhysicalHealth/adjust/list", JSONObject.parseObject("{\"rows\":[{\"student_id\":8,\"student_name\":\"小红\","
                + "\"grade_name\":\"7\",\"sit_first\":\"10\"}]}"));
        screen.findViewById(R.id.btn).performClick();
        app.idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
        app.await(() -> app.server.posts("dcStuPhysicalHealth/adjust/list").size() == 2);
        app.idle();
        // The row without a sex is shown as 女, followed by the grade name.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "小红")).contains("女，年级:7"));
    }

    /** Opens 批量调节 and enters the coefficient of the project's first value. */
    private void batch(String coefficient) {
        screen.findViewById(R.id.tv_right).performClick();
        app.idle();
        ((EditText) AppTestSupport.inDialog(R.id.et)).setText(coefficient);
        // btn submits the batch dialog, and idle lets its message or request start.
        AppTestSupport.inDialog(R.id.btn).performClick();
        app.idle();
    }

    @Test
    public void theGradesValuesAreAdjustedByACoefficient() {
        batch("1.1");
        app.await(() -> !app.server.posts("dcStuPhysicalHealth/adjust/batchAdjust").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcStuPhysicalHealth/adjust/batchAdjust").get(0).data();
        assertEquals("sit", sent.getString("project"));
        assertEquals(3, sent.getIntValue("gradeId"));
        assertEquals(2024, sent.getIntValue("schoolYear"));
        // Each field's settings are keyed under json by the field name, and type 1 is the adjust
        // type whose text is 系数.
        JSONObject first = sent.getJSONObject("json").getJSONObject("sit_first");
        assertEquals(1, first.getIntValue("type"));
        assertEquals("1.1", first.getString("coefficient"));
    }

    @Test
    public void aNegativeCoefficientIsRefused() {
        // A negative coefficient fails the positive-number check, and the message names the field
        // by its fieldName, 第一次.
        batch("-1");
        assertTrue(AppTestSupport.dialogTexts().contains("第一次格式输入有误,请重新输入。\n\n*正确格式：正数(允许小数)"));
        assertTrue(app.server.posts("dcStuPhysicalHealth/adjust/batchAdjust").isEmpty());
    }
}
