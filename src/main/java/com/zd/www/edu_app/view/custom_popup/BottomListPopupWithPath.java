/*
 * Bottom popup that lists title/value rows. A row whose bean has a path becomes a blue, underlined
 * link. Clicking it splits the value and the path by the same separator, shows the names in a
 * bottom list, and previews the file at the matching position.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.TitleValuePathBean;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

/**
 * 自定义信息检阅弹窗
 */
@SuppressLint("ViewConstructor")
public class BottomListPopupWithPath extends BottomPopupView {
    List<TitleValuePathBean> list;
    /**
     * Used as the split pattern for both values and paths. When it is unset or invalid, an escaped
     * "|" is used instead.
     */
    String divider;
    private Context context;
    private String title;

    public BottomListPopupWithPath(Context context, String title, List<TitleValuePathBean> list) {
        super(context);
        this.context = context;
        this.title = title;
        this.list = list;
    }

    public BottomListPopupWithPath(Context context, String title, String divider, List<TitleValuePathBean> list) {
        super(context);
        this.context = context;
        this.title = title;
        this.list = list;
        this.divider = divider;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        LinearLayout linearLayout = findViewById(R.id.ll_content);

        for (int i = 0; i < list.size(); i++) {
            TitleValuePathBean bean = list.get(i);
            View customLayout = ((Activity) context).getLayoutInflater().inflate(R.layout.item_title_content_2, null, false);
            ((TextView) customLayout.findViewById(R.id.tv_title)).setText(bean.getTitle());
            TextView tvContent = customLayout.findViewById(R.id.tv_content);
            String value = bean.getValue();
            tvContent.setText(value);
            String filePath = bean.getPath();
            /** 设置附件可点击显示 */
            if (ValidateUtil.isStringValid(filePath)) {
                // Opaque ARGB blue marks the row as clickable.
                tvContent.setTextColor(0xFF0F96DA);
                tvContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvContent.setTag(filePath);
                tvContent.setOnClickListener(v -> {
                    String[] splitValue;
                    String[] splitPath;
                    // String.split treats the divider as a regular expression, so characters such
                    // as "|" or "." must be escaped by the caller.
                    if (ValidateUtil.isStringValid(divider)) {
                        splitValue = value.split(divider);
                        splitPath = filePath.split(divider);
                    } else {
                        // For example, value "A|B" with path "x.pdf|y.doc" lists A and B, and
                        // choosing B previews y.doc.
                        splitValue = value.split("\\|");
                        splitPath = filePath.split("\\|");
                    }
                    // The list position indexes into splitPath, while value1 is the shown name
                    // that is passed on as the file's display name.
                    new XPopup.Builder(getContext()).asBottomList("请选择", splitValue, (position2, value1) -> previewFile(value1, splitPath[position2])).show();
                });
            }
            UiUtils.setWidthAndHeight(customLayout, -1, -2);
            linearLayout.addView(customLayout);
        }
    }

    private void previewFile(String name, String path) {
        // The argument order flips here: FileUtils takes the path before the name.
        FileUtils.previewFile(context, path, name);
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_bottom_list;
    }
}
