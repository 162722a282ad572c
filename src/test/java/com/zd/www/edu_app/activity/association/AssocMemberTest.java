/*
 * Opens a society's member table the way a student who manages it does: from the 我管理的社团 list, then
 * the row's member button. Two members are seeded, one approved and one pending audit. Tests reach
 * a member by tapping a table cell unique to that member, its class name, and then pick an
 * operation from the popup that appears; operate wraps those two steps. Assertions read the last
 * post to each path and, for the audit, the intent the screen starts.
 */
package com.zd.www.edu_app.activity.association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A society's members as its manager sees them, opened from 我管理的社团: audit, duty, removal. */
@RunWith(RobolectricTestRunner.class)
public class AssocMemberTest {
    private AppTestSupport app;
    private AssocMemberActivityNew members;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcAssoc/assocListForStu", JSONArray.parseArray("[" + AssocManageStudentTest.ASTRONOMY + "]"));
        // Only the pending member carries can_audit, so its popup offers 审核. The approved member
        // is the one used for duty change and removal.
        app.server.seed("dcAssoc/findAssocMemberList", JSONArray.parseArray("["
                + "{\"id\":71,\"assoc_id\":5,\"stu_name\":\"王芳\",\"grade_class_name\":\"高一(2)班\",\"audit_state\":2,\"audit_state_text\":\"已通过\","
                + "\"assoc_duty_text\":\"社员\",\"assoc_status\":2,\"relation_oa_id\":81},"
                + "{\"id\":72,\"assoc_id\":5,\"stu_name\":\"赵强\",\"grade_class_name\":\"高一(3)班\",\"audit_state\":1,\"audit_state_text\":\"待审核\","
                + "\"assoc_status\":2,\"can_audit\":true,\"relation_oa_id\":82}]"));
        AssocManageActivity manage = app.openMenu(app.login("student", "secret", new JSONObject().fluentPut("type", 4).fluentPut("name", "李明"), 308), "我管理的社团");
        RecyclerView societies = manage.findViewById(R.id.recyclerView);
        app.await(() -> societies.getAdapter().getItemCount() == 1);
        // The click returns the intent the member button started, and open launches that activity
        // so its table loads.
        members = app.open(app.click(manage, AppTestSupport.row(societies, "天文社").findViewById(R.id.btn_member)));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void operate(String member, String operation) {
        // Tapping a cell of the member's row opens that member's operation popup. The choice is
        // then tapped in that popup.
        ClubTests.tap(app, members.findViewById(R.id.ll_table_container), member);
        ClubTests.choose(app, operation);
    }

    @Test
    public void theMembersAreListedAndAnApplicantAudited() {
        // The table load in setUp has already posted the society's id 5.
        JSONObject asked = ClubTests.sent(app.server, "dcAssoc/findAssocMemberList");
        assertEquals(5, asked.getIntValue("assocId"));
        assertTrue(AppTestSupport.texts(members.findViewById(R.id.ll_table_container)).containsAll(Arrays.asList("王芳", "已通过", "社员", "赵强", "待审核")));
        ClubTests.tap(app, members.findViewById(R.id.ll_table_container), "高一(3)班");
        // The popup title comes first, followed by the two operations offered for a pending
        // applicant.
        assertEquals(Arrays.asList("请选择操作", "查看申请表", "审核"), AppTestSupport.texts(ClubTests.popup()));
        ClubTests.choose(app, "审核");
        Intent audit = app.nextStarted(members);
        assertEquals(OAContentActivity.class.getName(), audit.getComponent().getClassName());
        assertEquals("audit_assoc_member", audit.getStringExtra("operation"));
        // contentId comes from the member's relation_oa_id, which is 82 for the pending one.
        assertEquals(82, audit.getIntExtra("contentId", 0));
        assertEquals(5, audit.getIntExtra("assocId", 0));
        // Returning RESULT_OK with no data makes the screen reload, so a second members post
        // appears.
        shadowOf(members).receiveResult(audit, Activity.RESULT_OK, null);
        app.await(() -> app.server.posts("dcAssoc/findAssocMemberList").size() == 2);
    }

    @Test
    public void aMembersDutyIsChanged() {
        app.server.seed("dcAssoc/editMemberDuty", JSONArray.parseArray("[{\"id\":1,\"name\":\"社长\"},{\"id\":3,\"name\":\"干事\"},{\"id\":4,\"name\":\"社员\"}]"));
        operate("高一(2)班", "修改职务");
        // Opening the duty picker first asks the server for the society's duties.
        assertEquals(5, ClubTests.sent(app.server, "dcAssoc/editMemberDuty").getIntValue("assocId"));
        ClubTests.choose(app, "干事");
        app.await(() -> !app.server.posts("dcAssoc/updateMemberDuty").isEmpty());
        JSONObject sent = ClubTests.sent(app.server, "dcAssoc/updateMemberDuty");
        assertEquals(71, sent.getIntValue("id"));
        // Choosing 干事 posts its seeded id 3 as dutyID, together with the member's record id 71.
        assertEquals(3, sent.getIntValue("dutyID"));
    }

    @Test
    public void aMemberIsRemovedAfterConfirming() {
        operate("高一(2)班", "删除");
        // Removal only posts once the confirm dialog is accepted. The request names both the
        // member record and the society.
        app.confirm();
        app.await(() -> !app.server.posts("dcAssoc/delMemberById").isEmpty());
        JSONObject sent = ClubTests.sent(app.server, "dcAssoc/delMemberById");
        assertEquals(71, sent.getIntValue("id"));
        assertEquals(5, sent.getIntValue("assoc_id"));
    }
}
