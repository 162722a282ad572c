/*
 * Checks the 物资领取管理 screen against seeded responses: the application list, the filter popup, and
 * the per-row operations picked from a list after tapping a row. The rows are seeded with
 * audit_status 1, 3 and 4, and each status offers a different set of operations. operate taps a
 * row and picks an operation, and popup and field then work on the form that opens. Most
 * operations ask for a confirmation, which app.confirm accepts before the request is checked.
 */
package com.zd.www.edu_app.activity.asset;

import static com.zd.www.edu_app.activity.asset.AssetScreens.choose;
import static com.zd.www.edu_app.activity.asset.AssetScreens.field;
import static com.zd.www.edu_app.activity.asset.AssetScreens.popup;
import static com.zd.www.edu_app.activity.asset.AssetScreens.sent;
import static com.zd.www.edu_app.activity.asset.AssetScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** 物资领取管理: the applications, their filter, confirming, cancelling, deleting, deducting and the messages. */
@RunWith(RobolectricTestRunner.class)
public class AssetUseManageTest {
    private AppTestSupport app;
    private AssetUseManageActivity screen;
    private View table;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Status ids 1 (待确认) and 4 (待扣库存) feed the filter's status choices.
        app.server.seed("dcAsset/findAssetReceiveParams", JSONObject.parseObject(
                "{\"receiveStatusList\":[{\"id\":1,\"name\":\"待确认\"},{\"id\":4,\"name\":\"待扣库存\"}]}"));
        // 粉笔 has status 1 and receive_number 5, 墨盒 has status 3 and 纸张 has status 4; the
        // operations each row offers follow from these values.
        app.server.seed("dcAsset/listForManage", JSONObject.parseObject("{\"rows\":["
                + "{\"id\":31,\"asset_name\":\"粉笔\",\"audit_status\":1,\"receive_number\":5},"
                + "{\"id\":32,\"asset_name\":\"墨盒\",\"audit_status\":3},{\"id\":33,\"asset_name\":\"纸张\",\"audit_status\":4}]}"));
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 768), "物资领取管理");
        // The table is kept once the screen opens and is reused by operate.
        table = screen.findViewById(R.id.ll_table_container);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void operate(String row, String operation) {
        tap(app, table, row);
        choose(app, operation);
    }

    @Test
    public void theMenuEntryListsTheApplications() {
        AssetScreens.text(table, "纸张");
        // The first list request asks for page 1.
        assertEquals(1, sent(app.server, "dcAsset/listForManage").getIntValue("pageNum"));
    }

    @Test
    public void theFilterAsksForTheStatusNameAndApplicantAndLeavesTheConfirmNoteEmpty() {
        screen.findViewById(R.id.btn).performClick();
        app.idle();
        View filter = popup();
        field(filter, "状态").performClick();
        choose(app, "待扣库存");
        field(filter, "物品名称").setText("纸");
        field(filter, "申请人").setText("何");
        tap(app, filter, "确定");
        JSONObject asked = sent(app.server, "dcAsset/listForManage");
        // 待扣库存 is sent as its id 4, and the name and applicant fields go out as name and
        // applyUserName.
        assertEquals(4, asked.getIntValue("auditStatus"));
        assertEquals("纸", asked.getString("name"));
        assertEquals("何", asked.getString("applyUserName"));
        operate("粉笔", "确认");
        View form = popup();
        // A note left untouched goes out as an empty string rather than being left out.
        assertEquals("", field(form, "备注").getText().toString());
        tap(app, form, "确定");
        // Submitting the form asks for a confirmation, which is accepted before the request is
        // read.
        app.confirm();
        assertEquals("", sent(app.server, "dcAsset/auditReceive").getString("audit_note"));
    }

    @Test
    public void aConfirmationNeedsANumberAboveZero() {
        operate("粉笔", "确认");
        View form = popup();
        // The seeded receive_number 5 is shown as 5.0.
        assertEquals("5.0", field(form, "领用数量").getText().toString());
        field(form, "领用数量").setText("0");
        tap(app, form, "确定");
        // A value of 0 gets the above-zero message, and an empty value gets the cannot-be-empty
        // message below.
        assertTrue(AppTestSupport.dialogTexts().contains("领用数量必须大于0"));
        field(form, "领用数量").setText("");
        tap(app, form, "确定");
        assertTrue(AppTestSupport.dialogTexts().contains("领用数量不能为空"));
        field(form, "领用数量").setText("4");
        field(form, "备注").setText("已发放");
        tap(app, form, "确定");
        app.confirm();
        JSONObject audit = sent(app.server, "dcAsset/auditReceive");
        assertEquals(31, audit.getIntValue("id"));
        // Confirming sends auditStatus 2 for row 31, with the number as the entered string and the
        // note alongside.
        assertEquals(2, audit.getIntValue("auditStatus"));
        assertEquals("4", audit.getString("receive_number"));
        assertEquals("已发放", audit.getString("audit_note"));
    }

    @Test
    public void eachStatusOffersItsOperations() {
        operate("粉笔", "取消");
        assertTrue(AppTestSupport.dialogTexts().contains("确定取消领用?"));
        app.confirm();
        JSONObject cancel = sent(app.server, "dcAsset/auditReceive");
        // Cancelling posts to the same path with auditStatus 3 and no receive_number.
        assertEquals(3, cancel.getIntValue("auditStatus"));
        assertTrue(!cancel.containsKey("receive_number"));
        // 墨盒, at status 3, offers 删除, which posts the row's id after the confirmation.
        operate("墨盒", "删除");
        app.confirm();
        assertEquals(32, sent(app.server, "dcAsset/deleteReceive").getIntValue("id"));
        operate("纸张", "扣除库存");
        // 扣除库存 posts at once, without a confirmation first.
        assertEquals(33, sent(app.server, "dcAsset/doCheckedReceive").getIntValue("id"));
        tap(app, table, "纸张");
        // A status-4 row offers only leaving a message and deducting stock, listed after the
        // heading.
        assertEquals("[请选择操作, 留言, 扣除库存]", AppTestSupport.dialogTexts());
    }

    @Test
    public void messagesAreListedAddedEditedAndDeleted() {
        // Reply 91 has hasAuth true and reply 92 has it false, which decides whether a reply shows
        // its edit and delete buttons.
        app.server.seed("dcAsset/receiveReplyList", JSONObject.parseObject("{\"list\":[{\"id\":91,\"content\":\"何时领取\",\"user_name\":\"王老师\",\"hasAuth\":true},"
                + "{\"id\":92,\"content\":\"明天\",\"user_name\":\"管理员\",\"hasAuth\":false}]}"));
        operate("粉笔", "留言");
        View replies = popup();
        assertEquals(31, sent(app.server, "dcAsset/receiveReplyList").getIntValue("receiveId"));
        View mine = (View) AssetScreens.text(replies, "何时领取").getParent();
        View theirs = (View) AssetScreens.text(replies, "明天").getParent();
        // The reply without rights has its button bar set to GONE.
        assertEquals(View.GONE, theirs.findViewById(R.id.ll_btn).getVisibility());

        mine.findViewById(R.id.btn_edit).performClick();
        app.idle();
        ((EditText) popup().findViewById(R.id.et)).setText("何时可领");
        popup().findViewById(R.id.btn_submit).performClick();
        app.idle();
        JSONObject edit = sent(app.server, "dcAsset/updateReceiveReply");
        assertEquals(91, edit.getIntValue("id"));
        assertEquals("何时可领", edit.getString("content"));

        // The seeded list still holds 何时领取, so the row is looked up again by that text before it
        // is deleted.
        mine = (View) AssetScreens.text(replies, "何时领取").getParent();
        mine.findViewById(R.id.btn_del).performClick();
        app.idle();
        app.confirm();
        assertEquals(91, sent(app.server, "dcAsset/delReceiveReply").getIntValue("id"));

        tap(app, replies, "添加留言");
        ((EditText) popup().findViewById(R.id.et)).setText("请尽快");
        popup().findViewById(R.id.btn_submit).performClick();
        app.idle();
        JSONObject added = sent(app.server, "dcAsset/saveReceiveReply");
        // A new message is tied to application 31 through receive_id, and it then shows in the
        // replies popup.
        assertEquals(31, added.getIntValue("receive_id"));
        assertEquals("请尽快", added.getString("content"));
        AssetScreens.text(replies, "请尽快");
    }

    @Test
    public void aConfirmationRefusesANumberThatIsNoNumber() {
        operate("粉笔", "确认");
        View form = popup();
        field(form, "领用数量").setText(".");
        tap(app, form, "确定");
        assertTrue(AppTestSupport.dialogTexts().contains("请输入有效的领用数量"));
        // A lone dot is not a number, so it gets its own message and no confirmation request is
        // posted.
        assertTrue(app.server.posts("dcAsset/auditReceive").isEmpty());
    }
}
