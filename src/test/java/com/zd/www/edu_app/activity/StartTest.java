/*
 * Covers the start path. setUp seeds a teacher account and menus 100 and 701 but does not save
 * them on the device. Each test then decides whether FirstActivity finds saved credentials (and
 * logs in on its own) or goes to LoginActivity. The login tests check the toasts, the dialogs and
 * the server's recorded posts, including that no request goes out when a field is empty.
 */
package com.zd.www.edu_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.stub.SchoolServer;
import com.zd.www.edu_app.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start: FirstActivity with and without a saved account, and LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.account("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"));
        app.menus(100, 701);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void savedAccountLogsInLoadsMenuAndOpensMain() {
        app.saveAccount("teacher", "secret");
        Intent next = app.start();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("王老师", ConstantsData.loginData.getName());
        // Menu 701, seeded in setUp, must appear in the authorized ids after the automatic login.
        assertTrue(BaseInfo.listAuthorized.contains(701));
        // The menus are fetched exactly once on this start.
        assertEquals(1, app.server.posts(SchoolServer.MENUS).size());
    }

    @Test
    public void savedAccountWithWrongPasswordGoesToLogin() {
        app.saveAccount("teacher", "old");
        Intent next = app.start();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The server's wrong-password message is shown as a toast before LoginActivity starts.
        assertEquals(SchoolServer.WRONG_PASSWORD_MESSAGE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutSavedAccountLoginTakesNameAndPassword() {
        Intent next = app.start();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = app.open(next);
        type(login, "teacher", "secret");
        Intent main = app.click(login, login.findViewById(R.id.btn_login));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A successful login saves the typed user name on the device.
        assertEquals("teacher", SPUtils.getPrefString(login, "username", ""));
        assertTrue(BaseInfo.listAuthorized.contains(100));
    }

    @Test
    public void wrongPasswordShowsTheServersPrompt() {
        // LoginActivity is built directly, without FirstActivity, so only the typed credentials
        // are sent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "teacher", "wrong");
        login.findViewById(R.id.btn_login).performClick();
        // Here the prompt is expected in a dialog, not in a toast.
        app.await(() -> AppTestSupport.dialogTexts().contains(SchoolServer.WRONG_PASSWORD_MESSAGE));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldIsCaughtBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "", "secret");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(login, "teacher", "");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The looper is run before the check, so any request the taps might have queued would
        // already be recorded.
        app.idle();
        assertTrue(app.server.posts().isEmpty());
    }

    private static void type(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
    }
}
