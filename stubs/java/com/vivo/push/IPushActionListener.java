// Stand-in for the vivo push SDK (com.vivo.push), which talks to its maker's service and is not
// served here: the answer to a push switch request; 0 means done.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
