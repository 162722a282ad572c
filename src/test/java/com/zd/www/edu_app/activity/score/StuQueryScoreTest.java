/*
 * Exercises the score-query screen for a user logged in with ProfileApp's login(5, 222). setUp
 * seeds the filter options and two score projects, opens the menu, and finds the recycler view
 * inside the score-query fragment of the pager. It then waits for both rows. The tests change a
 * filter, open a released score's detail and save a comment, or tap a score whose view time has
 * not come.
 */
package com.zd.www.edu_app.activity.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.profile.ProfileApp;
import com.zd.www.edu_app.fragment.StuQueryScoreFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 学业成绩查询 of a parent (menu 222): the score list with its filters, a released score's details
 * with the parent's comment, and a score not yet released.
 */
@RunWith(RobolectricTestRunner.class)
public class StuQueryScoreTest {
    private ProfileApp p;
    private StuQueryScoreActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        p = new ProfileApp();
        p.server.seed("dcScore/findScoresTypeAndProjectTypeAndYearTerm", JSONObject.parseObject("{\"yearTerms\":[{\"schoolYear\":2024,"
                + "\"schoolTerm\":1,\"yearTermText\":\"2024学年第一学期\"}],\"scoresTypes\":[{\"id\":3,\"type_name\":\"期中\"}],"
                + "\"projectTypes\":[{\"value\":1,\"text\":\"考试\"}]}"));
        // One view time is in the past and the other far in the future. This sets up one released
        // score and one not yet released.
        p.server.seed("dcScore/stuScoresList", JSONArray.parseArray("[{\"id\":51,\"project_name\":\"期中考试\",\"student_view_time\":\"2020-01-01 00:00:00\"},"
                + "{\"id\":52,\"project_name\":\"期末考试\",\"student_view_time\":\"2999-01-01 00:00:00\"}]"));
        p.login(5, 222);
        screen = p.menu("学业成绩查询");
        // The list lives in a pager fragment, so it is found by fragment type rather than through
        // the activity.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StuQueryScoreFragment) {
                list = fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        // The list fills asynchronously, so setup waits for both rows.
        p.app.await(() -> list.getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        p.stop();
    }

    @Test
    public void theScoresAreFilteredByType() {
        assertTrue(AppTestSupport.texts(screen.findViewById(R.id.viewpagertab)).containsAll(
                java.util.Arrays.asList("成绩查询", "成绩分析", "综合雷达图")));
        JSONObject first = p.sent("dcScore/stuScoresList");
        // The first request sends scoresTypeId 0 and no schoolYear, even though a year term is
        // offered.
        assertEquals(0, first.getIntValue("scoresTypeId"));
        assertEquals(null, first.get("schoolYear"));
        p.tap(screen, "成绩类型");
        p.awaitPopup("期中");
        p.pick("期中");
        p.app.await(() -> p.server.posts("dcScore/stuScoresList").size() == 2);
        JSONObject sent = p.sent("dcScore/stuScoresList");
        assertEquals(3, sent.getIntValue("scoresTypeId"));
        // A project type that was never chosen is still sent as 0.
        assertEquals(0, sent.getIntValue("projectType"));
    }

    @Test
    public void aReleasedScoreShowsItsDetailsAndTakesTheParentsComment() {
        // The teacher comment in this reply is expected to fill the detail screen's
        // teacher-comment field.
        p.server.seed("scores/student/stuScoreView", JSONObject.parseObject("{\"userType\":5,\"teacherComment\":\"继续努力\",\"value\":[]}"));
        Intent intent = p.app.click(screen, AppTestSupport.row(list, "期中考试"));
        assertEquals(51, intent.getIntExtra("projectId", 0));
        StuScoreDetailActivity detail = p.app.open(intent);
        p.app.await(() -> "继续努力".equals(((EditText) detail.findViewById(R.id.et_teacher_comment)).getText().toString()));
        // With the parent comment empty, save shows 评语不能为空 and posts nothing.
        detail.findViewById(R.id.tv_save_comment).performClick();
        p.app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("评语不能为空"));
        assertTrue(p.server.posts("scores/student/saveParentComment").isEmpty());
        ((EditText) detail.findViewById(R.id.et_parent_comment)).setText("已阅");
        detail.findViewById(R.id.tv_save_comment).performClick();
        JSONObject sent = p.sent("scores/student/saveParentComment");
        // The project id goes out as the string "51", while the intent extra was the int 51.
        assertEquals("51", sent.getString("projectId"));
        assertEquals("已阅", sent.getString("comment"));
    }

    @Test
    public void aScoreNotYetReleasedSaysWhen() {
        AppTestSupport.row(list, "期末考试").performClick();
        p.app.idle();
        // The message embeds the project's student_view_time exactly as the server gave it.
        assertTrue(AppTestSupport.dialogTexts().contains("当前未到成绩查看时间，\n请于2999-01-01 00:00:00之后查看"));
    }
}
