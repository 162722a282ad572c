/*
 * Callback that hands one selected DeptSel object to its implementer.
 */
package com.zd.www.edu_app.callback;

import com.zd.www.edu_app.bean.DeptSel;

public interface DeptSelectCallback {
    void fun(DeptSel deptSel);
}
