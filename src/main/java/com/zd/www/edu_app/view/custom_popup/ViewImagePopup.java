/*
 * Shows a titled image in a zoomable PhotoView inside a bottom popup with a close button. onCreate
 * loads the image with Glide from the first source that is set: an input stream, then a URL, then
 * a local resource id. The constructor sets only the stream.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.shinichi.library.view.photoview.PhotoView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;

import java.io.InputStream;

public class ViewImagePopup extends BottomPopupView {
    private Context context;
    private String title;
    private String url;
    private Integer localResId;
    /**
     * The stream is handed to Glide in onCreate, so it must still be readable when the popup is
     * created.
     */
    InputStream stream;

    public ViewImagePopup(Context context, String title, InputStream stream) {
        super(context);
        this.context = context;
        this.title = title;
        this.stream = stream;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });

        PhotoView photoView = findViewById(R.id.photoView);
        // The stream takes priority over url and localResId; if all three are null, the PhotoView
        // is left empty.
        if (stream != null) {
            Glide.with(context).load(stream).into(photoView);
        } else if (url != null) {
            Glide.with(context).load(url).into(photoView);
        } else if (localResId != null) {
            Glide.with(context).load(localResId).into(photoView);
        }
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 70% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_view_image;
    }

}
