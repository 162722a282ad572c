// Stand-in for the JPush SDK (cn.jpush.android), which talks to its maker's service and is not served
// here: a plain stand-in. Nothing registers, so no registration id comes and nothing is delivered.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** Push never started here, so there is nothing to stop. */
    public static void stopPush(Context context) {
    }
}
