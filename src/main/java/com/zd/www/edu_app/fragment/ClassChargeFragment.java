/*
 * Shows the charge items for the host MyClassActivity's class in a single, unpaged list. The class
 * and grade ids are copied from the activity when the view is created. One request loads the list.
 * Tapping an item's intro button shows that item's introduction in a popup.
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
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.MyClassActivity;
import com.zd.www.edu_app.adapter.ClassChargeListAdapter;
import com.zd.www.edu_app.bean.ClassChargeResult;
import com.zd.www.edu_app.bean.ClassListResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级收费列表
 */

public class ClassChargeFragment extends BaseFragment {

    private ClassChargeListAdapter adapter;
    /**
     * Read once from the activity's classBean in onCreateView, then sent with every list request.
     */
    private int classId, gradeId;
    private List<ClassChargeResult.ValuesBean> listAll = new ArrayList<>();
    private RecyclerView mRecyclerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_table, container, false);
        ClassListResult.ValuesBean classBean = ((MyClassActivity)getActivity()).classBean;
        classId = classBean.getClassId();
        gradeId = classBean.getGradeId();
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        getList();
    }

    private void getList() {
        JSONObject data = new JSONObject();
        data.put("gradeId", gradeId);
        data.put("classId", classId);

        Req.setData(data);

        observable = RetrofitManager.builder()
                .getService()
                .classChargeList(Req);

        cb = rsp -> {

            ClassChargeResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()),
                    ClassChargeResult.class);

            if (result == null) return;

            // listAll now points at the response's list. The click handler reads listAll, so its
            // positions match the data given to setNewData.
            listAll = result.getValues();

            // An empty or missing list shows the empty layout instead of updating the adapter.
            if (ValidateUtil.isListValid(listAll)) {
                adapter.setNewData(listAll);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }


    private void initView(View view) {
        initRecyclerView(view);
        // The status layout wraps mRecyclerView, so initRecyclerView must run first to assign it.
        initStatusLayout(mRecyclerView);
    }


    private void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ClassChargeListAdapter(getActivity(), R.layout.item_class_charge,listAll);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);

        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            ClassChargeResult.ValuesBean data = listAll.get(position);

            switch (view1.getId()) {
                case R.id.btn_intro:
                    UiUtils.showKnowPopup(context,"项目简介",data.getIntroduction());
                    break;
                default:
                    break;
            }

        });

        mRecyclerView.setAdapter(adapter);
    }

}
