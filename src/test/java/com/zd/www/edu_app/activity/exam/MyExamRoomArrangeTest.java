/*
 * Robolectric tests for the student's exam room arrangement screen, run against server replies
 * seeded in setUp: one plan with id 12 and one subject room. open() logs in, opens the menu entry
 * and waits for that plan's row. Each test then taps a control on the row and checks two things:
 * the request that went out and the screen it leads to. The plan id 12 runs through all three
 * tests, because every follow-up request has to carry it as planId.
 */
package com.zd.www.edu_app.activity.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.OfficeContentActivity;
import com.zd.www.edu_app.activity._common.TableActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 我的考场安排: a student's exam plans, each with its subjects' rooms. */
@RunWith(RobolectricTestRunner.class)
public class MyExamRoomArrangeTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Only one plan is seeded, so open() can wait for exactly one row, and its id 12 is the
        // value later requests are checked against.
        app.server.seed("dcExamination/findExaminationPlanListStu", JSONObject.parseArray("[{\"id\":12,\"plan_name\":\"期中考试\","
                + "\"planStatusStr\":\"进行中\"}]"));
        app.server.seed("dcExamination/viewExamInfo", JSONObject.parseArray("[{\"course_name\":\"数学\",\"classroom_name\":\"A101\","
                + "\"classroom_alias\":\"第一考场\"}]"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Set by open(); null until a test calls it.
     */
    private MyExamRoomArrangeActivity screen;
    private RecyclerView list;

    /**
     * Must run before any tap, because it returns only once the seeded plan row is in the adapter.
     */
    private void open() {
        screen = app.openMenu(app.login("student", "secret", new JSONObject().fluentPut("type", 4), 212), "我的考场安排");
        list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aPlanShowsItsSubjectsRooms() {
        open();
        // The click sends viewExamInfo before the table opens, so the posted planId is checked
        // first and only then is the returned intent started.
        Intent intent = app.click(screen, AppTestSupport.row(list, "期中考试").findViewById(R.id.btn_exam_room_info));
        assertEquals(12, ((JSONObject) app.server.posts("dcExamination/viewExamInfo").get(0).data()).getIntValue("planId"));
        Activity table = app.open(intent);
        assertTrue(table instanceof TableActivity);
        // The row is found by its course name and must also show the classroom name and the alias
        // from the seeded reply.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(AppTestSupport.firstList(table.findViewById(R.id.ll_table_container)), "数学")).containsAll(java.util.Arrays.asList("数学", "A101", "第一考场")));
    }

    @Test
    public void theSearchAsksForThePlansName() {
        open();
        ((android.widget.EditText) screen.findViewById(R.id.et_search)).setText("期中");
        screen.findViewById(R.id.tv_search).performClick();
        // Opening the screen already made one post, so the search is the second post, at index 1.
        app.await(() -> app.server.posts("dcExamination/findExaminationPlanListStu").size() == 2);
        JSONObject asked = (JSONObject) app.server.posts("dcExamination/findExaminationPlanListStu").get(1).data();
        assertEquals("期中", asked.getString("planName"));
        // A new search asks again from page 1.
        assertEquals(1, asked.getIntValue("pageNumber"));
    }

    @Test
    public void aPlansMaterialOpensInTheDocumentViewer() {
        // Granted before the screen opens, so the material flow runs with storage read and write
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.server.seed("dcExamination/examFileForStu", JSONObject.parseArray("[{\"title\":\"考场须知\","
                + "\"attachment_name\":\"须知.docx\",\"attachment_url\":\"f/notice.docx\"}]"));
        open();
        ExamMaterialListActivity materials = app.open(app.click(screen, AppTestSupport.row(list, "期中考试").findViewById(R.id.btn_exam_material)));
        // The material list request carries the same plan id 12.
        assertEquals(12, ((JSONObject) app.server.posts("dcExamination/examFileForStu").get(0).data()).getIntValue("planId"));
        RecyclerView files = materials.findViewById(R.id.recyclerView);
        app.await(() -> files.getAdapter().getItemCount() == 1);
        Intent doc = app.click(materials, AppTestSupport.row(files, "考场须知"));
        assertEquals(OfficeContentActivity.class.getName(), doc.getComponent().getClassName());
        // The viewer gets the seeded file's attachment_url as its path extra, not its attachment
        // name.
        assertEquals("f/notice.docx", doc.getStringExtra("path"));
    }
}
