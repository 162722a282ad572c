/*
 * Binds the accounts a user can switch between into rows showing name, area and a type label, with
 * a switch button registered as a child click target. The type label comes from getTypeName, which
 * turns the numeric account type into text through a lookup map.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.MultAccontStruct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchUserAdapter extends BaseQuickAdapter<MultAccontStruct, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;
    //对应关系记录
    private Map<Integer, String> mapType;

    public SwitchUserAdapter(Context context, int layoutResId, List<MultAccontStruct> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultAccontStruct item) {
        this.viewHolder = helper;

        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_belong_area,  item.getArea_name())
                .setText(R.id.tv_user_type, getTypeName(item.getType()))
                .addOnClickListener(R.id.btn_switch);

    }

    /**
     * Codes 1 through 6 each map to a fixed label; any other code, such as 0 or 7, returns an
     * empty string.
     */
    private String getTypeName(int type){
        String name = "";
        if (mapType == null){
            mapType = new HashMap<>();
            mapType.put(1,"管理员");
            mapType.put(2,"部门");
            mapType.put(3,"教师");
            mapType.put(4,"学生");
            mapType.put(5,"家长");
            mapType.put(6,"教育局行政");
        }
        if (mapType.containsKey(type)){
            name = mapType.get(type);
        }else {
            name = "";
        }
        return name;
    }
}
