/*
 * Shows a paged list of students, filtered by grade, class, name, number, ID number and keyword.
 * On start it loads all grades and classes once, defaults to the first grade and that grade's
 * first class, then fetches page 1. Load-more fetches later pages of 50 rows each. The bottom
 * FilterPopup writes straight into the activity's filter fields, and confirming it restarts at
 * page 1. Every request uses the inherited observable and cb fields, so each call assigns both
 * just before startRequest, and the latest assignment wins.
 */
package com.zd.www.edu_app.activity.other_business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.InfoActivity;
import com.zd.www.edu_app.adapter.StudentListAdapter;
import com.zd.www.edu_app.bean.Clazz;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.StudentInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class StudentListActivity extends BaseActivity {

  private StudentListAdapter adapter;
  /**
   * The adapter is built on this same list instance, and getData refills it in place before
   * handing it back to the adapter.
   */
  private List<StudentInfo> listStudent = new ArrayList<>();
  private List<Clazz> classes = new ArrayList<>();
  /**
   * Full class list from the server, never filtered; getClassByGrade copies the selected grade's
   * classes from it into classes.
   */
  private List<Clazz> allClazzes;
  private List<Grade> grades;
  /**
   * Sent as isAnd with the keyword search; FilterPopup sets it from the keyword row's toggle text.
   */
  private boolean isAnd = true;
  private String condition;
  private Grade gradeBean;
  private Clazz classBean;
  private String stuName;
  private String stuNo;
  private String stuIdentityNo;

  private View btn;

  /**
   * Next page to request. It starts at 1 and only grows after a non-empty page, so an empty page
   * leaves it unchanged.
   */
  private int currentPage = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setView(R.layout.activity_recyclerview_with_refresh_with_btn);
    setTitle("学生信息");

    initView();
    initData();
  }

  private void initView() {
    initRefreshLayout();
    initRecyclerView();
    initStatusLayout(refreshLayout.getLayout());

    btn = findViewById(R.id.btn);
    btn.setOnClickListener(this);
  }

  private void initData() {
    getGradeAndClass();
  }

  private void getGradeAndClass() {
    observable = RetrofitManager.builder().getService().getGradeAndClassList(Req);
    cb = rsp -> {
      // Grades and classes come from one response, so allClazzes is ready before getClassByGrade
      // filters it.
      grades = JSONUtils.getList(rsp.getData(), "grades", Grade.class);
      allClazzes = JSONUtils.getList(rsp.getData(), "classList", Clazz.class);
      if (ValidateUtil.isListValid(grades)) {
        gradeBean = grades.get(0);
        // Passing null means there is no popup text view to update yet.
        getClassByGrade(null);
        getData();
      } else {
        UiUtils.showKnowPopup(context, "查无学生数据：无年级");
        // With no grades there is nothing to filter on, so the filter button is hidden.
        btn.setVisibility(View.GONE);
        statusLayoutManager.showEmptyLayout();
      }
    };
    startRequest(true);
  }

  private void updateTitle() {
    String grade_name = gradeBean.getGrade_name();
    // A grade with no classes has a null classBean, so the title becomes just the grade name.
    String class_name = classBean == null ? "" : classBean.getClass_name();
    // The grade named 全部 shows the generic title instead of a grade-plus-class title.
    if (grade_name.equals("全部")) {
      setTitle("学生信息");
    } else {
      setTitle(grade_name + class_name);
    }
  }

  private void getData() {
    updateTitle();

    JSONObject object = new JSONObject();
    object.put("gradeId", gradeBean.getId());
    // A null classBean sends a null classId, for example when the chosen grade has no classes.
    object.put("classId", classBean == null ? null : classBean.getId());
    object.put("searchName", stuName);
    object.put("searchNo", stuNo);
    object.put("searchIdentityNo", stuIdentityNo);
    object.put("condition", condition);
    object.put("pageSize", 50);
    object.put("pageNumber", currentPage);
    object.put("isAnd", isAnd);
    Req.setData(object);
    observable = RetrofitManager.builder().getService().studentListNew(Req);
    cb = rsp -> {
      final List<StudentInfo> list = JSONUtils.toList4Rows(rsp, StudentInfo.class);
      if (ValidateUtil.isListValid(list)) {
        // Page 1 replaces the old rows, so a new filter does not append to earlier results.
        if (currentPage == 1) listStudent.clear();
        listStudent.addAll(list);
        adapter.setNewData(listStudent);
        // Advancing only on data keeps load-more pointed at the first page not yet received.
        currentPage++;
      } else {
        // An empty first page means no matches, so the empty layout shows; an empty later page
        // means the end, so load-more stops.
        if (currentPage == 1) {
          statusLayoutManager.showEmptyLayout();
        } else {
          refreshLayout.setNoMoreData(true);
        }
      }
    };
    startRequest(currentPage != 1);
  }

  private void initRefreshLayout() {
    refreshLayout = findViewById(R.id.refreshLayout);
    // Pull-to-refresh is off; only load-more and the filter's confirm start requests.
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setOnLoadMoreListener(layout -> getData());
  }

  private void initRecyclerView() {
    RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new StudentListAdapter(this, R.layout.item_student_list, listStudent);
    adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    adapter.isFirstOnly(false);
    adapter.setOnItemClickListener((adapter, view, position) -> {
      Intent intent = new Intent(context, InfoActivity.class);
      // The id is sent as a String extra by concatenating it with an empty string.
      intent.putExtra("id", listStudent.get(position).getId() + "");
      intent.putExtra("type", "student_info");
      startActivity(intent);
    });

    mRecyclerView.setAdapter(adapter);
  }

  @Override public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.btn:
        UiUtils.showCustomPopup(context, new FilterPopup());
        break;
    }
  }

  /**
   * Rebuilds classes for the current gradeBean and selects its first class, or null if it has
   * none. A null grade id leaves classes empty. tvClass is null on the first load and is the
   * popup's class field when the grade is picked there.
   */
  private void getClassByGrade(TextView tvClass) {
    Integer gradeId = gradeBean.getId();
    classes.clear();
    if (ValidateUtil.isListValid(allClazzes) && gradeId != null) {
      for (Clazz clazz : allClazzes) {
        // Compares the primitive values, so Integer identity plays no part.
        if (clazz.getGrade_id() == gradeId.intValue()) classes.add(clazz);
      }
    }
    if (ValidateUtil.isListValid(classes)) {
      classBean = classes.get(0);
    } else {
      classBean = null;
    }
    if (tvClass != null) tvClass.setText(classBean == null ? "" : classBean.getClass_name());
  }

  /**
   * Clears the no-more-data flag so load-more works again after an earlier query reached its end.
   */
  private void refreshData() {
    currentPage = 1;
    refreshLayout.setNoMoreData(false);
    getData();
  }

  /**
   * Grade and class choices take effect on the activity fields as soon as they are picked, while
   * the text fields are copied only when the confirm button is pressed.
   */
  public class FilterPopup extends BottomPopupView {

    private LinearLayout llPopupContainer;
    private TextView tvGrade;
    private TextView tvClass;
    private EditText etStuName;
    private EditText etStuNo;
    private EditText etIdentityNo;
    private EditText etKeyword;

    public FilterPopup() {
      super(StudentListActivity.this.context);
    }

    @Override
    protected int getImplLayoutId() {
      return R.layout.popup_common_need_set_max_height;
    }

    @Override
    protected void onCreate() {
      super.onCreate();
      // The confirm callback copies every input into the activity fields, then reloads from page 1
      // and closes the popup.
      llPopupContainer = JUtil.setBaseViews(this, "请检索", "确定", () -> {
        condition = etKeyword.getText().toString();
        stuName = etStuName.getText().toString();
        stuNo = etStuNo.getText().toString();
        stuIdentityNo = etIdentityNo.getText().toString();
        // The and/or toggle sits in the same row as the keyword field. Only the text 并且 sets isAnd
        // true; any other text sets it false.
        LinearLayout parent = (LinearLayout) etKeyword.getParent();
        TextView tvCondition = parent.findViewById(R.id.tv_condition);
        isAnd = tvCondition.getText().toString().equals("并且");
        refreshData();
        dismiss();
      });
      // Fields are prefilled from the current filter, so reopening the popup shows what is in
      // effect.
      tvGrade = JUtil.getTextView(context, llPopupContainer, "年级", gradeBean == null ? "" : gradeBean.getGrade_name(), false, () -> selectGrade());
      tvClass = JUtil.getTextView(context, llPopupContainer, "班级", classBean == null ? "" : classBean.getClass_name(), false, () -> selectClass());
      etStuName = JUtil.getEditText(context, llPopupContainer, "学生姓名", stuName, false);
      etStuNo = JUtil.getEditText(context, llPopupContainer, "学生学号", stuNo, false);
      etIdentityNo = JUtil.getEditText(context, llPopupContainer, "证件号", stuIdentityNo, false);
      etKeyword = JUtil.getEditTextForKeyword(context, llPopupContainer, "关键字", condition, isAnd, false);
    }

    private void selectGrade() {
      if (!ValidateUtil.isListValid(grades)) {
        UiUtils.showKnowPopup(context, "查无数据");
        return;
      }
      String[] list = DataHandleUtil.list2StringArray(grades);
      // Preselects the entry whose text matches the current field, so the selector opens on the
      // current grade.
      int position = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), list);
      SelectorUtil.showSingleSelector(context, "请选择", list, null, position, true, (index, grade1) -> {
        tvGrade.setText(grade1);
        gradeBean = grades.get(index);
        // A new grade resets the class to that grade's first class and shows it in the class
        // field.
        getClassByGrade(tvClass);
      });
    }

    private void selectClass() {
      // classes holds only the currently selected grade's classes, so this is empty when that
      // grade has none.
      if (!ValidateUtil.isListValid(classes)) {
        UiUtils.showKnowPopup(context, "查无数据");
        return;
      }
      String[] list = DataHandleUtil.list2StringArray(classes);
      int position = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), list);
      SelectorUtil.showSingleSelector(context, "请选择", list, null, position, true, (index, classx) -> {
        classBean = classes.get(index);
        tvClass.setText(classx);
      });
    }

  }

}
