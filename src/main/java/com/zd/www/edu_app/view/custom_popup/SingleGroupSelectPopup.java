/*
 * Shows a bottom sheet for picking one item from named groups. The input is a JSON object that
 * maps each group name to an array of objects with "id" and "name". onCreate puts everything in
 * one RadioGroup: a header label for each key, then a radio button for each member, and it
 * pre-checks the member whose id equals selectId. The group link lists the keys in a selector and
 * scrolls to the chosen header. Confirm passes the checked button's id and name to the callback
 * and closes. groupPosition carries the last picked group index into the next selector opening.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DisplayUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.Set;

@SuppressLint("ViewConstructor")
public class SingleGroupSelectPopup extends BottomPopupView {
    private Context context;
    private JSONObject datas;
    private String selectId;
    private IdsNamesCallback callback;
    private RadioGroup rg;
    private ScrollView scrollView;
    /**
     * -1 until the selector reports a pick; the value is handed back to the selector as its
     * current position on each later opening.
     */
    private int groupPosition = -1;
    String info;

    public SingleGroupSelectPopup(Context context, JSONObject datas, String selectId, IdsNamesCallback idsNamesCallback) {
        super(context);
        this.context = context;
        this.datas = datas;
        this.selectId = selectId;
        this.callback = idsNamesCallback;
    }

    public SingleGroupSelectPopup(Context context, String info, JSONObject datas, String selectId, IdsNamesCallback idsNamesCallback) {
        super(context);
        this.context = context;
        this.info = info;
        this.datas = datas;
        this.selectId = selectId;
        this.callback = idsNamesCallback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        scrollView=findViewById(R.id.scrollView);
        rg = findViewById(R.id.rg);
        findViewById(R.id.iv_close).setOnClickListener(v -> this.dismiss());
        findViewById(R.id.tv_sel_group).setOnClickListener(v -> selGroup());
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // getCheckedRadioButtonId returns -1 when nothing is checked, so confirm then does
            // nothing and the popup stays open.
            int checkId = rg.getCheckedRadioButtonId();
            if (checkId != -1) {
                // This lookup works because RadioGroup gives each RadioButton a generated view id
                // when the button is added.
                RadioButton radioButton = findViewById(checkId);
                // The tag holds the member id set when the buttons were built, so the callback
                // receives (id, name).
                callback.fun(radioButton.getTag().toString(), radioButton.getText().toString());
                this.dismiss();
            }
        });
        // With a null or invalid object the group is left empty and only the close and group
        // controls do anything.
        if (ValidateUtil.isJoValid(datas)) {
            Set<String> keySet = datas.keySet();
            // Headers and members are appended in keySet order, which is the same order selGroup
            // later lists in the selector.
            for (String group : keySet) {
                TextView tvGroup = new TextView(context);
                tvGroup.setTextColor(context.getResources().getColor(R.color.blue));
                tvGroup.setBackgroundColor(context.getResources().getColor(R.color.blue_light));
                tvGroup.setGravity(Gravity.CENTER_VERTICAL);
                tvGroup.setPadding(DisplayUtil.dip2px(context, 15), 0, 0, 0);
                tvGroup.setText(group);
                UiUtils.setWidthAndHeight(tvGroup, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 45));
                // Header labels sit inside the RadioGroup only as dividers. They are not
                // RadioButtons, so they never take part in checking.
                rg.addView(tvGroup);
                JSONArray members = datas.getJSONArray(group);
                if (ValidateUtil.isJaValid(members)) {
                    for (int i = 0; i < members.size(); i++) {
                        // Each array element is cast to JSONObject, so every member entry must be
                        // an object.
                        JSONObject m = (JSONObject) members.get(i);
                        String name = m.getString("name");
                        String id = m.getString("id");
                        RadioButton radioButton=new RadioButton(context);
                        radioButton.setText(name);
                        radioButton.setTag(id);
                        UiUtils.setWidthAndHeight(radioButton, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 45));
                        rg.addView(radioButton);
                        // If several members share the matching id, each check() moves the
                        // selection, and the last one added stays checked.
                        if (ValidateUtil.isStringValid(selectId) && selectId.equals(id)) {
                            // This must run after addView, because the button has no id until the
                            // RadioGroup assigns one when it is added.
                            rg.check(radioButton.getId());
                        }
                    }
                }
            }
        }
    }

    private void selGroup() {
        if (!ValidateUtil.isJoValid(datas)) {
            UiUtils.showKnowPopup(context, "无分组");
            return;
        }
        Set<String> set = datas.keySet();
        // An object that passes validation can still have no keys, so the same notice is shown for
        // that case too.
        if (set.size() == 0) {
            UiUtils.showKnowPopup(context, "无分组");
            return;
        }
        // Selector positions line up with keySet order. The position returned is therefore the
        // group's index among the keys.
        String[] items = DataHandleUtil.list2StringArray(new ArrayList<>(set));
        SelectorUtil.showSingleSelector(context, "请选择", items, null, groupPosition, true, (position, groupName) -> {
            groupPosition = position;
            for (int i = 0; i < rg.getChildCount(); i++) {
                View child = rg.getChildAt(i);
                // RadioButton is also a TextView, so the first child whose text equals groupName
                // wins, whether it is a header or a member with that same name.
                if (child instanceof TextView && groupName.equals(((TextView) child).getText().toString())) {
                    // getTop is the header's offset inside the RadioGroup, and it is used as the
                    // scroll target so the header lands at the top of the view.
                    scrollView.scrollTo(0, child.getTop());
                    break;
                }
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // Limits the sheet to 80% of the window height. For example, a 2000 px window gives 1600
        // px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.8f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_single_group_select;
    }

}
