/*
 * Robolectric tests for the student sign-up flow: a list of publish items filtered by term, and
 * for each item a screen of classes to join or leave. setUp seeds the term options and one publish
 * item with publishId 5 before login, so the list opens with that row. seedClasses builds the
 * class reply from two switches: btn_type, which selects the buttons a row shows, and
 * limitToPlanCount, which marks the class as full. openClasses is the shared path from the publish
 * row to the enroll screen. Each test then reads the posts that screen sent.
 */
package com.zd.www.edu_app.activity.optional_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** 选修课报名: the publish list, its term filter, and enrolling in a class of a publish item. */
@RunWith(RobolectricTestRunner.class)
public class OptionalCourseEnrollTest {
    private static final String CLASSES = "dcElectives/findElectivesClass";
    private AppTestSupport app;
    private OptionalCoursePublishListActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcElectives/findStuYearTermForSelect",
                JSON.parse("[{\"schoolYear\":2023,\"schoolTerm\":1,\"yearTermText\":\"2023学年第一学期\"}]"));
        app.server.seed("dcElectives/findElectivesData", JSON.parse("[{\"publishId\":5,\"publishName\":\"2023秋选修\","
                + "\"publish\":{\"begin_date\":\"2023-09-01\",\"end_date\":\"2023-09-10\"}}]"));
        MainActivity main = app.login("stu", "pw", new JSONObject().fluentPut("type", 4).fluentPut("name", "小明"), 215);
        screen = app.openMenu(main, "选修课报名");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Overload for the tests that want the enroll button, using btn_type 0.
     */
    private void seedClasses(boolean full) {
        seedClasses(full, 0);
    }

    /**
     * selectVo feeds the summary line: totalCount 3, hasSelected 0 and canSelect 2 give the
     * sentence asserted in enrollsInAClassOfAPublishItem. title is the text shown when a full
     * class is tapped.
     */
    private void seedClasses(boolean full, int buttonType) {
        app.server.seed(CLASSES, JSON.parse("{\"selectVo\":{\"totalCount\":3,\"hasSelected\":\"0\",\"canSelect\":\"2\"},"
                + "\"electivesClassList\":[{\"id\":31,\"class_name\":\"书法班\",\"group_no\":1,\"group_max_num\":2,\"plan_count\":30,"
                + "\"teacher_name_list\":\"李老师\",\"btn_type\":" + buttonType + ",\"limitToPlanCount\":" + full + ",\"title\":\"书法班已满\"}]}"));
    }

    /** Opens the enroll screen of the publish item, as its 选班 button does. */
    private OptionalCourseEnrollActivity openClasses() {
        View publish = AppTestSupport.row(screen.findViewById(R.id.recyclerView), "2023秋选修");
        // The sign-up period is begin_date and end_date joined with ~, after the 报名时间： label.
        assertTrue(AppTestSupport.texts(publish).contains("报名时间：2023-09-01~2023-09-10"));
        Intent intent = app.click(screen, publish.findViewById(R.id.btn_select_class));
        // This assertion runs before open(), so the class request carrying publishId 5 must
        // already be recorded when the click returns.
        assertEquals(5, app.server.posts(CLASSES).get(0).json.getJSONObject("data").getIntValue("publishId"));
        return app.open(intent);
    }

    @Test
    public void enrollsInAClassOfAPublishItem() {
        seedClasses(false);
        OptionalCourseEnrollActivity enroll = openClasses();
        assertEquals("该发布项共计3门选修课，你已经选择0门，最多可选择2门", ((TextView) enroll.findViewById(R.id.tv_info)).getText().toString());
        View row = AppTestSupport.row(enroll.findViewById(R.id.recyclerView), "书法班");
        // group_no 1 is displayed as 组1.
        assertTrue(AppTestSupport.texts(enroll.findViewById(R.id.recyclerView)).contains("组1"));
        row.findViewById(R.id.btn_in).performClick();
        app.confirm();
        // The test waits until the second class request is recorded before it reads either the
        // select request or the reload.
        app.await(() -> app.server.posts(CLASSES).size() == 2);
        assertEquals(31, app.server.posts("dcElectives/selectElectivesClass").get(0).json.getJSONObject("data").getIntValue("classId"));
        // The reload asks for the same publish item as the first load.
        assertEquals(5, app.server.posts(CLASSES).get(1).json.getJSONObject("data").getIntValue("publishId"));
    }

    @Test
    public void aFullClassTakesNoEnrollment() {
        seedClasses(true);
        OptionalCourseEnrollActivity enroll = openClasses();
        View row = AppTestSupport.row(enroll.findViewById(R.id.recyclerView), "书法班");
        // With limitToPlanCount true the enroll button reads 人数已满, but it still responds to a tap.
        assertEquals("人数已满", ((TextView) row.findViewById(R.id.btn_in)).getText().toString());
        row.findViewById(R.id.btn_in).performClick();
        app.idle();
        // The tap shows the class's title text and sends no select request.
        assertTrue(AppTestSupport.dialogTexts().contains("书法班已满"));
        assertTrue(app.server.posts("dcElectives/selectElectivesClass").isEmpty());
    }

    @Test
    public void withdrawsFromAClassAndShowsIt() {
        seedClasses(false, 1);
        OptionalCourseEnrollActivity enroll = openClasses();
        View row = AppTestSupport.row(enroll.findViewById(R.id.recyclerView), "书法班");
        // btn_type 1 makes the enroll button INVISIBLE, so it keeps its space in the row.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.btn_in).getVisibility());
        row.findViewById(R.id.btn_apply_info).performClick();
        // The apply-info dialog shows plan_count as 计划人数：30. It is dismissed so that the
        // withdrawal's confirmation becomes the latest dialog.
        assertTrue(AppTestSupport.dialogTexts().contains("计划人数：30"));
        ShadowDialog.getLatestDialog().dismiss();
        row.findViewById(R.id.btn_out).performClick();
        app.confirm();
        // After confirmation, the withdrawal carries class id 31.
        assertEquals(31, app.server.posts("dcElectives/exitElectivesClass").get(0).json.getJSONObject("data").getIntValue("classId"));
        app.server.seed("dcElectives/classDetail", JSON.parse("{\"class_name\":\"书法班\",\"outline_file_list\":[],"
                + "\"detail_attach_file_list\":[{\"attachment_name\":\"简介.pdf\",\"attachment_url\":\"f/1.pdf\"}],\"chapter_attach_file_list\":[]}"));
        // The row is looked up again after withdrawing rather than reusing row.
        Intent detail = app.click(enroll, AppTestSupport.row(enroll.findViewById(R.id.recyclerView), "书法班").findViewById(R.id.btn_view));
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        List<CourseItem> items = detail.getParcelableArrayListExtra("data");
        // Item 17 of the detail list holds the first detail attachment, with attachment_name as
        // its value and attachment_url as its path.
        assertEquals("简介.pdf", items.get(17).getValue());
        assertEquals("f/1.pdf", items.get(17).getPath());
    }

    @Test
    public void showsTheDetailsOfACourseWithoutAttachments() {
        seedClasses(false, 1);
        OptionalCourseEnrollActivity enroll = openClasses();
        app.server.seed("dcElectives/classDetail", JSON.parse("{\"class_name\":\"书法班\"}"));
        Intent detail = app.click(enroll, AppTestSupport.row(enroll.findViewById(R.id.recyclerView), "书法班").findViewById(R.id.btn_view));
        List<CourseItem> items = detail.getParcelableArrayListExtra("data");
        // With every file list missing from the reply, the detail list still reaches item 17, and
        // that item has no text.
        assertEquals("", items.get(17).getValue());
    }

    @Test
    public void theTermFilterAsksForThatTerm() {
        // The term options come from findStuYearTermForSelect, seeded in setUp. Choosing one
        // queries the publish list again, so index 1 is that request and carries year 2023 and
        // term 1.
        screen.findViewById(R.id.iv_right).performClick();
        app.choose("2023学年第一学期");
        JSONObject asked = app.server.posts("dcElectives/findElectivesData").get(1).json.getJSONObject("data");
        assertEquals(2023, asked.getIntValue("schoolYear"));
        assertEquals(1, asked.getIntValue("schoolTerm"));
    }
}
