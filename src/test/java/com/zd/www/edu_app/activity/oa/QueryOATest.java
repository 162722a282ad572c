/*
 * Drives the query-work screen through a logged-in teacher, using a fake server seeded with
 * answers, and checks both the screen and the request bodies the server recorded. setUp seeds the
 * started and handled list paths with the same single record, plus the form-type list. It then
 * opens the menu entry and waits until one row has loaded, so every test starts from a filled
 * list. Each test seeds the further paths it needs before clicking, because the screens post as
 * soon as they open. sent() reads the recorded bodies back in posting order.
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** 查询工作: the work the user started or handled, its filters, urging and the record of its steps. */
@RunWith(RobolectricTestRunner.class)
public class QueryOATest {
    /**
     * The record's id (31), content_id (41) and process_id (7) are all different, so each
     * assertion can show which of the three a request carried.
     */
    static final String STARTED = "[{\"id\":31,\"content_id\":41,\"process_id\":7,\"table_name\":\"请假单\",\"task_name\":\"主任审批\",\"status_text\":\"审批中\",\"abstract\":\"王老师请假三天\",\"add_date\":\"2024-05-01\",\"icon_path\":\"icons/leave.png\"}]";
    static final String FORM = "{\"title\":\"请假单\",\"fieldDescs\":[" + TodoOATest.REASON + "]}";
    private AppTestSupport app;
    private QueryOAActivity query;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcTableRecord/taskQueryMeList", JSONArray.parseArray(STARTED));
        app.server.seed("dcTableRecord/handleTaskQuery", JSONArray.parseArray(STARTED));
        app.server.seed("dcTableRecord/findTableSel", JSONArray.parseArray("[{\"id\":3,\"name\":\"请假单\"},{\"id\":4,\"name\":\"报销单\"}]"));
        query = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 102), "查询工作");
        // The list loads asynchronously, so without this wait later lookups would see an empty
        // adapter.
        app.await(() -> list().getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private RecyclerView list() {
        return query.findViewById(R.id.recyclerView);
    }

    /**
     * index counts only the posts to this path, starting at 0. The cast requires the body to be a
     * JSON object, and asking past the last post throws.
     */
    private JSONObject sent(String path, int index) {
        return (JSONObject) app.server.posts(path).get(index).data();
    }

    @Test
    public void startedWorkIsOpenedWithTheRecordOfItsSteps() {
        // Both answers are seeded before the click because the form requests its content as it
        // opens.
        app.server.seed("dcTableRecord/editTaskContent", JSONObject.parseObject(FORM));
        app.server.seed("dcTableRecord/findFlowByContentId", JSONArray.parseArray("[{\"process_name\":\"主任审批\",\"op_name\":\"李主任\",\"status_text\":\"办理中\"}]"));
        assertTrue(AppTestSupport.texts(list()).containsAll(Arrays.asList("请假单", "审批中", "王老师请假三天")));
        OAContentActivity form = app.open(app.click(query, AppTestSupport.row(list(), "请假单")));
        // The form is fetched with the record id 31, not its content_id 41.
        assertEquals(31, sent("dcTableRecord/editTaskContent", 0).getIntValue("id"));
        assertTrue(AppTestSupport.texts(form.findViewById(R.id.layout_container)).contains("病假"));
        // Started work opens for viewing only, so there is no submit button.
        assertEquals(View.GONE, form.findViewById(R.id.btn_submit).getVisibility());
        form.findViewById(R.id.btn_flow).performClick();
        app.await(() -> AppTestSupport.dialogTexts().contains("操作人：李主任"));
        // The flow lookup's content_id field carries 31, the record id from this screen, not the
        // record's content_id of 41.
        assertEquals(31, sent("dcTableRecord/findFlowByContentId", 0).getIntValue("content_id"));
    }

    @Test
    public void startedWorkThatMayBeSentAgainIsResubmitted() {
        app.server.seed("dcTableRecord/editTaskContent", JSONObject.parseObject(FORM));
        // A true answer is what makes the resend button appear; the check is asynchronous, hence
        // the wait on its visibility.
        app.server.seed("dcTableRecord/canSendAgain", true);
        app.server.seed("dcTableRecord/findProcessNextForSendAgain", JSONObject.parseObject(NewOATest.ONE_HANDLER));
        app.server.seed("dcTableRecord/submitTaskHandle", new JSONObject());
        OAContentActivity form = app.open(app.click(query, AppTestSupport.row(list(), "请假单")));
        app.await(() -> form.findViewById(R.id.btn_send_again).getVisibility() == View.VISIBLE);
        // Whether the work may be sent again is asked by process_id 7.
        assertEquals(7, sent("dcTableRecord/canSendAgain", 0).getIntValue("process_id"));
        form.findViewById(R.id.btn_send_again).performClick();
        app.await(() -> !app.server.posts("dcTableRecord/submitTaskHandle").isEmpty());
        // Both the next-step lookup and the final submission carry the record id 31. The form
        // finishes only after the submission succeeds.
        assertEquals(31, sent("dcTableRecord/findProcessNextForSendAgain", 0).getIntValue("id"));
        assertEquals(31, sent("dcTableRecord/submitTaskHandle", 0).getIntValue("id"));
        app.await(form::isFinishing);
    }

    @Test
    public void theHandledTabTheSearchAndTheChosenFormChangeWhatIsAsked() {
        app.server.seed("dcTableRecord/editTaskQueryNew", JSONObject.parseObject(FORM));
        query.findViewById(R.id.rb_me_handle).performClick();
        app.await(() -> app.server.posts("dcTableRecord/handleTaskQuery").size() == 1);
        ((EditText) query.findViewById(R.id.et_search)).setText("请假");
        query.findViewById(R.id.tv_search).performClick();
        app.await(() -> app.server.posts("dcTableRecord/handleTaskQuery").size() == 2);
        query.findViewById(R.id.btn_select_oa_table).performClick();
        OATests.choose("报销单");
        app.await(() -> app.server.posts("dcTableRecord/handleTaskQuery").size() == 3);
        // Post 1 is the text search: it carries the typed text as tableName and has no tableId
        // yet.
        assertEquals("请假", sent("dcTableRecord/handleTaskQuery", 1).getString("tableName"));
        assertEquals(null, sent("dcTableRecord/handleTaskQuery", 1).get("tableId"));
        // Post 2 follows choosing 报销单 in the popup, whose seeded id is 4.
        assertEquals(4, sent("dcTableRecord/handleTaskQuery", 2).getIntValue("tableId"));
        assertEquals(1, app.server.posts("dcTableRecord/taskQueryMeList").size());
        app.open(app.click(query, AppTestSupport.row(list(), "请假单")));
        // Rows opened from the handled tab fetch their form from editTaskQueryNew instead of
        // editTaskContent.
        assertEquals(31, sent("dcTableRecord/editTaskQueryNew", 0).getIntValue("id"));
    }

    @Test
    public void urgingSendsTheEditedMessageToTheChosenHandlers() {
        app.server.seed("dcTableRecord/findNextStepRecords", JSONObject.parseObject(
                "{\"values\":[{\"id\":\"r1\",\"op_id\":5,\"op_name\":\"李主任\",\"process_name\":\"主任审批\"}]}"));
        // The urge button sits inside the row, so clicking it does not open the form.
        AppTestSupport.row(list(), "请假单").findViewById(R.id.btn_urge).performClick();
        app.await(() -> AppTestSupport.dialogTexts().contains("李主任"));
        Dialog targets = ShadowDialog.getLatestDialog();
        // Submitting with no target ticked shows a prompt and leaves the target dialog open, so
        // the same dialog is reused below.
        targets.findViewById(R.id.btn).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("请至少选择一个对象再催办"));
        targets.findViewById(R.id.cb).performClick();
        targets.findViewById(R.id.btn).performClick();
        app.idle();
        EditText message = AppTestSupport.inDialog(R.id.et);
        // The default message joins table_name and abstract with one space.
        assertEquals("请假单 王老师请假三天", message.getText().toString());
        message.setText("请尽快审批");
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("dcTableRecord/sendUrgeSms").isEmpty());
        JSONObject sms = sent("dcTableRecord/sendUrgeSms", 0);
        assertEquals("请尽快审批", sms.getString("content"));
        assertEquals(31, sms.getIntValue("content_id"));
        // datas is a JSON string inside the body, so it is parsed again; op_id 5 comes from the
        // seeded target.
        assertEquals(5, JSON.parseArray(sms.getString("datas")).getJSONObject(0).getIntValue("op_id"));
        // The target lookup's content_id field carries the record id 31.
        assertEquals(31, sent("dcTableRecord/findNextStepRecords", 0).getIntValue("content_id"));
    }
}
