/*
 * Drives a career tutor's screen through ProfileApp, which wraps login, jumping to a menu entry
 * and picking from dialogs. setUp seeds the introduction, the student list, the task list and the
 * plan list, then logs in and opens the screen. Each test reaches one of five ViewPager tabs
 * through tab(), which tells the fragments apart by their type argument rather than by their
 * position. The tests then check what each action posts, or which activity it starts.
 */
package com.zd.www.edu_app.activity.tutor_stu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.RichEditActivity;
import com.zd.www.edu_app.activity.profile.ProfileApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 我辅导的学生 of a career tutor: the tutored students (unbind), the tutor's tasks (title filter),
 * the students' plans (comment), the applications (audit) and the tutor's introduction.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTutorStuTest {
    /**
     * Test harness shared by every test in this class. It is created in setUp and stopped in
     * tearDown.
     */
    private ProfileApp p;
    /**
     * The tutor screen that setUp opens, which hosts the ViewPager.
     */
    private MyTutorStuActivity screen;

    @Before
    public void setUp() throws Exception {
        p = new ProfileApp();
        // The introduction HTML seeded here is the one the fifth tab must show unchanged.
        p.server.seed("dcCareerTutorTeacher/isCareerTutor", JSONObject.parseObject("{\"teacher_introduce\":\"<p>生涯导师王老师</p>\"}"));
        // The record id 301 differs from the student's stu_id 9, and later asserts show which of
        // the two is sent.
        p.server.seed("dcCareerTutorTeacher/list", JSONArray.parseArray("[{\"id\":301,\"stu_id\":9,\"stu_name\":\"小红\",\"sex\":2,"
                + "\"audit_status\":1}]"));
        p.server.seed("dcCareerTutorTeacher/taskList", JSONArray.parseArray("[{\"id\":401,\"stu_name\":\"小红\",\"task_title\":\"阅读一本书\"}]"));
        p.server.seed("dcCareerTutorTeacher/allPlanList", JSONArray.parseArray(
                "[{\"id\":7,\"stu_name\":\"小红\",\"plan_title\":\"高考冲刺\",\"completion_status\":1}]"));
        // Logs in with profile type 3 and grants menu id 306, which the next line opens by its
        // label.
        p.login(3, 306);
        screen = p.jump("我辅导的学生");
    }

    @After
    public void tearDown() {
        p.stop();
    }

    /** Shows the tab whose fragment gets this "type" and returns its view once it shows the text. */
    private View tab(int type, String text) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // The adapter is set asynchronously, so the test waits for it before paging.
        p.app.await(() -> pager.getAdapter() != null);
        // The page index is type minus one: for example, type 3 selects page 2.
        pager.setCurrentItem(type - 1);
        // Lets the pager attach the page's fragment before the fragment manager is searched.
        p.app.idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Fragments without arguments are skipped, so a null Bundle is never read.
            if (fragment.getArguments() != null && fragment.getArguments().getInt("type") == type) {
                View view = fragment.getView();
                // An empty text skips the content wait, which suits the introduction tab because
                // it shows a WebView rather than laid-out text.
                p.app.await(() -> text.isEmpty() || AppTestSupport.texts(view).contains(text));
                return view;
            }
        }
        // Reached only when no attached fragment carries the requested type.
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void aTutoredStudentIsUnbound() {
        View students = tab(1, "小红");
        // The seeded sex value 2 shows as 女.
        assertTrue(AppTestSupport.texts(students).contains("女"));
        // The student list is requested with auditStatus 2.
        assertEquals(2, p.sent("dcCareerTutorTeacher/list").getIntValue("auditStatus"));
        p.tap(students, "小红");
        p.pick("解除");
        p.app.confirm();
        // Unbinding posts the record id 301, not the student's id 9.
        assertEquals(301, p.sent("dcCareerTutorTeacher/delCareerStu").getIntValue("id"));
        p.app.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theTasksAreFilteredByTitle() {
        View tasks = tab(2, "阅读一本书");
        tasks.findViewById(R.id.btn_query).performClick();
        p.app.idle();
        ((EditText) AppTestSupport.inDialog(R.id.et_title)).setText("阅读");
        AppTestSupport.inDialog(R.id.btn_query).performClick();
        // The second post to the task list is the filtered query.
        p.app.await(() -> p.server.posts("dcCareerTutorTeacher/taskList").size() == 2);
        JSONObject sent = p.sent("dcCareerTutorTeacher/taskList");
        assertEquals("阅读", sent.getString("taskTitle"));
        // A new query starts again from page 1.
        assertEquals(1, sent.getIntValue("pageNumber"));
    }

    @Test
    public void aTaskIsEditedWithItsFieldsFilledInAndDeleted() {
        View tasks = tab(2, "阅读一本书");
        p.tap(tasks, "阅读一本书");
        p.pick("修改任务");
        ModifyTaskActivity modify = p.next(screen);
        ((EditText) modify.findViewById(R.id.et_detail)).setText("");
        modify.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先完善信息", ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.et_detail)).setText("每周读一本");
        modify.findViewById(R.id.btn_submit).performClick();
        JSONObject sent = p.sent("dcCareerTutorTeacher/updateTask");
        assertEquals(401, sent.getIntValue("id"));
        // The title comes from the seeded task and the content from the newly typed text, so the
        // edit screen was prefilled.
        assertEquals("阅读一本书", sent.getString("task_title"));
        assertEquals("每周读一本", sent.getString("task_content"));
        // After a successful save the edit screen finishes.
        p.app.await(modify::isFinishing);

        p.tap(tasks, "阅读一本书");
        p.pick("删除任务");
        p.app.confirm();
        assertEquals(401, p.sent("dcCareerTutorTeacher/deleteTaskById").getIntValue("id"));
    }

    @Test
    public void aStudentsPlanGetsTheTutorsComment() {
        View plans = tab(3, "高考冲刺");
        p.tap(plans, "高考冲刺");
        p.pick("点评");
        // Commenting starts RichEditActivity rather than opening a dialog.
        Intent intent = p.app.nextStarted(screen);
        ProfileApp.assertStarted(RichEditActivity.class, intent);
        assertEquals("edit_tutor_comment", intent.getStringExtra("operation"));
        // The plan's id 7 and the operation name travel as extras.
        assertEquals(7, intent.getIntExtra("id", 0));
    }

    @Test
    public void thePlansAreFilteredByTheStatusPicked() {
        View plans = tab(3, "高考冲刺");
        plans.findViewById(R.id.btn_query).performClick();
        p.app.idle();
        // The filter dialog is taken as Robolectric's latest dialog, and its status field opens a
        // picker whose item is then tapped by its text.
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        filter.findViewById(R.id.tv_value).performClick();
        p.app.idle();
        p.app.tap("进行中");
        filter.findViewById(R.id.btn_query).performClick();
        p.app.await(() -> p.server.posts("dcCareerTutorTeacher/allPlanList").size() == 2);
        // The chosen status is sent as the string "2".
        assertEquals("2", p.sent("dcCareerTutorTeacher/allPlanList").getString("statusId"));
    }

    @Test
    public void anApplicationIsAgreedTo() {
        // The applications tab shows the same seeded student name.
        View applications = tab(4, "小红");
        p.tap(applications, "小红");
        p.pick("同意");
        JSONObject sent = p.sent("dcCareerTutorTeacher/audit");
        assertEquals(301, sent.getIntValue("id"));
        // Agreeing posts the record id together with auditStatus 2.
        assertEquals(2, sent.getIntValue("auditStatus"));
    }

    @Test
    public void theIntroductionTabShowsTheTutorsIntroduction() {
        // Passing an empty text returns the tab as soon as its fragment is found.
        WebView webView = tab(5, "").findViewById(R.id.webView);
        assertEquals("<p>生涯导师王老师</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
    }
}
