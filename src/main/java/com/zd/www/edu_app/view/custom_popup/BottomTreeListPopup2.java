/*
 * Shows a bottom sheet with a titled tree list of nodes, capped at 85% of the window height, and
 * reports the tapped node to the caller. Before the adapter is built, the node matching the
 * preselected id and up to three of its ancestors are marked expanded. A tap closes the popup and
 * passes either the node id to an IdCallback or the node's dept to a DeptSelectCallback, depending
 * on which constructor was used.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.ResourceCatalogTreeAdapter2;
import com.zd.www.edu_app.callback.DeptSelectCallback;
import com.zd.www.edu_app.callback.IdCallback;
import com.zd.www.edu_app.view.tree.Node;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class BottomTreeListPopup2 extends BottomPopupView {

    private Context context;
    private String title;
    private Integer idSelected;  //已选中的id
    /**
     * Exactly one of callback and callback2 is set, by whichever constructor is chosen; the other
     * stays null.
     */
    private IdCallback callback;
    private DeptSelectCallback callback2;
    private ArrayList<Node>listNode;

    public BottomTreeListPopup2(Context context, String title, int idSelected,
                                ArrayList<Node>listNode,IdCallback callback) {
        super(context);
        this.context = context;
        this.title = title;
        this.idSelected = idSelected;
        this.callback = callback;
        this.listNode = listNode;
    }

    public BottomTreeListPopup2(Context context, String title, int idSelected,
                                ArrayList<Node>listNode,DeptSelectCallback callback) {
        super(context);
        this.context = context;
        this.title = title;
        this.idSelected = idSelected;
        this.listNode = listNode;
        this.callback2 = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_bottom_tree_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        ListView listView = findViewById(R.id.listView);

        // The expansion flags are set on the nodes before the list is passed to the adapter.
        setDefaultExpand(listNode);

        ResourceCatalogTreeAdapter2 adapter = new ResourceCatalogTreeAdapter2(context, listView, listNode);
        adapter.setOnTreeNodeClickLister((node,position)->{
            dismiss();
            // A non-null callback takes precedence; otherwise callback2, set by the second
            // constructor, receives the dept.
            if(callback!=null){
                callback.fun(node.getId());
            }else
                callback2.fun(node.getDept());

        });
        listView.setAdapter(adapter);
    }

    @Override
    protected int getMaxHeight() {
        // For example, a window 2000 pixels high gives a maximum popup height of 1700 pixels.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85f);
    }

    // 展开选中节点及其最多三级父节点
    private void setDefaultExpand(ArrayList<Node>list){
        if(idSelected!=null){
            // Because of the break, only the first node whose id matches is expanded. Each
            // getParent step stops at null, so at most three ancestors are opened.
            for(int i=0;i<list.size();i++){
              Node node = list.get(i);
              if(node.getId()==idSelected){
                  node.setExpand(true);

                  Node p = node.getParent();
                  if(p!=null){
                      p.setExpand(true);
                      Node p2 = p.getParent();
                      if(p2!=null){
                          p2.setExpand(true);
                          Node p3 = p2.getParent();
                          if(p3!=null)
                              p3.setExpand(true);
                      }
                  }
                  break;
              }
            }
        }
    }
}
