/*
 * Shows a paged list of class notices or class news and lets managers add, edit or delete them.
 * Depending on the host, pages of 20 rows are fetched by class id or by group id, from one of four
 * list endpoints picked by isNotice. Rows are put into listAll, the list the adapter draws from.
 * Each request fills the inherited Req, observable and cb before startRequest runs. Once a delete
 * or an edit-popup submit succeeds, the list reloads from page one.
 */
package com.zd.www.edu_app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.MyClassActivity;
import com.zd.www.edu_app.adapter.ClassNoticeAndNewsListAdapter;
import com.zd.www.edu_app.bean.ClassNoticeListResult;
import com.zd.www.edu_app.bean.CommonClassNoticeAndNews;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级的通知和资讯
 */

public class ClassNoticeAndNewsFragment extends BaseFragment {
  /**
   * Set only when the host is MyClassActivity; otherwise it stays 0, yet delete and submit still
   * send it.
   */
  private int classId;
  /**
   * The next page to request: it grows by one only after a non-empty page arrives, and refreshList
   * puts it back to 1.
   */
  private int currentPage = 1;//当前页码
  /**
   * The adapter is given this same list instance, so rows must be changed in place and the list
   * never replaced, or the adapter would show stale data.
   */
  private List<CommonClassNoticeAndNews> listAll = new ArrayList<>();
  private ClassNoticeAndNewsListAdapter adapter;
  //true为通知，false为资讯
  private boolean isNotice;
  //是否是班级群页面调用，是的话不能增加新增和修改/删除操作
  private boolean fromGroup = false;
  String groupsId;
  private Button btnAdd;
  /**
   * Worked out again on every list response, so it follows the rights the latest page reports.
   */
  private boolean canManage;

  public ClassNoticeAndNewsFragment() {

  }

  /**
   * Used by the group page. Outside MyClassActivity, isNotice keeps the value passed here and
   * groupsId picks the group; both are kept in the arguments too, so that a fragment the system
   * re-creates reads them back.
   */
  @SuppressLint("ValidFragment")
  public ClassNoticeAndNewsFragment(boolean isNotice, String groupsId) {
    this.isNotice = isNotice;
    this.groupsId = groupsId;
    Bundle args = new Bundle();
    args.putBoolean("isNotice", isNotice);
    args.putString("groupsId", groupsId);
    setArguments(args);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_class_notice_and_news, container, false);
    // The host decides the mode: inside MyClassActivity the class id comes from its classBean, and
    // under any other host the fragment runs in group mode with groupsId from the arguments.
    if (context instanceof MyClassActivity) {
      classId = ((MyClassActivity) context).classBean.getClassId();
      isNotice = getArguments().getBoolean("isNotice");
    } else {
      fromGroup = true;
      isNotice = getArguments().getBoolean("isNotice");
      groupsId = getArguments().getString("groupsId");
    }
    // initView must run first, because the list callback uses adapter, btnAdd, refreshLayout and
    // statusLayoutManager.
    initView(view);
    initData();
    return view;
  }

  private void initData() {
    getList();
  }

  private void getList() {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("pageNumber", currentPage);
    jsonObject.put("pageSize", 20);
    Req.setData(jsonObject);
    // Group mode scopes the query by groupsId and class mode by classId. For example, fromGroup
    // false with isNotice true goes to noticeList with pageNumber, pageSize and classId.
    if (fromGroup) {
      jsonObject.put("groupsId", groupsId);
      if (isNotice) {
        observable = RetrofitManager.builder().getService().classNotice(Req);
      } else {
        observable = RetrofitManager.builder().getService().classInformation(Req);
      }
    } else {
      jsonObject.put("classId", classId);
      if (isNotice) {
        observable = RetrofitManager.builder().getService().noticeList(Req);
      } else {
        observable = RetrofitManager.builder().getService().informationList(Req);
      }
    }
    cb = rsp -> {
      // The response data is turned back into JSON text and parsed as ClassNoticeListResult; if
      // the result is null, the list and the buttons stay as they were.
      ClassNoticeListResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), ClassNoticeListResult.class);
      if (result == null) {
        return;
      }
      boolean hasOpRole = result.isHasOpRole();
      canManage = result.isMaster() || hasOpRole;
      adapter.setCanManage(canManage);
      // The add button shows only in class mode with manage rights; in group mode it stays hidden
      // even for a master.
      btnAdd.setVisibility((!fromGroup && canManage) ? View.VISIBLE : View.GONE);
      List<CommonClassNoticeAndNews> rows = result.getRows();
      if (ValidateUtil.isListValid(rows)) {
        // Page 1 replaces the rows and later pages are added to the end. For example, two full
        // loads leave 40 rows and currentPage at 3.
        if (currentPage == 1) listAll.clear();
        listAll.addAll(rows);
        adapter.notifyDataSetChanged();
        currentPage++;
      } else {
        // An empty first page shows the empty layout; an empty later page marks no more data, so
        // further load-more pulls stop.
        if (currentPage == 1) {
          statusLayoutManager.showEmptyLayout();
        } else {
          refreshLayout.setNoMoreData(true);
        }
      }
    };
    startRequest(true);
  }

  private void initView(View view) {
    initRefreshLayout(view);
    initRecyclerView(view);
    // Needs refreshLayout, which initRefreshLayout assigns just before this.
    initStatusLayout(refreshLayout.getLayout());
    btnAdd = view.findViewById(R.id.btn_add);
    btnAdd.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    int id = v.getId();
    if (id == R.id.btn_add) {
      //新增
      UiUtils.showCustomPopup(context, new EditPopup(null));
    }
  }

  private void initRefreshLayout(View view) {
    refreshLayout = view.findViewById(R.id.refreshLayout);
    // Pull-down starts again from page 1; load-more asks for currentPage, which already points
    // past the last page received.
    refreshLayout.setOnRefreshListener(layout -> refreshList());
    refreshLayout.setOnLoadMoreListener(layout -> getList());
  }

  private void refreshList() {
    currentPage = 1;
    refreshLayout.setNoMoreData(false);
    getList();
  }

  private void initRecyclerView(View view) {
    RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // isNotice and fromGroup are passed in only here, so onCreateView must set them before
    // initView builds the adapter.
    adapter = new ClassNoticeAndNewsListAdapter(getActivity(), R.layout.item_class_notice_and_news, listAll, isNotice, fromGroup);
    adapter.openLoadAnimation(1);
    adapter.isFirstOnly(true);
    //监听事件
    adapter.setOnItemChildClickListener((adapter, view1, position) -> {
      // The position indexes listAll directly, the same list the adapter shows.
      CommonClassNoticeAndNews bean = listAll.get(position);
      switch (view1.getId()) {
        case R.id.tv_update:
          //修改
          if (canAppEdit(bean.getContent())) {
            UiUtils.showCustomPopup(context, new EditPopup(bean));
          } else {
            UiUtils.showKnowPopup(context, "抱歉,该" + (isNotice ? "通知" : "资讯") + "由网页端创建/编辑，无法在app上进行修改操作。");
          }
          break;
        case R.id.tv_delete:
          //删除
          UiUtils.showConfirmPopup(context, "确定删除？", () -> delete(bean.getId()));
          break;
        case R.id.btn_preview_file:
          //预览
          FileUtils.previewFile(context, bean.getFile_path(), bean.getFile_name());
          break;
      }
    });
    recyclerView.setAdapter(adapter);
  }

  /**
   * Content containing either marker counts as made outside the app. For example, "hello" is
   * editable, but "<p>hi</p>" is not.
   */
  private boolean canAppEdit(String content) {
    return !content.contains("<p>") && !content.contains("<img>");
  }

  private void delete(int id) {
    JSONObject jsonObject = new JSONObject();
    // The delete body holds classId and the item id; isNotice chooses between the notice and news
    // delete endpoints.
    jsonObject.put("classId", classId);
    jsonObject.put("id", id);
    Req.setData(jsonObject);
    if (isNotice) {
      observable = RetrofitManager.builder().getService().deleteNotice4ClassNotice(Req);
    } else {
      observable = RetrofitManager.builder().getService().deleteInformation(Req);
    }
    cb = rsp -> {
      UiUtils.showSuccess(context, "删除成功");
      // The list reloads from page 1 so that the deleted row is gone.
      refreshList();
    };
    startRequest(true);

  }

  /**
   * With null data the popup creates a new item; otherwise it edits the given item, filling in its
   * title and content.
   */
  public class EditPopup extends BottomPopupView {
    CommonClassNoticeAndNews data;
    private EditText etTitle;
    private EditText etContent;

    public EditPopup(CommonClassNoticeAndNews data) {
      super(context);
      this.data = data;
    }

    @Override
    protected void onCreate() {
      super.onCreate();
      TextView tvTitle = findViewById(R.id.tv_title);
      tvTitle.setText((data == null ? "新增" : "修改") + (isNotice ? "通知" : "资讯"));
      etTitle = findViewById(R.id.et_title);
      etContent = findViewById(R.id.et_content);
      if (data != null) {
        etTitle.setText(data.getResource_title());
        etContent.setText(data.getContent());
      }

      findViewById(R.id.btn_submit).setOnClickListener(clickView -> {
        // Title and content must both be non-empty before anything is sent; an empty field shows a
        // message and the popup stays open.
        if (TextUtils.isEmpty(etTitle.getText())) {
          UiUtils.showInfo(context, "标题不能为空");
          return;
        }
        if (TextUtils.isEmpty(etContent.getText())) {
          UiUtils.showInfo(context, "内容不能为空");
          return;
        }
        submit();
      });
    }

    //提交编辑
    private void submit() {
      JSONObject jsonObject = new JSONObject();
      // Create and update send the same classId, title and content; only an update adds the item
      // id below.
      jsonObject.put("classId", classId);
      jsonObject.put("title", etTitle.getText().toString());
      jsonObject.put("content", etContent.getText().toString());
      Req.setData(jsonObject);
      if (isNotice) {
        if (data == null) {
          //新增通知
          observable = RetrofitManager.builder().getService().saveNotice4ClassNotice(Req);
        } else {
          jsonObject.put("id", data.getId());
          //编辑通知
          observable = RetrofitManager.builder().getService().updateNotice4ClassNotice(Req);
        }
      } else {
        if (data == null) {
          //新增资讯
          observable = RetrofitManager.builder().getService().saveInformation(Req);
        } else {
          jsonObject.put("id", data.getId());
          //编辑资讯
          observable = RetrofitManager.builder().getService().updateInformation(Req);
        }
      }
      cb = rsp -> {
        // The popup closes only after the request succeeds, then the list reloads from page 1 so
        // the changes show.
        dismiss();
        UiUtils.showSuccess(context, "操作成功");
        refreshList();
      };
      startRequest(true);
    }

    @Override
    protected int getImplLayoutId() {
      return R.layout.popup_add_class_notice_and_news;
    }
  }
}
