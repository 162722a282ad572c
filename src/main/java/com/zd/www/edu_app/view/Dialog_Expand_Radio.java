/*
 * Builds a single-choice dialog over a two-level list: tapping a child checks its radio button and
 * records that in the adapter. The confirm button reports the adapter's chosen id and name.
 * Constructors taking checkID precheck every child whose id equals it before the adapter is
 * attached. Two callbacks can be set: on confirm, one set with setCbNew takes precedence and also
 * receives the adapter's wifi ids and names, and the one from setCallBack is used only when the
 * other is absent.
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
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.IDialog_Student_Class;
import com.zd.www.edu_app.bean.SelPlaceReservationCallback;
import com.zd.www.edu_app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class Dialog_Expand_Radio {

    private Context context;
    private String title;
    private ArrayList<ExpandBaseInfoStruct> list;
    private IDialog_Student_Class cb = null;
    SelPlaceReservationCallback cbNew = null;
    private ExpandableListView listView;
    private ExpandableRadioAdapter adapter;
    private LinearLayout layout;
    /**
     * Defaults to an empty string, which the three-argument constructor keeps, so nothing is
     * prechecked there.
     */
    private String checkID = "";

    public Dialog_Expand_Radio(Context context, String title, ArrayList<ExpandBaseInfoStruct> list) {
        this.context = context;
        this.title = title;
        this.list = list;
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_expand_multi, null);
        listView = layout.findViewById(R.id.elv_select_multi);
        adapter = new ExpandableRadioAdapter(context, list);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int i, int i1, long id) {
                RadioButton radioButton = v.findViewById(R.id.radio_item);
                // RadioButton.toggle only checks an unchecked button and never unchecks one, so
                // isChecked is true after this line and tapping the chosen child again keeps it
                // chosen.
                radioButton.toggle();
                adapter.setCheckState(i, i1, radioButton.isChecked());
                // Rebinding lets the adapter redraw every row from its own state.
                adapter.notifyDataSetChanged();

                return true;
            }
        });
        listView.setAdapter(adapter);
    }

    public Dialog_Expand_Radio(Context context, String title, ArrayList<ExpandBaseInfoStruct> list, String checkID) {
        this.context = context;
        this.title = title;
        this.list = list;
        this.checkID = checkID;
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_expand_multi, null);
        listView = layout.findViewById(R.id.elv_select_multi);
        adapter = new ExpandableRadioAdapter(context, list);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int i, int i1, long id) {
                RadioButton radioButton = v.findViewById(R.id.radio_item);
                radioButton.toggle();
                adapter.setCheckState(i, i1, radioButton.isChecked());
                adapter.notifyDataSetChanged();

                return true;
            }
        });
        // Prechecking is skipped when CommonUtils.isBlank judges checkID blank; otherwise each
        // child with that id is passed to setCheckState, including several children that share it.
        if (!CommonUtils.isBlank(checkID)) {

            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.get(i).getSubList().size(); j++) {

                    // checkID is the receiver of equals, so a child with a null id simply fails to
                    // match.
                    if (checkID.equals(list.get(i).getSubList().get(j).getId())) {
                        adapter.setCheckState(i, j, true);
                    }

                }

            }

        }
        listView.setAdapter(adapter);
    }

    public Dialog_Expand_Radio(Context context, String title, List<ExpandBaseInfoStruct> list, String checkID) {
        this.context = context;
        this.title = title;
        // Copies any List into a fresh ArrayList to fit the field's type; the adapter gets the
        // copy, while the prechecking loop below reads the caller's list, whose indices match.
        this.list = new ArrayList<>();
        for (ExpandBaseInfoStruct e : list) {
            this.list.add(e);
        }
        this.checkID = checkID;
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_expand_multi, null);
        listView = layout.findViewById(R.id.elv_select_multi);
        adapter = new ExpandableRadioAdapter(context, this.list);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int i, int i1, long id) {
                RadioButton radioButton = v.findViewById(R.id.radio_item);
                radioButton.toggle();
                adapter.setCheckState(i, i1, radioButton.isChecked());
                adapter.notifyDataSetChanged();

                return true;
            }
        });
        if (!CommonUtils.isBlank(checkID)) {

            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.get(i).getSubList().size(); j++) {

                    if (checkID.equals(list.get(i).getSubList().get(j).getId())) {
                        adapter.setCheckState(i, j, true);
                    }

                }

            }

        }
        listView.setAdapter(adapter);
    }

    public void setCallBack(IDialog_Student_Class cb) {
        this.cb = cb;
    }

    public void setCbNew(SelPlaceReservationCallback cb) {
        this.cbNew = cb;
    }

    public void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout);
        builder.setTitle(title);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (cbNew != null) {
                    // Only one callback runs per confirm: cbNew if set, otherwise cb if set; with
                    // neither set, confirming just dismisses.
                    cbNew.fun(adapter.getStringID(), adapter.getStringName(), adapter.getWifiIds(), adapter.getWifiNames());
                } else {
                    if (cb != null) {
                        cb.fun(adapter.getStringID(), adapter.getStringName());
                    }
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
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
