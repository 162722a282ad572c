/*
 * Shows a collapsible tree in a ListView by keeping the full node list alongside a derived list of
 * the nodes currently visible. Tapping a leaf row passes the node and its position to an optional
 * listener. Tapping a parent row or its arrow flips that node's expand flag and rebuilds the
 * visible list from the full list. Rows are indented by level and marked as folders or files, and
 * getName collects checked nodes from the whole tree.
 */
package com.zd.www.edu_app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper2;

import java.util.ArrayList;

public  class ResourceCatalogTreeAdapter extends BaseAdapter {
    protected Context context;
    protected ArrayList<Node> nodes;
    /**
     * The full tree in its original order; expand state lives on these nodes, so the visible list
     * is always recomputed from here.
     */
    private ArrayList<Node> AllNodes;
    private OnTreeNodeClickLister onTreeNodeClickLister;
    public void setOnTreeNodeClickLister(OnTreeNodeClickLister onTreeNodeClickLister) {
        this.onTreeNodeClickLister = onTreeNodeClickLister;
    }
    public interface OnTreeNodeClickLister{
        void onClick(Node node, int position);
    }

    public ResourceCatalogTreeAdapter(Context context, ListView mTree, ArrayList<Node> nodes) {
        this.context = context;
        AllNodes=nodes;
        this.nodes = TreeHelper2.filterVisibleNode(nodes);
        // The listener reads this.nodes at click time, so positions match the visible list after
        // any expand or collapse.
        mTree.setOnItemClickListener((parent, view, position, id) -> {
            if (this.nodes.get(position).isLeaf()) {
                if (onTreeNodeClickLister != null) {
                    onTreeNodeClickLister.onClick(this.nodes.get(position),position);
                }
            } else {
                expandOrCollapse(position);
            }
        });
    }

    /**
     * Acts on non-leaf nodes only; leaves are ignored. Notifying after reassigning nodes makes
     * getCount and getView use the new visible list.
     */
    private void expandOrCollapse(int position) {
        Node n = nodes.get(position);
        if (n != null)
            if (!n.isLeaf()) {
                //展开或折叠
                n.setExpand(!n.isExpand());
                nodes = TreeHelper2.filterVisibleNode(AllNodes);
                notifyDataSetChanged();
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

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Node node = nodes.get(position);
        ViewHold viewHold = new ViewHold();
        // A new row is inflated on every call, whatever convertView holds.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_resource_catalog_tree, parent, false);
        viewHold.icon = convertView.findViewById(R.id.iv_icon);
        viewHold.bg = convertView.findViewById(R.id.ll_bg);
        viewHold.btn = convertView.findViewById(R.id.btn_select);
        viewHold.ivExpand = convertView.findViewById(R.id.iv_expand);
        viewHold.ivExpand.setOnClickListener(v -> expandOrCollapse(position));
        viewHold.tvName = convertView.findViewById(R.id.tv_name);
        convertView.setTag(viewHold);
        // The indent is 30 px per level, so level 2 gives 60 px; leaves get the same indent and an
        // invisible arrow, which keeps names aligned.
        if (!node.isLeaf()) {
            viewHold.ivExpand.setVisibility(View.VISIBLE);
            viewHold.ivExpand.setImageResource(node.getIcon());
            convertView.setPadding(node.getLevel() * 30, 0, 0, 0);
        } else {
            viewHold.ivExpand.setVisibility(View.INVISIBLE);
            convertView.setPadding(node.getLevel() * 30, 0, 0, 0);
        }
        viewHold.tvName.setText(node.getName());

        // The folder icon and grey background depend on having children, separately from the
        // isLeaf check used for the arrow.
        if (node.getChildren().size() > 0) {
            viewHold.bg.setBackgroundColor(0xfff8f8f8);
            viewHold.icon.setImageResource(R.mipmap.ic_folder);
        } else {
            viewHold.icon.setImageResource(R.mipmap.ic_file_yellow);
        }
        return convertView;
    }

    //获取选中项目名
    public String getName() {
        // Scans all nodes, hidden ones included, joining checked names with commas and dropping
        // the trailing one: A and C checked give "A,C", and none checked gives an empty string.
        StringBuilder stringBuffer = new StringBuilder();
        for (Node node : AllNodes) {
            if (node.isCheck()) {
                stringBuffer.append(node.getName()).append(",");
            }
        }

        return stringBuffer.length() == 0 ? stringBuffer.toString() : stringBuffer.substring(0, stringBuffer.length() - 1);

    }

    class ViewHold {
        ImageView icon;
        ImageView ivExpand;
        RelativeLayout bg;
        TextView tvName;
        Button btn;
    }
}
