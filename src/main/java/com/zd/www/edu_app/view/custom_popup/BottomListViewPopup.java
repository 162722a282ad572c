/*
 * Bottom popup that wraps a ListView built by the caller, under a title, at most 85% of the window
 * height. The caller owns the list's adapter and click handling, and this class only places the
 * list inside its content container.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;

/**
 * 自定义ListView弹窗
 * 需要外界传入ListView
 */
public class BottomListViewPopup extends BottomPopupView {
    private ListView listView;
    private String title;

    public BottomListViewPopup(Context context, ListView listView, String title) {
        super(context);
        this.listView = listView;
        this.title = title;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        LinearLayout linearLayout = findViewById(R.id.ll_content);
        // The ListView must not already have a parent, since Android's addView throws when a child
        // is attached twice.
        linearLayout.addView(listView);
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_bottom_listview;
    }
}
