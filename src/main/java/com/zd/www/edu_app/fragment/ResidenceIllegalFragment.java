/*
 * Shows a class's dormitory violation records as a paged list inside MyClassActivity, using the
 * class id from its classBean. getList fills the inherited Req, observable and cb, then calls
 * startRequest. The callback appends rows to listAll, which backs the adapter, and advances
 * currentPage. Pull-to-refresh restarts at page 1 and load-more fetches the next page. Each row's
 * detail button opens a bottom popup of labelled fields.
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
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.MyClassActivity;
import com.zd.www.edu_app.adapter.ResidenceIllegalListAdapter;
import com.zd.www.edu_app.bean.ResidenceIllegalRecord;
import com.zd.www.edu_app.bean.ResidenceIllegalResult;
import com.zd.www.edu_app.bean.TitleValuePathBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopupWithPath;

import java.util.ArrayList;
import java.util.List;

/**
 * description：班级宿舍违纪列表
 */
public class ResidenceIllegalFragment extends BaseFragment {

    /**
     * All rows loaded across pages, shared with the adapter and indexed by click position.
     */
    private List<ResidenceIllegalRecord> listAll = new ArrayList<>();
    /**
     * Next page to request; it advances only when a page returns rows.
     */
    private int currentPage = 1;
    private ResidenceIllegalListAdapter adapter;
    private int classId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_class_authorize, container, false);
        MyClassActivity mActivity = (MyClassActivity) getActivity();
        // The host must be MyClassActivity. classId is set before initData because the first list
        // request sends it.
        classId = mActivity.classBean.getClassId();
        initView(root);
        initData();
        return root;
    }

    private void initData() {
        getList();
    }

    private void getList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize", 20);
        jsonObject.put("pageNumber", currentPage);
        jsonObject.put("classId", classId);

        Req.setData(jsonObject);

        // observable and cb are both set before startRequest is called.
        observable = RetrofitManager.builder().getService().residenceIllegalList4MyClass(Req);
        cb = rsp -> {
            //将返回的数据json串转换为bean类
            ResidenceIllegalResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), ResidenceIllegalResult.class);
            // A null parse result leaves the list and page counter unchanged.
            if (result == null) return;

            List<ResidenceIllegalRecord> listRows = result.getRows();
            if (ValidateUtil.isListValid(listRows)) {
                // On page 1, from a first load or a refresh, old rows are cleared so the list is
                // replaced, not extended.
                if (currentPage == 1) {
                    listAll.clear();
                }
                listAll.addAll(listRows);
                adapter.setNewData(listAll);
                // Example: page 1 returns 20 rows, so currentPage becomes 2 and load-more then
                // asks for the next 20.
                currentPage++;
            } else {
                // An empty first page shows the empty layout; an empty later page stops further
                // load-more.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        startRequest(true);
    }

    /**
     * description：初始化view
     */
    private void initView(View root) {
        initRecyclerView(root);
        initRefreshLayout(root);
        // The status layout wraps refreshLayout.getLayout(), so initRefreshLayout has to run
        // first.
        initStatusLayout(refreshLayout.getLayout());
    }

    /**
     * description：初始化RefreshLayout，设置上拉加载、下拉刷新
     */
    private void initRefreshLayout(View root) {
        refreshLayout = root.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting to page 1 makes the callback clear listAll, and clearing the no-more flag
            // allows loading more again after the end had been reached.
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    /**
     * description：初始化RecyclerView
     */
    private void initRecyclerView(View root) {
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new ResidenceIllegalListAdapter(getActivity(), R.layout.item_residence_illegal, listAll);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // Only the detail button is handled; clicks on a row's other child views do nothing.
            ResidenceIllegalRecord bean = listAll.get(position);
            switch (view1.getId()) {
                case R.id.btn_detail:
                    viewDetail(bean);
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void viewDetail(ResidenceIllegalRecord bean) {
        List<TitleValuePathBean> list = new ArrayList<>();
        list.add(new TitleValuePathBean("学生姓名", bean.getStu_name()));
        list.add(new TitleValuePathBean("性别", bean.getSex()));
        // Seat number and score are joined into text directly; a score of 3 shows as "3分".
        list.add(new TitleValuePathBean("座号", bean.getSeat_no() + ""));
        list.add(new TitleValuePathBean("所在班级", bean.getGrade_class_name()));
        list.add(new TitleValuePathBean("所在宿舍", bean.getResidence_name()));
        list.add(new TitleValuePathBean("违纪内容", bean.getRule_content()));
        list.add(new TitleValuePathBean("违纪日期", bean.getRecord_date()));
        list.add(new TitleValuePathBean("扣分", bean.getScore() + "分"));
        list.add(new TitleValuePathBean("记录人", bean.getAdd_name()));
        new XPopup.Builder(context)
                .asCustom(new BottomListPopupWithPath(context, "违纪详情", list))
                .show();
    }

}
