package com.zd.www.edu_app.callback;

import com.zd.www.edu_app.bean.TreeItem2;

/**
 * 带有 String 类型 的 ID 的单个树形选择
 */
public interface TreeItemCallback4StringId {
    /**
     * Uses TreeItem2, not TreeItem, so the two callbacks are not interchangeable.
     */
    void fun(TreeItem2 treeItem2);
}
