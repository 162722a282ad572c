/*
 * Shows BaseStruct entries as check boxes and keeps their checked state in a separate Boolean list
 * indexed like the entries. The state starts all false, sized at construction, and changes only
 * through the setters. getView reads the state but puts no listener on the CheckBox, and no setter
 * calls notifyDataSetChanged, so callers must refresh the view. getStringID and getStringName join
 * the checked entries in list order.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseStruct;

import java.util.ArrayList;
import java.util.List;

public class checkSelectAdapter extends BaseAdapter {
    private List<BaseStruct> list;
    private Context context;
    /**
     * Parallel to list: index i holds the checked flag of entry i.
     */
    private ArrayList<Boolean> checkState;
    /**
     * Holds the CheckBox of the row bound last and is reassigned on every getView.
     */
    private CheckBox cb;

    public ArrayList<Boolean> getCheckState() {
        return checkState;
    }

    /**
     * Replaces the whole state list. getView reads it at every list position, so it needs at least
     * as many entries as the list.
     */
    public void setCheckState(ArrayList<Boolean> checkState) {
        this.checkState = checkState;
    }

    private void checkStateInit() {
        checkState = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            checkState.add(false);
        }
    }

    public void setCheckState(int position, Boolean isChecked) {
        // position must lie within the state list, or ArrayList.set throws
        // IndexOutOfBoundsException.
        checkState.set(position, isChecked);
    }

    public void setCheckStateAll(Boolean isChecked) {
        for (int i = 0; i < checkState.size(); i++) {
            checkState.set(i, isChecked);
        }
    }

    public checkSelectAdapter(Context context, List<BaseStruct> list) {
        this.context = context;
        this.list = list;
        // Must run after list is assigned, since it sizes the state from list.size().
        checkStateInit();
    }

    public String getStringID() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < checkState.size(); i++) {
            if (checkState.get(i)) {
                // Checked ids 3 and 8 build "3,8,", and the trailing comma is cut below. No
                // checked entry gives an empty string.
                sb.append("" + list.get(i).getId());
                sb.append(",");
            }
        }
        String arrStr = sb.toString();
        if (arrStr.length() != 0) {
            return arrStr.substring(0, arrStr.length() - 1);
        }
        return arrStr;
    }

    public String getStringName() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < checkState.size(); i++) {
            if (checkState.get(i)) {
                sb.append(list.get(i).getName());
                sb.append(",");
            }
        }
        String arrStr = sb.toString();
        if (arrStr.length() != 0) {
            return arrStr.substring(0, arrStr.length() - 1);
        }
        return arrStr;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is recycled. Its CheckBox is stored as the tag so
        // reused rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_select_multi_item, parent, false);
            cb = (CheckBox) convertView.findViewById(R.id.checkList_item);
            convertView.setTag(cb);
        } else {
            cb = (CheckBox) convertView.getTag();
        }

        cb.setText(list.get(position).getName());
        cb.setChecked(checkState.get(position));
        return convertView;
    }

}
