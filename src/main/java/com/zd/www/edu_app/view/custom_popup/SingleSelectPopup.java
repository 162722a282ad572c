/*
 * Shows a bottom sheet that lists strings as radio buttons under a title. Submit passes the text
 * of the checked button to a StringCallback and closes. If nothing is checked, it shows a prompt
 * instead. The title defaults to a generic prompt when null.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.callback.SelectPeopleCallback;
import com.zd.www.edu_app.callback.StringCallback;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class SingleSelectPopup extends BottomPopupView {
    private Context context;
    List<String> listString;
    String title;
    String selected;
    StringCallback stringCallback;
    List<BaseStruct> listBean;
    SelectPeopleCallback callback;
    private RadioGroup rg;

    public SingleSelectPopup(Context context, List<BaseStruct> listBean, SelectPeopleCallback callback) {
        super(context);
        this.context = context;
        this.listBean = listBean;
        this.callback = callback;
    }

    public SingleSelectPopup(Context context, String title, List<String> listString, String selected, StringCallback stringCallback) {
        super(context);
        this.context = context;
        this.title = title;
        this.listString = listString;
        this.selected = selected;
        this.stringCallback = stringCallback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title != null ? title : "请选择");
        rg = findViewById(R.id.rg);
        // Buttons are created in list order with no id or tag, so the only thing the callback gets
        // back is the visible text.
        if (ValidateUtil.isListValid(listString)) {
            for (int i = 0; i < listString.size(); i++) {
                String s = listString.get(i);
                RadioButton rb = new RadioButton(context);
                rb.setText(s);
                UiUtils.setMargins(rb, 10, 0, 0, 0);
                UiUtils.setWidthAndHeight(rb, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
                rg.addView(rb);
            }
        }
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // When the list is null or empty, submit does nothing at all. No prompt appears.
            if (ValidateUtil.isListValid(listString)) {
                for (int i = 0; i < rg.getChildCount(); i++) {
                    // Every child was added above as a RadioButton, so the cast holds.
                    RadioButton rb = (RadioButton) rg.getChildAt(i);
                    if (rb.isChecked()) {
                        // Any exception from the callback is caught and printed, so the popup
                        // still dismisses afterward.
                        try {
                            stringCallback.fun(rb.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        this.dismiss();
                        return;
                    }
                }
                // This is reached only when no button is checked. The popup stays open.
                UiUtils.showInfo(context, "请先选择一项");
            }
        });
        findViewById(R.id.btn_dismiss).setOnClickListener(v -> this.dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_single_select;
    }
}
