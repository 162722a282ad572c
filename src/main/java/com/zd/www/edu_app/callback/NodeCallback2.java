/*
 * Callback receiving one Node2 from the view.tree package.
 */
package com.zd.www.edu_app.callback;

import com.zd.www.edu_app.view.tree.Node2;

public interface NodeCallback2 {
    void fun(Node2 node2);
}
