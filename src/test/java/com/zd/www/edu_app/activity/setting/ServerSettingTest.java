/*
 * Checks how the server-setting screen, opened from the login screen's school link, changes where
 * the app sends requests. Two stub servers run: app.server, which the app starts on, and other, a
 * second one to switch to. submit opens the setting screen, types an address, submits and
 * confirms. Tests then check the base_url preference, ConstantsData.BASE_URL and which server
 * received posts. A rejected or unreachable address must leave the old address in place, and a
 * school found through the portal search is checked and then saved with its name.
 */
package com.zd.www.edu_app.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.LoginActivity;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.stub.SchoolServer;
import com.zd.www.edu_app.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The server address, set from the login screen's school link. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {
    private AppTestSupport app;
    private SchoolServer other;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // other is the second stub server whose address the tests switch to.
        other = new SchoolServer(0).start();
        login = app.open(app.start());
    }

    @After
    public void tearDown() {
        other.stop();
        app.stop();
    }

    @Test
    public void theSavedAddressIsWhereTheNextRequestGoes() {
        other.addAccount("teacher", "secret", new JSONObject().fluentPut("type", 3));
        other.seedMenus(new Object[0]);
        ServerSettingActivity setting = submit(other.baseUrl());
        // The setting screen finishes once the address is accepted, so waiting on it puts the
        // preference check after the save.
        app.await(setting::isFinishing);
        assertEquals(other.baseUrl(), SPUtils.getPrefString(app.context, "base_url", ""));
        ((EditText) login.findViewById(R.id.et_username)).setText("teacher");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        Intent next = app.click(login, login.findViewById(R.id.btn_login));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The login went to the new server, and none reached the first one.
        assertEquals(1, other.posts(SchoolServer.LOGIN).size());
        assertTrue(app.server.posts(SchoolServer.LOGIN).isEmpty());
    }

    @Test
    public void anAddressTheServerRejectsIsNotSaved() {
        String before = ConstantsData.BASE_URL;
        // other answers mobileCheckUrl with a failure carrying this message, which the screen
        // shows as a toast.
        other.fail("mobileCheckUrl", 1, "不是学校地址");
        ServerSettingActivity setting = submit(other.baseUrl());
        app.await(() -> "不是学校地址".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, ConstantsData.BASE_URL);
        // The preference still holds the first server's address.
        assertEquals(app.server.baseUrl(), SPUtils.getPrefString(app.context, "base_url", ""));
        assertTrue(!setting.isFinishing());
    }

    @Test
    public void anAddressThatCannotBeReachedIsNotKept() throws Exception {
        String before = ConstantsData.BASE_URL;
        // Starting a server and then stopping it yields an address with nothing listening on it.
        SchoolServer gone = new SchoolServer(0).start();
        String url = gone.baseUrl();
        gone.stop();
        submit(url);
        app.await(() -> "访问失败:服务器地址填写有误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, ConstantsData.BASE_URL);
    }

    @Test
    public void theSchoolFoundByNameOnThePortalIsCheckedAndSaved() {
        // The portal search goes to app.server, because this preference points there.
        SPUtils.setPrefString(app.context, "portal_url", app.server.baseUrl());
        app.server.seed("domain/search", new JSONObject().fluentPut("values", new JSONArray()
                .fluentAdd(new JSONObject().fluentPut("name", "第一中学").fluentPut("domain", other.baseUrl()))
                .fluentAdd(new JSONObject().fluentPut("name", "第二中学").fluentPut("domain", app.server.baseUrl()))));
        ServerSettingActivity setting = app.open(app.click(login, login.findViewById(R.id.tv_school)));
        setting.findViewById(R.id.btn_search).performClick();
        // Searching with an empty name is refused with a toast.
        assertEquals("请先输入学校名称", ShadowToast.getTextOfLatestToast());
        ((EditText) setting.findViewById(R.id.met_new_url_name)).setText("中学");
        setting.findViewById(R.id.btn_search).performClick();
        MaterialSpinner spinner = setting.findViewById(R.id.sp_select_school);
        app.await(() -> spinner.getPopupWindow().isShowing());
        // The typed name is posted as the form field name.
        assertEquals("中学", app.server.posts("domain/search").get(0).form.get("name"));
        ListView list = spinner.getListView();
        assertEquals(Arrays.asList("第一中学", "第二中学"), AppTestSupport.laidOutTexts(list));
        // Picking the first school selects its domain, which is other's address, for the check.
        list.performItemClick(list.getChildAt(0), 0, 0);
        setting.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        app.await(setting::isFinishing);
        // Submitting checks the picked address with that server once, then saves it together with
        // the school's name.
        assertEquals(1, other.posts("mobileCheckUrl").size());
        assertEquals(other.baseUrl(), SPUtils.getPrefString(app.context, "base_url", ""));
        assertEquals("第一中学", SPUtils.getPrefString(app.context, "base_url_name", ""));
    }

    /**
     * Opens the setting screen from the login link, enters url, submits and confirms. It returns
     * without waiting, so callers await the outcome themselves.
     */
    private ServerSettingActivity submit(String url) {
        ServerSettingActivity setting = app.open(app.click(login, login.findViewById(R.id.tv_school)));
        ((EditText) setting.findViewById(R.id.met_new_url)).setText(url);
        setting.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        return setting;
    }
}
