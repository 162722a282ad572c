/*
 * Lists the user's elective teaching classes and opens a detail screen for a tapped class. A
 * school year and term filter is optional. Each request puts its body into the inherited Req, sets
 * observable and the callback cb, then calls startRequest; the callback fills the adapter or shows
 * the empty layout. Tapping the right header text loads the term list once with an extra 全部 entry
 * at its front, then shows a single-choice selector. The chosen entry becomes yearTermBean and the
 * list is fetched again.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.OptionalCourseListAdapter;
import com.zd.www.edu_app.bean.CurrentYearTerm;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.ElectivesInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

/**
 * 我的选修教学班
 */
public class MyOptionalCourseListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;

    private OptionalCourseListAdapter adapter;
    /**
     * Null until the first response arrives; the item click handler reads positions from this
     * list.
     */
    private List<ElectivesInfo> listOptionalCourse;

    /**
     * Cached after the first successful load, so later taps skip the request. A null yearTermBean
     * means no filter is applied.
     */
    private List<CurrentYearTerm> listYearTerm;
    private CurrentYearTerm yearTermBean;

    /**
     * onResume also runs right after onCreate, which has already fetched, so the first resume is
     * skipped. onPause clears the flag, so coming back from the detail screen reloads the list.
     */
    boolean isFirstTimeEnter = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstTimeEnter) {
            getList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirstTimeEnter = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.my_activity_optional_course_list);

        setTitle("我的选修教学班");
        setRightText("选择学期");

        initView();

        initData();
    }

    private void initView() {
        initRecyclerView();

        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        getList();
    }

    /**
     * Req's data is null when no term is chosen or the chosen entry's toString() is 全部. Otherwise
     * it is an object holding that entry's schoolYear and schoolTerm.
     */
    private void getList() {
        if (yearTermBean != null) {
            if (!yearTermBean.toString().equals("全部")) {
                JSONObject jo = new JSONObject();
                jo.put("schoolYear", yearTermBean.getSchoolYear());
                jo.put("schoolTerm", yearTermBean.getSchoolTerm());
                Req.setData(jo);
            } else {
                Req.setData(null);
            }
        } else {
            Req.setData(null);
        }
        // observable and cb are inherited fields that every request overwrites, so both are set
        // right before startRequest.
        observable = RetrofitManager.builder().getService().findElectivesForTeacher(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            listOptionalCourse = JSONArray.parseArray(json, ElectivesInfo.class);

            if (ValidateUtil.isListValid(listOptionalCourse)) {
                adapter.setNewData(listOptionalCourse);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // listOptionalCourse is still null here; rows appear only after setNewData in the
        // callback.
        adapter = new OptionalCourseListAdapter(this, R.layout.item_optional_course_list, listOptionalCourse);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            ElectivesInfo bean = listOptionalCourse.get(position);

            Intent intent = new Intent(context, MyOptionalCourseDetailActivity.class);
            // Putting a whole object into the Intent requires ElectivesInfo to be Serializable or
            // Parcelable.
            intent.putExtra("data", bean);

            startActivity(intent);
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_right) {
            if (ValidateUtil.isListValid(listYearTerm)) {
                selectYearTerm();
            } else {
                getYearTerm();
            }
        }
    }

    private void getYearTerm() {
        observable = RetrofitManager.builder().getService().getYearTerm(Req);

        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            listYearTerm = DcJsonHelper.getDataArray(json, CurrentYearTerm.class);

            if (ValidateUtil.isListValid(listYearTerm)) {
                // The 全部 entry goes to index 0 and becomes the current choice, so the selector
                // opens with it checked; nothing is refetched until the user picks.
                yearTermBean = new CurrentYearTerm("全部");
                listYearTerm.add(0, yearTermBean);

                selectYearTerm();
            } else {
                UiUtils.showInfo(context, "查无相关学年学期");
            }
        };
        startRequest(true);
    }

    private void selectYearTerm() {
        String[] arr = DataHandleUtil.list2StringArray(listYearTerm);

        // If no term has been chosen yet, an empty string is matched against the labels.
        int checkedPosition = SelectorUtil.getCheckedPosition(yearTermBean == null ? "" : yearTermBean.toString(), arr);
        SelectorUtil.showSingleSelector(context, "请选择学年学期", arr, null, checkedPosition, false, (position, text) -> {
            // position indexes listYearTerm directly, so arr must keep that list's order.
            yearTermBean = listYearTerm.get(position);
            getList();
        });
    }
}
