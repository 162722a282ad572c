/*
 * Checks the 资产查询 screen against seeded server responses: the first list request, the filter
 * popup's type, status and name choices, the operations a row offers, paging and the use button.
 * setUp seeds the type lists and two asset rows, logs in, and opens the screen from its menu
 * entry. Each test then acts through the shown views with the AssetScreens helpers and reads back
 * what was posted with sent. filterOnProjectors opens the filter and picks both types for the
 * tests that need them.
 */
package com.zd.www.edu_app.activity.asset;

import static com.zd.www.edu_app.activity.asset.AssetScreens.choose;
import static com.zd.www.edu_app.activity.asset.AssetScreens.sent;
import static com.zd.www.edu_app.activity.asset.AssetScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 资产查询: the asset table, its filter and the operations a row offers. */
@RunWith(RobolectricTestRunner.class)
public class AssetQueryTest {
    private AppTestSupport app;
    private AssetQueryActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // The select types give two statuses (在用 id 1, 报废 id 3), one big type 电教设备 with id 7 and
        // its small type 投影 with id 71; the filter tests check that these ids come back in the
        // query.
        app.server.seed("dcAsset/getSelectType", JSONObject.parseObject("{\"statusList\":[{\"id\":1,\"name\":\"在用\"},{\"id\":3,\"name\":\"报废\"}],"
                + "\"assetTypeList\":[{\"id\":7,\"type_name\":\"电教设备\"}],\"typeList\":[{\"id\":71,\"asset_type_id\":7,\"name\":\"投影\"}]}"));
        // Row 投影仪 carries every right flag, so tapping it brings up the operations; row 讲台 has
        // none of them. The response's total of 2 is what the count line reports.
        app.server.seed("dcAsset/list", JSONObject.parseObject("{\"total\":2,\"rows\":["
                + "{\"id\":5,\"asset_id\":50,\"asset_name\":\"投影仪\",\"asset_no\":\"A001\",\"is_manage\":true,\"manageAuth\":true,"
                + "\"alteration_number\":2,\"asset_status\":1,\"canRepair\":true},"
                + "{\"id\":6,\"asset_name\":\"讲台\",\"asset_no\":\"A002\"}]}"));
        // The seeds must be in place before this line, because the first list request is answered
        // while the screen opens.
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 400), "资产查询");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theMenuEntryListsTheAssets() {
        View table = screen.findViewById(R.id.ll_table_container);
        AssetScreens.text(table, "投影仪");
        AssetScreens.text(table, "A002");
        // The count line pairs the rows shown with the response total, and here both are 2.
        assertEquals("当前已显示2条，共计2条记录", ((TextView) screen.findViewById(R.id.tv_count)).getText().toString());
        JSONObject asked = sent(app.server, "dcAsset/list");
        assertEquals(1, asked.getIntValue("pageNum"));
        // The first request carries no status, so nothing is filtered until the popup is used.
        assertNull(asked.get("assetStatus"));
    }

    /** Opens the filter and picks the big type 电教设备 and its small type 投影. */
    private View filterOnProjectors() {
        screen.findViewById(R.id.btn_filter).performClick();
        app.idle();
        View popup = AssetScreens.popup();
        popup.findViewById(R.id.tv_property_register_type).performClick();
        // The small type is picked only after the big type, because picking a big type sets the
        // small type back (see the last test).
        choose(app, "电教设备");
        popup.findViewById(R.id.tv_property_type).performClick();
        choose(app, "投影");
        return popup;
    }

    @Test
    public void theFilterAsksForTheChosenTypeStatusAndName() {
        View popup = filterOnProjectors();
        popup.findViewById(R.id.tv_property_status).performClick();
        choose(app, "报废");
        ((EditText) popup.findViewById(R.id.et_property_name)).setText("投影");
        popup.findViewById(R.id.btn_query).performClick();
        app.idle();
        JSONObject asked = sent(app.server, "dcAsset/list");
        // The big type goes out as assetTypeId 7 and the small type as assetType 71; 报废 is sent as
        // its status id 3.
        assertEquals(7, asked.getIntValue("assetTypeId"));
        assertEquals(71, asked.getIntValue("assetType"));
        assertEquals(3, asked.getIntValue("assetStatus"));
        assertEquals("投影", asked.getString("assetName"));
    }

    @Test
    public void aRowOpensItsInfoTableChangeAndRepair() {
        // The info-table response is seeded before the row is tapped, since choosing 信息表 requests
        // it at once.
        app.server.seed("dcAsset/viewAsset", JSONObject.parseObject("{\"docHtml\":{\"title\":\"登记表\"}}"));
        View table = screen.findViewById(R.id.ll_table_container);
        tap(app, table, "投影仪");
        choose(app, "信息表");
        // The info table is asked for with the row's id 5, not its asset_id 50.
        assertEquals(5, sent(app.server, "dcAsset/viewAsset").getIntValue("id"));
        Intent info = app.nextStarted(screen);
        assertEquals(OAContentActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("学校资产登记表", info.getStringExtra("title"));
        assertTrue(info.getStringExtra("content_json").contains("登记表"));

        // Each operation starts with a new tap on the row to bring the operations list up again.
        tap(app, table, "投影仪");
        choose(app, "资产变更");
        Intent change = app.nextStarted(screen);
        assertEquals(EditAssetAlterationActivity.class.getName(), change.getComponent().getClassName());
        assertEquals(5, change.getIntExtra("id", 0));

        tap(app, table, "投影仪");
        choose(app, "资产报修");
        Intent repair = app.nextStarted(screen);
        // Unlike change, repair passes the asset_id 50 rather than the row id 5.
        assertEquals("asset_repair", repair.getStringExtra("operation"));
        assertEquals(50, repair.getIntExtra("assetId", 0));
    }

    @Test
    public void aRowWithoutRightsOffersNothing() {
        // Counting the shown dialogs before and after the tap shows that 讲台 opened no operations
        // list.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(app, screen.findViewById(R.id.ll_table_container), "讲台");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void loadingMoreAddsTheNextPageUntilItIsEmpty() {
        // The XRecyclerView is reached as the third ancestor of a cell's text, so this depends on
        // how the row layout is nested.
        XRecyclerView rows = (XRecyclerView) AssetScreens.text(screen.findViewById(R.id.ll_table_container), "投影仪")
                .getParent().getParent().getParent();
        // An idle scroll report, with every row laid out, makes the list ask for its next page.
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        app.idle();
        assertEquals(2, sent(app.server, "dcAsset/list").getIntValue("pageNum"));
        // The seed still answers with the same two rows, so 2 + 2 = 4 rows are shown while the
        // total stays 2.
        assertEquals("当前已显示4条，共计2条记录", ((TextView) screen.findViewById(R.id.tv_count)).getText().toString());
        // An empty page is seeded next, and it is still requested as page 3.
        app.server.seed("dcAsset/list", JSONObject.parseObject("{\"total\":2,\"rows\":[]}"));
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        app.idle();
        assertEquals(3, sent(app.server, "dcAsset/list").getIntValue("pageNum"));
        // After the empty page, one more idle scroll sends nothing, so the post count does not
        // change.
        int asked = app.server.posts("dcAsset/list").size();
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        app.idle();
        assertEquals(asked, app.server.posts("dcAsset/list").size());
    }

    @Test
    public void theUseButtonOpensAssetUse() {
        screen.findViewById(R.id.btn_use).performClick();
        assertEquals(AssetUseActivity.class.getName(), app.nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void anotherBigTypeTakesTheSmallTypeBackToAll() {
        View popup = filterOnProjectors();
        popup.findViewById(R.id.tv_property_register_type).performClick();
        choose(app, "全部");
        // Picking 全部 as the big type puts the small type back to 全部, and the query then leaves
        // assetType out.
        assertEquals("全部", ((TextView) popup.findViewById(R.id.tv_property_type)).getText().toString());
        popup.findViewById(R.id.btn_query).performClick();
        app.idle();
        assertNull(sent(app.server, "dcAsset/list").get("assetType"));
    }
}
