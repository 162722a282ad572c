/*
 * Shows a paged list of data reports with a filter popup, and opens a detail screen for whichever
 * button is tapped on a row. On creation the view is built, then the getReportEnumInfo
 * dictionaries are fetched and stored by keepEnums, and only after that reply is the first page
 * requested. Pull-to-refresh, the filter's submit button and a RESULT_OK activity result all go
 * through refreshList, which resets to page 1. Load-more asks for currentPage, which getList
 * advances after each non-empty page. Every request sets the inherited Req data, observable and cb
 * fields before calling startRequest.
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
import com.zd.www.edu_app.activity.data_report.ReportSBQKListActivity;
import com.zd.www.edu_app.activity.data_report.ReportTBQKListActivity;
import com.zd.www.edu_app.adapter.ReportViewAdapter;
import com.zd.www.edu_app.bean.Clazz;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.OAResult2;
import com.zd.www.edu_app.bean.ReportEnumResult;
import com.zd.www.edu_app.bean.ReportViewResult;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportViewFragment extends BaseFragment implements View.OnClickListener {
    private ReportViewAdapter adapter;
    private int currentPage = 1;
    /**
     * The same instance is handed to the adapter and is only changed in place, so item clicks can
     * index it by adapter position.
     */
    private List<ReportViewResult.RowsBean> listReport = new ArrayList<>();

    // 筛选条件>>>>>>>>>>>
    private static List<ReportEnumResult.UserTypeEnumBean> userTypeEnum;
    private static List<Grade> listGrade;//年级
    private static List<Clazz> listClass;//班级

    private static List<TextValue1> contentStatusEnum;
    private static List<ReportEnumResult.FillTypeEnumBean> listFillType;
    private List<ReportEnumResult.TimeStatusEnumBean> listTimeStatus;
    private List<ReportEnumResult.Department> listDepartment;
    // 综合筛选>>>>>>>>>>>
    private String searchText = "";//搜索名字
    private ReportEnumResult enumResult;
    /**
     * Both are set only by keepEnums, to the added "全部" grade and its single "全部" class.
     */
    private static Grade gradeBean;
    private static Clazz clazzBean;
    private ReportEnumResult.TimeStatusEnumBean timeStatusBean;
    private ReportEnumResult.FillTypeEnumBean fillTypeBean;
    private ReportEnumResult.Department department;

    public static List<ReportEnumResult.UserTypeEnumBean> getUserTypeEnum() {
        return userTypeEnum;
    }

    public static List<Grade> getListGrade() {
        return listGrade;
    }

    public static List<Clazz> getListClass() {
        return listClass;
    }

    public static List<TextValue1> getContentStatusEnum() {
        return contentStatusEnum;
    }

    public static void setContentStatusEnum(List<TextValue1> contentStatusEnum) {
        ReportViewFragment.contentStatusEnum = contentStatusEnum;
    }

    public static List<ReportEnumResult.FillTypeEnumBean> getListFillType() {
        return listFillType;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_view, container, false);

        initView(view);
        initData();

        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.btn_filter).setOnClickListener(this);
        initRefreshLayout(view);//刷新、加载
        initRecyclerView(view);
        // Must follow initRefreshLayout, because it reads refreshLayout, which initRefreshLayout
        // assigns.
        initStatusLayout(refreshLayout.getLayout());//空、错、加载等

    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter keeps this same listReport instance. getList changes it in place and hands it
        // back with setNewData.
        adapter = new ReportViewAdapter(context, R.layout.item_report_view, listReport);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);//淡化显示进入动画(默认：从下到上)
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            Intent intent = new Intent();

            // position indexes listReport directly, so listReport must match the adapter's data.
            ReportViewResult.RowsBean data = listReport.get(position);
            Integer fillType = data.getFill_type();
            Integer id = data.getId();
            Integer localPublish = data.getLocal_publish();
            String title = data.getName();

            switch (view1.getId()) {
                case R.id.btn_view_sbqk:
                    // Rows with fill_type 1 show the submitted content directly through
                    // viewReportContent. Any other value opens the submission list, scoped with
                    // relate_type 0 to the logged-in user's area.
                    if (fillType == 1)//1:填报内容  0:填报数据
                        viewReportContent(data);
                    else {
                        intent.setClass(context, ReportSBQKListActivity.class);
                        intent.putExtra("title", title + "的上报情况");
                        intent.putExtra("publish_id", id);
                        intent.putExtra("relate_type", 0);
                        intent.putExtra("relate_id", ConstantsData.loginData.getArea_id());
                        intent.putExtra("fill_type", fillType);
                        startActivity(intent);
                    }
                    break;
                case R.id.btn_view_tbnr:
                    intent.setClass(context, ReportContentListActivity.class);
                    intent.putExtra("title", title + "的填报内容");
                    intent.putExtra("publish_id", id);
                    intent.putExtra("local_publish", localPublish);
                    intent.putExtra("fill_type", fillType);
                    startActivity(intent);
                    break;
                case R.id.btn_view_tbqk:
                    intent.setClass(context, ReportTBQKListActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("publish_id", id);
                    intent.putExtra("fill_type", fillType);
                    intent.putExtra("data", data);
                    startActivity(intent);
                    break;
            }

        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests the submitted content of one publish by its id, reads docHtml from the reply and
     * hands it to OAHelper with the report name as title.
     */
    private void viewReportContent(ReportViewResult.RowsBean data) {
        JSONObject jsonObject = new JSONObject();//取反模板html信息
        jsonObject.put("publishId", data.getId());
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().viewSubmitReportContent(Req);
        cb = rsp -> {
            OAResult2 contentData = JSON.parseObject(JSON.toJSONString(rsp.getData()), OAResult2.class);
            OAResult docHtml = contentData.getDocHtml();
            OAHelper.viewContentWithResultJson(context, data.getName(), docHtml);
        };
        startRequest(true);
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // A pull-to-refresh starts again from page 1, while load-more keeps the current page
        // counter.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshList());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }


    private void initData() {
        getEnumData();//</--获取筛选各项字典-->
    }

    /**
     * Keeps the dictionaries of a getReportEnumInfo reply in the static fields that
     * ReportTBQKListActivity and the adapters read, whichever screen loaded them (this fragment or
     * DataReportViewActivity).
     */
    public static ReportEnumResult keepEnums(Object data) {
        // Runs only on a valid grade list. A "全部" grade with a single "全部" class, both holding
        // null values, is put at index 0, and that entry is made the current grade and class. For
        // example, grades [G1, G2] become [全部, G1, G2], with listClass = [全部]. With no valid grade
        // list, listGrade keeps whatever the parse returned and the current selections are left
        // unchanged.
        listGrade = JSONUtils.getList(data, "grades", Grade.class);
        if (ValidateUtil.isListValid(listGrade)) {
            Grade grade0 = new Grade("全部", null);//选班级多加一个“全部”
            List<Clazz> listClass0 = new ArrayList<>();
            listClass0.add(new Clazz("全部", null));
            grade0.setClasses(listClass0);
            listGrade.add(0, grade0);

            gradeBean = listGrade.get(0);
            listClass = gradeBean.getClasses();
            clazzBean = listClass.get(0);
        }

        // The whole reply is parsed again as ReportEnumResult for the remaining dictionaries. If
        // the result is null, those static lists keep their previous values and null is returned.
        ReportEnumResult result = JSON.parseObject(JSON.toJSONString(data), ReportEnumResult.class);
        if (result != null) {
            contentStatusEnum = result.getContentStatusEnum();
            listFillType = result.getFillTypeEnum();
            userTypeEnum = result.getUserTypeEnum();
        }
        return result;
    }

    private void getEnumData() {
        observable = RetrofitManager.builder().getService().getReportEnumInfo(Req);
        cb = rsp -> {
            // The time-status and department lists are per instance, because only this fragment's
            // filter uses them.
            enumResult = keepEnums(rsp.getData());
            if (enumResult != null) {
                listTimeStatus = enumResult.getTimeStatusEnum();
                listDepartment = enumResult.getDepartments();
            }

            // The first page is requested only after the dictionaries arrive, so that the filter
            // lists are ready. If this request never completes, no list is loaded.
            getList();//第一次进来就请求列表数据，在依赖请求的情况下
        };
        startRequest(true);
    }

    private void getEnumData2() {
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());

        RetrofitManager.builder().getService().getReportEnumInfo(dcReq)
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
                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        String strData = JSON.toJSONString(rsp.getData());

                        enumResult = JSON.parseObject(strData, ReportEnumResult.class);
                        if (enumResult != null) {
                            contentStatusEnum = enumResult.getContentStatusEnum();
                            listFillType = enumResult.getFillTypeEnum();
                            listTimeStatus = enumResult.getTimeStatusEnum();
                            listDepartment = enumResult.getDepartments();
                        } else {
                            UiUtils.showInfo(context, "查无检索数据");
                        }
                    }
                });
    }

    private void getList() {
        // Builds the query from the paging state and current filters. Unselected filters are put
        // as null, and searchText starts as an empty string.
        JSONObject jsonObject = new JSONObject();//</--取反列表数据-->
        jsonObject.put("pageSize", 20);
        jsonObject.put("pageNum", currentPage);
        jsonObject.put("searchName", searchText);
        jsonObject.put("fillType", fillTypeBean == null ? null : fillTypeBean.getValue());
        jsonObject.put("timeStatus", timeStatusBean == null ? null : timeStatusBean.getValue());
        jsonObject.put("searchDepartmentId", department == null ? null : department.getRelation_department_id());
        Req.setData(jsonObject);

        observable = RetrofitManager.builder().getService().viewReportList(Req);
        cb = rsp -> {
            ReportViewResult data = JSON.parseObject(JSON.toJSONString(rsp.getData()), ReportViewResult.class);
            // An isOk reply with rows appends them. On page 1 the old rows are cleared first, and
            // then the counter advances. For example, a first page of 20 rows sets currentPage to
            // 2, so the next load-more sends pageNum 2. An empty page 1 shows the empty layout and
            // keeps the old rows in listReport; an empty later page marks the end of the data.
            if (data.isIsOk()) {
                List<ReportViewResult.RowsBean> rows = data.getRows();
                if (ValidateUtil.isListValid(rows)) {//处理列表数据
                    if (currentPage == 1)
                        listReport.clear();
                    listReport.addAll(rows);
                    adapter.setNewData(listReport);
                    currentPage++;
                } else {
                    if (currentPage == 1)
                        statusLayoutManager.showEmptyLayout();
                    else
                        refreshLayout.setNoMoreData(true);
                }
            }
        };
        // The flag passed is false only when the first page is requested.
        startRequest(currentPage != 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());//筛选弹窗
                break;
        }
    }

    /**
     * Non-static inner class, because it reads and writes the fragment's filter fields and calls
     * refreshList directly.
     */
    public class FilterPopup extends BottomPopupView {//筛选
        public FilterPopup() {
            super(ReportViewFragment.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_data_report_view_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // Each field starts from the fragment's current selection, so reopening the popup
            // shows the filters that are already applied.
            TextView tvDepartment = findViewById(R.id.tv_department);//部门
            tvDepartment.setText(department == null ? "" : department.getDepartment_name());
            tvDepartment.setOnClickListener(v -> selectDepartment(tvDepartment));

            TextView tvTimeStatus = findViewById(R.id.tv_time_status);//时间状态
            tvTimeStatus.setText(timeStatusBean == null ? "" : timeStatusBean.getText());
            tvTimeStatus.setOnClickListener(v -> selectTimeStatus(tvTimeStatus));

            TextView tvFillPeriod = findViewById(R.id.tv_fill_period);//填报周期
            tvFillPeriod.setText(fillTypeBean == null ? "" : fillTypeBean.getText());
            tvFillPeriod.setOnClickListener(v -> selectFillPeriod(tvFillPeriod));

            EditText etName = findViewById(R.id.et_name);//姓名
            etName.setText(searchText);

            // Only the search text is taken from the popup here; the other filters were already
            // stored by their selectors.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                searchText = etName.getText().toString();
                refreshList();
                dismiss();
            });

        }

        /**
         * Shows the departments as a single-choice list with the entry matching the current text
         * marked. The chosen position indexes listDepartment, so the string array must keep the
         * list's order. The three selectors share this pattern over their own lists.
         */
        private void selectDepartment(TextView tvDepartment) {
            if (!ValidateUtil.isListValid(listDepartment)) {
                UiUtils.showInfo(context, "查无部门");
                return;
            }

            String[] array = DataHandleUtil.list2StringArray(listDepartment);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvDepartment.getText().toString(), array);
            SelectorUtil.showSingleSelector(context, "请选择所属部门", array, null, checkedPosition, true,
                    (position, value) -> {
                        tvDepartment.setText(value);
                        department = listDepartment.get(position);
                    });
        }

        private void selectTimeStatus(TextView tvTimeStatus) {
            if (!ValidateUtil.isListValid(listTimeStatus)) {
                UiUtils.showInfo(context, "查无数据");
                return;
            }

            String[] array = DataHandleUtil.list2StringArray(listTimeStatus);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvTimeStatus.getText().toString(), array);
            SelectorUtil.showSingleSelector(context, "请选择时间状态", array, null, checkedPosition, true,
                    (position, value) -> {
                        timeStatusBean = listTimeStatus.get(position);
                        tvTimeStatus.setText(value);
                    });
        }

        private void selectFillPeriod(TextView tvFillPeriod) {
            if (!ValidateUtil.isListValid(listFillType)) {
                UiUtils.showInfo(context, "查无数据");
                return;
            }

            String[] array = DataHandleUtil.list2StringArray(listFillType);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvFillPeriod.getText().toString(), array);
            SelectorUtil.showSingleSelector(context, "请选择填写周期", array, null, checkedPosition, true,
                    (position, value) -> {
                        fillTypeBean = listFillType.get(position);
                        tvFillPeriod.setText(value);
                    });
        }

    }

    /**
     * Any screen that returns RESULT_OK makes the list reload from page 1, so changes made there
     * show up.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
            refreshList();
    }

    /**
     * Clears the no-more-data flag before fetching, because an earlier empty page may have set it
     * and would otherwise block load-more.
     */
    private void refreshList() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getList();
    }
}
