/*
 * Logs in through ProfileApp with 4 and 307, opens the career-planning screen, and uses its
 * top-right more menu to reach three other screens: the tutor page, self-knowledge and the career
 * profile. Each test seeds only the replies its screen needs before opening it. It then taps
 * labels, confirms dialogs and checks the body ProfileApp reports as sent to an endpoint. Every
 * more() call starts from the plans screen set in setUp.
 */
package com.zd.www.edu_app.activity.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.profile.ProfileApp;
import com.zd.www.edu_app.activity.tutor_stu.MyTutorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 生涯规划's more menu: 我的导师 (withdraw, choose a tutor, a tutor's task), 自我认知 and 我的生涯档案. */
@RunWith(RobolectricTestRunner.class)
public class CareerMoreTest {
    private ProfileApp p;
    private CareerPlanActivity plans;

    @Before
    public void setUp() throws Exception {
        p = new ProfileApp();
        p.login(4, 307);
        plans = p.menu("生涯规划");
    }

    @After
    public void tearDown() {
        p.stop();
    }

    /**
     * Opens the more menu, picks the label and returns the activity that plans started next, cast
     * to whatever type the caller assigns; a wrong type fails only at that assignment.
     */
    private <T extends Activity> T more(String label) {
        plans.findViewById(R.id.iv_right).performClick();
        p.pick(label);
        return p.next(plans);
    }

    @Test
    public void myTutorIsWithdrawnFrom() {
        // audit_status 1 is shown as awaiting approval, and mapping_id 55 is the id the withdrawal
        // must post.
        p.server.seed("dcCareerTutorStu/getMyTutorParam", JSONObject.parseObject("{\"existTutor\":true,\"canChange\":true,"
                + "\"careerTutor\":{\"mapping_id\":55,\"audit_status\":1,\"teacher_name\":\"王老师\"}}"));
        MyTutorActivity tutor = more("我的导师");
        p.awaitShown(tutor, "待审批");
        assertTrue(ProfileApp.shown(tutor).contains("王老师"));
        // Withdrawing and confirming posts exitTutor with the mapping id, after which the page
        // shows the no-tutor prompt.
        p.tap(tutor, "退选");
        p.app.confirm();
        assertEquals(55, p.sent("dcCareerTutorStu/exitTutor").getIntValue("id"));
        p.awaitShown(tutor, "你还没有导师，请先选择导师。");
    }

    @Test
    public void aTutorIsChosen() {
        // existTutor false makes the page offer the choose-a-tutor action; the chooser list holds
        // one tutor, id 12.
        p.server.seed("dcCareerTutorStu/getMyTutorParam", JSONObject.parseObject("{\"existTutor\":false}"));
        p.server.seed("dcCareerTutorStu/chooseMyTutorList", JSONArray.parseArray("[{\"id\":12,\"teacher_name\":\"李老师\",\"sex\":2}]"));
        MyTutorActivity tutor = more("我的导师");
        p.awaitShown(tutor, "选择导师");
        p.tap(tutor, "选择导师");
        SelectTutorActivity select = p.next(tutor);
        p.awaitShown(select, "李老师");
        p.tap(select, "李老师");
        p.pick("选择该导师");
        p.app.confirm();
        // Confirming posts selectTutor with tutorId 12, and the selection page then finishes with
        // RESULT_OK.
        assertEquals(12, p.sent("dcCareerTutorStu/selectTutor").getIntValue("tutorId"));
        p.app.await(select::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
    }

    @Test
    public void aTutorsTaskIsStarted() {
        p.server.seed("dcCareerTutorStu/getMyTutorParam", JSONObject.parseObject("{\"existTutor\":false}"));
        // completion_status 1 is shown as not started; starting the task posts status 2, the next
        // status after 1.
        p.server.seed("dcCareerTutorStu/stuTaskList", JSONArray.parseArray(
                "[{\"id\":401,\"task_title\":\"阅读一本书\",\"completion_status\":1,\"completion_status_text\":\"未开始\"}]"));
        MyTutorActivity tutor = more("我的导师");
        p.awaitShown(tutor, "阅读一本书");
        p.tap(tutor, "阅读一本书");
        p.pick("开始任务");
        p.app.confirm();
        JSONObject sent = p.sent("dcCareerTutorStu/updatePlanStatus");
        assertEquals(401, sent.getIntValue("id"));
        assertEquals(2, sent.getIntValue("status"));
    }

    @Test
    public void selfKnowledgeShowsTheOwnAnalysis() {
        p.server.seed("dcCareerTutorStu/selfPerceptionParam", JSONObject.parseObject(
                "{\"hasAnalysis\":true,\"selfAnalysisHtml\":\"我喜欢数学\",\"hasResult\":false}"));
        SelfKnowActivity know = more("自我认知");
        p.awaitShown(know, "认知文章");
        // The own analysis is on the page at index 2, so the pager is moved there before waiting
        // for its text.
        know.<androidx.viewpager.widget.ViewPager>findViewById(R.id.viewpager).setCurrentItem(2);
        p.awaitShown(know, "我喜欢数学");
    }

    @Test
    public void myCareerProfileAsksForTheOwnRecords() {
        p.server.seed("dcCareerTutorStu/myPlanList", JSONArray.parseArray(
                "[{\"id\":7,\"plan_title\":\"高考冲刺\",\"completion_status_text\":\"已完成\"}]"));
        MyCareerProfileActivity profile = more("我的生涯档案");
        p.awaitShown(profile, "高考冲刺");
        // The profile must read records through the tutor-student endpoints and never post the
        // student-file plan list.
        assertTrue(p.server.posts("dcStudentFile/planList").isEmpty());
        assertTrue(!p.server.posts("dcCareerTutorStu/findStudentCareerRecordBase").isEmpty());
    }
}
