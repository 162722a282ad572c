/*
 * Shows the residence detail layout without loading any data; a tap on the right title icon is
 * matched but does nothing.
 */
package com.zd.www.edu_app.activity;

import android.os.Bundle;
import android.view.View;

import com.zd.www.edu_app.R;

/**
 * 驻地详情
 */

public class ResidenceDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_detail);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                break;
        }
    }
}
