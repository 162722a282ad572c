/*
 * Lists the equipment of one experiment page by page with a name search, and adds, edits or
 * deletes entries through a bottom popup. getList posts experimentId, the current page and the
 * search text, appends the returned rows to listAll and advances currentPage. Search, add, update
 * and delete each reset currentPage to 1 and clear the no-more-data flag before calling getList,
 * so the list reloads from the start. Each request fills the inherited Req, observable and cb
 * before startRequest. The popup and the activity share tvAsset: the popup binds it, and
 * onActivityResult writes the asset picked in ExperimentDeviceSelectActivity into it.
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.ExperimentDeviceListAdapter;
import com.zd.www.edu_app.adapter.TodoTaskAdapter;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExperimentDeviceResult;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/*
实验器材管理
 */
public class ExperimentDeviceManageActivity extends BaseActivity {

  private RecyclerView mRecyclerView;
  private ExperimentDeviceListAdapter adapter;
  private EditText etSearch;
  private ImageView ivSearch;
  private TextView tvSearch;

  /**
   * 1-based number of the next page to fetch; it moves forward only after a non-empty page
   * arrives.
   */
  private int currentPage = 1;
  private int experimentId;
  /**
   * Rebound each time a popup is created; it holds the asset name as text and the asset id as a
   * String tag.
   */
  private TextView tvAsset;
  /**
   * Sent only with update requests.
   */
  private int areaId;

  private TodoTaskAdapter queryTaskAdapter;
  /**
   * Changes only when the search button is tapped, so typing alone does not filter the list.
   */
  private String searchName = "";
  /**
   * The adapter is built on this same list and item clicks index into it by position.
   */
  List<ExperimentDeviceResult.RowsBean> listAll = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setView(R.layout.activity_experiment_device_manage);

    initView();
    initData();

  }

  private void initData() {
    Intent intent = getIntent();
    // Both default to 0 when the extras are missing, and that 0 is sent as is.
    experimentId = intent.getIntExtra("experimentId", 0);
    areaId = intent.getIntExtra("areaId", 0);

    getList();
  }

  private void initView() {
    setTitle("实验器材管理");
    setRightText("新增");

    initSearchView();
    initRefreshLayout();
    initRecyclerView();
    // Uses the view from refreshLayout, so initRefreshLayout must run before this line.
    initStatusLayout(refreshLayout.getLayout());
  }

  private void initSearchView() {
    etSearch = findViewById(R.id.et_search);
    ivSearch = findViewById(R.id.iv_clear);
    tvSearch = findViewById(R.id.tv_search);

    ivSearch.setOnClickListener(this);
    tvSearch.setOnClickListener(this);

  }

  private void getList() {
    JSONObject jo = new JSONObject();
    jo.put("experimentId", experimentId);
    jo.put("pageNumber", currentPage);
    jo.put("pageSize", 10);
    jo.put("search_name", searchName);

    Req.setData(jo);
    observable = RetrofitManager.builder().getService()
        .getEquipmentList(Req);

    cb = new IResponse() {
      @Override
      public void fun(DcRsp dcRsp) {
        String json = JSON.toJSONString(dcRsp.getData());
        ExperimentDeviceResult result = JSON.parseObject(json, ExperimentDeviceResult.class);
        List<ExperimentDeviceResult.RowsBean> list = result.getRows();

        if (ValidateUtil.isListValid(list)) {
          // Clearing on page 1 makes a reload after search or edit replace the rows instead of
          // appending to them.
          if (currentPage == 1) {
            listAll.clear();
          }
          listAll.addAll(list);
          adapter.setNewData(listAll);
          // Example: page 1 returns 10 rows, so currentPage becomes 2 and the next load-more asks
          // for page 2. A short page still advances; the end is detected only when a page comes
          // back empty.
          currentPage++;
        } else {
          // An empty first page shows the empty layout; an empty later page marks the end and
          // stops further load-more.
          if (currentPage == 1) {
            statusLayoutManager.showEmptyLayout();
          } else {
            UiUtils.showInfo(context, "暂无更多数据");
            refreshLayout.setNoMoreData(true);
          }
        }
      }
    };
    // Passes false only for load-more pages after the first.
    startRequest(currentPage != 1);
  }

  private void initRefreshLayout() {
    refreshLayout = findViewById(R.id.refreshLayout);
    // Pull-to-refresh is off; only load-more calls getList, and reloads from page 1 come from
    // search, add, update and delete.
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getList();
      }
    });
  }

  private void initRecyclerView() {
    mRecyclerView = findViewById(R.id.recyclerView);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    adapter = new ExperimentDeviceListAdapter(context, R.layout.item_experiment_device_list,
        listAll);

    adapter.openLoadAnimation(1);
    adapter.isFirstOnly(false);

    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes listAll, the list the adapter shows.
        ExperimentDeviceResult.RowsBean data = listAll.get(position);

        switch (view.getId()) {
          case R.id.btn_update:
            showUpdatePopup(data);
            break;
          case R.id.btn_delete:
            // The delete request is sent only after the user confirms the dialog.
            UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除？", "确定",
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    delete(data.getId());
                  }
                });
        }
      }
    });

    mRecyclerView.setAdapter(adapter);

  }

  private void showUpdatePopup(ExperimentDeviceResult.RowsBean data) {
    new XPopup.Builder(context)
        .asCustom(new ExperimentSubjectUpdatePopup(context, data))
        .show();
  }

  /**
   * The count is sent as the typed string, and unlike update no area_id is included.
   */
  private void add(String assetId, String assetName, String model, String unit, String num) {
    JSONObject jo = new JSONObject();
    jo.put("experiment_id", experimentId);

    jo.put("asset_id", assetId);
    jo.put("asset_name", assetName);
    jo.put("model", model);
    jo.put("unit", unit);
    jo.put("num", num);

    Req.setData(jo);
    observable = RetrofitManager.builder().getService()
        .saveEquipment(Req);

    cb = new IResponse() {
      @Override
      public void fun(DcRsp dcRsp) {
        UiUtils.showSuccess(context, "新增成功");
        // Resetting the page and the no-more-data flag makes getList reload from page 1 with
        // load-more enabled again.
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getList();
      }
    };
    startRequest(true);
  }

  private void update(int id, String assetId, String assetName, String model, String unit,
      String num) {
    JSONObject jo = new JSONObject();
    jo.put("experiment_id", experimentId);
    jo.put("area_id", areaId);
    jo.put("id", id);

    jo.put("asset_id", assetId);
    jo.put("asset_name", assetName);
    jo.put("model", model);
    jo.put("unit", unit);
    jo.put("num", num);

    Req.setData(jo);
    observable = RetrofitManager.builder().getService()
        .updateEquipment(Req);

    cb = new IResponse() {
      @Override
      public void fun(DcRsp dcRsp) {
        UiUtils.showSuccess(context, "修改成功");
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getList();
      }
    };
    startRequest(true);
  }

  private void delete(int id) {
    JSONObject jo = new JSONObject();
    jo.put("id", id);

    Req.setData(jo);
    observable = RetrofitManager.builder().getService()
        .deleteEquipment(Req);

    cb = new IResponse() {
      @Override
      public void fun(DcRsp dcRsp) {
        UiUtils.showSuccess(context, "删除成功");
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getList();
      }
    };
    startRequest(true);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.tv_search:
        searchName = etSearch.getText().toString();
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getList();

        break;
      case R.id.iv_clear:
        etSearch.setText("");
        break;
      case R.id.tv_right:
        // Passing null puts the popup in add mode.
        showUpdatePopup(null);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The picked asset from ExperimentDeviceSelectActivity (request 100) fills the popup's asset
    // field: name as text, id as tag.
    if (resultCode == RESULT_OK) {
      tvAsset.setText(data.getStringExtra("name"));
      tvAsset.setTag(data.getStringExtra("id"));
    }
  }

  /**
   * A null row means add mode with empty fields; a row means edit mode with its values filled in
   * and its id sent on submit.
   */
  public class ExperimentSubjectUpdatePopup extends BottomPopupView {

    private Context context;
    ExperimentDeviceResult.RowsBean data;

    public ExperimentSubjectUpdatePopup(@NonNull Context context, ExperimentDeviceResult.RowsBean data) {
      super(context);
      this.context = context;
      this.data = data;
    }

    @Override
    protected int getImplLayoutId() {
      return R.layout.popup_experiment_device_update;
    }

    @Override
    protected void onCreate() {
      super.onCreate();

      TextView tvTitle = findViewById(R.id.tv_title);
      // Binds the activity's shared field so onActivityResult can fill in the chosen asset.
      tvAsset = findViewById(R.id.tv_asset);
      EditText etModel = findViewById(R.id.et_model);
      EditText etUnit = findViewById(R.id.et_unit);
      EditText etCount = findViewById(R.id.et_count);

      if(data == null){
        tvTitle.setText("新增实验器材");
      }else {
        tvTitle.setText("修改实验器材");
        tvAsset.setText(data.getAsset_name());
        // The id is stored as a String to match the String extra from the select activity, so
        // submit reads both the same way.
        tvAsset.setTag(data.getAsset_id() + "");
        etModel.setText(data.getModel());
        etUnit.setText(data.getUnit());
        etCount.setText(data.getNum() + "");
      }

      tvAsset.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // Started from the activity, so the result comes back to the activity's
          // onActivityResult, not to the popup.
          startActivityForResult(new Intent(context, ExperimentDeviceSelectActivity.class), 100);
        }
      });

      Button btnSubmit = findViewById(R.id.btn_submit);
      btnSubmit.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          CheckResult result = check();
          if (result.isOK()) {
            // check tests only the asset text, but the tag is set together with the text both in
            // the edit prefill and in onActivityResult.
            String assetId = tvAsset.getTag().toString();
            String assetName = tvAsset.getText().toString();
            String model = etModel.getText().toString();
            String unit = etUnit.getText().toString();
            String num = etCount.getText().toString();
            if (data == null) {
              add(assetId, assetName, model, unit, num);
            }else {
              update(data.getId(), assetId, assetName, model, unit, num);
            }
            // The popup closes as soon as the request is started, without waiting for the
            // response.
            dismiss();
          } else {
            UiUtils.showInfo(context, result.getMsg());
          }
        }

        // Fields are tested in the order asset, model, unit, count, and the first empty one
        // returns its message; only emptiness is checked, so the count is not parsed.
        private CheckResult check() {
          CheckResult result = new CheckResult();
          //器材
          if (TextUtils.isEmpty(tvAsset.getText())) {
            result.setOK(false);
            result.setMsg("请先选择器材");
            return result;
          }
          //规格
          if (TextUtils.isEmpty(etModel.getText())) {
            result.setOK(false);
            result.setMsg("请先填写规格");
            return result;
          }
          //单位
          if (TextUtils.isEmpty(etUnit.getText())) {
            result.setOK(false);
            result.setMsg("请先填写单位");
            return result;
          }
          //数量
          if (TextUtils.isEmpty(etCount.getText())) {
            result.setOK(false);
            result.setMsg("请先填写数量");
            return result;
          }
          result.setOK(true);
          return result;
        }
      });

      Button btnDismiss = findViewById(R.id.btn_dismiss);
      btnDismiss.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          dismiss();
        }
      });
    }

    @Override
    protected int getMaxHeight() {
      // Caps the popup at 70% of the window height, e.g. a 1920 px window gives 1344 px.
      return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.7F);
    }
  }
}
