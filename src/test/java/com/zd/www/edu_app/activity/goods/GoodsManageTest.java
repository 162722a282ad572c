/*
 * Drives the goods-management screen under Robolectric against a stub server. setUp seeds the
 * goods-list reply and logs in. Each test then seeds the screen's options reply through open, and
 * only after that opens the menu entry. Assertions read what the screen drew, which dialogs it
 * raised and what it posted to the list endpoint. The options reply decides which campuses and
 * type tree the screen offers, so its seed must come before the screen is opened.
 */
package com.zd.www.edu_app.activity.goods;

import static com.zd.www.edu_app.activity.asset.AssetScreens.choose;
import static com.zd.www.edu_app.activity.asset.AssetScreens.field;
import static com.zd.www.edu_app.activity.asset.AssetScreens.popup;
import static com.zd.www.edu_app.activity.asset.AssetScreens.sent;
import static com.zd.www.edu_app.activity.asset.AssetScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.activity.asset.AssetScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 物品管理: the goods of a campus and their filter. */
@RunWith(RobolectricTestRunner.class)
public class GoodsManageTest {
    private AppTestSupport app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // One goods row serves every test; its code 6901 is what the first test looks for in the
        // table.
        app.server.seed("goods/goodsManage/list", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":1,\"name\":\"签字笔\",\"code\":\"6901\",\"residueNumber\":40}]}}"));
        main = app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 771);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Seeds the options reply before the menu is opened, because the screen uses it as it opens
     * and at once asks for the list of a campus.
     */
    private GoodsManageActivity open(String options) {
        app.server.seed("goods/goodsManage", JSONObject.parseObject(options));
        return app.openMenu(main, "物品管理");
    }

    @Test
    public void theMenuEntryListsTheGoodsOfTheFirstCampus() {
        GoodsManageActivity screen = open("{\"multiAreaList\":[{\"id\":1,\"name\":\"本部\"}]}");
        AssetScreens.text(screen.findViewById(R.id.ll_table_container), "6901");
        // With the campuses [1 本部], the list request carries multiAreaId "1", the first campus,
        // without any filter step.
        assertEquals("1", sent(app.server, "goods/goodsManage/list").getString("multiAreaId"));
    }

    @Test
    public void withoutACampusNothingIsListed() {
        // An empty campus list raises the warning dialog, hides the filter button and never asks
        // for the list.
        GoodsManageActivity screen = open("{\"multiAreaList\":[]}");
        assertTrue(AppTestSupport.dialogTexts().contains("没有可管理的校区，请联系管理员授权处理！"));
        assertEquals(View.GONE, screen.findViewById(R.id.btn).getVisibility());
        assertTrue(app.server.posts("goods/goodsManage/list").isEmpty());
    }

    @Test
    public void theFilterAsksForTheCampusTypesNameAndCode() {
        // Two campuses let picking 分校 change the id to 2, and the type's nested materialTypeList
        // is what fills the 子类 choices once 办公用品 is picked.
        GoodsManageActivity screen = open("{\"multiAreaList\":[{\"id\":1,\"name\":\"本部\"},{\"id\":2,\"name\":\"分校\"}],"
                + "\"assetTypeList\":[{\"id\":3,\"type_name\":\"办公用品\",\"materialTypeList\":[{\"id\":31,\"name\":\"文具\"}]}]}");
        screen.findViewById(R.id.btn).performClick();
        app.idle();
        View filter = popup();
        field(filter, "校区").performClick();
        choose(app, "分校");
        field(filter, "大类").performClick();
        choose(app, "办公用品");
        field(filter, "子类").performClick();
        choose(app, "文具");
        field(filter, "物品名称").setText("笔");
        field(filter, "条形码").setText("6901");
        tap(app, filter, "确定");
        JSONObject asked = sent(app.server, "goods/goodsManage/list");
        assertEquals("2", asked.getString("multiAreaId"));
        assertEquals("3", asked.getString("assetTypeId"));
        assertEquals("31", asked.getString("materialTypeId"));
        assertEquals("笔", asked.getString("name"));
        assertEquals("6901", asked.getString("code"));
    }
}
