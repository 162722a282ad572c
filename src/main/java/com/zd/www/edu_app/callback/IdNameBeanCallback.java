/*
 * Callback that passes a single IdNameBean object to the implementer.
 */
package com.zd.www.edu_app.callback;

import com.zd.www.edu_app.bean.IdNameBean;

public interface IdNameBeanCallback {
    void fun(IdNameBean idNameBean);
}
