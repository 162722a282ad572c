/*
 * Opens when a push notification is tapped. It reads the id, from, title and content extras,
 * passes -1 to PushUtils.updateBadge, and hands the rest to PushUtils.handleNotificationClick for
 * routing.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.push.PushUtils;

//处理推送通知点击后的跳转
public class PushMessageReceiveActivity extends BaseActivity {
    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_push_message_receiver);
        setTitle("正在跳转...");
        tv = findViewById(R.id.tv);
        parseIntent();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String id = intent.getStringExtra("id");
            String fromObj = intent.getStringExtra("from");
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            PushUtils.updateBadge(context,-1);
            PushUtils.handleNotificationClick(this.context, id, fromObj, title, content);
            // The screen closes right after the hand-off, so its "正在跳转..." title only shows
            // briefly.
            finish();
        } else {
            setTitle("提示");
            tv.setText("抱歉，推送消息接收异常，请检查网络");
        }
    }
}
