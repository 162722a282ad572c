/*
 * Tests a teacher's guided-subjects screen, which has a guided tab and an audit tab. setUp seeds
 * params and one pending project, 31. open(position) logs in, opens the function, switches to the
 * tab and waits for two projectsList posts. Tests use the row menu for the mid-term assessment,
 * lesson plans, members, deletion and agreement, and check the form fields or JSON bodies posted.
 * openMaterials continues from the guided tab into the lesson-plan screen and waits for its single
 * seeded file.
 */
package com.zd.www.edu_app.activity.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 我指导的课题: the guided subjects and, on the second tab, the applications a teacher audits. */
@RunWith(RobolectricTestRunner.class)
public class MyGuideSubjectTest {
    private AppTestSupport app;
    /**
     * Set by open and used as the activity whose started intents are read.
     */
    private MyGuideSubjectActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcStudy/getProjectsParam", JSONObject.parseObject("{\"gradeList\":[],\"yearTermList\":[]}"));
        app.server.seed("dcStudy/projectsList", JSONObject.parseArray("[{\"id\":31,\"study_title\":\"水质调查\","
                + "\"projects_status\":1,\"projects_status_text\":\"待审核\",\"can_mid_assess\":true}]"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Opens the screen on the tab at this position (0 guided, 1 to audit) and returns its page. */
    private View open(int position) {
        // Reached through openFunction, where the other tests use openMenu.
        screen = app.openFunction(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 210), "我指导的课题");
        ViewPager pager = screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        app.idle();
        // Two projectsList posts are awaited whichever tab is chosen, so the page has its data
        // before it is read.
        app.await(() -> app.server.posts("dcStudy/projectsList").size() == 2);
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position).getView();
    }

    @Test
    public void aGuidedSubjectGetsItsMidTermAssessment() {
        // The assessment endpoints are posted as forms, so they are read through .form rather than
        // data().
        app.server.seed("study/projects/manage/assessProject", JSONObject.parseObject("{\"value\":{\"id\":31,\"reportList\":[]}}"));
        View page = open(0);
        app.tapCell(page.findViewById(R.id.ll_table_container), "水质调查");
        app.choose("中期评估");
        // Waits until the assessment dialog's level field exists before reading the request or
        // typing.
        app.await(() -> AppTestSupport.inDialog(R.id.et_level) != null);
        assertEquals("31", app.server.posts("study/projects/manage/assessProject").get(0).form.get("id"));
        ((EditText) AppTestSupport.inDialog(R.id.et_level)).setText("良好");
        ((EditText) AppTestSupport.inDialog(R.id.et_comment)).setText("按计划推进");
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("study/projects/manage/assess").isEmpty());
        java.util.Map<String, String> sent = app.server.posts("study/projects/manage/assess").get(0).form;
        assertEquals("31", sent.get("id"));
        // The assess form carries type "1" for this action, together with the typed level and
        // comment.
        assertEquals("1", sent.get("type"));
        assertEquals("良好", sent.get("assess_level"));
        assertEquals("按计划推进", sent.get("assess_comment"));
    }

    /** Opens the guided subject's 课题教案. */
    private SubjectMaterialActivity openMaterials() {
        // One lesson plan with an attachment_url that the rename must keep.
        app.server.seed("dcStudy/studyFileList", JSONObject.parseArray("[{\"id\":8,\"title\":\"第一课时\",\"attachment_name\":\"教案.docx\","
                + "\"attachment_url\":\"f/plan.docx\"}]"));
        View page = open(0);
        app.tapCell(page.findViewById(R.id.ll_table_container), "水质调查");
        app.choose("课题教案");
        SubjectMaterialActivity materials = app.open(app.nextStarted(screen));
        RecyclerView list = materials.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        // The file list request carries project 31 as projectsId.
        assertEquals(31, ((JSONObject) app.server.posts("dcStudy/studyFileList").get(0).data()).getIntValue("projectsId"));
        return materials;
    }

    @Test
    public void aLessonPlanIsRenamedKeepingItsFile() {
        SubjectMaterialActivity materials = openMaterials();
        RecyclerView list = materials.findViewById(R.id.recyclerView);
        AppTestSupport.row(list, "第一课时").findViewById(R.id.btn_update).performClick();
        app.idle();
        ((EditText) AppTestSupport.inDialog(R.id.et_title)).setText("第一课时教案");
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("dcStudy/updateStudyFile").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcStudy/updateStudyFile").get(0).data();
        assertEquals(8, sent.getIntValue("id"));
        assertEquals("第一课时教案", sent.getString("title"));
        // Renaming sends the existing attachment_url unchanged.
        assertEquals("f/plan.docx", sent.getString("attachment_url"));
    }

    @Test
    public void aLessonPlanWithoutAFileIsRefused() {
        SubjectMaterialActivity materials = openMaterials();
        // iv_right adds a plan. Choosing the local source and typing only a title leaves the file
        // empty.
        materials.findViewById(R.id.iv_right).performClick();
        app.idle();
        app.choose("从手机本地添加");
        ((EditText) AppTestSupport.inDialog(R.id.et_title)).setText("第二课时");
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        app.idle();
        // The toast is the refusal, and no save is posted.
        assertEquals("请先完善必填项", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts("dcStudy/saveStudyFile").isEmpty());
    }

    @Test
    public void anApplicationIsDeletedFromTheAuditTab() {
        // Position 1 is the audit tab.
        View page = open(1);
        app.tapCell(page.findViewById(R.id.ll_table_container), "水质调查");
        app.choose("删除");
        app.confirm();
        app.await(() -> !app.server.posts("dcStudy/deleteProjectById").isEmpty());
        assertEquals(31, ((JSONObject) app.server.posts("dcStudy/deleteProjectById").get(0).data()).getIntValue("id"));
    }

    @Test
    public void aGuidedSubjectsMembersAreListed() {
        app.server.seed("dcStudy/showMemberList", JSONObject.parseArray("[{\"name\":\"小明\"}]"));
        View page = open(0);
        app.tapCell(page.findViewById(R.id.ll_table_container), "水质调查");
        app.choose("课题组成员");
        // The members are fetched before the member screen starts. Its intent carries a title
        // built from the subject title plus 课题组成员, and the reply JSON.
        android.content.Intent members = app.nextStarted(screen);
        assertEquals(31, ((JSONObject) app.server.posts("dcStudy/showMemberList").get(0).data()).getIntValue("id"));
        assertEquals("水质调查课题组成员", members.getStringExtra("title"));
        assertTrue(members.getStringExtra("json").contains("小明"));
    }

    @Test
    public void anApplicationIsAgreedFromTheAuditTab() {
        View page = open(1);
        app.tapCell(page.findViewById(R.id.ll_table_container), "水质调查");
        app.choose("同意");
        app.confirm();
        app.await(() -> !app.server.posts("dcStudy/auditProject").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcStudy/auditProject").get(0).data();
        assertEquals(31, sent.getIntValue("id"));
        // Agreeing from the audit tab sends auditStatus 2 for project 31.
        assertEquals(2, sent.getIntValue("auditStatus"));
    }
}
