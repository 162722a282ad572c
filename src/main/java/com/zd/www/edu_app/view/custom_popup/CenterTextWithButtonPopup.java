/*
 * Centered dialog showing a title and rich-text content, with an optional positive button and a
 * close button. The positive button is hidden when positiveText is null; otherwise clicking it
 * dismisses the dialog and then runs the callback.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.callback.SimpleCallback;
import com.zd.www.edu_app.utils.RichTextUtil;

/**
 * 带按钮的文字内容显示弹窗
 */
public class CenterTextWithButtonPopup extends CenterPopupView {
    String title, content, positiveText;
    SimpleCallback callback;
    Context context;//host

    public CenterTextWithButtonPopup(Context context, String title, String content, String positiveText, SimpleCallback callback) {
        super(context);
        this.title = title;
        this.context = context;
        this.content = content;
        this.positiveText = positiveText;
        this.callback = callback;
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvContent = findViewById(R.id.tv_content);
        RichTextUtil.loadRichText(context, content, tvContent);
        Button submit = findViewById(R.id.btn_do);
        // Only null hides the button; an empty string still shows it, with no label.
        if (positiveText == null){
            submit.setVisibility(View.GONE);
        }else{
            submit.setText(positiveText);
        }
        // Dismissal is requested before the callback, so the callback runs while the dialog is
        // already closing.
        submit.setOnClickListener(v -> {
            this.dismiss();
            callback.fun();
        });
        // Closing only dismisses; the callback is not run.
        findViewById(R.id.btn_dismiss).setOnClickListener(v -> this.dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_center_text_with_button;
    }
}
