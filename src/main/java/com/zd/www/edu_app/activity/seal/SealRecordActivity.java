/*
 * Lists either seal application records or seal usage records, chosen by the type extra, in a
 * paged table with load-more. getData picks the endpoint from type and sends the filter fields
 * only for usage records. It then hands the response to the handler for that type, and each
 * handler appends rows and advances currentPage. For usage records, getOptionData separately loads
 * the module options used by UseFilterPopup, which writes filter values back into the activity
 * fields and restarts paging through refreshData. Tapping an application row asks for confirmation
 * and then opens ApplyDetailPopup, which loads that application's review rows into its own table.
 */
package com.zd.www.edu_app.activity.seal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.SealApplyDetailItem;
import com.zd.www.edu_app.bean.SealApplyRecordItem;
import com.zd.www.edu_app.bean.SealUseRecordItem;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SealRecordActivity extends BaseActivity {

    private int type;//1申请记录 2使用记录
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    private int currentPage = 1;
    private List<SealApplyRecordItem> listApply = new ArrayList<>();
    private List<SealUseRecordItem> listUse = new ArrayList<>();
    /**
     * Filter values for usage records; the names start empty while the dates start null, and all
     * of them are sent as they stand in each request.
     */
    private String sealName = "", userName = "", startDate, endDate;
    /**
     * Module chosen in the filter; it stays null until the options load, and its value is sent as
     * relationType.
     */
    private TextValue1 moduleBean;
    /**
     * Module options with an added "全部" entry at index 0, so selector positions map straight into
     * this list.
     */
    private List<TextValue1> modules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_seal_record);
        // A missing extra gives -1, which gets the usage title and the usage endpoint but no
        // filter button and no filter fields, since those two checks test for exactly 2.
        type = getIntent().getIntExtra("type", -1);
        setTitle(type == 1 ? "印章申请记录" : "印章使用记录");
        initView();
        initData();
    }

    private void initView() {
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
        // The filter button is shown only for usage records; the listener is set either way.
        findViewById(R.id.btn_filter).setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_filter).setOnClickListener(this);
    }

    private void initData() {
        // Options load alongside the first page, so the first usage request can go out while
        // moduleBean is still null.
        if (type == 2)
            getOptionData();
        getData();
    }

    private void getOptionData() {
        // This request does not go through the inherited Req, observable and cb path; it builds
        // its own request from the stored login id, area id and ukey and subscribes itself.
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        RetrofitManager.builder().getService().getRelationTypeEnum(req)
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
                    public void onNext(DcRsp rsp) {
                        if (rsp == null || rsp.getData() == null || rsp.getHead() == null)
                            return;
                        if (rsp.getRsphead().getCode() == 0) {
                            modules = JSONUtils.toList4Values(rsp, TextValue1.class);
                            if (ValidateUtil.isListValid(modules)) {
                                // The "全部" entry has a null value, so picking it sends
                                // relationType null.
                                modules.add(0, new TextValue1("全部", null));
                                // The first option the server marks as selected becomes the
                                // default; if none is marked, "全部" is used.
                                for (TextValue1 bean : modules) {
                                    if (bean.isSelected()) {
                                        moduleBean = bean;
                                        break;
                                    }
                                }
                                if (moduleBean == null)
                                    moduleBean = modules.get(0);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_filter) {
            UiUtils.showCustomPopup(context, new UseFilterPopup());
        }
    }

    private void getData() {
        JSONObject data = new JSONObject();
        data.put("pageNumber", currentPage);
        data.put("pageSize", 50);
        if (type == 2) {

            // With "全部" chosen the value is null, and before the options load moduleBean itself is
            // null; both cases send relationType null.
            data.put("relationType", moduleBean == null ? null : moduleBean.getValue());
            data.put("userName", userName);
            data.put("sealName", sealName);
            data.put("startDate", startDate);
            data.put("endDate", endDate);
        }

        Req.setData(data);
        observable = type == 1 ? RetrofitManager.builder().getService().applyLogList(Req) : RetrofitManager.builder().getService().useLoglist(Req);
        cb = rsp -> {
            if (type == 1)
                handleApplyRecord(rsp);
            else
                handleUseRecord(rsp);
        };
        startRequest(currentPage != 1);
    }

    private void handleUseRecord(DcRsp rsp) {
        List<SealUseRecordItem> list_new = JSONUtils.toList4Rows(rsp, SealUseRecordItem.class);
        if (ValidateUtil.isListValid(list_new)) {
            // Page 1 with rows replaces the earlier rows; later pages append to them.
            if (currentPage == 1) listUse.clear();
            listUse.addAll(list_new);
            tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context
                    , llTableContainer
                    , TableUtils.generateSealUseTableData(listUse)
                    , row -> {

                    }, () -> getData());
            currentPage++;
        } else {
            // An empty first page shows the empty layout; an empty later page stops load-more.
            if (currentPage == 1)
                statusLayoutManager.showEmptyLayout();
            else
                tableView.getTableScrollView().setNoMore(true);
        }
    }

    private void handleApplyRecord(DcRsp rsp) {
        List<SealApplyRecordItem> list_new = JSONUtils.toList4Rows(rsp, SealApplyRecordItem.class);
        if (ValidateUtil.isListValid(list_new)) {
            if (currentPage == 1) listApply.clear();
            listApply.addAll(list_new);
            tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context
                    , llTableContainer
                    , TableUtils.generateSealApplyTableData(listApply)
                    , row -> UiUtils.showConfirmPopup(context, "是否查看详情？", () -> UiUtils.showCustomPopup(context, new ApplyDetailPopup(listApply.get(row))))
                    , () -> getData());
            currentPage++;
        } else {
            if (currentPage == 1)
                statusLayoutManager.showEmptyLayout();
            else
                tableView.getTableScrollView().setNoMore(true);
        }
    }

    private void refreshData() {
        // Restarting at page 1 and clearing the end-of-list flag makes the filtered results load
        // from the start; tableView is null until rows have been drawn.
        currentPage = 1;
        if (tableView != null)
            tableView.getTableScrollView().setNoMore(false);
        getData();
    }

    /**
     * Bottom popup that shows the review steps of one application, with a page counter and row
     * list separate from the activity's.
     */
    public class ApplyDetailPopup extends BottomPopupView {

        LinearLayout llDetailTableContainer;
        private LockTableView detailTableView;
        List<SealApplyDetailItem> details = new ArrayList<>();
        int page = 1;
        SealApplyRecordItem data;

        public ApplyDetailPopup(SealApplyRecordItem data) {
            super(context);
            this.data = data;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 85% of the window height, for example 1700 px for a 2000 px
            // window.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_with_fixed_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // The layout returned here is where the detail table or the empty message is drawn.
            llDetailTableContainer = JUtil.setBaseViews(this, "审核详情");

            // This is the only call shown, so only the first page of up to 50 detail rows is
            // loaded.
            getApplyDetail();
        }

        private void getApplyDetail() {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("applyId", data.getId());
            jsonObject.put("pageNumber", page);
            jsonObject.put("pageSize", 50);
            Req.setData(jsonObject);
            observable = RetrofitManager.builder().getService().applyDetailList(Req);
            cb = rsp -> {
                List<SealApplyDetailItem> items = JSONUtils.toList4Rows(rsp, SealApplyDetailItem.class);
                if (ValidateUtil.isListValid(items)) {
                    // Details are appended and the table is rebuilt from all of them before page
                    // moves on.
                    details.addAll(items);
                    detailTableView = TableUtils.initSimpleTableView(getActivity().context, llDetailTableContainer, TableUtils.generateSealApplyDetailTableData(details));
                    page++;
                } else {
                    // An empty first page replaces the table area with a "查无详情" message.
                    if (page == 1) {
                        UiUtils.setViewGroupEmpty(getActivity().context, llDetailTableContainer, "查无详情");
                    } else {
                        detailTableView.getTableScrollView().setNoMore(true);
                    }

                }
            };
            startRequest(true);
        }

        /**
         * Returns the outer activity, whose context is used for the table and the messages.
         */
        private SealRecordActivity getActivity() {
            return SealRecordActivity.this;
        }
    }

    /**
     * Bottom popup for editing the usage filters; its inputs start from the activity's current
     * values.
     */
    public class UseFilterPopup extends BottomPopupView {
        private LinearLayout llContent;
        private EditText etUser, etSealName;
        private TextView tvStartDate, tvEndDate, tvUseModule;

        public UseFilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // On confirm, the typed user and seal names and the shown dates are copied into the
            // activity, the popup closes, and paging restarts from page 1 with them.
            llContent = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                getActivity().userName = etUser.getText().toString();
                getActivity().sealName = etSealName.getText().toString();
                getActivity().startDate = tvStartDate.getText().toString();
                getActivity().endDate = tvEndDate.getText().toString();
                dismiss();
                getActivity().refreshData();
            });
            tvStartDate = JUtil.getTextView(context, llContent, "开始时间：", startDate, false, "date");
            tvEndDate = JUtil.getTextView(context, llContent, "结束时间：", endDate, false, "date");
            // The module row opens a selector over the loaded options and preselects the entry
            // whose text matches the current label.
            tvUseModule = JUtil.getTextView(context, llContent, "使用模块：", moduleBean == null ? "" : moduleBean.getText(), false, v -> {
                if (ValidateUtil.isListValid(getActivity().modules)) {
                    String[] data = DataHandleUtil.list2StringArray(getActivity().modules);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvUseModule.getText().toString(), data);
                    SelectorUtil.showSingleSelector(getActivity().context, "请选择", data, null, checkedPosition, true, (position, text) -> {
                        tvUseModule.setText(text);
                        // The module is stored on the activity as soon as it is picked, before
                        // confirm, so it is kept for later requests even if the popup is closed
                        // without confirming.
                        getActivity().moduleBean = getActivity().modules.get(position);
                    });
                } else {
                    UiUtils.showInfo(getActivity().context, "查无数据");
                }
            });
            // The edit texts are prefilled from the activity, so earlier filter values carry over
            // when the popup is reopened.
            etUser = JUtil.getEditText(context, llContent, "使用人：", userName, false);
            etSealName = JUtil.getEditText(context, llContent, "印章名称：", sealName, false);

        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        /**
         * Returns the outer activity, whose filter fields and refreshData the confirm action uses.
         */
        private SealRecordActivity getActivity() {
            return SealRecordActivity.this;
        }
    }

}
