/*
 * Centered dialog listing an OA form item's options as radio buttons, with height capped at three
 * quarters of the window. Options come from the item's format value split on '^', and a
 * custom-entry row is appended when the item's restriction contains "editable" in any letter case.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.callback.StringCallback;

public class OASingleSelectPopup extends CenterPopupView {
    OAItem data;
    Context context;
    StringCallback callback;

    public OASingleSelectPopup(Context context, OAItem data, StringCallback callback) {
        super(context);
        this.context = context;
        this.data = data;
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_oa_single_select;
    }

    @Override
    protected int getMaxHeight() {
        // A 2000px-tall window caps the dialog at 1500px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .75f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText("请选择" + data.getFieldName());
        RadioGroup rgOptions = findViewById(R.id.rg_options);
        String formatValue = data.getFormatValue();
        // options are separated by a literal '^'
        String[] split = formatValue.split("\\^");
        // An empty format value still yields one option with empty text, because split returns a
        // single empty string.
        for (int i = 0; i < split.length; i++) {
            // Requires context to be an Activity.
            RadioButton radioButton = new RadioButton((Activity) context);
            radioButton.setText(split[i]);
            rgOptions.addView(radioButton);
        }
        String restrict = data.getRestrict();
        // Case-insensitive, so "Editable" also adds the row; restrict must be non-null.
        boolean hasOther = restrict.toLowerCase().contains("editable");
        if (hasOther) {
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_radiobutton_custom, null);
            RadioButton rbCustom = view.findViewById(R.id.rb_custom);
            // The whole inflated row is added to the group, not only its RadioButton.
            rgOptions.addView(view);
        }
    }
}
