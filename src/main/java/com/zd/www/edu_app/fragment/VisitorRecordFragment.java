/*
 * Shows visitor records in a paged table with a bottom-sheet filter. onCreateView asks for the
 * filter options and the first page one after the other without waiting, so the first page is
 * always sent with null type and status filters, because the options only arrive on the main
 * thread after onCreateView returns. getData builds its query from the fragment's shared filter
 * fields and currentPage, and its callback either builds the table or extends it. FilterPopup
 * writes the user's choices back into those same fields and calls refreshData, which resets paging
 * and reloads.
 */
package com.zd.www.edu_app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.bean.VisitorRecord;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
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

public class VisitorRecordFragment extends BaseFragment {
    /**
     * Number of the next page to request. It starts at 1, moves forward only after a page comes
     * back non-empty, and is set back to 1 by refreshData.
     */
    private int currentPage = 1;
    /**
     * Starts true, so the first load sends searchToday true; the popup's "只看今日" checkbox starts
     * from this value and writes it back on confirm.
     */
    private boolean searchToday = true;
    /**
     * Rows gathered from every page loaded so far; the table's click positions index straight into
     * this list.
     */
    List<VisitorRecord> list = new ArrayList<>();
    /**
     * Only created once a first page with rows arrives, so it stays null until then; refreshData
     * checks for null before using it.
     */
    private LockTableView tableView;
    private LinearLayout llTableContainer;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table_with_one_button, container, false);
        initView(view);
        getOptionData();
        getData();
        return view;
    }


    //过滤条件的组件
    private List<TextValue1> listUserType, listRecordType, listRecordStatus;//被访类型,来访类型,来访状态
    /**
     * These stay null until the option request succeeds; getData then sends null for the matching
     * filter.
     */
    private TextValue1 userTypeBean, recordTypeBean, recordStatusBean;//当前选中的过滤项
    /**
     * Null until the popup is first confirmed; after that, a field left blank gives an empty
     * string rather than null.
     */
    private String visitorName, visitorPhone, startTime, endTime, relateName;

    private void getOptionData() {
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        RetrofitManager.builder().getService().getVisitorRecordParams(req)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DcRsp>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                UiUtils.showInfo(context, "请求失败：" + e.getMessage());
            }

            @Override
            public void onNext(DcRsp rsp) {
                // Only code 0 fills the lists; any other code leaves the options and selections as
                // they were, with no message.
                if (rsp.getRsphead().getCode() == 0) {
                    //被访类型
                    listUserType = JSONUtils.getList(rsp.getData(), "searchUserType", TextValue1.class);
                    if (ValidateUtil.isListValid(listUserType)) {
                        // Adds a leading "全部" entry with a null value, so choosing it sends a null
                        // filter; for example, a server list [A, B] becomes [全部, A, B].
                        listUserType.add(0, new TextValue1("全部", null));
                        // Uses the first entry the server marks as selected; if there is none, the
                        // default falls back to index 0, which is "全部".
                        for (TextValue1 userType : listUserType) {
                            if (userType.isSelected()) {
                                userTypeBean = userType;
                                break;
                            }
                        }
                        if (userTypeBean == null) {
                            userTypeBean = listUserType.get(0);
                        }
                    }
                    //来访类型
                    listRecordType = JSONUtils.getList(rsp.getData(), "recordTypeEnum", TextValue1.class);
                    if (ValidateUtil.isListValid(listRecordType)) {
                        listRecordType.add(0, new TextValue1("全部", null));
                        // Record type and status ignore any server selection and always default to
                        // "全部".
                        recordTypeBean = listRecordType.get(0);
                    }
                    //来访状态
                    listRecordStatus = JSONUtils.getList(rsp.getData(), "recordStatusEnum", TextValue1.class);
                    if (ValidateUtil.isListValid(listRecordStatus)) {
                        listRecordStatus.add(0, new TextValue1("全部", null));
                        recordStatusBean = listRecordStatus.get(0);
                    }
                }
            }
        });
    }

    private void getData() {
        JSONObject jo = new JSONObject();
        jo.put("recordType", recordTypeBean == null ? null : recordTypeBean.getValue());
        jo.put("status", recordStatusBean == null ? null : recordStatusBean.getValue());
        jo.put("searchName", visitorName);
        jo.put("phone", visitorPhone);
        jo.put("relateType", userTypeBean == null ? null : userTypeBean.getValue());
        jo.put("relateName", relateName);
        jo.put("startTime", startTime);
        jo.put("endTime", endTime);
        jo.put("searchToday", searchToday);
        // Pages hold 50 rows; currentPage picks which page is fetched.
        jo.put("pageSize", 50);
        jo.put("pageNumber", currentPage);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().visitorRecordList(Req);
        cb = rsp -> {
            List<VisitorRecord> pageRecords = JSONUtils.toList4Rows(rsp, VisitorRecord.class);
            if (ValidateUtil.isListValid(pageRecords)) {
                // The list is cleared only for page 1, so a refresh replaces the rows while later
                // pages append to them.
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(pageRecords);
                // The table data is rebuilt from the whole list, not only from the new page,
                // because setTableDatas below replaces everything shown.
                ArrayList tableDatas = TableUtils.generateVisitorRecordTableData(list);
                if (currentPage == 1) {
                    // On page 1 a new table is built. Its load-more callback calls getData again,
                    // which asks for the page currentPage was already moved to; for example, after
                    // page 1 succeeds, scrolling to the end requests page 2.
                    tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context, llTableContainer, tableDatas, position -> {
                        VisitorRecord visitorRecord = list.get(position);
                        // Only records whose visitor_status is not 0 offer a preview of the
                        // registration picture, and only after the user confirms.
                        if (visitorRecord.getVisitor_status() != 0) {
                            UiUtils.showConfirmPopup(context, "是否查看登记图片？", () -> {
                                ImageUtil.previewImage(context, ConstantsData.DOWNLOAD_URL + visitorRecord.getPicture_path());
                            });
                        }
                    }, () -> {
                        getData();
                    });
                } else {
                    // For later pages the load-more spinner is ended before the grown data set is
                    // shown.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.setTableDatas(tableDatas);
                }
                // Moves forward only on a non-empty page, so an empty or failed page leaves
                // currentPage unchanged and the next attempt asks for the same page.
                currentPage++;
            } else {
                // An empty first page shows the empty layout; an empty later page marks the table
                // as having no more pages.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        // The flag is false only for the first page and true for every later one.
        startRequest(currentPage != 1);
    }

    private void initView(View view) {
        llTableContainer = view.findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
        // The fragment itself handles the filter button click in onClick.
        view.findViewById(R.id.btn_filter).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    /**
     * Resets paging to page 1 and turns load-more back on, which an earlier empty page may have
     * turned off, before loading again.
     */
    private void refreshData() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getData();
    }

    @SuppressLint("ViewConstructor")//自定义View没有无参构造方法，会报这个错
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llContent;
        private EditText etVisitorName, etVisitorPhone, etRelateName;
        private TextView tvRecordType, tvEndTime, tvStartTime, tvStatus, tvRelateType;
        private CheckBox cbOnlyShowToday;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            // Uses a shared popup layout; JUtil.setBaseViews fills it and returns the container
            // the fields are added to.
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            FilterPopup popup = this;
            // On "确定" the popup copies the text fields and checkbox into the fragment, closes, and
            // reloads from page 1.
            llContent = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                visitorName = popup.etVisitorName.getText().toString();
                visitorPhone = popup.etVisitorPhone.getText().toString();
                startTime = popup.tvStartTime.getText().toString();
                endTime = popup.tvEndTime.getText().toString();
                relateName = popup.etRelateName.getText().toString();
                searchToday = popup.cbOnlyShowToday.isChecked();
                popup.dismiss();
                refreshData();
            });
            // Choosing from the picker updates recordTypeBean at once, not on confirm, so the
            // choice also applies to the next load if the popup is closed without confirming.
            tvRecordType = JUtil.getTextView(context, llContent, "类型", recordTypeBean == null ? "" : recordTypeBean.getText(), false, () -> {
                if (ValidateUtil.isListValid(listRecordType)) {
                    String[] items = DataHandleUtil.list2StringArray(listRecordType);
                    // The picker opens on the entry whose text matches what the field shows now.
                    int checkedPosition = SelectorUtil.getCheckedPosition(popup.tvRecordType.getText().toString(), items);
                    SelectorUtil.showSingleSelector(context, "请选择", items, null, checkedPosition, true, (p, text) -> {
                        recordTypeBean = listRecordType.get(p);
                        popup.tvRecordType.setText(text);
                    });
                } else {
                    UiUtils.showInfo(context, "查无数据");
                }
            });
            etVisitorName = JUtil.getEditText(context, llContent, "访客姓名", visitorName, false);
            // Visitor phone field; the extra boolean flags are passed straight to
            // JUtil.getEditText.
            etVisitorPhone = JUtil.getEditText(context, llContent, "访客电话", visitorPhone, false, true, false);
            // The "date_time" argument is passed to JUtil.getTextView; on confirm the displayed
            // text is read back as startTime.
            tvStartTime = JUtil.getTextView(context, llContent, "来访开始时间", startTime, false, "date_time");
            tvEndTime = JUtil.getTextView(context, llContent, "来访结束时间", endTime, false, "date_time");
            // Status picker; like the type picker, it writes recordStatusBean as soon as an entry
            // is chosen.
            tvStatus = JUtil.getTextView(context, llContent, "状态", recordStatusBean == null ? "" : recordStatusBean.getText(), false, () -> {
                if (ValidateUtil.isListValid(listRecordStatus)) {
                    String[] items = DataHandleUtil.list2StringArray(listRecordStatus);
                    int checkedPosition = SelectorUtil.getCheckedPosition(popup.tvStatus.getText().toString(), items);
                    SelectorUtil.showSingleSelector(context, "请选择", items, null, checkedPosition, true, (p, text) -> {
                        recordStatusBean = listRecordStatus.get(p);
                        popup.tvStatus.setText(text);
                    });
                } else {
                    UiUtils.showInfo(context, "查无数据");
                }
            });
            // Visited-type picker; it starts from userTypeBean, which may be the entry the server
            // preselected.
            tvRelateType = JUtil.getTextView(context, llContent, "被访类型", userTypeBean == null ? "" : userTypeBean.getText(), false, () -> {
                if (ValidateUtil.isListValid(listUserType)) {
                    String[] items = DataHandleUtil.list2StringArray(listUserType);
                    int checkedPosition = SelectorUtil.getCheckedPosition(popup.tvRelateType.getText().toString(), items);
                    SelectorUtil.showSingleSelector(context, "请选择", items, null, checkedPosition, true, (p, text) -> {
                        userTypeBean = listUserType.get(p);
                        popup.tvRelateType.setText(text);
                    });
                } else {
                    UiUtils.showInfo(context, "查无数据");
                }
            });
            etRelateName = JUtil.getEditText(context, llContent, "被访人姓名", relateName, false);
            // Starts from the current searchToday value, which is read back when the popup is
            // confirmed.
            cbOnlyShowToday = JUtil.getCheckbox(context, llContent, "只看今日", searchToday);

        }
    }


}
