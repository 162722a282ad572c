/*
 * Takes attendance for one elective class passed in the intent. After initData reads the class,
 * getDateAndRest loads the attendance dates with their lesson slots and defaults to the first date
 * and its first slot, then getStuList loads the students for that class, date and slot. Each
 * status button on a student row creates a record through saveAttendance when the student has none
 * yet, or runs editAttendance followed by updateAttendance when one exists; every success reloads
 * the student list. FilterPopup reads and writes the activity's attendanceDate, weekRestId and
 * weekRestName, and its submit reloads the list. All requests share the inherited Req, observable
 * and cb, which each method sets before calling startRequest.
 */
package com.zd.www.edu_app.activity.optional_course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.StudentAttendanceListAdapter;
import com.zd.www.edu_app.bean.ElectivesInfo;
import com.zd.www.edu_app.bean.MyOptionalCourseAttendanceFilterOption;
import com.zd.www.edu_app.bean.StudentAttendanceList;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.TimeRangePopup;

import java.util.List;

public class MyOptionalCourseAttendanceActivity extends BaseActivity {
    /**
     * Id of the class from the intent; sent as classId in every class-scoped request.
     */
    private int electivesClassId;
    /**
     * Current filter date, defaulting to the first date the server returns and later set by
     * FilterPopup.
     */
    private String attendanceDate;
    /**
     * Current lesson slot id; stays null when the chosen date has no slots, and is cleared
     * whenever a new date is picked in the filter.
     */
    private String weekRestId;
    private String weekRestName;
    /**
     * Date options with their slot lists; null until getDateAndRest succeeds, and the filter
     * button uses that to decide between opening the popup and fetching again.
     */
    private List<MyOptionalCourseAttendanceFilterOption> listDate;
    /**
     * Replaced on each getStuList, and the adapter gets the same list, so click positions index
     * into it.
     */
    private List<StudentAttendanceList> listStu;
    private RecyclerView mRecyclerView;
    private StudentAttendanceListAdapter adapter;
    /**
     * Kept so the input callback can close it, because autoDismiss(false) leaves it open until a
     * reason is accepted.
     */
    private BasePopupView reasonPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_optional_course_attendance);
        setTitle("我的选修班考勤");
        setRightText("考勤记录");
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_generate_leave_record).setOnClickListener(this);
        findViewById(R.id.btn_filter).setOnClickListener(this);
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        // Requires a parcelable ElectivesInfo under "data"; its id and class name drive the rest
        // of the screen.
        ElectivesInfo bean = getIntent().getParcelableExtra("data");
        electivesClassId = bean.getId();
        setTitle(bean.getClass_name() + "的考勤");
        getDateAndRest();
    }

    private void getDateAndRest() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("classId", electivesClassId);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().findOptionalCourseAttendanceDate(Req);
        cb = dcRsp -> {
            listDate = JSON.parseArray(JSON.toJSONString(dcRsp.getData()), MyOptionalCourseAttendanceFilterOption.class);
            if (ValidateUtil.isListValid(listDate)) {
                // Defaults to the first date and, when that date has slots, its first slot.
                MyOptionalCourseAttendanceFilterOption bean = listDate.get(0);
                attendanceDate = bean.getAttendanceDate();
                List<MyOptionalCourseAttendanceFilterOption.WeekRestListBean> listRest = bean.getWeekRestList();
                if (ValidateUtil.isListValid(listRest)) {
                    MyOptionalCourseAttendanceFilterOption.WeekRestListBean restBean = listRest.get(0);
                    weekRestId = restBean.getValue();
                    weekRestName = restBean.getText();
                }
                // Students are only loaded once a date is known.
                getStuList();
            } else {
                // With no dates the screen stays empty; pressing the filter button tries
                // getDateAndRest again.
                UiUtils.showKnowPopup(context, "暂无考勤数据：查无考勤日期");
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void getStuList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("classId", electivesClassId);
        jsonObject.put("attendanceDate", attendanceDate);
        jsonObject.put("weekRestId", weekRestId);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().electivesAttendanceStuList(Req);
        cb = dcRsp -> {
            listStu = JSON.parseArray(JSON.toJSONString(dcRsp.getData()), StudentAttendanceList.class);
            if (ValidateUtil.isListValid(listStu)) {
                adapter.setNewData(listStu);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StudentAttendanceListAdapter(this, R.layout.item_stu_attendance, listStu, true);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            StudentAttendanceList item = listStu.get(position);
            Integer attendanceId = item.getAttendance_id();
            // Status codes sent as type: normal 0, late 1, leave 2, early leave 3, absent 4. A
            // null attendance_id means no record exists yet, so a new one is saved; otherwise the
            // existing one is edited.
            switch (view.getId()) {
                case R.id.btn_normal:
                    if (null == attendanceId) saveAttendance(item, 0, null);
                    else editAttendance(item, 0, null);
                    break;
                case R.id.btn_late:
                    if (null == attendanceId) saveAttendance(item, 1, null);
                    else editAttendance(item, 1, null);
                    break;
                case R.id.btn_absent:
                    if (null == attendanceId) saveAttendance(item, 4, null);
                    else editAttendance(item, 4, null);
                    break;
                case R.id.btn_early_leave:
                    if (null == attendanceId) saveAttendance(item, 3, null);
                    else editAttendance(item, 3, null);
                    break;
                case R.id.btn_reason:
                    UiUtils.showKnowPopup(context, item.getStu_name() + "的请假理由", item.getAttendance_reason());
                    break;
                case R.id.btn_off:
                    // Without a linked leave application, a reason has to be entered first
                    Integer leaveContentId = item.getContent_id();
                    // A student with a content_id is saved or edited as on leave with a null
                    // reason; without one, the reason input must be filled first.
                    if (null == attendanceId) {
                        if (null != leaveContentId) {
                            saveAttendance(item, 2, null);
                        } else {
                            reasonPopup = new XPopup.Builder(context).autoDismiss(false)
                                    .asInputConfirm("请假理由", "请在下方填写请假理由", reason -> {
                                        // An empty reason keeps the input open and shows a hint
                                        // instead of saving.
                                        if (ValidateUtil.isStringValid(reason)) {
                                            saveAttendance(item, 2, reason);
                                            reasonPopup.dismiss();
                                        } else {
                                            UiUtils.showInfo(context, "请填写请假理由");
                                        }
                                    }).show();
                        }
                    } else {
                        if (null != leaveContentId) {
                            editAttendance(item, 2, null);
                        } else {
                            reasonPopup = new XPopup.Builder(context).autoDismiss(false)
                                    .asInputConfirm("请假理由", "请在下方填写请假理由", reason -> {
                                        if (ValidateUtil.isStringValid(reason)) {
                                            editAttendance(item, 2, reason);
                                            reasonPopup.dismiss();
                                        } else {
                                            UiUtils.showInfo(context, "请填写请假理由");
                                        }
                                    }).show();
                        }
                    }
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Deletes one attendance record by id, then reloads the students.
     */
    private void delete(Integer id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().deleteElectivesAttendance(Req);
        cb = dcRsp -> {
            getStuList();
        };
        startRequest(true);
    }

    /**
     * Two chained requests: this one sends only the record id, and only on success does
     * updateAttendance send the new status; the position argument is passed on as that status
     * code.
     */
    private void editAttendance(StudentAttendanceList item, int position, String reason) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", item.getAttendance_id());
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().editElectivesAttendance(Req);
        cb = dcRsp -> {
            updateAttendance(item, position, reason);
        };
        startRequest(true);
    }

    /**
     * Sends the record id with the student id, the status code and the reason, which is null for
     * every status except a typed leave reason; reloads the students on success.
     */
    private void updateAttendance(StudentAttendanceList item, int type, String reason) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", item.getAttendance_id());
        jsonObject.put("stuId", item.getId());
        jsonObject.put("type", type);
        jsonObject.put("reason", reason);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().updateElectivesAttendance(Req);
        cb = dcRsp -> {
            getStuList();
        };
        startRequest(true);
    }

    /**
     * Creates a new record tied to the current date and slot (id and name), so those filter values
     * must be set when a button is pressed.
     */
    private void saveAttendance(StudentAttendanceList item, int type, String reason) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("stuId", item.getId());
        jsonObject.put("type", type);
        jsonObject.put("reason", reason);
        jsonObject.put("attendanceDate", attendanceDate);
        jsonObject.put("weekRestId", weekRestId);
        jsonObject.put("weekRestName", weekRestName);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().saveElectivesAttendance(Req);
        cb = dcRsp -> {
            getStuList();
        };
        startRequest(true);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                // Without loaded dates, the filter button only fetches them again, which on
                // success loads the students but does not open the popup.
                if (ValidateUtil.isListValid(listDate)) {
                    UiUtils.showCustomPopup(context, new FilterPopup());
                } else {
                    getDateAndRest();
                }
                break;
            case R.id.tv_right:
                Intent intent = new Intent(context, MyOptionalCourseAttendanceRecordActivity.class);
                intent.putExtra("class_id", electivesClassId);
                startActivity(intent);
                break;
            case R.id.btn_generate_leave_record:
                // The popup passes back a begin and end time; generateLeaveRecord sends them with
                // the class id to syncLeaveApplication and reloads the students.
                new XPopup.Builder(context).asCustom(new TimeRangePopup(context, "请选择上课时间范围", false, true, "", "", (s, e) -> generateLeaveRecord(s, e))).show();
                break;
        }
    }

    private void generateLeaveRecord(String beginTime, String endTime) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("classId", electivesClassId);
        jsonObject.put("beginTime", beginTime);
        jsonObject.put("endTime", endTime);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().syncLeaveApplication(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "操作成功");
            getStuList();
        };
        startRequest(true);

    }

    public class FilterPopup extends BottomPopupView {
        private TextView tvDate;
        private List<MyOptionalCourseAttendanceFilterOption.WeekRestListBean> listRest;
        private TextView tvRest;

        public FilterPopup() {
            super(MyOptionalCourseAttendanceActivity.this.context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            tvDate = findViewById(R.id.tv_date);
            tvDate.setOnClickListener(v -> selectDate());
            tvRest = findViewById(R.id.tv_order);
            tvRest.setOnClickListener(v -> {
                String d = tvDate.getText().toString();
                // Slots belong to a date, so picking one needs a date shown first.
                if (!ValidateUtil.isStringValid(d)) {
                    UiUtils.showInfo(outerActivity().context, "请先选择考勤日期");
                    return;
                }
                // Looks up slots by the activity's attendanceDate, which selectDate keeps equal to
                // the shown text.
                listRest = getRestList(outerActivity().attendanceDate);
                if (ValidateUtil.isListValid(listRest)) {
                    selectRest();
                } else {
                    UiUtils.showInfo(outerActivity().context, "查无课节");
                }
            });
            // Submit needs a date; the slot may still be null if a new date was picked without
            // choosing a slot.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                String d = tvDate.getText().toString();
                if (!ValidateUtil.isStringValid(d)) {
                    UiUtils.showInfo(outerActivity().context, "请先选择考勤日期");
                    return;
                }
                dismiss();
                outerActivity().getStuList();
            });
            // Prefills the popup with the activity's current date and slot.
            if (ValidateUtil.isStringValid(outerActivity().attendanceDate)) {
                tvDate.setText(outerActivity().attendanceDate);
            }
            if (ValidateUtil.isStringValid(outerActivity().weekRestName)) {
                tvRest.setText(outerActivity().weekRestName);
            }
        }


        private void selectRest() {
            String[] arr = DataHandleUtil.list2StringArray(listRest);
            int index = SelectorUtil.getCheckedPosition(tvRest.getText().toString(), arr);
            // The selector index maps straight to listRest, so which picks the matching slot id
            // and name.
            SelectorUtil.showSingleSelector(outerActivity().context, "请选择考勤课节", arr, null, index, true, (which, item) -> {
                outerActivity().weekRestId = listRest.get(which).getValue();
                outerActivity().weekRestName = listRest.get(which).getText();
                tvRest.setText(item);
            });
        }

        /**
         * Linear search over the loaded dates; returns null when no date matches, which the caller
         * shows as 查无课节.
         */
        private List<MyOptionalCourseAttendanceFilterOption.WeekRestListBean> getRestList(String date) {
            List<MyOptionalCourseAttendanceFilterOption> listDate = outerActivity().listDate;
            for (MyOptionalCourseAttendanceFilterOption bean : listDate) {
                if (bean.getAttendanceDate().equals(date)) {
                    return bean.getWeekRestList();
                }
            }
            return null;
        }

        private void selectDate() {
            List<MyOptionalCourseAttendanceFilterOption> listDate = outerActivity().listDate;
            String[] arr = DataHandleUtil.list2StringArray(listDate);
            int selected = SelectorUtil.getCheckedPosition(tvDate.getText().toString(), arr);
            // Picking a date clears the slot fields and text, because the old slot belonged to the
            // previous date.
            SelectorUtil.showSingleSelector(outerActivity().context, "请选择考勤日期", arr, null, selected, true, (which, item) -> {
                outerActivity().attendanceDate = item;
                tvDate.setText(outerActivity().attendanceDate);
                outerActivity().weekRestId = null;
                outerActivity().weekRestName = null;
                tvRest.setText("");
            });
        }

        /**
         * Gives the popup explicit access to the enclosing activity's fields.
         */
        private MyOptionalCourseAttendanceActivity outerActivity() {
            return MyOptionalCourseAttendanceActivity.this;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_my_optional_course_attendance_filter;
        }
    }
}
