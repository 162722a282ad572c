/*
 * Records daily attendance for the students of one residence and lets the user change the date
 * being recorded. The residence id and name come from the intent, the date starts as today, and
 * getStuList loads the students for that residence and date. Each row's buttons post a status
 * through saveAttendance, which reloads the list when it succeeds. A text watcher filters the
 * loaded students by name into a separate list, and hasSearch tells the click handler which list
 * an adapter position refers to. Every request uses the inherited Req, observable and cb fields,
 * so each one sets them just before calling startRequest.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ResidenceStuListAdapter;
import com.zd.www.edu_app.bean.ResidenceStu;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:  住宿生考勤
 */
public class ResidenceStuListActivity extends BaseActivity {
    /**
     * A yyyy-MM-dd string sent with both the list request and the save request; it starts as today
     * and changes only through the date picker.
     */
    private String attendanceDate;
    private EditText etSearch;
    private RecyclerView mRecyclerView;
    private ResidenceStuListAdapter adapter;
    /**
     * True while the adapter shows listSearch rather than listStu; the click handler needs it to
     * resolve positions.
     */
    private boolean hasSearch = false;
    private List<ResidenceStu> listStu, listSearch;
    /**
     * Holds -1 when the intent lacks the extra, and that value is sent unchanged.
     */
    private int residenceId;
    /**
     * Dates open for attendance, fetched on the first tap of the date icon and reused after that.
     */
    private List<String> listDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_attendance_stu_list);
        initView();
        initData();
    }

    private void initView() {
        initSearchView();
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        Intent intent = getIntent();
        attendanceDate = TimeUtil.getCurrentTime("yyyy-MM-dd");
        residenceId = intent.getIntExtra("residenceId", -1);
        setTitle(intent.getStringExtra("residenceName") + "考勤");
        setRightIcon(R.mipmap.ic_select_date);
        getStuList();
    }

    private void getStuList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("residenceId", residenceId);
        jsonObject.put("attendanceDate", attendanceDate);
        // Req is shared with the save request, so its data is set again before each call.
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().residenceStuList(Req);
        cb = rsp -> {
            listStu = JSON.parseArray(JSON.toJSONString(rsp.getData()), ResidenceStu.class);
            if (ValidateUtil.isListValid(listStu)) {
                //刷新后清空搜索，使点击位置与显示的列表一致
                etSearch.setText("");
                adapter.setNewData(listStu);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                // An empty key restores the full list and marks the search as off.
                if (key.equals("")) {
                    hasSearch = false;
                    adapter.setNewData(listStu);
                } else {
                    hasSearch = true;
                    listSearch = new ArrayList<>();
                    // Keeps every student whose name contains the key as a case-sensitive
                    // substring. For example, the key "明" keeps both "李明" and "明华". The null check
                    // lets typing before the first response yield an empty result.
                    for (int i = 0; listStu != null && i < listStu.size(); i++) {
                        ResidenceStu bean = listStu.get(i);
                        if (bean.getName().contains(key)) {
                            listSearch.add(bean);
                        }
                    }
                    if (ValidateUtil.isListValid(listSearch)) {
                        adapter.setNewData(listSearch);
                    } else {
                        // Both branches show listSearch; this one also adds a small empty view so
                        // that no matches is visible.
                        adapter.setNewData(listSearch);
                        adapter.setEmptyView(UiUtils.getSmallEmptyView(context, "查无相关学生..."));
                    }
                }
            }
        });
        // The clear button has the same effect as deleting the text by hand.
        findViewById(R.id.iv_clear).setOnClickListener(v -> {
            etSearch.setText("");
            hasSearch = false;
            adapter.setNewData(listStu);
        });
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // listStu is still null here; the rows arrive later through setNewData.
        adapter = new ResidenceStuListAdapter(context, R.layout.item_residence_stu, listStu);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        //子项控件点击事件
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ResidenceStu residenceStu;
            // The position indexes whichever list the adapter was last given; reading the other
            // list would record attendance for a different student.
            if (hasSearch) {
                residenceStu = listSearch.get(position);
            } else {
                residenceStu = listStu.get(position);
            }
            Integer studentId = residenceStu.getId();
            switch (view.getId()) {
                case R.id.btn_normal:
                    // Attendance codes by button: 1 for btn_normal, 2 for btn_late, 3 for
                    // btn_absent and 4 for btn_off.
                    saveAttendance(studentId, 1, null);
                    break;
                case R.id.btn_late:
                    saveAttendance(studentId, 2, null);
                    break;
                case R.id.btn_absent:
                    saveAttendance(studentId, 3, null);
                    break;
                case R.id.btn_off:
                    // Leave is saved only when the input dialog is confirmed, and the typed text
                    // becomes the reason.
                    new XPopup.Builder(context)
                            .asInputConfirm("请假理由", "请在下方填写请假理由", s -> saveAttendance(studentId, 4, s)).show();
                    break;
                case R.id.tv_reason:
                    viewReason(residenceStu);
                    break;
                default:
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void viewReason(ResidenceStu residenceStu) {
        UiUtils.showText(context, residenceStu.getName() + "的请假事由", residenceStu.getReason_for_leave());
    }

    /**
     * 保存考勤
     */
    private void saveAttendance(Integer studentId, int attendanceType, String reasonForLeave) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("studentId", studentId);
        jsonObject.put("residenceId", residenceId);
        jsonObject.put("attendanceDate", attendanceDate);
        jsonObject.put("attendanceType", attendanceType);
        // Null for codes 1 to 3; only leave supplies a reason.
        jsonObject.put("leaveReason", reasonForLeave);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().saveStuAttendance(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // Reloading after a save also clears the search box, because getStuList empties it.
            getStuList();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_right) {
            // Dates are fetched once; later taps open the picker directly.
            if (ValidateUtil.isListValid(listDate)) {
                selectDate();
            } else {
                getDate();
            }
        }
    }

    /**
     * 请求获取日期
     */
    private void getDate() {
        observable = RetrofitManager.builder().getService().findAttendanceDate(Req);
        cb = rsp -> {
            listDate = JSON.parseArray(JSON.toJSONString(rsp.getData()), String.class);
            // On success the picker opens straight away, so a single tap both fetches the dates
            // and shows them.
            if (ValidateUtil.isListValid(listDate)) {
                selectDate();
            } else {
                UiUtils.showInfo(context, "查无可考勤的日期");
            }
        };
        startRequest(true);
    }


    private void selectDate() {
        String[] dateArray = DataHandleUtil.list2StringArray(listDate);
        // Preselects the current attendance date if it appears among the fetched dates.
        int checkedPosition = SelectorUtil.getCheckedPosition(attendanceDate, dateArray);
        SelectorUtil.showSingleSelector(context, "请选择考勤日期", dateArray, null,
                checkedPosition, false, (position, text) -> {
                    // The chosen date drives this reload and every later save.
                    attendanceDate = listDate.get(position);
                    getStuList();
                });
    }
}
