/*
 * Draws one student per row for residence attendance: name, a round avatar loaded with Glide, a
 * coloured status text and action buttons for the statuses the student is not in. All five
 * clickable views are registered with the adapter, so the host's child-click listener receives
 * them with the row position. The attendance_type value picks the status text, its colour and
 * which buttons show.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ResidenceStu;
import com.zd.www.edu_app.others.ConstantsData;

import java.util.List;

public class ResidenceStuListAdapter extends BaseQuickAdapter<ResidenceStu, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    /**
     * @param context Context object
     */
    public ResidenceStuListAdapter(Context context,int layoutResId, List<ResidenceStu> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ResidenceStu item) {
        this.viewHolder = viewHolder;
        // The reason field is shown only for attendance type 4, the leave status, so a reason can
        // be entered there.
        viewHolder.setText(R.id.tv_name,item.getName())
                .setVisible(R.id.tv_reason,item.getAttendance_type() == 4)//是否显示“空格”，输入请假理由
                .addOnClickListener(R.id.tv_reason)
                .addOnClickListener(R.id.btn_normal)
                .addOnClickListener(R.id.btn_late)
                .addOnClickListener(R.id.btn_off)
                .addOnClickListener(R.id.btn_absent)
        ;
        ImageView iv_avatar = viewHolder.getView(R.id.iv_avatar);
        // The picture path is appended to ConstantsData.DOWNLOAD_URL; CircleCrop crops the image
        // to a circle, and the default avatar is shown if loading fails.
        String url = ConstantsData.DOWNLOAD_URL + item.getPicture_path();
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_avatar_default)).into(iv_avatar);
        // Each status hides the button for the status it already has and shows the other three,
        // e.g. type 2 hides btn_late; a type outside 1 to 4 matches no case and leaves the status
        // text and buttons as they were.
        switch (item.getAttendance_type()) {
            case 1: //正常
                // The colours are opaque ARGB ints, one per status.
                viewHolder.setText(R.id.tv_status,"正常")
                        .setTextColor(R.id.tv_status,0xFF45B97C)
//                    ---------------正常功能键
                        .setVisible(R.id.btn_normal,false)       //正常
                        .setVisible(R.id.btn_off,true)          //请假
                        .setVisible(R.id.btn_late,true)          //晚归
                        .setVisible(R.id.btn_absent,true);       //未归
                break;
            case 3: //未归
                viewHolder.setText(R.id.tv_status,"未归")
                        .setTextColor(R.id.tv_status,0xFFFA8072)
//                    ---------------未归功能键
                        .setVisible(R.id.btn_normal,true)       //正常
                        .setVisible(R.id.btn_off,true)          //请假
                        .setVisible(R.id.btn_late,true)          //晚归
                        .setVisible(R.id.btn_absent,false); //未归
                break;
            case 2: //晚归
                viewHolder.setText(R.id.tv_status,"晚归")
                        .setTextColor(R.id.tv_status,0xFFFAA755)
//                    ---------------晚归功能键
                        .setVisible(R.id.btn_normal,true)       //正常
                        .setVisible(R.id.btn_off,true)          //请假
                        .setVisible(R.id.btn_late,false)          //晚归
                        .setVisible(R.id.btn_absent,true); //未归
                break;
            case 4: //请假
                // Leave keeps btn_normal visible, commented here as 归宿, so a student on leave can
                // be marked as returned.
                viewHolder.setText(R.id.tv_status,"请假")
                        .setTextColor(R.id.tv_status,0xFF4FA5FF)
//                    ---------------请假功能键
                        .setVisible(R.id.btn_normal,true)       //归宿
                        .setVisible(R.id.btn_off,false)          //请假
                        .setVisible(R.id.btn_late,true)          //晚归
                        .setVisible(R.id.btn_absent,true); //未归
                break;
        }
    }

}
