/*
 * Binds each fillable table to a row with its name, a type label and its belong type text. Taps on
 * the fill and record buttons go to the adapter's child click listener. The type label is found by
 * scanning TableTypeEnum.getJSONArray() for the entry whose "value" equals the table's type.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.others.TableTypeEnum;

import java.util.List;

public class WritableTableListAdapter extends BaseQuickAdapter<WritableTableList, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public WritableTableListAdapter(Context context, int layoutResId, List<WritableTableList> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, WritableTableList item) {
        this.viewHolder = helper;
        helper
                .setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_table_type, getTableTypeName(item.getType()))
                .setText(R.id.tv_belong_type, item.getBelong_type_text())
                .addOnClickListener(R.id.btn_fill)
                .addOnClickListener(R.id.btn_record)
        ;
    }


    //获取对应表格类型值的文字
    private static String getTableTypeName(int value) {
        // Linear scan where the first match wins. A type of 2 returns the "text" of the first
        // entry whose "value" is 2, and a type with no entry returns an empty string.
        JSONArray jsonTableTypeArray = TableTypeEnum.getJSONArray();
        for (int i = 0; i < jsonTableTypeArray.size(); i++) {
            JSONObject item = (JSONObject) jsonTableTypeArray.get(i);
            String typeTextTemp = item.getString("text");
            int temp = item.getInteger("value");
            if (temp == value) {
                return typeTextTemp;
            }
        }
        return "";
    }


}
