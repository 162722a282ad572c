/*
 * Covers the 抢/选任务 screen, which lists each publish with one card per task. The seeded data has
 * one publish with four tasks, one for each path: a selectable task, a full one, one that can be
 * dropped, and one that is chosen by seat. The task helper waits for the list to load and returns
 * the card that holds a given name, and the tests act on that card's buttons. Requests run in the
 * background, so each test waits with await until a post appears before it reads it.
 */
package com.zd.www.edu_app.activity.assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.TableActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 抢/选任务: the projects with their tasks; select, drop, seats and my selections. */
@RunWith(RobolectricTestRunner.class)
public class AssignmentListTest {
    /**
     * One path both loads the list and is reseeded by no test, so every test sees the same four
     * tasks.
     */
    private static final String DATA = "assignment/assignmentSelect/findAssignmentData";
    private AppTestSupport app;
    private AssignmentListActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Project 5 is selectable. Project 6 is blocked, and its title gives the reason. Project 7
        // has btnType 2, which shows the drop button. Project 8 has selectStrategyType 1, which
        // leads to seat choice.
        app.server.seed(DATA, JSONObject.parseObject("{\"list\":[{\"publishName\":\"社团招新\",\"totalCount\":3,"
                + "\"canSelect\":\"1\",\"hasSelected\":\"0\",\"assignmentProjectList\":["
                + "{\"id\":5,\"name\":\"舞蹈\",\"btnType\":1,\"canSelect\":true,\"selectStrategyType\":0},"
                + "{\"id\":6,\"name\":\"合唱\",\"btnType\":1,\"canSelect\":false,\"title\":\"名额已满\",\"selectStrategyType\":0},"
                + "{\"id\":7,\"name\":\"书法\",\"btnType\":2,\"selectStrategyType\":0},"
                + "{\"id\":8,\"name\":\"报告厅\",\"btnType\":1,\"canSelect\":true,\"selectStrategyType\":1}]}]}"));
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 770), "抢/选任务");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The task card of this name. */
    private View task(String name) {
        View list = screen.findViewById(R.id.ll_container);
        app.await(() -> AppTestSupport.texts(list).contains(name));
        android.view.ViewGroup details = list.findViewById(R.id.ll_detail);
        for (int i = 0; i < details.getChildCount(); i++) {
            if (AppTestSupport.texts(details.getChildAt(i)).contains(name)) {
                return details.getChildAt(i);
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void selectingATaskSendsItsProject() {
        assertTrue(AppTestSupport.texts(screen.findViewById(R.id.ll_container)).contains("社团招新"));
        task("舞蹈").findViewById(R.id.tv_sel).performClick();
        app.await(() -> !app.server.posts("assignment/assignmentSelect/selectAssignment").isEmpty());
        // The select post sends projectId as a form field, so the value is the string "5".
        assertEquals("5", app.server.posts("assignment/assignmentSelect/selectAssignment").get(0).form.get("projectId"));
        app.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFullTaskShowsWhyAndSendsNothing() {
        // canSelect false shows the task's title instead of posting.
        task("合唱").findViewById(R.id.tv_sel).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("名额已满"));
        assertTrue(app.server.posts("assignment/assignmentSelect/selectAssignment").isEmpty());
    }

    @Test
    public void droppingATaskSendsItsProject() {
        // btnType 2 makes the drop button visible, and dropping posts projectId 7.
        View drop = task("书法").findViewById(R.id.tv_drop);
        assertEquals(View.VISIBLE, drop.getVisibility());
        drop.performClick();
        app.await(() -> !app.server.posts("assignment/assignmentSelect/exitAssignment").isEmpty());
        assertEquals("7", app.server.posts("assignment/assignmentSelect/exitAssignment").get(0).form.get("projectId"));
    }

    @Test
    public void aSeatTaskOpensTheSeatsWhereASeatIsChosen() {
        // click returns the intent the card started, which carries project 8.
        Intent seats = app.click(screen, task("报告厅").findViewById(R.id.tv_sel));
        assertEquals(8, seats.getIntExtra("projectId", -1));
        // Seeded after the click but before the seat screen opens, because that screen loads its
        // seats as it starts. There is one free seat, member 31, in group A at seat number 1.
        app.server.seed("assignment/assignmentSelect/findAssignmentSeat", JSONObject.parseObject(
                "{\"residueNum\":1,\"selectedNum\":0,\"totalSeatNum\":1,\"userSelect\":false,\"canExit\":false,"
                        + "\"seatGroupList\":[\"A\"],\"seatNoList\":[\"1\"],"
                        + "\"keyMemberMap\":{\"A_1\":{\"id\":31,\"name\":\"1\",\"fullName\":\"A排1号\",\"selected\":false,\"mySelect\":false}}}"));
        // Makes the select post answer with error code -2 and message 座位已被选, so the test can check
        // that the error is shown.
        app.server.fail("assignment/assignmentSelect/selectAssignment", -2, "座位已被选");
        AssignmentSeatSelActivity seat = app.open(seats);
        // The summary is built from the totals in the seeded answer: 1 seat, 0 taken, 1 left.
        assertEquals("共1个座位，已选0个，剩余1个。", ((TextView) seat.findViewById(R.id.tv_info)).getText().toString());
        androidx.recyclerview.widget.RecyclerView rv = seat.findViewById(R.id.ll_container).findViewById(R.id.rv);
        AppTestSupport.row(rv, "1").performClick();
        app.await(() -> !app.server.posts("assignment/assignmentSelect/selectAssignment").isEmpty());
        app.await(() -> AppTestSupport.shown("座位已被选"));
        // The seat select post carries a JSON body rather than form fields, with projectId 8 and
        // memberId 31 as strings.
        JSONObject sent = (JSONObject) app.server.posts("assignment/assignmentSelect/selectAssignment").get(0).data();
        assertEquals("8", sent.getString("projectId"));
        assertEquals("31", sent.getString("memberId"));
    }

    @Test
    public void mySelectionsOpenAsATableOrSayThereAreNone() {
        // findMyAssignmentList is not seeded yet, so the tap shows the no-selections notice.
        screen.findViewById(R.id.tv_right).performClick();
        app.await(() -> AppTestSupport.dialogTexts().contains("查无你已抢/选的任务"));
        app.server.seed("assignment/assignmentSelect/findMyAssignmentList",
                JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":5,\"name\":\"舞蹈\"}]}}"));
        // After seeding, the same tap opens TableActivity with business my_sel_assignment and the
        // rows passed as json.
        Intent table = app.click(screen, screen.findViewById(R.id.tv_right));
        assertEquals(TableActivity.class.getName(), table.getComponent().getClassName());
        assertEquals("my_sel_assignment", table.getStringExtra("business"));
        assertTrue(table.getStringExtra("json").contains("舞蹈"));
    }
}
