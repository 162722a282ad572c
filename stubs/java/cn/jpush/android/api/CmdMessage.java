// Stand-in for the JPush SDK (cn.jpush.android), which talks to its maker's service and is not served
// here: the result of an SDK command. Nothing makes one here but a test.
package cn.jpush.android.api;

public class CmdMessage {
}
