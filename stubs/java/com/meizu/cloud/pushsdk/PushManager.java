// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), which talks to its maker's service and is
// not served here: a plain stand-in. Nothing registers, so nothing is delivered.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
    /** Nothing was registered here, so there is nothing to undo. */
    public static void unRegister(Context context, String appId, String appKey) {
    }
}
