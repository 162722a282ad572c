/*
 * Drives the face-collection screens a teacher reaches from the main screen, in Robolectric
 * against a seeded test server. A test opens the class list, checks the progress fetched for each
 * class, then opens a class's student list. From there it collects a face from a camera photo,
 * shows a face already collected, or checks the refusals. Each test builds a fresh AppTestSupport
 * in setUp and stops it in tearDown. The open helper seeds every reply before it jumps to the
 * screen, so the replies are ready when the screen asks for them.
 */
package com.zd.www.edu_app.activity.other_business;

import static com.zd.www.edu_app.AppTestSupport.dialogTexts;
import static com.zd.www.edu_app.AppTestSupport.inDialog;
import static com.zd.www.edu_app.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** 我负责的人脸采集: the classes, their progress, and the students' faces collected and shown. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectFaceTest {
    /**
     * Endpoint paths used both to seed replies and to read back what the screens posted.
     */
    private static final String LIST = "dcCollectFace/myFaceCollectClassList";
    private static final String PROGRESS = "dcCollectFace/getFaceCollectProgress";
    /**
     * Two students: id 11 already has a face (hikHasFace true, with a face URI and server code),
     * and id 12 has none. Together they give one collected and one uncollected, matching the
     * seeded progress "1/2".
     */
    private static final String STUDENTS = "[{\"id\":11,\"name\":\"张三\",\"hikHasFace\":true,\"hikFaceUri\":\"face/11\","
            + "\"serverIndexCode\":\"s1\"},{\"id\":12,\"name\":\"李四\"}]";
    private AppTestSupport app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        main = OtherBusinessScreens.teacher(app, 766);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * beginTime decides whether the collection window is open, since endTime is fixed far ahead.
     * withProgress false leaves the progress reply unseeded, so the class row stays in its waiting
     * state.
     */
    private MyCollectFaceActivity open(String beginTime, boolean withProgress) {
        app.server.seed(LIST, JSONObject.parseObject("{\"rows\":[{\"id\":5,\"gradeName\":\"高一\",\"className\":\"1班\","
                + "\"teacherNames\":\"王老师\",\"beginTime\":\"" + beginTime + "\",\"endTime\":\"2099-12-31 23:59:59\"}]}"));
        if (withProgress) {
            // The progress entry is tied to the listed class through the shared id 5.
            app.server.seed(PROGRESS, JSONObject.parseObject("{\"values\":[{\"id\":5,\"progress\":\"1/2\",\"studentList\":" + STUDENTS + "}]}"));
        }
        return OtherBusinessScreens.jump(app, main, "我负责的人脸采集");
    }

    private MyCollectFaceStudentListActivity students(MyCollectFaceActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The row is found by the grade and class names shown together as "高一1班". The click's
        // resulting intent is then opened as the student list.
        return app.open(app.click(screen, row(list, "高一1班")));
    }

    @Test
    public void listsMyClassesWithTheirProgressAndStudents() {
        MyCollectFaceActivity screen = open("2020-01-01 00:00:00", true);
        assertTrue(AppTestSupport.texts(row(screen.findViewById(R.id.recyclerView), "高一1班")).contains("1/2"));
        // The progress request carries the listed classes under data.rows, so id 5 here shows the
        // progress was asked for the class just listed.
        assertEquals(5, app.server.posts(PROGRESS).get(0).json.getJSONObject("data").getJSONArray("rows").getJSONObject(0).getIntValue("id"));
        MyCollectFaceStudentListActivity students = students(screen);
        // The counts come from hikHasFace in STUDENTS: one student has a face and one does not.
        assertEquals("已采集(1人)", ((TextView) students.findViewById(R.id.tv_1)).getText().toString());
        assertEquals("未采集(1人)", ((TextView) students.findViewById(R.id.tv_2)).getText().toString());
        row(students.findViewById(R.id.rv_2), "李四");
    }

    @Test
    public void collectsAStudentsFaceFromThePhotoTaken() throws Exception {
        // The permissions are granted up front so that tapping the capture button leads to a
        // camera intent in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyCollectFaceStudentListActivity students = students(open("2020-01-01 00:00:00", true));
        // Tapping the uncollected student opens a dialog naming them. Confirming it and pressing
        // its button starts the capture.
        row(students.findViewById(R.id.rv_2), "李四").performClick();
        assertTrue(dialogTexts().contains("李四"));
        app.confirm();
        inDialog(R.id.btn).performClick();
        Intent camera = shadowOf(students).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 20x20 JPEG into the Uri the camera intent asked for, so the result handler
        // finds a real photo to upload.
        try (FileOutputStream out = new FileOutputStream(students.getContentResolver().openFileDescriptor(photo, "w").getFileDescriptor())) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The data intent is null because the photo is already at EXTRA_OUTPUT. The upload runs
        // asynchronously, so the test waits for the post.
        shadowOf(students).receiveResult(camera, Activity.RESULT_OK, null);
        app.await(() -> !app.server.posts("dcCollectFace/collectFaceByStudentId").isEmpty());
        JSONObject sent = app.server.posts("dcCollectFace/collectFaceByStudentId").get(0).json.getJSONObject("data");
        assertEquals(12, sent.getIntValue("studentId"));
        // The posted path must name a file the server actually received, with at least one byte.
        assertTrue(app.server.file(sent.getString("path")).length > 0);
        assertEquals("采集成功", ShadowToast.getTextOfLatestToast());
        // After success the counts move from 1/1 to 2/0, which shows the student list was updated
        // without reopening it.
        assertEquals("已采集(2人)", ((TextView) students.findViewById(R.id.tv_1)).getText().toString());
        assertEquals("未采集(0人)", ((TextView) students.findViewById(R.id.tv_2)).getText().toString());
    }

    @Test
    public void showsACollectedFaceByTheAddressTheServerGives() {
        MyCollectFaceStudentListActivity students = students(open("2020-01-01 00:00:00", true));
        // An empty reply carries no url, which should end in the "查无人像" dialog rather than an
        // image.
        app.server.seed("dcCollectFace/getSecureFaceUrl", new JSONObject());
        row(students.findViewById(R.id.rv_1), "张三").performClick();
        app.idle();
        // The face URI of student 11 is what the screen sends to ask for the address.
        assertEquals("face/11", app.server.posts("dcCollectFace/getSecureFaceUrl").get(0).json.getJSONObject("data").getString("hikFaceUri"));
        assertTrue(dialogTexts().contains("查无人像"));
        // Once a url is returned, the dialog opens titled with the student's name. The image load
        // itself is not checked.
        app.server.seed("dcCollectFace/getSecureFaceUrl", new JSONObject().fluentPut("url", "http://127.0.0.1:1/face.jpg"));
        row(students.findViewById(R.id.rv_1), "张三").performClick();
        app.idle();
        assertEquals("张三", ((TextView) inDialog(R.id.tv_title)).getText().toString());
    }

    @Test
    public void refusesToCollectOutsideTheTimeOrBeforeTheProgressArrives() {
        // Without a progress reply, tapping the class only shows a waiting message instead of
        // opening the student list.
        MyCollectFaceActivity waiting = open("2020-01-01 00:00:00", false);
        row(waiting.findViewById(R.id.recyclerView), "高一1班").performClick();
        assertTrue(dialogTexts().contains("正在获取采集进度"));
        // A begin time that has not yet come makes collecting refused, even though progress is
        // present.
        MyCollectFaceStudentListActivity students = students(open("2098-01-01 00:00:00", true));
        row(students.findViewById(R.id.rv_2), "李四").performClick();
        assertTrue(dialogTexts().contains("抱歉，无法采集"));
    }
}
