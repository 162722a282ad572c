/*
 * Tests a teacher's list of course applications. It covers the yes and no answers to whether a
 * course goes on, the notice that applications are made on the PC, and the audit-status filter.
 * setUp seeds one row awaiting confirmation, logs in as a teacher and opens the screen. Requests
 * here are JSON posts, whose body sits under json.data. Every refresh posts to PAGE again, so
 * get(1) is the reload that follows an action.
 */
package com.zd.www.edu_app.activity.optional_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.stub.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** 我的选修课申报: the teacher's course applications, the go-on answer and the status filter. */
@RunWith(RobolectricTestRunner.class)
public class MyOptionalCourseApplyTest {
    /**
     * This path is shared by the first load and every reload, so the number of posts to it counts
     * refreshes.
     */
    private static final String PAGE = "dcElectives/myElectivesApplyPage";
    private AppTestSupport app;
    private MyOptionalCourseApplyActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed(PAGE, JSON.parse("{\"rows\":[{\"id\":12,\"course_name\":\"书法\",\"teacher_name\":\"李老师\","
                + "\"use_status_text\":\"待确认\",\"plan_status\":2,\"plan_use_status\":3}]}"));
        MainActivity main = app.login("teacher", "pw", new JSONObject().fluentPut("type", 3).fluentPut("name", "李老师"), 774);
        screen = app.openFunction(main, "我的选修课申报");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void answersWhetherACourseGoesOn() {
        View row = AppTestSupport.row(screen.findViewById(R.id.recyclerView), "书法");
        assertTrue(AppTestSupport.texts(row).contains("待确认"));
        row.findViewById(R.id.btn_confirm).performClick();
        app.confirm();
        // Accepting the dialog answers yes, which is posted as useStatus 1 for row 12.
        assertEquals(JSON.parse("{\"id\":12,\"useStatus\":1}"), app.server.posts("dcElectives/affirmElective").get(0).json.get("data"));
        // After answering, the list reloads from page 1.
        assertEquals(1, app.server.posts(PAGE).get(1).json.getJSONObject("data").getIntValue("pageNumber"));
        AppTestSupport.row(screen.findViewById(R.id.recyclerView), "书法").findViewById(R.id.btn_confirm).performClick();
        // button2 is the dialog's negative button. It answers no, which is posted as useStatus 2.
        AppTestSupport.inDialog(android.R.id.button2).performClick();
        app.idle();
        assertEquals(2, app.server.posts("dcElectives/affirmElective").get(1).json.getJSONObject("data").getIntValue("useStatus"));
        screen.findViewById(R.id.iv_right).performClick();
        // The top-right icon only shows a notice that applications are made on the PC, and it
        // opens no form.
        assertTrue(AppTestSupport.dialogTexts().contains("请在PC端进行选修课申报"));
    }

    @Test
    public void filtersByAuditStatus() {
        screen.findViewById(R.id.btn).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // Tapping the status field, which shows 全部 when no status is chosen, opens the choice
        // list.
        app.tapText(filter.findViewById(R.id.ll_content), "全部");
        app.choose("审核通过");
        filter.findViewById(R.id.btn).performClick();
        app.idle();
        List<SchoolServer.Post> asked = app.server.posts(PAGE);
        // The first request carries no planStatus, so by default rows of every status are listed.
        assertNull(asked.get(0).json.getJSONObject("data").get("planStatus"));
        assertEquals(2, asked.get(1).json.getJSONObject("data").getIntValue("planStatus"));
        // After 审核通过 is chosen, the reload sends planStatus 2 and starts again from page 1.
        assertEquals(1, asked.get(1).json.getJSONObject("data").getIntValue("pageNumber"));
    }
}
