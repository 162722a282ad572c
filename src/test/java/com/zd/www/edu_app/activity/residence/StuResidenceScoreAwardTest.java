/*
 * Covers the student's score-award activity screen. setUp seeds the audit status list and two
 * joined activities: 大扫除 with join record 5 and activity 40, and 植树 with join record 6 and
 * activity 41. Tests pick a row action and check which id is posted, so the difference between the
 * join record id and the activity id matters.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 销分活动 (student): the activities joined, applying for the score, and joining another activity. */
@RunWith(RobolectricTestRunner.class)
public class StuResidenceScoreAwardTest {
    private static final String STU = "residence/stuManageResidence";
    private ResidenceApp res;
    private StuResidenceScoreAwardActivity screen;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        res.server.seed(STU, JSONObject.parseObject("{\"auditList\":[{\"id\":2,\"name\":\"报名通过\"}]}"));
        res.server.seed(STU + "/findStuJoinScoreAward", JSONObject.parseObject("{\"page\":{\"rows\":["
                + "{\"id\":5,\"scoreAwardId\":40,\"scoreAwardName\":\"大扫除\",\"auditStatus\":2},"
                + "{\"id\":6,\"scoreAwardId\":41,\"scoreAwardName\":\"植树\",\"auditStatus\":1}]}}"));
        res.student(4);
        screen = res.open("销分活动");
    }

    @After
    public void tearDown() {
        res.stop();
    }

    @Test
    public void aJoinedActivitysScoreIsAppliedFor() {
        res.press(screen, "大扫除");
        res.choose("申请销分");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        // Submitting with empty content must raise the prompt before anything is confirmed.
        assertTrue(ResidenceApp.prompt().contains("请先填写参与活动内容"));
        ((EditText) ResidenceApp.inPopup(R.id.et_content)).setText("打扫三楼");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        res.app.confirm();
        JSONObject sent = res.sent(STU + "/updateScoreAwardStu");
        // Applying sends the join record id 5, not the activity id 40.
        assertEquals("5", sent.getString("scoreAwardStuId"));
        assertEquals("打扫三楼", sent.getString("content"));
    }

    @Test
    public void aJoiningIsCancelledAndTheListFiltered() {
        res.press(screen, "植树");
        res.choose("取消报名");
        res.app.confirm();
        // Cancelling sends the activity id 41, not the join record id 6.
        assertEquals("41", res.sent(STU + "/cancelApplyScoreAward").getString("id"));
        screen.findViewById(R.id.tv_audit_status).performClick();
        res.choose("报名通过");
        // 报名通过 is id 2 in the seeded auditList and goes out as status.
        res.app.await(() -> "2".equals(res.sent(STU + "/findStuJoinScoreAward").getString("status")));
    }

    @Test
    public void anotherActivityIsJoined() {
        res.server.seed(STU + "/findScoreAwardListForStu", JSONObject.parseObject(
                "{\"page\":{\"rows\":[{\"id\":42,\"name\":\"图书整理\",\"joined\":false}]}}"));
        // tv_right starts the activity table, and the intent it produced is opened to get that
        // screen.
        StuResidenceScoreAwardTableActivity activities = res.app.open(res.app.click(screen, screen.findViewById(R.id.tv_right)));
        res.press(activities, "图书整理");
        res.choose("报名");
        res.app.confirm();
        assertEquals("42", res.sent(STU + "/applyScoreAward").getString("id"));
    }
}
