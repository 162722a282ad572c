/*
 * Binds each meeting to a row with name, place, content, time and a status image, plus a materials
 * button. The file field holds attachment names joined by "|". When that field is present the
 * button is shown with the number of parts; otherwise it is hidden. The status image is chosen
 * from the message text first and the numeric status second.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ActivityInfo;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class MeetingListAdapter extends BaseQuickAdapter<ActivityInfo, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public MeetingListAdapter(Context context, int layoutResId, List<ActivityInfo> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, final ActivityInfo info) {
        this.viewHolder=viewHolder;
        // The pipe is escaped because split takes a regex. "a|b" gives 2 parts, and trailing empty
        // parts are dropped, so "a|" counts as 1.
        String[] files = info.getFile()==null?null:info.getFile().split("\\|");
        viewHolder.setText(R.id.tv_title,info.getName())
                .setText(R.id.tv_address,info.getPlace())
                .setText(R.id.tv_content,info.getContent())
                .setText(R.id.tv_time,info.getActivity_datetime())
                .setVisible(R.id.btn_view_material, ValidateUtil.isStringValid(info.getFile()))
                .addOnClickListener(R.id.btn_view_material);
        if(ValidateUtil.isStringValid(info.getFile())){
            viewHolder.setText(R.id.btn_view_material,"查看会议材料("+files.length+"个)");
        }
        int resId=0;
        int status=info.getStatus();
        String msg=info.getMsg();
        // A message containing "已结束" selects the ended image whatever the status. Otherwise
        // statuses 1, 2 and 3 pick the auditing, published and not-passed images, and any other
        // status leaves resId at 0.
        if(msg!=null&&msg.contains("已结束")){
            resId=R.mipmap.img_status_over;
        }else{
            switch (status){
                case 1:
                    resId=R.mipmap.img_status_auditing;
                    break;
                case 2:
                    resId=R.mipmap.img_status_published;
                    break;
                case 3:
                    resId=R.mipmap.img_status_no_pass;
                    break;
            }
        }
        viewHolder.setImageResource(R.id.iv_status,resId);
    }
}
