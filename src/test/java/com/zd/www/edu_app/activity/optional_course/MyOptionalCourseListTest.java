/*
 * Robolectric tests for the teacher's list of elective classes, which is opened from a home
 * shortcut. Replies are seeded per endpoint on app.server, and the requests the screen sent are
 * read back from app.server.posts in order. setUp seeds the class list before logging in, so every
 * test starts from a screen holding one row for class 31. Row buttons are reached through
 * button(). Each test checks either the Intent a button starts or the exact body posted to an
 * endpoint. Index 0 of posts(...) is the request made when the screen opens, and index 1 is the
 * request that follows a user action.
 */
package com.zd.www.edu_app.activity.optional_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.activity._common.CourseDetailActivity;
import com.zd.www.edu_app.activity.discuss.DiscussListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的选修教学班 (a home shortcut): the teacher's classes and what each row's buttons do. */
@RunWith(RobolectricTestRunner.class)
public class MyOptionalCourseListTest {
    private AppTestSupport app;
    private MyOptionalCourseListActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.shortcuts("我的选修教学班");
        // The seed must come before openShortcut, because the first findElectivesForTeacher
        // request is sent when the screen opens. The 书法班 row that every test looks up comes from
        // this reply.
        app.server.seed("dcElectives/findElectivesForTeacher", JSON.parse("[{\"id\":31,\"class_name\":\"书法班\","
                + "\"publish_name\":\"2023秋选修\",\"school_year_term\":\"2023上\",\"class_status\":1,\"class_status_str\":\"报名中\"}]"));
        MainActivity main = app.login("teacher", "pw", new JSONObject().fluentPut("type", 3).fluentPut("name", "李老师"), 220);
        screen = app.openShortcut(main, "我的选修教学班");
        // The 日常 tab's entry opens the same screen.
        assertEquals(MyOptionalCourseListActivity.class.getName(), app.dailyEntry(main, "我的选修教学班").getComponent().getClassName());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Finds a view by id inside the row that shows 书法班, the only class seeded. Renaming class_name
     * in setUp would break every caller.
     */
    private View button(int id) {
        return AppTestSupport.row(screen.findViewById(R.id.recyclerView), "书法班").findViewById(id);
    }

    @Test
    public void listsTheClassesOfTheChosenTerm() {
        assertTrue(AppTestSupport.texts(AppTestSupport.row(screen.findViewById(R.id.recyclerView), "书法班")).contains("2023秋选修"));
        // The term options are seeded only here, after the screen opened, so the test relies on
        // them being requested when iv_right is tapped. app.idle lets that request finish before
        // 2023上 is chosen.
        app.server.seed("dcElectives/getYearTerm", JSON.parse("[{\"schoolYear\":2023,\"schoolTerm\":1,\"yearTermText\":\"2023上\"}]"));
        screen.findViewById(R.id.iv_right).performClick();
        app.idle();
        app.choose("2023上");
        // Index 0 is the load made when the screen opens, so index 1 is the query sent after
        // choosing a term. It must carry that term's schoolYear of 2023.
        JSONObject asked = app.server.posts("dcElectives/findElectivesForTeacher").get(1).json.getJSONObject("data");
        assertEquals(2023, asked.getIntValue("schoolYear"));
        Intent discuss = app.click(screen, button(R.id.btn_discuss));
        assertEquals(DiscussListActivity.class.getName(), discuss.getComponent().getClassName());
        // The class id travels as an int extra named electivesClassId and is read with 0 as the
        // default, so getting 31 shows it was set from the row's id.
        assertEquals(31, discuss.getIntExtra("electivesClassId", 0));
        // btn_go_audit is looked up on the screen itself rather than inside a row, so it is not
        // tied to any one class.
        Intent audit = app.click(screen, screen.findViewById(R.id.btn_go_audit));
        assertEquals(MyOptionalCourseStuEnrollAuditActivity.class.getName(), audit.getComponent().getClassName());
        app.server.seed("dcElectives/classDetail", JSON.parse("{\"class_name\":\"书法班\",\"outline_file_list\":[],"
                + "\"detail_attach_file_list\":[],\"chapter_attach_file_list\":[]}"));
        Intent detail = app.click(screen, button(R.id.btn_detail));
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Parsed JSON is compared by equality, so the detail request must carry the row id 31 and
        // no other key.
        assertEquals(JSON.parse("{\"id\":31}"), app.server.posts("dcElectives/classDetail").get(0).json.get("data"));
    }

    @Test
    public void setsAndSavesTheSeatNumbers() {
        app.server.seed("dcElectives/findElectivesStuList", JSON.parse("{\"list\":[{\"id\":7,\"stu_name\":\"张三\",\"sex\":1},"
                + "{\"id\":8,\"stu_name\":\"李四\",\"sex\":2}]}"));
        ManageOptionalClassActivity manage = app.open(app.click(screen, button(R.id.btn_manage_class)));
        // Opening the manage screen posts the row's id 31 as electivesClassId, and its reply
        // yields the two student rows checked next.
        assertEquals(31, app.server.posts("dcElectives/findElectivesStuList").get(0).json.getJSONObject("data").getIntValue("electivesClassId"));
        ViewGroup rows = manage.findViewById(R.id.ll_container);
        assertEquals(2, rows.getChildCount());
        ((EditText) rows.getChildAt(0).findViewById(R.id.et)).setText("1");
        ((EditText) rows.getChildAt(1).findViewById(R.id.et)).setText("1");
        // Both students hold seat 1, so saving raises a warning that names both of them.
        manage.findViewById(R.id.btn_main).performClick();
        assertTrue(AppTestSupport.dialogTexts().contains("李四和张三的座号重复，请修改后再保存。"));
        // Confirming btn_sub leaves the rows numbered 1 and 2 in order, as the saved list below
        // shows.
        manage.findViewById(R.id.btn_sub).performClick();
        app.confirm();
        manage.findViewById(R.id.btn_main).performClick();
        app.confirm();
        JSONArray saved = app.server.posts("dcElectives/batchSaveSeatNo").get(0).json.getJSONObject("data")
                .getJSONObject("jsonData").getJSONArray("electivesStuVoList");
        // Only one batchSaveSeatNo request exists, which shows that the earlier save with
        // duplicate seats posted nothing.
        assertEquals(1, app.server.posts("dcElectives/batchSaveSeatNo").size());
        assertEquals(JSON.parse("[{\"id\":7,\"seatNo\":1},{\"id\":8,\"seatNo\":2}]"), saved);
    }

    @Test
    public void searchesTheStudentsOfTheClass() {
        app.server.seed("dcElectives/findElectivesStuList", JSON.parse("{\"list\":[{\"id\":7,\"stu_name\":\"张三\",\"sex\":1},"
                + "{\"id\":8,\"stu_name\":\"李四\",\"sex\":2,\"mobile\":\"13800000000\"}]}"));
        ManageOptionalClassActivity manage = app.open(app.click(screen, button(R.id.btn_manage_class)));
        ViewPager pager = manage.findViewById(R.id.viewpager);
        // Page 0 of the pager holds the names tab, and its fragment view is read directly through
        // the adapter.
        View names = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0).getView();
        RecyclerView table = AppTestSupport.firstList(names.findViewById(R.id.ll_table_container));
        // In the row of student 7, sex 1 is shown as 男.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(table, "张三")).contains("男"));
        ((EditText) names.findViewById(R.id.et_search)).setText("138");
        names.findViewById(R.id.tv_search).performClick();
        // The list is looked up again after the search rather than reusing the earlier reference.
        table = AppTestSupport.firstList(names.findViewById(R.id.ll_table_container));
        // row() is called only for its lookup. Student 8's mobile contains the search text 138, so
        // that row must be found.
        AppTestSupport.row(table, "李四");
        assertTrue(!AppTestSupport.texts(table).contains("张三"));
        // Two requests show that the search asks the server again instead of filtering the rows
        // already loaded.
        assertEquals(2, app.server.posts("dcElectives/findElectivesStuList").size());
    }

    @Test
    public void changesTheClassStatusAfterTheWarning() {
        app.server.seed("dcElectives/editClassStatus", JSON.parse("{\"classStatusList\":[{\"text\":\"报名中\",\"value\":1},{\"text\":\"已结束\",\"value\":2}]}"));
        app.server.seed("dcElectives/validateClassStatus", JSON.parse("{\"msg\":\"结束后学生不能再报名\"}"));
        // The chooser offers the texts from editClassStatus, and the test picks 已结束, whose value
        // there is 2.
        button(R.id.btn_edit_status).performClick();
        app.idle();
        app.choose("已结束");
        // The msg from validateClassStatus is shown as a warning, and no update is sent until the
        // warning is confirmed.
        assertTrue(AppTestSupport.dialogTexts().contains("结束后学生不能再报名"));
        assertTrue(app.server.posts("dcElectives/updateClassStatus").isEmpty());
        app.confirm();
        // The update carries the row id 31 and the value 2 of the chosen 已结束 option.
        assertEquals(JSON.parse("{\"id\":31,\"classStatus\":2}"), app.server.posts("dcElectives/updateClassStatus").get(0).json.get("data"));
    }
}
