/*
 * Robolectric tests for the manager of course applications. Each application is a table row, and
 * tapping its add_name cell opens an action dialog whose options depend on plan_status and
 * plan_use_status. setUp seeds the filter parameters before login. open() seeds one application
 * with id 12 and the given statuses, opens the screen and taps that cell. Each test picks an
 * option and checks the exact body posted, or the request built by the filter dialog.
 */
package com.zd.www.edu_app.activity.optional_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.bean.CourseItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 选修课管理: auditing, deleting and confirming course applications, and the filter. */
@RunWith(RobolectricTestRunner.class)
public class OptionalCourseManageTest {
    private static final String LIST = "dcElectivesManage/list";
    private AppTestSupport app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcElectivesManage/getParam", JSON.parse("{\"gradeTypes\":[],\"gradeObjectList\":[],\"courseTypes\":[],"
                + "\"subjectAreasList\":[{\"id\":4,\"name\":\"艺术\"}],\"planStatuses\":[],\"planUseStatuses\":[]}"));
        main = app.login("teacher", "pw", new JSONObject().fluentPut("type", 1).fluentPut("name", "李老师"), 204);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Status pairs used in these tests: 1 and 0 give the audit options, 3 and 0 give 删除, and 2 and
     * 3 give 确认. The action dialog is left open for the caller.
     */
    private OptionalCourseManageActivity open(int planStatus, int useStatus) {
        app.server.seed(LIST, JSON.parse("[{\"id\":12,\"course_name\":\"书法\",\"plan_status\":" + planStatus
                + ",\"plan_use_status\":" + useStatus + ",\"add_name\":\"王老师\"}]"));
        OptionalCourseManageActivity screen = app.openMenu(main, "选修课管理");
        app.tapCell(screen.findViewById(R.id.ll_table_container), "王老师");
        return screen;
    }

    @Test
    public void auditsAPendingApplication() {
        open(1, 0);
        // A pending application offers both 审核通过 and 审核不通过.
        assertTrue(AppTestSupport.dialogTexts().contains("审核不通过"));
        app.choose("审核通过");
        // 审核通过 posts planStatus 2, and the list is then requested a second time.
        assertEquals(JSON.parse("{\"id\":12,\"planStatus\":2}"), app.server.posts("dcElectivesManage/auditElectives").get(0).json.get("data"));
        assertEquals(2, app.server.posts(LIST).size());
    }

    @Test
    public void deletesARejectedApplicationAfterAsking() {
        open(3, 0);
        app.choose("删除");
        // Deleting asks for confirmation first, and nothing is posted before it.
        assertTrue(app.server.posts("dcElectivesManage/deleteById").isEmpty());
        app.confirm();
        assertEquals(JSON.parse("{\"id\":12}"), app.server.posts("dcElectivesManage/deleteById").get(0).json.get("data"));
    }

    @Test
    public void recordsThatAnApprovedCourseDoesNotGoOn() {
        open(2, 3);
        app.choose("确认");
        // 确认 asks whether the course goes on, with the course name inside 【】.
        assertTrue(AppTestSupport.dialogTexts().contains("【书法】是否继续开课?"));
        // android.R.id.button2 is an AlertDialog's negative button. Declining records
        // planUseStatus 2 for the application.
        AppTestSupport.inDialog(android.R.id.button2).performClick();
        app.idle();
        assertEquals(JSON.parse("{\"id\":12,\"planUseStatus\":2}"), app.server.posts("dcElectivesManage/activeElectives").get(0).json.get("data"));
    }

    @Test
    public void showsTheDetailOfAnApplication() {
        app.server.seed("dcElectivesManage/planDetail", JSON.parse("{\"course_name\":\"书法\",\"grade_object_name\":\"高一\","
                + "\"outline_file_list\":[],\"detail_attach_file_list\":[],\"chapter_attach_file_list\":[]}"));
        OptionalCourseManageActivity screen = open(1, 0);
        app.choose("课程详情");
        Intent detail = app.nextStarted(screen);
        assertEquals(JSON.parse("{\"id\":12}"), app.server.posts("dcElectivesManage/planDetail").get(0).json.get("data"));
        List<CourseItem> items = detail.getParcelableArrayListExtra("data");
        // Item 2 of the detail list is titled 适用范围 and takes its value from grade_object_name.
        assertEquals("适用范围", items.get(2).getTitle());
        assertEquals("高一", items.get(2).getValue());
    }

    @Test
    public void theFilterAsksForTheChosenSubjectAndName() {
        OptionalCourseManageActivity screen = open(1, 0);
        // The action dialog that open() leaves showing is dismissed, so the filter dialog becomes
        // the latest one.
        ShadowDialog.getLatestDialog().dismiss();
        screen.findViewById(R.id.btn_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.et_course_name)).setText("书");
        filter.findViewById(R.id.tv_subject).performClick();
        // The subject is picked by its name from subjectAreasList, and the request carries its id
        // 4 as a string.
        app.pickOption("艺术");
        filter.findViewById(R.id.btn_query).performClick();
        app.idle();
        JSONObject asked = app.server.posts(LIST).get(1).json.getJSONObject("data");
        assertEquals("4", asked.getString("subjectId"));
        assertEquals("书", asked.getString("planCourseName"));
        // A field left unset is still sent, with no text, and the query starts again at page 1.
        assertEquals("", asked.getString("courseTypeId"));
        assertEquals(1, asked.getIntValue("pageNumber"));
    }

    @Test
    public void theFilterWaitsForItsOptions() {
        // getParam is made to fail, so the filter has no options to offer.
        app.server.fail("dcElectivesManage/getParam", 2, "参数未设置");
        OptionalCourseManageActivity screen = app.openMenu(main, "选修课管理");
        screen.findViewById(R.id.btn_filter).performClick();
        app.idle();
        // While its options are missing, the filter button answers with this toast instead of a
        // dialog.
        assertEquals("筛选条件尚未获取,请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
