/*
 * Shows a bottom sheet that lists people under group headings inside one RadioGroup, so only one
 * person can be checked across all groups. The constructor used sets the mode. The first one takes
 * a GroupPersonCallback and reads each group's getList(). The second takes a
 * SelPlaceReservationCallback and, when isStringId is true, reads getList2() and also keeps each
 * person's wifi ids and names. onCreate stores every value as a view tag on the radio buttons, and
 * on submit getSelected reads the tags of the checked button into a GroupPerson that goes to
 * whichever callback was given.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.GroupPerson;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.IdNameBean2;
import com.zd.www.edu_app.bean.SelPlaceReservationCallback;
import com.zd.www.edu_app.callback.GroupPersonCallback;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

@SuppressLint("ViewConstructor")
public class SelectGroupPopup extends BottomPopupView {

    private String title;
    /**
     * Each group carries its own person list, read by getList() or getList2() depending on
     * isStringId.
     */
    private List<IdNameBean2> listAll;
    private GroupPersonCallback callback;
    private SelPlaceReservationCallback selPlaceReservationCallback;
    private Context context;

    private ScrollView scrollView;
    private RadioGroup rg;

    /**
     * Set only by the second constructor; when true it switches to getList2() and adds the wifi
     * tags.
     */
    private boolean isStringId = false;
    private boolean isSingle = true;

    public SelectGroupPopup(Context context, String title, List<IdNameBean2> listAll, GroupPersonCallback callback) {
        super(context);
        this.context = context;
        this.title = title;
        this.listAll = listAll;
        this.callback = callback;
    }

    public SelectGroupPopup(Context context, String title, List<IdNameBean2> listAll, boolean
            isStringId, SelPlaceReservationCallback selPlaceReservationCallback) {
        super(context);
        this.context = context;
        this.title = title;
        this.listAll = listAll;
        this.isStringId = isStringId;
        this.selPlaceReservationCallback = selPlaceReservationCallback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        scrollView = findViewById(R.id.scrollView);
        rg = findViewById(R.id.rg);

        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_group).setOnClickListener(v -> selectGroup());
        // Dismissing first is fine because the views and their tags are still readable afterwards.
        // With nothing checked, only the first constructor's callback is called, with four empty
        // strings. With a selection, selPlaceReservationCallback takes priority when it was given.
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            dismiss();
            GroupPerson result = getSelected();
            if (result != null) {
                if (selPlaceReservationCallback != null) {
                    selPlaceReservationCallback.fun(result.getPersonId(), result.getPersonName(), result.getWifiIds(), result.getWifiNames());
                } else
                    callback.fun(result.getGroupId(), result.getGroupName(), result.getPersonId(), result.getPersonName());
            } else if (callback != null)
                callback.fun("", "", "", "");
        });


        for (int i = 0; i < listAll.size(); i++) {
            IdNameBean2 item_g = listAll.get(i);

            TextView tvGroup = new TextView(context);
            tvGroup.setText(item_g.getName());
            // Group headings are plain TextViews placed directly in rg; RadioGroup only manages
            // its RadioButton children, so the headings never take part in checking.
            tvGroup.setBackgroundColor(0xFFEBF5FF);
            tvGroup.setTextColor(0xFF4DA8FF);
            tvGroup.setGravity(Gravity.CENTER_VERTICAL);
            tvGroup.setTextSize(18);
            tvGroup.setPadding(50, 0, 0, 0);
            UiUtils.setWidthAndHeight(tvGroup, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 47));
            rg.addView(tvGroup);

            if (isStringId) {
                List<IdNameBean2> list_p = item_g.getList2();
                if (ValidateUtil.isListValid(list_p)) {
                    for (int j = 0; j < list_p.size(); j++) {
                        RadioButton rbPerson = new RadioButton(context);
                        IdNameBean2 item_p = list_p.get(j);
                        rbPerson.setText(item_p.getName());
                        // Keyed tags let one button carry several values: the person id as a
                        // string, plus the group's id and name for the callback.
                        rbPerson.setTag(R.id.tag_person_id, item_p.getId() + "");
                        rbPerson.setTag(R.id.tag_group_id, item_g.getId());
                        rbPerson.setTag(R.id.tag_group_name, item_g.getName());

                        // Only this branch sets the wifi tags; in the other branch they stay null
                        // and getSelected passes null wifi fields.
                        rbPerson.setTag(R.id.tag_id, item_p.getWifiIds());
                        rbPerson.setTag(R.id.tag_name, item_p.getWifiNames());

                        UiUtils.setWidthAndHeight(rbPerson, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        UiUtils.setMargins(rbPerson, 30, 0, 0, 0);
                        rbPerson.setPadding(0, DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 15));
                        rg.addView(rbPerson);
                    }
                }
            } else {
                List<IdNameBean> list_p = item_g.getList();
                if (ValidateUtil.isListValid(list_p)) {
                    for (int j = 0; j < list_p.size(); j++) {
                        RadioButton rbPerson = new RadioButton(context);
                        IdNameBean item_p = list_p.get(j);
                        rbPerson.setText(item_p.getName());
                        rbPerson.setTag(R.id.tag_person_id, item_p.getId() + "");
                        rbPerson.setTag(R.id.tag_group_id, item_g.getId());
                        rbPerson.setTag(R.id.tag_group_name, item_g.getName());
                        UiUtils.setWidthAndHeight(rbPerson, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        UiUtils.setMargins(rbPerson, 30, 0, 0, 0);
                        rbPerson.setPadding(0, DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 15));
                        rg.addView(rbPerson);
                    }
                }
            }

        }
    }

    private void selectGroup() {
        if (!ValidateUtil.isListValid(listAll)) {
            UiUtils.showInfo(context, "查无分组");
            return;
        }
        String[] groupNames = DataHandleUtil.list2StringArray(listAll);
        SelectorUtil.showSingleSelector(context, "请选择分组", groupNames, null, -1, true, (pos, text) -> {
            // Scrolls to the first child TextView whose text equals the picked name. RadioButtons
            // extend TextView too, so they are also compared.
            for (int i = 0; i < rg.getChildCount(); i++) {
                View child = rg.getChildAt(i);
                if (child instanceof TextView) {
                    if (text.equals(((TextView) child).getText().toString())) {
                        // Scrolls so that the matched child's top offset inside rg becomes the
                        // scroll position.
                        scrollView.scrollTo(0, child.getTop());
                        return;
                    }
                }
            }
        });
    }

    private GroupPerson getSelected() {
        // Returns data for the first checked RadioButton found; the group allows only one.
        for (int i = 0; i < rg.getChildCount(); i++) {
            if (rg.getChildAt(i) instanceof RadioButton) {
                RadioButton rb = (RadioButton) rg.getChildAt(i);
                if (rb.isChecked()) {
                    GroupPerson gp = new GroupPerson();

                    // Every RadioButton gets this tag in onCreate, so it is read without a null
                    // check.
                    gp.setPersonId(rb.getTag(R.id.tag_person_id).toString());
                    gp.setPersonName(rb.getText().toString());

                    // The group and wifi tags are null-checked because the values stored in them
                    // can be null.
                    String groupId = rb.getTag(R.id.tag_group_id) == null ? null : rb.getTag(R.id.tag_group_id).toString();
                    String groupName = rb.getTag(R.id.tag_group_name) == null ? null : rb.getTag(R.id.tag_group_name).toString();
                    gp.setGroupId(groupId);
                    gp.setGroupName(groupName);

                    String wifiIds = rb.getTag(R.id.tag_id) == null ? null : rb.getTag(R.id.tag_id).toString();
                    String wifiNames = rb.getTag(R.id.tag_name) == null ? null : rb.getTag(R.id.tag_name).toString();
                    gp.setWifiIds(wifiIds);
                    gp.setWifiNames(wifiNames);
                    return gp;
                }
            }
        }
        // Null means no person is checked; the submit handler then falls back to empty strings.
        return null;
    }


    @Override
    protected int getMaxHeight() {
        // Limits the sheet to 90% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_group;
    }
}
