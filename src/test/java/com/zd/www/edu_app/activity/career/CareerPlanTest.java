/*
 * Starts each test on a student's career-plan list with one seeded plan, id 7, status 1, and waits
 * until its title is shown. Tapping the title opens an action menu whose entries view, start or
 * delete the plan. Each test checks the body sent for its action. Where the screen reloads, it
 * also checks that a second planList request was posted.
 */
package com.zd.www.edu_app.activity.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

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

/** 生涯规划 of a student (menu 307): the plan list, its search, and a plan's view, status and delete. */
@RunWith(RobolectricTestRunner.class)
public class CareerPlanTest {
    private ProfileApp p;
    private CareerPlanActivity plans;

    @Before
    public void setUp() throws Exception {
        p = new ProfileApp();
        // Seeded before login so the list's first load returns the one plan.
        p.server.seed("dcCareerTutorStu/planList", JSONArray.parseArray(
                "[{\"id\":7,\"plan_title\":\"高考冲刺\",\"completion_status\":1,\"completion_status_text\":\"未开始\"}]"));
        p.login(4, 307);
        plans = p.menu("生涯规划");
        p.awaitShown(plans, "高考冲刺");
    }

    @After
    public void tearDown() {
        p.stop();
    }

    @Test
    public void listsThePlansAndViewsOne() {
        assertTrue(ProfileApp.shown(plans).contains("未开始"));
        // The detail reply sits under the teacher-side endpoint even for a student; its value
        // object fills the detail screen.
        p.server.seed("dcCareerTutorTeacher/viewStuPlan", JSONObject.parseObject(
                "{\"value\":{\"id\":7,\"plan_title\":\"高考冲刺\",\"stage_target\":\"考上大学\"}}"));
        p.tap(plans, "高考冲刺");
        p.pick("查看规划");
        CareerPlanDetailActivity detail = p.next(plans);
        assertEquals(7, p.sent("dcCareerTutorTeacher/viewStuPlan").getIntValue("id"));
        p.awaitShown(detail, "我的人生目标");
    }

    @Test
    public void startingAPlanSendsTheNextStatusAndSaysItWorked() {
        p.tap(plans, "高考冲刺");
        // Starting from status 1 sends status 2 and ends with the success toast.
        p.pick("开始任务");
        p.app.confirm();
        JSONObject sent = p.sent("dcCareerTutorStu/updatePlanStatus");
        assertEquals(7, sent.getIntValue("id"));
        assertEquals(2, sent.getIntValue("status"));
        p.app.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deletingAPlanSendsItsIdAndReloads() {
        p.tap(plans, "高考冲刺");
        p.pick("删除");
        p.app.confirm();
        assertEquals(7, p.sent("dcCareerTutorStu/deletePlan").getIntValue("id"));
        p.app.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second planList post shows the list was asked for again after the delete.
        p.app.await(() -> p.server.posts("dcCareerTutorStu/planList").size() == 2);
    }

    @Test
    public void searchAsksForTheKeyword() {
        ((EditText) plans.findViewById(R.id.et_search)).setText("冲刺");
        p.tap(plans, "搜索");
        p.app.await(() -> p.server.posts("dcCareerTutorStu/planList").size() == 2);
        JSONObject sent = p.sent("dcCareerTutorStu/planList");
        assertEquals("冲刺", sent.getString("title"));
        // Searching sends the typed text as title and restarts at page 1.
        assertEquals(1, sent.getIntValue("pageNumber"));
    }

    @Test
    public void noPlansShowsTheEmptyPrompt() throws Exception {
        // Replaces the support from setUp and logs in again without the seeded planList reply, so
        // the list's first load holds no plans.
        p.stop();
        p = new ProfileApp();
        p.login(4, 307);
        CareerPlanActivity empty = p.menu("生涯规划");
        p.awaitShown(empty, "您暂无生涯档案，请从击右上角选择操作");
        // At most one text is found in the table container, so no plan rows were drawn.
        assertTrue(AppTestSupport.texts(empty.findViewById(R.id.ll_table_container)).size() <= 1);
    }
}
