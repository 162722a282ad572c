/*
 * Shows a titled list of IdNameBean entries in a bottom popup. onCreate inflates one row per bean,
 * showing its name and sub-name, and appends the rows to ll_content in list order. Rows have no
 * click handling.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class ViewSimpleListPopup extends BottomPopupView {
    private Context context;
    private String title;
    private List<IdNameBean> list;

    public ViewSimpleListPopup(Context context, String title, List<IdNameBean> list) {
        super(context);
        this.context = context;
        this.title = title;
        this.list = list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);

        LinearLayout llContent = findViewById(R.id.ll_content);
        // A null or empty list leaves the content area empty, with no placeholder text.
        if (ValidateUtil.isListValid(list)) {
            for (IdNameBean bean : list) {
                // The context must be an Activity, because rows are inflated through its
                // LayoutInflater.
                View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_simple_list, null);
                TextView tvName = view.findViewById(R.id.tv_name);
                tvName.setText(bean.getName());
                TextView tvSub = view.findViewById(R.id.tv_sub);
                tvSub.setText(bean.getSubName());
                llContent.addView(view);
            }
        }
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 85% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_view_simple_list;
    }
}
