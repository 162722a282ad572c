/*
 * Shows a titled dialog with an expandable list of groups and their children, where tapping a
 * child toggles its radio button and records the group id, child id and child name. Both
 * constructors inflate the same layout, wrap the list in an ExpandableRadioAdapter and attach the
 * child click listener. createDialog then shows the dialog. On confirm it either prompts for a
 * choice or hands the recorded child id, child name and group id to the callback. The disable list
 * and the callback are read when the user acts, so they only need to be set before that.
 */
package com.zd.www.edu_app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.ExpandableRadioAdapter;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;

import java.util.ArrayList;
import java.util.List;

public class Dialog_Expand_Radio1 {

    private Context context;
    private String title;
    /**
     * Indexed by group position in the click listener, so it must stay in the same order as the
     * adapter's data.
     */
    private ArrayList<ExpandBaseInfoStruct> list;

    private ExpandableRadioAdapter adapter;

    private ExpandableListView listView;
    private LinearLayout layout;

    private IDialog_OA_NextStep cb = null;

    /**
     * Child ids that ignore taps; when null, every child can be picked.
     */
    private List<String> disableArr;

    /**
     * Empty strings mean nothing has been checked yet; the three values are overwritten together
     * each time a child becomes checked.
     */
    private String groupID = "";
    private String itemID = "";
    private String itemName = "";

    public Dialog_Expand_Radio1(Context context, String title, ArrayList<ExpandBaseInfoStruct> list) {
        this.context = context;
        this.title = title;
        this.list = list;

        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_expand_multi, null);
        listView = layout.findViewById(R.id.elv_select_multi);

        adapter = new ExpandableRadioAdapter(context, this.list);

        listView.setOnChildClickListener(listener);

        listView.setAdapter(adapter);
    }

    /**
     * Copies the elements into a new ArrayList, so later changes to the caller's list object do
     * not change this dialog's list.
     */
    public Dialog_Expand_Radio1(Context context, String title, List<ExpandBaseInfoStruct> data) {
        this.context = context;
        this.title = title;

        list = new ArrayList<>();
        for (ExpandBaseInfoStruct expand : data) {
            list.add(expand);
        }

        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_expand_multi, null);
        listView = layout.findViewById(R.id.elv_select_multi);

        adapter = new ExpandableRadioAdapter(context, this.list);

        listView.setOnChildClickListener(listener);

        listView.setAdapter(adapter);
    }

    public void setDisableArr(List<String> arr) {
        this.disableArr = arr;
    }

    public void setCallBack(IDialog_OA_NextStep callBack) {
        this.cb = callBack;
    }

    /**
     * 创建dialog
     */
    public void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout);
        builder.setTitle(title);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Both ids are set on the first checked child, so this branch only catches a
                // confirm before any child was checked.
                if (groupID.isEmpty() && itemID.isEmpty()) {
                    Dialog_Normal promptDialog = new Dialog_Normal(context, "提示", "请选择一项", true);
                    promptDialog.createDialog();
                    return;
                }

                if (cb != null) {
                    cb.fun(itemID, itemName, groupID);
                }

                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });


        builder.create().show();
    }

    /**
     * Expands every group index from 0 to list.size() - 1; call it after construction, once the
     * adapter is set.
     */
    public void expendAll() {
        for (int i = 0; i < list.size(); i++) {
            listView.expandGroup(i);
        }
    }

    ExpandableListView.OnChildClickListener listener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v,
                                    int groupPosition, int childPosition, long id) {

            if (disableArr != null) {
                ExpandBaseInfoStruct tmp = list.get(groupPosition);
                BaseInfoStruct child = tmp.getSubList().get(childPosition);
                // A disabled child consumes the tap by returning true, so its radio state and the
                // recorded ids stay unchanged.
                if (disableArr.contains(child.getId())) {
                    return true;
                }
            }

            RadioButton radio = v.findViewById(R.id.radio_item);
            radio.toggle();// 将RadioButton的选中状态改变成与之相反的状态
            // The adapter is given the new state and redrawn so the row shows what the radio now
            // holds.
            adapter.setCheckState(groupPosition, childPosition, radio.isChecked());
            adapter.notifyDataSetChanged();

            //选中时，赋值ID
            if (radio.isChecked()) {
                // Runs only when the tap left the radio checked; unchecking keeps the values from
                // the last checked child.
                groupID = list.get(groupPosition).getId();
                itemID = list.get(groupPosition).getSubList().get(childPosition).getId();
                itemName = list.get(groupPosition).getSubList().get(childPosition).getName();
            }

            return true;
        }
    };
}
