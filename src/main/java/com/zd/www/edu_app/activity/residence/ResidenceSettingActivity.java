/*
 * Loads the dormitory management settings from the server, shows them in a form, lets the user
 * edit them, and posts the whole form back in one save request. initData fills the form and keeps
 * the server's setting object and building list. Those two must be loaded before saving or before
 * opening either bottom popup. Pickers and popups write into the form's views. Choice fields keep
 * the value to send in the view's tag and a readable label in its text. saveOaSetting then reads
 * each view back into request parameters, sending tags for coded fields and text for the rest.
 */
package com.zd.www.edu_app.activity.residence;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.ResidenceAppraisalNum;
import com.zd.www.edu_app.bean.ResidenceOaSetting;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResidenceSettingActivity extends BaseActivity {
    /**
     * Read-only fields that open a picker or popup when tapped. Yes/no fields hold 0 or 1 in their
     * tag. The capture-late type holds 1 to 3, the appraisal week holds an index from 0 to 6, and
     * the grade list holds the selected ids. Save sends these tags instead of the label text.
     */
    private TextView tvFirstAutoTime, tvSecondAutoTime, tvSendSmsTime,
            tvAppraisalTime, tvAttendanceBeginTime, tvAttendanceEndTime,
            tvFirstAutoConfirm, tvFirstSendSms, tvSecondAutoConfirm,
            tvSecondSendSms, tvInformTeacher, tvInformParent, tvAutoWeeklyAppraisal,
            tvCaptureLateType, tvAppraisalWeek, tvCaptureGradeNameList,
            tvAppraisalJson, tvCaptureLateDateRange;
    /**
     * Free-text inputs whose contents are sent as typed. They are filled from the loaded setting,
     * with null values shown as empty.
     */
    private EditText etFirstContent, etSecondContent, etCaptureScore,
            etLeaveNum, etLeaveDayNum, etMonthLeaveDay, etStayDayNum,
            etInitialScore;
    /**
     * Buildings returned with the settings. The appraisal popup builds one input row per entry, so
     * it needs initData to have finished.
     */
    private List<IdNameBean> buildingList;
    /**
     * Server copy of the settings, null until the first load succeeds. Its id is sent on save.
     * Both popups read their starting JSON from it and write their result back into it.
     */
    private ResidenceOaSetting setting;

    /**
     * Labels for appraisal week codes, indexed 0 for 周一 through 6 for 周天. The same order is
     * repeated in selectAppraisalWeek, so a code picked there maps back to the same label here.
     */
    private String[] weekArr = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before initView, because initView looks up views in it and initData
        // writes into them.
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_setting);
        setTitle("宿舍管理设置");
        initView();
        initData();
    }

    private void initView() {
        tvFirstAutoTime = findViewById(R.id.tv_first_auto_time);
        tvFirstAutoTime.setOnClickListener(this);
        tvSecondAutoTime = findViewById(R.id.tv_second_auto_time);
        tvSecondAutoTime.setOnClickListener(this);
        tvSendSmsTime = findViewById(R.id.tv_send_sms_time);
        tvSendSmsTime.setOnClickListener(this);
        tvAppraisalTime = findViewById(R.id.tv_appraisal_time);
        tvAppraisalTime.setOnClickListener(this);
        tvAttendanceBeginTime = findViewById(R.id.tv_attendance_begin_time);
        tvAttendanceBeginTime.setOnClickListener(this);
        tvAttendanceEndTime = findViewById(R.id.tv_attendance_end_time);
        tvAttendanceEndTime.setOnClickListener(this);
        tvFirstAutoConfirm = findViewById(R.id.tv_first_auto_confirm);
        tvFirstAutoConfirm.setOnClickListener(this);
        tvFirstSendSms = findViewById(R.id.tv_first_send_sms);
        tvFirstSendSms.setOnClickListener(this);
        tvSecondAutoConfirm = findViewById(R.id.tv_second_auto_confirm);
        tvSecondAutoConfirm.setOnClickListener(this);
        tvSecondSendSms = findViewById(R.id.tv_second_send_sms);
        tvSecondSendSms.setOnClickListener(this);
        tvInformTeacher = findViewById(R.id.tv_inform_teacher);
        tvInformTeacher.setOnClickListener(this);
        tvInformParent = findViewById(R.id.tv_inform_parent);
        tvInformParent.setOnClickListener(this);
        tvAutoWeeklyAppraisal = findViewById(R.id.tv_auto_weekly_appraisal);
        tvAutoWeeklyAppraisal.setOnClickListener(this);
        tvCaptureLateType = findViewById(R.id.tv_capture_late_type);
        tvCaptureLateType.setOnClickListener(this);
        tvAppraisalWeek = findViewById(R.id.tv_appraisal_week);
        tvAppraisalWeek.setOnClickListener(this);
        tvCaptureGradeNameList = findViewById(R.id.tv_capture_grade_name_list);
        findViewById(R.id.btn_capture_grade_name_list).setOnClickListener(this);
        tvAppraisalJson = findViewById(R.id.tv_appraisal_json);
        findViewById(R.id.btn_appraisal_json).setOnClickListener(this);
        tvCaptureLateDateRange = findViewById(R.id.tv_capture_late_date_range);
        findViewById(R.id.btn_capture_late_date_range).setOnClickListener(this);


        etFirstContent = findViewById(R.id.et_first_content);
        etSecondContent = findViewById(R.id.et_second_content);
        etCaptureScore = findViewById(R.id.et_capture_score);
        etLeaveNum = findViewById(R.id.et_leave_num);
        etLeaveDayNum = findViewById(R.id.et_leave_day_num);
        etMonthLeaveDay = findViewById(R.id.et_month_leave_day);
        etStayDayNum = findViewById(R.id.et_stay_day_num);
        etInitialScore = findViewById(R.id.et_initial_score);

        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // The response map carries both buildingList and setting. If setting is missing, every
        // field stays empty and saveOaSetting returns early without sending anything.
        NetUtils.request(context, "/residence/residenceSet", null, map -> {
            buildingList = NetUtils.getListFromMap(map, "buildingList", IdNameBean.class);
            setting = NetUtils.getObjFromMap(map, "setting", ResidenceOaSetting.class);
            if (setting != null) {
                tvFirstAutoTime.setText(setting.getFirst_auto_time());
                tvSecondAutoTime.setText(setting.getSecond_auto_time());
                tvSendSmsTime.setText(setting.getSend_sms_time());
                tvAppraisalTime.setText(setting.getAppraisal_time());
                tvAttendanceBeginTime.setText(setting.getAttendance_begin_time());
                tvAttendanceEndTime.setText(setting.getAttendance_end_time());
                // Each yes/no field stores 1 or 0 in its tag. This matches the position of 是 or 否
                // in selectYesNo's array, so a value loaded here and one picked later are encoded
                // the same way.
                tvFirstAutoConfirm.setText(setting.isFirst_auto_confirm() ? "是" : "否");
                tvFirstAutoConfirm.setTag(setting.isFirst_auto_confirm() ? 1 : 0);
                tvFirstSendSms.setText(setting.isFirst_send_sms() ? "是" : "否");
                tvFirstSendSms.setTag(setting.isFirst_send_sms() ? 1 : 0);
                tvSecondAutoConfirm.setText(setting.isSecond_auto_confirm() ? "是" : "否");
                tvSecondAutoConfirm.setTag(setting.isSecond_auto_confirm() ? 1 : 0);
                tvSecondSendSms.setText(setting.isSecond_send_sms() ? "是" : "否");
                tvSecondSendSms.setTag(setting.isSecond_send_sms() ? 1 : 0);
                tvInformTeacher.setText(setting.isInform_teacher() ? "是" : "否");
                tvInformTeacher.setTag(setting.isInform_teacher() ? 1 : 0);
                tvInformParent.setText(setting.isInform_parent() ? "是" : "否");
                tvInformParent.setTag(setting.isInform_parent() ? 1 : 0);
                tvAutoWeeklyAppraisal.setText(setting.isAuto_weekly_appraisal() ? "是" : "否");
                tvAutoWeeklyAppraisal.setTag(setting.isAuto_weekly_appraisal() ? 1 : 0);
                Integer captureLateType = setting.getCapture_late_type();
                // The tag is set even when the type is null, so save sends whatever the server
                // sent. A null type shows empty text instead of a label.
                tvCaptureLateType.setTag(captureLateType);
                tvCaptureLateType.setText(captureLateType == null ? "" : getCaptureLateTypeStr(captureLateType));
                Integer appraisalWeek = setting.getAppraisal_week();
                // With a null week, the tag and text stay unset. For example, a week of 2 sets tag
                // 2 and shows weekArr[2], 周三.
                if (appraisalWeek != null) {
                    tvAppraisalWeek.setTag(appraisalWeek);
                    tvAppraisalWeek.setText(weekArr[appraisalWeek]);
                }
                tvCaptureGradeNameList.setText(setting.getCapture_grade_name_list());
                // The grade names are shown while their ids ride along in the tag, so save can
                // send both capture_grade_name_list and capture_grade_id_list.
                tvCaptureGradeNameList.setTag(setting.getCapture_grade_id_list());
                tvAppraisalJson.setText(setting.getAppraisal_json());
                tvCaptureLateDateRange.setText(setting.getCapture_late_date_range());


                // The explicit null check matters, because "" + null would put the literal text
                // "null" into the input. A non-null number such as 5 becomes "5".
                etFirstContent.setText(setting.getFirst_content() == null ? "" : "" + setting.getFirst_content());
                etSecondContent.setText(setting.getSecond_content() == null ? "" : "" + setting.getSecond_content());
                etCaptureScore.setText(setting.getCapture_score() == null ? "" : "" + setting.getCapture_score());
                etLeaveNum.setText(setting.getLeave_num() == null ? "" : "" + setting.getLeave_num());
                etLeaveDayNum.setText(setting.getLeave_day_num() == null ? "" : "" + setting.getLeave_day_num());
                etMonthLeaveDay.setText(setting.getMonth_leave_day() == null ? "" : "" + setting.getMonth_leave_day());
                etStayDayNum.setText(setting.getStay_day_num() == null ? "" : "" + setting.getStay_day_num());
                etInitialScore.setText(setting.getInitial_score() == null ? "" : "" + setting.getInitial_score());
            }
        });
    }

    /**
     * Maps the stored capture-late code to its label. The codes 1, 2 and 3 match the selector
     * positions 0, 1 and 2 plus one in selectCaptureLateType. Any other code returns an empty
     * string.
     */
    private String getCaptureLateTypeStr(Integer i) {
        String res = "";
        switch (i) {
            case 1:
                res = "关闭迟到处理";
                break;
            case 2:
                res = "正常处理迟到";
                break;
            case 3:
                res = "指定时间段处理迟到";
                break;
        }
        return res;
    }

    /**
     * Opens the time picker variant with seconds. Only the format decides the text written back,
     * for example "HH:mm:ss" gives a value like 07:30:00.
     */
    private void selectDateTimeWithSecond(TextView tv, String format) {
        TimeUtil.selectDateTimeWithSecond((Activity) context,
                "请选择时间", false, false, true, (date, v) -> {
                    String s = TimeUtil.getDateTimeText(date, format);
                    tv.setText(s);
                });
    }

    /**
     * Same as selectDateTimeWithSecond, but uses TimeUtil.selectDateTime. Callers pass "HH:mm", so
     * the field gets a value like 21:45. The date-range popup also uses it for its begin and end
     * times.
     */
    private void selectTime(TextView tv, String format) {
        TimeUtil.selectDateTime((Activity) context,
                "请选择时间", false, false, true, (date, v) -> {
                    String s = TimeUtil.getDateTimeText(date, format);
                    tv.setText(s);
                });
    }

    private void selectYesNo(TextView tv) {
        String[] arr = new String[]{"否", "是"};
        // Preselects the current answer by matching the label text against the array, falling back
        // to 否 when there is no text.
        int checkPos = SelectorUtil.getCheckedPosition(tv.getText() == null ? "否" : tv.getText().toString(), arr);
        SelectorUtil.showSingleSelector(context, "请选择类型",
                arr, null, checkPos, true, (i, s) -> {
                    tv.setText(s);
                    // The picked index becomes the tag: 0 for 否 and 1 for 是. This is the same 0/1
                    // encoding initData uses and save sends.
                    tv.setTag(i);
                });
    }

    private void selectCaptureLateType() {
        String[] arr = new String[]{"关闭迟到处理", "正常处理迟到", "指定时间段处理迟到"};
        int checkPos = SelectorUtil.getCheckedPosition(tvCaptureLateType.getText() == null ? "关闭迟到处理" : tvCaptureLateType.getText().toString(), arr);
        SelectorUtil.showSingleSelector(context, "请选择",
                arr, null, checkPos, true, (i, s) -> {
                    tvCaptureLateType.setText(s);
                    // The tag is the index plus one, so picking 指定时间段处理迟到 (index 2) stores type 3,
                    // which getCaptureLateTypeStr maps back to the same label.
                    tvCaptureLateType.setTag(i + 1);
                    // The date-range row is shown only for the third option, index 2. Every other
                    // choice hides it.
                    findViewById(R.id.ll_capture_late_date_range).setVisibility(i == 2 ? View.VISIBLE : View.GONE);
                });
    }

    private void selectAppraisalWeek() {
        String[] arr = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周天"};
        // The fallback text 请选择 is passed when the field has no text, for the helper to match
        // against the week labels.
        int checkPos = SelectorUtil.getCheckedPosition(tvAppraisalWeek.getText() == null ? "请选择" : tvAppraisalWeek.getText().toString(), arr);
        SelectorUtil.showSingleSelector(context, "请选择",
                arr, null, checkPos, true, (i, s) -> {
                    tvAppraisalWeek.setText(s);
                    // The stored tag is the 0-based index, the same index initData uses into
                    // weekArr.
                    tvAppraisalWeek.setTag(i);
                });
    }

    private void selectGrade() {
        Map<String, Object> param = new HashMap<>();
        param.put("display", "name");
        // Fetches grades on every tap with display set to name. An empty or invalid list shows a
        // notice instead of opening the selector.
        NetUtils.request(context, "/grade/sel", param, map -> {
            List<IdNameBean> list = NetUtils.getListFromMap(map, "values", IdNameBean.class);
            if (ValidateUtil.isListValid(list)) {
                SelectorUtil.showMultiSelector(context, "请选择年级",
                        list, tvCaptureGradeNameList.getText() == null ? "" : tvCaptureGradeNameList.getText().toString(), (idBuffer, nameBuffer) -> {
                            tvCaptureGradeNameList.setText(nameBuffer);
                            // The selector hands back names for display and ids for the tag, and
                            // the tag is what save sends as the id list.
                            tvCaptureGradeNameList.setTag(idBuffer);
                        });
            } else {
                UiUtils.showKnowPopup(context, "查无数据");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the view id picks the action. Time fields that save
        // with seconds use "HH:mm:ss", while attendance begin and end use "HH:mm".
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_appraisal_json:
                // Both popups are inner classes, so they read and write this activity's setting
                // and views directly.
                UiUtils.showCustomPopup(context, new setAppraisalBuilding());
                break;
            case R.id.btn_capture_grade_name_list:
                selectGrade();
                break;
            case R.id.btn_capture_late_date_range:
                UiUtils.showCustomPopup(context, new setCaptureLateDateRange());
                break;
            case R.id.btn_save:
                saveOaSetting();
                break;
            case R.id.tv_appraisal_time:
                selectDateTimeWithSecond(tvAppraisalTime, "HH:mm:ss");
                break;
            case R.id.tv_appraisal_week:
                selectAppraisalWeek();
                break;
            case R.id.tv_attendance_begin_time:
                selectTime(tvAttendanceBeginTime, "HH:mm");
                break;
            case R.id.tv_attendance_end_time:
                selectTime(tvAttendanceEndTime, "HH:mm");
                break;
            case R.id.tv_auto_weekly_appraisal:
                selectYesNo(tvAutoWeeklyAppraisal);
                break;
            case R.id.tv_capture_late_type:
                selectCaptureLateType();
                break;
            case R.id.tv_first_auto_confirm:
                selectYesNo(tvFirstAutoConfirm);
                break;
            case R.id.tv_first_auto_time:
                selectDateTimeWithSecond(tvFirstAutoTime, "HH:mm:ss");
                break;
            case R.id.tv_first_send_sms:
                selectYesNo(tvFirstSendSms);
                break;
            case R.id.tv_inform_parent:
                selectYesNo(tvInformParent);
                break;
            case R.id.tv_inform_teacher:
                selectYesNo(tvInformTeacher);
                break;
            case R.id.tv_second_auto_confirm:
                selectYesNo(tvSecondAutoConfirm);
                break;
            case R.id.tv_second_auto_time:
                selectDateTimeWithSecond(tvSecondAutoTime, "HH:mm:ss");
                break;
            case R.id.tv_second_send_sms:
                selectYesNo(tvSecondSendSms);
                break;
            case R.id.tv_send_sms_time:
                selectDateTimeWithSecond(tvSendSmsTime, "HH:mm:ss");
                break;

        }
    }

    /**
     * Sends the whole form in one request. Nothing is sent until setting has been loaded.
     * Yes/no and type fields send their tags, and the rest send the displayed text.
     */
    private void saveOaSetting() {
        if (setting == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        // The id from the loaded setting tells the server which settings record to update.
        param.put("id", setting.getId());

        param.put("first_auto_time", tvFirstAutoTime.getText());
        // Tag values are sent as loaded or picked. A field that was never loaded or picked sends a
        // null tag.
        param.put("first_auto_confirm", tvFirstAutoConfirm.getTag());
        param.put("first_send_sms", tvFirstSendSms.getTag());
        param.put("first_content", etFirstContent.getText());

        param.put("second_auto_time", tvSecondAutoTime.getText());
        param.put("second_auto_confirm", tvSecondAutoConfirm.getTag());
        param.put("second_send_sms", tvSecondSendSms.getTag());
        param.put("second_content", etSecondContent.getText());

        param.put("send_sms_time", tvSendSmsTime.getText());
        param.put("inform_teacher", tvInformTeacher.getTag());
        param.put("inform_parent", tvInformParent.getTag());

        param.put("capture_late_type", tvCaptureLateType.getTag());
        param.put("capture_late_date_range", tvCaptureLateDateRange.getText());
        param.put("capture_grade_name_list", tvCaptureGradeNameList.getText());
        param.put("capture_grade_id_list", tvCaptureGradeNameList.getTag());
        param.put("capture_score", etCaptureScore.getText());

        param.put("auto_weekly_appraisal", tvAutoWeeklyAppraisal.getTag());
        param.put("appraisal_week", tvAppraisalWeek.getTag());
        param.put("appraisal_time", tvAppraisalTime.getText());
        // The appraisal and date-range JSON are sent from the field text. The popups write their
        // submitted JSON both there and into setting.
        param.put("appraisal_json", tvAppraisalJson.getText());

        param.put("attendance_begin_time", tvAttendanceBeginTime.getText());
        param.put("attendance_end_time", tvAttendanceEndTime.getText());
        param.put("leave_num", etLeaveNum.getText());
        param.put("leave_day_num", etLeaveDayNum.getText());

        param.put("month_leave_day", etMonthLeaveDay.getText());
        param.put("stay_day_num", etStayDayNum.getText());
        param.put("initial_score", etInitialScore.getText());

        NetUtils.request(context, "/residence/residenceSet/saveOaSetting",
                param, map -> UiUtils.showSuccess(context, "操作成功"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Bottom popup for editing a per-building appraisal count. It shows one row per building in
     * buildingList, prefilled from the JSON stored in setting. On submit it rebuilds that JSON
     * from the rows.
     */
    public class setAppraisalBuilding extends BottomPopupView {

        private LinearLayout llDetail, llResidenceDetail;
        /**
         * Starts empty so the prefill lookup has a list to check when setting holds no appraisal
         * JSON.
         */
        private List<ResidenceAppraisalNum> appraisalList = new ArrayList<>();

        public setAppraisalBuilding() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llDetail = findViewById(R.id.ll_detail);
            // Reads from setting, not from the field text. Because submit writes the new JSON into
            // setting as well, reopening the popup shows the last submitted counts.
            String appraisalJson = setting.getAppraisal_json();
            if (ValidateUtil.isStringValid(appraisalJson)) {
                appraisalList = JSON.parseArray(appraisalJson, ResidenceAppraisalNum.class);
            }
            addTitleRow();
            for (IdNameBean one : buildingList) {
                addSingleResidenceRow(one);
            }
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // An empty string means some named building row had no count. The popup then stays
                // open with a notice, and nothing is written back.
                String json = getResidenceJson();
                if (ValidateUtil.isStringValid(json)) {
                    getOuter().setting.setAppraisal_json(json);
                    getOuter().tvAppraisalJson.setText(json);
                    dismiss();
                } else {
                    UiUtils.showKnowPopup(getOuter().context, "评比数量不能为空");
                }
            });
        }


        private void addTitleRow() {
            LayoutInflater inflater = LayoutInflater.from(context);
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_residence_oa_setting_residence_title, llDetail, false);
            llDetail.addView(view);
            // Building rows go into a container inside the inflated title row, not into llDetail
            // itself. getResidenceJson reads from that same container.
            llResidenceDetail = view.findViewById(R.id.ll_residence_detail);
        }

        private void addSingleResidenceRow(IdNameBean one) {
            LayoutInflater inflater = LayoutInflater.from(context);
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_residence_oa_setting_residence, llResidenceDetail, false);

            TextView tvBuilding = view.findViewById(R.id.tv_building);
            tvBuilding.setText(one.getName());
            // The building id is kept in the tag so getResidenceJson can send it next to the
            // displayed name.
            tvBuilding.setTag(one.getId());

            EditText etBuildingNum = view.findViewById(R.id.et_building_num);
            if (ValidateUtil.isListValid(appraisalList)) {
                // Finds the stored entry whose buildingId equals this building's id and takes the
                // first match. Buildings with no stored entry start with an empty count.
                ResidenceAppraisalNum appraisalNum = appraisalList.stream()
                        .filter(item -> item.getBuildingId().equals(one.getId()))
                        .findFirst().orElse(null);
                if (appraisalNum != null) {
                    etBuildingNum.setText(appraisalNum.getAppraisalNum());
                }
            }
            llResidenceDetail.addView(view);
        }

        private String getResidenceJson() {
            List<Object> jsonList = new ArrayList<>();
            // Walks every row in order and skips rows without a building name. A single named row
            // with an empty count aborts the whole build and returns "". For example, buildings A
            // and B with counts 3 and 5 give a two-element array, with each element holding
            // buildingName, buildingId and the count as text.
            for (int i = 0; i <= llResidenceDetail.getChildCount() - 1; i++) {
                View childAt = llResidenceDetail.getChildAt(i);
                if (childAt instanceof LinearLayout) {
                    LinearLayout ll = (LinearLayout) childAt;
                    TextView tvBuilding = ll.findViewById(R.id.tv_building);
                    String name = tvBuilding.getText().toString();
                    if (ValidateUtil.isStringValid(name)) {
                        JSONObject json = new JSONObject();
                        json.put("buildingName", name);
                        json.put("buildingId", tvBuilding.getTag());
                        EditText etBuildingNum = ll.findViewById(R.id.et_building_num);
                        String num = etBuildingNum.getText().toString();
                        if (ValidateUtil.isStringValid(num)) {
                            json.put("appraisalNum", etBuildingNum.getText().toString());
                        } else {
                            return "";
                        }
                        jsonList.add(json);
                    }

                }
            }
            // With no named rows this yields "[]". That string counts as valid, so submit accepts
            // it.
            return JSON.toJSONString(jsonList);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_residence_set;
        }

        private ResidenceSettingActivity getOuter() {
            return ResidenceSettingActivity.this;
        }
    }

    /**
     * Bottom popup for editing a list of begin/end time ranges. Rows are loaded from the JSON in
     * setting, and the user can add or delete rows. On submit the rows are written back as a JSON
     * array of beginTime/endTime pairs.
     */
    public class setCaptureLateDateRange extends BottomPopupView {

        private LinearLayout llDetail, llDateDetail;
        /**
         * Starts as an empty array so the row loop runs zero times when setting has no stored
         * ranges.
         */
        private JSONArray jsonArray = new JSONArray();

        public setCaptureLateDateRange() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText("抓拍时间段设置");
            llDetail = findViewById(R.id.ll_detail);
            String captureJson = setting.getCapture_late_date_range();
            if (ValidateUtil.isStringValid(captureJson)) {
                // Each array element is cast to JSONObject in the loop below and read by its
                // beginTime and endTime keys.
                jsonArray = JSON.parseArray(captureJson);
            }
            addTitleRow();
            for (Object one : jsonArray) {
                addSingleDataRow((JSONObject) one);
            }
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // An empty string means some row lacks a begin or end time. The popup stays open
                // with a notice instead.
                String json = getDateRangeJson();
                if (ValidateUtil.isStringValid(json)) {
                    getOuter().setting.setCapture_late_date_range(json);
                    getOuter().tvCaptureLateDateRange.setText(json);
                    dismiss();
                } else {
                    UiUtils.showKnowPopup(getOuter().context, "时间不能为空");
                }
            });
        }


        private void addTitleRow() {
            LayoutInflater inflater = LayoutInflater.from(context);
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_residence_oa_setting_date_range_title, llDetail, false);
            View btnAddDate = view.findViewById(R.id.btn_add_date);
            btnAddDate.setOnClickListener(v -> {
                // A null entry adds a blank row for the user to fill in.
                addSingleDataRow(null);
            });
            llDetail.addView(view);
            llDateDetail = view.findViewById(R.id.ll_date_detail);
        }

        private void addSingleDataRow(JSONObject one) {
            LayoutInflater inflater = LayoutInflater.from(context);
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_residence_oa_setting_date_range, llDateDetail, false);
            // The row is attached before its listeners are wired. The delete handler removes this
            // exact view from llDateDetail.
            llDateDetail.addView(view);

            TextView tvBeginTime = view.findViewById(R.id.tv_begin_time);
            tvBeginTime.setOnClickListener(v -> {
                // Reuses the activity's picker with "HH:mm", so each range is stored as hour and
                // minute.
                getOuter().selectTime(tvBeginTime, "HH:mm");
            });
            TextView tvEndTime = view.findViewById(R.id.tv_end_time);
            tvEndTime.setOnClickListener(v -> {
                getOuter().selectTime(tvEndTime, "HH:mm");
            });

            if (one != null) {
                tvBeginTime.setText(one.getString("beginTime"));
                tvEndTime.setText(one.getString("endTime"));
            }

            View btnDelete = view.findViewById(R.id.delete_row);
            btnDelete.setOnClickListener(v -> {
                llDateDetail.removeView(view);
            });
        }

        private String getDateRangeJson() {
            List<Object> jsonList = new ArrayList<>();
            // Every row must have both times, or the result is "" and nothing is saved. Deleting
            // all rows produces "[]", which is accepted and stores an empty range list.
            for (int i = 0; i <= llDateDetail.getChildCount() - 1; i++) {
                View childAt = llDateDetail.getChildAt(i);
                if (childAt instanceof LinearLayout) {
                    LinearLayout ll = (LinearLayout) childAt;
                    JSONObject json = new JSONObject();
                    TextView tvBeginTime = ll.findViewById(R.id.tv_begin_time);
                    TextView tvEndTime = ll.findViewById(R.id.tv_end_time);
                    String begin = tvBeginTime.getText().toString();
                    String end = tvEndTime.getText().toString();
                    if (ValidateUtil.isStringValid(begin) && ValidateUtil.isStringValid(end)) {
                        // Values are read straight from the row labels, so they keep the HH:mm
                        // text the picker wrote.
                        json.put("beginTime", tvBeginTime.getText().toString());
                        json.put("endTime", tvEndTime.getText().toString());
                    } else {
                        return "";
                    }
                    jsonList.add(json);
                }
            }
            return JSON.toJSONString(jsonList);
        }

        @Override
        protected int getImplLayoutId() {
            // Both popups inflate the same layout, which holds ll_detail and btn_submit. This
            // popup also sets a title on tv_title, which the appraisal popup does not.
            return R.layout.popup_residence_set;
        }

        private ResidenceSettingActivity getOuter() {
            return ResidenceSettingActivity.this;
        }
    }

}
