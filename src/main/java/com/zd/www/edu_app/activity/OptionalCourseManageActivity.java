/*
 * Shows elective course plans in a scrolling table with a locked header row and column, and lets
 * the user filter them and act on a row. Startup first loads the filter option lists, and only
 * inside that callback requests page one of the course list, so the pickers have data before they
 * can be used. Every request method follows the same order: fill the inherited Req, set observable
 * and cb, then call startRequest. The list, audit and confirm calls share currentPage,
 * listOptionalCourse and the filter fields. A bottom popup edits those fields, and a row tap opens
 * a menu whose choices call the detail, audit or confirm endpoints.
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.CourseItem;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ElectivesClassDetail;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OptionalCourse2Audit;
import com.zd.www.edu_app.bean.TestIdNameBean;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The base class supplies observable, cb, Req, context, statusLayoutManager, setView,
 * initStatusLayout and startRequest, and this class drives its requests through them.
 */
public class OptionalCourseManageActivity extends BaseActivity {
    private Button btnFilter;
    private LinearLayout llTableContainer;
    private LockTableView mLockTableView;

    /**
     * Number of the next page to fetch. It starts at 1, rises only after a non-empty page arrives,
     * and is set back to 1 before any full reload after filtering, auditing or confirming.
     */
    private int currentPage = 1;
    private LockTableData lockTableData;
    /**
     * Rows from every page loaded so far, in table order. Row clicks index into it with the table
     * position minus one.
     */
    List<OptionalCourse2Audit> listOptionalCourse = new ArrayList<>();

    /**
     * Any non-null "from" extra hides the filter button and forces planStatus to 1 in the list
     * query.
     */
    private String from;
    private BasePopupView loading;
    private BasePopupView popupFilter;

    /**
     * Each list built by getList starts with a "全部" entry at index 0. The picker code depends on
     * this, because index 0 means no filter.
     */
    private List<TestIdNameBean> listUseRange, listUseGrade, listCourseType, listSubject, listAuditStatus, listConfirmStatus;

    /**
     * Each filter has a display text shown in the popup and an id sent to the server. An empty id
     * sends no constraint. The two free-text filters start empty.
     */
    private String courseName = "";
    private String applyStuName = "";
    private String useRange = "全部";
    private String useRangeId = "";
    private String useGrade = "全部";
    private String useGradeId = "";
    private String courseType = "全部";
    private String courseTypeId = "";
    private String subject = "全部";
    private String subjectId = "";
    private String auditStatus = "全部";
    private String auditStatusId = "";
    private String confirmStatus = "全部";
    private String confirmStatusId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_optional_course_manage);

        initView();
        initData();
    }

    private void initView() {
        setTitle("选修课管理");

        btnFilter = (Button) findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);

        llTableContainer = (LinearLayout) findViewById(R.id.ll_table_container);

        // Binds the status layout to the table container, so the empty state can later replace the
        // table.
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        from = getIntent().getStringExtra("from");
        if (from != null) {
            // Hiding the filter matches the fixed planStatus of 1 in the query, since user filters
            // would have no visible way to be set.
            btnFilter.setVisibility(View.GONE);
        }

        getConditionData();
    }

    private void getConditionData() {
        observable = RetrofitManager.builder().getService().getElectivesParam(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // Reserializes the response data to a JSON string so fastjson can reparse it as an
                // object with named arrays.
                String json = JSON.toJSONString(dcRsp.getData());
                handleConditionData(json);

                // Chained here, so the list is fetched only after the condition lists exist.
                getOptionalCourseList(false);
            }
        };
        startRequest(true);
    }

    private void handleConditionData(String json) {
        JSONObject jo = JSON.parseObject(json);
        listUseRange = getList(jo.getJSONArray("gradeTypes"));
        listUseGrade = getList(jo.getJSONArray("gradeObjectList"));
        listCourseType = getList(jo.getJSONArray("courseTypes"));
        listSubject = getList(jo.getJSONArray("subjectAreasList"));
        listAuditStatus = getList(jo.getJSONArray("planStatuses"));
        // The confirm status options are fixed locally rather than coming from the server. Their
        // ids 1 and 2 matter only through the "1" test in getOptionalCourseList.
        listConfirmStatus = new ArrayList<>();
        listConfirmStatus.add(new TestIdNameBean(0, "全部"));
        listConfirmStatus.add(new TestIdNameBean(1, "已确认"));
        listConfirmStatus.add(new TestIdNameBean(2, "待重新确认"));

    }

    /**
     * Turns an array of {id, name} objects into picker entries, with "全部" added first. Each
     * element must be a JSONObject holding an integer id, or the cast or lookup fails.
     */
    private List<TestIdNameBean> getList(JSONArray ja) {
        List<TestIdNameBean> list = new ArrayList<>();
        list.add(new TestIdNameBean(0, "全部"));
        for (int i = 0; i < ja.size(); i++) {
            JSONObject jo = (JSONObject) ja.get(i);
            list.add(new TestIdNameBean(jo.getInteger("id"), jo.getString("name")));
        }

        return list;
    }

    /**
     * Requests page currentPage, 20 rows at a time, with every current filter. On page one the
     * table is rebuilt; on later pages rows are appended. A request does not change currentPage
     * until it returns a non-empty result.
     */
    private void getOptionalCourseList(boolean loadMore) {
        JSONObject jo = new JSONObject();
        jo.put("pageNumber", currentPage);
        jo.put("pageSize", 20);
        jo.put("gradeTypeId", useRangeId);
        jo.put("gradeObjectId", useGradeId);
        jo.put("subjectId", subjectId);
        jo.put("courseTypeId", courseTypeId);
        jo.put("planStatus", from != null ? 1 : auditStatusId);
        // With no confirm filter this sends the empty string. Otherwise it sends a Boolean: id "1"
        // gives true, and any other id, such as "2", gives false.
        jo.put("useStatus", confirmStatusId.equals("") ? confirmStatusId : confirmStatusId.equals("1"));
        jo.put("planCourseName", courseName);
        jo.put("addName", applyStuName);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getElectivesList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                // The response data must be an array of course plans. An empty or null parse falls
                // through to the empty or no-more branch.
                List<OptionalCourse2Audit> listTemp = JSON.parseArray(json, OptionalCourse2Audit.class);
                if (ValidateUtil.isListValid(listTemp)) {
                    // On page one the previous rows are dropped, so a reload after filtering or
                    // auditing does not keep stale rows.
                    if (currentPage == 1) {
                        listOptionalCourse.clear();
                    }
                    listOptionalCourse.addAll(listTemp);

                    // The table data is regenerated from the whole accumulated list, not just the
                    // new page. setTableDatas then replaces all rows with the result.
                    lockTableData = DataHandleUtil.generateOptionalCourseTableData(listOptionalCourse);
                    if (currentPage == 1) {
                        setTableData(lockTableData);
                    } else {
                        // Ends the load-more spinner before refreshing rows. The table view was
                        // created on page one.
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.setTableDatas(lockTableData.getList());
                    }

                    currentPage++;
                } else {
                    // An empty first page shows the empty layout instead of a table. An empty
                    // later page ends paging, so XRecyclerView stops calling onLoadMore.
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
        // Paging passes true and every full reload passes false, the same flag the callers give.
        startRequest(loadMore);
    }


    /**
     * Creates a new LockTableView in the container each time page one loads. Later pages only
     * update its data through setTableDatas.
     */
    private void setTableData(LockTableData lockTableData) {
        mLockTableView = new LockTableView(OptionalCourseManageActivity.this, llTableContainer, lockTableData.getList());
        mLockTableView.setLockFristRow(true)  //是否锁定第一行
                .setLockFristColumn(true)  //是否锁定第一列
                .setMinColumnWidth(30)   //列最小宽度
                .setMaxColumnWidth(500)  //列最大宽度
                .setMaxRowHeight(100)   //行最大高度
                .setTextViewSize(14)  //单元格字体大小
                .setMinRowHeight(20)   //行最小高度
                .setCellPadding(5)   //设置单元格内边距(dp)
                .setNullableString("")   //空值替换值
                .setColumnWidth(0, 100)    //设置第1列的列宽
                .setOnItemSeletor(R.color.colorPrimaryLight)   //设置水波纹颜色
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mData) {
                        // Pull-to-refresh is turned off below, so this only clears the refresh
                        // state.
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mData) {
                        // Scrolling to the end fetches currentPage, which the last successful load
                        // already advanced.
                        getOptionalCourseList(true);
                    }
                })
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        // The locked first row is the header, so table position 1 is
                        // listOptionalCourse index 0.
                        OptionalCourse2Audit bean = listOptionalCourse.get(position - 1);

                        showOperationDialog(bean);
                    }
                })
                .show();
        // Load-more is on and pull-refresh is off. New data therefore comes from scrolling down,
        // or from the reloads that filtering and row actions trigger.
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Builds the action menu from the row's plan_status and use_status, keeping the label and icon
     * lists the same length. The handler below matches on label text, so each label added here
     * must equal a case string.
     */
    private void showOperationDialog(OptionalCourse2Audit data) {
        int id = data.getId();
        List<String> list = new ArrayList<>();
        List<Integer> listIcon = new ArrayList<>();

        list.add("课程详情");
        listIcon.add(R.mipmap.ic_menu_view);

        int auditStatus = data.getPlan_status();
        // The menu text maps the audit states. Status 1 offers approve (sends 2) or reject (sends
        // 3). Status 2 offers cancel audit (sends 1). Status 3 offers re-approve (sends 2). Any
        // other value adds only the detail item.
        switch (auditStatus) {
            case 1:
                list.add("审核通过");
                list.add("审核不通过");

                listIcon.add(R.mipmap.ic_menu_yes);
                listIcon.add(R.mipmap.ic_menu_no);

                break;
            case 2:
                list.add("取消审核");
                listIcon.add(R.mipmap.ic_menu_no);

                break;
            case 3:
                list.add("重新审核通过");
                listIcon.add(R.mipmap.ic_menu_reset);
                break;
        }

        boolean hasConfirmed = data.isUse_status();
        // Confirmation is offered only for status 2. An unconfirmed plan gets "确认", which sends
        // useStatus true. A confirmed plan gets "重新确认", which sends useStatus false.
        if (auditStatus == 2) {
            if (hasConfirmed) {
                list.add("重新确认");
                listIcon.add(R.mipmap.ic_menu_yes_2);
            } else {
                list.add("确认");
                listIcon.add(R.mipmap.ic_menu_yes_2);
            }
        }

        String[] arr = DataHandleUtil.stringList2StringArray(list);
        int[] arrIcon = DataHandleUtil.intList2IntArray(listIcon);
        new XPopup.Builder(context).asCenterList("请选择操作", arr, arrIcon, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                switch (text) {
                    case "课程详情":
                        getCourseDetail(data);
                        break;
                    case "审核通过":
                    case "重新审核通过":
                        audit(id, 2);
                        break;
                    case "审核不通过":
                        audit(id, 3);
                        break;
                    case "取消审核":
                        audit(id, 1);
                        break;
                    case "确认":
                        confirm(id, true);
                        break;
                    case "重新确认":
                        confirm(id, false);
                        break;
                }
            }
        }).show();
    }

    /**
     * Fetches one plan's details by id. It opens CourseDetailActivity with the label/value rows,
     * or shows a notice when the data is null or yields no rows.
     */
    private void getCourseDetail(OptionalCourse2Audit data) {
        JSONObject jo = new JSONObject();
        jo.put("id", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().planDetail(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // This local data shadows the parameter. The title below comes from the fetched
                // detail, not from the table row.
                ElectivesClassDetail data = DcJsonHelper.getDataObject(dcRsp.getData(), ElectivesClassDetail.class);
                if (data != null) {
                    List<CourseItem> list = generateCourseData(data);
                    if (ValidateUtil.isListValid(list)) {
                        Intent intent = new Intent(context, CourseDetailActivity.class);
                        // The cast holds because generateCourseData returns an ArrayList.
                        // CourseItem must be Parcelable for this extra.
                        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) list);
                        intent.putExtra("from", "optional_course");
                        intent.putExtra("title", data.getCourse_name());
                        startActivity(intent);
                    } else {
                        UiUtils.showInfo(context, "暂无课程详情");
                    }
                } else {
                    UiUtils.showInfo(context, "暂无课程详情");
                }
            }
        };
        startRequest(true);
    }

    /**
     * Produces 20 fixed label/value rows in display order. For example, period 32 and credit 2
     * give the value "32学时2学分". Only the two attachment rows carry a third argument with the
     * joined URLs; the outline row shows names only.
     */
    private List<CourseItem> generateCourseData(ElectivesClassDetail data) {
        List<CourseItem> list = new ArrayList<>();

        list.add(new CourseItem("选修班名称", data.getClass_name()));
        list.add(new CourseItem("课程名称", data.getCourse_name()));
        list.add(new CourseItem("适用年级", data.getGrade_name()));
        list.add(new CourseItem("选修类型", data.getCourse_type_name()));
        list.add(new CourseItem("领域学科", data.getSubject_name()));
        list.add(new CourseItem("学时学分", data.getPeriod() + "学时" + data.getCredit() + "学分"));
        list.add(new CourseItem("开发性质", data.getExploit_type_name()));
        list.add(new CourseItem("校外任教", data.getOut_side_name()));
        list.add(new CourseItem("任课老师", data.getTeacher_name()));
        BaseInfoStruct attInfo = getAttInfo(data.getOutline_file_list());
        list.add(new CourseItem("课程纲要/教案", attInfo.getName()));
        list.add(new CourseItem("教学方式", data.getMethod_name()));
        list.add(new CourseItem("班级计划招收人数", data.getPlan_count() + ""));
        list.add(new CourseItem("班级当前人数", data.getAudited_count() + ""));
        list.add(new CourseItem("上课地点", data.getClassroom_name()));
        list.add(new CourseItem("上课课节", data.getLessons_date()));
        list.add(new CourseItem("评价方式", data.getEvaluate_type_name()));

        list.add(new CourseItem("课程简介", data.getDetail()));
        attInfo = getAttInfo(data.getDetail_attach_file_list());
        list.add(new CourseItem("课程简介附件", attInfo.getName(), attInfo.getId()));

        list.add(new CourseItem("章节目录", data.getChapter()));
        attInfo = getAttInfo(data.getChapter_attach_file_list());
        list.add(new CourseItem("章节目录附件", attInfo.getName(), attInfo.getId()));

        return list;
    }

    /**
     * Joins all attachment names, and separately all URLs, with commas. The URLs go in the id slot
     * and the names in the name slot, in the same order. For files a.pdf and b.doc, the name
     * becomes "a.pdf,b.doc". The list must be non-null, since it is iterated directly.
     */
    private BaseInfoStruct getAttInfo(List<ElectivesClassDetail.FileListBean> data) {
        List<String> arr1 = new ArrayList<>();
        List<String> arr2 = new ArrayList<>();
        for (ElectivesClassDetail.FileListBean v : data) {
            arr1.add(v.getAttachment_name());
            arr2.add(v.getAttachment_url());
        }

        return new BaseInfoStruct(CommonUtils.join(",", arr2), CommonUtils.join(",", arr1));
    }

    /**
     * Sends the new planStatus for one plan. On success it reloads from page one, so the row's
     * status and its menu reflect the change.
     */
    private void audit(int id, int status) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("planStatus", status);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().auditElectives(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");

                currentPage = 1;
                getOptionalCourseList(false);
            }
        };
        startRequest(false);
    }

    /**
     * Sends the given useStatus for one plan, then reloads from page one the same way as audit.
     */
    private void confirm(int id, boolean status) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("useStatus", status);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().activeElectives(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");

                currentPage = 1;
                getOptionalCourseList(false);
            }
        };
        startRequest(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_filter:
                // The popup is kept in a field so its close and query buttons can dismiss it.
                popupFilter = new XPopup.Builder(context)
                        .moveUpToKeyboard(true)
                        .asCustom(new FilterPopup(context)).show();
                break;
        }
    }

    /**
     * Bottom sheet that edits the outer activity's filter fields directly.
     */
    public class FilterPopup extends BottomPopupView {
        VerticalRecyclerView recyclerView;

        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_optional_course_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // Fields are prefilled from the saved filters, so reopening the popup shows the last
            // query.
            EditText etCourseName = (EditText) findViewById(R.id.et_course_name);
            etCourseName.setText(courseName);
            EditText etApplyStuName = (EditText) findViewById(R.id.et_apply_stu_name);
            etApplyStuName.setText(applyStuName);

            etCourseName.setText(courseName);
            etApplyStuName.setText(applyStuName);

            TextView tvUseRange = (TextView) findViewById(R.id.tv_use_range);
            tvUseRange.setText(useRange);
            TextView tvUseGrade = (TextView) findViewById(R.id.tv_use_grade);
            tvUseGrade.setText(useGrade);
            TextView tvCourseType = (TextView) findViewById(R.id.tv_course_type);
            tvCourseType.setText(courseType);
            TextView tvSubject = (TextView) findViewById(R.id.tv_subject);
            tvSubject.setText(subject);
            TextView tvAuditStatus = (TextView) findViewById(R.id.tv_audit_status);
            tvAuditStatus.setText(auditStatus);
            TextView tvConfirmStatus = (TextView) findViewById(R.id.tv_confirm_status);
            tvConfirmStatus.setText(confirmStatus);

            // One listener serves all six pickers. It chooses the option list by the clicked
            // view's id and opens the picker at index 0.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv = (TextView) v;
                    int tvId = v.getId();
                    List<IPickerViewData> list = new ArrayList<>();
                    switch (tvId) {
                        case R.id.tv_audit_status:
                            list.addAll(listAuditStatus);
                            break;
                        case R.id.tv_confirm_status:
                            list.addAll(listConfirmStatus);
                            break;
                        case R.id.tv_course_type:
                            list.addAll(listCourseType);
                            break;
                        case R.id.tv_subject:
                            list.addAll(listSubject);
                            break;
                        case R.id.tv_use_grade:
                            list.addAll(listUseGrade);
                            break;
                        case R.id.tv_use_range:
                            list.addAll(listUseRange);
                            break;
                    }
                    UiUtils.showSingleOptionPicker(context, "请选择", 0, list, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // The choice is stored at once, even if the popup is later closed with
                            // the close icon. The text fields, by contrast, are read only when
                            // Query is pressed.
                            tv.setText(list.get(options1).getPickerViewText());

                            switch (tvId) {
                                case R.id.tv_audit_status:
                                    auditStatus = list.get(options1).getPickerViewText();
                                    // Index 0 is the "全部" entry, so it maps to an empty id and no
                                    // filter. Any other index takes that entry's id text.
                                    auditStatusId = options1 == 0 ? "" : listAuditStatus.get(options1).getIdText();
                                    break;
                                case R.id.tv_confirm_status:
                                    confirmStatus = list.get(options1).getPickerViewText();
                                    confirmStatusId = options1 == 0 ? "" : listConfirmStatus.get(options1).getIdText();
                                    break;
                                case R.id.tv_course_type:
                                    courseType = list.get(options1).getPickerViewText();
                                    courseTypeId = options1 == 0 ? "" : listCourseType.get(options1).getIdText();
                                    break;
                                case R.id.tv_subject:
                                    subject = list.get(options1).getPickerViewText();
                                    subjectId = options1 == 0 ? "" : listSubject.get(options1).getIdText();
                                    break;
                                case R.id.tv_use_grade:
                                    useGrade = list.get(options1).getPickerViewText();
                                    useGradeId = options1 == 0 ? "" : listUseGrade.get(options1).getIdText();
                                    break;
                                case R.id.tv_use_range:
                                    useRange = list.get(options1).getPickerViewText();
                                    useRangeId = options1 == 0 ? "" : listUseRange.get(options1).getIdText();
                                    break;
                            }
                        }
                    });
                }
            };

            tvUseRange.setOnClickListener(onClickListener);
            tvUseGrade.setOnClickListener(onClickListener);
            tvCourseType.setOnClickListener(onClickListener);
            tvSubject.setOnClickListener(onClickListener);
            tvAuditStatus.setOnClickListener(onClickListener);
            tvConfirmStatus.setOnClickListener(onClickListener);


            // Closing only dismisses the popup. No query runs, and typed text that was not queried
            // is lost on the next open.
            ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupFilter.dismiss();
                }
            });

            Button btnQuery = (Button) findViewById(R.id.btn_query);
            btnQuery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves the text filters and reloads from page one with all current filters.
                    popupFilter.dismiss();

                    courseName = etCourseName.getText().toString();
                    applyStuName = etApplyStuName.getText().toString();
                    currentPage = 1;
                    getOptionalCourseList(false);
                }
            });
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 90 percent of the window height. For example, a 2000 px window
            // gives an 1800 px limit.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }
    }
}
