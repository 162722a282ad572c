/*
 * Checks the screen for teachers' entry rights, reached from the right-corner link of the physical
 * score management screen. setUp seeds one project and one teacher row holding that project, opens
 * score management and waits for its parameter request. It then opens the rights screen and waits
 * for the single row. One test saves an existing right again and checks that the teacher and
 * projects are sent unchanged. The other opens a new right and checks that a missing teacher
 * blocks the save.
 */
package com.zd.www.edu_app.activity.student_physical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 体质测试成绩管理's 授权: which teachers may enter which projects. */
@RunWith(RobolectricTestRunner.class)
public class PhysicalInputAuthTest {
    private AppTestSupport app;
    private PhysicalInputAuthActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // An empty grade list is all that score management needs as its parameter reply here.
        app.server.seed("dcStudentPhysicalHealth/score/getParams", JSONObject.parseObject("{\"grades\":[]}"));
        app.server.seed("dcStudentPhysicalHealth/inputAuth/getParams", JSONObject.parseObject("{\"projects\":[{\"text\":\"50米跑\","
                + "\"value\":\"run50\"}]}"));
        app.server.seed("dcStudentPhysicalHealth/inputAuth/list", JSONObject.parseObject("{\"rows\":[{\"teacher_id\":12,"
                + "\"teacher_name\":\"李老师\",\"projects\":\"run50\",\"projects_text\":\"50米跑\"}]}"));
        StudentPhysicalScoreManageActivity scores = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 758), "体质测试成绩管理");
        // The link is clicked only after the score screen has asked for its parameters.
        app.await(() -> !app.server.posts("dcStudentPhysicalHealth/score/getParams").isEmpty());
        screen = app.open(app.click(scores, scores.findViewById(R.id.tv_right)));
        list = screen.findViewById(R.id.recyclerView);
        // Waiting for one adapter item means the list reply has been bound before tests tap a row.
        app.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aTeachersRightIsSavedAgain() {
        AppTestSupport.row(list, "李老师").findViewById(R.id.tv_edit).performClick();
        app.idle();
        // Saving without changes posts the row's own teacher id, 12, and projects, run50.
        AppTestSupport.inDialog(R.id.btn).performClick();
        app.await(() -> !app.server.posts("dcStudentPhysicalHealth/inputAuth/saveOrUpdate").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcStudentPhysicalHealth/inputAuth/saveOrUpdate").get(0).data();
        assertEquals(12, sent.getIntValue("teacherId"));
        assertEquals("run50", sent.getString("projects"));
    }

    @Test
    public void aNewRightWantsATeacher() {
        screen.findViewById(R.id.iv_right).performClick();
        app.idle();
        // A new right with no teacher chosen is refused with a message in the dialog.
        AppTestSupport.inDialog(R.id.btn).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts(), AppTestSupport.dialogTexts().contains("授权教师不能为空"));
        assertTrue(app.server.posts("dcStudentPhysicalHealth/inputAuth/saveOrUpdate").isEmpty());
    }
}
