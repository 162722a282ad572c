/*
 * Shows a student's research-learning projects as a paged list, filtered by school year and term,
 * project status and research status. Start-up fills two fixed status lists, then fetches the
 * year/term options and requests the first page from inside that response, so every list request
 * reads filters that are already set. Each request stores an observable and an IResponse callback
 * in inherited fields and then calls startRequest, with the shared Req object carrying the
 * parameters. Row buttons open a detail popup, the application file, a member list or other
 * screens, while the filter popup edits the shared filter fields and reloads from page one on
 * submit.
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.StuStudyListAdapter;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.MyStudyLearningYearTerm;
import com.zd.www.edu_app.bean.OaHandle;
import com.zd.www.edu_app.bean.StuStudyLearningList;
import com.zd.www.edu_app.bean.SubjectDetail;
import com.zd.www.edu_app.bean.TestTitleContentBean;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.CourseDetailPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 【研究性学习】
 */
public class MyStudyLearningActivity extends BaseActivity {

    /**
     * Rebuilt on every showOptionPicker call, so it only ever holds the most recently opened
     * picker.
     */
    private OptionsPickerView pvOptions;
    private ArrayList<OaHandle> listOA = new ArrayList<>();
    /**
     * Page number the next getList call requests; it starts at 1, goes up by one after each
     * non-empty page and is set back to 1 when the filter is submitted.
     */
    private int currentPage = 1;
    private RecyclerView mRecyclerView;
    /**
     * Backing list shared with the adapter; the row click handler reads it by adapter position, so
     * it must stay in the same order as the rows shown.
     */
    List<StuStudyLearningList> listStudy = new ArrayList<>();
    private StuStudyListAdapter adapter;

    /**
     * List indexes (not ids) of the last option picked in each filter, passed to setSelectOptions
     * so a reopened picker starts on the current choice.
     */
    private int statusPosition = 0;
    private int studyStatusPosition= 0;
    private int yearTermPosition= 0;
    /**
     * Filters that getList actually sends; each starts as the "all" entry at index 0 of its list
     * and is replaced only by a picker selection.
     */
    private BaseStruct statusBean;
    private BaseStruct studyStatusBean;
    private MyStudyLearningYearTerm.GradeTermsBean yearTermBean;
    private List<BaseStruct> listStatus;
    private List<BaseStruct> listStudyStatus;
    private List<MyStudyLearningYearTerm.GradeTermsBean> listTerm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_study_learning);
        setTitle("研究性学习");
        initView();
        initData();
    }

    /**
     * Builds the two fixed status lists before any request, because the year/term callback calls
     * getList, which reads statusBean and studyStatusBean.
     */
    private void initData() {
        //项目状态
        listStatus = new ArrayList<>();
        // The "all" entry has a null id, so choosing it sends a null status and applies no status
        // filter.
        listStatus.add(new BaseStruct(null, "全部"));
        listStatus.add(new BaseStruct(1, "待审核"));
        listStatus.add(new BaseStruct(2, "同意立项"));
        listStatus.add(new BaseStruct(3, "不同意立项"));
        statusBean = listStatus.get(0);

        //研究状态
        listStudyStatus = new ArrayList<>();
        listStudyStatus.add(new BaseStruct(null, "全部"));
        listStudyStatus.add(new BaseStruct(1, "研究中,待提交中期报告"));
        listStudyStatus.add(new BaseStruct(2, "研究中,待中期评估"));
        listStudyStatus.add(new BaseStruct(3, "研究中,待提交结题报告"));
        listStudyStatus.add(new BaseStruct(4, "研究中,待结题评估"));
        // Position and id differ from here on: picking position 5 sends studyStatusId 6, and
        // position 6 sends 5, because the picker stores indexes and getList sends getId().
        listStudyStatus.add(new BaseStruct(6, "未结题"));
        listStudyStatus.add(new BaseStruct(5, "已结题"));
        studyStatusBean = listStudyStatus.get(0);

        getYearTerm();
    }

    /**
     * Loads the year/term choices and then chains into getList, so the first page is requested
     * only after yearTermBean has a value; getList would fail on a null yearTermBean.
     */
    private void getYearTerm() {
        observable = RetrofitManager.builder().getService().findStuYearTerm(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                MyStudyLearningYearTerm result = JSON.parseObject(json, MyStudyLearningYearTerm.class);
                //学年学期
                listTerm = result.getGradeTerms();
                // A missing or empty term list becomes a new empty list, so the "all" entry below
                // can always be inserted and listTerm is never null afterwards.
                if(!ValidateUtil.isListValid(listTerm))listTerm = new ArrayList<>();
                // The "all" entry, with null year and term, goes in at index 0, matching
                // yearTermPosition's initial 0.
                listTerm.add(0, new MyStudyLearningYearTerm.GradeTermsBean(null, null, "全部"));
                yearTermBean = listTerm.get(0);

                getList();
            }
        };
        startRequest(true);
    }

    /**
     * Sends the current page and all three filters, then merges the response into listStudy; page
     * 1 replaces the rows, later pages append to them.
     */
    private void getList() {
        JSONObject jo = new JSONObject();
        jo. put("pageSize", 10);
        jo. put("pageNumber", currentPage);
        // For the "all" term both values are null, so no year or term restriction is sent.
        jo. put("schoolYear", yearTermBean.getSchoolYear());
        jo. put("schoolTerm", yearTermBean.getSchoolTerm());
        jo. put("status", statusBean.getId());
        jo. put("studyStatusId", studyStatusBean.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().stuStudyList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<StuStudyLearningList> list = JSON.parseArray(json, StuStudyLearningList.class);
                if (ValidateUtil.isListValid(list)) {
                    // Clearing only when a non-empty first page arrives keeps the old rows on
                    // screen until the new data is in hand.
                    if (currentPage == 1) listStudy.clear();
                    listStudy.addAll(list);
                    adapter.setNewData(listStudy);
                    // Advances only after data arrives, so an empty page leaves currentPage
                    // pointing at the same page.
                    currentPage ++;
                }else {
                    // An empty first page means the filters match nothing, so the empty layout is
                    // shown; an empty later page means the end was reached, so further loading is
                    // switched off.
                    if(currentPage == 1){
                        statusLayoutManager.showEmptyLayout();
                    }else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        refreshLayout.setNoMoreData(true);
                    }
                }
            }
        };
        // Passes false for the first page and true for every later page.
        startRequest(currentPage != 1);
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        initRefreshLayout();
        initRecyclerView();
        // Must run after initRefreshLayout, which assigns refreshLayout, since the status layout
        // is built around its inner layout.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; a new first-page load comes only from the filter popup's submit
        // button.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new StuStudyListAdapter(this, R.layout.item_stu_study_learning, listStudy);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Position comes from the adapter and indexes listStudy directly, which works
                // because the adapter was handed this same list.
                StuStudyLearningList data = listStudy.get(position);
                Intent intent = new Intent();
                switch (view.getId()){
                    //课题详情
                    case R.id.btn_detail:
                        viewDetail(data);
                        break;
                    //申报文件
                    case R.id.btn_file:
                        showFile(data);
                        break;
                    //课题组成员
                    case R.id.btn_member:
                        showMember(data);
                        break;
                    //中期报告-填写状态,结题报告-填写状态
                    case R.id.btn_mid:
                    case R.id.btn_final:
                        // btn_mid and btn_final share this branch; isMid is true only for btn_mid,
                        // so the same report screen serves both the mid-term and the final report.
                        intent.setClass(context, ReportActivity.class);
                        intent.putExtra("id", data.getId());
                        intent.putExtra("isMid", view.getId() == R.id.btn_mid);
                        startActivity(intent);
                        break;
                    //过程记录
                    case R.id.btn_record:
                        intent.setClass(context, ProcessRecordActivity.class);
                        intent.putExtra("id", data.getId());
                        intent.putExtra("isStu", true);
                        // The record screen receives whether the final assessment is done,
                        // together with the project id and title.
                        intent.putExtra("isFinished", data.isFinal_assess());
                        intent.putExtra("title", data.getStudy_title());
                        startActivity(intent);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /** 课题详情 */
    private void viewDetail(StuStudyLearningList data) {
        // Reuses the shared Req, replacing any list parameters set earlier, so a later getList
        // call sets its own data again before sending.
        JSONObject jo = new JSONObject();
        jo. put("id", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().viewProjectDetailForStu(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                SubjectDetail detail = JSON.parseObject(json, SubjectDetail.class);
                // A null parse result, for example from null response data, shows a "no details"
                // message instead of the popup.
                if(detail!=null){
                    new XPopup.Builder(context).asCustom(new CourseDetailPopup(context, "课题详情", generateDetailData(detail))).show();
                }else {
                    UiUtils.showInfo(context, "查无详情");
                }
            }

            // Turns the detail into ordered label/value rows for CourseDetailPopup; the
            // three-argument rows also carry a file path string, as the application file and
            // report materials do.
            private List<TestTitleContentBean> generateDetailData(SubjectDetail data) {
                List<TestTitleContentBean> list = new ArrayList<>();
                list.add(new TestTitleContentBean("研究性学习课题", data.getStudy_title()));
                list.add(new TestTitleContentBean("课题负责人", data.getStudy_master_name()));
                list.add(new TestTitleContentBean("课题指导老师", data.getTeacher_name()));
                list.add(new TestTitleContentBean("课题组成员", data.getMember_name_list()));
                list.add(new TestTitleContentBean("课题简要说明", data.getDescription()));
                list.add(new TestTitleContentBean("课题状态", data.getProjects_status_text()));
                list.add(new TestTitleContentBean("研究状态", data.getStudy_status_text()));
                list.add(new TestTitleContentBean("学年学期", data.getSchool_year_term()));
                list.add(new TestTitleContentBean("课题申报文件", data.getApply_file_name(), data.getApply_file()));
                list.add(new TestTitleContentBean("是否提交中期报告", data.isMid_submit()? "是" : "否"));
                list.add(new TestTitleContentBean("中期报告等地", data.getMid_level()));
                list.add(new TestTitleContentBean("中期报告意见", data.getMid_comment()));
                List<SubjectDetail.ReportListBean> listMid = data.getMidReportList();
                // getMaterial is called twice per list, once for names and once for paths, and
                // both calls build the same joined result.
                list.add(new TestTitleContentBean("中期报告材料", getMaterial(listMid).getName(), getMaterial(listMid).getId()));
                list.add(new TestTitleContentBean("是否提交结题报告", data.isFinal_submit()? "是" : "否"));
                list.add(new TestTitleContentBean("结题报告等地", data.getFinal_level()));
                list.add(new TestTitleContentBean("结题报告意见", data.getFinal_comment()));
                List<SubjectDetail.ReportListBean> listFinal = data.getFinalReportList();
                list.add(new TestTitleContentBean("结题报告材料", getMaterial(listFinal).getName(), getMaterial(listFinal).getId()));
                return list;
            }

            // Joins every report's file name, and separately its file path, with commas in the
            // same order, so the n-th name matches the n-th path.
            private BaseInfoStruct getMaterial(List<SubjectDetail.ReportListBean> list) {
                BaseInfoStruct data = new BaseInfoStruct();
                if(ValidateUtil.isListValid(list)) {
                    StringBuilder sbName = new StringBuilder();
                    StringBuilder sbPath = new StringBuilder();
                    for (int i=0; i<list.size(); i++){
                        SubjectDetail.ReportListBean bean = list.get(i);
                        sbName.append(bean.getReport_file_name());
                        // A comma follows every element except the last: names a.doc and b.pdf
                        // become "a.doc,b.pdf".
                        sbName.append(i==list.size()-1? "" : ",");
                        sbPath.append(bean.getReport_file());
                        sbPath.append(i==list.size()-1? "" : ",");
                    }
                    data.setName(sbName.toString());
                    data.setId(sbPath.toString());
                }else {
                    // A null or empty report list gives empty strings rather than nulls, so each
                    // detail row always has text.
                    data.setId("");
                    data.setName("");
                }
                return data;
            }
        };
        startRequest(true);
    }

    /**
     * Asks for confirmation first, then previews images directly, opens viewable office formats in
     * OfficeFilePreviewActivity and shows a message for any other format.
     */
    private void showFile(StuStudyLearningList data) {
        String fileName = data.getApply_file_name();
        String filePath = data.getApply_file();
        // Only the file name is checked before the confirm dialog; the path is read when the user
        // confirms.
        if(ValidateUtil.isStringValid(fileName)){
            new XPopup.Builder(context).asConfirm("确定查看该文件？", fileName, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    String fileName = data.getApply_file_name();
                    String filePath = data.getApply_file();
                    // The extension is the text after the last dot, lowercased: "doc/plan.PDF"
                    // gives "pdf"; with no dot, lastIndexOf returns -1, so the whole path is used.
                    String filePostfix = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
                    if(CommonUtils.isImage(filePostfix)){
                        // Images are loaded from DOWNLOAD_URL joined with the stored relative
                        // path.
                        ImageUtil.previewImage(context, ConstantsData.DOWNLOAD_URL + filePath);
                    }else if(CommonUtils.isCanView(filePostfix)){
                        Intent intent = new Intent(context, OfficeFilePreviewActivity.class);
                        intent.putExtra("title", fileName);
                        intent.putExtra("path", filePath);
                        startActivity(intent);
                    }else {
                        UiUtils.showInfo(context, "该格式无法直接预览");
                    }
                }
            }).show();
        }else {
            UiUtils.showInfo(context, "暂无申报文件");
        }
    }

    /**
     * Shows the comma-separated member names as a centred list, or a "no members" message when the
     * string is empty.
     */
    private void showMember(StuStudyLearningList data) {
        String memberNameList = data.getMember_name_list();
        if(ValidateUtil.isStringValid(memberNameList)){
            // "Li,Wang" splits into two entries; the list is display-only, since no select
            // listener is passed.
            String[] arr = memberNameList.split(",");
            new XPopup.Builder(context).maxWidth(600).asCenterList("课题组成员", arr, null).show();
        }else {
            UiUtils.showInfo(context, "暂无成员");
        }
    }

    /**
     * Runs the base class handling first, then opens the filter popup for the filter button.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_filter) {
            new XPopup.Builder(context).asCustom(new FilterPopup(context)).show();
        }
    }

    /**
     * Bottom sheet for editing the three filters; it reads and writes the activity's filter fields
     * directly, so choices survive after the popup closes.
     */
    public class FilterPopup extends BottomPopupView {
        Context context;

        public FilterPopup(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at three quarters of the window height, e.g. 1920 px gives 1440.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .75f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_study_learning_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            //学期
            TextView tvTerm = findViewById(R.id.tv_term);
            // Guards against yearTermBean being null, which is the case until the year/term
            // response has arrived.
            tvTerm.setText(yearTermBean == null ? "" : yearTermBean.getYearTermGradeText());
            tvTerm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The term picker is offered only once listTerm has entries; the two status
                    // lists are filled in initData and need no check.
                    if(ValidateUtil.isListValid(listTerm)) {
                        showOptionPicker("请选择学年学期", tvTerm, listTerm);
                    }else {
                        UiUtils.showInfo(context, "查无数据");
                    }
                }
            });
            //课题状态
            View llStatus = findViewById(R.id.ll_status);
            TextView tvStatus = findViewById(R.id.tv_status);
            // Status beans are set in initData before the button can be tapped, so they are read
            // without a null check.
            tvStatus.setText(statusBean.getName());
            tvStatus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOptionPicker("请选择课题状态", tvStatus, listStatus);
                }
            });
            //研究状态
            View llStudyStatus = findViewById(R.id.ll_study_status);
            TextView tvStudyStatus = findViewById(R.id.tv_study_status);
            tvStudyStatus.setText(studyStatusBean.getName());
            tvStudyStatus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOptionPicker("请选择研究状态", tvStudyStatus, listStudyStatus);
                }
            });

            // Closing does not undo picks made in this popup: the chosen beans stay in the fields
            // and the next list request uses them.
            findViewById(R.id.btn_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Submitting restarts paging: page 1, the no-more-data flag cleared, then a fresh
            // request with the current filters.
            findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    currentPage = 1;
                    refreshLayout.setNoMoreData(false);
                    getList();
                }
            });
        }

        /** The title decides which filter the chosen option applies to. */
        public void showOptionPicker(String title, TextView tv, List<?> listData) {
            // The title picks the target by substring: the project status title contains "课题", the
            // year/term title contains "学期", and the research status title contains neither, so it
            // falls to the last branch; the preselected index is chosen from the same titles.
            pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    if (title.contains("课题")) {
                        statusPosition = options1;
                        // Stores both the index, for reopening the picker, and the bean, which
                        // getList sends.
                        statusBean = listStatus.get(options1);
                        tv.setText(statusBean.getName());
                    }else if (title.contains("学期")) {
                        yearTermPosition = options1;
                        yearTermBean = listTerm.get(options1);
                        tv.setText(yearTermBean.getYearTermGradeText());
                    } else {
                        studyStatusPosition = options1;
                        studyStatusBean = listStudyStatus.get(options1);
                        tv.setText(studyStatusBean.getName());
                    }
                }
            }).setTitleText(title)
                    .setSubCalSize(14)
                    .setContentTextSize(16)
                    .setTitleSize(14)
                    .setDividerColor(Color.LTGRAY)
                    .setSelectOptions(title.contains("学期")? yearTermPosition : title.contains("课题")? statusPosition : studyStatusPosition)
                    .setBgColor(Color.WHITE)
                    .setTitleColor(Color.BLACK)
                    .setTitleBgColor(Color.WHITE)
                    .setSubmitColor(Color.parseColor("#0F96DA"))
                    .setCancelColor(Color.parseColor("#666666"))
                    .setTextColorCenter(Color.parseColor("#0F96DA"))
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .setOutSideColor(0x99000000)
                    .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                        @Override
                        public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        }
                    })
                    .build();
            // options1 in the select callback is an index into the list passed here, which is why
            // the callback can index listStatus, listTerm or listStudyStatus directly.
            pvOptions.setPicker(listData);
            pvOptions.show();
        }
    }
}
