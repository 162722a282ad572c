/*
 * Robolectric tests that reach the teacher's exam plans through a home shortcut registered in
 * setUp. They follow the one plan, id 12, either to the rooms the teacher watches or to the exam
 * arrangement. setUp seeds the plan list and the teacher's own rooms, and tests that need the
 * arrangement seed its subject popup and schedule themselves. Each test logs in, opens the
 * shortcut, waits for the single plan row and taps one of its buttons. It then checks the posted
 * JSON of each request and the screen or toast that follows.
 */
package com.zd.www.edu_app.activity.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 我的监考任务, a home shortcut: a teacher's exam plans and the rooms the teacher watches. */
@RunWith(RobolectricTestRunner.class)
public class MyMonitorTaskTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Registered ahead of every login, so openShortcut can find the screen by this label.
        app.shortcuts("我的监考任务");
        app.server.seed("dcExamination/findExaminationPlanList", JSONObject.parseArray("[{\"id\":12,\"plan_name\":\"期中考试\","
                + "\"planStatusStr\":\"进行中\",\"viewAll\":true}]"));
        app.server.seed("dcExamination/viewSelf", JSONObject.parseArray("[{\"course_name\":\"数学\",\"classroom_name\":\"A101\","
                + "\"exam_teacher_names\":\"王老师\"}]"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aPlanShowsTheRoomsTheTeacherWatches() {
        MyMonitorTaskActivity screen = app.openShortcut(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3)), "我的监考任务");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        Intent intent = app.click(screen, AppTestSupport.row(list, "期中考试").findViewById(R.id.btn_monitor_task));
        MyMonitorActivity monitor = app.open(intent);
        // The room request is checked after the monitor screen has opened, and it must carry the
        // plan id 12.
        assertEquals(12, ((JSONObject) app.server.posts("dcExamination/viewSelf").get(0).data()).getIntValue("planId"));
        RecyclerView rooms = monitor.findViewById(R.id.recyclerView);
        app.await(() -> rooms.getAdapter().getItemCount() == 1);
        // The room row, found by its course name, shows the classroom and the names of the
        // teachers watching it.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(rooms, "数学")).containsAll(java.util.Arrays.asList("A101", "王老师")));
    }

    @Test
    public void theExamArrangementIsFilteredBySubjectAndListsARoomsStudents() {
        // The popup offers one subject, 数学 with id 4, which the filter later sends as
        // examCourseId.
        app.server.seed("dcExamination/searchExaminationPopup", JSONObject.parseArray("[{\"id\":4,\"name\":\"数学\"}]"));
        app.server.seed("dcExamination/examScheduleList", JSONObject.parseArray("[{\"id\":81,\"course_name\":\"数学\","
                + "\"classroom_name\":\"A101\"}]"));
        MyMonitorTaskActivity screen = app.openShortcut(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3)), "我的监考任务");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        ExamPlaceListActivity places = app.open(app.click(screen, AppTestSupport.row(list, "期中考试").findViewById(R.id.btn_exam_arrange)));
        RecyclerView rooms = places.findViewById(R.id.recyclerView);
        app.await(() -> rooms.getAdapter().getItemCount() == 1);
        // The first schedule request is unfiltered and carries only the plan id.
        assertEquals(12, ((JSONObject) app.server.posts("dcExamination/examScheduleList").get(0).data()).getIntValue("planId"));
        // iv_right opens the subject popup, and idle lets it show before choose picks from it.
        places.findViewById(R.id.iv_right).performClick();
        app.idle();
        app.choose("数学");
        // Choosing 数学 sends a second schedule request, at index 1, carrying the popup entry's id
        // 4.
        app.await(() -> app.server.posts("dcExamination/examScheduleList").size() == 2);
        assertEquals(4, ((JSONObject) app.server.posts("dcExamination/examScheduleList").get(1).data()).getIntValue("examCourseId"));
        // Seeded just before the tap, because the click itself sends showExamStuList.
        app.server.seed("dcExamination/showExamStuList", JSONObject.parseArray("[{\"stu_name\":\"小明\"}]"));
        Intent students = app.click(places, AppTestSupport.row(rooms, "A101").findViewById(R.id.btn_student));
        JSONObject asked = (JSONObject) app.server.posts("dcExamination/showExamStuList").get(0).data();
        // id is 81, the schedule row's id, and planId is 12, the plan's id.
        assertEquals(81, asked.getIntValue("id"));
        assertEquals(12, asked.getIntValue("planId"));
        assertEquals("考生信息", students.getStringExtra("title"));
        // The students travel to the next screen as JSON text in the intent, titled 考生信息.
        assertTrue(students.getStringExtra("json").contains("小明"));
    }

    @Test
    public void aPlanWithoutRoomsShowsNoneToMonitor() {
        // A null viewSelf reply replaces the seeded room, so the monitor screen has nothing to
        // list and shows the 暂无您的监考任务 toast instead.
        app.server.seed("dcExamination/viewSelf", null);
        MyMonitorTaskActivity screen = app.openShortcut(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3)), "我的监考任务");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        app.open(app.click(screen, AppTestSupport.row(list, "期中考试").findViewById(R.id.btn_monitor_task)));
        app.await(() -> "暂无您的监考任务".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anArrangementWithoutRoomsShowsTheRoomsOfASubject() {
        app.server.seed("dcExamination/searchExaminationPopup", JSONObject.parseArray("[{\"id\":4,\"name\":\"数学\"}]"));
        MyMonitorTaskActivity screen = app.openShortcut(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3)), "我的监考任务");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        ExamPlaceListActivity places = app.open(app.click(screen, AppTestSupport.row(list, "期中考试").findViewById(R.id.btn_exam_arrange)));
        // No schedule is seeded yet, so the first reply brings no rows, and the wait is on the
        // post count instead.
        app.await(() -> app.server.posts("dcExamination/examScheduleList").size() == 1);
        places.findViewById(R.id.iv_right).performClick();
        app.idle();
        // The room is seeded only after the first, empty reply and before the subject is chosen,
        // so the one row that appears can come only from the filtered request.
        app.server.seed("dcExamination/examScheduleList", JSONObject.parseArray("[{\"id\":81,\"course_name\":\"数学\","
                + "\"classroom_name\":\"A101\"}]"));
        app.choose("数学");
        RecyclerView rooms = places.findViewById(R.id.recyclerView);
        app.await(() -> rooms.getAdapter().getItemCount() == 1);
    }
}
