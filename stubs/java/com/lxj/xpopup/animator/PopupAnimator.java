// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: written from the app's calls.
package com.lxj.xpopup.animator;

/**
 * The type that popups may return from getPopupAnimator(). The stand-in shows and hides popups
 * without animation, so it holds nothing.
 */
public abstract class PopupAnimator {
}
