/*
 * Shows the students of the elective class identified by
 * ManageOptionalClassActivity.electivesClassId in a table, with a keyword search that runs on the
 * client. getStuList fetches from the server and caches the rows in list. filterStuByName scans
 * that cache and redraws the table with the matches, while an empty keyword fetches again.
 * showTableContent is the single rendering path and shows the empty layout when there are no rows.
 */
package com.zd.www.edu_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.optional_course.ManageOptionalClassActivity;
import com.zd.www.edu_app.bean.OptionalClassStuListItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class OptionalClassStuListFragment extends BaseFragment implements View.OnClickListener{
  private LinearLayout llTableContainer;
  private EditText etSearch;
  /**
   * Last full server result. Filtering only reads it, so the full set stays available for the next
   * search.
   */
  List<OptionalClassStuListItem> list = new ArrayList<>();

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_table_with_search, container, false);
    initView(view);
    initData();
    return view;
  }

  private void initView(View view) {
    etSearch = view.findViewById(R.id.et_search);
    etSearch.setHint("请输入关键字搜索...");
    view.findViewById(R.id.iv_clear).setOnClickListener(this);
    view.findViewById(R.id.tv_search).setOnClickListener(this);
    llTableContainer = view.findViewById(R.id.ll_table_container);
    initStatusLayout(llTableContainer);
  }

  private void initData() {
    getStuList();
  }

  private void getStuList() {
    JSONObject param = new JSONObject();
    param.put("electivesClassId", ManageOptionalClassActivity.electivesClassId);
    Req.setData(param);
    observable = RetrofitManager.builder().getService().findElectivesStuList(Req);
    cb = rsp -> {
      // The fetch replaces the cache wholesale rather than merging into it.
      list = JSONUtils.getList(rsp.getData(), "list", OptionalClassStuListItem.class);
      showTableContent(list);
    };
    startRequest(true);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id){
      case R.id.iv_clear:
        // Clearing the box does not restore the full table; only a search with empty text does
        // that.
        etSearch.setText("");
        break;
      case R.id.tv_search:
        filterStuByName(etSearch.getText().toString());
        break;
    }
  }

  private void filterStuByName(String keyWords) {
    // Nothing is trimmed, so a single space counts as a keyword and is matched literally.
    if (keyWords.equals("")) {
      getStuList();
    } else {
      // If nothing has been loaded, the search does nothing and the current table stays as it is.
      if (ValidateUtil.isListValid(list)) {
        List<OptionalClassStuListItem> filterList = new ArrayList<>();
        for (OptionalClassStuListItem item : list) {
          String stuName = item.getStu_name();
          String stuClassName = item.getStu_class_name();
          int sex = item.getSex();
          // Sex 1 maps to "男" and every other value to "女", so typing either label matches on sex.
          String sexName = sex == 1 ? "男" : "女";
          String schoolNo = item.getNo();
          Integer seatNo = item.getSeat_no();
          Integer electivesStuSeatNo = item.getElectives_stu_seat_no();
          String mobile = item.getMobile();
          // A row is kept if any field contains the keyword. For example, "12" matches seat 12,
          // seat 112, or a mobile number containing 12.
          if (isOk(keyWords, stuName) ||
                  isOk(keyWords, stuClassName) ||
                  isOk(keyWords, sexName) ||
                  isOk(keyWords, schoolNo) ||
                  isOk(keyWords, seatNo == null ? "" : (seatNo + "")) ||
                  isOk(keyWords, electivesStuSeatNo == null ? "" : (electivesStuSeatNo + "")) ||
                  isOk(keyWords, mobile)) {
            filterList.add(item);
          }
        }
        // An empty filter result goes to showTableContent, which shows the empty layout.
        showTableContent(filterList);
      }
    }
  }

  private void showTableContent(List<OptionalClassStuListItem> list) {
    if (ValidateUtil.isListValid(list)) {
      ArrayList<ArrayList<String>> tableData = TableUtils.generateOptionalClassStuListTableData(list);
      // The table is rebuilt into llTableContainer on every call, for both the full list and
      // filtered lists.
      TableUtils.initSimpleTableViewWithPadding(context, 3, llTableContainer, tableData);
    } else {
      statusLayoutManager.showEmptyLayout();
    }
  }

  private boolean isOk(String keyWords, String toCompare) {
    // Null or invalid fields never match; contains is case-sensitive and compares substrings
    // literally.
    if (ValidateUtil.isStringValid(toCompare)) {
      return toCompare.contains(keyWords);
    } else {
      return false;
    }
  }

}
