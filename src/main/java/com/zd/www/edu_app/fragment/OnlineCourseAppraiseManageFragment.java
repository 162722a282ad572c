/*
 * Shows the appraisals of the course taken from the host MyTeachCourseActivity, page by page, and
 * lets a manager filter, view and delete them. getData posts the course id, a page size of 50, the
 * current page and the appraiser-name filter. Its callback sends the rows to setListView or
 * setTableView, depending on the type confirmed in FilterPopup. Both views share list and
 * currentPage: page 1 replaces the rows, later pages append, and currentPage advances only after a
 * non-empty page. Table columns come from the fields loaded once by getAppraiseManageAttr, which
 * is requested right after the first getData.
 */
package com.zd.www.edu_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.activity.other_business.MyTeachCourseActivity;
import com.zd.www.edu_app.adapter.OnlineCourseAppraiseManageListAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.EditOnlineCourseAppraise;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.OnlineCourseAppraise;
import com.zd.www.edu_app.bean.OnlineCourseListItem;
import com.zd.www.edu_app.bean.TableField;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*课程详情-评价管理*/
public class OnlineCourseAppraiseManageFragment extends BaseFragment {
    /**
     * Holds the lock table; it is visible only in table mode, while the refresh layout is hidden.
     */
    private LinearLayout llTableContainer;

    /**
     * Column definitions from getAppraiseManageAttr; until that response is parsed,
     * generateTableData yields an empty table.
     */
    private List<TableField> fields;
    /**
     * Rows gathered over all loaded pages; the adapter is built over this same instance, and both
     * click handlers index it by position.
     */
    private List<OnlineCourseAppraise> list = new ArrayList<>();
    /**
     * The two display types; id 1 picks the card list in getData and any other id picks the table.
     * The order matches the strings in selectType, so a selector index maps straight to an option.
     */
    private List<IdNameBean> options = new ArrayList<IdNameBean>() {
        {
            add(new IdNameBean(1, "评价列表"));
            add(new IdNameBean(2, "调查问卷列表"));
        }
    };

    private OnlineCourseListItem data;
    private LockTableView tableView;

    private OnlineCourseAppraiseManageListAdapter adapter;

    /**
     * Next page to request; it starts at 1 and is reset to 1 by refreshData.
     */
    private int currentPage = 1;
    /**
     * Applied display type; it changes only when FilterPopup is confirmed.
     */
    private IdNameBean typeBean = options.get(0);
    /**
     * Appraiser-name filter sent with every list request; it is null until the filter popup is
     * first confirmed.
     */
    private String addName;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_course_appraise_manage, container, false);

        // The host must be MyTeachCourseActivity; its data supplies the course id that every
        // request below sends.
        data = Objects.requireNonNull(((MyTeachCourseActivity) getActivity())).data;

        initView(view);
        getData();
        // Requested after the first getData; the default type is the card list, so fields matter
        // only once the table type is chosen.
        getAppraiseManageAttr();
        return view;
    }

    private void getAppraiseManageAttr() {
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        RetrofitManager.builder().getService().appraiseManageAttr(dcReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(DcRsp dcRsp) {
                        try {
                            // Columns are read from the "fields" key of the response data; a parse
                            // failure is swallowed and leaves fields unchanged.
                            fields = JSONUtils.getList(dcRsp.getData(), "fields", TableField.class);
                        } catch (Exception e) {

                        }
                    }
                });
    }

    private void initView(View view) {
        Button btn = view.findViewById(R.id.btn);
        btn.setVisibility(View.VISIBLE);
        btn.setText("检索");
        // The fragment handles this click itself; onClick opens FilterPopup.
        btn.setOnClickListener(this);

        llTableContainer = view.findViewById(R.id.ll_table_container);

        initRefreshLayout(view);
        initRecyclerView(view);
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; only load-more fetches, and it asks for currentPage, which was
        // already advanced after the last non-empty page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> {
            getData();
        });
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OnlineCourseAppraiseManageListAdapter(context, R.layout.item_online_course_appraise_manage, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter,view1,position)->{
            // The position indexes list directly because the adapter shows that same list.
            OnlineCourseAppraise item = list.get(position);
            switch (view1.getId()){
                case R.id.tv_detail:
                    viewAppraise(item.getId(),false);
                    break;
                case R.id.tv_del:
                    // Deletion runs only after the user confirms.
                    UiUtils.showConfirmPopup(context, "确定删除?", ()->{
                        delete(item.getId());
                    });
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Loads one appraisal by id and course id. With onlyView true (table mode) it opens the
     * questionnaire content in OAContentActivity. Otherwise it shows AppraisePopup with the score,
     * the text and a link to the questionnaire.
     */
    private void viewAppraise(int id,boolean onlyView) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("courseId", data.getId());
        // Req, observable and cb are inherited fields that each request overwrites before
        // startRequest, so they only ever hold the latest request.
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().viewAppraise(Req);
        cb = dcRsp -> {
            EditOnlineCourseAppraise editAppraise = JSONUtils.toObject(dcRsp, EditOnlineCourseAppraise.class);

            if (onlyView){
                Intent intent = new Intent(context, OAContentActivity.class);
                intent.putExtra("operation", "online_course_appraise");
                intent.putExtra("content_json", JSON.toJSONString(editAppraise.getDocHtml()));
                intent.putExtra("onlyView", true);
                startActivityForResult(intent, 1);
            }else {
                UiUtils.showCustomPopup(context,new AppraisePopup(editAppraise));
            }
        };

        startRequest(true);
    }

    private void delete(int id) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("courseId", data.getId());
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().deleteAppraise4Manage(Req);
        cb = dcRsp -> {
            // After a deletion the list reloads from page 1.
            refreshData();
        };

        startRequest(true);
    }

    /**
     * Resets paging and clears the no-more-data flag, so load-more works again after a filter
     * change or a deletion.
     */
    private void refreshData() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getData();
    }

    private void getData() {
        JSONObject jo = new JSONObject();
        jo.put("courseId", data.getId());
        jo.put("pageSize", 50);
        // With 50 rows per page, the first call asks for page 1; if rows come back, currentPage
        // becomes 2 and the next load-more asks for page 2.
        jo.put("pageNumber", currentPage);
        jo.put("addName",addName);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().appraiseList4Manage(Req);
        cb = dcRsp -> {
            // The type is read when the response arrives, so it follows whichever type was
            // confirmed last.
            if (typeBean.getId() == 1){
                setListView(dcRsp);
            }else{
                setTableView(dcRsp);
            }
        };

        startRequest(true);
    }

    private void setTableView(DcRsp dcRsp) {
        llTableContainer.setVisibility(View.VISIBLE);
        // Table mode hides the card list so only one view shows at a time.
        refreshLayout.getLayout().setVisibility(View.GONE);

        List<OnlineCourseAppraise> newList = JSONUtils.toList4Rows(dcRsp, OnlineCourseAppraise.class);
        if (ValidateUtil.isListValid(newList)) {
            if (currentPage == 1) {
                list.clear();
            }
            list.addAll(newList);

            // The table is rebuilt from the whole accumulated list on every page, not just from
            // the new rows.
            ArrayList<ArrayList<String>> tableData = generateTableData(list);
            if(currentPage == 1){
                // Page 1 builds the table fresh. A row click asks for confirmation, then opens
                // that row's questionnaire by position in list, and the table's load-more calls
                // getData.
                tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context,llTableContainer,tableData,position -> {
                    UiUtils.showConfirmPopup(context, "查看该评价?", ()->{
                        int id = list.get(position).getId();
                        viewAppraise(id,true);
                    });
                }, ()-> getData());
            }else{
            /*table adapter已设置 这里只需设置tableData即可*/
                tableView.setTableDatas(tableData);
                // Passes false after a page with rows; true is passed only when a later page comes
                // back empty.
                TableUtils.completeTableView(tableView,false);
            }

            currentPage++;
        } else {
            if (currentPage == 1) {
                // An empty first page shows the empty-status layout over the table container.
                initStatusLayout(llTableContainer);
                statusLayoutManager.showEmptyLayout();
            } else {
                TableUtils.completeTableView(tableView,true);
            }
        }
    }

    /**
     * The first row is the header: the appraiser label, then the name of each field whose is_view
     * is set. Each later row has the appraiser name, then for each visible field the "nameValue"
     * of the dataMap entry keyed by that field's id. For example, fields A (visible), B (hidden)
     * and C (visible) give the header [appraiser label, A, C] and rows [add_name, A's nameValue,
     * C's nameValue].
     */
    private ArrayList<ArrayList<String>> generateTableData(List<OnlineCourseAppraise> list) {
        ArrayList<ArrayList<String>> tableData = new ArrayList<>();
        // With no fields the result has no header row at all.
        if (!ValidateUtil.isListValid(fields)) return tableData;

        //header data
        ArrayList<String> headerData = new ArrayList<>();
        tableData.add(headerData);
            headerData.add("评价人");
            for (TableField field : fields) {
                if (field.isIs_view()) {
                    headerData.add(field.getName());
                }
            }

        //content data
        for (OnlineCourseAppraise item : list) {
            ArrayList<String> itemData = new ArrayList<>();
            itemData.add(item.getAdd_name());

            JSONObject dataJo = item.getDataMap();
            // A row with an invalid dataMap keeps only the appraiser name.
            if (ValidateUtil.isJoValid(dataJo)) {
                for (TableField field : fields) {
                    if (field.isIs_view()) {
                        itemData.add(((JSONObject) dataJo.get(field.getId())).getString("nameValue"));
                    }
                }
            }

            tableData.add(itemData);
        }
        return tableData;
    }

    private void setListView(DcRsp dcRsp) {
        // List mode hides the table container, the reverse of setTableView.
        llTableContainer.setVisibility(View.GONE);
        refreshLayout.getLayout().setVisibility(View.VISIBLE);

        List<OnlineCourseAppraise> newList = JSONUtils.toList4Rows(dcRsp, OnlineCourseAppraise.class);
        if (ValidateUtil.isListValid(newList)) {
            if (currentPage == 1) {
                list.clear();
            }
            list.addAll(newList);
            // Hands the adapter the same accumulated list, so it shows every loaded page.
            adapter.setNewData(list);
            currentPage++;

        } else {
            // An empty first page shows the empty-status layout; an empty later page only marks
            // that no more data remains.
            if (currentPage == 1) {
                initStatusLayout(refreshLayout.getLayout());
                statusLayoutManager.showEmptyLayout();
            } else {
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            default:
                break;
        }
    }

    public class FilterPopup extends BottomPopupView {
        private LinearLayout llContent;

        public FilterPopup() {
            super(context);
        }

        private TextView tvType;
        private EditText etName;
        /**
         * Pending choice, starting from the applied type; it is copied to typeBean only on
         * confirm, so closing the popup keeps the old type.
         */
        private IdNameBean selectedType = typeBean;

        @Override
        protected void onCreate() {
            super.onCreate();
            llContent = JUtil.setBaseViews(this,
                    "检索",
                    "确定",
                    ()->{
                        // Confirm applies the name and the type, closes the popup and reloads from
                        // page 1.
                        addName = etName.getText().toString();
                        typeBean = selectedType;
                        dismiss();
                        refreshData();
                    });

            tvType = JUtil.getTextView(context, llContent, "类型", typeBean.getName(), false, ()->{
                selectType();
            });
            etName = JUtil.getEditText(context, llContent, "评价人",addName,  false);
        }

        private void selectType() {
            String[] strings = {"评价列表","调查问卷列表"};
            // The label now shown is looked up among the choices so the selector opens with it
            // checked.
            int checkedPosition = SelectorUtil.getCheckedPosition(tvType.getText().toString(), strings);
            SelectorUtil.showSingleSelector(context, "请选择", strings,null, checkedPosition, true, (checkedPosition1, checkedOptionName) -> {
                tvType.setText(checkedOptionName);
                // Only the pending choice changes here; nothing reloads until confirm.
                selectedType = options.get(checkedPosition1);
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /*查看评价*/
    public class AppraisePopup extends BottomPopupView {
        private LinearLayout llPopupContent;
        EditOnlineCourseAppraise bean;

        public AppraisePopup(EditOnlineCourseAppraise bean) {
            super(context);
            this.bean = bean;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // rowValue holds the score and the text, while docHtml holds the questionnaire passed
            // on to OAContentActivity.
            OnlineCourseAppraise appraise = bean.getRowValue();
            OAResult oaResult = bean.getDocHtml();

            llPopupContent = JUtil.setBaseViews(this, "课程评价");
            JUtil.getRankView(context, llPopupContent, "评分",5,appraise.getScore(),false, false, null);
            JUtil.getTextView(context, llPopupContent, "问卷调查", "点击查看课程调查", false, () -> {
                Intent intent = new Intent(context, OAContentActivity.class);
                intent.putExtra("operation", "online_course_appraise");
                intent.putExtra("content_json", JSON.toJSONString(oaResult));
                intent.putExtra("onlyView", true);
                OnlineCourseAppraiseManageFragment.this.startActivityForResult(intent, 1);
            });
            // HTML tags are stripped from the appraisal text before it is shown.
            JUtil.getSuperLongEditText(context,llPopupContent,"评价", StringUtils.removeHtmlLabel(appraise.getAppraise()),false,false);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }
}
