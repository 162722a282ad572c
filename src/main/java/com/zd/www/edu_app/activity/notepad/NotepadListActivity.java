/*
 * Shows a paged, searchable list of memo records and lets the user create, edit and delete them.
 * The query state lives in fields: currentPage, searchText and currentDate. Each action that
 * changes the query or the data sets currentPage to 1, clears the no-more-data flag and calls
 * getList. getList replaces the rows on page 1 and appends them on later pages, while load-more
 * calls it with the current page. The inner NotepadPopup collects input for a new or existing
 * record, sends it through the activity's shared request fields, and then dismisses itself through
 * the popup field.
 */
package com.zd.www.edu_app.activity.notepad;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.NotepadListAdapter;
import com.zd.www.edu_app.bean.NotepadListResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class NotepadListActivity extends BaseActivity {
    /**
     * The same list instance is handed to the adapter and indexed by item clicks, so it is cleared
     * and refilled rather than replaced.
     */
    private List<NotepadListResult.RowsBean> listNotepad = new ArrayList<>();
    private NotepadListAdapter adapter;
    /**
     * Next page to request, advanced only after a non-empty page arrives.
     */
    private int currentPage = 1;
    private EditText etSearch;
    /**
     * Holds the keyword last submitted with the search button, not the text being typed.
     */
    private String searchText = "";
    /**
     * Holds the most recently shown popup so that request callbacks can dismiss it.
     */
    private BasePopupView popup;
    /**
     * Null means no date filter. It is set by selectDate() and cleared by the reset button.
     */
    private String currentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_notepad_list);
        setRightIcon(R.mipmap.ic_add_white);
        initView();
        initData();
    }

    private void initData() {
        getList();
    }

    private void initView() {
        setTitle("备忘记录");
        findViewById(R.id.btn_reset).setOnClickListener(this);
        findViewById(R.id.btn_date).setOnClickListener(this);
        initSearchView();
        initRefreshLayout();
        initRecyclerView();
        // The status layout wraps the refresh layout's content, so empty views replace the list
        // area.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入关键词进行搜索");
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    /**
     * Sends page size 10, the current page, the date filter (null when unfiltered) and the
     * keyword. Example: after two full pages currentPage is 3. If page 3 comes back empty, the
     * "暂无更多工作" hint shows and load-more stops, while an empty page 1 shows the empty layout
     * instead.
     */
    private void getList() {
        JSONObject params = new JSONObject();
        params.put("pageSize", 10);
        params.put("pageNumber", currentPage);
        params.put("currentDate",currentDate);
        params.put("keyText", searchText);
        Req.setData(params);
        observable = RetrofitManager.builder().getService().findAllNotepad(Req);
        cb = (rsp) -> {
            // The response data is serialized back to JSON and parsed as NotepadListResult. Rows
            // are used only when isIsOk is true; otherwise the screen is left unchanged.
            NotepadListResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), NotepadListResult.class);
            if (result.isIsOk()) {
                List<NotepadListResult.RowsBean> list = result.getRows();
                if (ValidateUtil.isListValid(list)) {
                    // Clearing only on page 1 makes a new search, date or reset replace the rows
                    // instead of appending to them.
                    if (currentPage == 1) {
                        listNotepad.clear();
                    }
                    listNotepad.addAll(list);
                    adapter.setNewData(listNotepad);
                    // Incremented only after rows arrive, so an empty reply does not move past the
                    // current page.
                    currentPage += 1;
                } else {
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无更多工作");
                        refreshLayout.setNoMoreData(true);
                    }
                }
            }
        };
        // The argument is true for every page after the first and false for page 1.
        startRequest(currentPage != 1);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is disabled, so load-more is the only gesture that fetches.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void initRecyclerView() {
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new NotepadListAdapter(this, R.layout.item_notepad, listNotepad);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Position indexes listNotepad, which is the adapter's own list, so the row matches
            // the tapped item.
            NotepadListResult.RowsBean rowsBean = listNotepad.get(position);
            switch (view.getId()) {
                case R.id.btn_edit:
                    showPopup(rowsBean);
                    break;
                case R.id.btn_delete:
                    // The delete request is sent only after the user confirms.
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除该备忘记录？",
                            "确定", v -> deleteNotepad(rowsBean.getId()));
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * After a successful delete, the list is reloaded from page 1 so the removed row disappears
     * and paging restarts.
     */
    private void deleteNotepad(String id) {
        JSONObject params = new JSONObject();
        params.put("id", id);
        Req.setData(params);
        observable = RetrofitManager.builder().getService().delNotepad(Req);
        cb = (rsp) -> {
            UiUtils.showSuccess(context, "删除成功");
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                // Passing null opens the popup in create mode.
                showPopup(null);
                break;
            case R.id.iv_clear:
                // Clearing the field leaves searchText and the list alone. Search must be tapped
                // to apply it.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                searchText = etSearch.getText().toString();
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getList();
                break;
            case R.id.btn_reset:
                // Reset drops only the date filter and keeps the submitted keyword.
                currentDate=null;
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getList();
                break;
            case R.id.btn_date:
                selectDate();
                break;
        }
    }

    private void showPopup(NotepadListResult.RowsBean data) {
        popup = new XPopup.Builder(context).asCustom(new NotepadPopup(context, data)).show();
    }

    /**
     * Because this inner class is not static, it uses the activity's Req, observable, cb, popup,
     * currentPage and refreshLayout. A null data value means create mode, and anything else means
     * edit mode.
     */
    public class NotepadPopup extends BottomPopupView {
        private Context context;
        private NotepadListResult.RowsBean data;

        public NotepadPopup(Context context, NotepadListResult.RowsBean data) {
            super(context);
            this.context = context;
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            LinearLayout llDate = findViewById(R.id.ll_date);
            TextView tvDate = findViewById(R.id.tv_date);
            tvDate.setOnClickListener(v -> selectDate(tvDate));
            EditText etContent = findViewById(R.id.et_content);
            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                // Both the date text and the content must be non-empty before the confirm popup is
                // shown.
                if (TextUtils.isEmpty(tvDate.getText())) {
                    UiUtils.showInfo(context, "请先选择日期");
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText())) {
                    UiUtils.showInfo(context, "请先填写内容");
                    return;
                }
                UiUtils.showConfirmPopup(context, "确定" + (data == null ? "新增记录？" : "修改该记录？"), () -> {
                    String date = tvDate.getText().toString();
                    String content = etContent.getText().toString();
                    // Create sends the date and the content. Edit sends only the record id and the
                    // content.
                    if (data == null) {
                        saveNotepad(date, content);
                    } else {
                        updateNotepad(data.getId(), content);
                    }
                });
            });

            // Edit mode hides the date row but still fills tvDate, so the date check on submit
            // passes.
            if (data != null) {
                llDate.setVisibility(View.GONE);
                tvTitle.setText("编辑备忘记录");
                tvDate.setText(data.getDateStr());
                etContent.setText(data.getContent());
            } else {
                tvTitle.setText("新增备忘记录");
            }
        }

        private void updateNotepad(String id, String content) {
            JSONObject params = new JSONObject();
            params.put("id", id);
            params.put("content", content);
            Req.setData(params);
            observable = RetrofitManager.builder().getService().updateNotepad(Req);
            cb = (rsp) -> {
                // popup is the activity field set by showPopup, so it refers to the popup shown
                // most recently.
                popup.dismiss();
                UiUtils.showSuccess(context, "操作成功");
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getList();
            };
            startRequest(true);
        }

        private void saveNotepad(String date, String content) {
            JSONObject params = new JSONObject();
            params.put("date", date);
            params.put("content", content);
            Req.setData(params);
            observable = RetrofitManager.builder().getService().saveNotepad(Req);
            cb = (rsp) -> {
                popup.dismiss();
                UiUtils.showSuccess(context, "操作成功");
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getList();
            };
            startRequest(true);
        }

        /**
         * Writes the chosen day as yyyy-MM-dd into tvDate, which the submit handler reads.
         */
        private void selectDate(TextView tvDate) {
            TimeUtil.selectDateTime(NotepadListActivity.this, "请选择日期", false, true, false,
                    (date, v) -> tvDate.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd")));
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_notepad;
        }
    }

    /**
     * Unlike the popup's overload, which only fills a text view, this sets the list's date filter
     * and reloads from page 1.
     */
    private void selectDate(){
        TimeUtil.selectDateTime(this,"请选择日期",false,
                true,false, (date, v) -> {
                    currentDate=TimeUtil.getDateTimeText(date,"yyyy-MM-dd");
                    currentPage=1;
                    refreshLayout.setNoMoreData(false);
                    getList();
                });
    }
}
