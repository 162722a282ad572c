// Stand-in for the JPush SDK (cn.jpush.android), which talks to its maker's service and is not served
// here: the result of a tag, alias or mobile-number operation. Nothing makes one here but a test.
package cn.jpush.android.api;

public class JPushMessage {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
