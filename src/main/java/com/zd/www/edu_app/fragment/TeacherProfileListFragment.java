/*
 * Shows one of three paged tables, chosen by the int "type" argument: 1 lists teacher base
 * profiles with sort and filter buttons, 2 lists teacher business profiles with a category picker
 * and a fill-status button, and 3 lists student fill status with the button bar hidden. Loading
 * starts in getParams, whose response fills the lookup lists for types 2 and 3 and then fetches
 * page 1. Each fetch method sets the inherited observable and cb, calls startRequest and, on a
 * non-empty page, appends to its accumulated list, rebuilds the table from the whole list and
 * advances currentPage. Scrolling to the table's end calls the same fetch for the next page, while
 * the filter popup, category picker, activity results and notice publishing reset currentPage to 1
 * before reloading. Tapping a row opens an operation menu for the matching list entry.
 */
package com.zd.www.edu_app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.activity.other_business.ChartViewActivity;
import com.zd.www.edu_app.activity.profile.BusinessProfileManageActivity;
import com.zd.www.edu_app.activity.profile.TeacherFillStatusListActivity;
import com.zd.www.edu_app.activity.profile.TeacherSortListActivity;
import com.zd.www.edu_app.activity.table_task.FillStatusStudentListActivity;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.StudentFillStatus;
import com.zd.www.edu_app.bean.StudentTableType;
import com.zd.www.edu_app.bean.TeacherBaseProfile;
import com.zd.www.edu_app.bean.TeacherBusinessProfile;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SingleGroupSelectPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能: 教师档案列表查阅Frg
 */
public class TeacherProfileListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Selects the mode for every switch in this class and is read once in onCreateView; only 1, 2
     * and 3 match a case, so other values wire no buttons and trigger no page fetch.
     */
    private int type;
    private LockTableView tableView;
    private LockTableData tableData;
    /**
     * Next page to request, counting from 1. It advances only after a page returns rows, and each
     * full reload resets it to 1 so the next response replaces the accumulated list instead of
     * appending.
     */
    private int currentPage = 1;
    /**
     * Holds the shown filter popup so the popup's own close and query buttons can dismiss it.
     */
    private BasePopupView filter;
    /**
     * Filter values sent with every base profile request; they start empty, persist across pages
     * and are prefilled into the filter popup, so a new query edits the previous one.
     */
    private String searchName = "";
    private String searchIdentityNo = "";
    private String searchMobile = "";
    /**
     * Free-text condition from the filter popup; it stays null until the first query and is sent
     * as entered.
     */
    private String condition;
    private LinearLayout llTableContainer;
    private List<IdNameBean> listTableCategory;//表格类别
    private List<TeacherBaseProfile> listBaseProfile = new ArrayList<>();
    private List<TeacherBusinessProfile> listBusinessProfile = new ArrayList<>();
    private List<StudentTableType> listTableType;//表格类型
    private List<StudentFillStatus> listStuFillStatus = new ArrayList<>();
    /**
     * Sent as category_id with business profile requests; it stays null until a category is
     * picked.
     */
    private Integer categoryId;
    /**
     * Index of the picked category in listTableCategory, handed back to the selector as its
     * preselected item; -1 means nothing picked yet.
     */
    private int categoryPosition = -1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_profile_list, container, false);
        // getArguments() must carry the int "type"; a missing key yields 0, which matches no mode.
        type = getArguments().getInt("type");
        // initView runs first because the fetch callbacks draw into llTableContainer, which it
        // looks up.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        LinearLayout llButton = view.findViewById(R.id.ll_button);
        LinearLayout llBaseProfile = view.findViewById(R.id.ll_base_profile);
        LinearLayout llBusinessProfile = view.findViewById(R.id.ll_business_profile);
        // Each mode hides the layout it doesn't use and wires listeners only for its own buttons,
        // so onClick only ever receives those ids.
        switch (type) {
            case 1:
                llBusinessProfile.setVisibility(View.GONE);
                view.findViewById(R.id.btn_sort).setOnClickListener(this);
                view.findViewById(R.id.btn_filter).setOnClickListener(this);
                break;
            case 2:
                llBaseProfile.setVisibility(View.GONE);
                view.findViewById(R.id.btn_monitor_fill_status).setOnClickListener(this);
                view.findViewById(R.id.btn_table_category).setOnClickListener(this);
                break;
            case 3:
                llButton.setVisibility(View.GONE);
                break;
        }
        // Every LockTableView built by initTableView attaches to this container, which also backs
        // the status layout.
        llTableContainer = view.findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getParams();
    }

    /**
     * Types 1 and 2 request the same parameter endpoint and type 3 a different one; the callback
     * reads the response only for types 2 and 3, while type 1 just moves on to the first base
     * profile page.
     */
    private void getParams() {
        switch (type) {
            case 1:
                observable = RetrofitManager.builder().getService().getTeacherBusinessProfileParam(Req);
                break;
            case 2:
                observable = RetrofitManager.builder().getService().getTeacherBusinessProfileParam(Req);
                break;
            case 3:
                observable = RetrofitManager.builder().getService().getStuFillStatusParam(Req);
                break;
        }
        cb = rsp -> {
            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            switch (type) {
                case 1:
                    getTeacherBaseProfile();
                    break;
                case 2:
                    // listTableType must be filled before getTeacherBusinessProfile runs, since
                    // handleList walks it for every returned profile.
                    listTableType = JSON.parseArray(jsonObject.getString("tableTypeEnums"), StudentTableType.class);
                    // Kept for selectTableCategory; an empty or missing list makes that picker
                    // show a no-data message instead.
                    listTableCategory = JSON.parseArray(jsonObject.getString("tableCategories"), IdNameBean.class);
                    getTeacherBusinessProfile();
                    break;
                case 3:
                    listTableType = JSON.parseArray(jsonObject.getString("tableTypeEnums"), StudentTableType.class);
                    getStudentFillStatus();
                    break;
            }
        };
        startRequest(true);
    }

    /**
     * Builds the page request from the current filter fields with pageSize 20 and isAnd true;
     * after two successful pages currentPage is 3, so pageNumber asks for the third page of 20.
     */
    private void getTeacherBaseProfile() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize", 20);
        jsonObject.put("pageNumber", currentPage);
        jsonObject.put("searchName", searchName);
        jsonObject.put("searchIdentityNo", searchIdentityNo);
        jsonObject.put("searchMobile", searchMobile);
        jsonObject.put("condition", condition);
        jsonObject.put("isAnd", true);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().getTeacherBaseProfileList(Req);
        cb = rsp -> {
            List<TeacherBaseProfile> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), TeacherBaseProfile.class);
            if (ValidateUtil.isListValid(list)) {
                // A page-1 response replaces the accumulated list, so reloading after filtering or
                // sorting drops the old rows.
                if (currentPage == 1) {
                    listBaseProfile.clear();
                }
                listBaseProfile.addAll(list);
                // Table data is rebuilt from the whole accumulated list, not just the new page, so
                // setTableDatas replaces every row and row positions keep matching list indexes.
                tableData = DataHandleUtil.generateTeacherBaseProfileTableData(listBaseProfile);
                if (currentPage == 1) {
                    // Page 1 builds a new table in the container; later pages only swap the data
                    // and end the load-more spinner.
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // The page only advances here, so an empty response leaves currentPage pointing at
                // the same page.
                currentPage++;
            } else {
                // An empty page 1 shows the empty layout; an empty later page ends loading and
                // marks the table as having no more rows.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        startRequest(currentPage != 1);
    }

    /**
     * Same paging scheme as getTeacherBaseProfile, narrowed by categoryId, with each profile's
     * type text filled in by handleList before the rows become table data.
     */
    protected void getTeacherBusinessProfile() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize", 20);
        jsonObject.put("pageNumber", currentPage);
        jsonObject.put("category_id", categoryId);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().getTeacherBusinessProfileList(Req);
        cb = rsp -> {
            List<TeacherBusinessProfile> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), TeacherBusinessProfile.class);
            // Runs before the validity check; handleList checks the list itself, so a null or
            // empty response passes through untouched.
            handleList(list);
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) {
                    listBusinessProfile.clear();
                }
                listBusinessProfile.addAll(list);
                tableData = DataHandleUtil.generateTeacherBusinessProfileTableData(listBusinessProfile);
                if (currentPage == 1) {
                    initTableView(tableData);
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.setTableDatas(tableData.getList());
                }
                currentPage++;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        startRequest(currentPage != 1);
    }

    /**
     * Pages the fill status list without filters. Unlike the other fetches, it builds a table only
     * when none exists yet, so a page-1 reload after publishing a notice reuses the existing table
     * and replaces its data.
     */
    private void getStudentFillStatus() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize", 20);
        jsonObject.put("pageNumber", currentPage);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().getStuFillStatusList(Req);
        cb = rsp -> {
            List<StudentFillStatus> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), StudentFillStatus.class);
            handleStuList(list);
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) {
                    listStuFillStatus.clear();
                }
                listStuFillStatus.addAll(list);
                tableData = DataHandleUtil.generateStuFillStatusTableData(listStuFillStatus);
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    if (currentPage == 1) {
                        // Clears a no-more flag left by an earlier end of list; otherwise the
                        // reloaded table would stay marked as finished.
                        tableView.getTableScrollView().setNoMore(false);
                    }
                    tableView.setTableDatas(tableData.getList());
                }
                currentPage++;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    // Only this mode also shows a no-more-data message when a later page comes
                    // back empty.
                    UiUtils.showInfo(context, "暂无更多数据");
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        startRequest(currentPage != 1);
    }

    /**
     * Sets each profile's typeText from the listTableType entry whose value equals its type, so a
     * profile of type 2 gets the text of the entry with value 2. With several matches the last
     * wins, and with none typeText stays as parsed; listTableType must be non-null whenever the
     * list has rows.
     */
    private void handleList(List<TeacherBusinessProfile> list) {
        if (ValidateUtil.isListValid(list)) {
            for (int i = 0; i < list.size(); i++) {
                TeacherBusinessProfile profile = list.get(i);
                int bizType = profile.getType();
                for (int j = 0; j < listTableType.size(); j++) {
                    StudentTableType type = listTableType.get(j);
                    if (type.getValue() == bizType) {
                        profile.setTypeText(type.getText());
                    }
                }
            }
        }
    }

    /**
     * Same lookup as handleList, for fill status rows, using the type list loaded by getParams for
     * mode 3.
     */
    private void handleStuList(List<StudentFillStatus> list) {
        if (ValidateUtil.isListValid(list)) {
            for (int i = 0; i < list.size(); i++) {
                StudentFillStatus status = list.get(i);
                int bizType = status.getType();
                for (int j = 0; j < listTableType.size(); j++) {
                    StudentTableType type = listTableType.get(j);
                    if (type.getValue() == bizType) {
                        status.setTypeText(type.getText());
                    }
                }
            }
        }
    }

    /**
     * Builds the table over llTableContainer with the first row and column locked, column width
     * capped at 500 and row height at 300, and "-" shown for null cells.
     */
    private void initTableView(LockTableData tableData) {
        tableView = new LockTableView(context, llTableContainer, tableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMaxColumnWidth(500)
                .setMaxRowHeight(300)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onLoadMore(XRecyclerView view, ArrayList<ArrayList<String>> tableDatas) {
                        // Load more calls the current mode's fetch, which requests currentPage,
                        // already advanced past the last loaded page.
                        switch (type) {
                            case 1:
                                getTeacherBaseProfile();
                                break;
                            case 2:
                                getTeacherBusinessProfile();
                                break;
                            case 3:
                                getStudentFillStatus();
                                break;
                        }
                    }

                    // Left empty because pull-to-refresh is turned off once the table is built.
                    @Override
                    public void onRefresh(XRecyclerView view, ArrayList<ArrayList<String>> tableDatas) {
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // Positions are offset by one from the lists because the first table row is
                    // locked, so tapping row 1 opens entry 0 of the mode's list.
                    switch (type) {
                        case 1:
                            selectOperation4BaseProfile(listBaseProfile.get(position - 1));
                            break;
                        case 2:
                            selectOperation4BusinessProfile(listBusinessProfile.get(position - 1));
                            break;
                        case 3:
                            selectOperation4StuFillStatus(listStuFillStatus.get(position - 1));
                    }
                }).show();
        // Load-more and refresh settings are applied after show(), on the scroll view that the
        // table creates.
        tableView.getTableScrollView().setLoadingMoreProgressStyle(22);
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Record handling is always offered, and the fill status view only when the profile has
     * is_student_stats set. The choice is matched by its label text, and both targets receive the
     * profile id as tableId.
     */
    private void selectOperation4BusinessProfile(TeacherBusinessProfile profile) {
        List<String> list = new ArrayList<>();
        list.add("记录处理");
        if (profile.is_student_stats()) {
            list.add("学生填写情况");
        }
        String[] items = DataHandleUtil.list2StringArray(list);
        SelectorUtil.showSingleSelector(context, "请选择操作", items, null, -1, false, (i, s) -> {
            Intent intent = new Intent();
            intent.putExtra("tableId", profile.getId());
            switch (s) {
                case "记录处理":
                    intent.setClass(context, BusinessProfileManageActivity.class);
                    intent.putExtra("title", profile.getName());
                    startActivity(intent);
                    break;
                case "学生填写情况":
                    intent.setClass(context, FillStatusStudentListActivity.class);
                    intent.putExtra("belongType", profile.getBelong_type());
                    startActivity(intent);
                    break;
            }
        });
    }

    /**
     * The menu has one entry, so any selection opens the content screen in edit_base_profile mode
     * with isMyself false and request code 1; an OK result reloads the base list from page 1.
     */
    private void selectOperation4BaseProfile(TeacherBaseProfile profile) {
        new XPopup.Builder(context)
                .asCenterList("请选择操作", new String[]{"档案信息"}
                        , new int[]{R.mipmap.ic_menu_view},
                        (i, s) -> {
                            Intent intent = new Intent(context, OAContentActivity.class);
                            intent.putExtra("id", profile.getId());
                            intent.putExtra("title", profile.getName());
                            intent.putExtra("operation", "edit_base_profile");
                            intent.putExtra("isMyself", false);
                            startActivityForResult(intent, 1);
                        }).show();
    }

    /**
     * Entries are matched by index: 0 and 1 are always present, and index 2 exists only when
     * canNotice is true, so the notice case is unreachable otherwise.
     */
    private void selectOperation4StuFillStatus(StudentFillStatus status) {
        List<String> list = new ArrayList<>();
        list.add("学生填写情况");
        list.add("完成度图表");
        if (status.isCanNotice()) {
            list.add("发布通知");
        }
        String[] items = DataHandleUtil.stringList2StringArray(list);
        new XPopup.Builder(context).asCenterList("请选择操作", items, null, (i, s) -> {
            Intent intent = new Intent();
            switch (i) {
                case 0:
                    intent.setClass(context, FillStatusStudentListActivity.class);
                    intent.putExtra("tableId", status.getId());
                    intent.putExtra("belongType", status.getBelong_type());
                    startActivity(intent);
                    break;
                case 1: //查看完成度图表
                    intent.setClass(context, ChartViewActivity.class);
                    intent.putExtra("title", "查看完成度");
                    intent.putExtra("business", "stu_fill_status");
                    intent.putExtra("tableId", status.getId());
                    intent.putExtra("info", "完成度说明：'班级评价条数'除以'班级人数'");
                    startActivity(intent);
                    break;
                case 2:
                    editTableNotice(status);
                    break;
            }
        }).show();
    }

    /**
     * Fetches the table's current notice settings and passes the response's value object to
     * PublishNoticePopup, which prefills its fields from it.
     */
    private void editTableNotice(StudentFillStatus status) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", status.getId());
        NetUtils.request(context, "/teacherTableContent/editTableNotice", params, rsp -> {
            JSONObject value = NetUtils.getObject(rsp, "value");
            UiUtils.showCustomPopup(context, new PublishNoticePopup(value));
        });
    }

    @Override
    public void onClick(View view) {
        // The sort and fill-status screens use request codes 100 and 2, but onActivityResult
        // ignores the code and reloads only in mode 1.
        switch (view.getId()) {
            case R.id.btn_sort:
                startActivityForResult(new Intent(context, TeacherSortListActivity.class), 100);
                break;
            case R.id.btn_filter:
                // Stored in filter so the popup's own buttons can dismiss it.
                filter = new XPopup.Builder(context)
                        .moveUpToKeyboard(true)
                        .asCustom(new FilterPopup(context))
                        .show();
                break;
            case R.id.btn_monitor_fill_status:
                startActivityForResult(new Intent(context, TeacherFillStatusListActivity.class), 2);
                break;
            case R.id.btn_table_category:
                selectTableCategory();
                break;
        }
    }

    /**
     * Shows the categories loaded by getParams with the last pick preselected; a pick stores its
     * index and id, restarts at page 1 and reloads the business list.
     */
    private void selectTableCategory() {
        if (ValidateUtil.isListValid(listTableCategory)) {
            String[] items = DataHandleUtil.list2StringArray(listTableCategory);
            SelectorUtil.showSingleSelector(context, "请选择表格类别", items,
                    null, categoryPosition, true, (i, s) -> {
                        categoryPosition = i;
                        categoryId = listTableCategory.get(i).getId();
                        currentPage = 1;
                        //表格在首次加载无数据时尚未创建
                        if (tableView != null) {
                            tableView.getTableScrollView().setNoMore(false);
                        }
                        getTeacherBusinessProfile();
                    });
        } else {
            UiUtils.showInfo(context, "暂无数据");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK reaches here; modes 2 and 3 ignore results, so returning
        // from the fill-status screen never reloads.
        if (resultCode == Activity.RESULT_OK) {
            if (type == 1) {
                currentPage = 1;
                getTeacherBaseProfile();
            }
        }
    }

    /**
     * Bottom sheet that edits the fragment's search fields directly: onCreate copies them into the
     * inputs, and query copies the inputs back, closes the sheet and reloads from page 1.
     */
    public class FilterPopup extends BottomPopupView {
        VerticalRecyclerView recyclerView;

        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            EditText etName = findViewById(R.id.et_name);
            etName.setText(searchName);
            EditText etIdNo = findViewById(R.id.et_id_numer);
            etIdNo.setText(searchIdentityNo);
            EditText etPhoneNo = findViewById(R.id.et_phone_no);
            etPhoneNo.setText(searchMobile);
            EditText etCondition = findViewById(R.id.et_condition);
            etCondition.setText(condition);
            findViewById(R.id.iv_close).setOnClickListener(v -> filter.dismiss());
            findViewById(R.id.btn_query).setOnClickListener(v -> {
                // The fields are updated before the reload so getTeacherBaseProfile sends the new
                // values.
                searchName = etName.getText().toString();
                searchIdentityNo = etIdNo.getText().toString();
                searchMobile = etPhoneNo.getText().toString();
                condition = etCondition.getText().toString();
                filter.dismiss();
                currentPage = 1;
                getTeacherBaseProfile();
            });
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 90% of the window height, truncated to int; a 2000-pixel window
            // gives 1800.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_teacher_base_profile_filter;
        }
    }

    /**
     * 发布通知
     */
    public class PublishNoticePopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvYearTerm;
        private TextView tvStartDate;
        private TextView tvEndDate;
        /**
         * Notice settings from editTableNotice; supplies the id sent on publish and the initial
         * field values.
         */
        private JSONObject value;

        public PublishNoticePopup(JSONObject value) {
            super(context);
            this.value = value;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            PublishNoticePopup popup = this;
            // The confirm action checks the required rows in llPopup, asks for confirmation, then
            // posts the table id, the year-term ids kept in tvYearTerm's tag with their display
            // names, and the two date texts.
            llPopup = JUtil.setBaseViews(this, "发布通知",
                    "*不填写时间表示：不通知/不可填写",
                    "确定", () -> {
                        if (JUtil.checkRequire(context, llPopup)) {
                            UiUtils.showConfirmPopup(context, "确定发布?", () -> {
                                Map<String, Object> params = new HashMap<>();
                                params.put("id", value.getInteger("id"));
                                params.put("fillIds", tvYearTerm.getTag().toString());
                                params.put("fillNames", tvYearTerm.getText().toString());
                                params.put("noticeStartDate", tvStartDate.getText().toString());
                                params.put("noticeEndDate", tvEndDate.getText().toString());
                                // After a successful publish the popup closes and the fill status
                                // list reloads from page 1 into the existing table.
                                NetUtils.request(context, "/teacherTableContent/publishTableNotice", params, rsp -> {
                                    UiUtils.showSuccess(context, "发布通知成功");
                                    popup.dismiss();
                                    currentPage = 1;
                                    getStudentFillStatus();
                                });
                            });
                        }
                    });
            // Only the year-term row is required; its ids live in the view's tag while the text
            // shows names, and tapping it opens selYearTerm.
            tvYearTerm = JUtil.getTextView(context, llPopup, "当前填写的学年学期",
                    value.getString("fill_names"), true, () -> popup.selYearTerm());
            tvYearTerm.setTag(value.getString("fill_ids"));
            // Both date rows are optional and use the date_time picker; the hint above states that
            // blank times mean no notice and no filling.
            tvStartDate = JUtil.getTextView(context, llPopup, "通知开始时间/可填开始写时间",
                    value.getString("notice_start_date"), false, "date_time");
            tvEndDate = JUtil.getTextView(context, llPopup, "通知截至时间/可填写截至时间",
                    value.getString("notice_end_date"), false, "date_time");
        }

        /**
         * Sends the current selection to the year-term endpoint and opens a single-group picker
         * over the returned values, preselected with the current ids or an empty string when no
         * tag is set. A pick writes the label to the text and the ids to the tag, which the
         * publish request later reads.
         */
        private void selYearTerm() {
            Map<String, Object> params = new HashMap<>();
            params.put("checkValue", tvYearTerm.getTag());
            params.put("checkNameValue", tvYearTerm.getText().toString());
            PublishNoticePopup popup = this;
            NetUtils.request(context, "/area/selSchoolYearTerm", params, rsp -> {
                JSONObject values = NetUtils.getObject(rsp, "values");
                UiUtils.showCustomPopup(context,
                        new SingleGroupSelectPopup(context, values,
                                tvYearTerm.getTag() == null ? "" : tvYearTerm.getTag().toString(),
                                (values1, label) -> {
                                    tvYearTerm.setText(label);
                                    tvYearTerm.setTag(values1);
                                })
                );
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

    }
}
