// Stand-in for XXPermissions (com.hjq.permissions), which no registry here serves: the answer to a request.
package com.hjq.permissions;

import java.util.List;

/**
 * Both callbacks are abstract here, so every implementer must write onDenied; XXPermissions gives
 * onDenied an empty default body.
 */
public interface OnPermissionCallback {
    /** The granted permissions; all is true when every requested one is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The denied permissions; never is true when one of them may no longer be asked for. */
    void onDenied(List<String> permissions, boolean never);
}
