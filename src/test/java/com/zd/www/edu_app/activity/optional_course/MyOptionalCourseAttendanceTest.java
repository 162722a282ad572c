/*
 * Tests the attendance screen of an elective class, reached through a shortcut on the main screen.
 * setUp registers the shortcut, seeds one class, its lesson dates with one slot each and two
 * students, then logs in and taps the class's attendance button. marksAStudentOfTheFirstLesson
 * shows that the screen starts on the first date and that date's first slot. Marking an unmarked
 * student posts save, while changing an existing mark goes through edit and then update. Requests
 * are JSON posts, and STUDENTS is posted again every time the list reloads.
 */
package com.zd.www.edu_app.activity.optional_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的选修教学班's 考勤管理: marking students, correcting a mark, choosing the lesson, the records, leave sync. */
@RunWith(RobolectricTestRunner.class)
public class MyOptionalCourseAttendanceTest {
    /**
     * The student list path. Its post count shows how many times the list has loaded.
     */
    private static final String STUDENTS = "dcElectives/attendance/stuList";
    private AppTestSupport app;
    private MyOptionalCourseAttendanceActivity attendance;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.shortcuts("我的选修教学班");
        app.server.seed("dcElectives/findElectivesForTeacher", JSON.parse("[{\"id\":31,\"class_name\":\"书法班\",\"class_status\":1}]"));
        // Two dates, each with one slot whose text is shown to the user and whose value is sent to
        // the server.
        app.server.seed("dcElectives/attendance/findAttendanceDate", JSON.parse("[{\"attendanceDate\":\"2023-10-11\","
                + "\"weekRestList\":[{\"text\":\"第7节\",\"value\":\"7\"}]},{\"attendanceDate\":\"2023-10-18\","
                + "\"weekRestList\":[{\"text\":\"第3节\",\"value\":\"3\"}]}]"));
        // Student 9 has no mark yet. Student 10 already has attendance 40 with type 1, which shows
        // as 迟到 and takes the correction path.
        app.server.seed(STUDENTS, JSON.parse("[{\"id\":9,\"student_name\":\"张三\",\"seat_no\":3},"
                + "{\"id\":10,\"student_name\":\"李四\",\"seat_no\":4,\"attendance_id\":40,\"attendance_type\":1}]"));
        MainActivity main = app.login("teacher", "pw", new JSONObject().fluentPut("type", 1).fluentPut("name", "李老师"));
        MyOptionalCourseListActivity list = app.openShortcut(main, "我的选修教学班");
        View button = AppTestSupport.row(list.findViewById(R.id.recyclerView), "书法班").findViewById(R.id.btn_attendance);
        attendance = app.open(app.click(list, button));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private View student(String name) {
        return AppTestSupport.row(attendance.findViewById(R.id.recyclerView), name);
    }

    @Test
    public void marksAStudentOfTheFirstLesson() {
        // The first load uses the first date and its first slot's value "7".
        assertEquals(JSON.parse("{\"classId\":31,\"attendanceDate\":\"2023-10-11\",\"weekRestId\":\"7\"}"),
                app.server.posts(STUDENTS).get(0).json.get("data"));
        student("张三").findViewById(R.id.btn_late).performClick();
        app.idle();
        // The late mark for an unmarked student is a save with type 1 that carries both the slot
        // value and the slot text.
        assertEquals(JSON.parse("{\"stuId\":9,\"type\":1,\"attendanceDate\":\"2023-10-11\",\"weekRestId\":\"7\","
                + "\"weekRestName\":\"第7节\"}"), app.server.posts("dcElectives/attendance/save").get(0).json.get("data"));
        // Leave without a leave application needs a reason.
        student("张三").findViewById(R.id.btn_off).performClick();
        app.confirm();
        assertEquals("请填写请假理由", ShadowToast.getTextOfLatestToast());
        // Confirming with an empty reason only shows a toast, so the save count stays at 1 and the
        // dialog stays open for the reason.
        assertEquals(1, app.server.posts("dcElectives/attendance/save").size());
        ((EditText) AppTestSupport.inDialog(android.R.id.edit)).setText("生病");
        app.confirm();
        JSONObject leave = app.server.posts("dcElectives/attendance/save").get(1).json.getJSONObject("data");
        // The second save records leave as type 2 together with the reason typed in.
        assertEquals(2, leave.getIntValue("type"));
        assertEquals("生病", leave.getString("reason"));
    }

    @Test
    public void correctsAMarkAlreadyGiven() {
        assertTrue(AppTestSupport.texts(student("李四")).contains("迟到"));
        student("李四").findViewById(R.id.btn_normal).performClick();
        app.idle();
        // An existing mark is first fetched by its attendance id 40.
        assertEquals(JSON.parse("{\"id\":40}"), app.server.posts("dcElectives/attendance/edit").get(0).json.get("data"));
        assertEquals(JSON.parse("{\"id\":40,\"stuId\":10,\"type\":0}"), app.server.posts("dcElectives/attendance/update").get(0).json.get("data"));
        // The mark is then updated with type 0 for normal. No new save is posted.
        assertTrue(app.server.posts("dcElectives/attendance/save").isEmpty());
    }

    @Test
    public void listsTheStudentsOfTheChosenLesson() {
        attendance.findViewById(R.id.btn_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_date).performClick();
        app.choose("2023-10-18");
        // Changing the date clears the slot, so a slot from the old date is never sent with the
        // new one.
        assertEquals("", ((TextView) filter.findViewById(R.id.tv_order)).getText().toString());
        filter.findViewById(R.id.tv_order).performClick();
        app.choose("第3节");
        filter.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // The reload uses the new date and that date's slot value "3".
        assertEquals(JSON.parse("{\"classId\":31,\"attendanceDate\":\"2023-10-18\",\"weekRestId\":\"3\"}"),
                app.server.posts(STUDENTS).get(1).json.get("data"));
    }

    @Test
    public void showsTheRecordsAndALeaveReason() {
        app.server.seed("dcElectives/attendance/recordByElectivesClassId", JSON.parse("{\"rows\":[{\"stu_name\":\"张三\","
                + "\"date\":\"2023-10-11\",\"type_text\":\"请假\",\"reason_for_leave\":\"生病\"}]}"));
        MyOptionalCourseAttendanceRecordActivity records = app.open(app.click(attendance, attendance.findViewById(R.id.tv_right)));
        // The records screen asks by class id alone.
        assertEquals(JSON.parse("{\"classId\":31}"), app.server.posts("dcElectives/attendance/recordByElectivesClassId").get(0).json.get("data"));
        app.tapCell(records.findViewById(R.id.ll_table_container), "请假");
        app.confirm();
        // Tapping a leave cell and confirming opens a dialog with the reason, titled after the
        // student.
        assertTrue(AppTestSupport.dialogTexts().contains("张三的请假理由"));
        records.findViewById(R.id.btn_filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        assertEquals("请先选择开始时间", ShadowToast.getTextOfLatestToast());
        // Filtering without a start time is refused with a toast, so no second records request is
        // sent.
        assertEquals(1, app.server.posts("dcElectives/attendance/recordByElectivesClassId").size());
    }

    @Test
    public void syncsTheLeaveApplicationsOfARange() {
        attendance.findViewById(R.id.btn_generate_leave_record).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        range.findViewById(R.id.tv_start_time).performClick();
        // Each picker is accepted at its default value, so the test reads back the text the picker
        // wrote instead of assuming a value.
        app.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        range.findViewById(R.id.tv_end_time).performClick();
        app.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        String begin = ((TextView) range.findViewById(R.id.tv_start_time)).getText().toString();
        range.findViewById(R.id.btn_submit).performClick();
        app.idle();
        JSONObject sync = app.server.posts("dcElectives/attendance/syncLeaveApplication").get(0).json.getJSONObject("data");
        assertEquals(31, sync.getIntValue("classId"));
        assertEquals(begin, sync.getString("beginTime"));
        // The start field shows only a space followed by hours and minutes, and the same text is
        // posted as beginTime. The text is passed as the message so that a failure shows it.
        assertTrue(begin, begin.matches(" \\d\\d:\\d\\d"));
        // A finished sync reloads the student list, which makes it the second STUDENTS post.
        assertEquals(2, app.server.posts(STUDENTS).size());
    }
}
