/*
 * Drives the role management screen against a seeded school server. setUp logs an admin in, seeds
 * the role types and a page of two roles, and opens the screen from the function list, so every
 * test starts with both roles shown. The role helper finds a role's row in the screen's list by
 * its name, and the tests click buttons inside that row. One test checks how a role's type and
 * permissions are shown; the other follows the assignment flow from the row's arrange button,
 * through the teacher picker and its result, to the save post and the reload of the list.
 */
package com.zd.www.edu_app.activity.other_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 角色管理: the roles with their type and permissions, and the users given a role. */
@RunWith(RobolectricTestRunner.class)
public class RoleManageTest {
    private AppTestSupport app;
    private RoleManageActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        MainActivity main = app.login("admin", "secret", new JSONObject().fluentPut("type", 3), 100, 607);
        // Both answers are seeded before openFunction, because the screen's first requests go out
        // while it opens and the rows must already be there when the tests start.
        app.server.seed("dcUserRole/getRoleType", JSONObject.parseObject(
                "{\"roleTypeEnums\":[{\"text\":\"教务\",\"value\":1},{\"text\":\"系统\",\"value\":2}]}"));
        // Two roles: 教务员 with type 1 and a comma-separated permission_name, and 管理员 with type 2
        // and base_auth true; the tests expect the first to show 教务 from the type list and the
        // second to hide its arrange button.
        app.server.seed("dcUserRole/list", JSONObject.parseObject("{\"rows\":[{\"id\":2,\"name\":\"教务员\",\"type\":1,"
                + "\"permission_name\":\"排课,调课\"},{\"id\":1,\"name\":\"管理员\",\"type\":2,\"base_auth\":true}]}"));
        screen = app.openFunction(main, "角色管理");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private View role(String name) {
        return AppTestSupport.row((RecyclerView) screen.findViewById(R.id.recyclerView), name);
    }

    @Test
    public void rolesShowTheirTypeAndPermissions() {
        assertTrue(AppTestSupport.texts(role("教务员")).contains("教务"));
        // A role with base_auth set offers no arrange button; the check accepts GONE and INVISIBLE
        // alike.
        assertTrue(role("管理员").findViewById(R.id.btn_arrange).getVisibility() != View.VISIBLE);
        role("教务员").findViewById(R.id.btn_view).performClick();
        // Runs the main looper so the dialog that the click opens is shown before its texts are
        // read.
        app.idle();
        // 调课 is the second entry of the seeded permission_name, so the view button has to show the
        // role's permissions in a dialog.
        assertTrue(AppTestSupport.dialogTexts().contains("调课"));
    }

    @Test
    public void theChosenTeachersAreGivenTheRole() {
        // These are the users who already hold the role, and the popup is expected to prefill its
        // teacher field from them.
        app.server.seed("dcUserRole/findByRoleIdSel", JSONArray.parseArray("[{\"id\":3,\"name\":\"王老师\"}]"));
        role("教务员").findViewById(R.id.btn_arrange).performClick();
        app.idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("王老师", ((TextView) popup.findViewById(R.id.tv_teacher)).getText().toString());
        popup.findViewById(R.id.tv_teacher).performClick();
        // Tapping the teacher field starts the teacher picker and passes the current user ids as
        // ids, here the single id 3.
        Intent pick = app.nextStarted(screen);
        assertEquals(SelectTeacherActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("3", pick.getStringExtra("ids"));
        // Stands in for the picker's answer: two teachers with ids 3,7 and their names, delivered
        // to the screen's result handler.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("id", "3,7").putExtra("name", "王老师,李老师"));
        app.idle();
        assertEquals("王老师,李老师", ((TextView) popup.findViewById(R.id.tv_teacher)).getText().toString());
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // The save carries the role id 2 and the picked ids exactly as the picker returned them; a
        // second list post means the roles were loaded once on opening and once again after
        // saving.
        JSONObject saved = (JSONObject) app.server.posts("dcUserRole/saveUserRole").get(0).data();
        assertEquals(2, saved.getIntValue("id"));
        assertEquals("3,7", saved.getString("userIds"));
        assertEquals(2, app.server.posts("dcUserRole/list").size());
    }
}
