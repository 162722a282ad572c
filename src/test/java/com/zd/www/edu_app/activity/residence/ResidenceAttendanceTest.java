/*
 * Exercises the residence attendance screens as staff. setUp seeds every server reply before
 * login, and after opening waits until the charts are drawn. A test starts from the main screen,
 * opens a detail screen through a count or a button, opens a student's popup from the residence
 * grid, acts through it, and then reads back the JSON posted to each endpoint. STUDENTS is seeded
 * for both the chart detail and the block data, so either detail screen shows student 李四 (id 9) in
 * room 101.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.OutputStream;

/** 学生宿舍考勤: the day's attendance chart, the students behind its counts, and the whole list. */
@RunWith(RobolectricTestRunner.class)
public class ResidenceAttendanceTest {
    /**
     * Prefix for the teacher-side endpoints. cancelAttendance and the face upload use other paths.
     */
    private static final String MANAGE = "residence/teacherManageResidence/";
    private static final String STUDENTS = "{\"values\":[{\"residenceList\":[{\"buildingFloorName\":\"1栋1层\",\"residenceName\":\"101\","
            + "\"studentList\":[{\"student_id\":9,\"student_name\":\"李四\",\"attendance_type\":1}]}]}]}";
    private ResidenceApp res;
    private ResidenceAttendanceActivity screen;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        // 请假 has value 4, which is what an attendance change sends. currentDate is shown on the
        // main screen and passed on as attendanceDate.
        res.server.seed("residence/attendance", JSONObject.parseObject("{\"buildingList\":[{\"id\":1,\"name\":\"1栋\"}],"
                + "\"attendanceTypeList\":[{\"value\":1,\"text\":\"已到\"},{\"value\":4,\"text\":\"请假\"}],"
                + "\"attendanceAllTypeList\":[{\"value\":1,\"text\":\"已到\"},{\"value\":4,\"text\":\"请假\"}],"
                + "\"currentDate\":\"2024-05-06\",\"canEdit\":true}"));
        res.server.seed(MANAGE + "attendanceInProgress", JSONObject.parseObject("{\"title\":\"晚归考勤\",\"value\":true}"));
        // Type 2 is the 已考勤 count of 38. Tapping tv_attendance_count passes type 2 to the chart
        // detail screen.
        res.server.seed(MANAGE + "getAttendanceChartData", JSONObject.parseObject(
                "{\"values\":[{\"type\":1,\"name\":\"应考勤\",\"value\":40},{\"type\":2,\"name\":\"已考勤\",\"value\":38}]}"));
        res.server.seed(MANAGE + "getChartDataDetail", JSONObject.parseObject(STUDENTS));
        res.server.seed(MANAGE + "getAttendanceBlockData", JSONObject.parseObject(STUDENTS));
        // residence_id 3 of student 9 is posted as residenceId when the attendance changes.
        res.server.seed(MANAGE + "findStudentInformation", JSONObject.parseObject(
                "{\"value\":{\"id\":9,\"name\":\"李四\",\"residence_id\":3,\"attendance_type\":1,\"attendance_type_str\":\"已到\"}}"));
        res.login(3, ResidenceApp.STAFF);
        screen = res.open("学生宿舍考勤");
        // Every test starts once the charts in ll_content are loaded.
        res.chartsLoaded(screen.findViewById(R.id.ll_content));
    }

    @After
    public void tearDown() {
        res.stop();
    }

    /** Opens the student's popup on the screen's residence grid. */
    private void student(android.app.Activity list) {
        ResidenceApp.tap(list, "李四");
        // Waits for the main looper so the popup exists before the caller looks up views in it.
        res.app.idle();
    }

    /** The screen started next, by the activity or by the application. */
    private Intent started(android.app.Activity activity) {
        // Checks the activity's started queue first and falls back to the application's, so the
        // intent is found whichever context started it.
        Intent intent = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent
                : org.robolectric.Shadows.shadowOf((android.app.Application) res.app.context).getNextStartedActivity();
    }

    @Test
    public void aCountOpensItsStudentsWhoseAttendanceIsChanged() {
        assertTrue(ResidenceApp.shown(screen).containsAll(java.util.Arrays.asList("2024-05-06", "晚归考勤", "38")));
        Intent intent = res.app.click(screen, screen.findViewById(R.id.tv_attendance_count));
        assertEquals(2, intent.getIntExtra("type", 0));
        ResidenceAttendanceDetail4ChartActivity detail = res.app.open(intent);
        assertEquals("2", res.sent(MANAGE + "getChartDataDetail").getString("type"));
        student(detail);
        // A student whose type is 1 (已到) gets no leave-detail button.
        assertEquals(View.GONE, ResidenceApp.inPopup(R.id.btn_attendance_leave_detail).getVisibility());
        // Choosing 请假 asks for a reason before posting. The post carries type 4, the reason and
        // residence 3.
        ResidenceApp.inPopup(R.id.btn_attendance_type).performClick();
        res.choose("请假");
        ((EditText) ResidenceApp.inPopup(android.R.id.edit)).setText("回家");
        res.app.confirm();
        JSONObject sent = res.sent(MANAGE + "updateStudentAttendanceType");
        assertEquals("4", sent.getString("attendanceType"));
        assertEquals("回家", sent.getString("leaveReason"));
        assertEquals("3", sent.getString("residenceId"));
        // After the change the detail list reloads, which makes a second chart-detail request.
        assertEquals(2, res.server.posts(MANAGE + "getChartDataDetail").size());
    }

    @Test
    public void theRangeAndTheDateChangeTheChart() {
        screen.findViewById(R.id.btn_range).performClick();
        // btn_range reloads with residenceRange 1, which is the second attendanceInProgress
        // request.
        assertEquals("1", res.sent(MANAGE + "attendanceInProgress").getString("residenceRange"));
        screen.findViewById(R.id.btn_date).performClick();
        res.app.idle();
        // Confirming with an empty date only shows the prompt, so the request count stays at 2.
        ResidenceApp.field("日期").setText("");
        res.choose("确定");
        assertTrue(ResidenceApp.prompt().contains("请先选择考勤日期"));
        assertEquals(2, res.server.posts(MANAGE + "attendanceInProgress").size());
    }

    @Test
    public void theWholeListIsFilteredAndAnAttendanceDeleted() {
        ResidenceAttendanceDetailActivity detail = res.app.open(res.app.click(screen, screen.findViewById(R.id.btn_detail)));
        detail.findViewById(R.id.btn_filter).performClick();
        res.app.idle();
        ResidenceApp.field("考勤状态").performClick();
        res.choose("请假");
        ResidenceApp.field("学生姓名").setText("李");
        res.choose("确定");
        // The filter sends a second block-data request carrying the chosen type 4 and the partial
        // name 李.
        res.app.await(() -> res.server.posts(MANAGE + "getAttendanceBlockData").size() == 2);
        JSONObject sent = res.sent(MANAGE + "getAttendanceBlockData");
        assertEquals("4", sent.getString("attendanceType"));
        assertEquals("李", sent.getString("studentName"));
        student(detail);
        ResidenceApp.inPopup(R.id.btn_attendance_delete).performClick();
        res.app.confirm();
        // Delete posts to residence/attendance/cancelAttendance, outside MANAGE, with the student
        // id as a string.
        assertEquals("9", res.sent("residence/attendance/cancelAttendance").getString("studentId"));
    }

    @Test
    public void aResidenceWithoutStudentsIsListed() {
        // This residence has no studentList at all, yet it is still listed under its floor and
        // name joined by a dash.
        res.server.seed(MANAGE + "getAttendanceBlockData", JSONObject.parseObject(
                "{\"values\":[{\"residenceList\":[{\"buildingFloorName\":\"1栋2层\",\"residenceName\":\"201\"}]}]}"));
        ResidenceAttendanceDetailActivity detail = res.app.open(res.app.click(screen, screen.findViewById(R.id.btn_detail)));
        assertTrue(ResidenceApp.shown(detail).contains("1栋2层-201"));
    }

    @Test
    public void aStudentsFaceIsTakenIntoTheAppsOwnFileAndUploaded() throws Exception {
        // The permissions are granted before the click, so the capture is not held up by a
        // permission request.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        res.server.seed("residence/residenceStu/uploadStuFacePicture", JSONObject.parseObject("{\"facePicture\":\"AQID\"}"));
        ResidenceAttendanceDetail4ChartActivity detail = res.app.open(res.app.click(screen, screen.findViewById(R.id.tv_should_count)));
        student(detail);
        ResidenceApp.inPopup(R.id.btn_collect_face).performClick();
        res.choose("开始采集");
        Intent camera = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is given a content Uri, not a file path, and the write grant flag lets the
        // camera app write to it.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // Writes three bytes into the Uri, as a camera app would before returning its result.
        try (OutputStream out = new FileOutputStream(detail.getContentResolver().openFileDescriptor(photo, "w").getFileDescriptor())) {
            out.write(new byte[]{1, 2, 3});
        }
        // Returning RESULT_OK starts the upload. The wait then lets the background post reach the
        // fake server.
        org.robolectric.Shadows.shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, new Intent());
        res.app.await(() -> !res.server.posts("residence/residenceStu/uploadStuFacePicture").isEmpty());
        // The upload carries student id 9 as stuId, and success is reported as 人脸采集成功.
        assertEquals(9, res.sent("residence/residenceStu/uploadStuFacePicture").getIntValue("stuId"));
        res.app.await(() -> ResidenceApp.prompt().contains("人脸采集成功"));
    }

    @Test
    public void aStudentsDoorAndLeaveRecordsAreShown() {
        res.server.seed("residence/attendance/findStuDoorRecord", JSONObject.parseObject("{\"list\":[{\"name\":\"东门\",\"operator_name\":\"李四\"}]}"));
        res.server.seed(MANAGE + "findStuLeaveRecord", JSONObject.parseObject("{\"list\":[]}"));
        ResidenceAttendanceDetail4ChartActivity detail = res.app.open(res.app.click(screen, screen.findViewById(R.id.tv_should_count)));
        student(detail);
        ResidenceApp.inPopup(R.id.btn_face_record).performClick();
        // The face record list receives student 9 and the seeded date 2024-05-06.
        Intent faces = started(detail);
        ResidenceApp.assertStarted(ResidenceFaceRecordListActivity.class, faces);
        assertEquals(9, faces.getIntExtra("stuId", 0));
        assertEquals("2024-05-06", faces.getStringExtra("attendanceDate"));
        // The leave record button starts the leave list from the same popup.
        ResidenceApp.inPopup(R.id.btn_oa_record).performClick();
        ResidenceApp.assertStarted(ResidenceLeaveRecordListActivity.class, started(detail));
        // Opening the face record list shows the seeded door record 东门.
        assertTrue(ResidenceApp.shown(res.app.open(faces)).contains("东门"));
    }
}
