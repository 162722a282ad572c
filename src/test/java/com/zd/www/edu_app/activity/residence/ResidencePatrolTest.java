/*
 * Drives the hygiene patrol screen as staff. setUp seeds the patrol settings and a list of two
 * residences: 101 (id 3), not yet patrolled, and 102, already patrolled with record 20. Each row
 * operation starts with a press on the row. form seeds the record that the edit endpoint returns,
 * picks the operation and opens the ResidencePatrolPopActivity it starts. Tests then submit and
 * check which endpoint (save, update, afterUpdate, delete) received which values.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.king.zxing.CameraScan;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 宿舍卫生巡查: the day's hygiene patrol of the residences, recorded, changed, put right and listed. */
@RunWith(RobolectricTestRunner.class)
public class ResidencePatrolTest {
    private static final String PATROL = "residence/patrolRecord";
    /**
     * A patrol record for residence 3 with note 地面有水. String.format fills in recordType for each
     * test.
     */
    private static final String RECORD = "{\"id\":20,\"residenceId\":3,\"residenceName\":\"101\",\"recordDate\":\"2024-05-06\","
            + "\"recordType\":%d,\"note\":\"地面有水\"}";
    private ResidenceApp res;
    private ResidencePatrolActivity screen;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        // selectPatrolTypeList offers 需整改 as value 2, which is the recordType the filter test
        // sends.
        res.server.seed(PATROL, JSONObject.parseObject("{\"currentDate\":\"2024-05-06\",\"buildingList\":[{\"id\":1,\"name\":\"1栋\",\"floor\":3}],"
                + "\"patrolTypeList\":[],\"selectPatrolTypeList\":[{\"text\":\"需整改\",\"value\":2}]}"));
        res.server.seed(PATROL + "/findPatrolList", JSONObject.parseObject("{\"page\":{\"rows\":["
                + "{\"id\":3,\"name\":\"101\",\"recordDate\":\"2024-05-06\",\"hasPatrol\":false},"
                + "{\"id\":4,\"name\":\"102\",\"recordDate\":\"2024-05-06\",\"hasPatrol\":true,\"recordType\":2,\"patrolRecordId\":20}]}}"));
        res.login(3, ResidenceApp.STAFF);
        screen = res.open("宿舍卫生巡查");
    }

    @After
    public void tearDown() {
        res.stop();
    }

    /** Opens the patrol form that the row's operation starts. */
    private ResidencePatrolPopActivity form(String row, String operation, int recordType) {
        // Seeded before the press so that the opened form finds this record. Its recordType
        // decides which radio button starts checked.
        res.server.seed(PATROL + "/edit", JSONObject.parseObject("{\"value\":" + String.format(RECORD, recordType) + "}"));
        res.press(screen, row);
        res.choose(operation);
        return res.app.open(res.app.nextStarted(screen));
    }

    @Test
    public void aResidenceIsPatrolledAsNormal() {
        // The seeded record has recordType 0, yet the save sends 1 along with residence 3 and the
        // screen's date, and then the form closes.
        ResidencePatrolPopActivity form = form("101", "记录卫生巡查", 0);
        ((EditText) form.findViewById(R.id.et_note)).setText("整洁");
        form.findViewById(R.id.btn_submit).performClick();
        JSONObject sent = res.sent(PATROL + "/save");
        assertEquals("3", sent.getString("residenceId"));
        assertEquals("2024-05-06", sent.getString("recordDate"));
        assertEquals("1", sent.getString("recordType"));
        assertEquals("整洁", sent.getString("note"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void aPatrolIsChangedAndPutRight() {
        ResidencePatrolPopActivity change = form("102", "修改", 1);
        // recordType 1 opens the form with rb_normal checked. Switching to rb_should_update posts
        // update with id 20 and type 2.
        assertTrue(((RadioButton) change.findViewById(R.id.rb_normal)).isChecked());
        ((RadioButton) change.findViewById(R.id.rb_should_update)).setChecked(true);
        change.findViewById(R.id.btn_submit).performClick();
        JSONObject update = res.sent(PATROL + "/update");
        assertEquals("20", update.getString("id"));
        assertEquals("2", update.getString("recordType"));
        // 提交整改 posts to afterUpdate, with the note sent as updateNote.
        ResidencePatrolPopActivity putRight = form("102", "提交整改", 2);
        ((EditText) putRight.findViewById(R.id.et_note)).setText("已拖干");
        putRight.findViewById(R.id.btn_submit).performClick();
        assertEquals("已拖干", res.sent(PATROL + "/afterUpdate").getString("updateNote"));
    }

    @Test
    public void aPatrolsDetailsAreShown() {
        res.server.seed(PATROL + "/edit", JSONObject.parseObject("{\"value\":" + String.format(RECORD, 2) + "}"));
        res.press(screen, "102");
        res.choose("详情");
        // 详情 shows the record in a dialog that includes its note.
        assertTrue(AppTestSupport.texts(ResidenceApp.dialog()).contains("地面有水"));
    }

    @Test
    public void theFilterNeedsTheBuildingBeforeTheFloor() {
        screen.findViewById(R.id.btn_filter).performClick();
        res.app.idle();
        // Picking a floor before a building only prompts. Once 1栋 is chosen, 2层 can be picked.
        ResidenceApp.inPopup(R.id.tv_floor).performClick();
        assertTrue(ResidenceApp.prompt().contains("请先选择楼宇"));
        ResidenceApp.inPopup(R.id.tv_building).performClick();
        res.choose("1栋");
        ResidenceApp.inPopup(R.id.tv_floor).performClick();
        res.choose("2层");
        ResidenceApp.inPopup(R.id.tv_record_type).performClick();
        res.choose("需整改");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        // The filter reloads the list, and the second request carries building 1, floor 2 and type
        // 2.
        res.app.await(() -> res.server.posts(PATROL + "/findPatrolList").size() == 2);
        JSONObject sent = res.sent(PATROL + "/findPatrolList");
        assertEquals("1", sent.getString("buildingId"));
        assertEquals("2", sent.getString("floor"));
        assertEquals("2", sent.getString("recordType"));
    }

    @Test
    public void aScannedResidenceOpensItsPatrol() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        res.server.seed(PATROL + "/residencePatrol", JSONObject.parseObject("{\"hasPatrol\":true,\"value\":" + String.format(RECORD, 1) + "}"));
        Intent scan = res.app.click(screen, screen.findViewById(R.id.tv_right));
        // The scan result is a JSON string. Its id 3 is sent to residencePatrol as residenceId.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, "{\"id\":\"3\",\"name\":\"101\",\"areaId\":0}"));
        Intent intent = res.app.nextStarted(screen);
        ResidenceApp.assertStarted(ResidencePatrolPopActivity.class, intent);
        // With hasPatrol true, the scan opens the form with type 1.
        assertEquals(1, intent.getIntExtra("type", -1));
        assertEquals("3", res.sent(PATROL + "/residencePatrol").getString("residenceId"));
    }

    @Test
    public void aPatrolSavedBeforeACancelledScanEndsTheForm() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ResidencePatrolPopActivity form = form("101", "记录卫生巡查", 0);
        // Scanning from the form first saves the current patrol for residence 3.
        Intent scan = res.app.click(form, form.findViewById(R.id.tv_right));
        assertEquals("3", res.sent(PATROL + "/save").getString("residenceId"));
        // A cancelled scan then finishes the form with RESULT_OK, because the patrol was already
        // saved.
        shadowOf(form).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void theRecordedPatrolsAreListedAndDeleted() {
        res.server.seed(PATROL + "/findPatrolRecordList", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":20,\"name\":\"101\","
                + "\"recordDate\":\"2024-05-06\",\"recordType\":1,\"recordTypeStr\":\"正常\"}]}}"));
        ResidencePatrolPopActivity form = form("101", "记录卫生巡查", 0);
        // btn_view_record opens the list of recorded patrols. Deleting record 20 there posts its
        // id once confirmed.
        ResidencePatrolRecordActivity records = res.app.open(res.app.click(form, form.findViewById(R.id.btn_view_record)));
        res.press(records, "正常");
        res.choose("删除");
        res.app.confirm();
        assertEquals("20", res.sent(PATROL + "/delete").getString("id"));
    }

    @Test
    public void theRecordsOpenOnTheSuggestedBuilding() {
        // selBuildingId 1 preselects building 1, and the records list sends it as buildingId.
        res.server.seed(PATROL, JSONObject.parseObject("{\"currentDate\":\"2024-05-06\",\"selBuildingId\":1,"
                + "\"buildingList\":[{\"id\":1,\"name\":\"1栋\",\"floor\":3}],\"patrolTypeList\":[],\"selectPatrolTypeList\":[]}"));
        ResidencePatrolPopActivity form = form("101", "记录卫生巡查", 0);
        res.app.open(res.app.click(form, form.findViewById(R.id.btn_view_record)));
        assertEquals("1", res.sent(PATROL + "/findPatrolRecordList").getString("buildingId"));
    }
}
