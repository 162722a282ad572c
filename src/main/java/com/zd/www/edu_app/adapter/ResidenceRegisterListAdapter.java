/*
 * Binds each registration item and chooses which of its register, edit and cancel buttons show;
 * userLoginType, fixed at construction, decides whether the whole registration block appears.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ResidenceRegister;

import java.util.List;

public class ResidenceRegisterListAdapter extends BaseQuickAdapter<ResidenceRegister, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;
    int userLoginType;
    /**
     * @param layoutResId The layout resource id of each item.
     */
    public ResidenceRegisterListAdapter(Context context,int layoutResId, List<ResidenceRegister> data, int userLoginType) {
        super(layoutResId, data);
        this.context = context;
        this.userLoginType = userLoginType;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ResidenceRegister item) {
        this.viewHolder = viewHolder;
        // Edit and cancel appear only when registering is open and the item is already registered;
        // register appears when it is open and not yet registered, and none appear when it is
        // closed.
        boolean hasEditBtn = item.isCanRegister() && item.isRegister();
        // Appending "" makes the count a string, so setText skips its int overload, which treats a
        // number as a string-resource id; ll_register shows only when userLoginType is 5.
        viewHolder.setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_my_register,item.getRegisterStr())
                .setText(R.id.tv_begin_time,item.getBeginDate())
                .setText(R.id.tv_end_time,item.getEndDate())
                .setText(R.id.tv_register_number,item.getRegisterNum() + "")
                .setVisible(R.id.btn_register,item.isCanRegister() && !item.isRegister())
                .setVisible(R.id.btn_edit_register,hasEditBtn)
                .setVisible(R.id.btn_cancel_register,hasEditBtn)
                .setVisible(R.id.ll_register,userLoginType == 5)
                .addOnClickListener(R.id.btn_register)
                .addOnClickListener(R.id.btn_edit_register)
                .addOnClickListener(R.id.btn_cancel_register)
        ;
    }
}
