/*
 * Drives the 表格任务发布 screen, which lists published table tasks, and its TableTaskDetailActivity
 * form for adding or editing a task. setUp seeds one task row and the grade and class lists, logs
 * in, starts the screen through FunctionUtil.handleJump and waits until the task name appears in
 * the table. Tests pick row actions from the tap menu, then check the fill-status popup, the
 * delete and update requests, and the save request. That save request is built from a picked
 * table, two picked dates and picked teachers or students. pickTable and pickToday fill the form's
 * pickers the same way in every add test.
 */
package com.zd.www.edu_app.activity.table_task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.utils.FunctionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 表格任务发布: the published tasks, their fill status, edit and delete; a task without a name is refused. */
@RunWith(RobolectricTestRunner.class)
public class TableTaskListTest {
    private AppTestSupport app;
    private TableTaskListActivity screen;
    private View table;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // The row's table_type 4 and its two times are what the first test expects to see
        // rendered, as 教师表 and two bare dates.
        app.server.seed("dcTableTask/list", JSONObject.parseObject("{\"rows\":[{\"id\":61,\"name\":\"期中家访\",\"table_name\":\"家访表\","
                + "\"table_type\":4,\"begin_time\":\"2024-11-01 08:00:00\",\"end_time\":\"2024-11-08 18:00:00\"}]}"));
        // The grades and classes that the start loads, for the student picker.
        app.server.seed("dcGrade/findActiveGrade", JSONArray.parseArray("[{\"id\":1,\"grade_name\":\"高一\"}]"));
        app.server.seed("dcClass/findAllClass", JSONArray.parseArray("[{\"id\":11,\"grade_id\":1,\"gradeClassName\":\"高一1班\",\"class_name\":\"1班\"}]"));
        MainActivity main = app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 115);
        // No menu tab lists this entry: it is handed to FunctionUtil by its label, as the menus do.
        FunctionUtil.handleJump(main, "表格任务发布");
        // handleJump is expected to start an activity from main, and that started intent is what
        // gets opened as the screen.
        screen = app.open(app.nextStarted(main));
        table = screen.findViewById(R.id.ll_table_container);
        // The table fills only after the list request answers, so setUp waits for the seeded name
        // before any test taps it.
        app.await(() -> AppTestSupport.laidOutTexts(table).contains("期中家访"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aPublishedTaskShowsItsFillStatusAndIsDeleted() {
        // Type 4 is shown as 教师表, and both times are cut to their date parts.
        assertTrue(AppTestSupport.laidOutTexts(table).containsAll(Arrays.asList("家访表", "教师表", "2024-11-01", "2024-11-08")));
        // One teacher has filled the task, with a date, and one has not; the popup must show 已填写
        // with that date and 未填写 for the other.
        app.server.seed("dcTableTask/taskDetailList", JSONObject.parseObject("{\"rows\":[{\"op_name\":\"李老师\",\"done\":true,\"op_date\":\"2024-11-02\"},"
                + "{\"op_name\":\"赵老师\",\"done\":false}]}"));
        app.server.seed("dcTableTask/deleteById", new JSONObject());

        app.tapText(table, "期中家访");
        app.choose("填写情况");
        app.await(() -> AppTestSupport.shown("赵老师"));
        // The fill status is asked for by task_id, carrying the row's id 61.
        assertEquals(61, ((JSONObject) app.server.posts("dcTableTask/taskDetailList").get(0).data()).getIntValue("task_id"));
        assertTrue(AppTestSupport.texts(AppTestSupport.popupWith(R.id.ll_fill_status_table).findViewById(R.id.ll_fill_status_table))
                .containsAll(Arrays.asList("李老师", "已填写", "2024-11-02", "未填写")));
        AppTestSupport.popupWith(R.id.ll_fill_status_table).findViewById(R.id.btn_close).performClick();

        app.tapText(table, "期中家访");
        app.choose("删除");
        // Deleting asks for confirmation, and the request carries the task's id 61 under the key
        // id.
        app.confirm();
        app.await(() -> !app.server.posts("dcTableTask/deleteById").isEmpty());
        assertEquals(61, ((JSONObject) app.server.posts("dcTableTask/deleteById").get(0).data()).getIntValue("id"));
        // After the delete, the list is asked for again: a second dcTableTask/list post after the
        // one from setUp.
        app.await(() -> app.server.posts("dcTableTask/list").size() == 2);
    }

    @Test
    public void aTaskIsEditedAndANamelessOneRefused() {
        // The edit reply supplies the task's table, type, dates and filler ids; the test never
        // touches those pickers, so they must reach the update unchanged.
        app.server.seed("dcTableTask/edit", JSONObject.parseObject("{\"name\":\"期中家访\",\"table_id\":12,\"table_type\":4,"
                + "\"begin_time\":\"2024-11-01\",\"end_time\":\"2024-11-08\",\"op_name\":\"李老师\",\"op_id\":\"7\"}"));
        // An empty keyword list, so the form has no keyword ranges to send.
        app.server.seed("dcTableTask/findKeyword", new JSONArray());
        app.server.seed("dcTableTask/update", new JSONObject());
        app.tapText(table, "期中家访");
        app.choose("修改");
        TableTaskDetailActivity form = app.open(app.nextStarted(screen));
        // The edit request passes the id as the string "61", not as a number.
        assertEquals("61", ((JSONObject) app.server.posts("dcTableTask/edit").get(0).data()).getString("id"));
        EditText name = form.findViewById(R.id.et_task_name);
        // The name field is filled only after the edit reply arrives, so the test waits for it
        // before clearing it.
        app.await(() -> "期中家访".contentEquals(name.getText()));

        name.setText("");
        form.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // An empty name is refused with a toast before any confirmation is asked for.
        assertEquals("请填写任务名称", ShadowToast.getTextOfLatestToast());

        name.setText("期末家访");
        form.findViewById(R.id.btn_submit).performClick();
        // A valid name goes through a confirmation before update is posted, and the form then
        // finishes.
        app.confirm();
        app.await(() -> !app.server.posts("dcTableTask/update").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcTableTask/update").get(0).data();
        assertEquals("期末家访", sent.getString("name"));
        // table_id 12 and op_id "7" come straight from the edit reply.
        assertEquals(12, sent.getIntValue("table_id"));
        assertEquals("7", sent.getString("op_id"));
        app.await(form::isFinishing);
    }

    /** Picks the table of this name in the form's table picker. */
    private void pickTable(TableTaskDetailActivity form, String name) {
        form.findViewById(R.id.tv_table).performClick();
        app.idle();
        // The picker is the shown dialog that holds ll_options; after the loop, its submit button
        // confirms whatever was clicked.
        android.app.Dialog tables = AppTestSupport.popupWith(R.id.ll_options);
        android.view.ViewGroup options = tables.findViewById(R.id.ll_options);
        // Every option whose texts include the name is clicked; if none matches, nothing is
        // clicked before submit.
        for (int i = 0; i < options.getChildCount(); i++) {
            if (AppTestSupport.texts(options.getChildAt(i)).contains(name)) {
                options.getChildAt(i).performClick();
            }
        }
        tables.findViewById(R.id.btn_submit).performClick();
        app.idle();
    }

    /** Presses 确定 on the date picker that the view opens (it starts on today). */
    private void pickToday(View field) {
        field.performClick();
        app.idle();
        // The picker is the latest dialog shown, and pressing 确定 keeps the day it started on, so
        // both start and end become today.
        app.tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    @Test
    public void aTaskOfAPickedTableIsPublishedToPickedTeachers() {
        // selTable groups tables under a category name; the one table here has type 5 and id 12,
        // both expected in the save request.
        app.server.seed("dcTableTask/selTable", JSONObject.parseObject("{\"教师表格\":[{\"type\":5,\"id\":12,\"name\":\"教师信息表\"}]}"));
        app.server.seed("dcTableTask/findKeyword", new JSONArray());
        app.server.seed("dcTableTask/save", new JSONObject());
        TableTaskDetailActivity form = app.open(app.click(screen, screen.findViewById(R.id.btn_add)));
        ((EditText) form.findViewById(R.id.et_task_name)).setText("教师信息采集");
        // Choosing fillers before a table is picked is refused with a toast.
        form.findViewById(R.id.tv_fill_people).performClick();
        assertEquals("请先选择要发布的表格", ShadowToast.getTextOfLatestToast());

        pickTable(form, "教师信息表");
        assertEquals("教师信息表", ((android.widget.TextView) form.findViewById(R.id.tv_table)).getText().toString());
        // Picking a table asks for that table's keywords by table_id.
        assertEquals(12, ((JSONObject) app.server.posts("dcTableTask/findKeyword").get(0).data()).getIntValue("table_id"));
        pickToday(form.findViewById(R.id.tv_start_time));
        pickToday(form.findViewById(R.id.tv_end_time));

        form.findViewById(R.id.tv_fill_people).performClick();
        // For a teacher table, the filler field starts SelectTeacherActivity; its result is handed
        // back directly, with comma-joined ids and names.
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(form).getNextStartedActivity();
        assertEquals(com.zd.www.edu_app.activity._common.SelectTeacherActivity.class.getName(), pick.getComponent().getClassName());
        org.robolectric.Shadows.shadowOf(form).receiveResult(pick, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("id", "7,8").putExtra("name", "李老师,赵老师"));
        form.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcTableTask/save").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcTableTask/save").get(0).data();
        assertEquals("教师信息采集", sent.getString("name"));
        assertEquals(12, sent.getIntValue("table_id"));
        assertEquals(5, sent.getIntValue("table_type"));
        // begin_time is compared with today's date in yyyy-MM-dd, because pickToday kept the
        // picker's starting day.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), sent.getString("begin_time"));
        // The picked names and ids are sent as the same comma-joined strings the picker result
        // carried.
        assertEquals("李老师,赵老师", sent.getString("op_name"));
        assertEquals("7,8", sent.getString("op_id"));
        app.await(form::isFinishing);
    }

    @Test
    public void aTaskOfATableWithKeywordsIsPublishedWithTheKeywordsLeftOpen() {
        app.server.seed("dcTableTask/selTable", JSONObject.parseObject("{\"教师表格\":[{\"type\":5,\"id\":12,\"name\":\"教师信息表\"}]}"));
        // The table has one keyword, id 3, which this test never sets.
        app.server.seed("dcTableTask/findKeyword", JSONArray.parseArray("[{\"id\":3,\"name\":\"学科\"}]"));
        app.server.seed("dcTableTask/save", new JSONObject());
        TableTaskDetailActivity form = app.open(app.click(screen, screen.findViewById(R.id.btn_add)));
        ((EditText) form.findViewById(R.id.et_task_name)).setText("教师信息采集");
        pickTable(form, "教师信息表");
        pickToday(form.findViewById(R.id.tv_start_time));
        pickToday(form.findViewById(R.id.tv_end_time));
        form.findViewById(R.id.tv_fill_people).performClick();
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(form).getNextStartedActivity();
        org.robolectric.Shadows.shadowOf(form).receiveResult(pick, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("id", "7").putExtra("name", "李老师"));

        form.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcTableTask/save").isEmpty());
        // Each keyword of the table appears in keyword_range; here id 3 is sent as the string "3",
        // and ids is empty because nothing was picked.
        JSONObject keyword = ((JSONObject) app.server.posts("dcTableTask/save").get(0).data()).getJSONArray("keyword_range").getJSONObject(0);
        assertEquals("3", keyword.getString("fieldId"));
        assertEquals("", keyword.getString("ids"));
    }

    @Test
    public void aTaskOfAStudentTableIsPublishedToPickedStudents() {
        app.server.seed("dcTableTask/selTable", JSONObject.parseObject("{\"学生表格\":[{\"type\":7,\"id\":13,\"name\":\"学生信息表\"}]}"));
        app.server.seed("dcTableTask/findKeyword", new JSONArray());
        app.server.seed("dcTableTask/save", new JSONObject());
        // Students of the chosen class are seeded; the one student, id 9, is what the save carries
        // as op_id.
        app.server.seed("dcStudent/findStudentByClassId", JSONArray.parseArray("[{\"id\":9,\"name\":\"小红\"}]"));
        TableTaskDetailActivity form = app.open(app.click(screen, screen.findViewById(R.id.btn_add)));
        ((EditText) form.findViewById(R.id.et_task_name)).setText("学生信息采集");
        pickTable(form, "学生信息表");
        pickToday(form.findViewById(R.id.tv_start_time));
        pickToday(form.findViewById(R.id.tv_end_time));

        form.findViewById(R.id.tv_fill_people).performClick();
        app.idle();
        // The student picker opens on its class picker; its first grade and class are taken.
        for (android.app.Dialog dialog : new java.util.ArrayList<>(org.robolectric.shadows.ShadowDialog.getShownDialogs())) {
            // The shown dialogs are copied into a new list first, so a dialog opened by tapping 确定
            // does not change the list being walked. Only the dialog containing 请选择班级 is
            // confirmed.
            if (dialog.isShowing() && AppTestSupport.texts(dialog.getWindow().getDecorView()).contains("请选择班级")) {
                app.tapText(dialog.getWindow().getDecorView(), "确定");
            }
        }
        // The student popup fills after the student list answers, so the test waits for 小红 before
        // tapping her.
        app.await(() -> AppTestSupport.texts(AppTestSupport.popupWith(R.id.ll_content).findViewById(R.id.ll_content)).contains("小红"));
        android.app.Dialog students = AppTestSupport.popupWith(R.id.ll_content);
        app.tapText(students.findViewById(R.id.ll_content), "小红");
        students.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // After submit, the picked student's name replaces the filler field's text.
        assertEquals("小红", ((android.widget.TextView) form.findViewById(R.id.tv_fill_people)).getText().toString());

        form.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcTableTask/save").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcTableTask/save").get(0).data();
        // The student table's type 7 is sent as table_type, and the student's id as the string
        // "9".
        assertEquals(7, sent.getIntValue("table_type"));
        assertEquals("小红", sent.getString("op_name"));
        assertEquals("9", sent.getString("op_id"));
    }
}
