/*
 * Shows a bottom popup listing a resource catalog tree built from a node list passed in by the
 * caller. Tapping a node closes the popup and passes that node's id to the callback. Before the
 * adapter is created, setDefaultExpand marks the node matching idSelected and up to three of its
 * ancestors as expanded, so the preselected entry can be shown opened out.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ListView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.ResourceCatalogTreeAdapter2;
import com.zd.www.edu_app.callback.IdCallback;
import com.zd.www.edu_app.view.tree.Node;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class SelectResourceCatalogPopup extends BottomPopupView {
    private Context context;
    /**
     * Set from an int constructor argument, so it is non-null once the popup is built.
     */
    private Integer idSelected;
    private IdCallback callback;
    private ArrayList<Node> listNode;


    public SelectResourceCatalogPopup(Context context, int idSelected, ArrayList<Node> listNode, IdCallback callback) {
        super(context);
        this.context = context;
        this.idSelected = idSelected;
        this.callback = callback;
        this.listNode = listNode;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_resource_catalog_tree;

    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 85% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        ListView listView = findViewById(R.id.listView);

        //如果传入的有值，则将某个节点设置为展开
        setDefaultExpand(listNode);

        ResourceCatalogTreeAdapter2 tadapter = new ResourceCatalogTreeAdapter2(context, listView, listNode);
        tadapter.setOnTreeNodeClickLister((node, position) -> {
            // The popup is dismissed before the callback runs, and a null callback is skipped.
            dismiss();
            if (callback != null) {
                callback.fun(node.getId());
            }
        });

        listView.setAdapter(tadapter);

    }



    /**
     * Does a linear scan and stops at the first node whose id matches. For a match at depth 5, the
     * node and its ancestors at depths 4, 3 and 2 are expanded, while depth 1 keeps its current
     * flag. Any missing parent ends the climb early.
     */
    private void setDefaultExpand(ArrayList<Node> listNode) {
        if (idSelected != null) {
            for (int i = 0; i < listNode.size(); i++) {
                Node node = listNode.get(i);
                if (node.getId() == idSelected) {
                    node.setExpand(true);
                    //同时展开最多三级父节点
                    Node node2 = node.getParent();
                    if(node2 != null){
                        node2.setExpand(true);
                        Node node3 = node2.getParent();
                        if(node3 !=null){
                            node3.setExpand(true);
                            Node node4 = node3.getParent();
                            if(node4 !=null){
                                node4.setExpand(true);
                            }
                        }
                    }
                    break;
                }
            }
        }
    }


}
