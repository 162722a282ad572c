/*
 * Shows BaseInfoStruct entries as check boxes, with a Boolean list holding each entry's checked
 * flag at the same index. The flags start false, one per entry at construction, and change only
 * through the setters. Nothing here listens to the CheckBox or calls notifyDataSetChanged, so
 * callers update the state and refresh the view themselves. The two string getters join the ids or
 * names of checked entries in list order, separated by commas.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfoStruct;

import java.util.ArrayList;

public class multiSelectAdapter extends BaseAdapter {
    private ArrayList<BaseInfoStruct> list;
    private Context context;
    /**
     * Index i is the checked flag of list entry i.
     */
    private ArrayList<Boolean> checkState;
    /**
     * The CheckBox of the most recently bound row, overwritten by each getView call.
     */
    private CheckBox cb;

    public ArrayList<Boolean> getCheckState() {
        return checkState;
    }

    /**
     * The new list replaces the old one outright and needs an entry for each list position that
     * getView may bind.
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
        // Throws IndexOutOfBoundsException when position is outside the state list.
        checkState.set(position, isChecked);
    }

    public void setCheckStateAll(Boolean isChecked) {
        for (int i = 0; i < checkState.size(); i++) {
            checkState.set(i, isChecked);
        }
    }

    public multiSelectAdapter(Context context, ArrayList<BaseInfoStruct> list) {
        this.context = context;
        this.list = list;
        // Needs list set first, because the state is sized from list.size().
        checkStateInit();
    }

    public String getStringID() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < checkState.size(); i++) {
            if (checkState.get(i)) {
                // Checked ids 2 and 5 build "2,5,", and the last comma is dropped below. With
                // nothing checked the result is an empty string.
                sb.append(list.get(i).getId());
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
        // Only a fresh row is inflated. The CheckBox is kept as its tag, so a recycled row is
        // bound without another lookup.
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
