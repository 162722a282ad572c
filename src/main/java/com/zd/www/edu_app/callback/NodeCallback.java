/*
 * Callback receiving one Node from the view.tree package.
 */
package com.zd.www.edu_app.callback;

import com.zd.www.edu_app.view.tree.Node;

public interface NodeCallback {
    void fun(Node node);
}
