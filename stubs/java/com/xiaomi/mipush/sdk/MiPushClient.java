// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which talks to its maker's service and is
// not served here: a plain stand-in. Nothing registers, so nothing is delivered.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    /** Nothing was registered here, so there is nothing to undo. */
    public static void unregisterPush(Context context) {
    }
}
