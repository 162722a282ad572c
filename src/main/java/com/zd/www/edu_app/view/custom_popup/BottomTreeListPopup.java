/*
 * Bottom popup that shows a tree of nodes for picking one item. Before the adapter is built, the
 * node matching idSelected and up to three of its ancestors are expanded. Tapping a node dismisses
 * the popup and reports either the node's id or its department, depending on which constructor
 * supplied a callback.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.ResourceCatalogTreeAdapter;
import com.zd.www.edu_app.callback.DeptSelectCallback;
import com.zd.www.edu_app.callback.IdCallback;
import com.zd.www.edu_app.view.tree.Node;

import java.util.ArrayList;

/**
 * 底部树形列表选择弹窗
 */
@SuppressLint("ViewConstructor")
public class BottomTreeListPopup extends BottomPopupView {
    private Context context;
    private String title;
    /**
     * Boxed, but both constructors take an int, so it is never null here.
     */
    private Integer idSelected;
    private ArrayList<Node> listNode;
    private IdCallback idCallback;
    /** 自定义的部门结构回调 */
    private DeptSelectCallback deptCallback;

    public BottomTreeListPopup(Context context, String title, int idSelected, ArrayList<Node> listNode, IdCallback idCallback) {
        super(context);
        this.context = context;
        this.title = title;
        this.idSelected = idSelected;
        this.idCallback = idCallback;
        this.listNode = listNode;
    }

    public BottomTreeListPopup(Context context, String title, int idSelected, ArrayList<Node> listNode, DeptSelectCallback deptCallback) {
        super(context);
        this.context = context;
        this.title = title;
        this.idSelected = idSelected;
        this.listNode = listNode;
        this.deptCallback = deptCallback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        ListView listView = findViewById(R.id.listView);
        // Expansion flags have to be set before the adapter is created so that it starts with the
        // right branches open.
        setDefaultExpand(listNode);
        ResourceCatalogTreeAdapter adapter = new ResourceCatalogTreeAdapter(context, listView, listNode);
        adapter.setOnTreeNodeClickLister((node, idx) -> {
            dismiss();
            // The id callback wins. Otherwise the department callback is used, which only the
            // second constructor sets.
            if (idCallback != null) {
                idCallback.fun(node.getId());
            } else {
                deptCallback.fun(node.getDept());
            }

        });
        listView.setAdapter(adapter);
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    /**
     * 设置展开父级目录，包括追溯父级结构，可用于搜索功能等
     */
    private void setDefaultExpand(ArrayList<Node> n) {
        if (idSelected != null) {
            for (int i = 0; i < n.size(); i++) {
                Node node = n.get(i);
                if (node.getId() == idSelected) {
                    node.setExpand(true);
                    Node parentNode = node.getParent();
                    if (parentNode != null) {
                        parentNode.setExpand(true);
                        parentNode = parentNode.getParent();
                        if (parentNode != null) {
                            parentNode.setExpand(true);
                            parentNode = parentNode.getParent();
                            if (parentNode != null) {
                                parentNode.setExpand(true);
                            }
                        }
                    }
                    return;
                }
            }
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_bottom_tree_list;
    }
}
