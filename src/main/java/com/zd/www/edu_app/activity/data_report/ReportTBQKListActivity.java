/*
 * Lists the fill-in status of every target of one data-report publication, page by page, and lets
 * the user filter the list, send reminders and open a target's members. Startup is a chain:
 * initData fetches the default target type, its callback calls getLoginRole, and getLoginRole's
 * callback loads page one through getList. getCompletion runs beside that chain to fill the info
 * banner. Each filter picker writes a shared filter field and then reloads through refreshList.
 * Most requests reuse the inherited Req, observable and cb fields, so each method sets all three
 * before it calls startRequest.
 */
package com.zd.www.edu_app.activity.data_report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.other_business.ChartViewActivity;
import com.zd.www.edu_app.adapter.ReportTBQKAdapter;
import com.zd.www.edu_app.bean.Clazz;
import com.zd.www.edu_app.bean.CommonResponseData;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.LoginRoleResult;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.ReportEnumResult;
import com.zd.www.edu_app.bean.ReportMemberResult;
import com.zd.www.edu_app.bean.ReportTBQKresult;
import com.zd.www.edu_app.bean.ReportViewResult;
import com.zd.www.edu_app.bean.TermSelect;
import com.zd.www.edu_app.bean.WeekRange;
import com.zd.www.edu_app.fragment.ReportViewFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Filter state lives in the fields below, and getList reads all of it each time it builds a query.
 */
public class ReportTBQKListActivity extends BaseActivity {
    /**
     * This is the next page to request. It is raised only after a non-empty page arrives, and it
     * is set back to 1 by refreshList and by the search button. While it is 1, getList replaces
     * the list instead of appending and shows the empty layout when no rows come back.
     */
    private int currentPage = 1;
    private ReportTBQKAdapter adapter;
    /**
     * The adapter wraps this same list, which is changed in place and followed by
     * notifyDataSetChanged, so it must not be swapped for a new instance.
     */
    private List<ReportTBQKresult.RowsBean> listTBQK = new ArrayList<>();
    /**
     * Sent as searchRelateName. It is read from the text box only when search is pressed, not
     * while the user types.
     */
    private String searchText = "";
    private LinearLayout llMember;
    private EditText etSearch;
    private int publishId;//填报id
    private String publishName;
    /**
     * Period filter, whose format depends on fillType: a month or year string from TimeUtil, a
     * yyyy-MM-dd date, a week's date string, or a year and term joined by a hyphen. Null means no
     * period. It is never sent for fillType 1.
     */
    private String daySearch;
    /**
     * Cached week options, fetched once on the first week pick. Index 0 is an extra entry inserted
     * by getWeekSelect.
     */
    private List<WeekRange> listWeek;
    /**
     * Index of the last chosen week, so the picker reopens on it. It starts at 0, the inserted
     * first entry.
     */
    private int weekPosition;
    private int fillType;//填报频率：1.自由填报项目，2.每月，3.每周，4.每天，5.每周工作日程，6.每学期，7.每学年
    /**
     * Null when the status picker is on its first option, so no status is sent.
     */
    private Integer contentStatus;//提交状态：0.未提交，1.已提交
    /**
     * This field is static, so it is shared by all instances and outlives the screen. It is
     * reloaded from ReportViewFragment each time the filter popup opens.
     */
    private static List<ReportEnumResult.UserTypeEnumBean> listUserType;
    private List<Grade> listGrade;
    private List<Clazz> listClass;
    /**
     * The currently selected target type, grade and class. A null selection puts a null value into
     * the query.
     */
    private ReportEnumResult.UserTypeEnumBean userTypeBean;
    private Grade gradeBean;
    private Clazz clazzBean;
    /**
     * Position in the status picker: 0 is all, 1 is not submitted, 2 is submitted.
     */
    private int statusPosition = 0;
    /**
     * Null until getLoginRole succeeds, and getList does nothing while it is null. The value 3
     * switches the list to the school-level endpoint.
     */
    private Integer loginRole;
    private TextView tvInfo;
    private List<TermSelect> listTerm;
    /**
     * Index of the last chosen term option, so the term picker reopens on it.
     */
    private int termPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_report_tbqk_list);
        publishName = getIntent().getStringExtra("title");
        setTitle(publishName);
        // Falls back to -1 when the extra is missing. Every request then sends -1 as the
        // publication id.
        publishId = getIntent().getIntExtra("publish_id", -1);
        // A missing extra gives -1. That matches no case in initButtons, so the filter button
        // stays visible with the layout's own text, and onClick opens no picker for it.
        fillType = getIntent().getIntExtra("fill_type", -1);
        ReportViewResult.RowsBean tableHeader = getIntent().getParcelableExtra("data");
        // initView must run before initData, because the request callbacks use tvInfo, the adapter
        // and refreshLayout, which initView creates.
        initView();
        initData();
    }

    /**
     * Asks the server which target type this publication defaults to and selects the matching enum
     * entry. The callback then starts the role lookup and the completion banner.
     */
    private void initData() {
        JSONObject json = new JSONObject();
        json.put("publishId", publishId);
        Req.setData(json);
        observable = RetrofitManager.builder().getService().getDefaultTargetType(Req);
        cb = rsp -> {
            // The response data is turned into JSON text and parsed again to read its value field.
            // A missing value gives null.
            Integer tagetType = JSON.parseObject(JSON.toJSONString(rsp.getData())).getInteger("value");
            // This local list hides the static field of the same name, so the static list is not
            // changed here.
            List<ReportEnumResult.UserTypeEnumBean> listUserType = ReportViewFragment.getUserTypeEnum();
            // When a value comes back but no entry matches it, userTypeBean keeps its previous
            // value, which is null on the first load.
            if (tagetType != null) {
                for (ReportEnumResult.UserTypeEnumBean userTypeBean : listUserType) {
                    if (userTypeBean.getValue().equals(tagetType)) {
                        this.userTypeBean = userTypeBean;
                        break;
                    }
                }
            } else {
                // With no default from the server, the first enumerated type is selected.
                this.userTypeBean = ReportViewFragment.getUserTypeEnum().get(0);
            }
            // getLoginRole replaces observable and cb, so it has to be the only request chained
            // from here. getCompletion builds its own request and subscriber and leaves that
            // shared state alone.
            getLoginRole();
            getCompletion();
        };
        startRequest(true);
    }

    /**
     * Fetches a summary text and shows it in tvInfo, hiding the view when the text is blank. The
     * request goes straight through RxJava, not through startRequest.
     */
    private void getCompletion() {
        // Ids and key come from the global login data, which must be filled in before this screen
        // opens.
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject json = new JSONObject();
        json.put("publishId", publishId);
        dcReq.setData(json);
        // The call runs on a new thread and delivers its result on the main thread, so the
        // callback can touch tvInfo.
        RetrofitManager.builder().getService()
                .completionDataSchool(dcReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are ignored here, so the banner keeps its layout state.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        try {
                            // A non-string value or a parsing failure lands in the catch below,
                            // which leaves the banner untouched.
                            String info = (String) JSONUtils.getValue(rsp.getData(), "value");
                            if (ValidateUtil.isStringValid(info)) {
                                tvInfo.setVisibility(View.VISIBLE);
                                tvInfo.setText(info);
                            } else {
                                tvInfo.setVisibility(View.GONE);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
    }

    private void getLoginRole() {
        observable = RetrofitManager.builder().getService().getLoginRole(Req);
        cb = rsp -> {
            LoginRoleResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), LoginRoleResult.class);
            // loginRole is set and the first page requested only on success. Otherwise the list is
            // never loaded, because getList needs a role.
            if (result.isIsOk()) {
                loginRole = result.getValue();
                getList();
            }
        };
        startRequest(true);
    }

    /**
     * Builds the query from every current filter and asks for page currentPage, 50 rows at a time.
     * Both the first load and load-more come through here.
     */
    private void getList() {
        // This guard also turns load-more, search and filter changes into no-ops until the role
        // lookup has finished.
        if (loginRole == null) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("publishId", publishId);
        json.put("pageNum", currentPage);
        json.put("pageSize", 50);
        json.put("searchRelateName", searchText);
        json.put("contentStatus", contentStatus);
        json.put("searchRelateType", userTypeBean == null ? null : userTypeBean.getValue());
        json.put("gradeId", gradeBean == null ? null : gradeBean.getId());
        json.put("classId", clazzBean == null ? null : clazzBean.getId());
        // Free-form projects (fillType 1) have no period, so daySearch is left out of the query.
        if (fillType != 1) {
            json.put("daySearch", daySearch);
        }
        Req.setData(json);
        // Role 3 uses the school-level status endpoint. Every other role, and any other number,
        // uses the general one.
        if (loginRole == 3) {
            observable = RetrofitManager.builder().getService().viewContentStatusSchool(Req);
        } else {
            observable = RetrofitManager.builder().getService().viewContentStatus(Req);
        }
        cb = rsp -> {
            ReportTBQKresult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), ReportTBQKresult.class);
            if (result.isIsOk()) {
                List<ReportTBQKresult.RowsBean> rows = result.getRows();
                if (ValidateUtil.isListValid(rows)) {
                    // Page 1 replaces the list and later pages append to it. For example, a first
                    // call that returns 50 rows leaves 50 in the list and currentPage at 2, and
                    // the next load-more appends page 2 after them.
                    if (currentPage == 1) {
                        listTBQK.clear();
                    }
                    listTBQK.addAll(rows);
                    adapter.notifyDataSetChanged();
                    currentPage++;
                } else {
                    // For an empty page 1 the empty layout is shown. For an empty later page,
                    // load-more is switched off until refreshList or search turns it back on.
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        refreshLayout.setNoMoreData(true);
                    }
                }
            }
        };
        startRequest(currentPage == 1 ? false : true);
    }

    /**
     * Calls are ordered so that initStatusLayout runs after initRefreshLayout, since it needs
     * refreshLayout's layout.
     */
    private void initView() {
        tvInfo = (TextView) findViewById(R.id.tv_info);
        initSearchView();
        initRefreshLayout();
        initRecyclerView();
        initButtons();
        initStatusLayout(refreshLayout.getLayout());
    }

    /**
     * All clicks are routed to this activity's onClick. The period button depends on fillType,
     * which onCreate has already read.
     */
    private void initButtons() {
        findViewById(R.id.btn_grade).setOnClickListener(this);
        findViewById(R.id.btn_status).setOnClickListener(this);
        findViewById(R.id.btn_chart).setOnClickListener(this);
        findViewById(R.id.btn_send_message).setOnClickListener(this);
        Button btnFilter = (Button) findViewById(R.id.btn_filter);
        // Free-form projects have no period to choose, so the button is hidden and gets no
        // listener.
        if (fillType == 1) {
            btnFilter.setVisibility(View.GONE);
        } else {
            btnFilter.setOnClickListener(this);
            // The label names the period that onClick will ask for: 2 is month, 3 and 5 are week,
            // 4 is date, 6 is term and 7 is school year.
            switch (fillType) {
                case 2:
                    btnFilter.setText("选择月份");
                    break;
                case 3:
                    btnFilter.setText("选择周");
                    break;
                case 4:
                    btnFilter.setText("选择日期");
                    break;
                case 5:
                    btnFilter.setText("选择周");
                    break;
                case 6:
                    btnFilter.setText("选择学期");
                    break;
                case 7:
                    btnFilter.setText("选择学年");
                    break;
            }
        }
    }

    private void initSearchView() {
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setHint("请输入对象名称进行搜索...");
        // Both are handled in onClick. Clear only empties the box, while search applies the text
        // and reloads from page 1.
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-down refresh is off. Reloading goes through refreshList, and pulling up fetches the
        // next page with getList.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given listTBQK itself, so changes to that list show up after
        // notifyDataSetChanged.
        adapter = new ReportTBQKAdapter(this, R.layout.item_report_tbqk, listTBQK);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//加载动画
        adapter.isFirstOnly(true);//第一次加载才有动画
        // Row buttons: view shows the target's filled content, member lists its members in a
        // popup, and message opens a reminder editor for that one target.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ReportTBQKresult.RowsBean bean = listTBQK.get(position);
            switch (view.getId()) {
                case R.id.btn_view:
                    viewReportContent(bean);
                    break;
                case R.id.btn_member:
                    viewMember(bean, null, false);
                    break;
                case R.id.btn_message:
                    UiUtils.showCustomPopup(context, new MessagePopup(context, bean, false));
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends a reminder to one target, identified by its relate type and id. Response code 0 shows
     * a success message, and any other code shows the server's message.
     */
    private void sendMessage(ReportTBQKresult.RowsBean bean, String message) {
        JSONObject json = new JSONObject();
        json.put("publishId", publishId);
        json.put("relateType", bean.getRelate_type());
        json.put("relateId", bean.getRelate_id());
        json.put("content", message);
        Req.setData(json);
        observable = RetrofitManager.builder().getService().sendMessageReminder(Req);
        cb = rsp -> {
            CommonResponseData result = JSON.parseObject(JSON.toJSONString(rsp.getData()), CommonResponseData.class);
            if (result.getCode() == 0) {
                UiUtils.showSuccess(context, "发送成功");
            } else {
                UiUtils.showKnowPopup(context, result.getMsg());
            }
        };
        startRequest(true);
    }

    /**
     * Sends a reminder without a target id, limited to the current period unless fillType is 1.
     * The result is handled the same way as in sendMessage.
     */
    private void sendMessageAll(String message) {
        JSONObject json = new JSONObject();
        json.put("publishId", publishId);
        json.put("content", message);
        if (fillType != 1) {
            json.put("daySearch", daySearch);
        }
        Req.setData(json);
        observable = RetrofitManager.builder().getService().sendMessageReminderAll(Req);
        cb = rsp -> {
            CommonResponseData result = JSON.parseObject(JSON.toJSONString(rsp.getData()), CommonResponseData.class);
            if (result.getCode() == 0) {
                UiUtils.showSuccess(context, "发送成功");
            } else {
                UiUtils.showKnowPopup(context, result.getMsg());
            }
        };
        startRequest(true);
    }

    /**
     * Requests one target's submitted document for the row's date, year and term, and passes its
     * docHtml part to OAHelper to display.
     */
    private void viewReportContent(ReportTBQKresult.RowsBean bean) {
        JSONObject json = new JSONObject();
        json.put("publishId", publishId);
        json.put("relateType", bean.getRelate_type());
        json.put("relateId", bean.getRelate_id());
        json.put("dateStr", bean.getDateStr());
        json.put("year", bean.getYear());
        json.put("term", bean.getTerm());
        Req.setData(json);
        observable = RetrofitManager.builder().getService().viewReportContent(Req);
        cb = rsp -> {
            CommonResponseData responseData = JSON.parseObject(JSON.toJSONString(rsp.getData()), CommonResponseData.class);
            OAResult result = responseData.getDocHtml();
            OAHelper.viewContentWithResultJson(context, null, result);
        };
        startRequest(true);
    }

    /**
     * Loads a target's members, optionally filtered by name. With notAsPopup false it opens a new
     * MemberPopup. With true it is a search from inside an open MemberPopup, and the results are
     * redrawn in that popup's container.
     */
    private void viewMember(ReportTBQKresult.RowsBean bean, String name, boolean notAsPopup) {
        JSONObject json = new JSONObject();
        json.put("relateType", bean.getRelate_type());
        json.put("relateId", bean.getRelate_id());
        json.put("searchTeacherName", name);
        json.put("relateDeptDuty", bean.getId());
        Req.setData(json);
        observable = RetrofitManager.builder().getService().viewMembersByRelateType(Req);
        cb = rsp -> {
            ReportMemberResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), ReportMemberResult.class);
            if (result.isIsOk()) {
                List<ReportMemberResult.RowsBean> listMemeber = result.getRows();
                if (ValidateUtil.isListValid(listMemeber)) {
                    // llMember is the container that MemberPopup.onCreate stored, so this branch
                    // needs that popup to have been shown first.
                    if (notAsPopup) {
                        llMember.removeAllViews();
                        for (int i = 0; i < listMemeber.size(); i++) {
                            ReportMemberResult.RowsBean itemBean = listMemeber.get(i);
                            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_report_member, null, false);
                            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                            tvName.setText(itemBean.getName());
                            // Each member's view button opens that member's own status list
                            // through viewContent.
                            view.findViewById(R.id.btn_view).setOnClickListener(view1 -> viewContent(itemBean.getName(), itemBean.getRelate_type(), itemBean.getRelate_id()));
                            UiUtils.setWidthAndHeight(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            llMember.addView(view);
                        }
                    } else {
                        XPopup.Builder builder = new XPopup.Builder(context);
                        builder.asCustom(new MemberPopup(context, bean, listMemeber)).show();
                    }
                } else {
                    // With no members, the popup's list is replaced by a hint so old results do
                    // not stay on screen. Outside a popup, a short info message is shown.
                    if (notAsPopup) {
                        llMember.removeAllViews();
                        TextView textView = new TextView(context);
                        textView.setText("查无成员，请重新搜索");
                        // Opaque mid-grey text.
                        textView.setTextColor(0xff666666);
                        UiUtils.setMargins(textView, 0, 100, 0, 0);
                        llMember.addView(textView);
                    } else {
                        UiUtils.showInfo(context, "查无成员");
                    }
                }
            }
        };
        startRequest(true);
    }

    /**
     * Handles every click registered with this activity in initButtons and initSearchView.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_grade:
                UiUtils.showCustomPopup(context, new gradeClassFilterPopup());
                break;
            case R.id.tv_search:
                // Search resets paging and turns load-more back on, as refreshList does, but it
                // also takes the typed text first.
                currentPage = 1;
                searchText = etSearch.getText().toString();
                refreshLayout.setNoMoreData(false);
                getList();
                break;
            case R.id.iv_clear:
                etSearch.setText("");
                break;
            case R.id.btn_status:
                selectStatus();
                break;
            case R.id.btn_send_message:
                UiUtils.showCustomPopup(context, new MessagePopup(context, null, true));
                break;
            // The picker opened depends on fillType. Week and term options are fetched from the
            // server on the first tap and reused from the cache afterwards.
            case R.id.btn_filter:
                if (fillType == 2) {
                    selectMonth();
                } else if (fillType == 4) {
                    selectDate();
                } else if (fillType == 3 || fillType == 5) {
                    if (ValidateUtil.isListValid(listWeek)) {
                        selectWeek();
                    } else {
                        getWeekSelect();
                    }
                } else if (fillType == 6) {
                    if (ValidateUtil.isListValid(listTerm)) {
                        selectTerm();
                    } else {
                        getTermSelect();
                    }
                } else if (fillType == 7) {
                    selectYear();
                }
                break;
            case R.id.btn_chart:
                toChartActivity();
                break;
        }
    }

    private void selectStatus() {
        final String[] listStatus = new String[]{"全部", "未提交", "已提交"};
        SelectorUtil.showSingleSelector(context, "请选择提交状态", listStatus, null, statusPosition, true, (position, text) -> {
            statusPosition = position;
            // Maps the picker index to the server status: 0 (all) becomes null, 1 becomes 0 (not
            // submitted) and 2 becomes 1 (submitted).
            contentStatus = position == 0 ? null : position - 1;
            refreshList();
        });
    }

    /**
     * Fetches the weeks that can be viewed for this publication. On success it caches them and
     * opens the picker, and on an empty result it shows a notice.
     */
    private void getWeekSelect() {
        JSONObject json = new JSONObject();
        json.put("publishId", publishId);
        Req.setData(json);
        observable = RetrofitManager.builder().getService().getWeekSelect(Req);
        cb = rsp -> {
            listWeek = parseToList(rsp, WeekRange.class);
            if (ValidateUtil.isListValid(listWeek)) {
                // An entry built from null goes in at index 0, which shifts every server week down
                // by one. weekPosition indexes this longer list.
                listWeek.add(0, new WeekRange(null));
                selectWeek();
            } else {
                UiUtils.showKnowPopup(context, "查无可查看的周");
            }
        };
        startRequest(true);
    }

    private void selectWeek() {
        final String[] listWeekIndex = DataHandleUtil.list2StringArray(listWeek);
        SelectorUtil.showSingleSelector(context, "请选择要查看的周", listWeekIndex, null, weekPosition, true, (position, text) -> {
            weekPosition = position;
            // The chosen entry's date string becomes the period filter, and the list reloads from
            // page 1.
            daySearch = listWeek.get(position).getDateStr();
            refreshList();
        });
    }

    private void selectMonth() {
        TimeUtil.selectMonth(this, "请选择要查看的月份", dateTimeStr -> {
            // The string from TimeUtil's month picker is used as it is.
            daySearch = dateTimeStr;
            refreshList();
        });
    }

    private void selectDate() {
        TimeUtil.selectDateTime(this, "请选择日期", false, true, false, (date, v) -> {
            // Only the date part of the picked time is kept, formatted as yyyy-MM-dd.
            daySearch = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
            refreshList();
        });
    }

    private void selectYear() {
        TimeUtil.selectYear(this, "请选择学年", dateTimeStr -> {
            // The string from TimeUtil's year picker is used as it is.
            daySearch = dateTimeStr;
            refreshList();
        });
    }

    /**
     * Shared reload after any filter change. It starts again from page 1 and turns load-more back
     * on, since an earlier empty page may have switched it off.
     */
    private void refreshList() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getList();
    }

    /**
     * Fetches the terms available for this publication and caches them. An empty result shows a
     * notice instead of the picker.
     */
    private void getTermSelect() {
        JSONObject json = new JSONObject();
        json.put("publishId", publishId);
        Req.setData(json);
        observable = RetrofitManager.builder().getService().getTermSelect(Req);
        cb = rsp -> {
            listTerm = JSONUtils.toList4Values(rsp, TermSelect.class);
            if (ValidateUtil.isListValid(listTerm)) {
                // An all entry goes first. selectTerm recognises it by its text and clears the
                // period filter.
                listTerm.add(0, new TermSelect("全部"));
                selectTerm();
            } else {
                UiUtils.showKnowPopup(context, "查无学年学期");
            }
        };
        startRequest(true);
    }

    private void selectTerm() {
        final String[] listIndex = DataHandleUtil.list2StringArray(listTerm);
        SelectorUtil.showSingleSelector(context, "请选择要查看的学年学期", listIndex, null, termPosition, true, (position, text) -> {
            termPosition = position;
            TermSelect bean = listTerm.get(position);
            // A term with year Y and term T gives the filter string Y-T, and the all entry gives
            // null, which removes the period filter.
            daySearch = text.equals("全部") ? null : bean.getYear() + "-" + bean.getTerm();
            refreshList();
        });
    }

    /**
     * Bottom sheet for editing and sending a reminder. sendAll chooses between the bulk request
     * and the single-target request for data, and data is null only in the sendAll case built by
     * onClick.
     */
    public class MessagePopup extends BottomPopupView {
        ReportTBQKresult.RowsBean data;
        EditText content;
        private Context context;

        public MessagePopup(Context context, ReportTBQKresult.RowsBean data, boolean sendAll) {
            super(context);
            this.context = context;
            this.data = data;
            this.sendAll = sendAll;
        }

        boolean sendAll;

        // 执行初始化操作，比如：findView，设置点击，或者任何你弹窗内的业务逻辑
        @Override
        protected void onCreate() {
            super.onCreate();
            content = (EditText) findViewById(R.id.et_message_content);
            // Prefilled with a default reminder that names the publication. The user can edit it
            // before sending.
            content.setText("您有待填报数据【" + publishName + "】，请尽快处理");
            findViewById(R.id.btn).setOnClickListener(view -> {
                String message = content.getText().toString();
                if (sendAll) {
                    sendMessageAll(message);
                } else {
                    sendMessage(data, message);
                }
                // The sheet closes right after the request is issued, and the outcome is reported
                // by that request's callback.
                dismiss();
            });
        }

        // 指定一个PopupWindow的最大高度
        @Override
        protected int getMaxHeight() {
            // The sheet is capped at 85 percent of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        // 返回自定义弹窗的布局
        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edit_message;
        }
    }


    /**
     * Filter sheet for target type, grade and class. Each pick is written straight to the
     * activity's fields. The confirm button closes the sheet and reloads, while closing it any
     * other way keeps the picks without reloading.
     */
    public class gradeClassFilterPopup extends BottomPopupView {
        private LinearLayout llContent;
        private TextView tvUserType, tvGrade, tvClass;

        public gradeClassFilterPopup() {
            // Uses the activity's context, so this popup can only be built from inside the
            // activity.
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llContent = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                dismiss();
                refreshList();
            });
            // The static type list is reloaded each time the sheet opens.
            listUserType = ReportViewFragment.getUserTypeEnum();
            tvUserType = JUtil.getTextView(context, llContent, "对象类型", userTypeBean == null ? "" : userTypeBean.getText(), false, () -> {
                if (ValidateUtil.isListValid(listUserType)) {
                    String[] userType = DataHandleUtil.list2StringArray(listUserType);
                    // The option whose text matches the field's current text is preselected.
                    int userTypeIndex = SelectorUtil.getCheckedPosition(tvUserType.getText().toString(), userType);
                    SelectorUtil.showSingleSelector(context, "请选择", userType, null, userTypeIndex, true, (position, text) -> {
                        userTypeBean = listUserType.get(position);
                        tvUserType.setText(text);
                    });
                } else {
                    UiUtils.showInfo(context, "查无数据");
                }
            });
            // 未选对象类型时默认选第一项
            if (ValidateUtil.isListValid(listUserType) && userTypeBean == null) {
                userTypeBean = listUserType.get(0);
                tvUserType.setText(userTypeBean.getText());
            }
            listGrade = ReportViewFragment.getListGrade();
            tvGrade = JUtil.getTextView(context, llContent, "选择年级", gradeBean == null ? "" : gradeBean.getGrade_name(), false, () -> {
                if (ValidateUtil.isListValid(listGrade)) {
                    String[] grades = DataHandleUtil.list2StringArray(listGrade);
                    int gradeIndex = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), grades);
                    SelectorUtil.showSingleSelector(context, "请选择", grades, null, gradeIndex, true, (position, text) -> {
                        tvGrade.setText(text);
                        // Picking a grade narrows the class options to that grade's classes and
                        // selects its first class. If the grade has no classes, the class is
                        // cleared.
                        gradeBean = listGrade.get(position);
                        listClass = gradeBean.getClasses();
                        clazzBean = ValidateUtil.isListValid(listClass) ? listClass.get(0) : null;
                        tvClass.setText(clazzBean == null ? "" : clazzBean.getClass_name());
                    });
                } else {
                    UiUtils.showInfo(context, "查无数据");
                }
            });
            // Until a grade is chosen, the class options come from the fragment's full class list.
            listClass = ReportViewFragment.getListClass();
            tvClass = JUtil.getTextView(context, llContent, "选择班级", clazzBean == null ? "" : clazzBean.getClass_name(), false, () -> {
                if (ValidateUtil.isListValid(listClass)) {
                    // Once a grade is chosen, its classes replace the options before the picker
                    // opens.
                    if (gradeBean != null) {
                        listClass = gradeBean.getClasses();
                    }
                    String[] classes = DataHandleUtil.list2StringArray(listClass);
                    int classIndex = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), classes);
                    SelectorUtil.showSingleSelector(context, "请选择", classes, null, classIndex, true, (position, text) -> {
                        clazzBean = listClass.get(position);
                        tvClass.setText(text);
                    });
                } else {
                    UiUtils.showInfo(context, "查无数据");
                }
            });
        }

        // 返回自定义弹窗的布局
        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /**
     * Shows a target's members, each with a button that opens that member's status list. The
     * search box queries again through viewMember, which redraws this popup's container.
     */
    public class MemberPopup extends BottomPopupView {
        ReportTBQKresult.RowsBean data;
        List<ReportMemberResult.RowsBean> listMember;
        private Context context;

        public MemberPopup(Context context, ReportTBQKresult.RowsBean bean, List<ReportMemberResult.RowsBean> list) {
            super(context);
            this.context = context;
            this.listMember = list;
            this.data = bean;
        }

        // 执行初始化操作，比如：findView，设置点击，或者任何你弹窗内的业务逻辑
        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            tvTitle.setText(data.getRelate_name() + "的成员信息");
            findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
            EditText etSearch = (EditText) findViewById(R.id.et_search);
            etSearch.setHint("请输入成员名称进行搜索...");
            findViewById(R.id.iv_clear).setOnClickListener(view -> etSearch.setText(""));
            findViewById(R.id.tv_search).setOnClickListener(view -> {
                String name = etSearch.getText().toString();
                viewMember(data, name, true);
            });
            // Stored in the activity field, so viewMember's in-popup branch can clear and refill
            // this container.
            llMember = (LinearLayout) findViewById(R.id.ll_content);
            for (int i = 0; i < listMember.size(); i++) {
                ReportMemberResult.RowsBean itemBean = listMember.get(i);
                View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_report_member, null, false);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                tvName.setText(itemBean.getName());
                view.findViewById(R.id.btn_view).setOnClickListener(view1 -> viewContent(itemBean.getName(), itemBean.getRelate_type(), itemBean.getRelate_id()));
                UiUtils.setWidthAndHeight(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llMember.addView(view);
            }
        }

        // 指定一个PopupWindow的最大高度
        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        // 返回自定义弹窗的布局
        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_report_member_list;
        }
    }

    /**
     * Opens ReportSBQKListActivity for one member, passing on the publication id, fill type and
     * the member's relate type and id, with request code 1.
     */
    private void viewContent(String objectName, Integer relateType, Integer relateId) {
        Intent intent = new Intent();
        intent.setClass(context, ReportSBQKListActivity.class);
        intent.putExtra("publish_id", publishId);
        intent.putExtra("fill_type", fillType);
        intent.putExtra("title", objectName + "的上报情况");
        intent.putExtra("relate_type", relateType);
        intent.putExtra("relate_id", relateId);
        startActivityForResult(intent, 1);
    }

    private void toChartActivity() {
        // The chart opens only when the selected target type's value is 6. Any other type, or
        // none, shows a short toast instead.
        if (userTypeBean != null && userTypeBean.getValue() == 6) {
            Intent intent = new Intent(context, ChartViewActivity.class);
            intent.putExtra("business", "data_report");
            intent.putExtra("title", "填报完成度");
            intent.putExtra("info", "\n完成度说明：已填写数除以应填写总数");
            intent.putExtra("reportPublishId", publishId);
            // The current period is passed on unless the project is free-form.
            if (fillType != 1) {
                intent.putExtra("daySearch", daySearch);
            }
            startActivity(intent);
        } else {
            Toast.makeText(context, "只能查看学生填写的图表", Toast.LENGTH_SHORT).show();
        }
    }


}
