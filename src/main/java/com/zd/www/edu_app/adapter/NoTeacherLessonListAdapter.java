/*
 * Shows named items whose text and background colours are fixed for the whole list by the
 * hasLesson flag given to the constructor, so every row of one adapter gets the same opaque ARGB
 * colour pair.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.IdNameBean;

import java.util.List;

public class NoTeacherLessonListAdapter extends BaseQuickAdapter<IdNameBean, BaseViewHolder> {

    BaseViewHolder viewHolder;
    Context context;
    /**
     * Set only in the constructor and never changed, so switching the colour pair needs a new
     * adapter.
     */
    private boolean hasLesson;

    public NoTeacherLessonListAdapter(Context context, int layoutResId, List<IdNameBean> data, boolean hasLesson) {
        super(layoutResId, data);
        this.context = context;
        this.hasLesson = hasLesson;
    }

    @Override
    protected void convert(BaseViewHolder helper, IdNameBean item) {

        viewHolder = helper;
        helper.setText(R.id.tv, item.getName())
                .setTextColor(R.id.tv, hasLesson ? 0xFFE57373 : 0xFF4DA8FF)
                .setBackgroundColor(R.id.tv, hasLesson ? 0xFFFDF2ED : 0xFFEBF5FF)
        ;
    }
}
