/*
 * Binds each arranged class into a row with its class, classroom, course and teacher names, a
 * camera icon and two buttons. Each button's label, visibility and look depend on the entry's
 * flags. A class has video only when installVideo is 1. The live button looks enabled only when
 * live watching is allowed and video exists, and the record button likewise for recorded viewing.
 * setScheduleView controls whether the record button can appear at all.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.LiveVideoResult;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class LiveListAdapter extends BaseQuickAdapter<LiveVideoResult.ArrangeResultsBean, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;
    /**
     * Defaults to the schedule view; when false, the record button is always hidden.
     */
    private boolean isScheduleView = true;//默认为课表

    public LiveListAdapter(Context context, int layoutResId, List<LiveVideoResult.ArrangeResultsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setScheduleView(boolean scheduleView) {
        isScheduleView = scheduleView;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveVideoResult.ArrangeResultsBean item) {
        viewHolder = helper;
        // The null check must come before the comparison, because == 1 unboxes the Integer.
        boolean hasVideo = item.getInstallVideo() != null && item.getInstallVideo() == 1;
        helper.setText(R.id.tv_class, item.getClassName())
                .setText(R.id.tv_classroom, item.getClassroomName()) // 教室
                .setText(R.id.tv_course, item.getArrangeCourseName()) // 上课内容
                .setText(R.id.tv_teacher, item.getTeacherName())
                .setImageResource(R.id.iv_install, hasVideo ? R.mipmap.ic_camera_installed : R.mipmap.ic_camera_uninstalled)
                .setVisible(R.id.iv_install, true)
                .addOnClickListener(R.id.btn_live)
                .addOnClickListener(R.id.btn_record);
        // live
        TextView tvBtnLive = helper.getView(R.id.btn_live);
        tvBtnLive.setText(getLiveBtnText(item.getInitType()));
        boolean enableLive = item.isCanWatchLiving() && hasVideo;
        // The styling only changes the look. Both buttons stay registered for child clicks
        // whatever their state.
        tvBtnLive.setBackgroundDrawable(enableLive ? getEnableDrawable(true, true) : getEnableDrawable(true, false));
        tvBtnLive.setTextColor(enableLive ? 0xFF4FB8FF : 0xFF808080);
        // record
        TextView tvBtnRecord = helper.getView(R.id.btn_record);
        // The record button is visible only in the schedule view, for init type 1, when the entry
        // allows showing recordings; for example, init type 2 hides it even with recordings
        // allowed.
        tvBtnRecord.setVisibility(isScheduleView && item.getInitType() == 1 && item.isShowVideoRecord() ? View.VISIBLE : View.GONE);
        boolean enableRecord = item.isCanWatchRecord() && hasVideo;
        tvBtnRecord.setBackgroundDrawable(enableRecord ? getEnableDrawable(false, true) : getEnableDrawable(false, false));
        tvBtnRecord.setTextColor(enableRecord ? 0xFF27AE60 : 0xFF808080);
    }

    /**
     * @param isLive true:直播,false:回放
     * @param enable 是否可用
     * @return 按钮背景
     */
    private Drawable getEnableDrawable(boolean isLive, boolean enable) {
        // Enabled live and enabled record each get their own light fill, while both disabled cases
        // share one gray fill. The 5 dp corner radius is converted to pixels for this context.
        return new DrawableCreator.Builder()
                .setCornersRadius(DensityUtil.dip2px(context, 5))
                .setSolidColor(Color.parseColor(enable ? (isLive ? "#ebf5ff" : "#e9f7ef") : "#F0F0F0"))
                .build();
    }

    /**
     * True when the entry has a valid course name or a valid teacher name.
     */
    private boolean showSub(LiveVideoResult.ArrangeResultsBean item) {
        return ValidateUtil.isStringValid(item.getArrangeCourseName()) || ValidateUtil.isStringValid(item.getTeacherName());
    }

    /**
     * Maps init types 1, 2 and 3 to three fixed labels. Any other value gives an empty label; for
     * example, type 4 leaves the live button text blank.
     */
    private String getLiveBtnText(int type) {
        switch (type) {
            case 1:
                return "巡视";
            case 2:
                return "直播";
            case 3:
                return "待播";
        }
        return "";
    }
}
