/*
 * Shows the about screen, whose version label is the literal v2.0.30, the same text that
 * LoginActivity sends as loginVersion after removing the v.
 */
package com.zd.www.edu_app.activity.other_business;

import android.os.Bundle;
import android.widget.TextView;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;

/**
 * About the app: its name and version, opened from the Mine tab.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_about);
        setTitle("关于");
        ((TextView) findViewById(R.id.tv_version)).setText("v2.0.30");
    }
}
