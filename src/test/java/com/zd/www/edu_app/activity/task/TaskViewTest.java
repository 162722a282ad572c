/*
 * Checks the read-only path through a task's overview. The test seeds the overview list, the field
 * list for the table and the detail form, opens the task with the TaskTests helpers, switches to
 * table mode and opens one entry's details. The entry's dataMap is keyed by field id, and that key
 * matches the field seeded in the field list, which ties the cell value to a column.
 */
package com.zd.www.edu_app.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 任务查看: a task's entries in the overview, one of them opened read-only. */
@RunWith(RobolectricTestRunner.class)
public class TaskViewTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void anEntryOfTheOverviewIsOpenedReadOnly() {
        // The entry's dataMap key 31 matches the field id seeded on the next line.
        app.server.seed("dcTask/findViewList", JSONObject.parseObject("{\"isOk\":true,\"values\":[{\"id\":\"e1\",\"subject_name\":\"王老师\","
                + "\"statusText\":\"已通过\",\"table_id\":21,\"dataMap\":{\"31\":{\"nameValue\":\"背影\"}}}]}"));
        // Field 31 is marked is_view and shares its id with the entry's dataMap key, which is how
        // its value can show in the table.
        app.server.seed("dcTeacherTable/tableFieldView", JSONArray.parseArray("[{\"id\":\"31\",\"name\":\"课题\",\"is_view\":true}]"));
        // The detail form has a single field that cannot be written, prefilled with the same value
        // as the table cell.
        app.server.seed("dcTask/edit", JSONObject.parseObject("{\"title\":\"教案登记\",\"fieldDescs\":[{\"orderBy\":1,\"fieldName\":\"课题\","
                + "\"formatValue\":\"\",\"writeable\":false,\"nameValue\":\"背影\",\"length\":50}]}"));
        // The menu id and the four request paths belong to the view operation, and TaskTests.OPEN
        // supplies a plan that is currently open.
        TaskListForEnterAuditViewActivity screen = TaskTests.openTask(app, "任务查看", 109, "dcTask/getTaskListForView",
                "dcTask/getPublishTabs", "dcTask/getViewAuth", "dcTask/findViewDetailList", TaskTests.OPEN);
        assertTrue(AppTestSupport.laidOutTexts(TaskTests.applyFilter(app, screen)).contains("王老师"));
        // Switching to table mode makes the screen post the overview request and fill the table
        // container.
        screen.findViewById(R.id.btn_mode).performClick();
        LinearLayout table = screen.findViewById(R.id.ll_table_container);
        app.await(() -> AppTestSupport.laidOutTexts(table).contains("背影"));
        // plan_id is the plan of the default publish item.
        assertEquals("pl1", TaskTests.sent(app, "dcTask/findViewList", 0).getString("plan_id"));

        app.tapText(table, "背影");
        // In view mode the entry's action dialog has no batch audit choice.
        assertTrue(!AppTestSupport.dialogTexts().contains("批量审核"));
        app.choose("查看详情");
        // The form is the next activity started from the list screen.
        OAContentActivity form = app.open(app.nextStarted(screen));
        JSONObject asked = TaskTests.sent(app, "dcTask/edit", 0);
        assertEquals("e1", asked.getString("id"));
        // The detail is requested with the entry id e1 and edit_type view.
        assertEquals("view", asked.getString("edit_type"));
        assertTrue(AppTestSupport.texts(form.findViewById(R.id.layout_container)).contains("背影"));
        // The form shows the field's value, but its button row is GONE.
        assertEquals(View.GONE, form.findViewById(R.id.ll_button).getVisibility());
    }
}
