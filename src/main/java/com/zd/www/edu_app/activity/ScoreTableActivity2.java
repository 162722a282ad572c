/*
 * Shows one project's student scores in a locked-header table, with a spinner for picking a class,
 * and makes its requests directly through RxJava subscribers. getScoreTableData runs once when the
 * screen opens. It sends only the project id, fills the spinner from the first ScoreInfo's class
 * list and builds the table. Choosing a spinner item resets page to 1 and calls
 * getScoreTableDataByClassId, which requests 20 rows at a time for the selected class. The table's
 * load-more calls the same method with loadMore true. Each successful page rebuilds the whole grid
 * from listScore, creates a new LockTableView on tableSchedule, and switches statusLayoutManager
 * to the success, empty or error layout.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.FindStuScoreReq;
import com.zd.www.edu_app.bean.ScheduleItem;
import com.zd.www.edu_app.bean.ScoreInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScoreTableActivity2 extends BaseActivity {
    /**
     * Assigned by the generated binding class during ButterKnife.bind, so it cannot be private.
     */
    @BindView(R.id.table_schedule)
    public LinearLayout tableSchedule;
    private String tableName;
    private int tableId;
    public ScheduleItem scheduleItem;
    private MaterialSpinner spClass;
    private List<BaseStruct> listClass = new ArrayList<>();
    private int page = 1;
    /**
     * Set only by getScoreTableData. getScoreTableDataByClassId clears and appends to it, so the
     * first load must have succeeded before a class can be fetched.
     */
    private List<ScoreInfo> listScore;
    private ArrayList<ArrayList<String>> list4TableView = new ArrayList<>();
    private ArrayList<String> listFirstRow;
    private LockTableView lockTableView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_score_table);
        // Must come before initStatusLayout, because tableSchedule is null until it is bound.
        ButterKnife.bind(this);
        initStatusLayout(tableSchedule);
        // The loading layout stays until the first response or error replaces it.
        statusLayoutManager.showLoadingLayout();
        initView();
        initSpinner();
        initData();
    }

    private void initView() {
        initSpinner();
    }

    private void initTableView() {
        lockTableView = new LockTableView(this, tableSchedule, list4TableView);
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
                        // The load-more indicator is ended before the request is sent, not when
                        // the data arrives.
                        xRecyclerView.loadMoreComplete();
                        getScoreTableDataByClassId(true);
                    }
                }).show();
    }

    private void initSpinner() {
        spClass = (MaterialSpinner) findViewById(R.id.spinner_class);
        spClass.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Resetting to page 1 makes the response replace listScore instead of adding to
                // it.
                page = 1;
                getScoreTableDataByClassId(false);
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        tableName = intent.getStringExtra("tableName");
        tableId = intent.getIntExtra("tableId", 0);
        setTitle(tableName);
        getScoreTableData();
    }

    private void getScoreTableData() {
        // The request envelope is built from the logged-in user's id, area id and ukey held in
        // ConstantsData.loginData.
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        FindStuScoreReq reqData = new FindStuScoreReq();
        Req.setData(reqData);
        // This first request carries no class, page number or page size, only the project id.
        reqData.setProjectId(tableId);
        RetrofitManager.builder()
                .getService()
                .findStuScore(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        statusLayoutManager.showErrorLayout();
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        // Code 0 means success. Any other code shows the error layout plus the
                        // prompt text from the server.
                        if (dcRsp.getRsphead().getCode() == 0) {
                            String json = new Gson().toJson(dcRsp.getData());
                            // Every occurrence of the text null is removed from the serialized
                            // data before fastjson parses it.
                            json = json.replaceAll("null", "");
                            listScore = JSONArray.parseArray(json, ScoreInfo.class);
                            if (listScore.size() == 0) {
                                statusLayoutManager.showEmptyLayout();
                                return;
                            }
                            // The spinner entries are this class list, in this order, which
                            // getScoreTableDataByClassId relies on when it maps the selected index
                            // back to a class id.
                            listClass = listScore.get(0).getClassList();
                            for (int i = 0; i < listClass.size(); i++) {
                                BaseStruct bean = listClass.get(i);
                                if (bean.getName().equals("全年级")) {
                                    bean.setName("所有");
                                }
                            }
                            spClass.setItems(listClass);

                            list4TableView = generateTableViewData(listScore);
                            if (list4TableView.size() == 0) {
                                statusLayoutManager.showEmptyLayout();
                            } else {
                                initTableView();
                                statusLayoutManager.showSuccessLayout();
                            }
                        } else {
                            statusLayoutManager.showErrorLayout();
                            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }

    /**
     * Header row plus one row per student of every ScoreInfo: three fixed columns, then
     * five per score entry. Example: three subjects give 3 + 3 × 5 = 18 columns. Returns an empty
     * list when no header could be built.
     */
    private ArrayList<ArrayList<String>> generateTableViewData(List<ScoreInfo> listScore) {
        ArrayList<ArrayList<String>> ret = new ArrayList<>();
        getFirstRowData(listScore);
        if (listFirstRow.size() == 0) {
            return ret;
        }
        ret.add(listFirstRow);
        for (ScoreInfo scoreInfo : listScore)
        for (ScoreInfo.StuListBean stuListBean : scoreInfo.getStuList()) {
            ArrayList<String> item = new ArrayList<>();

            item.add(stuListBean.getStuName());
            item.add(stuListBean.getClassName());
            item.add(stuListBean.getStuNo() + "");
            for (ScoreInfo.StuListBean.ScoreListBean scoreListBean : stuListBean.getScoreList()) {
                item.add(scoreListBean.getScore() == null ? "" : ("" + scoreListBean.getScore()));
                item.add(scoreListBean.getClassIndex() + "");
                item.add(scoreListBean.getClassRank() == null || scoreListBean.getClassRank().equals("0") ? "-" : scoreListBean.getClassRank());
                item.add(scoreListBean.getGradeIndex() + "");
                item.add(scoreListBean.getGradeRank() == null || scoreListBean.getGradeRank().equals("0") ? "-" : scoreListBean.getGradeRank());
            }

            ret.add(item);
        }
        return ret;
    }

    /**
     * Produces the same student rows as generateTableViewData, with the same cell rules, but adds
     * no header row.
     */
    private ArrayList<ArrayList<String>> generateMoreTableViewData(List<ScoreInfo> listScore) {
        ArrayList<ArrayList<String>> ret = new ArrayList<>();

        for (ScoreInfo scoreInfo : listScore)
        for (ScoreInfo.StuListBean stuListBean : scoreInfo.getStuList()) {
            ArrayList<String> item = new ArrayList<>();

            item.add(stuListBean.getStuName());
            item.add(stuListBean.getClassName());
            item.add(stuListBean.getStuNo() + "");
            for (ScoreInfo.StuListBean.ScoreListBean scoreListBean : stuListBean.getScoreList()) {
                item.add(scoreListBean.getScore() == null ? "" : ("" + scoreListBean.getScore()));
                item.add(scoreListBean.getClassIndex() + "");
                item.add(scoreListBean.getClassRank() == null || scoreListBean.getClassRank().equals("0") ? "-" : scoreListBean.getClassRank());
                item.add(scoreListBean.getGradeIndex() + "");
                item.add(scoreListBean.getGradeRank() == null || scoreListBean.getGradeRank().equals("0") ? "-" : scoreListBean.getGradeRank());
            }

            ret.add(item);
        }
        return ret;
    }

    /**
     * Walks every ScoreInfo and student and stops at the first student with a non-empty score
     * list. That student's subjects fix the column titles for all rows.
     */
    private void getFirstRowData(List<ScoreInfo> listScore) {
        listFirstRow = new ArrayList<>();
        for (ScoreInfo scoreInfo : listScore) {
            for (ScoreInfo.StuListBean stuListBean : scoreInfo.getStuList()) {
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
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {


        }
    }

    /**
     * Reads the class id at the spinner's selected index in listClass. This assumes the spinner
     * items are still the list that getScoreTableData set.
     */
    private void getScoreTableDataByClassId(boolean loadMore) {
        final int classId = listClass.get(spClass.getSelectedIndex()).getId();
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        jo.put("projectId", tableId);
        jo.put("classId", classId);
        jo.put("pageSize", 20);
        jo.put("pageNumber", page);
        Req.setData(jo);
        RetrofitManager.builder()
                .getService()
                .findStuScore(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Only a fresh load shows the loading layout, so load-more keeps the
                        // current table on screen.
                        if (!loadMore)
                            statusLayoutManager.showLoadingLayout();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        statusLayoutManager.showErrorLayout();
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        if (dcRsp.getRsphead().getCode() == 0) {
                            // These pages are parsed through DcJsonHelper, without the
                            // text-stripping step used for the first load.
                            List<ScoreInfo> listScoreTemp = DcJsonHelper.getDataArray(dcRsp.getData(), ScoreInfo.class);

                            generateMoreTableViewData(listScore);
                            // An empty page leaves page unchanged. A fresh load shows the empty
                            // layout, while load-more only shows a "no more data" message.
                            if (listScoreTemp.size() == 0) {
                                if (!loadMore)
                                    statusLayoutManager.showEmptyLayout();
                                else UiUtils.showInfo(context, "无更多数据");
                            } else {
                                page++;
                                if (!loadMore)
                                    listScore.clear();
                                listScore.addAll(listScoreTemp);
                                list4TableView = generateTableViewData(listScore);
                                // A new LockTableView is built on tableSchedule each time, holding
                                // every ScoreInfo gathered so far.
                                initTableView();
                                statusLayoutManager.showSuccessLayout();
                            }
                        } else {
                            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                            statusLayoutManager.showErrorLayout();
                        }
                    }
                });
    }
}
