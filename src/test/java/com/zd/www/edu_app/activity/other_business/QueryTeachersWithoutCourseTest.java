/*
 * Opens the no-lesson teacher query from the menu and drives its filter popup, which is already
 * the latest dialog once the screen opens. setUp seeds the period list and one query answer that
 * groups two teachers without a lesson and one with, so the tests can check both the checks that
 * stop a query and the name filter applied to that answer. The period list is asked for when the
 * 课节 field is tapped, which lets a test reseed it after setUp.
 */
package com.zd.www.edu_app.activity.other_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 查询没课教师: teachers with and without a lesson at the chosen date and periods, by name. */
@RunWith(RobolectricTestRunner.class)
public class QueryTeachersWithoutCourseTest {
    /**
     * Server path of the query; the posts recorded for it show whether the screen asked at all.
     */
    private static final String QUERY = "dcArrangeNew/queryNoLessonsTeacher";
    private AppTestSupport app;
    private QueryTeachersWithoutCourseActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcLessonsRest/selLessonsRest", JSONArray.parseArray("[{\"id\":1,\"name\":\"第一节\"},{\"id\":2,\"name\":\"第二节\"}]"));
        app.server.seed(QUERY, JSONObject.parseObject("{\"groupList\":[{\"title\":\"2024-05-06\",\"noLessonTitle\":\"没课\","
                + "\"hasLessonTitle\":\"有课\",\"noLessonList\":[{\"id\":1,\"name\":\"王芳\"},{\"id\":2,\"name\":\"李明\"}],"
                + "\"hasLessonList\":[{\"id\":3,\"name\":\"王强\"}]}]}"));
        // The filter popup opened by this step is the latest dialog both tests start from.
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 765), "查询没课教师");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theFilterAsksForDateAndPeriodsAndTheNameNarrowsTheTeachers() {
        // Read from the dialog's decor view so its rows and buttons can be found by text.
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Confirming with no date must show 日期不能为空 and send no query.
        AppTestSupport.textView(filter, "确定").performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("日期不能为空"));
        assertTrue(app.server.posts(QUERY).isEmpty());

        AppTestSupport.field(filter, "日期").setText("2024-05-06");
        AppTestSupport.field(filter, "课节").performClick();
        app.idle();
        Dialog periods = ShadowDialog.getLatestDialog();
        AppTestSupport.textView(periods.getWindow().getDecorView(), "第二节").performClick();
        // Only 第二节 is ticked, so the field shows that one name and the query carries its id 2 as
        // lessonRestIds.
        periods.findViewById(R.id.btn_submit).performClick();
        assertEquals("第二节", AppTestSupport.field(filter, "课节").getText().toString());
        AppTestSupport.field(filter, "教师姓名").setText("王");
        AppTestSupport.textView(filter, "确定").performClick();
        app.idle();

        // Only the date and periods are checked in the request; the seeded answer holds all three
        // teachers, and the screen must list just the two whose names contain 王.
        JSONObject asked = (JSONObject) app.server.posts(QUERY).get(0).data();
        assertEquals("2024-05-06", asked.getString("date"));
        assertEquals("2", asked.getString("lessonRestIds"));
        List<String> shown = AppTestSupport.texts(screen.findViewById(R.id.ll_container));
        assertTrue(shown.toString(), shown.contains("王芳") && shown.contains("王强"));
        assertFalse(shown.contains("李明"));
    }

    @Test
    public void withoutPeriodsNoneCanBeChosen() {
        // Reseeded empty before 课节 is tapped, so the period request returns nothing and the screen
        // shows the 查无课节 toast instead of a picker.
        app.server.seed("dcLessonsRest/selLessonsRest", new JSONArray());
        AppTestSupport.field(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "课节").performClick();
        app.idle();
        assertEquals("查无课节", ShadowToast.getTextOfLatestToast());
    }
}
