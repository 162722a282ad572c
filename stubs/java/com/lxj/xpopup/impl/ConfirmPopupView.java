// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: written from the app's calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * A title (android.R.id.title), a text (android.R.id.message) and two buttons: cancel
 * (android.R.id.button2, "取消" unless given) and confirm (android.R.id.button1, "确定" unless
 * given). Cancel always closes the popup; confirm closes it when autoDismiss allows.
 */
public class ConfirmPopupView extends CenterPopupView {
    private final CharSequence title, content, cancelText, confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;

    public ConfirmPopupView(@NonNull Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, OnConfirmListener confirmListener, OnCancelListener cancelListener,
                            boolean isHideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = TextUtils.isEmpty(cancelText) ? "取消" : cancelText;
        this.confirmText = TextUtils.isEmpty(confirmText) ? "确定" : confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    @Override
    protected void onCreate() {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        column.setPadding(pad, pad, pad, pad / 2);
        TextView tvTitle = new TextView(getContext());
        // The views carry the platform's android.R.id ids, while XPopup's own layout gives them
        // ids such as tv_title and tv_content, so code that looks those ids up finds nothing in
        // this stub.
        tvTitle.setId(android.R.id.title);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(18);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        column.addView(tvTitle);
        TextView tvContent = new TextView(getContext());
        tvContent.setId(android.R.id.message);
        tvContent.setText(content);
        tvContent.setTextColor(Color.DKGRAY);
        tvContent.setTextSize(15);
        tvContent.setPadding(0, pad / 2, 0, pad / 2);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        column.addView(tvContent);
        addInputView(column);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        Button btnCancel = new Button(getContext());
        btnCancel.setId(android.R.id.button2);
        btnCancel.setText(cancelText);
        btnCancel.setVisibility(isHideCancel ? GONE : VISIBLE);
        btnCancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        });
        buttons.addView(btnCancel);
        Button btnConfirm = new Button(getContext());
        btnConfirm.setId(android.R.id.button1);
        btnConfirm.setText(confirmText);
        btnConfirm.setOnClickListener(v -> {
            onConfirmClicked();
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        });
        buttons.addView(btnConfirm);
        column.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(column);
    }

    /** Puts an input between the text and the buttons; the plain confirm popup has none. */
    protected void addInputView(LinearLayout column) {
    }

    protected void onConfirmClicked() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }
}
