/*
 * Covers 综合素质总表查看 for both roles. A teacher goes from the grade and student list to one student's
 * summary table; a student opens their own table directly from the menu. Either way the screen
 * loads the publishes, chooses a publish and a table, and shows the returned HTML in a WebView.
 * shownHtml reads that HTML back from the WebView's shadow. PUBLISHES holds two publishes, so the
 * tests can tell which one is chosen by default.
 */
package com.zd.www.edu_app.activity.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.profile.ProfileApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 综合素质总表查看: a teacher (menu 3031) picks a student of a class and sees their summary table; a
 * student (menu 303) sees their own, of the latest term, and switches the table.
 */
@RunWith(RobolectricTestRunner.class)
public class QualitySummaryTest {
    /**
     * Publish 2 (2024, term 1) comes after publish 1 (2023, term 2). The tests expect publish 2
     * and its first table 41 to be chosen, with 总表C (42) as the table to switch to.
     */
    private static final String PUBLISHES = "[{\"id\":1,\"name\":\"2023学年\",\"year\":2023,\"term\":2,\"qualityTables\":[{\"id\":31,\"name\":\"总表A\"}]},"
            + "{\"id\":2,\"name\":\"2024学年\",\"year\":2024,\"term\":1,\"qualityTables\":[{\"id\":41,\"name\":\"总表B\"},{\"id\":42,\"name\":\"总表C\"}]}]";

    private ProfileApp p;

    @Before
    public void setUp() throws Exception {
        p = new ProfileApp();
    }

    @After
    public void tearDown() {
        p.stop();
    }

    private String shownHtml(QualitySummaryTableContentActivity table) {
        WebView webView = table.findViewById(R.id.webView);
        // Waits until loadDataWithBaseURL has been called, then returns the data of that last
        // call.
        p.app.await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aTeacherOpensTheSummaryOfAStudentOfTheClass() {
        p.server.seed("dcQualityData/findQualityGrade", JSONArray.parseArray(
                "[{\"id\":1,\"grade_name\":\"高一\",\"classes\":[{\"id\":11,\"class_name\":\"1班\"}]}]"));
        p.server.seed("dcStudent/findStudentByClassId", JSONArray.parseArray("[{\"id\":9,\"name\":\"小红\",\"class_name\":\"1班\",\"seat_no\":3}]"));
        p.server.seed("dcQualityData/findQualityOption", JSONArray.parseArray(PUBLISHES));
        p.server.seed("dcQualityData/qualityViewHtml", JSONObject.parseObject("{\"html\":\"<p>小红的总表</p>\"}"));
        p.login(3, 3031);
        QualityStudentListActivity students = p.menu("综合素质总表查看");
        p.awaitShown(students, "小红");
        // The student list is requested for class 11, the first class of the only grade, under the
        // key classID with a capital ID.
        assertEquals(11, p.sent("dcStudent/findStudentByClassId").getIntValue("classID"));
        Intent intent = p.app.click(students, AppTestSupport.row(students.findViewById(R.id.recyclerView), "小红"));
        // The student row's intent tags the table screen as "teacher".
        assertEquals("teacher", intent.getStringExtra("type"));
        QualitySummaryTableContentActivity table = p.app.open(intent);
        assertEquals("<p>小红的总表</p>", shownHtml(table));
        // Both the option and the HTML requests carry the clicked student, 9.
        assertEquals(9, p.sent("dcQualityData/findQualityOption").getIntValue("studentId"));
        JSONObject sent = p.sent("dcQualityData/qualityViewHtml");
        assertEquals(9, sent.getIntValue("studentId"));
        // The HTML request picks publish 2 and its first table 41, the later of the two seeded
        // publishes.
        assertEquals(2, sent.getIntValue("qualityPublishId"));
        assertEquals(41, sent.getIntValue("qualityTableId"));
    }

    @Test
    public void aStudentSeesTheirOwnLatestSummaryAndSwitchesTheTable() {
        p.server.seed("dcQualityData/qualityViewTableStu", JSONArray.parseArray(PUBLISHES));
        p.server.seed("dcQualityData/qualityViewStuHtml", JSONObject.parseObject("{\"html\":\"<p>我的总表</p>\"}"));
        p.login(4, 303);
        QualitySummaryTableContentActivity table = p.menu("综合素质总表查看");
        // The title is the logged-in student's name, 小明, followed by 的综合素质总表.
        assertEquals("小明的综合素质总表", ((TextView) table.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("<p>我的总表</p>", shownHtml(table));
        assertEquals(41, p.sent("dcQualityData/qualityViewStuHtml").getIntValue("qualityTableId"));
        // btn_setting offers the tables of the chosen publish.
        table.findViewById(R.id.btn_setting).performClick();
        p.pick("总表C");
        // The first HTML post is the initial load, so the second is the one for the switched
        // table.
        p.app.await(() -> p.server.posts("dcQualityData/qualityViewStuHtml").size() == 2);
        JSONObject sent = p.sent("dcQualityData/qualityViewStuHtml");
        assertEquals(42, sent.getIntValue("qualityTableId"));
        assertEquals(2, sent.getIntValue("qualityPublishId"));
        // Unlike the teacher's request, the student's never names a student.
        assertTrue(!sent.containsKey("studentId"));
    }

    @Test
    public void noGradesSaysSo() {
        // With nothing seeded for the grades, the screen reports 暂无数据：查无年级 and never asks for the
        // students of a class.
        p.login(3, 3031);
        p.menu("综合素质总表查看");
        p.app.await(() -> "暂无数据：查无年级".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(p.server.posts("dcStudent/findStudentByClassId").isEmpty());
    }
}
