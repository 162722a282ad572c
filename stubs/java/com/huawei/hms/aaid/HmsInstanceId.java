// Stand-in for the Huawei push SDK (com.huawei.hms), which talks to its maker's service and is not
// served here: a plain stand-in. No token is ever issued here.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    /** No token was issued here, so there is none to delete. */
    public void deleteToken(String appId, String scope) {
    }
}
