/*
 * Drives the password-reset screen against a stub server. setUp seeds one user in the user list,
 * signs in, opens the screen and taps that user, which brings up a dialog with two password
 * fields. The tests fill that dialog through inDialog and then check whether dcUser/savePassword
 * was posted. Matching passwords must reach the server with the user's id. Differing ones must
 * show a toast and post nothing.
 */
package com.zd.www.edu_app.activity.setting;

import static com.zd.www.edu_app.AppTestSupport.inDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 重置密码: an administrator sets another user's password. */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdTest {
    private AppTestSupport app;
    private ResetPwdActivity reset;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcUser/getUserList", JSONArray.parseArray(
                "[{\"id\":9,\"name\":\"张三\",\"account\":\"zs\",\"type\":3,\"sex\":1}]"));
        app.signIn("admin", "secret", new JSONObject().fluentPut("type", 1), 117);
        reset = app.open(new Intent(app.context, ResetPwdActivity.class));
        // Clicking the row opens the password dialog that both tests fill in.
        AppTestSupport.row(reset.findViewById(R.id.recyclerView), "张三").performClick();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theNewPasswordIsSentForTheChosenUser() {
        ((EditText) inDialog(R.id.et_pwd_1)).setText("abc123");
        ((EditText) inDialog(R.id.et_pwd_2)).setText("abc123");
        inDialog(R.id.btn_change).performClick();
        app.await(() -> !app.server.posts("dcUser/savePassword").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcUser/savePassword").get(0).data();
        assertEquals(9, sent.getIntValue("id"));
        assertEquals("abc123", sent.getString("newPassword"));
        // The list request made when the screen opened asked for userTypeId 3.
        assertEquals(3, ((JSONObject) app.server.posts("dcUser/getUserList").get(0).data()).getIntValue("userTypeId"));
    }

    @Test
    public void differingPasswordsAreNotSent() {
        ((EditText) inDialog(R.id.et_pwd_1)).setText("abc123");
        ((EditText) inDialog(R.id.et_pwd_2)).setText("abc124");
        inDialog(R.id.btn_change).performClick();
        // idle lets the click's work finish, so an empty post list means no post was made rather
        // than none yet.
        app.idle();
        assertEquals("两次填写的密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts("dcUser/savePassword").isEmpty());
    }
}
