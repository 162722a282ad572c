/*
 * Shows a bottom sheet for picking a start and an end time. Tapping either field opens TimeUtil's
 * picker, and the chosen date is written back as formatted text. Submit reads both fields,
 * requires each to be non-empty, closes the popup, and then passes the two strings to the
 * callback. The context must be an Activity, because the picker calls cast it.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.callback.TimeRangeCallback;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

public class TimeRangePopup extends BottomPopupView {
    private Context context;
    private TimeRangeCallback callback;
    private String title;
    private String startTime;
    private String endTime;
    private boolean showDate;
    private boolean showTime;
    private String timeFormat;

    public TimeRangePopup(Context context, String title, boolean showDate, boolean showTime, String startTime, String endTime, TimeRangeCallback callback) {
        super(context);
        this.context = context;
        this.title = title;
        this.showDate = showDate;
        this.showTime = showTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.callback = callback;
    }

    public TimeRangePopup(Context context, String title, String timeFormat, boolean showDate, boolean showTime, String startTime, String endTime, TimeRangeCallback callback) {
        super(context);
        this.context = context;
        this.title = title;
        this.timeFormat = timeFormat;
        this.showDate = showDate;
        this.showTime = showTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // A non-empty timeFormat wins. Otherwise the format is built from the flags: date and time
        // give "yyyy-MM-dd HH:mm", date only gives "yyyy-MM-dd", time only gives " HH:mm" with a
        // leading space, and neither gives "".
        String dateTimeFormat = ValidateUtil.isStringValid(timeFormat) ? timeFormat : ((showDate ? "yyyy-MM-dd" : "") + (showTime ? " HH:mm" : ""));
        TextView tvStartTime = findViewById(R.id.tv_start_time);
        // A preset start value is shown only when it is non-empty. Otherwise the layout's initial
        // text stays.
        if (ValidateUtil.isStringValid(startTime)) {
            tvStartTime.setText(startTime);
        }
        tvStartTime.setOnClickListener(v -> {
            // The cast to Activity throws when the field is tapped if the popup was built with a
            // non-Activity context.
            TimeUtil.selectDateTime((Activity) context, "请选择开始时间", false, showDate, showTime, (date, v1) -> {
                String timeStr = TimeUtil.getDateTimeText(date, dateTimeFormat);
                tvStartTime.setText(timeStr);
            });
        });
        TextView tvEndTime = findViewById(R.id.tv_end_time);
        if (ValidateUtil.isStringValid(endTime)) {
            tvEndTime.setText(endTime);
        }
        tvEndTime.setOnClickListener(v -> {
            TimeUtil.selectDateTime((Activity) context, "请选择结束时间", false, showDate, showTime, (date, v1) -> {
                String timeStr = TimeUtil.getDateTimeText(date, dateTimeFormat);
                tvEndTime.setText(timeStr);
            });
        });
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // Submit reads the displayed text rather than the fields, so a preset value that was
            // never changed counts as chosen.
            String startTime = tvStartTime.getText().toString();
            if (ValidateUtil.isStringValid(startTime)) {
                String endTime = tvEndTime.getText().toString();
                if (ValidateUtil.isStringValid(endTime)) {
                    // The popup is dismissed before the callback runs.
                    this.dismiss();
                    callback.fun(startTime, endTime);
                } else {
                    UiUtils.showInfo(context, "请先选择结束时间");
                }
            } else {
                UiUtils.showInfo(context, "请先选择开始时间");
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // Limits the sheet to 70% of the window height. For example, a 2000 px window gives 1400
        // px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.7f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_time_range;
    }
}
