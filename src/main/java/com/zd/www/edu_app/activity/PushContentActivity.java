/*
 * Shows a push message whose title and content come from the launching intent's "title" and
 * "content" extras.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zd.www.edu_app.R;

public class PushContentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_push_content);
        setTitle("推送消息");
        Intent intent=getIntent();
        TextView tv_t=findViewById(R.id.tv_push_title);
        TextView tv_c=findViewById(R.id.tv_push_content);
        // A missing extra gives null, which TextView shows as empty text.
        tv_t.setText(intent.getStringExtra("title"));
        tv_c.setText(intent.getStringExtra("content"));
    }
}
