/*
 * Shows one of three paged hazardous-chemical lists in a table whose first column stays fixed,
 * chosen by the int type argument: 1 for receive (请领) records, 2 for material details, 3 for stock
 * in/out flow. Most requests follow one order: put a JSON body into the shared Req, assign the
 * service call to observable and the result handler to cb, then call startRequest. The list
 * handlers append rows, rebuild the table from all rows loaded so far and advance currentPage.
 * FilterPopup edits filter fields that getData reads. A row tap opens a selector whose actions
 * launch OAContentActivity or one of the nested bottom popups. A RESULT_OK return and closing
 * CheckPopup both reload from page 1 through refreshData.
 */
package com.zd.www.edu_app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.AssetAlternation;
import com.zd.www.edu_app.bean.AssetMaterialType;
import com.zd.www.edu_app.bean.DangerDetailListItem;
import com.zd.www.edu_app.bean.DangerInOutListItem;
import com.zd.www.edu_app.bean.DangerUseDetailItem;
import com.zd.www.edu_app.bean.DangerUseListItem;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.OAResult2;
import com.zd.www.edu_app.bean.TableField2;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.callback.SimpleCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：危化品
 */
@SuppressLint("InflateParams")
public class DangerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Parent of the list table. Each non-empty page rebuilds the table inside it.
     */
    private LinearLayout llTableContainer;
    /**
     * Selects the list: 1 receive records, 2 material details, 3 in/out flow. Every type switch in
     * this class, the popups' switches included, branches on it.
     */
    private int type;

    /**
     * Next page to request, starting at 1. A handler increments it only after drawing a non-empty
     * page, so any value above 1 means tableView has already been built.
     */
    private int currentPage = 1;
    /**
     * Rows loaded so far for type 1. Page 1 clears it and later pages append to it. The row
     * position that the table's click listener reports indexes into it.
     */
    private List<DangerUseListItem> listUse = new ArrayList<>();
    private List<DangerInOutListItem> listInOut = new ArrayList<>();
    private List<DangerDetailListItem> listDetail = new ArrayList<>();
    /**
     * The table built by the latest non-empty page. It is null until the first one, and only its
     * scroll view's no-more flag is used afterwards.
     */
    private LockTableView tableView;
    /**
     * Name filter for types 2 and 3. It changes only when the filter popup is confirmed and starts
     * empty.
     */
    private String searchName = "";

    /**
     * Big categories for type 2. getOptionData gives each one a leading 全部 sub-entry, so index 0
     * of any chosen category's sub list exists.
     */
    private List<AssetMaterialType> bigTypes = new ArrayList<>();
    private List<IdNameBean> smallTypes = new ArrayList<>();

    //请领登记
    private IdNameBean courseBean;
    /**
     * Course options for type 1. Like the two status lists below, it gets a 全部 entry with a null
     * id or value at index 0, and the matching bean starts on that entry.
     */
    private List<IdNameBean> courseList;
    private TextValue1 receiveStatusBean;
    private List<TextValue1> receiveStatusEnum;
    private TextValue1 backStatusBean;
    private List<TextValue1> backStatusEnum;
    //危化品明细
    private AssetMaterialType bigTypeBean;
    /**
     * Sub-category choice for type 2. It resets to the first entry of the new sub list whenever a
     * big category is picked.
     */
    private IdNameBean smallTypeBean;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_danger, container, false);
        // A missing type key reads as 0, which no switch in this class handles.
        type = getArguments().getInt("type");
        // The view must exist before initData, whose handlers draw into llTableContainer and use
        // the status layout.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        llTableContainer = view.findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
        view.findViewById(R.id.btn_filter).setOnClickListener(this);
        // Only the receive list (type 1) makes the new-application button visible and clickable.
        switch (type) {
            case 1:
                view.findViewById(R.id.btn_new).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btn_new).setOnClickListener(this);
                break;
        }
    }

    private void initData() {
        // The list request is built before the option request returns, so the first page is always
        // sent with null filter beans.
        getData();
        switch (type) {
            case 1:
            case 2:
                getOptionData();
                break;
            // The flow list filters by name only, so it requests no options.
            case 3:
                break;
        }
    }

    private void getOptionData() {
        // Builds a separate request from the logged-in user's id, area and ukey instead of filling
        // the shared Req.
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),ConstantsData.loginData.getArea_id(),ConstantsData.loginData.getUkey());
        switch (type) {
            case 1://危化品请领列表
                observable = RetrofitManager.builder().getService().getSearchCondition4DangerUse(req);
                break;
            case 2://危化品明细表
                observable = RetrofitManager.builder().getService().getSearchCondition4DangerDetail(req);
                break;
        }
        // Subscribed here directly, so cb and startRequest are not involved. onError is empty, so
        // a failed call leaves the option lists and beans as they were, null at first.
        observable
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
                        // Leaves all filter fields untouched when the response, its data or its
                        // head is null.
                        if (rsp == null || rsp.getData() == null||rsp.getHead() == null) {
                            return;
                        }

                        // Only code 0 updates the options. Any other code leaves them unchanged.
                        if (rsp.getRsphead().getCode() == 0) {
                            switch (type) {
                                case 1://危化品请领列表

                                    // Putting 全部 with a null value first and selecting it makes
                                    // the default filter send a null status in getData.
                                    backStatusEnum = JSONUtils.getList(rsp.getData(), "backStatusEnum", TextValue1.class);
                                    if (ValidateUtil.isListValid(backStatusEnum)) {
                                        backStatusEnum.add(0, new TextValue1("全部", null));
                                        backStatusBean = backStatusEnum.get(0);
                                    }
                                    receiveStatusEnum = JSONUtils.getList(rsp.getData(), "receiveStatusEnum", TextValue1.class);
                                    if (ValidateUtil.isListValid(receiveStatusEnum)) {
                                        receiveStatusEnum.add(0, new TextValue1("全部", null));
                                        receiveStatusBean = receiveStatusEnum.get(0);
                                    }
                                    courseList = JSONUtils.getList(rsp.getData(), "courseList", IdNameBean.class);
                                    if (ValidateUtil.isListValid(courseList)) {
                                        courseList.add(0, new IdNameBean(null, "全部"));
                                        courseBean = courseList.get(0);
                                    }

                                    break;

                                case 2://危化品明细表

                                    // The synthetic 全部 category has a null id. The loop below
                                    // gives it a sub list of its own that holds only 全部.
                                    bigTypes = JSONUtils.getList(rsp.getData(), "assetTypeList", AssetMaterialType.class);
                                    if (ValidateUtil.isListValid(bigTypes)) {
                                        AssetMaterialType allbean = new AssetMaterialType();
                                        allbean.setId(null);
                                        allbean.setType_name("全部");
                                        bigTypes.add(0, allbean);

                                        // Each category, the synthetic one included, gets 全部 at
                                        // index 0 of its sub list. A sub list that isListValid
                                        // rejects is first replaced by a new list, so every sub
                                        // list ends up with at least one entry.
                                        for (AssetMaterialType temp : bigTypes) {
                                            if (!ValidateUtil.isListValid(temp.getMaterialTypeList())) {
                                                temp.setMaterialTypeList(new ArrayList<>());
                                            }
                                            List<IdNameBean> materialTypeList = temp.getMaterialTypeList();
                                            materialTypeList.add(0, new IdNameBean(null, "全部"));
                                            temp.setMaterialTypeList(materialTypeList);
                                        }

                                        // Both levels start on 全部, so FilterPopup can show their
                                        // names without null checks once options have loaded.
                                        bigTypeBean = bigTypes.get(0);
                                        smallTypes = bigTypeBean.getMaterialTypeList();
                                        smallTypeBean = smallTypes.get(0);
                                    }

                                    break;
                            }
                        }
                    }
                });
    }

    //获取数据
    private void getData() {
        JSONObject json = new JSONObject();
        Req.setData(json);
        // Page size is fixed at 50 rows. pageNumber is the next page to load.
        json.put("pageSize", 50);
        json.put("pageNumber", currentPage);
        switch (type) {
            case 1://危化品请领列表

                // A null bean before options arrive and the 全部 entry after they arrive both send a
                // null filter value.
                json.put("courseId", courseBean == null ? null : courseBean.getId());
                json.put("receiveStatus", receiveStatusBean == null ? null : receiveStatusBean.getValue());
                json.put("backStatus", backStatusBean == null ? null : backStatusBean.getValue());

                observable = RetrofitManager.builder().getService().dangerRecordList(Req);
                break;

            case 2://危险品管理明细表

                // assetTypeId carries the big category id and assetType the sub-category id.
                json.put("assetTypeId", bigTypeBean == null ? null : bigTypeBean.getId());
                json.put("assetType", smallTypeBean == null ? null : smallTypeBean.getId());
                json.put("materialName", searchName);

                observable = RetrofitManager.builder().getService().dangerousMaterialList(Req);

                break;

            case 3://危化品出入库表

                json.put("materialName", searchName);

                observable = RetrofitManager.builder().getService().dangerFlowList(Req);
                break;
        }
        // One handler serves all types and dispatches on type when the response arrives. Each
        // branch appends to its own list.
        cb = rsp -> {
            switch (type) {
                case 1:
                    handleUseData(rsp);
                    break;

                case 2:
                    handleDetailData(rsp);
                    break;

                case 3:
                    handleInOutData(rsp);
                    break;
            }
        };
        // Passes false only for the first page. For example, currentPage 3 during load-more passes
        // true.
        startRequest(currentPage != 1);
    }

    /**
     * The int parameter type shadows the fragment field, so the flow row's own type is sent, not
     * the list type.
     */
    private void getFlowHtml(Integer id, Integer typeId, int type) {
        JSONObject json = new JSONObject();
        json.put("recordId", id);
        json.put("assetId", typeId);
        json.put("type", type);

        Req.setData(json);

        observable = RetrofitManager.builder().getService().getFlowHtml(Req);

        cb = rsp -> {
            // Converts the data to a JSON string and parses it back into OAResult2, then shows its
            // docHtml with the OA content viewer.
            OAResult2 result = JSONArray.parseObject(JSON.toJSONString(rsp.getData()), OAResult2.class);
            OAHelper.viewContentWithResultJson(context, null, result.getDocHtml());
        };

        startRequest(true);
    }

    /**
     * Appends one page of flow rows and rebuilds the table from every row accumulated so far, not
     * only the new page.
     */
    private void handleInOutData(DcRsp rsp) {
        List<DangerInOutListItem> list = JSONUtils.toList4Rows(rsp, DangerInOutListItem.class);
        if (ValidateUtil.isListValid(list)) {
            // Page 1 drops the earlier rows, which is how a refresh after filtering replaces the
            // old list.
            if (currentPage == 1) listInOut.clear();
            listInOut.addAll(list);

            // Row taps report a position into listInOut. Reaching the end calls getData, which
            // uses the already advanced currentPage.
            tableView = TableUtils.initFixed1stColTableViewWithClickAndLoadMore(
                    context,
                    llTableContainer,
                    TableUtils.generateDangerInOutTableData(listInOut),
                    (position) -> {
                        DangerInOutListItem temp = listInOut.get(position);

                        // The selector hands back the chosen text, so the case labels below must
                        // match these strings exactly.
                        String[] items = new String[]{"查看表单", "查看摘要"};

                        SelectorUtil.showSingleSelector(context, "请选择操作", items, null, -1, false, (pos, text) -> {
                            switch (text) {
                                case "查看表单"://查看表单
                                    // Opens the server-rendered form using the row's record id,
                                    // asset id and type.
                                    getFlowHtml(temp.getRecordId(), temp.getAssetId(), temp.getType());
                                    break;

                                case "查看摘要"://查看摘要
                                    String viewAbstract = temp.getViewAbstract();
                                    // A missing or invalid abstract shows a 无摘要 notice instead of
                                    // an empty popup.
                                    if (ValidateUtil.isStringValid(viewAbstract)) {
                                        UiUtils.showKnowPopup(context, viewAbstract);
                                    } else {
                                        UiUtils.showInfo(context, "无摘要");
                                    }
                                    break;
                            }
                        });

                    },
                    () -> getData());
            // Advanced only after a non-empty page, so the next load-more asks for the page that
            // follows.
            currentPage++;
        } else {
            // An empty first page shows the empty layout. An empty later page marks the end
            // instead, and tableView is set then because an earlier page built it.
            if (currentPage == 1)
                statusLayoutManager.showEmptyLayout();
            else
                tableView.getTableScrollView().setNoMore(true);
        }
    }

    /**
     * Same paging as handleInOutData, over the material detail list, with batch, stock-in and flow
     * actions per row.
     */
    private void handleDetailData(DcRsp rsp) {
        List<DangerDetailListItem> list = JSONUtils.toList4Rows(rsp, DangerDetailListItem.class);
        if (ValidateUtil.isListValid(list)) {
            if (currentPage == 1) listDetail.clear();
            listDetail.addAll(list);

            tableView = TableUtils.initFixed1stColTableViewWithClickAndLoadMore(
                    context,
                    llTableContainer,
                    TableUtils.generateDangerDetailTableData(listDetail),
                    (position) -> {
                        String[] items = new String[]{"查看批次", "入库登记", "查看流水"};
                        DangerDetailListItem temp = listDetail.get(position);
                        SelectorUtil.showSingleSelector(context, "请选择操作", items, null, -1, false, (pos, text) -> {
                            switch (text) {
                                case "查看批次"://查看批次
                                    UiUtils.showCustomPopup(context, new BatchPopup(temp));
                                    break;
                                case "入库登记"://入库登记
                                    // Opens the stock-in form for this material. Request code 111
                                    // reloads the list on RESULT_OK through onActivityResult.
                                    Intent intent = new Intent(context, OAContentActivity.class);
                                    intent.putExtra("operation", "danger_input");
                                    intent.putExtra("id", temp.getId());
                                    startActivityForResult(intent, 111);
                                    break;
                                case "查看流水"://查看流水
                                    UiUtils.showCustomPopup(context, new FlowPopup(temp));
                                    break;
                            }
                        });
                    },
                    () -> getData());
            currentPage++;
        } else {
            if (currentPage == 1)
                statusLayoutManager.showEmptyLayout();
            else
                tableView.getTableScrollView().setNoMore(true);
        }
    }

    /**
     * Same paging as the other handlers, over receive records. The actions offered for a row
     * depend on its receive and back statuses.
     */
    private void handleUseData(DcRsp rsp) {
        List<DangerUseListItem> list = JSONUtils.toList4Rows(rsp, DangerUseListItem.class);
        if (ValidateUtil.isListValid(list)) {
            if (currentPage == 1) listUse.clear();
            listUse.addAll(list);

            tableView = TableUtils.initFixed1stColTableViewWithClickAndLoadMore(
                    context,
                    llTableContainer,
                    TableUtils.generateDangerUseTableData(listUse),
                    (position) -> {
                        List<String> buttons = new ArrayList<>();
                        buttons.add("事务表单");
                        DangerUseListItem temp = listUse.get(position);
                        // Details are offered for any non-null receive status other than 0 and 1,
                        // such as 2. A null status offers only the form.
                        if (temp.getReceive_status() != null && temp.getReceive_status() != 0 && temp.getReceive_status() != 1)
                            buttons.add("明细");

                        // Check without recovery needs receive status 2, no back status and
                        // canCheckRecord. For example, status 2, back null and the flag set give
                        // 事务表单, 明细 and 无回收盘点.
                        if (temp.getReceive_status() != null && temp.getReceive_status() == 2&&temp.getBack_status() == null&&temp.isCanCheckRecord())
                            buttons.add("无回收盘点");
                        // Check with recovery needs back status 2 and the same flag. It can never
                        // appear together with the option above, which requires a null back
                        // status.
                        if (temp.getBack_status() != null && temp.getBack_status() == 2&&temp.isCanCheckRecord())
                            buttons.add("有回收盘点");

                        // Keeps insertion order, so 事务表单 is always the first item.
                        String[] items = DataHandleUtil.list2StringArray(buttons);
                        SelectorUtil.showSingleSelector(context, "请选择操作", items, null, -1, false, (pos, text) -> {
                            switch (text) {
                                case "事务表单":
                                    findNextProcess(temp);
                                    break;

                                case "明细":
                                    UiUtils.showCustomPopup(context, new DetailPopup(temp));
                                    break;

                                case "无回收盘点":
                                    // Confirms first, because the direct check sends only the
                                    // record id and takes no quantities.
                                    UiUtils.showConfirmPopup(context, "确定无剩余直接盘点操作(报废)?", () -> checkOutDirectly(temp.getId()));
                                    break;

                                case "有回收盘点":
                                    UiUtils.showCustomPopup(context, new CheckPopup(temp));
                                    break;
                            }
                        });
                    },
                    () -> getData());
            currentPage++;
        } else {
            if (currentPage == 1)
                statusLayoutManager.showEmptyLayout();
            else
                tableView.getTableScrollView().setNoMore(true);
        }
    }

    //直接盘点
    private void checkOutDirectly(int recordId) {
        // Posts the record id to checkOutDetailDirectly. On success it reloads the list from page
        // 1 so the updated statuses show.
        JSONObject json = new JSONObject();
        json.put("id", recordId);

        Req.setData(json);

        observable = RetrofitManager.builder().getService().checkOutDetailDirectly(Req);

        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshData();
        };

        startRequest(true);
    }

    //查找下一个事务流程
    private void findNextProcess(DangerUseListItem bean) {
        JSONObject json = new JSONObject();
        json.put("id", bean.getId());

        Req.setData(json);

        observable = RetrofitManager.builder().getService().nextDangerousProcess(Req);

        cb = rsp -> {
            Boolean doNextTable = (Boolean) JSONUtils.getValue(rsp.getData(), "doNextTable");
            if (doNextTable != null && doNextTable) {
                // Cast to Integer, so the value must arrive as a whole number. When it is absent
                // the form opens with a null id.
                Integer recordId = (Integer) JSONUtils.getValue(rsp.getData(), "doRecordId");
                Intent intent = new Intent(context, OAContentActivity.class);
                intent.putExtra("id", recordId);
                intent.putExtra("operation", "todo_work");
                intent.putExtra("isNew", false);
                // Request code 100 is also covered by onActivityResult, so finishing the step with
                // RESULT_OK reloads the list.
                startActivityForResult(intent, 100);
            } else {
                viewTable(bean.getId());
            }
        };

        startRequest(true);
    }

    //查看流程表单
    private void viewTable(int recordId) {
        // Loads the record's form HTML and shows it, with the same OAResult2 mapping as
        // getFlowHtml.
        JSONObject json = new JSONObject();
        json.put("id", recordId);

        Req.setData(json);

        observable = RetrofitManager.builder().getService().viewDangerousChemicalTable(Req);

        cb = rsp -> {
            OAResult2 result = JSONArray.parseObject(JSON.toJSONString(rsp.getData()), OAResult2.class);
            OAHelper.viewContentWithResultJson(context, null, result.getDocHtml());
        };

        startRequest(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles both request codes, 100 and 111. Any result other than RESULT_OK leaves the list
        // as it is.
        if (resultCode == Activity.RESULT_OK) refreshData();
    }

    private void refreshData() {
        // Page 1 makes the next handler clear its list. Resetting the no-more flag lets load-more
        // work again after the list had reached its end.
        currentPage = 1;
        if (tableView != null) tableView.getTableScrollView().setNoMore(false);
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter://检索
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;

            case R.id.btn_new://申领
                add();
                break;
        }
    }

    //申领
    private void add() {
        // Requests the process id for a new receive application and opens an empty form for that
        // process with request code 100.
        observable = RetrofitManager.builder().getService().addRecordReceiveTable(Req);

        cb = rsp -> {
            Integer processId = (Integer) JSONUtils.getValue(rsp.getData(), "processId");
            // A missing processId shows a notice instead of opening the form.
            if (processId != null) {
                Intent intent = new Intent(context, OAContentActivity.class);
                intent.putExtra("process_id", processId);
                intent.putExtra("isNew", true);
                intent.putExtra("operation", "add_work");
                startActivityForResult(intent, 100);
            } else {
                UiUtils.showKnowPopup(context, "无法申领：查无processId");
            }
        };

        startRequest(true);
    }

    //检索框
    public class FilterPopup extends BottomPopupView {

        /**
         * Bottom sheet whose fields depend on type. Each time it opens it shows the fragment's
         * current filter values.
         */
        public FilterPopup() {
            super(context);
        }

        private LinearLayout llContent;
        private EditText etName;

        private TextView tvCourse;
        private TextView tvReceiveStatus;
        private TextView tvBackStatus;

        private TextView tvBigType;
        private TextView tvSmallType;

        @Override
        protected void onCreate() {
            super.onCreate();
            // On confirm, the chosen values are copied into the fragment fields, then the sheet
            // closes and the list reloads from page 1.
            llContent = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                switch (type) {
                    case 1:
                        // A view whose tag is null leaves its bean unchanged. Only a non-null tag
                        // replaces it.
                        if (tvCourse.getTag(R.id.tag_data) != null)
                            courseBean = (IdNameBean) tvCourse.getTag(R.id.tag_data);
                        if (tvReceiveStatus.getTag(R.id.tag_data) != null)
                            receiveStatusBean = (TextValue1) tvReceiveStatus.getTag(R.id.tag_data);
                        if (tvBackStatus.getTag(R.id.tag_data) != null)
                            backStatusBean = (TextValue1) tvBackStatus.getTag(R.id.tag_data);
                        break;
                    case 2:
                        // Types 2 and 3 read only the name box here. For type 2, a category is
                        // stored as soon as it is picked.
                        searchName = etName.getText().toString();
                        break;
                    case 3:
                        searchName = etName.getText().toString();
                        break;
                }
                dismiss();
                refreshData();
            });

            switch (type) {
                case 1:
                    tvCourse = JUtil.getTextView(context, llContent, "学科：",
                            courseBean == null ? "" : courseBean.getName(),
                            false, courseList);
                    tvReceiveStatus = JUtil.getTextView(context, llContent, "申领审核状态：",
                            receiveStatusBean == null ? "" : receiveStatusBean.getText(),
                            false, receiveStatusEnum);
                    tvBackStatus = JUtil.getTextView(context, llContent, "回收审核状态：",
                            backStatusBean == null ? "" : backStatusBean.getText(),
                            false, backStatusEnum);
                    break;
                case 2:
                    // Picking a big category sets bigTypeBean at once, before confirm. It also
                    // resets the sub-category to that category's first entry, the 全部 added by
                    // getOptionData.
                    tvBigType = JUtil.getTextView(context, llContent, "资产物资大类：",
                            bigTypeBean == null ? "" : bigTypeBean.getType_name(),
                            false,
                            () -> {
                                if (ValidateUtil.isListValid(bigTypes)) {
                                    String[] items = DataHandleUtil.list2StringArray(bigTypes);
                                    // Preselects the item whose text matches the label currently
                                    // shown.
                                    int pos = SelectorUtil.getCheckedPosition(tvBigType.getText().toString(), items);
                                    SelectorUtil.showSingleSelector(context, "请选择", items, null, pos, true, (position, text) -> {
                                        tvBigType.setText(text);
                                        bigTypeBean = bigTypes.get(position);
                                        smallTypes = bigTypeBean.getMaterialTypeList();
                                        // Index 0 exists for every category because getOptionData
                                        // gave each at least the 全部 entry.
                                        smallTypeBean = smallTypes.get(0);
                                        tvSmallType.setText(smallTypeBean.getName());
                                    });
                                } else UiUtils.showInfo(context, "查无数据");
                            });

                    tvSmallType = JUtil.getTextView(context, llContent, "子类：",
                            smallTypeBean == null ? "" : smallTypeBean.getName(),
                            false,
                            () -> {
                                // The sub list follows the current big category, so only that
                                // category's children are offered.
                                if (ValidateUtil.isListValid(smallTypes)) {
                                    String[] items = DataHandleUtil.list2StringArray(smallTypes);
                                    int pos = SelectorUtil.getCheckedPosition(tvSmallType.getText().toString(), items);
                                    SelectorUtil.showSingleSelector(context, "请选择", items, null, pos, true, (position, text) -> {
                                        tvSmallType.setText(text);
                                        smallTypeBean = smallTypes.get(position);
                                    });
                                } else UiUtils.showInfo(context, "查无数据");
                            });

                    // The name box starts with the current searchName. Its text is read only when
                    // the sheet is confirmed.
                    etName = JUtil.getEditText(context, llContent, "危化品名称：", searchName, false);
                    break;

                case 3:
                    etName = JUtil.getEditText(context, llContent, "危化品名称", searchName, false);
                    break;
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    //明细
    public class DetailPopup extends BottomPopupView {
        private LinearLayout llPopupTableContainer;
        DangerUseListItem temp;

        /**
         * Read-only table of the items in one receive record, loaded as soon as the popup is
         * created.
         */
        public DetailPopup(DangerUseListItem temp) {
            super(context);
            this.temp = temp;
        }


        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 85% of the window height. For example, 2000 px gives 1700.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85F);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llPopupTableContainer = JUtil.setBaseViews(this, "危化品申领详情");
            getDetail();
        }

        /**
         * Uses the fragment's Req, observable and cb, overwriting whatever they held before.
         */
        private void getDetail() {
            JSONObject json = new JSONObject();
            json.put("id", temp.getId());
            Req.setData(json);
            observable = RetrofitManager.builder().getService().findDetailList(Req);
            cb = rsp -> {
                // Items come from toList4Values, not the toList4Rows used by the paged lists.
                List<DangerUseDetailItem> list = JSONUtils.toList4Values(rsp, DangerUseDetailItem.class);
                if (ValidateUtil.isListValid(list)) {
                    TableUtils.initSimpleTableView(DangerFragment.this.context,
                            llPopupTableContainer,
                            TableUtils.generateDangerUseDetailTableData(list));
                } else {
                    UiUtils.setViewGroupEmpty(getOuter().context, llPopupTableContainer, "暂无数据");
                }
            };

            startRequest(true);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_with_fixed_height;
        }

        private DangerFragment getOuter() {
            return DangerFragment.this;
        }
    }

    //流水账
    public class FlowPopup extends BottomPopupView {
        private LinearLayout llPopupTableContainer;
        DangerDetailListItem temp;
        List<DangerInOutListItem> flows = new ArrayList<>();
        int page = 1;
        private LockTableView popupTableView;

        /**
         * Shows the flow entries of one material, 100 per page. It keeps its own page counter,
         * separate from the fragment's currentPage.
         */
        public FlowPopup(DangerDetailListItem temp) {
            super(context);
            this.temp = temp;
        }


        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85F);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llPopupTableContainer = JUtil.setBaseViews(this, "【" + temp.getMaterial_name() + "】流水账");
            getFlow();
        }

        private void getFlow() {
            JSONObject json = new JSONObject();
            // Filters the same flow service used by type 3 down to this material's id.
            json.put("materialId", temp.getId());
            json.put("pageSize", 100);
            json.put("pageNumber", page);

            Req.setData(json);

            observable = RetrofitManager.builder().getService().dangerFlowList(Req);

            cb = rsp -> {
                List<DangerInOutListItem> list = JSONUtils.toList4Rows(rsp, DangerInOutListItem.class);
                if (ValidateUtil.isListValid(list)) {
                    // Rows accumulate in flows, and the full table data is rebuilt from all of
                    // them each time.
                    flows.addAll(list);
                    ArrayList<ArrayList<String>> arrayLists = TableUtils.generateDangerInOutTableData(flows);
                    // Page 1 creates the table. Later pages swap in the full data and finish the
                    // pending load-more.
                    if (page == 1) {
                        // Row taps do nothing here. The last callback fetches the next page.
                        popupTableView = TableUtils.initFixed1stColTableViewWithClickAndLoadMore(getOuter().context, llPopupTableContainer, arrayLists, (position) -> {

                        }, () -> getFlow());
                    } else {
                        popupTableView.setTableDatas(arrayLists);
                        popupTableView.getTableScrollView().loadMoreComplete();
                    }
                    // Advanced only after a non-empty page, so popupTableView exists whenever page
                    // is above 1.
                    page++;
                } else {
                    // An empty first page shows 暂无数据. An empty later page finishes loading and
                    // marks the end.
                    if (page == 1) {
                        UiUtils.setViewGroupEmpty(getOuter().context, llPopupTableContainer, "暂无数据");
                    } else {
                        popupTableView.getTableScrollView().loadMoreComplete();
                        popupTableView.getTableScrollView().setNoMore(true);
                    }
                }
            };

            startRequest(true);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_with_fixed_height;
        }

        private DangerFragment getOuter() {
            return DangerFragment.this;
        }
    }

    //批次
    public class BatchPopup extends BottomPopupView {

        private LinearLayout llPopupTableContainer;
        /**
         * Custom column definitions from the first request. Only those with is_view become extra
         * columns.
         */
        private List<TableField2> fields;

        DangerDetailListItem temp;

        /**
         * Lists the batches linked to one material using two chained requests: column definitions
         * by asset type, then rows by material id.
         */
        public BatchPopup(DangerDetailListItem temp) {
            super(context);
            this.temp = temp;
        }


        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85F);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llPopupTableContainer = JUtil.setBaseViews(this, "【" + temp.getMaterial_name() + "】关联资产");
            getBatchFields();
        }

        private void getBatchFields() {
            JSONObject json = new JSONObject();
            json.put("materialType", temp.getAsset_type());

            Req.setData(json);

            observable = RetrofitManager.builder().getService().findMaterialMappingPopup(Req);

            // getBatchContent starts inside this handler, so fields is set before the rows are
            // mapped.
            cb = rsp -> {
                fields = JSONUtils.getList(rsp.getData(), "tableFieldList", TableField2.class);
                getBatchContent();
            };

            startRequest(true);
        }

        private void getBatchContent() {
            JSONObject json = new JSONObject();
            json.put("materialId", temp.getId());

            Req.setData(json);

            observable = RetrofitManager.builder().getService().findMaterialMappingList(Req);

            cb = rsp -> {

                // Reads values as a raw JSON array so custom cells can be looked up by field id.
                JSONObject json1 = JSON.parseObject(JSON.toJSONString(rsp.getData()));
                JSONArray jsonArray = json1.getJSONArray("values");

                ArrayList<ArrayList<String>> data = new ArrayList<>();

                // The header row is added first, so data.get(0) is the header and the rows follow
                // in server order.
                if (ValidateUtil.isJaValid(jsonArray)) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    data.add(arrayList);

                    arrayList.add("资产物资名称");
                    arrayList.add("规格");
                    arrayList.add("单位");
                    arrayList.add("编号");
                    arrayList.add("归属子类");
                    arrayList.add("入库数量");
                    arrayList.add("可用数量");
                    arrayList.add("损耗数量");
                    arrayList.add("总价");
                    arrayList.add("购置日期");
                    arrayList.add("管理人");

                    // Custom headers follow the fixed eleven in field order. The row loop applies
                    // the same is_view filter in the same order, so cells line up with their
                    // headers.
                    if (ValidateUtil.isListValid(fields)) {
                        for (TableField2 field : fields) {
                            if (field.isIs_view()) {
                                arrayList.add(field.getName());
                            }
                        }
                    }

                    for (int i = 0; i < jsonArray.size(); i++) {
                        ArrayList<String> row = new ArrayList<>();
                        JSONObject rowJson = (JSONObject) (jsonArray.get(i));

                        // Wraps long asset names with insertLineFeed, using 5 as its width
                        // argument.
                        row.add(StringUtils.insertLineFeed(rowJson.getString("asset_name"),5));
                        row.add(rowJson.getString("size"));
                        row.add(rowJson.getString("unit"));
                        row.add(rowJson.getString("asset_no"));
                        row.add(rowJson.getString("asset_type_name"));
                        // Numbers go through getNum. For example, 12.0 shows as 12.0 and null as
                        // -.
                        row.add(getNum(rowJson.getDouble("total_number")));
                        row.add(getNum(rowJson.getDouble("normalUse")));
                        row.add(getNum(rowJson.getDouble("scrapping")));
                        row.add(getNum(rowJson.getDouble("total_prices")));
                        row.add(StringUtils.removeTimeText(rowJson.getString("purchase_date")));
                        row.add(rowJson.getString("manage_name_list"));

                        if (ValidateUtil.isListValid(fields)) {
                            for (TableField2 field : fields) {
                                if (field.isIs_view()) {
                                    // Each custom cell is read using the field id as text as the
                                    // key. For example, id 7 reads key 7.
                                    row.add(rowJson.getString(field.getId() + ""));
                                }
                            }
                        }

                        data.add(row);
                    }
                    TableUtils.initSimpleTableViewWithoutLimitItemSize(getOuter().context, llPopupTableContainer, data);
                } else {
                    UiUtils.setViewGroupEmpty(getOuter().context, llPopupTableContainer, "暂无数据");
                }
            };

            startRequest(true);
        }

        private String getNum(Double num) {
            return num == null ? "-" : (num + "");
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_with_fixed_height;
        }

        private DangerFragment getOuter() {
            return DangerFragment.this;
        }
    }

    //盘点
    public class CheckPopup extends BottomPopupView {

        private LinearLayout llPopupTableContainer;
        DangerUseListItem data;

        /**
         * Lets the user check out the unreturned items of one receive record. Items go one at a
         * time through AlternationPopup, or all at once through autoCheckout.
         */
        public CheckPopup(DangerUseListItem data) {
            super(context);
            this.data = data;
        }


        @Override
        protected void onDismiss() {
            // Any close, after a successful auto check or by the user, reloads the fragment's list
            // from page 1.
            super.onDismiss();
            DangerFragment.this.refreshData();
        }

        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85F);
        }

        /**
         * Items from the latest getDetail response. The button action checks that it is non-empty
         * before offering the automatic check.
         */
        private List<DangerUseDetailItem> list;

        @Override
        protected void onCreate() {
            super.onCreate();
            llPopupTableContainer = JUtil.setBaseViews(this, "盘点未回收(需报废)危化品", "自动随机盘点", () -> {
                if (ValidateUtil.isListValid(list)) {
                    UiUtils.showConfirmPopup(getOuter().context, "确定自动随机盘点危化品?", () -> autoCheckout());
                } else {
                    UiUtils.showInfo(getOuter().context, "暂无危化品可盘点");
                }
            });
            getDetail();
        }

        /**
         * Sends only the record id. On success, dismiss fires onDismiss, which reloads the
         * fragment's list.
         */
        private void autoCheckout() {
            JSONObject json = new JSONObject();
            json.put("recordId", data.getId());

            Req.setData(json);

            observable = RetrofitManager.builder().getService().autoCheckOut(Req);

            cb = rsp -> {
                UiUtils.showSuccess(getOuter().context, "操作成功");
                dismiss();
            };

            startRequest(true);

        }

        private void getDetail() {
            JSONObject json = new JSONObject();
            json.put("id", data.getId());
            Req.setData(json);
            observable = RetrofitManager.builder().getService().findDetailList(Req);
            cb = rsp -> {
                // Kept in a field so the button action and the row click listener both see the
                // latest load.
                list = JSONUtils.toList4Values(rsp, DangerUseDetailItem.class);
                if (ValidateUtil.isListValid(list)) {
                    TableUtils.initTableViewWithClick(getOuter().context,
                            llPopupTableContainer,
                            TableUtils.generateDangerUseDetailTableData(list),
                            (position) -> {
                                DangerUseDetailItem temp = list.get(position);
                                // Rows without canInventory ignore taps. Other rows confirm, then
                                // open AlternationPopup, whose callback reloads this table.
                                if (temp.isCanInventory()) {
                                    UiUtils.showConfirmPopup(getOuter().context, "是否盘点该危化品？", () -> UiUtils.showCustomPopup(getOuter().context,
                                            getOuter().new AlternationPopup(data.getId(), temp, () -> getDetail())));
                                }
                            });
                } else {
                    UiUtils.setViewGroupEmpty(getOuter().context, llPopupTableContainer, "暂无数据");
                }
            };

            startRequest(true);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_with_fixed_height;
        }

        private DangerFragment getOuter() {
            return DangerFragment.this;
        }
    }

    //调剂盘点盘点设置申领详细数量
    public class AlternationPopup extends BottomPopupView {
        private LinearLayout llPopupContainer;
        private DangerUseDetailItem data;
        private int recordId;
        /**
         * Quantity still to scrap, num minus back_num, shown in the title and in the mismatch
         * message. It is 0 when either value is null.
         */
        private double residueNum;

        private SimpleCallback callback;

        /**
         * Collects how much of one item to scrap from each linked asset alteration. The amounts
         * must add up to the item's quantity minus what was returned.
         */
        public AlternationPopup(int recordId, DangerUseDetailItem data, SimpleCallback callback) {
            super(context);
            this.data = data;
            this.recordId = recordId;
            this.callback = callback;
        }

        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85F);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            residueNum = 0;
            // For example, num 10 and back_num 3 give 7.0.
            if (data.getNum() != null && data.getBack_num() != null) residueNum = data.getNum() - data.getBack_num();
            llPopupContainer = JUtil.setBaseViews(this, "盘点未回收(需报废)危化品", "【" + data.getAsset_name() + "】待报废总数量：" + residueNum, "提交", () -> {

                if (llPopupContainer.getChildCount() > 0) {

                    // Sums BigDecimals built from each value's decimal text. So 0.1 and 0.2 add to
                    // exactly 0.3 and match a residue of 0.5 minus 0.2, where doubles would give
                    // 0.30000000000000004.
                    BigDecimal sum = BigDecimal.ZERO;
                    BigDecimal residue = BigDecimal.ZERO;
                    if (data.getNum() != null && data.getBack_num() != null)
                        residue = BigDecimal.valueOf(data.getNum()).subtract(BigDecimal.valueOf(data.getBack_num()));
                    for (int i = 0; i < llPopupContainer.getChildCount(); i++) {
                        View temp = llPopupContainer.getChildAt(i);
                        EditText editText = temp.findViewById(R.id.et);
                        // A blank box adds nothing. Any other text must parse as a double.
                        if (!TextUtils.isEmpty(editText.getText())) {
                            sum = sum.add(BigDecimal.valueOf(Double.parseDouble(editText.getText().toString())));
                        }
                    }

                    // compareTo ignores scale, so 7 equals 7.0. With residue 7, entries 4 and 3
                    // open the confirmation, while 4 and 2 show the mismatch notice.
                    if (sum.compareTo(residue) == 0) {
                        UiUtils.showConfirmPopup(getOuter().context, "确定盘点？", () -> checkout());
                    } else {
                        UiUtils.showKnowPopup(getOuter().context, "所填写【报废总数量】不等于需报废总数量(" + residueNum + ")，请检查并修改。");
                    }
                } else {
                    UiUtils.showInfo(getOuter().context, "暂无可报废的数据");
                }
            });
            findAlterationByDetail();
        }

        /**
         * Sends the record id, the detail id and one id/num pair per row. On success it runs the
         * callback so CheckPopup reloads, then closes.
         */
        private void checkout() {
            JSONObject json = new JSONObject();
            json.put("recordId", recordId);
            json.put("detailId", data.getId());
            json.put("checkDetailList", getCheckDetailList());

            Req.setData(json);

            observable = RetrofitManager.builder().getService().checkOutDetail(Req);
            cb = rsp -> {
                UiUtils.showSuccess(getOuter().context, "操作成功");
                callback.fun();
                dismiss();
            };

            startRequest(true);
        }


        /**
         * Walks the same rows as the sum check, in container order. Each row's AssetAlternation
         * tag supplies the id, and a blank box sends 0.
         */
        private JSONArray getCheckDetailList() {
            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < llPopupContainer.getChildCount(); i++) {
                View temp = llPopupContainer.getChildAt(i);
                AssetAlternation alternation = (AssetAlternation) temp.getTag(R.id.tag_data);
                EditText editText = temp.findViewById(R.id.et);

                String numStr = editText.getText().toString();
                int id = alternation.getId();
                double num = 0;
                if (ValidateUtil.isStringValid(numStr)) {
                    num = Double.parseDouble(numStr);
                }

                JSONObject json = new JSONObject();
                json.put("id", id);
                json.put("num", num);

                jsonArray.add(json);
            }

            return jsonArray;
        }

        /**
         * Inflates one row per alteration and tags it with its bean for getCheckDetailList. The
         * box is prefilled with the alteration's scrappingNum.
         */
        private void findAlterationByDetail() {
            JSONObject json = new JSONObject();
            json.put("detailId", data.getId());
            Req.setData(json);

            observable = RetrofitManager.builder().getService().findAlterationByDetail(Req);
            cb = rsp -> {
                List<AssetAlternation> list = JSONUtils.getList(rsp.getData(), "assetAlterations", AssetAlternation.class);
                if (ValidateUtil.isListValid(list)) {
                    for (AssetAlternation temp : list) {
                        // With a null parent the XML root's layout attributes are not applied.
                        // addView then gives the row default layout params.
                        View alternationView = getOuter().getLayoutInflater().inflate(R.layout.item_danger_check_alternation, null, false);
                        alternationView.setTag(R.id.tag_data, temp);
                        TextView tvName = alternationView.findViewById(R.id.tv_name);
                        TextView tvCode = alternationView.findViewById(R.id.tv_code);
                        TextView tvNum = alternationView.findViewById(R.id.tv_num);
                        TextView tvLendNum = alternationView.findViewById(R.id.tv_lend_num);
                        TextView tvUserInfo = alternationView.findViewById(R.id.tv_user_info);
                        TextView tvStoragePlace = alternationView.findViewById(R.id.tv_storage_place);
                        EditText et = alternationView.findViewById(R.id.et);

                        tvName.setText(temp.getAsset_name());
                        tvCode.setText(temp.getAsset_no());
                        tvNum.setText(getNumberString(temp.getAlteration_number()));
                        tvLendNum.setText(getNumberString(temp.getLend_number()));

                        String useInfo = "";
                        String userName = temp.getUse_user_name_list();
                        String deptName = temp.getUse_dept_name();
                        // Shows user and department as user(dept) when both are present, otherwise
                        // whichever one is present, otherwise nothing.
                        if (ValidateUtil.isStringValid(userName)&&ValidateUtil.isStringValid(deptName)) useInfo = userName + "(" + deptName+")";
                        else if (ValidateUtil.isStringValid(userName)) useInfo = userName;
                        else if (ValidateUtil.isStringValid(deptName)) useInfo = deptName;

                        tvUserInfo.setText(useInfo);
                        tvStoragePlace.setText(temp.getStorage_place());
                        et.setText(getNumberString(temp.getScrappingNum()));

                        llPopupContainer.addView(alternationView);
                    }
                } else {
                    UiUtils.setViewGroupEmpty(getOuter().context, llPopupContainer, "暂无数据");
                }
            };

            startRequest(true);
        }

        /**
         * Returns blank for null, so a missing amount leaves the box empty, which the sum check
         * counts as zero.
         */
        private String getNumberString(Double num) {
            return num == null ? "" : (num + "");
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_with_fixed_height;
        }

        private DangerFragment getOuter() {
            return DangerFragment.this;
        }
    }
}
