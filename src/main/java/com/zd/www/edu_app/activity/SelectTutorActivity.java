/*
 * Lists tutors page by page in a table with a fixed header row, filtered by a teacher-name search,
 * and lets the user read a tutor's introduction or choose that tutor. getList sends a paged
 * request; its callback appends the rows to listTutor and rebuilds the whole table from that list.
 * The table's load-more listener calls getList again, so currentPage moves forward only after a
 * page with rows arrives. Search resets the page and the no-more flag before fetching. Choosing a
 * tutor calls the change or the select service, depending on an intent extra, then returns
 * RESULT_OK and closes.
 */
package com.zd.www.edu_app.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.ProfileAdapter;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.TutorListItem;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.CenterTextPopup;

import java.util.ArrayList;
import java.util.List;

public class SelectTutorActivity extends BaseActivity {
    private LockTableView mLockTableView;
    private LinearLayout llContainer;
    private ProfileAdapter adapter;
    private RecyclerView mRecyclerView;
    /**
     * Next page to request, starting at 1. It rises only when a page comes back with rows, and a
     * search resets it to 1.
     */
    int currentPage = 1;
    /**
     * Filter sent as teacherName. It stays empty until the search button copies in the field's
     * text.
     */
    String searchText = "";
    private EditText etSearch;
    /**
     * Read once from the intent. It sets the title, the confirmation wording and which service
     * selectTutor calls.
     */
    private boolean isChangeTutor;

    /**
     * Every row loaded so far, in table order. Row clicks index into it, so it must stay aligned
     * with the table data.
     */
    List<TutorListItem> listTutor = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_select_tutor);
        // Defaults to false when the extra is absent, which gives the plain select flow.
        isChangeTutor = getIntent().getBooleanExtra("isChangeTutor", false);
        if (isChangeTutor) {
            setTitle("变更导师");
        } else {
            setTitle("选择导师");
        }

        initView();
        initData();
    }

    private void initView() {
        initSearchView();
        llContainer = findViewById(R.id.ll_table_container);

        initStatusLayout(llContainer);
    }

    private void initData() {
        getList();
    }

    private void getList() {
        // Pages hold 10 rows. For example, after two non-empty pages currentPage is 3, so the next
        // load asks for pageNumber 3.
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 10);
        jo.put("pageNumber", currentPage);
        jo.put("teacherName", searchText);

        // Req, observable and cb are inherited fields that are overwritten for each request before
        // startRequest runs; selectTutor reuses the same fields.
        Req.setData(jo);

        observable = RetrofitManager
                .builder()
                .getService()
                .chooseMyTutorList(Req);

        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The untyped response data is serialised and parsed again to get typed
                // TutorListItem rows.
                String json = JSON.toJSONString(dcRsp.getData());
                List<TutorListItem> list = JSON.parseArray(json, TutorListItem.class);
                if (ValidateUtil.isListValid(list)) {
                    // On a first page, from the initial load or a new search, the old rows are
                    // replaced rather than appended to.
                    if (currentPage == 1) {
                        listTutor.clear();
                    }
                    listTutor.addAll(list);
                    // The table is rebuilt from the full accumulated list, not from the new page
                    // alone.
                    initLockTableView(DataHandleUtil.generateTutor4SelectTableData(listTutor).getList());
                    mLockTableView.getTableScrollView().loadMoreComplete();

                    // An empty page leaves currentPage unchanged, so a later load asks for the
                    // same page again.
                    currentPage++;
                } else {
                    // No rows on page 1 means nothing matches, so the empty layout is shown. No
                    // rows on a later page means the end of the list: the spinner stops and
                    // further loading is turned off.
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.getTableScrollView().setNoMore(true);
                        UiUtils.showInfo(context, "暂无更多数据");
                    }
                }
            }
        };

        startRequest(true);
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入导师姓名进行搜索");
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    /**
     * A new LockTableView is created over llContainer after each page with rows. Row 0 of data is
     * the header row.
     */
    private void initLockTableView(final ArrayList<ArrayList<String>> data) {
        mLockTableView = new LockTableView(context, llContainer, data);
        mLockTableView
                .setLockFristRow(true)//设置第一行悬浮(不滚动)
                .setLockFristColumn(true) //是否锁定第一列（不滚动）
                .setTextViewSize(14) //单元格字体大小
                .setCellPadding(15)//设置单元格内边距(dp)
                .setColumnWidth(1, 50)
                .setColumnWidth(2, 150)
                .setOnItemSeletor(R.color.colorPrimaryLight)//点击行颜色改变
                .setNullableString(" - ")
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(final XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull-to-refresh is turned off below, so this only ends the refresh
                        // state.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(final XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Load-more reuses getList with whatever page currentPage now holds.
                        getList();
                    }
                })
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        // The header takes position 0, so table row 1 maps to listTutor index 0.
                        TutorListItem data = listTutor.get(position - 1);//0列头 所以要-1
                        showOperation(data);
                    }
                })
                .show(); //显示表格
        // Because the table is recreated each time, these flags are set again after every rebuild.
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
    }

    /**
     * 显示操作
     */
    private void showOperation(TutorListItem data) {
        new XPopup.Builder(context)
                .asCenterList("请选择操作", new String[]{
                        "查看介绍", "选择该导师"
                }, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Position 0 is the introduction entry and position 1 is the select entry,
                        // matching the array order above.
                        switch (position) {
                            case 0:
                                String teacherIntroduce = data.getTeacher_introduce();
                                // The introduction popup opens only when the text passes
                                // isStringValid; otherwise a short notice is shown instead.
                                if (ValidateUtil.isStringValid(teacherIntroduce)) {
                                    new XPopup.Builder(context)
                                            .asCustom(new CenterTextPopup(context, data.getTeacher_name() + "导师介绍", teacherIntroduce))
                                            .show();
                                } else {
                                    UiUtils.showInfo(context, "暂无导师介绍");
                                }
                                break;
                            case 1:
                                // The message wording depends on isChangeTutor. selectTutor runs
                                // only if the user confirms.
                                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定" + (isChangeTutor ? "变更为" : "选择") + "该导师？", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectTutor(data);
                                    }
                                });
                                break;
                        }
                    }
                })
                .show();
    }

    private void selectTutor(TutorListItem data) {
        JSONObject jo = new JSONObject();
        // Only the tutor id is sent; the same body goes to either service below.
        jo.put("tutorId", data.getId());

        Req.setData(jo);

        if (isChangeTutor) {
            observable = RetrofitManager.builder().getService().changeTutor(Req);
        } else {
            observable = RetrofitManager.builder().getService().selectTutor(Req);
        }

        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                // RESULT_OK tells the caller that a tutor was set before this screen closes.
                setResult(RESULT_OK);
                finish();
            }
        };

        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                // Search restarts from page 1 and clears the no-more state so load-more works
                // again.
                searchText = etSearch.getText().toString();
                currentPage = 1;
                // mLockTableView stays null until a page with rows has arrived, for example when
                // the first load came back empty.
                if (mLockTableView != null) {
                    mLockTableView.getTableScrollView().setNoMore(false);
                }
                getList();
                break;

            case R.id.iv_clear:
                // This only empties the field. The list keeps its current filter until search is
                // pressed again.
                etSearch.setText("");
                break;
        }
    }
}
