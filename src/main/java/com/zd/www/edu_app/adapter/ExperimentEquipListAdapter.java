/*
 * Binds experiment device records into list rows showing asset name, model, unit and the issued,
 * returned and remaining counts. The isCheck flag, given at construction or changed through
 * setCheck, decides whether each row's check button may appear. Clicks on that button go to the
 * adapter's child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ExperimentDeviceRecord;

import java.util.List;

public class ExperimentEquipListAdapter extends BaseQuickAdapter<ExperimentDeviceRecord.RowsBean, BaseViewHolder> {
    /**
     * Overwritten on every convert call, so it refers to the most recently bound row.
     */
    BaseViewHolder viewHolder;
    Context context;
    /**
     * Read on each bind, so a change only affects rows bound after it.
     */
    boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public ExperimentEquipListAdapter(Context context, int layout, List<ExperimentDeviceRecord.RowsBean> datas,boolean isCheck) {
        super(layout, datas);
        this.context = context;
        this.isCheck = isCheck;
    }


    @Override
    protected void convert(BaseViewHolder holder, ExperimentDeviceRecord.RowsBean data) {
        viewHolder = holder;

        // The counts are turned into text by concatenation. The check button is visible only when
        // isCheck is true and the remaining value equals the string "-". Any other remaining value
        // hides it.
        holder.setText(R.id.tv_name, data.getAsset_name())
                .setText(R.id.tv_model, data.getModel())
                .setText(R.id.tv_unit, data.getUnit())
                .setText(R.id.tv_count, data.getNum() + "")
                .setText(R.id.tv_return_count, data.getBack_num() + "")
                .setText(R.id.tv_remain_count, data.getRest() + "")
                .setVisible(R.id.btn_check,isCheck&&data.getRest().equals("-")&&isCheck)
                .addOnClickListener(R.id.btn_check);
    }

}
