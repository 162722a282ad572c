/*
 * Shows a tree of Node objects as a flat ListView, with folder and file icons, indentation and
 * expand arrows but no checkboxes. AllNodes holds every node, and nodes holds the visible subset
 * that TreeHelper2.filterVisibleNode computes from it. The three- and five-argument constructors
 * make a row click toggle expansion before notifying OnTreeNodeClickLister, while the
 * four-argument one only notifies it. In every case, the arrow image built in getView also toggles
 * expansion. getID and getName read the check flags held on the nodes.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.view.SingleChoiceCallback;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper2;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView适配器
 */
public class TreeListViewAdapter2 extends BaseAdapter {
    private List<String> ids;
    /**
     * Stored by the five-argument constructor, but nothing in this class reads it.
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
     * The visible rows in display order. getCount, getItem and getView index into this list, so
     * every expand toggle must rebuild it from AllNodes.
     */
    protected ArrayList<Node> nodes;
    protected ArrayList<Node> AllNodes;

    public void setCb(SingleChoiceCallback cb) {
        this.cb = cb;
    }

    public void setOnTreeNodeClickLister(OnTreeNodeClickLister onTreeNodeClickLister) {
        this.onTreeNodeClickLister = onTreeNodeClickLister;
    }

    public TreeListViewAdapter2(ListView listview, Context context, ArrayList<Node> datas) {
        this.context = context;
        this.AllNodes = datas;
        //过滤出可见的Node
        this.nodes = TreeHelper2.filterVisibleNode(AllNodes);
        //设置节点点击时，可以展开以及关闭；并将ClickItem回调
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same toggle that expandOrCollapse performs, written inline: leaves are
                // skipped, and a non-leaf flips its flag, rebuilds the visible list and refreshes
                // the view.
                Node n = nodes.get(position);
                if (n != null) {//排除传入参数错误异常
                    if (!n.isLeaf()) {
                        n.setExpand(!n.isExpand());
                        nodes = TreeHelper2.filterVisibleNode(AllNodes);
                        notifyDataSetChanged();//刷新视图
                    }
                }
                // Runs after the rebuild, so the listener gets the entry at position in the new
                // list.
                if (onTreeNodeClickLister != null) {
                    onTreeNodeClickLister.onClick(nodes.get(position), position);
                }
            }
        });
    }

    public TreeListViewAdapter2(ListView listview, Context context, ArrayList<Node> datas, List<String> ids) {
        this.context = context;
        this.AllNodes = datas;
        //过滤出可见的Node
        this.nodes = TreeHelper2.filterVisibleNode(AllNodes);
        //设置节点点击时，将ClickItem回调，不展开也不关闭
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Node n = nodes.get(position);
                // Here a row click only forwards the row to the listener; expansion happens only
                // through the arrow's own listener in getView.
                if (onTreeNodeClickLister != null) {
                    onTreeNodeClickLister.onClick(nodes.get(position), position);
                }
            }
        });
    }

    public TreeListViewAdapter2(ListView listview, Context context, ArrayList<Node> datas, List<String> ids,String selectMode) {
        this.context = context;
        this.selectMode = selectMode;
        this.AllNodes = datas;
        //过滤出可见的Node
        this.nodes = TreeHelper2.filterVisibleNode(AllNodes);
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
        // Pre-checks every node whose id, turned into a string, equals an entry in ids; for
        // example "12" matches a node whose getId() prints as 12. Null or empty ids change
        // nothing.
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
            // Leaves have nothing to expand, so clicking them changes nothing and skips the
            // refresh.
            if (!n.isLeaf()) {
                n.setExpand(!n.isExpand());
                nodes = TreeHelper2.filterVisibleNode(AllNodes);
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
        // Row ids are positions and change as rows above them expand or collapse.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Node node = nodes.get(position);

        final ViewHold vh = new ViewHold();
        // A new row is inflated on every call, so the arrow listener below always captures the
        // position this row was built for.
        convertView = LayoutInflater.from(context).inflate(R.layout.list_tree_item_2, parent, false);
        vh.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        vh.bg = (RelativeLayout) convertView.findViewById(R.id.ll_bg);
        vh.btn = (Button) convertView.findViewById(R.id.btn_select);
        vh.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        vh.img = (ImageView) convertView.findViewById(R.id.iv_expand);
        vh.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the arrow expand or collapse a node even when the constructor's row click
                // does not.
                expandOrCollapse(position);
            }
        });
        vh.tv = (TextView) convertView.findViewById(R.id.tv_name);

        convertView.setTag(vh);

        if (!node.isLeaf()) {
            vh.img.setVisibility(View.VISIBLE);
            vh.img.setImageResource(node.getIcon());
            convertView.setPadding(node.getLevel() * 30, 0, 0, 0);
        } else {
            vh.img.setVisibility(View.GONE);
            // Leaves get the same indentation as parents at their level, with no extra offset for
            // the hidden arrow; for example, level 1 gives 30 pixels either way.
            convertView.setPadding((node.getLevel()) * 30, 0, 0, 0);
        }
        vh.tv.setText(node.getName());
        // The folder icon and background depend on whether the node has children, while the arrow
        // above depends on isLeaf; the two tests are made separately.
        if(node.getChildren().size() > 0){
            // An opaque ARGB color, set only on rows whose node has children.
            vh.bg.setBackgroundColor(0xfff8f8f8);
            vh.icon.setImageResource(R.mipmap.ic_folder);
        }else{
            vh.icon.setImageResource(R.mipmap.ic_file);
        }
        return convertView;
    }

    //保存被选中的ID
    public String getID() {
        // No control in this adapter changes check flags; within this class they are set only by
        // the five-argument constructor. Checked ids 3 and 7 give "3,7," and then "3,7"; with none
        // checked it returns "".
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
        // Same joining rule as getID, but with node names in AllNodes order; with nothing checked
        // it returns "".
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

    class ViewHold {
        Button btn;
        TextView tv;
        ImageView img;
        ImageView icon;
        RelativeLayout bg;
    }
}
