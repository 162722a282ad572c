/*
 * Robolectric tests of MyAssetInventoryActivity, opened from the main-menu entry 资产盘点 against a
 * seeded stub server. setUp seeds the managed list and the in-use list and logs in. Each test then
 * calls open with the getParams answer it needs, because the screen reads its publishes first and
 * requests nothing without one. The tests check the period and status header, the bodies posted to
 * list, findMyUseList and inventory, the filter popup, and the counting dialogs.
 */
package com.zd.www.edu_app.activity.asset;

import static com.zd.www.edu_app.activity.asset.AssetScreens.choose;
import static com.zd.www.edu_app.activity.asset.AssetScreens.field;
import static com.zd.www.edu_app.activity.asset.AssetScreens.popup;
import static com.zd.www.edu_app.activity.asset.AssetScreens.sent;
import static com.zd.www.edu_app.activity.asset.AssetScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 资产盘点: my managed and used assets of a publish, its filter and counting an asset. */
@RunWith(RobolectricTestRunner.class)
public class MyAssetInventoryTest {
    /**
     * Two publishes: id 6 has a period and one asset type holding one subtype, and id 7 has
     * neither; the screen starts on id 6.
     */
    static final String PARAMS = "{\"inventoryPublishList\":[{\"id\":6,\"name\":\"2024盘点\",\"start_date\":\"2024-06-01 00:00:00\","
            + "\"end_date\":\"2024-06-30 00:00:00\",\"assetTypeList\":[{\"id\":1,\"type_name\":\"电教设备\",\"materialTypeList\":[{\"id\":11,\"name\":\"投影\"}]}]},"
            + "{\"id\":7,\"name\":\"2023盘点\"}]}";
    private AppTestSupport app;
    private MainActivity main;
    private MyAssetInventoryActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Asset 81 has original and counted numbers of 4, asset 82 has status true, and
        // doneInventory false gives the 未完成盘点 label.
        app.server.seed("dcAssetInventory/list", JSONObject.parseObject("{\"doneInventory\":false,\"rows\":[{\"id\":81,\"asset_name\":\"投影仪\","
                + "\"canInventory\":true,\"original_number\":4,\"inventory_number\":4},{\"id\":82,\"asset_name\":\"幕布\",\"canInventory\":true,\"status\":true}]}"));
        app.server.seed("dcAssetInventory/findMyUseList", JSONObject.parseObject("{\"rows\":[{\"id\":83,\"asset_name\":\"电脑\",\"canInventory\":true}]}"));
        main = app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 750);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Seeds getParams before opening, because the screen asks for its publishes as it starts.
     */
    private void open(String params) {
        app.server.seed("dcAssetInventory/getParams", JSONObject.parseObject(params));
        screen = app.openMenu(main, "资产盘点");
    }

    private View table() {
        return screen.findViewById(R.id.ll_table_container);
    }

    @Test
    public void theMenuEntryListsTheAssetsIManage() {
        open(PARAMS);
        AssetScreens.text(table(), "投影仪");
        // The period is made from the date parts of start_date and end_date.
        assertEquals("可盘点时间段：2024-06-01至2024-06-30", ((TextView) screen.findViewById(R.id.tv_period)).getText().toString());
        assertEquals("未完成盘点", ((TextView) screen.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(6, sent(app.server, "dcAssetInventory/list").getIntValue("publishId"));
        assertEquals(View.GONE, screen.findViewById(R.id.iv_right).getVisibility());
    }

    @Test
    public void theAssetsIUseComeFromTheirOwnList() {
        open(PARAMS);
        screen.findViewById(R.id.rb_me_use).performClick();
        app.idle();
        AssetScreens.text(table(), "电脑");
        // The in-use view hides the period and status info.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_info).getVisibility());
        JSONObject asked = sent(app.server, "dcAssetInventory/findMyUseList");
        assertEquals(6, asked.getIntValue("publishId"));
        // The in-use request carries the publish id but no inventoryStatus.
        assertFalse(asked.containsKey("inventoryStatus"));
        // Tapping an in-use asset must open no dialog, so the count of shown dialogs is taken
        // before the tap and compared after it.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(app, table(), "电脑");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void withoutAPublishThereIsNothingToCount() {
        open("{\"inventoryPublishList\":[]}");
        // An empty publish list shows 暂无可盘点项目, hides the filter button and never requests the
        // asset list.
        assertTrue(AppTestSupport.dialogTexts().contains("暂无可盘点项目"));
        assertEquals(View.GONE, screen.findViewById(R.id.btn).getVisibility());
        assertTrue(app.server.posts("dcAssetInventory/list").isEmpty());
    }

    @Test
    public void theFilterAsksForThePublishTypesAndStatus() {
        open(PARAMS);
        screen.findViewById(R.id.btn).performClick();
        app.idle();
        View filter = popup();
        field(filter, "资产物资大类").performClick();
        choose(app, "电教设备");
        field(filter, "子类").performClick();
        choose(app, "投影");
        field(filter, "状态").performClick();
        choose(app, "已盘结");
        tap(app, filter, "确定");
        JSONObject asked = sent(app.server, "dcAssetInventory/list");
        // Each choice is sent by id: 电教设备 is type 1, 投影 is subtype 11, and 已盘结 becomes
        // inventoryStatus 1.
        assertEquals(1, asked.getIntValue("assetBigTypeId"));
        assertEquals(11, asked.getIntValue("assetSmallTypeId"));
        assertEquals(1, asked.getIntValue("inventoryStatus"));

        screen.findViewById(R.id.btn).performClick();
        app.idle();
        filter = popup();
        field(filter, "盘点项目").performClick();
        choose(app, "2023盘点");
        // Switching to publish 7, which has no asset types, resets the subtype to 全部.
        assertEquals("全部", field(filter, "子类").getText().toString());
        tap(app, filter, "确定");
        asked = sent(app.server, "dcAssetInventory/list");
        assertEquals(7, asked.getIntValue("publishId"));
        // The earlier big type is no longer sent once the publish changes.
        assertEquals(null, asked.get("assetBigTypeId"));
    }

    @Test
    public void anAssetIsCountedOrMarkedNormal() {
        open(PARAMS);
        tap(app, table(), "投影仪");
        choose(app, "盘点");
        View form = popup();
        // original_number 4 is shown as 4.0, so the form writes the number as a decimal.
        assertEquals("4.0", field(form, "原始数量").getText().toString());
        field(form, "盘点数量").setText("");
        tap(app, form, "确定");
        // An empty count is refused with 盘点数量不能为空 before anything is posted.
        assertTrue(AppTestSupport.dialogTexts().contains("盘点数量不能为空"));
        field(form, "盘点数量").setText("3");
        field(form, "盘点状态").performClick();
        choose(app, "已盘结");
        tap(app, form, "确定");
        app.confirm();
        JSONObject count = sent(app.server, "dcAssetInventory/inventory");
        assertEquals(81, count.getIntValue("id"));
        // The count goes out as the typed string 3, and 已盘结 sets status true.
        assertEquals("3", count.getString("inventory"));
        assertTrue(count.getBooleanValue("status"));

        tap(app, table(), "投影仪");
        choose(app, "正常");
        app.confirm();
        // 正常 needs only a confirmation and sends the recorded number, formatted as 4.0.
        assertEquals("4.0", sent(app.server, "dcAssetInventory/inventory").getString("inventory"));

        tap(app, table(), "幕布");
        // Asset 82 has status true, so its only action under the dialog title is 重新盘点.
        assertEquals("[请选择操作, 重新盘点]", AppTestSupport.dialogTexts());
    }

    @Test
    public void anUncountedAssetMarkedNormalSendsItsOriginalNumber() {
        // Asset 84 has no inventory_number, so 正常 can only send original_number: 2 goes out as
        // 2.0.
        app.server.seed("dcAssetInventory/list", JSONObject.parseObject("{\"doneInventory\":false,\"rows\":[{\"id\":84,\"asset_name\":\"黑板\","
                + "\"canInventory\":true,\"original_number\":2}]}"));
        open(PARAMS);
        tap(app, table(), "黑板");
        choose(app, "正常");
        app.confirm();
        assertEquals("2.0", sent(app.server, "dcAssetInventory/inventory").getString("inventory"));
    }
}
