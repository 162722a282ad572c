/*
 * Shows a tree of Node objects as a flat ListView. The adapter keeps the full node list, and only
 * the visible subset from TreeHelper2.filterVisibleNode backs the rows. Tapping a row's arrow or
 * icon flips that node's expanded flag and rebuilds the visible list from the full one. Other row
 * clicks go to the registered listener. getName reads check flags from the full list, so hidden
 * nodes still count.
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

public class ResourceCatalogTreeAdapter2 extends BaseAdapter {
	protected ArrayList<Node> nodes;
	protected Context context;
	/**
	 * The full tree, including collapsed descendants; each visible list is rebuilt from it, and it
	 * is the only list getName scans.
	 */
	private ArrayList<Node> AllNodes;
	private OnTreeNodeClickLister onTreeNodeClickLister;

	public interface OnTreeNodeClickLister {
		void onClick(Node node, int position);
	}

	public void setOnTreeNodeClickLister(OnTreeNodeClickLister onTreeNodeClickLister) {
		this.onTreeNodeClickLister = onTreeNodeClickLister;
	}

	public ResourceCatalogTreeAdapter2(Context context, ListView mTree,
									   ArrayList<Node> allNodes) {
		this.context = context;
		AllNodes = allNodes;
		nodes = TreeHelper2.filterVisibleNode(allNodes);

		mTree.setOnItemClickListener((parent, view, position, id) -> {
			if (id == R.id.iv_expand || id == R.id.iv_icon) {
				expandOrCollapse(position);
			} else {
				if (null != onTreeNodeClickLister) {
					onTreeNodeClickLister.onClick(nodes.get(position), position);
				}
			}
		});
	}

	/**
	 * 展开/关闭节点
	 */
	private void expandOrCollapse(int position) {
		// position indexes the current visible list, so it must come from a row bound since the
		// last rebuild; a leaf is left unchanged and nothing is redrawn.
		Node n = nodes.get(position);

		if (n != null) {
			if (!n.isLeaf()){
				n.setExpand(!n.isExpand());
				// Recomputing from the full list, rather than editing the visible list in place,
				// keeps the descendants of a collapsed node hidden and shows them again on expand.
				nodes = TreeHelper2.filterVisibleNode(AllNodes);
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public int getCount() {
		return nodes.size();
	}

	@Override
	public Object getItem(int arg0) {
		return nodes.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Node n = nodes.get(position);

		ViewHold viewHolder = new ViewHold();

		// A fresh row is inflated on every call and convertView is not reused, so the tag set
		// below is never read back here.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.item_resource_catalog_tree, parent, false);

		viewHolder.icon = convertView.findViewById(R.id.iv_icon);
		viewHolder.icon.setOnClickListener(v -> expandOrCollapse(position));
		viewHolder.bg=convertView.findViewById(R.id.ll_bg);

		viewHolder.btn = convertView.findViewById(R.id.btn_select);
		viewHolder.ivExpand = convertView.findViewById(R.id.iv_expand);
		viewHolder.ivExpand.setOnClickListener(v -> expandOrCollapse(position));
		viewHolder.tvName = convertView.findViewById(R.id.tv_name);

		convertView.setTag(viewHolder);

		if (!n.isLeaf()) {
			viewHolder.ivExpand.setVisibility(View.VISIBLE);
			viewHolder.ivExpand.setImageResource(n.getIcon());
			// The indent grows by 30 pixels per level, so level 2 gives 60 px of left padding;
			// leaves get the same indent and keep the arrow's space because it is INVISIBLE, not
			// GONE.
			convertView.setPadding(30 * n.getLevel(), 0, 0, 0);
		} else {
			viewHolder.ivExpand.setVisibility(View.INVISIBLE);
			convertView.setPadding(30 * n.getLevel(), 0, 0, 0);
		}
		viewHolder.tvName.setText(n.getName());
		if(n.getChildren().size()>0){
			viewHolder.bg.setBackgroundColor(0xFFF8F8F8);
			viewHolder.icon.setImageResource(R.mipmap.ic_folder);
		}else {
			viewHolder.icon.setImageResource(R.mipmap.ic_file_yellow);
		}
		return convertView;
	}

	class ViewHold {
		ImageView icon;
		ImageView ivExpand;
		Button btn;
		TextView tvName;
		RelativeLayout bg;
	}

	public String getName(){
		StringBuilder names= new StringBuilder();
		for(Node n:AllNodes){
			if(n.isCheck()){
				names.append(n.getName()).append(",");
			}
		}

		// Trims the trailing comma: checked names A and B give "A,B", and with nothing checked the
		// empty builder is returned as is.
		if(names.length()==0){
			return names.toString();
		}else {
			return names.substring(0,names.length()-1);
		}

	}
}
