/*
 * Drives the student's walk-class choice screen. setUp seeds the combination popup with two plans
 * and logs in as a student; open seeds one project with the given planCountVos before opening the
 * menu entry, because the list is read on opening. choosesAnAllowedCombination walks through the
 * popup request, a rejected submit, picking an allowed plan and saving. The other tests tap the
 * chart button with and without sign-up counts.
 */
package com.zd.www.edu_app.activity.walk_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 高考走班选课: choosing a subject combination within the allowed plans, and the sign-up chart. */
@RunWith(RobolectricTestRunner.class)
public class SelectWalkClassTest {
    /**
     * The project list endpoint; its post count shows whether the screen reloaded after saving.
     */
    private static final String PROJECTS = "dcArrangeNew/findCsScheduleProjects";
    private AppTestSupport app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcArrangeNew/getSelectPlanPopup", JSON.parse("[{\"check\":true,\"ids\":\"1,4,6\",\"names\":\"物化生\"},"
                + "{\"check\":false,\"ids\":\"2,4,6\",\"names\":\"史化生\"}]"));
        main = app.login("stu", "pw", new JSONObject().fluentPut("type", 4).fluentPut("name", "小明"), 214);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private SelectWalkClassActivity open(String planCounts) {
        // Project 5 with 10 of 40 places taken, four courses with ids 1, 2, 4 and 6, and nothing
        // chosen yet; planCounts is spliced in as raw JSON.
        app.server.seed(PROJECTS, JSON.parse("[{\"id\":5,\"projectName\":\"2023选科\",\"totalNum\":40,\"selectedNum\":10,"
                + "\"allCourseList\":[{\"id\":1,\"name\":\"物理\"},{\"id\":2,\"name\":\"历史\"},{\"id\":4,\"name\":\"化学\"},{\"id\":6,\"name\":\"生物\"}],"
                + "\"selectCourseIds\":[],\"planCountVos\":" + planCounts + "}]"));
        return app.openMenu(main, "高考走班选课");
    }

    private View project(SelectWalkClassActivity screen) {
        return AppTestSupport.row(screen.findViewById(R.id.recyclerView), "2023选科");
    }

    @Test
    public void choosesAnAllowedCombination() {
        SelectWalkClassActivity screen = open("[]");
        assertTrue(AppTestSupport.texts(project(screen)).contains("已选人数:10"));
        project(screen).findViewById(R.id.btn_select).performClick();
        app.idle();
        assertEquals(JSON.parse("{\"id\":5}"), app.server.posts("dcArrangeNew/getSelectPlanPopup").get(0).json.get("data"));
        RecyclerView courses = AppTestSupport.inDialog(R.id.recyclerView);
        AppTestSupport.row(courses, "物理").performClick();
        // After tapping 物理 and then 历史, the toast below reports one subject chosen, not two.
        AppTestSupport.row(courses, "历史").performClick();
        View submit = AppTestSupport.inDialog(R.id.btn_submit);
        submit.performClick();
        assertEquals("必选3门，当前已选1门", ShadowToast.getTextOfLatestToast());
        AppTestSupport.inDialog(R.id.btn_view_available).performClick();
        // Picking the allowed plan 物化生 fills in ids 1,4,6; the posted names follow from the course
        // list: 物理, 化学, 生物.
        app.choose("物化生");
        submit.performClick();
        app.idle();
        assertEquals(JSON.parse("{\"projectID\":5,\"courseIds\":\"1,4,6\",\"courseNames\":\"物理,化学,生物\"}"),
                app.server.posts("dcArrangeNew/saveStudentPlan").get(0).json.get("data"));
        // Two project loads: the first on opening, the second after saving.
        assertEquals(2, app.server.posts(PROJECTS).size());
    }

    @Test
    public void showsTheSignUpsOfEachCombination() {
        // One combination with 10 sign-ups gives the chart its data; the empty list in the next
        // test gives a toast instead.
        SelectWalkClassActivity screen = open("[{\"selCourseNames\":\"物化生\",\"selNum\":10}]");
        project(screen).findViewById(R.id.btn_stat).performClick();
        assertTrue(AppTestSupport.dialogTexts().contains("各组合方案报名情况"));
    }

    @Test
    public void aProjectWithoutSignUpsHasNoChart() {
        SelectWalkClassActivity screen = open("[]");
        project(screen).findViewById(R.id.btn_stat).performClick();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }
}
