package com.zd.www.edu_app.callback;

import com.zd.www.edu_app.bean.TreeItem;

/**
 * 带有 Integer 类型 的 ID 的单个树形选择
 */
public interface TreeItemCallback4IntegerId {
    /**
     * Receives exactly one TreeItem per call.
     */
    void fun( TreeItem treeItem);
}
