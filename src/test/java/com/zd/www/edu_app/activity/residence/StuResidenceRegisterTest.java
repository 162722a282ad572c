/*
 * Tests the new-year residence registration list. setUp seeds the module switch, one open item
 * with id 12, and the edit reply with two student types and their sub types. The register popup is
 * driven step by step: each validation prompt is checked before the final register request is
 * read. The face test returns a photo result to the screen and checks that the uploaded file
 * reached the server. Opened by its viewing title with student(4), the same activity must hide the
 * register button.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** 新学年住宿走读晚自习登记/查看: a parent registers the child's residence type; a student only sees the items. */
@RunWith(RobolectricTestRunner.class)
public class StuResidenceRegisterTest {
    private static final String REGISTER = "residence/registerStu";
    private ResidenceApp res;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        // The face upload test seeds this path again with hasFaceModule true before it opens the
        // screen.
        res.server.seed(REGISTER, JSONObject.parseObject("{\"hasFaceModule\":false}"));
        res.server.seed(REGISTER + "/list", JSONObject.parseObject(
                "{\"list\":[{\"id\":12,\"name\":\"2024住宿登记\",\"canRegister\":true,\"register\":false}]}"));
        res.server.seed(REGISTER + "/editRegister", JSONObject.parseObject("{\"hasFacePicture\":false,\"hasRegister\":false,"
                + "\"studentTypeList\":[{\"id\":1,\"name\":\"住宿生\",\"typeSubs\":[{\"id\":7,\"name\":\"周住\"}]},"
                + "{\"id\":0,\"name\":\"走读生\",\"typeSubs\":[{\"id\":3,\"name\":\"自行回家\"},{\"id\":4,\"name\":\"家长接送\"}]}]}"));
    }

    @After
    public void tearDown() {
        res.stop();
    }

    /**
     * Finds the recycler row showing the seeded item name; both the register action and the
     * visibility check go through this row.
     */
    private View item(StuResidenceRegisterActivity screen) {
        return AppTestSupport.row(screen.findViewById(R.id.recyclerView), "2024住宿登记");
    }

    @Test
    public void aParentRegistersTheChildsResidenceType() {
        res.student(5);
        StuResidenceRegisterActivity screen = res.open("新学年住宿走读晚自习登记");
        item(screen).findViewById(R.id.btn_register).performClick();
        res.app.idle();
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        assertTrue(ResidenceApp.prompt().contains("请先选择登记类型"));
        ResidenceApp.inPopup(R.id.tv_type).performClick();
        // After 走读生, which has two sub types, submit stops on the related-type prompt. 住宿生 has
        // only 周住, and submit then goes through.
        res.choose("走读生");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        assertTrue(ResidenceApp.prompt().contains("请先选择登记关联类型"));
        ResidenceApp.inPopup(R.id.tv_type).performClick();
        res.choose("住宿生");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        // registerId comes from the list item's 12, studentType from 住宿生's id 1, and
        // studentTypeSub from 周住's id 7.
        JSONObject sent = res.sent(REGISTER + "/register");
        assertEquals("12", sent.getString("registerId"));
        assertEquals("1", sent.getString("studentType"));
        assertEquals("7", sent.getString("studentTypeSub"));
    }

    @Test
    public void aParentUploadsTheChildsFaceFromTheAlbum() throws Exception {
        // Camera and storage permissions are granted so the face selection button goes on to start
        // the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        res.server.seed(REGISTER, JSONObject.parseObject("{\"hasFaceModule\":true}"));
        res.server.seed(REGISTER + "/validateUploadFacePicture", JSONObject.parseObject("{\"facePicture\":\"AQID\"}"));
        res.student(5);
        StuResidenceRegisterActivity screen = res.open("新学年住宿走读晚自习登记");
        item(screen).findViewById(R.id.btn_register).performClick();
        res.app.idle();
        ResidenceApp.inPopup(R.id.btn_select_upload_face).performClick();
        // The album picker is started for a result. The test answers it with one cached file path
        // under EXTRA_SELECTED_PHOTOS.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = new File(res.app.context.getCacheDir(), "child.jpg");
        // Three bytes are enough here, because the test checks only that the file arrives.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "EXTRA_SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // The validation request names the path the photo was stored under, and server.file(path)
        // must find it there. The await is needed because the success prompt comes only after the
        // reply has been handled.
        String path = res.sent(REGISTER + "/validateUploadFacePicture").getString("path");
        assertTrue(res.server.file(path) != null);
        res.app.await(() -> ResidenceApp.prompt().contains("人脸采集成功"));
    }

    @Test
    public void aStudentOnlySeesTheItems() {
        res.student(4);
        StuResidenceRegisterActivity screen = res.open("新学年住宿走读晚自习查看");
        // With student(4), the same row must hide btn_register.
        assertTrue(!item(screen).findViewById(R.id.btn_register).isShown());
    }
}
