// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: written from the app's calls.
package com.lxj.xpopup.interfaces;

/** Told the text in an input popup when its confirm button is pressed. */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}
