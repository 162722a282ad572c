/*
 * Drives the read-work list against a seeded fake server. setUp seeds one unread item, opens the
 * menu entry and waits until the item has loaded. The tests then check the flags the list request
 * sends, opening the item as a read-only form, opening its print copy, and switching the list over
 * to read items.
 */
package com.zd.www.edu_app.activity.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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

import java.util.Arrays;

/** 签阅工作: work sent to the user to read, unread and read. */
@RunWith(RobolectricTestRunner.class)
public class ReadOATest {
    private AppTestSupport app;
    private ReadOAListActivity read;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcTableRecord/duplicateList", JSONArray.parseArray(
                "[{\"id\":51,\"content_id\":61,\"table_name\":\"会议通知\",\"task_name\":\"抄送\",\"abstract\":\"周五全体教师会议\",\"add_date\":\"2024-05-03\",\"icon_path\":\"icons/notice.png\"}]"));
        read = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 103), "签阅工作");
        // Waits for the asynchronous first load, so post 0 to duplicateList is always the initial
        // request.
        app.await(() -> list().getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private RecyclerView list() {
        return read.findViewById(R.id.recyclerView);
    }

    private JSONObject sent(String path, int index) {
        return (JSONObject) app.server.posts(path).get(index).data();
    }

    @Test
    public void unreadWorkIsListedAndOpenedForReading() {
        app.server.seed("dcTableRecord/duplicateReadNew", JSONObject.parseObject(
                "{\"title\":\"会议通知\",\"fieldDescs\":[{\"orderBy\":1,\"fieldName\":\"内容\",\"formatValue\":\"\",\"writeable\":false,\"nameValue\":\"周五下午三点开会\",\"length\":50}]}"));
        assertTrue(AppTestSupport.texts(list()).containsAll(Arrays.asList("会议通知", "周五全体教师会议", "2024-05-03")));
        // The first load asks for unread items, starting at page 1.
        assertEquals(false, sent("dcTableRecord/duplicateList", 0).getBoolean("isReaded"));
        assertEquals(1, sent("dcTableRecord/duplicateList", 0).getIntValue("pageNumber"));
        OAContentActivity form = app.open(app.click(read, AppTestSupport.row(list(), "会议通知")));
        // The form is fetched by the item id 51, not its content_id 61.
        assertEquals(51, sent("dcTableRecord/duplicateReadNew", 0).getIntValue("id"));
        assertTrue(AppTestSupport.texts(form.findViewById(R.id.layout_container)).contains("周五下午三点开会"));
        // Reading allows no submission, so submit is hidden and close simply finishes the form.
        assertEquals(View.GONE, form.findViewById(R.id.btn_submit).getVisibility());
        form.findViewById(R.id.btn_close).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void thePrintCopyOfTheWorkIsOpened() {
        // An empty field list is enough here, because only the print button is used.
        app.server.seed("dcTableRecord/duplicateReadNew", JSONObject.parseObject("{\"title\":\"会议通知\",\"fieldDescs\":[]}"));
        app.server.seed("dcTableRecord/getViewHtmlByDuplicateId", new JSONObject().fluentPut("html", "<p>周五下午三点开会</p>"));
        OAContentActivity form = app.open(app.click(read, AppTestSupport.row(list(), "会议通知")));
        // app.click returns the Intent the click started; its rich_text extra carries the server's
        // html field unchanged.
        Intent print = app.click(form, form.findViewById(R.id.btn_view_html));
        assertEquals(RichTextActivity.class.getName(), print.getComponent().getClassName());
        assertEquals("<p>周五下午三点开会</p>", print.getStringExtra("rich_text"));
        assertEquals(51, sent("dcTableRecord/getViewHtmlByDuplicateId", 0).getIntValue("id"));
    }

    @Test
    public void theSearchPanelSwitchesToReadWork() {
        View panel = read.findViewById(R.id.layout_type);
        // The filter panel starts hidden, and tv_right toggles it.
        assertEquals(View.GONE, panel.getVisibility());
        read.findViewById(R.id.tv_right).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        read.findViewById(R.id.rb_readed).performClick();
        app.await(() -> app.server.posts("dcTableRecord/duplicateList").size() == 2);
        // Choosing read work sends a second request with isReaded true, and paging restarts at 1.
        assertEquals(true, sent("dcTableRecord/duplicateList", 1).getBoolean("isReaded"));
        assertEquals(1, sent("dcTableRecord/duplicateList", 1).getIntValue("pageNumber"));
    }
}
