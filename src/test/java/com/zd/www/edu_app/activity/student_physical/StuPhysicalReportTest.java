/*
 * Checks a student's own physical-health report. The seeded params give one project with two
 * fields and one term, and the list reply gives one row, id 5, whose scores are traced into both
 * requests and table cells. open() logs in as a student, opens the menu, waits for the first list
 * post and idles, so every test starts from a drawn table. Tests then tap a cell, use the term
 * filter or read the table, and check both what was posted and what was shown.
 */
package com.zd.www.edu_app.activity.student_physical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的体质健康报告: a student's own scores, a row a term, one column a project's field. */
@RunWith(RobolectricTestRunner.class)
public class StuPhysicalReportTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Each project field becomes a column header made of the project text and the field name
        // joined by a newline.
        app.server.seed("dcStuPhysicalHealth/my/getParams", JSONObject.parseObject("{\"projects\":[{\"text\":\"50米跑\",\"value\":\"run50\","
                + "\"fields\":[{\"field\":\"run50_score\",\"fieldName\":\"成绩\"},{\"field\":\"run50_test_date\",\"fieldName\":\"日期\"}]}],"
                + "\"yearTerms\":[{\"schoolYear\":2024,\"schoolTerm\":1,\"yearTermText\":\"2024学年第一学期\"}]}"));
        // The row's id 5 is the value the evaluation request must echo back. total_score 88 is the
        // cell the tests tap.
        app.server.seed("dcStuPhysicalHealth/my/list", JSONObject.parseObject("{\"rows\":[{\"id\":5,\"year_term_text\":\"2024学年第一学期\","
                + "\"total_score\":\"88\",\"total_level\":\"良好\",\"run50_score\":\"7.9\",\"has_evaluation\":true}]}"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Idles after the list post so the table is drawn before any test reads or taps it.
     */
    private StuPhysicalReportActivity open() {
        StuPhysicalReportActivity screen = app.openMenu(app.login("student", "secret", new JSONObject().fluentPut("type", 4), 762), "我的体质健康报告");
        app.await(() -> !app.server.posts("dcStuPhysicalHealth/my/list").isEmpty());
        app.idle();
        return screen;
    }

    @Test
    public void aTermsEvaluationIsShown() {
        app.server.seed("dcStudentPhysicalHealth/scoreView/getEvaluation", JSONObject.parseObject("{\"title\":[\"体育老师\"],\"data\":[\"坚持锻炼\"]}"));
        StuPhysicalReportActivity screen = open();
        // Tapping the total-score cell picks that term's row, and confirm accepts the prompt that
        // follows.
        app.tapCell(screen.findViewById(R.id.ll_table_container), "88");
        app.confirm();
        app.await(() -> !app.server.posts("dcStudentPhysicalHealth/scoreView/getEvaluation").isEmpty());
        // The id sent is the row's id 5 from the list reply.
        assertEquals(5, ((JSONObject) app.server.posts("dcStudentPhysicalHealth/scoreView/getEvaluation").get(0).data()).getIntValue("id"));
        app.idle();
        // The message argument prints every dialog text if the check fails.
        assertTrue(AppTestSupport.dialogTexts(), AppTestSupport.dialogTexts().contains("坚持锻炼"));
    }

    @Test
    public void aTermWithoutEvaluationSaysSo() {
        // Empty title and data arrays mean the term has no evaluation.
        app.server.seed("dcStudentPhysicalHealth/scoreView/getEvaluation", JSONObject.parseObject("{\"title\":[],\"data\":[]}"));
        StuPhysicalReportActivity screen = open();
        app.tapCell(screen.findViewById(R.id.ll_table_container), "88");
        app.confirm();
        // No separate assertion follows; the await on the dialog text is the check.
        app.await(() -> AppTestSupport.dialogTexts().contains("查无评价"));
    }

    @Test
    public void theTermFilterAsksForThatTerm() {
        StuPhysicalReportActivity screen = open();
        screen.findViewById(R.id.btn_filter).performClick();
        app.idle();
        app.choose("2024学年第一学期");
        // A size of 2 means the first load plus one reload after a term is chosen, and index 1 is
        // that reload.
        app.await(() -> app.server.posts("dcStuPhysicalHealth/my/list").size() == 2);
        JSONObject asked = (JSONObject) app.server.posts("dcStuPhysicalHealth/my/list").get(1).data();
        // The year and term sent come from the chosen yearTerms entry.
        assertEquals(2024, asked.getIntValue("schoolYear"));
        assertEquals(1, asked.getIntValue("schoolTerm"));
    }

    @Test
    public void theStudentSeesEachTermsScores() {
        StuPhysicalReportActivity screen = open();
        View table = screen.findViewById(R.id.ll_table_container);
        // Expects the header cell (project text, newline, field name), then the row's total score,
        // level and project field value. On failure the message lists every text found.
        assertTrue(AppTestSupport.texts(table).toString(), AppTestSupport.texts(table).containsAll(java.util.Arrays.asList("50米跑\n成绩", "88", "良好", "7.9")));
        JSONObject sent = (JSONObject) app.server.posts("dcStuPhysicalHealth/my/list").get(0).data();
        // The first load asks for page 1.
        assertEquals(1, sent.getIntValue("pageNumber"));
    }
}
