/*
 * Reaches the add-exchange form as a teacher whose relation is 9, through the exchange screen's
 * top-right menu and the apply-for-oneself choice. Seeded replies give no manage rights, one grade
 * with one class and one timetable type, a one-cell timetable and one substitute teacher. The main
 * test fills the reason and picks the cell. It fails once for a missing teacher, then picks a
 * teacher and an exchange type and checks the saved jsonData. The other test checks the order of
 * the empty-field errors. tapCell walks the picker's view tree down to the clickable cell.
 */
package com.zd.www.edu_app.activity.course_exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 调代课管理's add: applying for one's own lesson, picked from the timetable, to be taught by another. */
@RunWith(RobolectricTestRunner.class)
public class AddExchangeTest {
    private AppTestSupport app;
    private AddExchangeActivityNew form;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Both rights false, so the menu leads to the self-application form checked here.
        app.server.seed("dcExchange/findAuthGrade", JSON.parse("{\"hasAuth\":false,\"hasViewAuth\":false}"));
        app.server.seed("dcExchange/addLessonsExchange", JSON.parse("{\"gradeList\":[{\"id\":1,\"grade_name\":\"高一\","
                + "\"classList\":[{\"id\":11,\"class_name\":\"高一1班\"}],\"typeList\":[{\"id\":5,\"name\":\"行政班课表\"}]}]}"));
        // The cell's id is the string "100" and is sent back as a string; its date becomes the
        // row's lessonsDate.
        app.server.seed("dcExchange/selLessonsExchange", JSON.parse("{\"resultRestViews\":[{\"arrangeRestName\":\"第1节\","
                + "\"resultCourseViews0\":[{\"id\":\"100\",\"courseName\":\"数学\",\"arrangeCourseName\":\"数学\",\"simpleClassName\":\"1班\","
                + "\"className\":\"高一1班\",\"teacherName\":\"李老师\",\"teacherId\":9,\"courseId\":3,\"classType\":1,\"week\":1,"
                + "\"weekRestName\":\"周一第1节\",\"weekDateStr\":\"2023-10-16\"}]}]}"));
        app.server.seed("dcExchange/findExchangeCourseTeacher", JSON.parse("{\"teacherCourseList\":[{\"courseId\":3,"
                + "\"courseName\":\"数学\",\"teacherId\":12,\"teacherName\":\"王老师\"}]}"));
        // relation 9 reappears as the applicant teacherId string in the saved body.
        MainActivity main = app.login("teacher", "pw", new JSONObject().fluentPut("type", 1).fluentPut("name", "李老师")
                .fluentPut("relation", "9"), 207);
        ExchangeCourseActivity screen = app.openMenu(main, "调代课管理");
        screen.findViewById(R.id.iv_right).performClick();
        app.choose("为自己申请调代课");
        // nextStarted returns the intent the exchange screen started, and open brings that
        // activity up as the form.
        form = app.open(app.nextStarted(screen));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void submit() {
        // The title bar's right text submits; idle lets the validation or confirm dialog show
        // before the caller reads it.
        form.findViewById(R.id.tv_right).performClick();
        app.idle();
    }

    @Test
    public void appliesForAnotherTeacherToTakeALesson() {
        // The second recorded addLessonsExchange post is the form's, and it carries manage false.
        assertEquals(JSON.parse("{\"manage\":false}"), app.server.posts("dcExchange/addLessonsExchange").get(1).json.get("data"));
        assertEquals("李老师", ((TextView) form.findViewById(R.id.tv_teacher)).getText().toString());
        ((EditText) form.findViewById(R.id.et_reason)).setText("外出培训");
        // The button opens the timetable picker, whose query uses the only type, grade and class
        // ids.
        form.findViewById(R.id.btn).performClick();
        app.idle();
        assertEquals(JSON.parse("{\"typeId\":5,\"gradeId\":1,\"classId\":11}"), app.server.posts("dcExchange/selLessonsExchange").get(0).json.get("data"));
        tapCell(AppTestSupport.inDialog(R.id.ll_body), "数学");
        ViewGroup lessons = form.findViewById(R.id.ll_lessons);
        assertEquals(1, lessons.getChildCount());
        View lesson = lessons.getChildAt(0);
        assertTrue(AppTestSupport.texts(lesson).containsAll(java.util.Arrays.asList("周一第1节", "高一1班", "2023-10-16")));
        // Submitting before a teacher is chosen stops at the required-teacher message.
        submit();
        assertTrue(AppTestSupport.dialogTexts().contains("【调代课内容】里的【上课老师】不能为空"));
        // Tapping the course field asks for substitute teachers of cell 100 with classType 1; the
        // offered label joins course and teacher name.
        lesson.findViewById(R.id.tv_course_2).performClick();
        app.idle();
        assertEquals(JSON.parse("{\"id\":\"100\",\"classType\":1}"), app.server.posts("dcExchange/findExchangeCourseTeacher").get(0).json.get("data"));
        app.choose("数学（王老师）");
        lesson.findViewById(R.id.tv_exchange_type).performClick();
        app.choose("代课");
        // The confirm dialog must be accepted before saveNewExchange is posted.
        submit();
        app.confirm();
        // The form sits under data.jsonData, with one row whose newTeacherId 12 is the chosen
        // teacher and whose exchangeType 1 comes from choosing 代课.
        JSONObject sent = app.server.posts("dcExchange/saveNewExchange").get(0).json.getJSONObject("data").getJSONObject("jsonData");
        assertEquals("外出培训", sent.getString("applyReason"));
        assertEquals("9", sent.getString("teacherId"));
        JSONObject row = sent.getJSONArray("exchangeVoList").getJSONObject(0);
        assertEquals("100", row.getString("id"));
        assertEquals(12, row.getIntValue("newTeacherId"));
        assertEquals(1, row.getIntValue("exchangeType"));
        assertEquals("2023-10-16", row.getString("lessonsDate"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aReasonAndALessonAreRequired() {
        // The reason is checked before the lesson list, and nothing is saved while either is
        // missing.
        submit();
        assertTrue(AppTestSupport.dialogTexts().contains("【调代原因】不能为空"));
        ((EditText) form.findViewById(R.id.et_reason)).setText("外出培训");
        submit();
        assertTrue(AppTestSupport.dialogTexts().contains("【调代课内容】不能为空"));
        assertTrue(app.server.posts("dcExchange/saveNewExchange").isEmpty());
    }

    /** Taps the clickable timetable cell that shows this text. */
    private void tapCell(View view, String text) {
        // A view that has a click listener and holds the text is the target; otherwise the search
        // follows the first child holding the text, and if none does nothing is tapped.
        if (view.hasOnClickListeners() && AppTestSupport.texts(view).contains(text)) {
            view.performClick();
            app.idle();
            return;
        }
        // The instanceof test in the condition stops the loop at once for a leaf that has no
        // listener.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (AppTestSupport.texts(child).contains(text)) {
                tapCell(child, text);
                return;
            }
        }
    }
}
