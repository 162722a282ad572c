/*
 * Exercises 住宿生销分审核, reached from the home tab's counter rather than the hub. Login grants only
 * permission 737, then the test waits for the counters to load and clicks 销分待审核. Tests pass,
 * reject and cancel an award, show or report a student's misconduct, and check what the list asks
 * for; statuses are sent as 1 pending, 2 passed and 3 rejected.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.activity._common.TableActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 住宿生销分审核, opened from the home tab's 销分待审核 counter. */
@RunWith(RobolectricTestRunner.class)
public class ResidenceAwardAuditTest {
    private ResidenceApp res;
    private ResidenceAwardAuditActivity screen;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        // One counter row, so the wait below can end when the adapter holds one item.
        res.server.seed("dcDesk/findDeskCountData", JSONArray.parseArray("[{\"countName\":\"销分待审核\",\"countNum\":1}]"));
        res.server.seed("dcResidenceAward/listForAudit", JSONArray.parseArray(
                "[{\"id\":60,\"stu_id\":9,\"stu_name\":\"李四\",\"award_note\":\"打扫楼道\",\"audit_status\":1}]"));
        MainActivity main = res.app.login("user", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 737);
        RecyclerView counters = main.findViewById(R.id.fl_home).findViewById(R.id.recyclerView);
        // The counters load after login, so the row is only looked for once the adapter has its
        // item.
        res.app.await(() -> counters.getAdapter().getItemCount() == 1);
        screen = res.app.open(res.app.click(main, AppTestSupport.row(counters, "销分待审核")));
    }

    @After
    public void tearDown() {
        res.stop();
    }

    @Test
    public void aPendingAwardIsPassedWithItsScore() {
        // The first load asks for pending awards, auditStatus 1.
        assertEquals(1, res.sent("dcResidenceAward/listForAudit").getIntValue("auditStatus"));
        ResidenceApp.tap(screen, "李四");
        res.choose("审核通过");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        // Passing without a score is refused with a prompt, and nothing is posted to audit.
        assertTrue(ResidenceApp.prompt().contains("请先输入销分分值"));
        assertTrue(res.server.posts("dcResidenceAward/audit").isEmpty());
        ((EditText) ResidenceApp.inPopup(R.id.et_score)).setText("2");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        JSONObject sent = res.sent("dcResidenceAward/audit");
        assertEquals(60, sent.getIntValue("id"));
        assertEquals(2, sent.getIntValue("auditStatus"));
        // The pass posts id 60, status 2 and the typed score "2".
        assertEquals("2", sent.getString("score"));
    }

    @Test
    public void aRejectionNeedsNoScoreAndTheServersRefusalIsShown() {
        // The audit request fails with code 1 and this message, which must appear as a prompt.
        res.server.fail("dcResidenceAward/audit", 1, "该记录已被审核");
        ResidenceApp.tap(screen, "李四");
        res.choose("审核不通过");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        // A rejection submits with no score and posts status 3.
        assertEquals(3, res.sent("dcResidenceAward/audit").getIntValue("auditStatus"));
        res.app.await(() -> ResidenceApp.prompt().contains("该记录已被审核"));
        // Only setUp's list post exists, so the list was not reloaded after the refusal.
        assertEquals(1, res.server.posts("dcResidenceAward/listForAudit").size());
    }

    @Test
    public void aPassedAwardsAuditIsCancelledBackToPending() {
        // A passed award (status 2) is seeded, then the search reloads the list to show it.
        res.server.seed("dcResidenceAward/listForAudit", JSONArray.parseArray(
                "[{\"id\":61,\"stu_id\":9,\"stu_name\":\"王五\",\"score\":2,\"audit_status\":2}]"));
        screen.findViewById(R.id.tv_search).performClick();
        res.app.await(() -> ResidenceApp.shown(screen).contains("王五"));
        ResidenceApp.tap(screen, "王五");
        res.choose("取消审核");
        res.app.confirm();
        JSONObject sent = res.sent("dcResidenceAward/audit");
        assertEquals(61, sent.getIntValue("id"));
        assertEquals(1, sent.getIntValue("auditStatus"));
        // Cancelling posts status 1 and no score at all.
        assertNull(sent.get("score"));
    }

    @Test
    public void theStudentsMisconductIsShownOrReportedAbsent() {
        ResidenceApp.tap(screen, "李四");
        res.choose("查看违规记录");
        // Before any answer is seeded for this path, the request carries stuId 9 and the screen
        // prompts 查无违规记录.
        assertEquals(9, res.sent("dcResidenceAward/findStuIllegalInfo").getIntValue("stuId"));
        res.app.await(() -> ResidenceApp.prompt().contains("查无违规记录"));
        res.server.seed("dcResidenceAward/findStuIllegalInfo", JSONArray.parseArray("[{\"rule_content\":\"晚归\",\"score\":2}]"));
        ResidenceApp.tap(screen, "李四");
        res.choose("查看违规记录");
        // With a record seeded, the same choice opens TableActivity titled with the student's
        // name, and the record goes in its json extra.
        Intent table = res.app.nextStarted(screen);
        ResidenceApp.assertStarted(TableActivity.class, table);
        assertEquals("李四的违规违纪记录", table.getStringExtra("title"));
        assertTrue(table.getStringExtra("json").contains("晚归"));
    }

    @Test
    public void theStatusFilterAndTheNameSearchChangeWhatIsAsked() {
        screen.findViewById(R.id.tv_audit_status).performClick();
        res.choose("全部");
        // 全部 drops auditStatus from the query entirely.
        assertNull(res.sent("dcResidenceAward/listForAudit").get("auditStatus"));
        ((EditText) screen.findViewById(R.id.et_search)).setText("李");
        screen.findViewById(R.id.tv_search).performClick();
        res.app.idle();
        // The search box text is sent as residenceStuName.
        assertEquals("李", res.sent("dcResidenceAward/listForAudit").getString("residenceStuName"));
    }
}
