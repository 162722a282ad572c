package com.zd.www.edu_app.callback;

import com.zd.www.edu_app.bean.TreeItem2;

/**
 * 带有 String 类型 的 ID 的树形选择，附带一个字符串
 */
public interface TreeItemCallback4StringId2 {
    /**
     * name is a separate string passed alongside the TreeItem2.
     */
    void fun(TreeItem2 treeItem2, String name);
}
