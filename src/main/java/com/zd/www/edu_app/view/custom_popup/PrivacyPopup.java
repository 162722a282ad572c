/*
 * Shows the server-hosted privacy policy in a bottom sheet and reports the user's answer. onCreate
 * loads the page and wires both buttons, which close the popup and then pass true (agree) or false
 * (disagree) to the callback.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.callback.AgreeCallback;
import com.zd.www.edu_app.others.ConstantsData;

@SuppressLint("ViewConstructor")
public class PrivacyPopup extends BottomPopupView {
    Context context;
    AgreeCallback callback;
    String content;

    public PrivacyPopup(Context context, AgreeCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    /**
     * Caps the sheet at 85% of the window height, truncated to an int, so a 2000 px window gives
     * 1700 px.
     */
    @Override
    protected int getMaxHeight() {return (int) (XPopupUtils.getWindowHeight(getContext())*.85f);}

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_privacy_close;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        WebView webView = findViewById(R.id.webView);
        // The page path is appended to the shared base URL.
        webView.loadUrl(ConstantsData.BASE_URL+"public/zdjyPrivacyPolicy.html");

        findViewById(R.id.btn_agree).setOnClickListener(v -> {dismiss();callback.fun(true);});
        findViewById(R.id.btn_disagree).setOnClickListener(v -> {dismiss();callback.fun(false);});
    }
}
