/*
 * A one-method callback that receives the chosen tree Node.
 */
package com.zd.www.edu_app.view;

import com.zd.www.edu_app.view.tree.Node;

/**
 * The tree adapters' callback for the node chosen in single-choice mode.
 */
public interface SingleChoiceCallback {
    void fun(Node node);
}
