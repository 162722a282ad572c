/*
 * Drives the physical-health statistics screen under Robolectric against a seeded fake server.
 * Each test logs in, opens the menu entry, waits until the screen has posted to the endpoint it
 * needs, idles, and then reads text out of the pager's page or a container view. setUp seeds a
 * params reply that grants hasAuth and lists two grade terms, plus an overview reply with one
 * project. A test that needs different data seeds it again before opening the screen and relies on
 * that later seed being the one served.
 */
package com.zd.www.edu_app.activity.student_physical;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 体质测试统计查看: the overview charts a project each. */
@RunWith(RobolectricTestRunner.class)
public class PhysicalStatTest {
    /**
     * A fresh harness per test: a fake server with its seeds and recorded posts, plus login and
     * view helpers, so nothing carries over between tests.
     */
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // hasAuth is true here. The first grade term has no id and the second has id 3.
        app.server.seed("dcStudentPhysicalHealth/statistics/getParams", JSONObject.parseObject("{\"hasAuth\":true,\"projects\":[],"
                + "\"levelEnums\":[],\"gradeTerms\":[{\"name\":\"全部\"},{\"id\":3,\"name\":\"高一\"}]}"));
        // The overview holds one project; its name is the text the first test expects to find on
        // page 0.
        app.server.seed("dcStudentPhysicalHealth/statistics/overView", JSONObject.parseObject("{\"legendData\":[\"优秀\"],"
                + "\"projectStatistics\":[{\"projectName\":\"50米跑\",\"series\":[],\"sunburstData\":[]}]}"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theOverviewShowsEachProject() {
        PhysicalStatActivity screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 760), "体质测试统计查看");
        // Waiting for the overView post proves the request was made, and idle then lets the reply
        // be drawn before any view is read.
        app.await(() -> !app.server.posts("dcStudentPhysicalHealth/statistics/overView").isEmpty());
        app.idle();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Page 0 is the overview tab. Its fragment view exists once the pager has created that
        // page.
        View page = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0).getView();
        assertTrue(AppTestSupport.texts(page.findViewById(R.id.ll_content)).contains("50米跑"));
    }

    @Test
    public void theScoreRankingListsTheGradesStudents() {
        // Seeded before the screen opens so the ranking request is answered with this one row.
        app.server.seed("dcStudentPhysicalHealth/statistics/scoreRank", JSONObject.parseObject("{\"list\":[{\"student_name\":\"小明\","
                + "\"total_score\":\"88\",\"total_score_grade_rank\":\"3\"}]}"));
        PhysicalStatActivity screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 760), "体质测试统计查看");
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Moving to the third tab is what triggers the scoreRank request awaited next.
        pager.setCurrentItem(2);
        app.await(() -> !app.server.posts("dcStudentPhysicalHealth/statistics/scoreRank").isEmpty());
        app.idle();
        View page = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(2).getView();
        // Finds the row holding the seeded student's name in the first list inside the table
        // container, and requires that row to show both the total score 88 and the rank 3.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(AppTestSupport.firstList(page.findViewById(R.id.ll_table_container)), "小明"))
                .containsAll(java.util.Arrays.asList("88", "3")));
    }

    @Test
    public void withoutTheRightNoStatisticsAreAsked() {
        // Replaces setUp's params with hasAuth false before the screen opens.
        app.server.seed("dcStudentPhysicalHealth/statistics/getParams", JSONObject.parseObject("{\"hasAuth\":false}"));
        PhysicalStatActivity screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 760), "体质测试统计查看");
        // No await is needed here because the denial text is expected right after opening.
        assertTrue(AppTestSupport.texts(screen.findViewById(R.id.ll_tab_and_pager)).contains("抱歉,您无权限查看统计"));
        // With access denied, the overview is never requested.
        assertTrue(app.server.posts("dcStudentPhysicalHealth/statistics/overView").isEmpty());
    }
}
