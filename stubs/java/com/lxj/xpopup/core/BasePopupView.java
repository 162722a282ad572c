// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: written from the app's calls.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;

/**
 * A popup: this view, holding the layout that getImplLayoutId() names (or the views a subclass
 * builds in onCreate()), shown in a real android.app.Dialog over the activity. The dialog's window
 * fills the screen with a dimmed shade; a tap on the shade outside the popup closes it when
 * dismissOnTouchOutside allows, and the back key closes it.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;

    public BasePopupView(@NonNull Context context) {
        super(context);
        // Taps on the popup itself must not reach the shade behind it.
        setClickable(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, before the first show, after the layout of getImplLayoutId() is inflated. */
    protected void onCreate() {
    }

    /** Called each time the popup closes, whatever closed it. */
    protected void onDismiss() {
    }

    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    /** A width in pixels, or 0 for the popup kind's own width. */
    protected int getPopupWidth() {
        return 0;
    }

    /** A height in pixels, or 0 to wrap the content. */
    protected int getPopupHeight() {
        return 0;
    }

    /**
     * This stub never calls getPopupAnimator(), so popups appear and vanish without animation,
     * unlike XPopup, which animates a popup and its shade when it shows and dismisses.
     */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    /** Where the popup sits in the full-screen shade of its dialog. */
    protected FrameLayout.LayoutParams createPopupLayoutParams() {
        return new FrameLayout.LayoutParams(getPopupWidth() > 0 ? getPopupWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                getPopupHeight() > 0 ? getPopupHeight() : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public BasePopupView show() {
        if (dialog == null) {
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                View content = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
                if (content.getBackground() == null) {
                    content.setBackgroundColor(Color.WHITE);
                }
                addView(content);
            }
            onCreate();
            FrameLayout shade = new FrameLayout(getContext());
            shade.setBackgroundColor(popupInfo.hasShadowBg ? 0x80000000 : Color.TRANSPARENT);
            shade.setOnClickListener(v -> {
                if (popupInfo.dismissOnTouchOutside) {
                    dismiss();
                }
            });
            shade.addView(this);
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar) {
                @Override
                public void dismiss() {
                    // The back key and cancel() end here too.
                    if (isShowing()) {
                        super.dismiss();
                        BasePopupView.this.onDismiss();
                    }
                }
            };
            dialog.setContentView(shade);
        }
        if (isShow()) {
            return this;
        }
        setLayoutParams(createPopupLayoutParams());
        EditText focus = popupInfo.isRequestFocus && popupInfo.autoFocusEditText ? firstEditText(this) : null;
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setSoftInputMode((popupInfo.moveUpToKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                | (focus != null ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                : popupInfo.isRequestFocus ? WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN));
        dialog.show();
        if (focus != null) {
            focus.requestFocus();
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(atMost(widthMeasureSpec, getMaxWidth()), atMost(heightMeasureSpec, getMaxHeight()));
    }

    private static int atMost(int measureSpec, int max) {
        if (max <= 0) {
            return measureSpec;
        }
        int mode = MeasureSpec.getMode(measureSpec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.getSize(measureSpec) > max ? MeasureSpec.makeMeasureSpec(max, mode) : measureSpec;
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return view.isEnabled() ? (EditText) view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
