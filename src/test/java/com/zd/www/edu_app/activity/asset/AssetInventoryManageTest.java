/*
 * Covers the two screens reached from the inventory screen's more menu: the query of inventory
 * results and the publishing of inventory rounds. setUp seeds every reply these screens request
 * when they open, then logs in and opens 资产盘点. more() opens the title-bar menu, picks an entry and
 * launches the started intent as a real activity. The query rows are arranged so each action
 * appears once: 91 has a positive surplus_number (gain), 92 a negative one (loss), and 93 is
 * already changed. Tests assert on validation dialogs and on the bodies posted to each endpoint.
 */
package com.zd.www.edu_app.activity.asset;

import static com.zd.www.edu_app.activity.asset.AssetScreens.choose;
import static com.zd.www.edu_app.activity.asset.AssetScreens.field;
import static com.zd.www.edu_app.activity.asset.AssetScreens.popup;
import static com.zd.www.edu_app.activity.asset.AssetScreens.sent;
import static com.zd.www.edu_app.activity.asset.AssetScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 资产盘点's more menu: 资产盘点查询 (counts, filter, gain, loss, logs) and 资产盘点发布 (list, add, edit, delete, progress). */
@RunWith(RobolectricTestRunner.class)
public class AssetInventoryManageTest {
    private AppTestSupport app;
    private MyAssetInventoryActivity inventory;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Reuses MyAssetInventoryTest.PARAMS so the inventory screen opens the same way as in its
        // own tests.
        app.server.seed("dcAssetInventory/getParams", JSONObject.parseObject(MyAssetInventoryTest.PARAMS));
        app.server.seed("dcAssetInventory/list", JSONObject.parseObject("{\"doneInventory\":true,\"rows\":[]}"));
        // typeList holds subtypes of both type 1 and type 2. The filter test relies on subtypes
        // being narrowed by asset_type_id.
        app.server.seed("dcAssetInventory/getQueryParams", JSONObject.parseObject("{\"publishList\":[{\"id\":6,\"name\":\"2024盘点\"}],"
                + "\"statusList\":[{\"text\":\"已盘结\",\"value\":1}],\"assetTypeList\":[{\"id\":1,\"type_name\":\"电教设备\"}],"
                + "\"typeList\":[{\"id\":11,\"asset_type_id\":1,\"name\":\"投影\"},{\"id\":21,\"asset_type_id\":2,\"name\":\"桌椅\"}]}"));
        app.server.seed("dcAssetInventory/queryList", JSONObject.parseObject("{\"rows\":["
                + "{\"id\":91,\"asset_name\":\"投影仪\",\"surplus_number\":2,\"status\":true,\"done_alteration\":false},"
                + "{\"id\":92,\"asset_name\":\"幕布\",\"surplus_number\":-3,\"status\":true,\"done_alteration\":false},"
                + "{\"id\":93,\"asset_name\":\"音箱\",\"surplus_number\":1,\"status\":true,\"done_alteration\":true}]}"));
        // Publish 6 stores its dates with a time part. The edit form is expected to show only the
        // date, "2024-06-01".
        app.server.seed("dcAssetInventory/publishList", JSONObject.parseObject("{\"rows\":[{\"id\":6,\"name\":\"2024盘点\",\"school_year\":2024,"
                + "\"year_term_text\":\"2023-2024学年第二学期\",\"asset_type_name_list\":\"电教设备\",\"start_date\":\"2024-06-01 00:00:00\",\"end_date\":\"2024-06-30 00:00:00\"}]}"));
        inventory = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 750, 749), "资产盘点");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * The return type is inferred from the assignment. The started intent is read from inventory,
     * because the more menu lives there.
     */
    private <T extends Activity> T more(String entry) {
        inventory.findViewById(R.id.iv_right).performClick();
        app.idle();
        choose(app, entry);
        return app.open(app.nextStarted(inventory));
    }

    @Test
    public void theQueryListsTheCountsAndFilters() {
        AssetInventoryQueryActivity query = more("资产盘点查询");
        AssetScreens.text(query.findViewById(R.id.ll_table_container), "音箱");
        // With no filter chosen, the query uses publishId 6, the only entry in publishList.
        assertEquals(6, sent(app.server, "dcAssetInventory/queryList").getIntValue("publishId"));
        query.findViewById(R.id.btn_filter).performClick();
        app.idle();
        View filter = popup();
        field(filter, "资产物资大类").performClick();
        choose(app, "电教设备");
        field(filter, "子类").performClick();
        // After 电教设备 (id 1) is picked, only subtype 11 is offered. 桌椅 belongs to type 2 and is
        // left out, while 全部 is added.
        assertEquals("[请选择, 全部, 投影]", AppTestSupport.dialogTexts());
        choose(app, "投影");
        field(filter, "盘点状态").performClick();
        choose(app, "已盘结");
        field(filter, "管理人").setText("王");
        tap(app, filter, "确定");
        JSONObject asked = sent(app.server, "dcAssetInventory/queryList");
        assertEquals(1, asked.getIntValue("assetBigTypeId"));
        assertEquals(11, asked.getIntValue("assetSmallTypeId"));
        assertEquals(1, asked.getIntValue("status"));
        assertEquals("王", asked.getString("manageName"));
    }

    @Test
    public void aGainAddsStockWithItsPriceAndUser() {
        AssetInventoryQueryActivity query = more("资产盘点查询");
        tap(app, query.findViewById(R.id.ll_table_container), "投影仪");
        choose(app, "盘点变更");
        View form = popup();
        tap(app, form, "提交");
        assertTrue(AppTestSupport.dialogTexts().contains("增加总价不能为空"));
        field(form, "新使用人").performClick();
        Intent pick = app.nextStarted(query);
        // The picker reply carries the id and name that end up as the single entries of
        // teacherIdList and teacherNameList.
        shadowOf(query).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("id", "21").putExtra("name", "张三"));
        field(form, "增加总价").setText("300");
        tap(app, form, "提交");
        app.confirm();
        JSONObject gain = sent(app.server, "dcAssetInventory/addAlterationForInventory");
        assertEquals(91, gain.getIntValue("id"));
        assertEquals("21", gain.getString("teacherIdList"));
        assertEquals("张三", gain.getString("teacherNameList"));
        assertEquals("300", gain.getString("totalPrices"));
    }

    @Test
    public void aLossCannotExceedWhatEachRecordOrTheCountAllows() {
        // Two records each allow a loss of 2 against a required loss of 3 (surplus_number -3).
        // This sets up both the per-record check and the total check.
        app.server.seed("dcAssetInventory/findAlterationByInventory", JSONObject.parseObject("{\"assetAlterations\":["
                + "{\"id\":71,\"alteration_number\":2,\"storage_place\":\"301室\"},{\"id\":72,\"alteration_number\":2,\"storage_place\":\"302室\"}]}"));
        AssetInventoryQueryActivity query = more("资产盘点查询");
        tap(app, query.findViewById(R.id.ll_table_container), "幕布");
        choose(app, "盘点变更");
        View form = popup();
        assertEquals(92, sent(app.server, "dcAssetInventory/findAlterationByInventory").getIntValue("id"));
        ViewGroup rows = form.findViewById(R.id.ll_content);
        EditText first = rows.getChildAt(0).findViewById(R.id.et);
        EditText second = rows.getChildAt(1).findViewById(R.id.et);
        // 3 exceeds record 71's allowance of 2, so the per-record check fails and names the first
        // row.
        first.setText("3");
        tap(app, form, "提交");
        assertTrue(AppTestSupport.dialogTexts().contains("【第1条】记录的盘亏(报失)数不能大于其可盘亏(报失)数"));
        // Each row is within its allowance, but 2 + 2 = 4 exceeds the required 3, shown as 3.0.
        first.setText("2");
        second.setText("2");
        tap(app, form, "提交");
        assertTrue(AppTestSupport.dialogTexts().contains("不能多于需盘亏(报失)数量(3.0)"));
        // An empty row is left out, so only {id 71, num "2"} is posted, with num kept as a string.
        second.setText("");
        tap(app, form, "提交");
        app.confirm();
        JSONObject loss = sent(app.server, "dcAssetInventory/checkInventorySurplus");
        assertEquals(92, loss.getIntValue("inventoryId"));
        assertEquals(JSONArray.parseArray("[{\"id\":71,\"num\":\"2\"}]"), loss.getJSONArray("checkAlterationList"));
    }

    @Test
    public void aDoneChangeShowsItsLog() {
        app.server.seed("dcAssetInventory/getInventoryAlterationLog", JSONObject.parseObject(
                "{\"alterationLogList\":[{\"operation_type_str\":\"盘盈\",\"operation_by\":\"王老师\"}]}"));
        AssetInventoryQueryActivity query = more("资产盘点查询");
        tap(app, query.findViewById(R.id.ll_table_container), "音箱");
        // Row 93 has done_alteration true, so the only operation offered is its log.
        assertEquals("[请选择操作, 查看变更操作日志]", AppTestSupport.dialogTexts());
        choose(app, "查看变更操作日志");
        assertEquals(93, sent(app.server, "dcAssetInventory/getInventoryAlterationLog").getIntValue("inventoryId"));
        assertTrue(AppTestSupport.texts(popup()).contains("王老师"));
    }

    @Test
    public void aPublishIsAddedWithItsTermTypesAndDates() {
        // Two terms are returned with the second marked selected. The form preselects it, and the
        // saved school_term is therefore 2.
        app.server.seed("dcAssetInventory/addPublish", JSONObject.parseObject("{\"schoolYearTerm\":[{\"schoolYear\":2023,\"schoolTerm\":1,"
                + "\"yearTermText\":\"2023-2024学年第一学期\"},{\"schoolYear\":2023,\"schoolTerm\":2,\"yearTermText\":\"2023-2024学年第二学期\",\"selected\":true}]}"));
        app.server.seed("dcAssetInventory/chooseAssetType", JSONObject.parseObject("{\"values\":[{\"id\":1,\"name\":\"电教设备\"},{\"id\":2,\"name\":\"家具\"}]}"));
        AssetInventoryPublishActivity publish = more("资产盘点发布");
        AssetScreens.text(publish.findViewById(R.id.ll_table_container), "2023-2024学年第二学期");
        publish.findViewById(R.id.iv_right).performClick();
        app.idle();
        View form = popup();
        assertEquals("2023-2024学年第二学期", field(form, "学年学期").getText().toString());
        tap(app, form, "确定");
        assertTrue(AppTestSupport.dialogTexts().contains("名称不能为空"));
        field(form, "名称").setText("2025盘点");
        field(form, "盘点资产物资大类").performClick();
        choose(app, "家具");
        // btn_submit closes the multi-choice type popup shown on top of the form. Picking 家具
        // yields the id list "2" and the name list "家具".
        popup().findViewById(R.id.btn_submit).performClick();
        app.idle();
        field(form, "开始时间").setText("2025-06-01");
        field(form, "结束时间").setText("2025-06-30");
        tap(app, form, "确定");
        app.confirm();
        JSONObject added = sent(app.server, "dcAssetInventory/savePublish");
        assertEquals("2025盘点", added.getString("name"));
        assertEquals(2, added.getIntValue("school_term"));
        assertEquals("2", added.getString("asset_type_id_list"));
        assertEquals("家具", added.getString("asset_type_name_list"));
        assertEquals("2025-06-30", added.getString("end_date"));
    }

    @Test
    public void aPublishIsEditedDeletedAndItsProgressShown() {
        // One publish row drives three actions in turn: viewing its progress, editing it and
        // deleting it. Each action is reopened by tapping the row again.
        app.server.seed("dcAssetInventory/findDoneList", JSONObject.parseObject("{\"doneList\":[{\"name\":\"王老师\",\"doneStr\":\"已完成\",\"done\":true}]}"));
        AssetInventoryPublishActivity publish = more("资产盘点发布");
        View table = publish.findViewById(R.id.ll_table_container);
        tap(app, table, "2024盘点");
        choose(app, "查看完成情况");
        assertEquals(6, sent(app.server, "dcAssetInventory/findDoneList").getIntValue("publishId"));
        assertTrue(AppTestSupport.texts(popup()).containsAll(java.util.Arrays.asList("王老师", "已完成")));

        tap(app, table, "2024盘点");
        choose(app, "修改");
        View form = popup();
        assertEquals("2024-06-01", field(form, "开始时间").getText().toString());
        field(form, "名称").setText("2024年中盘点");
        tap(app, form, "确定");
        app.confirm();
        JSONObject edited = sent(app.server, "dcAssetInventory/updatePublish");
        assertEquals(6, edited.getIntValue("id"));
        assertEquals("2024年中盘点", edited.getString("name"));
        // The update body must not carry school_year, so the year stays as it was published.
        assertTrue(!edited.containsKey("school_year"));

        tap(app, table, "2024盘点");
        choose(app, "删除");
        app.confirm();
        assertEquals(6, sent(app.server, "dcAssetInventory/deletePublish").getIntValue("id"));
    }

    @Test
    public void thePublishFilterAsksForTheYearAndName() {
        AssetInventoryPublishActivity publish = more("资产盘点发布");
        // btn opens the publish filter. The year is sent as the string school_year, and the name
        // as condition.
        publish.findViewById(R.id.btn).performClick();
        app.idle();
        View filter = popup();
        field(filter, "年份").setText("2024");
        field(filter, "名称").setText("盘点");
        tap(app, filter, "确定");
        JSONObject asked = sent(app.server, "dcAssetInventory/publishList");
        assertEquals("2024", asked.getString("school_year"));
        assertEquals("盘点", asked.getString("condition"));
    }
}
