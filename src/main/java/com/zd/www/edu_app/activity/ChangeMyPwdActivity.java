/*
 * Changes the logged-in user's password and then forces a fresh login. check validates the three
 * fields in a fixed order and returns the first failure message. changePwd sends the old and new
 * passwords through the shared Req, observable and cb fields. On success, the callback wipes the
 * stored login data, opens LoginActivity and closes the open activities.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.ActivityManager;
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.UiUtils;

public class ChangeMyPwdActivity extends BaseActivity {

    private MaterialEditText etOld;
    private MaterialEditText etNew1;
    private MaterialEditText etNew2;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_change_my_pwd);
        setTitle("修改密码");
        etOld = findViewById(R.id.et_old);
        etNew1 = findViewById(R.id.et_new_1);
        etNew2 = findViewById(R.id.et_new_2);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // Nothing is sent unless every check passes. Otherwise only the first failing
                // rule's message is shown.
                CheckResult result = check();
                if (result.isOK()) {
                    String pwdOld = etOld.getText().toString();
                    String pwdNew = etNew1.getText().toString();
                    changePwd(pwdOld, pwdNew);
                } else {
                    UiUtils.showError(context, result.getMsg());
                }
                break;
        }
    }

    private void changePwd(String pwdOld, String pwdNew) {
        JSONObject jo = new JSONObject();
        jo.put("oldPassword", pwdOld);
        jo.put("newPassword", pwdNew);
        // The new password is sent as the repeat too, since check has already confirmed that both
        // new fields match.
        jo.put("repeatPassword", pwdNew);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService()
                .saveMyPassword(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "密码修改成功,请重新登录");
                // Stored username, password and userId are emptied, and remember-password and
                // auto-login are set false before LoginActivity opens.
                SPUtils.setPrefString(context, "username", "");
                SPUtils.setPrefString(context, "password", "");
                SPUtils.setPrefString(context, "userId", "");
                SPUtils.setPrefBoolean(context, "remember_pwd", false);
                SPUtils.setPrefBoolean(context, "auto_login", false);
                startActivity(new Intent(context, LoginActivity.class));
                finish();
                // Closes the activities that ActivityManager tracks, so that after the change the
                // user is left only at LoginActivity.
                ActivityManager.finishAll();
            }
        };
        startRequest(true);
    }


    /**
     * The rules run in order and stop at the first failure: old password present, new password
     * present, repeat present, the two new passwords equal, and length at least 6. For example,
     * "abc12" typed twice passes the equality check but fails length, because 5 is less than 6.
     */
    private CheckResult check() {
        CheckResult result = new CheckResult();
        if (TextUtils.isEmpty(etOld.getText())) {
            result.setOK(false);
            result.setMsg("请输入原密码");
            return result;
        }
        if (TextUtils.isEmpty(etNew1.getText())) {
            result.setOK(false);
            result.setMsg("请输入新密码");
            return result;
        }
        if (TextUtils.isEmpty(etNew2.getText())) {
            result.setOK(false);
            result.setMsg("请再次输入新密码");
            return result;
        }
        if (!etNew1.getText().toString().equals(etNew2.getText().toString())) {
            result.setOK(false);
            result.setMsg("两次输入的新密码不一致");
            return result;
        }
        if (etNew1.getText().toString().length() < 6) {
            result.setOK(false);
            result.setMsg("新密码长度至少为6位");
            return result;
        }
        result.setOK(true);
        return result;

    }
}
