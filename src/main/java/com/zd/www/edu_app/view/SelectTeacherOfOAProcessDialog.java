/*
 * Builds an AlertDialog holding an expandable list of groups whose children can be checked, with
 * the given ids checked in advance. The constructor inflates the layout, wires child clicks to an
 * ExpandableCheckAdapter, applies the comma-separated idsSelected, attaches the adapter and
 * expands every group; createDialog then shows it. Check state lives in the adapter, and on
 * confirm the adapter's id and name strings are passed to the IDialog_Student_Class callback.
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
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.IDialog_Student_Class;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectTeacherOfOAProcessDialog {

	private Context context;
	private String title;
	private ExpandableListView expandableListView;
	private ArrayList<ExpandBaseInfoStruct> list;
	private ExpandableCheckAdapter adapter;
	private LinearLayout layout;
	private String idsSelected;

	private IDialog_Student_Class cb = null;

	private List<String> ids = null;

	public SelectTeacherOfOAProcessDialog(Context context, String title,
									  ArrayList<ExpandBaseInfoStruct> list, String idsSelected) {
		this.context = context;
		this.title = title;
		this.list = list;
		this.idsSelected = idsSelected;

		layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_expand_multi, null);

		expandableListView = (ExpandableListView) layout.findViewById(R.id.elv_select_multi);
		adapter = new ExpandableCheckAdapter(context, list);

        ExpandableListView.OnChildClickListener childClickListner = new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                // Tapping anywhere on a row toggles its CheckBox and copies the new state into the
                // adapter, which is where the selection is read from on confirm. Returning true
                // marks the click as handled.
                CheckBox cb = (CheckBox) v.findViewById(R.id.checkList_item);
                cb.toggle();
                adapter.setCheckState(groupPosition, childPosition, cb.isChecked());
                adapter.notifyDataSetChanged();

                return true;
            }
        };

        expandableListView.setOnChildClickListener(childClickListner);

        // Check states are written before setAdapter, so the list shows them on first draw.
        setSelected();

        expandableListView.setAdapter(adapter);

		expandAll();
	}

	/**
	 * Runs after setAdapter: with no group expanded yet, getCount equals the group count, and it
	 * is read once before the loop expands anything.
	 */
	private void expandAll() {
		int groupCount = expandableListView.getCount();
		for (int i = 0; i < groupCount; i++) {
			expandableListView.expandGroup(i);
		}
	}

	private void setSelected() {

        // e.g. "5,9" checks every child whose id is "5" or "9", in every group where it appears;
        // ids matching no child are ignored.
        List<String> listSelected = DataHandleUtil.string2StringList(idsSelected, ",");

        if (ValidateUtil.isListValid(listSelected)) {

			for (int i = 0; i < listSelected.size(); i++) {
				String id = listSelected.get(i);
				for(int group = 0; group < list.size(); group++) {

					for(int sub = 0; sub < list.get(group).getSubList().size(); sub++) {
						if (list.get(group).getSubList().get(sub).getId().equals(id)) {
							adapter.setCheckState(group, sub, true);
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
		builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Without a callback, confirm just closes the dialog.
				if (cb != null) {
					cb.fun(adapter.getStringID(), adapter.getStringName());
				}
				dialog.dismiss();
			}
		});

		builder.setNeutralButton("\u5168\u9009", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
        builder.create().show();
	}
}
