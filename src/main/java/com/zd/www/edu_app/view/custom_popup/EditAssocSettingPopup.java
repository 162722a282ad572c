/*
 * Edits an association's settings in a bottom popup: four duty alias names, a recruiting switch,
 * planned and maximum recruit counts, start and end times, and target grades. Fields start from
 * the given AssocSetting, and the recruit fields are enabled only while the switch is on. Target
 * grades are picked in a multi-choice dialog over BaseInfo.gradeInfo. The picked names go into the
 * text view and the comma-joined ids into its tag. Submit validates the recruit fields only while
 * recruiting is on, builds a JSONObject and passes it, with the popup itself, to the callback.
 * This popup does not dismiss itself on submit.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.AssocSetting;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.GradeBean;
import com.zd.www.edu_app.callback.EditAssocSettingCallback;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class EditAssocSettingPopup extends BottomPopupView {
    private Context context;
    private AssocSetting data;
    private EditAssocSettingCallback callback;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvTarget;
    /**
     * Holds the positions in BaseInfo.gradeInfo that are pre-selected when the grade dialog opens.
     * It starts from the setting's recruit_object ids and is replaced each time a choice is
     * confirmed.
     */
    private Integer[] arrTargetChecked;
    private EditText etPlanNum;
    private EditText etAllowNum;

    public EditAssocSettingPopup(@NonNull Context context, AssocSetting data, EditAssocSettingCallback callback) {
        super(context);
        this.context = context;
        this.data = data;
        this.callback = callback;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate() {
        super.onCreate();
        //开关及相关显隐设置
        final boolean open_recruit = data.isOpen_recruit();
        Switch swEnable = findViewById(R.id.sw_enable);
        // The initial state is set before the listener is attached, so loading the popup does not
        // trigger the clearing logic. The listener uses fields assigned later in onCreate; this
        // works because it runs only on later user toggles.
        swEnable.setChecked(open_recruit);
        swEnable.setOnCheckedChangeListener((buttonView, isChecked) -> {
            etPlanNum.setEnabled(isChecked);
            etAllowNum.setEnabled(isChecked);
            tvStartTime.setEnabled(isChecked);
            tvEndTime.setEnabled(isChecked);
            tvTarget.setEnabled(isChecked);

            // Turning the switch either way clears every recruit field, including the id tag, so
            // values entered earlier are not submitted.
            etPlanNum.setText("");
            etAllowNum.setText("");
            tvStartTime.setText("");
            tvEndTime.setText("");
            tvTarget.setText("");
            tvTarget.setTag("");

            etPlanNum.setHint(isChecked ? "请填写" : "");
            etAllowNum.setHint(isChecked ? "请填写" : "");
            tvStartTime.setHint(isChecked ? "请选择" : "");
            tvEndTime.setHint(isChecked ? "请选择" : "");
            tvTarget.setHint(isChecked ? "请选择" : "");
        });

        //职务别名
        EditText etFzrAlias = findViewById(R.id.et_fzr_alias);
        etFzrAlias.setText(data.getDuty_one_nickname());
        EditText etFtzAlias = findViewById(R.id.et_ftz_alias);
        etFtzAlias.setText(data.getDuty_two_nickname());
        EditText etGgAlias = findViewById(R.id.et_gg_alias);
        etGgAlias.setText(data.getDuty_third_nickname());
        EditText etMemberAlias = findViewById(R.id.et_member_alias);
        etMemberAlias.setText(data.getDuty_four_nickname());


        //纳新计划人数
        etPlanNum = findViewById(R.id.et_plan_num);
        // Counts are shown only when recruiting is open; a recruit_num of 30 shows "30". Unlike
        // the counts, the start and end times below are filled from the data whatever the switch
        // state.
        etPlanNum.setText(open_recruit ? (data.getRecruit_num() + "") : "");
        etPlanNum.setHint(open_recruit ? "请填写" : "");
        etPlanNum.setEnabled(open_recruit);
        //最大纳新人数
        etAllowNum = findViewById(R.id.et_allow_num);
        etAllowNum.setText(open_recruit ? (data.getRecruit_max_num() + "") : "");
        etAllowNum.setHint(open_recruit ? "请填写" : "");
        etAllowNum.setEnabled(open_recruit);
        //纳新开始时间
        tvStartTime = findViewById(R.id.tv_start_time);
        tvStartTime.setText(data.getRecruit_start_date());
        tvStartTime.setEnabled(open_recruit);
        tvStartTime.setHint(open_recruit ? "请选择" : "");
        tvStartTime.setOnClickListener(v -> selectTime(tvStartTime));

        //结束时间
        tvEndTime = findViewById(R.id.tv_end_time);
        tvEndTime.setText(data.getRecruit_end_date());
        tvEndTime.setEnabled(open_recruit);
        tvEndTime.setHint(open_recruit ? "请选择" : "");
        tvEndTime.setOnClickListener(v -> selectTime(tvEndTime));

        //纳新对象
        tvTarget = findViewById(R.id.tv_target);
        tvTarget.setText(data.getRecruit_object_name());
        // The tag holds the comma-separated grade ids. A null value is stored as "", so the
        // tag.toString() call at submit always has a value to read.
        tvTarget.setTag(data.getRecruit_object() == null ? "" : data.getRecruit_object());
        tvTarget.setEnabled(open_recruit);
        tvTarget.setHint(open_recruit ? "请选择" : "");

        arrTargetChecked = getCheckedPosition(data.getRecruit_object());

        tvTarget.setOnClickListener(v -> selectGrade(tvTarget));

        //提交修改
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            JSONObject o = new JSONObject();
            // Checks run in a fixed order: start time, end time, planned count, allowed count,
            // allowed >= planned, then target. The first failure shows a message and returns
            // without calling the callback.
            if (swEnable.isChecked()) {
                if (TextUtils.isEmpty(tvStartTime.getText())) {
                    UiUtils.showKnowPopup(context, "纳新开始时间不能为空");
                    return;
                } else if (TextUtils.isEmpty(tvEndTime.getText())) {
                    UiUtils.showKnowPopup(context, "纳新结束时间不能为空");
                    return;
                } else if (TextUtils.isEmpty(etPlanNum.getText())) {
                    UiUtils.showKnowPopup(context, "计划纳新人数不能为空");
                    return;
                } else if (TextUtils.isEmpty(etAllowNum.getText())) {
                    UiUtils.showKnowPopup(context, "纳新允许申请人数不能为空");
                    return;
                } else {
                    // Both fields are known to be non-empty here. With planned 30 and allowed 20
                    // the input is rejected; 30 and 30 is accepted.
                    int planNum = Integer.parseInt(etPlanNum.getText().toString());
                    int allowNum = Integer.parseInt(etAllowNum.getText().toString());
                    if (allowNum < planNum) {
                        UiUtils.showKnowPopup(context, "纳新允许申请人数必需大于或等于计划纳新人数");
                        return;
                    }
                }
                if (TextUtils.isEmpty(tvTarget.getText())) {
                    UiUtils.showKnowPopup(context, "纳新对象不能为空");
                    return;
                }
            }

            // With the switch off, the recruit fields were cleared, so their keys are sent as
            // empty strings. The two counts are always sent as strings, not numbers.
            o.put("id", data.getId());
            o.put("open_recruit", swEnable.isChecked());
            o.put("duty_one_nickname", etFzrAlias.getText().toString());
            o.put("duty_two_nickname", etFtzAlias.getText().toString());
            o.put("duty_third_nickname", etGgAlias.getText().toString());
            o.put("duty_four_nickname", etMemberAlias.getText().toString());
            o.put("recruit_start_date", tvStartTime.getText().toString());
            o.put("recruit_end_date", tvEndTime.getText().toString());
            o.put("recruit_object_name", tvTarget.getText().toString());
            o.put("recruit_object", tvTarget.getTag().toString());
            o.put("recruit_num", etPlanNum.getText().toString());
            o.put("recruit_max_num", etAllowNum.getText().toString());

            callback.fun(EditAssocSettingPopup.this, o);
        });
    }

    /**
     * For each id in the comma list, this scans gradeInfo and collects the index of every grade
     * whose id, as a string, equals it. For example, ids "3,5" with grade ids [1,3,5] give [1,2].
     * Ids with no match are dropped, and an invalid string gives an empty array.
     */
    private Integer[] getCheckedPosition(String ids) {
        List<Integer> result = new ArrayList<>();
        List<GradeBean> gradeInfo = BaseInfo.gradeInfo;
        if (ValidateUtil.isStringValid(ids)) {

            String[] arr = ids.split(",");
            for (String id : arr) {
                for (int i = 0; i < gradeInfo.size(); i++) {
                    if ((gradeInfo.get(i).getId() + "").equals(id)) {
                        result.add(i);
                    }
                }
            }
        }
        return DataHandleUtil.intList2IntegerArray(result);
    }

    /**
     * Caps the popup at 85% of the window height.
     */
    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    /**
     * In the callback, which holds the chosen positions and text holds their labels in the same
     * order. Ids are looked up by position, so picking positions 0 and 2 whose ids are 1 and 5
     * sets the tag to "1,5". The positions are saved so the dialog reopens with the same choices.
     */
    private void selectGrade(TextView tvOption) {
        List<GradeBean> list = BaseInfo.gradeInfo;
        new MaterialDialog.Builder(context)
                .title("请选择纳新对象(年级)")
                .positiveText("确认")
                .items(list)
                .itemsCallbackMultiChoice(arrTargetChecked, (dialog, which, text) -> {
                    arrTargetChecked = which;
                    StringBuilder sNames = new StringBuilder();
                    StringBuilder ids = new StringBuilder();
                    for (int j = 0; j < text.length; j++) {
                        sNames.append(text[j]);
                        sNames.append((j == text.length - 1) ? "" : ",");
                        ids.append(list.get(which[j]).getId());
                        ids.append((j == text.length - 1) ? "" : ",");
                    }
                    tvOption.setText(sNames.toString());
                    tvOption.setTag(ids.toString());
                    return true;
                })
                .show();
    }

    /**
     * Writes the chosen date and time into the given view as "yyyy-MM-dd HH:mm:ss". The context
     * must be an Activity, because it is cast to one for the picker.
     */
    private void selectTime(TextView view) {
        TimeUtil.selectDateTime(
                ((Activity) context)
                , "请选择", false, true, true
                , (date, v) -> {
                    view.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss"));
                });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_edit_assoc_setting;
    }
}
