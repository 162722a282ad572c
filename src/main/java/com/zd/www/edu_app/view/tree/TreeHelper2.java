package com.zd.www.edu_app.view.tree;

/**
 * The tree adapters' name for TreeHelper (filterVisibleNode).
 */
public class TreeHelper2 extends TreeHelper {
}
