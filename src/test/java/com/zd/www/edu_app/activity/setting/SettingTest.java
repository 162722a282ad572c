/*
 * Drives the settings screen after a stub sign-in as an account with multAccount set. Each test
 * taps one entry on the screen opened in setUp, fills the dialog or screen it leads to, and checks
 * both what was posted and what was kept in preferences or ConstantsData.loginData. Changing the
 * password and logging out both lead back to the login screen. Switching user leads to the main
 * screen, and the shortcut screen finishes after saving.
 */
package com.zd.www.edu_app.activity.setting;

import static com.zd.www.edu_app.AppTestSupport.inDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.LoginActivity;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.activity.other_business.SwitchUserActivity;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.others.SPConstants;
import com.zd.www.edu_app.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings screen of the Mine tab: password, log out, switch user, home shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private AppTestSupport app;
    private SettingActivity setting;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // multAccount true is what the last test turns off to see the switch-user entry hidden.
        app.signIn("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师")
                .fluentPut("multAccount", true), 701);
        setting = app.open(new Intent(app.context, SettingActivity.class));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void changePasswordSendsItAndAsksForANewLogin() {
        setting.findViewById(R.id.stv_change_pwd).performClick();
        ((EditText) inDialog(R.id.et_old)).setText("secret");
        ((EditText) inDialog(R.id.et_new_1)).setText("newpass1");
        ((EditText) inDialog(R.id.et_new_2)).setText("newpass1");
        // app.click returns the intent that the submit starts, here for the login screen.
        Intent next = app.click(setting, inDialog(R.id.btn_submit));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        JSONObject sent = (JSONObject) app.server.posts("dcLogin/saveMyPassword").get(0).data();
        assertEquals("secret", sent.getString("oldPassword"));
        assertEquals("newpass1", sent.getString("newPassword"));
        // The read uses x as its default, so getting an empty string back checks that the stored
        // password was emptied.
        assertEquals("", SPUtils.getPrefString(app.context, "password", "x"));
    }

    @Test
    public void logOutForgetsTheAccount() {
        setting.findViewById(R.id.btn_logout).performClick();
        // app.confirm accepts the prompt that the logout button brings up.
        app.confirm();
        Intent next = app.nextStarted(setting);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, app.server.posts("dcLogin/logout").size());
        // The stored username is emptied in the same way as the password after a password change.
        assertEquals("", SPUtils.getPrefString(app.context, "username", "x"));
    }

    @Test
    public void switchUserLogsInAsTheChosenAccount() {
        app.server.seed("dcLogin/runAsList", JSONArray.parseArray(
                "[{\"id\":7,\"name\":\"李老师\",\"area_name\":\"示例学校\",\"type\":3}]"));
        // The runAs reply reuses the current login's ukey.
        app.server.seed("dcLogin/runAs", new JSONObject().fluentPut("id", 7).fluentPut("name", "李老师")
                .fluentPut("type", 3).fluentPut("ukey", ConstantsData.loginData.getUkey()));
        SwitchUserActivity switchUser = app.open(app.click(setting, setting.findViewById(R.id.stv_switch_user)));
        // Each row has its own switch button, and it opens a dialog asking for that account's
        // password.
        AppTestSupport.row(switchUser.findViewById(R.id.recyclerView), "李老师").findViewById(R.id.btn_switch).performClick();
        ((EditText) inDialog(R.id.et_pwd)).setText("pw7");
        Intent next = app.click(switchUser, inDialog(R.id.btn_login));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pw7", ((JSONObject) app.server.posts("dcLogin/runAs").get(0).data()).getString("password"));
        // The switched account's name replaces the previous one in loginData.
        assertEquals("李老师", ConstantsData.loginData.getName());
    }

    @Test
    public void homeShortcutsSavesTheChosenOrder() {
        // shortcutMenus holds the current shortcut a, and values lists every menu that can be
        // added, including b.
        app.server.seed("dcHome/editShortcutMenus", JSONObject.parseObject("{\"shortcutMenus\":[{\"mid\":\"a\",\"name\":\"课表查询\"}],"
                + "\"values\":[{\"mid\":\"a\",\"name\":\"课表查询\"},{\"mid\":\"b\",\"name\":\"教师通讯录\"}]}"));
        HomeShortcutSettingActivity shortcuts = app.open(app.click(setting, setting.findViewById(R.id.stv_shortcut_setting)));
        AppTestSupport.row(shortcuts.findViewById(R.id.rv_all), "教师通讯录").findViewById(R.id.iv_add).performClick();
        shortcuts.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        app.await(shortcuts::isFinishing);
        // Only each shortcut's mid is sent, as a JSON text in menus, with the existing shortcut
        // first and the added one after it.
        assertEquals("[{\"mid\":\"a\"},{\"mid\":\"b\"}]",
                ((JSONObject) app.server.posts("dcHome/updateShortcutMenu").get(0).data()).getString("menus"));
        // Saving also sets the UPDATE_SHORTCUT preference.
        assertTrue(SPUtils.getPrefBoolean(app.context, SPConstants.UPDATE_SHORTCUT, false));
    }

    @Test
    public void switchUserIsHiddenForASingleAccount() {
        // A new screen is opened after the flag changes, and its visibility is checked.
        ConstantsData.loginData.setMultAccount(false);
        SettingActivity single = app.open(new Intent(app.context, SettingActivity.class));
        assertEquals(View.GONE, single.findViewById(R.id.stv_switch_user).getVisibility());
        assertEquals(View.VISIBLE, single.findViewById(R.id.stv_change_pwd).getVisibility());
        // stv_custom_username is hidden here as well, while changing the password stays available.
        assertEquals(View.GONE, single.findViewById(R.id.stv_custom_username).getVisibility());
    }
}
