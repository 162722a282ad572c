/*
 * Binds class video arrangements showing class, classroom, course and teacher. Each row shows
 * either a notice that no recording equipment is installed or a view button, decided by
 * isInstallVideo. The button label comes from the row's video type through getButtonText.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.LiveVideoResult;

import java.util.List;

public class GroupLiveListAdapter extends BaseQuickAdapter<LiveVideoResult.ArrangeResultsBean, BaseViewHolder> {
    BaseViewHolder viewHolder;
    Context context;

    public GroupLiveListAdapter(Context context, int layout, List<LiveVideoResult.ArrangeResultsBean> datas) {
        super(layout, datas);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, LiveVideoResult.ArrangeResultsBean data) {
        viewHolder = holder;

        // tv_info and btn_view are mutually exclusive, so exactly one of them is visible in each
        // row. Both are decided by the same isInstallVideo check.
        holder
                .setText(R.id.tv_class, data.getClassName())
                .setText(R.id.tv_classroom, data.getClassroomName())
                .setText(R.id.tv_course, data.getArrangeCourseName())
                .setText(R.id.tv_teacher, data.getTeacherName())
                .setVisible(R.id.tv_info, !isInstallVideo(data))
                .setVisible(R.id.btn_view, isInstallVideo(data))
                .setText(R.id.tv_info, getInfoText(data))
                .setText(R.id.btn_view, getButtonText(data.getVideoType()))
                .addOnClickListener(R.id.btn_view);


    }

    /**
     * Returns the not-installed message when the row has no video equipment and an empty string
     * otherwise. The empty string matches the case where tv_info is hidden.
     */
    private String getInfoText(LiveVideoResult.ArrangeResultsBean data) {
        if (!isInstallVideo(data)) {
            return "该教室未安装录像设备";
        }
        return "";
    }

    /**
     * A null installVideo counts as not installed, and only the value 1 counts as installed. A
     * value of 0 or 2 therefore also hides the view button.
     */
    private boolean isInstallVideo(LiveVideoResult.ArrangeResultsBean data) {
        return data.getInstallVideo() != null && data.getInstallVideo() == 1;
    }


    /**
     * Type 1 gives the recorded-video label, 2 the live label and 3 the waiting-for-live label.
     * Any other value gives an empty label.
     */
    private String getButtonText(int liveVideoStatus) {

        switch (liveVideoStatus) {
            case 1:
                return "查看录播";

            case 2:
                return "查看直播";

            case 3:
                return "等待直播";

            default:
                return "";

        }
    }
}
