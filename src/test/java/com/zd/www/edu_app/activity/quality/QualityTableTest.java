/*
 * Drives the quality screens as a teacher holding the four quality menus. Each test first seeds
 * fake server replies by endpoint, then opens a menu through open, and then reads back the JSON
 * that each request posted. The entering, review, query and public entries each use their own set
 * of endpoints, so a test seeds only the set for the entry it opens. A new ProfileApp is built
 * before each test and stopped after it.
 */
package com.zd.www.edu_app.activity.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.profile.ProfileApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 综合素质录入, 审核, 查询 and 公示 of a teacher (menus 300, 301, 302, 716): each opens
 * QualityTableActivity, picks a publish and a project, lists the project's records and acts on one.
 */
@RunWith(RobolectricTestRunner.class)
public class QualityTableTest {
    /** A project of type 0 with one attribute, entered twice at most, audited by free text. */
    private static final String PROJECT = "{\"id\":101,\"name\":\"志愿服务\",\"type\":0,\"max_frequency\":2,\"judge_type\":5,"
            + "\"childs\":[],\"qualityAttributes\":[{\"id\":5,\"name\":\"时长\",\"type\":1}],"
            + "\"qualityAuth\":{\"selType\":1,\"selCount\":2,\"onlyId\":3,\"firstLabel\":\"年级\",\"secondLabel\":\"班级\","
            + "\"selDatas\":[{\"id\":1,\"name\":\"高一\",\"selSecondData\":[{\"id\":11,\"name\":\"1班\"},{\"id\":12,\"name\":\"2班\"}]}]}}";
    /**
     * Puts PROJECT in as the only child of a parent node named 德育. The teacher-edit test swaps it
     * out of this string with replace(PROJECT, ...).
     */
    private static final String PROJECTS = "[{\"id\":100,\"name\":\"德育\",\"childs\":[" + PROJECT + "]}]";
    /**
     * String.format fills in the record's status. The tests use 0, 1 and 2, and one test removes
     * the status key. contentMap gives attribute 5 of PROJECT the value 10小时.
     */
    private static final String RECORD = "{\"id\":201,\"student_id\":9,\"student_name\":\"小红\",\"student_seat_no\":3,"
            + "\"inputSize\":1,\"status\":%d,\"contentMap\":[{\"id\":\"5\",\"name\":\"10小时\"}],\"self_judge\":\"良好\"}";

    /**
     * Gives access to the fake server through p.server and drives the app through p.app.
     */
    private ProfileApp p;

    @Before
    public void setUp() throws Exception {
        p = new ProfileApp();
        p.login(3, 300, 301, 302, 716);
    }

    @After
    public void tearDown() {
        // Runs after every test, whether the test passed or failed, so each ProfileApp from setUp
        // is stopped.
        p.stop();
    }

    /** Opens the menu entry, picks the project 志愿服务 and waits for 小红's record. */
    private QualityTableActivity open(String label) {
        QualityTableActivity screen = p.menu(label);
        // Waiting for the popup before calling pick keeps pick from running before the project
        // choices are on screen.
        p.awaitPopup("志愿服务");
        p.pick("志愿服务");
        // Returns only once the seeded record list has been drawn, so callers can tap 小红 right
        // away.
        p.awaitShown(screen, "小红");
        return screen;
    }

    @Test
    public void enteringListsTheRecordsOfTheChosenOptionsAndDeletesOne() {
        // The entering entry uses qualityDataPublishQuery, findByPublishIdWithEnterAuthExt and
        // enterList. The review, query and public tests below seed other endpoints.
        p.server.seed("dcQualityData/qualityDataPublishQuery", JSONArray.parseArray("[{\"id\":1,\"name\":\"2024学年\"}]"));
        p.server.seed("dcQualityData/findByPublishIdWithEnterAuthExt", JSONArray.parseArray(PROJECTS));
        p.server.seed("dcQualityData/enterList", JSONArray.parseArray("[" + String.format(RECORD, 2) + "]"));
        QualityTableActivity screen = open("综合素质录入");
        // With status 2 the record is shown as 审核不通过. This entry also shows 批量录入.
        assertTrue(ProfileApp.shown(screen).containsAll(java.util.Arrays.asList("10小时", "良好", "审核不通过", "批量录入")));
        JSONObject sent = p.sent("dcQualityData/enterList");
        // The first list request carries project 101 and the first option at each level of
        // qualityAuth: grade 1 (高一), its first class 11 (1班), and onlyId 3 copied from the auth.
        assertEquals(101, sent.getIntValue("qualityProjectId"));
        assertEquals(1, sent.getIntValue("selFirst"));
        assertEquals(11, sent.getIntValue("selSecond"));
        assertEquals(3, sent.getIntValue("onlyId"));

        // Picking 2班 sends enterList again. The wait counts the requests until there are two, and
        // the latest one carries class id 12.
        p.tap(screen, "选择班级");
        p.pick("2班");
        p.app.await(() -> p.server.posts("dcQualityData/enterList").size() == 2);
        assertEquals(12, p.sent("dcQualityData/enterList").getIntValue("selSecond"));

        // Tapping a record opens its action menu. Delete needs a confirm, then posts id 201, and
        // only after that does the 删除成功 toast appear.
        p.tap(screen, "小红");
        p.pick("删除");
        p.app.confirm();
        assertEquals(201, p.sent("dcQualityData/recordDel").getIntValue("id"));
        p.app.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void enteringOffersAddAndEditForTheStudent() {
        p.server.seed("dcQualityData/qualityDataPublishQuery", JSONArray.parseArray("[{\"id\":1,\"name\":\"2024学年\"}]"));
        p.server.seed("dcQualityData/findByPublishIdWithEnterAuthExt", JSONArray.parseArray(PROJECTS));
        // This record has status 0, and it offers both 新增 and 编辑.
        p.server.seed("dcQualityData/enterList", JSONArray.parseArray("[" + String.format(RECORD, 0) + "]"));
        QualityTableActivity screen = open("综合素质录入");
        p.tap(screen, "小红");
        p.pick("新增");
        // 新增 starts QualityContentActivity in add mode. The student id 9 goes as a string and
        // publish id 1 goes as an int.
        Intent add = p.app.nextStarted(screen);
        ProfileApp.assertStarted(QualityContentActivity.class, add);
        assertEquals("add", add.getStringExtra("operation"));
        assertEquals("9", add.getStringExtra("student_id"));
        assertEquals(1, add.getIntExtra("publish_id", 0));
        p.tap(screen, "小红");
        p.pick("编辑");
        // 编辑 starts it in update mode and passes the whole record as a JSON string, checked here
        // by its value 10小时.
        Intent edit = p.app.nextStarted(screen);
        assertEquals("update", edit.getStringExtra("operation"));
        assertTrue(edit.getStringExtra("record_bean").contains("10小时"));
    }

    /** Opens 综合素质录入, adds an entry for 小红 and fills the attribute and the self-judgement in. */
    private QualityContentActivity fillAnEntry() {
        p.server.seed("dcQualityData/qualityDataPublishQuery", JSONArray.parseArray("[{\"id\":1,\"name\":\"2024学年\"}]"));
        p.server.seed("dcQualityData/findByPublishIdWithEnterAuthExt", JSONArray.parseArray(PROJECTS));
        p.server.seed("dcQualityData/enterList", JSONArray.parseArray("[" + String.format(RECORD, 0) + "]"));
        QualityTableActivity screen = open("综合素质录入");
        p.tap(screen, "小红");
        p.pick("新增");
        QualityContentActivity entry = p.next(screen);
        android.widget.LinearLayout fields = entry.findViewById(R.id.ll_container);
        // For this project the form has two rows: the attribute 时长 and then the self-judgement,
        // which are filled in that order below. The wait keeps the test from reading the rows
        // before they exist.
        p.app.await(() -> fields.getChildCount() == 2);
        ((EditText) fields.getChildAt(0).findViewById(R.id.et)).setText("12");
        ((EditText) fields.getChildAt(1).findViewById(R.id.et)).setText("良好");
        entry.findViewById(R.id.btn_submit).performClick();
        // The confirm must come after the submit click, because recordSave is posted only once the
        // dialog is accepted.
        p.app.confirm();
        return entry;
    }

    @Test
    public void anEntryIsSubmittedForTheStudent() {
        // The saved record combines ids taken from the table screen (student 9, publish 1, project
        // 101) with the values typed into the form.
        QualityContentActivity entry = fillAnEntry();
        JSONObject sent = p.sent("dcQualityData/recordSave");
        assertEquals("9", sent.getString("student_id"));
        assertEquals(1, sent.getIntValue("quality_publish_id"));
        assertEquals(101, sent.getIntValue("quality_project_id"));
        assertEquals("良好", sent.getString("self_judge"));
        // content is sent as a JSON array string. Its first entry pairs attribute id 5 with the
        // typed value 12.
        JSONObject content = JSONArray.parseArray(sent.getString("content")).getJSONObject(0);
        assertEquals("5", content.getString("id"));
        assertEquals("12", content.getString("name"));
        p.app.await(entry::isFinishing);
        // A successful save finishes the form with RESULT_OK.
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(entry).getResultCode());
    }

    @Test
    public void aRejectedEntryIsEditedWithItsTeacherKeptAndItsAuditShown() {
        // Adds a second attribute, 指导教师 of type 5, after 时长. The form then has four rows: 时长,
        // 指导教师, the self-judgement at index 2 and the audit text at index 3.
        String project = PROJECT.replace("\"type\":1}]", "\"type\":1},{\"id\":6,\"name\":\"指导教师\",\"type\":5}]");
        p.server.seed("dcQualityData/qualityDataPublishQuery", JSONArray.parseArray("[{\"id\":1,\"name\":\"2024学年\"}]"));
        p.server.seed("dcQualityData/findByPublishIdWithEnterAuthExt", JSONArray.parseArray(PROJECTS.replace(PROJECT, project)));
        // The record gets a value for attribute 6 with hiddenValue 7, plus an audit_content of
        // 请补充. Status 2 makes it the rejected record.
        p.server.seed("dcQualityData/enterList", JSONArray.parseArray("[" + String.format(RECORD, 2).replace("}],", "},{\"id\":\"6\",\"name\":\"李老师\",\"hiddenValue\":\"7\"}],")
                .replace("\"self_judge\"", "\"audit_content\":\"请补充\",\"self_judge\"") + "]"));
        QualityTableActivity screen = open("综合素质录入");
        p.tap(screen, "小红");
        p.pick("编辑");
        QualityContentActivity entry = p.next(screen);
        android.widget.LinearLayout fields = entry.findViewById(R.id.ll_container);
        p.app.await(() -> fields.getChildCount() == 4);
        assertEquals("请补充", ((EditText) fields.getChildAt(3).findViewById(R.id.et)).getText().toString());
        ((EditText) fields.getChildAt(2).findViewById(R.id.et)).setText("优秀");
        entry.findViewById(R.id.btn_submit).performClick();
        p.app.confirm();
        JSONObject sent = p.sent("dcQualityData/recordSave");
        // The update resends id 201. The second content entry still carries hiddenValue 7 even
        // though the teacher row was never edited.
        assertEquals(201, sent.getIntValue("id"));
        assertEquals("优秀", sent.getString("self_judge"));
        assertEquals("7", JSONArray.parseArray(sent.getString("content")).getJSONObject(1).getString("hiddenValue"));
    }

    @Test
    public void anEntryThatTheServerRefusesSaysWhichFieldIsWrong() {
        // Seeded before fillAnEntry, so the very first save gets the refusal. Each entry in values
        // names an attribute id and a message.
        p.server.seed("dcQualityData/recordSave", JSONObject.parseObject("{\"validator\":false,\"values\":[{\"value\":\"5\",\"text\":\"超出范围\"}]}"));
        QualityContentActivity entry = fillAnEntry();
        // The popup numbers each refusal and labels it with the attribute name for id 5 in PROJECT
        // (时长), then adds two line breaks.
        p.awaitPopup("1.【时长】:超出范围\n\n");
        // A refused entry keeps the form open.
        assertTrue(!entry.isFinishing());
    }

    @Test
    public void reviewingARecordNeedsTheAuditTextThenSendsIt() {
        // The review entry uses qualityAuthPublishQuery, findByPublishIdWithAuditAuthExt and
        // auditList.
        p.server.seed("dcQualityData/qualityAuthPublishQuery", JSONArray.parseArray("[{\"id\":1,\"name\":\"2024学年\"}]"));
        p.server.seed("dcQualityData/findByPublishIdWithAuditAuthExt", JSONArray.parseArray(PROJECTS));
        p.server.seed("dcQualityData/auditList", JSONArray.parseArray("[" + String.format(RECORD, 0) + "]"));
        QualityTableActivity screen = open("综合素质审核");
        // In review, status 0 is shown as 未审核.
        assertTrue(ProfileApp.shown(screen).contains("未审核"));
        p.tap(screen, "小红");
        // Tapping the record and confirming opens the audit dialog. Agreeing with empty text only
        // shows the toast 审核内容不能为空 and posts nothing.
        p.app.confirm();
        AppTestSupport.inDialog(R.id.btn_agree).performClick();
        p.app.idle();
        assertEquals("审核内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(p.server.posts("dcQualityData/updateAudit").isEmpty());
        ((EditText) AppTestSupport.inDialog(R.id.et_content)).setText("表现突出");
        // Once text is entered, agreeing posts ids as an array holding the one record, isPass
        // true, the text and the project id 101.
        AppTestSupport.inDialog(R.id.btn_agree).performClick();
        JSONObject sent = p.sent("dcQualityData/updateAudit");
        assertEquals(JSONArray.parseArray("[201]"), sent.getJSONArray("ids"));
        assertTrue(sent.getBooleanValue("isPass"));
        assertEquals("表现突出", sent.getString("audit_content"));
        assertEquals(101, sent.getIntValue("qualityProjectId"));
        p.app.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRecordWithoutStatusIsOpenedForReview() {
        p.server.seed("dcQualityData/qualityAuthPublishQuery", JSONArray.parseArray("[{\"id\":1,\"name\":\"2024学年\"}]"));
        p.server.seed("dcQualityData/findByPublishIdWithAuditAuthExt", JSONArray.parseArray(PROJECTS));
        // Removes the status key entirely. The audit dialog must still open for such a record.
        p.server.seed("dcQualityData/auditList", JSONArray.parseArray("[" + String.format(RECORD, 0).replace("\"status\":0,", "") + "]"));
        QualityTableActivity screen = open("综合素质审核");
        p.tap(screen, "小红");
        p.app.confirm();
        assertTrue(AppTestSupport.inDialog(R.id.btn_agree).isShown());
    }

    @Test
    public void aBatchOfRecordsIsRejectedTogether() {
        p.server.seed("dcQualityData/qualityAuthPublishQuery", JSONArray.parseArray("[{\"id\":1,\"name\":\"2024学年\"}]"));
        p.server.seed("dcQualityData/findByPublishIdWithAuditAuthExt", JSONArray.parseArray(PROJECTS));
        p.server.seed("dcQualityData/auditList", JSONArray.parseArray("[" + String.format(RECORD, 0) + "]"));
        QualityTableActivity screen = open("综合素质审核");
        // Submitting the batch dialog with no student ticked shows a toast and posts no audit.
        p.tap(screen, "批量审核");
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        assertEquals("请至少选择一个学生", ShadowToast.getTextOfLatestToast());
        assertTrue(p.server.posts("dcQualityData/updateAudit").isEmpty());
        p.tap(screen, "批量审核");
        ((android.widget.CheckBox) AppTestSupport.inDialog(R.id.cb_all)).performClick();
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        p.app.idle();
        ((EditText) AppTestSupport.inDialog(R.id.et_content)).setText("材料不全");
        // btn_disagree sends isPass false for the whole batch, along with the typed text.
        AppTestSupport.inDialog(R.id.btn_disagree).performClick();
        JSONObject sent = p.sent("dcQualityData/updateAudit");
        assertEquals(JSONArray.parseArray("[201]"), sent.getJSONArray("ids"));
        assertTrue(!sent.getBooleanValue("isPass"));
        assertEquals("材料不全", sent.getString("audit_content"));
    }

    @Test
    public void queryingListsAClassAndOpensARecord() {
        p.server.seed("dcQualityData/qualityViewPublishQuery", JSONArray.parseArray("[{\"id\":1,\"name\":\"2024学年\"}]"));
        // The query entry returns the projects under values together with grades and their
        // classes, while the entering and review entries use plain arrays.
        p.server.seed("dcQualityData/findManageProjectNew", JSONObject.parseObject("{\"values\":" + PROJECTS + ",\"grades\":["
                + "{\"id\":1,\"grade_name\":\"高一\",\"classes\":[{\"id\":11,\"class_name\":\"1班\"}]},"
                + "{\"id\":2,\"grade_name\":\"高二\",\"classes\":[{\"id\":21,\"class_name\":\"3班\"}]}]}"));
        // Here contentMap is an object keyed by attribute id that holds nameValue. RECORD uses the
        // array form instead.
        p.server.seed("dcQualityData/manageList", JSONArray.parseArray("[{\"id\":201,\"student_name\":\"小红\",\"status\":1,"
                + "\"contentMap\":{\"5\":{\"nameValue\":\"10小时\"}}}]"));
        QualityTableActivity screen = open("综合素质查询");
        assertTrue(ProfileApp.shown(screen).containsAll(java.util.Arrays.asList("10小时", "审核通过")));
        // The first list request uses the first class (11) of the first grade. Querying shows no
        // batch button.
        assertEquals(11, p.sent("dcQualityData/manageList").getIntValue("classId"));
        assertTrue(screen.findViewById(R.id.btn_batch).getVisibility() != View.VISIBLE);

        // Picking 高二 lists again with its first class, 21.
        p.tap(screen, "选择年级");
        p.pick("高二");
        p.app.await(() -> p.server.posts("dcQualityData/manageList").size() == 2);
        assertEquals(21, p.sent("dcQualityData/manageList").getIntValue("classId"));

        p.tap(screen, "小红");
        p.app.confirm();
        Intent view = p.app.nextStarted(screen);
        ProfileApp.assertStarted(QualityContentActivity.class, view);
        // The record opens in query mode, titled with the project name followed by 详情.
        assertTrue(view.getBooleanExtra("is_query", false));
        assertEquals("志愿服务详情", view.getStringExtra("title"));
    }

    @Test
    public void thePublicListOpensARecord() {
        // The public entry wraps every reply in values and uses the dcQualityPublic endpoints.
        p.server.seed("dcQualityPublic", JSONObject.parseObject("{\"values\":[{\"id\":1,\"name\":\"2024学年\"}]}"));
        p.server.seed("dcQualityPublic/findPublicProject", JSONObject.parseObject("{\"values\":" + PROJECTS + "}"));
        p.server.seed("dcQualityPublic/publicList", JSONObject.parseObject("{\"values\":[" + String.format(RECORD, 1) + "]}"));
        QualityTableActivity screen = open("综合素质公示");
        // The chosen publish name becomes the screen title, and its id 1 is sent with the list
        // request.
        assertEquals("2024学年", ((android.widget.TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, p.sent("dcQualityPublic/publicList").getIntValue("qualityPublishId"));
        p.tap(screen, "小红");
        p.app.confirm();
        Intent view = p.app.nextStarted(screen);
        // A public record opens in view mode, carrying the record JSON.
        assertEquals("view", view.getStringExtra("operation"));
        assertTrue(view.getStringExtra("record_bean").contains("小红"));
    }

    @Test
    public void aFailedPublishQueryShowsThePromptAndCloses() {
        // The publish query fails with the message 暂无权限. The screen must show that message as a
        // toast and then finish.
        p.server.fail("dcQualityData/qualityDataPublishQuery", 1, "暂无权限");
        QualityTableActivity screen = p.menu("综合素质录入");
        p.app.await(screen::isFinishing);
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
    }
}
