/*
 * Binds each count item to a tile with its title and a count badge.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.MyData;

import java.util.List;

public class MyDataAdapter extends BaseQuickAdapter<MyData, BaseViewHolder> {
    Context context;

    public MyDataAdapter(Context context, int layoutResId, List<MyData> data) {
        super(layoutResId, data);
        this.context=context;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert(final BaseViewHolder viewHolder, final MyData data) {
        this.viewHolder=viewHolder;
        viewHolder.setText(R.id.tv_count,""+data.getCountNum())
                .setText(R.id.tv_title,data.getCountName());
        SuperTextView tvCount=((SuperTextView)viewHolder.getView(R.id.tv_count));
        // A zero count hides the badge with INVISIBLE rather than GONE, so it keeps its layout
        // space. Nonzero counts set VISIBLE again, because a recycled tile would otherwise stay
        // hidden from an earlier zero.
        if(data.getCountNum()==0){
            tvCount.setVisibility(View.INVISIBLE);
        }else{
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(""+data.getCountNum());
        }
    }
}
