/*
 * Tests the hygiene appraisal record screen: setUp seeds the index residence list, one appraisal
 * record (id 50, residence 3) and a building/residence tree, then opens the screen as staff. A new
 * appraisal starts either from a residence picked in the tree or from a scanned residence QR code,
 * and both paths must start the appraisal screen with that residence's id and name. Other tests
 * open an existing record for editing and check the filter's posted residence and date.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.king.zxing.CameraScan;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.ScanQrCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 卫生环评记录: the hygiene appraisals, started from a picked or a scanned residence, edited and filtered. */
@RunWith(RobolectricTestRunner.class)
public class ResidenceResourceHealthAppraisalTest {
    private static final String MANAGE = "residence/teacherManageResidence/";
    private ResidenceApp res;
    private ResidenceResourceHealthAppraisalActivity screen;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        res.server.seed(MANAGE + "healthAppraisalIndex", JSONObject.parseObject("{\"residenceList\":[{\"id\":3,\"name\":\"101\"}]}"));
        res.server.seed(MANAGE + "findAppraisalRecordList", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":50,\"residenceId\":3,"
                + "\"residenceName\":\"101\",\"appraisalDate\":\"2024-05-06\"}]}}"));
        // Building 1 holds residences 101 (id 3) and 102 (id 4); the picker and the filter choose
        // from this tree.
        res.server.seed("dcResidence/selResidence", JSONArray.parseArray(
                "[{\"id\":1,\"name\":\"1栋\",\"list\":[{\"id\":3,\"name\":\"101\"},{\"id\":4,\"name\":\"102\"}]}]"));
        res.login(3, ResidenceApp.STAFF);
        screen = res.open("卫生环评记录");
    }

    @After
    public void tearDown() {
        res.stop();
    }

    @Test
    public void aPickedResidenceIsAppraised() {
        screen.findViewById(R.id.btn_create).performClick();
        // The residence is picked in the tree and the dialog confirmed before the appraisal screen
        // starts.
        res.pickInTree("102");
        res.app.confirm();
        Intent intent = res.app.nextStarted(screen);
        ResidenceApp.assertStarted(ResidenceHealthAppraisalActivity.class, intent);
        // The picked leaf's id, 4, is passed as an int extra, not a string.
        assertEquals(4, intent.getIntExtra("residenceId", 0));
        assertEquals("102", intent.getStringExtra("residenceName"));
    }

    @Test
    public void aScannedResidenceOfThisSchoolIsAppraised() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Intent scan = res.app.click(screen, screen.findViewById(R.id.tv_right));
        ResidenceApp.assertStarted(ScanQrCodeActivity.class, scan);
        // A code whose areaId is 7 is refused with a prompt, while the next result, with areaId 0,
        // is accepted and starts the appraisal.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, "{\"id\":\"3\",\"name\":\"101\",\"areaId\":7}"));
        assertTrue(ResidenceApp.prompt().contains("宿舍二维码有误"));
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, "{\"id\":\"3\",\"name\":\"101\",\"areaId\":0}"));
        Intent intent = res.app.nextStarted(screen);
        ResidenceApp.assertStarted(ResidenceHealthAppraisalActivity.class, intent);
        assertEquals(3, intent.getIntExtra("residenceId", 0));
    }

    @Test
    public void anAppraisalIsOpenedForEditing() {
        // Empty standard and appraisal lists are enough for the appraisal screen to open and show
        // its header.
        res.server.seed(MANAGE + "editResidenceHealthAppraisal", JSONObject.parseObject(
                "{\"appraisalDate\":\"2024-05-06\",\"appraisalUserName\":\"赵宿管\",\"healthStandardList\":[],\"healthStandardItems\":[],\"healthAppraisalVoList\":[]}"));
        res.press(screen, "2024-05-06");
        res.choose("修改");
        ResidenceHealthAppraisalActivity appraisal = res.app.open(res.app.nextStarted(screen));
        // The edit request carries the id of the pressed record, 50.
        assertEquals("50", res.sent(MANAGE + "editResidenceHealthAppraisal").getString("id"));
        // The appraiser's name is shown with its label prefix.
        assertTrue(ResidenceApp.shown(appraisal).contains("评比人:赵宿管"));
    }

    @Test
    public void theFilterAsksForTheResidenceAndDate() {
        screen.findViewById(R.id.btn_filter).performClick();
        res.app.idle();
        // Filter fields are found by their labels; the residence field opens the same tree picker.
        ResidenceApp.field("宿舍").performClick();
        res.pickInTree("101");
        res.app.confirm();
        ResidenceApp.field("日期").setText("2024-05-06");
        res.choose("确定");
        // The filtered reload is asynchronous, so the test waits for the second post before
        // reading it.
        res.app.await(() -> res.server.posts(MANAGE + "findAppraisalRecordList").size() == 2);
        JSONObject sent = res.sent(MANAGE + "findAppraisalRecordList");
        assertEquals("3", sent.getString("residenceId"));
        assertEquals("2024-05-06", sent.getString("appraisalDate"));
    }
}
