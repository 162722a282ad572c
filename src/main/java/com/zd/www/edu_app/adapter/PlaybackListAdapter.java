/*
 * Lists recorded videos with name, course, teacher and classroom, plus a time range, with a view
 * button routed to the child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.PlaybackListResult;

import java.util.List;

public class PlaybackListAdapter extends BaseQuickAdapter<PlaybackListResult.RowsBean, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;


    public PlaybackListAdapter(Context context, int layoutResId, List<PlaybackListResult.RowsBean> data) {
        super(layoutResId, data);
        this.context = context;

    }


    @Override
    protected void convert(BaseViewHolder viewHolder, PlaybackListResult.RowsBean item) {
        // Overwritten per bind; holds the last bound row's holder.
        this.viewHolder = viewHolder;

        viewHolder.setText(R.id.tv_video_name, item.getVideo_name())
                .setText(R.id.tv_course, item.getCourse_name())
                .setText(R.id.tv_teacher, item.getTeacher_name())
                .setText(R.id.tv_classroom, item.getClass_room_name())
                .setText(R.id.tv_time_range, item.getBegin_time() + " ~ " + item.getEnd_time())
                .addOnClickListener(R.id.btn_view)
        ;
    }
}
