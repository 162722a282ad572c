/*
 * Robolectric tests that log in through AppTestSupport against a seeded SchoolServer stub and
 * drive MainActivity's tabs. They check what each tab shows, which Activity a tap starts and with
 * which extras, and what bodies the screens post. setUp seeds the desk counters, groups, task
 * links and desk links before logging in, so every test starts from the same teacher home screen.
 * Tests that need other answers seed them before their own login or before the action that sends
 * the request. The helpers dailyList and mine hold the tab switching and the intent checks that
 * several tests share.
 */
package com.zd.www.edu_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.InfoActivity;
import com.zd.www.edu_app.activity._common.WebActivity;
import com.zd.www.edu_app.activity.home_school.GroupContentActivityNew;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.activity.oa.TodoOAActivity;
import com.zd.www.edu_app.activity.other_business.AboutActivity;
import com.zd.www.edu_app.activity.other_business.PushMessageActivity;
import com.zd.www.edu_app.activity.setting.SettingActivity;
import com.zd.www.edu_app.activity.task.TaskGroupListForExpertActivity;
import com.zd.www.edu_app.activity.task.TaskListForEnterAuditViewActivity;
import com.zd.www.edu_app.activity.task.TaskListForExpertActivity;
import com.zd.www.edu_app.stub.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * The main screen: the home tab's counters, the daily tab's tasks and links, the message tab's
 * groups and the Mine tab's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Holds the stub server and the helper calls; it is rebuilt for each test in setUp and stopped
     * in tearDown.
     */
    private AppTestSupport app;
    /**
     * The teacher's main screen from setUp; the expert tests log in again and use their own
     * MainActivity instead.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Two counters, one with a count of 2 and one with 0, so the home test can check a row
        // that opens a screen and a row that only shows a toast.
        app.server.seed("dcDesk/findDeskCountData", JSONArray.parseArray(
                "[{\"countName\":\"待办工作\",\"countNum\":2},{\"countName\":\"问卷调查\",\"countNum\":0}]"));
        app.server.seed("dcGroups/myGroupsList", JSONArray.parseArray(
                "[{\"id\":\"g1\",\"relation_name\":\"高一1班家长群\",\"un_read_count\":3}]"));
        // The raw operation values enter and audit are later compared against the extras the
        // tapped entry carries, which turn out not to be these strings.
        app.server.seed("dcTask/getTaskDeskLinkList", JSONArray.parseArray(
                "[{\"linkName\":\"教案填写\",\"taskTypeId\":\"t1\",\"operation\":\"enter\",\"iconPath\":\"icon/enter.png\"},"
                        + "{\"linkName\":\"教案审核\",\"taskTypeId\":\"t2\",\"operation\":\"audit\",\"iconPath\":\"icon/audit.png\"}]"));
        app.server.seed("dcDesk/findDeskLinkData", JSONArray.parseArray(
                "[{\"id\":7,\"deskLinkName\":\"请假申请\",\"deskLinkIconUrl\":\"icon/leave.png\"}]"));
        // This must come after the seeds, because logging in opens the main screen whose tabs post
        // these requests.
        main = app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 100);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void homeTabCountsWhatIsWaiting() {
        assertTrue(AppTestSupport.texts(main.findViewById(R.id.fl_home)).contains("王老师，欢迎您！"));
        RecyclerView counters = main.findViewById(R.id.fl_home).findViewById(R.id.recyclerView);
        // The counter list fills only after the seeded answer arrives, so the row count is awaited
        // before any row is looked up.
        app.await(() -> counters.getAdapter().getItemCount() == 2);
        View todo = AppTestSupport.row(counters, "待办工作");
        assertTrue(AppTestSupport.texts(todo).contains("2"));
        assertEquals(TodoOAActivity.class.getName(), app.click(main, todo).getComponent().getClassName());
        // The 问卷调查 counter was seeded with 0, and tapping it only shows a toast.
        AppTestSupport.row(counters, "问卷调查").performClick();
        assertEquals("暂无问卷调查", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyTabOpensTheTermTasksAndDeskLinks() {
        RecyclerView daily = dailyList(main);
        // Only the first five laid-out texts are compared: the header 学期任务 comes before the two
        // task links in seeded order, and the header 日常事务 comes before the desk link.
        assertEquals(Arrays.asList("学期任务", "教案填写", "教案审核", "日常事务", "请假申请"),
                AppTestSupport.laidOutTexts(daily).subList(0, 5));
        Intent task = app.dailyEntry(main, "教案审核");
        assertEquals(TaskListForEnterAuditViewActivity.class.getName(), task.getComponent().getClassName());
        // The seeded operation was audit, yet the extra is 审核, so the screen passes a label in
        // place of the server's code; task_id t2 comes from taskTypeId.
        assertEquals("审核", task.getStringExtra("operation"));
        assertEquals("t2", task.getStringExtra("task_id"));
        assertEquals("教案审核", task.getStringExtra("task_name"));
        Intent link = app.dailyEntry(main, "请假申请");
        assertEquals(OAContentActivity.class.getName(), link.getComponent().getClassName());
        // process_id 7 is the desk link's id, and desk links open OAContentActivity with operation
        // add_work.
        assertEquals(7, link.getIntExtra("process_id", 0));
        assertEquals("add_work", link.getStringExtra("operation"));
    }

    @Test
    public void anExpertsDailyTabOpensTheTaskWithItsSubjects() {
        // For an expert, getTaskSel answers an object keyed by group name, each key holding its
        // tasks; the daily list shows the key 教学评价 followed by its task.
        app.server.seed("dcEduExpertScoring/getTaskSel", JSONObject.parseObject(
                "{\"教学评价\":[{\"id\":\"e1\",\"name\":\"公开课评分\",\"icon_path\":\"icon/e1.png\"}]}"));
        // publishList is seeded as a JSON string inside the object, not as an array.
        app.server.seed("dcEduExpertScoring/getPublishList", new JSONObject().fluentPut("subjectTypeName", "教师")
                .fluentPut("publishList", "[{\"id\":\"p1\",\"name\":\"2024春季\"}]"));
        app.server.seed("dcEduExpertScoring/getProjectSel", JSONArray.parseArray("[{\"id\":11,\"parent_id\":0,\"name\":\"公开课\","
                + "\"leaf\":1,\"type\":1,\"relation\":21,\"plans\":[{\"id\":\"pl1\",\"name\":\"第一轮\",\"can_scoring\":true}]}]"));
        app.server.seed("dcEduExpertScoring/getTaskDataList", JSONObject.parseObject(
                "{\"rows\":[{\"id\":\"d1\",\"subject_name\":\"李老师\",\"data_score\":8,\"dataMap\":{\"1\":{\"nameValue\":\"语文\"}}}]}"));
        app.server.seed("dcEduExpertScoring/tableFieldView", JSONArray.parseArray("[{\"id\":1,\"name\":\"学科\",\"is_view\":true}]"));
        // Type 12 logs in as an expert; the seeds come first because the expert's screens request
        // them as they load.
        MainActivity expert = app.login("expert", "secret", new JSONObject().fluentPut("type", 12).fluentPut("name", "赵专家"));
        RecyclerView groups = dailyList(expert);
        // The expert's daily list holds only the seeded group and its task, without the teacher's
        // term-task and desk-link sections.
        assertEquals(Arrays.asList("教学评价", "公开课评分"), AppTestSupport.laidOutTexts(groups));

        TaskListForExpertActivity task = app.open(app.dailyEntry(expert, "公开课评分"));
        // The plan name 第一轮 from getProjectSel appearing shows that the publish and project
        // requests have both been answered.
        app.await(() -> AppTestSupport.shown("第一轮"));
        // The first getPublishList post carries the tapped task's id e1 as taskTypeId.
        assertEquals("e1", ((JSONObject) app.server.posts("dcEduExpertScoring/getPublishList").get(0).data()).getString("taskTypeId"));
        // Submitting the publish popup with its preselected entry is what sends the data-list
        // request.
        AppTestSupport.popupWith(R.id.tv_publish).findViewById(R.id.btn_submit).performClick();
        View table = task.findViewById(R.id.ll_table_container);
        app.await(() -> AppTestSupport.laidOutTexts(table).contains("李老师"));
        // The table shows the column name from tableFieldView, the dataMap value under key 1, and
        // data_score.
        assertTrue(AppTestSupport.laidOutTexts(table).containsAll(Arrays.asList("学科", "语文", "8")));
    }

    @Test
    public void anExpertsGroupSubjectsEndWhenAPageBringsNone() {
        app.server.seed("dcEduExpertScoring/getTaskSel", JSONObject.parseObject(
                "{\"教学评价\":[{\"id\":\"e1\",\"name\":\"公开课评分\",\"icon_path\":\"icon/e1.png\"}]}"));
        // This publish is marked group, so the task screen lists groups from getGroupList instead
        // of subjects.
        app.server.seed("dcEduExpertScoring/getPublishList", new JSONObject().fluentPut("subjectTypeName", "教师")
                .fluentPut("publishList", "[{\"id\":\"p2\",\"name\":\"2024分组\",\"group\":true}]"));
        app.server.seed("dcEduExpertScoring/getGroupList", JSONObject.parseObject("{\"rows\":[{\"id\":\"g1\",\"name\":\"语文组\",\"leader_name\":\"李老师\"}]}"));
        app.server.seed("dcEduExpertScoring/getGroupProject", JSONArray.parseArray("[{\"id\":12,\"parent_id\":0,\"name\":\"集体备课\","
                + "\"leaf\":1,\"type\":1,\"relation\":22,\"isGroup\":true,\"plans\":[{\"id\":\"pl2\",\"name\":\"第一周\",\"can_scoring\":true}]}]"));
        app.server.seed("dcEduExpertScoring/getGroupDataList", JSONObject.parseObject(
                "{\"rows\":[{\"id\":\"d2\",\"subject_name\":\"王老师\",\"dataMap\":{\"1\":{\"nameValue\":\"古诗\"}}}]}"));
        app.server.seed("dcEduExpertScoring/tableFieldView", JSONArray.parseArray("[{\"id\":1,\"name\":\"主题\",\"is_view\":true}]"));
        MainActivity expert = app.login("expert", "secret", new JSONObject().fluentPut("type", 12).fluentPut("name", "赵专家"));
        dailyList(expert);
        TaskListForExpertActivity task = app.open(app.dailyEntry(expert, "公开课评分"));
        app.await(() -> AppTestSupport.shown("2024分组"));
        AppTestSupport.popupWith(R.id.tv_publish).findViewById(R.id.btn_submit).performClick();
        View groups = task.findViewById(R.id.ll_table_container);
        app.await(() -> AppTestSupport.laidOutTexts(groups).contains("语文组"));
        // Tapping a group's cell asks for a confirmation, and confirming starts
        // TaskGroupListForExpertActivity, which nextStarted returns.
        app.tapCell(groups, "语文组");
        app.confirm();
        TaskGroupListForExpertActivity subjects = app.open(app.nextStarted(task));
        app.await(() -> AppTestSupport.shown("第一周"));
        AppTestSupport.popupWith(R.id.tv_plan).findViewById(R.id.btn_submit).performClick();
        View table = subjects.findViewById(R.id.ll_table_container);
        app.await(() -> AppTestSupport.laidOutTexts(table).contains("王老师"));
        // Seeding empty rows before the scroll makes the second page come back empty.
        app.server.seed("dcEduExpertScoring/getGroupDataList", JSONObject.parseObject("{\"rows\":[]}"));
        // An idle scroll state on the table's first list sends the next-page request.
        AppTestSupport.firstList(table).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        app.await(() -> app.server.posts("dcEduExpertScoring/getGroupDataList").size() == 2);
        app.idle();
        // The second post asks for pageNumber 2, one past the first page.
        assertEquals(2, ((JSONObject) app.server.posts("dcEduExpertScoring/getGroupDataList").get(1).data()).getIntValue("pageNumber"));
        // An empty page ends the list with 没有更多了.
        assertTrue(AppTestSupport.laidOutTexts(table).contains("没有更多了"));
    }

    /**
     * Switches to the daily tab, waits until its list has at least one row and returns the list;
     * both the teacher and the expert tests use it.
     */
    private RecyclerView dailyList(MainActivity screen) {
        screen.findViewById(R.id.rb_daily).performClick();
        RecyclerView list = screen.findViewById(R.id.fl_daily).findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void messageTabListsTheGroups() {
        main.findViewById(R.id.rb_message).performClick();
        // Tabs are fragments that are shown and hidden in place, so after the tap the message
        // fragment is visible and the home fragment is hidden.
        assertTrue(!main.getSupportFragmentManager().findFragmentById(R.id.fl_message).isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_home).isHidden());
        View group = AppTestSupport.row(main.findViewById(R.id.fl_message).findViewById(R.id.recyclerView), "高一1班家长群");
        // The group row shows its unread count 3, taken from un_read_count.
        assertTrue(AppTestSupport.texts(group).contains("3"));
        assertEquals(GroupContentActivityNew.class.getName(), app.click(main, group).getComponent().getClassName());
    }

    @Test
    public void aClassGroupsHonorsStayThoseOfTheGroupWhenTheScreenIsRecreated() {
        // Replaces setUp's group with one of groups_type 1; the message tab only shows it after
        // the refresh below.
        app.server.seed("dcGroups/myGroupsList", JSONArray.parseArray(
                "[{\"id\":\"g2\",\"relation_name\":\"高一1班班级群\",\"groups_type\":1}]"));
        main.findViewById(R.id.rb_message).performClick();
        SmartRefreshLayout refresh = main.findViewById(R.id.fl_message).findViewById(R.id.refreshLayout);
        // autoRefresh runs behind an animation, so the main looper is idled for a second to let
        // the refresh send its request.
        refresh.autoRefresh();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView groups = main.findViewById(R.id.fl_message).findViewById(R.id.recyclerView);
        app.await(() -> AppTestSupport.laidOutTexts(groups).contains("高一1班班级群"));
        Intent intent = app.click(main, AppTestSupport.row(groups, "高一1班班级群"));
        // The screen is built directly from the click's intent, so the test holds the controller
        // and can recreate the screen later.
        ActivityController<GroupContentActivityNew> screen = Robolectric.buildActivity(GroupContentActivityNew.class, intent).setup();
        ((View) AppTestSupport.textView(screen.get().findViewById(R.id.tab_layout), "班级荣誉").getParent()).performClick();
        // Opening the 班级荣誉 tab posts classHonor once.
        app.await(() -> app.server.posts("dcGroups/classHonor").size() == 1);
        // Recreating the screen posts classHonor a second time.
        screen.recreate();
        app.await(() -> app.server.posts("dcGroups/classHonor").size() == 2);
        // Every honor request, whether class or personal and whether sent before or after
        // recreation, must carry the group id g2 from the tapped row.
        for (String path : Arrays.asList("dcGroups/classHonor", "dcGroups/personalHonor")) {
            for (SchoolServer.Post post : app.server.posts(path)) {
                assertEquals("g2", post.json.getJSONObject("data").getString("groupsId"));
            }
        }
    }

    @Test
    public void mineTabOpensItsScreens() {
        main.findViewById(R.id.rb_mine).performClick();
        Intent info = mine(R.id.stv_user_info, InfoActivity.class);
        // The user-info row opens InfoActivity with type myself.
        assertEquals("myself", info.getStringExtra("type"));
        mine(R.id.stv_push_message, PushMessageActivity.class);
        mine(R.id.stv_setting, SettingActivity.class);
        mine(R.id.stv_about, AboutActivity.class);
        // The web row passes the stub server's base URL as url.
        assertEquals(app.server.baseUrl(), mine(R.id.stv_web, WebActivity.class).getStringExtra("url"));
    }

    /**
     * Taps a Mine-tab row by id, asserts which Activity it started and returns that Intent so the
     * caller can check extras.
     */
    private Intent mine(int row, Class<?> screen) {
        Intent intent = app.click(main, main.findViewById(R.id.fl_mine).findViewById(row));
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
