// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), which talks to its maker's service and is
// not served here: the result of registering. Nothing makes one here but a test.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
    private String pushId;

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
