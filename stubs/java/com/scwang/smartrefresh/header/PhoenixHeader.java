// Stand-in for PhoenixHeader (com.scwang.smartrefresh.header, SmartRefreshHeader v1), which no
// registry here serves and which has no v2 artifact: a refresh header that shows the state as the
// served v2 classic header does (arrow, text, progress), not the phoenix drawing.
package com.scwang.smartrefresh.header;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

public class PhoenixHeader extends ClassicsHeader {
    public PhoenixHeader(Context context) {
        super(context);
    }
}
