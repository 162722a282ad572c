/*
 * Robolectric tests for the student's elective study screen, its list of materials and its score
 * query. setUp seeds the class list and two separate term lists before login. stuStudyYearTerm
 * feeds the study screen's filter and getYearTermByStu feeds the score screen's, as the terms
 * chosen in the tests show. In the study table, tapping the teacher cell opens a chooser whose
 * options start the detail or materials screen for the class with electives_class_id 31. Filter
 * and search requests are read back as the second post of their endpoint, after the load made on
 * opening.
 */
package com.zd.www.edu_app.activity.optional_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.activity._common.CourseDetailActivity;
import com.zd.www.edu_app.bean.CourseItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 选修课学习 and 选修课成绩查询: the student's classes, their details and materials, and the scores. */
@RunWith(RobolectricTestRunner.class)
public class OptionalCourseStudyTest {
    private AppTestSupport app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcElectives/findElectivesClassForStu", JSON.parse("[{\"electives_class_id\":31,\"course_name\":\"书法\","
                + "\"class_name\":\"书法班\",\"teacher_name_list\":\"李老师\",\"lessons_date\":\"周三第7节\",\"audit_state_text\":\"已通过\"}]"));
        app.server.seed("dcElectives/stuStudyYearTerm", JSON.parse("[{\"schoolYear\":2023,\"schoolTerm\":2,\"yearTermText\":\"2023下\"}]"));
        app.server.seed("dcElectives/getYearTermByStu", JSON.parse("[{\"schoolYear\":2022,\"schoolTerm\":1,\"yearTermText\":\"2022上\"}]"));
        main = app.login("stu", "pw", new JSONObject().fluentPut("type", 4).fluentPut("name", "小明"), 216, 217);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void showsAClassDetail() {
        app.server.seed("dcElectives/classDetail", JSON.parse("{\"class_name\":\"书法班\",\"course_name\":\"书法\",\"period\":32,\"credit\":2,"
                + "\"outline_file_list\":[],\"detail_attach_file_list\":[],\"chapter_attach_file_list\":[]}"));
        OptionalCourseStudyActivity screen = app.openMenu(main, "选修课学习");
        app.tapCell(screen.findViewById(R.id.ll_table_container), "李老师");
        // The teacher cell opens the row's chooser, and 查看课程详情 requests the detail before the
        // detail screen is started.
        app.choose("查看课程详情");
        Intent detail = app.nextStarted(screen);
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail request takes its id from electives_class_id.
        assertEquals(31, app.server.posts("dcElectives/classDetail").get(0).json.getJSONObject("data").getIntValue("id"));
        List<CourseItem> items = detail.getParcelableArrayListExtra("data");
        assertEquals("书法班", items.get(0).getValue());
        // Item 0 holds class_name, and item 5 joins period and credit, so 32 and 2 give 32学时2学分.
        assertEquals("32学时2学分", items.get(5).getValue());
        // Opening the built Intent shows that the rendered detail screen contains the course name.
        assertTrue(AppTestSupport.texts(app.open(detail).getWindow().getDecorView()).contains("书法"));
    }

    @Test
    public void listsAndSearchesTheClassMaterials() {
        app.server.seed("dcElectives/findElectivesResource", JSON.parse("[{\"resources_name\":\"第一课讲义\",\"file_suffix\":\"pdf\"}]"));
        OptionalCourseStudyActivity screen = app.openMenu(main, "选修课学习");
        app.tapCell(screen.findViewById(R.id.ll_table_container), "李老师");
        app.choose("查看学习资料");
        OptionalCourseStudyMaterialActivity materials = app.open(app.nextStarted(screen));
        assertTrue(AppTestSupport.texts(materials.findViewById(R.id.ll_table_container)).contains("第一课讲义"));
        ((EditText) materials.findViewById(R.id.et_search)).setText("讲义");
        materials.findViewById(R.id.tv_search).performClick();
        app.idle();
        // The search sends the class id 31, the typed text as resourcesTitle, and page 1.
        JSONObject asked = app.server.posts("dcElectives/findElectivesResource").get(1).json.getJSONObject("data");
        assertEquals(31, asked.getIntValue("electivesClassId"));
        assertEquals("讲义", asked.getString("resourcesTitle"));
        assertEquals(1, asked.getIntValue("pageNumber"));
    }

    @Test
    public void theStudyTermFilterAsksForThatTerm() {
        OptionalCourseStudyActivity screen = app.openMenu(main, "选修课学习");
        // This screen's term filter sits on tv_right, whereas the other screens use iv_right.
        screen.findViewById(R.id.tv_right).performClick();
        app.idle();
        app.choose("2023下");
        JSONObject asked = app.server.posts("dcElectives/findElectivesClassForStu").get(1).json.getJSONObject("data");
        assertEquals(2023, asked.getIntValue("schoolYear"));
        // Choosing 2023下 sends that option's schoolYear 2023 and schoolTerm 2.
        assertEquals(2, asked.getIntValue("schoolTerm"));
    }

    @Test
    public void showsTheScoresOfTheChosenTermThenOfAll() {
        app.server.seed("dcElectives/findElectivesScoreForStu", JSON.parse("[{\"electives_class_name\":\"书法班\","
                + "\"course_name\":\"书法\",\"school_year_term\":\"2022上\",\"total_score\":\"95\"}]"));
        OptionalCourseScoreActivity screen = app.openMenu(main, "选修课成绩查询");
        List<String> shown = AppTestSupport.texts(AppTestSupport.row(screen.findViewById(R.id.recyclerView), "书法班"));
        // The row from the first load shows total_score and school_year_term. The list is printed
        // if the check fails.
        assertTrue(shown.toString(), shown.contains("95") && shown.contains("2022上"));
        screen.findViewById(R.id.iv_right).performClick();
        app.idle();
        app.choose("2022上");
        // Choosing 2022上 sends that option's schoolYear 2022 and schoolTerm 1.
        JSONObject asked = app.server.posts("dcElectives/findElectivesScoreForStu").get(1).json.getJSONObject("data");
        assertEquals(2022, asked.getIntValue("schoolYear"));
        assertEquals(1, asked.getIntValue("schoolTerm"));
        screen.findViewById(R.id.iv_right).performClick();
        app.idle();
        app.choose("全部");
        // 全部 is not among the seeded terms, and choosing it sends the third request with no data
        // at all.
        assertNull(app.server.posts("dcElectives/findElectivesScoreForStu").get(2).data());
    }
}
