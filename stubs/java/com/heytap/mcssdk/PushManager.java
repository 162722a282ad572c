// Stand-in for the OPPO push SDK (com.heytap.mcssdk), which talks to its maker's service and is not
// served here: a plain stand-in. Nothing registers, so nothing is delivered.
package com.heytap.mcssdk;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Nothing was registered here, so there is nothing to undo. */
    public void unRegister() {
    }
}
