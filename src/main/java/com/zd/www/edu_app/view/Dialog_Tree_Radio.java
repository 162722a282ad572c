/*
 * Puts a TreeListViewAdapterNoCheck into a ListView inside a system dialog with a cancel button.
 * The adapter draws the tree and folds its branches; this class only listens for node taps and
 * passes the leaf id on as text.
 */
package com.zd.www.edu_app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListView;

import com.zd.www.edu_app.adapter.TreeListViewAdapterNoCheck;
import com.zd.www.edu_app.bean.IDialog_Student_Class;
import com.zd.www.edu_app.view.tree.Node;

import java.util.ArrayList;

/**
 * A tree to pick one leaf from: a tap on a branch opens or closes it, a tap on a leaf closes the
 * dialog and hands on the leaf's id and name.
 */
public class Dialog_Tree_Radio {
    private Context context;
    private ArrayList<Node> nodes;
    private IDialog_Student_Class cb;

    public Dialog_Tree_Radio(Context context, ArrayList<Node> nodes) {
        this.context = context;
        this.nodes = nodes;
    }

    public void setCallBack(IDialog_Student_Class cb) {
        this.cb = cb;
    }

    public void createDialog() {
        ListView listView = new ListView(context);
        TreeListViewAdapterNoCheck adapter = new TreeListViewAdapterNoCheck(listView, context, nodes);
        listView.setAdapter(adapter);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("请选择")
                .setView(listView)
                .setNegativeButton("取消", (d, which) -> d.dismiss())
                .create();
        // The listener is set after create() because it has to close this very dialog. Taps on
        // branches are left to the adapter, so they neither close the dialog nor reach the
        // callback.
        adapter.setOnTreeNodeClickLister((node, position) -> {
            if (node.isLeaf()) {
                dialog.dismiss();
                if (cb != null) {
                    cb.fun(String.valueOf(node.getId()), node.getName());
                }
            }
        });
        dialog.show();
    }
}
