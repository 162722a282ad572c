// Stand-in for the Umeng share SDK (com.umeng.socialize), which hands content to other apps through
// its maker's service and is not served here: no share ever leaves the app, so no result comes back.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Empty here; the SDK forwards results to listeners.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
