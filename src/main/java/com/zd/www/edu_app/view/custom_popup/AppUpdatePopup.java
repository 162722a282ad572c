/*
 * Centered popup that shows a new version's name and release notes. Update closes the popup and
 * then runs the caller's callback. Cancel only closes it.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.callback.SimpleCallback;

/**
 * 自定义升级弹窗
 */
public class AppUpdatePopup extends CenterPopupView {
    Context context;
    String versionName;
    String content;
    SimpleCallback callback;

    public AppUpdatePopup(Context context, String versionName, String content, SimpleCallback callback) {
        super(context);
        this.versionName = versionName;
        this.content = content;
        this.callback = callback;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 85% of the window height, so long release notes stay inside that limit
        // instead of growing the popup past it.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_version_name)).setText(versionName);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.btn_update).setOnClickListener(view -> {
            // The popup is dismissed before the callback runs, so whatever the callback opens is
            // not shown under this popup.
            dismiss();
            callback.fun();
        });
        findViewById(R.id.btn_cancel).setOnClickListener(view -> dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_app_update;
    }
}
