/*
 * Builds the rows of the bottom-popup forms and fills them with values. setBaseViews sets up a
 * popup's title, close icon and buttons, and returns its ll_content container. Each row builder
 * inflates a layout through the context cast to Activity, appends the row to the given
 * LinearLayout and returns the view the caller later reads. Row values live in view text and tags:
 * the default tag holds ids, relative image paths or attachment urls. File rows start pickers with
 * request code 666, and handleAfterFileSelect uploads what comes back into the same files
 * container. checkRequire walks the finished rows and stops at the first required one left empty.
 */
package com.zd.www.edu_app.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.willy.ratingbar.ScaleRatingBar;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.WechatCameraActivity;
import com.zd.www.edu_app.bean.EchartItem;
import com.zd.www.edu_app.callback.PositionCallback;
import com.zd.www.edu_app.callback.RatingChangeListner;
import com.zd.www.edu_app.callback.SimpleCallback;
import com.zd.www.edu_app.callback.TextViewCallback;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.view.chart.EchartBarView;
import com.zd.www.edu_app.view.custom_popup.TimeRangePopup;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * Holds only static helpers and no state. InflateParams is suppressed because every row is
 * inflated with a null root and only then attached with addView, so the layout params of each
 * row's root element come from the addView call.
 */
@SuppressLint("InflateParams")
public class JUtil {

    /**
     * Variant with no action button: the shared button bar is hidden and only the title and close
     * icon stay active. The returned ll_content is where callers add the rows built by the methods
     * below.
     */
    public static LinearLayout setBaseViews(BottomPopupView xPopup, String title) {
        TextView tvTitle = xPopup.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        ImageView imageView = xPopup.findViewById(R.id.iv_close);
        imageView.setOnClickListener(view -> xPopup.dismiss());

        // GONE rather than INVISIBLE, so the empty bar takes no space at the bottom of the popup.
        LinearLayout llBtn = xPopup.findViewById(R.id.ll_button);
        llBtn.setVisibility(View.GONE);

        return xPopup.findViewById(R.id.ll_content);
    }

    /**
     * Single-button variant. callback must be non-null, since the click calls it without a check.
     * The close icon dismisses the popup and the button does not, so callback decides whether to
     * dismiss.
     */
    public static LinearLayout setBaseViews(BottomPopupView xPopup, String title, String btnText, SimpleCallback callback) {
        TextView tvTitle = xPopup.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        ImageView imageView = xPopup.findViewById(R.id.iv_close);
        imageView.setOnClickListener(view -> xPopup.dismiss());

        Button button = xPopup.findViewById(R.id.btn);
        button.setText(btnText);
        // The lambda captures callback, so it runs on each tap; a second tap before the popup
        // closes runs it again.
        button.setOnClickListener(v -> callback.fun());

        return xPopup.findViewById(R.id.ll_content);
    }

    /**
     * Same as the single-button variant, plus an optional line of text under the title.
     */
    public static LinearLayout setBaseViews(BottomPopupView xPopup, String title, String info, String btnText, SimpleCallback callback) {
        TextView tvTitle = xPopup.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        ImageView imageView = xPopup.findViewById(R.id.iv_close);
        imageView.setOnClickListener(view -> xPopup.dismiss());

        // tv_info is made visible only when ValidateUtil accepts info; otherwise it keeps the
        // visibility set in the layout.
        if (ValidateUtil.isStringValid(info)) {
            TextView tvInfo = xPopup.findViewById(R.id.tv_info);
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(info);
        }

        Button button = xPopup.findViewById(R.id.btn);
        button.setText(btnText);
        button.setOnClickListener(v -> callback.fun());

        return xPopup.findViewById(R.id.ll_content);
    }

    /**
     * Two-button variant: btn runs callback and btn_sub is made visible and runs subCallback. Both
     * callbacks must be non-null, because each click calls its callback directly.
     */
    public static LinearLayout setBaseViews(BottomPopupView xPopup, String title, String btnText, SimpleCallback callback, String subBtnText, SimpleCallback subCallback) {
        TextView tvTitle = xPopup.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        ImageView imageView = xPopup.findViewById(R.id.iv_close);
        imageView.setOnClickListener(view -> xPopup.dismiss());

        Button button = xPopup.findViewById(R.id.btn);
        button.setText(btnText);
        button.setOnClickListener(v -> callback.fun());

        Button button2 = xPopup.findViewById(R.id.btn_sub);
        button2.setVisibility(View.VISIBLE);
        button2.setText(subBtnText);
        button2.setOnClickListener(v -> subCallback.fun());

        return xPopup.findViewById(R.id.ll_content);
    }

    /**
     * Appends a heading row that separates groups of fields. Like every builder here, it casts
     * context to Activity, so an application or service context throws ClassCastException.
     */
    public static void addDivider(Context context, LinearLayout ll, String title) {
        // The inflated root itself is the TextView, so the cast holds only as long as
        // item_xpopup_divider keeps a TextView as its root element.
        TextView textView = (TextView) ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_divider, null);
        // With a null or invalid title the divider keeps whatever text the layout gives it.
        if (ValidateUtil.isStringValid(title))
            textView.setText(title);
        ll.addView(textView);
    }

    /**
     * Read-only display row. The required marker and the clear icon are hidden, and the trailing
     * arrow drawable is removed, so the row does not look tappable. Because iv_required is GONE,
     * checkRequire skips this row.
     */
    public static TextView getSimpleTextView(Context context, LinearLayout ll, String title, String value) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_textview, null);
        view.findViewById(R.id.iv_required).setVisibility(View.GONE);//正常必填项不能为灰色,这里取消显示
        view.findViewById(R.id.iv_clear).setVisibility(View.GONE);//无法编辑,取消画叉
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView tvValue = view.findViewById(R.id.tv);
        // Clearing the hint means an empty value shows a blank field rather than a placeholder.
        tvValue.setHint("");//排除*可选项,该项必有值
        tvValue.setText((value == null) ? "" : value);
        tvValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);//去掉箭头图标
        ll.addView(view);
        return tvValue;
    }

    /**
     * Same read-only row with a text colour for the value. Unlike the four-argument form, it keeps
     * the layout's hint, so a null value shows that hint instead of a blank.
     */
    public static TextView getSimpleTextView(Context context, LinearLayout ll, String title, String value, int color) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_textview, null);
        view.findViewById(R.id.iv_required).setVisibility(View.GONE);//正常必填项不能为灰色,这里取消显示
        view.findViewById(R.id.iv_clear).setVisibility(View.GONE);//无法编辑,取消画叉
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView tvValue = view.findViewById(R.id.tv);
        // A null value becomes an empty string, so the hint is what shows.
        tvValue.setText((value == null) ? "" : value);
        tvValue.setTextColor(color);
        tvValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);//去掉箭头图标
        ll.addView(view);
        return tvValue;
    }

    /**
     * Read-only row whose value goes through RichTextUtil. The raw value is passed as is with no
     * null check here, so handling a null is up to loadRichTextWithAutoFix.
     */
    public static TextView getSimpleTextViewByRichText(Context context, LinearLayout ll, String title, String value) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_textview, null);
        view.findViewById(R.id.iv_required).setVisibility(View.GONE);//正常必填项不能为灰色,这里取消显示
        view.findViewById(R.id.iv_clear).setVisibility(View.GONE);//无法编辑,取消画叉
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView tvValue = view.findViewById(R.id.tv);
        RichTextUtil.loadRichTextWithAutoFix(context, value, tvValue);
        tvValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);//去掉箭头图标
        ll.addView(view);
        return tvValue;
    }

    /**
     * Read-only row that also stores valueTag as the default tag of the value view. Callers can
     * then submit an id while the user sees a name. A null tag is stored as "" rather than null.
     */
    public static TextView getSimpleTextView(Context context, LinearLayout ll, String title, String value, String valueTag) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_textview, null);
        view.findViewById(R.id.iv_required).setVisibility(View.GONE);//不可编辑字段肯定不允许为空,适用于展示数据场景
        view.findViewById(R.id.iv_clear).setVisibility(View.GONE);//不可编辑字段肯定不允许为空,适用于展示数据场景
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView tvValue = view.findViewById(R.id.tv);
        tvValue.setText((value == null) ? "" : value);
        tvValue.setTag((valueTag == null) ? "" : valueTag);
        tvValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);//去掉箭头图标
        ll.addView(view);
        return tvValue;
    }

    /**
     * Row with a title and a CheckBox whose own text is emptied, so the label comes only from
     * tv_title. The caller reads isChecked() from the returned box.
     */
    public static CheckBox getCheckbox(Context context, LinearLayout ll, String itemText, boolean ifChecked) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_checkbox, null);
        // INVISIBLE, never VISIBLE, so checkRequire never treats a checkbox row as required, while
        // the marker still keeps its space and lines the title up with the other rows.
        view.findViewById(R.id.iv_required).setVisibility(View.INVISIBLE);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(itemText);

        CheckBox checkBox = view.findViewById(R.id.cb);
        checkBox.setText("");
        checkBox.setChecked(ifChecked);

        ll.addView(view);
        return checkBox;
    }

    /**
     * Star-rating row. numStars sets the number of stars and rating the starting value. When
     * enabled is false the bar becomes an indicator that ignores touches. The required marker
     * follows required.
     */
    public static ScaleRatingBar getRankView(Context context, LinearLayout ll, String title, int numStars, float rating, boolean required, boolean enabled, RatingChangeListner listner) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_rank, null);
        view.findViewById(R.id.iv_required).setVisibility(required ? View.VISIBLE : View.GONE);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        // tv_text starts hidden and is handed to the listener on every change, so the listener
        // decides whether to show or fill it.
        TextView tvText = view.findViewById(R.id.tv_text);
        tvText.setVisibility(View.GONE);

        ScaleRatingBar scaleRatingBar = view.findViewById(R.id.ratingbar);
        // With clear-rating off, tapping the current star again does not reset the rating to zero.
        scaleRatingBar.setClearRatingEnabled(false);
        scaleRatingBar.setNumStars(numStars);
        scaleRatingBar.setRating(rating);
        scaleRatingBar.setIsIndicator(!enabled);
        // The listener is optional; with null, rating changes are only kept inside the returned
        // bar.
        scaleRatingBar.setOnRatingChangeListener((ratingBar, rating1, fromUser) -> {
            if (listner != null)
                listner.fun(ratingBar, rating1, fromUser, tvText);
        });

        ll.addView(view);

        return scaleRatingBar;
    }

    /**
     * Tappable value row: a tap runs callback, which is expected to open a picker and write the
     * result back. callback must be non-null, since the click listener calls it without a check.
     */
    public static TextView getTextView(Context context, LinearLayout ll, String title, String value, boolean required, SimpleCallback callback) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_textview, null);
        view.findViewById(R.id.iv_required).setVisibility(required ? View.VISIBLE : View.GONE);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView textView = view.findViewById(R.id.tv);
        textView.setOnClickListener(v -> callback.fun());
        textView.setText((value == null) ? "" : value);

        // The clear icon is wired but hidden. Making it visible would empty both the text and the
        // default tag, which clears a stored id together with the shown name.
        View ivClear = view.findViewById(R.id.iv_clear);
        ivClear.setVisibility(View.GONE);
        ivClear.setOnClickListener(v -> {
            textView.setText("");
            textView.setTag(null);
        });

        ll.addView(view);
        return textView;
    }

    /**
     * Like the SimpleCallback getTextView, but with the clear icon visible. clearCallback is
     * optional and runs after the text and tag have been reset, so it sees the emptied view.
     */
    public static TextView getTextViewWithClear(Context context, LinearLayout ll, String title, String value, boolean required, SimpleCallback callback, SimpleCallback clearCallback) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_textview, null);
        view.findViewById(R.id.iv_required).setVisibility(required ? View.VISIBLE : View.GONE);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView textView = view.findViewById(R.id.tv);
        textView.setOnClickListener(v -> callback.fun());
        textView.setText((value == null) ? "" : value);

        View ivClear = view.findViewById(R.id.iv_clear);
        ivClear.setVisibility(View.VISIBLE);
        // The order matters: the view is emptied first, so code in clearCallback that reads the
        // TextView gets "" and a null tag.
        ivClear.setOnClickListener(v -> {
            textView.setText("");
            textView.setTag(null);
            if (clearCallback != null)
                clearCallback.fun();
        });

        ll.addView(view);
        return textView;
    }

    /**
     * Replaces the adapter of an existing TagFlowLayout, which rebuilds every tag from list. Each
     * element is shown through toString(), so elements must be non-null.
     */
    public static <T> void refreshFlowLayout(Context context, TagFlowLayout flowLayout, List<T> list) {
        flowLayout.setAdapter(new TagAdapter<T>(list) {

            @Override
            public View getView(FlowLayout parent, int position, T t) {
                // Inflating with flowLayout as parent but attachToRoot false gives the tag its
                // layout params without adding it twice; TagFlowLayout adds the returned view
                // itself.
                TextView tv = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.item_choice_2,
                                flowLayout, false);
                tv.setText(t.toString());
                return tv;
            }

        });
    }

    /**
     * Single-choice tag row. The selection count is capped at 1 and each tag click passes its
     * position to callback, which may be null. The row is still added when dataList is empty or
     * invalid, just without an adapter.
     */
    public static <T> TagFlowLayout getSingleFlowLayoutView(Context context, LinearLayout ll, String title, List<T> dataList, T defaultValue, boolean required, PositionCallback callback) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_flowlayout, null);
        view.findViewById(R.id.iv_required).setVisibility(required ? View.VISIBLE : View.GONE);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TagFlowLayout tagFlowLayout = view.findViewById(R.id.flowLayout);
        // A cap of 1 makes picking a second tag replace the first rather than add to it.
        tagFlowLayout.setMaxSelectCount(1);
        tagFlowLayout.setOnTagClickListener((view1, position, parent) -> {
            if (callback != null)
                callback.fun(position);
            return false;
        });

        if (ValidateUtil.isListValid(dataList)) {
            TagAdapter<T> adapter = new TagAdapter<T>(dataList) {

                @Override
                public View getView(FlowLayout parent, int position, T t) {
                    TextView tv = (TextView) LayoutInflater.from(context)
                            .inflate(R.layout.item_choice_2, tagFlowLayout, false);
                    tv.setText(t.toString());
                    return tv;
                }

            };
            tagFlowLayout.setAdapter(adapter);
            // Preselection is found with equals(). For example, with dataList [A, B, C] and
            // defaultValue B, the loop stops at i = 1. If defaultValue is null or not in the list,
            // -1 is passed on.
            int position = -1;
            if (defaultValue != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).equals(defaultValue)) {
                        position = i;
                        break;
                    }
                }
            }
            // setSelectedList is called even with -1, so the adapter always gets a selection call
            // after setAdapter. Calling it before setAdapter would have no adapter to apply to.
            adapter.setSelectedList(position);
        }


        ll.addView(view);
        return tagFlowLayout;
    }

    /**
     * Multi-choice tag row. set holds the positions to preselect, for example {0, 2} marks the
     * first and third items. Selection changes are not reported back; callers read them from the
     * returned TagFlowLayout.
     */
    public static <T> TagFlowLayout getMultiFlowLayoutView(Context context, LinearLayout ll, String title, Integer maxSelectCount, List<T> dataList, Set<Integer> set, boolean required) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_flowlayout, null);
        view.findViewById(R.id.iv_required).setVisibility(required ? View.VISIBLE : View.GONE);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TagFlowLayout tagFlowLayout = view.findViewById(R.id.flowLayout);
        // A null maxSelectCount is replaced by -1 before it is handed to setMaxSelectCount.
        tagFlowLayout.setMaxSelectCount(maxSelectCount == null ? -1 : maxSelectCount);

        if (ValidateUtil.isListValid(dataList)) {
            TagAdapter<T> adapter = new TagAdapter<T>(dataList) {

                @Override
                public View getView(FlowLayout parent, int position, T t) {
                    TextView tv = (TextView) LayoutInflater.from(context)
                            .inflate(R.layout.item_choice_2, tagFlowLayout, false);
                    tv.setText(t.toString());
                    return tv;
                }

            };
            tagFlowLayout.setAdapter(adapter);
            // A null set leaves every tag unselected. The set is applied only after the adapter
            // exists, because the selection belongs to the adapter.
            if (set != null) {
                adapter.setSelectedList(set);
            }
        }


        ll.addView(view);
        return tagFlowLayout;
    }

    /**
     * Value row that is tappable only when selectable is true; the callback then receives the
     * TextView so it can write the chosen text or tag. With selectable false, callback may be null
     * because it is never registered.
     */
    public static TextView getTextView(Context context, LinearLayout ll, String title, String value, boolean required, boolean selectable, TextViewCallback callback) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_textview, null);
        view.findViewById(R.id.iv_required).setVisibility(required ? View.VISIBLE : View.GONE);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView textView = view.findViewById(R.id.tv);
        // The "请选择" placeholder only appears on selectable rows, so read-only rows show a blank
        // when empty.
        textView.setHint(selectable ? "请选择" : "");
        if (selectable) {
            textView.setOnClickListener(v -> callback.fun(textView));
        }
        textView.setText((value == null) ? "" : value);

        View ivClear = view.findViewById(R.id.iv_clear);
        ivClear.setVisibility(View.GONE);
        ivClear.setOnClickListener(v -> {
            textView.setText("");
            textView.setTag(null);
        });

        ll.addView(view);
        return textView;
    }

    /**
     * Value row whose tap behaviour is chosen by the selection key: date and time pickers, a year
     * picker, range popups, or teacher, student, dept and sex selectors. selection must be
     * non-null, because it is compared with equals() and switched on. An unknown key gives a row
     * on which taps do nothing.
     */
    public static TextView getTextView(Context context, LinearLayout parent, String title, String text, boolean required, String selection) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_textview, null);
        view.findViewById(R.id.iv_required).setVisibility(required ? View.VISIBLE : View.GONE);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView tv = view.findViewById(R.id.tv);
        tv.setText((text == null) ? "" : text);

        ImageView ivClear = view.findViewById(R.id.iv_clear);
        // The clear icon is shown only for the five keys listed; every other key, including the
        // range and multi-select ones, gets a row that cannot be reset from the UI.
        ivClear.setVisibility(selection.equals("date_time")
                || selection.equals("date")
                || selection.equals("time")
                || selection.equals("student_single")
                || selection.equals("showClear")
                ? View.VISIBLE : View.GONE);
        // Unlike the other clear icons, this one resets the tag to "" rather than null. The click
        // handler below turns a null tag into "" anyway, so both read as "nothing selected".
        ivClear.setOnClickListener(v -> {
            tv.setText("");
            tv.setTag("");
        });
        // The current text and tag are read on each tap, not when the row is built, so a picker
        // opens with whatever the row holds at that moment.
        tv.setOnClickListener(v -> {
            String textValue = tv.getText().toString();
            String tagValue = tv.getTag() == null ? "" : tv.getTag().toString();
            switch (selection) {
                case "year": {
                    // The chosen year goes straight into the text through a method reference; the
                    // tag is left untouched.
                    TimeUtil.selectYear((Activity) context, "请选择年份", tv::setText);
                    break;
                }
                case "date_time": {
                    TimeUtil.selectDateTime((Activity) context, "请选择日期时间", false, true, true, (date, v1) -> tv.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss")));
                    break;
                }
                case "date": {
                    TimeUtil.selectDateTime((Activity) context, "请选择日期", false, true, false, (date, v1) -> tv.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd")));
                    break;
                }
                case "time": {
                    TimeUtil.selectDateTime((Activity) context, "请选择时间", false, false, true, (date, v1) -> tv.setText(TimeUtil.getDateTimeText(date, "HH:mm:ss")));
                    break;
                }
                case "date_range": {
                    // A non-empty value must contain "~", because dates[1] is read
                    // unconditionally. For example, "a~b" gives start "a" and end "b", while an
                    // empty value gives two empty strings and the popup opens with no preset
                    // range. The result is written back in the same start~end form.
                    String[] dates = ValidateUtil.isStringValid(textValue) ? textValue.split("~") : new String[]{"", ""};
                    UiUtils.showCustomPopup(context, new TimeRangePopup(context, "请选择起止日期", "yyyy-MM-dd", true, false, dates[0], dates[1], (dateStart, dateEnd) -> tv.setText(String.format("%s~%s", dateStart, dateEnd))));
                    break;
                }
                case "date_time_range": {
                    String[] dates = ValidateUtil.isStringValid(textValue) ? textValue.split("~") : new String[]{"", ""};
                    UiUtils.showCustomPopup(context, new TimeRangePopup(context, "请选择起止时间", "yyyy-MM-dd HH:mm:ss", true, true, dates[0], dates[1], (dateStart, dateEnd) -> tv.setText(String.format("%s~%s", dateStart, dateEnd))));
                    break;
                }
                // The teacher cases pass a null callback, so nothing in this method writes the
                // teacher choice back into tv. The current tag is passed as the existing
                // selection.
                case "teacher_single": {
                    SelectorUtil.selectTeacher(context, tagValue, true, 0, null);
                    break;
                }
                case "teacher_multi": {
                    SelectorUtil.selectTeacher(context, tagValue, false, 0, null);
                    break;
                }
                // The _userId keys differ from the plain teacher keys only in passing 1 instead of
                // 0 as the fourth argument.
                case "teacher_single_userId": {
                    SelectorUtil.selectTeacher(context, tagValue, true, 1, null);
                    break;
                }
                case "teacher_multi_userId": {
                    SelectorUtil.selectTeacher(context, tagValue, false, 1, null);
                    break;
                }
                // Student and dept pickers write the name into the text and the id (or joined ids
                // for multi) into the tag, which is what callers submit. The student callback gets
                // (id, name) and the dept callback gets (name, id), hence the swapped parameter
                // names.
                case "student_single": {
                    SelectorUtil.selectStudent(context, true, textValue, tagValue, 0, (id, name) -> {
                        tv.setText(name);
                        tv.setTag(id);
                    });
                    break;
                }
                case "student_multi": {
                    SelectorUtil.selectStudent(context, false, textValue, tagValue, 0, (ids, names) -> {
                        tv.setText(names);
                        tv.setTag(ids);
                    });
                    break;
                }
                case "dept_single": {
                    SelectorUtil.selectDept(context, true, tagValue, (name, id) -> {
                        tv.setText(name);
                        tv.setTag(id);
                    });
                    break;
                }
                case "dept_multi": {
                    SelectorUtil.selectDept(context, false, tagValue, (name, id) -> {
                        tv.setText(name);
                        tv.setTag(id);
                    });
                    break;
                }
                case "sex": {
                    SelectorUtil.selectSex(context, tv, false);
                    break;
                }
                case "sex_all": {
                    SelectorUtil.selectSex(context, tv, true);
                    break;
                }
                case "file": {
                    break;
                }
            }
        });
        parent.addView(view);
        return tv;
    }

    /**
     * Value row backed by a list of arbitrary items. A tap opens a single-choice dialog built from
     * the items' string forms, with the current text preselected. An empty list shows "查无数据"
     * instead of a dialog.
     */
    public static TextView getTextView(Context context, LinearLayout ll, String title, String value, boolean required, List<?> list) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_textview, null);
        view.findViewById(R.id.iv_required).setVisibility(required ? View.VISIBLE : View.GONE);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView textView = view.findViewById(R.id.tv);
        textView.setText((value == null) ? "" : value);
        // The list is checked on each tap, not when the row is built, so a list filled later by
        // the caller is picked up.
        textView.setOnClickListener(v -> {
            if (ValidateUtil.isListValid(list)) {
                String[] strings = DataHandleUtil.list2StringArray(list);
                // The dialog preselects the entry whose string equals the text now shown, so
                // reopening the row highlights the last choice.
                int position = SelectorUtil.getCheckedPosition(textView.getText().toString(), strings);
                SelectorUtil.showSingleSelector(context, "请选择", strings, null, position, true, (position1, text) -> {
                    textView.setText(text);
                    // The whole chosen object goes under the R.id.tag_data key, while the default
                    // tag is reserved for a numeric id taken from it below.
                    textView.setTag(R.id.tag_data, list.get(position1));
                    try {
                        // The item is turned into JSON and read back as an object. Its "id" wins
                        // over "value", for example {id: 7, value: 3} sets the default tag to 7.
                        // Any failure in this conversion is swallowed, and an item with neither
                        // key leaves the default tag as it was before this choice.
                        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(list.get(position1)));
                        if (jsonObject.containsKey("id"))
                            textView.setTag(jsonObject.getInteger("id"));
                        else if (jsonObject.containsKey("value"))
                            textView.setTag(jsonObject.getInteger("value"));
                    } catch (Exception e) {
                    }
                });
            } else
                UiUtils.showInfo(context, "查无数据");
        });

        View ivClear = view.findViewById(R.id.iv_clear);
        ivClear.setVisibility(View.GONE);

        ll.addView(view);
        return textView;
    }

    public static TextView getTextView(Context context, LinearLayout ll, String title, String value, boolean required, View.OnClickListener listener) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_textview, null);
        view.findViewById(R.id.iv_required).setVisibility(required ? View.VISIBLE : View.GONE);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView textView = view.findViewById(R.id.tv);
        textView.setText((value == null) ? "" : value);
        textView.setOnClickListener(listener);

        View ivClear = view.findViewById(R.id.iv_clear);
        ivClear.setVisibility(View.GONE);

        ll.addView(view);
        return textView;
    }

    /**
     * Plain text-entry row; the caller reads getText() from the returned EditText. Because the row
     * has an et view and no tv view, checkRequire tests it through the EditText branch.
     */
    public static EditText getEditText(Context context, LinearLayout ll, String title, String value, boolean required) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_edittext, null);
        view.findViewById(R.id.iv_required).setVisibility(required ? View.VISIBLE : View.GONE);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        EditText editText = view.findViewById(R.id.et);
        editText.setText((value == null) ? "" : value);

        ll.addView(view);
        return editText;
    }

    /**
     * Keyword search row. The EditText holds the keywords and tv_condition toggles between "并且"
     * (all) and "或者" (any), starting from the and flag. Only the EditText is returned, so the
     * and/or choice has to be read from tv_condition's text in the same row.
     */
    public static EditText getEditTextForKeyword(Context context, LinearLayout ll, String title, String value, boolean and, boolean required) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_edittext_keyword, null);
        view.findViewById(R.id.iv_required).setVisibility(required ? View.VISIBLE : View.GONE);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        EditText editText = view.findViewById(R.id.et);
        editText.setText((value == null) ? "" : value);

        TextView tvCondition = view.findViewById(R.id.tv_condition);
        tvCondition.setText(and ? "并且" : "或者");
        // The condition picker preselects the current word, so the dialog always opens on the
        // value now shown.
        tvCondition.setOnClickListener(v -> {
            String[] strings = {"并且", "或者"};
            int position = SelectorUtil.getCheckedPosition(tvCondition.getText().toString(), strings);
            SelectorUtil.showSingleSelector(context, "请选择", strings, null, position, true, (position1, text) -> {
                tvCondition.setText(text);
            });
        });

        view.findViewById(R.id.ll_info).setOnClickListener(v -> {
            UiUtils.showKnowPopup(context, "关键字说明", "1、【多个】关键字时请用【逗号】分隔。" + "\n\n2、【并且】表示所有关键字同时满足,【或者】表示满足任意一个关键字。");
        });

        ll.addView(view);
        return editText;
    }

    /**
     * Card row with a cover image, up to two info lines and an optional button. itemCallback must
     * be non-null, since a tap anywhere on the card calls it without a check, while btnCallback
     * may be null. Unlike the form rows, this card has no iv_required handling.
     */
    public static View getTitleCoverView(Context context, LinearLayout ll, String title, String info1, String info2, String imgUrl, int defaultResId, String btnName, SimpleCallback btnCallback, SimpleCallback itemCallback) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_title_cover, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        ImageView ivCover = view.findViewById(R.id.iv_cover);
        ImageUtil.loadImageWithDefaultImg(context, imgUrl, ivCover, false, defaultResId);

        LinearLayout ll_info = view.findViewById(R.id.ll_info);
        // The info block appears if either line is given, and a missing line keeps the layout's
        // own text. For example, info1 "x" with info2 null shows x plus the layout default of
        // tv_info_2.
        if (info1 != null || info2 != null) {
            ll_info.setVisibility(View.VISIBLE);
            if (info1 != null) {
                TextView tvInfo1 = view.findViewById(R.id.tv_info_1);
                tvInfo1.setText(info1);
            }
            if (info2 != null) {
                TextView tvInfo2 = view.findViewById(R.id.tv_info_2);
                tvInfo2.setText(info2);
            }
        }

        if (btnName != null) {
            TextView textView = view.findViewById(R.id.btn);
            textView.setVisibility(View.VISIBLE);
            textView.setText(btnName);
            textView.setOnClickListener(v -> {
                if (btnCallback != null)
                    btnCallback.fun();
            });
        }

        // Set on the whole card, so taps on the image or info lines run itemCallback, while the
        // button consumes its own taps.
        view.setOnClickListener((v) -> {
            itemCallback.fun();
        });

        // Adds a 12 dp bottom margin, converted to pixels for the device, so consecutive cards do
        // not touch.
        UiUtils.setMargins(view, 0, 0, 0, DensityUtil.dip2px(context, 12.0F));

        ll.addView(view);
        return view;
    }

    /**
     * Text-entry row with a tv_select action next to it. The callback receives the EditText so it
     * can fill in a chosen value while the user can still type. callback must be non-null.
     */
    public static EditText getEditTextWithButton(Context context, LinearLayout ll, String title, String value, boolean required, boolean numberOnly, TextViewCallback callback) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_edittext, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        EditText editText = view.findViewById(R.id.et);
        editText.setText((value == null) ? "" : value);
        // The three flags combined accept signed decimals, for example -3.5, but no letters; input
        // still arrives as text and is not parsed here.
        if (numberOnly)
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        view.findViewById(R.id.iv_required).setVisibility(required ? View.VISIBLE : View.GONE);

        TextView tvSelect = view.findViewById(R.id.tv_select);
        tvSelect.setVisibility(View.VISIBLE);
        tvSelect.setOnClickListener(v -> {
            callback.fun(editText);
        });

        ll.addView(view);
        return editText;
    }

    /**
     * Text-entry row with optional numeric input. longEdit switches to the taller layout, which
     * both share the same et and tv_title ids.
     */
    public static EditText getEditText(Context context, LinearLayout ll, String title, String value, boolean required, boolean numberOnly, boolean longEdit) {
        int resId = longEdit ? R.layout.item_xpopup_edittext_long : R.layout.item_xpopup_edittext;
        View view = ((Activity) context).getLayoutInflater().inflate(resId, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        EditText editText = view.findViewById(R.id.et);
        editText.setText((value == null) ? "" : value);
        if (numberOnly)
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        view.findViewById(R.id.iv_required).setVisibility(required ? View.VISIBLE : View.GONE);

        ll.addView(view);
        return editText;
    }

    /**
     * Builds exactly the same row as the seven-argument getEditText, picking the layout by
     * longEdit and returning its EditText.
     */
    public static EditText getCheckBoxesView(Context context, LinearLayout ll, String title, String value, boolean required, boolean numberOnly, boolean longEdit) {
        int resId = longEdit ? R.layout.item_xpopup_edittext_long : R.layout.item_xpopup_edittext;
        View view = ((Activity) context).getLayoutInflater().inflate(resId, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        EditText editText = view.findViewById(R.id.et);
        editText.setText((value == null) ? "" : value);
        if (numberOnly)
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        view.findViewById(R.id.iv_required).setVisibility(required ? View.VISIBLE : View.GONE);

        ll.addView(view);
        return editText;
    }

    /**
     * Text-entry row whose title can act as a link. The upline flag chooses the taller layout,
     * just as longEdit does in the other overloads.
     */
    public static EditText getEditText(Context context, LinearLayout ll, String title, String value, boolean required, boolean numberOnly, boolean upline, SimpleCallback titleCallback) {
        int resId = upline ? R.layout.item_xpopup_edittext_long : R.layout.item_xpopup_edittext;
        View view = ((Activity) context).getLayoutInflater().inflate(resId, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // Only a title with a callback is underlined and made clickable, so a plain title never
        // looks like a link.
        if (titleCallback != null) {
            tvTitle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvTitle.setOnClickListener(v -> {
                titleCallback.fun();
            });
        }

        EditText editText = view.findViewById(R.id.et);
        editText.setText((value == null) ? "" : value);
        if (numberOnly)
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        view.findViewById(R.id.iv_required).setVisibility(required ? View.VISIBLE : View.GONE);

        ll.addView(view);
        return editText;
    }

    /**
     * Single-image row. A saved relative path is shown by prefixing ConstantsData.DOWNLOAD_URL,
     * and a tap opens the image picker for one image.
     */
    public static ImageView getSingleImageSelectView(Context context, LinearLayout ll, String title, String defaultUrl, boolean required) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_single_image, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        view.findViewById(R.id.iv_required).setVisibility(required ? View.VISIBLE : View.GONE);

        ImageView imageView = view.findViewById(R.id.iv);
        if (ValidateUtil.isStringValid(defaultUrl)) {
            // Only the relative path is kept in the tag, not the full download url, so what
            // callers submit is in the same form they passed in.
            Glide.with(context).load(ConstantsData.DOWNLOAD_URL + defaultUrl).into(imageView);
            imageView.setTag(defaultUrl);
        }
        // Passes 1 where the file-select rows pass their request code 666, so this row's picker
        // result arrives under 1.
        imageView.setOnClickListener(v -> {
            FileUtils.selectImage(context, false, 1);
        });

        ll.addView(view);
        return imageView;
    }


    /**
     * Same as getSingleImageSelectView, except tagId is used as the picker's last argument instead
     * of the fixed 1. That lets several image rows on one screen each receive their own result.
     */
    public static ImageView getSingleImageSelectViewByTag(Context context, LinearLayout ll, String title, String defaultUrl, boolean required, Integer tagId) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_single_image, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        view.findViewById(R.id.iv_required).setVisibility(required ? View.VISIBLE : View.GONE);

        ImageView imageView = view.findViewById(R.id.iv);
        if (ValidateUtil.isStringValid(defaultUrl)) {
            Glide.with(context).load(ConstantsData.DOWNLOAD_URL + defaultUrl).into(imageView);
            imageView.setTag(defaultUrl);
        }
        // tagId sits under R.id.tag_id, separate from the default tag holding the image path, so a
        // result handler can find the row that started the picker.
        imageView.setTag(R.id.tag_id, tagId);
        imageView.setOnClickListener(v -> {
            FileUtils.selectImage(context, false, tagId);
        });


        ll.addView(view);
        return imageView;
    }

    /**
     * Text-entry row that can be read-only. When enabled is false the field is disabled and its
     * "请填写" placeholder removed, so an empty value shows blank.
     */
    public static EditText getEditText(Context context, LinearLayout ll, String title, String value, boolean required, boolean numberOnly, boolean longEdit, boolean enabled) {
        int resId = longEdit ? R.layout.item_xpopup_edittext_long : R.layout.item_xpopup_edittext;
        View view = ((Activity) context).getLayoutInflater().inflate(resId, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        EditText editText = view.findViewById(R.id.et);
        // The hint is set before the value; with a non-empty value it stays hidden until the field
        // is emptied.
        editText.setHint(enabled ? "请填写" : "");
        editText.setText((value == null) ? "" : value);
        editText.setEnabled(enabled);
        if (numberOnly)
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        view.findViewById(R.id.iv_required).setVisibility(required ? View.VISIBLE : View.GONE);

        ll.addView(view);
        return editText;
    }

    /**
     * Extra-tall text area. A value containing both '<' and '>' is treated as HTML and rendered
     * through RichTextUtil instead of being set as plain text.
     */
    public static EditText getSuperLongEditText(Context context, LinearLayout ll, String title, String value, boolean required, boolean enabled) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_edittext_super_long, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        EditText editText = view.findViewById(R.id.et);
        editText.setEnabled(enabled);
        editText.setHint(enabled ? "请填写" : "");

        TextView tvHint = view.findViewById(R.id.tv_hint);
        // An editable field holding HTML is shown with tv_hint and switched to disabled,
        // overriding enabled, so the markup cannot be edited as raw text. For example, "<p>x</p>"
        // with enabled true ends up read-only, while "a<b" lacks '>' and stays editable.
        if (value != null && value.contains("<") && value.contains(">") && enabled) {//存在html标签时提示错误
            tvHint.setVisibility(View.VISIBLE);
            editText.setEnabled(false);
        }
        if (value != null) {
            if (value.contains("<") && value.contains(">"))
                RichTextUtil.loadRichTextWithAutoFix(context, value, editText);
            else
                editText.setText(value);
        }

        // For read-only fields with content the fixed height is replaced by wrap_content, so the
        // whole text shows without scrolling. An editable field keeps the layout's height.
        if (!enabled && value != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editText.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;//设置高度
            editText.setLayoutParams(layoutParams);
        }

        view.findViewById(R.id.iv_required).setVisibility(required ? View.VISIBLE : View.GONE);

        ll.addView(view);
        return editText;
    }

    /**
     * Attachment row: tv_select offers camera, gallery or file manager, and existing attachments
     * are listed from the parallel comma-separated nameStr and urlStr. The returned ll_files is
     * the container to pass to handleAfterFileSelect and to read urls from later.
     */
    public static LinearLayout getFileSelectView(Context context, LinearLayout ll, boolean required, boolean canSelect, boolean previewable, boolean multi, String nameStr, String urlStr) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_file_select, null);
        view.findViewById(R.id.iv_required).setVisibility(required ? View.VISIBLE : View.GONE);

        TextView tvSelect = view.findViewById(R.id.tv_select);
        tvSelect.setVisibility(canSelect ? View.VISIBLE : View.GONE);
        tvSelect.setOnClickListener(v -> {
            String[] strings = {"拍照/拍摄小视频", "从相册选择", "从文件管理器选择"};
            int[] imgs = {R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
            // All three choices use request code 666, so a single result handler has to tell
            // camera results from picker results by the Intent contents, which
            // handleAfterFileSelect does.
            new XPopup.Builder(context).asCenterList("请选择操作", strings, imgs, (position, text) -> {
                switch (position) {
                    case 0: {
                        List<String> permissions = new ArrayList<>();
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        permissions.add(Manifest.permission.CAMERA);
                        permissions.add(Manifest.permission.RECORD_AUDIO);
                        // The camera activity starts only after storage, camera and audio
                        // permissions are confirmed, since it records video as well as photos.
                        PermissionUtil.checkPermission(context, permissions, () -> {
                            ((Activity) context).startActivityForResult(new Intent(context, WechatCameraActivity.class), 666);
                        });
                        break;
                    }
                    case 1: {
                        // The multi flag decides whether the gallery and the file manager allow
                        // several files at once.
                        FileUtils.selectImage(context, multi, 666);
                        break;
                    }
                    case 2: {
                        FileUtils.selectFileByExplorer(context, multi, 666);
                        break;
                    }
                }
            }).show();
        });

        LinearLayout ll_files = view.findViewById(R.id.ll_files);
        // When urlStr is valid, nameStr must be non-null and split into at least as many entries
        // as urlStr. For example, "n1,n2" with "u1,u2" gives two rows pairing n1 with u1.
        if (ValidateUtil.isStringValid(urlStr)) {
            String[] urls = urlStr.split(",");
            String[] names = nameStr.split(",");
            int size = urls.length;
            for (int i = 0; i < size; i++) {
                String url = urls[i];
                String name = names[i];
                View item = ((Activity) context).getLayoutInflater().inflate(R.layout.item_attr, null);
                TextView tvAtt = item.findViewById(R.id.tv_att_name);
                tvAtt.setText(name);
                tvAtt.setTag(url);
                // Remove icons only appear on editable rows. Removing a row drops the view and its
                // url tag, so it leaves what callers collect from ll_files.
                if (canSelect) {
                    View ivRemove = item.findViewById(R.id.iv_att_remove);
                    ivRemove.setVisibility(View.VISIBLE);
                    ivRemove.setOnClickListener(v -> {
                        ll_files.removeView(item);
                    });
                }
                // Preview and download use the captured name and url of this row, not anything
                // read back from the view.
                if (previewable) {
                    View ivLook = item.findViewById(R.id.iv_att_preview);
                    ivLook.setVisibility(View.VISIBLE);
                    ivLook.setOnClickListener(v -> {
                        FileUtils.previewFile(context, name, url);
                    });
                    View ivDownload = item.findViewById(R.id.iv_att_download);
                    ivDownload.setVisibility(View.VISIBLE);
                    ivDownload.setOnClickListener(v -> {
                        UploadUtils.downloadSingleFileWithoutHandle(context, name, url);
                    });
                }
                ll_files.addView(item);
            }
        }

        ll.addView(view);
        return ll_files;
    }

    /**
     * Fragment version of getFileSelectView: camera and picker results are delivered to fragment
     * rather than to the activity. The title falls back to "附件" when null.
     */
    public static LinearLayout getFileSelectViewForFragment(Context context, Fragment fragment, LinearLayout ll, String title, boolean required, boolean canSelect, boolean previewable, boolean multi, String nameStr, String urlStr) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_file_select, null);
        view.findViewById(R.id.iv_required).setVisibility(required ? View.VISIBLE : View.GONE);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title == null ? "附件" : title);

        TextView tvSelect = view.findViewById(R.id.tv_select);
        tvSelect.setVisibility(canSelect ? View.VISIBLE : View.GONE);
        tvSelect.setOnClickListener(v -> {
            String[] strings = {"拍照/录小视频", "从相册选择图片", "从文件管理器选择文件"};
            int[] imgs = {R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
            new XPopup.Builder(context).asCenterList("请选择操作", strings, imgs, (position, text) -> {
                switch (position) {
                    case 0: {
                        List<String> permissions = new ArrayList<>();
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        permissions.add(Manifest.permission.CAMERA);
                        permissions.add(Manifest.permission.RECORD_AUDIO);
                        PermissionUtil.checkPermission(context, permissions, () -> {
                            fragment.startActivityForResult(new Intent(context, WechatCameraActivity.class), 666);
                        });
                        break;
                    }
                    case 1: {
                        FileUtils.selectImageForFragment(context, fragment, multi, 666);
                        break;
                    }
                    case 2: {
                        FileUtils.selectFileByExplorerForFragment(context, fragment, multi, 666);
                        break;
                    }
                }
            }).show();
        });

        LinearLayout ll_files = view.findViewById(R.id.ll_files);
        if (ValidateUtil.isStringValid(urlStr)) {
            String separator = ",";
            // The separator is chosen from urlStr alone, and nameStr is assumed to use the same
            // one. For example, "u1|u2" with "n1|n2" gives two rows.
            if (urlStr.contains("|"))
                separator = "\\|";
            String[] urls = urlStr.split(separator);
            String[] names = nameStr.split(separator);
            int size = urls.length;
            for (int i = 0; i < size; i++) {
                String url = urls[i];
                String name = names[i];
                View item = ((Activity) context).getLayoutInflater().inflate(R.layout.item_attr, null);
                TextView tvAtt = item.findViewById(R.id.tv_att_name);
                tvAtt.setText(name);
                tvAtt.setTag(url);
                if (canSelect) {
                    View ivRemove = item.findViewById(R.id.iv_att_remove);
                    ivRemove.setVisibility(View.VISIBLE);
                    ivRemove.setOnClickListener(v -> {
                        ll_files.removeView(item);
                    });
                }
                if (previewable) {
                    View ivLook = item.findViewById(R.id.iv_att_preview);
                    ivLook.setVisibility(View.VISIBLE);
                    ivLook.setOnClickListener(v -> {
                        FileUtils.previewFile(context, name, url);
                    });
                    View ivDownload = item.findViewById(R.id.iv_att_download);
                    ivDownload.setVisibility(View.VISIBLE);
                    ivDownload.setOnClickListener(v -> {
                        UploadUtils.downloadSingleFileWithoutHandle(context, name, url);
                    });
                }
                ll_files.addView(item);
            }
        }

        ll.addView(view);
        return ll_files;
    }

    /**
     * Turns a picker or camera result into uploaded attachment rows in ll_files. With clear true
     * the new files replace the existing rows, otherwise they are appended. A null Intent or
     * container returns without doing anything.
     */
    public static void handleAfterFileSelect(Context context, Intent data, LinearLayout ll_files, boolean clear) {
        if (data == null || ll_files == null)
            return;
        // A true "wechatCam" extra marks a result from WechatCameraActivity, which carries a
        // single file path in "path".
        boolean isWX = data.getBooleanExtra("wechatCam", false);
        if (isWX) {//图片视频选择
            String path = data.getStringExtra("path");
            String name = FileUtils.getFileNameByFilePath(path);
            // The rows change only inside the upload callback, so with clear true the old
            // attachments stay visible until a url for the new file is known.
            UploadUtils.uploadSingleFile(context, path, true, false, url -> {
                if (clear)
                    ll_files.removeAllViews();
                addAttrItem(context, ll_files, name, url, true, false);
            });
        } else {//图片文档选择
            List<String> paths;
            // Gallery results are read through the photo picker, and anything else is read from
            // the "paths" extra of the file manager.
            if (ValidateUtil.isListValid(BGAPhotoPickerActivity.getSelectedPhotos(data)))//图片所在地址
                paths = BGAPhotoPickerActivity.getSelectedPhotos(data);
            else//文档所在地址
                paths = data.getStringArrayListExtra("paths");
            if (ValidateUtil.isListValid(paths)) {
                List<String> names = new ArrayList<>();
                for (String p : paths) {
                    names.add(FileUtils.getFileNameByFilePath(p));
                }
                // Names come from the local paths before uploading, because the upload callback's
                // own name string is not used.
                String[] nameArr = DataHandleUtil.stringList2StringArray(names);
                // The url string is split on commas and paired with nameArr by index, so the
                // uploaded urls are expected in the same order and count as paths. For example,
                // two paths produce "u1,u2", giving rows (name1, u1) and (name2, u2).
                UploadUtils.uploadMultiFile(context, paths, (nameStr, urlStr) -> {
                    String[] urlArr = urlStr.split(",");
                    if (clear)
                        ll_files.removeAllViews();
                    for (int i = 0; i < urlArr.length; i++) {
                        String url = urlArr[i];
                        String name = nameArr[i];
                        addAttrItem(context, ll_files, name, url, true, false);
                    }
                });
            }
        }
    }

    /**
     * Builds one attachment row with the same structure as the rows in getFileSelectView, keeping
     * the url as the default tag of tv_att_name. removeable shows the remove icon and canSelect
     * shows the preview and download icons.
     */
    private static void addAttrItem(Context context, LinearLayout ll_files, String name, String url, boolean removeable, boolean canSelect) {
        View item = ((Activity) context).getLayoutInflater().inflate(R.layout.item_attr, null);
        TextView tvAtt = item.findViewById(R.id.tv_att_name);
        tvAtt.setText(name);
        tvAtt.setTag(url);
        if (removeable) {
            View ivRemove = item.findViewById(R.id.iv_att_remove);
            ivRemove.setVisibility(View.VISIBLE);
            ivRemove.setOnClickListener(v -> {
                ll_files.removeView(item);
            });
        }
        // handleAfterFileSelect passes false here, so freshly uploaded files can be removed but
        // not previewed.
        if (canSelect) {
            View ivLook = item.findViewById(R.id.iv_att_preview);
            ivLook.setVisibility(View.VISIBLE);
            ivLook.setOnClickListener(v -> {
                FileUtils.previewFile(context, name, url);
            });
            View ivDownload = item.findViewById(R.id.iv_att_download);
            ivDownload.setVisibility(View.VISIBLE);
            ivDownload.setOnClickListener(v -> {
                UploadUtils.downloadSingleFileWithoutHandle(context, name, url);
            });
        }
        ll_files.addView(item);
    }

    /**
     * Column chart built with hellocharts. Column i shows values[i] and sits above the x-axis
     * label labels[i], both placed by index. The row is added before data is set, so it appears
     * even when the no-data text is shown instead.
     */
    public static void getHelloBarChartView(Context context, LinearLayout ll, String title, List<String> labels, List<Float> values) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_bar_chart_hellochart, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        ll.addView(view);

        ColumnChartView mColumnChartView = view.findViewById(R.id.barChart);
        //是否可以缩放
        mColumnChartView.setZoomEnabled(false);
        //可以在水平方向上滚动父容器。
        mColumnChartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);

        // Both lists must be non-empty, otherwise the chart is hidden and tv_no_data shown. Their
        // lengths are not compared; each list drives its own loop.
        if (ValidateUtil.isListValid(labels) && ValidateUtil.isListValid(values)) {
            List<Column> columnList = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) {//存入数据
                List<SubcolumnValue> subcolumnList = new ArrayList<>();
                // Each column has a single subcolumn with its own random colour, and its value
                // label is always drawn above it.
                subcolumnList.add(new SubcolumnValue(values.get(i), Color.parseColor(ColorUtils.getRandomColor())));
                Column c = new Column(subcolumnList);
                c.setHasLabels(true);//显示柱子上的数值标签
                c.setHasLabelsOnlyForSelected(false);//标签一直显示,不只在选中时显示
                columnList.add(c);
            }
            ColumnChartData mColumnChartData = new ColumnChartData(columnList);
            List<AxisValue> mAxisXValues = new ArrayList<>();//用于存放x轴上标签值
            // Labels longer than four characters get line breaks from insertLineFeed with 4, so
            // long category names wrap under their column instead of overlapping.
            for (int i = 0; i < labels.size(); i++) {
                String text = labels.get(i);
                if (text.length() > 4)
                    text = StringUtils.insertLineFeed(text, 4);
                mAxisXValues.add(new AxisValue(i).setLabel(text));
            }
            //构造X轴
            Axis axisX = new Axis(mAxisXValues);
            //构造Y轴
            Axis axisY = new Axis().setHasLines(true);
            //坐标轴X放在底部
            mColumnChartData.setAxisXBottom(axisX);
            //坐标轴Y靠左
            mColumnChartData.setAxisYLeft(axisY);
            mColumnChartView.setColumnChartData(mColumnChartData);
        } else {
            // The no-data text replaces the chart, which goes GONE and takes no space.
            view.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
            mColumnChartView.setVisibility(View.GONE);
        }
    }

    /**
     * Bar chart drawn by ECharts in a WebView. Only EchartItem elements supply data: the name
     * becomes the x value and the count the y value. longWords is passed on to the option builder.
     */
    public static void getEchartsBarChartView(Context context, LinearLayout ll, String title, List<?> list, boolean longWords) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xpopup_bar_chart_echarts, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        ll.addView(view);

        EchartBarView barChart = view.findViewById(R.id.echart);

        if (ValidateUtil.isListValid(list)) {
            // The option is sent from onPageFinished, once the chart page has loaded, because the
            // chart exists only after the page loads.
            barChart.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    handleData();
                }

                // Arrays are sized to the whole list, so an element that is not an EchartItem
                // leaves null at its index in both arrays.
                private void handleData() {
                    int size = list.size();
                    Object[] xAxisData = new Object[size];
                    Object[] yAxisData = new Object[size];
                    for (int i = 0; i < size; i++) {
                        Object obj = list.get(i);
                        if (obj instanceof EchartItem) {
                            EchartItem pieItem = (EchartItem) obj;
                            xAxisData[i] = pieItem.getName();
                            yAxisData[i] = pieItem.getCount();
                        }
                    }
                    barChart.refreshEchartsWithOption(EchartOptionUtil.getBarChartOption(xAxisData, yAxisData, longWords));
                }
            });
        } else {
            // An empty list hides the WebView and shows tv_no_data, and no page-load listener is
            // installed.
            view.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the direct children of ll in order and returns false at the first required row whose
     * value is empty, after a popup naming that field. Each child is expected to contain
     * iv_required, and required rows a tv_title, since both are read without null checks.
     */
    public static boolean checkRequire(Context context, LinearLayout ll) {
        for (int i = 0; i < ll.getChildCount(); i++) {
            View child = ll.getChildAt(i);
            // Only VISIBLE counts: GONE markers (not required) and the INVISIBLE marker of
            // checkbox rows are skipped.
            if (child.findViewById(R.id.iv_required).getVisibility() == View.VISIBLE) {
                String text = ((TextView) child.findViewById(R.id.tv_title)).getText().toString();
                TextView textView = child.findViewById(R.id.tv);
                EditText editText = child.findViewById(R.id.et);
                // A row with both views is judged by tv alone. A required row with neither tv nor
                // et, such as a rating or tag row, passes.
                if (textView != null) {
                    // Only null or zero-length text counts as empty, so a value of spaces passes.
                    if (android.text.TextUtils.isEmpty(textView.getText())) {
                        UiUtils.showKnowPopup(context, text + "不能为空");
                        return false;
                    }
                } else if (editText != null) {
                    if (android.text.TextUtils.isEmpty(editText.getText())) {
                        UiUtils.showKnowPopup(context, text + "不能为空");
                        return false;
                    }
                }
            }
        }
        // Reached only when every required row holding a tv or et has text; an ll with no children
        // also returns true.
        return true;
    }
}
