/*
 * Shows a class's residence attendance records in a paged list with pull-to-refresh and load-more.
 * getList requests the current page of 20 for the class, appends the rows to listAll and advances
 * the page. Pull-to-refresh resets to page 1 before calling getList, and load-more simply calls it
 * again.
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

public class TkFragment extends BaseFragment {
	private int classId;
	private ResidenceAttendanceListAdapter adapter;

	/**
	 * The adapter is built on this same list, and item clicks index into it by position.
	 */
	private List<ResidenceAttendanceResult.RowsBean> listAll = new ArrayList<>();
	private int currentPage = 1;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_class_authorize, container, false);
		// Casts the host activity, so this fragment must live in MyClassActivity; the class id is
		// read only once.
		classId = ((MyClassActivity) context).classBean.getClassId();
		initView(view);

		initData();

		return view;
	}

	private void initData() {
		getList();
	}

	private void getList() {

		JSONObject jo = new JSONObject();
		//常用：
		jo.put("pageSize", 20);
		jo.put("pageNumber", currentPage);

		//搜索条件
		jo.put("classId", classId);

		Req.setData(jo);
		observable = RetrofitManager.builder().getService().residenceAttendanceList(Req);
		cb = rsp -> {
			// Round-trips the response data through JSON text to bind it to
			// ResidenceAttendanceResult.
			ResidenceAttendanceResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), ResidenceAttendanceResult.class);

			List<ResidenceAttendanceResult.RowsBean> temp = result.getRows();
			if (ValidateUtil.isListValid(temp)) {
				// Page 1 replaces the rows while later pages append, and the page advances only
				// when rows arrive.
				if (currentPage == 1) {
					listAll.clear();
				}
				listAll.addAll(temp);
				adapter.setNewData(listAll);
				currentPage++;
			} else {
				// An empty first page shows the empty layout and returns; an empty later page
				// turns off further load-more.
				if (currentPage == 1) {
					statusLayoutManager.showEmptyLayout();
					return;
				}
				refreshLayout.setNoMoreData(true);
			}
		};
		startRequest(true);
	}


	private void initView(View view) {
		initRecyclerView(view);
		initRefreshLayout(view);
		// Must follow initRefreshLayout, because it wraps the refresh layout that method assigns.
		initStatusLayout(refreshLayout.getLayout());
	}

	private void initRefreshLayout(View view) {
		refreshLayout = view.findViewById(R.id.refreshLayout);

		// 下拉刷新
		refreshLayout.setOnRefreshListener(refreshLayout -> {
			// Resetting the page and the no-more flag before reloading keeps an earlier
			// end-of-data state from blocking load-more.
			currentPage = 1;
			refreshLayout.setNoMoreData(false);
			getList();
		});
		// 加载更多
		refreshLayout.setOnLoadMoreListener(refreshLayout -> {
			getList();
		});
	}

	private void initRecyclerView(View view) {
		RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		// 设置列表显示格式
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// 设置适配器
		adapter = new ResidenceAttendanceListAdapter(getActivity(), R.layout.item_residence_attendance, listAll);
		adapter.openLoadAnimation(1);
		adapter.isFirstOnly(true);
		recyclerView.setAdapter(adapter);
		// Only the reason button reacts, showing that student's leave reason in a popup.
		adapter.setOnItemChildClickListener((adapter, view1, position) -> {
			ResidenceAttendanceResult.RowsBean entity = listAll.get(position);
			if (view1.getId() == R.id.btn_reason) {
				UiUtils.showKnowPopup(context, entity.getStudent_name() + "的请假理由", entity.getReason_for_leave());
			}
		});
	}

}
