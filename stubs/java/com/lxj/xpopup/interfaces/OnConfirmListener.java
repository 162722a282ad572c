// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: written from the app's calls.
package com.lxj.xpopup.interfaces;

/** Told that the confirm button of a confirm popup was pressed. */
public interface OnConfirmListener {
    void onConfirm();
}
