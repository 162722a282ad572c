/*
 * Shows one image in a zoomable PhotoView, with an optional title and caption from the launching
 * intent. A non-empty byte array is used first, then a url, then a base64 string; if none is
 * given, no image is loaded.
 */
package com.zd.www.edu_app.activity.other_business;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.shinichi.library.view.photoview.PhotoView;

import com.bumptech.glide.Glide;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.utils.ImageUtil;

import static com.zd.www.edu_app.utils.ValidateUtil.isStringValid;

public class ImageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_image);
        //初始化值
        PhotoView photoView = findViewById(R.id.photoView);
        TextView tvContent = findViewById(R.id.tv);

        String title = getIntent().getStringExtra("title");
        // Falls back to "图片查看" when no title extra is passed.
        setTitle(title == null ? "图片查看" : title);

        String url = getIntent().getStringExtra("url");
        String base64 = getIntent().getStringExtra("base64");
        byte[] bytes = getIntent().getByteArrayExtra("bytes");

        try {
            if (bytes != null && bytes.length > 0) {
                Glide.with(context).load(bytes).into(photoView);
            } else if (isStringValid(url)) {
                ImageUtil.loadImage(context, url, photoView, false, false);
            } else if (isStringValid(base64)) {
                ImageUtil.loadBase64(photoView, base64);
            }
        } catch (Exception e) {
            // An exception thrown while starting any of the loads shows the no-image placeholder
            // instead.
            photoView.setImageResource(R.mipmap.ic_placeholder_no_image_1);
        }

        String content = getIntent().getStringExtra("content");
        // The caption view is made visible only when content passes isStringValid.
        if (isStringValid(content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
    }
}
