/*
 * Covers 我管理的社团 for a student: the list of the student's own societies and each row's buttons for
 * detail, delete, transfer, settings and the screens a society has. setUp seeds two societies, one
 * active and one pending, and waits until both rows are bound. Each test then seeds the answers a
 * button needs before pressing it. The ASTRONOMY data is shared with AssocActTest, which starts
 * from the same row.
 */
package com.zd.www.edu_app.activity.association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 我管理的社团: a student's own societies and what the student does with them. */
@RunWith(RobolectricTestRunner.class)
public class AssocManageStudentTest {
    /**
     * Society 5 has assoc_state 2, shown as 开启, and its application form is OA record 77.
     */
    static final String ASTRONOMY = "{\"id\":5,\"assoc_name\":\"天文社\",\"assoc_state\":2,\"assoc_type\":\"科技\",\"stu_id\":31,"
            + "\"stu_name\":\"李明\",\"grade_class_name\":\"高一(1)班\",\"teacher_id\":\"8\",\"teacher_name\":\"张老师\",\"relation_oa_id\":77}";
    /**
     * Society 6 has assoc_state 1, shown as 待审核, and is the only society that can be deleted.
     */
    static final String PENDING = "{\"id\":6,\"assoc_name\":\"围棋社\",\"assoc_state\":1,\"assoc_type\":\"棋类\",\"stu_name\":\"李明\"}";
    private AppTestSupport app;
    private AssocManageActivity manage;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcAssoc/assocListForStu", JSONArray.parseArray("[" + ASTRONOMY + "," + PENDING + "]"));
        app.server.seed("dcGrade/findActiveGrade", JSONArray.parseArray("[{\"id\":1,\"grade_name\":\"高一\"},{\"id\":2,\"grade_name\":\"高二\"}]"));
        manage = app.openMenu(app.login("student", "secret", new JSONObject().fluentPut("type", 4).fluentPut("name", "李明"), 308), "我管理的社团");
        // Rows are found by name, so the test waits until both are bound.
        app.await(() -> list().getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private RecyclerView list() {
        return manage.findViewById(R.id.recyclerView);
    }

    @Test
    public void theSocietiesAreListedAndADetailIsShown() {
        app.server.seed("dcAssoc/viewAssocDetail", JSONObject.parseObject(
                "{\"assoc_name\":\"天文社\",\"memberTotal\":12,\"assoc_purpose\":\"观测星空\",\"teacher_name\":\"张老师\"}"));
        // The leader's class is shown in parentheses after the leader's name.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list(), "天文社")).containsAll(Arrays.asList("开启", "科技", "李明(高一(1)班)", "张老师")));
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list(), "围棋社")).contains("待审核"));
        // The list is asked for in pages of 20.
        assertEquals(20, ClubTests.sent(app.server, "dcAssoc/assocListForStu").getIntValue("pageSize"));
        ClubTests.tapRow(app, list(), "天文社", R.id.btn_detail);
        assertEquals(5, ClubTests.sent(app.server, "dcAssoc/viewAssocDetail").getIntValue("assocId"));
        // On failure, the assertion message lists the dialog texts.
        assertTrue(AppTestSupport.dialogTexts(), AppTestSupport.texts(ClubTests.popup()).containsAll(Arrays.asList("天文社详情", "12", "观测星空")));
    }

    @Test
    public void thePendingSocietyIsDeletedAfterConfirming() {
        // The active society's delete button is hidden, not removed.
        assertEquals(android.view.View.INVISIBLE, AppTestSupport.row(list(), "天文社").findViewById(R.id.btn_delete).getVisibility());
        ClubTests.tapRow(app, list(), "围棋社", R.id.btn_delete);
        // Nothing is posted before the confirmation.
        assertTrue(app.server.posts("dcAssoc/deleteInactiveById").isEmpty());
        app.confirm();
        app.await(() -> !app.server.posts("dcAssoc/deleteInactiveById").isEmpty());
        assertEquals(6, ClubTests.sent(app.server, "dcAssoc/deleteInactiveById").getIntValue("id"));
        // After the delete, the list is asked for again.
        app.await(() -> app.server.posts("dcAssoc/assocListForStu").size() >= 2);
    }

    @Test
    public void theSocietyIsTransferredToAMemberOfTheCandidates() {
        app.server.seed("dcAssoc/assocTransfer", JSONArray.parseArray(
                "[{\"stu_id\":32,\"stu_name\":\"王芳\",\"grade_class_name\":\"高一(2)班\",\"assoc_duty_text\":\"副社长\"}]"));
        // The transfer candidates are requested with assoc_id 5, and choosing one asks for a
        // confirmation that names the society and the student.
        ClubTests.tapRow(app, list(), "天文社", R.id.btn_transfer);
        assertEquals(5, ClubTests.sent(app.server, "dcAssoc/assocTransfer").getIntValue("assoc_id"));
        ClubTests.choose(app, "王芳");
        assertTrue(AppTestSupport.dialogTexts().contains("确定把【天文社】转让给【王芳】?"));
        app.confirm();
        app.await(() -> !app.server.posts("dcAssoc/assocTransferSave").isEmpty());
        JSONObject sent = ClubTests.sent(app.server, "dcAssoc/assocTransferSave");
        assertEquals(5, sent.getIntValue("assoc_id"));
        // stu_id 32 is sent as a string. A student's transfer never uses the manage-side path.
        assertEquals("32", sent.getString("stu_id"));
        assertTrue(app.server.posts("dcAssoc/assocTransferForManage").isEmpty());
    }

    @Test
    public void withNoCandidatesAStudentOnlyGetsANotice() {
        // An empty candidate list gives a notice and offers no choice.
        app.server.seed("dcAssoc/assocTransfer", new JSONArray());
        ClubTests.tapRow(app, list(), "天文社", R.id.btn_transfer);
        assertTrue(AppTestSupport.dialogTexts().contains("查无可转让的学生"));
    }

    @Test
    public void theRecruitmentSettingsAreCheckedAndSaved() {
        // Recruiting is open but the start date is empty, so saving is refused before any post.
        app.server.seed("dcAssoc/editAssocSetting", JSONObject.parseObject(
                "{\"id\":5,\"open_recruit\":true,\"recruit_num\":10,\"recruit_max_num\":20,\"duty_one_nickname\":\"社长\","
                        + "\"recruit_start_date\":\"\",\"recruit_end_date\":\"2024-06-30 00:00:00\",\"recruit_object\":\"1\",\"recruit_object_name\":\"高一\"}"));
        ClubTests.tapRow(app, list(), "天文社", R.id.btn_setting);
        assertEquals(5, ClubTests.sent(app.server, "dcAssoc/editAssocSetting").getIntValue("assocId"));
        // The alias field is filled from duty_one_nickname.
        assertEquals("社长", ((EditText) AppTestSupport.inDialog(R.id.et_fzr_alias)).getText().toString());
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("纳新开始时间不能为空"));
        assertTrue(app.server.posts("dcAssoc/saveAssocSetting").isEmpty());
    }

    @Test
    public void closedRecruitmentIsSavedWithTheNewAliases() {
        // With recruiting closed, no date is required, so saving posts straight away with the
        // edited alias.
        app.server.seed("dcAssoc/editAssocSetting", JSONObject.parseObject("{\"id\":5,\"open_recruit\":false,\"duty_one_nickname\":\"社长\"}"));
        ClubTests.tapRow(app, list(), "天文社", R.id.btn_setting);
        ((EditText) AppTestSupport.inDialog(R.id.et_fzr_alias)).setText("团长");
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("dcAssoc/saveAssocSetting").isEmpty());
        JSONObject sent = ClubTests.sent(app.server, "dcAssoc/saveAssocSetting");
        assertEquals(5, sent.getIntValue("id"));
        // open_recruit is sent back as false.
        assertEquals(false, sent.getBoolean("open_recruit"));
        assertEquals("团长", sent.getString("duty_one_nickname"));
        app.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theRowButtonsOpenTheSocietysScreens() {
        // The member screen gets assocId 5, and canEdit is true for this society.
        Intent members = app.click(manage, AppTestSupport.row(list(), "天文社").findViewById(R.id.btn_member));
        assertEquals(AssocMemberActivityNew.class.getName(), members.getComponent().getClassName());
        assertEquals(5, members.getIntExtra("assocId", 0));
        assertTrue(members.getBooleanExtra("canEdit", false));
        Intent acts = app.click(manage, AppTestSupport.row(list(), "天文社").findViewById(R.id.btn_activity));
        assertEquals(AssocActActivity.class.getName(), acts.getComponent().getClassName());
        // The activities screen takes the id under association_id, not assocId.
        assertEquals(5, acts.getIntExtra("association_id", 0));
        Intent resources = app.click(manage, AppTestSupport.row(list(), "天文社").findViewById(R.id.btn_resource));
        assertEquals(AssocResourceActivity.class.getName(), resources.getComponent().getClassName());
        Intent table = app.click(manage, AppTestSupport.row(list(), "天文社").findViewById(R.id.btn_table));
        assertEquals(OAContentActivity.class.getName(), table.getComponent().getClassName());
        // The table button opens OA record 77 with a title made from the leader's name followed by
        // 的申请表.
        assertEquals(77, table.getIntExtra("id", 0));
        assertEquals("李明的申请表", table.getStringExtra("title"));
    }

    @Test
    public void theActivityRecordsNotAppliedForAreOpened() {
        app.server.seed("dcAssoc/assocActRecordManageList", JSONArray.parseArray(
                "[{\"id\":41,\"record_title\":\"观测记录\",\"activity_name\":\"月食观测\",\"record_type_text\":\"常规\",\"stu_name_list\":\"李明\",\"score_text\":\"90\"}]"));
        // Records not tied to an application are asked for with assocActId -1.
        AssocActRecordActivity records = app.open(app.click(manage, AppTestSupport.row(list(), "天文社").findViewById(R.id.btn_activity_not_apply)));
        JSONObject sent = ClubTests.sent(app.server, "dcAssoc/assocActRecordManageList");
        assertEquals(5, sent.getIntValue("assocId"));
        assertEquals(-1, sent.getIntValue("assocActId"));
        assertTrue(AppTestSupport.texts(records.findViewById(R.id.recyclerView)).contains("观测记录"));
    }

    @Test
    public void theMoreMenuOpensJoiningAndTheFormForANewSociety() {
        app.server.seed("dcAssoc/applyAssoc", new JSONObject().fluentPut("processId", 19));
        // The more menu opens a list, and choosing 申请加入社团 starts AssocApplyActivity.
        manage.findViewById(R.id.iv_right).performClick();
        app.idle();
        ClubTests.choose(app, "申请加入社团");
        assertEquals(AssocApplyActivity.class.getName(), app.nextStarted(manage).getComponent().getClassName());
        manage.findViewById(R.id.iv_right).performClick();
        app.idle();
        // Choosing 申请创建社团 requests applyAssoc and opens the form with process 19.
        ClubTests.choose(app, "申请创建社团");
        Intent form = app.nextStarted(manage);
        assertEquals(OAContentActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(19, form.getIntExtra("process_id", 0));
        assertEquals("学生社团申请表", form.getStringExtra("title"));
    }
}
