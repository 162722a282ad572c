/*
 * Callback receiving an XPopup BasePopupView instance as its only argument.
 */
package com.zd.www.edu_app.callback;

import com.lxj.xpopup.core.BasePopupView;

public interface PopupCallback {
    void fun(BasePopupView basePopupView);
}
