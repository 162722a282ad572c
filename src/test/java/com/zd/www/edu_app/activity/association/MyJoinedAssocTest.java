/*
 * Checks the student's joined-societies screen, reached through the 我的社团 menu, with one approved
 * membership and one pending application seeded. Each row's buttons depend on its audit state. An
 * approved row can leave the society and open its members, activities and application table, while
 * a pending row can only withdraw. Leaving and withdrawing both post delMemberById with the
 * membership's own id, and the screen reloads its list after a removal.
 */
package com.zd.www.edu_app.activity.association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** 我的社团: the societies a student joined or applied to. */
@RunWith(RobolectricTestRunner.class)
public class MyJoinedAssocTest {
    private AppTestSupport app;
    private MyJoinedAssocActivity joined;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // member_audit_state 2 marks the approved row and 1 the pending one. Removal sends
        // member_id, not the society id.
        app.server.seed("dcAssoc/findMyJoinedAssoc", JSONArray.parseArray("[{\"id\":5,\"member_id\":51,\"assoc_name\":\"天文社\",\"assoc_state_text\":\"开启\","
                + "\"audit_state_text\":\"已通过\",\"member_audit_state\":2,\"teacher_name\":\"张老师\",\"member_relation_oa_id\":91,\"stu_name\":\"李明\"},"
                + "{\"id\":6,\"member_id\":52,\"assoc_name\":\"围棋社\",\"assoc_state_text\":\"开启\",\"audit_state_text\":\"待审核\",\"member_audit_state\":1}]"));
        joined = app.openMenu(app.login("student", "secret", new JSONObject().fluentPut("type", 4).fluentPut("name", "李明"), 309), "我的社团");
        app.await(() -> list().getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private RecyclerView list() {
        return joined.findViewById(R.id.recyclerView);
    }

    @Test
    public void theJoinedSocietiesAndApplicationsAreListed() {
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list(), "天文社")).containsAll(Arrays.asList("已通过", "张老师", "退出社团")));
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list(), "围棋社")).containsAll(Arrays.asList("待审核", "删除申请")));
        // The pending row's member button is INVISIBLE, so it keeps its place in the layout rather
        // than collapsing.
        assertEquals(View.INVISIBLE, AppTestSupport.row(list(), "围棋社").findViewById(R.id.btn_member).getVisibility());
        // The list request asks with member_state 0.
        assertEquals(Integer.valueOf(0), ClubTests.sent(app.server, "dcAssoc/findMyJoinedAssoc").getInteger("member_state"));
    }

    @Test
    public void theStudentLeavesAJoinedSociety() {
        ClubTests.tapRow(app, list(), "天文社", R.id.btn_delete);
        assertTrue(AppTestSupport.dialogTexts().contains("确定退出社团?"));
        // The delete only posts after the confirm dialog is accepted.
        app.confirm();
        app.await(() -> !app.server.posts("dcAssoc/delMemberById").isEmpty());
        JSONObject sent = ClubTests.sent(app.server, "dcAssoc/delMemberById");
        // Leaving sends the membership id 51 and the society id 5.
        assertEquals(51, sent.getIntValue("id"));
        assertEquals(5, sent.getIntValue("assoc_id"));
        // There are at least two list posts: the load from setUp and the reload after leaving.
        app.await(() -> app.server.posts("dcAssoc/findMyJoinedAssoc").size() >= 2);
    }

    @Test
    public void anApplicationIsWithdrawnUnderItsOwnWording() {
        ClubTests.tapRow(app, list(), "围棋社", R.id.btn_delete);
        // A pending application uses its own wording for the same delete button and endpoint.
        assertTrue(AppTestSupport.dialogTexts().contains("确定删除申请?"));
        app.confirm();
        app.await(() -> !app.server.posts("dcAssoc/delMemberById").isEmpty());
        assertEquals(52, ClubTests.sent(app.server, "dcAssoc/delMemberById").getIntValue("id"));
    }

    @Test
    public void theRowOpensTheMembersToViewAndTheAddIconJoining() {
        Intent members = app.click(joined, AppTestSupport.row(list(), "天文社").findViewById(R.id.btn_member));
        assertEquals(AssocMemberActivityNew.class.getName(), members.getComponent().getClassName());
        // For a plain member, the member screen opens read-only and the activity screen opens
        // without manager rights.
        assertFalse(members.getBooleanExtra("canEdit", true));
        Intent acts = app.click(joined, AppTestSupport.row(list(), "天文社").findViewById(R.id.btn_activity));
        assertFalse(acts.getBooleanExtra("isManager", true));
        Intent table = app.click(joined, AppTestSupport.row(list(), "天文社").findViewById(R.id.btn_table));
        // The application table opens with member_relation_oa_id 91.
        assertEquals(91, table.getIntExtra("id", 0));
        // The toolbar's right icon opens the application screen for joining a society.
        Intent apply = app.click(joined, joined.findViewById(R.id.iv_right));
        assertEquals(AssocApplyActivity.class.getName(), apply.getComponent().getClassName());
    }

    @Test
    public void aPlainMemberSeesTheMembersButCannotActOnThem() {
        app.server.seed("dcAssoc/findAssocMemberList", JSONArray.parseArray("[{\"id\":71,\"assoc_id\":5,\"stu_name\":\"王芳\","
                + "\"grade_class_name\":\"高一(2)班\",\"audit_state\":2,\"assoc_status\":2,\"relation_oa_id\":81}]"));
        // With canEdit false, tapping a member's cell must open no popup.
        AssocMemberActivityNew members = app.open(app.click(joined, AppTestSupport.row(list(), "天文社").findViewById(R.id.btn_member)));
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ClubTests.tap(app, members.findViewById(R.id.ll_table_container), "高一(2)班");
        // Comparing by identity with the latest dialog from before the tap proves no new dialog
        // appeared. The comparison also holds when no dialog had been shown at all.
        assertTrue(before == org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void withNoSocietyTheStudentIsPointedToJoining() {
        // Reseeding replaces the list answer. A fresh screen is then opened so that its first load
        // sees the empty list.
        app.server.seed("dcAssoc/findMyJoinedAssoc", new JSONArray());
        MyJoinedAssocActivity empty = app.open(new Intent(joined, MyJoinedAssocActivity.class));
        // On failure, the message prints the list's texts. The empty-state text has a line break
        // between its two sentences.
        assertTrue(AppTestSupport.texts(empty.findViewById(R.id.recyclerView)).toString(),
                AppTestSupport.texts(empty.findViewById(R.id.recyclerView)).contains("暂无您加入的社团，\n您可点击右上角申请加入社团"));
    }
}
