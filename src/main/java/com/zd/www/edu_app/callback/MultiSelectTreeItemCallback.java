/*
 * Callback receiving the whole list of selected TreeItem entries in one call.
 */
package com.zd.www.edu_app.callback;

import com.zd.www.edu_app.bean.TreeItem;

import java.util.List;

public interface MultiSelectTreeItemCallback {
    void fun(List<TreeItem> selectedList);
}
