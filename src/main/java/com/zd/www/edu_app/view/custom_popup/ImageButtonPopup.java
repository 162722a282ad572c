/*
 * Shows a title, an image resource and a single button in a centred popup, with a maximum height
 * of 95% of the window. Pressing the button dismisses the popup and then runs the supplied
 * callback. The layout comes from popup_image_button, and its views are filled in onCreate from
 * the values passed to the constructor.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.callback.SimpleCallback;

@SuppressLint("ViewConstructor")
public class ImageButtonPopup extends CenterPopupView {
    private Context context;
    String title;
    int imgRes;
    String buttonText;
    SimpleCallback callback;

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .95f);
    }


    public ImageButtonPopup(@NonNull Context context, String title, int imgRes, String buttonText, SimpleCallback callback) {
        super(context);
        this.context = context;
        this.title = title;
        this.imgRes = imgRes;
        this.buttonText = buttonText;
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        ImageView iv = findViewById(R.id.iv);
        iv.setImageResource(imgRes);
        Button btn = findViewById(R.id.btn);
        btn.setText(buttonText);
        // dismiss runs before the callback.
        btn.setOnClickListener(v -> {
            dismiss();
            callback.fun();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_image_button;
    }
}
