/*
 * Drives the task view-table screens under Robolectric against seeded server responses. setUp
 * seeds every path first, then logs a teacher in, opens the menu entry, waits for the task
 * selection list and clicks the single task to reach the member list. The first test checks the
 * initial member request, narrows the members by a name search and opens one member's table, whose
 * HTML ends up in a WebView. The second test changes the filter option and checks the request that
 * is sent again.
 */
package com.zd.www.edu_app.activity.task;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** 任务总表查看: the members of a task's view table, searched by name, and one member's table. */
@RunWith(RobolectricTestRunner.class)
public class TaskTableViewTest {
    private AppTestSupport app;
    /**
     * The member list screen reached in setUp, which both tests start from.
     */
    private TaskListForTableViewActivity members;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // The selection list holds one category with one task, and setUp clicks that task by its
        // label.
        app.server.seed("dcTask/getTaskListForTableView", JSONObject.parseObject("{\"教学常规\":[{\"id\":\"t1\",\"name\":\"教案检查\",\"icon_path\":\"{}\"}]}"));
        // The publish item id and its view table id seeded here come back later as taskPublishId
        // and tableId in the table request.
        app.server.seed("dcTask/tableViewPage", JSONObject.parseObject("{\"publishList\":[{\"id\":\"p1\",\"name\":\"2024春季\","
                + "\"viewTableList\":[{\"id\":\"v1\",\"name\":\"教案总表\"}]}]}"));
        // The option choices: one label with two groups, the first of which is the default that is
        // sent.
        app.server.seed("dcTask/findManageAuth", JSONObject.parseObject("{\"subjectTypeName\":\"教师\",\"values\":{\"type\":{\"value\":2,"
                + "\"labels\":[\"教研组\"]},\"datas\":[{\"id\":\"g1\",\"name\":\"语文组\"},{\"id\":\"g2\",\"name\":\"数学组\"}]}}"));
        // Members carry numeric ids, and the tapped member's id becomes subjectId.
        app.server.seed("dcTask/findMembersForTableView", JSONArray.parseArray("[{\"id\":5,\"name\":\"王老师\"},{\"id\":6,\"name\":\"李老师\"}]"));
        // Seeded as a plain string rather than JSON, so the test can compare it verbatim with what
        // the WebView loads.
        app.server.seed("dcTask/taskViewHtml", "<table><tr><td>背影</td></tr></table>");
        // The number after the profile is the menu id granted at login, and the entry is then
        // opened by its label.
        SelectTaskActivity select = app.openMenu(app.login("teacher", "secret",
                new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 111), "任务总表查看");
        RecyclerView tasks = select.findViewById(R.id.recyclerView);
        // Waits until the adapter holds two items before clicking, so the row lookup does not run
        // against an empty list.
        app.await(() -> tasks.getAdapter().getItemCount() == 2);
        members = app.open(app.click(select, AppTestSupport.row(tasks, "教案检查")));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Looked up again on each call, so it always reads the current member list view.
     */
    private RecyclerView list() {
        return members.findViewById(R.id.recyclerView);
    }

    @Test
    public void aMemberFoundByNameOpensItsTable() {
        assertEquals(Arrays.asList("王老师", "李老师"), AppTestSupport.laidOutTexts(list()));
        // Index 0 is the first post to the members path, the one made when the screen opened.
        JSONObject asked = TaskTests.sent(app, "dcTask/findMembersForTableView", 0);
        assertEquals("v1", asked.getString("view_table_id"));
        // selects is a JSON array string of group ids; before any filter change it holds only the
        // first seeded group.
        assertEquals("[\"g1\"]", asked.getString("selects"));
        ((EditText) members.findViewById(R.id.et_search)).setText("李");
        members.findViewById(R.id.tv_search).performClick();
        // After the search only the member whose name contains the typed character is still laid
        // out.
        assertEquals(Arrays.asList("李老师"), AppTestSupport.laidOutTexts(list()));

        TaskTableViewActivity table = app.open(app.click(members, AppTestSupport.row(list(), "李老师")));
        JSONObject html = TaskTests.sent(app, "dcTask/taskViewHtml", 0);
        // subjectId is the tapped member's id 6, while tableId and taskPublishId are v1 and p1
        // from the seeded publish list.
        assertEquals(6, html.getIntValue("subjectId"));
        assertEquals("v1", html.getString("tableId"));
        assertEquals("p1", html.getString("taskPublishId"));
        android.webkit.WebView page = table.findViewById(R.id.webView);
        // The page load happens after the table request, so the test waits until Robolectric's
        // shadow has recorded a loadDataWithBaseURL call before it reads the data.
        app.await(() -> org.robolectric.Shadows.shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertEquals("<table><tr><td>背影</td></tr></table>", org.robolectric.Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void theFilterAsksForTheChosenOption() {
        members.findViewById(R.id.btn_filter).performClick();
        // The filter popup is found by a view it contains, which here is the setting label.
        android.app.Dialog filter = AppTestSupport.popupWith(R.id.tv_setting);
        // The first options row's value field opens a chooser, and the second group is then picked
        // by its name.
        filter.findViewById(R.id.ll_options).findViewById(R.id.tv_value).performClick();
        app.choose("数学组");
        filter.findViewById(R.id.btn_submit).performClick();
        // Submitting the filter posts the members request a second time, and the test waits for
        // that post before reading it.
        app.await(() -> app.server.posts("dcTask/findMembersForTableView").size() == 2);
        // Index 1 is the filtered request, now carrying g2 in place of the default g1.
        assertEquals("[\"g2\"]", TaskTests.sent(app, "dcTask/findMembersForTableView", 1).getString("selects"));
    }
}
