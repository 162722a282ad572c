// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), which talks to its maker's service and is
// not served here: a status the app's receiver ignores.
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
