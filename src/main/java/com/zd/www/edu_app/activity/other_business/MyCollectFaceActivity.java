/*
 * Lists, page by page, the face-collection classes the user is responsible for, optionally
 * filtered by a chosen time range. After each non-empty page, getProcess sends every loaded class
 * to a second service and merges back each class's progress and student list by id. Tapping a
 * class with progress and students opens the student list screen. Returning from that screen
 * resets to page 1 and reloads, and picking a new range does the same. currentPage goes up only
 * after a page that returns rows.
 */
package com.zd.www.edu_app.activity.other_business;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.MyFaceCollectListAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.MyFaceCollectListItem;
import com.zd.www.edu_app.bean.MyFaceCollectProgress;
import com.zd.www.edu_app.bean.Student;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.TimeRangePopup;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCollectFaceActivity extends BaseActivity {
    private MyFaceCollectListAdapter adapter;

    /**
     * The next page to request, 1-based. refreshData resets it to 1, and it advances only when a
     * page returns rows.
     */
    private int currentPage = 1;

    /**
     * Both stay null until a range is picked in the popup. They are sent with every page request
     * and kept as the popup's starting values.
     */
    private String beginTime, endTime;

    /**
     * Holds the rows of all pages loaded so far. It is the same list handed to the adapter and
     * sent to the progress service, and it is cleared only when page 1 returns rows.
     */
    private List<MyFaceCollectListItem> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_recyclerview_with_refresh_with_btn);
        setTitle("我负责的人脸采集");

        initView();
        initData();
    }

    private void initData() {
        getData();
    }

    private void initView() {
        initRecyclerView();
        initRefreshLayout();
        initStatusLayout(refreshLayout.getLayout());

        findViewById(R.id.btn).setOnClickListener(vv -> {
            UiUtils.showCustomPopup(context, new TimeRangePopup(context, "请检索", true, true, beginTime, endTime, (beginDate, endDate) -> {
                beginTime = beginDate;
                endTime = endDate;
                refreshData();
            }));
        });
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-down refresh is turned off. Reloading from page 1 happens only through refreshData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getData();
        });
    }

    private void getData() {
        JSONObject obj = new JSONObject();
        obj.put("beginTime", beginTime);
        obj.put("endTime", endTime);
        obj.put("pageNumber", currentPage);
        // Pages hold 50 rows each, so the second load-more asks for rows 51 to 100.
        obj.put("pageSize", 50);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().myFaceCollectClassList(Req);
        cb = rsp -> {
            List<MyFaceCollectListItem> list = JSONUtils.toList4Rows(rsp, MyFaceCollectListItem.class);
            if (ValidateUtil.isListValid(list)) {
                // Old rows are dropped only once page 1 returns data. Later pages append, so after
                // two full pages the list holds 100 items.
                if (currentPage == 1) {
                    this.list.clear();
                }
                this.list.addAll(list);
                adapter.setNewData(this.list);

                // Progress is asked for all loaded rows, not just the new page, so each page load
                // re-queries every earlier class too.
                getProcess();

                currentPage++;
            } else {
                // An empty first page shows the empty layout. An empty later page marks the end so
                // load-more stops.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        startRequest(currentPage != 1);
    }

    private void getProcess() {
        // The progress call uses a separate request object built from the login id, area and key,
        // not the shared Req used for paging.
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(),
                ConstantsData.loginData.getUkey());

        JSONObject data = new JSONObject();
        data.put("rows", list);
        dcReq.setData(data);

        RetrofitManager.builder().getService().getFaceCollectProgress(dcReq).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DcRsp>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                Toast.makeText(context, "系统互联存在问题，暂时无法获取信息，稍后再试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(DcRsp dcRsp) {
                try {
                    // A head code of 0 means success. Any other code, or a failed call in onError,
                    // shows the same connection-problem toast.
                    if (dcRsp.getRsphead().getCode() == 0) {
                        List<MyFaceCollectProgress> progressList = JSONUtils.toList4Values(dcRsp, MyFaceCollectProgress.class);
                        if (ValidateUtil.isListValid(progressList)) {
                            // Matches each class to progress entries by id with a nested scan. If
                            // several entries share an id, the last one wins, and classes with no
                            // match keep empty progress.
                            for (MyFaceCollectListItem item : list) {
                                int id = item.getId();
                                for (MyFaceCollectProgress progress : progressList) {
                                    if (progress.getId() == id) {
                                        item.setProgress(progress.getProgress());
                                        item.setStudentList(progress.getStudentList());
                                    }
                                }
                            }
                            adapter.setNewData(list);
                        }
                    } else {
                        Toast.makeText(context, "系统互联存在问题，暂时无法获取信息，稍后再试", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any exception while parsing or merging falls back to showing the prompt from
                    // the response head.
                    Toast.makeText(context, dcRsp.getRsphead().getPrompt(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyFaceCollectListAdapter(context, R.layout.item_my_collect_face, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemClickListener((adapter1, v, position) -> {
            MyFaceCollectListItem item = list.get(position);
            // An empty progress value is taken to mean the progress call has not filled this item
            // yet, so the student list is not opened.
            if (!ValidateUtil.isStringValid(item.getProgress())) {
                UiUtils.showKnowPopup(context, "正在获取采集进度...\n\n请等待进度获取完成后再点击查看");
                return;
            }
            List<Student> student = item.getStudentList();
            if (!ValidateUtil.isListValid(student)) {
                UiUtils.showKnowPopup(context, "查无学生");
                return;
            }

            final Intent intent = new Intent(context, MyCollectFaceStudentListActivity.class);
            intent.putExtra("title", item.getGradeName() + item.getClassName());
            intent.putExtra("studentList", JSON.toJSONString(student));
            // The student screen gets the students as a JSON string, the class title, whether
            // collection is open now, and the time range text joined with "至".
            intent.putExtra("canCollect", isCanCollect(item));
            intent.putExtra("collectTimeRange", item.getBeginTime() + "至" + item.getEndTime());
            startActivityForResult(intent, 233);
        });
        recyclerView.setAdapter(adapter);
    }

    private boolean isCanCollect(MyFaceCollectListItem item) {
        // Passes the item's begin and end times to TimeUtil with the pattern yyyy-MM-dd HH:mm:ss,
        // so both must be in that format.
        return TimeUtil.isBetween2Date(item.getBeginTime(), item.getEndTime(), "yyyy-MM-dd HH:mm:ss");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the student list screen triggers a reload, whatever resultCode is, so
        // changes made there show up here.
        if (requestCode == 233) {
            refreshData();
        }
    }

    private void refreshData() {
        currentPage = 1;
        // Clears the end-of-data flag that an earlier empty page may have set, so load-more works
        // again after the reload.
        refreshLayout.setNoMoreData(false);
        getData();
    }
}
