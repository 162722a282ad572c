/*
 * Shows a bottom sheet that loads groups of selectable entries from the "/outsider/selForHik"
 * endpoint and lets the user pick one entry or several. Once the popup is created, the views are
 * bound, the preselected ids are parsed, and the request is sent. Its response then builds one
 * header per group followed by a radio button or checkbox per entry. On submit, the checked
 * buttons are read back into a comma-joined id string and name string and passed to the callback
 * before the popup closes.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectOutsiderPopup extends BottomPopupView {
    private Context context;
    /**
     * Chosen at construction and fixed afterwards; picks radio buttons inside rg (true) or
     * checkboxes inside llContent (false) both when building and when reading the selection.
     */
    boolean isSingle;
    /**
     * Comma-separated ids to show as already checked; parsed into selectedIds in initData.
     */
    private String ids;
    IdsNamesCallback callback;
    private ScrollView scrollView;
    private LinearLayout llContent;
    private RadioGroup rg;
    /**
     * Group name mapped to that group's entries, each a JSON object read for its "name" and "id"
     * fields.
     */
    private Map<String, List<JSONObject>> selMap;
    /**
     * Starts empty so that with no preselected ids every button is built unchecked.
     */
    private List<String> selectedIds = new ArrayList<>();

    public SelectOutsiderPopup(Context context, boolean isSingle, String ids, IdsNamesCallback callback) {
        super(context);
        this.context = context;
        this.isSingle = isSingle;
        this.ids = ids;
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
    }

    private void initView() {
        scrollView = findViewById(R.id.scrollView);
        llContent = findViewById(R.id.ll_content);
        rg = findViewById(R.id.rg);
        findViewById(R.id.iv_close).setOnClickListener((View v) -> dismiss());
        // The callback fires before dismiss, while the buttons still hold their checked state.
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            handleSubmit();
            dismiss();
        });
    }

    private void initData() {
        // Parsing happens before the request is sent, so selectedIds is filled by the time the
        // response builds the buttons.
        if (ValidateUtil.isStringValid(ids)) {
            selectedIds = DataHandleUtil.string2StringList(ids, ",");
        }
        NetUtils.request(context, "/outsider/selForHik", null, (response) -> {
            selMap = NetUtils.getObjFromMap(response, "values", Map.class);
            setClassroom();
        });
    }

    /**
     * Clears the target container first, so a repeated call rebuilds the list instead of appending
     * a duplicate copy.
     */
    private void setClassroom() {
        if (isSingle) {
            rg.removeAllViews();
        } else {
            llContent.removeAllViews();
        }
        // Each group adds a full-width header 47 dp tall, then its entries; a group with an empty
        // list shows only its header.
        for (Map.Entry<String, List<JSONObject>> item : selMap.entrySet()) {
            String gradeName = item.getKey();
            List<JSONObject> classList = item.getValue();
            TextView tvGradeName = new TextView(context);
            tvGradeName.setText(gradeName);
            tvGradeName.setBackgroundColor(0XFFEBF5FF);
            tvGradeName.setTextColor(0XFF4DA8FF);
            tvGradeName.setGravity(Gravity.CENTER_VERTICAL);
            tvGradeName.setTextSize(18f);
            tvGradeName.setPadding(50, 0, 0, 0);
            UiUtils.setWidthAndHeight(tvGradeName, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 47.0f));
            if (isSingle) {
                rg.addView(tvGradeName);
            } else {
                llContent.addView(tvGradeName);
            }
            if (classList.size() > 0) {
                for (int i = 0; i < classList.size(); i++) {
                    JSONObject object = classList.get(i);
                    String name = object.getString("name");
                    String id = object.getString("id");
                    if (isSingle) {
                        RadioButton rbClass = new RadioButton(context);
                        rbClass.setText(name);
                        // The plain tag carries the entry id, which getSingleSelectedClass reads
                        // back as the selected id.
                        rbClass.setTag(id);
                        UiUtils.setWidthAndHeight(rbClass, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        UiUtils.setMargins(rbClass, 30, 0, 0, 0);
                        rbClass.setPadding(0, DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 15));
                        rg.addView(rbClass);
                        // The check comes after addView because the RadioGroup gives an id-less
                        // child a view id when it is added, and check needs that id.
                        if (selectedIds.contains(id)) {
                            rg.check(rbClass.getId());
                        }
                    } else {
                        CheckBox ckbClass = new CheckBox(context);
                        // The keyed tag holds the whole JSON object, while the plain tag below
                        // holds only the id that getMultiSelectedClasses collects.
                        ckbClass.setTag(R.id.tag_data, object);
                        ckbClass.setText(name);
                        ckbClass.setTag(id);
                        ckbClass.setChecked(selectedIds.contains(id));
                        UiUtils.setWidthAndHeight(ckbClass, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        UiUtils.setMargins(ckbClass, 30, 0, 0, 0);
                        ckbClass.setPadding(0, DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 15));
                        llContent.addView(ckbClass);
                    }
                }
            }
        }
    }

    private void handleSubmit() {
        if (isSingle) {
            BaseInfoStruct classStruct = getSingleSelectedClass();
            if (null != classStruct) {
                // Nothing checked in single mode yields two empty strings rather than a null
                // result.
                callback.fun(classStruct.getId() + "", classStruct.getName());
            } else {
                callback.fun("", "");
            }
        } else {
            BaseInfoStruct classStruct = getMultiSelectedClasses();
            if (null != classStruct) {
                callback.fun(classStruct.getId(), classStruct.getName());
            } else {
                callback.fun("", "");
            }
        }
    }

    private BaseInfoStruct getSingleSelectedClass() {
        // Group headers share rg with the radio buttons, so the instanceof test skips them; the
        // first checked button wins.
        for (int i = 0; i < rg.getChildCount(); i++) {
            if (rg.getChildAt(i) instanceof RadioButton) {
                RadioButton rb = ((RadioButton) rg.getChildAt(i));
                if (rb.isChecked()) {
                    BaseInfoStruct selected = new BaseInfoStruct();
                    selected.setId(rb.getTag().toString());
                    selected.setName(rb.getText().toString());
                    return selected;
                }
            }
        }
        return null;
    }

    /**
     * Joins ids and names in on-screen order; e.g. checked entries id 3 "A" and id 7 "B" give
     * "3,7" and "A,B".
     */
    private BaseInfoStruct getMultiSelectedClasses() {
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < llContent.getChildCount(); i++) {
            if (llContent.getChildAt(i) instanceof CheckBox) {
                CheckBox cb = ((CheckBox) llContent.getChildAt(i));
                if (cb.isChecked()) {
                    ids.append(cb.getTag().toString()).append(",");
                    names.append(cb.getText().toString()).append(",");
                }
            }
        }
        String idStr = ids.toString();
        String nameStr = names.toString();
        // Every checked box appends to both builders, so when ids ends with a comma names does
        // too, and both lose their last character together.
        if (idStr.endsWith(",")) {
            idStr = idStr.substring(0, idStr.length() - 1);
            nameStr = nameStr.substring(0, nameStr.length() - 1);
        }
        // With nothing checked idStr stays empty, and null is returned so handleSubmit sends empty
        // strings.
        if (ValidateUtil.isStringValid(idStr)) {
            BaseInfoStruct selected = new BaseInfoStruct();
            selected.setId(idStr);
            selected.setName(nameStr);
            return selected;
        }
        return null;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 95% of the window height, e.g. a 2000 px window allows 1900 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.95f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_outsider;
    }
}
