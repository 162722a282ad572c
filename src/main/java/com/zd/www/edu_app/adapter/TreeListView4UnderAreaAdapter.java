/*
 * Shows school nodes as a checkable tree in a ListView, with bulk checking by school type or zone
 * and a name filter. AllNodes is the working list, which the search replaces, and AllNodesCopy is
 * the full backup taken at construction. nodes is the visible subset, recomputed with
 * TreeHelper.filterVisibleNode after every expand, collapse or filter and then redrawn with
 * notifyDataSetChanged. All three lists hold the same Node objects, so a check state set through
 * one list shows in the others. The constructor wires the tree item click and the type, zone and
 * search views found in the given layout.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.SchoolZone;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_Expand_Check;
import com.zd.www.edu_app.view.SingleChoiceCallback;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TreeListView4UnderAreaAdapter extends BaseAdapter {
    private List<String> ids;
    private OnTreeNodeClickLister onTreeNodeClickLister; //点击监听器
    /**
     * This is the caller's own list. The search clears and refills it, so the caller's list
     * changes too.
     */
    protected ArrayList<Node> AllNodes = new ArrayList<Node>(); //ListView中要显示的Node
    /**
     * Holds every node from construction on, so that clearing the search can restore the full set
     * and getID and getName still see nodes that are filtered out.
     */
    protected ArrayList<Node> AllNodesCopy = new ArrayList<>(); //ListView中要显示的Node的备份
    /**
     * Only the rows currently shown. getCount, getItem, getView and expandOrCollapse all index
     * into this list.
     */
    protected ArrayList<Node> nodes;
    private Context context;
    /**
     * Only the value "single" changes behaviour. Any other value acts as multi-select.
     */
    private String selectMode = "multi"; //单选 single 多选 multi
    private SingleChoiceCallback cb = null;
    private boolean isStringId = false;

    private List<IdNameBean> typeList;
    private List<SchoolZone> zoneList;
    private Button btnType, btnBelong;
    private EditText etSearch;

    /*
    $ 树状selector 单选selector
     */
    public TreeListView4UnderAreaAdapter(Context context, LinearLayout lLayout, ListView mTree, Map dataMap, ArrayList<Node> AllNodes, List<String> deptnos, String selectMode) {
        this.context = context;
        this.selectMode = selectMode;

        // Type and zone options are read from dataMap under the keys "schoolTypeList" and
        // "schoolZoneList". They feed the two bulk-check dialogs.
        this.typeList = NetUtils.getListFromMap(dataMap, "schoolTypeList", IdNameBean.class);
        this.zoneList = NetUtils.getListFromMap(dataMap, "schoolZoneList", SchoolZone.class);

        //从树节点选取数据过了 首先做好checkbox
        this.AllNodes = AllNodes;
        this.AllNodesCopy.addAll(AllNodes);

        // Starts with the visible subset of the given nodes, chosen by
        // TreeHelper.filterVisibleNode.
        this.nodes = TreeHelper.filterVisibleNode(AllNodes);


        //设置节点点击时，可以展开以及关闭
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //根据位置获取它的节点
                expandOrCollapse(position);

                if(onTreeNodeClickLister!=null){
                    onTreeNodeClickLister.onClick(nodes.get(position), position);
                }

            }
        });


        // Pre-checks nodes whose id, as a string, equals one of deptnos. For example, "12" checks
        // the node with id 12.
        if(deptnos != null && deptnos.size() > 0){
            for (String deptno:deptnos
                 ) {
                for (Node node:AllNodes
                ) {
                    if(deptno.equals(node.getId()+""))
                        node.setCheck(true);
                }
            }
        }
        
        
        
        
        btnType = lLayout.findViewById(R.id.btn_type);
        btnType.setOnClickListener(v->{
            selectAreaType();
        });
        
        btnBelong = lLayout.findViewById(R.id.btn_zone);
        btnBelong.setOnClickListener(v->{
            selectAreaZone();
        });

        etSearch = lLayout.findViewById(R.id.et_school_name);
        // The search box is hidden, but its watcher is still attached and filters whenever text is
        // set.
        etSearch.setVisibility(View.GONE);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                AllNodes.clear();

                // An empty key restores every node. Otherwise only nodes whose name contains the
                // key are kept, as a flat match that does not add their parents.
                if(key.equals("")){
                    AllNodes.addAll(AllNodesCopy);
                }
                else {
                    for (Node node : AllNodesCopy
                    ) {
                        if(node.getName().contains(key)){
                            AllNodes.add(node);
                        }

                    }
                }
                nodes = TreeHelper.filterVisibleNode(AllNodes);

                notifyDataSetChanged();
            }
        });

    }

    public boolean isStringId() {
        return isStringId;
    }

    public void setStringId(boolean stringId) {
        isStringId = stringId;
    }

    public void setCb(SingleChoiceCallback cb) {
        this.cb = cb;
    }

    public interface OnTreeNodeClickLister{
        //当树节点被点击时调用的方法
        public void onClick(Node node, int position);
    }

    public void setOnTreeNodeClickLister(OnTreeNodeClickLister onTreeTreeNodeClickLister){
        this.onTreeNodeClickLister = onTreeTreeNodeClickLister;
    }

    private void selectAreaType(){
        if (typeList.size() > 0) {
            // The dialog opens with nothing preselected, because an empty string is split into the
            // selection list.
            ArrayList<String> selectIdList = DataHandleUtil.splitString2List("", ",");
            Dialog_Expand_Check dialog = new Dialog_Expand_Check(context, "选择学校类型", DataHandleUtil.generateSchoolTypeExpandableList(typeList), selectIdList, true);
            dialog.setCallBack((idStr, nameStr) -> {

                // For each chosen type id, a node is checked when its schoolTypes text, a
                // bracketed list, contains that id. For example, "[1,2]" is cut to "1,2", split
                // into 1 and 2, and choosing "2" checks the node. This only adds checks, never
                // removes them, and it covers only nodes currently in AllNodes.
                if (ValidateUtil.isStringValid(idStr)){
                    String[] ids = idStr.split(",");
                    for (String id : ids){
                        for (Node node : AllNodes){
                            String typeIds = node.getSchoolTypes();
                            if( ValidateUtil.isStringValid(typeIds) && !typeIds.equals("[]")) {
                                String idChars = typeIds.substring(1, typeIds.length() - 1);
                                List<String> myIdList = CommonUtils.splitStrToStrList(idChars, ",");
                                if (ValidateUtil.isListValid(myIdList) && myIdList.contains(id + "")){
                                    node.setCheck(true);
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    }

                }
            });
            dialog.createDialog();
        } else {
            UiUtils.showInfo(context, "查无类型");
        }
    }
    
    private void selectAreaZone(){
        if (zoneList.size() > 0) {
            ArrayList<String> selectIdList = DataHandleUtil.splitString2List("", ",");
            Dialog_Expand_Check dialog = new Dialog_Expand_Check(context, "选择学校片区",  DataHandleUtil.generateSchoolZoneExpandableList(zoneList), selectIdList, true);
            dialog.setCallBack((idStr, nameStr) -> {

                if (ValidateUtil.isStringValid(idStr)){
                    String[] ids = idStr.split(",");
                    for (String idJson : ids){
                        for (Node node : AllNodes){
                            // Works like the type selection, but matches chosen zone ids against
                            // the node's bracketed zoneIds text.
                            String zoneIds = node.getZoneIds();
                            if( ValidateUtil.isStringValid(zoneIds) && !zoneIds.equals("[]")) {
                                String idChars = zoneIds.substring(1, zoneIds.length() - 1);
                                List<String> myIdList = CommonUtils.splitStrToStrList(idChars, ",");
                                if (ValidateUtil.isListValid(myIdList) && myIdList.contains(idJson + "")){
                                    node.setCheck(true);
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    }

                }
            });
            dialog.createDialog();
        } else {
            UiUtils.showInfo(context, "查无类型");
        }
    }

    //节点数量
    public int getCount(){
        return nodes.size();
    }

    public Object getItem(int position){
        return nodes.get(position);
    }

    public long getItemId(int position){
        return position;
    }

    //绘制界面
    @Nullable
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row view is inflated on every call, and convertView is not reused.
        Node node = nodes.get(position);
        ViewHold holder = new ViewHold();
        //填充指定布局文件
        convertView = LayoutInflater.from(context).inflate(R.layout.list_tree_multi_item, parent, false);

        holder.cb = (CheckBox) convertView.findViewById(R.id.checkList_tree_item);
        holder.cb.setOnClickListener(new OnCheckClick(holder.cb, node));

        holder.img = convertView.findViewById(R.id.iv_expand);
        holder.tv = convertView.findViewById(R.id.tv_name);
        convertView.setTag(holder);

        // Rows are indented 30 px per level, and leaves get 50 px more to line up past the hidden
        // expand icon. For example, a level-2 leaf is indented 110 px.
        if(!node.isLeaf()){
            holder.img.setVisibility(View.VISIBLE);
            holder.img.setImageResource(node.getIcon());
            convertView.setPadding(node.getLevel() * 30, 0, 0, 0);
        }
        else{
            holder.img.setVisibility(View.GONE);
            //设置节点在屏幕左边的填充位置
            convertView.setPadding(node.getLevel() * 30+50, 0, 0, 0);
        }
        holder.tv.setText(node.getName());
        if(selectMode.equals("single")){
            holder.cb.setChecked(node.isCheck());
        }

        // The checkbox takes its state from the node in AllNodes with the same id, so after this
        // loop it matches the shared check state.
        for (Node allNode : AllNodes) {
            if (allNode.getId() == node.getId()) {
                holder.cb.setChecked(allNode.isCheck());
            }
        }

        return convertView;
    }

    //列表伸缩状态改变
    public void expandOrCollapse(int position){
        // Only non-leaf nodes toggle. After a toggle the visible list is rebuilt from AllNodes, so
        // a filtered search result stays filtered.
        Node n = nodes.get(position);

        if(n != null){
            if(!n.isLeaf()){
                n.setExpand(!n.isExpand());
                nodes = TreeHelper.filterVisibleNode(AllNodes);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Joins the ids of checked nodes from the full copy with commas and drops the trailing comma.
     * For example, checked ids 3 and 7 give "3,7", and no checks give "".
     */
    public String getID(){
        String idStr = "";

        for (Node node : AllNodesCopy){
            if(node.isCheck()){
                idStr += node.getId() + ",";
            }
        }
        return idStr.isEmpty() ? idStr : idStr.substring(0, idStr.length() -1);
    }

    public String getName(){
        String nameStr = "";

        for (Node node : AllNodesCopy){
            if(node.isCheck()){
                nameStr += node.getName() + ",";
            }
        }
        return nameStr.isEmpty() ? nameStr : nameStr.substring(0, nameStr.length() -1);
    }

    /**
     * Unlike getID and getName, this reads AllNodes, so checked nodes hidden by the current search
     * are left out.
     */
    public List<Node> getSelectedNode(){
        List<Node> nodes = new ArrayList<>();

        for (Node node : AllNodes){
            if(node.isCheck()){
                nodes.add(node);
            }
        }
        return nodes;
    }

    class ViewHold{
        CheckBox cb;
        ImageView img;
        TextView tv;
        Button btn;
    }

    /**
     * Stores a row's checkbox and node so that a click can push the checkbox state onto the shared
     * nodes.
     */
    class OnCheckClick implements View.OnClickListener {
        private CheckBox cb;
        private Node node;

    public OnCheckClick(CheckBox cb, Node node) {
        this.cb = cb;
        this.node = node;
    }

    @Override
    public void onClick(View v) {
        // Finds the clicked node in AllNodes by id, copies the checkbox state to it and to its
        // direct children only. In single mode every other node in AllNodes is unchecked.
        for (Node node1 : AllNodes){
            if (node1.getId() == node.getId()){
                node1.setCheck(cb.isChecked());

                ArrayList<Node> children = node1.getChildren();
                if(ValidateUtil.isListValid(children)){
                    // 子节点
                    for (Node node2 : children){
                        node2.setCheck(cb.isChecked());
                        notifyDataSetChanged();
                    }
                }


            } else {
                if (selectMode.equals("single")) {
                    node1.setCheck(false);
                    notifyDataSetChanged();
                }
            }
        }

        }
    }

    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }
}
