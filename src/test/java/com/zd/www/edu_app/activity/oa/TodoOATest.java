/*
 * Drives the to-do list, and the form it opens, against a seeded fake server. setUp seeds the list
 * and an empty submit answer, then opens the menu entry. Most tests then call handle(), which
 * seeds the form's fields, waits for the single row and opens the form from its handle link,
 * keeping it in form. field() finds a field's view by its orderBy, and sentFields() parses the
 * field list from the first post to a path. Submitting a form first posts its filled fields to the
 * next-step lookup, then, after confirmation, submits the task, so assertions read both requests.
 */
package com.zd.www.edu_app.activity.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.utils.OAHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 待办工作: the list of work waiting for the user, and its handling in the form (agree, reject, hand on, sign). */
@RunWith(RobolectricTestRunner.class)
public class TodoOATest {
    /**
     * The id (11) and content_id (21) differ, so assertions show which one a request carried.
     * Tests add flags by inserting them after the id text.
     */
    static final String TODO = "[{\"id\":11,\"content_id\":21,\"table_name\":\"请假单\",\"task_name\":\"主任审批\",\"abstract\":\"王老师请假三天\",\"add_date\":\"2024-05-01\",\"icon_path\":\"icons/leave.png\"}]";
    /**
     * A read-only field at orderBy 1 that shows 病假; QueryOATest reuses it.
     */
    static final String REASON = "{\"orderBy\":1,\"fieldName\":\"事由\",\"formatValue\":\"\",\"writeable\":false,\"nameValue\":\"病假\",\"hiddenValue\":\"\",\"length\":50}";
    static final String AUDIT = "{\"orderBy\":2,\"fieldName\":\"审批意见\",\"formatValue\":\"@writeAudit\",\"writeable\":true,\"required\":true,\"nameValue\":\"\",\"hiddenValue\":\"\"}";
    private AppTestSupport app;
    private TodoOAActivity todo;
    private OAContentActivity form;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcTableRecord/getTaskHandleNew", JSONArray.parseArray(TODO));
        app.server.seed("dcTableRecord/submitTaskHandle", new JSONObject());
        // There is no wait here: handle() and the tests that need the loaded list do their own
        // waiting.
        todo = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 101), "待办工作");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private RecyclerView list() {
        return todo.findViewById(R.id.recyclerView);
    }

    /** Taps 办理 on the row; the form answers with these fields. */
    private void handle(String... fields) {
        // Seeded before the click because opening the form posts to editTaskHandle at once.
        app.server.seed("dcTableRecord/editTaskHandle", JSONObject.parseObject(
                "{\"title\":\"请假单\",\"fieldDescs\":[" + String.join(",", fields) + "]}"));
        app.await(() -> list().getAdapter().getItemCount() == 1);
        // The click goes to the row's tv_handle link rather than the whole row.
        form = app.open(app.click(todo, AppTestSupport.row(list(), "请假单").findViewById(R.id.tv_handle)));
    }

    private View field(int orderBy) {
        // orderBy is the value given in the seeded field descriptions, for example 2 for AUDIT.
        return OAHelper.findItemViewByOrderby(form.findViewById(R.id.layout_container), orderBy);
    }

    private JSONArray sentFields(String path) {
        // Only the first post is read. Its fieldDescs is a JSON string inside the body, so it is
        // parsed a second time.
        return JSON.parseArray(((JSONObject) app.server.posts(path).get(0).data()).getString("fieldDescs"));
    }

    @Test
    public void theWorkIsListedAndAgreedToItsOnlyNextHandler() {
        app.server.seed("dcTableRecord/findTaskHandleProcessNextNew", JSONObject.parseObject(NewOATest.ONE_HANDLER));
        handle(REASON, AUDIT);
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list(), "请假单")).containsAll(Arrays.asList("主任审批", "王老师请假三天", "2024-05-01")));
        // The form is fetched with the record id 11.
        assertEquals(11, ((JSONObject) app.server.posts("dcTableRecord/editTaskHandle").get(0).data()).getIntValue("id"));
        field(2).findViewById(R.id.tv_value).performClick();
        ((EditText) AppTestSupport.inDialog(R.id.et_review)).setText("同意");
        AppTestSupport.inDialog(R.id.btn_agree).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        // Submitting asks for confirmation, and the request starts only after confirm().
        app.confirm();
        app.await(() -> !app.server.posts("dcTableRecord/submitTaskHandle").isEmpty());
        // Index 1 is the second posted field, AUDIT, kept in the same order it was seeded in.
        JSONObject audit = sentFields("dcTableRecord/findTaskHandleProcessNextNew").getJSONObject(1);
        // nameValue is built from the logged-in user's name, the verdict 通过 and the typed text in
        // brackets.
        assertEquals("王老师通过(同意)", audit.getString("nameValue"));
        // hiddenValue is a JSON string whose first entry records the verdict as pass true.
        assertEquals(true, JSON.parseArray(audit.getString("hiddenValue")).getJSONObject(0).getBoolean("pass"));
        assertEquals(11, ((JSONObject) app.server.posts("dcTableRecord/submitTaskHandle").get(0).data()).getIntValue("id"));
        app.await(form::isFinishing);
    }

    @Test
    public void aRejectionIsSentAsNotPassedAndAnEmptyAuditIsRefused() {
        app.server.seed("dcTableRecord/findTaskHandleProcessNextNew", JSONObject.parseObject(NewOATest.ONE_HANDLER));
        handle(REASON, AUDIT);
        form.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // A required field left empty produces this prompt and stops the submit before any
        // request, as the next line shows.
        assertTrue(AppTestSupport.dialogTexts().contains("您还未填写【审批意见】"));
        assertTrue(app.server.posts("dcTableRecord/findTaskHandleProcessNextNew").isEmpty());
        field(2).findViewById(R.id.tv_value).performClick();
        // Disagreeing without typing anything gives the bracketed default 已阅 and pass false.
        AppTestSupport.inDialog(R.id.btn_disagree).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcTableRecord/submitTaskHandle").isEmpty());
        JSONObject audit = sentFields("dcTableRecord/findTaskHandleProcessNextNew").getJSONObject(1);
        assertEquals("王老师不通过(已阅)", audit.getString("nameValue"));
        assertEquals(false, JSON.parseArray(audit.getString("hiddenValue")).getJSONObject(0).getBoolean("pass"));
    }

    @Test
    public void theWorkIsHandedOnToTheChosenNextHandler() {
        app.server.seed("dcTableRecord/findTaskHandleProcessNextNew", JSONObject.parseObject(NewOATest.TWO_STEPS));
        // A @writeDetails field opens a free-text dialog; the field is not required.
        handle(REASON, "{\"orderBy\":2,\"fieldName\":\"办理意见\",\"formatValue\":\"@writeDetails\",\"writeable\":true,\"nameValue\":\"\",\"hiddenValue\":\"\"}");
        field(2).findViewById(R.id.tv_value).performClick();
        ((EditText) AppTestSupport.inDialog(R.id.et)).setText("请校长阅");
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        // With two possible next steps, the form starts the step-choice screen instead of
        // submitting directly.
        OAProcessActivity steps = app.open(app.nextStarted(form));
        AppTestSupport.row(steps.findViewById(R.id.recyclerView), "校长审批").findViewById(R.id.btn_select_teacher).performClick();
        ((android.view.ViewGroup) AppTestSupport.inDialog(R.id.rg)).getChildAt(0).performClick();
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        // tv_right on the step screen submits the chosen steps after confirmation.
        steps.findViewById(R.id.tv_right).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcTableRecord/submitTaskHandle").isEmpty());
        // The details text follows the user's name in brackets, with no verdict.
        assertEquals("王老师(请校长阅)", sentFields("dcTableRecord/findTaskHandleProcessNextNew").getJSONObject(1).getString("nameValue"));
        JSONObject sent = (JSONObject) app.server.posts("dcTableRecord/submitTaskHandle").get(0).data();
        assertEquals(11, sent.getIntValue("id"));
        // processes is a JSON string; processId 3 and handler id 9 must match the step and handler
        // offered by NewOATest.TWO_STEPS.
        JSONObject step = JSON.parseArray(sent.getString("processes")).getJSONObject(0);
        assertEquals(3, step.getIntValue("processId"));
        assertEquals(9, step.getJSONArray("ops").getJSONObject(0).getIntValue("id"));
    }

    @Test
    public void signingChecksTheSignersAccountAndShowsTheSigner() {
        // A @confirmation field opens a signing dialog. No next-step answer is seeded because this
        // test never submits.
        handle(REASON, "{\"orderBy\":2,\"fieldName\":\"签字确认\",\"formatValue\":\"@confirmation\",\"writeable\":true,\"nameValue\":\"\",\"hiddenValue\":\"\"}");
        field(2).findViewById(R.id.tv_value).performClick();
        Dialog sign = ShadowDialog.getLatestDialog();
        sign.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // With the account and password both empty, only a toast appears and no request is made.
        assertEquals("请先填写账号和密码", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts("dcLogin/confirmation").isEmpty());
        // The server is set to answer the signing request with this error message, which the
        // dialog shows as a toast.
        app.server.fail("dcLogin/confirmation", 1, "密码错误");
        ((EditText) sign.findViewById(R.id.et_username)).setText("li");
        ((EditText) sign.findViewById(R.id.et_pwd)).setText("bad");
        sign.findViewById(R.id.btn_submit).performClick();
        app.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        app.server.seed("dcLogin/confirmation", JSONObject.parseObject("{\"date\":\"2024-05-02\",\"user\":{\"id\":5,\"name\":\"李主任\"}}"));
        ((EditText) sign.findViewById(R.id.et_pwd)).setText("good");
        sign.findViewById(R.id.btn_submit).performClick();
        // After a successful check, the field shows the returned user name and date joined by a
        // comma.
        app.await(() -> AppTestSupport.texts(field(2)).contains("李主任,2024-05-02"));
        // Post 1 is the successful attempt; post 0 was the one refused with 密码错误.
        JSONObject sent = (JSONObject) app.server.posts("dcLogin/confirmation").get(1).data();
        assertEquals("li", sent.getString("account"));
        assertEquals("good", sent.getString("password"));
    }

    @Test
    public void theSearchAndTheChosenFormChangeWhatIsAsked() {
        app.server.seed("dcTableRecord/findTableSel", JSONArray.parseArray("[{\"id\":3,\"name\":\"请假单\"},{\"id\":4,\"name\":\"报销单\"}]"));
        // Waiting for the first load keeps posts 1 and 2 as the search and the filter requests.
        app.await(() -> list().getAdapter().getItemCount() == 1);
        ((EditText) todo.findViewById(R.id.et_search)).setText("请假");
        todo.findViewById(R.id.tv_search).performClick();
        app.await(() -> app.server.posts("dcTableRecord/getTaskHandleNew").size() == 2);
        todo.findViewById(R.id.btn_select_oa_table).performClick();
        // The form types load from the server after the click, so the popup is filled
        // asynchronously.
        app.await(() -> AppTestSupport.dialogTexts().contains("报销单"));
        OATests.choose("报销单");
        app.await(() -> app.server.posts("dcTableRecord/getTaskHandleNew").size() == 3);
        JSONObject searched = (JSONObject) app.server.posts("dcTableRecord/getTaskHandleNew").get(1).data();
        assertEquals("请假", searched.getString("tableName"));
        // A text search alone sends no tableId.
        assertEquals(null, searched.get("tableId"));
        JSONObject filtered = (JSONObject) app.server.posts("dcTableRecord/getTaskHandleNew").get(2).data();
        // Choosing a form type keeps the search text, adds tableId 4 and restarts at page 1.
        assertEquals("请假", filtered.getString("tableName"));
        assertEquals(4, filtered.getIntValue("tableId"));
        assertEquals(1, filtered.getIntValue("pageNum"));
    }

    @Test
    public void retainingAndFollowingAskTheServerAndReloadTheList() {
        // The can_op_again flag is what makes the 保留 link appear. Clicking search reloads the list
        // with the reseeded record.
        app.server.seed("dcTableRecord/getTaskHandleNew", JSONArray.parseArray(TODO.replace("\"id\":11,", "\"id\":11,\"can_op_again\":true,")));
        todo.findViewById(R.id.tv_search).performClick();
        app.await(() -> list().getAdapter().getItemCount() == 1 && AppTestSupport.texts(list()).contains("保留"));
        AppTestSupport.row(list(), "请假单").findViewById(R.id.tv_retain).performClick();
        app.await(() -> !app.server.posts("dcTableRecord/retain").isEmpty());
        AppTestSupport.row(list(), "请假单").findViewById(R.id.tv_focus).performClick();
        app.await(() -> !app.server.posts("dcTableFollow/followByRecord").isEmpty());
        assertEquals(11, ((JSONObject) app.server.posts("dcTableRecord/retain").get(0).data()).getIntValue("id"));
        assertEquals(11, ((JSONObject) app.server.posts("dcTableFollow/followByRecord").get(0).data()).getIntValue("id"));
        // Four list loads in all: the first, the search, and one reload after each of retain and
        // follow.
        app.await(() -> app.server.posts("dcTableRecord/getTaskHandleNew").size() == 4);
    }

    @Test
    public void theProcessRecordListsTheStepsOfTheWork() {
        handle(REASON);
        form.findViewById(R.id.btn_flow).performClick();
        // With no flow seeded, the record button only shows the 查无流程 toast.
        app.await(() -> "查无流程".equals(ShadowToast.getTextOfLatestToast()));
        app.server.seed("dcTableRecord/findFlowByContentId", JSONArray.parseArray("[{\"process_name\":\"发起\",\"op_name\":\"王老师\",\"op_date\":\"2024-05-01\",\"status_text\":\"已提交\",\"is_done\":true},"
                + "{\"process_name\":\"主任审批\",\"op_name\":\"李主任\",\"status_text\":\"办理中\"}]"));
        form.findViewById(R.id.btn_flow).performClick();
        app.await(() -> AppTestSupport.dialogTexts().contains("主任审批"));
        // The operator line joins op_name and op_date with a slash; the second step has no date.
        assertTrue(AppTestSupport.dialogTexts().contains("操作人：王老师/2024-05-01"));
        assertTrue(AppTestSupport.dialogTexts().contains("流程状态：办理中"));
        // Here the flow lookup's content_id field carries the record's content_id, 21.
        assertEquals(21, ((JSONObject) app.server.posts("dcTableRecord/findFlowByContentId").get(0).data()).getIntValue("content_id"));
    }

    @Test
    public void followedWorkIsListedViewedAndUnfollowed() {
        app.server.seed("dcTableFollow/myFollowList", JSONObject.parseObject("{\"rows\":[{\"id\":71,\"content_id\":21,\"table_name\":\"请假单\","
                + "\"abstract\":\"王老师请假三天\",\"content_add_name\":\"王老师\",\"content_add_date\":\"2024-05-01\",\"content_status_text\":\"审批中\"}]}"));
        app.server.seed("dcTableRecord/editTaskContent", JSONObject.parseObject("{\"title\":\"请假单\",\"fieldDescs\":[" + REASON + "]}"));
        // tv_right on the to-do screen starts the followed-work list.
        MyFocusOAActivity focus = app.open(app.click(todo, todo.findViewById(R.id.tv_right)));
        RecyclerView followed = focus.findViewById(R.id.recyclerView);
        app.await(() -> followed.getAdapter().getItemCount() == 1);
        // The creator text joins content_add_name, 创建于 and content_add_date.
        assertTrue(AppTestSupport.texts(followed).containsAll(Arrays.asList("审批中", "王老师请假三天", "王老师创建于2024-05-01")));
        form = app.open(app.click(focus, AppTestSupport.row(followed, "请假单").findViewById(R.id.btn_view)));
        // Viewing fetches the form with the content_id 21 sent as id, not the follow row's id 71.
        assertEquals(21, ((JSONObject) app.server.posts("dcTableRecord/editTaskContent").get(0).data()).getIntValue("id"));
        assertTrue(AppTestSupport.texts(form.findViewById(R.id.layout_container)).contains("病假"));
        // Followed work opens for viewing only, so the whole button bar is hidden.
        assertEquals(View.GONE, form.findViewById(R.id.ll_button).getVisibility());
        AppTestSupport.row(followed, "请假单").findViewById(R.id.btn_not_focus).performClick();
        app.await(() -> app.server.posts("dcTableFollow/myFollowList").size() == 2);
        // Unfollowing sends contentId 21, and the list reloads, giving the second myFollowList
        // post.
        assertEquals(21, ((JSONObject) app.server.posts("dcTableFollow/unfollow").get(0).data()).getIntValue("contentId"));
    }

    @Test
    public void endingAllUnreadWorkShowsTheServersMessageAndReloads() {
        // This path has no dc prefix; the msg from the server is shown as the toast.
        app.server.seed("tableRecord/batchEndUnread", new JSONObject().fluentPut("msg", "已结束3条待阅工作"));
        app.await(() -> list().getAdapter().getItemCount() == 1);
        todo.findViewById(R.id.btn_batch_end_unread).performClick();
        app.confirm();
        app.await(() -> "已结束3条待阅工作".equals(ShadowToast.getTextOfLatestToast()));
        app.await(() -> app.server.posts("dcTableRecord/getTaskHandleNew").size() == 2);
        // Confirming posts the batch end exactly once, and the list reloads afterwards.
        assertEquals(1, app.server.posts("tableRecord/batchEndUnread").size());
    }

    @Test
    public void crossAreaWorkIsStartedAsANewFormQuotingTheMappedFields() {
        // The is_cross flag is what shows the 跨区办理 link on the row.
        app.server.seed("dcTableRecord/getTaskHandleNew", JSONArray.parseArray(TODO.replace("\"id\":11,", "\"id\":11,\"is_cross\":true,")));
        app.server.seed("dcTableRecord/taskNewListWithGroup", JSONArray.parseArray(NewOATest.FLOWS));
        app.server.seed("dcTableRecord/getQuoteFiledMapping", JSONObject.parseObject("{\"fieldMapping\":[{\"fieldName\":\"事由\"}],"
                + "\"targetFields\":[{\"id\":1,\"name\":\"请假事由\"},{\"id\":2,\"name\":\"备注\"}]}"));
        app.server.seed("dcTableRecord/editQuoteTaskNew", JSONObject.parseObject("{\"title\":\"请假单\",\"fieldDescs\":[" + NewOATest.REASON + "]}"));
        todo.findViewById(R.id.tv_search).performClick();
        app.await(() -> AppTestSupport.texts(list()).contains("跨区办理"));
        AppTestSupport.row(list(), "请假单").findViewById(R.id.tv_cross_area_handle).performClick();
        // The flow picker lists NewOATest.FLOWS; 行政 is one of its groups.
        app.await(() -> AppTestSupport.dialogTexts().contains("行政"));
        AppTestSupport.row(AppTestSupport.inDialog(R.id.recyclerView), "请假单").performClick();
        app.await(() -> AppTestSupport.dialogTexts().contains("事由"));
        Dialog fields = ShadowDialog.getLatestDialog();
        // btn_set on a source field opens a popup of the target fields.
        AppTestSupport.row(fields.findViewById(R.id.recyclerView), "事由").findViewById(R.id.btn_set).performClick();
        OATests.choose("请假事由");
        fields.findViewById(R.id.btn_submit).performClick();
        // Submitting the mapping starts a new form fed from editQuoteTaskNew.
        form = app.open(app.nextStarted(todo));
        JSONObject quoted = (JSONObject) app.server.posts("dcTableRecord/editQuoteTaskNew").get(0).data();
        assertEquals(11, quoted.getIntValue("id"));
        // processId 7 is the flow chosen from NewOATest.FLOWS. The mapping is a JSON string whose
        // targetId 1 is the chosen 请假事由.
        assertEquals(7, quoted.getIntValue("processId"));
        assertEquals(1, JSON.parseArray(quoted.getString("mapping")).getJSONObject(0).getIntValue("targetId"));
        assertEquals(7, ((JSONObject) app.server.posts("dcTableRecord/getQuoteFiledMapping").get(0).data()).getIntValue("processId"));
    }
}
