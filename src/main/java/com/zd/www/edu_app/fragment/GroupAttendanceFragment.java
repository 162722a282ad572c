/*
 * Shows a group's attendance records and filters them on the device by status. getList fetches
 * every record for the groupId taken from the host GroupContentActivityNew and stores them in
 * listRecordAll. selectStatus then shows either that full list or the matching records copied into
 * listRecord, with no new request. The student button is shown only for login type 3, and onClick
 * acts only on the status button.
 */
package com.zd.www.edu_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.home_school.GroupContentActivityNew;
import com.zd.www.edu_app.adapter.GroupAttendanceAdapter;
import com.zd.www.edu_app.bean.GroupAttedance;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 考勤记录
 */
public class GroupAttendanceFragment extends BaseFragment
        implements View.OnClickListener {

    private RecyclerView mRecyclerView;//记录列表
    private GroupAttendanceAdapter adapter;
    /**
     * listRecordAll is replaced by the parsed response, so new data reaches the adapter through
     * setNewData rather than through the initial list. listRecord is reused for each filtered
     * view.
     */
    private List<GroupAttedance> listRecord = new ArrayList<>(),
            listRecordAll = new ArrayList<>();
    private String groupId;
    /**
     * Index of the chosen status, where 0 means all; it also preselects the selector.
     */
    private int statusPosition = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        //绑定fragment
        View v = inflater.inflate(R.layout.fragment_group_attendance, container, false);
        // The host must be a GroupContentActivityNew; requireNonNull throws if getActivity()
        // returns null.
        groupId = Objects.requireNonNull(((GroupContentActivityNew) getActivity())).groupId;
        initView(v);
        initData();
        return v;
    }


    private void initView(View v) {
        Button btnStu = v.findViewById(R.id.btn_stu);
        if (ConstantsData.loginData.getType() == 3) {
            btnStu.setOnClickListener(this);
        } else {
            btnStu.setVisibility(View.GONE);
        }
        v.findViewById(R.id.btn_status).setOnClickListener(this);
        //初始化Recyclerview
        initRecyclerView(v);
        // The status layout wraps the RecyclerView so the empty view can replace it.
        initStatusLayout(mRecyclerView);
    }

    /**
     * 初始化Recyclerview
     */
    private void initRecyclerView(View v) {
        mRecyclerView = v.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GroupAttendanceAdapter(getActivity(), R.layout.item_group_attendance_record, listRecordAll);
        adapter.openLoadAnimation(3);
        adapter.isFirstOnly(true);
        mRecyclerView.setAdapter(adapter);
    }


    private void initData() {
        getList();
    }

    //默认为考勤记录
    protected void getList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groupsId", groupId);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder()
                .getService().findStuAttendance(Req);
        cb = rsp -> {
            // May be empty or null when nothing comes back; the check below shows the empty layout
            // in that case.
            listRecordAll = JSON.parseArray(
                    JSON.toJSONString(rsp.getData()), GroupAttedance.class);
            if (ValidateUtil.isListValid(listRecordAll)) {
                adapter.setNewData(listRecordAll);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_status://选择考勤状态
                selectStatus();
                break;
        }
    }

    private void selectStatus() {
        String[] strings = {"全部", "迟到", "请假", "早退", "旷课"};
        SelectorUtil.showSingleSelector(context, "请选择考勤状态", strings,
                null, statusPosition, true, (position, text) -> {
                    statusPosition = position;
                    if (statusPosition == 0) {
                        //从空的筛选结果切回全部时恢复列表显示
                        if (ValidateUtil.isListValid(listRecordAll)) {
                            // A previous filter may have left the empty layout showing, so the
                            // list is restored only when there are records.
                            statusLayoutManager.showSuccessLayout();
                        }
                        adapter.setNewData(listRecordAll);
                    } else {
                        //先清空listRecord
                        listRecord.clear();
                        if (ValidateUtil.isListValid(listRecordAll))
                            for (int i = 0; i < listRecordAll.size(); i++) {
                                GroupAttedance item = listRecordAll.get(i);
                                // The record's type is compared with the selector index. For
                                // example, 迟到 at position 1 keeps records of type 1, and 旷课 at
                                // position 4 keeps type 4.
                                if (item.getType() == statusPosition) {//选中状态类型
                                    listRecord.add(item);
                                }
                            }
                        if (ValidateUtil.isListValid(listRecord)) {
                            statusLayoutManager.showSuccessLayout();
                            adapter.setNewData(listRecord);
                        } else {
                            // No match shows the empty layout and a notice, and the adapter keeps
                            // its previous data behind it.
                            statusLayoutManager.showEmptyLayout();
                            UiUtils.showInfo(context, "查无记录");
                        }
                    }
                });
    }
}
