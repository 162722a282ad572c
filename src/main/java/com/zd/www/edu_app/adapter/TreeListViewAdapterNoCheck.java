/*
 * Shows a node tree in a ListView without check boxes, taking the visible rows from
 * QualityTreeHelper.filterVisibleNode over the full list. Every row click first toggles the node
 * if it is a branch, rebuilding the visible list and notifying the view. It then passes the node
 * at that position to an optional click listener. Branch rows get a bold title and an arrow icon,
 * while leaf rows hide the arrow and sit further in.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.QualityTreeHelper;

import java.util.ArrayList;

public class TreeListViewAdapterNoCheck extends BaseAdapter {

    protected ArrayList<Node> nodes;
    protected ArrayList<Node> AllNodes;
    protected Context context;
    private OnTreeNodeClickLister onTreeNodeClickLister;

    public void setOnTreeNodeClickLister(OnTreeNodeClickLister onTreeNodeClickLister) {
        this.onTreeNodeClickLister = onTreeNodeClickLister;
    }

    public TreeListViewAdapterNoCheck(ListView mTree, Context context,
                                      ArrayList<Node> datas) {
        this.context = context;

        AllNodes = datas;
        nodes = QualityTreeHelper.filterVisibleNode(datas);
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The toggle runs before the listener, so the listener reads nodes.get(position)
                // from the already rebuilt list.
                expandOrCollapse(position);
                // The listener is optional. With none set, clicks only expand or collapse.
                if (onTreeNodeClickLister != null) {
                    onTreeNodeClickLister.onClick(nodes.get(position), position);
                }
            }
        });
    }

    /**
     * Callers can toggle a row by position. Leaves and null entries are left unchanged.
     */
    public void expandOrCollapse(int position) {
        Node n = nodes.get(position);
        if (n != null) {
            if (!n.isLeaf()) {
                n.setExpand(!n.isExpand());
                nodes = QualityTreeHelper.filterVisibleNode(AllNodes);
                notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        Node node = nodes.get(position);
        ViewHold m = new ViewHold();
        LayoutInflater inflater = LayoutInflater.from(context);
        v = inflater.inflate(R.layout.list_tree_multi_item1, parent, false);
        m.img = (ImageView) v.findViewById(R.id.iv_expand);
        m.tv = (TextView) v.findViewById(R.id.tv_name);
        v.setTag(m);
        if (!node.isLeaf()) {
            m.img.setVisibility(ImageView.VISIBLE);
            m.img.setImageResource(node.getIcon());
            m.tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            v.setPadding((node.getLevel() * 30), 0, 0, 0);
        } else {
            m.img.setVisibility(ImageView.GONE);
            // Leaves get 30 px per level plus 45, so level 1 gives 75, where a level 1 branch gets
            // 30.
            v.setPadding((node.getLevel() * 30) + 45, 0, 0, 0);
        }
        m.tv.setText(node.getName());
        return v;
    }

    class ViewHold {
        ImageView img;
        TextView tv;
    }

    /**
     * Receives the clicked node and its position in the visible list at click time.
     */
    public interface OnTreeNodeClickLister {
        void onClick(Node node, int position);
    }
}
