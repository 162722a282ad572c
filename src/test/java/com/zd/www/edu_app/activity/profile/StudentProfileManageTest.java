/*
 * Exercises the admin's 学生档案管理 screen, whose tabs are fragments told apart by an int "type"
 * argument: 1 lists the business-profile tables and 2 lists the students. setUp seeds the enum
 * lists, the table list, a grade/class tree and one student, then logs in and jumps to the screen.
 * tab() finds a fragment by that argument and returns its list once it has rows. Tests follow a
 * row or a button into the next screen and check the request fields and intent extras that result.
 * Replies that a test needs later are seeded before the click that opens the screen reading them.
 */
package com.zd.www.edu_app.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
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

/**
 * 学生档案管理: the business-profile tab (a table's records of all students) and the overall-profile
 * tab (the students, their filter and a student's overall profile).
 */
@RunWith(RobolectricTestRunner.class)
public class StudentProfileManageTest {
    private ProfileApp p;
    private StudentProfileManageActivity manage;

    @Before
    public void setUp() throws Exception {
        p = new ProfileApp();
        // The enums turn table type 6 into 学生表 and status 1 into 已审核; the tests expect these
        // labels in place of the raw numbers in the rows.
        p.server.seed("dcStudentTableContent/manage", JSONObject.parseObject("{\"tableTypeEnums\":[{\"value\":6,\"text\":\"学生表\"}],"
                + "\"studentTableStatusEnum\":[{\"value\":1,\"text\":\"已审核\"}],\"creditTypeEnum\":[]}"));
        p.server.seed("dcStudentTableContent/manageList", JSONArray.parseArray("[{\"id\":8,\"name\":\"获奖记录\",\"type\":6,\"is_active\":true}]"));
        // One grade 高一 (id 1) with one class 1班 (id 11).
        p.server.seed("dcStudentFile/overall", JSONObject.parseObject(
                "{\"grades\":[{\"id\":1,\"grade_name\":\"高一\",\"classes\":[{\"id\":11,\"class_name\":\"1班\"}]}]}"));
        // Student 9 with seat_no 3 is expected to show as 3号 in the overall tab.
        p.server.seed("dcStudentFile/studentList", JSONArray.parseArray(
                "[{\"id\":9,\"name\":\"小红\",\"class_name\":\"高一1班\",\"sex\":2,\"seat_no\":3}]"));
        p.login(3, 605);
        manage = p.jump("学生档案管理");
    }

    @After
    public void tearDown() {
        p.stop();
    }

    /** The list of the tab whose fragment got this "type", once it shows a row. */
    private RecyclerView tab(int type) {
        // Fragments are matched by their "type" argument rather than by position, and fragments
        // without arguments are skipped.
        for (Fragment fragment : manage.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt("type") == type) {
                RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
                // Returns only once the list holds at least one row, so callers can look rows up
                // by text straight away.
                p.app.await(() -> list.getAdapter().getItemCount() > 0);
                return list;
            }
        }
        // Reached when no fragment carries that type; the message names the type asked for.
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void aBusinessProfileListsTheStudentsRecords() {
        View row = AppTestSupport.row(tab(1), "获奖记录");
        assertTrue(AppTestSupport.texts(row).contains("学生表"));
        // Seeded before the row click that opens the records screen. Field 51 is viewable, and
        // each record stores its value under the key "51", so 一等奖 is the shown cell.
        p.server.seed("dcStudentTableContent/findFields", JSONObject.parseObject("{\"fields\":[{\"id\":51,\"name\":\"奖项\",\"is_view\":true}],"
                + "\"grades\":[{\"id\":1,\"grade_name\":\"高一\",\"classes\":[{\"id\":11,\"class_name\":\"1班\"}]}]}"));
        p.server.seed("dcStudentTableContent/contentList", JSONObject.parseObject(
                "{\"rows\":[{\"id\":61,\"studentName\":\"小红\",\"status\":1,\"51\":\"一等奖\"}]}"));
        StuBusinessProfileRecordActivity records = p.app.open(p.app.click(manage, row));
        p.awaitShown(records, "一等奖");
        // Record status 1 reads 已审核 through the studentTableStatusEnum seeded in setUp.
        assertTrue(ProfileApp.shown(records).contains("已审核"));
        JSONObject sent = p.sent("dcStudentTableContent/contentList");
        // tableId 8 is the clicked table.
        assertEquals(8, sent.getIntValue("tableId"));
        // gradeId is sent as 0 even though findFields returned grade 1.
        assertEquals(0, sent.getIntValue("gradeId"));
        p.tap(records, "一等奖");
        Intent intent = p.app.nextStarted(records);
        ProfileApp.assertStarted(OAContentActivity.class, intent);
        assertEquals("stu_business_profile", intent.getStringExtra("operation"));
        assertEquals(61, intent.getIntExtra("id", 0));
        // The title joins the record's studentName with 的 and the table name: 小红 + 的 + 获奖记录.
        assertEquals("小红的获奖记录", intent.getStringExtra("title"));
    }

    @Test
    public void theFillStatusOfTheFirstClassIsMonitored() {
        p.server.seed("dcStudentTableContent/findStatsTables", JSONObject.parseObject("{\"grades\":[{\"id\":1,\"grade_name\":\"高一\","
                + "\"classes\":[{\"id\":11,\"class_name\":\"1班\"}]}],\"values\":[{\"id\":8,\"name\":\"获奖记录\",\"type\":6}]}"));
        // The monitor button is not necessarily in the list's direct parent, so the loop climbs
        // ancestors until findViewById finds it.
        View tabView = (View) tab(1).getParent();
        while (tabView.findViewById(R.id.btn_monitor_fill_status) == null) {
            tabView = (View) tabView.getParent();
        }
        tabView.findViewById(R.id.btn_monitor_fill_status).performClick();
        StuFillStatusListActivity status = p.next(manage);
        JSONObject sent = p.sent("dcStudentTableContent/statsList");
        // The stats request takes the first grade (1) and that grade's first class (11), both sent
        // as strings.
        assertEquals("1", sent.getString("grade_id"));
        assertEquals("11", sent.getString("class_id"));
        // The started screen titles itself 监控填写情况.
        assertEquals("监控填写情况", ((android.widget.TextView) status.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theFillStatusIsListedWhenTheFirstGradeHasNoClasses() {
        // Here the first grade has no classes and only the second grade (2) has class 21.
        p.server.seed("dcStudentTableContent/findStatsTables", JSONObject.parseObject("{\"grades\":[{\"id\":1,\"grade_name\":\"高一\","
                + "\"classes\":[]},{\"id\":2,\"grade_name\":\"高二\",\"classes\":[{\"id\":21,\"class_name\":\"1班\"}]}],"
                + "\"values\":[{\"id\":8,\"name\":\"获奖记录\",\"type\":6}]}"));
        View tabView = (View) tab(1).getParent();
        while (tabView.findViewById(R.id.btn_monitor_fill_status) == null) {
            tabView = (View) tabView.getParent();
        }
        tabView.findViewById(R.id.btn_monitor_fill_status).performClick();
        p.next(manage);
        // grade_id stays "1", the first grade, even though it has no class.
        assertEquals("1", p.sent("dcStudentTableContent/statsList").getString("grade_id"));
    }

    @Test
    public void theOverallTabFiltersTheStudentsByName() {
        RecyclerView students = tab(2);
        // seat_no 3 from the seed is rendered as 3号.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(students, "小红")).contains("3号"));
        View tabView = (View) students.getParent();
        while (tabView.findViewById(R.id.btn_filter) == null) {
            tabView = (View) tabView.getParent();
        }
        tabView.findViewById(R.id.btn_filter).performClick();
        ((EditText) AppTestSupport.inDialog(R.id.et_name)).setText("小红");
        AppTestSupport.inDialog(R.id.btn_query).performClick();
        // The first studentList post happens when the tab loads, so the filtered query is the
        // second. Waiting for a count of 2 makes sent() read the filtered one.
        p.app.await(() -> p.server.posts("dcStudentFile/studentList").size() == 2);
        JSONObject sent = p.sent("dcStudentFile/studentList");
        // The query sends the typed name, restarts at page 1, and sends gradeId as the string "0"
        // because no grade was picked.
        assertEquals("小红", sent.getString("searchName"));
        assertEquals(1, sent.getIntValue("pageNumber"));
        assertEquals("0", sent.getString("gradeId"));
    }

    @Test
    public void aStudentsOverallProfileShowsTheirCareerPlans() {
        // The overall profile lists table 8. The hardware tabs and the report publish are seeded
        // as empty objects.
        p.server.seed("dcStudentFile/studentFile", JSONObject.parseObject("{\"tables\":[{\"id\":8,\"name\":\"获奖记录\",\"type\":7}]}"));
        p.server.seed("dcStudentFile/getStudentFileHardwareTabs", new JSONObject());
        p.server.seed("dcDataReport/getPublishByStudentId", new JSONObject());
        p.server.seed("dcStudentFile/planList", JSONObject.parseObject("{\"rows\":[{\"id\":7,\"plan_title\":\"高考冲刺\"}]}"));
        View row = AppTestSupport.row(tab(2), "小红");
        row.findViewById(R.id.btn_overall_profile).performClick();
        StuOverallProfileListActivity profile = p.next(manage);
        // Opening the overall profile shows a chooser titled 请选择要查看的档案. Picking 生涯规划 loads the
        // plan list for the clicked student.
        p.awaitPopup("请选择要查看的档案");
        p.pick("生涯规划");
        p.awaitShown(profile, "高考冲刺");
        // student_id 9 is the id of 小红, the row whose button was clicked.
        assertEquals(9, p.sent("dcStudentFile/planList").getIntValue("student_id"));
    }
}
