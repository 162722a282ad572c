/*
 * Opens a society's resource screen from a student's 我管理的社团 list and checks the two ways it can
 * start. Either a catalog tree is shown, and picking a node loads that catalog's resources, or
 * there is no catalog at all. Opening the screen posts the catalog request straight away, so each
 * test seeds dcAssoc/catalog before calling open.
 */
package com.zd.www.edu_app.activity.association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.RichTextActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** A society's resources, opened from 我管理的社团: a catalog is chosen, then a resource viewed. */
@RunWith(RobolectricTestRunner.class)
public class AssocResourceTest {
    private AppTestSupport app;
    private AssocManageActivity manage;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcAssoc/assocListForStu", JSONArray.parseArray("[" + AssocManageStudentTest.ASTRONOMY + "]"));
        manage = app.openMenu(app.login("student", "secret", new JSONObject().fluentPut("type", 4).fluentPut("name", "李明"), 308), "我管理的社团");
        app.await(() -> societies().getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private RecyclerView societies() {
        return manage.findViewById(R.id.recyclerView);
    }

    /**
     * Each call starts a new resource screen from the society row's resource button, so the
     * catalog response must already be seeded.
     */
    private AssocResourceActivity open() {
        return app.open(app.click(manage, AppTestSupport.row(societies(), "天文社").findViewById(R.id.btn_resource)));
    }

    @Test
    public void aCatalogIsChosenAndARichTextResourceViewed() {
        app.server.seed("dcAssoc/catalog", JSONArray.parseArray("[{\"id\":3,\"parentId\":0,\"catalog_name\":\"活动资料\"}]"));
        app.server.seed("dcAssoc/resourcesList", JSONArray.parseArray("[{\"id\":9,\"resources_name\":\"观测指南\",\"resources_type\":1,"
                + "\"resources_type_text\":\"图文\",\"content\":\"<p>先看月亮</p>\",\"created_by\":\"李明\"}]"));
        AssocResourceActivity resources = open();
        assertEquals(5, ClubTests.sent(app.server, "dcAssoc/catalog").getIntValue("assocId"));
        // The catalog tree appears in a dialog as soon as the screen opens, without any tap.
        ListView catalogs = AppTestSupport.inDialog(R.id.list_tree_multi);
        // Clicking the first and only node, id 3, picks that catalog and triggers the resource
        // load.
        catalogs.performItemClick(catalogs.getAdapter().getView(0, null, catalogs), 0, 0);
        app.await(() -> !app.server.posts("dcAssoc/resourcesList").isEmpty());
        JSONObject asked = ClubTests.sent(app.server, "dcAssoc/resourcesList");
        assertEquals(3, asked.getIntValue("catalogId"));
        // The load starts at page 1, and the picked catalog's name is then shown on the screen.
        assertEquals(1, asked.getIntValue("pageNum"));
        assertEquals("活动资料", ((android.widget.TextView) resources.findViewById(R.id.tv_catalog)).getText().toString());
        // Tapping the type cell opens the row's popup. A rich-text resource offers only preview.
        ClubTests.tap(app, resources.findViewById(R.id.ll_table_container), "图文");
        assertEquals(Arrays.asList("请选择操作", "预览"), AppTestSupport.texts(ClubTests.popup()));
        ClubTests.choose(app, "预览");
        Intent view = app.nextStarted(resources);
        assertEquals(RichTextActivity.class.getName(), view.getComponent().getClassName());
        // The resource's HTML content is handed over unchanged as the rich_text extra.
        assertEquals("<p>先看月亮</p>", view.getStringExtra("rich_text"));
    }

    @Test
    public void aSocietyWithoutCatalogsSaysSo() {
        app.server.seed("dcAssoc/catalog", new JSONArray());
        AssocResourceActivity resources = open();
        // An empty catalog list shows a toast as soon as the screen opens.
        app.await(() -> "暂无资源目录".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast record makes the next assertion prove that the select button shows
        // the message again, not the first toast.
        ShadowToast.reset();
        resources.findViewById(R.id.btn_select_catalog).performClick();
        assertEquals("暂无资源目录", ShadowToast.getTextOfLatestToast());
        // With no catalog chosen, no resource request is ever sent.
        assertTrue(app.server.posts("dcAssoc/resourcesList").isEmpty());
    }
}
