/*
 * Signs the user in and prepares everything the main screen needs before opening it. onCreate
 * fills the fields from saved preferences and onResume shows the chosen school. login checks the
 * input, points ConstantsData at the saved server and sends doLogin through the observable and cb
 * fields inherited from BaseActivity. On success the response is saved and the base data requests
 * start. getMenu then puts the menu request into the same two fields, and its success opens
 * MainActivity and closes this screen.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.setting.ServerSettingActivity;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.LoginRsp;
import com.zd.www.edu_app.bean.Menu;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.push.PushUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

/**
 * Login with name and password, as FirstActivity.autoLogin does: doLogin, then the base data and
 * the menu, then MainActivity. A wrong password gets the server's prompt from startRequest.
 */
public class LoginActivity extends BaseActivity {
    private EditText etUsername, etPassword;
    private TextView tvSchool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        tvSchool = findViewById(R.id.tv_school);
        // Prefilled with the name saved by the last successful login; empty on first run.
        etUsername.setText(SPUtils.getPrefString(context, "username", ""));
        // A missing remember_pwd setting counts as true, so the password is prefilled unless it
        // was explicitly turned off.
        if (SPUtils.getPrefBoolean(context, "remember_pwd", true)) {
            etPassword.setText(SPUtils.getPrefString(context, "password", ""));
        }
        findViewById(R.id.btn_login).setOnClickListener(this);
        tvSchool.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ServerSettingActivity may have saved another school since this screen was made.
        String name = SPUtils.getPrefString(context, "base_url_name", "");
        // Falls back to a prompt asking the user to set the school when no school name has been
        // saved.
        tvSchool.setText(ValidateUtil.isStringValid(name) ? name : "请设置学校");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_school:
                startActivity(new Intent(context, ServerSettingActivity.class));
                break;
            default:
                // Any other click goes to BaseActivity's handler.
                super.onClick(v);
                break;
        }
    }

    private void login() {
        // Only the name is trimmed; the password is taken exactly as typed, so leading or trailing
        // spaces are part of it.
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (!ValidateUtil.isStringValid(username)) {
            UiUtils.showInfo(context, "请输入用户名");
            return;
        }
        if (!ValidateUtil.isStringValid(password)) {
            UiUtils.showInfo(context, "请输入密码");
            return;
        }
        // A saved server wins over the built-in default. The upload and download URLs are rebuilt
        // from it because they are derived from BASE_URL. The paths are appended with no
        // separator, so BASE_URL must end in one.
        String currentBaseUrl = SPUtils.getPrefString(this, "base_url", ConstantsData.BASE_URL);
        if (ValidateUtil.isStringValid(currentBaseUrl)) {
            ConstantsData.BASE_URL = currentBaseUrl;
            ConstantsData.UPLOAD_URL = ConstantsData.BASE_URL + "common/upload/fileupload";
            ConstantsData.DOWNLOAD_URL = ConstantsData.BASE_URL + "common/upload/download/";
        }
        JSONObject jo = new JSONObject();
        jo.put("loginType", 3);
        // replace drops every "v", so "v2.0.30" is sent as "2.0.30".
        jo.put("loginVersion", "v2.0.30".replace("v", ""));
        jo.put("userName", username);
        jo.put("password", password);
        jo.put("mobileType", PushUtils.getMobileType());
        jo.put("registrationId", PushUtils.getRegistrationId());
        // The login fields travel as the data of the DcReq envelope built by DcJsonHelper.
        DcReq auth = DcJsonHelper.getBestDcReq(0, 0, "");
        auth.setData(jo);
        // observable and cb are inherited fields that startRequest reads, so both are set before
        // it is called.
        observable = RetrofitManager.builder().getService().doLogin(auth);
        cb = rsp -> {
            // The generic response data is serialised back to JSON and parsed again, which turns
            // it into a LoginRsp bean.
            ConstantsData.loginData = JSON.parseObject(JSON.toJSONString(rsp.getData()), LoginRsp.class);
            SPUtils.setPrefString(context, "userId", ConstantsData.loginData.getId() + "");
            // The school name that onResume shows comes from this response, replacing whatever
            // ServerSettingActivity saved.
            SPUtils.setPrefString(context, "base_url_name", ConstantsData.loginData.getArea_name() + "");
            SPUtils.setPrefString(context, "username", username);
            // The password is saved on every success whatever remember_pwd says; onCreate only
            // decides whether to show it.
            SPUtils.setPrefString(context, "password", password);
            getBaseData();
            // getMenu runs inside the login callback and replaces observable and cb with the menu
            // request.
            getMenu();
        };
        startRequest(true);
    }

    private void getBaseData() {
        // BaseInfo gets the context before any of its loaders is called.
        BaseInfo.setContext(context);
        BaseInfo.getActiveGrade();
        BaseInfo.getAllClass();
        BaseInfo.getGradeType();
        BaseInfo.getGradeTerm();
        BaseInfo.getCurYearTerm();
    }

    private void getMenu() {
        observable = RetrofitManager.builder().getService().menus(DcJsonHelper.getBestDcReq());
        cb = rsp -> {
            BaseInfo.listMenu = JSON.parseArray(JSON.toJSONString(rsp.getData()), Menu.class);
            // The menu is stored before the authorised ids are read and before MainActivity
            // starts, so the tabs find both filled.
            BaseInfo.listAuthorized = PermissionUtil.getAuthorizedIds();
            startActivity(new Intent(context, MainActivity.class));
            // Finishing the login screen means back from MainActivity does not return here.
            finish();
        };
        startRequest(true);
    }
}
