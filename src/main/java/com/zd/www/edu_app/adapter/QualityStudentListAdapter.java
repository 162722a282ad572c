/*
 * Binds StudentInfo rows showing the name, an optional grade, class and seat, and an avatar that
 * is either a downloaded photo or a one-character badge. Grade and class labels are hidden when
 * their text is not valid. The view-table button is registered as a child click, so the hosting
 * screen handles it through the adapter's child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.StudentInfo;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class QualityStudentListAdapter extends BaseQuickAdapter<StudentInfo,BaseViewHolder> {
    Context context;

    public QualityStudentListAdapter(Context context, int layoutResId, List<StudentInfo> data) {
        super(layoutResId, data);
        this.context=context;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert( BaseViewHolder viewHolder, StudentInfo item) {
        this.viewHolder = viewHolder;
        // Seat number may be null. Null hides the seat label and also blanks its text, so a
        // recycled row keeps no earlier seat. Seat 12 shows "12号".
        Integer seatNo = item.getSeat_no();
        ImageView iv = (ImageView) viewHolder.getView(R.id.iv_avatar);

        viewHolder
                .setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_grade,item.getGrade_name())
                .setVisible(R.id.tv_grade, ValidateUtil.isStringValid(item.getGrade_name()))
                .setText(R.id.tv_class,item.getClass_name())
                .setVisible(R.id.tv_class, ValidateUtil.isStringValid(item.getClass_name()))
                .setVisible(R.id.tv_seat_no, seatNo!=null)
                .setText(R.id.tv_seat_no,seatNo!=null?item.getSeat_no() +"号":"")
                .addOnClickListener(R.id.btn_view_table)
        ;

        String imagePath = item.getPicture_path();
        // Only a null path chooses the badge branch; an empty but non-null path still goes to the
        // photo branch below.
        if(imagePath==null){
            // no photo: show the last character of the name instead
            String nameShort = item.getName();
            // This takes the final character, so it needs a non-null, non-empty name. A
            // two-character name yields its second character.
            String one = nameShort.substring(nameShort.length() - 1, nameShort.length());
            // Sex code 1 picks the male background and any other code the other drawable. Both
            // avatar views get their visibility set on every bind, so a recycled row never shows
            // both.
            viewHolder
                    .setText(R.id.tv_avatar,one)
                    .setBackgroundRes(R.id.tv_avatar,item.getSex()==1?R.drawable.shape_bg_4_name_last_one_male:R.drawable.shape_bg_4_name_last_one_famale)
                    .setVisible(R.id.tv_avatar,true)
                    .setVisible(R.id.iv_avatar,false)
            ;
        }else {
            viewHolder
                    .setVisible(R.id.tv_avatar,false)
                    .setVisible(R.id.iv_avatar,true)
            ;

        // The relative picture path is appended to the download base address before loading.
        String url = ConstantsData.DOWNLOAD_URL+imagePath;


        Glide.with(context)
                .load(url)
                .into(iv);
        }
    }

}
