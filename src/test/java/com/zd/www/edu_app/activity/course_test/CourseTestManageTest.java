/*
 * Robolectric tests of the teacher's 学科考试管理 screen against the stub server. setUp seeds the filter
 * conditions and one test row, logs in, opens the menu entry and waits for that row, so every test
 * starts from a loaded list. button and popupWith locate views in that row and in the add/edit
 * popup. Each test seeds the replies its next step asks for, acts through clicks and dialogs, then
 * checks what is shown or the request bodies the server recorded.
 */
package com.zd.www.edu_app.activity.course_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.homework.HomeworkAnswerNormalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 学科考试管理: a teacher's tests by grade; add, edit, delete, summary and correcting answers. */
@RunWith(RobolectricTestRunner.class)
public class CourseTestManageTest {
    private AppTestSupport app;
    private CourseTestManageActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // authCourses and authGrades are strings holding JSON arrays, unlike gradeSel, a plain
        // array; their single entries 数学 and 高一 are what the new-test popup shows preselected.
        app.server.seed("dcCourseTest/manageCondition", JSONObject.parseObject("{\"hasAuth\":true,"
                + "\"gradeSel\":[{\"id\":3,\"name\":\"高一\"}],\"authCourses\":\"[{\\\"id\\\":2,\\\"name\\\":\\\"数学\\\"}]\","
                + "\"authGrades\":\"[{\\\"id\\\":3,\\\"name\\\":\\\"高一\\\"}]\"}"));
        // One row, id 12, with all its can_* flags true; the tests reach its edit, delete, summary
        // and correct buttons through button.
        app.server.seed("dcCourseTest/listForTeacher", JSONObject.parseObject("{\"rows\":[{\"id\":12,\"course_name\":\"数学\","
                + "\"content\":\"期中考试\",\"grade_name\":\"高一\",\"class_name_list\":\"1班\",\"test_type\":1,"
                + "\"can_edit\":true,\"can_check\":true,\"can_view\":true}]}"));
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 1), "学科考试管理");
        list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Looks the row up by its course name on every call, so it returns the view as currently
     * bound.
     */
    private View button(int id) {
        return AppTestSupport.row(list, "数学").findViewById(id);
    }

    /** The shown popup that holds this view. */
    private static Dialog popupWith(int id) {
        // getShownDialogs can list dialogs already closed, so only one still showing and holding
        // the view counts; the first such match wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no popup with " + id);
    }

    @Test
    public void theGradeFilterAsksForThatGrade() {
        // Grade name and class list are shown joined by a space.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "数学")).contains("高一 1班"));
        screen.findViewById(R.id.btn_grade).performClick();
        app.choose("高一");
        // Picking a grade triggers a second list request: index 0 is the load from setUp, index 1
        // carries gradeId 3, the id of 高一 in gradeSel.
        app.await(() -> app.server.posts("dcCourseTest/listForTeacher").size() == 2);
        assertEquals(3, ((JSONObject) app.server.posts("dcCourseTest/listForTeacher").get(1).data()).getIntValue("gradeId"));
    }

    @Test
    public void editingATestSendsItsFieldsUnderItsId() {
        // Seeded before the click, since the edit button fetches the test and fills the popup from
        // this reply.
        app.server.seed("dcCourseTest/edit", JSONObject.parseObject("{\"value\":{\"id\":12,\"grade_id\":3,\"grade_name\":\"高一\","
                + "\"course_id\":2,\"course_name\":\"数学\",\"class_id_list\":\"7\",\"class_name_list\":\"1班\",\"test_type\":1,"
                + "\"begin_date\":\"2024-05-01 08:00:00\",\"end_date\":\"2024-05-01 10:00:00\",\"content\":\"期中考试\","
                + "\"correcting_end_date\":\"2024-05-02 08:00:00\",\"results_publish_date\":\"2024-05-03 08:00:00\","
                + "\"attachment_name\":\"卷.pdf\",\"attachment_url\":\"9/卷.pdf\"}}"));
        button(R.id.btn_edit).performClick();
        // The popup is found by tv_test_type; once tv_class has text, the edit reply has been
        // written into it.
        app.await(() -> ((TextView) popupWith(R.id.tv_test_type).findViewById(R.id.tv_class)).length() > 0);
        popupWith(R.id.tv_test_type).findViewById(R.id.btn_submit).performClick();
        // idle lets the confirm dialog show before confirm answers it.
        app.idle();
        app.confirm();
        app.await(() -> !app.server.posts("dcCourseTest/update").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcCourseTest/update").get(0).data();
        assertEquals(12, sent.getIntValue("id"));
        assertEquals("7", sent.getString("class_id_list"));
        // test_type goes back as the string "1" though seeded as the number 1, while the other
        // checked fields return as seeded.
        assertEquals("1", sent.getString("test_type"));
        assertEquals("9/卷.pdf", sent.getString("attachment_url"));
        assertEquals("2024-05-02 08:00:00", sent.getString("correcting_end_date"));
    }

    @Test
    public void aNewTestWithoutClassesIsRefusedBeforeAnyRequest() {
        // iv_right opens the new-test popup after an add request, whose body is recorded even
        // though no reply is seeded for it.
        screen.findViewById(R.id.iv_right).performClick();
        app.await(() -> !app.server.posts("dcCourseTest/add").isEmpty());
        Dialog popup = popupWith(R.id.tv_test_type);
        assertEquals("高一", ((TextView) popup.findViewById(R.id.tv_grade)).getText().toString());
        assertEquals("数学", ((TextView) popup.findViewById(R.id.tv_course)).getText().toString());
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // The empty class list is caught on the device: a toast shows and no save request is made.
        assertEquals("考试班级不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts("dcCourseTest/save").isEmpty());
    }

    @Test
    public void deletingATestSendsItsIdAndReloads() {
        button(R.id.btn_delete).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcCourseTest/delete").isEmpty());
        assertEquals(12, ((JSONObject) app.server.posts("dcCourseTest/delete").get(0).data()).getIntValue("id"));
        // After the delete the list is requested again, bringing the list requests to two.
        app.await(() -> app.server.posts("dcCourseTest/listForTeacher").size() == 2);
    }

    @Test
    public void theSummaryShowsTheCounts() {
        app.server.seed("dcCourseTest/viewCourseTest", JSONObject.parseObject("{\"value\":{\"course_name\":\"数学\","
                + "\"total_num\":40,\"commit_num\":38,\"check_num\":20}}"));
        button(R.id.tv_summary).performClick();
        app.await(() -> AppTestSupport.shown("考试概要"));
        // 38 is the seeded commit_num.
        assertTrue(AppTestSupport.shown("38"));
    }

    @Test
    public void correctingASubmittedAnswerSendsTheScoreAndComment() {
        // The correct button starts the student list with the test id as extra "id". Its replies
        // are seeded after the click and before app.open, which is when that screen asks for them.
        Intent stuList = app.click(screen, button(R.id.btn_correct));
        assertEquals(12, stuList.getIntExtra("id", -1));
        app.server.seed("dcCourseTest/getTestClass", JSONObject.parseObject("{\"values\":[{\"id\":7,\"name\":\"1班\"}]}"));
        app.server.seed("dcCourseTest/answerList", JSONObject.parseObject(
                "{\"values\":[{\"id\":\"a1\",\"student_name\":\"小明\",\"commit_test\":true,\"commit_text\":\"已提交\",\"checked_text\":\"未批改\"}]}"));
        app.server.seed("dcCourseTest/viewAnswer", JSONObject.parseObject("{\"value\":{\"id\":\"a1\",\"content\":\"x=2\"}}"));
        CourseTestStuListActivity students = app.open(stuList);
        RecyclerView rows = students.findViewById(R.id.recyclerView);
        app.await(() -> rows.getAdapter().getItemCount() == 1);
        // The whole row, not a button inside it, opens the answer screen.
        Intent answer = app.click(students, AppTestSupport.row(rows, "小明"));
        assertEquals(HomeworkAnswerNormalActivity.class.getName(), answer.getComponent().getClassName());
        HomeworkAnswerNormalActivity checking = app.open(answer);
        // On this screen submit opens a scoring dialog instead of sending at once; idle lets that
        // dialog show.
        checking.findViewById(R.id.btn_submit).performClick();
        app.idle();
        ((TextView) AppTestSupport.inDialog(R.id.et_score)).setText("95");
        ((TextView) AppTestSupport.inDialog(R.id.et_comment)).setText("很好");
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("dcCourseTest/check").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcCourseTest/check").get(0).data();
        assertEquals("a1", sent.getString("id"));
        assertEquals("95", sent.getString("score"));
        assertEquals("很好", sent.getString("comment"));
    }
}
