/*
 * Tests the timetable screen behind the 我的课表 shortcut, with two terms seeded and the later one
 * marked selected. A teacher login posts the selected term to the teacher timetable path, and a
 * student login posts it to the student one. Both turn the same lesson list into SmartTable rows:
 * the order cell joins section name and time, and the weekday cell joins course, class, teacher
 * and room with newlines. Tapping an exchanged lesson asks for its exchange detail, and a failed
 * reply shows the server's message as a toast.
 */
package com.zd.www.edu_app.activity.schedule_4_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.table.TableData;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.bean.CustomScheduleItem;
import com.zd.www.edu_app.stub.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 我的课表 (a home shortcut): the timetable of the selected term, an exchanged lesson's detail, other terms. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseScheduleTest {
    private static final String TEACHER = "dcArrangeNew/teacherClassSchedule";
    /**
     * One section holds one lesson in resultCourseViews0 with week 1 and exchange true; the tests
     * read it from the Mon column.
     */
    private static final String LESSONS = "[{\"arrangeRestName\":\"第1节\",\"restTime\":\"08:00\",\"resultCourseViews0\":"
            + "[{\"id\":\"100\",\"arrangeCourseName\":\"数学\",\"className\":\"高一1班\",\"teacherName\":\"李老师\",\"classroomName\":\"A101\","
            + "\"week\":1,\"exchange\":true}]}]";
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.shortcuts("我的课表");
        app.server.seed("dcArrangeNew/getArrangeTerm", JSON.parse("[{\"yearTermText\":\"2022下\",\"schoolYear\":2022,\"schoolTerm\":2},"
                + "{\"yearTermText\":\"2023上\",\"schoolYear\":2023,\"schoolTerm\":1,\"selected\":true}]"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private MyScheduleActivity open(int userType) {
        MainActivity main = app.login("user", "pw", new JSONObject().fluentPut("type", userType).fluentPut("name", "李老师"), 218);
        MyScheduleActivity screen = app.openShortcut(main, "我的课表");
        if (userType == 3) {
            // The 日常 tab lists the entry for a teacher only, and it opens the same screen.
            assertEquals(MyScheduleActivity.class.getName(), app.dailyEntry(main, "我的课表").getComponent().getClassName());
        }
        return screen;
    }

    /** The data of the latest post to the path (the home tab asks for the timetable too). */
    private Object last(String path) {
        List<SchoolServer.Post> posts = app.server.posts(path);
        return posts.get(posts.size() - 1).json.get("data");
    }

    @SuppressWarnings("unchecked")
    private static TableData<CustomScheduleItem> table(MyScheduleActivity screen) {
        // The cast is unchecked because findViewById cannot keep the table's type parameter.
        return ((SmartTable<CustomScheduleItem>) screen.findViewById(R.id.smartTable)).getTableData();
    }

    @Test
    public void showsTheTeachersTimetableAndAnExchangedLesson() {
        app.server.seed(TEACHER, JSON.parse(LESSONS));
        MyScheduleActivity screen = open(3);
        // The selected term is posted, and the title adds 课表 to its text 2023上.
        assertEquals(JSON.parse("{\"schoolYear\":2023,\"schoolTerm\":1}"), last(TEACHER));
        assertEquals("2023上课表", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        CustomScheduleItem row = table(screen).getT().get(0);
        assertEquals("第1节\n08:00", row.getOrder());
        assertEquals("数学\n高一1班\n李老师\nA101", row.getMon());
        app.server.seed("dcExchange/viewExchange", JSON.parse("{\"values\":[{\"apply_teacher_name\":\"王老师\",\"exchange_type_str\":\"代课\"}]}"));
        // Clicks the Monday cell through the table's own listener at column 1, row 0, with no view
        // passed.
        table(screen).getOnItemClickListener().onClick(null, row.getMon(), row, 1, 0);
        app.idle();
        // The lesson id and its week are what go out to fetch the exchange detail.
        assertEquals(JSON.parse("{\"id\":\"100\",\"week\":1}"), app.server.posts("dcExchange/viewExchange").get(0).json.get("data"));
        assertTrue(AppTestSupport.dialogTexts().contains("调代课详情"));
        screen.findViewById(R.id.iv_right).performClick();
        app.choose("2022下");
        // Choosing 2022下 posts again with that term's year and term.
        assertEquals(JSON.parse("{\"schoolYear\":2022,\"schoolTerm\":2}"), last(TEACHER));
    }

    @Test
    public void aStudentGetsTheClassTimetableWithoutTermChoice() {
        app.server.seed("dcArrangeNew/stuClassSchedule", JSON.parse(LESSONS));
        MyScheduleActivity screen = open(4);
        assertEquals(JSON.parse("{\"schoolYear\":2023,\"schoolTerm\":1}"), last("dcArrangeNew/stuClassSchedule"));
        // The student login never asks the teacher path, and its term switch icon is gone.
        assertTrue(app.server.posts(TEACHER).isEmpty());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_right).getVisibility());
        assertEquals("数学\n高一1班\n李老师\nA101", table(screen).getT().get(0).getMon());
    }

    @Test
    public void theServersRefusalIsShown() {
        // The timetable request fails with code 2 and a message, and the test expects that message
        // as the latest toast.
        app.server.fail(TEACHER, 2, "课表尚未发布");
        open(3);
        assertEquals("课表尚未发布", ShadowToast.getTextOfLatestToast());
    }
}
