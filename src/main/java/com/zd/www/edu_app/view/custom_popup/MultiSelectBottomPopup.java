/*
 * Shows a bottom sheet of checkboxes, one per entry of a string list or of a bean list, plus a
 * select-all box, and reports the checked entries through a callback on submit. The constructor
 * used decides the mode: the string list is used whenever isListValid accepts it, otherwise the
 * bean list. onCreate builds the option boxes first, then the select-all box, whose initial state
 * is derived from how many options were preselected. checkedCount and allCount are shared by the
 * per-option listeners and the select-all listener so the select-all box follows the options
 * without rescanning them. Submit reads the boxes, joins names (and, for beans, tag ids) with
 * commas, calls back and dismisses.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.CourseAndClass;
import com.zd.www.edu_app.bean.ExperimentType4Select;
import com.zd.www.edu_app.bean.GradeType;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.IdNameBean2;
import com.zd.www.edu_app.bean.LessonRest;
import com.zd.www.edu_app.bean.ListResult4Expert;
import com.zd.www.edu_app.bean.PhysicalProject;
import com.zd.www.edu_app.bean.QualityRecord;
import com.zd.www.edu_app.bean.Student4Group;
import com.zd.www.edu_app.bean.StudentInfo;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.bean.TextValue2;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.callback.StringCallback;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class MultiSelectBottomPopup extends BottomPopupView {
    private String title;
    private LinearLayout llContent;
    private Context context;
    private List<?> listBean;
    /**
     * Preselection text, tested by substring containment: with "A,B" the options "A" and "B" start
     * checked, and the exact value "全部" starts every option checked.
     */
    private String selected;
    private List<String> listString;
    private IdsNamesCallback idNameCallback;
    private StringCallback stringCallback;
    private CheckBox cbAll;
    /**
     * Count of checked option boxes and total option count; the select-all box is set checked
     * exactly when they are equal. With neither list usable both stay 0.
     */
    int checkedCount = 0, allCount = 0;
    /**
     * Only affects QualityRecord beans in getBeanId: true tags them with the record id, false with
     * the student id.
     */
    private boolean isAudit;

    /**
     * String mode: submit reports the checked texts through stringCallback.
     */
    public MultiSelectBottomPopup(Context context, String title, List<String> listString, String selected, StringCallback stringCallback) {
        super(context);
        this.context = context;
        this.title = title;
        this.listString = listString;
        this.selected = selected;
        this.stringCallback = stringCallback;
    }

    /**
     * Bean mode with a preselection string; submit reports ids and names through idNameCallback.
     */
    public MultiSelectBottomPopup(Context context, String title, List<?> listBean, String selected, IdsNamesCallback idNameCallback) {
        super(context);
        this.context = context;
        this.title = title;
        this.listBean = listBean;
        this.selected = selected;
        this.idNameCallback = idNameCallback;
    }

    /**
     * Bean mode without preselection: selected stays null, so every box starts unchecked.
     */
    public MultiSelectBottomPopup(Context context, String title, List<?> listBean, boolean isAudit, IdsNamesCallback idNameCallback) {
        super(context);
        this.context = context;
        this.title = title;
        this.listBean = listBean;
        this.isAudit = isAudit;
        this.idNameCallback = idNameCallback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_multi_select_bottom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title != null ? title : "请选择");
        // Order matters: options must exist and checkedCount be counted before initAllCheckbox
        // compares it with allCount, and llContent is assigned here before any listener can run.
        initOptionCheckbox();
        initAllCheckbox();
        initButton();
    }

    private void initButton() {
        // Reads the checked state from the views, not the counters, so the result matches the
        // screen.
        findViewById(R.id.btn_submit).setOnClickListener(view -> {
            String names = "", ids = "";
            StringBuilder sbIds = new StringBuilder();
            StringBuilder sbNames = new StringBuilder();
            if (ValidateUtil.isListValid(listString)) {
                for (int i = 0; i < llContent.getChildCount(); i++) {
                    CheckBox cbChild = (CheckBox) llContent.getChildAt(i);
                    if (cbChild.isChecked()) {
                        sbNames.append(cbChild.getText().toString()).append(",");
                    }
                }
                names = sbNames.toString();
                // Drops the trailing separator: checked "A" and "C" give "A,C," then "A,C";
                // nothing checked gives "".
                if (names.endsWith(",")) {
                    names = names.substring(0, names.length() - 1);
                }
                // Exceptions from the string callback are printed and swallowed, so the popup
                // still dismisses.
                try {
                    stringCallback.fun(names);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            } else if (ValidateUtil.isListValid(listBean)) {
                for (int i = 0; i < llContent.getChildCount(); i++) {
                    CheckBox cbChild = (CheckBox) llContent.getChildAt(i);
                    if (cbChild.isChecked()) {
                        sbNames.append(cbChild.getText().toString()).append(",");
                        sbIds.append(cbChild.getTag().toString()).append(",");
                    }
                }
                names = sbNames.toString();
                ids = sbIds.toString();
                if (names.endsWith(",")) {
                    names = names.substring(0, names.length() - 1);
                }
                if (ids.endsWith(",")) {
                    ids = ids.substring(0, ids.length() - 1);
                }
                idNameCallback.fun(ids, names);
                dismiss();
            }
        });
        findViewById(R.id.btn_dismiss).setOnClickListener(view -> dismiss());
    }

    /**
     * Creates one full-width 50dp-high checkbox per entry, sets its initial check from selected,
     * and counts the preselected ones into checkedCount.
     */
    private void initOptionCheckbox() {
        llContent = findViewById(R.id.ll_content);
        if (ValidateUtil.isListValid(listString)) {
            allCount = listString.size();
            for (int i = 0; i < listString.size(); i++) {
                String name = listString.get(i);
                CheckBox checkBox = new CheckBox(context);
                checkBox.setTextSize(15);
                checkBox.setText(name);
                if (ValidateUtil.isStringValid(selected)) {
                    checkBox.setChecked(selected.equals("全部") || selected.contains(name));
                } else {
                    checkBox.setChecked(false);
                }
                // A click listener runs after the box toggles, so isChecked is already the new
                // state. setChecked calls from the select-all loop raise no click, which is why
                // that listener resets checkedCount itself.
                checkBox.setOnClickListener(view -> {
                    if (checkBox.isChecked()) {
                        checkedCount++;
                    } else {
                        checkedCount--;
                    }
                    cbAll.setChecked(checkedCount == allCount);
                });
                UiUtils.setWidthAndHeight(checkBox, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
                llContent.addView(checkBox);
                // Counted after setChecked, so once the loop ends checkedCount equals the number
                // of preselected boxes.
                if (checkBox.isChecked()) {
                    checkedCount++;
                }
            }
        } else if (ValidateUtil.isListValid(listBean)) {
            allCount = listBean.size();
            for (int i = 0; i < listBean.size(); i++) {
                Object bean = listBean.get(i);
                CheckBox checkBox = new CheckBox(context);
                checkBox.setTextSize(15);
                // The bean's toString is both the label and the text matched against selected.
                String name = bean.toString();
                checkBox.setText(name);
                // The tag is read back on submit as this row's id.
                checkBox.setTag(getBeanId(bean));
                if (ValidateUtil.isStringValid(selected)) {
                    // For Student4Group only the text before the first '(' is matched: label
                    // "abc(12)" is matched as "abc", while the box still shows the full label.
                    if (bean instanceof Student4Group) {
                        if (name.contains("(")) {
                            name = name.substring(0, name.indexOf("("));
                        }
                    }
                    checkBox.setChecked(selected.equals("全部") || selected.contains(name));
                } else {
                    checkBox.setChecked(false);
                }
                checkBox.setOnClickListener(view -> {
                    if (checkBox.isChecked()) {
                        checkedCount++;
                    } else {
                        checkedCount--;
                    }
                    cbAll.setChecked(checkedCount == allCount);
                });
                UiUtils.setWidthAndHeight(checkBox, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
                llContent.addView(checkBox);
                if (checkBox.isChecked()) {
                    checkedCount++;
                }
            }
        }
    }

    /**
     * Select-all sets every option box to its own new state and sets checkedCount to match
     * directly, because setChecked on the children raises no click events.
     */
    private void initAllCheckbox() {
        cbAll = findViewById(R.id.cb_all);
        cbAll.setOnClickListener(view -> {
            boolean checked = cbAll.isChecked();
            for (int i = 0; i < llContent.getChildCount(); i++) {
                CheckBox cb = (CheckBox) llContent.getChildAt(i);
                cb.setChecked(checked);
            }
            checkedCount = checked ? llContent.getChildCount() : 0;
        });
        // Starts checked when every option was preselected, including the empty case where both
        // counts are 0.
        if (checkedCount == allCount) {
            cbAll.setChecked(true);
        }
    }

    /**
     * Maps a bean to the string stored in its checkbox tag. The first matching instanceof wins, so
     * a subclass of an earlier-listed type takes that earlier branch; unlisted types get an empty
     * id.
     */
    private String getBeanId(Object bean) {
        if (bean instanceof QualityRecord) {
            if (isAudit) {
                return ((QualityRecord) bean).getId() + "";
            }
            return ((QualityRecord) bean).getStudent_id() + "";
        } else if (bean instanceof BaseStruct) {
            return ((BaseStruct) bean).getId() + "";
        } else if (bean instanceof GradeType) {
            return ((GradeType) bean).getId() + "";
        } else if (bean instanceof TextValue2) {
            return ((TextValue2) bean).getValue();
        } else if (bean instanceof StudentInfo) {
            return ((StudentInfo) bean).getId() + "";
        } else if (bean instanceof LessonRest) {
            return ((LessonRest) bean).getId() + "";
        } else if (bean instanceof ExperimentType4Select) {
            return ((ExperimentType4Select) bean).getId() + "";
        } else if (bean instanceof IdNameBean2) {
            return ((IdNameBean2) bean).getId();
        } else if (bean instanceof ListResult4Expert.RowsBean) {
            return ((ListResult4Expert.RowsBean) bean).getId();
        } else if (bean instanceof TextValue1) {
            return ((TextValue1) bean).getValue() + "";
        } else if (bean instanceof IdNameBean) {
            return ((IdNameBean) bean).getId() + "";
        } else if (bean instanceof CourseAndClass) {
            return ((CourseAndClass) bean).getId() + "";
        } else if (bean instanceof Student4Group) {
            return ((Student4Group) bean).getId() + "";
        } else if (bean instanceof PhysicalProject) {
            return ((PhysicalProject) bean).getValue() + "";
        }
        return "";
    }

    /**
     * True when no option box is unchecked, so an empty list counts as all checked.
     */
    private boolean isAllChecked() {
        for (int i = 0; i < llContent.getChildCount(); i++) {
            CheckBox cb = (CheckBox) llContent.getChildAt(i);
            if (!cb.isChecked()) {
                return false;
            }
        }
        return true;
    }
}
