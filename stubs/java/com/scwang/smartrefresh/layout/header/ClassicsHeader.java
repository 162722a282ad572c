// Stand-in for the v1 ClassicsHeader of SmartRefreshLayout (not served): the served v2 classic
// header (com.scwang.smart.refresh.header.ClassicsHeader) under its v1 name.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {
    public ClassicsHeader(Context context) {
        super(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
