/*
 * Tests the residence manager's screen under Robolectric through ResidenceApp, which wraps
 * AppTestSupport (res.app) and its stub server. setUp seeds the init data and the per-tab list
 * endpoints, logs in and opens the menu entry. tab switches the ViewPager and finds the fragment
 * for that position by its class, and operation taps a row and picks an action from its chooser.
 * Each test then fills popups or child screens and asserts on the latest body posted to an
 * endpoint, read with res.sent.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 管理我的宿舍: my residences, their students, their attendance and their hygiene appraisals. */
@RunWith(RobolectricTestRunner.class)
public class MyManageResidenceTest {
    /**
     * This prefix ends in a slash, so the init endpoint seeded below, which has no trailing part,
     * is written out in full.
     */
    private static final String MANAGE = "residence/teacherManageResidence/";
    private ResidenceApp res;
    private MyManageResidenceActivity screen;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        // The init reply supplies the filter lists and the current date. That date reappears as
        // attendanceDate in the chart test and as the appraisal date.
        res.server.seed("residence/teacherManageResidence", JSONObject.parseObject("{\"buildingList\":[{\"id\":1,\"name\":\"1栋\"}],"
                + "\"gradeList\":[{\"id\":10,\"name\":\"高一\"}],\"residenceList\":[{\"id\":3,\"name\":\"101\"}],"
                + "\"attendanceTypeList\":[{\"value\":1,\"text\":\"已到\"}],\"attendanceAllTypeList\":[{\"value\":1,\"text\":\"已到\"}],"
                + "\"currentDate\":\"2024-05-06\"}"));
        // The single residence row, 101 with id 3, is what every operation on tab 0 targets, so
        // posts carry residenceId 3.
        res.server.seed(MANAGE + "manageResidenceList", JSONObject.parseObject(
                "{\"page\":{\"rows\":[{\"id\":3,\"name\":\"101\",\"person_count\":6,\"current_person_count\":4,\"residence_master\":\"赵宿管\"}]}}"));
        res.server.seed(MANAGE + "selResidenceStu", JSONObject.parseObject(
                "{\"list\":[{\"value\":9,\"text\":\"李四\"}],\"studentList\":[{\"id\":9,\"name\":\"李四\"}]}"));
        res.server.seed(MANAGE + "attendanceInProgress", JSONObject.parseObject("{\"title\":\"晚归考勤\",\"value\":false}"));
        // A single chart value of type 3 is seeded; the chart test expects that type to be
        // forwarded in the intent.
        res.server.seed(MANAGE + "getAttendanceChartData", JSONObject.parseObject("{\"values\":[{\"type\":3,\"name\":\"未考勤\",\"value\":2}]}"));
        res.login(3, ResidenceApp.STAFF);
        screen = res.open("管理我的宿舍");
    }

    @After
    public void tearDown() {
        res.stop();
    }

    /** Shows the tab and returns its page, loaded. */
    private View tab(int position) {
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(position);
        // Idling lets the pager attach the fragment for the new position before the search below
        // runs.
        res.app.idle();
        // The array maps a position to its fragment class: residences, students, attendance and
        // hygiene appraisals, in that order.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == new Class<?>[]{MyManageResidenceFragment.class, MyManageResidenceStudentFragment.class,
                    MyManageResidenceAttendanceFragment.class, MyManageResidenceHealthAppraisalFragment.class}[position]) {
                ResidenceApp.layout(fragment.getView());
                return fragment.getView();
            }
        }
        // Reached when no fragment of that class is attached, for example if the pager has not
        // created it.
        throw new AssertionError("no tab " + position);
    }

    private void operation(View page, String row, String operation) {
        ResidenceApp.tap(page, row);
        res.choose(operation);
    }

    @Test
    public void aResidencesLeaderIsSet() {
        // The 类型名称 field opens a picker filled from selResidenceStu. Choosing 李四 and then
        // confirming posts the ids as strings: residence "3" and student "9".
        operation(tab(0), "101", "设置舍长");
        ResidenceApp.field("类型名称").performClick();
        res.choose("李四");
        res.choose("确定");
        JSONObject sent = res.sent(MANAGE + "saveResidenceStuMaster");
        assertEquals("3", sent.getString("residenceId"));
        assertEquals("9", sent.getString("stuId"));
    }

    @Test
    public void aResidencesDutyStudentsAreSet() {
        // Seven duty entries are seeded, with week values 0 to 6. Picking 李四 under 星期三 fills index
        // 2, and the post sends back all seven entries, with studentIds "9" at that index.
        JSONArray week = new JSONArray();
        for (int day = 0; day < 7; day++) {
            week.add(new JSONObject().fluentPut("week", day));
        }
        res.server.seed(MANAGE + "findStudentOnDutyList", new JSONObject().fluentPut("list", week));
        operation(tab(0), "101", "设置值日生");
        ResidenceApp.field("星期三").performClick();
        res.choose("李四");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        res.choose("确定");
        JSONArray sent = JSONArray.parseArray(res.sent(MANAGE + "saveResidenceStudentOnDuty").getString("data"));
        assertEquals(7, sent.size());
        assertEquals("9", sent.getJSONObject(2).getString("studentIds"));
    }

    @Test
    public void aResidenceIsTakenAttendanceOf() {
        res.server.seed("dcResidenceStuAttendance/residenceStuList", JSONArray.parseArray("[{\"id\":9,\"name\":\"李四\",\"attendance_type\":1}]"));
        operation(tab(0), "101", "我要考勤");
        ResidenceStuListActivity attendance = res.app.open(res.app.nextStarted(screen));
        View row = AppTestSupport.row(attendance.findViewById(R.id.recyclerView), "李四");
        // Marking late posts straight away, with attendanceType 2 and residenceId 3, and with no
        // confirmation step.
        row.findViewById(R.id.btn_late).performClick();
        JSONObject late = res.sent("dcResidenceStuAttendance/saveAttendance");
        assertEquals(2, late.getIntValue("attendanceType"));
        assertEquals(3, late.getIntValue("residenceId"));
        // Marking leave instead opens a popup for a reason. After confirming, the second post
        // arrives asynchronously with attendanceType 4 and the reason text.
        AppTestSupport.row(attendance.findViewById(R.id.recyclerView), "李四").findViewById(R.id.btn_off).performClick();
        res.app.idle();
        ((EditText) ResidenceApp.inPopup(android.R.id.edit)).setText("发烧");
        res.app.confirm();
        res.app.await(() -> res.server.posts("dcResidenceStuAttendance/saveAttendance").size() == 2);
        JSONObject leave = res.sent("dcResidenceStuAttendance/saveAttendance");
        assertEquals(4, leave.getIntValue("attendanceType"));
        assertEquals("发烧", leave.getString("leaveReason"));
    }

    @Test
    public void anAbsentStudentCanBeGivenLeave() {
        // With attendance_type 3 the row offers leave, and the absent button is not shown.
        res.server.seed("dcResidenceStuAttendance/residenceStuList", JSONArray.parseArray("[{\"id\":9,\"name\":\"李四\",\"attendance_type\":3}]"));
        operation(tab(0), "101", "我要考勤");
        ResidenceStuListActivity attendance = res.app.open(res.app.nextStarted(screen));
        View row = AppTestSupport.row(attendance.findViewById(R.id.recyclerView), "李四");
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_off).getVisibility());
        assertTrue(row.findViewById(R.id.btn_absent).getVisibility() != View.VISIBLE);
    }

    @Test
    public void theAttendanceDateIsPickedAmongTheServersDates() {
        String list = "dcResidenceStuAttendance/residenceStuList";
        operation(tab(0), "101", "我要考勤");
        ResidenceStuListActivity attendance = res.app.open(res.app.nextStarted(screen));
        // With no dates seeded, tapping iv_right only prompts 查无可考勤的日期. After two dates are
        // seeded, choosing the second reloads the list, which makes the second post to
        // residenceStuList after the first one made on open.
        attendance.findViewById(R.id.iv_right).performClick();
        res.app.await(() -> ResidenceApp.prompt().contains("查无可考勤的日期"));
        res.server.seed("dcResidenceStuAttendance/findAttendanceDate", JSONArray.parseArray("[\"2024-05-06\",\"2024-05-07\"]"));
        attendance.findViewById(R.id.iv_right).performClick();
        res.choose("2024-05-07");
        res.app.await(() -> res.server.posts(list).size() == 2);
        assertEquals("2024-05-07", res.sent(list).getString("attendanceDate"));
    }

    @Test
    public void aResidenceIsAppraised() {
        // The test seeds one standard (地面) and a prior appraisal entry with standardId 2 and score
        // 3. studentNameList shows in the header as 值日:李四.
        res.server.seed(MANAGE + "getResidenceHealthAppraisal", JSONObject.parseObject("{\"appraisalDate\":\"2024-05-06\",\"studentNameList\":\"李四\","
                + "\"healthStandardList\":[{\"id\":1,\"title\":\"地面\",\"standard_type\":1}],"
                + "\"healthStandardItems\":[{\"standard_id\":1,\"content\":\"无垃圾\"}],"
                + "\"healthAppraisalVoList\":[{\"standardId\":2,\"score\":3,\"bedNo\":0}]}"));
        operation(tab(0), "101", "卫生评比");
        ResidenceHealthAppraisalActivity appraisal = res.app.open(res.app.nextStarted(screen));
        assertTrue(ResidenceApp.shown(appraisal).contains("值日:李四"));
        // A deduction of 2 is entered on 地面. The posted data is checked at fixed positions: score
        // 2 first, then an entry with standardId 0 and score 5.
        AppTestSupport.row(appraisal.findViewById(R.id.recyclerView), "地面").findViewById(R.id.btn_deduct_points).performClick();
        res.app.idle();
        ((EditText) ResidenceApp.inPopup(R.id.tv_score)).setText("2");
        res.choose("确定");
        JSONObject sent = res.sent(MANAGE + "saveResidenceHealthAppraisal");
        assertEquals("2024-05-06", sent.getString("appraisalDate"));
        JSONArray scores = JSONArray.parseArray(sent.getString("data"));
        assertEquals(2, scores.getJSONObject(0).getIntValue("score"));
        assertEquals(0, scores.getJSONObject(1).getIntValue("standardId"));
        assertEquals(5, scores.getJSONObject(1).getIntValue("score"));
    }

    @Test
    public void aStudentMovesToAnotherResidence() {
        String student = "{\"id\":9,\"name\":\"李四\",\"residence_id\":3}";
        res.server.seed(MANAGE + "findResidenceStuList", JSONObject.parseObject("{\"groupList\":[],\"page\":{\"rows\":[" + student + "]}}"));
        res.server.seed("dcResidence/selResidence", JSONArray.parseArray(
                "[{\"id\":1,\"name\":\"1栋\",\"list\":[{\"id\":3,\"name\":\"101\"},{\"id\":4,\"name\":\"102\"}]}]"));
        View students = tab(1);
        // btn_change_view is pressed and idled before the student row is tapped for its chooser.
        students.findViewById(R.id.btn_change_view).performClick();
        res.app.idle();
        operation(students, "李四", "更换宿舍");
        // The picker is a building tree from selResidence. Picking 102 (id 4) and entering bed 2
        // posts residenceId "4" and residenceBedNo "2" as strings.
        ResidenceApp.field("选择宿舍").performClick();
        res.pickInTree("102");
        res.app.confirm();
        ResidenceApp.field("床位").setText("2");
        res.choose("确定");
        JSONObject sent = res.sent(MANAGE + "modifyStuResidence");
        assertEquals("4", sent.getString("residenceId"));
        assertEquals("2", sent.getString("residenceBedNo"));
    }

    @Test
    public void theAttendanceChartOpensTheStudentsNotYetSeen() {
        View attendance = tab(2);
        // Tapping the lack count opens the detail screen with the seeded chart type 3, the init
        // date, and residenceRange 1.
        res.chartsLoaded(attendance);
        Intent intent = res.app.click(screen, attendance.findViewById(R.id.tv_lack_count));
        ResidenceApp.assertStarted(ResidenceAttendanceDetail4ChartActivity.class, intent);
        assertEquals(3, intent.getIntExtra("type", 0));
        assertEquals("2024-05-06", intent.getStringExtra("attendanceDate"));
        assertEquals(1, intent.getIntExtra("residenceRange", 0));
    }

    @Test
    public void anAppraisalIsDeleted() {
        // The record has canDel true and id 50. It is tapped through its date text, deleted, and
        // confirmed, and the post carries id "50" as a string.
        res.server.seed(MANAGE + "findAppraisalRecordList", JSONObject.parseObject(
                "{\"page\":{\"rows\":[{\"id\":50,\"residenceName\":\"101\",\"appraisalDate\":\"2024-05-06\",\"canDel\":true}]}}"));
        operation(tab(3), "2024-05-06", "删除");
        res.app.confirm();
        assertEquals("50", res.sent(MANAGE + "delResidenceHealthAppraisal").getString("id"));
    }
}
