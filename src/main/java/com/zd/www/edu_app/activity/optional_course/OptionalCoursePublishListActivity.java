/*
 * Lists the elective sign-up publications for one school year and term and leads into class
 * enrollment. On start getYearTerm loads the terms, puts a "全部" entry with null year and term
 * first, and chains into getPublishList for that entry; the right-hand icon opens the term picker,
 * whose choice stores the new pair and reloads the list. Tapping a row's select-class button runs
 * getGroupData, which opens OptionalCourseEnrollActivity only when the publication has electives
 * classes. Each request method fills the Req, observable and cb fields inherited from BaseActivity
 * before calling startRequest, so one call's setup is overwritten by the next.
 */
package com.zd.www.edu_app.activity.optional_course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ElecPublishAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.ElecPublish;
import com.zd.www.edu_app.bean.ElectivesClassInfoNew;
import com.zd.www.edu_app.bean.YearTermBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

/**
 * @Description: 选修课--报名列表
 */
public class OptionalCoursePublishListActivity extends BaseActivity {
    private RecyclerView mRecyclerView;

    private ElecPublishAdapter adapter;
    private List<ElecPublish> list;
    /**
     * Term choices for the picker; after a successful load index 0 is the "全部" entry, and when no
     * terms came back the list is null or empty, so selectYearTerm refuses to open the picker.
     */
    private List<YearTermBean> listTerm;
    private Integer schoolYear;
    private Integer schoolTerm;
    /**
     * Index of the picker's current choice; starts at 0 to match the "全部" entry used for the first
     * load.
     */
    private int termPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_optional_course_publish_list);
        setTitle("选修班报名");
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
        adapter = new ElecPublishAdapter(context, R.layout.item_elec_publish, list);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        // Only the select-class button inside a row reacts; taps on other child views fall through
        // to default.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            switch (view.getId()) {
                case R.id.btn_select_class:
                    // list is the same object last handed to setNewData, so position picks the row
                    // that was tapped.
                    getGroupData(list.get(position));
                    break;
                default:
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        getYearTerm();
    }

    /**
     * 获取学年学期
     */
    private void getYearTerm() {
        observable = RetrofitManager.builder().getService().findStuYearTermForSelect(Req);
        cb = rsp -> {
            listTerm = JSON.parseArray(JSON.toJSONString(rsp.getData()), YearTermBean.class);
            if (ValidateUtil.isListValid(listTerm)) {
                setRightIcon(R.mipmap.ic_term);
                // Prepending makes index 0 the unfiltered choice: with two terms returned the
                // picker shows three entries, and the first load reads year and term from the new
                // entry, both null.
                listTerm.add(0, new YearTermBean(null, null, "全部"));
                YearTermBean beam = listTerm.get(0);
                schoolYear = beam.getSchoolYear();
                schoolTerm = beam.getSchoolTerm();
                getPublishList();
            } else {
                UiUtils.showKnowPopup(context, "查无相关学期");
                statusLayoutManager.showEmptyLayout();
            }
        };
        // A failed request is handled like an empty result, with the same message and the empty
        // layout.
        cbError = rsp -> {
            UiUtils.showKnowPopup(context, "查无相关学期");
            statusLayoutManager.showEmptyLayout();
        };
        startRequest(true);
    }

    /**
     * 获取报名列表
     */
    private void getPublishList() {
        JSONObject object = new JSONObject();
        object.put("schoolYear", schoolYear);
        object.put("schoolTerm", schoolTerm);
        // Req is shared with the other requests, so its data is replaced here before every list
        // fetch.
        Req.setData(object);

        observable = RetrofitManager.builder().getService().findElectivesData(Req);
        cb = rsp -> {
            list = DcJsonHelper.getDataArray(JSON.toJSONString(rsp.getData()), ElecPublish.class);
            if (ValidateUtil.isListValid(list)) {
                adapter.setNewData(list);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        // Clears the handler set by getYearTerm, which would otherwise still sit in the shared
        // cbError field.
        cbError = null;
        startRequest(false);
    }

    /**
     * 选班
     */
    private void getGroupData(ElecPublish publish) {
        JSONObject object = new JSONObject();
        object.put("publishId", Integer.valueOf(publish.getPublishId()));
        Req.setData(object);

        observable = RetrofitManager.builder().getService().findElectivesClass(Req);
        cb = rsp -> {
            String json = JSON.toJSONString(rsp.getData());
            ElectivesClassInfoNew classInfoNew = JSON.parseObject(json, ElectivesClassInfoNew.class);
            // The response is parsed only to check that classes exist; the serialized JSON itself
            // is forwarded so the enroll screen can read it again.
            if (ValidateUtil.isListValid(classInfoNew.getElectivesClassList())) {
                Intent intent = new Intent(context, OptionalCourseEnrollActivity.class);
                intent.putExtra("title", publish.getPublishName());
                intent.putExtra("publish_id", publish.getPublishId());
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
        switch (v.getId()) {
            case R.id.iv_right:
                selectYearTerm();
                break;
            default:
                break;
        }
    }

    /**
     * 学年学期选择
     */
    private void selectYearTerm() {
        // Guards taps made before the terms load or after the term request failed or came back
        // empty.
        if (!ValidateUtil.isListValid(listTerm)) {
            UiUtils.showInfo(context, "查无相关学年学期");
            return;
        }
        String[] terms = DataHandleUtil.list2StringArray(listTerm);
        SelectorUtil.showSingleSelector(context, "请选择学年学期", terms, null, termPosition, false, (position, item) -> {
            // Remembered so the picker reopens on the same entry next time.
            termPosition = position;
            schoolYear = listTerm.get(termPosition).getSchoolYear();
            schoolTerm = listTerm.get(termPosition).getSchoolTerm();
            getPublishList();
        });
    }
}
