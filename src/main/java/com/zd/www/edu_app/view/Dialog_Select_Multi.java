/*
 * Shows BaseInfoStruct rows with checkboxes inside an AlertDialog and reports what is checked when
 * the user confirms. Each constructor inflates the layout once and wires the select-all box and
 * row clicks to a multiSelectAdapter, which holds the check states. The constructor taking a list
 * of ids also pre-checks rows whose id appears in it. createDialog wraps that layout in a dialog
 * whose positive button hands adapter.getStringID() and getStringName() to the callback and
 * closes, while the negative button only closes.
 */
package com.zd.www.edu_app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.multiSelectAdapter;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.IDialog_Student_Class;

import java.util.ArrayList;
import java.util.List;

public class Dialog_Select_Multi {
    private Context context;
    private String title;
    private ArrayList<BaseInfoStruct> list;
    /**
     * Text of the confirm button; "确定" unless the constructor with a String label supplies
     * another.
     */
    private String PositiveButtonTxt;
    private IDialog_Student_Class cb=null;
    /**
     * Inflated with no parent in the constructor and reused as the dialog's content view.
     */
    private LinearLayout layout;
    private ListView listView;
    private multiSelectAdapter adapter;
    private CheckBox cb_all;
    /**
     * Row ids to start checked; only the list-of-ids constructor sets it.
     */
    private List<String> ids;

    public Dialog_Select_Multi(Context context,String title,ArrayList<BaseInfoStruct> list)
    {
        this.context=context;
        this.title=title;
        this.list=list;
        this.PositiveButtonTxt="确定";
        LayoutInflater inflater=LayoutInflater.from(context);
        layout=(LinearLayout)inflater.inflate(R.layout.dialog_select_multi,null);
        listView=(ListView)layout.findViewById(R.id.lv_select_multi);
        listView.setAdapter(adapter);
        adapter=new multiSelectAdapter(context,list);
        cb_all=(CheckBox)layout.findViewById(R.id.cb_select_multi_all);
        cb_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isChecked is read after the click has already flipped the box, so every row
                // takes the box's new state.
                adapter.setCheckStateAll(cb_all.isChecked());
                adapter.notifyDataSetChanged();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Flips the clicked row's checkbox, copies its new state into the adapter at index
                // i, then asks the list to redraw from the adapter.
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkList_item);
                checkBox.toggle();
                adapter.setCheckState(i,checkBox.isChecked());
                adapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Same setup as the first constructor, but with a caller-chosen confirm label.
     */
    public Dialog_Select_Multi(Context context, String title, ArrayList<BaseInfoStruct> list, String Positive) {
        this.context=context;
        this.title=title;
        this.list=list;
        this.PositiveButtonTxt=Positive;
        LayoutInflater inflater=LayoutInflater.from(context);
        layout=(LinearLayout)inflater.inflate(R.layout.dialog_select_multi,null);
        listView=(ListView)layout.findViewById(R.id.lv_select_multi);
        listView.setAdapter(adapter);
        adapter=new multiSelectAdapter(context,list);
        cb_all=(CheckBox)layout.findViewById(R.id.cb_select_multi_all);
        cb_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.setCheckStateAll(cb_all.isChecked());
                adapter.notifyDataSetChanged();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkList_item);
                checkBox.toggle();
                adapter.setCheckState(i,checkBox.isChecked());
                adapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(adapter);
    }
    /**
     * Same setup with the default label, plus pre-checking the rows named in ids.
     */
    public Dialog_Select_Multi(Context context,String title,ArrayList<BaseInfoStruct> list,List<String> ids)
    {
        this.context=context;
        this.title=title;
        this.list=list;
        this.PositiveButtonTxt="确定";
        this.ids = ids;
        LayoutInflater inflater=LayoutInflater.from(context);
        layout=(LinearLayout)inflater.inflate(R.layout.dialog_select_multi,null);
        listView=(ListView)layout.findViewById(R.id.lv_select_multi);
        listView.setAdapter(adapter);
        adapter=new multiSelectAdapter(context,list);
        cb_all=(CheckBox)layout.findViewById(R.id.cb_select_multi_all);
        cb_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.setCheckStateAll(cb_all.isChecked());
                adapter.notifyDataSetChanged();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkList_item);
                checkBox.toggle();
                adapter.setCheckState(i,checkBox.isChecked());
                adapter.notifyDataSetChanged();
            }
        });
        // Each wanted id is compared with every row id. With ids ["3","7"] and row ids
        // ["1","3","5"], only row 1 is checked and "7" matches nothing. Rows sharing an id are all
        // checked, and null or empty ids check none.
        if (ids!=null&&ids.size()>0){
            for (String id:ids){
                for (int i = 0; i <list.size() ; i++) {
                    if (id.equals(list.get(i).getId())){
                        adapter.setCheckState(i,true);
                    }
                }
            }
        }
        listView.setAdapter(adapter);
    }
    public void setCallBack(IDialog_Student_Class cb)
    {
        this.cb=cb;
    }

    /**
     * Builds a fresh AlertDialog around the constructor's layout on every call.
     */
    public void createDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout);
        builder.setTitle(title);
        builder.setPositiveButton(PositiveButtonTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (cb!=null)
                {
                    // The strings' format comes from the adapter; if cb is null nothing is
                    // reported, but the dialog still closes.
                    cb.fun(adapter.getStringID(),adapter.getStringName());
                }
                dialogInterface.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
