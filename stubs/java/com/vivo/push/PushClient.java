// Stand-in for the vivo push SDK (com.vivo.push), which talks to its maker's service and is not
// served here: a plain stand-in. Push is never on here.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private PushClient() {
    }

    public static PushClient getInstance(Context context) {
        // A new instance each call; the SDK keeps one.
        return new PushClient();
    }

    /** Push is never on here, so it is off at once: the listener hears 0. */
    public void turnOffPush(IPushActionListener listener) {
        listener.onStateChanged(0);
    }
}
