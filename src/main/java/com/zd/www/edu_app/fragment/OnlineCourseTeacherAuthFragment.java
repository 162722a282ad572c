/*
 * Lists the teachers authorised on one online course, page by page, and lets the user edit a
 * teacher's view and manage modules, delete an entry, or replace the course's whole teacher set
 * through a selector. Each network action follows the same pattern: put a JSON body into the
 * inherited Req, assign observable and the callback cb, then call startRequest. Every successful
 * write ends in refreshData, which reloads from page 1. The course comes from the hosting
 * MyTeachCourseActivity and is read in onCreateView before the first getData call.
 */
package com.zd.www.edu_app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.MyTeachCourseActivity;
import com.zd.www.edu_app.adapter.OnlineCourseTeacherAuthListAdapter;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.OnlineCourseListItem;
import com.zd.www.edu_app.bean.OnlineCourseTeacherAuth;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OnlineCourseTeacherAuthFragment extends BaseFragment {
  /**
   * Backing list handed to the adapter; new pages are appended, and it is cleared only when page 1
   * comes back non-empty.
   */
  private List<OnlineCourseTeacherAuth> list = new ArrayList<>();
  private OnlineCourseTeacherAuthListAdapter adapter;
  /**
   * Next page to request: it starts at 1, rises by one after each non-empty page, and is reset to
   * 1 by refreshData.
   */
  private int currentPage = 1;
  private OnlineCourseListItem data;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_refresh_recyclerview_1btn, container, false);
    // Throws if the fragment is detached or hosted by any other activity; it must run before
    // getData, which reads data.getId().
    data = ((MyTeachCourseActivity) Objects.requireNonNull(getActivity())).data;
    initView(v);
    getData();
    return v;
  }

  private void initView(View v) {
    Button btn = v.findViewById(R.id.btn);
    btn.setVisibility(View.VISIBLE);
    btn.setText("选择教师");
    btn.setOnClickListener(this);
    initRefreshLayout(v);
    initRecyclerView(v);
    // refreshLayout is assigned inside initRefreshLayout, so this call has to come after it.
    initStatusLayout(refreshLayout.getLayout());
  }

  private void initRefreshLayout(View v) {
    refreshLayout = v.findViewById(R.id.refreshLayout);
    // Pull-to-refresh is off, so only load-more asks for further pages; reloading page 1 happens
    // through refreshData.
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setOnLoadMoreListener(refreshLayout -> getData());
  }

  private void initRecyclerView(View view) {
    RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    adapter = new OnlineCourseTeacherAuthListAdapter(context, R.layout.item_online_course_teacher_auth, list);
    adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    adapter.isFirstOnly(false);
    adapter.setOnItemChildClickListener((adapter, v, position) -> {
      // The position indexes the same list the adapter shows, so the row maps directly to its auth
      // record.
      OnlineCourseTeacherAuth currentData = list.get(position);
      switch (v.getId()) {
        case R.id.tv_edit:
          UiUtils.showCustomPopup(context, new EditAuthPopup(currentData));
          break;
        case R.id.tv_del:
          UiUtils.showConfirmPopup(context, "确定删除?", () -> delete(currentData.getId()));
          break;
      }
    });
    recyclerView.setAdapter(adapter);
  }

  private void delete(int id) {
    JSONObject data = new JSONObject();
    data.put("id",id);
    Req.setData(data);
    observable = RetrofitManager.builder().getService().deleteTeacher(Req);
    cb = rsp -> refreshData();
    startRequest(true);
  }

  private void refreshData() {
    currentPage = 1;
    // Clears the flag set when a later page came back empty, so load-more works again after the
    // reload.
    refreshLayout.setNoMoreData(false);
    getData();
  }

  private void getData() {
    JSONObject param = new JSONObject();
    param.put("courseId",data.getId());
    param.put("pageSize", 50);
    param.put("pageNumber", currentPage);
    param.put("teacherName", null);
    Req.setData(param);
    observable = RetrofitManager.builder().getService().teacherList(Req);
    cb = rsp -> {
      // Example: page 1 returns 50 rows, so the list is cleared and filled and currentPage becomes
      // 2. If page 2 then returns no rows, no-more-data is set and currentPage stays 2. If page 1
      // itself is empty, the empty layout is shown and the old rows are kept.
      List<OnlineCourseTeacherAuth> l = JSONUtils.toList4Rows(rsp, OnlineCourseTeacherAuth.class);
      if (ValidateUtil.isListValid(l)) {
        if (currentPage == 1) {
          list.clear();
        }
        list.addAll(l);
        adapter.setNewData(list);
        currentPage++;
      } else {
        if (currentPage == 1) {
          statusLayoutManager.showEmptyLayout();
        } else {
          refreshLayout.setNoMoreData(true);
        }
      }
    };
    startRequest(currentPage != 1);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    int id = v.getId();
    switch (id){
      case R.id.btn:
        getCourseTeachers();
        break;
    }
  }

  private void getCourseTeachers() {
    JSONObject param = new JSONObject();
    param.put("courseId", data.getId());
    Req.setData(param);
    observable = RetrofitManager.builder().getService().getTeachersByCourseId(Req);
    // The course's current teacherIds string from the response is passed to the selector along
    // with this fragment.
    cb = rsp -> SelectorUtil.selectTeacherForFragment(this, (String) JSONUtils.getValue(rsp.getData(), "teacherIds"), false, 0, null);
    startRequest(true);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every OK result that carries an intent is treated as a teacher selection, whatever the
    // requestCode. The parameter data hides the course field, but updateTeachers uses the field.
    if (resultCode == Activity.RESULT_OK && data != null) {
      updateTeachers(data.getStringExtra("id"));
    }
  }

  private void updateTeachers(String ids) {
    JSONObject param = new JSONObject();
    param.put("courseId", data.getId());
    // Sends the whole id string in one request, replacing the course's teacher set rather than
    // adding to it.
    param.put("teacherIds", ids);
    Req.setData(param);
    observable = RetrofitManager.builder().getService().updateTeachers(Req);
    cb = rsp -> {
      UiUtils.showSuccess(context, "操作成功");
      refreshData();
    };
    startRequest(true);
  }

  /**
   * Non-static inner class, so its requests go through the fragment's Req, observable, cb and
   * startRequest.
   */
  public class EditAuthPopup extends BottomPopupView {
    /**
     * Hides the outer course field; inside the popup, data is the teacher auth row being edited.
     */
    private OnlineCourseTeacherAuth data;
    private LinearLayout llContent;
    private TextView tvViewAuth, tvManageAuth;

    public EditAuthPopup(OnlineCourseTeacherAuth data) {
      super(OnlineCourseTeacherAuthFragment.this.context);
      this.data = data;
    }

    @Override
    protected void onCreate() {
      super.onCreate();
      llContent = JUtil.setBaseViews(this, "修改授权", "确定", () -> {
        // Only view auth is required; manage auth may be submitted empty.
        if (TextUtils.isEmpty(tvViewAuth.getText())) {
          UiUtils.showKnowPopup(context, "【授权查看】不能为空");
          return;
        }
        JSONObject param = new JSONObject();
        param.put("id", data.getId());
        // The request sends the tags, which hold ids, not the displayed names. The tags start from
        // the row and are replaced by each selection.
        param.put("viewAuth", tvViewAuth.getTag());
        param.put("manageAuth", tvManageAuth.getTag());
        Req.setData(param);
        observable = RetrofitManager.builder().getService().updateTeacher(Req);
        cb = rsp -> {
          UiUtils.showSuccess(context, "操作成功");
          dismiss();
          refreshData();
        };
        startRequest(true);
      });
      // The click lambdas read tvViewAuth and tvManageAuth only when clicked, by which point both
      // fields are assigned.
      tvViewAuth = JUtil.getTextView(context, llContent, "授权查看", data.getView_auth_str(), true, () -> selectAuth(tvViewAuth));
      tvViewAuth.setTag(data.getView_auth());
      tvManageAuth = JUtil.getTextView(context, llContent, "授权管理", data.getManage_auth_str(), false, () -> selectAuth(tvManageAuth));
      tvManageAuth.setTag(data.getManage_auth());
    }

    private void selectAuth(TextView tv) {
      observable = RetrofitManager.builder().getService().selTabList(Req);
      cb = rsp -> {
        List<IdNameBean> l = JSONUtils.toList4Values(rsp, IdNameBean.class);
        if (ValidateUtil.isListValid(l)) {
          // The current text is passed as the preselection; on confirm, names go to the text and
          // ids to the tag, keeping the two in step.
          SelectorUtil.showMultiSelector(context, "模块选择", l, tv.getText().toString(), (ids, names) -> {
            tv.setText(names);
            tv.setTag(ids);
          });
        } else {
          // Shown when the module list comes back empty; the text and tag are left unchanged.
          UiUtils.showKnowPopup(context, "查无模块");
        }
      };
      startRequest(true);
    }

    @Override
    protected int getImplLayoutId() {
      return R.layout.popup_common_need_set_max_height;
    }
  }
}
