/*
 * Exercises the student's own residence screens, each opened by its menu title after logging in
 * with student(4), against replies seeded per test. Tests open a screen, act on a row or popup,
 * accept the app's confirm dialog, and then check the fields of the request the screen posted.
 * Several menu titles open the same StuResidenceRecordActivity, so the title chosen decides which
 * record list and which row actions the test meets.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.OfficeContentActivity;
import com.zd.www.edu_app.activity._common.TableActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 我的宿舍: the student's residence, its equipment, and their attendance, misconduct and score-award records. */
@RunWith(RobolectricTestRunner.class)
public class StuResidenceRecordTest {
    /**
     * Path prefix shared by the attendance, misconduct and award endpoints. It ends in a slash, so
     * endpoint names are appended to it directly.
     */
    private static final String STU = "dcStuResidence/";
    private ResidenceApp res;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        res.student(4);
    }

    @After
    public void tearDown() {
        res.stop();
    }

    @Test
    public void theStudentsResidenceAndScoreAreShown() {
        res.server.seed("residence/stuManageResidence/findStuResidenceScore", JSONObject.parseObject("{\"totalScore\":96,\"scoreDetailVoList\":[]}"));
        StuResidenceInformationActivity info = res.open("我的宿舍信息");
        assertTrue(ResidenceApp.shown(info).containsAll(java.util.Arrays.asList("301", "3栋", "赵宿管", "96")));
        android.content.Intent score = res.app.click(info, info.findViewById(R.id.tv_score));
        ResidenceApp.assertStarted(TableActivity.class, score);
        // The table title joins the student name with the seeded totalScore, so 李四 and 96 give
        // 李四个人宿舍积分:96.
        assertEquals("李四个人宿舍积分:96", score.getStringExtra("title"));
        StuResidenceMaterialActivity equipment = res.open("基础设施设备");
        // The equipment screen is checked for the area, shown with its m² suffix, and for one
        // equipment name.
        assertTrue(ResidenceApp.shown(equipment).containsAll(java.util.Arrays.asList("30.0m²", "空调")));
    }

    @Test
    public void theAttendanceRecordIsFilteredByStatus() {
        res.server.seed(STU + "attendanceRecordList", JSONArray.parseArray("[{\"attendance_type\":\"晚归\",\"date\":\"2024-05-06\"}]"));
        StuResidenceRecordActivity records = res.open("我的住宿考勤记录");
        assertTrue(ResidenceApp.shown(records).contains("晚归"));
        records.findViewById(R.id.tv_status).performClick();
        res.choose("未归");
        res.app.await(() -> res.server.posts(STU + "attendanceRecordList").size() == 2);
        // Choosing 未归 posts the list again with listAttendanceType 3. The await on two posts makes
        // sure the read sees this filtered request and not the opening one.
        assertEquals(3, res.sent(STU + "attendanceRecordList").getIntValue("listAttendanceType"));
    }

    @Test
    public void theAttendanceRecordsEndAsksTheNextPage() {
        res.server.seed(STU + "attendanceRecordList", JSONArray.parseArray("[{\"attendance_type\":\"晚归\",\"date\":\"2024-05-06\"}]"));
        StuResidenceRecordActivity records = res.open("我的住宿考勤记录");
        assertTrue(ResidenceApp.shown(records).contains("晚归"));
        // Reporting an idle scroll state to the first list inside the table container is how
        // reaching the end is signalled here. The next request must then carry pageNumber 2.
        AppTestSupport.firstList(records.findViewById(R.id.ll_table_container))
                .onScrollStateChanged(androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE);
        res.app.await(() -> res.server.posts(STU + "attendanceRecordList").size() == 2);
        assertEquals(2, res.sent(STU + "attendanceRecordList").getIntValue("pageNumber"));
    }

    @Test
    public void aMisconductsPaperIsPreviewed() {
        // The record carries penalty_preview_btn true, and choosing 预览文书 must post its id 30 to
        // the preview endpoint.
        res.server.seed(STU + "stuIllegalRecord", JSONArray.parseArray(
                "[{\"id\":30,\"rule_content\":\"晚归\",\"record_date\":\"2024-05-06\",\"penalty_preview_btn\":true}]"));
        StuResidenceRecordActivity records = res.open("我的宿舍违纪记录");
        res.press(records, "晚归");
        res.choose("预览文书");
        assertEquals("30", res.sent("residence/stuManageResidence/illegalImgPreview").getString("id"));
    }

    @Test
    public void aScoreAwardIsAppliedForChangedAndDeleted() {
        // The seeded row has audit_status 1 and canOperation true, and in that state 修改 and 删除 are
        // chosen further down.
        res.server.seed(STU + "stuAwardRecord", JSONArray.parseArray(
                "[{\"id\":60,\"award_note\":\"打扫楼道\",\"audit_status\":1,\"canOperation\":true}]"));
        StuResidenceRecordActivity records = res.open("我的宿舍销分记录");
        assertTrue(records.findViewById(R.id.iv_right).isShown());
        records.findViewById(R.id.iv_right).performClick();
        res.app.idle();
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        // Submitting the empty popup must raise the content prompt. The content is then filled in
        // and submitted again.
        assertTrue(ResidenceApp.prompt().contains("请先填写销分内容"));
        ((EditText) ResidenceApp.inPopup(R.id.et_content)).setText("帮助宿管");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        res.app.confirm();
        // A new award goes to saveAward, while the existing row 60 goes to updateAward and then
        // deleteAward. Each request is read only after the confirm dialog has been accepted.
        assertEquals("帮助宿管", res.sent(STU + "saveAward").getString("award_note"));
        res.press(records, "打扫楼道");
        res.choose("修改");
        ((EditText) ResidenceApp.inPopup(R.id.et_content)).setText("打扫楼道和楼梯");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        res.app.confirm();
        assertEquals(60, res.sent(STU + "updateAward").getIntValue("id"));
        res.press(records, "打扫楼道");
        res.choose("删除");
        res.app.confirm();
        assertEquals(60, res.sent(STU + "deleteAward").getIntValue("id"));
    }

    @Test
    public void aScoreAwardsDetailsAndProofAreShown() {
        // Storage permissions are granted up front so that opening the proof file does not stop at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This row has audit_status 2 and one file mapping. The details dialog must list the note,
        // the score and the file name, and picking the file must pass its filePath to
        // OfficeContentActivity.
        res.server.seed(STU + "stuAwardRecord", JSONArray.parseArray("[{\"id\":60,\"award_note\":\"打扫楼道\",\"score\":2,"
                + "\"audit_status\":2,\"fileMappings\":[{\"fileName\":\"证明.pdf\",\"filePath\":\"1/证明.pdf\"}]}]"));
        StuResidenceRecordActivity records = res.open("我的宿舍销分记录");
        res.press(records, "打扫楼道");
        res.choose("查看销分详情");
        assertTrue(AppTestSupport.texts(ResidenceApp.dialog()).containsAll(java.util.Arrays.asList("打扫楼道", "2", "证明.pdf")));
        res.press(records, "打扫楼道");
        res.choose("查看销分依据");
        res.choose("证明.pdf");
        Intent proof = res.app.nextStarted(records);
        ResidenceApp.assertStarted(OfficeContentActivity.class, proof);
        assertEquals("1/证明.pdf", proof.getStringExtra("path"));
    }

    @Test
    public void aGoodDeedIsAppliedForAndFiltered() {
        // Good deeds use residence/stuManageResidence/ and not the dcStuResidence/ prefix.
        String good = "residence/stuManageResidence/";
        // Unlike the award list, this reply wraps its rows in a list object.
        res.server.seed(good + "stuGoodAwardRecord", JSONObject.parseObject(
                "{\"list\":[{\"id\":61,\"award_note\":\"拾金不昧\",\"audit_status\":1,\"canOperation\":true}]}"));
        StuResidenceGoodApplyActivity deeds = res.open("我的好人好事");
        assertTrue(deeds.findViewById(R.id.iv_right).isShown());
        deeds.findViewById(R.id.iv_right).performClick();
        res.app.idle();
        ((EditText) ResidenceApp.inPopup(R.id.et_content)).setText("扶老人过马路");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        res.app.confirm();
        assertEquals("扶老人过马路", res.sent(good + "saveGoodAward").getString("award_note"));
        res.press(deeds, "拾金不昧");
        res.choose("删除");
        res.app.confirm();
        assertEquals("61", res.sent(good + "deleteGoodAward").getString("id"));
        deeds.findViewById(R.id.tv_audit_status).performClick();
        res.choose("审核通过");
        // 审核通过 is sent as auditStatus 2. Waiting for that value, instead of a post count, means
        // the test does not depend on how many list requests came before it.
        res.app.await(() -> "2".equals(res.sent(good + "stuGoodAwardRecord").getString("auditStatus")));
    }
}
