/*
 * Exercises the score-statistics screen with ProfileApp's login(3, 202). setUp seeds active
 * grades, per-grade term info and one score project. It waits for the grade-term info to reach
 * BaseInfo before opening the menu, then waits for the project row. The tests open a project's
 * score table, or change a filter and read the next getScoreProject payload through requeried.
 */
package com.zd.www.edu_app.activity.score;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.profile.ProfileApp;
import com.zd.www.edu_app.bean.BaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 成绩统计查询 of a teacher (menu 202): the score projects, their filters, and a project's scores. */
@RunWith(RobolectricTestRunner.class)
public class TeacherQueryScoreStatTest {
    private ProfileApp p;
    private TeacherQueryScoreStatActivity screen;

    @Before
    public void setUp() throws Exception {
        p = new ProfileApp();
        p.server.seed("dcGrade/findActiveGrade", JSONArray.parseArray("[{\"id\":1,\"grade_name\":\"高一\"},{\"id\":2,\"grade_name\":\"高二\"}]"));
        p.server.seed("dcGrade/getGradeTermInfo", JSONArray.parseArray(
                "[{\"gradeId\":1,\"schoolYear\":2024,\"schoolTerm\":1,\"yearTermText\":\"2024学年第一学期\"},"
                        + "{\"gradeId\":2,\"schoolYear\":2023,\"schoolTerm\":2,\"yearTermText\":\"2023学年第二学期\"}]"));
        p.server.seed("dcScore/getScoreProject", JSONArray.parseArray("[{\"id\":51,\"project_name\":\"期中考试\",\"grade_id\":1}]"));
        p.login(3, 202);
        // Setup waits until the login has stored both grade-term entries in the static
        // BaseInfo.gradeTermInfo, so the screen opens with them present.
        p.app.await(() -> BaseInfo.gradeTermInfo != null && BaseInfo.gradeTermInfo.size() == 2);
        screen = p.menu("成绩统计查询");
        p.awaitShown(screen, "期中考试");
    }

    @After
    public void tearDown() {
        p.stop();
    }

    private JSONObject requeried(int count) {
        // The count includes setUp's initial load, so 2 means the first re-query and 3 the second.
        p.app.await(() -> p.server.posts("dcScore/getScoreProject").size() == count);
        return p.sent("dcScore/getScoreProject");
    }

    @Test
    public void aProjectOpensItsScores() {
        // These two replies are what the score table screen reads once opened.
        p.server.seed("dcScore/findDefaultClassType", JSONObject.parseObject("{\"defaultWalkType\":false}"));
        p.server.seed("dcScore/scoresStatisticsPopup", JSONObject.parseObject("{\"isOk\":true,\"existClass\":true}"));
        Intent intent = p.app.click(screen, AppTestSupport.row(screen.findViewById(R.id.recyclerView), "期中考试"));
        assertEquals(51, intent.getIntExtra("projectId", 0));
        ScoreTableActivity table = p.app.open(intent);
        // Opening the table requests findStuScoreForAdmin with the project id from the intent.
        assertEquals(51, p.sent("dcScore/findStuScoreForAdmin").getIntValue("projectId"));
        assertEquals("期中考试", ((android.widget.TextView) table.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theTermChosenForAGradeIsTheOneAskedFor() {
        p.tap(screen, "年级");
        p.pick("高一");
        assertEquals(1, requeried(2).getIntValue("gradeId"));
        p.tap(screen, "学年学期");
        p.pick("2024学年第一学期");
        // The chosen term's year and term are sent as separate numbers, 2024 and 1.
        JSONObject sent = requeried(3);
        assertEquals(2024, sent.getIntValue("schoolYear"));
        assertEquals(1, sent.getIntValue("schoolTerm"));
    }

    @Test
    public void theScoreTypeAndProjectTypeFilterTheProjects() {
        p.server.seed("dcScore/getScoreType", JSONArray.parseArray("[{\"id\":3,\"type_name\":\"期中\"}]"));
        p.tap(screen, "成绩类型");
        p.awaitPopup("期中");
        p.pick("期中");
        assertEquals(3, requeried(2).getIntValue("scoresTypeId"));
        p.tap(screen, "项目类型");
        // Here 年级 is an option of the project-type filter, not the grade filter, and it sends
        // projectType 2.
        p.pick("年级");
        JSONObject sent = requeried(3);
        assertEquals(2, sent.getIntValue("projectType"));
        // The score type chosen earlier, 3, is kept in the later request.
        assertEquals(3, sent.getIntValue("scoresTypeId"));
    }
}
