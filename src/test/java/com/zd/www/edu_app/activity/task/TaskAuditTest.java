/*
 * Drives the audit screen under Robolectric against a seeded fake server: each test seeds the
 * replies it needs, acts on the screen as a user would, and then reads back the JSON the app
 * posted. setUp seeds the edit and audit replies that every test can reach, then opens the audit
 * task list with its four audit-side endpoints. Each test applies the filter before reading any
 * rows. One test audits a single entry with a score check, one passes two entries in a batch from
 * overview mode, and one checks that a search reloads only the per-subject list.
 */
package com.zd.www.edu_app.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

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

/** 任务审核: a subject's entries audited one by one with a score, or in the overview in a batch. */
@RunWith(RobolectricTestRunner.class)
public class TaskAuditTest {
    /**
     * One pending entry for subject 5 on table 21, with data_score null. Its dataMap is keyed by
     * field id 31, the same id the seeded field view marks visible, so its value 背影 fills the 课题
     * column.
     */
    private static final String ENTRY = "[{\"id\":\"e1\",\"subject_id\":5,\"subject_name\":\"王老师\",\"statusText\":\"待审核\",\"data_score\":null,"
            + "\"table_id\":21,\"dataMap\":{\"31\":{\"nameValue\":\"背影\"}}}]";
    private AppTestSupport app;
    private TaskListForEnterAuditViewActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // The edit reply holds one field with writeable false; the audit form built from it is
        // expected to hide its submit button.
        app.server.seed("dcTask/edit", JSONObject.parseObject("{\"title\":\"教案登记\",\"fieldDescs\":[{\"orderBy\":1,\"fieldName\":\"课题\","
                + "\"formatValue\":\"\",\"writeable\":false,\"nameValue\":\"背影\",\"length\":50}]}"));
        // An empty object answers every audit post; the tests check what was posted, not the
        // reply.
        app.server.seed("dcTask/audit", new JSONObject());
        // Opens the list under 任务审核 with the audit-side task, publish-tab, auth and detail-list
        // endpoints; TaskEnterTest passes the enter-side names to the same helper.
        screen = TaskTests.openTask(app, "任务审核", 108, "dcTask/getTaskListForAudit", "dcTask/getPublishTabsForAudit",
                "dcTask/getAuditAuth", "dcTask/findAuditDetailList", TaskTests.OPEN);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void anEntryIsPassedWithAScoreInTheProjectsRange() {
        // The detail list takes its columns from an ok/fields reply; field 31 is visible and
        // becomes the 课题 header.
        app.server.seed("dcTask/tableFieldView", JSONObject.parseObject("{\"ok\":true,\"fields\":[{\"id\":\"31\",\"name\":\"课题\",\"is_view\":true}]}"));
        app.server.seed("dcTask/findOperateDetailForAudit", JSONArray.parseArray(ENTRY));
        RecyclerView rows = TaskTests.applyFilter(app, screen);
        // containsAll checks that the subject row shows 2, 1 and 3 in any order.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(rows, "王老师")).containsAll(java.util.Arrays.asList("2", "1", "3")));
        TaskDetailListActivity entries = app.open(app.click(screen, AppTestSupport.row(rows, "王老师").findViewById(R.id.btn_detail)));
        // The first detail request is scoped to the tapped row: it carries subject_id 5 and plan
        // pl1.
        JSONObject asked = TaskTests.sent(app, "dcTask/findOperateDetailForAudit", 0);
        assertEquals(5, asked.getIntValue("subject_id"));
        assertEquals("pl1", asked.getString("plan_id"));
        LinearLayout table = entries.findViewById(R.id.ll_table_container);
        // The fixed headers 教师, 状态 and 评分 come first, then one column per visible field, here 课题
        // with the entry's value 背影.
        assertTrue(AppTestSupport.laidOutTexts(table).containsAll(java.util.Arrays.asList("教师", "状态", "评分", "课题", "背影", "待审核")));

        // Tapping a cell opens that row's action menu, and 查看 opens the entry in the form for
        // auditing.
        app.tapText(table, "背影");
        app.choose("查看");
        // The form starts asynchronously, so the test polls until an activity is queued before
        // opening it.
        app.await(() -> org.robolectric.Shadows.shadowOf(entries).peekNextStartedActivity() != null);
        OAContentActivity form = app.open(app.nextStarted(entries));
        // The form's edit request sends edit_type audit. With submit hidden, agreeing is the only
        // way to finish.
        assertEquals("audit", TaskTests.sent(app, "dcTask/edit", 0).getString("edit_type"));
        assertEquals(View.GONE, form.findViewById(R.id.btn_submit).getVisibility());
        form.findViewById(R.id.btn_agree).performClick();
        app.idle();
        EditText score = AppTestSupport.inDialog(android.R.id.edit);
        // The score prompt opens prefilled with 10.0.
        assertEquals("10.0", score.getText().toString());
        // A score of 12 must be refused with the range message 请输入在评分范围内的数值, and no audit may be
        // posted, so 12 lies outside the project's range.
        score.setText("12");
        app.confirm();
        assertTrue(AppTestSupport.dialogTexts().contains("请输入在评分范围内的数值"));
        assertTrue(app.server.posts("dcTask/audit").isEmpty());
        // Dismissing the range message brings the score prompt back for a new value.
        app.confirm();

        // The popup that still holds an edit field is the reopened prompt; 8 is in range, and
        // button1 is the dialog's positive button.
        Dialog scoring = AppTestSupport.popupWith(android.R.id.edit);
        ((EditText) scoring.findViewById(android.R.id.edit)).setText("8");
        scoring.findViewById(android.R.id.button1).performClick();
        app.idle();
        // A further confirmation is needed after the score before the audit is posted.
        app.confirm();
        app.await(() -> !app.server.posts("dcTask/audit").isEmpty());
        // The pass is posted as id e1, audit true and the score as the number 8.0.
        JSONObject audit = TaskTests.sent(app, "dcTask/audit", 0);
        assertEquals("e1", audit.getString("id"));
        assertEquals(true, audit.getBoolean("audit"));
        assertEquals(8.0, audit.getDoubleValue("score"), 0);
        // After a successful audit the form finishes itself.
        app.await(form::isFinishing);
    }

    @Test
    public void theOverviewPassesTheCheckedEntriesInABatch() {
        // Overview mode reads an isOk/values reply with two pending entries. e2 has an empty
        // dataMap, so it contributes no field value.
        app.server.seed("dcTask/findAuditList", JSONObject.parseObject("{\"isOk\":true,\"values\":[{\"id\":\"e1\",\"subject_name\":\"王老师\","
                + "\"statusText\":\"待审核\",\"table_id\":21,\"dataMap\":{\"31\":{\"nameValue\":\"背影\"}}},{\"id\":\"e2\",\"subject_name\":\"李老师\","
                + "\"statusText\":\"待审核\",\"table_id\":21,\"dataMap\":{}}]}"));
        // In overview mode the columns come from dcTeacherTable/tableFieldView as a plain array,
        // not the ok/fields object used by the detail list.
        app.server.seed("dcTeacherTable/tableFieldView", JSONArray.parseArray("[{\"id\":\"31\",\"name\":\"课题\",\"is_view\":true}]"));
        TaskTests.applyFilter(app, screen);
        // btn_mode switches the screen from the per-subject list to the overview table of entries.
        screen.findViewById(R.id.btn_mode).performClick();
        LinearLayout table = screen.findViewById(R.id.ll_table_container);
        app.await(() -> AppTestSupport.laidOutTexts(table).contains("李老师"));
        // The column request uses tableId 21, matching both entries' table_id.
        assertEquals(21, TaskTests.sent(app, "dcTeacherTable/tableFieldView", 0).getIntValue("tableId"));
        assertTrue(AppTestSupport.laidOutTexts(table).containsAll(java.util.Arrays.asList("教师", "状态", "课题", "背影")));

        // 批量审核 opens a popup that lists the entries as checkboxes in ll_content, in row order.
        app.tapText(table, "背影");
        app.choose("批量审核");
        Dialog batch = AppTestSupport.popupWith(R.id.btn_agree);
        LinearLayout boxes = batch.findViewById(R.id.ll_content);
        ((CheckBox) boxes.getChildAt(0)).setChecked(true);
        ((CheckBox) boxes.getChildAt(1)).setChecked(true);
        // Agreeing with both boxes ticked sends a single audit post.
        batch.findViewById(R.id.btn_agree).performClick();
        app.idle();
        app.confirm();
        app.await(() -> !app.server.posts("dcTask/audit").isEmpty());
        JSONObject audit = TaskTests.sent(app, "dcTask/audit", 0);
        // The ticked ids are joined with a comma, e1,e2, and the post also carries the plan id.
        assertEquals("e1,e2", audit.getString("id"));
        assertEquals(true, audit.getBoolean("audit"));
        assertEquals("pl1", audit.getString("plan_id"));
        // After the batch the overview list is fetched again, so findAuditList ends with two
        // posts.
        app.await(() -> app.server.posts("dcTask/findAuditList").size() == 2);
    }

    @Test
    public void theSearchReloadsTheShownList() {
        TaskTests.applyFilter(app, screen);
        ((EditText) screen.findViewById(R.id.et_search)).setText("王");
        screen.findViewById(R.id.tv_search).performClick();
        // In the default per-subject mode, the search resends findAuditDetailList with search_name
        // 王 and never touches the overview endpoint.
        app.await(() -> app.server.posts("dcTask/findAuditDetailList").size() == 2);
        assertEquals("王", TaskTests.sent(app, "dcTask/findAuditDetailList", 1).getString("search_name"));
        assertTrue(app.server.posts("dcTask/findAuditList").isEmpty());
    }
}
