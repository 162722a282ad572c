/*
 * Checks the 物资领用 screen. It covers listing the goods that can be received and filtering them, and
 * receiving one for oneself, for a department or for a picked teacher. It also covers starting a
 * buy application when nothing can be received, and the screens behind the more menu. setUp logs
 * in, and each test then calls open, which seeds the screen's parameters (including whether the
 * user manages receiving) before the screen starts. more opens one more-menu entry's screen,
 * requests are read back with sent, and started screens are read with nextStarted.
 */
package com.zd.www.edu_app.activity.asset;

import static com.zd.www.edu_app.activity.asset.AssetScreens.choose;
import static com.zd.www.edu_app.activity.asset.AssetScreens.popup;
import static com.zd.www.edu_app.activity.asset.AssetScreens.sent;
import static com.zd.www.edu_app.activity.asset.AssetScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 物资领用: the receivable goods, their filter, receiving one, applying to buy and the more menu's screens. */
@RunWith(RobolectricTestRunner.class)
public class AssetUseTest {
    private AppTestSupport app;
    private MainActivity main;
    private AssetUseActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // 粉笔 can be received and 墨盒 cannot, so tapping them leads to the receive form or to the
        // buy prompt.
        app.server.seed("dcAsset/findUnUseAsset", JSONObject.parseObject("{\"rows\":[{\"id\":3,\"asset_name\":\"粉笔\",\"canReceive\":true},"
                + "{\"id\":4,\"asset_name\":\"墨盒\",\"canReceive\":false}]}"));
        // The receive form's data names 王老师 (id 21) as the default receiver and one department,
        // 教务处, with id 61.
        app.server.seed("dcAsset/add", JSONObject.parseObject("{\"id\":3,\"asset_name\":\"粉笔\",\"unit\":\"盒\",\"receiveTeacherId\":21,"
                + "\"receiveTeacherName\":\"王老师\",\"deptList\":[{\"id\":61,\"name\":\"教务处\"}]}"));
        main = app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 731);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void open(boolean receiveManage) {
        // receiveManage decides whether the receiver comes from the record or is picked from a
        // teacher list. The big-type and material-type lists feed the filter, and the OA status
        // list feeds the buy-application status choice.
        app.server.seed("dcAsset/findAssetReceiveParams", new JSONObject().fluentPut("receiveManage", receiveManage)
                .fluentPut("receiveAssetTypeList", JSONArray.parseArray("[{\"id\":1,\"type_name\":\"办公用品\",\"materialTypeList\":[{\"id\":11,\"name\":\"文具\"}]}]"))
                .fluentPut("oaStatusList", JSONArray.parseArray("[{\"text\":\"办理中\",\"value\":1}]")));
        // The parameters have to be seeded before this line, which is why each test calls open
        // with its own receiveManage value.
        screen = app.openMenu(main, "物资领用");
    }

    /** Taps the row, confirms receiving and returns the receive form. */
    private View receive(String name) {
        tap(app, screen.findViewById(R.id.ll_table_container), name);
        // Tapping a receivable row first asks for a confirmation, and only after it is accepted is
        // the form the latest popup.
        app.confirm();
        return popup();
    }

    @Test
    public void theMenuEntryListsWhatCanBeReceived() {
        open(false);
        AssetScreens.text(screen.findViewById(R.id.ll_table_container), "墨盒");
        assertEquals(1, sent(app.server, "dcAsset/findUnUseAsset").getIntValue("pageNum"));
    }

    @Test
    public void theFilterAsksForTheChosenTypes() {
        open(false);
        screen.findViewById(R.id.btn_filter).performClick();
        app.idle();
        View filter = popup();
        filter.findViewById(R.id.tv_register_type).performClick();
        choose(app, "办公用品");
        filter.findViewById(R.id.tv_material_type).performClick();
        choose(app, "文具");
        ((EditText) filter.findViewById(R.id.et_name)).setText("笔");
        filter.findViewById(R.id.btn_submit).performClick();
        app.idle();
        JSONObject asked = sent(app.server, "dcAsset/findUnUseAsset");
        // The chosen big type 办公用品 goes out as assetSmallTypeId 1, and its material type 文具 as
        // materialType 11.
        assertEquals(1, asked.getIntValue("assetSmallTypeId"));
        assertEquals(11, asked.getIntValue("materialType"));
        assertEquals("笔", asked.getString("name"));
    }

    @Test
    public void receivingSendsTheNumberAndTheReceiver() {
        open(false);
        View form = receive("粉笔");
        // The form is filled from the add request, which was made with the row's id 3.
        assertEquals(3, sent(app.server, "dcAsset/add").getIntValue("id"));
        assertEquals("王老师", ((TextView) form.findViewById(R.id.tv_use)).getText().toString());
        ((EditText) form.findViewById(R.id.et_note)).setText("上课用");
        form.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // Submitting without a number shows the error, and nothing is posted.
        assertTrue(AppTestSupport.dialogTexts().contains("领用数量不能为空"));
        assertTrue(app.server.posts("dcAsset/saveReceive").isEmpty());
        ((EditText) form.findViewById(R.id.et_num)).setText("2");
        form.findViewById(R.id.btn_submit).performClick();
        app.idle();
        JSONObject use = sent(app.server, "dcAsset/saveReceive");
        assertEquals(3, use.getIntValue("asset_id"));
        assertEquals("2", use.getString("receive_number"));
        // Receiving for oneself is sent as receiveType 102, with the default receiver's id 21 as a
        // string.
        assertEquals(102, use.getIntValue("receiveType"));
        assertEquals("21", use.getString("teacher_id"));
        assertEquals("上课用", use.getString("note"));
    }

    @Test
    public void aDepartmentReceivesFromTheRecordsDepartments() {
        open(false);
        View form = receive("粉笔");
        form.findViewById(R.id.tv_operation).performClick();
        // Switching the operation to 部门领用 makes R.id.tv_use choose among the record's departments.
        choose(app, "部门领用");
        form.findViewById(R.id.tv_use).performClick();
        choose(app, "教务处");
        ((EditText) form.findViewById(R.id.et_num)).setText("1");
        ((EditText) form.findViewById(R.id.et_note)).setText("办公");
        form.findViewById(R.id.btn_submit).performClick();
        app.idle();
        JSONObject use = sent(app.server, "dcAsset/saveReceive");
        // A department receive is sent as receiveType 103, with the department's id and name.
        assertEquals(103, use.getIntValue("receiveType"));
        assertEquals("61", use.getString("use_dept_id"));
        assertEquals("教务处", use.getString("use_dept_name"));
    }

    @Test
    public void aManagerPicksTheReceivingTeacher() {
        open(true);
        View form = receive("粉笔");
        // With receiveManage true, the receiver starts empty, and tapping it starts
        // SelectTeacherActivity instead of showing a list.
        assertEquals("", ((TextView) form.findViewById(R.id.tv_use)).getText().toString());
        form.findViewById(R.id.tv_use).performClick();
        Intent pick = app.nextStarted(screen);
        assertEquals(SelectTeacherActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's result hands back id 22 and name 李老师, and the form then posts them.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("id", "22").putExtra("name", "李老师"));
        ((EditText) form.findViewById(R.id.et_num)).setText("1");
        ((EditText) form.findViewById(R.id.et_note)).setText("办公");
        form.findViewById(R.id.btn_submit).performClick();
        app.idle();
        JSONObject use = sent(app.server, "dcAsset/saveReceive");
        assertEquals("22", use.getString("teacher_id"));
        assertEquals("李老师", use.getString("teacher_name"));
    }

    @Test
    public void withNothingToReceiveABuyApplicationStarts() {
        // The buy application's response supplies processId 88 and the document title.
        app.server.seed("dcAsset/applyAssetBuy", JSONObject.parseObject("{\"processId\":88,\"docHtml\":{\"title\":\"物品采购申请单\"}}"));
        open(false);
        tap(app, screen.findViewById(R.id.ll_table_container), "墨盒");
        // 墨盒 cannot be received, so tapping it asks whether to apply to buy; accepting opens the
        // OA form with process_id 88.
        assertTrue(AppTestSupport.dialogTexts().contains("暂无物资可领用，是否申请请购？"));
        app.confirm();
        Intent apply = app.nextStarted(screen);
        assertEquals(OAContentActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(88, apply.getIntExtra("process_id", 0));
        assertEquals("物品采购申请单", apply.getStringExtra("title"));
    }

    /** Opens the more menu's entry and the screen it starts. */
    private <T extends Activity> T more(String entry) {
        screen.findViewById(R.id.iv_right).performClick();
        app.idle();
        choose(app, entry);
        // app.open starts the screen from the intent, and the caller's variable decides its type.
        return app.open(app.nextStarted(screen));
    }

    @Test
    public void myReceivedGoodsAreListedByStatusAndName() {
        app.server.seed("dcAsset/myReceiveList", JSONObject.parseObject("{\"rows\":[{\"asset_name\":\"粉笔\",\"audit_status_text\":\"已领用\"}]}"));
        open(false);
        AssetTableActivity mine = more("我领用的物资");
        // 我领用的物资 opens AssetTableActivity, whose title shows the entry's name.
        assertEquals("我领用的物资", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());
        AssetScreens.text(mine.findViewById(R.id.ll_table_container), "已领用");
        mine.findViewById(R.id.btn).performClick();
        choose(app, "已取消");
        // Choosing 已取消 requests the list again with auditStatus 3.
        assertEquals(3, sent(app.server, "dcAsset/myReceiveList").getIntValue("auditStatus"));
        ((EditText) mine.findViewById(R.id.et_search)).setText("粉");
        mine.findViewById(R.id.tv_search).performClick();
        app.idle();
        // The search text goes out as name only after R.id.tv_search is tapped.
        assertEquals("粉", sent(app.server, "dcAsset/myReceiveList").getString("name"));
    }

    @Test
    public void myBuyApplicationsAreListedAndOpened() {
        app.server.seed("dcAsset/myBuyApplyList", JSONObject.parseObject("{\"rows\":[{\"id\":41,\"table_name\":\"采购单\",\"status_text\":\"办理中\"}]}"));
        open(false);
        // The entry name is passed with its trailing spaces, as it stands in the menu.
        AssetTableActivity mine = more("我的请购单  ");
        mine.findViewById(R.id.btn).performClick();
        // The status choices are the heading, 全部, and the 办理中 entry from oaStatusList.
        assertEquals("[请选择办理状态, 全部, 办理中]", AppTestSupport.dialogTexts());
        choose(app, "办理中");
        ((EditText) mine.findViewById(R.id.et_search)).setText("采购");
        mine.findViewById(R.id.tv_search).performClick();
        app.idle();
        JSONObject asked = sent(app.server, "dcAsset/myBuyApplyList");
        // 办理中 is sent as its value 1, and the search text as search_text.
        assertEquals(1, asked.getIntValue("oaStatus"));
        assertEquals("采购", asked.getString("search_text"));
        tap(app, mine.findViewById(R.id.ll_table_container), "采购单");
        // Opening a buy-application row needs a confirmation, after which the OA form gets the
        // row's id 41.
        app.confirm();
        Intent view = app.nextStarted(mine);
        assertEquals(OAContentActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(41, view.getIntExtra("id", 0));
    }

    @Test
    public void scannedGoodsAreReceivedTogether() {
        app.server.seed("dcAsset/scanCodeReceive", JSONObject.parseObject("{\"id\":3,\"asset_name\":\"粉笔\",\"canReceiveNum\":2}"));
        open(false);
        AssetScanReceiveActivity scan = more("扫码领用    ");
        scan.findViewById(R.id.tv_right).performClick();
        app.idle();
        // Submitting before any scan has succeeded shows a message instead of posting.
        assertTrue(AppTestSupport.dialogTexts().contains("请至少成功扫码过一个物资后再提交"));
        // The same code is scanned three times, while canReceiveNum allows only 2.
        for (int i = 0; i < 3; i++) {
            scan.onScanResultCallback(new com.google.zxing.Result("12^A001", null, null, null));
            app.idle();
        }
        // The scanned code 12^A001 is sent with assetNo A001.
        assertEquals("A001", sent(app.server, "dcAsset/scanCodeReceive").getString("assetNo"));
        // The count stops at 2, and the third scan shows the maximum of 2.
        assertEquals("2", ((TextView) scan.findViewById(R.id.tv_num)).getText().toString());
        assertTrue(AppTestSupport.dialogTexts().contains("最多可领用数量(2个)"));
        scan.findViewById(R.id.tv_right).performClick();
        app.idle();
        // The batch save carries a JSON array in jsonData; its first entry is asset 3 with 2 to
        // receive, and the screen then finishes.
        JSONObject first = JSONArray.parseArray(sent(app.server, "dcAsset/batchSaveReceive").getString("jsonData")).getJSONObject(0);
        assertEquals(3, first.getIntValue("assetId"));
        assertEquals(2, first.getIntValue("receiveNumber"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aScannedAssetLinkAsksForItsAssetNumber() {
        app.server.seed("dcAsset/scanCodeReceive", JSONObject.parseObject("{\"id\":3,\"asset_name\":\"粉笔\",\"canReceiveNum\":2}"));
        open(false);
        AssetScanReceiveActivity scan = more("扫码领用    ");
        // The link form of a scanned code also leads to assetNo A001.
        scan.onScanResultCallback(new com.google.zxing.Result("http://127.0.0.1/ass_v/3_A001", null, null, null));
        app.idle();
        assertEquals("A001", sent(app.server, "dcAsset/scanCodeReceive").getString("assetNo"));
    }
}
