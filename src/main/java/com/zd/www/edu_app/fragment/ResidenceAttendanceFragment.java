/*
 * Shows a paged attendance list for one class, in pages of 20, with a button on each row that
 * shows a student's leave reason. The class id is read from the hosting MyClassActivity when the
 * view is created, so this fragment only works inside that activity. The first page loads straight
 * away. Refresh resets to page 1, and load-more requests the next page held in currentPage.
 */
package com.zd.www.edu_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.MyClassActivity;
import com.zd.www.edu_app.adapter.ResidenceAttendanceListAdapter;
import com.zd.www.edu_app.bean.ResidenceAttendanceResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class ResidenceAttendanceFragment extends BaseFragment {
    /**
     * Shared by reference with the adapter and changed only in place, so a click position indexes
     * straight into it.
     */
    private List<ResidenceAttendanceResult.RowsBean> listAll = new ArrayList<>();
    private ResidenceAttendanceListAdapter adapter;
    private int currentPage = 1;
    private int classId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_authorize, container, false);

        // The cast fails unless the host is a MyClassActivity whose classBean is already set.
        classId = ((MyClassActivity) context).classBean.getClassId();

        initView(view);
        initData();

        return view;
    }

    private void initData() {
        getList();
    }

    private void getList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize", 20);
        // This service takes the page under the key "pageNumber". All filtering is by classId
        // alone.
        jsonObject.put("pageNumber", currentPage);
        jsonObject.put("classId", classId);
        Req.setData(jsonObject);

        observable = RetrofitManager.builder().getService().residenceAttendanceList(Req);
        cb = rsp -> {
            ResidenceAttendanceResult data = JSON.parseObject(JSON.toJSONString(rsp.getData()), ResidenceAttendanceResult.class);
            List<ResidenceAttendanceResult.RowsBean> rows = data.getRows();
            // Rows are appended, and page 1 clears the list first; currentPage then advances. For
            // example, after a full first page it is 2. An empty page 1 shows the empty layout,
            // and an empty later page stops further load-more.
            if (ValidateUtil.isListValid(rows)) {
                if (currentPage == 1)
                    listAll.clear();
                listAll.addAll(rows);
                adapter.setNewData(listAll);
                currentPage++;
            } else {
                if (currentPage == 1)
                    statusLayoutManager.showEmptyLayout();
                else
                    refreshLayout.setNoMoreData(true);
            }
        };
        startRequest(true);
    }

    private void initView(View view) {
        // The recycler view comes first so the adapter exists before any refresh callback. The
        // status layout needs refreshLayout to be assigned already.
        initRecyclerView(view);//列表
        initRefreshLayout(view);//刷新、加载
        initStatusLayout(refreshLayout.getLayout());//空、错、加载等
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);

        // Resets the page and the no-more-data flag, so a list that reached its end can page again
        // after a refresh.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ResidenceAttendanceListAdapter(getActivity(), R.layout.item_residence_attendance, listAll);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);//淡化显示进入动画(默认：从下到上)
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            ResidenceAttendanceResult.RowsBean data = listAll.get(position);

            switch (view1.getId()) {
                // The popup title joins the student's name to the fixed suffix, and the body is
                // that row's leave reason.
                case R.id.btn_reason:
                    UiUtils.showKnowPopup(context, data.getStudent_name() + "的请假理由", data.getReason_for_leave());
                    break;
            }

        });
        recyclerView.setAdapter(adapter);
    }
}
