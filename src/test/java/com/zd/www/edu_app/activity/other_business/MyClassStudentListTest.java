/*
 * Opens the head teacher's class student list and goes through its filter, paging, SMS, sub-type
 * and face-photo actions. setUp seeds the classManage settings: class 5, the face module on, and
 * one student type with one sub type. It also seeds one editable student, then opens the function.
 * Tests reach row actions through operate() and read each request back as form fields with
 * lastForm. The classId 5 from the settings is expected on the list request and on the
 * face-registration SMS.
 */
package com.zd.www.edu_app.activity.other_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.stub.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 我的班级学生: the head teacher's students, filtered, with SMS, sub types and face photos. */
@RunWith(RobolectricTestRunner.class)
public class MyClassStudentListTest {
    private static final String LIST = "classManage/findClassStuList";
    private AppTestSupport app;
    private MyClassStudentListActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        MainActivity main = app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 100, 792);
        // Supplies classId 5, checked in the list and SMS forms, and the type 走读 with sub type 午托
        // that the filter test picks.
        app.server.seed("classManage", JSONObject.parseObject("{\"gradeId\":1,\"classId\":5,\"faceModule\":true,"
                + "\"studentTypeList\":[{\"id\":1,\"name\":\"走读\",\"typeSubs\":[{\"id\":11,\"name\":\"午托\"}]}]}"));
        // One student, id 31, with canEdit set. Every row action in these tests starts from this
        // row.
        app.server.seed(LIST, JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":31,\"name\":\"张三\",\"seat_no\":3,"
                + "\"studentTypeStr\":\"走读\",\"canEdit\":true,\"student_type\":1}]}}"));
        screen = app.openFunction(main, "我的班级学生");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Returns the form fields of the newest post to path. posts.get(size - 1) throws
     * IndexOutOfBoundsException when nothing was posted there.
     */
    private Map<String, String> lastForm(String path) {
        List<SchoolServer.Post> posts = app.server.posts(path);
        return posts.get(posts.size() - 1).form;
    }

    /**
     * Clicks the seeded student's name, lets the option menu show, then taps the option by its
     * text.
     */
    private void operate(String option) {
        AppTestSupport.textView(screen.findViewById(R.id.ll_table_container), "张三").performClick();
        app.idle();
        app.tap(option);
    }

    @Test
    public void theClassStudentsAreListedAndFiltered() {
        // Even the opening request is scoped to the settings' classId.
        assertEquals("5", lastForm(LIST).get("classId"));
        screen.findViewById(R.id.btn_filter).performClick();
        app.idle();
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sub type depends on the student type, so clicking it first only shows a toast.
        AppTestSupport.field(filter, "子类型").performClick();
        assertEquals("请先选择学生类型", ShadowToast.getTextOfLatestToast());
        AppTestSupport.field(filter, "学生类型").performClick();
        app.idle();
        app.tap("走读");
        AppTestSupport.field(filter, "子类型").performClick();
        app.idle();
        app.tap("午托");
        AppTestSupport.field(filter, "校园卡").performClick();
        app.idle();
        // Picking 无 for the campus card is sent as hasCard 0.
        app.tap("无");
        AppTestSupport.field(filter, "学生姓名").setText("张");
        AppTestSupport.textView(filter, "确定").performClick();
        app.idle();
        // All four filter choices go out together in the one request made by 确定.
        Map<String, String> asked = lastForm(LIST);
        assertEquals("1", asked.get("studentType"));
        assertEquals("11", asked.get("studentTypeSub"));
        assertEquals("0", asked.get("hasCard"));
        assertEquals("张", asked.get("stuName"));
    }

    @Test
    public void loadingMorePastTheLastPageKeepsTheStudentsShown() {
        // Reseeded with no rows so the next page comes back empty. The rows already loaded must
        // stay, and the table must not be cleared or hidden.
        app.server.seed(LIST, JSONObject.parseObject("{\"page\":{\"rows\":[]}}"));
        // Reporting that the first list has gone idle makes the screen ask for the next page.
        AppTestSupport.firstList(screen.findViewById(R.id.ll_table_container))
                .onScrollStateChanged(androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE);
        app.idle();
        // pageNumber 2 shows that the scroll asked for the next page rather than reloading the
        // first.
        assertEquals("2", lastForm(LIST).get("pageNumber"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_table_container).getVisibility());
        AppTestSupport.textView(screen.findViewById(R.id.ll_table_container), "张三");
    }

    @Test
    public void aPhotoSmsIsSentToTheStudent() {
        // The single-row path: the confirmation names one student, and accepting it posts that
        // student's id with the class id.
        operate("发送采集短信");
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppTestSupport.texts(popup).contains("共1人：张三"));
        AppTestSupport.textView(popup, "确定").performClick();
        app.idle();
        assertEquals("31", lastForm("classManage/sendSmsForFaceRegister").get("stuId"));
        assertEquals("5", lastForm("classManage/sendSmsForFaceRegister").get("classId"));
    }

    @Test
    public void theSmsGoesToTheStudentsPickedAndNotWithoutOne() {
        // tv_right opens the student picker. Submitting with nothing checked only shows a toast
        // and opens no confirmation.
        screen.findViewById(R.id.tv_right).performClick();
        app.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        app.idle();
        assertEquals("请先选择学生", ShadowToast.getTextOfLatestToast());
        // A fresh picker is opened, so the second attempt does not depend on the state left by the
        // first.
        screen.findViewById(R.id.tv_right).performClick();
        app.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        AppTestSupport.textView(picker.findViewById(R.id.ll_content), "张三").performClick();
        confirmsTheSmsToZhangSan(picker);
    }

    @Test
    public void theSmsGoesToTheOnlyStudentWhenAllArePicked() {
        screen.findViewById(R.id.tv_right).performClick();
        app.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // cb_all with one student must give the same single-id request as checking the row by
        // hand.
        picker.findViewById(R.id.cb_all).performClick();
        confirmsTheSmsToZhangSan(picker);
    }

    /** Submits the picker, checks the confirm text names 张三 alone, confirms and checks his id is sent. */
    private void confirmsTheSmsToZhangSan(Dialog picker) {
        picker.findViewById(R.id.btn_submit).performClick();
        app.idle();
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppTestSupport.texts(popup).contains("共1人：张三"));
        AppTestSupport.textView(popup, "确定").performClick();
        app.idle();
        assertEquals("31", lastForm("classManage/sendSmsForFaceRegister").get("stuId"));
    }

    @Test
    public void aStudentsInformationAndProfilesAreOpened() {
        app.server.seed("residence/teacherManageResidence/findStudentInformation", JSONObject.parseObject(
                "{\"value\":{\"name\":\"张三\",\"residenceName\":\"5号楼301\"}}"));
        operate("查看学生信息");
        assertEquals("31", lastForm("residence/teacherManageResidence/findStudentInformation").get("studentId"));
        assertTrue(AppTestSupport.dialogTexts().contains("5号楼301"));
        operate("基本档案");
        Intent base = app.nextStarted(screen);
        assertEquals("stu_base_profile", base.getStringExtra("operation"));
        assertEquals(31, base.getIntExtra("stuId", 0));
        operate("综合档案");
        Intent overall = app.nextStarted(screen);
        assertEquals(31, overall.getIntExtra("stu_id", 0));
        assertEquals("张三", overall.getStringExtra("stu_name"));
    }

    @Test
    public void checkingAWeekChecksItsSubTypeAndIsSaved() {
        // The sub type 200 offers the weeks 周一 and 周二. None are saved yet, so both lists start
        // empty.
        app.server.seed("classManage/findStudentTypeSub", JSONObject.parseObject("{\"studentTypeSubList\":\"\",\"studentTypeSubName\":\"\","
                + "\"typeSubs\":[{\"id\":200,\"name\":\"课后托管\",\"selectWeekList\":[\"周一\",\"周二\"]}],\"schoolServiceWeekVos\":[]}"));
        operate("修改子类型");
        Dialog popup = ShadowDialog.getLatestDialog();
        // Checking a week also checks its sub type and writes that sub type's name into
        // tv_sub_type_name.
        AppTestSupport.textView(popup.getWindow().getDecorView(), "周二").performClick();
        assertTrue(((CheckBox) AppTestSupport.textView(popup.findViewById(R.id.ll_content), "课后托管")).isChecked());
        assertEquals("课后托管", ((TextView) popup.findViewById(R.id.tv_sub_type_name)).getText().toString());
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        Map<String, String> saved = lastForm("classManage/updateStudentTypeSub");
        assertEquals("课后托管", saved.get("studentTypeSubNameList"));
        // studentTypeSubWeek is a JSON array string of typeSub and weekName pairs. Only the
        // checked 周二 under sub type 200 is sent.
        JSONObject week = JSONArray.parseArray(saved.get("studentTypeSubWeek")).getJSONObject(0);
        assertEquals(200, week.getIntValue("typeSub"));
        assertEquals("周二", week.getString("weekName"));
    }

    @Test
    public void aFacePhotoIsUploadedAndTheServersRefusalShown() throws Exception {
        // Storage and camera permissions are granted up front, so no permission prompt stands
        // between the option and the photo picker.
        shadowOf((Application) app.context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A real 20 by 20 JPEG is written to the cache directory; its path is what the picker
        // result hands back.
        File photo = new File(app.context.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The upload is answered with this refusal, which the last line expects to see shown in a
        // dialog.
        app.server.fail("classManage/uploadStuFacePicture", 1, "照片中未检测到人脸");
        operate("人脸采集");
        Intent picker = app.nextStarted(screen);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // Delivers the picker's result as if the user had chosen the photo. EXTRA_SELECTED_PHOTOS
        // carries the chosen paths.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", picked));
        // One idle pass is not enough for the upload to arrive, so the test waits until the post
        // appears.
        app.await(() -> !app.server.posts("classManage/uploadStuFacePicture").isEmpty());
        Map<String, String> sent = lastForm("classManage/uploadStuFacePicture");
        assertEquals("31", sent.get("stuId"));
        // The form's path must name a file that the SchoolServer actually received.
        assertTrue(app.server.file(sent.get("path")) != null);
        assertTrue(AppTestSupport.dialogTexts().contains("照片中未检测到人脸"));
    }
}
