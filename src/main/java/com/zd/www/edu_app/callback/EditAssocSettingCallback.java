/*
 * Callback receiving a BottomPopupView together with a fastjson JSONObject named materialObject.
 */
package com.zd.www.edu_app.callback;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;

public interface EditAssocSettingCallback {
    void fun(BottomPopupView setAssocPopup, JSONObject materialObject);
}
