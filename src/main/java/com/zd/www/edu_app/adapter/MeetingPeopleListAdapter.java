/*
 * Lists meeting participants with their sign-in and sign-out state. A state whose time is null or
 * empty is shown in gray with a "not yet" label. Otherwise it is shown as a done label with the
 * time below it in small text in parentheses, sign-in in green and sign-out in red.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ActivityInnerInfo;

import java.util.List;

public class MeetingPeopleListAdapter extends BaseQuickAdapter<ActivityInnerInfo, BaseViewHolder> {
    Context context;

    public MeetingPeopleListAdapter(Context context, int layoutResId, List<ActivityInnerInfo> data) {
        super(layoutResId, data);
        this.context=context;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert(final BaseViewHolder viewHolder, ActivityInnerInfo info) {
        this.viewHolder=viewHolder;
        viewHolder.setText(R.id.tv_name,info.getUser_name());
        // A null or empty sign-in time means not signed in and shows in gray.
        if(info.getSignin_time()==null||info.getSignin_time().equals("")){
            viewHolder.setText(R.id.tv_sign_in, "未签到")
                    .setTextColor(R.id.tv_sign_in,context.getResources().getColor(R.color.gray2));
        }else{
            viewHolder
                    .setText(R.id.tv_sign_in, Html.fromHtml("已签到"+ "<br><font><small>(" + info.getSignin_time() + ")</small></font>"))
                    .setTextColor(R.id.tv_sign_in,context.getResources().getColor(R.color.green));
        }
        // Sign-out uses the same null-or-empty rule as sign-in; only the labels and the done color
        // differ.
        if(info.getSignout_time()==null||info.getSignout_time().equals("")){
            viewHolder.setText(R.id.tv_sign_out, "未签退")
                    .setTextColor(R.id.tv_sign_out,context.getResources().getColor(R.color.gray2));
        }else{
            viewHolder
                    .setText(R.id.tv_sign_out,Html.fromHtml("已签退"+ "<br><font><small>(" + info.getSignout_time() + ")</small></font>"))
                    .setTextColor(R.id.tv_sign_out,context.getResources().getColor(R.color.red));
        }
    }

    /**
     * Returns the second space-separated token, so "D T" gives "T". A value with no space throws
     * ArrayIndexOutOfBoundsException, and a null value throws NullPointerException.
     */
    private String getSignTime(String dateTime){
        String[] dateTimeSplit=dateTime.split(" ");
        return dateTimeSplit[1];
    }
}
