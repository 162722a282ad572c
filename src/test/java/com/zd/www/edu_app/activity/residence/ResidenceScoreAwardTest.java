/*
 * Robolectric tests that drive the residence score-award screen as a staff user against a seeded
 * server, then check the JSON each action posts. setUp seeds the screen's audit list, one award
 * row (id 40, 大扫除) and one student row (id 5, student 9) before logging in and opening the screen,
 * so every test starts from those rows. tab() finds the award fragment whose "projectType"
 * argument matches and lays it out, and students() taps the award row, picks an operation and
 * opens the student-list activity that this starts. Each test fills popup fields or chooses menu
 * items and confirms, then reads the request last sent to an endpoint through res.sent.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 销分活动/加分项: the score-award activities and plus items, and the students of each. */
@RunWith(RobolectricTestRunner.class)
public class ResidenceScoreAwardTest {
    /**
     * Prefix shared by every award endpoint the tests seed and check, joined with a method name,
     * as in AWARD + "saveScoreAward".
     */
    private static final String AWARD = "residence/residenceScoreAward/";
    private ResidenceApp res;
    private ResidenceScoreAwardActivity screen;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        // The replies are seeded before login and open so the screen's first loads find them; the
        // ids seeded here (award 40, student row 5) are the values later assertions expect to see
        // posted.
        res.server.seed("residence/residenceScoreAward", JSONObject.parseObject("{\"auditList\":[{\"id\":1,\"name\":\"待报名审核\"}]}"));
        res.server.seed(AWARD + "findScoreAwardList", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":40,\"name\":\"大扫除\","
                + "\"publish\":false,\"schoolYear\":2023,\"schoolTerm\":2}]}}"));
        res.server.seed(AWARD + "findScoreAwardStuList", JSONObject.parseObject(
                "{\"page\":{\"rows\":[{\"id\":5,\"stuId\":9,\"stuName\":\"李四\",\"auditStatus\":1}]}}"));
        res.login(3, ResidenceApp.STAFF);
        screen = res.open("销分活动/加分项");
    }

    @After
    public void tearDown() {
        res.stop();
    }

    /** The tab of this project type (1 activities, 2 plus items), laid out. */
    private View tab(int projectType) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Both tabs use the same fragment class, so they are told apart only by the
            // "projectType" argument; this relies on each award fragment having arguments.
            if (fragment instanceof ResidenceScoreAwardFragment && fragment.getArguments().getInt("projectType") == projectType) {
                // The view is laid out before it is returned so callers can find and tap its rows.
                ResidenceApp.layout(fragment.getView());
                return fragment.getView();
            }
        }
        // Reached when no award fragment carries that project type, which fails the test.
        throw new AssertionError("no tab " + projectType);
    }

    /** Opens the students of the row's award from the tab. */
    private ResidenceScoreAwardStuListActivity students(int projectType, String operation) {
        // "大扫除" is the seeded award's name, so this taps the row of award 40.
        ResidenceApp.tap(tab(projectType), "大扫除");
        res.choose(operation);
        // Opens the activity that screen started after the operation was chosen, so the caller
        // works on award 40's student list.
        return res.app.open(res.app.nextStarted(screen));
    }

    private static void text(int id, String text) {
        ((TextView) ResidenceApp.inPopup(id)).setText(text);
    }

    @Test
    public void anActivityNeedsItsNameAndIsAdded() {
        tab(1).findViewById(R.id.btn_add).performClick();
        res.app.idle();
        // Submitting the empty form first proves the name check, and only then are the fields
        // filled in.
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        assertTrue(ResidenceApp.prompt().contains("名称不能为空"));
        text(R.id.et_title, "植树活动");
        text(R.id.et_score, "3");
        text(R.id.tv_begin_time, "2024-03-12 08:00");
        text(R.id.tv_end_time, "2024-03-12 12:00");
        text(R.id.et_content, "校园植树");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        JSONObject sent = res.sent(AWARD + "saveScoreAward");
        // The add button on tab 1 tags the save with projectType 1; getString reads every value
        // back as a string.
        assertEquals("1", sent.getString("projectType"));
        assertEquals("植树活动", sent.getString("name"));
        assertEquals("3", sent.getString("score"));
    }

    @Test
    public void anActivityIsPublishedAndDeleted() {
        ResidenceApp.tap(tab(1), "大扫除");
        res.choose("发布");
        // Publishing needs a confirm, and the post carries id 40 with publish true.
        res.app.confirm();
        JSONObject sent = res.sent(AWARD + "publishScoreAward");
        assertEquals("40", sent.getString("id"));
        assertEquals("true", sent.getString("publish"));
        // The tab is looked up again for the second operation on the same row.
        ResidenceApp.tap(tab(1), "大扫除");
        res.choose("删除");
        res.app.confirm();
        assertEquals("40", res.sent(AWARD + "deleteScoreAward").getString("id"));
    }

    @Test
    public void theTermsRulesArePublishedAsPlusItems() {
        // Seeded only here because only this test opens the current-term rules dialog.
        res.server.seed(AWARD + "findTermResidenceRule", JSONObject.parseObject(
                "{\"list\":[{\"id\":1,\"rule_content\":\"保持整洁\"}],\"yearTerm\":{\"schoolYear\":2023,\"schoolTerm\":2}}"));
        tab(2).findViewById(R.id.btn_add_current).performClick();
        res.app.idle();
        ResidenceApp.inPopup(R.id.tv_member_type).performClick();
        res.choose("选择宿舍层长");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        // publishTermAward sends its rules as a JSON array string under jsonData; the first
        // element carries the seeded rule id 1 and member type "1" for 选择宿舍层长.
        JSONObject rule = JSONArray.parseArray(res.sent(AWARD + "publishTermAward").getString("jsonData")).getJSONObject(0);
        assertEquals(1, rule.getIntValue("ruleId"));
        assertEquals("1", rule.getString("selMemberType"));
    }

    @Test
    public void anActivitysStudentIsAuditedAndJoined() {
        // The building tree and the student lookup feed the picker that adds an applicant.
        res.server.seed("dcResidenceIllegal/findBuildingResidence", JSONArray.parseArray(
                "[{\"id\":1,\"name\":\"1栋\",\"residenceList\":[{\"id\":3,\"name\":\"101\"}]}]"));
        res.server.seed("residence/illegal/selResidenceStu", JSONObject.parseObject("{\"rows\":[{\"id\":11,\"name\":\"王五\",\"sex\":1}]}"));
        ResidenceScoreAwardStuListActivity students = students(1, "参与人员管理");
        // Opening the student list queries findScoreAwardStuList with the award id 40.
        assertEquals("40", res.sent(AWARD + "findScoreAwardStuList").getString("scoreAwardId"));
        res.press(students, "李四");
        res.choose("报名审核");
        res.app.confirm();
        JSONObject audit = res.sent(AWARD + "auditScoreAwardStu");
        assertEquals("5", audit.getString("id"));
        // Auditing the sign-up of row 5, seeded with auditStatus 1, posts status 2.
        assertEquals("2", audit.getString("status"));
        students.findViewById(R.id.btn_add_apply).performClick();
        res.choose("王五");
        JSONObject join = res.sent(AWARD + "saveScoreAwardJoinStu");
        assertEquals("40", join.getString("scoreAwardId"));
        // Adding 王五 posts his seeded id 11 as stuIds.
        assertEquals("11", join.getString("stuIds"));
    }

    @Test
    public void aJoinedStudentsScoreIsAudited() {
        // Re-seeding with auditStatus 4 and score 2 puts the row at the score-audit step; typing 3
        // and passing posts status 5 with score 3.
        res.server.seed(AWARD + "findScoreAwardStuList", JSONObject.parseObject(
                "{\"page\":{\"rows\":[{\"id\":5,\"stuId\":9,\"stuName\":\"李四\",\"auditStatus\":4,\"score\":2}]}}"));
        ResidenceScoreAwardStuListActivity students = students(1, "参与人员管理");
        res.press(students, "李四");
        res.choose("销分审核");
        text(R.id.et_score, "3");
        ResidenceApp.inPopup(R.id.btn_pass).performClick();
        JSONObject audit = res.sent(AWARD + "auditScoreAwardStu");
        assertEquals("5", audit.getString("status"));
        assertEquals("3", audit.getString("score"));
    }

    @Test
    public void anActivitysStudentIsEditedWithItsStudentAndContentKept() {
        res.server.seed(AWARD + "findScoreAwardStuList", JSONObject.parseObject(
                "{\"page\":{\"rows\":[{\"id\":5,\"stuId\":9,\"stuName\":\"李四\",\"auditStatus\":1,\"score\":2,\"content\":\"打扫走廊\"}]}}"));
        ResidenceScoreAwardStuListActivity students = students(1, "参与人员管理");
        res.press(students, "李四");
        res.choose("修改");
        // The edit popup is prefilled with the student's name; the content is never retyped yet
        // still comes back as 打扫走廊.
        assertEquals("李四", ((TextView) ResidenceApp.inPopup(R.id.tv_stu)).getText().toString());
        text(R.id.et_score, "3");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        res.app.confirm();
        JSONObject sent = res.sent(AWARD + "updateScoreAwardStu");
        assertEquals("5", sent.getString("id"));
        assertEquals("3", sent.getString("score"));
        assertEquals("打扫走廊", sent.getString("content"));
    }

    @Test
    public void aStudentWithoutAScoreIsAuditedWithAnEmptyScore() {
        res.server.seed(AWARD + "findScoreAwardStuList", JSONObject.parseObject(
                "{\"page\":{\"rows\":[{\"id\":5,\"stuId\":9,\"stuName\":\"李四\",\"auditStatus\":4}]}}"));
        ResidenceScoreAwardStuListActivity students = students(1, "参与人员管理");
        res.press(students, "李四");
        res.choose("销分审核");
        // With no score seeded, the field starts empty and an empty score string is posted rather
        // than none.
        assertEquals("", ((TextView) ResidenceApp.inPopup(R.id.et_score)).getText().toString());
        ResidenceApp.inPopup(R.id.btn_pass).performClick();
        JSONObject audit = res.sent(AWARD + "auditScoreAwardStu");
        assertEquals("5", audit.getString("status"));
        assertEquals("", audit.getString("score"));
    }

    @Test
    public void aPlusItemIsGivenToResidences() {
        // The residence tree for plus items comes from dcResidence/selResidence, whose rooms sit
        // under "list".
        res.server.seed("dcResidence/selResidence", JSONArray.parseArray(
                "[{\"id\":1,\"name\":\"1栋\",\"list\":[{\"id\":3,\"name\":\"101\"}]}]"));
        ResidenceScoreAwardStuListActivity students = students(2, "加分人员管理");
        // iv_right on the plus-item student list opens the add popup.
        students.findViewById(R.id.iv_right).performClick();
        res.app.idle();
        ResidenceApp.inPopup(R.id.tv_member_type).performClick();
        res.choose("根据宿舍选择宿舍舍长");
        ResidenceApp.inPopup(R.id.tv_residence).performClick();
        res.choose("选择宿舍");
        res.pickInTree("101");
        // The first confirm closes the residence picker; room 101 has id 3, so selResidenceIds is
        // "3".
        res.app.confirm();
        text(R.id.et_score, "2");
        text(R.id.et_note, "整洁");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        // The second confirm accepts the submit.
        res.app.confirm();
        JSONObject sent = res.sent(AWARD + "addScoreAwardStu");
        // 根据宿舍选择宿舍舍长 is posted as member type "2".
        assertEquals("2", sent.getString("selMemberType"));
        assertEquals("3", sent.getString("selResidenceIds"));
        assertEquals("2", sent.getString("score"));
    }
}
