/*
 * Tests the student elective statistics screen against a stubbed school server. setUp seeds the
 * search conditions and one student row, logs a teacher in and opens the screen from the menu, so
 * every test starts after the screen's first list request has been posted. The tests then tap
 * rows, the filter and the chart icon, and assert the JSON bodies posted and the intents started.
 * Posts to the list endpoint are read by index: index 0 is always the opening query and later
 * indexes follow the test's own actions.
 */
package com.zd.www.edu_app.activity.optional_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.activity.other_business.ChartViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** 学生选修课统计查询: the counts of the default grade, a student's courses, the filter and the chart. */
@RunWith(RobolectricTestRunner.class)
public class StuOptionalCourseStatTest {
    /**
     * List endpoint whose posts are read by index, so the order of actions in a test decides which
     * index holds which query.
     */
    private static final String LIST = "dcElectives/statistics/list";
    private AppTestSupport app;
    private StuOptionalCourseStatActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Each class and term carries a grade id. Grade 1 has one term, 2023/1. Grade 2 has two
        // terms, and only its second one, 2022/2, is flagged selected.
        app.server.seed("dcElectives/statistics/getSearchCondition", JSON.parse("{"
                + "\"gradeList\":[{\"id\":1,\"grade_name\":\"高一\"},{\"id\":2,\"grade_name\":\"高二\"}],"
                + "\"classList\":[{\"id\":11,\"class_name\":\"高一1班\",\"grade_id\":1},{\"id\":21,\"class_name\":\"高二1班\",\"grade_id\":2}],"
                + "\"yearTermList\":[{\"gradeId\":1,\"schoolYear\":2023,\"schoolTerm\":1,\"yearTermText\":\"2023上\"},"
                + "{\"gradeId\":2,\"schoolYear\":2022,\"schoolTerm\":1,\"yearTermText\":\"2022上\"},"
                + "{\"gradeId\":2,\"schoolYear\":2022,\"schoolTerm\":2,\"yearTermText\":\"2022下\",\"selected\":true}]}"));
        // The row's unAuditCount is 0, which the first test relies on when it taps the unaudited
        // count and expects no request.
        app.server.seed(LIST, JSON.parse("{\"rows\":[{\"id\":7,\"name\":\"张三\",\"grade_class_name\":\"高一1班\",\"seat_no\":3,"
                + "\"totalCount\":2,\"activeCount\":2,\"unAuditCount\":0}]}"));
        MainActivity main = app.login("teacher", "pw", new JSONObject().fluentPut("type", 1).fluentPut("name", "李老师"), 767);
        screen = app.openMenu(main, "学生选修课统计查询");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void opensTheApprovedCoursesOfAStudent() {
        // The opening query takes the first grade (id 1), that grade's class 11 and its only term
        // 2023/1, with page 1 of 30.
        assertEquals(JSON.parse("{\"pageNum\":1,\"pageSize\":30,\"schoolYear\":2023,\"schoolTerm\":1,\"gradeId\":1,\"classId\":11}"),
                app.server.posts(LIST).get(0).json.get("data"));
        // Seeded before the pass count is tapped, so the course table opened afterwards can show
        // it.
        app.server.seed("dcElectives/statistics/findElectivesClass", JSON.parse("{\"values\":[{\"electives_class_name\":\"书法班\"}]}"));
        View row = AppTestSupport.row(screen.findViewById(R.id.recyclerView), "张三");
        // The class name and seat number are joined into one text: "高一1班" and 3 give "高一1班3号".
        assertTrue(AppTestSupport.texts(row).contains("高一1班3号"));
        row.findViewById(R.id.tv_unaudit).performClick();
        app.idle();
        // With unAuditCount 0, the tap must not ask for courses at all.
        assertTrue(app.server.posts("dcElectives/statistics/findElectivesClass").isEmpty());
        Intent table = app.click(screen, row.findViewById(R.id.tv_pass));
        // The approved count asks with status 2, the student id 7 and the current term.
        assertEquals(JSON.parse("{\"stuId\":7,\"status\":2,\"schoolYear\":2023,\"schoolTerm\":1}"),
                app.server.posts("dcElectives/statistics/findElectivesClass").get(0).json.get("data"));
        assertEquals("【张三】审核通过的选修课程", table.getStringExtra("title"));
        Activity courses = app.open(table);
        // Looking up the 书法班 row in the opened table is what checks that the seeded course is
        // shown.
        AppTestSupport.row(AppTestSupport.firstList(courses.findViewById(R.id.ll_table_container)), "书法班");
    }

    @Test
    public void anotherGradeBringsItsClassAndSelectedTerm() {
        screen.findViewById(R.id.btn).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        View popup = filter.getWindow().getDecorView();
        // Tapping the grade field opens a chooser. Picking 高二 must also switch the class to 21 and
        // the term to the flagged 2022下, not grade 2's first term 2022上.
        app.tapText(filter.findViewById(R.id.ll_content), "高一");
        app.choose("高二");
        assertTrue(AppTestSupport.texts(popup).containsAll(java.util.Arrays.asList("高二1班", "2022下")));
        // The name box is found as the first EditText in the popup's view tree.
        firstEditText(popup).setText("张");
        filter.findViewById(R.id.btn).performClick();
        app.idle();
        // Index 1 is the confirmed filter query. It carries grade 2's class and selected term plus
        // the typed name.
        assertEquals(JSON.parse("{\"pageNum\":1,\"pageSize\":30,\"schoolYear\":2022,\"schoolTerm\":2,\"gradeId\":2,\"classId\":21,"
                + "\"stuName\":\"张\"}"), app.server.posts(LIST).get(1).json.get("data"));
    }

    @Test
    public void theChartShowsTheCompletionOfTheTerm() {
        Intent chart = app.click(screen, screen.findViewById(R.id.iv_right));
        assertEquals(ChartViewActivity.class.getName(), chart.getComponent().getClassName());
        // The chart intent carries the business key and the current term as strings, "2023" and
        // "1".
        assertEquals("elective_class_completion", chart.getStringExtra("business"));
        assertEquals("2023", chart.getStringExtra("schoolYear"));
        assertEquals("1", chart.getStringExtra("schoolTerm"));
    }

    @Test
    public void aFilterClosedWithoutConfirmingLeavesTheNextPageAlone() {
        screen.findViewById(R.id.btn).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        app.tapText(filter.findViewById(R.id.ll_content), "高一");
        app.choose("高二");
        // The grade is changed but the dialog is dismissed without confirming, so later pages must
        // keep the original query.
        filter.dismiss();
        // Runs the main looper for a second so the dismissal and any delayed work settle before
        // the next page is requested.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.refreshLayout.autoLoadMore();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The load-more request may arrive late, so the test waits for the second list post before
        // reading it.
        app.await(() -> app.server.posts(LIST).size() == 2);
        // Page 2 still uses grade 1, class 11 and 2023/1. The unconfirmed choice of 高二 has not
        // leaked into it.
        assertEquals(JSON.parse("{\"pageNum\":2,\"pageSize\":30,\"schoolYear\":2023,\"schoolTerm\":1,\"gradeId\":1,\"classId\":11}"),
                app.server.posts(LIST).get(1).json.get("data"));
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when none is
     * found. The loop condition re-checks ViewGroup, so a leaf view that isn't an EditText returns
     * null straight away.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
