/*
 * Tests the face and name recognition screens, reached from the selection screen that setUp opens
 * through the menu. Face recognition starts the detector for a result as soon as it opens; the
 * tests answer that start and the album picker themselves through ShadowActivity. They then check
 * what was posted to the face recognition path, which matches are listed, and what is handed back
 * to a caller that asked for a student. Camera and storage permissions are granted before any
 * screen opens, so permission checks in the screens pass.
 */
package com.zd.www.edu_app.activity.other_business;

import static com.zd.www.edu_app.AppTestSupport.dialogTexts;
import static com.zd.www.edu_app.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.utils.SelectorUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** 校内人脸识别: recognition by a face photo (the detector, an album photo) or by name. */
@RunWith(RobolectricTestRunner.class)
public class RecognitionTest {
    private static final String FACE = "dcSecureFace/faceRecognition";
    /**
     * One match with user id 11 and similarity 92, shared by the face and name tests; the list
     * must show the similarity as 92%.
     */
    private static final String MATCHES = "{\"values\":[{\"userId\":11,\"userName\":\"张三\",\"userType\":4,\"similarity\":92}]}";
    private AppTestSupport app;
    private RecognitionSelectActivity select;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = OtherBusinessScreens.teacher(app, 723);
        select = app.openMenu(main, "校内人脸识别");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Opens the recognition screen and asserts its first start for result is FaceDetectorActivity;
     * reading that start consumes it, so the next one read is the album picker's.
     */
    private FaceRecognitionActivity face(Intent intent) {
        FaceRecognitionActivity face = app.open(intent);
        ShadowActivity.IntentForResult detector = shadowOf(face).getNextStartedActivityForResult();
        assertEquals(FaceDetectorActivity.class.getName(), detector.intent.getComponent().getClassName());
        return face;
    }

    /** Picks a photo from the album (the picker's answer) and waits for the recognition. */
    private void pickPhoto(FaceRecognitionActivity face) throws Exception {
        face.findViewById(R.id.btn_upload_face).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(face).getNextStartedActivityForResult();
        File photo = new File(app.context.getCacheDir(), "face.jpg");
        // A real 20 by 20 JPEG is written so the upload has bytes; the test later asserts the
        // received file is not empty.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the picker with RESULT_OK and a one-path list under EXTRA_SELECTED_PHOTOS, the
        // extra the screen takes the chosen photo from.
        shadowOf(face).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "EXTRA_SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()))));
        // The recognition post follows the upload rather than the click itself, so the test waits
        // for it to be recorded.
        app.await(() -> !app.server.posts(FACE).isEmpty());
    }

    @Test
    public void recognizesAnAlbumPhotoAndListsTheMatches() throws Exception {
        app.server.seed(FACE, JSONObject.parseObject(MATCHES));
        FaceRecognitionActivity face = face(app.click(select, select.findViewById(R.id.btn_face_recognition)));
        pickPhoto(face);
        JSONObject sent = app.server.posts(FACE).get(0).json.getJSONObject("data");
        // The posted path must name a file the fake server received with content, so the photo was
        // uploaded before recognition was asked.
        assertTrue(app.server.file(sent.getString("path")).length > 0);
        // minSimilarity 80 is sent by the screen; no test sets it.
        assertEquals(80, sent.getIntValue("minSimilarity"));
        assertTrue(AppTestSupport.texts(row(face.findViewById(R.id.recyclerView), "张三")).contains("92%"));
    }

    @Test
    public void theDetectorFindingNoFaceLeavesTheRecognitionWaitingForAPhoto() {
        // Opened alone, the detector stays open until exit and then finishes with RESULT_CANCELED.
        FaceDetectorActivity detector = app.open(new Intent(app.context, FaceDetectorActivity.class));
        assertFalse(detector.isFinishing());
        detector.findViewById(R.id.btn_exit).performClick();
        assertTrue(detector.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detector).getResultCode());

        FaceRecognitionActivity face = app.open(new Intent(app.context, FaceRecognitionActivity.class));
        ShadowActivity.IntentForResult started = shadowOf(face).getNextStartedActivityForResult();
        // A cancelled detector leaves no photo, so asking to recognize again must show 请先拍照 and
        // post nothing.
        shadowOf(face).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        face.findViewById(R.id.btn_recognize_again).performClick();
        assertTrue(dialogTexts().contains("请先拍照"));
        assertTrue(app.server.posts(FACE).isEmpty());
    }

    @Test
    public void aStudentPickedByFaceGoesBackToTheCaller() throws Exception {
        app.server.seed(FACE, JSONObject.parseObject(MATCHES));
        // Opens the student selector from the selection screen with an empty callback; only its
        // face button and the start for result it causes are checked.
        SelectorUtil.selectStudent(select, true, "", "", 1, true, false, false, (ids, names) -> { });
        AppTestSupport.inDialog(R.id.btn_face).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(select).getNextStartedActivityForResult();
        // The recognition screen is started for result from the selection screen with request code
        // 777, so the chosen match returns to that screen.
        assertEquals(777, asked.requestCode);
        FaceRecognitionActivity face = face(asked.intent);
        pickPhoto(face);
        // Confirming before a row is chosen must show 请先选择一个识别结果 and keep the screen open.
        face.findViewById(R.id.tv_right).performClick();
        assertTrue(dialogTexts().contains("请先选择一个识别结果"));
        RecyclerView list = face.findViewById(R.id.recyclerView);
        row(list, "张三").performClick();
        face.findViewById(R.id.tv_right).performClick();
        assertTrue(face.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(face).getResultCode());
        // The result intent carries the match's userId as the id extra and its userName as the
        // name extra.
        assertEquals(11, shadowOf(face).getResultIntent().getIntExtra("id", -1));
        assertEquals("张三", shadowOf(face).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void searchesByNameOfTwoCharactersOrMore() {
        NameRecognitionActivity byName = app.open(app.click(select, select.findViewById(R.id.btn_name_recognition)));
        EditText search = byName.findViewById(R.id.et_search);
        search.setText("张");
        // A single character must be refused with 请出入更多名字查询 before any request is sent.
        byName.findViewById(R.id.tv_search).performClick();
        assertTrue(dialogTexts().contains("请出入更多名字查询"));
        assertTrue(app.server.posts("dcSecureFace/nameRecognition").isEmpty());

        search.setText("张三");
        // Two characters pass the check; an empty values answer must show 查无结果.
        app.server.seed("dcSecureFace/nameRecognition", JSONObject.parseObject("{\"values\":[]}"));
        byName.findViewById(R.id.tv_search).performClick();
        app.idle();
        assertTrue(dialogTexts().contains("查无结果"));
        app.server.seed("dcSecureFace/nameRecognition", JSONObject.parseObject(MATCHES));
        byName.findViewById(R.id.tv_search).performClick();
        app.idle();
        // get(1) is the second search, the one answered with MATCHES; the name sent is the search
        // text as typed.
        assertEquals("张三", app.server.posts("dcSecureFace/nameRecognition").get(1).json.getJSONObject("data").getString("name"));
        row(byName.findViewById(R.id.recyclerView), "张三");
    }
}
