/*
 * Shows the dormitory attendance settings fetched from the server and lets the user filter, add,
 * edit and delete them. initData loads the student types and grades once, resets both filters, and
 * then calls getData, which fetches the list for the current filter ids. FilterPopup writes the
 * shared gradeSearch and expiredSearch fields, and its confirm button reloads the list. AddPopup
 * copies its fields' tags and texts into a map, checkParam validates that map, and
 * saveOrUpdateSetting sends it. Every save, update or delete ends with refreshData, so the list
 * always comes from the server.
 */
package com.zd.www.edu_app.activity.residence;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ResidenceAttendanceSettingAdapter;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.ResidenceAttendanceSetting;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResidenceAttendanceSettingActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private ResidenceAttendanceSettingAdapter adapter;
    /**
     * The adapter is built on this same list object, and getData clears and refills it in place,
     * so the adapter always sees the current rows.
     */
    private List<ResidenceAttendanceSetting> list = new ArrayList<>();
    /**
     * Stays null until the first initData response arrives. FilterPopup checks it before use, but
     * selectGrade passes it to the selector as it is.
     */
    private List<IdNameBean> grades;
    /**
     * A null id here is sent as gradeId null, so the list request is not limited to one grade.
     */
    private IdNameBean gradeSearch = new IdNameBean(null, "全部");
    /**
     * The id follows the filter's mapping from position to id: position 0 gives null, 1 gives 0
     * and 2 gives 1. So the starting id 0 is the same value the second option produces.
     */
    private IdNameBean expiredSearch = new IdNameBean(0, "有效的");
    /**
     * Loaded from the "studentType" key and offered as the choices for each weekday field in
     * AddPopup.
     */
    private List<IdNameBean> types;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_attendance_setting);
        setTitle("宿舍考勤设置");
        setRightIcon(R.mipmap.ic_add_white);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        // This request sends no parameters. The list is fetched only inside its callback, so
        // grades and types are set before any popup can need them.
        NetUtils.request(context, "/residence/attendanceSetting", null, data -> {
            types = NetUtils.getListFromMap(data, "studentType", IdNameBean.class);
            grades = NetUtils.getListFromMap(data, "grades", IdNameBean.class);
            // Puts both filters back to their defaults each time this response arrives, replacing
            // any objects left by an earlier filter session.
            gradeSearch = new IdNameBean(null, "全部");
            expiredSearch = new IdNameBean(0, "有效的");
            getData();
        });
    }

    /**
     * Reads whichever filter objects are current when called, so FilterPopup only has to change
     * those fields and then call refreshData.
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("gradeId", gradeSearch.getId());
        params.put("expired", expiredSearch.getId());
        NetUtils.request(context, "/residence/attendanceSetting/list", params, data -> {
            List<ResidenceAttendanceSetting> newData = NetUtils.getListFromMap(data, "list", ResidenceAttendanceSetting.class);
            // When the response has no rows, only the empty layout is shown. The previous rows
            // stay in list and in the adapter.
            if(ValidateUtil.isListValid(newData)) {
                list.clear();
                list.addAll(newData);
                // Passes the same list object the adapter already holds, so it redraws from the
                // refilled data.
                adapter.setNewData(list);
                statusLayoutManager.showSuccessLayout();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    /**
     * The single reload entry point, used after save, update, delete and filter confirmation.
     */
    private void refreshData() {
        getData();
    }

    @Override
    public void onClick(View view) {
        // Runs the base class handling first, then acts by view id. R.id.iv_right opens AddPopup
        // with null, which puts it in add mode.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.iv_right:
                UiUtils.showCustomPopup(context, new AddPopup(null));
                break;
        }
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ResidenceAttendanceSettingAdapter(context, R.layout.item_residence_attendance_setting, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position comes from the adapter, which shares list, so it picks the same item the
            // row shows.
            ResidenceAttendanceSetting residenceAttendanceSetting = list.get(position);
            switch (view.getId()){
                case R.id.btn_edit:
                    UiUtils.showCustomPopup(context, new AddPopup(residenceAttendanceSetting));
                    break;
                case R.id.btn_delete:
                    // The delete request is sent only after the user confirms.
                    UiUtils.showConfirmPopup(context, "确定删除该设置?", () -> {
                        deleteById(residenceAttendanceSetting.getId());
                    });
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Reads values as AddPopup stored them: type is an Integer tag, the dates are field texts and
     * grade_ids is a String tag. A missing type fails at once. Example: type 0 with empty dates
     * and grade_ids "3" passes, while type 1 with an empty end date fails.
     */
    private boolean checkParam(Map<String, Object> params) {
        Integer type = (Integer) params.get("type");
        if(type == null) {
            UiUtils.showKnowPopup(context, "请先选择类型");
            return false;
        }
        String beginDate = (String) params.get("begin_date");
        String endDate = (String) params.get("end_date");
        // Type 1 is the second option in selectType, the one that keeps the date fields enabled.
        // Type 0 clears and disables both dates, so they are checked only here.
        if(type == 1) {
            if(!ValidateUtil.isStringValid(beginDate)) {
                UiUtils.showKnowPopup(context, "临时类型，需选择开始时间");
                return false;
            }
            if(!ValidateUtil.isStringValid(endDate)) {
                UiUtils.showKnowPopup(context, "临时类型，需选择结束时间");
                return false;
            }
        }
        String gradeId = (String) params.get("grade_ids");
        if(!ValidateUtil.isStringValid(gradeId)) {
            UiUtils.showKnowPopup(context, "请先选择适用年级");
            return false;
        }
        return true;
    }

    private void saveOrUpdateSetting(Map<String, Object> params) {
        String url;
        // AddPopup puts "id" only when it edits an existing setting, so a null id sends the map to
        // save and any other value sends it to update.
        Integer id = (Integer) params.get("id");
        if(id == null) {
            url = "/residence/attendanceSetting/save";
        } else {
            url = "/residence/attendanceSetting/update";
        }
        // The list is reloaded in the response callback, so it shows the server's state after the
        // change.
        NetUtils.request(context, url, params, data -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshData();
        });
    }

    private void deleteById(Integer id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        NetUtils.request(context, "/residence/attendanceSetting/delete", params, data -> {
            UiUtils.showSuccess(context, "删除成功");
            refreshData();
        });
    }

    /**
     * Works in add mode when data is null and in edit mode otherwise, with its fields prefilled
     * from data.
     */
    public class AddPopup extends BottomPopupView {
        private LinearLayout llPopupContainer;
        private TextView tvType;
        private TextView tvBeginDate;
        private TextView tvEndDate;
        private TextView tvGrades;
        private TextView tvMonday;
        private TextView tvTuesday;
        private TextView tvWednesday;
        private TextView tvThursday;
        private TextView tvFriday;
        private TextView tvSaturday;
        private TextView tvSunday;

        private ResidenceAttendanceSetting data;
        /**
         * The map is kept for the popup's lifetime. Each confirm overwrites every key it writes,
         * so a failed validation can be corrected and submitted again.
         */
        Map<String, Object> params = new HashMap<>();

        public AddPopup(ResidenceAttendanceSetting data) {
            super(context);
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            String title = data != null ? "修改宿舍考勤设置" : "增加宿舍考勤设置";
            AddPopup that = this;
            // Ids come from view tags and labels or dates from view texts. The popup dismisses
            // itself only when checkParam passes, so an invalid form stays open for correction.
            llPopupContainer = JUtil.setBaseViews(this, title, "确定", () -> {
                if (data != null) {
                    params.put("id", data.getId());
                }
                // The tag is either the position chosen in selectType or data.getType(). If the
                // user never chose a type, it is null and checkParam rejects the form.
                params.put("type", tvType.getTag());
                params.put("begin_date", tvBeginDate.getText());
                params.put("end_date", tvEndDate.getText());
                params.put("grade_ids", tvGrades.getTag());
                params.put("grade_names", tvGrades.getText());
                params.put("monday", tvMonday.getTag());
                params.put("tuesday", tvTuesday.getTag());
                params.put("wednesday", tvWednesday.getTag());
                params.put("thursday", tvThursday.getTag());
                params.put("friday", tvFriday.getTag());
                params.put("saturday", tvSaturday.getTag());
                params.put("sunday", tvSunday.getTag());
                if (checkParam(params)) {
                    saveOrUpdateSetting(params);
                    that.dismiss();
                }
            });

            tvType = JUtil.getTextView(context, llPopupContainer, "设置类型", data == null ? "" : data.getTypeStr(), true, () -> selectType());
            tvBeginDate = JUtil.getTextView(context, llPopupContainer, "开始时间", data == null ? "" : data.getBeginDate(), false, "date");
            tvEndDate = JUtil.getTextView(context, llPopupContainer, "结束时间", data == null ? "" : data.getEndDate(), false, "date");
            tvGrades = JUtil.getTextView(context, llPopupContainer, "适用年级", data == null ? "" : data.getGradeNames(), true, () -> selectGrade());
            tvMonday = JUtil.getTextView(context, llPopupContainer, "周一", data == null ? "" : data.getMondayStr(), false, () -> selectStudentType(tvMonday));
            tvTuesday = JUtil.getTextView(context, llPopupContainer, "周二", data == null ? "" : data.getTuesdayStr(), false, () -> selectStudentType(tvTuesday));
            tvWednesday = JUtil.getTextView(context, llPopupContainer, "周三", data == null ? "" : data.getWednesdayStr(), false, () -> selectStudentType(tvWednesday));
            tvThursday = JUtil.getTextView(context, llPopupContainer, "周四", data == null ? "" : data.getThursdayStr(), false, () -> selectStudentType(tvThursday));
            tvFriday = JUtil.getTextView(context, llPopupContainer, "周五", data == null ? "" : data.getFridayStr(), false, () -> selectStudentType(tvFriday));
            tvSaturday = JUtil.getTextView(context, llPopupContainer, "周六", data == null ? "" : data.getSaturdayStr(), false, () -> selectStudentType(tvSaturday));
            tvSunday = JUtil.getTextView(context, llPopupContainer, "周日", data == null ? "" : data.getSundayStr(), false, () -> selectStudentType(tvSunday));

            // Restores the tags as well as the texts, so confirming without touching a field
            // resends its existing ids. The type cannot be changed while editing.
            if (data != null) {
                tvType.setTag(data.getType());
                tvType.setText(data.getTypeStr());
                tvType.setEnabled(false);
                // An existing general setting (type 0) keeps its date fields disabled, just as
                // selecting type 0 does for a new one.
                if(data.getType() == 0) {
                    tvBeginDate.setEnabled(false);
                    tvEndDate.setEnabled(false);
                }
                tvBeginDate.setText(data.getBeginDate());
                tvEndDate.setText(data.getEndDate());
                tvGrades.setTag(data.getGradeIds());
                tvGrades.setText(data.getGradeNames());
                tvMonday.setTag(data.getMonday());
                tvMonday.setText(data.getMondayStr());
                tvTuesday.setTag(data.getTuesday());
                tvTuesday.setText(data.getTuesdayStr());
                tvWednesday.setTag(data.getWednesday());
                tvWednesday.setText(data.getWednesdayStr());
                tvThursday.setTag(data.getThursday());
                tvThursday.setText(data.getThursdayStr());
                tvFriday.setTag(data.getFriday());
                tvFriday.setText(data.getFridayStr());
                tvSaturday.setTag(data.getSaturday());
                tvSaturday.setText(data.getSaturdayStr());
                tvSunday.setTag(data.getSunday());
                tvSunday.setText(data.getSundayStr());
            }
        }

        /**
         * The position chosen becomes the type tag. Position 0 clears and disables both dates, and
         * 1 enables them. The selector's preselected row is found by matching the current text
         * against the two options.
         */
        private void selectType() {
            String[] datas = new String[]{"通用考勤设置","临时考勤设置"};
            int checkedPosition = SelectorUtil.getCheckedPosition(tvType.getText() != null ? tvType.getText().toString() : "", datas);
            SelectorUtil.showSingleSelector(context, "请选择", datas, null, checkedPosition, true, (position, data) -> {
                tvType.setText(data);
                tvType.setTag(position);
                if(position == 0) {
                    tvBeginDate.setText("");
                    tvEndDate.setText("");
                    tvBeginDate.setEnabled(false);
                    tvEndDate.setEnabled(false);
                } else {
                    tvBeginDate.setEnabled(true);
                    tvEndDate.setEnabled(true);
                }
            });
        }

        private void selectGrade() {
            // The current names text is passed as the preselection. The callback's ids become the
            // tag that checkParam later reads as grade_ids.
            SelectorUtil.showMultiSelector(context, "请选择", grades, tvGrades.getText().toString(), (ids, names) -> {
                tvGrades.setText(names);
                tvGrades.setTag(ids);
            });
        }

        /**
         * All seven weekday fields share this method. Each keeps its own chosen student-type ids
         * in its tag, which the confirm callback sends under that day's key.
         */
        private void selectStudentType(TextView tv) {
            SelectorUtil.showMultiSelector(context, "请选择", types, tv.getText().toString(), (ids, names) -> {
                tv.setText(names);
                tv.setTag(ids);
            });
        }
    }

    /**
     * Writes the selections straight into the activity's filter fields as they are made. Only the
     * confirm button triggers a reload, but any later getData uses whatever was selected.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llContent;
        private TextView tvGrade;
        private TextView tvExpired;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llContent = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                dismiss();
                refreshData();
            });
            // datas is built from grades, so the selected position is used as an index back into
            // grades. Only the loaded grades are offered, so the null "all grades" filter comes
            // back only when initData runs again.
            tvGrade = JUtil.getTextView(context, llContent, "选择年级：", gradeSearch == null ? "全部" : gradeSearch.getName(), false, v -> {
                if (ValidateUtil.isListValid(grades)) {
                    String[] datas = DataHandleUtil.list2StringArray(grades);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), datas);
                    SelectorUtil.showSingleSelector(context, "请选择", datas, null, checkedPosition, true, (position, data) -> {
                        tvGrade.setText(data);
                        gradeSearch = grades.get(position);
                    });
                } else {
                    UiUtils.showInfo(context, "查无年级数据");
                }
            });
            tvExpired = JUtil.getTextView(context, llContent, "是否过期：", expiredSearch == null ? "全部" : expiredSearch.getName(), false, v -> {
                // The position is mapped to an id as shown below: "全部" (0) gives null, which sends
                // no expiry filter, and the next two options give 0 and 1.
                String[] datas = new String[]{"全部","有效的","已过期"};
                int checkedPosition = SelectorUtil.getCheckedPosition(tvExpired.getText().toString(), datas);
                SelectorUtil.showSingleSelector(context, "请选择", datas, null, checkedPosition, true, (position, data) -> {
                    tvExpired.setText(data);
                    // Changes the shared object in place rather than replacing it, so getData
                    // reads the new name and id at once.
                    expiredSearch.setName(data);
                    expiredSearch.setId(position == 0 ? null : position - 1);
                });
            });
        }
    }
}
