/*
 * Backs an ExpandableListView in which one child across all groups can be chosen. The choice is
 * just a pair of positions, checkedGroup and checkedChild, changed through setCheckState and read
 * by the child views and by the four getters, which return fields of the chosen BaseInfoStruct.
 * Nothing in this class triggers a redraw by itself.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;

import java.util.List;

/**
 * Groups of choices of which one child in all groups is chosen; the getters give the chosen
 * child's id, name and wifi ids and names ("" when none is chosen).
 */
public class ExpandableRadioAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ExpandBaseInfoStruct> list;
    /**
     * -1 in both fields means nothing is chosen; the two fields are always set and cleared
     * together.
     */
    private int checkedGroup = -1;
    private int checkedChild = -1;

    public ExpandableRadioAdapter(Context context, List<ExpandBaseInfoStruct> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Checking a child unchecks the one checked before; unchecking the checked child leaves none.
     */
    public void setCheckState(int groupPosition, int childPosition, boolean isChecked) {
        // Example: check (0,2) and then check (1,0), and the pair becomes (1,0), so (0,2) no
        // longer matches. A later uncheck of (0,2) changes nothing, while an uncheck of (1,0)
        // resets both fields to -1. The caller must call notifyDataSetChanged for the buttons to
        // show the change.
        if (isChecked) {
            checkedGroup = groupPosition;
            checkedChild = childPosition;
        } else if (checkedGroup == groupPosition && checkedChild == childPosition) {
            checkedGroup = -1;
            checkedChild = -1;
        }
    }

    /**
     * Only checkedGroup is tested, which holds because both fields change together. The positions
     * index the list as it is at call time.
     */
    private BaseInfoStruct checked() {
        return checkedGroup < 0 ? null : list.get(checkedGroup).getSubList().get(checkedChild);
    }

    public String getStringID() {
        BaseInfoStruct item = checked();
        // A chosen child whose own id is null still yields null.
        return item == null ? "" : item.getId();
    }

    public String getStringName() {
        BaseInfoStruct item = checked();
        return item == null ? "" : item.getName();
    }

    public String getWifiIds() {
        BaseInfoStruct item = checked();
        return item == null ? "" : item.getWifiIds();
    }

    public String getWifiNames() {
        BaseInfoStruct item = checked();
        return item == null ? "" : item.getWifiNames();
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getSubList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getSubList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows are recycled, and only the name is set on them.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_expand_group, parent, false);
        ((TextView) view.findViewById(R.id.tv_name)).setText(list.get(groupPosition).getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_select_radio_item, parent, false);
        RadioButton radio = view.findViewById(R.id.radio_item);
        radio.setText(list.get(groupPosition).getSubList().get(childPosition).getName());
        // The mark is derived from the pair on every bind, so recycled rows show the right state
        // and at most one button in the whole list is marked.
        radio.setChecked(groupPosition == checkedGroup && childPosition == checkedChild);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
