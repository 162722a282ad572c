/*
 * Shows the temporary authorisation detail screen by inflating its layout; it loads no data and
 * leaves click handling to BaseActivity.
 */
package com.zd.www.edu_app.activity;

import android.os.Bundle;
import android.view.View;

import com.zd.www.edu_app.R;

/**
 * 临时授权详情页
 *
 */
public class TempAuthDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_door_temp_auth_detail);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){

        }
    }
}
