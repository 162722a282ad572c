/*
 * Binds door authorization records in one of three modes chosen by searchType. Null shows the
 * detailed per-record block ll_info_1. A value of 1 shows the user name and the doors granted to
 * them. Any other value shows the record name and the people granted. The caller supplies the mode
 * and the open-type and user-type lookup lists through setters, and the lists are used only in the
 * null mode to turn codes into text. setSearchType only stores the value, so visible rows change
 * when they are next bound.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DoorAuthListResult;
import com.zd.www.edu_app.bean.TextValue0;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class DoorTempAuthAdapter extends BaseQuickAdapter<DoorAuthListResult.RowsBean, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;
    private List<TextValue0> listUserType;
    private List<TextValue0> listOpenType;
    /**
     * Nullable mode read on every bind: null selects the detail block, and any non-null value
     * selects the grouped block ll_info_2.
     */
    private Integer searchType;

    public void setSearchType(Integer searchType) {
        this.searchType = searchType;
    }

    public void setViewHolder(BaseViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListUserType(List<TextValue0> listUserType) {
        this.listUserType = listUserType;
    }

    public void setListOpenType(List<TextValue0> listOpenType) {
        this.listOpenType = listOpenType;
    }

    public BaseViewHolder getViewHolder() {
        return viewHolder;
    }

    public Context getContext() {
        return context;
    }

    public DoorTempAuthAdapter(Context context, int layoutResId, List<DoorAuthListResult.RowsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DoorAuthListResult.RowsBean item) {
        viewHolder = helper;

        // The name and icon follow the mode. With 1, the row shows the user name and the manager
        // icon. With 2, it shows the record name and the door icon, and with null the record name
        // and the door icon. Other non-null values show the record name with the manager icon.
        // Outside the null mode, the detail fields are set to "" rather than left alone, so a
        // recycled row keeps no old text.
        helper.setText(R.id.tv_name, searchType == null || searchType != 1 ? item.getName() : item.getUser_name())
                .setImageResource(R.id.iv_icon, searchType != null && searchType != 2 ? R.mipmap.ic_manager : R.mipmap.ic_door)
                .setText(R.id.tv_position, searchType == null ? item.getRelate_name() : "")
                .setText(R.id.tv_people_name, searchType == null ? item.getUser_name() : "")
                .setText(R.id.tv_time, searchType == null ? (item.getOpen_start_date() + " - " + item.getOpen_end_date()) : "")
                .setText(R.id.tv_auth_type, searchType == null ? getOpenTypeText(item.getOpen_type()) : "")
                .setText(R.id.tv_people_type, searchType == null ? getUserTypeText(item.getUser_type()) : "")
                .addOnClickListener(R.id.btn_update)
                .addOnClickListener(R.id.btn_delete)
                .setText(R.id.tv_title, searchType == null ? "" : (searchType == 1 ? "授权的门禁：" : "授权的人员："))
                .setVisible(R.id.ll_info_1, searchType == null)
                .setVisible(R.id.ll_info_2, searchType != null);

        ExpandableTextView tvContent = (ExpandableTextView) helper.getView(R.id.tv_content);
        // Mode 1 lists door names and any other non-null mode lists user names; the null mode gets
        // empty content. Expansion is switched on with setNeedExpend(true) on every bind.
        tvContent.setContent(searchType==null ? "" :
                (searchType == 1 ? item.getDoor_names() : item.getUser_names()));
        tvContent.setNeedExpend(true);
    }

    /**
     * Linear search of listOpenType for the first entry whose value equals the code. A null or
     * invalid list, or no match, gives "".
     */
    private String getOpenTypeText(int openType) {
        if (ValidateUtil.isListValid(listOpenType)) {
            for (TextValue0 item : listOpenType) {
                if (openType == item.getValue()) {
                    return item.getText();
                }
            }
        }
        return "";
    }

    /**
     * Same lookup over listUserType; for example, code 2 with no entry of value 2 yields an empty
     * label.
     */
    private String getUserTypeText(int userType) {
        if (ValidateUtil.isListValid(listUserType)) {
            for (TextValue0 item : listUserType) {
                if (userType == item.getValue()) {
                    return item.getText();
                }
            }
        }
        return "";
    }
}
