/*
 * Bottom sheet that loads the beds of one residence from the server and lets the user pick one bed
 * with radio buttons or several with check boxes, then reports the picked ids and names through
 * IdsNamesCallback. onCreate binds the views first and then starts the request, and the response
 * handler builds one row per bed. Each row shows the bed's alias but carries its id as the plain
 * tag and the whole bean under R.id.tag_data. The names passed in decide which rows start checked,
 * matched against each bed's name. On submit the rows themselves are read back, so the callback
 * reflects what is on screen when the button is pressed.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.IdNameAliasBean;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectResidenceBedNoPopup extends BottomPopupView {
    private Context context;
    private ScrollView scrollView;
    private LinearLayout llContent;
    private String residenceName;
    private String residenceId;
    private List<IdNameAliasBean> bedList;
    private RadioGroup rg;
    /**
     * Chosen once in the constructor; it decides whether rg or llContent holds the rows for the
     * whole life of the sheet.
     */
    boolean isSingle;
    /**
     * Bed names parsed from names; used only to pre-check rows and never updated as the user
     * clicks.
     */
    private List<String> selectedNames = new ArrayList<>();
    private String names;
    IdsNamesCallback callback;


    public SelectResidenceBedNoPopup(Context context, String residenceName, String residenceId, boolean isSingle, String names, IdsNamesCallback callback) {
        super(context);
        this.context = context;
        this.residenceName = residenceName;
        this.residenceId = residenceId;
        this.isSingle = isSingle;
        this.names = names;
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
        if (ValidateUtil.isStringValid(residenceName)) {
            TextView title = findViewById(R.id.title);
            title.setText(residenceName);
        }
        rg = findViewById(R.id.rg);
        findViewById(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });
        // The callback runs before dismiss, and it runs even when nothing is selected, with two
        // empty strings.
        findViewById(R.id.btn_submit).setOnClickListener(view -> {
            handleSubmit();
            dismiss();
        });
    }

    private void initData() {
        if (ValidateUtil.isStringValid(names)) {
            // Splits the comma-separated names, e.g. "A1,A2" becomes ["A1", "A2"], which setBedNo
            // then matches against each bed's name.
            selectedNames = DataHandleUtil.string2StringList(names, ",");
        }

        Map<String, Object> map = new HashMap<>();
        map.put("residenceId", residenceId);
        // The response arrives later and setBedNo runs only from this handler, so rows appear
        // after the request returns; an empty or missing values list shows a notice instead of
        // rows.
        NetUtils.request(context, "/home/selResidenceBedNo", map, obj -> {
            bedList = NetUtils.getListFromMap(obj, "values", IdNameAliasBean.class);
            if (ValidateUtil.isListValid(bedList)) {
                setBedNo();
            } else {
                UiUtils.showKnowPopup(context, "暂无床位");
            }
        });
    }

    private void setBedNo() {
        // Only the container for the current mode is cleared, so a repeated call replaces the rows
        // instead of adding a second set.
        if (isSingle) {
            rg.removeAllViews();
        } else {
            llContent.removeAllViews();
        }
        for (int i = 0; i < bedList.size(); i++) {
            IdNameAliasBean itemBean = bedList.get(i);
            String alias = itemBean.getAlias();
            String id = itemBean.getId();
            String name = itemBean.getName();
            if (isSingle) {
                RadioButton rb = new RadioButton(context);
                // The plain tag holds the id and the keyed tag R.id.tag_data holds the bean;
                // Android stores them separately, so the second setTag does not overwrite the
                // first.
                rb.setTag(id);
                rb.setText(alias);
                rb.setTag(R.id.tag_data, itemBean);
                UiUtils.setWidthAndHeight(rb, -1, -2);
                UiUtils.setMargins(rb, 30, 0, 0, 0);
                rb.setPadding(0, DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 15));
                rg.addView(rb);
                // The check comes after addView because RadioGroup gives a child without an id a
                // generated one when it is added. If several names match, each later check
                // replaces the earlier one, so only the last match stays checked.
                if (selectedNames.contains(name)) {
                    rg.check(rb.getId());
                }
            } else {
                CheckBox cb = new CheckBox(context);
                cb.setTag(id);
                cb.setText(alias);
                cb.setTag(R.id.tag_data, itemBean);
                cb.setChecked(selectedNames.contains(name));
                UiUtils.setWidthAndHeight(cb, -1, -2);
                UiUtils.setMargins(cb, 30, 0, 0, 0);
                cb.setPadding(0, DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 15));
                llContent.addView(cb);
            }

        }
    }

    private void handleSubmit() {
        if (isSingle) {
            BaseInfoStruct singleSelectedClass = getSingleSelectedClass();
            if (singleSelectedClass != null) {
                // The id already comes from the string tag, so the concatenation only hands the
                // callback a String.
                callback.fun(singleSelectedClass.getId() + "", singleSelectedClass.getName());
            } else {
                callback.fun("", "");
            }
        } else {
            BaseInfoStruct multiSelectedClasses = getMultiSelectedClasses();
            if (multiSelectedClasses != null) {
                callback.fun(multiSelectedClasses.getId(), multiSelectedClasses.getName());
            } else {
                callback.fun("", "");
            }
        }

    }

    /**
     * 获取选中的床位
     */
    private BaseInfoStruct getSingleSelectedClass() {
        BaseInfoStruct infoStruct = null;
        // Stops at the first checked RadioButton; when none is checked the method returns null.
        for (int i = 0; i < rg.getChildCount(); i++) {
            if (rg.getChildAt(i) instanceof RadioButton) {
                RadioButton rb = (RadioButton) rg.getChildAt(i);
                if (rb.isChecked()) {
                    infoStruct = new BaseInfoStruct();
                    infoStruct.setId(rb.getTag().toString());
                    infoStruct.setName(((IdNameAliasBean) rb.getTag(R.id.tag_data)).getName());
                    break;
                }
            }
        }
        return infoStruct;
    }

    /**
     * 获取选中的床位ids  名称names
     */
    private BaseInfoStruct getMultiSelectedClasses() {
        BaseInfoStruct infoStruct = null;
        // Each checked row adds one entry and one comma to both builders, so they end in a comma
        // together and the names string can be trimmed on the strength of the ids check.
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < llContent.getChildCount(); i++) {
            if (llContent.getChildAt(i) instanceof CheckBox) {
                CheckBox cb = (CheckBox) llContent.getChildAt(i);
                IdNameAliasBean tag = (IdNameAliasBean) cb.getTag(R.id.tag_data);
                if (cb.isChecked()) {
                    ids.append(cb.getTag().toString()).append(",");
                    names.append(tag.getName()).append(",");
                }
            }
        }
        String idsStr = ids.toString();
        String namesStr = names.toString();
        // Example: beds 3 and 7 named A1 and A2 give "3,7," and "A1,A2,", trimmed to "3,7" and
        // "A1,A2".
        if (idsStr.endsWith(",")) {
            idsStr = idsStr.substring(0, idsStr.length() - 1);
            namesStr = namesStr.substring(0, namesStr.length() - 1);
        }
        // With no checked rows idsStr is empty, so the method returns null and handleSubmit sends
        // two empty strings.
        if (ValidateUtil.isStringValid(idsStr)) {
            infoStruct = new BaseInfoStruct();
            infoStruct.setId(idsStr);
            infoStruct.setName(namesStr);
        }
        return infoStruct;
    }


    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 95% of the window height, e.g. 1900 px on a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .95f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_residence_bed_no;
    }

}
