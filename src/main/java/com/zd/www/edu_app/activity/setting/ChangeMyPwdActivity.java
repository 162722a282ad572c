/*
 * Lets the user change their password: the submit button runs local checks on the three fields
 * and, only if they pass, sends the old and new password to the server through the inherited
 * request fields. The response handler blanks the saved login details, opens the login screen and
 * closes every open screen, so the user has to sign in again.
 */
package com.zd.www.edu_app.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.LoginActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.ActivityUtils;
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.UiUtils;

public class ChangeMyPwdActivity extends BaseActivity {

    /**
     * etNew1 and etNew2 hold the new password twice; only etNew1 is sent, after check() has shown
     * they match.
     */
    private MaterialEditText etOld,etNew1,etNew2;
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
            case R.id.btn_submit: {
                // Nothing is sent unless every check passes; otherwise the message of the first
                // failing rule is shown.
                CheckResult r = check();
                if (r.isOK()) {
                    String pwd1 = etOld.getText().toString();
                    String pwd2 = etNew1.getText().toString();
                    changePwd(pwd1, pwd2);
                } else {
                    UiUtils.showError(context, r.getMsg());
                }
                break;
            }
            default:
                break;
        }
    }

    private void changePwd(String pwd1,String pwd2) {
       JSONObject jo = new JSONObject();
       jo.put("oldPassword",pwd1);
       jo.put("newPassword",pwd2);
       // repeatPassword reuses the new password because check() already required both entries to
       // be equal.
       jo.put("repeatPassword",pwd2);

       Req.setData(jo);
        // Req, observable and cb are inherited fields; observable and cb are both assigned here
        // before startRequest(true) is called below.
        observable = RetrofitManager.builder().getService().saveMyPassword(Req);

        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(ChangeMyPwdActivity.this.context,"密码修改成功,请重新登录");

                //清除本地保存的信息
                SPUtils.setPrefString(context, "username", "");
                // Blanking the saved password and turning off remember and auto login means the
                // old credentials are no longer kept on the device.
                SPUtils.setPrefString(context, "password", "");
                SPUtils.setPrefString(context, "userId", "");
                SPUtils.setPrefBoolean(context, "remember_pwd", false);
                SPUtils.setPrefBoolean(context, "auto_login", false);
                startActivity(new Intent(context, LoginActivity.class));
                finish();
                ActivityUtils.finishAll();  //栈中所有activity全部退出
            }
        };

        startRequest(true);
    }

    private CheckResult check() {
        CheckResult r = new CheckResult();
        // The rules run in a fixed order and return at the first failure, so an empty field is
        // reported before a mismatch, and a mismatch before the length rule.
        if(TextUtils.isEmpty(etOld.getText())){
            r.setOK(false);r.setMsg("请输入原密码");
            return r;
        }
        if(TextUtils.isEmpty(etNew1.getText())){
            r.setOK(false);r.setMsg("请输入新密码");
            return r;
        }
        if(TextUtils.isEmpty(etNew2.getText())){
            r.setOK(false);r.setMsg("请再次输入新密码");
            return r;
        }
        if(!etNew1.getText().toString().equals(etNew2.getText().toString())){
            r.setOK(false);r.setMsg("两次输入的新密码不一致");
            return r;
        }
        // Measuring only etNew1 is enough because it already equals etNew2 here; for example, a
        // 5-character password fails and a 6-character one passes.
        if(etNew1.getText().toString().length()<6){
            r.setOK(false);r.setMsg("新密码长度至少为6位");
            return r;
        }
        r.setOK(true);
        return r;
    }
}
