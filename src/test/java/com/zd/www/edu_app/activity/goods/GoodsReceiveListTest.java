/*
 * Exercises the goods-receive records screen and the hand-out screen it starts, under Robolectric
 * with a stub server. setUp seeds the options (two campuses, one type), two records and a goods
 * lookup by code, then logs in and opens the records screen. The tests work the filter, returning
 * a record, and the hand-out flow, whose result the test itself feeds back to the records screen.
 * The hand-out screen is opened from the records screen's own starting intent. It adds goods by
 * typed code, list pick or scan, checks its fields in a fixed order and posts only once every
 * check passes.
 */
package com.zd.www.edu_app.activity.goods;

import static com.zd.www.edu_app.activity.asset.AssetScreens.choose;
import static com.zd.www.edu_app.activity.asset.AssetScreens.field;
import static com.zd.www.edu_app.activity.asset.AssetScreens.popup;
import static com.zd.www.edu_app.activity.asset.AssetScreens.sent;
import static com.zd.www.edu_app.activity.asset.AssetScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.king.zxing.CameraScan;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.asset.AssetScreens;
import com.zd.www.edu_app.activity.other_business.ScanQrCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 物品领用: the receive records, their filter, returning, and handing goods out (领用出库). */
@RunWith(RobolectricTestRunner.class)
public class GoodsReceiveListTest {
    private AppTestSupport app;
    private GoodsReceiveListActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("goods/goodsReceive", JSONObject.parseObject("{\"multiAreaList\":[{\"id\":1,\"name\":\"本部\"},{\"id\":2,\"name\":\"分校\"}],"
                + "\"assetTypeList\":[{\"id\":3,\"type_name\":\"办公用品\"}]}"));
        // Record 51 carries canReturn and receiveNumber "5", which the return test needs; record
        // 52 carries neither.
        app.server.seed("goods/goodsReceive/list", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":51,\"name\":\"签字笔\",\"receiveName\":\"王老师\","
                + "\"receiveNumber\":\"5\",\"canReturn\":true},{\"id\":52,\"name\":\"订书机\",\"receiveName\":\"李老师\"}]}}"));
        // This single lookup reply, goods 9 named 签字笔, is what every typed, picked or scanned code
        // resolves to in these tests.
        app.server.seed("goods/goodsReceive/findGoodsByCode", JSONObject.parseObject("{\"hasGoods\":true,\"value\":{\"id\":9,\"name\":\"签字笔\",\"code\":\"6901\",\"totalNumber\":40}}"));
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 772), "物品领用");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Kept so that the hand-out screen's result can be delivered back to the records screen under
     * the same request intent.
     */
    private Intent handOutIntent;

    /**
     * Clicks 领用出库, captures the intent the records screen started and opens the hand-out screen
     * from a copy of that intent.
     */
    private GoodsReceiveActivity handOut() {
        screen.findViewById(R.id.tv_right).performClick();
        handOutIntent = app.nextStarted(screen);
        return app.open(new Intent(handOutIntent));
    }

    /**
     * Opens the code-entry popup, types the code into its android.R.id.edit field and confirms,
     * which starts the lookup by code.
     */
    private void typeCode(GoodsReceiveActivity out, String code) {
        out.findViewById(R.id.tv_input).performClick();
        app.idle();
        ((EditText) popup().findViewById(android.R.id.edit)).setText(code);
        app.confirm();
    }

    @Test
    public void theMenuEntryListsTheRecordsOfTheFirstCampus() {
        AssetScreens.text(screen.findViewById(R.id.ll_table_container), "李老师");
        assertEquals("领用出库", ((TextView) screen.findViewById(R.id.tv_right)).getText().toString());
        // No filter has been applied yet, so the request names the first campus, id 1.
        assertEquals("1", sent(app.server, "goods/goodsReceive/list").getString("multiAreaId"));
    }

    @Test
    public void theFilterAsksForTheCampusTypeAndReceiver() {
        screen.findViewById(R.id.btn).performClick();
        app.idle();
        View filter = popup();
        field(filter, "校区").performClick();
        choose(app, "分校");
        field(filter, "大类").performClick();
        choose(app, "办公用品");
        field(filter, "领用者").setText("王");
        tap(app, filter, "确定");
        JSONObject asked = sent(app.server, "goods/goodsReceive/list");
        assertEquals("2", asked.getString("multiAreaId"));
        assertEquals("3", asked.getString("assetTypeId"));
        assertEquals("王", asked.getString("receiveName"));
    }

    @Test
    public void aReceivedItemIsReturned() {
        // Tapping the returnable record and confirming opens a quantity popup prefilled with its
        // receiveNumber 5; entering 2 posts receiveId 51 with num 2.
        tap(app, screen.findViewById(R.id.ll_table_container), "签字笔");
        app.confirm();
        EditText number = popup().findViewById(android.R.id.edit);
        assertEquals("5", number.getText().toString());
        number.setText("2");
        app.confirm();
        JSONObject back = sent(app.server, "goods/goodsReceive/returnGoods");
        assertEquals("51", back.getString("receiveId"));
        assertEquals("2", back.getString("num"));
    }

    @Test
    public void goodsAreHandedOutToATeacher() {
        GoodsReceiveActivity out = handOut();
        // The campus defaults to the first one, 本部.
        assertEquals("本部", ((TextView) out.findViewById(R.id.tv_area)).getText().toString());
        out.findViewById(R.id.tv_receiver_type).performClick();
        // Choosing 教师个人 is what later posts receiveType "0" and lets the receiver picker open.
        choose(app, "教师个人");
        out.findViewById(R.id.tv_receiver).performClick();
        Intent pick = app.nextStarted(out);
        // Delivers the picker's OK result directly; its id and name are what receiveGoods later
        // carries as receiveId and receiveName.
        shadowOf(out).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("id", "21").putExtra("name", "张三"));
        typeCode(out, "6901");
        // Entering the same code twice still leaves a single goods row with quantity 1, so a
        // repeated code does not add a second row.
        typeCode(out, "6901");
        assertEquals("6901", sent(app.server, "goods/goodsReceive/findGoodsByCode").getString("code"));
        assertEquals(1, ((android.view.ViewGroup) out.findViewById(R.id.ll_container)).getChildCount());
        assertEquals("1", ((EditText) out.findViewById(R.id.et)).getText().toString());
        ((EditText) out.findViewById(R.id.et_note)).setText("开学");
        // Submitting first asks for confirmation and only posts after it.
        out.findViewById(R.id.tv_right).performClick();
        app.idle();
        app.confirm();
        JSONObject receive = sent(app.server, "goods/goodsReceive/receiveGoods");
        assertEquals("1", receive.getString("multiAreaId"));
        assertEquals("0", receive.getString("receiveType"));
        assertEquals("21", receive.getString("receiveId"));
        assertEquals("张三", receive.getString("receiveName"));
        // jsonData is a JSON array string, and the entered quantity goes out as the item's
        // residueNumber, here 1.
        JSONObject goods = JSONArray.parseArray(receive.getString("jsonData")).getJSONObject(0);
        assertEquals(9, goods.getIntValue("id"));
        assertEquals(1f, goods.getFloatValue("residueNumber"), 0f);
        assertEquals(Activity.RESULT_OK, shadowOf(out).getResultCode());
        assertTrue(out.isFinishing());
        int lists = app.server.posts("goods/goodsReceive/list").size();
        // Feeding the finished screen's OK result back to the records screen makes it ask for the
        // list once more.
        shadowOf(screen).receiveResult(handOutIntent, shadowOf(out).getResultCode(), shadowOf(out).getResultIntent());
        app.idle();
        assertEquals(lists + 1, app.server.posts("goods/goodsReceive/list").size());
    }

    @Test
    public void aHandOutMissingWhatItNeedsIsRefused() {
        // The checks run in this order: receiver type, then at least one goods, then each goods'
        // quantity. Each failure raises its own dialog, and nothing is posted.
        GoodsReceiveActivity out = handOut();
        out.findViewById(R.id.tv_right).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("领取者类型不能为空"));
        out.findViewById(R.id.tv_receiver_type).performClick();
        // The manual receiver type reveals et_receiver, where the receiver's name is typed rather
        // than picked.
        choose(app, "其他(手动填写)");
        assertEquals(View.VISIBLE, out.findViewById(R.id.et_receiver).getVisibility());
        ((EditText) out.findViewById(R.id.et_receiver)).setText("保洁组");
        out.findViewById(R.id.tv_right).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("请至少添加一个物品"));
        typeCode(out, "6901");
        out.findViewById(R.id.tv_right).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("【签字笔】的领用数量不能为空"));
        // Once goods are added the campus can no longer be changed; tapping it only raises a
        // dialog.
        out.findViewById(R.id.tv_area).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("您已添加了物品，暂时无法选择校区。"));
        assertTrue(app.server.posts("goods/goodsReceive/receiveGoods").isEmpty());
    }

    @Test
    public void goodsArePickedFromTheListOrScanned() {
        app.server.seed("goods/goodsReceive/findMergerGoodsList", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":8,\"name\":\"胶水\",\"code\":\"6902\"}]}}"));
        GoodsReceiveActivity out = handOut();
        // The list pick asks findMergerGoodsList for the current campus; choosing a row and
        // confirming then looks up that row's code.
        out.findViewById(R.id.tv_sel).performClick();
        app.idle();
        assertEquals("1", sent(app.server, "goods/goodsReceive/findMergerGoodsList").getString("multiAreaId"));
        tap(app, popup(), "胶水");
        app.confirm();
        assertEquals("6902", sent(app.server, "goods/goodsReceive/findGoodsByCode").getString("code"));

        // Camera permission is granted first, so the scan button goes straight on to start the
        // scanner screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        out.findViewById(R.id.tv_scan).performClick();
        app.idle();
        Intent scan = app.nextStarted(out);
        assertEquals(ScanQrCodeActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's text arrives under CameraScan.SCAN_RESULT and is looked up together with
        // the current campus.
        shadowOf(out).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, "6903"));
        app.idle();
        JSONObject asked = sent(app.server, "goods/goodsReceive/findGoodsByCode");
        assertEquals("6903", asked.getString("code"));
        assertEquals("1", asked.getString("multiAreaId"));
    }

    @Test
    public void theReceiverWaitsForItsType() {
        GoodsReceiveActivity out = handOut();
        // Without a receiver type, tapping the receiver starts no picker at all.
        out.findViewById(R.id.tv_receiver).performClick();
        app.idle();
        assertNull(shadowOf(out).peekNextStartedActivity());
    }
}
