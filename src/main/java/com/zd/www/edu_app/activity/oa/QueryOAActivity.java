/*
 * Shows a paged list of workflow items that the user either handles or started, filtered by a
 * keyword and by a form table chosen from a list fetched at startup. Each network call fills the
 * inherited Req, observable and cb fields and then calls startRequest, so all three must be set
 * before each start, and a later call replaces them. getData appends pages into listOA and refresh
 * restarts from page one. A bottom popup collects reminder targets and an SMS text before sending
 * reminders.
 */
package com.zd.www.edu_app.activity.oa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.QueryOAAdapter;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.OaHandle;
import com.zd.www.edu_app.bean.UrgeListBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomInputPopup;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QueryOAActivity extends BaseActivity {

    private List<OaHandle> listOA = new ArrayList<>();
    private QueryOAAdapter adapter;
    private EditText etSearch;
    private List<BaseStruct> listTable;
    private BaseStruct tableBean;
    /**
     * One-based page number for the next getData call. It advances only after a non-empty page is
     * appended, so an empty response leaves it unchanged.
     */
    private int currentPage = 1;
    /**
     * Keyword sent as tableName. It is read from the search box only when the search button is
     * tapped, so typing alone does not change the query.
     */
    private String searchText = "";
    /**
     * Cleared by the first onPause, so onResume reloads the list only when the user returns to
     * this screen. The initial start is skipped because initData already loads.
     */
    boolean isFirstTimeEnter = true;
    /**
     * Chooses the endpoint, the detail operation and how ids map to content_id. It is true when
     * the rb_me_handle radio button is checked.
     */
    boolean isMeHandle = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_query_oa_list);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 首次进入界面不刷新，非首次进入才刷新。
        if (!isFirstTimeEnter) {
            refresh(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirstTimeEnter = false;
    }

    private void initData() {
        // getData runs before the table list arrives, so the first page is requested with
        // tableBean null and a null tableId.
        getData();
        getTables();
    }

    private void getTables() {
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        RetrofitManager.builder().getService().findTableSel(req).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        if (rsp.getRsphead().getCode() == 0) {
                            listTable = JSONUtils.toList(rsp, BaseStruct.class);
                            if (ValidateUtil.isListValid(listTable)) {
                                // A leading entry with a null id stands for all tables. It is
                                // added only when the server returned at least one table, and it
                                // becomes the default selection.
                                listTable.add(0, new BaseStruct(null, "全部"));
                                tableBean = listTable.get(0);
                            }
                        }
                    }
                });
    }

    private void initView() {
        setTitle("查询工作");
        findViewById(R.id.btn_select_oa_table).setOnClickListener(this);

        initSearchView();

        ((RadioGroup) findViewById(R.id.rg)).setOnCheckedChangeListener((group, checkedId) -> {
            // Switching mode also resets the table filter to the first entry via refresh(true).
            isMeHandle = group.getCheckedRadioButtonId() == R.id.rb_me_handle;
            refresh(true);
        });

        initRefreshLayout();
        initRecyclerView();
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入关键词进行搜索");

        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void getData() {
        JSONObject object = new JSONObject();
        object.put("pageSize", 20);
        object.put("pageNum", currentPage);
        object.put("tableName", searchText);
        // A null tableBean and the all-tables entry both send a null tableId.
        object.put("tableId", tableBean == null ? null : tableBean.getId());

        Req.setData(object);

        observable = isMeHandle ? RetrofitManager.builder().getService().handleTaskQuery(Req) :
                RetrofitManager.builder().getService().taskQueryMeList(Req);

        cb = rsp -> {
            List<OaHandle> beans = JSONUtils.toList(rsp, OaHandle.class);
            if (ValidateUtil.isListValid(beans)) {
                // Page one replaces the list contents and later pages append. For example, after
                // two loads of 20 the list holds 40 items and currentPage is 3.
                if (currentPage == 1) {
                    listOA.clear();
                }

                listOA.addAll(beans);
                adapter.setNewData(listOA);
                currentPage++;
            } else {
                // An empty first page shows the empty layout, while an empty later page only stops
                // further load-more.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };

        // Passes true for every page after the first.
        startRequest(currentPage != 1);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off. Only load-more calls getData directly, and reloading from page
        // one goes through refresh.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new QueryOAAdapter(this, R.layout.item_query_oa_flat_style, listOA);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            OaHandle bean = listOA.get(position);
            Intent intent = new Intent(context, OAContentActivity.class);
            intent.putExtra("title", bean.getTable_name());
            intent.putExtra("id", bean.getId());
            intent.putExtra("process_id", bean.getProcess_id());
            intent.putExtra("contentId", bean.getContent_id());
            // The mode decides which operation the detail screen receives; request code 100 starts
            // it for a result.
            intent.putExtra("operation", isMeHandle ? "query_work" : "query_work_me_start");
            intent.putExtra("isNew", false);
            startActivityForResult(intent, 100);
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.btn_urge) {
                getUrgeData(listOA.get(position));
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void getUrgeData(OaHandle data) {
        JSONObject object = new JSONObject();
        // In handled-by-me mode the item carries a separate content_id, and its own id is sent as
        // id. Otherwise the item's id itself is sent as content_id.
        object.put("content_id", isMeHandle ? data.getContent_id() : data.getId());
        if (isMeHandle) object.put("id", data.getId());

        Req.setData(object);

        // Reuses the shared request fields, so the list request's observable and callback stay
        // replaced until getData sets them again.
        observable = RetrofitManager.builder().getService().findNextStepRecords(Req);

        cb = dcRsp -> {
            // The target popup opens only if at least one reminder record came back; an empty list
            // shows a message instead.
            List<UrgeListBean> beans = JSONUtils.toList4Values(dcRsp, UrgeListBean.class);
            if (ValidateUtil.isListValid(beans)) {
                UiUtils.showCustomPopup(context, new SelectUrgeTargetPopup(beans, data));
            }else {
                UiUtils.showInfo(context, "查无可催办的数据");
            }
        };

        startRequest(true);
    }

    private void refresh(boolean resetTable) {
        // Restarting at page one lets getData's callback clear the list, and clearing the no-more
        // flag re-enables load-more.
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        // Only the mode switch resets the table; search and table selection keep it.
        if (resetTable && ValidateUtil.isListValid(listTable)) {
            tableBean = listTable.get(0);
        }
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_select_oa_table) {
            if (ValidateUtil.isListValid(listTable)) {
                selectTable();
            } else {
                UiUtils.showInfo(context, "查无数据");
            }

        } else if (id == R.id.iv_clear) {
            etSearch.setText("");

        } else if (id == R.id.tv_search) {
            searchText = etSearch.getText().toString();
            refresh(false);
        }
    }

    private void selectTable() {
        String[] listItem = DataHandleUtil.list2StringArray(listTable);
        // Preselects the entry whose name matches the current table, using an empty name when none
        // is chosen yet.
        int checkItem = SelectorUtil.getCheckedPosition(tableBean == null ? "" : tableBean.getName(), listItem);
        SelectorUtil.showSingleSelector(context, "请选择工作表单", listItem, null,
                checkItem, true, (position, itemName) -> {
                    tableBean = listTable.get(position);
                    refresh(false);
                });
    }


    /**
     * Bottom popup with one checkable row per reminder record. Each row carries its bean as the
     * view tag so the confirm action can read it back.
     */
    public class SelectUrgeTargetPopup extends BottomPopupView {
        private LinearLayout llContent;
        private List<UrgeListBean> list;
        private OaHandle data;

        public SelectUrgeTargetPopup(List<UrgeListBean> list, OaHandle data) {
            super(context);
            this.list = list;
            this.data = data;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 80% of the window height; for example, a 1600 px window gives 1280
            // px.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .8f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llContent = JUtil.setBaseViews(this, "请选择要催办的对象", "短信催办", () -> {
                boolean isSelected = false;
                JSONArray array = new JSONArray();
                // Walks the inflated rows in order. Each checked row adds an object with
                // process_name, op_id and id to the array that is later sent as the datas string.
                for (int i = 0; i < llContent.getChildCount(); i++) {
                    View child = llContent.getChildAt(i);
                    // This local cb exists only inside the loop. The cb assigned later in the SMS
                    // callback is the activity's request callback.
                    CheckBox cb = child.findViewById(R.id.cb);
                    if (cb.isChecked()) {
                        isSelected = true;
                        UrgeListBean bean = (UrgeListBean) child.getTag();
                        JSONObject object = new JSONObject();
                        object.put("process_name", bean.getProcess_name());
                        object.put("op_id", bean.getOp_id());
                        object.put("id", bean.getId());
                        array.add(object);
                    }
                }

                // If no row is checked, no SMS editor opens and a notice asks the user to pick a
                // target.
                if (isSelected) {
                    // Prefills the SMS with the table name and the abstract, separated by one
                    // space.
                    String sms = data.getTable_name() + " " + data.getAbstractX();
                    UiUtils.showCustomPopup(context, new BottomInputPopup(context, "编辑短信内容", "", sms, etText -> {
                        JSONObject object = new JSONObject();
                        object.put("datas", JSON.toJSONString(array));
                        // Follows the same content_id rule as getUrgeData.
                        object.put("content_id", isMeHandle ? data.getContent_id() : data.getId());
                        object.put("content", etText);
                        Req.setData(object);

                        observable = RetrofitManager.builder().getService().sendUrgeSms(Req);

                        cb = rsp -> {
                            UiUtils.showSuccess(context, "操作成功");
                            dismiss();
                            dismiss();
                            // After a successful send, the list reloads from page one with the
                            // current filters.
                            refresh(false);
                        };

                        startRequest(true);
                    }));

                } else {
                    UiUtils.showKnowPopup(context, "请至少选择一个对象再催办");
                }
            });


            for (UrgeListBean bean : list) {
                View view = getLayoutInflater().inflate(R.layout.item_urge, null, false);
                view.setTag(bean);
                ((CheckBox) view.findViewById(R.id.cb)).setText(bean.getOp_name());
                ((TextView) view.findViewById(R.id.tv_process)).setText(bean.getProcess_name());
                ((TextView) view.findViewById(R.id.tv_count)).setText(bean.getRemind_count() == null ? "未催办" : "已催办:" + bean.getRemind_count() + "次");
                ((TextView) view.findViewById(R.id.tv_handle_status)).setText(bean.isIs_done() ? "已办理" : "未办理");
                ((TextView) view.findViewById(R.id.tv_handle_status)).setTextColor(bean.isIs_done() ? 0xff27ae60 : 0xff959595);
                ((TextView) view.findViewById(R.id.tv_read_status)).setText(bean.isIs_view() ? "已查看" : "未查看");
                ((TextView) view.findViewById(R.id.tv_read_status)).setTextColor(bean.isIs_view() ? 0xfff39c12 : 0xff959595);
                // The handling-time line is filled only when an op_date string is present.
                if (ValidateUtil.isStringValid(bean.getOp_date()))
                    ((TextView) view.findViewById(R.id.tv_handle_time)).setText(String.format("(办理于%s)", bean.getOp_date()));
                llContent.addView(view);
            }
        }
    }


}
