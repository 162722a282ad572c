/*
 * Covers the teacher's research-study management table. setUp seeds one grade with a term, two
 * publishes belonging to grades 4 and 3, and one pending project 51, then opens the menu and waits
 * until the table shows that project. Tests drive the filter dialog, the row's action menu for
 * approving and deleting, and the member editor, and check each posted body. The filter test
 * depends on publishes being offered only for the grade whose gradeId they carry.
 */
package com.zd.www.edu_app.activity.study_learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 研究性学习管理: the projects by grade and publish, approving and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class StudyLearningManageTest {
    private AppTestSupport app;
    private StudyLearningManageActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Publish 3 belongs to grade 4 and publish 8 to grade 3; only grade 3 is among the grade
        // terms.
        app.server.seed("dcManageStudy/getParamData", JSONObject.parseObject("{\"gradeTermViews\":[{\"gradeName\":\"高一\","
                + "\"gradeId\":3,\"gradeTermInfoList\":[{\"schoolYear\":2024,\"schoolTerm\":1,\"yearTermText\":\"2024学年第一学期\"}]}],"
                + "\"studyPublishes\":[{\"id\":3,\"gradeId\":4,\"name\":\"高二课题\"},{\"id\":8,\"gradeId\":3,\"name\":\"高一课题\"}]}"));
        app.server.seed("dcManageStudy/list", JSONObject.parseArray("[{\"id\":51,\"study_title\":\"水质调查\","
                + "\"projects_status\":1,\"projects_status_text\":\"待审核\"}]"));
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 205), "研究性学习管理");
        app.await(() -> AppTestSupport.texts(screen.findViewById(R.id.ll_table_container)).contains("水质调查"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aGradeOffersItsOwnPublishesToFilterBy() {
        screen.findViewById(R.id.btn_filter).performClick();
        // The filter dialog is kept as the reference even after the choice lists open over it.
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_grade).performClick();
        app.choose("高一");
        filter.findViewById(R.id.tv_publish).performClick();
        // Once grade 3 is chosen, the publish choices must leave out the publish of grade 4.
        assertFalse(AppTestSupport.dialogTexts().contains("高二课题"));
        app.choose("高一课题");
        filter.findViewById(R.id.btn_query).performClick();
        // The second list post is the filtered query.
        app.await(() -> app.server.posts("dcManageStudy/list").size() == 2);
        JSONObject sent = (JSONObject) app.server.posts("dcManageStudy/list").get(1).data();
        assertEquals(3, sent.getIntValue("gradeId"));
        assertEquals(8, sent.getIntValue("publishId"));
    }

    @Test
    public void approvingAProjectSendsTheAudit() {
        // Seeded before the action so the pre-audit request gets a reply.
        app.server.seed("dcStudy/beforeAudit", JSONObject.parseObject("{\"appointStuMaster\":false}"));
        app.tapText(screen.findViewById(R.id.ll_table_container), "水质调查");
        app.choose("同意");
        app.await(() -> AppTestSupport.dialogTexts().contains("确定同意该课题立项？"));
        app.confirm();
        app.await(() -> !app.server.posts("dcStudy/auditProject").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcStudy/auditProject").get(0).data();
        assertEquals(51, sent.getIntValue("id"));
        // Agreeing sends auditStatus 2 for project 51.
        assertEquals(2, sent.getIntValue("auditStatus"));
    }

    @Test
    public void deletingAProjectSendsItsId() {
        app.tapText(screen.findViewById(R.id.ll_table_container), "水质调查");
        app.choose("删除");
        app.confirm();
        app.await(() -> !app.server.posts("dcStudy/deleteProjectById").isEmpty());
        assertEquals(51, ((JSONObject) app.server.posts("dcStudy/deleteProjectById").get(0).data()).getIntValue("id"));
        // Deleting must not also send an audit.
        assertTrue(app.server.posts("dcStudy/auditProject").isEmpty());
    }

    @Test
    public void studentsAddedAfterADeletionJoinTheMembersShown() {
        // The current members are 7 and 9, and the class popup offers student 12.
        app.server.seed("dcManageStudy/findMemberList", JSONObject.parseArray("[{\"id\":7,\"name\":\"张三\"},{\"id\":9,\"name\":\"李四\"}]"));
        app.server.seed("dcManageStudy/findStuPopup", JSONObject.parseObject("{\"高一1班\":[{\"id\":12,\"alias\":\"王五\"}]}"));
        app.tapText(screen.findViewById(R.id.ll_table_container), "水质调查");
        app.choose("编辑课题组成员");
        app.await(() -> !app.server.posts("dcManageStudy/findMemberList").isEmpty());
        app.idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        android.view.ViewGroup members = edit.findViewById(R.id.ll_content);
        // Deletes whichever member row shows the second member; the confirm that follows accepts
        // the removal.
        for (int i = 0; i < members.getChildCount(); i++) {
            if (AppTestSupport.texts(members.getChildAt(i)).contains("李四")) {
                members.getChildAt(i).findViewById(R.id.btn_delete).performClick();
            }
        }
        app.confirm();
        edit.findViewById(R.id.btn_add).performClick();
        app.await(() -> !app.server.posts("dcManageStudy/findStuPopup").isEmpty());
        app.idle();
        Dialog add = ShadowDialog.getLatestDialog();
        app.tapText(add.getWindow().getDecorView(), "王五");
        add.findViewById(R.id.btn_submit).performClick();
        // The member list is requested again after the additions are submitted.
        app.await(() -> app.server.posts("dcManageStudy/findMemberList").size() == 2);
        // After removing 9 and adding 12, the reload sends the kept and added ids in that order,
        // "7,12".
        assertEquals("7,12", ((JSONObject) app.server.posts("dcManageStudy/findMemberList").get(1).data()).getString("stuIds"));
    }
}
