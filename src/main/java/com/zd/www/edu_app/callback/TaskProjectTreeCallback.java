/*
 * Callback receiving one tree Node, with NodeCallback's signature but as a separate type.
 */
package com.zd.www.edu_app.callback;

import com.zd.www.edu_app.view.tree.Node;

public interface TaskProjectTreeCallback {
    void fun(Node node);
}
