/*
 * Shows one project's student scores as a paged table with locked headers, and lets the user
 * filter it by class from the title-bar text. getScoreData sends the project id, the chosen class
 * and currentPage. Its callback adds each non-empty page to listStu and rebuilds the whole grid
 * with generateTableViewData. It creates the LockTableView on the first non-empty page and swaps
 * in new data after that, then advances currentPage. The table's load-more callback and the class
 * selector both call getScoreData again. The selector sets currentPage back to 1, so its response
 * replaces the students instead of adding to them.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.ScoreInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class ScoreTableActivity extends BaseActivity {
    private int tableId;

    private LockTableView lockTableView;
    private LinearLayout llTableContainer;

    /**
     * Stays null until the first response brings a class list. After that it holds the class whose
     * id is sent with each request and which the selector shows as checked.
     */
    private BaseStruct classBean;
    private List<BaseStruct> listClass = new ArrayList<>();
    private int currentPage = 1;
    private ArrayList<ArrayList<String>> list4Table = new ArrayList<>();
    private ArrayList<String> listFirstRow;
    /**
     * All students loaded so far for the current class. Every row of the table is rebuilt from
     * this list.
     */
    List<ScoreInfo.StuListBean> listStu = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_score_table);
        setRightText("选择班级");
        llTableContainer = (LinearLayout) findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
        initData();
    }

    private void initTableView() {
        // Built from list4Table as it stands at this call. This is only reached once a first
        // non-empty page has filled it.
        lockTableView = new LockTableView(context, llTableContainer, list4Table);
        lockTableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMaxColumnWidth(200)
                .setMinColumnWidth(70)
                .setMaxRowHeight(100)
                .setMinRowHeight(20)
                .setColumnWidth(0, 40)
                .setCellPadding(5)
                .setTextViewSize(14)
                .setNullableString("")
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> arrayList) {
                        xRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> arrayList) {
                        // Fetches currentPage, which the callback already advanced after the last
                        // non-empty page. After two pages of 20 rows, this asks for page 3.
                        getScoreData();
                    }
                }).show();

        // Pull-to-refresh is off, so the only ways to request data again are load-more and the
        // class selector.
        lockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void initData() {
        Intent intent = getIntent();
        String tableName = intent.getStringExtra("tableName");
        tableId = intent.getIntExtra("tableId", 0);
        setTitle(tableName);
        getScoreData();
    }

    private void getScoreData() {
        JSONObject jo = new JSONObject();
        jo.put("projectId", tableId);
        // The first request has no classId because classBean is still null. Later requests send
        // the class that the response or the selector set.
        if(classBean!=null){
            jo.put("classId", classBean.getId());
        }
        jo.put("pageSize", 20);
        jo.put("pageNumber", currentPage);
        // Req, observable and cb are inherited fields. They are set here and then used by
        // startRequest.
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().findStuScore(Req);
        cb = t -> {
                String json1 = new Gson().toJson(t.getData());
                List<ScoreInfo> listResult = JSONArray.parseArray(json1, ScoreInfo.class);
                // Only the first ScoreInfo in the response is read, both for students and for
                // classes.
                List<ScoreInfo.StuListBean> list = listResult.get(0).getStuList();
                // The class list is filled once, so later pages and class switches leave the
                // user's choice and the class list unchanged.
                if(!ValidateUtil.isListValid(listClass)){
                    listClass = listResult.get(0).getClassList();
                    for(int i=0;i<listClass.size();i++){
                        BaseStruct bean = listClass.get(i);
                        // The whole-grade entry is renamed to the generic "all" label shown in the
                        // selector.
                        if(bean.getName().equals("全年级")){
                            bean.setName("全部");
                        }
                    }
                    if (ValidateUtil.isListValid(listClass)) {
                        classBean = listClass.get(0);
                    }
                }
                if (ValidateUtil.isListValid(list)) {
                    // Page 1 comes from the initial load or a class switch, so earlier students
                    // are dropped first.
                    if (currentPage == 1) {
                        listStu.clear();
                    }
                    listStu.addAll(list);
                    // The grid is rebuilt from every student gathered so far, not just the new
                    // page. Two pages of 20 give a header plus 40 rows.
                    list4Table = generateTableViewData(listStu);
                    if (lockTableView == null) {
                        initTableView();
                    } else {
                        lockTableView.setTableDatas(list4Table);
                        lockTableView.getTableScrollView().loadMoreComplete();
                    }
                    // The page advances only after a non-empty page, so an empty page does not
                    // move it forward.
                    currentPage++;
                } else {
                    if (currentPage == 1) {//空
                        statusLayoutManager.showEmptyLayout();
                    } else {//加载更多为空
                        // lockTableView exists here: currentPage only passes 1 after a non-empty
                        // page has created the table.
                        lockTableView.getTableScrollView().setNoMore(true);
                        lockTableView.getTableScrollView().loadMoreComplete();
                    }
                }
            };

        // Passes true for every page after the first.
        startRequest(currentPage != 1);
    }

    /**
     * Builds the header row first and returns an empty list if no student has any scores. Each
     * student row then holds 3 fixed cells plus 5 per score entry.
     */
    private ArrayList<ArrayList<String>> generateTableViewData(List<ScoreInfo.StuListBean> listStu) {
        ArrayList<ArrayList<String>> ret = new ArrayList<>();
        getFirstRowData(listStu);
        if (listFirstRow.size() == 0) {
            return ret;
        }
        ret.add(listFirstRow);
        for (ScoreInfo.StuListBean stuBean : listStu) {
            ArrayList<String> item = new ArrayList<>();
            item.add(stuBean.getStuName());
            item.add(stuBean.getClassName());
            // A missing seat number becomes an empty cell instead of text.
            item.add(stuBean.getStuNo()==null ? "" : (stuBean.getStuNo()+""));
            for (ScoreInfo.StuListBean.ScoreListBean scoreBean : stuBean.getScoreList()) {
                item.add(scoreBean.getScore());
                item.add(scoreBean.getClassIndex() + "");
                // A class rank that is empty or "0" is shown as "-". The same rule is applied to
                // the grade rank below.
                item.add(!scoreBean.getClassRank().equals("") && !scoreBean.getClassRank().equals("0") ? scoreBean.getClassRank() : "-");
                item.add(scoreBean.getGradeIndex() + "");
                item.add(!scoreBean.getGradeRank().equals("") && !scoreBean.getGradeRank().equals("0") ? scoreBean.getGradeRank() : "-");
            }
            ret.add(item);
        }
        return ret;
    }

    /**
     * Takes the column layout from the first student with a non-empty score list and returns at
     * once. Every row is assumed to follow that student's subject count and order. Two subjects
     * give 3 + 2 × 5 = 13 headers.
     */
    private void getFirstRowData(List<ScoreInfo.StuListBean> listStu) {
        listFirstRow = new ArrayList<>();
        for (ScoreInfo.StuListBean stuListBean : listStu) {
            for (ScoreInfo.StuListBean.ScoreListBean v : stuListBean.getScoreList()) {
                List<ScoreInfo.StuListBean.ScoreListBean> scoreList = stuListBean.getScoreList();
                if (scoreList != null && scoreList.size() > 0) {
                    listFirstRow.add("姓名");
                    listFirstRow.add("班级");
                    listFirstRow.add("座号");

                    for (ScoreInfo.StuListBean.ScoreListBean v1 : scoreList) {
                        listFirstRow.add(v1.getTitle());
                        listFirstRow.add("班级排名");
                        listFirstRow.add("班级排名升降");
                        listFirstRow.add("年级排名");
                        listFirstRow.add("年级排名升降");
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_right:
                selectClass();
                break;
        }
    }

    /**
     * Opens a single-choice dialog of class names with the current class checked. If no classes
     * have been loaded, it shows an info message instead.
     */
    private void selectClass() {
        if (ValidateUtil.isListValid(listClass)) {
            String arr[] = DataHandleUtil.list2StringArray(listClass);

            int checkedPosition = SelectorUtil.getCheckedPosition(classBean == null ? "" : classBean.getName(), arr);
            SelectorUtil.showSingleSelector(context, "请选择班级", arr, null, checkedPosition, true, (position, text) -> {
                currentPage = 1;
                // 表格可能尚未创建（首次查询结果为空）
                if (lockTableView != null) {
                    // Clears the no-more flag left by the previous class, so load-more works again
                    // for the new one.
                    lockTableView.getTableScrollView().setNoMore(false);
                }
                classBean = listClass.get(position);
                getScoreData();
            });
        } else {
            UiUtils.showInfo(context, "查无班级");
        }
    }

}
