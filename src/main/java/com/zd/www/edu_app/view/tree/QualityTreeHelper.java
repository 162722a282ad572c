package com.zd.www.edu_app.view.tree;

/**
 * The quality screens' name for TreeHelper: their project tree (TreeInfoStruct) is built with
 * getSorteNodes and shown with filterVisibleNode.
 */
public class QualityTreeHelper extends TreeHelper {
}
