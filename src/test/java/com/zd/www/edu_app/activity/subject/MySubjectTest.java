/*
 * Drives the 我的课题 screen against a seeded server. setUp seeds the term list and one subject row
 * (id 41, publish_id 5). Each test opens the screen through open(), which logs in as a teacher and
 * waits for that single row. The tests then press the row's buttons and check the JSON the screen
 * posts, or that it posted nothing. edit() and the material test rely on open() having set the
 * screen field, so open() must run before either of them reads it.
 */
package com.zd.www.edu_app.activity.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.OfficeContentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 我的课题: a teacher's own subjects; the leader moves one to its next step. */
@RunWith(RobolectricTestRunner.class)
public class MySubjectTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Both lists are seeded before any screen opens, because open() only returns once the list
        // shows exactly one row.
        app.server.seed("dcSubject/getSchoolYearTerm", JSONObject.parseArray("[{\"schoolYear\":2024,\"schoolTerm\":1,"
                + "\"yearTermText\":\"2024学年第一学期\"}]"));
        // The subject row carries the values the edit form is expected to send back: a start date
        // with a time part, course_id as a number and teamers_id as a string.
        app.server.seed("dcSubject/getMySubjectList", JSONObject.parseArray("[{\"id\":41,\"name\":\"校本课程研究\",\"isMaster\":true,"
                + "\"canNext\":true,\"projectStatus\":1,\"projectStatusStr\":\"研究中\",\"publish_id\":5,\"no\":\"KT01\",\"start_date\":\"2024-09-01 00:00:00\","
                + "\"end_date\":\"2025-06-30 00:00:00\",\"course\":\"数学\",\"course_id\":9,\"level\":1,\"levelName\":\"校级\","
                + "\"teamers\":\"李老师\",\"teamers_id\":\"12\"}]"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Set by open() and read by the material test to launch the next activity from; it stays null
     * until open() runs.
     */
    private MySubjectActivity screen;

    private RecyclerView open() {
        screen = app.openFunction(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 221), "我的课题");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Exactly one row is expected, matching the single subject seeded in setUp.
        app.await(() -> list.getAdapter().getItemCount() == 1);
        return list;
    }

    private void edit(String name) {
        // Opens the edit dialog from the seeded row, replaces only the name and submits; the other
        // fields keep what the row carried.
        AppTestSupport.row(open(), "校本课程研究").findViewById(R.id.btn_update).performClick();
        app.idle();
        ((EditText) AppTestSupport.inDialog(R.id.et_subject_name)).setText(name);
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        app.idle();
    }

    @Test
    public void theLeaderRenamesASubject() {
        edit("校本课程开发研究");
        app.await(() -> !app.server.posts("dcSubject/updateProject").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcSubject/updateProject").get(0).data();
        assertEquals(41, sent.getIntValue("id"));
        assertEquals("校本课程开发研究", sent.getString("name"));
        // The row's start_date was seeded as 2024-09-01 00:00:00, so only the date part is
        // expected back.
        assertEquals("2024-09-01", sent.getString("start_date"));
        // course_id was seeded as the number 9 but is read back as the string "9", so the form is
        // expected to send it as text.
        assertEquals("9", sent.getString("course_id"));
        assertEquals("12", sent.getString("teamers_id"));
    }

    @Test
    public void aSubjectWithoutANameIsRefused() {
        edit("");
        // An empty name is stopped on the device: a toast is shown and no updateProject post is
        // recorded.
        assertEquals("请先填写课题名称", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts("dcSubject/updateProject").isEmpty());
    }

    @Test
    public void theLeaderMovesASubjectToItsNextStep() {
        RecyclerView list = open();
        AppTestSupport.row(list, "校本课程研究").findViewById(R.id.btn_next).performClick();
        // The next-step button asks for confirmation first, and nextProcess is only awaited after
        // confirm().
        app.confirm();
        app.await(() -> !app.server.posts("dcSubject/nextProcess").isEmpty());
        assertEquals(41, ((JSONObject) app.server.posts("dcSubject/nextProcess").get(0).data()).getIntValue("id"));
    }

    @Test
    public void aStepsSecondFileIsPreviewedFromItsPath() {
        // Storage permissions are granted up front so that previewing a file is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One step row whose file_name and file_path each hold two entries split by '|', listed in
        // the same order.
        app.server.seed("dcSubject/processFileList", JSONObject.parseArray("[{\"name\":\"开题\",\"order_no\":1,"
                + "\"file_name\":\"申请书.docx|开题报告.docx\",\"file_path\":\"f/apply.docx|f/open.docx\"}]"));
        RecyclerView list = open();
        SubjectProcessMaterialActivity materials = app.open(app.click(screen, AppTestSupport.row(list, "校本课程研究").findViewById(R.id.btn_material)));
        // The material list is asked for by the subject's publish_id, seeded as 5, not by its id
        // 41.
        assertEquals(5, ((JSONObject) app.server.posts("dcSubject/processFileList").get(0).data()).getIntValue("publishId"));
        app.tapCell(materials.findViewById(R.id.ll_table_container), "开题");
        app.choose("预览");
        // Choosing the second name, 开题报告.docx, must yield the second path, f/open.docx, so names
        // and paths are paired by position.
        app.choose("开题报告.docx");
        Intent doc = app.nextStarted(materials);
        assertEquals(OfficeContentActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals("f/open.docx", doc.getStringExtra("path"));
    }
}
