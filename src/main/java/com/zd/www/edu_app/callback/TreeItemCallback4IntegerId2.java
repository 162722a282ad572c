package com.zd.www.edu_app.callback;

import com.zd.www.edu_app.bean.TreeItem;

/**
 * 带有 Integer 类型 的 ID 的两个树形选择
 */
public interface TreeItemCallback4IntegerId2 {

    /**
     * Both items arrive together in a single call, in a fixed order.
     */
    void fun(TreeItem treeItem1, TreeItem treeItem2);
}
