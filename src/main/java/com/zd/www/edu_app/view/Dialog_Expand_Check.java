/*
 * Builds a multi-select dialog over a two-level list: groups expand to children, and tapping a
 * child flips its checkbox and records the new state in the adapter. Constructors inflate the
 * layout and wire the click handler; when ids are given, they also precheck every matching child
 * before attaching the adapter, and one constructor can expand the first group. The confirm button
 * passes the adapter's chosen ids and names to the callback from setCallBack, so that callback
 * must be set before the user confirms. createDialogWithClear adds a button that reports null for
 * both after a second confirmation.
 */
package com.zd.www.edu_app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.ExpandableCheckAdapter;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.IDialog_Student_Class;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class Dialog_Expand_Check {
    Context context;
    private String title;
    private ArrayList<ExpandBaseInfoStruct> list;
    /**
     * Stays null until setCallBack is called; both dialogs check it first, so without it
     * confirming only closes the dialog.
     */
    IDialog_Student_Class cb = null;
    private ExpandableListView listView;
    private ExpandableCheckAdapter adapter;
    private LinearLayout layout;
    /**
     * Ids to precheck; the first constructor leaves this null, so nothing is prechecked there.
     */
    private List<String> ids = null;

    public Dialog_Expand_Check(Context context, String title, ArrayList<ExpandBaseInfoStruct> list) {
        this.context = context;
        this.title = title;
        this.list = list;
        // Inflated once per instance and used as the content view of whichever dialog is built.
        layout=(LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_expand_multi, null);
        listView = layout.findViewById(R.id.elv_select_multi);
        adapter = new ExpandableCheckAdapter(context,list);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int i, int i1, long id) {
                CheckBox checkBox = v.findViewById(R.id.checkList_item);
                // The checkbox is toggled by hand and its new state copied into the adapter;
                // notifyDataSetChanged then rebinds rows from the adapter's state.
                checkBox.toggle();
                adapter.setCheckState(i,i1,checkBox.isChecked());
                adapter.notifyDataSetChanged();

                // Returning true marks the click as handled.
                return true;
            }
        });
        listView.setAdapter(adapter);
        ids = null;
    }

    public Dialog_Expand_Check(Context context, String title, ArrayList<ExpandBaseInfoStruct> list, List<String> ids) {
        this.context = context;
        this.title = title;
        this.list = list;
        this.ids = ids;
        layout=(LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_expand_multi, null);
        listView = layout.findViewById(R.id.elv_select_multi);
        adapter = new ExpandableCheckAdapter(context,list);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int i, int i1, long id) {
                CheckBox checkBox = v.findViewById(R.id.checkList_item);
                checkBox.toggle();
                adapter.setCheckState(i,i1,checkBox.isChecked());
                adapter.notifyDataSetChanged();

                return true;
            }
        });
        // Prechecking runs before setAdapter, so the first binding already shows the prechecked
        // children.
        checkInit();
        listView.setAdapter(adapter);
    }

    public Dialog_Expand_Check(Context context, String title, ArrayList<ExpandBaseInfoStruct> list, List<String> ids, boolean isFold) {
        this.context = context;
        this.title = title;
        this.list = list;
        this.ids = ids;
        layout=(LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_expand_multi, null);
        listView = layout.findViewById(R.id.elv_select_multi);
        adapter = new ExpandableCheckAdapter(context,list);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int i, int i1, long id) {
                CheckBox checkBox = v.findViewById(R.id.checkList_item);
                checkBox.toggle();
                adapter.setCheckState(i,i1,checkBox.isChecked());
                adapter.notifyDataSetChanged();

                return true;
            }
        });
        checkInit();
        listView.setAdapter(adapter);
        // When isFold is true, group 0 is expanded after the adapter is attached, because
        // expandGroup works on the adapter's groups.
        if (isFold)
            listView.expandGroup(0);

    }

    /**
     * Compares every id against every child of every group, so the cost is ids × children. A
     * repeated match only sets the check again and never clears it. Example: ids [a, c] with
     * groups {a, b} and {c} checks (0,0) and (1,0).
     */
    private void checkInit(){
        if(ids!=null&&ids.size()>0){
            for(String id:ids){
                for(int i=0;i<list.size();i++){
                    for(int j=0;j<list.get(i).getSubList().size();j++){
                        if(list.get(i).getSubList().get(j).getId().equals(id)){
                            adapter.setCheckState(i,j,true);
                        }
                    }
                }
            }
        }
    }

    public void setCallBack(IDialog_Student_Class cb) {
        this.cb = cb;
    }

    public void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout);
        builder.setTitle(title);

        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (cb!=null)
                    cb.fun(adapter.getStringID(),adapter.getStringName());
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog=builder.create();
        dialog.show();
    }


    public void createDialogWithClear() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(layout);
        builder.setTitle(title);
        builder.setNeutralButton("清除选择",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (cb!=null){
                    // AlertDialog closes after any of its buttons is clicked, so this confirmation
                    // appears once the dialog is gone; on confirm the callback gets null id and
                    // name, while the adapter's check marks are left as they were.
                    UiUtils.showConfirmPopup(context, "确定清除选择?", () -> cb.fun(null,null));
                }
            }
        });
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (cb!=null)
                    cb.fun(adapter.getStringID(),adapter.getStringName());
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
