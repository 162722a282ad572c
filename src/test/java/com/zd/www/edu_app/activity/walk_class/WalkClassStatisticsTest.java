/*
 * Drives the teacher's walk-class statistics screen. setUp seeds the grade-term list, the project
 * list and one class report row; open seeds the report permission and then opens the menu entry.
 * Opening chains the requests: the grade and its flagged term feed findWalkProject, and its first
 * project feeds findArrangeReport; the tests check each posted body. The right-hand menu then
 * leads to the count charts, the completion chart and the trend chart, each checked through the
 * Intent it starts.
 */
package com.zd.www.edu_app.activity.walk_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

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
import org.robolectric.shadows.ShadowToast;

/** 学生走班统计: the class counts of a grade's project, the students behind a count, and the charts. */
@RunWith(RobolectricTestRunner.class)
public class WalkClassStatisticsTest {
    private AppTestSupport app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Grade 1 has two terms, the second flagged selected; grade 2 has none, which
        // aGradeWithoutTermsLeavesNothingToChart relies on.
        app.server.seed("dcArrangeNew/getGradeTerm", JSON.parse("[{\"gradeId\":1,\"gradeName\":\"高一\",\"gradeTermInfoList\":["
                + "{\"schoolYear\":2022,\"schoolTerm\":2,\"yearTermText\":\"2022下\"},"
                + "{\"schoolYear\":2023,\"schoolTerm\":1,\"yearTermText\":\"2023上\",\"selected\":true}]},"
                + "{\"gradeId\":2,\"gradeName\":\"高二\",\"gradeTermInfoList\":[]}]"));
        app.server.seed("dcArrangeNew/findWalkProject", JSON.parse("[{\"id\":3,\"name\":\"2023选科\"}]"));
        // One class row of project 3: 40 students, 38 who chose and 2 who did not.
        app.server.seed("dcArrangeNew/findArrangeReport", JSON.parse("[{\"classId\":11,\"className\":\"高一1班\",\"projectId\":3,"
                + "\"stuNum\":40,\"selectCount\":38,\"unSelectCount\":2}]"));
        main = app.login("teacher", "pw", new JSONObject().fluentPut("type", 1).fluentPut("name", "李老师"), 203);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private WalkClassStatisticsActivity open(boolean manageAuth) {
        // The permission is seeded before opening because the screen reads it as it opens; the
        // chart tests open with true.
        app.server.seed("lessons/arrangeNew/report", new JSONObject().fluentPut("manageAuth", manageAuth));
        return app.openMenu(main, "学生走班统计");
    }

    @Test
    public void listsTheStudentsBehindACount() {
        WalkClassStatisticsActivity screen = open(false);
        // The term sent is the flagged one, 2023 term 1, not the first in the list; project 3, the
        // first found, then feeds the report request.
        assertEquals(JSON.parse("{\"gradeId\":1,\"schoolTerm\":1,\"schoolYear\":2023}"),
                app.server.posts("dcArrangeNew/findWalkProject").get(0).json.get("data"));
        assertEquals(JSON.parse("{\"gradeId\":1,\"projectId\":3}"), app.server.posts("dcArrangeNew/findArrangeReport").get(0).json.get("data"));
        View row = AppTestSupport.row(screen.findViewById(R.id.recyclerView), "高一1班");
        assertTrue(AppTestSupport.texts(row).containsAll(java.util.Arrays.asList("40", "38", "2")));
        // Seeded only now, because the student list is fetched when a count is tapped.
        app.server.seed("dcArrangeNew/findStuForReport", JSON.parse("[{\"stuName\":\"张三\",\"seatNo\":3,\"sex\":\"1\",\"no\":\"2023001\"}]"));
        Intent students = app.click(screen, row.findViewById(R.id.btn_unselected));
        // The unselected-count button sends select false together with the row's class and
        // project.
        assertEquals(JSON.parse("{\"classId\":11,\"projectId\":3,\"select\":false}"),
                app.server.posts("dcArrangeNew/findStuForReport").get(0).json.get("data"));
        assertEquals("高一1班未选学生信息", students.getStringExtra("title"));
        Activity table = app.open(students);
        // Sex "1" from the server is shown as 男 in the student table.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(AppTestSupport.firstList(table.findViewById(R.id.ll_table_container)), "张三")).contains("男"));
    }

    @Test
    public void showsTheChartsOfTheProject() {
        app.server.seed("dcArrangeNew/findArrangeReportChart", JSON.parse("{\"courseReportList\":[{\"name\":\"物理选考\",\"count\":20},"
                + "{\"name\":\"物理学考\",\"count\":10}],\"coursePlanReportList\":[{\"name\":\"物化生\",\"count\":15}]}"));
        WalkClassStatisticsActivity screen = open(true);
        screen.findViewById(R.id.iv_right).performClick();
        assertTrue(AppTestSupport.dialogTexts().contains("历年选课组合变动趋势"));
        app.choose("查看人数统计");
        Intent intent = app.nextStarted(screen);
        // The chart title is grade name plus project name: 高一 + 2023选科.
        assertEquals("高一2023选科", intent.getStringExtra("title"));
        Activity chart = app.open(intent);
        assertEquals(JSON.parse("{\"gradeId\":1,\"projectId\":3}"), app.server.posts("dcArrangeNew/findArrangeReportChart").get(0).json.get("data"));
        assertTrue(AppTestSupport.texts(chart.findViewById(R.id.ll_chart)).containsAll(java.util.Arrays.asList(
                "行政班学生走课人数统计", "课程选课的人数统计", "课程选课方案的人数统计")));
        screen.findViewById(R.id.iv_right).performClick();
        app.choose("选课完成度");
        Intent completion = app.nextStarted(screen);
        assertEquals(ChartViewActivity.class.getName(), completion.getComponent().getClassName());
        assertEquals("walk_class_completion", completion.getStringExtra("business"));
        assertEquals(3, completion.getIntExtra("projectId", 0));
    }

    @Test
    public void drawsTheTrendOfThePlanCombinations() {
        app.server.seed("lessons/arrangeNew/report/findGradeCoursePlanReportChart", JSON.parse("{\"gradeReportView\":{"
                + "\"legendDataList\":[\"物化生\"],\"xAxisDataList\":[\"2022级\"],\"dataList\":[{\"name\":\"物化生\",\"data\":[30]}]},"
                + "\"gradeRateReportView\":{\"legendDataList\":[],\"xAxisDataList\":[],\"chartSeriesList\":[]}}"));
        WalkClassStatisticsActivity screen = open(true);
        screen.findViewById(R.id.iv_right).performClick();
        app.choose("历年选课组合变动趋势");
        WalkClassPlanHistoryChartActivity trend = app.open(app.nextStarted(screen));
        WebView chart = trend.findViewById(R.id.echart_1);
        // Robolectric loads no page, so the test calls the WebView client's onPageFinished itself;
        // the script the app then evaluates must carry the seeded x label 2022级 and the value 30.
        shadowOf(chart).getWebViewClient().onPageFinished(chart, null);
        String drawn = shadowOf(chart).getLastEvaluatedJavascript();
        assertTrue(drawn, drawn.contains("2022级") && drawn.contains("30"));
    }

    @Test
    public void aGradeWithoutTermsLeavesNothingToChart() {
        WalkClassStatisticsActivity screen = open(false);
        screen.findViewById(R.id.btn_grade).performClick();
        app.choose("高二");
        // Picking a grade without terms only shows a toast.
        assertEquals("该年级暂无学期", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.iv_right).performClick();
        // With no term, the menu leaves out the trend entry, and the completion entry has nothing
        // to show.
        assertFalse(AppTestSupport.dialogTexts().contains("历年选课组合变动趋势"));
        app.choose("选课完成度");
        assertEquals("暂无统计数据", ShadowToast.getTextOfLatestToast());
        // findWalkProject was posted once, for grade 1 on opening; choosing grade 2 sent no
        // project query.
        assertEquals(1, app.server.posts("dcArrangeNew/findWalkProject").size());
    }
}
