/*
 * Centered XPopup dialog with fields for the old password and the new one entered twice. onCreate
 * binds the three EditTexts and the two buttons; submit runs check, and only when every rule
 * passes hands the three raw strings to the ChangePwdCallback and closes. Otherwise it shows the
 * first failed rule's message and stays open.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.callback.ChangePwdCallback;
import com.zd.www.edu_app.utils.UiUtils;

public class ForgetPwdPopup extends CenterPopupView {
    public ForgetPwdPopup(Context context,ChangePwdCallback callback) {
        super(context);
        this.context=context;
        this.callback=callback;
    }
    Context context;
    public EditText etOld;
    public EditText etNew1;
    public EditText etNew2;

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_change_pwd;
    }
    @Override
    protected int getMaxHeight() {
        // Caps the popup height at 75% of the window, e.g. 1920 px gives 1440 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .75f);
    }

    ChangePwdCallback callback;

    @Override
    protected void onCreate() {
        super.onCreate();

        etOld=findViewById(R.id.et_old);
        etNew1=findViewById(R.id.et_new_1);
        etNew2=findViewById(R.id.et_new_2);
        findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            CheckResult result=check();
            if(result.isOK()){
                String pwdOld=etOld.getText().toString();
                String pwdNew1=etNew1.getText().toString();
                String pwdNew2=etNew2.getText().toString();
                callback.fun(pwdOld,pwdNew1,pwdNew2);
                dismiss();
            }
            else {
                UiUtils.showError(context,result.getMsg());
            }
        });
    }

    /**
     * Rules are tested in order and the first failure is returned: empty old, empty new, empty
     * repeat, mismatch, then length. E.g. "abc12" typed twice passes the match test but fails the
     * minimum length of 6. The comparison is exact and case-sensitive, with no trimming.
     */
    private CheckResult check(){
        CheckResult result=new CheckResult();
        if(TextUtils.isEmpty(etOld.getText())){
            result.setOK(false);
            result.setMsg("\u8bf7\u8f93\u5165\u539f\u5bc6\u7801");
            return result;
        }
        if(TextUtils.isEmpty(etNew1.getText())){
            result.setOK(false);
            result.setMsg("\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801");
            return result;
        }
        if(TextUtils.isEmpty(etNew2.getText())){
            result.setOK(false);
            result.setMsg("\u8bf7\u518d\u6b21\u8f93\u5165\u65b0\u5bc6\u7801");
            return result;
        }
        if(!etNew1.getText().toString().equals(etNew2.getText().toString())){
            result.setOK(false);
            result.setMsg("\u4e24\u6b21\u8f93\u5165\u7684\u65b0\u5bc6\u7801\u4e0d\u4e00\u81f4");
            return result;
        }
        if(etNew1.getText().toString().length()<6){
            result.setOK(false);
            result.setMsg("\u65b0\u5bc6\u7801\u957f\u5ea6\u81f3\u5c11\u4e3a6\u4f4d");
            return result;
        }
        result.setOK(true);
        return result;
    }
}
