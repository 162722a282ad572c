/*
 * Shows a tree of Node objects as a flat ListView with expand arrows and checkboxes. The
 * checkboxes appear only on leaves below the top level, and root-level rows are tinted. AllNodes
 * holds every node, and nodes holds the visible subset that TreeHelper.filterVisibleNode computes
 * from it. A row click toggles a non-leaf's expansion, rebuilds that subset and refreshes, then
 * notifies OnTreeNodeClickLister. Tapping a box flips only that node's check flag. The
 * constructors can pre-check nodes from ids, and getID, getName and getSelectedNode read the flags
 * from AllNodes.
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
import android.widget.RelativeLayout;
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
public class TreeListViewAdapter3 extends BaseAdapter {
    private List<String> ids;
    /**
     * Read only in getView, where it must be non-null because equals is called on it; clicks in
     * OnCheckClick ignore it.
     */
    private String selectMode = "multi";
    private SingleChoiceCallback cb = null;
    protected Context context;
    //定义接口
    public interface OnTreeNodeClickLister {
        void onClick(Node node, int position);
    }
    private OnTreeNodeClickLister onTreeNodeClickLister;
    protected ArrayList<Node> nodes;
    /**
     * The caller's list itself, so the check flags set by the constructors and by OnCheckClick
     * land on the caller's Node objects.
     */
    protected ArrayList<Node> AllNodes;

    public void setCb(SingleChoiceCallback cb) {
        this.cb = cb;
    }

    public void setOnTreeNodeClickLister(OnTreeNodeClickLister onTreeNodeClickLister) {
        this.onTreeNodeClickLister = onTreeNodeClickLister;
    }

    public TreeListViewAdapter3(ListView listview, Context context, ArrayList<Node> datas) {
        this.context = context;
        this.AllNodes = datas;
        //过滤出可见的Node
        this.nodes = TreeHelper.filterVisibleNode(AllNodes);
        //设置节点点击时，可以展开以及关闭；并将ClickItem回调
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Expansion runs first, so the listener gets the entry at position in the rebuilt
                // list.
                expandOrCollapse(position);
                if (onTreeNodeClickLister != null) {
                    onTreeNodeClickLister.onClick(nodes.get(position), position);
                }
            }
        });
    }

    public TreeListViewAdapter3(ListView listview, Context context, ArrayList<Node> datas, List<String> ids) {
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
        // Each id is compared with the string form of every node id, for example "12" against a
        // node whose getId() prints as 12. Null or empty ids leave every flag unchanged.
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
     * Same setup as the four-argument constructor, but it also stores selectMode for getView.
     */
    public TreeListViewAdapter3(ListView listview, Context context, ArrayList<Node> datas, List<String> ids, String selectMode) {
        this.context = context;
        this.selectMode = selectMode;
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
            // Leaves skip the toggle, the rebuild and the refresh, since they have no children to
            // show.
            if (!n.isLeaf()) {
                n.setExpand(!n.isExpand());
                // Must follow the flag change, because the visible subset is computed from the
                // expand flags.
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
        // Row ids are list positions, so they change as nodes above them expand or collapse.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Node node = nodes.get(position);

        final ViewHold vh = new ViewHold();
        // A fresh row is inflated on every call, so each OnCheckClick is bound to the node
        // currently at this position.
        convertView = LayoutInflater.from(context).inflate(R.layout.list_tree_multi_item, parent, false);
        vh.cb = (CheckBox) convertView.findViewById(R.id.checkList_tree_item);
        vh.llItem = (RelativeLayout) convertView.findViewById(R.id.ll_item);
        //checkBox事件
        vh.cb.setOnClickListener(new OnCheckClick(vh.cb, node));
        vh.img = (ImageView) convertView.findViewById(R.id.iv_expand);
        vh.tv = (TextView) convertView.findViewById(R.id.tv_name);

        convertView.setTag(vh);

        if (!node.isLeaf()) {
            vh.img.setVisibility(View.VISIBLE);
            vh.img.setImageResource(node.getIcon());
            convertView.setPadding(node.getLevel() * 30, 0, 0, 0);
        } else {
            vh.img.setVisibility(View.GONE);
            // Indentation is in pixels, 30 per level, plus 50 for leaves to make up for the hidden
            // arrow. A level-1 leaf gets 80, and a level-1 parent gets 30.
            convertView.setPadding((node.getLevel()) * 30 + 50, 0, 0, 0);
        }
        vh.tv.setText(node.getName());
        //单选情况
        if (selectMode.equals("single")) {
            vh.cb.setChecked(node.isCheck());
        }
        // Hides the box on every non-leaf and on leaves at level 0, so only leaves at level 1 or
        // deeper can be checked by tapping.
        if (!node.isLeaf()) {
            vh.cb.setVisibility(View.GONE);
        } else if (node.getLevel() == 0) {
            vh.cb.setVisibility(View.GONE);
        }
        // Root-level rows get an opaque ARGB background so that groups stand out.
        if (node.getLevel() == 0)
            vh.llItem.setBackgroundColor(0xfff8f8f8);
        // The box shows the flag of the node in AllNodes with the same id, with the last match
        // winning. setChecked does not fire the click listener, so this restore writes nothing
        // back.
        for (Node n : AllNodes) {
            if (n.getId() == node.getId()) {
                vh.cb.setChecked(n.isCheck());
            }
        }
        return convertView;
    }

    //保存被选中的ID
    public String getID() {
        // Checked ids 3 and 7 give "3,7," and then "3,7"; with none checked it returns "".
        String selectedIds = "";
        for (Node node : AllNodes) {
            if (node.isCheck()) {
                selectedIds = selectedIds + node.getId() + ",";
            }
        }
        if (selectedIds.isEmpty()) {
            return selectedIds;
        } else {
            return selectedIds.substring(0, selectedIds.length() - 1);
        }
    }

    //保存被选中的Name
    public String getName() {
        // Joins checked names in AllNodes order the same way as getID; with none checked it
        // returns "".
        String selectedNames = "";
        for (Node node : AllNodes) {
            if (node.isCheck()) {
                selectedNames = selectedNames + node.getName() + ",";
            }
        }
        if (selectedNames.isEmpty()) {
            return selectedNames;
        } else {
            return selectedNames.substring(0, selectedNames.length() - 1);
        }
    }

    //被选中的Node
    public List<Node> getSelectedNode() {
        // A new list of the checked Node objects themselves, in AllNodes order.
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
        RelativeLayout llItem;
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
            // Flips the node's own flag instead of reading the box. getView sets the box from the
            // flag, and each tap then toggles both, which keeps them in step. No other node is
            // touched, even in "single" mode.
            node.setCheck(!node.isCheck());
        }
    }

}
