// Stand-in for the JPush SDK (cn.jpush.android), which talks to its maker's service and is not served
// here: a custom (pass-through) message. Nothing makes one here but a test.
package cn.jpush.android.api;

public class CustomMessage {
}
