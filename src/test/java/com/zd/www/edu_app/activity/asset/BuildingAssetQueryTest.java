/*
 * Checks the 校舍资产查询 screen, whose ViewPager holds one tab per kind of place; every tab lists
 * assets from the same path, each with its own type. tab selects a pager page, idles so that its
 * fragment is shown, and returns the fragment's view. operate taps the seeded 空调 row on the first
 * tab and picks an operation. The last test follows 查看历史使用详情 into AssetUseDetailActivity, whose
 * three tabs are reached with the same tab helper.
 */
package com.zd.www.edu_app.activity.asset;

import static com.zd.www.edu_app.activity.asset.AssetScreens.choose;
import static com.zd.www.edu_app.activity.asset.AssetScreens.field;
import static com.zd.www.edu_app.activity.asset.AssetScreens.popup;
import static com.zd.www.edu_app.activity.asset.AssetScreens.sent;
import static com.zd.www.edu_app.activity.asset.AssetScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.stub.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** 校舍资产查询: a tab per kind of place, its filter, the operations of a row and the asset's use details. */
@RunWith(RobolectricTestRunner.class)
public class BuildingAssetQueryTest {
    private AppTestSupport app;
    private BuildingAssetQueryActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // The single row has id 12 and asset_id 5 with every right flag set; the operations below
        // pass one or the other of these ids.
        app.server.seed("dcBuildingAsset/findAssetByBuilding", JSONObject.parseObject("{\"rows\":[{\"id\":12,\"asset_id\":5,\"asset_name\":\"空调\","
                + "\"asset_no\":\"K01\",\"is_manage\":true,\"manageAuth\":true,\"alteration_number\":1,\"asset_status\":1,\"canRepair\":true}]}"));
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 748), "校舍资产查询");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The shown table of the pager's tab at this position. */
    static View tab(AppTestSupport app, FragmentActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Selecting the page and idling lets its fragment create its view before
        // getPage(position).getView() reads it.
        pager.setCurrentItem(position);
        app.idle();
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position).getView();
    }

    private void operate(String operation) {
        tap(app, tab(app, screen, 0).findViewById(R.id.ll_table_container), "空调");
        choose(app, operation);
    }

    @Test
    public void theMenuEntryListsTheAssetsOfEachKindOfPlace() {
        AssetScreens.text(tab(app, screen, 0), "K01");
        Set<Integer> types = new HashSet<>();
        // Every tab posts to the same path, so collecting the type of each post shows that types 1
        // to 4 were all requested.
        for (SchoolServer.Post post : app.server.posts("dcBuildingAsset/findAssetByBuilding")) {
            types.add(((JSONObject) post.data()).getInteger("type"));
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList(1, 2, 3, 4)), types);
    }

    @Test
    public void theFilterAsksForThePlaceNameAndNumber() {
        // The filter on the tab at position 2 sends type 3.
        tab(app, screen, 2).findViewById(R.id.btn_filter).performClick();
        app.idle();
        View filter = popup();
        field(filter, "宿舍名称").setText("1号楼");
        field(filter, "资产名称").setText("空调");
        field(filter, "资产编号").setText("K01");
        tap(app, filter, "确定");
        JSONObject asked = sent(app.server, "dcBuildingAsset/findAssetByBuilding");
        assertEquals(3, asked.getIntValue("type"));
        // The place-name field 宿舍名称 goes out as storagePlace.
        assertEquals("1号楼", asked.getString("storagePlace"));
        assertEquals("空调", asked.getString("assetName"));
        assertEquals("K01", asked.getString("assetNo"));
    }

    @Test
    public void aRowShowsItsLogAndOpensItsInfoChangeAndRepair() {
        tap(app, tab(app, screen, 0).findViewById(R.id.ll_table_container), "空调");
        // A row with every right offers six operations, listed after the heading.
        assertEquals("[请选择操作, 查看变更操作日志, 查看历史使用详情, 信息表, 变更, 报修]", AppTestSupport.dialogTexts());
        // An empty log response makes the screen say 查无操作日志.
        app.server.seed("dcBuildingAsset/getAlterationLog", new JSONObject());
        choose(app, "查看变更操作日志");
        assertTrue(AppTestSupport.dialogTexts().contains("查无操作日志"));
        app.server.seed("dcBuildingAsset/getAlterationLog", JSONObject.parseObject("{\"value\":{\"operation_type_str\":\"转移\",\"operation_by\":\"王老师\"}}"));
        operate("查看变更操作日志");
        // The log is requested by alterationId 12, the row's id, and its operator then shows in
        // the popup.
        assertEquals(12, sent(app.server, "dcBuildingAsset/getAlterationLog").getIntValue("alterationId"));
        assertTrue(AppTestSupport.texts(popup()).contains("王老师"));

        // 信息表 uses the dcAsset/viewAsset path, the same one the plain asset query uses.
        app.server.seed("dcAsset/viewAsset", JSONObject.parseObject("{\"docHtml\":{\"title\":\"登记表\"}}"));
        operate("信息表");
        assertEquals(OAContentActivity.class.getName(), app.nextStarted(screen).getComponent().getClassName());
        operate("变更");
        Intent change = app.nextStarted(screen);
        assertEquals(EditAssetAlterationActivity.class.getName(), change.getComponent().getClassName());
        // 变更 passes the row id 12.
        assertEquals(12, change.getIntExtra("id", 0));
        operate("报修");
        Intent repair = app.nextStarted(screen);
        // 报修 uses its own operation name here and passes both the row id 12 as alterationId and
        // asset_id 5 as assetId.
        assertEquals("asset_repair_by_alteration_id", repair.getStringExtra("operation"));
        assertEquals(12, repair.getIntExtra("alterationId", 0));
        assertEquals(5, repair.getIntExtra("assetId", 0));
    }

    @Test
    public void theUseDetailsListStatusLogsAndRepairs() {
        // Every path of the detail screen is seeded before it opens, since its tabs load as they
        // are shown.
        app.server.seed("dcBuildingAsset/getAssetStatusList", JSONObject.parseObject("{\"assetStatusList\":[{\"id\":1,\"name\":\"在用\"}]}"));
        app.server.seed("dcBuildingAsset/alterationList", JSONObject.parseObject("{\"rows\":[{\"id\":70,\"asset_status_text\":\"在用\",\"storage_place\":\"301室\"}]}"));
        app.server.seed("dcBuildingAsset/findAlterationLog", JSONObject.parseObject("{\"rows\":[{\"id\":\"71\",\"operation_type_str\":\"转移\"}]}"));
        app.server.seed("dcBuildingAsset/findAssetRepairRecord", JSONObject.parseObject("{\"rows\":[{\"id\":72,\"add_by\":\"李老师\"}]}"));
        app.server.seed("dcBuildingAsset/viewRepairOaTable", JSONObject.parseObject("{\"docHtml\":{\"title\":\"报修单\"}}"));
        operate("查看历史使用详情");
        Intent intent = app.nextStarted(screen);
        // The detail screen gets asset_id 5, and each of its requests is made for that asset.
        assertEquals(5, intent.getIntExtra("assetId", 0));
        // app.open starts the detail screen from the intent, so that its requests can be checked.
        AssetUseDetailActivity detail = app.open(intent);
        assertEquals(5, sent(app.server, "dcBuildingAsset/getAssetStatusList").getIntValue("assetId"));
        View status = tab(app, detail, 0);
        AssetScreens.text(status, "301室");
        status.findViewById(R.id.btn_filter).performClick();
        choose(app, "在用");
        // Filtering the status tab by 在用 sends that status's id 1.
        assertEquals(1, sent(app.server, "dcBuildingAsset/alterationList").getIntValue("status"));
        AssetScreens.text(tab(app, detail, 1), "转移");
        assertEquals(5, sent(app.server, "dcBuildingAsset/findAlterationLog").getIntValue("assetId"));
        // The third tab lists repairs, and tapping one asks for a confirmation before its OA table
        // is fetched.
        tap(app, tab(app, detail, 2), "李老师");
        app.confirm();
        // The repair id goes out as the string "72".
        assertEquals("72", sent(app.server, "dcBuildingAsset/viewRepairOaTable").getString("id"));
        Intent repair = app.nextStarted(detail);
        assertEquals(OAContentActivity.class.getName(), repair.getComponent().getClassName());
        assertEquals("报修单", repair.getStringExtra("title"));
    }
}
