/*
 * Shows a tree of Node objects as a flat ListView, with indentation, expand arrows and checkboxes.
 * AllNodes holds every node, and nodes holds the visible subset that TreeHelper.filterVisibleNode
 * computes from it. A row click toggles a non-leaf's expand flag, rebuilds nodes and refreshes the
 * list, then passes the row to the optional OnTreeNodeClickLister. Check state lives on the Node
 * objects in AllNodes: constructors can pre-check nodes whose id text matches an entry in ids, the
 * checkbox listener writes the flags, and getID, getName and getSelectedNode read them back. In
 * "single" mode, checking one box clears every node with a different id.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.view.SingleChoiceCallback;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView适配器
 */
public class TreeListViewAdapter extends BaseAdapter {
    private List<String> ids;
    /**
     * Compared only against "single"; any other value, including the default "multi", lets several
     * nodes stay checked. It must be non-null, because getView and OnCheckClick call equals on it.
     */
    private String selectMode = "multi";
    private SingleChoiceCallback cb = null;
    protected Context context;
    //定义接口
    public interface OnTreeNodeClickLister {
        void onClick(Node node, int position);
    }
    private OnTreeNodeClickLister onTreeNodeClickLister;
    /**
     * The visible rows in display order. getCount, getItem and getView all index into this list,
     * so it must be rebuilt from AllNodes whenever an expand flag changes.
     */
    protected ArrayList<Node> nodes;
    /**
     * The caller's list itself, not a copy, so check flags written by this adapter are also seen
     * by the caller's Node objects.
     */
    protected ArrayList<Node> AllNodes;

    private boolean isStringId = false;

    public boolean isStringId() {
        return isStringId;
    }

    public void setStringId(boolean stringId) {
        isStringId = stringId;
    }

    public void setCb(SingleChoiceCallback cb) {
        this.cb = cb;
    }

    public void setOnTreeNodeClickLister(OnTreeNodeClickLister onTreeNodeClickLister) {
        this.onTreeNodeClickLister = onTreeNodeClickLister;
    }

    public TreeListViewAdapter(ListView listview, Context context, ArrayList<Node> datas) {
        this.context = context;
        this.AllNodes = datas;
        //过滤出可见的Node
        this.nodes = TreeHelper.filterVisibleNode(AllNodes);
        //设置节点点击时，可以展开以及关闭；并将ClickItem回调
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Expansion runs before the callback, so the listener gets the entry at position
                // in the already rebuilt list.
                expandOrCollapse(position);
                if (onTreeNodeClickLister != null) {
                    onTreeNodeClickLister.onClick(nodes.get(position), position);
                }
            }
        });
    }

    public TreeListViewAdapter(ListView listview, Context context, ArrayList<Node> datas, List<String> ids) {
        this.context = context;
        this.AllNodes = datas;
        //过滤出可见的Node
        this.nodes = TreeHelper.filterVisibleNode(AllNodes);
        //设置节点点击时，可以展开以及关闭；并将ClickItem回调
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                expandOrCollapse(position);
                if (onTreeNodeClickLister != null) {
                    onTreeNodeClickLister.onClick(nodes.get(position), position);
                }
            }
        });
        // Each id is compared with the string form of every node id; for example "12" matches a
        // node whose getId() prints as 12. Null or empty ids leave every flag as it was, and flags
        // that are already true are never cleared here.
        if (ids != null && ids.size() > 0) {
            for (String id : ids) {
                for (Node node : datas) {
                    if (id.equals("" + node.getId())) {
                        node.setCheck(true);
                    }
                }
            }
        }
    }

    /**
     * Same setup as the four-argument constructor, but it also stores selectMode, which getView
     * and OnCheckClick read.
     */
    public TreeListViewAdapter(ListView listview, Context context, ArrayList<Node> datas, List<String> ids,String selectMode) {
        this.context = context;
        this.selectMode = selectMode;
        this.AllNodes = datas;
        //过滤出可见的Node
        this.nodes = TreeHelper.filterVisibleNode(AllNodes);
        //设置节点点击时，可以展开以及关闭；并将ClickItem回调
        listview.setOnItemClickListener((parent, view, position, id) -> {
            expandOrCollapse(position);
            if (onTreeNodeClickLister != null) {
                onTreeNodeClickLister.onClick(nodes.get(position), position);
            }
        });
        if (ids != null && ids.size() > 0) {
            for (String id : ids) {
                for (Node node : datas) {
                    if (id.equals("" + node.getId())) {
                        node.setCheck(true);
                    }
                }
            }
        }
    }

    /**
     * List刷新
     */
    public void expandOrCollapse(int position) {
        Node n = nodes.get(position);
        if (n != null) {//排除传入参数错误异常
            // Leaves have no children to show or hide, so clicking one skips the rebuild and the
            // refresh.
            if (!n.isLeaf()) {
                n.setExpand(!n.isExpand());
                nodes = TreeHelper.filterVisibleNode(AllNodes);
                notifyDataSetChanged();//刷新视图
            }
        }
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Object getItem(int position) {
        return nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift whenever a node above them is expanded or
        // collapsed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Node node = nodes.get(position);

        final ViewHold vh = new ViewHold();
        // A fresh row is inflated on every call and convertView is not reused, so each row's
        // checkbox listener is bound to the node currently at this position.
        convertView = LayoutInflater.from(context).inflate(R.layout.list_tree_multi_item, parent, false);
        vh.cb = (CheckBox) convertView.findViewById(R.id.checkList_tree_item);
        //checkBox事件
        vh.cb.setOnClickListener(new OnCheckClick(vh.cb, node));
        vh.img = (ImageView) convertView.findViewById(R.id.iv_expand);
        vh.tv = (TextView) convertView.findViewById(R.id.tv_name);

        convertView.setTag(vh);

        if (!node.isLeaf()) {
            vh.img.setVisibility(View.VISIBLE);
            vh.img.setImageResource(node.getIcon());
            // Indentation is in pixels, 30 per level, and leaves get 50 more to make up for the
            // hidden arrow. For example, a level-2 parent gets 60 and a level-2 leaf gets 110.
            convertView.setPadding(node.getLevel() * 30, 0, 0, 0);
        } else {
            vh.img.setVisibility(View.GONE);
            convertView.setPadding((node.getLevel()) * 30 + 50, 0, 0, 0);
        }
        vh.tv.setText(node.getName());
        //单选情况
        if(selectMode.equals("single")){
            vh.cb.setChecked(node.isCheck());
        }
        // The final box state comes from the node in AllNodes with the same id, with the last
        // match winning, and it overrides the single-mode assignment. setChecked does not fire the
        // click listener, so restoring the state here writes nothing back.
        for(Node n :AllNodes){
            if(n.getId()==node.getId()){
                vh.cb.setChecked(n.isCheck());
            }
        }
        return convertView;
    }

    //保存被选中的ID
    public String getID() {
        // Joins the ids of checked nodes in AllNodes order and drops the trailing comma. For
        // example, checked ids 3 and 7 give "3,7," and then "3,7"; with nothing checked it returns
        // "".
        String selectedIds = "";
        for (Node node : AllNodes) {
            if (node.isCheck()) {
                selectedIds = selectedIds + node.getId() + ",";
            }
        }
        if(selectedIds.isEmpty()){
            return selectedIds;
        }else {
            return selectedIds.substring(0, selectedIds.length() - 1);
        }
    }

    //保存被选中的Name
    public String getName() {
        String selectedNames = "";
        for (Node node : AllNodes) {
            if (node.isCheck()) {
                selectedNames = selectedNames + node.getName() + ",";
            }
        }
        if(selectedNames.isEmpty()){
            return selectedNames;
        }else {
            return selectedNames.substring(0, selectedNames.length() - 1);
        }
    }

    //被选中的Node
    public List<Node> getSelectedNode() {
        // Returns a new list that holds the checked Node objects themselves, in AllNodes order.
        List<Node> list = new ArrayList<>();
        for (Node node : AllNodes) {
            if (node.isCheck()) {
                list.add(node);
            }
        }
        return list;
    }


    class ViewHold {
        CheckBox cb;
        Button btn;
        TextView tv;
        ImageView img;
    }
    //click事件
    class OnCheckClick implements View.OnClickListener {
        private CheckBox cb;
        private Node node;

        public OnCheckClick(CheckBox cb, Node node) {
            this.cb = cb;
            this.node = node;
        }

        @Override
        public void onClick(View v) {

            // Every node with the clicked node's id takes the box's new state. In single mode,
            // each other node is cleared and notifyDataSetChanged is called, so the visible rows
            // redraw with their boxes unchecked.
            for (Node n : AllNodes) {
                if (n.getId() == node.getId()) {
                    n.setCheck(cb.isChecked());
                } else {
                    if (selectMode.equals("single")) {
                        n.setCheck(false);
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

}
