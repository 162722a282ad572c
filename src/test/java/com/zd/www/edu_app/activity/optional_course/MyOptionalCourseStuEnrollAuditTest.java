/*
 * Robolectric tests for the teacher screen that reviews student sign-ups to elective classes.
 * setUp seeds one class row and one student list before login. manage() taps a button in that row
 * and idles, so the student dialog is showing when the test continues. The not-confirmed and
 * confirmed buttons share the findByAuditStatus endpoint and differ only by the status they post,
 * 1 and 2. Actions inside the dialog post the chosen student ids as one comma-joined string,
 * together with the class id.
 */
package com.zd.www.edu_app.activity.optional_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.activity._common.CourseDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 选修班学生报名审核: confirming pending students into a class and removing chosen ones. */
@RunWith(RobolectricTestRunner.class)
public class MyOptionalCourseStuEnrollAuditTest {
    /**
     * Endpoint shared by the student-list buttons. Tests seed it and read it back through this
     * name.
     */
    private static final String STUDENTS = "dcElectives/findByAuditStatus";
    private AppTestSupport app;
    private MyOptionalCourseStuEnrollAuditActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcElectives/stuRegistAudit", JSON.parse("[{\"id\":31,\"class_name\":\"书法班\",\"school_year_term\":\"2023上\","
                + "\"selected_count\":2,\"audited_count\":0,\"un_audit_count\":2,\"operation\":true}]"));
        app.server.seed(STUDENTS, JSON.parse("[{\"id\":7,\"stu_name\":\"张三\",\"stu_grade_name\":\"高一\",\"stu_class_name\":\"1班\"},"
                + "{\"id\":8,\"stu_name\":\"李四\",\"stu_grade_name\":\"高一\",\"stu_class_name\":\"2班\"}]"));
        MainActivity main = app.login("teacher", "pw", new JSONObject().fluentPut("type", 1).fluentPut("name", "李老师"), 717);
        screen = app.openMenu(main, "选修班学生报名审核");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * app.idle runs the pending work, so the dialog built from the student reply can be found
     * through inDialog.
     */
    private void manage(int button) {
        AppTestSupport.row(screen.findViewById(R.id.recyclerView), "书法班").findViewById(button).performClick();
        app.idle();
    }

    @Test
    public void confirmsAPendingStudent() {
        manage(R.id.btn_manage_not_confirmed);
        // The not-confirmed list is requested with the class id and status 1.
        assertEquals(JSON.parse("{\"id\":31,\"status\":1}"), app.server.posts(STUDENTS).get(0).json.get("data"));
        TextView operation = AppTestSupport.inDialog(R.id.btn_operation);
        assertEquals("确认加入到本选修班", operation.getText().toString());
        operation.performClick();
        // With no student ticked, the operation answers with this toast. Only the toast is checked
        // here.
        assertEquals("你还未选择学生", ShadowToast.getTextOfLatestToast());
        // The label joins stu_name with stu_grade_name and stu_class_name, and tapping it ticks
        // student 7.
        app.tapText(AppTestSupport.inDialog(R.id.ll_content), "张三(高一1班)");
        operation.performClick();
        app.idle();
        // ids is sent as a string, not an array, and status 2 goes with the confirmation.
        assertEquals(JSON.parse("{\"ids\":\"7\",\"classId\":31,\"status\":2}"), app.server.posts("dcElectives/batchAuditStu").get(0).json.get("data"));
        // A second stuRegistAudit request shows the class list is reloaded after the audit.
        assertEquals(2, app.server.posts("dcElectives/stuRegistAudit").size());
    }

    @Test
    public void removesAllChosenStudents() {
        manage(R.id.btn_manage_selected);
        // The dialog for selected students hides the operation button, leaving deletion as its
        // action.
        assertEquals(View.GONE, AppTestSupport.inDialog(R.id.btn_operation).getVisibility());
        AppTestSupport.inDialog(R.id.cb_all).performClick();
        assertTrue(((CheckBox) AppTestSupport.inDialog(R.id.cb_all)).isChecked());
        AppTestSupport.inDialog(R.id.btn_delete).performClick();
        app.idle();
        // Select-all yields both ids joined in list order as 7,8. The delete body has no status
        // key.
        assertEquals(JSON.parse("{\"ids\":\"7,8\",\"classId\":31}"), app.server.posts("dcElectives/batchDeleteStu").get(0).json.get("data"));
    }

    @Test
    public void showsTheDetailOfAClass() {
        app.server.seed("dcElectives/classDetail", JSON.parse("{\"class_name\":\"书法班\",\"outline_file_list\":[],"
                + "\"detail_attach_file_list\":[],\"chapter_attach_file_list\":[]}"));
        Intent detail = app.click(screen, AppTestSupport.row(screen.findViewById(R.id.recyclerView), "书法班").findViewById(R.id.btn_detail));
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(JSON.parse("{\"id\":31}"), app.server.posts("dcElectives/classDetail").get(0).json.get("data"));
    }

    @Test
    public void aClassWithNoStudentsOpensNoList() {
        app.server.seed(STUDENTS, JSON.parse("[]"));
        manage(R.id.btn_manage_confirmed);
        // The confirmed-students button asks with status 2.
        assertEquals(2, app.server.posts(STUDENTS).get(0).json.getJSONObject("data").getIntValue("status"));
        // An empty reply produces this toast instead of a list.
        assertEquals("查无学生", ShadowToast.getTextOfLatestToast());
    }
}
