/*
 * Lets the user enter a new custom account name in a centred dialog and passes it to a callback
 * once it passes checks. On submit, the name must be non-empty, then consist only of lowercase
 * letters and digits, then not be one of five reserved names. Each failed check shows a message
 * and stops. Only after all checks pass does a confirmation dialog appear; confirming dismisses
 * this popup and hands the name to the callback. The context must be a FragmentActivity, because
 * its fragment manager is needed for the confirmation.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.core.CenterPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.callback.StringCallback;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomUsernamePopup extends CenterPopupView {
    Context context;
    StringCallback callback;

    public CustomUsernamePopup(@NonNull Context context, StringCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText etUsername = findViewById(R.id.et_username);

        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());

        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            String username = etUsername.getText().toString();
            //校验内容是不是字母或数字
            if (TextUtils.isEmpty(username)) {
                UiUtils.showInfo(context, "请先填写自定义账号");
                return;
            }

            // matches() must match the whole string. "abc123" passes, but "Abc" or "a_b" fails.
            String regex = "[a-z0-9]+";
            Pattern pattern = Pattern.compile(regex);
            Matcher m = pattern.matcher(username);
            if (!m.matches()) {
                UiUtils.showKnowPopup(context, "提示", "自定义账号只能由小写字母和数字组成，请重试。");
                return;
            }

            if (isNewUsernameAllow(username)) {
                // The popup is dismissed before the callback runs. Any exception thrown by the
                // callback is caught and printed, so it does not escape the click listener.
                UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(),
                        "提示", "自定义账号有且只能修改一次\n是否确定修改？", "确定", v2 -> {
                            dismiss();
                            try {
                                callback.fun(username);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
            } else {
                UiUtils.showKnowPopup(context, "提示", "禁止改为以下几个名称：\nroot\nadmin\nadministrator\nsuper\nsupervisitor");

            }
        });
    }

    /**
     * Lowercases the name and returns true only if it equals none of the five reserved names. The
     * non-short-circuit & still evaluates every comparison. Input that reaches this method has
     * already passed the lowercase regex, so lowercasing does not change it here.
     */
    private boolean isNewUsernameAllow(String username) {
        username = username.toLowerCase();

        return !username.equals("admin")
                & !username.equals("administrator")
                & !username.equals("super")
                & !username.equals("supervisitor")
                & !username.equals("root");
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_username;
    }
}
