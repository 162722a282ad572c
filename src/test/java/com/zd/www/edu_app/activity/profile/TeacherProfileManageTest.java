/*
 * Drives the admin's 教师档案管理 screen, whose three tabs are fragments with "type" 1 (teachers' base
 * profiles), 2 (business-profile tables) and 3 (students' fill status). setUp seeds each tab's
 * data and the category list, then logs in and jumps to the screen. tab() finds a fragment by that
 * argument and waits until its view shows a given text, which marks its data as loaded. Each test
 * taps a row or a button, picks an action from the popup and checks the intent or request that
 * follows.
 */
package com.zd.www.edu_app.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.activity.table_task.FillStatusStudentListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 教师档案管理: the teachers' base profiles, the business profiles by category with their records'
 * audit, and the students' fill status.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherProfileManageTest {
    private ProfileApp p;
    private TeacherProfileManageActivity manage;

    @Before
    public void setUp() throws Exception {
        p = new ProfileApp();
        // Categories 1 教学 and 2 科研 are what the business tab's category picker offers.
        p.server.seed("dcTeacherTableContent/manage", JSONObject.parseObject("{\"tableTypeEnums\":[{\"value\":4,\"text\":\"教师表\"}],"
                + "\"tableCategories\":[{\"id\":1,\"name\":\"教学\"},{\"id\":2,\"name\":\"科研\"}]}"));
        // Teacher 12 with sex 1 is expected to read 男.
        p.server.seed("dcTeacher/getTeacherList", JSONArray.parseArray("[{\"id\":12,\"name\":\"王老师\",\"account\":\"wang\",\"sex\":1}]"));
        p.server.seed("dcTeacherTableContent/manageList", JSONArray.parseArray(
                "[{\"id\":5,\"name\":\"教学成果\",\"type\":4,\"is_active\":true,\"_student_stats\":true,\"belong_type\":2}]"));
        p.server.seed("dcTeacherTableContent/studentStats", JSONObject.parseObject("{\"tableTypeEnums\":[{\"value\":6,\"text\":\"学生表\"}]}"));
        p.server.seed("dcTeacherTableContent/studentStatsList", JSONArray.parseArray(
                "[{\"id\":15,\"name\":\"社会实践\",\"type\":6,\"belong_type\":1,\"fill_names\":\"2024学年\"}]"));
        p.login(3, 606);
        manage = p.jump("教师档案管理");
    }

    @After
    public void tearDown() {
        p.stop();
    }

    /** The view of the tab whose fragment got this "type", once its table shows the text. */
    private View tab(int type, String text) {
        for (Fragment fragment : manage.getSupportFragmentManager().getFragments()) {
            // Fragments without arguments are skipped, and the match is on the "type" argument
            // rather than on position.
            if (fragment.getArguments() != null && fragment.getArguments().getInt("type") == type) {
                View view = fragment.getView();
                // Waiting for a text instead of a row count lets one helper serve all three tabs,
                // whatever their layout.
                p.app.await(() -> AppTestSupport.texts(view).contains(text));
                return view;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void aTeachersBaseProfileOpensTheirForm() {
        View base = tab(1, "王老师");
        assertTrue(AppTestSupport.texts(base).contains("男"));
        p.tap(base, "王老师");
        p.pick("档案信息");
        Intent intent = p.app.nextStarted(manage);
        ProfileApp.assertStarted(OAContentActivity.class, intent);
        assertEquals("edit_base_profile", intent.getStringExtra("operation"));
        assertEquals(12, intent.getIntExtra("id", 0));
        // getBooleanExtra defaults to true here, so the assertion proves the extra was explicitly
        // set to false when an admin opens another teacher's profile.
        assertFalse(intent.getBooleanExtra("isMyself", true));
    }

    @Test
    public void theTeachersOrderIsSubmitted() {
        p.server.seed("dcTeacher/findSel", JSONArray.parseArray("[{\"id\":12,\"name\":\"王老师\"},{\"id\":13,\"name\":\"李老师\"}]"));
        tab(1, "王老师").findViewById(R.id.btn_sort).performClick();
        TeacherSortListActivity sort = p.next(manage);
        p.awaitShown(sort, "李老师");
        sort.findViewById(R.id.btn_submit).performClick();
        p.app.confirm();
        // The ids go out in the order findSel returned them, 12 then 13, after a confirmation.
        assertEquals(JSONArray.parseArray("[12,13]"), p.sent("dcTeacher/updateSort").getJSONArray("ids"));
        // The sort screen closes itself after submitting.
        p.app.await(sort::isFinishing);
    }

    @Test
    public void businessProfilesFilterByCategoryAndTheirRecordsAreAudited() {
        View business = tab(2, "教学成果");
        assertTrue(AppTestSupport.texts(business).contains("教师表"));
        business.findViewById(R.id.btn_table_category).performClick();
        p.pick("科研");
        // The first manageList post is the initial load, so the second is the one made after
        // picking 科研; its category_id is 2.
        p.app.await(() -> p.server.posts("dcTeacherTableContent/manageList").size() == 2);
        assertEquals(2, p.sent("dcTeacherTableContent/manageList").getIntValue("category_id"));

        // Seeded after the category change but before the tap that opens the records screen.
        p.server.seed("dcTeacherTableContent/findFields", JSONArray.parseArray("[{\"id\":71,\"name\":\"成果\",\"is_view\":true}]"));
        p.server.seed("dcTeacherTableContent/contentList", JSONObject.parseObject(
                "{\"isOk\":true,\"rows\":[{\"id\":81,\"teacherName\":\"李老师\",\"status\":1,\"71\":\"论文\",\"_audit_ok\":true}]}"));
        p.tap(tab(2, "教学成果"), "教学成果");
        p.pick("记录处理");
        BusinessProfileManageActivity records = p.next(manage);
        p.awaitShown(records, "论文");
        // Status 1 reads 未审核 on this screen, 待审核 in the teacher's own list and 已审核 in the student
        // manage screen, so each screen's status labels are checked on their own.
        assertTrue(ProfileApp.shown(records).contains("未审核"));
        p.tap(records, "论文");
        p.pick("审核通过");
        // Passing an audit sends the record ids as an array, [81].
        assertEquals(JSONArray.parseArray("[81]"), p.sent("dcTeacherTableContent/auditPass").getJSONArray("ids"));
    }

    @Test
    public void theFillStatusOfATableOpensItsStudents() {
        View status = tab(3, "社会实践");
        assertTrue(AppTestSupport.texts(status).contains("学生表"));
        p.tap(status, "社会实践");
        p.pick("学生填写情况");
        Intent intent = p.app.nextStarted(manage);
        ProfileApp.assertStarted(FillStatusStudentListActivity.class, intent);
        // tableId 15 and belongType 1 come from the stats row of 社会实践.
        assertEquals(15, intent.getIntExtra("tableId", 0));
        assertEquals(1, intent.getIntExtra("belongType", 0));
    }

    @Test
    public void theNoticeOfATableWithoutFillTermsOpensTheTermPicker() {
        // This replaces the setUp seed with a row that can be noticed and has no fill_names.
        p.server.seed("dcTeacherTableContent/studentStatsList", JSONArray.parseArray(
                "[{\"id\":15,\"name\":\"社会实践\",\"type\":6,\"belong_type\":1,\"canNotice\":true}]"));
        p.server.seed("teacherTableContent/editTableNotice", JSONObject.parseObject("{\"value\":{\"id\":15}}"));
        p.server.seed("area/selSchoolYearTerm", JSONObject.parseObject("{\"values\":{\"2024学年\":[{\"id\":\"7\",\"name\":\"第一学期\"}]}}"));
        // The screen is opened again so that the stats tab loads the replaced seed.
        manage = p.jump("教师档案管理");
        p.tap(tab(3, "社会实践"), "社会实践");
        p.pick("发布通知");
        // The notice dialog holds a 当前填写的学年学期 field. Clicking it offers the terms returned by
        // selSchoolYearTerm, grouped under their year.
        p.awaitPopup("当前填写的学年学期");
        AppTestSupport.field(ShadowDialog.getLatestDialog(), "当前填写的学年学期").performClick();
        p.awaitPopup("第一学期");
    }
}
