/*
 * Tests the residence management settings screen: setUp seeds two buildings and one settings
 * object, then opens the screen as staff. Fields are changed through option pickers and popups,
 * and btn_save posts the whole settings object, so each test checks the fields it changed together
 * with the ones that must keep their loaded values.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 宿舍管理设置: the residence affairs' automatic steps, the late-capture rules and the weekly appraisal. */
@RunWith(RobolectricTestRunner.class)
public class ResidenceSettingTest {
    private static final String SET = "residence/residenceSet";
    private ResidenceApp res;
    private ResidenceSettingActivity screen;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        // appraisal_json arrives as a string holding a JSON array, here a count of 2 for building
        // 1 and none for building 2.
        res.server.seed(SET, JSONObject.parseObject("{\"buildingList\":[{\"id\":1,\"name\":\"1栋\"},{\"id\":2,\"name\":\"2栋\"}],"
                + "\"setting\":{\"id\":6,\"first_auto_time\":\"22:00:00\",\"first_auto_confirm\":true,\"capture_late_type\":1,"
                + "\"appraisal_week\":4,\"leave_num\":3,\"appraisal_json\":\"[{\\\"buildingId\\\":1,\\\"appraisalNum\\\":\\\"2\\\"}]\"}}"));
        res.login(3, ResidenceApp.STAFF);
        screen = res.open("宿舍管理设置");
    }

    @After
    public void tearDown() {
        res.stop();
    }

    /**
     * Opens the option picker of a field and chooses an option by its label.
     */
    private void choose(int field, String option) {
        screen.findViewById(field).performClick();
        res.choose(option);
    }

    @Test
    public void theSettingsAreShownChangedAndSaved() {
        // The loaded values must show as text: a true flag as 是, appraisal_week 4 as 周五 and
        // capture_late_type 1 as its closed label.
        assertTrue(ResidenceApp.shown(screen).containsAll(java.util.Arrays.asList("22:00:00", "是", "周五", "关闭迟到处理")));
        choose(R.id.tv_inform_parent, "是");
        choose(R.id.tv_capture_late_type, "指定时间段处理迟到");
        // The date-range row is shown only for the time-slot capture type.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_capture_late_date_range).getVisibility());
        screen.findViewById(R.id.btn_save).performClick();
        JSONObject sent = res.sent(SET + "/saveOaSetting");
        assertEquals("6", sent.getString("id"));
        assertEquals("1", sent.getString("first_auto_confirm"));
        assertEquals("1", sent.getString("inform_parent"));
        // The time-slot capture option is posted as type 3.
        assertEquals("3", sent.getString("capture_late_type"));
        assertEquals("4", sent.getString("appraisal_week"));
        // Unchanged values such as appraisal_week 4 and leave_num 3 are posted as loaded.
        assertEquals("3", sent.getString("leave_num"));
    }

    @Test
    public void eachBuildingNeedsItsAppraisalCount() {
        screen.findViewById(R.id.btn_appraisal_json).performClick();
        res.app.idle();
        ViewGroup rows = ResidenceApp.inPopup(R.id.ll_residence_detail);
        // The popup has one row per building, the first filled from the stored count of 2.
        assertEquals("2", ((EditText) rows.getChildAt(0).findViewById(R.id.et_building_num)).getText().toString());
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        // Building 2 has no count, so submitting is refused with a prompt that must be dismissed.
        assertTrue(ResidenceApp.prompt().contains("评比数量不能为空"));
        res.app.confirm();
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_building_num)).setText("1");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        screen.findViewById(R.id.btn_save).performClick();
        JSONArray counts = JSONArray.parseArray(res.sent(SET + "/saveOaSetting").getString("appraisal_json"));
        assertEquals(2, counts.size());
        assertEquals("1", counts.getJSONObject(1).getString("appraisalNum"));
        // Each building's count is saved as an object in building order, the second for building
        // 2.
        assertEquals(2, counts.getJSONObject(1).getIntValue("buildingId"));
    }

    @Test
    public void theCaptureTimesAndGradesAreSet() {
        res.server.seed("grade/sel", JSONObject.parseObject("{\"values\":[{\"id\":10,\"name\":\"高一\"}]}"));
        screen.findViewById(R.id.btn_capture_late_date_range).performClick();
        res.app.idle();
        // Adding a date creates one empty row, filled in below.
        ResidenceApp.inPopup(R.id.btn_add_date).performClick();
        ViewGroup rows = ResidenceApp.inPopup(R.id.ll_date_detail);
        ((TextView) rows.getChildAt(0).findViewById(R.id.tv_begin_time)).setText("22:30");
        ((TextView) rows.getChildAt(0).findViewById(R.id.tv_end_time)).setText("23:30");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        screen.findViewById(R.id.btn_capture_grade_name_list).performClick();
        res.choose("高一");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        screen.findViewById(R.id.btn_save).performClick();
        JSONObject sent = res.sent(SET + "/saveOaSetting");
        // The times are posted as a JSON array string of beginTime and endTime objects.
        assertEquals("[{\"beginTime\":\"22:30\",\"endTime\":\"23:30\"}]", sent.getString("capture_late_date_range"));
        // The chosen grade's id and name are posted in separate fields.
        assertEquals("10", sent.getString("capture_grade_id_list"));
        assertEquals("高一", sent.getString("capture_grade_name_list"));
    }
}
