/*
 * Shows a paged list of residence attendance records for the class held by the host
 * MyClassActivity, with pull-to-refresh and load-more. onCreateView reads the class id, builds the
 * RecyclerView, refresh and status layouts, then asks for page one. getList sends a page size of
 * 20, the current page and the class id, and its callback appends rows to listAll, the same list
 * the adapter holds. currentPage is shared state: the callback advances it after a non-empty page
 * and the refresh listener resets it to 1.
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

public class DkFragment extends BaseFragment {

    private ResidenceAttendanceListAdapter adapter;
    private List<ResidenceAttendanceResult.RowsBean> listAll = new ArrayList<>();

    private int classId;
    private int currentPage = 1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dk, container, false);
        // The host activity must be a MyClassActivity or this cast throws; classId is read before
        // initData because getList sends it.
        classId = ((MyClassActivity) context).classBean.getClassId();
        // Views are built first because the request callback writes to adapter, refreshLayout and
        // statusLayoutManager.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        getList();
    }

    //获取列表信息
    private void getList() {
        JSONObject obj = new JSONObject();
        obj.put("pageSize", 20);
        obj.put("pageNumber", currentPage);
        obj.put("classId", classId);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().residenceAttendanceList(Req);
        cb = rsp -> {
            // Turns the untyped data payload back into JSON text and parses it into the typed
            // result.
            ResidenceAttendanceResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), ResidenceAttendanceResult.class);
            List<ResidenceAttendanceResult.RowsBean> listTemp = result.getRows();
            if (ValidateUtil.isListValid(listTemp)) {
                // Page 1 means a first load or a refresh, so old rows are dropped rather than
                // duplicated.
                if (currentPage == 1) {
                    listAll.clear();
                }
                listAll.addAll(listTemp);
                adapter.setNewData(listAll);
                // The page advances only after rows arrive; page 1 with 20 rows leaves currentPage
                // at 2 for the next load-more.
                currentPage++;
            } else {
                // An empty first page shows the empty state, while an empty later page only stops
                // further load-more.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        startRequest(true);
    }

    private void initView(View view) {
        initRecyclerView(view);
        initRefreshLayout(view);
        // This must follow initRefreshLayout, which assigns refreshLayout.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            currentPage = 1;
            // Clears a no-more flag set by an earlier empty page, so load-more works again after a
            // refresh.
            refreshLayout.setNoMoreData(false);
            getList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getList();
        });
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ResidenceAttendanceListAdapter(getActivity(), R.layout.item_residence_attendance, listAll);
        //设置动画效果
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        //设置子控件点击事件
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // position indexes listAll directly, the same list the adapter was given.
            ResidenceAttendanceResult.RowsBean detail = listAll.get(position);
            if (view1.getId() == R.id.btn_reason) {
                UiUtils.showKnowPopup(context, detail.getStudent_name() + "的请假理由", detail.getReason_for_leave());
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
