/*
 * Drives the attendance-management screen as a signed-in teacher against a server whose replies
 * are seeded in setUp: one lesson of the day with one rest period, term settings with two
 * attendance types, and a one-student roll. Each test opens one of two pages. The records page is
 * reached from the title bar's right text. A lesson's roll is reached from the lesson row's start
 * button. The test then acts on the seeded student's row and checks the body of the request the
 * screen posted. The open helpers wait for their lists to fill first, so clicks never land on an
 * empty adapter.
 */
package com.zd.www.edu_app.activity.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 考勤管理: a teacher's lessons of the day; a lesson's attendance marks a student late. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceMangeTest {
    /**
     * Built fresh for each test and stopped in tearDown; it holds the seeded server and the login,
     * dialog and waiting helpers every test uses.
     */
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Lesson id 61 and rest period id 2 come back later in posted bodies as curriculum_id and
        // lessons_rest_id; classId 5 matches the roll row's class_id.
        app.server.seed("dcStuAttendance/myClassScheduleNew", JSONObject.parseObject("{\"canAttendance\":true,"
                + "\"courseList\":[{\"id\":61,\"arrangeCourseName\":\"数学\",\"className\":\"高一1班\",\"classId\":5,\"courseId\":9}],"
                + "\"restList\":[{\"arrangeRestName\":\"第一节\",\"lessonsRestId\":2,\"restTime\":\"08:00~08:45\"}]}"));
        // Values 1 and 2 are what the late and leave actions send; the one selected term supplies
        // the school_year 2024 the later requests carry.
        app.server.seed("dcStuAttendance/myAttendance", JSONObject.parseObject("{\"settingType\":1,\"attendanceType\":[{\"text\":\"迟到\",\"value\":1},{\"text\":\"请假\",\"value\":2}],"
                + "\"schoolYearTerm\":[{\"schoolYear\":2024,\"schoolTerm\":1,\"selected\":true}]}"));
        // The only roll row: student_id 7 is what the late test expects in the saved body, and its
        // type 0 is the state the normal-button test starts from.
        app.server.seed("dcStuAttendance/stuList", JSONObject.parseArray("[{\"student_id\":7,\"student_name\":\"小明\",\"class_id\":5,\"type\":0}]"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private AttendanceMangeActivity open() {
        // Logs in with the user info and the number 206, then opens the menu entry by its label;
        // the returned screen is already the attendance activity.
        return app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 206), "考勤管理");
    }

    /** The term's records, one of them 小明's 迟到 on 2024-09-02. */
    private RecyclerView openRecords() {
        // Seeded before the screen opens because the records page asks for its list on start; id
        // 91 is what the update must send back, and type 1 matches the late label.
        app.server.seed("dcStuAttendance/attendanceList", JSONObject.parseArray("[{\"id\":91,\"student_name\":\"小明\",\"type\":1,"
                + "\"can_modify\":true,\"date\":\"2024-09-02\"}]"));
        AttendanceMangeActivity screen = open();
        // The title bar's right text starts the records activity, and app.open brings it up so its
        // views can be searched.
        AttendanceRecordActivity records = app.open(app.click(screen, screen.findViewById(R.id.tv_right)));
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // Without this wait, row lookups could run before the reply is bound and find nothing.
        app.await(() -> list.getAdapter().getItemCount() == 1);
        return list;
    }

    @Test
    public void aRecordOfTheTermIsChangedToLeave() {
        // Empty class types and selector map; even so, the first records query must still carry
        // the selected term's school_year.
        app.server.seed("dcStuAttendance/getRecordSel", JSONObject.parseObject("{\"classType\":[],\"sel\":{}}"));
        RecyclerView list = openRecords();
        assertEquals(2024, ((JSONObject) app.server.posts("dcStuAttendance/attendanceList").get(0).data()).getIntValue("school_year"));
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "小明")).contains("迟到"));
        // Pressing update and choosing the leave label must post updateAttendance with record id
        // 91 and leave value 2, the second seeded attendanceType entry.
        AppTestSupport.row(list, "小明").findViewById(R.id.btn_update).performClick();
        // Lets the choice dialog show before choose looks for its label.
        app.idle();
        app.choose("请假");
        app.await(() -> !app.server.posts("dcStuAttendance/updateAttendance").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcStuAttendance/updateAttendance").get(0).data();
        assertEquals(91, sent.getIntValue("id"));
        assertEquals(2, sent.getIntValue("type"));
    }

    @Test
    public void recordsLoadWhenTheClassTypeHasNoCourses() {
        // One class type whose selector maps grade 10 to class 5, with no course data; the first
        // records query must still go out carrying class_id 5 from that selector.
        app.server.seed("dcStuAttendance/getRecordSel", JSONObject.parseObject("{\"classType\":[{\"id\":1,\"name\":\"行政班\"}],"
                + "\"sel\":{\"1\":{\"grade\":[{\"id\":10,\"name\":\"高一\"}],\"class\":{\"10\":[{\"id\":5,\"name\":\"高一1班\"}]}}}}"));
        RecyclerView list = openRecords();
        assertEquals(5, ((JSONObject) app.server.posts("dcStuAttendance/attendanceList").get(0).data()).getIntValue("class_id"));
    }

    /** The students of the day's lesson 数学. */
    private RecyclerView openLesson() {
        AttendanceMangeActivity screen = open();
        RecyclerView lessons = screen.findViewById(R.id.recyclerView);
        app.await(() -> lessons.getAdapter().getItemCount() == 1);
        // The lesson row's start button opens the roll for lesson 61; app.open brings that
        // activity up.
        StudentAttendanceListActivity lesson = app.open(app.click(screen, AppTestSupport.row(lessons, "数学").findViewById(R.id.btn_start)));
        RecyclerView students = lesson.findViewById(R.id.recyclerView);
        app.await(() -> students.getAdapter().getItemCount() > 0);
        return students;
    }

    @Test
    public void leaveWithoutAnApplicationAsksTheReason() {
        RecyclerView students = openLesson();
        // The leave button opens a text prompt; the typed reason is posted as reason_for_leave
        // together with type 2.
        AppTestSupport.row(students, "小明").findViewById(R.id.btn_off).performClick();
        app.idle();
        ((android.widget.EditText) AppTestSupport.inDialog(android.R.id.edit)).setText("发烧");
        app.confirm();
        app.await(() -> !app.server.posts("dcStuAttendance/saveAttendance").isEmpty());
        JSONObject saved = (JSONObject) app.server.posts("dcStuAttendance/saveAttendance").get(0).data();
        assertEquals(2, saved.getIntValue("type"));
        assertEquals("发烧", saved.getString("reason_for_leave"));
    }

    @Test
    public void normalForAStudentWithoutARecordDeletesNothing() {
        RecyclerView students = openLesson();
        // Marking normal a student whose roll type is 0 must post no deleteAttendance; idle lets
        // any request the click starts be recorded before the check.
        AppTestSupport.row(students, "小明").findViewById(R.id.btn_normal).performClick();
        app.idle();
        assertTrue(app.server.posts("dcStuAttendance/deleteAttendance").isEmpty());
    }

    @Test
    public void aStudentOfTheLessonIsMarkedLate() {
        RecyclerView students = openLesson();
        // Opening the roll has already posted addAttendance, carrying rest period 2 and the
        // selected term's year 2024.
        JSONObject added = (JSONObject) app.server.posts("dcStuAttendance/addAttendance").get(0).data();
        assertEquals(2, added.getIntValue("lessons_rest_id"));
        assertEquals(2024, added.getIntValue("school_year"));
        // Late posts saveAttendance with student 7, type 1 and the lesson id 61 as curriculum_id.
        AppTestSupport.row(students, "小明").findViewById(R.id.btn_late).performClick();
        app.await(() -> !app.server.posts("dcStuAttendance/saveAttendance").isEmpty());
        JSONObject saved = (JSONObject) app.server.posts("dcStuAttendance/saveAttendance").get(0).data();
        assertEquals(7, saved.getIntValue("student_id"));
        assertEquals(1, saved.getIntValue("type"));
        assertEquals(61, saved.getIntValue("curriculum_id"));
    }
}
