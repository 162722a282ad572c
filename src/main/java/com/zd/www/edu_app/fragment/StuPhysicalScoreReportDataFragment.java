/*
 * Shows a student's physical test scores as a paged table with a locked header row and one column
 * for each project field. initData chooses the starting path from the login type and the
 * fromProfile argument: it either fetches the projects and year-terms first, or takes the projects
 * from another activity's static field. getData then loads 20 rows per page into ja, and
 * generateTableData rebuilds the whole table from ja. Every request goes through the inherited
 * Req, observable and cb fields and startRequest, so each method sets them just before it starts.
 * Tapping a row that has an evaluation offers to show it, and the filter button picks a year-term
 * and reloads from page 1.
 */
package com.zd.www.edu_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.profile.StuOverallProfileListActivity;
import com.zd.www.edu_app.activity.student_physical.StuPhysicalReportActivity;
import com.zd.www.edu_app.activity.student_physical.StudentPhysicalScoreViewActivity;
import com.zd.www.edu_app.bean.PhysicalProject;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.bean.YearTermBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;

import java.util.ArrayList;
import java.util.List;

public class StuPhysicalScoreReportDataFragment extends BaseFragment {
  private LinearLayout llTableContainer;
  private View btn;
  /**
   * The next page to request; while it is 1, the next response replaces the table instead of
   * extending it.
   */
  private int currentPage = 1;
  LockTableView tableView;
  private List<PhysicalProject> availableProjects;
  private List<YearTermBean> yearTerms;
  private YearTermBean yearTermBean;
  /**
   * Every row loaded so far across pages; the row-click handler reads ja at the position it is
   * given.
   */
  private JSONArray ja = new JSONArray();
  /**
   * Read once when the fragment is created, from the login type being 3.
   */
  private boolean isTeacher = ConstantsData.loginData.getType() == 3;
  private int stuId;
  private boolean fromProfile;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Bundle.getBoolean returns false when the key is absent, so the non-profile path is the
    // default.
    fromProfile = getArguments().getBoolean("fromProfile");
    View view = inflater.inflate(R.layout.fragment_table_with_one_button, container, false);
    // Must run before initData, which uses btn and needs the status layout for the empty case.
    initView(view);
    initData();
    return view;
  }

  private void initData() {
    if (isTeacher) {
      btn.setVisibility(fromProfile ? View.VISIBLE : View.GONE);
      // The student id comes from a static field on whichever activity opened this screen.
      stuId = fromProfile ? StuOverallProfileListActivity.stuId : StuPhysicalReportActivity.stuId;
      if (fromProfile) {
        getParams4Profile();
      } else {
        // This path leaves yearTerms null, so no year-term filter exists here and the button stays
        // hidden.
        availableProjects = StudentPhysicalScoreViewActivity.availableProjects;
        getData();
      }
    } else {
      getParams();
    }
  }

  private void initView(View view) {
    btn = view.findViewById(R.id.btn_filter);
    btn.setOnClickListener(this);
    llTableContainer = view.findViewById(R.id.ll_table_container);
    initStatusLayout(llTableContainer);
  }

  private void getParams4Profile() {
    JSONObject data = new JSONObject();
    data.put("studentId", stuId);
    Req.setData(data);
    observable = RetrofitManager.builder().getService().stuPhysicalHealthSel(Req);
    cb = rsp -> {
      availableProjects = JSONUtils.getList(rsp.getData(), "projects", PhysicalProject.class);
      yearTerms = JSONUtils.getList(rsp.getData(), "yearTerms", YearTermBean.class);
      if (ValidateUtil.isListValid(yearTerms)) {
        // A leading entry with null year and term is added and selected, so the first load sends
        // null schoolYear and schoolTerm.
        yearTerms.add(0, new YearTermBean(null, null, "全部"));
        yearTermBean = yearTerms.get(0);
      }
      // Called inside the callback so the first page uses the projects that were just fetched for
      // its columns.
      getData();
    };
    startRequest(true);
  }

  private void getParams() {
    observable = RetrofitManager.builder().getService().getStuPhysicalScoreReportParams(Req);
    cb = rsp -> {
      availableProjects = JSONUtils.getList(rsp.getData(), "projects", PhysicalProject.class);
      yearTerms = JSONUtils.getList(rsp.getData(), "yearTerms", YearTermBean.class);
      if (ValidateUtil.isListValid(yearTerms)) {
        yearTerms.add(0, new YearTermBean(null, null, "全部"));
        yearTermBean = yearTerms.get(0);
      }
      getData();
    };
    startRequest(true);
  }

  private void refreshData() {
    // Clearing the no-more flag lets load-more work again after a new filter.
    currentPage = 1;
    if (null != tableView) {
      tableView.getTableScrollView().setNoMore(false);
    }
    getData();
  }

  private void getData() {
    JSONObject data = new JSONObject();
    data.put("pageNumber", currentPage);
    data.put("pageSize", 20);

    if (isTeacher) {
      data.put("studentId", stuId);
      if (fromProfile) {
        data.put("schoolYear", null == yearTermBean ? null : yearTermBean.getSchoolYear());
        data.put("schoolTerm", null == yearTermBean ? null : yearTermBean.getSchoolTerm());
        observable = RetrofitManager.builder().getService().stuPhysicalHealthList(Req);
      } else {
        observable = RetrofitManager.builder().getService().stuPhysicalScoreReportScoreList(Req);
      }
    } else {
      data.put("schoolYear", null == yearTermBean ? null : yearTermBean.getSchoolYear());
      data.put("schoolTerm", null == yearTermBean ? null : yearTermBean.getSchoolTerm());
      observable = RetrofitManager.builder().getService().stuPhysicalScoreReportScoreListForStudent(Req);
    }
    Req.setData(data);
    cb = rsp -> {
      // Round-trips the response data through a JSON string so rows can be read whatever type the
      // data was parsed into.
      JSONArray rows = JSON.parseObject(JSON.toJSONString(rsp.getData())).getJSONArray("rows");
      if (ValidateUtil.isJaValid(rows)) {
        // Page 1 replaces ja and later pages append; for example, after pages 1 and 2 ja holds 40
        // rows, and a refresh brings it back to only the new first page.
        if (currentPage == 1) ja.clear();
        ja.addAll(rows);
        ArrayList<ArrayList<String>> tds = generateTableData();
        if (currentPage == 1) {
          // A new table is built only for the first page, and its load-more callback is getData
          // itself, which requests the already incremented currentPage.
          tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context, llTableContainer, tds, position -> {
            JSONObject jo = ja.getJSONObject(position);
            Boolean hasEvaluation = jo.getBoolean("has_evaluation");
            if (null != hasEvaluation && hasEvaluation) {
              UiUtils.showConfirmPopup(context, "是否查看评价?", () -> viewEvaluation(jo.getInteger("id")));
            }
          }, this::getData);
        } else {
          // Later pages send the full rebuilt table, header included, because generateTableData
          // always covers all of ja.
          tableView.setTableDatas(tds);
          TableUtils.completeTableView(tableView, false);
        }
        currentPage++;
      } else {
        // An empty first page shows the empty layout; an empty later page marks the table as
        // having no more data.
        if (currentPage == 1) {
          statusLayoutManager.showEmptyLayout();
        } else {
          TableUtils.completeTableView(tableView, true);
        }
      }
    };
    startRequest(currentPage != 1);
  }

  private void viewEvaluation(int id) {
    JSONObject data = new JSONObject();
    data.put("id", id);
    Req.setData(data);
    observable = RetrofitManager.builder().getService().getEvaluation(Req);
    cb = rsp -> {
      List<String> title = JSONUtils.getList(rsp.getData(), "title", String.class);
      List<String> contents = JSONUtils.getList(rsp.getData(), "data", String.class);
      if (ValidateUtil.isListValid(contents) && ValidateUtil.isListValid(title)) {
        List<TitleContentBean> titleContentBeans = new ArrayList<>();
        // Titles and contents are paired by index, so contents needs at least as many entries as
        // title, or get(j) throws.
        for (int j = 0; j < title.size(); j++) {
          titleContentBeans.add(new TitleContentBean(title.get(j), contents.get(j)));
        }
        UiUtils.showCustomPopup(context, new BottomListPopup(context, "评价内容", titleContentBeans));
      } else {
        UiUtils.showKnowPopup(context, "查无评价");
      }
    };
    startRequest(true);
  }

  /**
   * The header row holds three fixed columns plus one for each non-test-date field. For example,
   * two projects with three fields each, one of them a test date, give 3 + 4 = 7 columns.
   */
  private ArrayList<ArrayList<String>> generateTableData() {
    ArrayList<ArrayList<String>> tds = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();
    tds.add(titles);
    titles.add("学年学期");
    titles.add("总分");
    titles.add("总等级");
    if (ValidateUtil.isListValid(availableProjects)) {
      for (PhysicalProject project : availableProjects) {
        for (PhysicalProject.FieldsBean fieldsBean : project.getFields()) {
          // test date fields are not shown as columns
          if (fieldsBean.getField().endsWith("_test_date")) continue;
          titles.add(project.getText() + "\n" + fieldsBean.getFieldName());
        }
      }
    }

    for (int i = 0; i < ja.size(); i++) {
      JSONObject jo = (JSONObject) ja.get(i);
      ArrayList<String> items = new ArrayList<>();
      // The year-term text is passed to insertLineFeedNew with 10 before it is shown.
      items.add(StringUtils.insertLineFeedNew(jo.getString("year_term_text"), 10));
      items.add(jo.getString("total_score"));
      items.add(jo.getString("total_level"));

      if (ValidateUtil.isListValid(availableProjects)) {
        for (PhysicalProject project : availableProjects) {
          for (PhysicalProject.FieldsBean fieldsBean : project.getFields()) {
            if (fieldsBean.getField().endsWith("_test_date")) continue;
            // Values are looked up by field key and skip the same test-date fields as the header,
            // which keeps each value under its column.
            items.add(jo.getString(fieldsBean.getField()));
          }
        }
      }

      tds.add(items);
    }

    return tds;
  }

  @Override
  public void onClick(View v) {
    // super.onClick runs first, so the base class handles the click before the filter check.
    super.onClick(v);
    if (v.getId() == R.id.btn_filter) {
      selectYearTerm();
    }
  }

  private void selectYearTerm() {
    if (ValidateUtil.isListValid(yearTerms)) {
      String[] list = DataHandleUtil.list2StringArray(yearTerms);
      // Preselects the current year-term by matching its text, using "" when nothing is chosen
      // yet.
      int position = SelectorUtil.getCheckedPosition(null == yearTermBean ? "" : yearTermBean.getYearTermText(), list);
      SelectorUtil.showSingleSelector(context, "请选择", list, null, position, true, (pos, item) -> {
        yearTermBean = yearTerms.get(pos);
        if (null != tableView) {
          tableView.getTableScrollView().setNoMore(false);
        }
        refreshData();
      });
    } else {
      UiUtils.showKnowPopup(context, "查无数据");
    }
  }
}
