/*
 * Exercises the residence misconduct record screen, whose list is seeded with record 30. Adding
 * goes through the popup opened by iv_right: first a student, either picked from the building tree
 * or found by face, then a rule whose score fills the deduction. A long press on a row offers
 * edit, delete and the related record. Edits may attach an album photo, which is uploaded before
 * the update is sent. Face and album results are fed back through Robolectric's shadow of the
 * activity, imitating the detector and picker returning.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.FaceDetectorActivity;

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

/** 宿舍违规违纪记录: the records of residence misconduct, added, edited, deleted and searched. */
@RunWith(RobolectricTestRunner.class)
public class ResidenceIllegalRecordTest {
    /**
     * Face recognition endpoint, seeded again for each match case in the face test.
     */
    private static final String FACE = "dcSecureFace/faceRecognition";
    private ResidenceApp res;
    private ResidenceIllegalRecordActivity screen;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        res.server.seed("dcResidenceIllegal/list", JSONArray.parseArray("[{\"id\":30,\"stu_id\":9,\"stu_name\":\"李四\","
                + "\"rule_content\":\"晚归\",\"score\":2,\"record_date\":\"2024-05-06\",\"delAuth\":true,\"relation_id\":4}]"));
        res.login(3, ResidenceApp.STAFF);
        screen = res.open("宿舍违规违纪记录");
    }

    @After
    public void tearDown() {
        res.stop();
    }

    @Test
    public void aRecordIsAddedForAPickedStudentAndRule() {
        res.server.seed("residence/illegal/selResidenceStuPopup", JSONObject.parseObject(
                "{\"buildingList\":[{\"id\":1,\"name\":\"1栋\",\"residenceList\":[{\"id\":3,\"name\":\"101\"}]}]}"));
        res.server.seed("residence/illegal/selResidenceStu", JSONObject.parseObject("{\"rows\":[{\"id\":9,\"name\":\"李四\"}]}"));
        // The rule's label joins its content and its score, so this rule shows as "使用违规电器(扣5分)"
        // and choosing it sets the score to 5.
        res.server.seed("dcResidenceIllegal/selResidenceRule", JSONArray.parseArray("[{\"rule_content\":\"使用违规电器\",\"score\":5}]"));
        screen.findViewById(R.id.iv_right).performClick();
        res.app.idle();
        ResidenceApp.inPopup(R.id.tv_stu).performClick();
        res.choose("李四");
        // The first submit closes the student step; idle() lets the rule popup appear before its
        // button is used.
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        res.app.idle();
        ResidenceApp.inPopup(R.id.btn_select_rule).performClick();
        res.choose("使用违规电器(扣5分)");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        res.app.confirm();
        JSONObject sent = res.sent("dcResidenceIllegal/batchSaveIllegalRecord");
        // The chosen student's id goes out as stu_ids, here the single id 9.
        assertEquals("9", sent.getString("stu_ids"));
        assertEquals("使用违规电器", sent.getString("rule_content"));
        assertEquals("5", sent.getString("score"));
    }

    @Test
    public void theStudentIsFoundByFaceOnlyWhenABoarder() throws Exception {
        screen.findViewById(R.id.iv_right).performClick();
        res.app.idle();
        // The student field is kept from before the face result so its text and tag can be checked
        // after the popup updates it.
        TextView stu = ResidenceApp.inPopup(R.id.tv_stu);
        ResidenceApp.inPopup(R.id.btn_face).performClick();
        Intent detector = shadowOf(screen).getNextStartedActivityForResult().intent;
        ResidenceApp.assertStarted(FaceDetectorActivity.class, detector);
        File photo = new File(res.app.context.getCacheDir(), "face.jpg");
        // A few bytes are written only so a file exists at the path the result hands back.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Intent face = new Intent().putExtra("orderBy", 3).putExtra("path", photo.getPath());
        // %s takes either the residenceId entry or nothing: with residenceId 3 the match is a
        // boarder and fills the field, and without it the field is cleared and the prompt says no
        // boarder was found.
        String match = "{\"values\":[{\"userId\":9,\"userName\":\"李四\",\"userType\":4%s}]}";
        res.server.seed(FACE, JSONObject.parseObject(String.format(match, ",\"residenceId\":3")));
        shadowOf(screen).receiveResult(detector, Activity.RESULT_OK, face);
        res.app.await(() -> "李四".equals(stu.getText().toString()));
        // The field's tag holds the matched user id 9, which later becomes the record's student
        // id.
        assertEquals("9", String.valueOf(stu.getTag()));
        // The recognition request asks for a minimum similarity of 90.
        assertEquals(90, res.sent(FACE).getIntValue("minSimilarity"));
        res.server.seed(FACE, JSONObject.parseObject(String.format(match, "")));
        shadowOf(screen).receiveResult(detector, Activity.RESULT_OK, face);
        res.app.await(() -> stu.getText().length() == 0);
        assertTrue(ResidenceApp.prompt().contains("识别不到该住宿生"));
    }

    @Test
    public void anAlbumPhotoIsUploadedAndSentAsTheRecordsAttachment() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        res.press(screen, "李四");
        res.choose("修改");
        ResidenceApp.inPopup(R.id.btn_file).performClick();
        res.choose("从相册选择");
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = new File(res.app.context.getCacheDir(), "proof.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ViewGroup files = ResidenceApp.inPopup(R.id.ll_file);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "EXTRA_SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // The upload finishes off the main thread, so the test waits until the file list shows one
        // entry.
        res.app.await(() -> files.getChildCount() == 1);
        // The submit button is looked up from the file list's root view, which is the edit popup.
        files.getRootView().findViewById(R.id.btn_submit).performClick();
        res.app.confirm();
        JSONObject sent = res.sent("dcResidenceIllegal/update");
        assertEquals("proof.jpg", sent.getString("attachment_name"));
        // attachment_url has to point to a file the fake server holds, showing the photo was
        // uploaded before the update.
        assertTrue(res.server.file(sent.getString("attachment_url")) != null);
    }

    @Test
    public void aRecordWithoutStudentIsRefused() {
        screen.findViewById(R.id.iv_right).performClick();
        res.app.idle();
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        assertTrue(ResidenceApp.prompt().contains("请先选择违规违纪学生"));
        // Submitting without a student shows the prompt and posts nothing to
        // batchSaveIllegalRecord.
        assertTrue(res.server.posts("dcResidenceIllegal/batchSaveIllegalRecord").isEmpty());
    }

    @Test
    public void aRecordIsEditedAndDeleted() {
        res.press(screen, "李四");
        res.choose("修改");
        ((EditText) ResidenceApp.inPopup(R.id.et_score)).setText("3");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        res.app.confirm();
        JSONObject sent = res.sent("dcResidenceIllegal/update");
        // The update keeps record 30's id and carries the edited score of 3.
        assertEquals(30, sent.getIntValue("id"));
        assertEquals("3", sent.getString("score"));
        res.press(screen, "李四");
        res.choose("删除");
        res.app.confirm();
        assertEquals(30, res.sent("dcResidenceIllegal/delete").getIntValue("id"));
    }

    @Test
    public void theRelatedRecordIsShownAndTheNameSearched() {
        // The related record comes back as key/value pairs, each shown as a field labelled by its
        // key.
        res.server.seed("residence/teacherManageResidence/viewIllegalRelation", JSONObject.parseObject(
                "{\"list\":[{\"key\":\"考勤\",\"value\":\"22:40 晚归\"}]}"));
        res.press(screen, "李四");
        res.choose("查看关联记录");
        // The related record is asked for by the misconduct record's id 30, sent as illegalId.
        assertEquals("30", res.sent("residence/teacherManageResidence/viewIllegalRelation").getString("illegalId"));
        assertEquals("22:40 晚归", ResidenceApp.field("考勤").getText().toString());
        ((EditText) screen.findViewById(R.id.et_search)).setText("李");
        screen.findViewById(R.id.tv_search).performClick();
        // Searching reloads the list, and the second post carries the name as residenceStuName.
        res.app.await(() -> res.server.posts("dcResidenceIllegal/list").size() == 2);
        assertEquals("李", res.sent("dcResidenceIllegal/list").getString("residenceStuName"));
    }
}
