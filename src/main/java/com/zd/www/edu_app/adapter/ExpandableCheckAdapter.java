/*
 * Backs an ExpandableListView of groups of BaseInfoStruct children, with a check box for each
 * child and for each group. The check marks live only in checkState, a list of Boolean lists
 * parallel to the groups and their sublists, sized in the constructor. Callers change single marks
 * through setCheckState, the group box changes a whole group and reports it, and the two string
 * getters read the marks back.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.view.IExpandableCheckAdapterCB;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups of choices with a check box each; a group's own box checks or clears all its children
 * and reports them to the callback. getStringID / getStringName join the checked children's ids
 * and names with commas, group by group.
 */
public class ExpandableCheckAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ExpandBaseInfoStruct> list;
    /**
     * checkState.get(g).get(c) is the mark of child c in group g. Its sizes are fixed at
     * construction, so the group list and its sublists must not change size afterwards.
     */
    private List<List<Boolean>> checkState = new ArrayList<>();
    private IExpandableCheckAdapterCB cb;

    public ExpandableCheckAdapter(Context context, List<ExpandBaseInfoStruct> list) {
        this.context = context;
        this.list = list;
        // Every child starts unchecked.
        for (ExpandBaseInfoStruct group : list) {
            List<Boolean> states = new ArrayList<>();
            for (int i = 0; i < group.getSubList().size(); i++) {
                states.add(false);
            }
            checkState.add(states);
        }
    }

    public void setCb(IExpandableCheckAdapterCB cb) {
        this.cb = cb;
    }

    /**
     * This only records the mark and does not redraw, so the caller must refresh the list when the
     * child box has to change. Positions out of range throw IndexOutOfBoundsException.
     */
    public void setCheckState(int groupPosition, int childPosition, boolean isChecked) {
        checkState.get(groupPosition).set(childPosition, isChecked);
    }

    /**
     * Walks the groups in order, and the children in order within each group, collecting the ids
     * of checked children. With marks [[true, false], [true]] it collects the first child of group
     * 0 and then the only child of group 1.
     */
    public String getStringID() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < checkState.get(i).size(); j++) {
                if (checkState.get(i).get(j)) {
                    ids.add(list.get(i).getSubList().get(j).getId());
                }
            }
        }
        return CommonUtils.join(",", ids);
    }

    public String getStringName() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < checkState.get(i).size(); j++) {
                if (checkState.get(i).get(j)) {
                    names.add(list.get(i).getSubList().get(j).getName());
                }
            }
        }
        return CommonUtils.join(",", names);
    }

    /**
     * A group counts as checked only when it has children and all of them are checked. For
     * example, [true, true] is checked, [true, false] is not, and an empty group never is.
     */
    private boolean isGroupChecked(int groupPosition) {
        List<Boolean> states = checkState.get(groupPosition);
        return !states.isEmpty() && !states.contains(false);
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
        // A new view is inflated on every call and the box state is recomputed each time, so the
        // group box always matches the child marks.
        View view = LayoutInflater.from(context).inflate(R.layout.list_expand_check_group, parent, false);
        ((TextView) view.findViewById(R.id.tv_name)).setText(list.get(groupPosition).getName());
        CheckBox cbGroup = view.findViewById(R.id.cb_group);
        cbGroup.setChecked(isGroupChecked(groupPosition));
        cbGroup.setOnClickListener(v -> {
            // The box has already toggled by the time the click listener runs, so isChecked gives
            // the new state that every child takes.
            boolean checked = cbGroup.isChecked();
            List<BaseStruct> changed = new ArrayList<>();
            List<BaseInfoStruct> children = list.get(groupPosition).getSubList();
            for (int j = 0; j < children.size(); j++) {
                checkState.get(groupPosition).set(j, checked);
                // Every child of the group is reported, whether or not its mark changed. The ids
                // are parsed to int for BaseStruct, so they must be numeric strings.
                changed.add(new BaseStruct(Integer.parseInt(children.get(j).getId()), children.get(j).getName()));
            }
            // A redraw is requested so the child boxes pick up the new marks. The callback is
            // skipped when none has been set.
            notifyDataSetChanged();
            if (cb != null) {
                cb.fun(changed, checked);
            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows reuse convertView but set the text and the mark on every bind, so a recycled
        // row never keeps another child's mark.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_select_multi_item, parent, false);
        CheckBox checkBox = view.findViewById(R.id.checkList_item);
        checkBox.setText(list.get(groupPosition).getSubList().get(childPosition).getName());
        checkBox.setChecked(checkState.get(groupPosition).get(childPosition));
        return view;
    }

    /**
     * Returning true lets the list deliver child clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
