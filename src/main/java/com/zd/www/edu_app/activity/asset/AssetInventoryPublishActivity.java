/*
 * Android screen that lists asset inventory publish records in a paged lock table and lets the
 * user filter, add, edit, delete or inspect a record. Most requests share the inherited Req,
 * observable and cb fields: each method puts its parameters into Req, assigns observable and cb,
 * then calls startRequest(true), so these must be set right before that call. Later pages are
 * appended to list through the table's load-more callback, while refreshData restarts from page
 * one after a filter, save or delete. Adding first fetches the school year terms with a separate
 * DcReq, then opens EditPublishPopup in create mode.
 */
package com.zd.www.edu_app.activity.asset;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.AssetInventoryPublishListItem;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.DoneListItem;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.SchoolYearTerm;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
  资产盘点-发布
 */

public class AssetInventoryPublishActivity extends BaseActivity {
    /**
     * Filter values written by FilterPopup and sent with every list request; both start as null
     * until the user confirms a filter.
     */
    private String schoolYear, condition;//参数
    /**
     * Number of the next page to request; it is 1 for a fresh load and rises by one after each
     * page that returns rows.
     */
    private int currentPage = 1;//分页参数
    private LinearLayout llTableContainer;//容器
    private LockTableView tableView;//表格
    /**
     * Rows from every page loaded so far; table row positions index straight into this list.
     */
    private List<AssetInventoryPublishListItem> list = new ArrayList<>();//表格数据

    /**
     * Term used when creating a publish record; once set it is kept by later add() calls, because
     * the loop replaces it only when a term is flagged selected.
     */
    private SchoolYearTerm termBean;
    private List<SchoolYearTerm> termList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's single button opens the filter popup, while the right title icon set below
        // opens the add form; both are routed through onClick.
        setView(R.layout.activity_table_with_one_button);

        setTitle("资产盘点发布");

        setRightIcon(R.mipmap.ic_add_white);

        llTableContainer = findViewById(R.id.ll_table_container);
        // The status layout created here is what showEmptyLayout uses when the first page comes
        // back empty.
        initStatusLayout(llTableContainer);

        findViewById(R.id.btn).setOnClickListener(this);

        getData();
    }

    private void getData() {
        JSONObject parmObj = new JSONObject();
        parmObj.put("pageNumber", currentPage);
        // With 50 rows per page, pageNumber 3 asks for rows 101 to 150.
        parmObj.put("pageSize", 50);
        parmObj.put("school_year", schoolYear);
        parmObj.put("condition", condition);

        Req.setData(parmObj);

        observable = RetrofitManager.builder().getService().assetCheckPublishList(Req);
        cb = retObj -> {
            List<AssetInventoryPublishListItem> listTemp = JSONUtils.toList4Rows(retObj, AssetInventoryPublishListItem.class);

            if (ValidateUtil.isListValid(listTemp)) {
                // Only the first page clears old rows, so a refresh replaces the list while later
                // pages append to it.
                if (currentPage == 1) list.clear();
                list.addAll(listTemp);

                // The table data is rebuilt from the whole accumulated list, not only the new
                // page, because setTableDatas replaces everything shown.
                ArrayList<ArrayList<String>> tableData = TableUtils.generateAssetCheckPublishTableData(list);

                if (currentPage == 1) {
                    // The table is built once, on the first page; its load-more callback calls
                    // getData again, which by then asks for the already incremented page number.
                    tableView = TableUtils.initTableViewWithClickAndLoadMoreForLongText(context, llTableContainer, tableData,
                            position -> {
                                AssetInventoryPublishListItem item = list.get(position);
                                selectOperation(item);
                            },
                            () -> getData());
                } else {
                    // Ends the load-more state before the enlarged data set is shown.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.setTableDatas(tableData);
                }

                // Only advanced after a non-empty page, so an empty response does not skip a page
                // number.
                currentPage++;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    // An empty later page means the end of the data, so load-more is switched off
                    // until refreshData turns it back on.
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };

        startRequest(true);
    }

    private void refreshData() {
        currentPage = 1;
        // tableView is null until a first page with rows has arrived; clearing the no-more flag
        // lets scrolling load pages again after a refresh.
        if (tableView != null) tableView.getTableScrollView().setNoMore(false);
        getData();
    }

    //选择操作
    private void selectOperation(AssetInventoryPublishListItem item) {
        // The position of each option is the index handled by the switch below: 0 shows
        // completion, 1 edits and 2 deletes.
        String[] dataStr = {"查看完成情况", "修改", "删除"};
        SelectorUtil.showSingleSelector(context, "请选择", dataStr, null, -1, false, (index, value) -> {
            switch (index) {
                case 0:
                    findDoneList(item.getId());
                    break;
                case 1:
                    UiUtils.showCustomPopup(context, new EditPublishPopup(item));
                    break;
                case 2:
                    UiUtils.showConfirmPopup(context, "确定删除？", () -> deletePublish(item.getId()));
                    break;
            }
        });
    }

    //查看完成情况
    private void findDoneList(int publishId) {
        JSONObject parmObj = new JSONObject();
        parmObj.put("publishId", publishId);
        Req.setData(parmObj);

        observable = RetrofitManager.builder().getService().findDoneList(Req);
        cb = retObj -> {
            // This local list shadows the table's list field and holds only the completion rows
            // taken from the doneList key of the response data.
            List<DoneListItem> list = JSONUtils.getList(retObj.getData(), "doneList", DoneListItem.class);
            if (ValidateUtil.isListValid(list)) {
                UiUtils.showCustomPopup(context, new DoneListPopup(list));
            } else {
                UiUtils.showKnowPopup(context, "查无数据");
            }
        };
        startRequest(true);
    }

    //删除
    private void deletePublish(int id) {
        JSONObject parmObj = new JSONObject();
        parmObj.put("id", id);
        Req.setData(parmObj);

        observable = RetrofitManager.builder().getService().deletePublish4AssetCheck(Req);
        cb = retObj -> {
            UiUtils.showSuccess(context, "操作成功");
            // Reloads from page one so the deleted row disappears from both list and table.
            refreshData();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn) {
            UiUtils.showCustomPopup(context, new FilterPopup());
        } else if (v.getId() == R.id.iv_right) {
            add();
        }
    }

    //新增
    private void add() {
        // Unlike the other requests, this one builds its own DcReq from the login data and
        // subscribes directly instead of going through startRequest.
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());

        RetrofitManager.builder().getService().addPublish4AssetCheck(dcReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        try {
                            // A response code of 0 counts as success; any other code shows the
                            // server's prompt instead of the form.
                            if (dcRsp.getRsphead().getCode() == 0) {
                                termList = JSONUtils.getList(dcRsp.getData(), "schoolYearTerm", SchoolYearTerm.class);

                                if (ValidateUtil.isListValid(termList)) {
                                    for (SchoolYearTerm schoolYearTerm : termList) {
                                        if (schoolYearTerm.isSelected()) {
                                            termBean = schoolYearTerm;
                                            break;
                                        }
                                    }

                                    // When no term carries the selected flag and none was chosen
                                    // before, the first term becomes the default.
                                    if (termBean == null) termBean = termList.get(0);
                                }

                                // The form opens even when no terms came back; its year-term field
                                // then starts empty.
                                UiUtils.showCustomPopup(context, new EditPublishPopup(null));
                            } else {
                                UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    //查看完成情况-弹窗
    public class DoneListPopup extends BottomPopupView {
        List<DoneListItem> list;
        private LinearLayout llContent;

        public DoneListPopup(List<DoneListItem> list) {
            super(context);
            this.list = list;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            llContent = JUtil.setBaseViews(this, "各管理人盘点完成情况");

            for (DoneListItem item : list) {
                //已完成绿色，未完成红色
                JUtil.getSimpleTextView(context, llContent, item.getName(),
                        item.getDoneStr(),
                        item.isDone() ? 0xFF27AE60 : 0xFFE57373);
            }
        }
    }

    /**
     * Create and edit form: a null data item means a new record, otherwise the fields are
     * prefilled from that item and saving updates it.
     */
    public class EditPublishPopup extends BottomPopupView {
        private AssetInventoryPublishListItem data;
        private LinearLayout llContent;
        private EditText etName;
        private TextView tvYearTerm, tvBigType, tvStartDate, tvEndDate;

        public EditPublishPopup(AssetInventoryPublishListItem data) {
            super(context);
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            String title = data == null ? "新增发布" : "修改发布";

            // Kept in a local so the nested success callback can dismiss this popup.
            EditPublishPopup popup = this;
            llContent = JUtil.setBaseViews(this, title, "确定", () -> {
                // Submission continues only when checkRequire passes for the fields added below
                // with the required flag set to true.
                if (JUtil.checkRequire(context, llContent)) {
                    UiUtils.showConfirmPopup(context, "确定" + (data == null ? "新增?" : "修改?"), () -> {
                        JSONObject parmObj = new JSONObject();
                        parmObj.put("name", etName.getText().toString());
                        parmObj.put("start_date", tvStartDate.getText().toString());
                        parmObj.put("end_date", tvEndDate.getText().toString());

                        // An edit sends only the id, name and dates; year, term and asset types
                        // are sent only when creating.
                        if (data != null) {
                            parmObj.put("id", data.getId());
                        } else {
                            // termBean here is the term set by add() or picked in the year-term
                            // selector.
                            parmObj.put("school_year", termBean.getSchoolYear());
                            parmObj.put("school_term", termBean.getSchoolTerm());
                            parmObj.put("year_term_text", tvYearTerm.getText().toString());
                            // The tag holds the index value returned by the multi-selector, sent
                            // as the list of asset type ids.
                            parmObj.put("asset_type_id_list", tvBigType.getTag());
                            parmObj.put("asset_type_name_list", tvBigType.getText().toString());
                        }

                        Req.setData(parmObj);
                        // The save or update call is chosen by the same null check on data that
                        // set the title.
                        observable = data == null ? RetrofitManager.builder().getService().savePublish4AssetCheck(Req) :
                                RetrofitManager.builder().getService().updatePublish4AssetCheck(Req);

                        cb = retObj -> {
                            UiUtils.showSuccess(context, "操作成功");
                            popup.dismiss();
                            refreshData();
                        };
                        startRequest(true);
                    });
                }
            });

            tvYearTerm = JUtil.getTextView(context, llContent, "学年学期",
                    data == null ? termBean == null ? "" : termBean.getYearTermText() : data.getYear_term_text(), true, () -> {
                        if (data == null) {
                            if (ValidateUtil.isListValid(termList)) {
                                String[] yearTermStrArray = DataHandleUtil.list2StringArray(termList);
                                // Preselects the entry matching the text shown now, so reopening
                                // the selector highlights the current choice.
                                int position = SelectorUtil.getCheckedPosition(tvYearTerm.getText().toString(), yearTermStrArray);

                                SelectorUtil.showSingleSelector(context, "请选择", yearTermStrArray, null, position, true, (index, value) -> {
                                    // The chosen index is used directly on termList, so the string
                                    // array must keep termList's order.
                                    termBean = termList.get(index);
                                    tvYearTerm.setText(value);
                                });
                            } else {
                                UiUtils.showInfo(context, "查无数据");
                            }
                        }
                    });
            etName = JUtil.getEditText(context, llContent, "名称", data == null ? "" : data.getName(), true);

            tvBigType = JUtil.getTextView(context, llContent, "盘点资产物资大类",
                    data == null ? "" : data.getAsset_type_name_list(), true, () -> {
                        if (data == null) {
                            // Req is not reset here, so this request carries whatever data the
                            // last request put into it.
                            observable = RetrofitManager.builder().getService().chooseAssetType(Req);
                            cb = retObj -> {
                                List<IdNameBean> listTemp = JSONUtils.toList4Values(retObj, IdNameBean.class);

                                if (ValidateUtil.isListValid(listTemp)) {
                                    SelectorUtil.showMultiSelector(context, "请选择资产物资大类", listTemp,
                                            tvBigType.getText().toString(), (index, value) -> {
                                                tvBigType.setText(value);
                                                // The index value from the multi-selector is kept in
                                                // the tag, while the text shows the chosen names.
                                                tvBigType.setTag(index);
                                            });
                                } else {
                                    UiUtils.showInfo(context, "查无数据");
                                }
                            };
                            startRequest(true);
                        }
                    });

            // Stored dates go through removeTimeText before being shown in the date field.
            tvStartDate = JUtil.getTextView(context, llContent, "开始时间", data == null ? "" : StringUtils.removeTimeText(data.getStart_date()),
                    true, "date");
            tvEndDate = JUtil.getTextView(context, llContent, "结束时间", data == null ? "" : StringUtils.removeTimeText(data.getEnd_date()),
                    true, "date");

        }
    }

    //筛选-弹窗
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llContent;
        private TextView tvYear;
        private EditText etName;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            FilterPopup popup = this;
            llContent = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                // The entered values replace the activity's filter fields, and refreshData then
                // reloads the list from page one with them.
                condition = etName.getText().toString();
                schoolYear = tvYear.getText().toString();
                popup.dismiss();
                refreshData();
            });

            // Both fields are prefilled from the current filter, so reopening the popup shows the
            // last search.
            tvYear = JUtil.getTextView(context, llContent, "年份", schoolYear, false, "year");
            etName = JUtil.getEditText(context, llContent, "名称", condition, false);
        }
    }
}
