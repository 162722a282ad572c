/*
 * Tests the grade-wide score view and the jump from a row to that student's report. setUp seeds
 * grade 3 with a selected term, a project with one field, one list row for student 7, and that
 * student's term scores. open() logs in, opens the menu and waits for the first list post. One
 * test re-sorts by the project field and checks the second list request. The other checks the
 * first request's filters, taps the row, launches the intent the screen started, and checks what
 * the report requests and shows.
 */
package com.zd.www.edu_app.activity.student_physical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 体质测试成绩查看: the grade's scores, and a student's report opened from a row. */
@RunWith(RobolectricTestRunner.class)
public class StudentPhysicalScoreViewTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcStudentPhysicalHealth/scoreView/getParams", JSONObject.parseObject("{\"grades\":[{\"id\":3,\"name\":\"高一\","
                + "\"termList\":[{\"schoolYear\":2024,\"schoolTerm\":1,\"selected\":true,\"yearTermText\":\"2024学年第一学期\"}]}]}"));
        app.server.seed("dcStudentPhysicalHealth/scoreView/getProjectSel", JSONObject.parseObject("{\"values\":[{\"text\":\"50米跑\","
                + "\"value\":\"run50\",\"fields\":[{\"field\":\"run50_score\",\"fieldName\":\"成绩\"}]}]}"));
        app.server.seed("dcStudentPhysicalHealth/scoreView/list", JSONObject.parseObject("{\"rows\":[{\"student_id\":7,\"student_name\":\"小明\","
                + "\"total_score\":\"88\",\"run50_score\":\"7.9\"}]}"));
        app.server.seed("dcStudentPhysicalHealth/scoreView/stuScoreList", JSONObject.parseObject("{\"rows\":[{\"year_term_text\":\"2024学年第一学期\","
                + "\"total_score\":\"88\",\"run50_score\":\"7.9\"}]}"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Returns once the first list request is made, without idling; tests idle themselves where
     * views must be drawn.
     */
    private StudentPhysicalScoreViewActivity open() {
        StudentPhysicalScoreViewActivity screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 759), "体质测试成绩查看");
        app.await(() -> !app.server.posts("dcStudentPhysicalHealth/scoreView/list").isEmpty());
        return screen;
    }

    @Test
    public void theScoresAreSortedByAProjectsScore() {
        StudentPhysicalScoreViewActivity screen = open();
        // btn_sub opens the sort choices. Each label joins a field name with a direction.
        screen.findViewById(R.id.btn_sub).performClick();
        app.idle();
        app.choose("成绩 - 从高到低");
        // The second list post is the re-sort. sortName is the field key, and high-to-low maps to
        // sortOrder desc.
        app.await(() -> app.server.posts("dcStudentPhysicalHealth/scoreView/list").size() == 2);
        JSONObject asked = (JSONObject) app.server.posts("dcStudentPhysicalHealth/scoreView/list").get(1).data();
        assertEquals("run50_score", asked.getString("sortName"));
        assertEquals("desc", asked.getString("sortOrder"));
    }

    @Test
    public void aStudentsReportOpensFromTheScores() {
        StudentPhysicalScoreViewActivity screen = open();
        JSONObject asked = (JSONObject) app.server.posts("dcStudentPhysicalHealth/scoreView/list").get(0).data();
        // By default the grade is 3 and the year comes from the selected term.
        assertEquals(3, asked.getIntValue("gradeId"));
        assertEquals(2024, asked.getIntValue("schoolYear"));
        app.tapCell(screen.findViewById(R.id.ll_table_container), "小明");
        app.confirm();
        Intent intent = app.nextStarted(screen);
        // stuId passes the row's student_id 7 to the report screen.
        assertEquals(7, intent.getIntExtra("stuId", 0));
        // Opened from this screen, the report asks scoreView/stuScoreList with a studentId instead
        // of the student's own list endpoint.
        StuPhysicalReportActivity report = app.open(intent);
        app.await(() -> !app.server.posts("dcStudentPhysicalHealth/scoreView/stuScoreList").isEmpty());
        assertEquals(7, ((JSONObject) app.server.posts("dcStudentPhysicalHealth/scoreView/stuScoreList").get(0).data()).getIntValue("studentId"));
        app.idle();
        // The header and the 7.9 cell both come from the stuScoreList reply.
        assertTrue(AppTestSupport.texts(report.findViewById(R.id.ll_table_container)).containsAll(java.util.Arrays.asList("50米跑\n成绩", "7.9")));
    }
}
