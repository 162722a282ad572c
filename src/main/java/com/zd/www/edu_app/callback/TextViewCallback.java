/*
 * Callback receiving one Android TextView as its only argument.
 */
package com.zd.www.edu_app.callback;

import android.widget.TextView;

public interface TextViewCallback {
    void fun(TextView textView);
}
