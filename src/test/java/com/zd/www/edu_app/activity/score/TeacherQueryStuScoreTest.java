/*
 * Drives the teacher's student-score screen against a stub server. setUp seeds the filter
 * parameters and one student row, logs in, opens the screen from its menu title and waits for that
 * row. Each list request is told apart by how many posts to dcViewStuScores/list have been made so
 * far: the first comes from opening, and later ones come from searching or changing the grade. The
 * shared ProfileApp p is stopped after every test.
 */
package com.zd.www.edu_app.activity.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.profile.ProfileApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 查看学生成绩 of a teacher (menu 732): the students of a class, their filters, a student's scores. */
@RunWith(RobolectricTestRunner.class)
public class TeacherQueryStuScoreTest {
    private ProfileApp p;
    private TeacherQueryStuScoreActivity screen;

    @Before
    public void setUp() throws Exception {
        p = new ProfileApp();
        // The first grade and its class (ids 1 and 11) are where the screen starts, as the first
        // test asserts. Grade 2 has only class 21, and only grade 1 has a term entry, which is why
        // picking grade 2 sends class 21 and no schoolYear.
        p.server.seed("dcViewStuScores/getParams", JSONObject.parseObject("{\"gradeList\":[{\"id\":1,\"grade_name\":\"高一\"},"
                + "{\"id\":2,\"grade_name\":\"高二\"}],\"classList\":[{\"id\":11,\"grade_id\":1,\"class_name\":\"1班\"},"
                + "{\"id\":21,\"grade_id\":2,\"class_name\":\"3班\"}],\"yearTermList\":[{\"gradeId\":1,\"schoolYear\":2024,"
                + "\"schoolTerm\":1,\"yearTermText\":\"2024学年第一学期\"}]}"));
        p.server.seed("dcViewStuScores/list", JSONArray.parseArray("[{\"id\":9,\"name\":\"小红\",\"grade_class_name\":\"高一1班\",\"seat_no\":3}]"));
        p.login(3, 732);
        screen = p.menu("查看学生成绩");
        // Waiting for the seeded row means the first list request has been answered and drawn
        // before any test acts.
        p.awaitShown(screen, "小红");
    }

    @After
    public void tearDown() {
        p.stop();
    }

    /**
     * Waits until exactly count list requests have been posted and then returns p.sent for that
     * path, which the asserts read as the newest body. Passing the expected total (1 after
     * opening, 2 after a search, 3 after a grade change) keeps a test from reading the previous
     * request.
     */
    private JSONObject listed(int count) {
        p.app.await(() -> p.server.posts("dcViewStuScores/list").size() == count);
        return p.sent("dcViewStuScores/list");
    }

    @Test
    public void aStudentOfTheFirstClassShowsTheirScores() {
        JSONObject first = listed(1);
        assertEquals(1, first.getIntValue("pageNum"));
        assertEquals(1, first.getIntValue("gradeId"));
        assertEquals(11, first.getIntValue("classId"));
        // Both score endpoints are seeded before the row is clicked, so the score screen finds
        // replies when it loads.
        p.server.seed("scores/viewStuScores/viewStuScoreDetail", JSONObject.parseObject("{\"userType\":3,\"classMaster\":true}"));
        p.server.seed("scores/viewStuScores/findStuScores", JSONObject.parseObject("{\"list\":[{\"projectName\":\"期中考试\",\"indicatorList\":[],\"seriesDataList\":[]}]}"));
        Intent intent = p.app.click(screen, AppTestSupport.row(screen.findViewById(R.id.recyclerView), "小红"));
        assertEquals(9, intent.getIntExtra("stuId", 0));
        assertEquals(1, intent.getIntExtra("gradeId", 0));
        StuScoreActivity scores = p.app.open(intent);
        p.awaitShown(scores, "期中考试");
        // The id taken from the clicked row, 9, reaches the score request.
        assertEquals("9", p.sent("scores/viewStuScores/findStuScores").getString("stuId"));
    }

    @Test
    public void theNameAndTheGradeFilterTheStudents() {
        ((EditText) screen.findViewById(R.id.et_search)).setText("小红");
        // Searching sends the typed text as stuName and starts again from page 1.
        p.tap(screen, "搜索");
        JSONObject byName = listed(2);
        assertEquals("小红", byName.getString("stuName"));
        assertEquals(1, byName.getIntValue("pageNum"));
        p.tap(screen, "年级");
        p.pick("高二");
        // Picking grade 2 makes the third list request, whose class follows the grade to 21.
        JSONObject byGrade = listed(3);
        assertEquals(2, byGrade.getIntValue("gradeId"));
        assertEquals(21, byGrade.getIntValue("classId"));
        assertNull(byGrade.get("schoolYear"));
    }

    @Test
    public void theMoreMenuOpensTheScoreComments() {
        // iv_right opens the more menu, and the picked item must start the comment screen.
        screen.findViewById(R.id.iv_right).performClick();
        p.pick("查看学生成绩项评价");
        ProfileApp.assertStarted(ViewStuScoreCommentActivity.class, p.app.nextStarted(screen));
    }
}
