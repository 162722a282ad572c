/*
 * Shows, for one published data-report task, which targets have or have not filled it in, with a
 * paged list, a completion figure, filters and reminder messages. Opening runs a chain: the
 * default target type is fetched, then the login role, then the first page of the list, while the
 * completion figure is fetched separately. Most requests share the inherited Req, observable and
 * cb fields: each method fills Req, sets observable and cb, then calls startRequest, so only one
 * such request should be set up at a time. Every filter change resets paging and reloads both the
 * list and the completion figure through refreshList. Three bottom popups let the user browse
 * members, write reminders and pick type, grade and class.
 */
package com.zd.www.edu_app.activity.data_report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.zd.www.edu_app.fragment.HomeFragment;
import com.zd.www.edu_app.fragment.ReportDutyManageFragment;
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
 * Expects the intent extras "title", "publish_id", "fill_type" and "from_desk"; publish_id and
 * fill_type fall back to -1 when absent.
 */
public class ReportDutyTBQKListActivity extends BaseActivity {
  /**
   * Static, so every instance shares it; the filter popup reassigns it each time it is created,
   * from HomeFragment or ReportDutyManageFragment depending on fromDesk.
   */
  private static List<ReportEnumResult.UserTypeEnumBean> listUserType;
  /**
   * Decides how daySearch is built: 1 means no time filter, 2 month, 4 date, 3 and 5 week, 6 term
   * and 7 school year, as set up in initButtons and onClick.
   */
  private int fillType;
  /**
   * daySearch is the time filter sent as "daySearch" in the list, completion, send-all and chart
   * requests whenever fillType is not 1; it stays null until a picker sets it.
   */
  private String publishName, daySearch;
  /**
   * currentPage is the next page to ask for, not the last one shown; termPosition and weekPosition
   * remember the last pick so the selector reopens on it.
   */
  private int currentPage = 1, publishId, termPosition, weekPosition;
  private List<TermSelect> listTerm;
  private List<WeekRange> listWeek;
  /**
   * contentStatus is null for all rows, otherwise the status code derived in selectStatus;
   * loginRole is stored once the role request succeeds.
   */
  private Integer contentStatus, loginRole;
  private ReportTBQKAdapter adapter;
  /**
   * The adapter is given this very list, so it must be cleared and filled in place rather than
   * replaced, or the RecyclerView would keep showing the old instance.
   */
  private List<ReportTBQKresult.RowsBean> listTBQK = new ArrayList<>();
  private EditText etSearch;
  private boolean fromDesk;
  private TextView tvInfo;
  private Grade gradeBean;
  private List<Grade> listGrade;
  private List<Clazz> listClass;
  private Clazz clazzBean;
  private ReportEnumResult.UserTypeEnumBean userTypeBean;
  /**
   * Sent as "relateName"; it only changes when the search action is tapped, so text typed but not
   * submitted is not used.
   */
  private String searchText = "";
  /**
   * Points at the member container of the most recently created MemberPopup; viewMember with
   * refresh set rebuilds rows inside it.
   */
  private LinearLayout llMember;
  /**
   * Index into the status selector; 0 selects all rows and is the starting value.
   */
  private int statusPosition = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setView(R.layout.activity_report_duty_tbqk_list);
    publishName = getIntent().getStringExtra("title");
    setTitle(publishName);
    publishId = getIntent().getIntExtra("publish_id", -1);
    // fillType must be read here, before initView, because initButtons uses it to hide or label
    // the filter button.
    fillType = getIntent().getIntExtra("fill_type", -1);
    fromDesk = getIntent().getBooleanExtra("from_desk", false);
    ReportViewResult.RowsBean reportViewbean = getIntent().getParcelableExtra("data");
    // initView must run before initData, since the response callbacks write into tvInfo, the
    // adapter and the refresh layout.
    initView();
    initData();
  }

  private void initData() {
    JSONObject dataJson = new JSONObject();
    // Only publishId is sent; Req keeps this data afterwards, and getLoginRole reuses it
    // unchanged.
    dataJson.put("publishId", publishId);
    Req.setData(dataJson);
    observable = RetrofitManager.builder().getService().getDefaultTargetType(Req);
    cb = rsp -> {
      // The payload is turned back into JSON text and parsed again so fields can be read by name
      // whatever object type the response carries.
      JSONObject data = JSONObject.parseObject(JSON.toJSONString(rsp.getData()));
      Integer value = data.getInteger("value");
      List<ReportEnumResult.UserTypeEnumBean> list;
      if (fromDesk) {
        list = HomeFragment.getUserTypeEnum();
        ((Button) findViewById(R.id.btn_grade)).setText("检索");
      } else {
        list = ReportDutyManageFragment.getUserTypeEnum();
      }
      // If the server value matches no entry, userTypeBean keeps its previous value (null on first
      // load). With no value at all, the first entry of the list picked above is used.
      if (value != null) {
        for (ReportEnumResult.UserTypeEnumBean eb : list) {
          if (eb.getValue().equals(value)) {
            userTypeBean = eb;
            break;
          }
        }
      } else {
        userTypeBean = list.get(0);
      }
      // getLoginRole replaces observable and cb, and its own callback then calls getList, so the
      // list load waits for the role; getCompletion does not touch those shared fields and runs
      // alongside.
      getLoginRole();
      getCompletion();
    };
    startRequest(true);

  }

  /**
   * 获取填报完成状态
   */
  private void getCompletion() {
    // Uses its own DcReq and subscriber instead of Req, observable and cb, so it can run while a
    // shared request is pending without overwriting it.
    DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
    JSONObject data = new JSONObject();
    data.put("publishId", publishId);
    // Carries the same type, grade, class and time filters as getList, so the figure matches the
    // list being shown; a missing filter is put as null.
    data.put("relateType", userTypeBean == null ? null : userTypeBean.getValue());
    data.put("gradeId", gradeBean == null ? null : gradeBean.getId());
    data.put("classId", clazzBean == null ? null : clazzBean.getId());
    // Only time-based fill types send daySearch; with fillType 1 the key is left out entirely.
    if (fillType != 1) {
      data.put("daySearch", daySearch);
    }
    dcReq.setData(data);
    RetrofitManager.builder().getService().completionDataDutyManager(dcReq)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<DcRsp>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
          }

          @Override
          public void onNext(DcRsp dcRsp) {
            try {
              // The completion text is read from the "value" key and cast to String.
              String completionRate = (String) JSONUtils.getValue(dcRsp.getData(), "value");
              // An empty or missing value hides tvInfo; any exception while reading it leaves
              // tvInfo as it was.
              if (ValidateUtil.isStringValid(completionRate)) {
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setText(completionRate);
              } else {
                tvInfo.setVisibility(View.GONE);
              }
            } catch (Exception e) {
            }
          }
        });
  }

  /**
   * 获取登录角色
   */
  private void getLoginRole() {
    observable = RetrofitManager.builder().getService().getLoginRole(Req);
    cb = rsp -> {
      LoginRoleResult loginRoleResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), LoginRoleResult.class);
      // Only a successful result stores the role and starts the list; otherwise the list stays
      // unloaded.
      if (loginRoleResult.isIsOk()) {
        loginRole = loginRoleResult.getValue();
        getList();
      }
    };
    startRequest(true);
  }

  /**
   * Loads page currentPage of 50 rows with every active filter. A non-empty page is appended,
   * after clearing when it is page 1, and currentPage moves on, so once page 1 loads the next
   * load-more asks for page 2. An empty first page shows the empty layout; an empty later page
   * tells the user there is no more and turns off further load-more.
   */
  private void getList() {
    JSONObject data = new JSONObject();
    data.put("publishId", publishId);
    data.put("pageNum", currentPage);
    data.put("pageSize", 50);
    data.put("relateName", searchText);
    // contentStatus and the three filter beans may be null, and are then put as null.
    data.put("contentStatus", contentStatus);
    data.put("relateType", userTypeBean == null ? null : userTypeBean.getValue());
    data.put("gradeId", gradeBean == null ? null : gradeBean.getId());
    data.put("classId", clazzBean == null ? null : clazzBean.getId());
    if (fillType != 1) {
      data.put("daySearch", daySearch);
    }
    Req.setData(data);
    observable = RetrofitManager.builder().getService().viewContentStatusByDutyManager(Req);
    cb = rsp -> {
      ReportTBQKresult reportTBQKresult = JSON.parseObject(JSON.toJSONString(rsp.getData()), ReportTBQKresult.class);
      if (reportTBQKresult.isIsOk()) {
        List<ReportTBQKresult.RowsBean> list = reportTBQKresult.getRows();
        if (ValidateUtil.isListValid(list)) {
          if (currentPage == 1) {
            // The list is only cleared once a non-empty first page arrives, which keeps earlier
            // pages when appending and drops old rows after a search or filter reset.
            listTBQK.clear();
          }
          listTBQK.addAll(list);
          adapter.notifyDataSetChanged();
          currentPage++;
        } else {
          if (currentPage == 1) {
            statusLayoutManager.showEmptyLayout();
          } else {
            UiUtils.showInfo(context, "暂无更多数据");
            refreshLayout.setNoMoreData(true);
          }
        }
      }
    };
    // Passes false for the first page and true for later pages.
    startRequest(currentPage != 1);
  }

  private void initView() {
    tvInfo = findViewById(R.id.tv_info);
    initSearchView();
    initRefreshLayout();
    initRecyclerView();
    initButtons();

    // Must follow initRefreshLayout, because it reads refreshLayout, which is unset until that
    // method assigns it.
    initStatusLayout(refreshLayout.getLayout());
  }

  private void initButtons() {
    findViewById(R.id.btn_grade).setOnClickListener(this);
    findViewById(R.id.btn_status).setOnClickListener(this);
    findViewById(R.id.btn_send_message).setOnClickListener(this);
    findViewById(R.id.btn_chart).setOnClickListener(this);
    Button btnFilter = findViewById(R.id.btn_filter);
    // With fillType 1 there is no time filter, so the button is hidden; a value outside 1 to 7
    // leaves the button visible with its layout text.
    if (fillType == 1) {
      btnFilter.setVisibility(View.GONE);
    } else {
      btnFilter.setOnClickListener(this);
      switch (fillType) {
        case 2:
          btnFilter.setText("选择月份");
          break;
        case 4:
          btnFilter.setText("选择日期");
          break;
        case 3:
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
    etSearch = findViewById(R.id.et_search);
    etSearch.setHint("请输入对象名称进行搜索...");
    findViewById(R.id.iv_clear).setOnClickListener(this);
    findViewById(R.id.tv_search).setOnClickListener(this);
  }

  private void initRefreshLayout() {
    refreshLayout = findViewById(R.id.refreshLayout);
    // Pull-to-refresh is off; filter changes reload through refreshList and only load-more is left
    // to the user.
    refreshLayout.setEnableRefresh(false);
    // getList reads currentPage, already advanced by the previous successful page, so this fetches
    // the following page.
    refreshLayout.setOnLoadMoreListener(refresh -> getList());
  }

  private void initRecyclerView() {
    RecyclerView recyclerView = findViewById(R.id.recyclerView);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new ReportTBQKAdapter(this, R.layout.item_report_tbqk, listTBQK);
    adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    adapter.isFirstOnly(true);

    adapter.setOnItemChildClickListener((adapter1, view, position) -> {
      // position indexes listTBQK directly, which matches the adapter rows because both share the
      // same list.
      ReportTBQKresult.RowsBean bean = listTBQK.get(position);
      if (view.getId() == R.id.btn_view) {
        viewReportContent(bean);
      } else if (view.getId() == R.id.btn_member) {
        // Passing refresh false makes viewMember open a new MemberPopup instead of rebuilding an
        // existing one.
        viewMember(bean, null, false);
      } else if (view.getId() == R.id.btn_message) {
        // A single-row reminder: the row is passed and sendAll is false.
        UiUtils.showCustomPopup(context, new MessagePopup(context, bean, false));
      }
    });
    recyclerView.setAdapter(adapter);
  }

  /**
   * Reminds a single row's target: the row supplies relate type and id, and the text comes from
   * MessagePopup. A code of 0 counts as success; any other code shows the server message in a
   * popup.
   */
  private void sendMessage(ReportTBQKresult.RowsBean bean, String content) {
    JSONObject data = new JSONObject();
    data.put("publishId", publishId);
    data.put("relateType", bean.getRelate_type());
    data.put("relateId", bean.getRelate_id());
    data.put("content", content);
    Req.setData(data);
    observable = RetrofitManager.builder().getService().sendMessageReminder(Req);
    cb = rsp -> {
      CommonResponseData responseData = JSON.parseObject(JSON.toJSONString(rsp.getData()), CommonResponseData.class);
      if (responseData.getCode() == 0) {
        UiUtils.showSuccess(context, "发送成功");
      } else {
        UiUtils.showKnowPopup(context, responseData.getMsg());
      }
    };
    startRequest(true);
  }

  /**
   * Reminds every target of the publication at once; unlike getList it sends no type, grade, class
   * or status filter, only the time filter when fillType is not 1.
   */
  private void sendMessageAll(String content) {
    JSONObject data = new JSONObject();
    data.put("publishId", publishId);
    data.put("content", content);
    if (fillType != 1) {
      data.put("daySearch", daySearch);
    }
    Req.setData(data);
    observable = RetrofitManager.builder().getService().sendMessageReminderAll(Req);
    cb = rsp -> {
      CommonResponseData responseData = JSON.parseObject(JSON.toJSONString(rsp.getData()), CommonResponseData.class);
      if (responseData.getCode() == 0) {
        UiUtils.showSuccess(context, "发送成功");
      } else {
        UiUtils.showKnowPopup(context, responseData.getMsg());
      }
    };
    startRequest(true);
  }

  /**
   * 查看某一个填报内容
   */
  private void viewReportContent(ReportTBQKresult.RowsBean bean) {
    JSONObject data = new JSONObject();
    data.put("publishId", publishId);
    data.put("relateType", bean.getRelate_type());
    data.put("relateId", bean.getRelate_id());
    // The row's own date string, year and term pick which filled entry to open, independent of the
    // current daySearch filter.
    data.put("dateStr", bean.getDateStr());
    data.put("year", bean.getYear());
    data.put("term", bean.getTerm());

    Req.setData(data);
    observable = RetrofitManager.builder().getService().viewReportContent(Req);
    cb = rsp -> {
      CommonResponseData responseData = JSON.parseObject(JSON.toJSONString(rsp.getData()), CommonResponseData.class);
      OAResult oaResult = responseData.getDocHtml();
      // The HTML document result is handed to OAHelper for display, with null as its second
      // argument.
      OAHelper.viewContentWithResultJson(context, null, oaResult);
    };
    startRequest(true);
  }

  /**
   * 查看成员
   */
  private void viewMember(ReportTBQKresult.RowsBean bean, String searchTeacherName, boolean refresh) {
    // Fetches the members of a row's target, optionally filtered by teacher name. With refresh
    // false it is a first look and opens a MemberPopup or a short notice; with refresh true it is
    // a search from inside that popup and rewrites llMember, which the popup set when it was
    // created, so a refresh call relies on a popup having been shown.
    JSONObject data = new JSONObject();
    data.put("relateType", bean.getRelate_type());
    data.put("relateId", bean.getRelate_id());
    data.put("searchTeacherName", searchTeacherName);
    // relateDeptDuty takes the row id.
    data.put("relateDeptDuty", bean.getId());

    Req.setData(data);
    observable = RetrofitManager.builder().getService().viewMembersByRelateType(Req);
    cb = rsp -> {
      ReportMemberResult reportMemberResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), ReportMemberResult.class);
      if (reportMemberResult.isIsOk()) {
        List<ReportMemberResult.RowsBean> list = reportMemberResult.getRows();
        if (ValidateUtil.isListValid(list)) {
          if (refresh) {
            llMember.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
              ReportMemberResult.RowsBean b = list.get(i);
              // Inflated with no parent, so width and height are set explicitly just below before
              // the row is added.
              View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_report_member, null, false);
              TextView tvName = view.findViewById(R.id.tv_name);
              tvName.setText(b.getName());
              view.findViewById(R.id.btn_view).setOnClickListener(btnView ->
                  viewContent(b.getName(), b.getRelate_type(), b.getRelate_id()));
              UiUtils.setWidthAndHeight(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
              llMember.addView(view);
            }
          } else {
            new XPopup.Builder(context)
                .asCustom(new MemberPopup(context, bean, list)).show();
          }
        } else {
          if (refresh) {
            // On an empty search result the old rows are removed and a single notice text with a
            // top margin of 100 takes their place.
            llMember.removeAllViews();
            TextView textView = new TextView(context);
            textView.setText("查无成员，请重新搜索");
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

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.iv_clear:
        etSearch.setText("");
        break;
      case R.id.tv_search:
        // Same reset as refreshList, but only the list reloads here; the completion figure is not
        // refetched because searchText is not part of its request.
        currentPage = 1;
        searchText = etSearch.getText().toString();
        // Clears the no-more-data flag set by an earlier empty page so load-more works again for
        // the new search.
        refreshLayout.setNoMoreData(false);
        getList();
        break;
      case R.id.btn_grade:
        UiUtils.showCustomPopup(context, new gradeClassFilterPopup());
        break;
      case R.id.btn_status:
        selectStatus();
        break;
      case R.id.btn_filter:
        // Each fill type opens its matching picker; week and term lists are fetched once and then
        // reused from listWeek and listTerm, so later taps skip the request.
        if (fillType == 2) {
          //月份
          selectMonth();
        } else if (fillType == 4) {
          //日期
          selectDate();
        } else if (fillType == 3 || fillType == 5) {
          //周
          if (ValidateUtil.isListValid(listWeek)) {
            selectWeek();
          } else {
            getWeekSelect();
          }
        } else if (fillType == 6) {
          //学期
          if (ValidateUtil.isListValid(listTerm)) {
            selectTerm();
          } else {
            getTermSelect();
          }
        } else if (fillType == 7) {
          //学年
          selectYear();
        }
        break;
      case R.id.btn_send_message:
        // Passing null data with sendAll true makes the popup remind everyone instead of one row.
        UiUtils.showCustomPopup(context, new MessagePopup(context, null, true));
        break;
      case R.id.btn_chart:
        toChartActivity();
        break;
    }
  }

  private void toChartActivity() {
    // Only a target type whose value is 6 may open the chart; with no type chosen or any other
    // value a toast is shown and nothing starts.
    if (userTypeBean == null || userTypeBean.getValue() != 6) {//非学生默认不能看图表
      Toast.makeText(context, "只能查看学生填写的图表", Toast.LENGTH_SHORT).show();
      return;
    }

    Intent intent = new Intent(context, ChartViewActivity.class);
    intent.putExtra("business", "data_report");
    intent.putExtra("title", "填报完成度");
    intent.putExtra("info", "\n完成度说明：已填写数除以应填写总数");
    // The chart screen gets the publication id and, except for fillType 1, the current daySearch,
    // so it reflects the same time filter as the list.
    intent.putExtra("reportPublishId", publishId);
    if (fillType != 1) {
      intent.putExtra("daySearch", daySearch);
    }
    startActivity(intent);
  }

  private void selectStatus() {
    String[] statusArray = {"全部", "未提交", "已提交"};
    SelectorUtil.showSingleSelector(context, "请选择提交状态", statusArray, null, statusPosition, true, (position, text) -> {
      statusPosition = position;
      // Maps the selector index to the status code: index 0 gives null for all rows, 1 gives 0 and
      // 2 gives 1, so any other pick is the index minus one.
      contentStatus = statusPosition == 0 ? null : statusPosition - 1;
      refreshList();
    });
  }

  /**
   * 周月日年 条件筛选方法群
   */

  /**
   * 获取选择周下拉列表
   */
  private void getWeekSelect() {
    JSONObject data = new JSONObject();
    data.put("publishId", publishId);
    Req.setData(data);
    observable = RetrofitManager.builder().getService().getWeekSelect(Req);
    cb = rsp -> {
      listWeek = parseToList(rsp, WeekRange.class);
      if (ValidateUtil.isListValid(listWeek)) {
        // Putting an extra entry first shifts every server week up by one, so weekPosition and the
        // selector index stay aligned with listWeek, that first entry included.
        listWeek.add(0, new WeekRange(null));
        selectWeek();
      } else {
        UiUtils.showKnowPopup(context, "查无可查看的周");
      }
    };
    startRequest(true);
  }

  private void selectWeek() {
    String[] weekArray = DataHandleUtil.list2StringArray(listWeek);
    SelectorUtil.showSingleSelector(context, "请选择要查看的周", weekArray, null, weekPosition, true, (position, text) -> {
      weekPosition = position;
      // The chosen entry's date string becomes daySearch, then both list and completion reload.
      daySearch = listWeek.get(position).getDateStr();
      refreshList();
    });
  }

  /**
   * 选择月份
   */
  private void selectMonth() {
    // The lambda parameter shadows the field, hence this.daySearch on the next line.
    TimeUtil.selectMonth(this, "请选择要查看的月份", daySearch -> {
      this.daySearch = daySearch;
      refreshList();
    });
  }

  /**
   * 选择日期
   */
  private void selectDate() {
    TimeUtil.selectDateTime(this, "请选择日期", false, true, false, (date, v) -> {
      // Only the date part is kept, formatted as a four-digit year, month and day joined by
      // hyphens.
      this.daySearch = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
      refreshList();
    });
  }

  /**
   * 选择学年
   */
  private void selectYear() {
    TimeUtil.selectYear(this, "请选择学年", daySearch -> {
      this.daySearch = daySearch;
      refreshList();
    });
  }

  /**
   * Shared by all filters: resets paging and the no-more-data flag, then reloads both the list and
   * the completion figure with the new values.
   */
  private void refreshList() {
    currentPage = 1;
    refreshLayout.setNoMoreData(false);
    getList();
    // getList goes through the shared fields while getCompletion builds its own request, so
    // calling both here does not make one overwrite the other.
    getCompletion();
  }

  /**
   * 获取学年学期下拉
   */
  private void getTermSelect() {
    JSONObject data = new JSONObject();
    data.put("publishId", publishId);
    Req.setData(data);
    observable = RetrofitManager.builder().getService().getTermSelect(Req);
    cb = rsp -> {
      // Unlike getWeekSelect, the term list is read through JSONUtils.toList4Values.
      listTerm = JSONUtils.toList4Values(rsp, TermSelect.class);
      if (ValidateUtil.isListValid(listTerm)) {
        // A "全部" entry is put first, so choosing it clears the time filter in selectTerm.
        listTerm.add(0, new TermSelect("全部"));
        selectTerm();
      } else {
        UiUtils.showKnowPopup(context, "查无学年学期");
      }
    };
    startRequest(true);

  }

  private void selectTerm() {
    String[] termArray = DataHandleUtil.list2StringArray(listTerm);
    SelectorUtil.showSingleSelector(context, "请选择要查看的学年学期", termArray, null, termPosition, true, (position, text) -> {
      termPosition = position;
      TermSelect bean = listTerm.get(position);
      // The first entry sets daySearch to null, removing the time filter; any other entry gives
      // its year, a hyphen and its term, so a year of 5 and term of 2 would give "5-2".
      daySearch = text.equals("全部") ? null : bean.getYear() + "-" + bean.getTerm();
      refreshList();
    });
  }

  /**
   * Opens the per-target filling list with the same publication and fill type; the member name
   * forms the title, and the request code is 1.
   */
  private void viewContent(String name, Integer relateType, Integer relateId) {
    Intent intent = new Intent();
    intent.setClass(context, ReportSBQKListActivity.class);
    intent.putExtra("publish_id", publishId);
    intent.putExtra("fill_type", fillType);
    intent.putExtra("title", name + "的上报情况");
    intent.putExtra("relate_type", relateType);
    intent.putExtra("relate_id", relateId);
    startActivityForResult(intent, 1);
  }

  /**
   * Bottom sheet listing a row's members with a name search; its search re-enters viewMember with
   * refresh true.
   */
  public class MemberPopup extends BottomPopupView {
    private Context context;
    ReportTBQKresult.RowsBean data;
    List<ReportMemberResult.RowsBean> listMember;

    public MemberPopup(Context context, ReportTBQKresult.RowsBean data, List<ReportMemberResult.RowsBean> list) {
      super(context);
      this.context = context;
      listMember = list;
      this.data = data;
    }

    @Override
    protected void onCreate() {
      super.onCreate();

      TextView tvTitle = findViewById(R.id.tv_title);
      tvTitle.setText(data.getRelate_name() + "的成员信息");
      findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

      EditText etSearch = findViewById(R.id.et_search);
      etSearch.setHint("请输入成员名称进行搜索...");
      findViewById(R.id.iv_clear).setOnClickListener(v -> etSearch.setText(""));
      findViewById(R.id.tv_search).setOnClickListener(v -> {
        String searchText = etSearch.getText().toString();
        // The popup stays open; viewMember rebuilds its rows in place when the response arrives.
        viewMember(data, searchText, true);
      });

      // Assigns the activity's llMember so later refresh calls of viewMember write into this
      // popup.
      llMember = findViewById(R.id.ll_content);
      for (int i = 0; i < listMember.size(); i++) {
        ReportMemberResult.RowsBean b = listMember.get(i);
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_report_member, null, false);
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(b.getName());
        view.findViewById(R.id.btn_view).setOnClickListener(btnView ->
            viewContent(b.getName(), b.getRelate_type(), b.getRelate_id()));
        UiUtils.setWidthAndHeight(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llMember.addView(view);
      }
    }

    //最大高度为窗口高度的85%
    @Override
    protected int getMaxHeight() {
      // For a window 2000 pixels high this gives 1700; the cast drops any fraction.
      return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85f);
    }

    @Override
    protected int getImplLayoutId() {
      return R.layout.popup_report_member_list;
    }
  }

  /**
   * Bottom sheet with an editable reminder prefilled with the publication name; sendAll picks
   * between reminding everyone and reminding one row, and data is null when sendAll is true.
   */
  public class MessagePopup extends BottomPopupView {
    EditText content;
    ReportTBQKresult.RowsBean data;
    private Context context;
    boolean sendAll;

    public MessagePopup(Context context, ReportTBQKresult.RowsBean data, boolean sendAll) {
      super(context);
      this.context = context;
      this.data = data;
      this.sendAll = sendAll;
    }

    @Override
    protected void onCreate() {
      super.onCreate();
      content = findViewById(R.id.et_message_content);
      content.setText("您有待填报数据【" + publishName + "】，请尽快处理");
      findViewById(R.id.btn).setOnClickListener(v -> {
        String msg = content.getText().toString();
        if (sendAll) {
          sendMessageAll(msg);
        } else {
          sendMessage(data, msg);
        }
        // Dismissed right after the request is set up, so the result appears as a toast or popup
        // after the sheet has closed.
        dismiss();
      });
    }

    //最大高度为窗口高度的85%
    @Override
    protected int getMaxHeight() {
      return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85f);
    }

    @Override
    protected int getImplLayoutId() {
      return R.layout.popup_edit_message;
    }
  }

  /**
   * 检索年级班级弹窗
   */
  public class gradeClassFilterPopup extends BottomPopupView {
    private TextView tvGrade;
    private TextView tvClass;
    private TextView tvUserType;
    private LinearLayout llContent;

    /**
     * Built on the activity's context, so the popup belongs to this screen.
     */
    public gradeClassFilterPopup() {
      super(ReportDutyTBQKListActivity.this.context);
    }

    @Override
    protected int getImplLayoutId() {
      return R.layout.popup_common_need_set_max_height;
    }

    @Override
    protected void onCreate() {
      super.onCreate();
      // Confirming closes the sheet and reloads; picks are written straight into the activity
      // fields, so they also take part in any later reload even if the sheet is closed without
      // confirming.
      llContent = JUtil.setBaseViews(this, "请检索", "确定", () -> {
        dismiss();
        refreshList();
      });

      if (fromDesk) {
        listUserType = HomeFragment.getUserTypeEnum();
      } else {
        listUserType = ReportDutyManageFragment.getUserTypeEnum();
      }
      // The type row starts on the current userTypeBean text, and picking an entry replaces
      // userTypeBean at once.
      tvUserType = JUtil.getTextView(context, llContent, "对象类型", userTypeBean == null ? "" :
          userTypeBean.getText(), false, () -> {
        if (ValidateUtil.isListValid(listUserType)) {
          String[] userTypeArray = DataHandleUtil.list2StringArray(listUserType);
          String selectText = tvUserType.getText().toString();//当前列表显示的值
          int selectPosition = SelectorUtil.getCheckedPosition(selectText, userTypeArray); //根据当前值找到数组里对应的位置
          SelectorUtil.showSingleSelector(context, "请选择", userTypeArray, null, selectPosition, true, (position, text) -> {
            userTypeBean = listUserType.get(position);
            tvUserType.setText(text);
          });
        } else {
          UiUtils.showInfo(context, "查无数据");
        }
      });
      if (ValidateUtil.isListValid(listUserType) && tvUserType == null) {
        userTypeBean = listUserType.get(0);
        tvUserType.setText(userTypeBean.getText());
      }

      // Grade and class lists come from the same fragment that supplied the type list, chosen by
      // fromDesk.
      if (fromDesk) {
        listGrade = HomeFragment.getListGrade();
      } else {
        listGrade = ReportDutyManageFragment.getListGrade();
      }

      tvGrade = JUtil.getTextView(context, llContent, "选择年级", gradeBean == null ? "" : gradeBean.getGrade_name(), false, () -> {
        if (ValidateUtil.isListValid(listGrade)) {
          String[] gradeArray = DataHandleUtil.list2StringArray(listGrade);
          String selectText = tvGrade.getText().toString();//当前列表显示的值
          int selectPosition = SelectorUtil.getCheckedPosition(selectText, gradeArray); //根据当前值找到数组里对应的位置
          SelectorUtil.showSingleSelector(context, "请选择", gradeArray, null, selectPosition, true, (position, text) -> {
            tvGrade.setText(text);
            gradeBean = listGrade.get(position);
            // Choosing a grade also selects its first class, or none when it has no classes, so
            // the class shown belongs to the new grade.
            listClass = gradeBean.getClasses();
            clazzBean = ValidateUtil.isListValid(listClass) ? listClass.get(0) : null;
            // tvClass is assigned later in onCreate, but this callback only runs on a user pick
            // after onCreate has finished, so it is set by then.
            tvClass.setText(clazzBean == null ? "" : clazzBean.getClass_name());
          });
        } else {
          UiUtils.showInfo(context, "查无数据");
        }
      });
      if (fromDesk) {
        listClass = HomeFragment.getListClass();
      } else {
        listClass = ReportDutyManageFragment.getListClass();
      }

      tvClass = JUtil.getTextView(context, llContent, "选择班级", clazzBean == null ? "" : clazzBean.getClass_name(), false, () -> {
        if (ValidateUtil.isListValid(listClass)) {
          // Once a grade is chosen the class choices come from that grade; before that, the full
          // class list from the fragment is offered.
          if (gradeBean != null) {
            listClass = gradeBean.getClasses();
          }
          String[] classArray = DataHandleUtil.list2StringArray(listClass);
          String selectText = tvClass.getText().toString();//当前列表显示的值
          int selectPosition = SelectorUtil.getCheckedPosition(selectText, classArray); //根据当前值找到数组里对应的位置
          SelectorUtil.showSingleSelector(context, "请选择", classArray, null, selectPosition, true, (position, text) -> {
            // Indexes the list just used to build the choices, so the picked class matches the
            // text shown.
            clazzBean = listClass.get(position);
            tvClass.setText(text);
          });
        } else {
          UiUtils.showInfo(context, "查无数据");
        }
      });
    }

  }
}
