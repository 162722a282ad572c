/*
 * Lists the elective publications a student can sign up for in one school year and term, and opens
 * enrollment for a chosen one. Loading runs as a chain: getYearTerm fetches the terms and picks a
 * starting one, getPublishList fetches that term's publications, and a row's button calls
 * getGroupData, which opens the enrollment page only when classes exist. Each request works the
 * same way: it puts data on the shared Req, sets observable, cb and cbError, then calls
 * startRequest, so each new request replaces the previous callbacks.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.OptionalCoursePublishAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.ElecPublishInfo;
import com.zd.www.edu_app.bean.ElectivesClassInfoNew;
import com.zd.www.edu_app.bean.YearTermBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

/**
 * 学生选修课报名页面
 */
public class OptionalCoursePublishListActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private OptionalCoursePublishAdapter adapter;

    /**
     * Holds the publications last fetched; row clicks index into it, so it must match what the
     * adapter shows.
     */
    private List<ElecPublishInfo> listPublish;
    private List<YearTermBean> listTerm;

    /**
     * Index into listTerm of the current term, used as the picker's starting row.
     */
    private int termPosition = 0;
    private int schoolYear;
    private int schoolTerm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_optional_course_publish_list);
        setTitle("选修班报名");
        setRightText("选择学年学期");
        initView();
        initData();
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OptionalCoursePublishAdapter(this, R.layout.item_optional_course_publish, listPublish);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        // Only the select-class button reacts, and the row's position picks the publication from
        // listPublish.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btn_select_class) getGroupData(listPublish.get(position));
        });

        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        getYearTerm();
    }

    private void getYearTerm() {
        observable = RetrofitManager.builder().getService().findStuYearTermForSelect(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            listTerm = JSON.parseArray(json, YearTermBean.class);
            if (ValidateUtil.isListValid(listTerm)) {
                // Starts at the first term the server flags as selected; e.g. with [A, B selected,
                // C] termPosition becomes 1 and B's year and term are loaded.
                for (int i = 0; i < listTerm.size(); i++) {
                    YearTermBean bean = listTerm.get(i);
                    if (bean.isSelected()) {
                        termPosition = i;
                        schoolYear = bean.getSchoolYear();
                        schoolTerm = bean.getSchoolTerm();
                        getPublishList();
                        // Returning here stops the fallback below from issuing a second load.
                        return;
                    }
                }

                // When no term is flagged, the first one is used and termPosition stays 0.
                YearTermBean bean = listTerm.get(0);
                schoolYear = bean.getSchoolYear();
                schoolTerm = bean.getSchoolTerm();

                getPublishList();
            } else {
                UiUtils.showInfo(context, "查无相关学期");
                statusLayoutManager.showEmptyLayout();
            }
        };
        cbError = dcRsp -> {
            UiUtils.showInfo(context, "查无相关学期");
            statusLayoutManager.showEmptyLayout();
        };

        startRequest(true);
    }


    private void getPublishList() {
        JSONObject jo = new JSONObject();
        jo.put("schoolYear", schoolYear);
        jo.put("schoolTerm", schoolTerm);
        // The year and term chosen earlier are the only filters sent.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findElectivesForStu(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());

            listPublish = DcJsonHelper.getDataArray(json, ElecPublishInfo.class);
            if (ValidateUtil.isListValid(listPublish)) {
                adapter.setNewData(listPublish);
            } else {
                UiUtils.showInfo(context, "该学期查无选修课发布项");
                statusLayoutManager.showEmptyLayout();
            }
        };
        // Clearing cbError drops the term-loading error handler set by getYearTerm, so it cannot
        // fire for this request.
        cbError = null;
        startRequest(false);
    }

    private void getGroupData(ElecPublishInfo publishInfo) {
        JSONObject jo = new JSONObject();
        jo.put("publishId", publishInfo.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findElectivesClass(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            ElectivesClassInfoNew data = JSON.parseObject(json, ElectivesClassInfoNew.class);
            List<ElectivesClassInfoNew.ElectivesClassListBean> list = data.getElectivesClassList();
            if (ValidateUtil.isListValid(list)) {
                Intent intent = new Intent(context, OptionalCourseEnrollActivity.class);
                intent.putExtra("title", publishInfo.getName());
                intent.putExtra("publish_id", publishInfo.getId());
                // The raw class data is passed on as JSON for the enrollment page to read; the
                // title and publish_id come from the clicked publication.
                intent.putExtra("json", json);
                startActivity(intent);
            } else {
                UiUtils.showInfo(context, "查无相关选修班");
            }
        };
        cbError = null;
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_right) {
            selectYearTerm();
        }
    }

    private void selectYearTerm() {
        // There is nothing to pick from until getYearTerm has returned a non-empty list.
        if (!ValidateUtil.isListValid(listTerm)) {
            UiUtils.showInfo(context, "查无相关学年学期");
            return;
        }
        String arr[] = DataHandleUtil.list2StringArray(listTerm);
        // Picking a term updates the position and both filters, then reloads the publication list
        // for that term.
        SelectorUtil.showSingleSelector(context, "请选择学年学期", arr, null, termPosition, false, (position, text) -> {
            termPosition = position;
            schoolYear = listTerm.get(position).getSchoolYear();
            schoolTerm = listTerm.get(position).getSchoolTerm();
            getPublishList();
        });
    }
}
