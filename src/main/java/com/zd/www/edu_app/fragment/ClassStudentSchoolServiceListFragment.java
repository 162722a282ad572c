/*
 * Shows a class's after-school service registrations for one school year and term in a table with
 * a locked header row and first column, and lets the teacher act on each student. getList sends
 * the class id, an optional name filter and the selected year and term to the server, then fills
 * the shared `list` and either builds the table or swaps its data. Tapping a row opens an
 * operation menu. From it the teacher can open a detail sheet, open the process-record activity,
 * edit the registration in editStuRegisterPop, or enter start-of-term or end-of-term hour
 * adjustments in UpdatePopup. FilterPopup changes studentName and yearTermSearch, and popups whose
 * saves succeed call refresh so the table is reloaded. Files attached in UpdatePopup come back
 * through onActivityResult under request codes 666 and 6667 and are added to the llFile and
 * llFile2 containers that the open popup registered on the fragment.
 */
package com.zd.www.edu_app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.MyClassActivity;
import com.zd.www.edu_app.activity.other_business.MyClassStuSchoolServiceRecordActivity;
import com.zd.www.edu_app.bean.AfterSchoolServiceRegister;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.CurrentYearTerm;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceRegisterStu;
import com.zd.www.edu_app.bean.ResidenceStuTypeSubWeek;
import com.zd.www.edu_app.bean.ResidenceStuTypeWeek;
import com.zd.www.edu_app.bean.Student;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;
import com.zd.www.edu_app.view.custom_popup.SelectStudentListPopup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static android.app.Activity.RESULT_OK;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.widget.GridLayout.HORIZONTAL;
import static com.zd.www.edu_app.utils.CommonUtils.groupBy;
import static com.zd.www.edu_app.utils.CommonUtils.join;
import static com.zd.www.edu_app.utils.CommonUtils.splitStrToStrList;
import static com.zd.www.edu_app.utils.CommonUtils.toMap;
import static com.zd.www.edu_app.utils.DataHandleUtil.stringList2StringArray;
import static com.zd.www.edu_app.utils.DensityUtil.dip2px;
import static com.zd.www.edu_app.utils.NetUtils.getListFromMap;
import static com.zd.www.edu_app.utils.NetUtils.getObjFromMap;
import static com.zd.www.edu_app.utils.NetUtils.request;
import static com.zd.www.edu_app.utils.StringUtils.cutString;
import static com.zd.www.edu_app.utils.UiUtils.showConfirmPopup;
import static com.zd.www.edu_app.utils.UiUtils.showCustomPopup;
import static com.zd.www.edu_app.utils.UiUtils.showInfo;
import static com.zd.www.edu_app.utils.UiUtils.showKnowPopup;
import static com.zd.www.edu_app.utils.UiUtils.showSuccess;
import static com.zd.www.edu_app.utils.ValidateUtil.isListValid;
import static com.zd.www.edu_app.utils.ValidateUtil.isStringValid;

/**
 * 班级课后服务登记情况的列表
 *
 */
public class ClassStudentSchoolServiceListFragment extends BaseFragment {


    /**
     * Copied from MyClassActivity.classId in initData; sent with the list, settlement and
     * parent-message requests.
     */
    private Integer classId;
    /**
     * Name filter sent as "name". It stays null until the filter popup is confirmed, then holds
     * that popup's text, which may be an empty string.
     */
    private String studentName;
    private LinearLayout llTableContainer;
    /**
     * Created lazily by initTableView on the first non-empty response; later responses only
     * replace its data, so the table configuration is applied once.
     */
    private LockTableView tableView;
    /**
     * The end-of-term settlement button; getList shows it only when the response's canCount flag
     * is true.
     */
    private Button btnCanCount;
    private TextView tvTotalPrice;
    /**
     * Attachment container of the currently open UpdatePopup, kept on the fragment so
     * onActivityResult can add the uploaded file row to it. It is null until an UpdatePopup has
     * been created.
     */
    private LinearLayout llFile;
    /**
     * Second attachment container, for the reduction file, filled from request code 6667 the same
     * way llFile is filled from 666.
     */
    private LinearLayout llFile2;


    private View rootView;
    /**
     * Backing rows for the table; the row click handler indexes it with position - 1, so its order
     * must match the table rows generated from it.
     */
    private List<ResidenceRegisterStu> list = new ArrayList<>();//当前数据
    /**
     * Reference to the term list held by MyClassActivity; FilterPopup offers these entries in this
     * order and maps the chosen index straight back into it.
     */
    private List<CurrentYearTerm> yearTermList;
    /**
     * Term used by every request in this fragment. initData replaces this initial empty instance
     * with the first entry of yearTermList.
     */
    private CurrentYearTerm yearTermSearch = new CurrentYearTerm();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_class_stu_school_service_4_fragment, container, false);

        // initView must run before initData, because the getList callback writes to btnCanCount
        // and tvTotalPrice and switches statusLayoutManager, all of which are set up there.
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        llTableContainer = rootView.findViewById(R.id.ll_table_container);
        // Attaches the status layout to the table container; getList later switches it between the
        // success and empty states.
        initStatusLayout(llTableContainer);
        tvTotalPrice = rootView.findViewById(R.id.tv_total_price);
        // All three buttons route to this fragment's onClick, which dispatches on the view id.
        rootView.findViewById(R.id.btn_filter).setOnClickListener(this);

        btnCanCount = rootView.findViewById(R.id.btn_re_count);
        btnCanCount.setOnClickListener(this);

        rootView.findViewById(R.id.btn_send_message).setOnClickListener(this);
    }

    private void initData() {
        // Reads static fields of MyClassActivity, so that activity must have set them before this
        // fragment is created.
        classId = MyClassActivity.classId;
        yearTermList = MyClassActivity.yearTermList;

        // yearTermList must be non-empty here because get(0) is taken without a check; the first
        // entry becomes the default filter.
        yearTermSearch = yearTermList.get(0);

        getList();
    }

    public void getList() {
        // Request body: classId, the possibly null name filter, and the school year and term of
        // yearTermSearch.
        JSONObject param = new JSONObject();
        param.put("classId", classId);
        param.put("name", studentName);
        param.put("schoolYear", yearTermSearch.getSchoolYear());
        param.put("schoolTerm", yearTermSearch.getSchoolTerm());

        NetUtils.request(context, "/classManage/findStuSchoolService", param, data -> {
            // The response must carry canCount as a boolean, because the cast value is unboxed
            // directly into the visibility choice.
            Boolean canCount = (Boolean) data.get("canCount");
            btnCanCount.setVisibility(canCount ? View.VISIBLE : View.GONE);

            // totalPrice is displayed as the string the server sends, with no formatting applied.
            String totalPrice = (String) data.get("totalPrice");
            tvTotalPrice.setText(totalPrice);

            List<ResidenceRegisterStu> tempList = getListFromMap(data, "list", ResidenceRegisterStu.class);
            // On an empty result, `list` and the table are emptied and the empty layout is shown.
            list.clear();
            if (isListValid(tempList)) {
                list.addAll(tempList);

                // The generated table data puts a header row first, and that row is locked by
                // setLockFristRow; the student rows follow in `list` order.
                LockTableData lockTableData = DataHandleUtil.generateStuSchoolServiceForMasterTableData(list);
                if (tableView == null) {
                    initTableView(lockTableData);
                } else {
                    tableView.setTableDatas(lockTableData.getList());
                    // Ends the load-more indicator started by onLoadMore, since that handler
                    // reloads through this method.
                    tableView.getTableScrollView().loadMoreComplete();
                }
                statusLayoutManager.showSuccessLayout();
            } else {
                if (tableView != null) {
                    // Gives an existing table the data generated from the now-empty list, so rows
                    // from the previous result are not left visible behind the empty layout.
                    tableView.setTableDatas(DataHandleUtil.generateStuSchoolServiceForMasterTableData(list).getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    /**
     * Configures the table once: first row and first column locked, column 0 is 50 wide, other
     * columns 20 to 150 wide, rows 35 to 120 high, text size 14, and "-" for null cells.
     */
    private void initTableView(LockTableData lockTableData) {
        tableView = new LockTableView(context, llTableContainer, lockTableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 50)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(150)
                .setMaxRowHeight(120)
                .setMinRowHeight(35)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mAdapter) {
                        // Pull-to-refresh is disabled after show(), so this only closes the
                        // refresh state if it is ever entered.
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mAdapter) {
                        // Load-more reloads the whole list for the current filter rather than
                        // appending a page. getList signals loadMoreComplete on every response.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // Position counts the header row, so a tap on the first student row (position
                    // 1) maps to list index 0.
                    ResidenceRegisterStu countData1 = list.get(position - 1);

                    selectOperation(countData1);
                })
                .show();
        // Load-more is left as the only scroll gesture that refetches; pull-to-refresh is turned
        // off just below.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Resets the no-more flag before reloading so that load-more keeps working after a filter
     * change or a save, then reloads through getList.
     */
    private void refresh() {
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    private void selectOperation(ResidenceRegisterStu stuRegister) {
        // Detail and process record are always offered; edit, start-of-term check and end-of-term
        // check are added only when the row's flags allow them.
        List<String> titleList = new ArrayList<>();
        titleList.add("课后服务详情");
        titleList.add("过程记录");

        if (stuRegister.isCanModify()) {
            titleList.add("修改登记");
        }
        if (stuRegister.isCanCheck()) {
            titleList.add("期初核算");
        }
        if (stuRegister.isCanCheckEnd()) {
            titleList.add("期末核算");
        }

        String[] strings = stringList2StringArray(titleList);

        // Created once per menu and shared by both check branches; it starts with studentId, and
        // the chosen branch adds the row's year and term before the request.
        Map<String, Object> param = new HashMap<>();
        param.put("studentId", stuRegister.getId());

        new XPopup.Builder(context).asCenterList("请选择操作", strings, null,
                (value, item) -> {
                    // Dispatch compares the tapped label text, so each case string must match the
                    // title added above exactly.
                    switch (item) {
                        case "课后服务详情":
                            viewDetail(stuRegister);
                            break;
                        case "过程记录":
                            // Opens the process-record screen for this student, passing the row's
                            // own year and term, which can differ from yearTermSearch if the
                            // filter was changed without reloading.
                            Intent intent = new Intent();
                            intent.setClass(context, MyClassStuSchoolServiceRecordActivity.class);
                            intent.putExtra("id", stuRegister.getId());
                            intent.putExtra("name", stuRegister.getName());
                            intent.putExtra("classId", classId);
                            intent.putExtra("schoolYear", stuRegister.getSchoolYear());
                            intent.putExtra("schoolTerm", stuRegister.getSchoolTerm());
                            startActivity(intent);
                            break;
                        case "修改登记":
                            editRegisterPop(stuRegister.getId(), stuRegister.getRegisterId());
                            break;
                        case "期初核算":
                            param.put("schoolYear", stuRegister.getSchoolYear());
                            param.put("schoolTerm", stuRegister.getSchoolTerm());
                            // Loads the current register values and opens UpdatePopup in
                            // start-of-term mode (isEnd false) with them.
                            NetUtils.request(context, "/classManage/editServiceCheck", param, data -> {
                                AfterSchoolServiceRegister register = getObjFromMap(data, "value", AfterSchoolServiceRegister.class);

                                showCustomPopup(context, new UpdatePopup(register, false));
                            });
                            break;
                        case "期末核算":
                            param.put("schoolYear", stuRegister.getSchoolYear());
                            param.put("schoolTerm", stuRegister.getSchoolTerm());
                            // Uses the same endpoint as the start-of-term case; only the isEnd
                            // flag passed to UpdatePopup differs, and it selects the end-of-term
                            // fields and save URL.
                            NetUtils.request(context, "/classManage/editServiceCheck", param, data -> {
                                AfterSchoolServiceRegister register = getObjFromMap(data, "value", AfterSchoolServiceRegister.class);

                                showCustomPopup(context, new UpdatePopup(register, true));
                            });
                            break;
                    }
                }).show();
    }

    /**
     * Loads everything the registration editor needs, using the student id and register id, and
     * opens editStuRegisterPop with the parsed values.
     */
    private void editRegisterPop(Integer studentId, Integer registerId) {
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", studentId);
        map.put("registerId", registerId);
        NetUtils.request(context, "/classManage/editStuRegister", map, data -> {
            boolean hasRegister = (Boolean) data.get("hasRegister");
            Integer studentType = (Integer) data.get("studentType");
            String studentTypeSubList = (String) data.get("studentTypeSubList");
            String studentTypeSubName = (String) data.get("studentTypeSubName");
            // totalPrice is parsed through toString so that either a numeric or a string value
            // works; for example 120.5 becomes BigDecimal 120.5, and an absent value becomes zero,
            // which the popup treats as no price to show.
            BigDecimal totalPrice = data.get("totalPrice") == null ? BigDecimal.ZERO
                    : new BigDecimal(data.get("totalPrice").toString());
            // studentTypeList holds the selectable types with their sub-types;
            // schoolServiceWeekVos holds the weekdays already saved per sub-type, which pre-check
            // the week boxes.
            List<ResidenceStuTypeWeek> studentTypeList = getListFromMap(data, "studentTypeList", ResidenceStuTypeWeek.class);
            List<ResidenceStuTypeSubWeek> schoolServiceWeekVos = getListFromMap(data, "schoolServiceWeekVos", ResidenceStuTypeSubWeek.class);

            showCustomPopup(context, new editStuRegisterPop(studentId, registerId, totalPrice, studentType,
                    studentTypeSubList, studentTypeSubName, studentTypeList, schoolServiceWeekVos));
        });
    }

    /**
     * Builds the detail sheet rows in a fixed order: basic info, registration, estimate,
     * start-of-term adjustments, start-of-term total, end-of-term adjustments, and the final
     * settlement.
     */
    private void viewDetail(ResidenceRegisterStu data) {
        List<TitleContentBean> dataList = new ArrayList<>();
        dataList.add(new TitleContentBean("学生姓名", data.getName()));
        dataList.add(new TitleContentBean("性别", data.getSexStr()));
        dataList.add(new TitleContentBean("班级", data.getClassName()));
        // Seat number is turned into text by string concatenation.
        dataList.add(new TitleContentBean("座号", data.getSeat_no() + ""));

        dataList.add(new TitleContentBean("登记类型", data.getStudentTypeStr()));
        dataList.add(new TitleContentBean("登记相关类型", data.getStudentTypeSubStr()));

        dataList.add(new TitleContentBean("课后服务", data.getHasSchoolServiceStr()));
        dataList.add(new TitleContentBean("预计总课时", data.getTotalPeriodNum()));
        dataList.add(new TitleContentBean("预计费用(元)", data.getTotalPeriodPrice()));

        // Combines hours and amount into one line, so addPeriod "4" with addPrice "80" shows as
        // 4课时80元. When no added hours are recorded the line shows "-".
        String addPeriod = isStringValid(data.getAddPeriod()) ? data.getAddPeriod() + "课时" + data.getAddPrice() + "元" : "-";
        dataList.add(new TitleContentBean("期初核增课时费用", addPeriod));
        dataList.add(new TitleContentBean("期初核增课时说明", data.getAddNote()));
        // An attachment row is added only when a file URL exists; setAttr and setUrls mark it so
        // that BottomListPopup can treat it as a file link.
        if (isStringValid(data.getAddFileUrl())) {
            TitleContentBean bean = new TitleContentBean("期初核增课时材料", data.getAddFile());
            bean.setAttr(true);
            bean.setUrls(data.getAddFileUrl());
            dataList.add(bean);
        }

        // Same pattern for reduced hours: reducePeriod "2" with reducePrice "40" shows as 2课时40元,
        // otherwise "-".
        String reducePeriod = isStringValid(data.getReducePeriod()) ? data.getReducePeriod() + "课时" + data.getReducePrice() + "元" : "-";
        dataList.add(new TitleContentBean("期初核减课时费用", reducePeriod));
        dataList.add(new TitleContentBean("期初核减课时说明", data.getReduceNote()));
        if (isStringValid(data.getReduceFileUrl())) {
            TitleContentBean bean = new TitleContentBean("期初核减课时材料", data.getReduceFile());
            bean.setAttr(true);
            bean.setUrls(data.getReduceFileUrl());
            dataList.add(bean);
        }

        dataList.add(new TitleContentBean("期初合计费用(元)", data.getRealPeriodPrice()));

        // End-of-term added hours use the same format as the start-of-term lines, built from the
        // End fields.
        String endAddPeriod = isStringValid(data.getEndAddPeriod()) ? data.getEndAddPeriod() + "课时" + data.getEndAddPrice() + "元" : "-";
        dataList.add(new TitleContentBean("期末核增课时费用", endAddPeriod));
        dataList.add(new TitleContentBean("期末核增课时说明", data.getEndAddNote()));
        if (isStringValid(data.getEndAddFileUrl())) {
            TitleContentBean bean = new TitleContentBean("期末核增课时材料", data.getEndAddFile());
            bean.setAttr(true);
            bean.setUrls(data.getEndAddFileUrl());
            dataList.add(bean);
        }

        // End-of-term reduced hours follow the same period-plus-price format, with "-" when no
        // period is present.
        String endReducePeriod = isStringValid(data.getEndReducePeriod()) ? data.getEndReducePeriod() + "课时" + data.getEndReducePrice() + "元" : "-";
        dataList.add(new TitleContentBean("期末核减课时费用", endReducePeriod));
        dataList.add(new TitleContentBean("期末核减课时说明", data.getEndReduceNote()));
        if (isStringValid(data.getEndReduceFileUrl())) {
            TitleContentBean bean = new TitleContentBean("期末核减课时材料", data.getEndReduceFile());
            bean.setAttr(true);
            bean.setUrls(data.getEndReduceFileUrl());
            dataList.add(bean);
        }

        dataList.add(new TitleContentBean("期末结算费用(元)", data.getEndPrice()));

        showCustomPopup(context, new BottomListPopup(context, "详情", dataList));
    }


    @Override
    public void onClick(View v) {
        // The base class gets the click first; the switch below then handles only this fragment's
        // three buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                showCustomPopup(context, new FilterPopup());
                break;
            case R.id.btn_re_count:
                // Settlement runs only after the user confirms; initSchoolServiceRecord reloads
                // the table when it succeeds.
                showConfirmPopup(context, "确定进行课后服务期末统计结算?", () -> initSchoolServiceRecord());
                break;
            case R.id.btn_send_message:
                // Messaging picks from the loaded rows, so an empty result blocks it with a
                // prompt.
                if (!isListValid(list)) {
                    showInfo(context, "请先查询出学生信息");
                } else {
                    // Only id and name are copied into Student objects, which is all the selection
                    // popup is given.
                    List<Student> studentList = new ArrayList();
                    for (ResidenceRegisterStu stuData : list) {
                        Student student = new Student();
                        student.setId(stuData.getId());
                        student.setName(stuData.getName());

                        studentList.add(student);
                    }

                    showCustomPopup(context, new SelectStudentListPopup(context, false,
                            "", "", studentList, (ids, names) -> {
                        // Names arrive as one comma-separated string; if the split produces no
                        // names, nobody was chosen and no message popup opens.
                        List<String> nameList = splitStrToStrList(names, ",");
                        if (!isListValid(nameList)) {
                            showInfo(context, "请先选择学生");
                            return;
                        }

                        // ids is passed on as received, together with the name list used for the
                        // preview.
                        showCustomPopup(context, new sendMessagePop(ids, nameList));
                    }));
                }
                break;
        }
    }

    /**
     * Bottom popup for composing the settlement SMS to parents of the selected students; it posts
     * the fragment's classId and yearTermSearch together with the id string.
     */
    public class sendMessagePop extends BottomPopupView {

        private String allIdStr;
        private List<String> allNameList;

        private LinearLayout llPopup;
        private EditText etNameList;
        private EditText etContent;

        public sendMessagePop(String allIdStr, List<String> allNameList) {
            super(context);
            this.allIdStr = allIdStr;
            this.allNameList = allNameList;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // setBaseViews builds the titled container and wires the confirm action; the action
            // refuses to send when the content field is empty.
            llPopup = JUtil.setBaseViews(sendMessagePop.this, "发送期末结算清单短信给家长", "确定",
                    () -> {
                        String content = etContent.getText().toString();
                        if (!isStringValid(content)) {
                            showInfo(context, "请填写短信内容");
                            return;
                        }

                        Map<String, Object> map = new HashMap<>();
                        map.put("classId", classId);
                        // Uses the fragment's current yearTermSearch, which FilterPopup updates as
                        // soon as a term is picked, even before its confirm button is pressed.
                        map.put("schoolYear", yearTermSearch.getSchoolYear());
                        map.put("schoolTerm", yearTermSearch.getSchoolTerm());
                        map.put("stuIds", allIdStr);
                        map.put("msgContent", content);
                        request(context, "/classManage/sendSettlementToParent", map, data -> {
                            showSuccess(context, "操作成功");
                            // The popup closes only after the server reports success, so a failed
                            // request leaves the typed content in place.
                            sendMessagePop.this.dismiss();
                        });
                    });
            String namesStr = join(",", allNameList);
            // Preview of recipients: for three names it reads 共3人：A,B,C, with the joined names
            // passed through cutString with a limit of 110.
            namesStr = "共" + allNameList.size() + "人：" + cutString(namesStr, 110);
            etNameList = JUtil.getSuperLongEditText(context, llPopup, "人员名单", namesStr, true, false);
            // Default text puts the term name first and includes the ### placeholder that, as the
            // field label explains, is replaced by the registration link.
            etContent = JUtil.getSuperLongEditText(context, llPopup, "短信内容 \n注：如需在短信内容中添加网页登记链接，请使用 ### 代替链接位置，家长收到短信可直接点击链接查看",
                    yearTermSearch.getYearTermText() + "课后服务期末已经完结，请点击 ### 查看结算详情", true, true);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /**
     * Posts the end-of-term settlement for the whole class and the selected term, then reloads so
     * the new totals and flags appear.
     */
    private void initSchoolServiceRecord() {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        map.put("schoolYear", yearTermSearch.getSchoolYear());
        map.put("schoolTerm", yearTermSearch.getSchoolTerm());

        request(context, "/classManage/initSchoolServiceRecord", map, data -> {
            showSuccess(context, "操作成功");

            refresh();
        });


    }

    /**
     * Filter sheet that edits the fragment's studentName and yearTermSearch; confirming stores the
     * name and reloads through refresh.
     */
    public class FilterPopup extends BottomPopupView {

        private LinearLayout llPopup;
        private TextView tvYearTerm;
        private EditText etStudentName;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llPopup = JUtil.setBaseViews(FilterPopup.this, "请检索", "确定",
                    () -> {
                        // The field text is stored even when empty, and refresh runs before the
                        // popup is dismissed.
                        studentName = etStudentName.getText().toString();

                        ClassStudentSchoolServiceListFragment.this.refresh();
                        FilterPopup.this.dismiss();
                    });

            // Shows the current term; tapping it opens a single-choice list built from
            // yearTermList.
            tvYearTerm = JUtil.getTextView(context, llPopup, "学年学期", yearTermSearch.getYearTermText(),
                    false, () -> selectYearTerm());
            etStudentName = JUtil.getEditText(context, llPopup, "学生姓名", studentName, false);
        }

        private void selectYearTerm() {
            if (!isListValid(yearTermList)) {
                showKnowPopup(context, "查无数据");

                return;
            }

            String[] strings = DataHandleUtil.list2StringArray(yearTermList);
            // The preselected index is found by matching the displayed term text against the
            // option strings.
            int position = SelectorUtil.getCheckedPosition(tvYearTerm.getText().toString(), strings);
            SelectorUtil.showSingleSelector(context, "请选择", strings, null, position,
                    true, (v, value) -> {
                        tvYearTerm.setText(value);

                        // The selector index goes straight into yearTermList, so list2StringArray
                        // must keep the list's order. The fragment's term changes at this moment,
                        // not when the filter is confirmed.
                        yearTermSearch = yearTermList.get(v);
                    });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /**
     * Registration editor. Its glSubType grid holds, for each sub-type, a top-level CheckBox
     * tagged with the sub-type id, a message TextView, and optionally a GridLayout of weekday
     * CheckBoxes whose tag_group_id is that same id. All helpers below tell the two levels apart
     * by whether tag_group_id is set.
     */
    public class editStuRegisterPop extends BottomPopupView {

        private Integer studentId;
        private Integer registerId;
        private BigDecimal totalPrice;
        private Integer studentType;
        private String studentTypeSubList;
        private String studentTypeSubName;
        private List<ResidenceStuTypeWeek> studentTypeList;
        private List<ResidenceStuTypeSubWeek> schoolServiceWeekVos;

        private TextView tvType;
        private TextView tvPrice;
        private GridLayout glSubType;
        private TextView tvSubTypeName;

        public editStuRegisterPop(Integer studentId, Integer registerId, BigDecimal totalPrice,
                                  Integer studentType, String studentTypeSubList, String studentTypeSubName,
                                  List<ResidenceStuTypeWeek> studentTypeList, List<ResidenceStuTypeSubWeek> schoolServiceWeekVos) {

            super(context);

            this.studentId = studentId;
            this.registerId = registerId;
            this.totalPrice = totalPrice;
            this.studentType = studentType;
            this.studentTypeList = studentTypeList;
            this.studentTypeSubName = studentTypeSubName;
            this.studentTypeSubList = studentTypeSubList;
            this.schoolServiceWeekVos = schoolServiceWeekVos;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // Types are indexed by id. With no saved type the first one is used, so
            // studentTypeList must be non-empty; a saved id missing from the map would leave
            // stuTypeWeek null.
            Map<Integer, ResidenceStuTypeWeek> map = toMap(studentTypeList, ResidenceStuTypeWeek::getId);
            ResidenceStuTypeWeek stuTypeWeek = studentType == null ? studentTypeList.get(0) : map.get(studentType);
            List<ResidenceStuTypeWeek.typeSub> typeSubList = stuTypeWeek.getTypeSubs();

            // Saved weekday selections grouped by sub-type id; initTypeContent uses them to
            // pre-check week boxes, including after the type is changed.
            Map<Integer, List<ResidenceStuTypeSubWeek>> serviceGroupMap = groupBy(schoolServiceWeekVos, ResidenceStuTypeSubWeek::getTypeSub);

            tvType = findViewById(R.id.tv_type);
            tvType.setText(stuTypeWeek.getName());
            // The tag carries the selected type id that submit and the price request send as
            // studentType.
            tvType.setTag(stuTypeWeek.getId());
            tvType.setOnClickListener(v -> selectType(map, serviceGroupMap));

            tvPrice = findViewById(R.id.tv_total_price);
            // The price is shown only when its integer part is non-zero, so 0.5 yuan would stay
            // hidden here, just as in calTotalPrice.
            if (totalPrice != null && totalPrice.intValue() != 0) {
                tvPrice.setText("已选项预计总费用" + totalPrice + "元");
            }


            glSubType = findViewById(R.id.ll_content);
            glSubType.setRowCount(typeSubList.size());
            tvSubTypeName = findViewById(R.id.tv_sub_type_name);
            // Initial comma-joined names of the selected sub-types; every later checkbox change
            // rewrites this text from the checked top-level boxes.
            tvSubTypeName.setText(studentTypeSubName);

            initTypeContent(typeSubList, serviceGroupMap);

            // Submit sends the same fields as calTotalPrice: the type id from the tag, the
            // sub-type names text, and the checked weeks as JSON.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                Map<String, Object> data = new HashMap<>();

                data.put("registerId", registerId);
                data.put("studentId", studentId);
                data.put("studentType", tvType.getTag());
                data.put("studentTypeSubName", tvSubTypeName.getText().toString());
                data.put("studentTypeSubWeek", getTypeSubWeekJson());

                request(context, "/classManage/stuRegister", data, data1 -> {
                    showSuccess(context, "操作成功");

                    editStuRegisterPop.this.dismiss();

                    // After a successful save the popup closes and the fragment table reloads.
                    refresh();
                });

            });
            findViewById(R.id.btn_dismiss).setOnClickListener(v -> editStuRegisterPop.this.dismiss());
        }

        private void initTypeContent(List<ResidenceStuTypeWeek.typeSub> typeSubList,
                                     Map<Integer, List<ResidenceStuTypeSubWeek>> serviceGroupMap) {
            // Clears the grid first so that switching the student type replaces the old sub-types
            // instead of adding to them.
            glSubType.removeAllViews();

            for (ResidenceStuTypeWeek.typeSub typeSub : typeSubList) {
                CheckBox cb = new CheckBox(context);
                cb.setText(typeSub.getName());
                // Top-level boxes keep the sub-type id in the plain tag and leave tag_group_id
                // unset; changeWeekStatus and changeSubNames rely on that.
                cb.setTag(typeSub.getId());
                UiUtils.setWidthAndHeight(cb, WRAP_CONTENT, WRAP_CONTENT);

                glSubType.addView(cb);

                TextView tvMessage = new TextView(context);
                tvMessage.setText(typeSub.getMsg());
                glSubType.addView(tvMessage);

                // studentTypeSubList is a comma list of sub-type ids compared as strings with the
                // tag; for example "3,7" pre-checks the boxes for ids 3 and 7.
                if (isStringValid(studentTypeSubList)) {
                    String[] subStrings = studentTypeSubList.split(",");
                    for (String sub : subStrings) {
                        if (sub.equals(cb.getTag().toString())) {
                            cb.setChecked(true);
                        }
                    }
                }

                List<String> weekList = typeSub.getSelectWeekList();
                if (isListValid(weekList)) {
                    GridLayout glWeek = new GridLayout(context);
                    glWeek.setOrientation(HORIZONTAL);
                    UiUtils.setWidthAndHeight(glWeek, MATCH_PARENT, WRAP_CONTENT);
                    UiUtils.setMargins(glWeek, 80, 0, 0, 0);
                    // Four columns per row, with one row for up to four weekdays and two
                    // otherwise; for example five weekdays give two rows.
                    glWeek.setRowCount(weekList.size() <= 4 ? 1 : 2);
                    glWeek.setColumnCount(4);

                    for (String weekName : weekList) {
                        CheckBox cbWeek = new CheckBox(context);
                        cbWeek.setText(weekName);
                        // tag_group_id links each weekday box to its parent sub-type and marks it
                        // as second level.
                        cbWeek.setTag(R.id.tag_group_id, typeSub.getId());
                        glWeek.addView(cbWeek);

                        // A weekday is pre-checked when the saved selections for this sub-type
                        // contain the same week name.
                        if (serviceGroupMap != null && serviceGroupMap.get(typeSub.getId()) != null) {
                            List<ResidenceStuTypeSubWeek> voList = serviceGroupMap.get(typeSub.getId());
                            List<String> selectedWeekList = voList.stream().map(ResidenceStuTypeSubWeek::getWeekName).collect(Collectors.toList());

                            if (isListValid(selectedWeekList) && selectedWeekList.contains(weekName)) {
                                cbWeek.setChecked(true);
                            }
                        }

                        // A weekday tap first brings the parent box in line, then re-prices with
                        // the updated selection.
                        cbWeek.setOnClickListener(v -> {
                            changeWeekStatus(cbWeek);

                            calTotalPrice();
                        });
                    }

                    glSubType.addView(glWeek);
                }


                // A top-level tap collects every checked top-level name and sets this sub-type's
                // weekday boxes to its own state, then refreshes the names text and the price.
                cb.setOnClickListener(v -> {
                    List<String> selectStuTypeSubNameList = new ArrayList<>();
                    for (int i = 0; i < glSubType.getChildCount(); i++) {
                        View childAt = glSubType.getChildAt(i);
                        if (childAt instanceof CheckBox) {
                            CheckBox cb1 = (CheckBox) childAt;
                            Object tag = cb1.getTag(R.id.tag_group_id);

                            if (tag == null) {//收集选中的一级名称
                                if (cb1.isChecked()) {
                                    selectStuTypeSubNameList.add(cb1.getText().toString());
                                }
                            }
                        }

                        if (childAt instanceof GridLayout) {
                            GridLayout glWeek1 = (GridLayout) childAt;
                            for (int j = 0; j < glWeek1.getChildCount(); j++) {
                                View childAt1 = glWeek1.getChildAt(j);
                                if (childAt1 instanceof CheckBox) {
                                    CheckBox cb2 = (CheckBox) childAt1;
                                    Object tag1 = cb2.getTag(R.id.tag_group_id);
                                    String text1 = cb2.getText().toString();

                                    if (tag1 != null && cb.getTag().equals(tag1)) {//二级跟随一级的选中状态
                                        cb2.setChecked(cb.isChecked());
                                    }
                                }
                            }
                        }
                    }
                    tvSubTypeName.setText(join(",", selectStuTypeSubNameList));

                    calTotalPrice();
                });

            }
        }

        /**
         * Asks the server to price the current selection; it runs on every checkbox tap, with the
         * same payload as submit. A result whose integer part is zero clears the price text.
         */
        private void calTotalPrice() {
            Map<String, Object> data = new HashMap<>();

            data.put("registerId", registerId);
            data.put("studentId", studentId);
            data.put("studentType", tvType.getTag());
            data.put("studentTypeSubName", tvSubTypeName.getText().toString());
            data.put("studentTypeSubWeek", getTypeSubWeekJson());

            request(context, "/classManage/stuRegisterPrice", data, data1 -> {
                // The result goes through toString as in editRegisterPop; null becomes zero and so
                // clears the label.
                BigDecimal price = data1.get("totalPrice") == null ? BigDecimal.ZERO
                        : new BigDecimal(data1.get("totalPrice").toString());

                if (price.intValue() != 0) {
                    tvPrice.setText("已选项预计总费用" + price + "元");
                } else {
                    tvPrice.setText("");
                }
            });
        }

        /**
         * Collects only checked weekday boxes into typeSub/weekName pairs; top-level boxes without
         * weeks add nothing. For example, Monday and Wednesday checked under sub-type 2 give two
         * entries, each with typeSub 2.
         */
        private String getTypeSubWeekJson() {
            List<ResidenceStuTypeSubWeek> selectedList = new ArrayList<>();
            for (int i = 0; i < glSubType.getChildCount(); i++) {
                View childAt = glSubType.getChildAt(i);

                if (childAt instanceof GridLayout) {
                    GridLayout glWeek1 = (GridLayout) childAt;
                    for (int j = 0; j < glWeek1.getChildCount(); j++) {
                        View childAt1 = glWeek1.getChildAt(j);
                        if (childAt1 instanceof CheckBox) {
                            CheckBox cb2 = (CheckBox) childAt1;
                            Object tag1 = cb2.getTag(R.id.tag_group_id);
                            String weekName = cb2.getText().toString();

                            if (tag1 != null && cb2.isChecked()) {
                                ResidenceStuTypeSubWeek week = new ResidenceStuTypeSubWeek();
                                week.setTypeSub((Integer) tag1);
                                week.setWeekName(weekName);

                                selectedList.add(week);
                            }
                        }
                    }
                }
            }

            return JSON.toJSONString(selectedList);
        }

        /**
         * Keeps the parent consistent with its weekdays and then rewrites the names text.
         * Unchecking a weekday leaves the parent checked only while another weekday in the same
         * group is still checked, and checking a weekday checks its parent.
         */
        private void changeWeekStatus(CheckBox cbWeek) {
            Object tag = cbWeek.getTag(R.id.tag_group_id);

            if (!cbWeek.isChecked()) {//改变为未选中的状态
                CheckBox checkBoxW = null;
                boolean allNotSelected = true;
                for (int i = 0; i < glSubType.getChildCount(); i++) {
                    View childAt = glSubType.getChildAt(i);
                    if (childAt instanceof CheckBox) {
                        CheckBox cbType = (CheckBox) childAt;
                        Object tag1 = cbType.getTag();

                        // Only the first top-level box whose id matches the weekday's group is
                        // taken as the parent.
                        if (checkBoxW == null) {
                            if (tag1 != null && tag1.equals(tag)) {
                                checkBoxW = cbType;
                            }
                        }
                    }

                    if (childAt instanceof GridLayout) {
                        GridLayout glWeek1 = (GridLayout) childAt;
                        for (int j = 0; j < glWeek1.getChildCount(); j++) {
                            View childAt1 = glWeek1.getChildAt(j);
                            if (childAt1 instanceof CheckBox) {
                                CheckBox cb2 = (CheckBox) childAt1;
                                Object tag1 = cb2.getTag(R.id.tag_group_id);

                                // Every weekday box gets tag_group_id in initTypeContent, so tag1
                                // is set for each box visited here.
                                if (tag1.equals(tag) && cb2.isChecked()) {//有子状态处于选中状态中
                                    allNotSelected = false;
                                }
                            }
                        }
                    }
                }

                if (checkBoxW != null) {
                    // allNotSelected stays true when no sibling is checked, which unchecks the
                    // parent; one remaining checked sibling keeps it checked.
                    checkBoxW.setChecked(!allNotSelected);
                }

            } else { //改变为选中状态
                for (int i = 0; i < glSubType.getChildCount(); i++) {
                    View childAt = glSubType.getChildAt(i);
                    if (childAt instanceof CheckBox) {
                        CheckBox cbType = (CheckBox) childAt;
                        Object tag1 = cbType.getTag();

                        // Finds the matching top-level box and checks it if it is not already
                        // checked.
                        if (tag == tag1 && !cbType.isChecked()) {//一级未选中时置为选中
                            if (tag1 != null && tag1.equals(tag)) {
                                cbType.setChecked(true);
                            }
                        }
                    }
                }
            }

            changeSubNames();
        }

        /**
         * Rebuilds the comma-joined names from checked top-level boxes, the ones without
         * tag_group_id, in grid order.
         */
        private void changeSubNames() {
            List<String> selectedSubNameList = new ArrayList<>();
            for (int i = 0; i < glSubType.getChildCount(); i++) {
                View childAt = glSubType.getChildAt(i);
                if (childAt instanceof CheckBox) {
                    CheckBox cb = (CheckBox) childAt;
                    if (cb.getTag(R.id.tag_group_id) == null && cb.isChecked()) {
                        selectedSubNameList.add(cb.getText().toString());
                    }
                }
            }
            tvSubTypeName.setText(join(",", selectedSubNameList));
        }

        /**
         * Replaces the type: it stores the new id in tvType's tag and rebuilds the sub-type grid
         * from that type's sub-types, keeping the saved weekday map for pre-checking.
         */
        private void selectType(Map<Integer, ResidenceStuTypeWeek> map, Map<Integer, List<ResidenceStuTypeSubWeek>> serviceMap) {
            if (!isListValid(studentTypeList)) {
                showInfo(context, "暂无学生类型");
                return;
            }

            String[] strings = DataHandleUtil.list2StringArray(
                    studentTypeList.stream().map(ResidenceStuTypeWeek::getName).collect(Collectors.toList()));
            // The current type is preselected by matching the displayed name against the options.
            int position = SelectorUtil.getCheckedPosition(tvType.getText().toString(), strings);
            SelectorUtil.showSingleSelector(context, "请选择学生类型", strings, null,
                    position, true, (v, value) -> {
                        tvType.setText(value);

                        // The selector index maps straight into studentTypeList because the option
                        // array was built from it in the same order.
                        ResidenceStuTypeWeek weekType = studentTypeList.get(v);
                        tvType.setTag(weekType.getId());

                        initTypeContent(map.get(weekType.getId()).getTypeSubs(), serviceMap);
                    });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edit_stu_register;
        }
    }

    /**
     * Hour adjustment sheet for one student. isEnd picks the title, which register fields fill the
     * form, which parameter names are posted, and which save endpoint is used.
     */
    public class UpdatePopup extends BottomPopupView {

        private AfterSchoolServiceRegister data;
        private boolean isEnd;

        private TextView tvTitle;
        private EditText etAddPeriod;
        private EditText etAddNote;
        private EditText etReducePeriod;
        private EditText etReduceNote;

        public UpdatePopup(AfterSchoolServiceRegister data, boolean isEnd) {
            super(context);

            this.data = data;
            this.isEnd = isEnd;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(isEnd ? "课后服务期末核算" : "课后服务初期核算");
            etAddPeriod = findViewById(R.id.et_add_period);
            etAddNote = findViewById(R.id.et_add_note);
            etReducePeriod = findViewById(R.id.et_reduce_period);
            etReduceNote = findViewById(R.id.et_reduce_note);


            // Picks one file under request code 666; the fragment's onActivityResult uploads it
            // and puts its row in llFile.
            findViewById(R.id.btn_file).setOnClickListener(v -> {
                ImageUtil.selectImage(context, 1, 666);
            });
            // Registers this popup's container on the fragment so the upload callback adds rows
            // here.
            llFile = findViewById(R.id.ll_file);

            findViewById(R.id.btn_file2).setOnClickListener(v -> {
                ImageUtil.selectImage(context, 1, 6667);
            });
            // Same for the reduction attachment, filled by request code 6667.
            llFile2 = findViewById(R.id.ll_file2);

            // Existing values fill the form from the End fields or the start fields, depending on
            // isEnd, and any saved attachments are restored as rows.
            if (data != null) {
                if (isEnd) {
                    etAddPeriod.setText(data.getEndAddPeriod());
                    etAddNote.setText(data.getEndAddNote());
                    etReducePeriod.setText(data.getEndReducePeriod());
                    etReduceNote.setText(data.getEndReduceNote());
                } else {
                    etAddPeriod.setText(data.getAddPeriod());
                    etAddNote.setText(data.getAddNote());
                    etReducePeriod.setText(data.getReducePeriod());
                    etReduceNote.setText(data.getReduceNote());
                }

                setFile(data, isEnd);
            }

            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                CheckResult checkResult = check();
                if (checkResult.isOK()) {
                    Map<String, Object> param = new HashMap<>();
                    // id and studentId come from the register loaded by editServiceCheck.
                    param.put("id", this.data.getId());
                    param.put("studentId", this.data.getStudentId());
                    if (isEnd) {
                        param.put("endAddPeriod", etAddPeriod.getText().toString());
                        param.put("endAddNote", etAddNote.getText().toString());
                        // Names and URLs are read from the same rows in the same order, so the nth
                        // name pairs with the nth URL.
                        param.put("endAddFile", getFileNames(llFile));
                        param.put("endAddFileUrl", getFileUrls(llFile));

                        param.put("endReducePeriod", etReducePeriod.getText().toString());
                        param.put("endReduceNote", etReduceNote.getText().toString());
                        param.put("endReduceFile", getFileNames(llFile2));
                        param.put("endReduceFileUrl", getFileUrls(llFile2));
                    } else {
                        param.put("addPeriod", etAddPeriod.getText().toString());
                        param.put("addNote", etAddNote.getText().toString());
                        param.put("addFile", getFileNames(llFile));
                        param.put("addFileUrl", getFileUrls(llFile));

                        param.put("reducePeriod", etReducePeriod.getText().toString());
                        param.put("reduceNote", etReduceNote.getText().toString());
                        param.put("reduceFile", getFileNames(llFile2));
                        param.put("reduceFileUrl", getFileUrls(llFile2));
                    }

                    // The endpoint follows isEnd, matching the parameter names chosen above.
                    String url = isEnd ? "/classManage/saveServiceCheckEnd" : "/classManage/saveServiceCheck";
                    NetUtils.request(context, url, param, data -> {
                        showSuccess(context, "操作成功");

                        // Reload first so the table shows the saved adjustment, then close the
                        // sheet.
                        refresh();
                        UpdatePopup.this.dismiss();
                    });
                } else {
                    showInfo(context, checkResult.getMsg());
                }
            });
        }

        /**
         * Restores at most one saved attachment per slot: the file name as text and the URL in the
         * TextView tag, which getFileUrls later reads. Each row's clear button removes it from its
         * container.
         */
        private void setFile(AfterSchoolServiceRegister data, boolean isEnd) {
            String fileUrl_1 = isEnd ? data.getEndAddFileUrl() : data.getAddFileUrl();
            String fileName_1 = isEnd ? data.getEndAddFile() : data.getAddFile();
            String fileUrl_2 = isEnd ? data.getEndReduceFileUrl() : data.getReduceFileUrl();
            String fileName_2 = isEnd ? data.getEndReduceFile() : data.getReduceFile();

            if (isStringValid(fileUrl_1)) {
                View view1 = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                TextView tv1 = view1.findViewById(R.id.tv_name);
                tv1.setText(fileName_1);
                tv1.setTag(fileUrl_1);
                view1.findViewById(R.id.iv_clear).setOnClickListener(v -> {
                    llFile.removeView(view1);
                });
                UiUtils.setWidthAndHeight(view1, MATCH_PARENT, dip2px(context, 50));
                llFile.addView(view1);
            }

            if (isStringValid(fileUrl_2)) {
                View view2 = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                TextView tv2 = view2.findViewById(R.id.tv_name);
                tv2.setText(fileName_2);
                tv2.setTag(fileUrl_2);
                view2.findViewById(R.id.iv_clear).setOnClickListener(v -> {
                    llFile2.removeView(view2);
                });
                UiUtils.setWidthAndHeight(view2, MATCH_PARENT, dip2px(context, 50));
                llFile2.addView(view2);
            }
        }

        /**
         * Joins the URL tags of every row with "|"; for example two rows with u1 and u2 give
         * "u1|u2", and no rows give "".
         */
        private String getFileUrls(LinearLayout llFile) {
            int childCount = llFile.getChildCount();
            if (childCount == 0) {
                return "";
            }

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < llFile.getChildCount(); i++) {
                View child = llFile.getChildAt(i);

                TextView tvName = child.findViewById(R.id.tv_name);
                // Each row has its tag set, whether it was built by setFile or by
                // onActivityResult, so toString has a value to read.
                String tag = tvName.getTag().toString();
                sb.append(tag);

                sb.append(i == llFile.getChildCount() - 1 ? "" : "|");
            }

            return sb.toString();
        }

        /**
         * Same join over the displayed names, in the same order as getFileUrls.
         */
        private String getFileNames(LinearLayout llFile) {
            int childCount = llFile.getChildCount();
            if (childCount == 0) {
                return "";
            }

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < llFile.getChildCount(); i++) {
                View child = llFile.getChildAt(i);

                TextView tvName = child.findViewById(R.id.tv_name);
                String text = tvName.getText().toString();
                sb.append(text);

                sb.append(i == llFile.getChildCount() - 1 ? "" : "|");
            }

            return sb.toString();
        }

        private CheckResult check() {
            CheckResult checkResult = new CheckResult();
            checkResult.setOK(true);
            return checkResult;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_school_service_period_edit;
        }
    }

    /**
     * Receives file picks for the open UpdatePopup; results that are not RESULT_OK, and other
     * request codes, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 666:
                    // handleFileSelect gives the display name and the local path. After the upload
                    // returns its URL, the new row stores the name as text and the URL as tag.
                    FileUtils.handleFileSelect(data, null, (file, filePath) -> {
                        UploadUtils.uploadSingleFile(context, filePath, (url) -> {
                            View view1 = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                            TextView tv1 = view1.findViewById(R.id.tv_name);
                            tv1.setText(file);
                            tv1.setTag(url);
                            view1.findViewById(R.id.iv_clear).setOnClickListener(v -> {
                                llFile.removeView(view1);
                            });
                            UiUtils.setWidthAndHeight(view1, MATCH_PARENT, dip2px(context, 50));
                            // Existing rows are removed first, so each attachment slot holds at
                            // most one file.
                            llFile.removeAllViews();
                            llFile.addView(view1);
                        });

                    });
                    break;
                case 6667:
                    // Same flow as 666, but the row goes into llFile2, the reduction attachment
                    // slot.
                    FileUtils.handleFileSelect(data, null, (file, filePath) -> {
                        UploadUtils.uploadSingleFile(context, filePath, (url) -> {
                            View view1 = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                            TextView tv1 = view1.findViewById(R.id.tv_name);
                            tv1.setText(file);
                            tv1.setTag(url);
                            view1.findViewById(R.id.iv_clear).setOnClickListener(v -> {
                                llFile2.removeView(view1);
                            });
                            UiUtils.setWidthAndHeight(view1, MATCH_PARENT, dip2px(context, 50));
                            // Replaces any earlier reduction attachment, keeping a single file in
                            // this slot.
                            llFile2.removeAllViews();
                            llFile2.addView(view1);
                        });

                    });
                    break;
            }
        }
    }
}
