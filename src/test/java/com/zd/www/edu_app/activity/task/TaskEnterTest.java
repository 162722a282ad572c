/*
 * Exercises the fill-in side of task lists under Robolectric, with each test seeding fake server
 * replies and then checking what the app posts. The helper open builds the 任务填写 screen with the
 * enter-side endpoints and a publish fixture, applies the filter and returns the subject rows.
 * Tests that must act on the still-open filter dialog call TaskTests.openTask directly instead.
 * The tests cover filling an entry through the form, refusals by plan time and by the server,
 * option and search parameters, confirming a publish item, uploading a named file, and editing and
 * deleting entries from a subject's detail list. setUp creates a fresh support object for each
 * test and tearDown stops it.
 */
package com.zd.www.edu_app.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.utils.OAHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 任务填写: a task's subjects listed for the chosen plan and options, and an entry filled for one. */
@RunWith(RobolectricTestRunner.class)
public class TaskEnterTest {
    private AppTestSupport app;
    private TaskListForEnterAuditViewActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * publish is the publish fixture: either TaskTests.OPEN, or one built by TaskTests.publish
     * from a number and a begin and end time. The result is the subject list after the filter is
     * applied.
     */
    private RecyclerView open(String publish) {
        screen = TaskTests.openTask(app, "任务填写", 107, "dcTask/getTaskListForEnter", "dcTask/getPublishTabsForEnter",
                "dcTask/getEnterAuth", "dcTask/findEnterList", publish);
        return TaskTests.applyFilter(app, screen);
    }

    @Test
    public void anEntryIsFilledForASubject() {
        // add answers with code 0, ok true and a docHtml form holding one writeable, empty field
        // with orderBy 1.
        app.server.seed("dcTask/add", JSONObject.parseObject("{\"code\":0,\"ok\":true,\"tableType\":10,\"docHtml\":{\"title\":\"教案登记\","
                + "\"fieldDescs\":[{\"orderBy\":1,\"fieldName\":\"课题\",\"formatValue\":\"\",\"writeable\":true,\"nameValue\":\"\",\"length\":50}]}}"));
        app.server.seed("dcTask/save", new JSONObject());
        RecyclerView rows = open(TaskTests.OPEN);
        // Publish tabs are requested for task t1.
        assertEquals("t1", TaskTests.sent(app, "dcTask/getPublishTabsForEnter", 0).getString("task_type_id"));
        JSONObject asked = TaskTests.sent(app, "dcTask/findEnterList", 0);
        assertEquals("pl1", asked.getString("plan_id"));
        // The list request carries plan pl1 and the chosen option ids serialized as the JSON text
        // ["g1"].
        assertEquals("[\"g1\"]", asked.getString("selects"));
        assertTrue(AppTestSupport.texts(rows).containsAll(java.util.Arrays.asList("王老师", "教案", "2024-03-01")));

        // The row's enter button asks add for subject 5 before the form opens.
        OAContentActivity form = app.open(app.click(screen, AppTestSupport.row(rows, "王老师").findViewById(R.id.btn_enter)));
        assertEquals(5, TaskTests.sent(app, "dcTask/add", 0).getIntValue("subject_id"));
        ((EditText) OAHelper.findItemViewByOrderby(form.findViewById(R.id.layout_container), 1).findViewById(R.id.et_value)).setText("背影");
        form.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcTask/save").isEmpty());
        // The save post repeats subject 5 and plan pl1 and adds type_value 2.
        JSONObject saved = TaskTests.sent(app, "dcTask/save", 0);
        assertEquals(5, saved.getIntValue("subject_id"));
        assertEquals("pl1", saved.getString("plan_id"));
        assertEquals(2, saved.getIntValue("type_value"));
        // fieldDescs is sent as a JSON string, so it is parsed again; its first item now holds
        // nameValue 背影.
        assertEquals("背影", JSON.parseArray(saved.getString("fieldDescs")).getJSONObject(0).getString("nameValue"));
        // A successful save closes the form.
        app.await(form::isFinishing);
    }

    @Test
    public void noEntryIsAskedForOutsideThePlanTimeOrWhenTheServerRefuses() {
        // The fixture's fill window lies wholly in the past, so tapping enter only shows a refusal
        // and never asks add.
        RecyclerView rows = open(TaskTests.publish(1, "2020-01-01 00:00:00", "2020-02-01 00:00:00"));
        AppTestSupport.row(rows, "王老师").findViewById(R.id.btn_enter).performClick();
        app.idle();
        // The refusal puts the window on its own line, with the begin and end times joined by ~.
        assertTrue(AppTestSupport.dialogTexts().contains("无法填写，请在该时间段内填写：\n2020-01-01 00:00:00~2020-02-01 00:00:00"));
        assertTrue(app.server.posts("dcTask/add").isEmpty());
    }

    @Test
    public void theServersRefusalOfAnEntryIsShown() {
        // A reply with code 1 and a msg is a refusal: the msg must appear in a dialog and no form
        // may start.
        app.server.seed("dcTask/add", JSONObject.parseObject("{\"code\":1,\"msg\":\"已达到限填次数\"}"));
        RecyclerView rows = open(TaskTests.OPEN);
        AppTestSupport.row(rows, "王老师").findViewById(R.id.btn_enter).performClick();
        app.await(() -> AppTestSupport.dialogTexts().contains("已达到限填次数"));
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void theChosenOptionAndTheSearchTextAreAskedFor() {
        // Opened without applying the filter, so the filter dialog is still up and its option can
        // be changed first.
        screen = TaskTests.openTask(app, "任务填写", 107, "dcTask/getTaskListForEnter", "dcTask/getPublishTabsForEnter",
                "dcTask/getEnterAuth", "dcTask/findEnterList", TaskTests.OPEN);
        android.app.Dialog filter = AppTestSupport.popupWith(R.id.ll_options);
        // Before any choice, the option row reads 填写人员：【语文组】王老师.
        assertTrue(AppTestSupport.texts(filter.getWindow().getDecorView()).toString().contains("填写人员：【语文组】王老师"));
        filter.findViewById(R.id.ll_options).findViewById(R.id.tv_value).performClick();
        // Picking 数学组 makes the list request send ["g2"] in place of ["g1"].
        app.choose("数学组");
        TaskTests.applyFilter(app, screen);
        assertEquals("[\"g2\"]", TaskTests.sent(app, "dcTask/findEnterList", 0).getString("selects"));

        ((EditText) screen.findViewById(R.id.et_search)).setText("王");
        screen.findViewById(R.id.tv_search).performClick();
        // The search resends findEnterList, so the test waits for the second post.
        app.await(() -> app.server.posts("dcTask/findEnterList").size() == 2);
        assertEquals("王", TaskTests.sent(app, "dcTask/findEnterList", 1).getString("search_name"));
        // That second post carries search_name 王 and pageNumber 1.
        assertEquals(1, TaskTests.sent(app, "dcTask/findEnterList", 1).getIntValue("pageNumber"));
    }

    @Test
    public void thePublishItemIsConfirmedAndUnconfirmed() {
        // The confirm reply echoes p1 with confirm true.
        app.server.seed("dcTask/confirm", JSONObject.parseObject("{\"id\":\"p1\",\"confirm\":true}"));
        screen = TaskTests.openTask(app, "任务填写", 107, "dcTask/getTaskListForEnter", "dcTask/getPublishTabsForEnter",
                "dcTask/getEnterAuth", "dcTask/findEnterList", TaskTests.OPEN);
        // btn_confirm in the filter dialog toggles the publish item. It reads 确认完成 before the post
        // and 取消确认 once the reply arrives, and the post names p1 as publishId.
        android.widget.TextView confirm = AppTestSupport.popupWith(R.id.ll_options).findViewById(R.id.btn_confirm);
        assertEquals("确认完成", confirm.getText().toString());
        confirm.performClick();
        app.await(() -> confirm.getText().toString().equals("取消确认"));
        assertEquals("p1", TaskTests.sent(app, "dcTask/confirm", 0).getString("publishId"));
    }

    @Test
    public void anUploadTaskSavesTheChosenFileOnceItIsNamed() throws Exception {
        app.server.seed("dcTask/addFile", JSONObject.parseObject("{\"code\":0}"));
        app.server.seed("dcTask/saveFile", new JSONObject());
        // With this fixture the enter button opens a file popup instead of a form; the window
        // reaches far ahead, so the time check passes.
        RecyclerView rows = open(TaskTests.publish(8, "2020-01-01 00:00:00", "2099-01-01 00:00:00"));
        AppTestSupport.row(rows, "王老师").findViewById(R.id.btn_enter).performClick();
        app.idle();
        android.app.Dialog popup = AppTestSupport.popupWith(R.id.tv_file_type);
        // Submitting before a name is typed only shows the toast 请先填写名称.
        popup.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先填写名称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((EditText) popup.findViewById(R.id.et_name)).setText("教案一");
        // File type 文件 is picked from the type menu; the save post later carries it as type 1.
        popup.findViewById(R.id.tv_file_type).performClick();
        app.choose("文件");
        // Tapping tv_file starts an activity for a result. The test writes a small file to the
        // cache dir and answers with RESULT_OK and a result_file_path extra.
        popup.findViewById(R.id.tv_file).performClick();
        java.io.File file = new java.io.File(app.context.getCacheDir(), "plan.pdf");
        java.nio.file.Files.write(file.toPath(), "PDF".getBytes());
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("result_file_path", file.getPath()));
        android.widget.TextView chosen = popup.findViewById(R.id.tv_file);
        // Once the result is handled, the popup shows the file's base name, plan.pdf.
        app.await(() -> chosen.getText().toString().equals("plan.pdf"));
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("dcTask/saveFile").isEmpty());
        // The save post carries the typed name, type 1, the upload name and subject 5.
        JSONObject saved = TaskTests.sent(app, "dcTask/saveFile", 0);
        assertEquals("教案一", saved.getString("name"));
        assertEquals(1, saved.getIntValue("type"));
        assertEquals("plan.pdf", saved.getString("uploadName"));
        // The server keeps the uploaded bytes under the posted path, and they must equal the
        // written text PDF.
        assertEquals("PDF", new String(app.server.file(saved.getString("path"))));
        assertEquals(5, saved.getIntValue("subject_id"));
    }

    @Test
    public void aSubjectsEntriesAreEditedAndDeleted() {
        // The detail list reads entries from findOperateDetailForEnter and its columns from
        // tableFieldView, where visible field 31 shows 背影.
        app.server.seed("dcTask/tableFieldView", JSONObject.parseObject("{\"ok\":true,\"fields\":[{\"id\":\"31\",\"name\":\"课题\",\"is_view\":true}]}"));
        app.server.seed("dcTask/findOperateDetailForEnter", com.alibaba.fastjson.JSONArray.parseArray("[{\"id\":\"e1\",\"subject_id\":5,"
                + "\"subject_name\":\"王老师\",\"statusText\":\"未审核\",\"dataMap\":{\"31\":{\"nameValue\":\"背影\"}}}]"));
        app.server.seed("dcTask/edit", JSONObject.parseObject("{\"title\":\"教案登记\",\"fieldDescs\":[{\"orderBy\":1,\"fieldName\":\"课题\","
                + "\"formatValue\":\"\",\"writeable\":true,\"nameValue\":\"背影\",\"length\":50}]}"));
        app.server.seed("dcTask/update", new JSONObject());
        app.server.seed("dcTask/delete", new JSONObject());
        RecyclerView rows = open(TaskTests.OPEN);
        TaskDetailListActivity entries = app.open(app.click(screen, AppTestSupport.row(rows, "王老师").findViewById(R.id.btn_detail)));
        // The seeded entry has no table_id, yet the column request asks for tableId 21.
        assertEquals(21, TaskTests.sent(app, "dcTask/tableFieldView", 0).getIntValue("tableId"));
        android.widget.LinearLayout table = entries.findViewById(R.id.ll_table_container);
        app.tapText(table, "背影");
        // 编辑 opens the entry in a writeable form.
        app.choose("编辑");
        OAContentActivity form = app.open(app.nextStarted(entries));
        // The edit request names entry e1 with is_view false.
        JSONObject asked = TaskTests.sent(app, "dcTask/edit", 0);
        assertEquals("e1", asked.getString("id"));
        assertEquals(false, asked.getBoolean("is_view"));
        ((EditText) OAHelper.findItemViewByOrderby(form.findViewById(R.id.layout_container), 1).findViewById(R.id.et_value)).setText("荷塘月色");
        // Submitting an edited entry posts update instead of save.
        form.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        // The update post carries id e1 and the new nameValue 荷塘月色 inside the fieldDescs string.
        app.await(() -> !app.server.posts("dcTask/update").isEmpty());
        JSONObject updated = TaskTests.sent(app, "dcTask/update", 0);
        assertEquals("e1", updated.getString("id"));
        assertEquals("荷塘月色", JSON.parseArray(updated.getString("fieldDescs")).getJSONObject(0).getString("nameValue"));

        // The table keeps its old text 背影, so the same cell still opens the menu for e1.
        app.tapText(table, "背影");
        app.choose("删除");
        // Deleting needs a confirmation before the entry id is posted.
        app.confirm();
        app.await(() -> !app.server.posts("dcTask/delete").isEmpty());
        assertEquals("e1", TaskTests.sent(app, "dcTask/delete", 0).getString("id"));
        // After the delete the detail list reloads, so its endpoint ends with two posts.
        app.await(() -> app.server.posts("dcTask/findOperateDetailForEnter").size() == 2);
    }
}
