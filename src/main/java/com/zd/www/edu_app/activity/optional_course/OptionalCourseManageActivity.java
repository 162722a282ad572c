/*
 * Shows elective course applications in a paged, locked-header table, lets the user filter them
 * through a bottom popup, and offers per-row audit, confirm, delete and detail actions. On start
 * it reads the optional "from" extra, fetches the filter option lists, and only then loads the
 * first page. Every network call sets the request body on the shared Req, assigns the inherited
 * observable and cb fields, and calls startRequest, so these steps must run in that order for each
 * request. Every row action posts its change and then calls refresh(), which reloads from page 1.
 * The filter popup writes straight into this activity's filter fields, and its query button
 * reloads with them.
 */
package com.zd.www.edu_app.activity.optional_course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.CourseDetailActivity;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.CourseItem;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.ElectivesClassDetail;
import com.zd.www.edu_app.bean.OptionalCourse2Audit;
import com.zd.www.edu_app.bean.TestIdNameBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class OptionalCourseManageActivity extends BaseActivity {
    /**
     * One-based number of the next page to request; it advances only after a non-empty page
     * arrives and goes back to 1 in refresh().
     */
    private int currentPage = 1;
    private LockTableView tableView;
    /**
     * Rows from every page loaded so far, in order; a table row position indexes straight into
     * this list when a row is clicked.
     */
    private List<OptionalCourse2Audit> listOptionalCourse = new ArrayList<>();
    private Button btnFilter;
    private LinearLayout llTableContainer;
    private BasePopupView popupFilter;

    /**
     * Picker sources for the filter popup, built by getList so that index 0 is always the "全部"
     * entry; they stay null until the option request returns.
     */
    private List<TestIdNameBean> listUseRange, listUseGrade, listCourseType, listSubject, listAuditStatus, planUseStatuses;
    /**
     * Ids start empty and planUseStatus starts null, which asks for no filter; picking "全部" sets
     * them back to that.
     */
    private String courseName = "", applyStuName = "";
    /**
     * Each filter keeps a display text, shown again when the popup reopens, and an id, which is
     * what getOptionalCourseList sends.
     */
    private String useRange = "全部", useRangeId = "";
    private String useGrade = "全部", useGradeId = "";
    private String courseType = "全部", courseTypeId = "";
    private String subject = "全部", subjectId = "";
    private String auditStatus = "全部", auditStatusId = "";
    private String planUseStatusesText = "全部", planUseStatus;

    /**
     * Non-null when the launching intent carries a "from" extra; this hides the filter button and
     * pins the requested planStatus to 1.
     */
    private String from;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_optional_course_manage);
        initView();
        initData();
    }

    private void initView() {
        setTitle("选修课管理");
        btnFilter = findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);

        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        from = getIntent().getStringExtra("from");
        if (from != null) {
            btnFilter.setVisibility(View.GONE);
        }

        getOptionData();
    }

    /**
     * 获取相关参数
     */
    private void getOptionData() {
        // Runs first, because the table request needs the filter fields and the popup needs these
        // lists; the callback chains the first page load.
        observable = RetrofitManager.builder().getService().getElectivesParam(Req);
        cb = rsp -> {
            handleConditionData(JSON.toJSONString(rsp.getData()));
            // The option request already shows a loading dialog, so the first page load passes
            // false.
            getOptionalCourseList(false);
        };
        startRequest(true);
    }

    /**
     * Each server array becomes a picker list; planUseStatuses is assigned last, which is the
     * field onClick checks to decide whether the options have arrived.
     */
    private void handleConditionData(String data) {
        JSONObject jsonObject = JSON.parseObject(data);
        JSONArray useRange = jsonObject.getJSONArray("gradeTypes");
        listUseRange = getList(useRange);
        JSONArray useGrade = jsonObject.getJSONArray("gradeObjectList");
        listUseGrade = getList(useGrade);
        JSONArray courseType = jsonObject.getJSONArray("courseTypes");
        listCourseType = getList(courseType);
        JSONArray subject = jsonObject.getJSONArray("subjectAreasList");
        listSubject = getList(subject);
        JSONArray auditStatus = jsonObject.getJSONArray("planStatuses");
        listAuditStatus = getList(auditStatus);
        JSONArray planUseStatuses = jsonObject.getJSONArray("planUseStatuses");
        this.planUseStatuses = getList(planUseStatuses);
    }

    /**
     * Prepends a "全部" entry with id 0 so picker index i lines up with list element i; for example,
     * a server array of two items gives three entries, and picking index 2 selects the second
     * server item.
     */
    private List<TestIdNameBean> getList(JSONArray array) {
        List<TestIdNameBean> list = new ArrayList<>();
        list.add(new TestIdNameBean(0, "全部"));
        for (int i = 0; i < array.size(); i++) {
            JSONObject jsonObject = (JSONObject) array.get(i);
            list.add(new TestIdNameBean(jsonObject.getInteger("id"), jsonObject.getString("name")));

        }
        return list;
    }

    /**
     * 获取选修课列表
     *
     * @param isShowLoading 是否显示加载框
     */
    private void getOptionalCourseList(boolean isShowLoading) {
        // Builds the list query from the current page and filters in 70-row pages; for example,
        // after two non-empty pages currentPage is 3, so pageNumber 3 is requested.
        JSONObject data = new JSONObject();
        data.put("pageNumber", currentPage);
        data.put("pageSize", 70);
        data.put("gradeTypeId", useRangeId);
        data.put("gradeObjectId", useGradeId);
        data.put("subjectId", subjectId);
        data.put("courseTypeId", courseTypeId);
        // In "from" mode the audit-status filter is ignored and status 1 is always sent, the same
        // value for which selectOperation offers approve and reject.
        data.put("planStatus", from != null ? 1 : auditStatusId);
        data.put("planUseStatus", planUseStatus);
        data.put("planCourseName", courseName);
        data.put("addName", applyStuName);
        Req.setData(data);

        observable = RetrofitManager.builder().getService().getElectivesList(Req);
        cb = rsp -> {
            // A non-empty page is appended to the rows (after clearing them when this is page 1),
            // the whole table is rebuilt from all rows, the load-more spinner is closed, and the
            // page counter advances.
            List<OptionalCourse2Audit> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), OptionalCourse2Audit.class);
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) {
                    listOptionalCourse.clear();
                }
                listOptionalCourse.addAll(list);
                tableView = TableUtils.initTableViewWithClickAndLoadMoreWithPadding(context, 5, llTableContainer,
                        DataHandleUtil.generateOptionalCourseTableData(listOptionalCourse),
                        position -> selectOperation(listOptionalCourse.get(position)),
                        () -> getOptionalCourseList(true));
                tableView.getTableScrollView().loadMoreComplete();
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
        startRequest(isShowLoading);
    }

    /**
     * Builds the action menu from the row's plan_status: 1 adds delete, approve and reject; 2 adds
     * cancel audit, plus plain confirm when plan_use_status is 3 or re-confirm otherwise; 3 adds
     * delete and re-approve; any other status offers only the detail entry.
     */
    private void selectOperation(OptionalCourse2Audit optionalCourse2Audit) {
        int id = optionalCourse2Audit.getId();
        List<String> listOperation = new ArrayList<>();
        listOperation.add("课程详情");
        int planStatus = optionalCourse2Audit.getPlan_status();
        if (planStatus == 1) {
            listOperation.add("删除");
            listOperation.add("审核通过");
            listOperation.add("审核不通过");
        } else if (planStatus == 2) {
            listOperation.add("取消审核");
            if (optionalCourse2Audit.getPlan_use_status() != 3) {
                listOperation.add("重新确认");
            } else {
                listOperation.add("确认");
            }
        } else if (planStatus == 3) {
            listOperation.add("删除");
            listOperation.add("重新审核通过");
        }

        String[] arrOperation = DataHandleUtil.stringList2StringArray(listOperation);
        XPopup.Builder b = new XPopup.Builder(context);
        b.asCenterList("请选择操作", arrOperation, null,
                (position, operation) -> {
                    // Dispatch compares the chosen label text, so each label here must match the
                    // one added to the menu above character for character.
                    switch (operation) {
                        case "课程详情":
                            getCourseDetail(optionalCourse2Audit);
                            break;
                        case "删除":
                            UiUtils.showConfirmPopup(context,
                                    "确定删除选修课申报?", () -> delete(id));
                            break;
                        case "审核通过":
                            // Both "审核通过" and "重新审核通过" send planStatus 2; the two labels differ
                            // only in which row status shows them.
                            audit(id, 2);
                            break;
                        case "重新审核通过":
                            audit(id, 2);
                            break;
                        case "审核不通过":
                            audit(id, 3);
                            break;
                        case "取消审核":
                            audit(id, 1);
                            break;
                        case "重新确认":
                            // Re-confirm sends planUseStatus 3, asking the applicant again whether
                            // the course should still run.
                            UiUtils.showConfirmPopup(context,
                                    "重新向选修课申报人确认该选修课是否继续开课?",
                                    () -> confirm(id, 3));
                            break;
                        case "确认":
                            // Two-choice dialog: the first button sends planUseStatus 1 (keep
                            // running), the second sends 2 (stop).
                            UiUtils.showConfirmPopup(context,
                                    "提示",
                                    "【" + optionalCourse2Audit.getCourse_name() + "】是否继续开课?",
                                    "是:继续开课",
                                    "否:不开了",
                                    () -> confirm(id, 1),
                                    () -> confirm(id, 2));
                            break;
                        default:
                            break;
                    }
                }
        ).show();
    }

    /**
     * Deletes the application by id after the user has confirmed in the dialog, then reloads the
     * list from page 1.
     */
    private void delete(int id) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().deleteElectivesApply(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        };
        startRequest(true);
    }

    /**
     * Resets to page 1 and clears the no-more flag left by an earlier empty page, so load-more
     * works again after the reload; the table is null until the first non-empty page has been
     * shown.
     */
    void refresh() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getOptionalCourseList(false);
    }

    /**
     * 获取详情
     */
    private void getCourseDetail(OptionalCourse2Audit optionalCourse) {
        JSONObject data = new JSONObject();
        data.put("id", optionalCourse.getId());
        Req.setData(data);
        observable = RetrofitManager.builder().getService().planDetail(Req);
        cb = rsp -> {
            ElectivesClassDetail electivesClassDetail = DcJsonHelper.getDataObject(
                    rsp.getData(), ElectivesClassDetail.class);
            if (electivesClassDetail != null) {
                List<CourseItem> dataList = generateCourseData(electivesClassDetail);
                if (ValidateUtil.isListValid(dataList)) {
                    Intent intent = new Intent(context, CourseDetailActivity.class);
                    // The cast relies on generateCourseData building an ArrayList.
                    intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) dataList);
                    intent.putExtra("from", "optional_course");
                    intent.putExtra("shareUrl", electivesClassDetail.getShareUrl());
                    intent.putExtra("courseName", electivesClassDetail.getCourse_name());
                    startActivity(intent);
                } else {
                    UiUtils.showInfo(context, "暂无课程详情");
                }
            } else {
                UiUtils.showInfo(context, "暂无课程详情");
            }
        };
        startRequest(true);
    }

    /**
     * Turns the detail into 20 label/value rows in display order; the three attachment rows also
     * carry the joined attachment URLs from getAttInfo.
     */
    private List<CourseItem> generateCourseData(ElectivesClassDetail electivesClassDetail) {
        List<CourseItem> dataList = new ArrayList<>();
        dataList.add(new CourseItem("选修班名称", electivesClassDetail.getClass_name()));
        dataList.add(new CourseItem("课程名称", electivesClassDetail.getCourse_name()));
        dataList.add(new CourseItem("适用范围", electivesClassDetail.getGrade_object_name()));
        dataList.add(new CourseItem("选修类型", electivesClassDetail.getCourse_type_name()));
        dataList.add(new CourseItem("领域学科", electivesClassDetail.getSubject_name()));
        // Combines two fields in one row; for example, period 32 and credit 2 give "32学时2学分".
        dataList.add(new CourseItem("学时学分", electivesClassDetail.getPeriod() + "学时" + electivesClassDetail.getCredit() + "学分"));
        dataList.add(new CourseItem("开发性质", electivesClassDetail.getExploit_type_name()));
        dataList.add(new CourseItem("校外任教", electivesClassDetail.getOut_side_name()));
        dataList.add(new CourseItem("任课老师", electivesClassDetail.getTeacher_name()));
        BaseInfoStruct baseInfoStruct = getAttInfo(electivesClassDetail.getOutline_file_list());
        dataList.add(new CourseItem("课程纲要/教案", baseInfoStruct.getName(), baseInfoStruct.getId()));
        dataList.add(new CourseItem("教学方式", electivesClassDetail.getMethod_name()));
        // Concatenating with "" turns the counts into text, for example 40 becomes "40".
        dataList.add(new CourseItem("班级计划招收人数", "" + electivesClassDetail.getPlan_count()));
        dataList.add(new CourseItem("班级当前人数", "" + electivesClassDetail.getAudited_count()));
        dataList.add(new CourseItem("上课地点", electivesClassDetail.getClassroom_name()));
        dataList.add(new CourseItem("上课课节", electivesClassDetail.getLessons_date()));
        dataList.add(new CourseItem("评价方式", electivesClassDetail.getEvaluate_type_name()));
        dataList.add(new CourseItem("课程简介", electivesClassDetail.getDetail()));
        baseInfoStruct = getAttInfo(electivesClassDetail.getDetail_attach_file_list());
        dataList.add(new CourseItem("课程简介附件", baseInfoStruct.getName(), baseInfoStruct.getId()));
        dataList.add(new CourseItem("章节目录", electivesClassDetail.getChapter()));
        baseInfoStruct = getAttInfo(electivesClassDetail.getChapter_attach_file_list());
        dataList.add(new CourseItem("章节目录附件", baseInfoStruct.getName(), baseInfoStruct.getId()));
        return dataList;
    }

    /**
     * Joins the attachment URLs and the attachment names with commas into two strings whose
     * entries stay in the same order. For example, files a.pdf at u1 and b.doc at u2 give "u1,u2"
     * and "a.pdf,b.doc". A null list contributes no entries.
     */
    private BaseInfoStruct getAttInfo(List<ElectivesClassDetail.FileListBean> list) {
        List<String> listName = new ArrayList<>();
        List<String> listId = new ArrayList<>();
        if (list != null) {
            for (ElectivesClassDetail.FileListBean fileListBean : list) {
                listName.add(fileListBean.getAttachment_name());
                listId.add(fileListBean.getAttachment_url());
            }
        }
        // The URL string is passed first and the name string second.
        return new BaseInfoStruct(CommonUtils.join(",", listId), CommonUtils.join(",", listName));
    }

    /**
     * 审核
     *
     * @param planStatus 1：取消审核 2：审核通过 3：审核不通过
     */
    private void audit(int id, int planStatus) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        data.put("planStatus", planStatus);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().auditElectives(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        };
        startRequest(false);
    }

    /**
     * 确认
     *
     * @param planUseStatus 1：是，继续开课 2：否：不开了 3：待审核（重新向申报人确认课程是否继续开课时需要用到）
     */
    private void confirm(int id, int planUseStatus) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        data.put("planUseStatus", planUseStatus);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().activeElectives(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        };
        startRequest(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                // The option lists are filled together and planUseStatuses last, so a null here
                // means the options have not arrived yet.
                if (planUseStatuses == null) {
                    UiUtils.showInfo(context, "筛选条件尚未获取,请稍后再试");
                    break;
                }
                // Kept in a field so the popup's own close and query handlers can dismiss it.
                popupFilter = new XPopup.Builder(context)
                        .moveUpToKeyboard(true)
                        .asCustom(new FilterPopup(context))
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Inner class, so it reads and writes the activity's filter fields and lists directly; each
     * time the filter button is tapped, a new instance is created and shown.
     */
    public class FilterPopup extends BottomPopupView {

        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Fills the inputs from the saved filter values so the popup reopens showing the
            // previous selections.
            EditText etCourseName = findViewById(R.id.et_course_name);
            etCourseName.setText(courseName);
            EditText etApplyStuName = findViewById(R.id.et_apply_stu_name);
            etApplyStuName.setText(applyStuName);
            etCourseName.setText(courseName);
            etApplyStuName.setText(applyStuName);
            TextView tvUseRange = findViewById(R.id.tv_use_range);
            tvUseRange.setText(useRange);
            TextView tvUseGrade = findViewById(R.id.tv_use_grade);
            tvUseGrade.setText(useGrade);
            TextView tvCourseType = findViewById(R.id.tv_course_type);
            tvCourseType.setText(courseType);
            TextView tvSubject = findViewById(R.id.tv_subject);
            tvSubject.setText(subject);
            TextView tvAuditStatus = findViewById(R.id.tv_audit_status);
            tvAuditStatus.setText(auditStatus);
            TextView tvConfirmStatus = findViewById(R.id.tv_confirm_status);
            tvConfirmStatus.setText(planUseStatusesText);
            // One listener serves all six selectors: it copies the list that matches the tapped
            // view's id and opens a single-choice picker over it.
            View.OnClickListener l = v -> {
                int id = v.getId();
                List<TestIdNameBean> list = new ArrayList<>();
                switch (id) {
                    case R.id.tv_use_range:
                        list.addAll(listUseRange);
                        break;
                    case R.id.tv_use_grade:
                        list.addAll(listUseGrade);
                        break;
                    case R.id.tv_course_type:
                        list.addAll(listCourseType);
                        break;
                    case R.id.tv_subject:
                        list.addAll(listSubject);
                        break;
                    case R.id.tv_audit_status:
                        list.addAll(listAuditStatus);
                        break;
                    case R.id.tv_confirm_status:
                        list.addAll(planUseStatuses);
                        break;
                    default:
                        break;
                }
                UiUtils.showSingleOptionPicker(OptionalCourseManageActivity.this.context, "请选择", 0, list,
                        (options1, options2, options3, v1) -> {
                            ((TextView) v).setText(list.get(options1).getPickerViewText());
                            switch (id) {
                                case R.id.tv_use_range:
                                    useRange = list.get(options1).getPickerViewText();
                                    // Index 0 is the prepended "全部" entry and maps to an empty id;
                                    // any other index reads the same position in the source list,
                                    // which the local list is a copy of.
                                    useRangeId = options1 == 0 ? "" : listUseRange.get(options1).getIdText();
                                    break;
                                case R.id.tv_use_grade:
                                    useGrade = list.get(options1).getPickerViewText();
                                    useGradeId = options1 == 0 ? "" : listUseGrade.get(options1).getIdText();
                                    break;
                                case R.id.tv_course_type:
                                    courseType = list.get(options1).getPickerViewText();
                                    courseTypeId = options1 == 0 ? "" : listCourseType.get(options1).getIdText();
                                    break;
                                case R.id.tv_subject:
                                    subject = list.get(options1).getPickerViewText();
                                    subjectId = options1 == 0 ? "" : listSubject.get(options1).getIdText();
                                    break;
                                case R.id.tv_audit_status:
                                    auditStatus = list.get(options1).getPickerViewText();
                                    auditStatusId = options1 == 0 ? "" : listAuditStatus.get(options1).getIdText();
                                    break;
                                case R.id.tv_confirm_status:
                                    planUseStatusesText = list.get(options1).getPickerViewText();
                                    // The confirm-status filter uses null rather than an empty
                                    // string for "全部".
                                    planUseStatus = options1 == 0 ? null : planUseStatuses.get(options1).getIdText();
                                    break;
                                default:
                                    break;
                            }
                        });
            };
            tvUseRange.setOnClickListener(l);
            tvUseGrade.setOnClickListener(l);
            tvCourseType.setOnClickListener(l);
            tvSubject.setOnClickListener(l);
            tvAuditStatus.setOnClickListener(l);
            tvConfirmStatus.setOnClickListener(l);

            // Closing keeps picker choices, which are already stored, but drops unsaved text typed
            // into the two name fields.
            findViewById(R.id.iv_close).setOnClickListener(v -> popupFilter.dismiss());
            // Query copies the two text inputs into the filter fields and reloads from page 1 with
            // every current filter.
            findViewById(R.id.btn_query).setOnClickListener(v -> {
                popupFilter.dismiss();
                courseName = etCourseName.getText().toString();
                applyStuName = etApplyStuName.getText().toString();
                refresh();
            });
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 90% of the window height; for example, a 2000 px window gives at
            // most 1800 px.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }

        @Override
        protected int getImplLayoutId() {
            // This layout must contain every view id looked up in onCreate above.
            return R.layout.popup_optional_course_filter;
        }
    }
}
