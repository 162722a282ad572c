/*
 * Robolectric tests that log a student in, open the 学科考试 menu and drive the test list and the
 * homework answer screen against the stub SchoolServer held by AppTestSupport. setUp seeds the
 * list and answer-view replies before opening the menu, because the screen asks for its rows as it
 * opens. Each test waits for the one seeded row, acts through clicks and dialogs, then reads back
 * the request bodies the server recorded.
 */
package com.zd.www.edu_app.activity.course_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.homework.HomeworkAnswerNormalActivity;
import com.zd.www.edu_app.stub.SchoolServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 学科考试: a student's tests, open and ended, and answering one. */
@RunWith(RobolectricTestRunner.class)
public class CourseTestList4StuTest {
    private AppTestSupport app;
    private CourseTestList4StuActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // The one seeded row has id 12; tests find it by its course name 数学 and expect 12 back as
        // testId.
        app.server.seed("dcCourseTest/listForStu", JSONObject.parseObject("{\"rows\":[{\"id\":12,\"course_name\":\"数学\","
                + "\"content\":\"期中考试\",\"commit_text\":\"未提交\",\"test_type\":1,\"btnType\":1,\"btnText\":\"开始考试\"}]}"));
        // This add_date is never typed on screen, yet answeringATestHandsItIn expects it in the
        // saveAnswer body, so it is carried over from this reply.
        app.server.seed("dcCourseTest/viewAnswerForStu", JSONObject.parseObject(
                "{\"value\":{\"add_date\":\"2024-05-01 08:00:00\",\"test_content\":\"解方程\"}}"));
        // Logs in with a user object of type 4 and opens the menu entry by its label.
        screen = app.openMenu(app.login("student", "secret", new JSONObject().fluentPut("type", 4), 1), "学科考试");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theOpenAndEndedTabsAskForTheirTests() {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Rows arrive only after the list request completes, so the count is awaited rather than
        // read at once.
        app.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "数学")).contains("期中考试"));
        List<SchoolServer.Post> asked = app.server.posts("dcCourseTest/listForStu");
        // The endpoint is asked once per tab, and the two bodies differ in their unfinished flag,
        // in whichever order they come.
        assertEquals(2, asked.size());
        assertTrue(((JSONObject) asked.get(0).data()).getBooleanValue("unfinished")
                != ((JSONObject) asked.get(1).data()).getBooleanValue("unfinished"));
    }

    @Test
    public void answeringATestHandsItIn() {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        Intent answer = app.click(screen, AppTestSupport.row(list, "数学").findViewById(R.id.btn));
        assertEquals(HomeworkAnswerNormalActivity.class.getName(), answer.getComponent().getClassName());
        // The answer view is requested at click time, before the answering screen is opened, with
        // the row's id 12.
        assertEquals(12, ((JSONObject) app.server.posts("dcCourseTest/viewAnswerForStu").get(0).data()).getIntValue("testId"));
        HomeworkAnswerNormalActivity answering = app.open(answer);
        ((EditText) answering.findViewById(R.id.et)).setText("x=2");
        answering.findViewById(R.id.btn_submit).performClick();
        // Confirming hands the answer in, so commit_test goes as 1 with the typed text as content.
        app.confirm();
        app.await(() -> !app.server.posts("dcCourseTest/saveAnswer").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcCourseTest/saveAnswer").get(0).data();
        assertEquals(12, sent.getIntValue("testId"));
        assertEquals(1, sent.getIntValue("commit_test"));
        assertEquals("x=2", sent.getString("content"));
        assertEquals("2024-05-01 08:00:00", sent.getString("add_date"));
        app.await(answering::isFinishing);
    }

    @Test
    public void savingSendsTheTestAsNotHandedIn() {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        HomeworkAnswerNormalActivity answering = app.open(app.click(screen, AppTestSupport.row(list, "数学").findViewById(R.id.btn)));
        answering.findViewById(R.id.btn_submit).performClick();
        // button2 is the dialog's negative button; choosing it saves the answer with commit_test 0
        // instead of handing it in.
        AppTestSupport.inDialog(android.R.id.button2).performClick();
        app.await(() -> !app.server.posts("dcCourseTest/saveAnswer").isEmpty());
        assertEquals(0, ((JSONObject) app.server.posts("dcCourseTest/saveAnswer").get(0).data()).getIntValue("commit_test"));
    }
}
