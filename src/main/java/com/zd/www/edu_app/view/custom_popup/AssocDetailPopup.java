/*
 * Bottom popup that lists info entries as title/value rows under a heading. Each list element is
 * inflated from an item layout in onCreate and appended in list order to the content container.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfoStruct;

import java.util.List;

/**
 * 自定义信息检阅弹窗
 */
public class AssocDetailPopup extends BottomPopupView {
    private Context context;
    private String title;
    private List<BaseInfoStruct> list;

    public AssocDetailPopup(Context context, String title, List<BaseInfoStruct> list) {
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
        LinearLayout linearLayout = findViewById(R.id.ll_content);
        for (BaseInfoStruct bean : list) {
            // The context is cast to Activity to reach its inflater, so the popup must be built
            // with an Activity context or this cast throws. Passing a null parent means the row's
            // root layout params are not applied here.
            View customLayout = ((Activity) context).getLayoutInflater().inflate(R.layout.item_assos_detail, null);
            ((TextView) customLayout.findViewById(R.id.tv_title)).setText(bean.getId());
            ((TextView) customLayout.findViewById(R.id.tv_value)).setText(bean.getName());
            linearLayout.addView(customLayout);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_assoc_detail;
    }
}
