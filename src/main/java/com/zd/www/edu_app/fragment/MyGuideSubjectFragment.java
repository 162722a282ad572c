/*
 * Shows research projects in a paged, lockable table, in one of three views picked by the "type"
 * argument, and offers per-row actions. onCreateView reads the type and builds the fixed status
 * lists, then requests the filter parameters; only when that response arrives is the first page of
 * projects loaded. Every request goes through the inherited Req, observable and cb fields: each
 * caller fills all three and then calls startRequest, so the latest assignment wins. FilterPopup
 * and the two pickers write the filter fields that getListData sends, and a query resets paging to
 * page 1. Row actions open activities, preview files, confirm audit or delete, or open the
 * assessment popup.
 */
package com.zd.www.edu_app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.TableActivity;
import com.zd.www.edu_app.activity.study_learning.ProcessRecordActivity;
import com.zd.www.edu_app.activity.study_learning.ReportMaterialActivity;
import com.zd.www.edu_app.activity.subject.SubjectMaterialActivity;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.MemberList;
import com.zd.www.edu_app.bean.StudyLearningList;
import com.zd.www.edu_app.bean.StudyLearningParam;
import com.zd.www.edu_app.bean.StudyProjectsReport;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGuideSubjectFragment extends BaseFragment implements View.OnClickListener {

    private int type; // 1 我的指导的课题 2 我的课题 3 全部课题
    private int currentPage = 1;
    /**
     * Filter values sent by getListData. An empty string means no filter on that field; the
     * matching *Name fields hold the label shown in FilterPopup, which starts as "全部" (all).
     */
    private String gradeId = "", gradeName = "全部", schoolYear = "", schoolTerm = "", status = "",
            statusName = "全部", studyStatusId = "", studyStatusName = "全部",
            title = "", stuName = "";
    /**
     * One picker field is reused by selectOption and selectGrade; each call builds a new picker
     * and replaces the previous one.
     */
    private OptionsPickerView pvOptions;
    private List<StudyLearningParam.GradeListBean> listGrade;
    /**
     * Parallel to listGrade: entry i holds the year-term beans of listGrade.get(i). This is the
     * second column of the grade picker.
     */
    private List<List<StudyLearningParam.YearTermListBean>> listYearTerm;
    private List<BaseStruct> listStatus, listStudyStatus;
    /**
     * Remembered picker indices, so a reopened picker starts on the last confirmed choice.
     */
    private int statusPosition = 0, studyStatusPosition = 0, gradePosition = 0, yearTermPosition = 0;
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Rows gathered across all loaded pages. Table click indices point into this list, so it must
     * stay in the same order as the table rows.
     */
    List<StudyLearningList> listStudyLearning = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_study_learning_list, container, false);
        // Type 1, 2 or 3 decides which endpoint is called, which filters are sent, which filter
        // rows are hidden and which row actions are offered.
        type = getArguments().getInt("type");
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        ((Button) view.findViewById(R.id.btn_query)).setOnClickListener(this);
        llTableContainer = view.findViewById(R.id.ll_table_container);
        super.initStatusLayout(llTableContainer);
    }

    private void initData() {
        // The ids are the status codes the server expects; id 0 with "全部" becomes an empty filter
        // in selectOption rather than being sent as 0.
        listStatus = new ArrayList<BaseStruct>();
        listStatus.add(new BaseStruct(0, "全部"));
        listStatus.add(new BaseStruct(1, "待审核"));
        listStatus.add(new BaseStruct(3, "不同意立项"));

        listStudyStatus = new ArrayList<BaseStruct>();
        listStudyStatus.add(new BaseStruct(0, "全部"));
        listStudyStatus.add(new BaseStruct(7, "待提交课题申报文件"));
        listStudyStatus.add(new BaseStruct(1, "研究中,待提交中期报告"));
        listStudyStatus.add(new BaseStruct(2, "研究中,待中期评估"));
        listStudyStatus.add(new BaseStruct(3, "研究中,待提交结题报告"));
        listStudyStatus.add(new BaseStruct(4, "研究中,待结题评估"));
        listStudyStatus.add(new BaseStruct(6, "未结题"));
        listStudyStatus.add(new BaseStruct(5, "已结题"));

        getConditionData();
    }

    private void getConditionData() {
        // The parameter request is the first use of Req/observable/cb; its callback then starts
        // the list request, so the two never overlap.
        observable = RetrofitManager.builder().getService().getStudyLearningParam(Req);
        cb = rsp -> {
            // Grade and year-term lists are built for types 1, 2 and 3, whose filter popups all
            // offer the grade picker through listGrade.
            StudyLearningParam param = JSON.parseObject(JSON.toJSONString(rsp.getData()), StudyLearningParam.class);
            if (type == 1 || type == 2 || type == 3) {
                listGrade = param.getGradeList();
                List<StudyLearningParam.YearTermListBean> listTemp = param.getYearTermList();
                listYearTerm = new ArrayList<>();
                // Groups the flat year-term list by grade. For example, grades with ids 5 and 6
                // and year terms with gradeIds 5, 5, 6 give [[t1, t2], [t3]]. A grade with no
                // matching term gets an empty list, which selectGrade then refuses to confirm.
                for (int i = 0; i < listGrade.size(); i++) {
                    int gradeId = listGrade.get(i).getId();
                    List<StudyLearningParam.YearTermListBean> list = new ArrayList<>();
                    for (int a = 0; a < listTemp.size(); a++) {
                        StudyLearningParam.YearTermListBean bean = listTemp.get(a);
                        if (bean.getGradeId() == gradeId)
                            list.add(bean);
                    }
                    listYearTerm.add(list);
                }
            }
            // The first page is loaded only after the grade lists exist, so the filter popup's
            // grade picker has data once the table appears.
            getListData(false);
        };
        super.startRequest(true);
    }

    private void getListData(boolean showInitPrompt) {
        JSONObject jsonObject = new JSONObject();
        // Pages hold 50 rows; currentPage is 1-based and is advanced only by a non-empty response.
        jsonObject.put("pageSize", 50);
        jsonObject.put("pageNumber", currentPage);
        switch (type) {
            case 1: // 我的指导的课题
                observable = RetrofitManager.builder().getService().getStudyLearningList(Req);
                jsonObject.put("gradeId", gradeId);
                jsonObject.put("schoolYear", schoolYear);
                jsonObject.put("schoolTerm", schoolTerm);
                // The "my guided projects" view always asks for status 2; its status row is hidden
                // in FilterPopup, so the status field is never sent here.
                jsonObject.put("status", 2); // 同意立项
                jsonObject.put("studyStatusId", studyStatusId);
                jsonObject.put("title", title);
                jsonObject.put("stuName", stuName);
                break;
            case 2: // 我的课题
                observable = RetrofitManager.builder().getService().getStudyLearningList(Req);
                jsonObject.put("gradeId", gradeId);
                jsonObject.put("schoolYear", schoolYear);
                jsonObject.put("schoolTerm", schoolTerm);
                jsonObject.put("status", status);
                jsonObject.put("title", title);
                jsonObject.put("stuName", stuName);
                break;
            case 3: // 全部课题
                observable = RetrofitManager.builder().getService().getManageStudyLearningList(Req);
                jsonObject.put("gradeId", gradeId);
                jsonObject.put("classId", "");
                jsonObject.put("schoolYear", schoolYear);
                jsonObject.put("schoolTerm", schoolTerm);
                jsonObject.put("title", title);
                jsonObject.put("stuName", stuName);
                jsonObject.put("status", status);
                jsonObject.put("studyStatusId", studyStatusId);
                break;
        }
        // Req is shared, so this data replaces whatever an earlier request put there.
        Req.setData(jsonObject);
        cb = rsp -> {
            String json = JSON.toJSONString(rsp.getData());
            switch (type) {
                case 1: // 我的指导的课题
                case 2: // 我的课题
                    List<StudyLearningList> listTemp = JSON.parseArray(json, StudyLearningList.class);
                    if (ValidateUtil.isListValid(listTemp)) {
                        // Page 1 means a new query or a reload after audit/delete, so old rows are
                        // dropped before the new ones are appended.
                        if (currentPage == 1)
                            listStudyLearning.clear();
                        listStudyLearning.addAll(listTemp);
                        // The whole table is rebuilt from all gathered rows on every page, not
                        // only the new ones. Its load-more hook calls getListData(true), which
                        // requests currentPage, already advanced below. For example, after the
                        // first 50 rows currentPage becomes 2, and scrolling to the end asks for
                        // page 2.
                        tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(
                                context,
                                llTableContainer,
                                DataHandleUtil.generateStudyLearningTableData(listStudyLearning, type),
                                clickIndex -> selectOperation(listStudyLearning.get(clickIndex)),
                                () -> getListData(true)
                        );
                        tableView.getTableScrollView().loadMoreComplete();
                        currentPage++;
                    } else {
                        // An empty first page shows the empty layout. An empty later page relies
                        // on tableView built by an earlier page and marks the end of the list.
                        if (currentPage == 1)
                            statusLayoutManager.showEmptyLayout();
                        else {
                            tableView.getTableScrollView().loadMoreComplete();
                            tableView.getTableScrollView().setNoMore(true);
                            UiUtils.showInfo(context, "暂无更多数据");
                        }
                    }
                    break;
                case 3: // 全部课题
                    break;
            }
        };
        super.startRequest(showInitPrompt);
    }

    // 选择操作
    private void selectOperation(StudyLearningList data) {
        // The labels added here are also the keys of the switch in the popup callback, so a label
        // must match its case text exactly to do anything.
        List<String> listOptions = new ArrayList<>();
        switch (type) {
            case 1: // 我的指导的课题
                listOptions.add("课题组成员");
                listOptions.add("课题申报文件");
                listOptions.add("报告材料");
                listOptions.add("过程记录");
                listOptions.add("课题教案");
                // Assessment entries appear only when the row's flags allow them; they decide
                // whether the popup is for the mid-term or the final assessment.
                if (data.isCan_mid_assess())
                    listOptions.add("中期评估");
                if (data.isCan_final_assess())
                    listOptions.add("结题评估");
                break;
            case 2: // 我的课题
                listOptions.add("课题组成员");
                listOptions.add("课题申报文件");
                listOptions.add("删除");
                // Approve and reject are offered only for projects with status 1, the "待审核"
                // (pending review) entry of listStatus.
                if (data.getProjects_status() == 1) {
                    listOptions.add("同意");
                    listOptions.add("不同意");
                }
                break;
            case 3: // 全部课题
                listOptions.add("学生填写情况");
                break;
            default:
                listOptions.add("学生填写情况");
                break;
        }

        new XPopup.Builder(context).asCenterList("请选择操作", DataHandleUtil.stringList2StringArray(listOptions), null,
                (position, text) -> {
                    switch (text) {
                        // The mid-term and final branches call the same endpoint; only the type
                        // set on the result (1 mid-term, 2 final) tells UpdatePopup which fields
                        // to show and submit.
                        case "中期评估": {
                            Map<String, Object> param = new HashMap<>();
                            param.put("id", data.getId());
                            NetUtils.request(
                                    context,
                                    "/study/projects/manage/assessProject",
                                    param,
                                    rsp -> {
                                        StudyProjectsReport obj = NetUtils.getObjFromMap(rsp, "value", StudyProjectsReport.class);
                                        // A null result from getObjFromMap opens no popup.
                                        if (obj != null) {
                                            obj.setType(1);
                                            UiUtils.showCustomPopup(context, new UpdatePopup(obj));
                                        }
                                    });
                            break;
                        }
                        case "结题评估": {
                            Map<String, Object> param = new HashMap<>();
                            param.put("id", data.getId());
                            NetUtils.request(
                                    context,
                                    "/study/projects/manage/assessProject",
                                    param,
                                    rsp -> {
                                        StudyProjectsReport obj = NetUtils.getObjFromMap(rsp, "value", StudyProjectsReport.class);
                                        if (obj != null) {
                                            obj.setType(2);
                                            UiUtils.showCustomPopup(context, new UpdatePopup(obj));
                                        }
                                    });
                            break;
                        }
                        case "报告材料": {
                            Intent intent = new Intent(context, ReportMaterialActivity.class);
                            intent.putExtra("id", data.getId());
                            startActivity(intent);
                            break;
                        }
                        case "课题组成员":
                            getMemberData(data);
                            break;
                        case "课题申报文件":
                            previewFile(data);
                            break;
                        case "删除":
                            delete(data.getId());
                            break;
                        case "过程记录": {
                            Intent intent = new Intent(context, ProcessRecordActivity.class);
                            intent.putExtra("id", data.getId());
                            intent.putExtra("title", data.getStudy_title());
                            startActivity(intent);
                            break;
                        }
                        case "课题教案": {
                            Intent intent = new Intent(context, SubjectMaterialActivity.class);
                            intent.putExtra("id", data.getId());
                            intent.putExtra("title", data.getStudy_title());
                            startActivity(intent);
                            break;
                        }
                        case "同意":
                            // Codes 2 and 3 are the approve and reject values; 3 matches the
                            // "不同意立项" (not approved) entry of listStatus.
                            audit(data, 2);
                            break;
                        case "不同意":
                            audit(data, 3);
                            break;
                    }
                }).show();
    }

    // 审核
    private void audit(StudyLearningList data, int status) {
        // The request is built only inside the confirm callback, so cancelling the dialog sends
        // nothing and leaves Req untouched.
        UiUtils.showConfirmDialog(context, getChildFragmentManager(), "提示",
                "确定" + (status == 2 ? "同意" : "不同意") + "该课题立项？", "确定",
                view -> {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", data.getId());
                    jsonObject.put("auditStatus", status);
                    Req.setData(jsonObject);
                    observable = RetrofitManager.builder().getService().auditProject(Req);
                    cb = rsp -> {
                        UiUtils.showSuccess(context, "操作成功");
                        // Resetting to page 1 before reloading makes the list callback clear the
                        // old rows, so the table shows the server's state after the audit.
                        currentPage = 1;
                        getListData(false);
                    };
                    super.startRequest(true);
                });
    }

    // 删除
    private void delete(int id) {
        UiUtils.showConfirmDialog(context, getChildFragmentManager(), "提示",
                "确定删除该课题申报？", "确定",
                view -> {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", id);
                    Req.setData(jsonObject);
                    observable = RetrofitManager.builder().getService().deleteProjectById(Req);
                    cb = rsp -> {
                        UiUtils.showSuccess(context, "操作成功");
                        // As with audit, page 1 forces a full reload, so the deleted row
                        // disappears instead of remaining among the gathered rows.
                        currentPage = 1;
                        getListData(false);
                    };
                    super.startRequest(true);
                });
    }

    // 查看课题申报文件
    private void previewFile(StudyLearningList data) {
        // The stored path and display name of the application file are handed to the shared
        // previewer unchanged.
        String fileName = data.getApply_file_name(), filePath = data.getApply_file();
        FileUtils.previewFile(context, filePath, fileName);
    }

    // 查看课题组成员
    private void getMemberData(StudyLearningList data) {
        JSONObject param = new JSONObject();
        param.put("id", data.getId());
        Req.setData(param);
        observable = RetrofitManager.builder().getService().showMemberList(Req);
        cb = rsp -> {
            String json = JSON.toJSONString(rsp.getData());
            List<MemberList> list = JSON.parseArray(json, MemberList.class);
            if (ValidateUtil.isListValid(list)) {
                Intent intent = new Intent(context, TableActivity.class);
                // The member rows are turned into table data and passed as a JSON string extra;
                // TableActivity receives the data this way, not as an object.
                intent.putExtra("json", JSON.toJSONString(DataHandleUtil.generateStudyLearningMemberListTableData(list)));
                intent.putExtra("title", data.getStudy_title() + "课题组成员");
                startActivityForResult(intent, 0);
            } else
                UiUtils.showInfo(context, "查无相关成员");
        };
        super.startRequest(true);
    }

    // 评估弹窗
    public class UpdatePopup extends BottomPopupView {

        private TextView tvTitle, tvDate;
        private EditText etLevel, etComment;
        private LinearLayout llStuTableContainer;
        private List<StudyProjectsReport.Report> reportList;
        private LockTableView stuTableView;
        private StudyProjectsReport data;

        public UpdatePopup(StudyProjectsReport data) {
            super(context);
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_assess_projects_edit;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            tvTitle = findViewById(R.id.tv_title);
            etLevel = findViewById(R.id.et_level);
            etComment = findViewById(R.id.et_comment);
            tvDate = findViewById(R.id.tv_date);
            // The date row is hidden unless editing is allowed. tvDate is still filled and its
            // text is still submitted, so the server's date goes back unchanged.
            findViewById(R.id.ll_date).setVisibility(data.isAllow_edit_date() ? View.VISIBLE : View.GONE);
            // Any type other than 1 or 2 leaves the title and inputs at their layout defaults.
            if (data.getType() == 1) {
                tvTitle.setText("中期评估");
                etLevel.setText(data.getMid_level());
                etComment.setText(data.getMid_comment());
                tvDate.setText(data.getMid_date());
            } else if (data.getType() == 2) {
                tvTitle.setText("结题评估");
                etLevel.setText(data.getFinal_level());
                etComment.setText(data.getFinal_comment());
                tvDate.setText(data.getFinal_date());
            }

            llStuTableContainer = findViewById(R.id.ll_table_container);
            reportList = data.getReportList();
            initStuTableView(DataHandleUtil.generateStudayProjectTableData(reportList));

            MyGuideSubjectFragment fragment = MyGuideSubjectFragment.this;
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                Map<String, Object> param = new HashMap<>();
                param.put("id", data.getId());
                param.put("type", data.getType());
                // The raw getText() values are put in the map; how they turn into strings is up to
                // NetUtils.request.
                param.put("assess_level", etLevel.getText());
                param.put("assess_comment", etComment.getText());
                param.put("assess_date", tvDate.getText());
                NetUtils.request(
                        fragment.context,
                        "/study/projects/manage/assess",
                        param,
                        rsp -> {
                            UiUtils.showSuccess(fragment.context, "操作成功");
                            // Only the popup closes on success; the project list is not reloaded.
                            dismiss();
                        });
            });
            findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
            tvDate.setOnClickListener(v -> selectTime(tvDate));
        }

        private void selectTime(TextView tv) {
            // The context is cast to Activity, so the fragment must be attached to an Activity
            // when the date is picked. The chosen date and time replace the text in tv.
            TimeUtil.selectDateTime((Activity) MyGuideSubjectFragment.this.context, "请选择", false, true, true, (date, v) -> {
                tv.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss"));
            });
        }

        private void initStuTableView(LockTableData stuTableData) {
            // Column 0 is kept narrow at 20 and column 2 is set to the maximum width of 180. The
            // first row and the first column stay fixed while scrolling.
            stuTableView = new LockTableView(MyGuideSubjectFragment.this.context, llStuTableContainer, stuTableData.getList());
            stuTableView.setLockFristRow(true)
                    .setLockFristColumn(true)
                    .setColumnWidth(0, 20)
                    .setColumnWidth(2, 180)
                    .setMaxColumnWidth(180)
                    .setMaxRowHeight(70)
                    .setTextViewSize(14)
                    .setCellPadding(8)
                    .setNullableString("")
                    .setOnItemSeletor(R.color.colorPrimaryLight)
                    .setTableContentTextColor(R.color.black2)
                    .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                        @Override
                        public void onRefresh(XRecyclerView mLockTableView, ArrayList<ArrayList<String>> mTableDatas) {
                            // Refresh is closed at once because there is nothing to reload;
                            // refresh and load-more are also turned off after show().
                            mLockTableView.refreshComplete();
                        }

                        @Override
                        public void onLoadMore(XRecyclerView mLockTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        }
                    })
                    .setOnItemClickListenter((v, position) -> {
                        // The click position counts the locked first row, so position 1 maps to
                        // reportList index 0 and each later row shifts down by one.
                        StudyProjectsReport.Report data = reportList.get(position - 1);
                        String filePath = data.getReport_file(), fileName = data.getReport_file_name();
                        FileUtils.previewFile(MyGuideSubjectFragment.this.context, filePath, fileName);
                    }).show();
            stuTableView.getTableScrollView().setLoadingMoreEnabled(false);
            stuTableView.getTableScrollView().setPullRefreshEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_query) {
            // moveUpToKeyboard keeps the title and student-name inputs visible while the keyboard
            // is open.
            new XPopup.Builder(context)
                    .moveUpToKeyboard(true)
                    .asCustom(new FilterPopup(context))
                    .show();
        }
    }

    // 筛选弹窗
    public class FilterPopup extends BottomPopupView {

        /**
         * Filter form for the list. Its controls start from the fragment's current filter fields,
         * so reopening shows the last choices. Grade and status choices are written straight to
         * the fragment; the text inputs are saved only when Query is pressed.
         */
        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 90% of the window height; for example, a 2000 px window gives at
            // most 1800.
            return (int) ((float) (XPopupUtils.getWindowHeight(getContext())) * .9f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_study_learning_filter_4_my_guide_subject;
        }

        VerticalRecyclerView recyclerView;

        @Override
        protected void onCreate() {
            super.onCreate();
            MyGuideSubjectFragment fragment = MyGuideSubjectFragment.this;

            TextView tvGrade = findViewById(R.id.tv_grade);
            tvGrade.setText(gradeName);
            FilterPopup popup = this;
            tvGrade.setOnClickListener(view -> fragment.selectGrade(tvGrade));

            LinearLayout llStatus = findViewById(R.id.ll_status);
            TextView tvStatus = findViewById(R.id.tv_status);
            tvStatus.setText(statusName);
            tvStatus.setOnClickListener(view -> fragment.selectOption("请选择课题状态", tvStatus, listStatus));

            LinearLayout llStudyStatus = findViewById(R.id.ll_study_status);
            TextView tvStudyStatus = findViewById(R.id.tv_study_status);
            tvStudyStatus.setText(studyStatusName);
            tvStudyStatus.setOnClickListener(view -> fragment.selectOption("请选择研究状态", tvStudyStatus, listStudyStatus));

            LinearLayout llTitle = findViewById(R.id.ll_title);
            EditText etTitle = findViewById(R.id.et_title);
            etTitle.setText(title);
            EditText etStuName = findViewById(R.id.et_stu_name);
            etStuName.setText(stuName);

            // Each view hides the filter row whose value getListData does not send for it: type 1
            // forces status 2 and type 2 has no study status. Type 3 hides the title input.
            switch (type) {
                case 1: // 我的指导的课题
                    llStatus.setVisibility(View.GONE);
                    break;
                case 2: // 我的课题
                    llStudyStatus.setVisibility(View.GONE);
                    break;
                case 3: // 全部课题
                    llTitle.setVisibility(View.GONE);
                    break;
            }

            findViewById(R.id.iv_close).setOnClickListener(view -> popup.dismiss());

            // Closing with the X keeps the picker choices but drops any typed text. Query saves
            // both text fields, resets to page 1 and reloads without the start prompt.
            findViewById(R.id.btn_query).setOnClickListener(view -> {
                popup.dismiss();
                currentPage = 1;
                title = etTitle.getText().toString();
                stuName = etStuName.getText().toString();
                getListData(false);
            });
        }
    }

    // 选择条件
    public void selectOption(String title, TextView tv, List<?> list) {
        MyGuideSubjectFragment fragment = this;
        pvOptions = new OptionsPickerBuilder(context, (options1, option2, option3, v) -> {
            if (title.contains("课题")) {
                // 课题状态
                fragment.statusPosition = options1;
                fragment.statusName = fragment.listStatus.get(options1).getName();
                tv.setText(fragment.statusName);
                // Choosing "全部" clears the filter; any other entry sends its id as text. For
                // example, index 2 of listStatus gives statusName "不同意立项" and status "3".
                fragment.status = fragment.statusName.equals("全部") ? "" : fragment.listStatus.get(options1).getId() + "";
            } else {
                // 研究状态
                fragment.studyStatusPosition = options1;
                fragment.studyStatusName = fragment.listStudyStatus.get(options1).getName();
                tv.setText(fragment.studyStatusName);
                fragment.studyStatusId = fragment.studyStatusName.equals("全部") ? "" : fragment.listStudyStatus.get(options1).getId() + "";
            }
        })
                .setTitleText(title)
                .setSubCalSize(14)
                .setLineSpacingMultiplier(2.8f)
                .setContentTextSize(16)
                .setTitleSize(14)
                .setLineSpacingMultiplier(3.0f)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(title.contains("课题") ? statusPosition : studyStatusPosition)
                .setBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)   //标题背景颜色
                .setSubmitColor(Color.parseColor("#0F96DA"))
                .setCancelColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.parseColor("#0F96DA")) //设置选中项字体颜色
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false)
                .setOutSideColor(0x99000000)
                .build();
        // The picker shows the list items' names; index options1 in the callback refers to this
        // same list.
        pvOptions.setPicker(list);
        pvOptions.show();
    }

    // 选择年级
    public void selectGrade(TextView tv) {
        MyGuideSubjectFragment fragment = this;
        pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int option3, View v) {
                // A grade with no year terms cannot be confirmed; the callback returns and the
                // previous filter values stay.
                if (fragment.listYearTerm.get(options1).isEmpty())
                    return;
                fragment.gradePosition = options1;
                fragment.yearTermPosition = options2;
                StudyLearningParam.YearTermListBean bean = fragment.listYearTerm.get(options1).get(options2);
                // The label joins the grade and year-term texts, for example "高一 / 2023-2024
                // 第一学期".
                fragment.gradeName = bean.getGradeName() + " / " + bean.getYearTermText();
                tv.setText(fragment.gradeName);
                // Each "全部" label clears its part of the filter: a "全部" grade empties gradeId, and
                // a "全部" year term empties both schoolYear and schoolTerm.
                fragment.gradeId = bean.getGradeName().equals("全部") ? "" : bean.getGradeId() + "";
                fragment.schoolYear = bean.getYearTermText().equals("全部") ? "" : bean.getSchoolYear() + "";
                fragment.schoolTerm = bean.getYearTermText().equals("全部") ? "" : bean.getSchoolTerm() + "";
            }
        })
                .setTitleText("请选择年级")
                .setSubCalSize(14)
                .setLineSpacingMultiplier(2.8f)
                .setContentTextSize(14)
                .setTitleSize(14)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(gradePosition, yearTermPosition)
                .setBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)   //标题背景颜色
                .setSubmitColor(Color.parseColor("#0F96DA"))
                .setCancelColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.parseColor("#0F96DA")) //设置选中项字体颜色
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false)
                .setOutSideColor(0x99000000)
                .build();
        pvOptions.setPicker(listGrade, listYearTerm);
        pvOptions.show();
    }
}
