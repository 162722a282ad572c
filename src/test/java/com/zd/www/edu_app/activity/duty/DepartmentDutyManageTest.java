/*
 * Drives the department-duty management screen under Robolectric against the fake server held by
 * AppTestSupport. Each test starts from a logged-in screen whose list already shows one seeded
 * row. It then clicks through dialogs and child screens and checks both the rendered texts and the
 * request bodies the server recorded. Every refresh of the list adds one post to its path, so
 * waiting for a given post count is how a test knows a reload happened. sent() reads the JSON body
 * of one recorded post by its index in sending order.
 */
package com.zd.www.edu_app.activity.duty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 部门职务管理: people's department duties by department and name, adding, changing and deleting them. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentDutyManageTest {
    /**
     * Request path of the duty list; the number of posts to it marks each reload.
     */
    private static final String LIST = "dcUserDuty/list";
    private AppTestSupport app;
    private DepartmentDutyManageActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Seeded before the screen opens so the first list load has exactly one row; the wait for
        // a count of 1 below depends on it.
        app.server.seed(LIST, JSONArray.parseArray("[{\"teacherId\":8,\"teacherName\":\"李老师\",\"departmentDuty\":\"教务处-主任\"}]"));
        // The login result is passed straight to openFunction, which opens the screen by its menu
        // title.
        screen = app.openFunction(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 603), "部门职务管理");
        list = screen.findViewById(R.id.recyclerView);
        // Blocks until the first load has rendered, so no test inspects an empty adapter.
        app.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() {
        // Releases what AppTestSupport started for this test.
        app.stop();
    }

    /**
     * Casts the recorded data to JSONObject, so this only suits paths whose bodies are JSON; index
     * 0 is the first post to that path in this test.
     */
    private JSONObject sent(String path, int index) {
        return (JSONObject) app.server.posts(path).get(index).data();
    }

    @Test
    public void dutiesAreListedByTheChosenDepartmentAndNames() {
        // The seeded row must show its duty text and both action labels.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "李老师")).containsAll(Arrays.asList("教务处-主任", "修改", "删除")));
        // The first load carries no department, since none is chosen yet.
        assertTrue(!sent(LIST, 0).containsKey("departmentId"));
        // The tree is seeded only now, just before the department button asks for it; node 2 hangs
        // under node 1 through parent_id.
        app.server.seed("dcUserDuty/getSearchTree", JSONObject.parseObject("{\"departmentTreeList\":["
                + "{\"id\":1,\"parent_id\":0,\"name\":\"教务处\"},{\"id\":2,\"parent_id\":1,\"name\":\"教研组\"}]}"));
        screen.findViewById(R.id.btn_select_dept).performClick();
        // Lets the tree request finish and its dialog show before it is searched.
        app.idle();
        DutyScreens.tapNode(ShadowDialog.getLatestDialog(), "教务处");
        // Picking a department triggers a reload, which is the second post to the list path.
        app.await(() -> app.server.posts(LIST).size() == 2);
        assertEquals(1, sent(LIST, 1).getIntValue("departmentId"));
        assertEquals("当前部门：教务处", ((TextView) screen.findViewById(R.id.tv_current_dept)).getText().toString());

        // The filter popup adds names to the query while keeping the department picked above.
        screen.findViewById(R.id.btn_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        AppTestSupport.field(filter, "人员姓名").setText("李");
        AppTestSupport.field(filter, "职务名称").setText("主任");
        filter.findViewById(R.id.btn).performClick();
        app.await(() -> app.server.posts(LIST).size() == 3);
        assertEquals("李", sent(LIST, 2).getString("teacherName"));
        assertEquals("主任", sent(LIST, 2).getString("dutyName"));
        // Department 1 is still in the third post, so the filter adds to the chosen department
        // rather than replacing it.
        assertEquals(1, sent(LIST, 2).getIntValue("departmentId"));
    }

    @Test
    public void aPersonsDutiesAreAddedFromTheDutyTree() {
        // The right-hand icon starts the edit screen for a result; the intent is kept so that
        // result can be fed back at the end.
        screen.findViewById(R.id.iv_right).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        EditDepartmentDutyActivity edit = app.open(intent);
        // Saving with no person chosen is refused with a toast.
        edit.findViewById(R.id.tv_right).performClick();
        assertEquals("您还未选择任职人员", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.tv_people).performClick();
        Intent teachers = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Hands the edit screen a people-picker result for teacher id 9.
        shadowOf(edit).receiveResult(teachers, Activity.RESULT_OK, new Intent().putExtra("id", "9").putExtra("name", "赵老师"));
        // A person alone is not enough: saving still needs at least one duty.
        edit.findViewById(R.id.tv_right).performClick();
        assertEquals("您还未添加部门职务", ShadowToast.getTextOfLatestToast());

        // Duty nodes 101 and 102 sit under department 1 and carry duty ids 5 and 6 through
        // relation_duty_id.
        app.server.seed("dcUserDuty/findDepartmentDutyTree", JSONArray.parseArray("[{\"id\":1,\"parent_id\":0,\"name\":\"教务处\"},"
                + "{\"id\":101,\"parent_id\":1,\"name\":\"主任\",\"relation_duty_id\":5},{\"id\":102,\"parent_id\":1,\"name\":\"干事\",\"relation_duty_id\":6}]"));
        edit.findViewById(R.id.btn_add_duty).performClick();
        app.idle();
        AlertDialog tree = (AlertDialog) ShadowDialog.getLatestDialog();
        // Taps the department first, then checks only the second duty under it.
        DutyScreens.tapNode(tree, "教务处");
        DutyScreens.check(tree, "干事");
        // The positive button moves the checked duties into the edit screen's duty list.
        tree.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.idle();
        assertTrue(AppTestSupport.texts(edit.findViewById(R.id.ll_duty_list)).containsAll(Arrays.asList("教务处", "干事")));
        edit.findViewById(R.id.tv_right).performClick();
        // A successful save finishes the edit screen.
        app.await(edit::isFinishing);
        // The save body nests its payload as a JSON string under saveRequest, so it is parsed a
        // second time.
        JSONObject saved = JSONObject.parseObject(sent("dcUserDuty/save", 0).getString("saveRequest"));
        assertEquals("9", saved.getString("teacherId"));
        assertEquals("赵老师", saved.getString("teacherName"));
        JSONObject duty = saved.getJSONArray("departmentDutyList").getJSONObject(0);
        assertEquals("1", duty.getString("departmentId"));
        // The checked duty is sent with dutyId 6, its relation_duty_id, not its node id 102.
        assertEquals("6", duty.getString("dutyId"));
        // Returns the edit screen's result code to the list screen, which then reloads; that
        // reload is the second list post.
        shadowOf(screen).receiveResult(intent, shadowOf(edit).getResultCode(), null);
        app.await(() -> app.server.posts(LIST).size() == 2);
    }

    @Test
    public void aPersonsDutiesAreChangedAndDeleted() {
        // Two existing duties of the seeded teacher, loaded by the edit screen when it opens.
        app.server.seed("dcUserDuty/edit", JSONArray.parseArray("[{\"department_name\":\"教务处\",\"relation_department_id\":1,\"duty_name\":\"主任\",\"relation_duty_id\":5},"
                + "{\"department_name\":\"德育处\",\"relation_department_id\":2,\"duty_name\":\"干事\",\"relation_duty_id\":6}]"));
        AppTestSupport.row(list, "李老师").findViewById(R.id.btn_update).performClick();
        EditDepartmentDutyActivity edit = app.open(shadowOf(screen).getNextStartedActivityForResult().intent);
        // The edit load asks for teacher 8, the id from the seeded list row.
        assertEquals(8, sent("dcUserDuty/edit", 0).getIntValue("teacherId"));
        ViewGroup duties = edit.findViewById(R.id.ll_duty_list);
        assertEquals(2, duties.getChildCount());
        // Deletes the second duty, leaving only the one with duty id 5.
        duties.getChildAt(1).findViewById(R.id.btn_delete).performClick();
        edit.findViewById(R.id.tv_right).performClick();
        app.await(edit::isFinishing);
        // An edit is saved through the update path, with the same nested saveRequest shape as a
        // new save.
        JSONObject saved = JSONObject.parseObject(sent("dcUserDuty/update", 0).getString("saveRequest"));
        assertEquals("8", saved.getString("teacherId"));
        assertEquals(1, saved.getJSONArray("departmentDutyList").size());
        assertEquals("5", saved.getJSONArray("departmentDutyList").getJSONObject(0).getString("dutyId"));

        // Deleting from the list asks for confirmation first; confirming sends deleteById and
        // reloads the list.
        AppTestSupport.row(list, "李老师").findViewById(R.id.btn_delete).performClick();
        app.confirm();
        app.await(() -> app.server.posts(LIST).size() == 2);
        assertEquals(8, sent("dcUserDuty/deleteById", 0).getIntValue("teacherId"));
    }

    @Test
    public void anEditWhoseDutiesCannotBeLoadedClosesWithTheServersPrompt() {
        // Makes the duty load for the edit fail with the server's message.
        app.server.fail("dcUserDuty/edit", 1, "该人员不存在");
        AppTestSupport.row(list, "李老师").findViewById(R.id.btn_update).performClick();
        EditDepartmentDutyActivity edit = app.open(shadowOf(screen).getNextStartedActivityForResult().intent);
        // A failed load closes the edit screen rather than leaving it empty, and the server's
        // message becomes the toast.
        app.await(edit::isFinishing);
        assertEquals("该人员不存在", ShadowToast.getTextOfLatestToast());
        // The save action is still visible at that point.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_right).getVisibility());
    }
}
