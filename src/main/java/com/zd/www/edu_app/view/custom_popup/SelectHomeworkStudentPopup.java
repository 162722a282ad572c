/*
 * Bottom sheet that lists one button per HomeworkStu and reports the checked ones. onCreate picks
 * the container once: a RadioGroup for single choice, or a plain LinearLayout of checkboxes for
 * several. It stores that choice in container, and getChecked later walks the same container, so
 * getChecked must only run after onCreate. Rows that start checked come from the ids text, and the
 * submit button closes the sheet before handing ids and names to the callback.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.HomeworkStu;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks students' homework answers from a homework's list, one (isSingle) or several. Each row
 * shows the student's name and stands for the answer id; rows whose id is in ids start checked.
 * Submit reports the checked ids and names, each joined with ",".
 */
@SuppressLint("ViewConstructor")
public class SelectHomeworkStudentPopup extends BottomPopupView {
    private Context context;
    private List<HomeworkStu> listAll;
    private boolean isSingle;
    private String ids;
    private IdsNamesCallback callback;
    private ViewGroup container;

    public SelectHomeworkStudentPopup(Context context, List<HomeworkStu> listAll, boolean isSingle, String ids, IdsNamesCallback callback) {
        super(context);
        this.context = context;
        this.listAll = listAll;
        this.isSingle = isSingle;
        this.ids = ids;
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText("请选择学生");
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        RadioGroup rg = findViewById(R.id.rg);
        LinearLayout llContent = findViewById(R.id.ll_content);
        container = isSingle ? rg : llContent;
        CheckBox cbAll = findViewById(R.id.cb_all);
        cbAll.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        // Copies the select-all box's new state to every row of llContent, which holds CheckBoxes
        // in multi mode, the only mode in which the box is shown.
        cbAll.setOnClickListener(v -> {
            for (int i = 0; i < llContent.getChildCount(); i++) {
                ((CheckBox) llContent.getChildAt(i)).setChecked(cbAll.isChecked());
            }
        });

        // ids such as "3,7" are split on commas into "3" and "7"; empty or invalid ids give an
        // empty list, so no row starts checked.
        List<String> listChecked = ValidateUtil.isStringValid(ids) ? DataHandleUtil.string2StringList(ids, ",") : new ArrayList<>();
        if (ValidateUtil.isListValid(listAll)) {
            for (HomeworkStu stu : listAll) {
                CompoundButton cb = isSingle ? new RadioButton(context) : new CheckBox(context);
                cb.setText(stu.getStudent_name());
                // The tag carries the answer id that getChecked returns when ids are asked for,
                // while the visible text is the name.
                cb.setTag(stu.getId());
                UiUtils.setWidthAndHeight(cb, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
                container.addView(cb);
                // The row is checked after addView, so in single mode the RadioGroup follows the
                // change and leaves at most one button checked when several ids match.
                cb.setChecked(listChecked.contains(stu.getId()));
            }
        } else {
            // With no students, a centred placeholder text takes the space instead of rows; it is
            // not a CompoundButton, so getChecked never counts it.
            TextView tv = new TextView(context);
            tv.setText("暂无学生");
            tv.setGravity(Gravity.CENTER);
            UiUtils.setWidthAndHeight(tv, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 400));
            rg.addView(tv);
        }

        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // The sheet closes first, then the callback gets the checked ids and names, both in
            // row order, so the two line up entry by entry; with nothing checked both are empty.
            dismiss();
            callback.fun(DataHandleUtil.stringList2String(getChecked(true)), DataHandleUtil.stringList2String(getChecked(false)));
        });
        findViewById(R.id.btn_selected).setOnClickListener(v -> {
            // The preview uses names only; an empty result shows a short notice instead of the
            // list popup.
            List<String> names = getChecked(false);
            if (ValidateUtil.isListValid(names))
                UiUtils.showKnowPopup(context, "您已选择的学生", DataHandleUtil.stringList2String(names));
            else
                UiUtils.showInfo(context, "您还未选择学生");
        });
    }

    /**
     * The ids (or names) of the checked rows, in list order.
     */
    private List<String> getChecked(boolean wantIds) {
        // Children that are not buttons are skipped, and String.valueOf turns each tag into its
        // text form.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof CompoundButton && ((CompoundButton) child).isChecked()) {
                list.add(wantIds ? String.valueOf(child.getTag()) : ((CompoundButton) child).getText().toString());
            }
        }
        return list;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 90% of the window height, e.g. 1800 px on a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
    }

    @Override
    protected int getImplLayoutId() {
        // Reuses the popup_select_grade layout, which must provide every id looked up in onCreate,
        // such as tv_title, rg, ll_content, cb_all, btn_submit and btn_selected.
        return R.layout.popup_select_grade;
    }
}
