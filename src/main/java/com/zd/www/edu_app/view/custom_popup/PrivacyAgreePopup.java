/*
 * Bottom sheet asking the user to accept the privacy policy, reporting the answer through
 * AgreeCallback. The body text styles the policy title as a tappable span that opens WebActivity
 * on the policy page, with that page's top-right button hidden. Both buttons dismiss first and
 * then report true or false.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.jaychang.st.SimpleText;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.WebActivity;
import com.zd.www.edu_app.callback.AgreeCallback;
import com.zd.www.edu_app.others.ConstantsData;

public class PrivacyAgreePopup extends BottomPopupView {
    Context context;
    String content;
    AgreeCallback callback;

    public PrivacyAgreePopup(Context context, AgreeCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 85% of the window height, e.g. a 2000px window gives 1700px.
        return (int)(XPopupUtils.getWindowHeight(getContext()) * 0.85F);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tv = findViewById(R.id.tv);
        // Only the first occurrence of the policy title gets the colour and the click handler.
        tv.setText(SimpleText.from("    感谢您使用示例教育管理服务平台手机版，根据我国《信息技术安全_个人信息安全规范》(GB/T35273-2017)及网络信息安全相关法律法规的要求，示例软件集团制定了《示例教育管理服务平台用户隐私政策》，为了向您提供优质的服务，示例教育管理服务平台需要您允许示例获取相关权限：")
                .first("《示例教育管理服务平台用户隐私政策》")
                .textColor(R.color.colorPrimary)
                .pressedTextColor(R.color.colorPrimaryDark)
                .onClick(tv, (text, range, o) -> {
                    Intent intent = new Intent();
                    // The page address is ConstantsData.BASE_URL followed by a relative path, so
                    // it follows whatever server the app is configured for.
                    intent.putExtra("url", ConstantsData.BASE_URL + "public/privacyPolicy.html");
                    intent.putExtra("hideTopRight", true); // 隐藏右上角按钮
                    // Starts the activity from the context passed to the constructor.
                    intent.setClass(context, WebActivity.class);
                    context.startActivity(intent);
                }));

        findViewById(R.id.btn_agree).setOnClickListener(v -> {
            dismiss();
            callback.fun(true);
        });

        findViewById(R.id.btn_disagree).setOnClickListener(v -> {
            dismiss();
            callback.fun(false);
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_privacy_agree;
    }
}
