/*
 * Opens a student's own attendance screen after login, with seeded settings that hold a date range
 * and separate type lists for class and dormitory attendance, plus one record row. setUp waits
 * until that row is bound, so both tests start from a filled list. They check the posted query and
 * the labels the row shows.
 */
package com.zd.www.edu_app.activity.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的考勤: a student's attendance records of the class, the dormitory or the electives. */
@RunWith(RobolectricTestRunner.class)
public class MyAttendanceTest {
    private AppTestSupport app;
    /**
     * Screen and list are shared by both tests and set in setUp only after the list holds the
     * single seeded row.
     */
    private MyAttendanceActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcStuAttendance/stuMyAttendance", JSONObject.parseObject("{\"startDate\":\"2024-09-01\",\"endDate\":\"2024-09-30\","
                + "\"attendanceType\":[{\"text\":\"迟到\",\"value\":1}],\"residenceAttendanceType\":[{\"text\":\"晚归\",\"value\":5}]}"));
        app.server.seed("dcStuAttendance/stuAttendanceList", JSONObject.parseObject("{\"rows\":[{\"type_text\":\"迟到\",\"add_name\":\"王老师\","
                + "\"date\":\"2024-09-02\"}]}"));
        screen = app.openFunction(app.login("student", "secret", new JSONObject().fluentPut("type", 4), 504), "我的考勤");
        list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theClassRecordsOfTheTermAreShown() {
        // With the default class attendance, a row carries the subject label, and the first query
        // sends attendance_type 1 and the seeded start date.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "迟到")).containsAll(java.util.Arrays.asList("学科：", "王老师")));
        JSONObject sent = (JSONObject) app.server.posts("dcStuAttendance/stuAttendanceList").get(0).data();
        assertEquals(1, sent.getIntValue("attendance_type"));
        assertEquals("2024-09-01", sent.getString("start_date"));
    }

    @Test
    public void theFilterAsksForTheDormitoryRecords() {
        screen.findViewById(R.id.btn_filter).performClick();
        app.idle();
        // The type field opens a chooser on top of the filter dialog; after picking dormitory
        // attendance the filter is the second-newest shown dialog, hence size minus 2.
        AppTestSupport.inDialog(R.id.tv_attendance_type).performClick();
        app.choose("住宿考勤");
        android.app.Dialog filter = org.robolectric.shadows.ShadowDialog.getShownDialogs().get(org.robolectric.shadows.ShadowDialog.getShownDialogs().size() - 2);
        filter.findViewById(R.id.btn_submit).performClick();
        // Submitting sends a second list query with attendance_type 2, and the same row is then
        // labelled with the dormitory prefix.
        app.await(() -> app.server.posts("dcStuAttendance/stuAttendanceList").size() == 2);
        assertEquals(2, ((JSONObject) app.server.posts("dcStuAttendance/stuAttendanceList").get(1).data()).getIntValue("attendance_type"));
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "王老师")).contains("宿舍："));
    }
}
