/*
 * Exercises the seal-request management screen against a stub server. setUp seeds one pending
 * request as the LIST reply, logs in with three menu ids, opens the screen by its menu title and
 * waits until the row's text is in the table. Actions on a request go through operate, which taps
 * that row and chooses from the menu it shows; tests then read what was posted to each endpoint
 * through sent. The right-corner menu leads to the record screen, which is used for both request
 * records and use records.
 */
package com.zd.www.edu_app.activity.seal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
import java.util.List;

/** 印章管理: the seal requests to handle (award preview and winners, passing, refusing) and the request and use records. */
@RunWith(RobolectricTestRunner.class)
public class SealManageTest {
    /**
     * Path of the list request; tests count posts to it to detect a reload.
     */
    private static final String LIST = "dcSealApplyManage/list";
    private AppTestSupport app;
    private SealManageActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // The row carries two ids. Id 3 is what pass and fail send, and relation_id 30 is what the
        // award endpoints send, as the tests assert.
        app.server.seed(LIST, JSONObject.parseObject("{\"rows\":[{\"id\":3,\"relation_id\":30,\"relation_type\":1,\"relation_name\":\"三好学生\","
                + "\"apply_name\":\"李老师\",\"apply_date\":\"2024-05-03\",\"status_text\":\"待审核\",\"can_review\":true}]}"));
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 739, 740, 741), "印章管理");
        // Waiting on the table text keeps tests from acting before the first list reply has been
        // drawn.
        app.await(() -> table(screen).contains("三好学生"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Collects the texts under the activity's table container, so it serves the manage screen and
     * the record screen alike.
     */
    private static List<String> table(android.app.Activity activity) {
        return AppTestSupport.texts(activity.findViewById(R.id.ll_table_container));
    }

    /**
     * Returns the body of the index-th post to path (counting from 0), cast to JSONObject. Callers
     * wait for that post first so the index exists.
     */
    private JSONObject sent(String path, int index) {
        return (JSONObject) app.server.posts(path).get(index).data();
    }

    /**
     * Tapping the row brings up the operation choices, and operation must match one choice's text.
     */
    private void operate(String operation) {
        app.tapText(screen.findViewById(R.id.ll_table_container), "三好学生");
        app.choose(operation);
    }

    @Test
    public void aRequestIsPassedAndTheListReloaded() {
        assertTrue(table(screen).containsAll(Arrays.asList("李老师", "2024-05-03", "待审核")));
        operate("通过");
        // A second list post shows that the screen reloaded after passing; the reload asks for
        // page 1 again.
        app.await(() -> app.server.posts(LIST).size() == 2);
        assertEquals(3, sent("dcSealApplyManage/pass", 0).getIntValue("id"));
        assertEquals(1, sent(LIST, 1).getIntValue("pageNumber"));
    }

    @Test
    public void aRequestIsRefusedWithAReason() {
        operate("不通过");
        // The latest dialog is the one the refuse choice opened, and its et field takes the
        // reason.
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et)).setText("材料不全");
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("dcSealApplyManage/fail").isEmpty());
        assertEquals(3, sent("dcSealApplyManage/fail", 0).getIntValue("id"));
        assertEquals("材料不全", sent("dcSealApplyManage/fail", 0).getString("explain"));
    }

    @Test
    public void anAwardsWinnersAreListed() {
        app.server.seed("dcSealApplyManage/awardWinners", JSONObject.parseObject("{\"values\":[\"小明\",\"小红\"]}"));
        operate("获奖人名单");
        // The winners are shown in a dialog; waiting for a name shows that the reply has been
        // drawn.
        app.await(() -> AppTestSupport.dialogTexts().contains("小红"));
        assertEquals(30, sent("dcSealApplyManage/awardWinners", 0).getIntValue("id"));
        assertTrue(AppTestSupport.dialogTexts().contains("获奖人名单"));
    }

    @Test
    public void anAwardIsPreviewedFromTheServersAddress() {
        app.server.seed("dcSealApplyManage/beforePreviewAward", new JSONObject().fluentPut("url", "award/30.png"));
        operate("获奖预览");
        // The preview screen receives the returned url joined to the server's base URL as its only
        // image.
        Intent preview = app.nextStarted(screen);
        assertEquals(30, sent("dcSealApplyManage/beforePreviewAward", 0).getIntValue("id"));
        assertEquals(Arrays.asList(app.server.baseUrl() + "award/30.png"), preview.getStringArrayListExtra("images"));
    }

    @Test
    public void theRequestRecordsShowAnItemsReviews() {
        app.server.seed("dcSealLog/applyLogList", JSONObject.parseObject("{\"rows\":[{\"id\":41,\"relation_name\":\"优秀教师\","
                + "\"relation_type_text\":\"荣誉\",\"apply_name\":\"李老师\",\"apply_date\":\"2024-04-01\"}]}"));
        app.server.seed("dcSealLog/applyDetailList", JSONObject.parseObject("{\"rows\":[{\"seal_name\":\"校章\",\"status_text\":\"已通过\","
                + "\"handler_name\":\"王校长\",\"handler_date\":\"2024-04-02\"}]}"));
        screen.findViewById(R.id.iv_right).performClick();
        app.choose("印章申请记录");
        Intent intent = app.nextStarted(screen);
        // Request records are opened with type 1 in the intent.
        assertEquals(1, intent.getIntExtra("type", 0));
        SealRecordActivity records = app.open(intent);
        app.await(() -> table(records).contains("优秀教师"));
        // The request-record screen hides its filter button.
        assertEquals(View.GONE, records.findViewById(R.id.btn_filter).getVisibility());
        app.tapText(records.findViewById(R.id.ll_table_container), "优秀教师");
        // app.confirm answers the dialog that tapping a record brings up, and this leads to the
        // review details.
        app.confirm();
        app.await(() -> AppTestSupport.dialogTexts().contains("王校长"));
        // The detail request sends the record's id, 41, as applyId.
        assertEquals(41, sent("dcSealLog/applyDetailList", 0).getIntValue("applyId"));
        String shown = AppTestSupport.dialogTexts();
        assertTrue(shown, shown.contains("审核详情") && shown.contains("校章") && shown.contains("已通过"));
    }

    @Test
    public void theUseRecordsAreAskedForTheChosenModuleAndUser() {
        String uses = "dcSealLog/useLoglist";
        app.server.seed("dcSealLog/getRelationTypeEnum", JSONObject.parseObject("{\"values\":[{\"text\":\"荣誉\",\"value\":1},{\"text\":\"证明\",\"value\":2}]}"));
        app.server.seed(uses, JSONObject.parseObject("{\"rows\":[{\"seal_name\":\"校章\",\"user_name\":\"李老师\",\"relation_type_text\":\"荣誉\",\"use_date\":\"2024-04-03\"}]}"));
        screen.findViewById(R.id.iv_right).performClick();
        app.choose("印章使用记录");
        SealRecordActivity records = app.open(app.nextStarted(screen));
        app.await(() -> table(records).contains("校章"));
        // The first use-record request has no relationType until one is chosen in the filter.
        assertEquals(null, sent(uses, 0).get("relationType"));
        records.findViewById(R.id.btn_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // The module field offers the texts from getRelationTypeEnum, and choosing 证明 sends its
        // value 2.
        AppTestSupport.field(filter, "使用模块：").performClick();
        app.choose("证明");
        ((EditText) AppTestSupport.field(filter, "使用人：")).setText("李");
        filter.findViewById(R.id.btn).performClick();
        // Applying the filter makes the second use-record request, which starts again from page 1.
        app.await(() -> app.server.posts(uses).size() == 2);
        assertEquals(2, sent(uses, 1).getIntValue("relationType"));
        assertEquals("李", sent(uses, 1).getString("userName"));
        assertEquals(1, sent(uses, 1).getIntValue("pageNumber"));
    }
}
