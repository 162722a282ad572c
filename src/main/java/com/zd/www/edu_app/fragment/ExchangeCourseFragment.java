/*
 * Shows a paged list of course exchange records in one of three modes chosen by the "type"
 * argument: own applications (0), management (1) or viewing (2). getData builds the request from
 * the filter fields, picks the service call by mode, and its callback either replaces or extends
 * listExchange. Row buttons lead to audit, delete or viewDetail. Each of these, like getData,
 * fills the shared Req, observable and cb fields and then calls startRequest. After a successful
 * audit or delete, refresh clears the filters and reloads page 1. The inner ExchangeFilterPopup
 * reads and writes the fragment's filter fields directly and calls getData on submit.
 */
package com.zd.www.edu_app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.course_exchange.ExchangeCourseActivity;
import com.zd.www.edu_app.adapter.MyExchangeCourseListAdapter;
import com.zd.www.edu_app.bean.ExchangeAuth;
import com.zd.www.edu_app.bean.MyExchangeCourse;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;

import java.util.ArrayList;
import java.util.List;

//课程调代列表
public class ExchangeCourseFragment extends BaseFragment {

    private int type;//0：我的调代申请 1：我的调代管理 2：我的调代查看
    private List<MyExchangeCourse> listExchange = new ArrayList<>();
    private MyExchangeCourseListAdapter adapter;
    /**
     * Number of the next page to request. It grows only after a non-empty page arrives, and is
     * reset to 1 by pull-to-refresh, refresh() and the filter submit.
     */
    private int currentPage = 1;
    /**
     * A null value means no filter. The popup sets exchangeType to 1, 2 or 3, timeType to 1
     * (temporary) or 2 (permanent), and auditStatus to the selector position plus one (1 to 4).
     */
    private Integer exchangeType, timeType, auditStatus;
    private String applyName = "";
    private List<ExchangeAuth.ViewGrade> listGrade;
    private List<ExchangeAuth.ViewGrade.Clazz> listClass;
    private ExchangeAuth.ViewGrade gradeBean;
    private ExchangeAuth.ViewGrade.Clazz classBean;
    /**
     * Remember the last audit status choice so a newly built popup can show that text and
     * preselect that item; -1 means nothing is preselected.
     */
    String auditStatusText = "";
    int auditStatusPosition = -1;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        //绑定fragment
        View v = inflater.inflate(R.layout.fragment_exchange_course, container, false);
        // The fragment must be created with an arguments Bundle holding an int "type". It is read
        // before initView because the adapter and the endpoint choice depend on it.
        type = getArguments().getInt("type");
        initView(v);
        initData();
        return v;
    }


    private void initView(View v) {
        //初始化刷新控件
        initRefreshLayout(v);
        //初始化Recyclerview
        initRecyclerView(v);
        //绑定视图点击
        v.findViewById(R.id.btn_filter).setOnClickListener(this);
        // The status layout wraps the refresh layout's content, so the empty view replaces the
        // list area.
        initStatusLayout(refreshLayout.getLayout());
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout(View v) {
        refreshLayout = v.findViewById(R.id.refreshLayout);
        //设置刷新控件监听
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh restarts at page 1 but keeps the current filters, unlike refresh(),
            // which also clears them.
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getData();
        });
        //禁止加载
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * 初始化Recyclerview
     */
    private void initRecyclerView(View v) {
        RecyclerView mRecyclerView = v.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyExchangeCourseListAdapter(context,
                R.layout.item_my_exchange_course, listExchange, type);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            // Positions line up with listExchange because the adapter was built on that same list.
            final int id = listExchange.get(position).getId();//调代记录ID
            switch (view1.getId()) {
                case R.id.btn_recall://撤回待审核
                    UiUtils.showConfirmPopup(context,
                            "确定恢复到待审核?", () -> audit(id, 1, null));
                    break;
                case R.id.btn_delete://删除
                    UiUtils.showConfirmPopup(context,
                            "确定删除?", () -> delete(id));
                    break;
                case R.id.btn_agree://同意
                    UiUtils.showConfirmPopup(context,
                            "确定同意?", () -> audit(id, 2, null));
                    break;
                case R.id.btn_disagree://不同意
                    UiUtils.showInputPopup(context,
                            "填写不同意理由", "请填写...", "",
                            content -> audit(id, 3, content));
                    break;
                case R.id.btn_detail://详情
                    viewDetail(id);
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    //审核/管理员撤回
    private void audit(int id, int auditStatus, String auditRemark) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("auditStatus", auditStatus);
        jsonObject.put("auditRemark", auditRemark);
        // Req is shared with the other requests, so its data is overwritten before each call.
        Req.setData(jsonObject);
        observable = RetrofitManager.builder()
                .getService().auditExchange(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // Reloading through refresh() drops any active filters, so after an action the list
            // shows unfiltered page 1.
            refresh();
        };
        startRequest(true);


    }

    //重置查询条件
    public void refresh() {
        currentPage = 1;
        exchangeType = null;
        timeType = null;
        auditStatus = null;
        applyName = "";
        refreshLayout.setNoMoreData(false);
        getData();
    }

    private void initData() {
        // In view mode the grade list comes from the host activity, so the fragment must sit in an
        // ExchangeCourseActivity. By default the first grade and its first class are chosen.
        if (type == 2) {
            listGrade = ((ExchangeCourseActivity) getActivity()).getViewGradeList();
            if (ValidateUtil.isListValid(listGrade)) {
                gradeBean = listGrade.get(0);
                listClass = gradeBean.getClasses();
                classBean = listClass.get(0);
            }
        }
        getData();
    }

    /**
     * 获取我的调代课数据
     */
    private void getData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize", 20);
        jsonObject.put("pageNumber", currentPage);
        jsonObject.put("exchangeType", exchangeType);
        jsonObject.put("timeType", timeType);
        jsonObject.put("auditStatus", auditStatus);
        jsonObject.put("applyName", applyName);
        // Only the apply and manage lists send the paging flag; the view list sends grade and
        // class ids instead.
        if (type == 0 || type == 1) {
            jsonObject.put("paging", true);
        }
        if (type == 2) {
            // With no grade list available, both ids are sent as null.
            jsonObject.put("gradeId", gradeBean == null ? null : gradeBean.getId());
            jsonObject.put("classId", classBean == null ? null : classBean.getId());
        }
        Req.setData(jsonObject);
        switch (type) {
            case 0:
                observable = RetrofitManager.builder()
                        .getService().myApplyExchangeList(Req);
                break;
            case 1:
                observable = RetrofitManager.builder()
                        .getService().myExchangeManageList(Req);
                break;
            case 2:
                observable = RetrofitManager.builder()
                        .getService().myExchangeViewList(Req);
                break;
        }
        cb = rsp -> {
            List<MyExchangeCourse> list = JSON.parseArray(
                    JSON.toJSONString(rsp.getData()), MyExchangeCourse.class);
            if (ValidateUtil.isListValid(list)) {
                // Page 1 replaces the list and later pages append to it. For example, a first page
                // of 20 items leaves 20 rows and sets currentPage to 2.
                if (currentPage == 1) listExchange.clear();
                listExchange.addAll(list);
                adapter.setNewData(listExchange);
                currentPage++;
            } else {
                // An empty first page shows the empty layout. An empty later page shows a notice
                // and marks the refresh layout as having no more data.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多信息");
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        // Passes false for the first page and true for any later page.
        startRequest(currentPage != 1);
    }

    //获取详情
    private void viewDetail(int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder()
                .getService().viewExchange(Req);
        cb = rsp -> {
            // Shared fields such as applicant, type and audit info are read from the first row.
            // Each row then adds its own numbered class, weekday/period and content entries.
            List<ExchangeCourseDetail> list = JSONUtils
                    .toList4Values(rsp, ExchangeCourseDetail.class);
            if (ValidateUtil.isListValid(list)) {
                List<TitleContentBean> listContent = new ArrayList<>();
                ExchangeCourseDetail item = list.get(0);
                listContent.add(new TitleContentBean("申请日期", item.getApply_date_str()));
                listContent.add(new TitleContentBean("申请人", item.getApply_teacher_name()));
                listContent.add(new TitleContentBean("调代类型", item.getExchange_type_str()));
                listContent.add(new TitleContentBean("时效", item.getTime_type_str()));
                listContent.add(new TitleContentBean("申请理由", item.getApply_reason()));
                String attachment_url = item.getAttachment_url();
                if (ValidateUtil.isStringValid(attachment_url)) {
                    String attachment_name = item.getAttachment_name();
                    TitleContentBean tcBean = new TitleContentBean("附件", attachment_name);
                    // The attachment entry is added only when a URL is present; it is flagged and
                    // carries that URL.
                    tcBean.setAttr(true);
                    tcBean.setUrls(attachment_url);
                    listContent.add(tcBean);
                }
                listContent.add(new TitleContentBean("审核状态", item.getAudit_status_str()));
                // The rejection reason appears only when it is non-empty.
                if (ValidateUtil.isStringValid(item.getAuditRemark())) {
                    listContent.add(new TitleContentBean("不通过理由", item.getAuditRemark()));
                }
                listContent.add(new TitleContentBean("审核日期", item.getAudit_date_str()));
                listContent.add(new TitleContentBean("可审核人员", item.getAuditTeacherNames()));
                listContent.add(new TitleContentBean("审核人", item.getAudit_name()));
                // For example, two rows produce 班级1, 星期课节1, 内容1, then 班级2, 星期课节2, 内容2.
                for (int i = 0; i < list.size(); i++) {
                    item = list.get(i);
                    listContent.add(new TitleContentBean("班级" + (i + 1), item.getClass_name()));
                    listContent.add(new TitleContentBean("星期课节" + (i + 1), item.getWeekRestName()));
                    listContent.add(new TitleContentBean("内容" + (i + 1),
                            item.getContent(), true, true));
                }
                BottomListPopup popup = new BottomListPopup(
                        context, "详情", listContent);
                UiUtils.showCustomPopup(context, popup);
            } else {
                UiUtils.showKnowPopup(context, "查无数据");
            }
        };
        startRequest(true);
    }

    /**
     * 删除我的调调申请或者调代管理
     */
    private void delete(int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        Req.setData(jsonObject);
        // Mode 0 deletes through the applicant endpoint; any other mode uses the manager endpoint.
        if (type == 0) {
            observable = RetrofitManager.builder()
                    .getService().deleteExchange(Req);
        } else {
            observable = RetrofitManager.builder()
                    .getService().deleteExchangeByManager(Req);
        }
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_filter) {//筛选
            XPopup.Builder builder = new XPopup.Builder(context);
            // A new popup is built on each click, so its onCreate picks up the current filter
            // values.
            builder.asCustom(new ExchangeFilterPopup(context)).show();
        }
    }

    /*****************************************内部类************************************************/
    public class ExchangeFilterPopup extends BottomPopupView {
        /**
         * Kept as fields because getExchangeType and selectGrade read them after onCreate.
         */
        private RadioGroup rgType;
        private TextView tvClass;
        /**
         * Shadows the fragment's context inside the popup.
         */
        private Context context;

        public ExchangeFilterPopup(@NonNull Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // The grade and class row is shown only in view mode.
            findViewById(R.id.ll_view).setVisibility(type == 2 ? View.VISIBLE : View.GONE);
            if (type == 2) {//查看
                TextView tvGrade = findViewById(R.id.tv_grade);
                tvGrade.setText(gradeBean == null ? "" : gradeBean.getGrade_name());
                tvGrade.setOnClickListener(view -> selectGrade(tvGrade));
                tvClass = findViewById(R.id.tv_class);
                tvClass.setText(classBean == null ? "" : classBean.getClass_name());
                tvClass.setOnClickListener(view -> selectClass(tvClass));
            }
            //调代类型
            rgType = findViewById(R.id.rg_type);
            // Maps exchangeType 1 to rb_dk, 2 to rb_tk and any other non-null value to rb_dk_tk.
            // Checking -1 clears the group.
            rgType.check(exchangeType == null ? -1 :
                    exchangeType == 1 ? R.id.rb_dk :
                            exchangeType == 2 ? R.id.rb_tk : R.id.rb_dk_tk);
            //时效
            RadioGroup rgTimeType = findViewById(R.id.rg_time_type);
            rgTimeType.check(timeType == null ? -1 :
                    timeType == 1 ? R.id.rb_temporary : R.id.rb_permanent);
            //申请人
            EditText etApplyName = findViewById(R.id.et_apply_name);
            etApplyName.setText(applyName);
            TextView tvAuditStatus = findViewById(R.id.tv_audit_status);
            tvAuditStatus.setText(auditStatusText);
            tvAuditStatus.setTag(auditStatus);
            tvAuditStatus.setOnClickListener(view -> SelectorUtil.showSingleSelector(context, "请选择",
                    new String[]{"待审核", "审核通过", "审核不通过", "未审核(已过期)"},
                    null, auditStatusPosition, true, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            // These values are written as soon as an item is picked, so the choice
                            // holds for the next getData even if the popup is closed without
                            // submitting.
                            auditStatusPosition = position;
                            auditStatusText = text;
                            // For example, "待审核" at position 0 gives auditStatus 1, and "未审核(已过期)"
                            // at position 3 gives 4.
                            auditStatus = position + 1;
                            tvAuditStatus.setText(text);
                        }
                    }));
            // Copies the radio and text inputs into the fragment fields, resets to page 1, reloads
            // and closes. Grade, class and audit status were already stored when they were picked.
            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                currentPage = 1;
                exchangeType = getExchangeType();
                // No checked button (-1) means null, i.e. no time filter.
                timeType = rgTimeType.getCheckedRadioButtonId() == -1 ? null :
                        rgTimeType.getCheckedRadioButtonId() == R.id.rb_temporary ? 1 : 2;
                applyName = etApplyName.getText().toString();
                getData();
                dismiss();
            });
        }

        /**
         * Returns null when no button is checked.
         */
        private Integer getExchangeType() {
            switch (rgType.getCheckedRadioButtonId()) {
                case R.id.rb_dk:
                    return 1;
                case R.id.rb_tk:
                    return 2;
                case R.id.rb_dk_tk:
                    return 3;
            }
            return null;
        }

        /**
         * 选择年级
         */
        private void selectGrade(TextView view) {
            if (!ValidateUtil.isListValid(listGrade)) {
                UiUtils.showInfo(context, "查无数据");
                return;
            }
            String[] strings = DataHandleUtil.list2StringArray(listGrade);
            String content = view.getText().toString();
            // The previous selection is found by matching the displayed text against the options.
            int oldPosition = SelectorUtil.getCheckedPosition(content, strings);
            SelectorUtil.showSingleSelector(context, "请选择年级", strings,
                    null, oldPosition, true, (position, text) -> {
                        view.setText(text);
                        // Picking a grade replaces the class list and resets the class to that
                        // grade's first class, updating its text too.
                        gradeBean = listGrade.get(position);
                        listClass = gradeBean.getClasses();
                        classBean = listClass.get(0);
                        tvClass.setText(classBean.getClass_name());
                    });
        }

        /**
         * 选择班级
         */
        private void selectClass(TextView view) {
            if (!ValidateUtil.isListValid(listClass)) {
                UiUtils.showInfo(context, "查无数据");
                return;
            }
            String[] strings = DataHandleUtil.list2StringArray(listClass);
            String content = view.getText().toString();
            int oldPosition = SelectorUtil.getCheckedPosition(content, strings);
            SelectorUtil.showSingleSelector(context, "请选择班级", strings,
                    null, oldPosition, true, (position, text) -> {
                        view.setText(text);
                        classBean = listClass.get(position);
                    });
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 85% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_exchange_filter;
        }
    }
}
