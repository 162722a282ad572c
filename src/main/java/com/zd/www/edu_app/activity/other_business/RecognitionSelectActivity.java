/*
 * Lets the user pick one of two recognition screens; it holds no state and returns nothing.
 */
package com.zd.www.edu_app.activity.other_business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;

/**
 * 校内人脸识别：选择识别方式，按人脸（FaceRecognitionActivity）或按姓名（NameRecognitionActivity）。
 */
public class RecognitionSelectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_recognition_select);
        setTitle("校内人脸识别");
        findViewById(R.id.btn_face_recognition).setOnClickListener(this);
        findViewById(R.id.btn_name_recognition).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's onClick sees every click, including these two buttons, before they are
        // handled here.
        super.onClick(v);
        if (v.getId() == R.id.btn_face_recognition) {
            startActivity(new Intent(context, FaceRecognitionActivity.class));
        } else if (v.getId() == R.id.btn_name_recognition) {
            startActivity(new Intent(context, NameRecognitionActivity.class));
        }
    }
}
