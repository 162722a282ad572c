/*
 * Tests the school search screen, opened by a login of type 6; its filter dialog offers the school
 * types and zones of the seeded index answer, plus a name field. setUp seeds the index and one
 * school and opens the screen. lastAsked returns the form fields of the newest list request, so
 * the checks read form parameters rather than a JSON body. filter opens the dialog and returns its
 * root so that fields can be found by their labels. One test checks that the filter keeps its
 * choices when opened again; the other that the list never asks for a next page.
 */
package com.zd.www.edu_app.activity.other_business;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.stub.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** 学校查询: the area's schools, filtered by type, zone and name. */
@RunWith(RobolectricTestRunner.class)
public class SchoolListTest {
    private static final String LIST = "school/manage/findSchoolList";
    private AppTestSupport app;
    private SchoolListActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        MainActivity main = app.login("officer", "secret", new JSONObject().fluentPut("type", 6), 100, 820);
        app.server.seed("school/manage/index", JSONObject.parseObject(
                "{\"schoolZones\":[{\"id\":1,\"zone_name\":\"东区\"}],\"schoolTypes\":[{\"value\":2,\"text\":\"小学\"}]}"));
        app.server.seed(LIST, JSONObject.parseObject("{\"list\":[{\"name\":\"实验小学\",\"school_type_name\":\"小学\"}]}"));
        screen = app.openFunction(main, "学校查询");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private Map<String, String> lastAsked() {
        List<SchoolServer.Post> posts = app.server.posts(LIST);
        // Reads form rather than data(), since this endpoint's filters arrive as form fields; with
        // no post to the path it throws.
        return posts.get(posts.size() - 1).form;
    }

    private View filter() {
        screen.findViewById(R.id.btn_filter).performClick();
        app.idle();
        // The newest dialog is the filter that the click just opened, and its decor view holds all
        // of its fields.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void schoolsAreListedAndTheFilterKeepsItsChoices() {
        AppTestSupport.textView(screen.findViewById(R.id.ll_table_container), "实验小学");
        View filter = filter();
        AppTestSupport.field(filter, "学校类型").performClick();
        app.idle();
        app.tap("小学");
        AppTestSupport.field(filter, "所属片区").performClick();
        app.idle();
        app.tap("东区");
        AppTestSupport.textView(filter, "确定").performClick();
        app.idle();
        // Form values arrive as strings: type value 2 and zone id 1, both from the index answer.
        assertEquals("2", lastAsked().get("schoolTypeId"));
        assertEquals("1", lastAsked().get("schoolZoneId"));

        filter = filter();
        // The reopened filter still shows the earlier type, and the next confirm sends that type
        // and zone again together with the new name.
        assertEquals("小学", AppTestSupport.field(filter, "学校类型").getText().toString());
        AppTestSupport.field(filter, "学校名称").setText("实验");
        AppTestSupport.textView(filter, "确定").performClick();
        app.idle();
        assertEquals("实验", lastAsked().get("schoolName"));
        assertEquals("2", lastAsked().get("schoolTypeId"));
        assertEquals("1", lastAsked().get("schoolZoneId"));
    }

    @Test
    public void loadingMoreAsksForNoOtherList() {
        int asked = app.server.posts(LIST).size();
        // An idle scroll at the end of the table sends no further list request, so the count stays
        // as it was.
        AppTestSupport.firstList(screen.findViewById(R.id.ll_table_container))
                .onScrollStateChanged(androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE);
        app.idle();
        assertEquals(asked, app.server.posts(LIST).size());
    }
}
