/*
 * Exercises the class-timetable query screen against a stub server. setUp seeds the term list, the
 * grade and class conditions and one schedule reply holding two classes, then logs in and opens
 * the menu. The tests read the SmartTable's data model rather than drawn cells, tap Monday cells
 * through the table's click listener, and check both the request payloads the server received and
 * what the screen shows. The helpers rest and lesson build the JSON text of one period and one
 * lesson, so each test can seed its own timetable.
 */
package com.zd.www.edu_app.activity.schedule_4_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.table.TableData;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.bean.CustomScheduleItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 课表查询: the timetable of a grade's class, another class, a teacher's timetable, cells' details. */
@RunWith(RobolectricTestRunner.class)
public class QueryScheduleTest {
    /**
     * One reply to this path holds the rows for both class 11 and class 12. Choosing another class
     * therefore reads from the reply already loaded, which is why switching class leaves the post
     * count at one.
     */
    private static final String QUERY = "dcArrangeNew/findClassSchedule";
    private AppTestSupport app;
    private QueryScheduleActivity screen;

    /** One period whose Monday holds the given lessons, the other days none. */
    private static String rest(String monday) {
        // Day keys run resultCourseViews0 to resultCourseViews6, and index 0 is Monday. The given
        // text is inserted as-is, so it must already be a JSON array.
        StringBuilder days = new StringBuilder("{\"arrangeRestName\":\"第1节\",\"restTime\":\"08:00\",\"resultCourseViews0\":" + monday);
        // Fills the six remaining days with empty arrays, so every period carries all seven day
        // keys. For example, rest("[]") yields resultCourseViews0 through resultCourseViews6, all
        // empty.
        for (int i = 1; i < 7; i++) {
            days.append(",\"resultCourseViews").append(i).append("\":[]");
        }
        return days.append("}").toString();
    }

    private static String lesson(String course, String extra) {
        // The id is the course name's hashCode as a string, so a test can predict the id posted
        // when that cell is tapped. The extra text is pasted raw before the closing brace, so it
        // must be empty or start with a comma.
        return "{\"id\":\"" + course.hashCode() + "\",\"arrangeCourseName\":\"" + course + "\",\"teacherName\":\"李老师\","
                + "\"className\":\"高一1班\",\"classroomName\":\"A101\",\"week\":1" + extra + "}";
    }

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Only the first term is marked selected, so the first query asks for schoolYear 2023 and
        // schoolTerm 1.
        app.server.seed("dcArrangeNew/getArrangeTerm", JSON.parse("[{\"yearTermText\":\"2023上\",\"schoolYear\":2023,\"schoolTerm\":1,"
                + "\"selected\":true},{\"yearTermText\":\"2022下\",\"schoolYear\":2022,\"schoolTerm\":2}]"));
        app.server.seed("dcArrangeNew/findScheduleSelect", JSON.parse("[{\"gradeId\":1,\"gradeName\":\"高一\",\"scheduleTypeList\":"
                + "[{\"id\":1,\"name\":\"行政班\"}],\"classList\":[{\"id\":11,\"name\":\"高一1班\"},{\"id\":12,\"name\":\"高一2班\"}]}]"));
        // Class 11's lesson is flagged exchange, which makes a tap query dcExchange/viewExchange.
        // Class 12's lesson carries one student, which adds a head count to the cell and lists the
        // student when tapped.
        app.server.seed(QUERY, JSON.parse("[{\"classId\":11,\"resultRestViews\":[" + rest("[" + lesson("数学", ",\"exchange\":true") + "]") + "]},"
                + "{\"classId\":12,\"resultRestViews\":[" + rest("[" + lesson("物理", ",\"csStudentViewList\":[{\"stuName\":\"张三\"}]") + "]") + "]}]"));
        MainActivity main = app.login("teacher", "pw", new JSONObject().fluentPut("type", 1).fluentPut("name", "李老师"), 200);
        screen = app.openMenu(main, "课表查询");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @SuppressWarnings("unchecked")
    private TableData<CustomScheduleItem> table() {
        // The cast is unchecked because findViewById gives no element type.
        return ((SmartTable<CustomScheduleItem>) screen.findViewById(R.id.smartTable)).getTableData();
    }

    private void tapMonday() {
        CustomScheduleItem row = table().getT().get(0);
        // Passes the Monday value of the first period as column 1 and row 0, with no view. idle
        // then lets the request and dialog that the tap starts finish.
        table().getOnItemClickListener().onClick(null, row.getMon(), row, 1, 0);
        app.idle();
    }

    @Test
    public void showsAClassTimetableAndAnExchangedLesson() {
        // The first query takes gradeId and scheduleType from the first grade's lists and the year
        // and term from the selected term. It carries no classId.
        assertEquals(JSON.parse("{\"gradeId\":1,\"scheduleType\":1,\"schoolYear\":2023,\"schoolTerm\":1}"),
                app.server.posts(QUERY).get(0).json.get("data"));
        assertEquals("高一1班", ((TextView) screen.findViewById(R.id.btn_class)).getText().toString());
        // A cell joins course, teacher, class and room with newlines.
        assertEquals("数学\n李老师\n高一1班\nA101", table().getT().get(0).getMon());
        app.server.seed("dcExchange/viewExchange", JSON.parse("{\"values\":[{\"apply_teacher_name\":\"王老师\"}]}"));
        tapMonday();
        assertEquals(JSON.parse("{\"id\":\"" + "数学".hashCode() + "\",\"week\":1}"), app.server.posts("dcExchange/viewExchange").get(0).json.get("data"));
        assertTrue(AppTestSupport.dialogTexts().contains("调代课详情"));
    }

    @Test
    public void anotherClassShowsItsWalkingStudents() {
        screen.findViewById(R.id.btn_class).performClick();
        app.choose("高一2班");
        // Still one query: picking a class filters the existing reply and sends nothing new.
        assertEquals(1, app.server.posts(QUERY).size());
        // With one entry in csStudentViewList, the class line becomes 高一1班(1人).
        assertEquals("物理\n李老师\n高一1班(1人)\nA101", table().getT().get(0).getMon());
        tapMonday();
        assertTrue(AppTestSupport.dialogTexts().contains("张三"));
    }

    @Test
    public void anotherTermReloadsTheConditions() {
        screen.findViewById(R.id.btn_term).performClick();
        app.choose("2022下");
        assertEquals("2022下课表", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // Index 1 is the second conditions request, made after the term change. Index 0 came from
        // setUp.
        assertEquals(JSON.parse("{\"schoolYear\":2022,\"schoolTerm\":2}"), app.server.posts("dcArrangeNew/findScheduleSelect").get(1).json.get("data"));
        // The schedule is then queried again with the new year.
        assertEquals(2022, app.server.posts(QUERY).get(1).json.getJSONObject("data").getIntValue("schoolYear"));
    }

    @Test
    public void showsATeachersTimetable() {
        app.server.seed("dcTeacher/selTeacherByCourse", JSON.parse("[{\"id\":1,\"name\":\"数学组\",\"list\":[{\"id\":5,\"name\":\"王老师\"}]}]"));
        app.server.seed("dcArrangeNew/searchTeacherClassSchedule", JSON.parse("[" + rest("[" + lesson("化学", "") + "]") + "]"));
        screen.findViewById(R.id.iv_right).performClick();
        app.choose("按教师查询");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ExpandableListView teachers = dialog.findViewById(R.id.elv_select_multi);
        // The group must be expanded and the list measured and laid out before child views exist.
        // Child 0 is the group header and child 1 the first teacher, so flat position 1 picks
        // teacher id 5.
        teachers.expandGroup(0);
        teachers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        teachers.layout(0, 0, 1080, 2000);
        teachers.performItemClick(teachers.getChildAt(1), 1, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        assertEquals(JSON.parse("{\"teacherId\":5}"), app.server.posts("dcArrangeNew/searchTeacherClassSchedule").get(0).json.get("data"));
        assertEquals("王老师的课表", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // In teacher mode the class and term button row is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_button).getVisibility());
        assertEquals("化学\n李老师\n高一1班\nA101", table().getT().get(0).getMon());
    }

    @Test
    public void aRefusedQueryLeavesTheTableEmpty() {
        // The query fails with code 2. The message becomes a toast, the table is hidden and the
        // container shows the empty-data text.
        app.server.fail(QUERY, 2, "课表未发布");
        screen.findViewById(R.id.btn_term).performClick();
        app.choose("2022下");
        assertEquals("课表未发布", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.smartTable).getVisibility());
        assertTrue(AppTestSupport.texts(screen.findViewById(R.id.fl_container)).contains("系统尚无课表数据"));
    }

    @Test
    public void anotherClassAfterAnEmptyQueryKeepsTheTableEmpty() {
        // A null reply makes the term change leave no data. The later class switch must not bring
        // back rows from setUp's reply.
        app.server.seed(QUERY, null);
        screen.findViewById(R.id.btn_term).performClick();
        app.choose("2022下");
        screen.findViewById(R.id.btn_class).performClick();
        app.choose("高一2班");
        assertEquals(View.GONE, screen.findViewById(R.id.smartTable).getVisibility());
    }
}
