/*
 * Test screen that counts visibility changes of a button. A switch shows or hides the button, and
 * a global layout listener compares its visibility with the value seen on the previous layout
 * pass. Each change adds one to the number shown in tv.
 */
package com.zd.www.edu_app.activity._test;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;

@RequiresApi(api = Build.VERSION_CODES.N)
public class TestVisibilityChangeActivity extends BaseActivity {

    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_test_visibility_change);
        setTitle("测试view可见性变化");

        Button btn = findViewById(R.id.btn);
        ((Switch) findViewById(R.id.sw)).setOnCheckedChangeListener((buttonView2, isChecked) -> {
            btn.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        tv = findViewById(R.id.tv);

        btn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Seeded when the listener is registered, so the first layout pass does not count as a
            // change.
            private int preVisibility = btn.getVisibility();

            @Override
            public void onGlobalLayout() {
                int curVisibility = btn.getVisibility();
                if (curVisibility != preVisibility) {
                    // Requires tv to hold an integer; the text is parsed, incremented and written
                    // back.
                    tv.setText(Integer.parseInt(tv.getText().toString()) + 1 + "");
                }
                preVisibility = curVisibility;
            }
        });
    }

}
