/*
 * A sectioned teacher picker. Header items show their header text, and each teacher row is a
 * checkbox whose ticked state is read from and written back to the item's wrapped object. The
 * selection therefore lives in the data list, and a screen can read it there after the user is
 * done.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.TeacherListItem;

import java.util.List;

public class TeacherListAdapter extends BaseSectionQuickAdapter<TeacherListItem, BaseViewHolder> {

    Context context;
    /**
     * Holds the same list object that was passed to the base adapter, so the checked flags set in
     * convert are visible through it.
     */
    List<TeacherListItem> listTeacher;
    public TeacherListAdapter(Context context, int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
        listTeacher = data;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, TeacherListItem item) {
        // Header rows use the item's header string as the checkbox text.
        helper.setText(R.id.cb_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherListItem item) {
        helper.setText(R.id.cb_teacher, item.t.getName());
        ((CheckBox) helper.getView(R.id.cb_teacher)).setOnCheckedChangeListener(null);
        helper.setChecked(R.id.cb_teacher,item.t.isSelected());
        CheckBox cb = helper.getView(R.id.cb_teacher);
        // A new listener replaces the recycled view's old one, so toggles write to this row's
        // item.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.t.setSelected(isChecked);
            }
        });
    }
}
