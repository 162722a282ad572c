/*
 * Shows a screen from the activity_recyclerview layout titled 标题; onCreate sets both only after
 * BaseActivity's own setup has run.
 */
package com.zd.www.edu_app.template;

import android.os.Bundle;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;

public class RecyclerViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_recyclerview);
        setTitle("标题");
    }
}
