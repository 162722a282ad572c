/*
 * Follows a publish item marked as a group from the fill-in list, to its groups, and then to one
 * group's subjects. setUp does the whole walk once. It seeds the group list, project tree, field
 * view and group subject list, and opens the list with a publish fixture that has group set. It
 * then accepts the prompt to go to the group screen, picks 任务填写 for the group, submits the plan
 * popup as it stands and waits until the entry 古诗 is laid out. Both tests start from the subjects
 * activity and its table to add or delete that entry.
 */
package com.zd.www.edu_app.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.util.Arrays;

/** A task published to groups: the groups of the publish item, a group's subjects, and an entry added or deleted. */
@RunWith(RobolectricTestRunner.class)
public class TaskGroupTest {
    private AppTestSupport app;
    /**
     * Set only at the end of setUp and shared by both tests.
     */
    private TaskGroupListForEnterAuditViewActivity subjects;
    private LinearLayout table;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcTask/getGroupList", JSONObject.parseObject("{\"rows\":[{\"id\":\"tg1\",\"name\":\"语文备课组\",\"leader_type_text\":\"教师\","
                + "\"leader_name\":\"王老师\",\"add_date\":\"2024-02-01\",\"task_publish_id\":\"p1\"}]}"));
        // The tree has one leaf project, 41, with relation 22 and a single plan, gp1. Submitting
        // the plan popup unchanged selects them.
        app.server.seed("dcTask/getGroupProjectTree", JSONArray.parseArray("[{\"id\":\"41\",\"parent_id\":\"0\",\"name\":\"集体备课\",\"leaf\":1,"
                + "\"type\":1,\"relation\":22,\"plans\":[{\"id\":\"gp1\",\"name\":\"第一周\",\"begin_date\":\"2024-02-01\",\"end_date\":\"2024-02-08\"}]}]"));
        app.server.seed("dcTask/tableFieldView", JSONObject.parseObject("{\"ok\":true,\"fields\":[{\"id\":\"51\",\"name\":\"主题\",\"is_view\":true}]}"));
        // Entry ge1 has _add and _delete set to true, and the tests pick 新增 and 删除 from its menu.
        // Its table_id is 22.
        app.server.seed("dcTask/getGroupSubjectListForEnter", JSONObject.parseObject("{\"isOk\":true,\"values\":[{\"id\":\"ge1\",\"subject_id\":7,"
                + "\"subject_name\":\"语文备课组\",\"subject_type\":3,\"table_id\":22,\"add_name\":\"王老师\",\"statusText\":\"未提交\",\"_add\":true,"
                + "\"_delete\":true,\"dataMap\":{\"51\":{\"nameValue\":\"古诗\"}}}]}"));
        // Adds group true next to the name 2024春季. If OPEN ever lost that exact text, replace
        // would change nothing and no group prompt would show.
        String group = TaskTests.OPEN.replace("\"name\":\"2024春季\"", "\"name\":\"2024春季\",\"group\":true");
        TaskListForEnterAuditViewActivity screen = TaskTests.openTask(app, "任务填写", 107, "dcTask/getTaskListForEnter",
                "dcTask/getPublishTabsForEnter", "dcTask/getEnterAuth", "dcTask/findEnterList", group);
        // A group publish item is not listed directly: the screen asks whether to go to its group
        // screen, and button1 accepts.
        assertTrue(AppTestSupport.shown("该发布项（2024春季）属于分组类型，是否前往其分组界面？"));
        AppTestSupport.popupWith(android.R.id.button1).findViewById(android.R.id.button1).performClick();
        TaskGroupListActivity groups = app.open(app.nextStarted(screen));
        // The group list is requested for publish p1.
        assertEquals("p1", TaskTests.sent(app, "dcTask/getGroupList", 0).getString("publish_id"));
        LinearLayout groupTable = groups.findViewById(R.id.ll_table_container);
        assertTrue(AppTestSupport.laidOutTexts(groupTable).containsAll(Arrays.asList("语文备课组", "王老师", "2024-02-01")));
        app.tapText(groupTable, "语文备课组");
        app.choose("任务填写");
        subjects = app.open(app.nextStarted(groups));
        // The project tree is requested for the tapped group, tg1.
        assertEquals("tg1", TaskTests.sent(app, "dcTask/getGroupProjectTree", 0).getString("task_group_id"));
        AppTestSupport.popupWith(R.id.tv_plan).findViewById(R.id.btn_submit).performClick();
        table = subjects.findViewById(R.id.ll_table_container);
        app.await(() -> AppTestSupport.laidOutTexts(table).contains("古诗"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void anEntryIsAddedForAGroupsSubject() {
        // The subject list request combines project 41 and plan gp1 from the tree with group tg1.
        JSONObject asked = TaskTests.sent(app, "dcTask/getGroupSubjectListForEnter", 0);
        assertEquals("41", asked.getString("project_id"));
        assertEquals("gp1", asked.getString("plan_id"));
        assertEquals("tg1", asked.getString("group_id"));
        app.server.seed("dcTask/addGroup", JSONObject.parseObject("{\"tableType\":10,\"docHtml\":{\"title\":\"备课记录\",\"fieldDescs\":[]}}"));
        app.tapText(table, "古诗");
        app.choose("新增");
        OAContentActivity form = app.open(app.nextStarted(subjects));
        // 新增 posts addGroup with the entry's subject 7, plan gp1 and tableId 22 from its table_id.
        // The form then shows the returned title 备课记录.
        JSONObject add = TaskTests.sent(app, "dcTask/addGroup", 0);
        assertEquals(7, add.getIntValue("subject_id"));
        assertEquals("gp1", add.getString("plan_id"));
        assertEquals(22, add.getIntValue("tableId"));
        assertTrue(AppTestSupport.texts(form.getWindow().getDecorView()).contains("备课记录"));
    }

    @Test
    public void anEntryIsDeletedAfterConfirming() {
        // An empty object is enough as the delete reply; the test checks only what was posted.
        app.server.seed("dcTask/deleteGroup", new JSONObject());
        app.tapText(table, "古诗");
        app.choose("删除");
        app.confirm();
        // Deleting waits for a confirmation and then posts the entry id ge1.
        app.await(() -> !app.server.posts("dcTask/deleteGroup").isEmpty());
        assertEquals("ge1", TaskTests.sent(app, "dcTask/deleteGroup", 0).getString("id"));
        // After the delete the subject list reloads, so its endpoint ends with two posts.
        app.await(() -> app.server.posts("dcTask/getGroupSubjectListForEnter").size() == 2);
    }
}
