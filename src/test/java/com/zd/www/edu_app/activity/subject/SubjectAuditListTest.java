/*
 * Drives the 教师课题审核 screen. setUp seeds one publish with one step and one waiting subject, opens
 * the screen from the menu and waits for that row, leaving screen and list ready for every test.
 * The tests switch the publish and step filters and count the auditList posts, pass or send back
 * the subject through the audit dialog, and open its step records. Every check reads the JSON
 * posted to the seeded server.
 */
package com.zd.www.edu_app.activity.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 教师课题审核: the subjects waiting at a step, passed or sent back with an opinion. */
@RunWith(RobolectricTestRunner.class)
public class SubjectAuditListTest {
    private AppTestSupport app;
    private SubjectAuditListActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // The publish id 4 and its step id 9 are what the filter test later expects in the
        // auditList request.
        app.server.seed("dcSubject/getSubjectProcess", JSONObject.parseArray("[{\"id\":4,\"publish_title\":\"2024课题\","
                + "\"subjectProcessList\":[{\"id\":9,\"name\":\"中期\"}]}]"));
        app.server.seed("dcSubject/auditList", JSONObject.parseArray("[{\"id\":41,\"name\":\"校本课程研究\",\"status\":1}]"));
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 208), "教师课题审核");
        list = screen.findViewById(R.id.recyclerView);
        // Opening the screen already posts auditList once, which is why the filter test waits for
        // a second and then a third post.
        app.await(() -> list.getAdapter().getItemCount() == 1);
    }

    private void audit() {
        // Opens the audit dialog of the seeded row; the tests then press agree or disagree inside
        // that dialog.
        AppTestSupport.row(list, "校本课程研究").findViewById(R.id.btn_audit_process).performClick();
        app.idle();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theListIsAskedForTheChosenPublishAndStep() {
        screen.findViewById(R.id.btn_publish).performClick();
        app.idle();
        app.choose("2024课题");
        // The first post is the load from setUp; choosing the publish makes the second one, read
        // at index 1.
        app.await(() -> app.server.posts("dcSubject/auditList").size() == 2);
        assertEquals(4, ((JSONObject) app.server.posts("dcSubject/auditList").get(1).data()).getIntValue("publishId"));
        screen.findViewById(R.id.btn_process).performClick();
        app.idle();
        app.choose("中期");
        // Choosing the step makes a third request that keeps the chosen publish, so publishId 4
        // and processId 9 are expected together.
        app.await(() -> app.server.posts("dcSubject/auditList").size() == 3);
        JSONObject asked = (JSONObject) app.server.posts("dcSubject/auditList").get(2).data();
        assertEquals(4, asked.getIntValue("publishId"));
        assertEquals(9, asked.getIntValue("processId"));
    }

    @Test
    public void aSubjectIsPassedWithTheOpinion() {
        audit();
        ((EditText) AppTestSupport.inDialog(R.id.et)).setText("材料齐全");
        AppTestSupport.inDialog(R.id.btn_agree).performClick();
        app.await(() -> !app.server.posts("dcSubject/auditProjectProcess").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcSubject/auditProjectProcess").get(0).data();
        // The audit request names the subject by project_id, which carries the row's id 41.
        assertEquals(41, sent.getIntValue("project_id"));
        assertTrue(sent.getBooleanValue("audit"));
        assertEquals("材料齐全", sent.getString("opinion"));
    }

    @Test
    public void sendingBackWantsAnOpinion() {
        audit();
        // Sending back with the opinion left empty is refused: a toast appears and no
        // auditProjectProcess post is made.
        AppTestSupport.inDialog(R.id.btn_disagree).performClick();
        app.idle();
        assertEquals("审核意见不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts("dcSubject/auditProjectProcess").isEmpty());
    }

    @Test
    public void aSubjectsRecordsAreFilteredByStep() {
        // The step options give their value as the string "3", which must be passed on unchanged
        // as process_id.
        app.server.seed("dcSubject/getRecordProcessList", JSONObject.parseArray("[{\"text\":\"开题\",\"value\":\"3\"}]"));
        app.server.seed("dcSubject/getRecordListByProjectIdAndProcessId", JSONObject.parseArray("[{\"title\":\"开题材料\","
                + "\"file_name\":\"开题报告.docx\"}]"));
        SubjectProcessRecordActivity records = app.open(app.click(screen, AppTestSupport.row(list, "校本课程研究").findViewById(R.id.btn_material)));
        RecyclerView materials = records.findViewById(R.id.recyclerView);
        app.await(() -> materials.getAdapter().getItemCount() == 1);
        // The step list is asked for under the key projectId, while the record query below uses
        // project_id, both carrying 41.
        assertEquals(41, ((JSONObject) app.server.posts("dcSubject/getRecordProcessList").get(0).data()).getIntValue("projectId"));
        assertTrue(AppTestSupport.texts(AppTestSupport.row(materials, "开题材料")).contains("开题报告.docx"));
        records.findViewById(R.id.tv_process).performClick();
        app.idle();
        app.choose("开题");
        // Records load once when the screen opens and again after a step is chosen, so the
        // filtered request is the one at index 1.
        app.await(() -> app.server.posts("dcSubject/getRecordListByProjectIdAndProcessId").size() == 2);
        JSONObject asked = (JSONObject) app.server.posts("dcSubject/getRecordListByProjectIdAndProcessId").get(1).data();
        assertEquals("3", asked.getString("process_id"));
        assertEquals(41, asked.getIntValue("project_id"));
    }
}
