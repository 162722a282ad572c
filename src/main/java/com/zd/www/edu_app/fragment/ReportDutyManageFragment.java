/*
 * Shows a paged, filterable list of the reports the current user is on duty for, and opens their
 * content or fill status in other activities. On creation the views are wired up, then a
 * dictionary request loads grades and enum lists, and only its callback starts the first list
 * request. Every request follows the same order: put data into the shared Req, set observable and
 * cb, then call startRequest. Paging state lives in currentPage and listReport: pull-to-refresh,
 * filter submission and an OK activity result go back to page one, while load-more fetches the
 * next page. FilterPopup edits the fragment's filter fields directly.
 */
package com.zd.www.edu_app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.data_report.ReportContentListActivity;
import com.zd.www.edu_app.activity.data_report.ReportDutyTBQKListActivity;
import com.zd.www.edu_app.adapter.ReportViewAdapter;
import com.zd.www.edu_app.bean.Clazz;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.OAResult2;
import com.zd.www.edu_app.bean.ReportEnumResult;
import com.zd.www.edu_app.bean.ReportViewResult;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportDutyManageFragment extends BaseFragment implements View.OnClickListener {

    private ReportEnumResult enumResult;

    /**
     * These fields are static, so the enum lists and the grade and class selections outlive this
     * instance and are shared through the static getters. Each successful dictionary response
     * overwrites them.
     */
    private static List<TextValue1> contentStatusEnum;
    private static List<ReportEnumResult.FillTypeEnumBean> listFillType;
    private static List<Grade> listGrade;
    private static Grade gradeBean;
    private static List<Clazz> listClass;
    private static Clazz clazzBean;
    private static List<ReportEnumResult.UserTypeEnumBean> userTypeEnum;

    public static List<ReportEnumResult.UserTypeEnumBean> getUserTypeEnum() {
        return userTypeEnum;
    }

    public static List<Grade> getListGrade() {
        return listGrade;
    }

    public static List<Clazz> getListClass() {
        return listClass;
    }

    public static  List<ReportEnumResult.FillTypeEnumBean> getListFillType() {
        return listFillType;
    }


    /**
     * Per-instance filter state. The list comes from the dictionary response, and the two beans
     * hold the current choice; null puts a null value under that key in the list request.
     */
    private List<ReportEnumResult.TimeStatusEnumBean> listTimeStatus;
    private ReportEnumResult.FillTypeEnumBean fillTypeBean;
    private ReportEnumResult.TimeStatusEnumBean timeStatusBean;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View _view = inflater.inflate(R.layout.fragment_report_view, container, false);
        initView(_view);
        initData();
        return _view;
    }

    private void initView(View view) {
        //筛选
        view.findViewById(R.id.btn_filter).setOnClickListener(this);

        // refreshLayout is assigned here and must be set before initStatusLayout reads its inner
        // layout below.
        initRefreshLayout(view);

        initRecyclerView(view);

        initStatusLayout(refreshLayout.getLayout());
    }

    private ReportViewAdapter adapter;
    private void initRecyclerView(View parent) {
        RecyclerView recyclerView = parent.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true); //使RecyclerView保持固定的大小
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager); //创建布局管理
        //创建适配器，将数据传递给适配器
        adapter = new ReportViewAdapter(context, R.layout.item_report_view, listReport);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN); //设置动画
        adapter.isFirstOnly(true);  //设置false会重复执行动画
        //设置adapter的子项点击事件
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            // position indexes listReport, which is the same list handed to the adapter.
            ReportViewResult.RowsBean item = listReport.get(position);
            Integer fillType = item.getFill_type();
            Integer id = item.getId();
            Integer localPublish = item.getLocal_publish();
            switch (view.getId()) {
                // Opens the submitted-content list with fromDuty set to true, along with the
                // publish id, local publish flag and fill type.
                case R.id.btn_view_tbnr:
                    intent.setClass(context, ReportContentListActivity.class);
                    intent.putExtra("title", item.getName() + "的填报内容");
                    intent.putExtra("publish_id", id);
                    intent.putExtra("local_publish", localPublish);
                    intent.putExtra("fill_type", fillType);
                    intent.putExtra("fromDuty", true);
                    startActivity(intent);
                    break;
                case R.id.btn_view_tbqk:
                    intent.setClass(context, ReportDutyTBQKListActivity.class);
                    intent.putExtra("title", item.getName());
                    intent.putExtra("publish_id", id);
                    intent.putExtra("fill_type", fillType);
                    // Passes the whole row as an extra, which compiles only because RowsBean is
                    // Serializable or Parcelable.
                    intent.putExtra("data", item);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests the submitted content of one publish by its id, re-parses the response data into
     * OAResult2 and hands its docHtml to OAHelper to show under the report name.
     */
    private void viewReportContent(ReportViewResult.RowsBean data) {
        JSONObject map = new JSONObject();
        map.put("publishId", data.getId());
        Req.setData(map);
        observable = RetrofitManager
                .builder()
                .getService()
                .viewSubmitReportContent(Req);
        cb = rsp -> {
            OAResult2 fromObject = JSON.parseObject(JSON.toJSONString(rsp.getData()), OAResult2.class);
            OAResult docHtml = fromObject.getDocHtml();
            OAHelper.viewContentWithResultJson(context, data.getName(), docHtml);
        };
        startRequest(true);
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh starts again at page one. Load-more asks for whatever page currentPage
        // holds, which getList advanced after the last non-empty page.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshList());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private int currentPage = 1;
    private List<ReportViewResult.RowsBean> listReport = new ArrayList<>();
    private String searchText = "";

    private void initData() {
        getEnumData();
    }

    private void getEnumData() {
        observable = RetrofitManager
                .builder()
                .getService()
                .myDutyManageEnum(Req);
        cb = rsp -> {

            listGrade = JSONUtils.getList(rsp.getData(), "grades", Grade.class);

            // When grades exist, a 全部 grade with a null value is put first, holding a single 全部
            // class, and the default grade, class list and class all point at these entries.
            // Example: grades [G1, G2] become [全部, G1, G2], with gradeBean = 全部 and clazzBean =
            // its only class. If the list is not valid, the earlier static selections stay as they
            // were.
            if (ValidateUtil.isListValid(listGrade)) {
                Grade gradeAll = new Grade("全部", null);

                Clazz clazzAll = new Clazz("全部", null);
                List<Clazz> classes = new ArrayList<>();
                classes.add(clazzAll);
                gradeAll.setClasses(classes);

                listGrade.add(0, gradeAll);

                gradeBean = listGrade.get(0);
                listClass = gradeBean.getClasses();
                clazzBean = listClass.get(0);
            }

            // The same response data is parsed again as a whole. If this yields null, the enum
            // fields keep their old values, but getList still runs.
            enumResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), ReportEnumResult.class);
            if (enumResult != null) {
                contentStatusEnum = enumResult.getContentStatusEnum();
                listFillType = enumResult.getFillTypeEnum();
                listTimeStatus = enumResult.getTimeStatusEnum();
                userTypeEnum = enumResult.getUserTypeEnum();
            }
            // The list request is chained here so that it starts only after the enum response has
            // arrived.
            getList();
        };
        startRequest(true);
    }

    private void getList() {
        JSONObject map = new JSONObject();
        // Page size is fixed at 20, and searchText starts as an empty string rather than null.
        map.put("pageSize", 20);
        map.put("pageNum", currentPage);
        map.put("searchName", searchText);
        map.put("fillType", fillTypeBean == null ? null : fillTypeBean.getValue());
        map.put("timeStatus", timeStatusBean == null ? null : timeStatusBean.getValue());
        Req.setData(map);
        observable = RetrofitManager
                .builder()
                .getService()
                .getMyDutyReportList(Req);
        cb = rsp -> {
            ReportViewResult fromObject = JSON.parseObject(JSON.toJSONString(rsp.getData()), ReportViewResult.class);
            // When isOk is false the response is ignored: the list, the page counter and the
            // no-more-data flag stay unchanged.
            if (fromObject.isIsOk()) {
                List<ReportViewResult.RowsBean> rows = fromObject.getRows();
                if (ValidateUtil.isListValid(rows)) {
                    // Page one replaces the list and later pages append to it. currentPage
                    // advances only after a non-empty page. Example: page 1 returns 20 rows, so
                    // currentPage becomes 2; if page 2 then returns nothing, no-more-data is set
                    // and currentPage stays 2.
                    if (currentPage == 1) listReport.clear();
                    listReport.addAll(rows);
                    adapter.setNewData(listReport);
                    currentPage++;
                } else {
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        refreshLayout.setNoMoreData(true);
                    }
                }
            }
        };
        // startRequest gets false only for page one.
        startRequest(currentPage != 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //筛选
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that returns RESULT_OK triggers a refresh, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            refreshList(); //需要刷新数据
        }
    }

    /**
     * Resets paging and clears the no-more-data state before fetching, so a list that reached its
     * end can load again.
     */
    private void refreshList() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getList();
    }

    /**
     * This is a non-static inner class, so it reads and writes the fragment's filter fields
     * directly and uses the fragment's context.
     */
    public class FilterPopup extends BottomPopupView {

        public FilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_data_report_duty_view_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            //时间状态
            TextView tvTimeStatus = findViewById(R.id.tv_time_status);
            // Fills in the current selections, so reopening the popup shows the filter in use.
            tvTimeStatus.setText(timeStatusBean == null ? "" : timeStatusBean.getText());
            tvTimeStatus.setOnClickListener(v -> selectTimeStatus(tvTimeStatus));

            //填报周期
            TextView tvFillPeriod = findViewById(R.id.tv_fill_period);
            tvFillPeriod.setText(fillTypeBean == null ? "" : fillTypeBean.getText());
            tvFillPeriod.setOnClickListener(v -> selectFillPeriod(tvFillPeriod));

            EditText et_name = findViewById(R.id.et_name);
            et_name.setText(searchText);

            //提交
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // Only the search text is applied here. The two selector choices were stored when
                // they were picked, so they take effect with the next request of any kind.
                searchText = et_name.getText().toString();
                refreshList(); //需要刷新数据
                dismiss();
            });
        }

        private void selectTimeStatus(TextView tv) {
            if (!ValidateUtil.isListValid(listTimeStatus)) {
                UiUtils.showInfo(context, "查无数据");
                return;
            }
            String[] strings = DataHandleUtil.list2StringArray(listTimeStatus);
            // Preselects the entry whose text matches what the TextView shows. The selector's
            // index i is then used directly as an index into listTimeStatus.
            int position = SelectorUtil.getCheckedPosition(tv.getText().toString(), strings);
            SelectorUtil.showSingleSelector(context, "请选择时间状态", strings, null, position, true, (i, s) -> {
                timeStatusBean = listTimeStatus.get(i);
                tv.setText(s);
            });
        }

        /**
         * Same flow as selectTimeStatus, but over the static listFillType, and the choice is
         * stored in fillTypeBean.
         */
        private void selectFillPeriod(TextView tv) {
            if (!ValidateUtil.isListValid(listFillType)) {
                UiUtils.showInfo(context, "查无数据");
                return;
            }
            String[] strings = DataHandleUtil.list2StringArray(listFillType);
            int position = SelectorUtil.getCheckedPosition(tv.getText().toString(), strings);
            SelectorUtil.showSingleSelector(context, "请选择填写周期", strings, null, position, true, (i, s) -> {
                fillTypeBean = listFillType.get(i);
                tv.setText(s);
            });
        }
    }
}
