/*
 * Exercises 销分/好人好事, whose tabs are fragments of one activity: award apply and audit, good deed
 * apply and audit. setUp seeds each tab's list with the same award 60 for 李四, plus the building,
 * residence and student used by the student picker, and opens the screen as staff. tab finds a
 * tab's fragment and lays out its view so rows can be tapped. Tests apply, edit, delete and audit
 * records and check the fields posted. They also cover picking a student by building or by face,
 * and uploading proof from the album.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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

/** 销分/好人好事: score awards and good deeds, applied for and audited, one tab each. */
@RunWith(RobolectricTestRunner.class)
public class ResidenceAwardManageTest {
    /**
     * Award 60 for student 9 李四, score 2, status 1; wrapped in "rows" for the residence/award
     * paths and as a bare array for dcResidenceAward/listForAudit.
     */
    private static final String AWARD = "{\"id\":60,\"stu_id\":9,\"stu_name\":\"李四\",\"award_note\":\"打扫楼道\",\"score\":2,\"audit_status\":1}";
    private ResidenceApp res;
    private ResidenceAwardManageActivity screen;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        // manageAuth true is the answer for the add path.
        res.server.seed("residence/award/add", JSONObject.parseObject("{\"manageAuth\":true}"));
        res.server.seed("residence/award/listForAudit", JSONObject.parseObject("{\"rows\":[" + AWARD + "]}"));
        res.server.seed("dcResidenceAward/listForAudit", JSONArray.parseArray("[" + AWARD + "]"));
        res.server.seed("residence/award/findGoodAwardListForAudit", JSONObject.parseObject("{\"rows\":[" + AWARD + "]}"));
        // Building 1 with residence 3 feeds the picker's building choice.
        res.server.seed("dcResidenceIllegal/findBuildingResidence", JSONArray.parseArray(
                "[{\"id\":1,\"name\":\"1栋\",\"residenceList\":[{\"id\":3,\"name\":\"101\"}]}]"));
        // The picker's only student, 王五 id 11, is sent as stu_id "11".
        res.server.seed("residence/illegal/selResidenceStu", JSONObject.parseObject("{\"rows\":[{\"id\":11,\"name\":\"王五\",\"sex\":1}]}"));
        res.login(3, ResidenceApp.STAFF);
        screen = res.open("销分/好人好事");
    }

    @After
    public void tearDown() {
        res.stop();
    }

    /**
     * Returns the first attached fragment of the type and lays its view out first, because tap and
     * findViewById work on that view tree.
     */
    private View tab(Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                ResidenceApp.layout(fragment.getView());
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** Fills the apply popup for a picked student and confirms it. */
    private void apply(View page, String note) {
        // tv_audit_add opens the apply popup, tv_stu opens the student picker, 王五 is chosen, the
        // score is always "3", and confirm accepts the confirmation.
        page.findViewById(R.id.tv_audit_add).performClick();
        res.app.idle();
        ResidenceApp.inPopup(R.id.tv_stu).performClick();
        res.choose("王五");
        ((EditText) ResidenceApp.inPopup(R.id.et_content)).setText(note);
        ((EditText) ResidenceApp.inPopup(R.id.et_score)).setText("3");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        res.app.confirm();
    }

    @Test
    public void anAwardIsAppliedForAPickedStudent() {
        apply(tab(ResidenceAwardApplyFragment.class), "帮助同学");
        // The award apply tab saves through dcResidenceAward/save.
        JSONObject sent = res.sent("dcResidenceAward/save");
        assertEquals("11", sent.getString("stu_id"));
        assertEquals("帮助同学", sent.getString("award_note"));
        assertEquals("3", sent.getString("score"));
    }

    @Test
    public void anAwardsStudentIsSoughtInABuildingWithoutResidences() {
        // Building 2 has an empty residenceList.
        res.server.seed("dcResidenceIllegal/findBuildingResidence", JSONArray.parseArray(
                "[{\"id\":1,\"name\":\"1栋\",\"residenceList\":[{\"id\":3,\"name\":\"101\"}]},{\"id\":2,\"name\":\"2栋\",\"residenceList\":[]}]"));
        tab(ResidenceAwardApplyFragment.class).findViewById(R.id.tv_audit_add).performClick();
        res.app.idle();
        ResidenceApp.inPopup(R.id.tv_stu).performClick();
        // Opening the picker queries students once; choosing 2栋 queries again, and that second
        // form carries buildingId "2".
        res.app.await(() -> res.server.posts("residence/illegal/selResidenceStu").size() == 1);
        ResidenceApp.inPopup(R.id.btn_building).performClick();
        res.choose("2栋");
        res.app.await(() -> res.server.posts("residence/illegal/selResidenceStu").size() == 2);
        assertEquals("2", res.server.posts("residence/illegal/selResidenceStu").get(1).form.get("buildingId"));
    }

    @Test
    public void anAwardsStudentIsFoundByFace() throws Exception {
        // The face answer is student 9 李四 of residence 3.
        res.server.seed("dcSecureFace/faceRecognition", JSONObject.parseObject(
                "{\"values\":[{\"userId\":9,\"userName\":\"李四\",\"userType\":4,\"residenceId\":3}]}"));
        tab(ResidenceAwardApplyFragment.class).findViewById(R.id.tv_audit_add).performClick();
        res.app.idle();
        TextView stu = ResidenceApp.inPopup(R.id.tv_stu);
        ResidenceApp.inPopup(R.id.btn_face).performClick();
        // The face button starts FaceDetectorActivity for a result, and that intent is what the
        // result is delivered against.
        Intent detector = shadowOf(screen).getNextStartedActivityForResult().intent;
        ResidenceApp.assertStarted(FaceDetectorActivity.class, detector);
        File photo = new File(res.app.context.getCacheDir(), "face.jpg");
        // A three-byte file is written so the result's path points at a real file.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(screen).receiveResult(detector, Activity.RESULT_OK, new Intent().putExtra("orderBy", 1).putExtra("path", photo.getPath()));
        // The popup's student field changes to 李四 once the face answer arrives.
        res.app.await(() -> "李四".equals(stu.getText().toString()));
        ((EditText) stu.getRootView().findViewById(R.id.et_content)).setText("打扫楼道");
        stu.getRootView().findViewById(R.id.btn_submit).performClick();
        res.app.confirm();
        // The save carries the face result's student 9, not a picker choice.
        assertEquals("9", res.sent("dcResidenceAward/save").getString("stu_id"));
    }

    @Test
    public void anAwardsProofIsUploadedFromTheAlbum() throws Exception {
        // Camera and storage permissions are granted for the app before the album path is taken.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View page = tab(ResidenceAwardApplyFragment.class);
        // 修改 opens the existing award 60 for editing.
        ResidenceApp.tap(page, "李四");
        res.choose("修改");
        ResidenceApp.inPopup(R.id.btn_file).performClick();
        res.choose("从相册选择");
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = new File(res.app.context.getCacheDir(), "proof.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ViewGroup files = ResidenceApp.inPopup(R.id.ll_file);
        // The picker result lists one path under EXTRA_SELECTED_PHOTOS.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "EXTRA_SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // ll_file gains one child view for the chosen file before submitting.
        res.app.await(() -> files.getChildCount() == 1);
        files.getRootView().findViewById(R.id.btn_submit).performClick();
        res.app.confirm();
        JSONObject sent = res.sent("dcResidenceAward/update");
        // The update carries the file's name, and one upload post was made.
        assertEquals("proof.jpg", sent.getString("attachment_name"));
        assertEquals(1, res.server.posts("common/upload/fileupload").size());
    }

    @Test
    public void anAwardWithoutContentIsRefused() {
        View page = tab(ResidenceAwardApplyFragment.class);
        page.findViewById(R.id.tv_audit_add).performClick();
        res.app.idle();
        ResidenceApp.inPopup(R.id.tv_stu).performClick();
        res.choose("王五");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        // Without content the save is refused with a prompt, and nothing is posted.
        assertTrue(ResidenceApp.prompt().contains("请先填写销分内容"));
        assertTrue(res.server.posts("dcResidenceAward/save").isEmpty());
    }

    @Test
    public void anAwardIsFilteredEditedAndDeleted() {
        View page = tab(ResidenceAwardApplyFragment.class);
        page.findViewById(R.id.tv_audit_status).performClick();
        res.choose("审核通过");
        // The 审核通过 status filter asks for auditStatus "2".
        assertEquals("2", res.sent("residence/award/listForAudit").getString("auditStatus"));
        ResidenceApp.tap(page, "李四");
        res.choose("修改");
        ((EditText) ResidenceApp.inPopup(R.id.et_score)).setText("1");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        res.app.confirm();
        JSONObject sent = res.sent("dcResidenceAward/update");
        assertEquals(60, sent.getIntValue("id"));
        // The edit posts award 60 with the new score "1".
        assertEquals("1", sent.getString("score"));
        ResidenceApp.tap(page, "李四");
        res.choose("删除");
        res.app.confirm();
        // Deleting posts id 60 after the confirmation.
        assertEquals(60, res.sent("dcResidenceAward/delete").getIntValue("id"));
    }

    @Test
    public void anAwardIsPassedWithItsScore() {
        // The audit tab's list comes from residence/award/listForAudit.
        View page = tab(ResidenceAwardAuditFragment.class);
        ResidenceApp.tap(page, "李四");
        res.choose("审核通过");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        assertTrue(ResidenceApp.prompt().contains("请先输入销分分值"));
        ((EditText) ResidenceApp.inPopup(R.id.et_score)).setText("2");
        // et_generate is answered 是, so the audit posts generateDocument true alongside status 2
        // and score "2".
        ResidenceApp.inPopup(R.id.et_generate).performClick();
        res.choose("是");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        JSONObject sent = res.sent("dcResidenceAward/audit");
        assertEquals(2, sent.getIntValue("auditStatus"));
        assertEquals("2", sent.getString("score"));
        assertEquals(true, sent.getBoolean("generateDocument"));
    }

    @Test
    public void aNewAuditDoesNotKeepTheLastDocumentChoice() {
        // Two passes of the same award on the same page; only the first answers 是.
        View page = tab(ResidenceAwardAuditFragment.class);
        ResidenceApp.tap(page, "李四");
        res.choose("审核通过");
        ((EditText) ResidenceApp.inPopup(R.id.et_score)).setText("2");
        ResidenceApp.inPopup(R.id.et_generate).performClick();
        res.choose("是");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        assertEquals(true, res.sent("dcResidenceAward/audit").getBoolean("generateDocument"));
        res.app.idle();
        ResidenceApp.tap(page, "李四");
        res.choose("审核通过");
        ((EditText) ResidenceApp.inPopup(R.id.et_score)).setText("2");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        // Waits for the second audit post so the latest read is the second pass, which must send
        // generateDocument false.
        res.app.await(() -> res.server.posts("dcResidenceAward/audit").size() == 2);
        assertEquals(false, res.sent("dcResidenceAward/audit").getBoolean("generateDocument"));
    }

    @Test
    public void aGoodDeedIsAppliedAndShown() {
        View page = tab(ResidenceGoodApplyFragment.class);
        apply(page, "拾金不昧");
        // Good deeds save through residence/award/saveGoodAward with 王五's id 11.
        JSONObject sent = res.sent("residence/award/saveGoodAward");
        assertEquals("11", sent.getString("stu_id"));
        assertEquals("拾金不昧", sent.getString("award_note"));
        ResidenceApp.tap(page, "李四");
        res.choose("查看好人好事详情");
        // The detail popup shows the seeded award note 打扫楼道.
        assertTrue(AppTestSupport.texts(ResidenceApp.dialog()).contains("打扫楼道"));
    }

    @Test
    public void aGoodDeedIsRejectedWithoutScore() {
        ResidenceApp.tap(tab(ResidenceGoodAuditFragment.class), "李四");
        res.choose("审核不通过");
        ((EditText) ResidenceApp.inPopup(R.id.et_note)).setText("证据不足");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        JSONObject sent = res.sent("residence/award/auditGoodAward");
        // A good deed rejection posts status "3" with the typed note.
        assertEquals("3", sent.getString("auditStatus"));
        assertEquals("证据不足", sent.getString("note"));
    }
}
