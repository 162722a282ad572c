/*
 * Shows a node tree as a flat ListView where only visible nodes are rows. A tap on a branch opens
 * or closes it, and a tap on a leaf hands the node to the callback. Every expand change flips a
 * flag on a node, rebuilds the visible list from the full list with TreeHelper.filterVisibleNode,
 * and then calls notifyDataSetChanged. The selection getters read the check flag across the full
 * list, hidden nodes included.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.callback.TaskProjectTreeCallback;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper;

import java.util.ArrayList;
import java.util.List;

public class TreeListViewAdapter4TaskProjectTree extends BaseAdapter {

    /**
     * Rows currently shown. Positions from the ListView index into this list, not into AllNodes.
     */
    private ArrayList<Node> nodes;
    /**
     * Full node list as passed in, and the only source the visible list is rebuilt from.
     */
    private ArrayList<Node> AllNodes;
    protected Context context;

    public TreeListViewAdapter4TaskProjectTree(Context context, ListView mTree,
                                               ArrayList<Node> datas, TaskProjectTreeCallback callback) {
        this.context = context;
        AllNodes = datas;
        nodes = TreeHelper.filterVisibleNode(datas);
        // The adapter takes over the ListView's item clicks. A branch click only toggles it, while
        // a leaf click goes to the callback and leaves the tree as it is.
        mTree.setOnItemClickListener((parent, view, position, id) -> {
            Node node = nodes.get(position);
            if (!node.isLeaf()) {
                expandOrCollapse(position);
            } else {
                //传值到任务项目树
                callback.fun(node);
            }
        });
    }

    private void expandOrCollapse(int position) {
        Node n = nodes.get(position);
        if (n != null) {
            if (!n.isLeaf()) {
                n.setExpand(!n.isExpand());
                // Flipping the flag alone changes nothing on screen. The visible list must be
                // recomputed first and the view notified after.
                nodes = TreeHelper.filterVisibleNode(AllNodes);
                notifyDataSetChanged();
            }
        }
    }

    public void expandAll() {
        // Only nodes in the current visible list are marked expanded, so nodes inside a branch
        // that was collapsed keep their own flag.
        for (int i = 0; i < nodes.size(); i++) {
            Node n = nodes.get(i);
            if (n != null) {
                if (!n.isLeaf()) {
                    n.setExpand(true);
                }
            }
        }
        nodes = TreeHelper.filterVisibleNode(AllNodes);
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        Node node = nodes.get(position);
        ViewHold m = new ViewHold();
        LayoutInflater inflater = LayoutInflater.from(context);
        v = inflater.inflate(R.layout.item_task_project_tree, parent, false);
        m.tv = (TextView) v.findViewById(R.id.tv_title);
        m.tv.setText(node.getName());
        v.setTag(m);
        m.img = (ImageView) v.findViewById(R.id.iv_arrow);
        m.bg = (RelativeLayout) v.findViewById(R.id.bg);
        if (!node.isLeaf()) {
            m.img.setVisibility(ImageView.VISIBLE);
            m.bg.setBackgroundColor(0x55dcdcdc);
            m.tv.setTextColor(0xff333333);
            m.img.setImageResource(node.getIcon());
            // Indent is 30 px per level, so a level 2 branch gets 60. A leaf adds 50 (level 2
            // leaf: 110) in place of the arrow it hides.
            v.setPadding((node.getLevel() * 30), 0, 0, 0);
        } else {
            m.img.setVisibility(ImageView.GONE);
            v.setPadding((node.getLevel() * 30) + 50, 0, 0, 0);
        }
        return v;
    }

    class ViewHold {
        TextView tv;
        ImageView img;
        RelativeLayout bg;
    }

    public String getID() {
        String selectedID = "";
        for (Node node : AllNodes) {
            if (node.isCheck()) {
                // Ids are joined with a trailing comma that the return strips. Checked ids 4 and 9
                // give "4,9," and return "4,9"; nothing checked gives an empty string.
                selectedID += node.getId() + ",";
            }
        }
        return selectedID.isEmpty() ? selectedID : selectedID.substring(0, selectedID.length() - 1);
    }

    public String getName() {
        String selectedName = "";
        for (Node node : AllNodes) {
            if (node.isCheck()) {
                selectedName += node.getName() + ",";
            }
        }
        return selectedName.isEmpty() ? selectedName : selectedName.substring(0, selectedName.length() - 1);
    }

    /**
     * Returns a new list of checked nodes in AllNodes order, so changing it does not touch the
     * adapter.
     */
    public List<Node> getSelectedNode() {
        List<Node> temp = new ArrayList<>();
        for (Node node : AllNodes) {
            if (node.isCheck()) {
                temp.add(node);
            }
        }
        return temp;
    }
}
