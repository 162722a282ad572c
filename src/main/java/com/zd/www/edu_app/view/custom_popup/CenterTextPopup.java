/*
 * Read-only centered dialog that shows a title above content rendered as HTML, with its height
 * capped at 75% of the window.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;

/**
 * 文字内容显示弹窗
 */
public class CenterTextPopup extends CenterPopupView {
    String title, text;
    Context context;//host

    public CenterTextPopup(Context context, String title, String text) {
        super(context);
        this.title = title;
        this.text = text;
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .75f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvContent = findViewById(R.id.tv_content);
        // Tags in text are rendered rather than shown, e.g. "<b>due</b>" appears as bold "due".
        tvContent.setText(Html.fromHtml(text));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_center_text;
    }
}
