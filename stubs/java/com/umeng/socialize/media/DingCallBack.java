// Stand-in for the Umeng share SDK (com.umeng.socialize), which hands content to other apps through
// its maker's service and is not served here: the activity DingTalk answers a share to. No share
// reaches DingTalk here, so it only closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class DingCallBack extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
