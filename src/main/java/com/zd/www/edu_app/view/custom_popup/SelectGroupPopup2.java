/*
 * Builds the whole list by hand in onCreate as direct children of one RadioGroup, with header
 * TextViews and person buttons mixed in order, and stores each person's id and group on the button
 * as tags. submit and selectGroup later walk those children again and tell headers from people
 * because only people are CompoundButtons. The layout from getImplLayoutId must supply every view
 * id that onCreate looks up.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.IdNameBean2;
import com.zd.www.edu_app.callback.GroupPersonCallback;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing group headers, each followed by its people, like SelectGroupPopup; here the
 * people are check boxes (radio buttons when isMultiple is false) and those whose id is in
 * checkedIds start checked. Submit reports the groups, ids and names of the checked people, each
 * joined with ",".
 */
@SuppressLint("ViewConstructor")
public class SelectGroupPopup2 extends BottomPopupView {

    private Context context;
    private String title;
    private List<IdNameBean2> listAll;
    /**
     * Comma-separated ids of the people to pre-check; null or blank checks no one.
     */
    private String checkedIds;
    /**
     * true makes each person a CheckBox that checks independently. false makes them RadioButtons,
     * and because they all share rg, only one person across all groups can be checked.
     */
    private boolean isMultiple = true;
    private GroupPersonCallback callback;

    private ScrollView scrollView;
    private RadioGroup rg;

    public SelectGroupPopup2(Context context, String title, List<IdNameBean2> listAll, String checkedIds, GroupPersonCallback callback) {
        super(context);
        this.context = context;
        this.title = title;
        this.listAll = listAll;
        this.checkedIds = checkedIds;
        this.callback = callback;
    }

    public SelectGroupPopup2(Context context, String title, List<IdNameBean2> listAll, String checkedIds, boolean isMultiple, GroupPersonCallback callback) {
        this(context, title, listAll, checkedIds, callback);
        // Set after delegating, so it overrides the true default before onCreate builds the
        // buttons.
        this.isMultiple = isMultiple;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        scrollView = findViewById(R.id.scrollView);
        rg = findViewById(R.id.rg);

        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_group).setOnClickListener(v -> selectGroup());
        // The sheet is dismissed before submit, but the views stay in memory, so submit can still
        // read their checked state.
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            dismiss();
            submit();
        });

        // Ids are compared as strings: a person id of 12 is tagged and matched as "12", so
        // checkedIds must use the same text form.
        List<String> listChecked = ValidateUtil.isStringValid(checkedIds)
                ? DataHandleUtil.string2StringList(checkedIds, ",") : new ArrayList<>();
        for (IdNameBean2 group : listAll) {
            TextView tvGroup = new TextView(context);
            tvGroup.setText(group.getName());
            tvGroup.setBackgroundColor(0xFFEBF5FF);
            tvGroup.setTextColor(0xFF4DA8FF);
            tvGroup.setGravity(Gravity.CENTER_VERTICAL);
            tvGroup.setTextSize(18);
            tvGroup.setPadding(50, 0, 0, 0);
            // Headers are 47dp tall, with an 18sp text size and a 50 px left padding.
            UiUtils.setWidthAndHeight(tvGroup, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 47));
            rg.addView(tvGroup);

            List<IdNameBean> people = group.getList();
            // A group whose person list is null or empty still shows its header.
            if (ValidateUtil.isListValid(people)) {
                for (IdNameBean person : people) {
                    CompoundButton cbPerson = isMultiple ? new CheckBox(context) : new RadioButton(context);
                    cbPerson.setText(person.getName());
                    // The person id tag is a string, while the group id and name keep their own
                    // types and become strings only in submit.
                    cbPerson.setTag(R.id.tag_person_id, person.getId() + "");
                    cbPerson.setTag(R.id.tag_group_id, group.getId());
                    cbPerson.setTag(R.id.tag_group_name, group.getName());
                    UiUtils.setWidthAndHeight(cbPerson, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    UiUtils.setMargins(cbPerson, 30, 0, 0, 0);
                    cbPerson.setPadding(0, DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 15));
                    rg.addView(cbPerson);
                    // Checked once added, so that the group keeps a single radio button checked.
                    cbPerson.setChecked(listChecked.contains(person.getId() + ""));
                }
            }
        }
    }

    private void submit() {
        List<String> groupIds = new ArrayList<>();
        List<String> groupNames = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rg.getChildCount(); i++) {
            View child = rg.getChildAt(i);
            // Headers are TextViews but not CompoundButtons, so they never count as checked.
            if (child instanceof CompoundButton && ((CompoundButton) child).isChecked()) {
                ids.add(child.getTag(R.id.tag_person_id).toString());
                names.add(((CompoundButton) child).getText().toString());
                Object groupId = child.getTag(R.id.tag_group_id);
                Object groupName = child.getTag(R.id.tag_group_name);
                // Each group is listed once, in layout order: two people checked in group A and
                // one in group B give the group ids A, then B.
                if (groupId != null && !groupIds.contains(groupId.toString()))
                    groupIds.add(groupId.toString());
                if (groupName != null && !groupNames.contains(groupName.toString()))
                    groupNames.add(groupName.toString());
            }
        }
        // The callback is called even when nothing is checked, with four empty lists joined.
        callback.fun(DataHandleUtil.stringList2String(groupIds), DataHandleUtil.stringList2String(groupNames),
                DataHandleUtil.stringList2String(ids), DataHandleUtil.stringList2String(names));
    }

    private void selectGroup() {
        // With no groups, the user gets a toast instead of an empty selector.
        if (!ValidateUtil.isListValid(listAll)) {
            UiUtils.showInfo(context, "查无分组");
            return;
        }
        String[] groupNames = DataHandleUtil.list2StringArray(listAll);
        SelectorUtil.showSingleSelector(context, "请选择分组", groupNames, null, -1, true, (pos, text) -> {
            for (int i = 0; i < rg.getChildCount(); i++) {
                View child = rg.getChildAt(i);
                // Only headers are compared, and the first header whose text equals the picked
                // text wins, so same-named groups always scroll to the first of them.
                if (!(child instanceof CompoundButton) && text.equals(((TextView) child).getText().toString())) {
                    // getTop() is the header's offset inside rg.
                    scrollView.scrollTo(0, child.getTop());
                    return;
                }
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 90% of the window height, for example 1800 px on a 2000 px tall
        // window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_group;
    }
}
