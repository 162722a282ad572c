/*
 * A bottom popup offers multi-selection across groups. jo maps each group name to an array of
 * members that have "id" and "name". Every group becomes a header checkbox above a body of member
 * checkboxes. The initial selection comes from the comma-separated ids and names. Each member's
 * change listener keeps listSelectedIds and listSelectedNames current, and submit joins both lists
 * and passes them to the callback before dismissing. A member's checked state is mirrored in its
 * R.id.tag_checked tag; isAllChecked reads that tag to keep the header in step, and a header tap
 * pushes its state down to all members.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DisplayUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class MultiGroupSelectPopup extends BottomPopupView {
    private Context context;

    //组名 -> 组成员数组，每个成员含 id 和 name
    private JSONObject jo;
    private IdsNamesCallback callback;
    /**
     * Ids are held as decimal strings, so they compare equal to the "id + \"\"" strings used by
     * the member checkboxes.
     */
    private List<String> listSelectedIds = new ArrayList<>();
    private List<String> listSelectedNames = new ArrayList<>();
    /**
     * These are the raw comma-separated inputs; they are parsed into the lists in onCreate.
     */
    private String ids;
    private String names;

    public MultiGroupSelectPopup(Context context,
                                 JSONObject jo,
                                 String names,
                                 String ids,
                                 IdsNamesCallback callback) {
        super(context);
        this.context = context;
        this.jo = jo;
        this.ids = ids;
        this.names = names;
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The lists are replaced only for non-blank input; otherwise they stay empty.
        if (ValidateUtil.isStringValid(ids))
            listSelectedIds = DataHandleUtil.string2StringList(ids, ",");
        if (ValidateUtil.isStringValid(names))
            listSelectedNames = DataHandleUtil.string2StringList(names, ",");
        LinearLayout llContent = findViewById(R.id.ll_content);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            String nms = DataHandleUtil.stringList2String(listSelectedNames);
            String dcIds = DataHandleUtil.stringList2String(listSelectedIds);
            // The callback receives ids first and names second, the reverse of the constructor's
            // order.
            callback.fun(dcIds, nms);
            dismiss();
        });
        if (ValidateUtil.isJoValid(jo)) {
            // Groups are laid out in jo's key iteration order, one inflated group view per key.
            for (String group : jo.keySet()) {//遍历组
                LinearLayout llGroup = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.view_teacher_list_group, null, false);
                CheckBox cbTitle = llGroup.findViewById(R.id.cb_title);
                cbTitle.setText(group);
                // This is a click listener, not a check listener, so it reacts only to user taps
                // and not to the header's programmatic setChecked calls. Without that, member
                // updates would loop back into the group.
                cbTitle.setOnClickListener(v -> {
                    boolean checked = cbTitle.isChecked();
                    // The body is taken as the group layout's second child.
                    LinearLayout llBody = (LinearLayout) llGroup.getChildAt(1);
                    if (llBody.getChildCount() > 0) {
                        for (int i = 0; i < llBody.getChildCount(); i++) {
                            CheckBox cb = (CheckBox) llBody.getChildAt(i);
                            // The tag is written explicitly because setChecked fires the member
                            // listener only when the state actually changes.
                            cb.setTag(R.id.tag_checked, checked);
                            cb.setChecked(checked);//setChecked会自动触发OnCheckedChangeListener，进行选中状态的操作
                        }
                    }
                });
                LinearLayout llBody = llGroup.findViewById(R.id.ll_body);
                JSONArray ja = jo.getJSONArray(group);
                if (ValidateUtil.isJaValid(ja)) {
                    for (int p = 0; p < ja.size(); p++) {//遍历组成员
                        JSONObject jPerson = (JSONObject) ja.get(p);
                        String name = jPerson.getString("name");
                        Integer id = jPerson.getInteger("id");

                        CheckBox cb = new CheckBox(context);
                        cb.setText(name);
                        // The plain tag holds the id, while the checked state uses the keyed tag
                        // R.id.tag_checked, so the two do not overwrite each other.
                        cb.setTag(id + "");
                        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//CheckBox选中监听
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                cb.setTag(R.id.tag_checked,isChecked);
                                // The header follows the members: with 3 members and 2 checked it
                                // is unchecked, and checking the third checks it.
                                cbTitle.setChecked(isAllChecked(llBody));//组标题选中/取消选中
                                // Each add or remove is guarded, so the lists never hold
                                // duplicates or miss a checked entry.
                                if (listSelectedIds.contains(id + "") && !isChecked)
                                    listSelectedIds.remove(id + "");
                                if (!listSelectedIds.contains(id + "") && isChecked)
                                    listSelectedIds.add(id + "");
                                if (listSelectedNames.contains(name) && !isChecked)
                                    listSelectedNames.remove(name);
                                if (!listSelectedNames.contains(name) && isChecked)
                                    listSelectedNames.add(name);
                            }
                        });
                        // Preselection fires the listener, which sets the tag and re-adds an id
                        // already in the list; the guard prevents a duplicate.
                        if (ValidateUtil.isListValid(listSelectedIds) && listSelectedIds.contains(id + ""))
                            cb.setChecked(true);
                        UiUtils.setWidthAndHeight(cb, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 45));
                        llBody.addView(cb);
                    }
                    // The header is settled once every member is present, since the listener's
                    // checks during population saw only part of the group.
                    cbTitle.setChecked(isAllChecked(llBody));
                }
                UiUtils.setWidthAndHeight(llGroup, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llContent.addView(llGroup);
            }
        }
    }

    @Override
    protected int getMaxHeight() {
        // The height is capped at 80% of the window, e.g. 1600 px for a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .8f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_multi_group_select;
    }

    /**
     * This counts members whose tag is true, treating a missing tag as false. An empty body yields
     * 0 == 0, so it counts as all checked.
     */
    private boolean isAllChecked(LinearLayout llBody) {
        int count = 0;
        for (int i = 0; i < llBody.getChildCount(); i++) {
            CheckBox cb = (CheckBox) llBody.getChildAt(i);
            if (cb.getTag(R.id.tag_checked)!=null && (boolean) cb.getTag(R.id.tag_checked)) {
                count++;
            }
        }
        return count == llBody.getChildCount();
    }


}
