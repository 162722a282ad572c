/*
 * Bottom-sheet text input dialog: it shows a title and an optional subtitle, preloads the editor
 * with inputText through RichTextUtil, and hands the typed text to a StringCallback on submit.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.callback.StringCallback;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

/**
 * 文字输入弹窗
 */
public class CenterInputPopup extends BottomPopupView {
    private String title, subTitle, inputText;//弹窗标题
    private Context context;//host
    private StringCallback callback;

    public CenterInputPopup(Context context, String title, String subTitle, String inputText, StringCallback callback) {
        super(context);
        this.context = context;
        this.title = title;
        this.subTitle = subTitle;
        this.inputText = inputText;
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView subtitle = findViewById(R.id.tv_subtitle);
        // With no subtitle the view is set to GONE, so it takes no space in the layout.
        if (ValidateUtil.isStringValid(subTitle)){
            subtitle.setText(subTitle);
        }else{
            subtitle.setVisibility(View.GONE);
        }

        EditText editText = findViewById(R.id.et);
        RichTextUtil.loadRichText(context, inputText,editText);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            String str = editText.getText().toString();
            // Empty input keeps the dialog open and shows a prompt; valid input dismisses first,
            // then calls back, and any exception from the callback is printed instead of
            // propagating.
            if (ValidateUtil.isStringValid(str)){
                this.dismiss();
                try{
                    callback.fun(str);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                UiUtils.showInfo(context, "填写内容不能为空");
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // Caps the height at 70% of the window, e.g. 1400 px on a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_bottom_input;
    }
}
