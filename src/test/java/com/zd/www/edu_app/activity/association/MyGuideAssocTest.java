/*
 * Checks the screen that lists the societies a teacher guides, reached by tapping the 我指导的社团
 * counter on the home tab. One open society is seeded with audit rights and a record id. Each test
 * drives one of its row buttons: detail, audit, transfer or recruitment settings. Results are read
 * from the posts the stub server records and from the intents the screen starts. A RESULT_OK from
 * a started screen and a saved setting both make the list reload, which shows up as a second list
 * post.
 */
package com.zd.www.edu_app.activity.association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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

/** 我指导的社团: the societies a teacher guides, opened from the home tab's counter. */
@RunWith(RobolectricTestRunner.class)
public class MyGuideAssocTest {
    private AppTestSupport app;
    private MyGuideAssocActivity guide;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // The counter must be seeded before login so that openHome can find its label on the home
        // tab.
        app.server.seed("dcDesk/findDeskCountData", JSONArray.parseArray("[{\"countName\":\"我指导的社团\",\"countNum\":1}]"));
        app.server.seed("dcGrade/findActiveGrade", JSONArray.parseArray("[{\"id\":1,\"grade_name\":\"高一\"}]"));
        // tableRecordId 88 is the id the audit form receives in the audit test below.
        app.server.seed("dcAssoc/assocListForTeacher", JSONArray.parseArray("[{\"id\":5,\"assoc_name\":\"天文社\",\"assoc_state\":2,"
                + "\"assoc_state_str\":\"开启\",\"stu_name\":\"李明\",\"teacher_name\":\"王老师\",\"canAudit\":true,\"tableRecordId\":88}]"));
        guide = ClubTests.openHome(app, app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 100), "我指导的社团");
        app.await(() -> list().getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private RecyclerView list() {
        return guide.findViewById(R.id.recyclerView);
    }

    @Test
    public void theGuidedSocietiesAreListedAndADetailIsShown() {
        app.server.seed("dcAssoc/viewAssocDetail", JSONObject.parseObject("{\"assoc_name\":\"天文社\",\"assoc_purpose\":\"观测星空\"}"));
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list(), "天文社")).containsAll(Arrays.asList("开启", "李明", "王老师")));
        ClubTests.tapRow(app, list(), "天文社", R.id.btn_detail);
        // The detail request names the society by id. The answer is shown in a popup titled with
        // the society's name.
        assertEquals(5, ClubTests.sent(app.server, "dcAssoc/viewAssocDetail").getIntValue("assocId"));
        assertTrue(AppTestSupport.texts(ClubTests.popup()).containsAll(Arrays.asList("天文社详情", "观测星空")));
    }

    @Test
    public void theAuditOpensTheFormAndItsResultReloadsTheList() {
        Intent audit = app.click(guide, AppTestSupport.row(list(), "天文社").findViewById(R.id.btn_audit));
        assertEquals(OAContentActivity.class.getName(), audit.getComponent().getClassName());
        assertEquals(88, audit.getIntExtra("id", 0));
        assertEquals("todo_work", audit.getStringExtra("operation"));
        shadowOf(guide).receiveResult(audit, Activity.RESULT_OK, null);
        // A RESULT_OK from the form reloads the list, giving two list posts counting the one from
        // setUp.
        app.await(() -> app.server.posts("dcAssoc/assocListForTeacher").size() == 2);
        Intent members = app.click(guide, AppTestSupport.row(list(), "天文社").findViewById(R.id.btn_member));
        assertEquals(AssocMemberActivityNew.class.getName(), members.getComponent().getClassName());
        // Opened from the guide's list, the member screen is editable, unlike when opened from a
        // student's joined list.
        assertTrue(members.getBooleanExtra("canEdit", false));
    }

    @Test
    public void theSocietyIsTransferredToTheStudentChosen() {
        app.server.seed("dcAssoc/assocTransfer", JSONArray.parseArray("[{\"stu_id\":32,\"stu_name\":\"王芳\"},{\"stu_id\":33,\"stu_name\":\"赵强\"}]"));
        ClubTests.tapRow(app, list(), "天文社", R.id.btn_transfer);
        // Picking a student saves at once through assocTransferSave, with no confirm step.
        ClubTests.choose(app, "赵强");
        app.await(() -> !app.server.posts("dcAssoc/assocTransferSave").isEmpty());
        JSONObject sent = ClubTests.sent(app.server, "dcAssoc/assocTransferSave");
        assertEquals(5, sent.getIntValue("assoc_id"));
        // The second seeded student's id 33 is sent together with the society id.
        assertEquals(33, sent.getIntValue("stu_id"));
    }

    @Test
    public void openRecruitmentNeedsAnAllowedCountAtLeastThePlannedOne() {
        // The seeded allowed count of 15 is below the planned 20, so submitting the settings as
        // loaded must fail.
        app.server.seed("dcAssoc/editAssocSetting", JSONObject.parseObject("{\"id\":5,\"open_recruit\":true,\"recruit_num\":20,\"recruit_max_num\":15,"
                + "\"recruit_start_date\":\"2024-06-01 00:00:00\",\"recruit_end_date\":\"2024-06-30 00:00:00\",\"recruit_object\":\"1\",\"recruit_object_name\":\"高一\"}"));
        ClubTests.tapRow(app, list(), "天文社", R.id.btn_recruit);
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        app.idle();
        // The check runs on the device: the message is shown in a dialog, and no save is posted to
        // any path.
        assertTrue(AppTestSupport.dialogTexts().contains("纳新允许申请人数必需大于或等于计划纳新人数"));
        assertFalse(app.server.posts().stream().anyMatch(post -> post.path.endsWith("saveAssocSetting")));
    }

    @Test
    public void openRecruitmentIsSavedWithItsCountsAndGrades() {
        // Here the allowed count of 25 passes, and the test raises it to 30 before submitting.
        app.server.seed("dcAssoc/editAssocSetting", JSONObject.parseObject("{\"id\":5,\"open_recruit\":true,\"recruit_num\":20,\"recruit_max_num\":25,"
                + "\"recruit_start_date\":\"2024-06-01 00:00:00\",\"recruit_end_date\":\"2024-06-30 00:00:00\",\"recruit_object\":\"1\",\"recruit_object_name\":\"高一\"}"));
        ClubTests.tapRow(app, list(), "天文社", R.id.btn_recruit);
        android.app.Dialog settings = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The target grade shows the name that came with recruit_object 1.
        assertEquals("高一", ((TextView) settings.findViewById(R.id.tv_target)).getText().toString());
        ((EditText) settings.findViewById(R.id.et_allow_num)).setText("30");
        settings.findViewById(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("dcAssoc/saveAssocSetting").isEmpty());
        JSONObject sent = ClubTests.sent(app.server, "dcAssoc/saveAssocSetting");
        assertEquals(true, sent.getBoolean("open_recruit"));
        // The counts are sent as the text of their fields, hence as strings. open_recruit stays a
        // boolean, and the start date goes back as it was loaded.
        assertEquals("20", sent.getString("recruit_num"));
        assertEquals("30", sent.getString("recruit_max_num"));
        assertEquals("1", sent.getString("recruit_object"));
        assertEquals("2024-06-01 00:00:00", sent.getString("recruit_start_date"));
        app.await(() -> app.server.posts("dcAssoc/assocListForTeacher").size() == 2);
        // A successful save closes the settings dialog and reloads the list.
        assertFalse(settings.isShowing());
    }
}
