/*
 * Gathers the app's feedback and dialog UI: short toasts; XPopup message, confirm and input
 * popups; MaterialDialog lists; PickerView option and time wheels; loading indicators; and small
 * helpers for colours, shapes, sizes, margins and empty placeholders. Most overloads fill in
 * defaults such as the title "提示" and fall through to one full form, so changes in behaviour
 * belong in that last overload. Popups are built and shown at once and returned where a caller
 * needs to close them. The only shared state is the static loading popup, which startLoading sets
 * and stopLoading clears.
 */
package com.zd.www.edu_app.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.TestTitleContentBean;
import com.zd.www.edu_app.callback.SimpleCallback;
import com.zd.www.edu_app.callback.StringCallback;

import java.util.Calendar;
import java.util.List;

/**
 * 界面工具：提示（Toast）、弹窗（XPopup）、加载框、选择器、空视图与尺寸设置
 */
public class UiUtils {
    /**
     * The one loading popup of startLoading and stopLoading.
     */
    private static BasePopupView loading;

    /**
     * 确认弹窗的回调
     */
    public interface IPopConfirm {
        /**
         * Also serves as the cancel action in showConfirmPopup, so one interface covers both
         * buttons.
         */
        void confirm();
    }

    // ---------------------------------------------------------------- toasts

    private static void toast(Context context, String msg) {
        // A null context or empty message shows nothing, so callers may pass a server message
        // without checking it first.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The four levels look the same: each is one short toast.
     */
    public static void showInfo(Context context, String msg) {
        toast(context, msg);
    }

    public static void showSuccess(Context context, String msg) {
        toast(context, msg);
    }

    public static void showError(Context context, String msg) {
        toast(context, msg);
    }

    public static void showWarning(Context context, String msg) {
        toast(context, msg);
    }

    // ---------------------------------------------------------------- popups

    public static BasePopupView showCustomPopup(Context context, BasePopupView popup) {
        // The builder shows the popup and returns it, so the caller can dismiss it later.
        return new XPopup.Builder(context).asCustom(popup).show();
    }

    /**
     * A popup that a tap outside it does not close.
     */
    public static BasePopupView showCustomNotDismissPopup(Context context, BasePopupView popup) {
        return new XPopup.Builder(context).dismissOnTouchOutside(false).asCustom(popup).show();
    }

    /**
     * A message with one "知道了" button.
     */
    /**
     * content is shown as text (a value read from a response map may be any object).
     */
    public static void showKnowPopup(Context context, Object content) {
        // A null content shows as an empty message instead of failing on toString.
        showKnowPopup(context, "提示", content == null ? "" : content.toString(), null);
    }

    public static void showKnowPopup(Context context, String title, String content) {
        showKnowPopup(context, title, content, null);
    }

    /**
     * callback runs when the button is pressed.
     */
    public static void showKnowPopup(Context context, String content, SimpleCallback callback) {
        showKnowPopup(context, "提示", content, callback);
    }

    public static void showKnowPopup(Context context, String title, String content, SimpleCallback callback) {
        // The final true hides the cancel button, so the empty cancel text never shows; callback
        // runs after 知道了 is pressed.
        new XPopup.Builder(context)
                .asConfirm(title, content, "", "知道了", () -> {
                    if (callback != null) {
                        callback.fun();
                    }
                }, null, true)
                .show();
    }

    /**
     * A message with a "不再提示" button: once pressed, the message does not show again for this
     * SharedPreferences key.
     */
    public static void showKnowPopupWithNoNext(Context context, String content, String spKey) {
        // Once the flag is stored true, later calls return at once.
        if (SPUtils.getPrefBoolean(context, spKey, false)) {
            return;
        }
        // The cancel slot carries "不再提示" and its action stores the flag. "知道了" has no action, so
        // the message comes back on the next call.
        new XPopup.Builder(context)
                .asConfirm("提示", content, "不再提示", "知道了", null,
                        () -> SPUtils.setPrefBoolean(context, spKey, true), false)
                .show();
    }

    public static void showKnowDialog(Context context, String title, String content) {
        showKnowPopup(context, title, content, null);
    }

    /**
     * A title and a longer text to read, e.g. a reason or a field's full value.
     */
    public static void showText(Context context, String title, String content) {
        showKnowPopup(context, title, content, null);
    }

    public static void showTextDialog(Context context, String title, String content) {
        showKnowPopup(context, title, content, null);
    }

    /**
     * One "标题：内容" line for each entry.
     */
    public static void showTitleContentDialog(Context context, String title, List<TestTitleContentBean> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (TestTitleContentBean bean : list) {
                if (builder.length() > 0) {
                    builder.append("\n\n");
                }
                // Entries are separated by a blank line; a null title or content is written as
                // "null" by StringBuilder.
                builder.append(bean.getTitle()).append("：").append(bean.getContent());
            }
        }
        showKnowPopup(context, title, builder.toString(), null);
    }

    public static void showConfirmPopup(Context context, String content, IPopConfirm confirm) {
        showConfirmPopup(context, "提示", content, confirm);
    }

    public static void showConfirmPopup(Context context, String title, String content, IPopConfirm confirm) {
        showConfirmPopup(context, title, content, "确定", "取消", confirm, null);
    }

    /**
     * cancel (may be null) runs when the cancel button is pressed.
     */
    public static void showConfirmPopup(Context context, String title, String content, String confirmText,
                                        String cancelText, IPopConfirm confirm, IPopConfirm cancel) {
        new XPopup.Builder(context)
                .asConfirm(title, content, cancelText, confirmText, () -> {
                    if (confirm != null) {
                        confirm.confirm();
                    }
                }, () -> {
                    if (cancel != null) {
                        cancel.confirm();
                    }
                }, false)
                .show();
    }

    /**
     * A confirm popup whose confirm button is handed to listener.
     */
    public static void showConfirmDialog(Context context, FragmentManager fragmentManager, String title, String content,
                                         String confirmText, View.OnClickListener listener) {
        // The one-element array lets the lambda reach the popup, which is assigned only after
        // asConfirm returns; it is set by the time the button can be pressed.
        ConfirmPopupView[] popup = new ConfirmPopupView[1];
        popup[0] = new XPopup.Builder(context)
                .asConfirm(title, content, "取消", confirmText, () -> {
                    if (listener != null) {
                        listener.onClick(popup[0].findViewById(android.R.id.button1));
                    }
                }, null, false);
        popup[0].show();
    }

    /**
     * An input popup (content above the input) that closes on confirm and hands on the text.
     */
    public static BasePopupView showInputPopup(Context context, String title, String content, String inputContent,
                                               StringCallback callback) {
        return new XPopup.Builder(context)
                .asInputConfirm(title, content, inputContent, null, callback::fun)
                .show();
    }

    /**
     * An input popup with a text above the input; it stays open on confirm, so callback closes it
     * (the returned popup) once the text is accepted.
     */
    public static BasePopupView showInputPopup(Context context, String title, String content, String hint,
                                               String inputContent, StringCallback callback) {
        return new XPopup.Builder(context)
                .autoDismiss(false)
                .asInputConfirm(title, content, inputContent, hint, callback::fun)
                .show();
    }

    /**
     * As showInputPopup, but an empty text is refused and the popup stays open.
     */
    public static BasePopupView showInputPopupForbidEmpty(Context context, String title, String content,
                                                          String inputContent, StringCallback callback) {
        BasePopupView[] popup = new BasePopupView[1];
        popup[0] = new XPopup.Builder(context)
                .autoDismiss(false)
                .asInputConfirm(title, content, inputContent, null, text -> {
                    // An invalid text shows a toast and returns with the popup still open for
                    // another try; a valid one closes the popup first and then calls back.
                    if (!ValidateUtil.isStringValid(text)) {
                        showInfo(context, "内容不能为空");
                        return;
                    }
                    popup[0].dismiss();
                    callback.fun(text);
                });
        // show returns the same popup that the lambda dismisses.
        return popup[0].show();
    }

    // ---------------------------------------------------------------- material dialogs

    public static void showSimpleListDialog(Context context, String title, List<?> list,
                                            MaterialDialog.ListCallback callback) {
        // Tapping an item calls callback; the dialog has no confirm button.
        new MaterialDialog.Builder(context)
                .title(title)
                .items(list)
                .itemsCallback(callback)
                .show();
    }

    public static void showSingleChoiceDialog(Context context, String title, List<?> list, int selectedIndex,
                                              MaterialDialog.ListCallbackSingleChoice callback) {
        new MaterialDialog.Builder(context)
                .title(title)
                .items(list)
                .itemsCallbackSingleChoice(selectedIndex, callback)
                .positiveText("确定")
                .show();
    }

    public static void showMultiChoiceDialog(Context context, String title, List<?> list, Integer[] selectedIndices,
                                             MaterialDialog.ListCallbackMultiChoice callback) {
        new MaterialDialog.Builder(context)
                .title(title)
                .items(list)
                .itemsCallbackMultiChoice(selectedIndices, callback)
                .positiveText("确定")
                .show();
    }

    // ---------------------------------------------------------------- pickers

    /**
     * One wheel of list, starting at selectedIndex.
     */
    @SuppressWarnings("unchecked")
    public static void showSingleOptionPicker(Context context, String title, int selectedIndex, List<?> list,
                                              OnOptionsSelectListener listener) {
        // The selection is set before build and the list after it; the list is used as a raw List,
        // hence the unchecked suppression.
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, listener)
                .setTitleText(title)
                .setSelectOptions(selectedIndex)
                .build();
        pickerView.setPicker(list);
        pickerView.show();
    }

    /**
     * Wheels for the parts that format holds (year to second), starting at now.
     */
    public static void showTimePicker(Context context, String title, String format, OnTimeSelectListener listener) {
        showTimePicker(context, title, format, false, listener);
    }

    public static void showTimePicker(Context context, String title, String format, boolean isDialog,
                                      OnTimeSelectListener listener) {
        new TimePickerBuilder(context, listener)
                .setType(new boolean[]{format.contains("y"), format.contains("M"), format.contains("d"),
                        format.contains("H"), format.contains("m"), format.contains("s")})
                .setTitleText(title)
                .setDate(Calendar.getInstance())
                .isDialog(isDialog)
                .build()
                .show();
    }

    /**
     * Writes the picked time into tv in format.
     */
    public static void showTimePicker(Context context, String title, String format, TextView tv) {
        // The same format drives both the wheels and the text, so tv gets exactly the parts that
        // were shown.
        showTimePicker(context, title, format, (date, v) -> tv.setText(TimeUtil.getDateTimeText(date, format)));
    }

    // ---------------------------------------------------------------- loading

    public static ACProgressFlower showLoadingDialog(Context context, String msg) {
        // This dialog is separate from startLoading's popup; the caller keeps the returned dialog
        // and must dismiss it.
        ACProgressFlower dialog = new ACProgressFlower(context, msg);
        dialog.show();
        return dialog;
    }

    /**
     * Shows the one loading popup; a new call replaces the one showing.
     */
    public static void startLoading(Context context, String msg) {
        // Closing the old popup first keeps only one loading popup on screen, so the field never
        // loses track of one still showing.
        stopLoading();
        loading = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asLoading(msg)
                .show();
    }

    public static void stopLoading() {
        if (loading != null) {
            loading.dismiss();
            // Clearing the field makes a second stopLoading do nothing.
            loading = null;
        }
    }

    // ---------------------------------------------------------------- views

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * A rounded rectangle in color, with a stroke of strokeWidth px in strokeColor.
     */
    public static GradientDrawable getDrawable(int color, int strokeWidth, int strokeColor, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // strokeWidth and radius are in pixels; dp values go through DensityUtil.dip2px first.
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Grows the view a little and back, as feedback for a tap.
     */
    public static void scaleView(View view) {
        AnimatorSet set = new AnimatorSet();
        // Both axes go from 1 to 1.2 and back within one 300 ms set, so the view ends at its
        // normal size.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f, 1f));
        set.setDuration(300);
        set.start();
    }

    public static void setWidthAndHeight(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view not yet in a parent has no params; MarginLayoutParams are used so that a
            // later setMargins can keep them as they are.
            params = new ViewGroup.MarginLayoutParams(width, height);
        } else {
            params.width = width;
            // Changing the existing params in place keeps their parent-specific type and other
            // fields; setLayoutParams then requests a new layout.
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup.MarginLayoutParams margins;
        // Margins take effect only when the parent honours MarginLayoutParams. Other params are
        // copied with their width and height, and a view without params gets WRAP_CONTENT both
        // ways.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            margins = (ViewGroup.MarginLayoutParams) params;
        } else if (params != null) {
            margins = new ViewGroup.MarginLayoutParams(params);
        } else {
            margins = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        margins.setMargins(left, top, right, bottom);
        view.setLayoutParams(margins);
    }

    @SuppressLint("InflateParams")
    private static View emptyView(Context context, int layoutId, String msg) {
        // Inflating with a null root drops the layout's own layout_ attributes, which the lint
        // suppression allows; setViewGroupEmptyWithoutRemoveAllViews supplies the size instead.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        // Both empty layouts must hold a TextView with the id tv_empty.
        TextView tv = view.findViewById(R.id.tv_empty);
        tv.setText(msg);
        return view;
    }

    /**
     * A picture and msg, for a whole screen or list.
     */
    public static View getEmptyView(Context context, String msg) {
        return emptyView(context, R.layout.view_empty, msg);
    }

    /**
     * A smaller picture and msg, for a list or a part of a screen.
     */
    public static View getSmallEmptyView(Context context, String msg) {
        return emptyView(context, R.layout.view_empty_small, msg);
    }

    /**
     * As getSmallEmptyView, with msg aligned to the left (for texts of several lines).
     */
    public static View getSmallEmptyView2(Context context, String msg) {
        View view = emptyView(context, R.layout.view_empty_small, msg);
        ((TextView) view.findViewById(R.id.tv_empty)).setGravity(Gravity.START);
        return view;
    }

    /**
     * Replaces what the group shows with the small empty view.
     */
    public static void setViewGroupEmpty(Context context, ViewGroup group, String msg) {
        // All views are removed first so the placeholder replaces the group's earlier children
        // instead of following them.
        group.removeAllViews();
        setViewGroupEmptyWithoutRemoveAllViews(context, group, msg);
    }

    public static void setViewGroupEmptyWithoutRemoveAllViews(Context context, ViewGroup group, String msg) {
        // Full width and content height are set here, since the inflated view carries no layout
        // size of its own.
        group.addView(getSmallEmptyView(context, msg), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
