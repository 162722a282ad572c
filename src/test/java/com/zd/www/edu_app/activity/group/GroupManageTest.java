/*
 * Drives the teacher's group-management screen under Robolectric against a stub server. Each test
 * seeds the dcGroup endpoints with JSON, taps views, and waits until the expected request has been
 * posted. It then checks both what the screen shows and the body of the request that left the app.
 * setUp fixes the data every test leans on: one grade (id 1) with classes 11 and 12, one duty (id
 * 1), one listed group (id 31) and a two-student roster (ids 101 and 102). Counts of dcGroup/list
 * posts are the signal that the screen reloaded, and each test starts with exactly one such post
 * on record.
 */
package com.zd.www.edu_app.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.activity.association.ClubTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 小组管理: a teacher's class groups, their filter, members, and adding, changing and deleting one, and the notices when members or grades are missing. */
@RunWith(RobolectricTestRunner.class)
public class GroupManageTest {
    /**
     * Rebuilt for every test: the harness with its stub server, the main screen after login, which
     * the last test reuses to open a second group screen, and the group screen itself.
     */
    private AppTestSupport app;
    private MainActivity main;
    private GroupManageActivity groups;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // grades goes in as a JSON-encoded string, while dutyList is a parsed array; the grade
        // popups below still list the grade, so the screens read it from that string form.
        app.server.seed("dcGroup/getGradeClassAndDuty", new JSONObject().fluentPut("dutyList", JSONArray.parseArray("[{\"id\":1,\"duty_name\":\"组长\"}]"))
                .fluentPut("grades", "[{\"id\":1,\"grade_name\":\"高一\",\"classes\":[{\"id\":11,\"class_name\":\"高一(1)班\"},{\"id\":12,\"class_name\":\"高一(2)班\"}]}]"));
        // The only group row; tests find it by its name, and its id 31 is what the member, delete
        // and edit requests must carry.
        app.server.seed("dcGroup/list", JSONObject.parseObject("{\"rows\":[{\"id\":31,\"group_name\":\"第一小组\",\"class_name\":\"高一(1)班\","
                + "\"group_count\":2,\"dutyName\":\"组长:李明\",\"created_date\":\"2024-03-01\"}]}"));
        // Roster for a class: it feeds the member picker and, through the chosen members, the duty
        // picker.
        app.server.seed("dcGroup/selStudentByClass", JSONObject.parseObject("{\"students\":[{\"id\":101,\"name\":\"李明\"},{\"id\":102,\"name\":\"王芳\"}]}"));
        main = app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 100, 602);
        groups = app.openFunction(main, "小组管理");
        // Waits until the first list response is bound, so every test begins with the seeded row
        // visible and one list post already made.
        app.await(() -> list().getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private RecyclerView list() {
        return groups.findViewById(R.id.recyclerView);
    }

    /**
     * Returns TextView so the same helper serves labels and EditText fields, since EditText
     * extends TextView.
     */
    private static TextView view(Activity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void theGroupsAreListedAndFilteredByGradeAndClass() {
        // One row must show the class, the member count, the duty text and the creation date
        // together.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list(), "第一小组")).containsAll(Arrays.asList("高一(1)班", "2", "组长:李明", "2024-03-01")));
        // The initial load asks for a page of 50 rows.
        assertEquals(50, ClubTests.sent(app.server, "dcGroup/list").getIntValue("pageSize"));
        groups.findViewById(R.id.btn_grade).performClick();
        app.idle();
        // The filter's grade popup holds a title line, an "all" choice, then the seeded grade.
        assertEquals(Arrays.asList("请选择年级", "全部", "高一"), AppTestSupport.texts(ClubTests.popup()));
        ClubTests.choose(app, "高一");
        app.await(() -> app.server.posts("dcGroup/list").size() == 2);
        // Picking the grade alone yields classId 11, the grade's first class, in the same request,
        // before the class button is ever touched.
        assertEquals(1, ClubTests.sent(app.server, "dcGroup/list").getIntValue("gradeId"));
        assertEquals(11, ClubTests.sent(app.server, "dcGroup/list").getIntValue("classId"));
        groups.findViewById(R.id.btn_class).performClick();
        app.idle();
        // The class popup now offers the chosen grade's classes; picking the second one must send
        // classId 12 in a third list request.
        ClubTests.choose(app, "高一(2)班");
        app.await(() -> app.server.posts("dcGroup/list").size() == 3);
        assertEquals(12, ClubTests.sent(app.server, "dcGroup/list").getIntValue("classId"));
    }

    @Test
    public void theMembersAreShownAndAGroupDeleted() {
        // Seeded before the tap because tapping the member button is what fetches this list.
        app.server.seed("dcGroup/getRelationStudentList", JSONObject.parseObject("{\"values\":[{\"name\":\"李明\"},{\"name\":\"王芳\"}]}"));
        ClubTests.tapRow(app, list(), "第一小组", R.id.btn_member);
        assertEquals(31, ClubTests.sent(app.server, "dcGroup/getRelationStudentList").getIntValue("id"));
        // The popup shows a title, then one line per returned name, in response order.
        assertEquals(Arrays.asList("小组成员名单", "李明", "王芳"), AppTestSupport.texts(ClubTests.popup()));
        ClubTests.tapRow(app, list(), "第一小组", R.id.btn_delete);
        assertTrue(AppTestSupport.dialogTexts().contains("确定删除该小组？"));
        // Deletion goes through a confirmation dialog; nothing is posted until it is accepted.
        app.confirm();
        app.await(() -> !app.server.posts("dcGroup/deleteGroup").isEmpty());
        assertEquals(31, ClubTests.sent(app.server, "dcGroup/deleteGroup").getIntValue("id"));
        // A successful delete reloads the list, raising the list post count from one to two.
        app.await(() -> app.server.posts("dcGroup/list").size() == 2);
    }

    @Test
    public void aNewGroupNeedsItsGradeAndNameAndIsSavedWithMembersAndDuties() {
        // The intent is kept so the form's result can be delivered back to the list screen with it
        // at the end.
        Intent intent = app.click(groups, groups.findViewById(R.id.iv_right));
        EditGroupActivity add = app.open(intent);
        // Validation runs in a fixed order: an empty grade is reported first, before the name is
        // checked.
        add.findViewById(R.id.btn).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("年级不能为空"));
        view(add, R.id.tv_grade).performClick();
        app.idle();
        // Unlike the filter, the form's grade popup has no "all" choice.
        assertEquals(Arrays.asList("请选择年级", "高一"), AppTestSupport.texts(ClubTests.popup()));
        ClubTests.choose(app, "高一");
        // Choosing a grade also fills the class with its first class, which is why later requests
        // carry class 11.
        assertEquals("高一(1)班", view(add, R.id.tv_class).getText().toString());
        add.findViewById(R.id.btn).performClick();
        app.idle();
        // With the grade set, the next failing rule is the empty group name.
        assertTrue(AppTestSupport.dialogTexts().contains("小组名称不能为空"));
        ((EditText) add.findViewById(R.id.et_group_name)).setText("第二小组");
        view(add, R.id.tv_group_member).performClick();
        app.idle();
        // Opening the member picker fetches the roster for the selected class, 11.
        assertEquals(11, ClubTests.sent(app.server, "dcGroup/selStudentByClass").getIntValue("classId"));
        android.view.View members = ClubTests.popup();
        ClubTests.tap(app, members, "李明");
        ClubTests.tap(app, members, "王芳");
        members.findViewById(R.id.btn_submit).performClick();
        // Both ticked students are kept as their ids joined by a comma, in tap order, in the
        // member label's tag: 101 then 102 gives "101,102".
        assertEquals("101,102", view(add, R.id.tv_group_member).getTag());
        ((android.view.ViewGroup) add.findViewById(R.id.ll_duty)).getChildAt(0).findViewById(R.id.tv_value).performClick();
        app.idle();
        ClubTests.choose(app, "王芳");
        add.findViewById(R.id.btn).performClick();
        app.await(() -> !app.server.posts("dcGroup/saveGroup").isEmpty());
        JSONObject sent = ClubTests.sent(app.server, "dcGroup/saveGroup");
        // The save body carries grade and class ids, the typed name, the member tag string as is,
        // and the duty rows.
        assertEquals(1, sent.getIntValue("grade_id"));
        assertEquals(11, sent.getIntValue("class_id"));
        assertEquals("第二小组", sent.getString("group_name"));
        assertEquals("101,102", sent.getString("member_id"));
        // dutyMappingJson is a JSON array serialized to a string; each entry pairs dutyId 1 with
        // the chosen student's id, as the string "102", and name.
        JSONObject duty = JSON.parseArray(sent.getString("dutyMappingJson")).getJSONObject(0);
        assertEquals(1, duty.getIntValue("dutyId"));
        assertEquals("102", duty.getString("userId"));
        assertEquals("王芳", duty.getString("userName"));
        // A new group is saved through saveGroup only; updateGroup must never be posted.
        assertFalse(app.server.posts().stream().anyMatch(post -> post.path.equals("dcGroup/updateGroup")));
        assertTrue(add.isFinishing());
        // Feeding RESULT_OK back to the list screen makes it reload, the second list post.
        shadowOf(groups).receiveResult(intent, Activity.RESULT_OK, null);
        app.await(() -> app.server.posts("dcGroup/list").size() == 2);
    }

    @Test
    public void aNewGroupIsSavedWithItsDutyLeftUnassigned() {
        EditGroupActivity add = app.open(app.click(groups, groups.findViewById(R.id.iv_right)));
        view(add, R.id.tv_grade).performClick();
        app.idle();
        ClubTests.choose(app, "高一");
        ((EditText) add.findViewById(R.id.et_group_name)).setText("第二小组");
        add.findViewById(R.id.btn).performClick();
        app.await(() -> !app.server.posts("dcGroup/saveGroup").isEmpty());
        // With no members and no duty holder chosen the save still goes through; the duty list is
        // sent as an empty JSON array, not left out.
        assertEquals("[]", ClubTests.sent(app.server, "dcGroup/saveGroup").getString("dutyMappingJson"));
    }

    @Test
    public void aGroupIsLoadedIntoTheFormAndUpdated() {
        // Edit payload: the group's ids and name, one duty mapping held by student 101, and
        // parallel arrays of member ids and names.
        app.server.seed("dcGroup/editGroup", JSONObject.parseObject("{\"group\":{\"grade_id\":1,\"class_id\":11,\"group_name\":\"第一小组\"},"
                + "\"dutyMappingList\":[{\"student_id\":101,\"student_name\":\"李明\"}],\"studentIds\":[101,102],\"studentNames\":[\"李明\",\"王芳\"]}"));
        EditGroupActivity edit = app.open(app.click(groups, AppTestSupport.row(list(), "第一小组").findViewById(R.id.btn_update)));
        // The form loads the group by the row's id, 31.
        assertEquals(31, ClubTests.sent(app.server, "dcGroup/editGroup").getIntValue("id"));
        // Grade and class names are resolved from ids 1 and 11 through the grade data seeded in
        // setUp; member names are joined with commas.
        assertEquals("高一", view(edit, R.id.tv_grade).getText().toString());
        assertEquals("高一(1)班", view(edit, R.id.tv_class).getText().toString());
        assertEquals("第一小组", view(edit, R.id.et_group_name).getText().toString());
        assertEquals("李明,王芳", view(edit, R.id.tv_group_member).getText().toString());
        ((EditText) edit.findViewById(R.id.et_group_name)).setText("第一小组(新)");
        edit.findViewById(R.id.btn).performClick();
        app.await(() -> !app.server.posts("dcGroup/updateGroup").isEmpty());
        JSONObject sent = ClubTests.sent(app.server, "dcGroup/updateGroup");
        // An edited group goes to updateGroup with its id, the new name, the loaded member ids
        // joined as "101,102" and the loaded duty holder kept as "101".
        assertEquals(31, sent.getIntValue("id"));
        assertEquals("第一小组(新)", sent.getString("group_name"));
        assertEquals("101,102", sent.getString("member_id"));
        assertEquals("101", JSON.parseArray(sent.getString("dutyMappingJson")).getJSONObject(0).getString("userId"));
    }

    @Test
    public void aGroupWithoutMembersAndASchoolWithoutGradesGetNotices() {
        app.server.seed("dcGroup/getRelationStudentList", JSONObject.parseObject("{\"values\":[]}"));
        ClubTests.tapRow(app, list(), "第一小组", R.id.btn_member);
        // An empty member list gives a toast instead of the member popup.
        assertEquals("该小组暂无成员", ShadowToast.getTextOfLatestToast());
        // Grade data reseeded as an empty object before a second group screen is opened; its own
        // load is the second list post.
        app.server.seed("dcGroup/getGradeClassAndDuty", new JSONObject());
        GroupManageActivity bare = app.openFunction(main, "小组管理");
        app.await(() -> app.server.posts("dcGroup/list").size() == 2);
        bare.findViewById(R.id.iv_right).performClick();
        app.idle();
        // Without grades the add button only shows a notice and starts no form.
        assertTrue(AppTestSupport.dialogTexts().contains("查无年级班级数据，暂时无法新增小组"));
        assertNull(shadowOf(bare).getNextStartedActivity());
    }
}
