/*
 * Test screen for programmatic clicks: one button calls performClick on a switch and a checkbox.
 * This runs each widget's own click listener, which blanks its text, just as a tap would.
 */
package com.zd.www.edu_app.activity._test;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;

@RequiresApi(api = Build.VERSION_CODES.N)
public class TestPerformClickActivity extends BaseActivity {

    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_test_perform_click);
        setTitle("测试performClick");

        Switch sw = findViewById(R.id.sw);
        sw.setOnClickListener(view -> sw.setText(""));
        CheckBox cb = findViewById(R.id.cb);
        cb.setOnClickListener(view -> cb.setText(""));
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // performClick on a compound button toggles its checked state before the listener
                // fires, so each press of the button flips both widgets.
                sw.performClick();
                cb.performClick();
            }
        });
    }

}
