// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: written from the app's calls.
package com.lxj.xpopup.core;

import android.view.View;

/** The options that XPopup.Builder collects and hands to the popup it builds. */
public class PopupInfo {
    public boolean dismissOnTouchOutside = true;
    public boolean autoDismiss = true;
    public boolean moveUpToKeyboard = true;
    public boolean autoFocusEditText = true;
    public boolean isRequestFocus = true;
    public boolean hasShadowBg = true;
    public View atView;
    public int offsetY;
    public int maxWidth;
    public int maxHeight;
}
