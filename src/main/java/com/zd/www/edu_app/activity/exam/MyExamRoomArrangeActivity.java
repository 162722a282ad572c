/*
 * Lists the current student's exam plans ten at a time, with a search by plan name, and opens
 * either a plan's room table or its exam materials. getList sends pageNumber from currentPage
 * together with planName. The load-more gesture calls it again for the next page, while a search
 * resets the page to 1 and re-enables loading more. Tapping room info fetches the plan's rooms and
 * hands them to TableActivity, and tapping materials opens ExamMaterialListActivity in student
 * mode.
 */
package com.zd.www.edu_app.activity.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.TableActivity;
import com.zd.www.edu_app.adapter.MyExamPlanAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.ExaminationInfo;
import com.zd.www.edu_app.bean.ExaminationPlan;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class MyExamRoomArrangeActivity extends BaseActivity {
    private List<ExaminationPlan> listExamPlan = new ArrayList<>();
    private MyExamPlanAdapter adapter;
    private EditText etSearch;
    /**
     * Filter sent with every page request; it changes only when search is pressed, so typing alone
     * does not affect paging.
     */
    private String planName = "";
    /**
     * Number of the next page to request; it starts at 1 and advances only after a non-empty page.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_exam_room_arrange);
        setTitle("我的考场安排");

        initView();
        initData();
    }

    private void initData(){
        getList();
    }

    private void getList(){
        JSONObject req = new JSONObject();
        req.put("pageSize", 10);
        req.put("pageNumber", currentPage);
        req.put("planName", planName);

        Req.setData(req);
        observable = RetrofitManager.builder().getService().findExaminationPlanListStu(Req);
        cb = rsp -> {
            List<ExaminationPlan> list = DcJsonHelper.getDataArray(JSON.toJSONString(rsp.getData()),
                    ExaminationPlan.class);

            if(ValidateUtil.isListValid(list)){
                // Page 1 replaces the list, which covers a new search; later pages are appended.
                if(currentPage == 1){
                    listExamPlan.clear();
                }
                listExamPlan.addAll(list);
                adapter.setNewData(listExamPlan);

                // Example: a first page of 10 plans moves currentPage to 2, so the next load-more
                // asks for page 2; an empty reply leaves the counter unchanged.
                currentPage++;
            }
            else{
                // An empty first page shows the empty layout. An empty later page means the end
                // was reached, so loading more is turned off until the next search.
                if(currentPage == 1)statusLayoutManager.showEmptyLayout();
                else{
                    UiUtils.showInfo(context, "暂无更多考场安排");
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        startRequest(currentPage != 1);
    }

    private void initView(){
        initSearchView();
        initRefreshLayout();
        initRecyclerView();

        // Reads refreshLayout, so initRefreshLayout must run before this line.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout(){
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; only loading more calls getList, which fetches currentPage.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void initSearchView(){
        etSearch = findViewById(R.id.et_search);
        ImageView ivClear = findViewById(R.id.iv_clear);
        TextView tvSearch = findViewById(R.id.tv_search);

        ivClear.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
    }

    private void initRecyclerView(){
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyExamPlanAdapter(this, R.layout.item_my_exam_plan, listExamPlan);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ExaminationPlan examinationPlan = listExamPlan.get(position);

            switch (view.getId()){
                case R.id.btn_exam_room_info:
                    getExamInfo(examinationPlan);
                    break;
                case R.id.btn_exam_material:
                    // The "type" extra set to "student" makes ExamMaterialListActivity use its
                    // student request, with this plan's id as planId.
                    Intent intent = new Intent();
                    intent.setClass(context, ExamMaterialListActivity.class);
                    intent.putExtra("planId", examinationPlan.getId());
                    intent.putExtra("planName", examinationPlan.getPlan_name());
                    intent.putExtra("type", "student");
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Requests the rooms of one plan and, if any come back, opens TableActivity with them
     * converted to table JSON; otherwise it only shows a message.
     */
    private void getExamInfo(ExaminationPlan examinationPlan){
        JSONObject req = new JSONObject();
        req.put("planId", examinationPlan.getId());
        Req.setData(req);
        observable = RetrofitManager.builder().getService().viewExamInfo(Req);
        cb = rsp -> {
            List<ExaminationInfo> listInfo = JSONArray.parseArray(JSON.toJSONString(rsp.getData()),
                    ExaminationInfo.class);
            if(!ValidateUtil.isListValid(listInfo)){
                UiUtils.showInfo(context, "暂无考场安排");
                return;
            }

            Intent intent = new Intent(context, TableActivity.class);
            intent.putExtra("json", JSON.toJSONString(
                    DataHandleUtil.generateExamInfoTableData(listInfo)));
            intent.putExtra("title", "科目考场信息");
            startActivityForResult(intent, 0);
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_clear:
                // Clearing only empties the field; planName and the list shown change on the next
                // search.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                planName = etSearch.getText().toString();
                currentPage = 1;
                // A search restarts at page 1 and undoes an earlier no-more-data state, so paging
                // works again for the new results.
                refreshLayout.setNoMoreData(false);
                getList();
                break;
            default:
                break;
        }
    }
}
