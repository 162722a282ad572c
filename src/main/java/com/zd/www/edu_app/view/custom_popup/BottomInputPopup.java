/*
 * Bottom popup with a title, an optional subtitle, and a text box pre-filled with inputText. When
 * editing is allowed, submit checks that the text is non-empty, dismisses the popup and hands the
 * text to the callback. Otherwise the box is disabled and the submit button is hidden.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.callback.StringCallback;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

/**
 * 底部输入弹窗
 */
public class BottomInputPopup extends BottomPopupView {
    private Context context;
    private String title;
    private String subTitle;
    private String inputText;
    /**
     * Defaults to editable for the five-argument constructor. onCreate can still switch it off.
     */
    private boolean canEdit = true;
    private StringCallback callback;

    public BottomInputPopup(Context context, String title, String subTitle, String inputText, StringCallback callback) {
        super(context);
        this.context = context;
        this.title = title;
        this.subTitle = subTitle;
        this.inputText = inputText;
        this.callback = callback;
    }

    public BottomInputPopup(Context context, String title, String subTitle, String inputText, boolean canEdit, StringCallback callback) {
        super(context);
        this.context = context;
        this.title = title;
        this.subTitle = subTitle;
        this.inputText = inputText;
        this.canEdit = canEdit;
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        TextView tvSubtitle = findViewById(R.id.tv_subtitle);
        // An empty or invalid subtitle hides its view entirely, so it takes up no blank space.
        if (ValidateUtil.isStringValid(subTitle)) {
            tvSubtitle.setText(subTitle);
        } else {
            tvSubtitle.setVisibility(View.GONE);
        }
        EditText editText = findViewById(R.id.et);
        // The starting text goes through the rich-text loader, so HTML markup is rendered rather
        // than shown raw.
        RichTextUtil.loadRichText(context, inputText, editText);
        TextView tvHint = findViewById(R.id.tv_hint);
        // HTML content forces read-only mode and shows the hint, even if the caller passed canEdit
        // as true.
        if (StringUtils.isHtmlText(inputText)) {
            tvHint.setVisibility(View.VISIBLE);
            canEdit = false;
        }
        Button btnSubmit = findViewById(R.id.btn_submit);
        if (canEdit) {
            btnSubmit.setOnClickListener(v -> {
                String string = editText.getText().toString();
                // Blank input keeps the popup open and shows a message instead of calling back.
                if (ValidateUtil.isStringValid(string)) {
                    dismiss();
                    // By now the popup is already dismissed, so an exception from the callback is
                    // only printed. It neither reopens the popup nor reaches the caller.
                    try {
                        callback.fun(string);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    UiUtils.showInfo(context, "填写内容不能为空");
                }
            });
        } else {
            editText.setEnabled(false);
            btnSubmit.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_bottom_input;
    }
}
