/*
 * Centered-dialog multi-select: checkboxes built from a string list or a bean list, a select-all
 * box, and a submit button that reports the checked names (and, for beans, tag ids) joined by
 * commas. It keeps no counters; every option's checked-change listener rescans all boxes through
 * isAllChecked to set the select-all box. The string list is used whenever isListValid accepts it,
 * otherwise the bean list. onCreate wires everything in one pass and assigns llContent before any
 * listener can run.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.GradeType;
import com.zd.www.edu_app.bean.QualityRecord;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.callback.StringCallback;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class MultiSelectCenterPopup extends CenterPopupView {
    private String title;
    private LinearLayout llContent;
    private Context context;
    private List<?> listBean;
    private String selected;
    private List<String> listString;
    private IdsNamesCallback idNameCallback;
    private StringCallback stringCallback;
    /**
     * Only affects QualityRecord beans in getBeanId: true uses the record id, false the student
     * id.
     */
    private boolean isAudit;

    public MultiSelectCenterPopup(Context context, String title, List<?> listBean, String selected, IdsNamesCallback idNameCallback) {
        super(context);
        this.context = context;
        this.title = title;
        this.listBean = listBean;
        this.selected = selected;
        this.idNameCallback = idNameCallback;
    }

    /**
     * Leaves selected null, so all boxes start unchecked.
     */
    public MultiSelectCenterPopup(Context context, String title, List<?> listBean, boolean isAudit, IdsNamesCallback idNameCallback) {
        super(context);
        this.context = context;
        this.title = title;
        this.listBean = listBean;
        this.isAudit = isAudit;
        this.idNameCallback = idNameCallback;
    }

    public MultiSelectCenterPopup(Context context, String title, List<String> listString, String selected, StringCallback stringCallback) {
        super(context);
        this.context = context;
        this.title = title;
        this.listString = listString;
        this.selected = selected;
        this.stringCallback = stringCallback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_multi_select_center;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title != null ? title : "请选择");
        // Attached before the options exist, but llContent is read only on click, after onCreate
        // has assigned it.
        CheckBox cbAll = findViewById(R.id.cb_all);
        cbAll.setOnClickListener(view -> {
            boolean checked = cbAll.isChecked();
            for (int i = 0; i < llContent.getChildCount(); i++) {
                CheckBox cb = (CheckBox) llContent.getChildAt(i);
                // Each setChecked that changes a child fires that child's OnCheckedChangeListener,
                // which recomputes select-all from the current states.
                cb.setChecked(checked);
            }
        });
        llContent = findViewById(R.id.ll_content);
        if (ValidateUtil.isListValid(listString)) {
            for (int i = 0; i < listString.size(); i++) {
                String name = listString.get(i);
                CheckBox checkBox = new CheckBox(context);
                checkBox.setText(name);
                if (ValidateUtil.isStringValid(selected)) {
                    // Whole-item test against the comma-separated selection.
                    checkBox.setChecked(DataHandleUtil.string2StringList(selected, ",").contains(name));
                } else {
                    checkBox.setChecked(false);
                }
                // Attached after the initial setChecked, so preselection does not update the
                // select-all box at build time; later user and programmatic changes both trigger
                // it.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    boolean allChecked = isAllChecked();
                    cbAll.setChecked(allChecked);
                });
                UiUtils.setWidthAndHeight(checkBox, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
                llContent.addView(checkBox);
            }
        } else if (ValidateUtil.isListValid(listBean)) {
            for (int i = 0; i < listBean.size(); i++) {
                Object bean = listBean.get(i);
                CheckBox checkBox = new CheckBox(context);
                checkBox.setText(bean.toString());
                checkBox.setTag(getBeanId(bean));
                if (ValidateUtil.isStringValid(selected)) {
                    // Beans match by toString against whole items: with selected "A,B" the bean
                    // whose text is "B" is checked, one whose text is "AB" is not.
                    checkBox.setChecked(DataHandleUtil.string2StringList(selected, ",").contains(bean.toString()));
                } else {
                    checkBox.setChecked(false);
                }
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    boolean allChecked = isAllChecked();
                    cbAll.setChecked(allChecked);
                });
                UiUtils.setWidthAndHeight(checkBox, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
                llContent.addView(checkBox);
            }
        }
        // Joins checked labels, and for beans their tags, with commas and trims the trailing
        // comma.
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
                if (names.endsWith(",")) {
                    names = names.substring(0, names.length() - 1);
                }
                // Exceptions from the string callback are printed and swallowed, so the dialog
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
                        // Tags come from getBeanId; a row tagged "" still adds an entry: tags "5"
                        // and "" give "5,," trimmed to "5,".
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
     * Maps only QualityRecord, BaseStruct and GradeType to an id; any other bean gets an empty
     * tag.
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
