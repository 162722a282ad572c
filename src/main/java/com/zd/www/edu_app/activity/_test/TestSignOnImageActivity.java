package com.zd.www.edu_app.activity._test;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.utils.UiUtils;

public class TestSignOnImageActivity extends BaseActivity {

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_sign_on_image);
        setTitle("测试在图片上签字");
        LinearLayout llContent = findViewById(R.id.ll_content);
        ScrollView scrollView = findViewById(R.id.scrollView);
        for (int i = 0; i < 5; i++) {
            ImageView iv = new ImageView(context);
            iv.setImageResource(R.mipmap.ic_logo_big);
            // While a finger is down or moving on an image, the scroll view is kept from taking
            // over the gesture; lifting the finger hands scrolling back. Returning true consumes
            // the event.
            iv.setOnTouchListener((view, motionEvent) -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    // Shown for every event other than UP, including each move event.
                    UiUtils.showKnowPopup(context, "提示", "x坐标：" + motionEvent.getX() + "\ny坐标：" + motionEvent.getY());
                }
                return true;
            });
            llContent.addView(iv);
        }
    }
}
