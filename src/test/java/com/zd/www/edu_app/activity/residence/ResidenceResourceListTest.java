/*
 * Tests the boarding guide resource list: setUp seeds the index (no manage rights, one catalog
 * with id 4) and one rich-text resource, then opens the screen as staff. The tests preview a
 * resource and narrow the list by catalog and then by name, checking that both filters are posted
 * together.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.RichTextActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 寄宿生管理指南: the residence resources, by catalog and name. */
@RunWith(RobolectricTestRunner.class)
public class ResidenceResourceListTest {
    private ResidenceApp res;
    private ResidenceResourceListActivity screen;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        // manageResource false means the tests run as a user without management rights.
        res.server.seed("residence/residenceResource", JSONObject.parseObject(
                "{\"manageResource\":false,\"resourcesCatalogs\":[{\"id\":4,\"catalog_name\":\"管理制度\"}]}"));
        res.server.seed("residence/residenceResource/list", JSONObject.parseObject(
                "{\"page\":{\"rows\":[{\"id\":1,\"resources_name\":\"住宿须知\",\"resources_type\":1,\"content\":\"<p>按时就寝</p>\"}]}}"));
        res.login(3, ResidenceApp.STAFF);
        screen = res.open("寄宿生管理指南");
    }

    @After
    public void tearDown() {
        res.stop();
    }

    @Test
    public void aResourceIsListedAndPreviewed() {
        res.press(screen, "住宿须知");
        res.choose("预览");
        // The preview is read straight from the Robolectric shadow, and it must carry the stored
        // HTML unchanged as rich_text.
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        ResidenceApp.assertStarted(RichTextActivity.class, intent);
        assertEquals("<p>按时就寝</p>", intent.getStringExtra("rich_text"));
    }

    @Test
    public void theCatalogAndTheNameNarrowTheList() {
        screen.findViewById(R.id.tv_catalog).performClick();
        res.choose("管理制度");
        // Choosing a catalog reloads the list at once with that catalog's id.
        assertEquals("4", res.sent("residence/residenceResource/list").getString("catalogId"));
        ((android.widget.EditText) screen.findViewById(R.id.et_search)).setText("须知");
        screen.findViewById(R.id.tv_search).performClick();
        res.app.idle();
        JSONObject sent = res.sent("residence/residenceResource/list");
        assertEquals("须知", sent.getString("resourcesName"));
        // A name search keeps the catalog chosen earlier, so both filters go out in the same
        // request.
        assertEquals("4", sent.getString("catalogId"));
        assertTrue(ResidenceApp.shown(screen).contains("管理制度"));
    }
}
