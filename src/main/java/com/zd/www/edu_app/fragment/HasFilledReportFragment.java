/*
 * Loads, once when the view is created, the reports the user has already filled, and lists them by
 * publish. The response's publishes feed the adapter together with the fill-type enum. The view
 * button of a row opens MyFilledReportListActivity with that publish bean. The request follows the
 * base pattern of assigning observable and cb before startRequest.
 */
package com.zd.www.edu_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.data_report.MyFilledReportListActivity;
import com.zd.www.edu_app.adapter.HasFilledReportAdapter;
import com.zd.www.edu_app.bean.MyFilledReportPublishResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class HasFilledReportFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private HasFilledReportAdapter adapter;

    /**
     * Replaced by the response list; the click handler reads this field, so it is the same list
     * the adapter last received.
     */
    private List<MyFilledReportPublishResult.PublishesBean> listPublish = new ArrayList<>();

    /**
     * Submission status enum kept from the response.
     */
    private List<MyFilledReportPublishResult.ContentStatusEnumBean> listSubmitStatus = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_has_filled_report, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        initRecyclerView(view);
        // The status layout is attached to the recycler view and is used below to show the empty
        // state.
        initStatusLayout(recyclerView);
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new HasFilledReportAdapter(context, R.layout.item_has_filled_report, listPublish);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            MyFilledReportPublishResult.PublishesBean bean = listPublish.get(position);
            Intent intent = new Intent();
            switch (view1.getId()) {
                case R.id.btn_view:
                    intent.setClass(context, MyFilledReportListActivity.class);
                    // The whole bean goes into the intent as an extra, so PublishesBean must be
                    // serializable or parcelable for this call to compile.
                    intent.putExtra("publish_bean", bean);
                    startActivity(intent);
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        getPublish();
    }

    private void getPublish() {
        observable = RetrofitManager.builder().getService().recordContentIndex(Req);
        cb = rsp -> {
            MyFilledReportPublishResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), MyFilledReportPublishResult.class);
            // When the response is not ok, nothing is shown or changed.
            if (result.isIsOk()) {
                listSubmitStatus = result.getContentStatusEnum();
                listPublish = result.getPublishes();
                if (ValidateUtil.isListValid(listPublish)) {
                    // The fill-type enum is handed over before the new data, so rows bind with it
                    // already set.
                    adapter.setListFillType(result.getFillTypeEnum());
                    adapter.setNewData(listPublish);
                } else statusLayoutManager.showEmptyLayout();
            }
        };
        // Passes false for this single load.
        startRequest(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
