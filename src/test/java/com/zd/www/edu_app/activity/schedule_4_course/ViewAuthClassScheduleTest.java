/*
 * Exercises the administrative-class timetable screen. setUp seeds grades, classes tagged with
 * grade_id, and one selected year term per grade, then logs in and opens the function. The filter
 * dialog changes the grade, the class or a student, and its submit button reissues the query. The
 * tests check the posted payloads, the title built from the choice and the first Monday cell.
 */
package com.zd.www.edu_app.activity.schedule_4_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.SmartTable;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.bean.CustomScheduleItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 查看行政班课表: the timetable of the first class of the first grade, another grade's class, a student's. */
@RunWith(RobolectricTestRunner.class)
public class ViewAuthClassScheduleTest {
    private static final String CLASS = "dcArrangeNew/findAuthClassSchedule";
    /**
     * Only the Monday key is present. Cells here read course, class, teacher and room in that
     * order, unlike the query screen.
     */
    private static final String REST = "{\"arrangeRestName\":\"第1节\",\"restTime\":\"08:00\",\"resultCourseViews0\":[{\"arrangeCourseName\":\"数学\","
            + "\"className\":\"高一1班\",\"teacherName\":\"李老师\",\"classroomName\":\"A101\"}]}";
    private AppTestSupport app;
    private ViewAuthClassScheduleActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Grade 1's class list begins with an entry named 全部 (id 10), yet the first query uses
        // class 11. That entry is therefore passed over as the default. Each grade has its own
        // selected term, so switching to grade 2 brings 2023/2.
        app.server.seed("dcArrangeNew/getAuthLessonsParams", JSON.parse("{\"gradeList\":[{\"id\":1,\"grade_name\":\"高一\"},{\"id\":2,\"grade_name\":\"高二\"}],"
                + "\"classList\":[{\"id\":10,\"grade_id\":1,\"class_name\":\"全部\"},{\"id\":11,\"grade_id\":1,\"class_name\":\"1班\"},"
                + "{\"id\":21,\"grade_id\":2,\"class_name\":\"1班\"}],\"yearTermList\":[{\"gradeId\":1,\"schoolYear\":2023,\"schoolTerm\":1,"
                + "\"yearTermText\":\"2023上\",\"selected\":true},{\"gradeId\":2,\"schoolYear\":2023,\"schoolTerm\":2,\"yearTermText\":\"2023下\",\"selected\":true}]}"));
        // Only class 11 is in the reply. The title after a grade switch still reads 高二1班, so the
        // title follows the filter choice, not the reply.
        app.server.seed(CLASS, JSON.parse("[{\"classId\":11,\"resultRestViews\":[" + REST + "]}]"));
        MainActivity main = app.login("teacher", "pw", new JSONObject().fluentPut("type", 3).fluentPut("name", "李老师"), 729);
        screen = app.openFunction(main, "查看行政班课表");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private String title() {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private String monday() {
        return ((SmartTable<CustomScheduleItem>) screen.findViewById(R.id.smartTable)).getTableData().getT().get(0).getMon();
    }

    @Test
    public void showsTheFirstClassOfTheFirstGrade() {
        // The defaults are the first grade, its first real class and that grade's selected term.
        assertEquals(JSON.parse("{\"gradeId\":1,\"classId\":11,\"schoolYear\":2023,\"schoolTerm\":1}"), app.server.posts(CLASS).get(0).json.get("data"));
        // The title joins the grade name and the class name.
        assertEquals("高一1班的课表", title());
        assertEquals("数学\n高一1班\n李老师\nA101", monday());
    }

    @Test
    public void anotherGradeBringsItsClassAndTerm() {
        screen.findViewById(R.id.btn_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_grade).performClick();
        app.choose("高二");
        // Choosing a grade updates the term shown in the open filter to that grade's own selected
        // term.
        assertTrue(AppTestSupport.texts(filter.getWindow().getDecorView()).contains("2023下"));
        filter.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // Post index 1 is the submitted filter: grade 2, its only class 21 and its term.
        assertEquals(JSON.parse("{\"gradeId\":2,\"classId\":21,\"schoolYear\":2023,\"schoolTerm\":2}"), app.server.posts(CLASS).get(1).json.get("data"));
        assertEquals("高二1班的课表", title());
    }

    @Test
    public void showsAStudentsTimetable() {
        app.server.seed("dcArrangeNew/studentList", JSON.parse("[{\"id\":7,\"name\":\"张三\"}]"));
        app.server.seed("dcArrangeNew/findStuClassSchedule", JSON.parse("[" + REST.replace("数学", "物理") + "]"));
        screen.findViewById(R.id.btn_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // Opening the student field first requests the student list for the current grade, class
        // and term. The pick can only happen after that reply.
        filter.findViewById(R.id.tv_stu).performClick();
        app.idle();
        assertEquals(JSON.parse("{\"gradeId\":1,\"classId\":11,\"schoolYear\":2023,\"schoolTerm\":1}"),
                app.server.posts("dcArrangeNew/studentList").get(0).json.get("data"));
        app.choose("张三");
        filter.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // The student query carries only the student id and the term, with no grade or class.
        assertEquals(JSON.parse("{\"studentId\":7,\"schoolYear\":2023,\"schoolTerm\":1}"),
                app.server.posts("dcArrangeNew/findStuClassSchedule").get(0).json.get("data"));
        assertEquals("张三的课表", title());
        assertEquals("物理\n高一1班\n李老师\nA101", monday());
    }

    @Test
    public void theServersRefusalIsShown() {
        // The refusal, code 1, appears as a dialog text here rather than as a toast.
        app.server.fail(CLASS, 1, "无权查看该班课表");
        screen.findViewById(R.id.btn_filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("无权查看该班课表"));
    }
}
