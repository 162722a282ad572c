/*
 * Lists good-deed award records for audit in a table with a locked header, fetched from the server
 * 20 rows per page and filtered by audit status and student name. getList requests the current
 * page and appends the rows to listAward. It then builds the table the first time data arrives, or
 * replaces the table's rows after that. The table's load-more callback calls getList again.
 * Tapping a row opens a menu whose choices depend on the record's audit status; the choices lead
 * to student info, a detail popup, an attachment preview, or an audit request made through
 * AuditPopup. A successful audit, a search and a status change each go through refreshList, which
 * restarts paging at page one.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceAward;
import com.zd.www.edu_app.bean.StudentResidenceInfo;
import com.zd.www.edu_app.bean.TitleValuePathBean;
import com.zd.www.edu_app.fragment.BaseFragment;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopupWithPath;
import com.zd.www.edu_app.view.custom_popup.ResidenceStudentDetailPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好人好事审核
 */

public class ResidenceGoodAuditFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Next page to request. It starts at 1 and advances only after a non-empty page arrives, so an
     * empty response asks for the same page next time.
     */
    private Integer currentPage = 1;
    /**
     * Student-name filter, sent as residenceStuName. It stays empty until a search is run.
     */
    private String stuName = "";
    private EditText etSearch;
    private TextView tvAuditStatus, tvGenerate;
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Rows gathered across all loaded pages, in table order below the header row.
     */
    private List<ResidenceAward> listAward = new ArrayList<>();
    /**
     * Audit-status filter: 1 pending, 2 passed, 3 failed, or null after choosing "全部". It starts
     * at 1, so only pending records show at first.
     */
    private Integer auditStatus = 1;
    /**
     * Document-generation choice: 0 for "否" and 1 for "是", set by selectOption. AuditPopup resets
     * it and reads it on submit.
     */
    private int generatePosition = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_residence_award_audit, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        getList();
    }

    public void getList() {
        JSONObject params = new JSONObject();
        params.put("pageSize", 20);
        params.put("pageNumber", currentPage);
        params.put("auditStatus", auditStatus);
        params.put("residenceStuName", stuName);
        NetUtils.request(context, "/residence/award/findGoodAwardListForAudit", params, response -> {
            List<ResidenceAward> list = NetUtils.getListFromMap(response, "rows", ResidenceAward.class);
            if (ValidateUtil.isListValid(list)) {
                // Page 1 means a fresh load, so old rows are dropped before adding new ones. For
                // example, after three full pages listAward holds 60 rows; a refresh clears it and
                // adds the first 20 again.
                if (currentPage == 1) {
                    listAward.clear();
                }
                listAward.addAll(list);
                // Table data is rebuilt from the whole gathered list, not only the new page.
                LockTableData tableData = DataHandleUtil.generateResidenceGoodTableData(listAward);
                // The table is created on the first non-empty page because LockTableView takes its
                // rows in the constructor. Later pages only swap the data and end the load-more
                // spinner.
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                ++currentPage;
                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty first page shows the empty layout. An empty later page means the list
                // has ended, so the spinner stops and no-more is set until refreshList clears it.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    private void initTableView(LockTableData tableData) {
        tableView = new LockTableView(context, llTableContainer, tableData.getList());
        // The first row and the first column stay fixed while the rest of the table scrolls.
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMaxColumnWidth(700)
                .setMaxRowHeight(1000)
                .setTextViewSize(14)
                .setTableContentTextColor(R.color.black2)
                .setCellPadding(8)
                .setNullableString(" - ")
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull-to-refresh is turned off below, so this only ends any refresh
                        // animation.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Loads the page held in currentPage, which the last successful load
                        // already advanced.
                        getList();
                    }
                }).setOnItemClickListenter((view, position) -> {
            // Position counts the header row, so table row 1 maps to listAward index 0.
            ResidenceAward awardBody = listAward.get(position - 1);
            selectOperation(awardBody);
        })
                .show();
        // New rows come only from load-more or from refreshList, since pull-to-refresh is off.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void selectOperation(ResidenceAward award) {
        List<String> list = new ArrayList<>();
        list.add("查看学生信息");
        list.add("查看好人好事详情");
        // The attachment option appears only when the record has at least one file mapping.
        if (ValidateUtil.isListValid(award.getFileMappings())) {
            list.add("查看好人好事依据");
        }
        // A record with any status other than 1, 2 or 3 gets only the view options.
        switch (award.getAudit_status()) {
            case 1://待审核
                list.add("审核通过");
                list.add("审核不通过");
                break;
            case 2://审核通过
                list.add("取消审核");
                break;
            case 3://审核不通过
                list.add("重新审核通过");
                list.add("取消审核");
                break;
        }

        String[] options = DataHandleUtil.stringList2StringArray(list);
        new XPopup.Builder(context).asCenterList("请选择操作", options, null, (position, text) -> {
            // Matching on the option text keeps each action tied to its label. Re-approval opens
            // the same status-2 popup as a first approval.
            switch (text) {
                case "审核通过":
                    showAuditPopup(award, 2);
                    break;
                case "审核不通过":
                    showAuditPopup(award, 3);
                    break;
                case "取消审核":
                    UiUtils.showConfirmPopup(context, "确定取消审核？", () -> {
                        // Cancelling sets the record back to pending (1) and sends null score,
                        // note and document flag.
                        audit(award.getId(), 1, null, null, null);
                    });
                    break;
                case "重新审核通过":
                    showAuditPopup(award, 2);
                    break;
                case "查看学生信息":
                    showDetail(award.getStu_id());
                    break;
                case "查看好人好事详情":
                    viewDetail(award);
                    break;
                case "查看好人好事依据":
                    viewFile(award);
                    break;
            }
        }).show();
    }

    private void showDetail(int studentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        NetUtils.request(context, "/residence/teacherManageResidence/findStudentInformation", params, response -> {
            // The popup is shown with whatever the "value" entry parses to.
            StudentResidenceInfo data = NetUtils.getObjFromMap(response, "value", StudentResidenceInfo.class);
            UiUtils.showCustomPopup(context, new ResidenceStudentDetailPopup(context, data));
        });
    }

    private void viewDetail(ResidenceAward data) {
        List<TitleValuePathBean> list = new ArrayList<>();
        list.add(new TitleValuePathBean("学生", data.getStu_name()));
        list.add(new TitleValuePathBean("性别", data.getSex()));
        list.add(new TitleValuePathBean("所在班级", data.getGrade_class_name()));
        list.add(new TitleValuePathBean("所在宿舍", data.getResidence_name()));
        // A null score is shown as an empty string; otherwise the number is turned into text.
        list.add(new TitleValuePathBean("加分分值", data.getScore() == null ? "" : data.getScore() + ""));
        list.add(new TitleValuePathBean("好人好事内容", data.getAward_note()));
        // This entry carries the attachment name and URL together, so the detail list can link to
        // the file.
        list.add(new TitleValuePathBean("好人好事依据附件", data.getAttachment_name(), data.getAttachment_url()));
        list.add(new TitleValuePathBean("申请人", data.getAdd_name()));
        list.add(new TitleValuePathBean("申请日期", data.getAdd_date()));
        list.add(new TitleValuePathBean("审核人", data.getAudit_user_name()));
        list.add(new TitleValuePathBean("审核状态", data.getAudit_status_str()));
        list.add(new TitleValuePathBean("审核日期", data.getAudit_date()));
        list.add(new TitleValuePathBean("审核备注", data.getAudit_note()));
        new XPopup.Builder(context).asCustom(new BottomListPopupWithPath(context, "好人好事详情", list)).show();
    }

    //审核 1、待审核 2、审核通过 3、审核不通过
    private void audit(int id, int auditStatus, String score, String remark, Boolean generateDocument) {
        // The server gets all five values as given, nulls included. On success the list reloads
        // from page one, so the row shows its new status under the current filter.
        JSONObject params = new JSONObject();
        params.put("id", id);
        params.put("auditStatus", auditStatus);
        params.put("score", score);
        params.put("note", remark);
        params.put("generateDocument", generateDocument);
        NetUtils.request(context, "/residence/award/auditGoodAward", params, response -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshList();
        });
    }

    private void refreshList() {
        // Paging restarts and the no-more flag is cleared, so load-more works again after the list
        // has reached its end earlier.
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    private void viewFile(ResidenceAward award) {
        List<ResidenceAward.FileMappingsBean> fileMappings = award.getFileMappings();
        String[] options = DataHandleUtil.list2StringArray(fileMappings);
        new XPopup.Builder(context)
                .asCenterList("请选择要查看的好人好事依据", options, null, (position, text) -> {
                    // The options were built from fileMappings, so the chosen position indexes
                    // back into the same list.
                    ResidenceAward.FileMappingsBean fileMapping = fileMappings.get(position);
                    String fileName = fileMapping.getFileName();
                    String filePath = fileMapping.getFilePath();
                    FileUtils.previewFile(context, filePath, fileName);
                }).show();
    }

    private void initView(View view) {
        initSearchView(view);
        tvAuditStatus = view.findViewById(R.id.tv_audit_status);
        tvAuditStatus.setOnClickListener(this);
        llTableContainer = view.findViewById(R.id.ll_table_container);
        // The status layout wraps the table container and switches between the empty and success
        // views in getList.
        initStatusLayout(llTableContainer);
    }

    private void initSearchView(View view) {
        etSearch = view.findViewById(R.id.et_search);
        etSearch.setHint("请输入学生姓名搜索");
        view.findViewById(R.id.iv_clear).setOnClickListener(this);
        view.findViewById(R.id.tv_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base fragment handles the click first; the ids below are this screen's own controls.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_audit_status:
                selectAuditStatus();
                break;
            case R.id.iv_clear:
                // Clearing empties the text box only. stuName keeps the old filter until the next
                // search.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                // The typed name becomes the filter, and the list reloads from page one.
                stuName = etSearch.getText().toString();
                refreshList();
                break;
        }
    }

    private void selectAuditStatus() {
        String type = tvAuditStatus.getText().toString();
        String[] options = {"全部", "待审核", "审核通过", "审核不通过"};
        // The current label decides which option is pre-checked when the selector opens.
        int checkedPosition = SelectorUtil.getCheckedPosition(type, options);
        SelectorUtil.showSingleSelector(context, "请选择审核状态", options, null, checkedPosition, false, (position, text) -> {
            currentPage = 1;
            // Option positions 1 to 3 equal the status codes sent to the server; position 0
            // becomes null, meaning no status filter.
            auditStatus = position == 0 ? null : position;
            tvAuditStatus.setText(text);
            refreshList();
        });
    }

    private void showAuditPopup(ResidenceAward data
            , int auditStatus) {
        new XPopup.Builder(context).asCustom(new AuditPopup(context, data, auditStatus)).show();
    }

    /**
     * An inner class, so submit can call the fragment's audit method and share tvGenerate and
     * generatePosition with it.
     */
    public class AuditPopup extends CenterPopupView {
        private Context context;
        private ResidenceAward data;
        private int auditStatus;

        public AuditPopup(@NonNull Context context, ResidenceAward data, int auditStatus) {
            super(context);
            this.context = context;
            this.data = data;
            this.auditStatus = auditStatus;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            EditText etScore = findViewById(R.id.et_score);
            EditText etNote = findViewById(R.id.et_note);
            // Failing an award gives no points, so the score row is hidden and the score is not
            // checked.
            if (auditStatus == 3) {
                findViewById(R.id.ll_score).setVisibility(GONE);
            }
            tvGenerate = findViewById(R.id.et_generate);
            // Each popup starts at "否" whatever was picked in an earlier popup.
            generatePosition = 0;
            tvGenerate.setOnClickListener(view -> selectOption(tvGenerate));
            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                // Approving (status 2) needs a score. The check only tests for empty text and
                // passes the text through as given.
                if (auditStatus != 3) {
                    if (TextUtils.isEmpty(etScore.getText())) {
                        UiUtils.showInfo(context, "请先输入加分分值");
                        return;
                    }
                }
                // The document flag is true only when "是" (position 1) was picked.
                audit(data.getId(), auditStatus, etScore.getText().toString()
                        , etNote.getText().toString(), generatePosition == 1);
                // The popup closes as soon as the request is sent, without waiting for the
                // response.
                dismiss();
            });
            findViewById(R.id.btn_dismiss).setOnClickListener(view -> dismiss());
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_residence_good_audit;
        }
    }

    private void selectOption(TextView textView) {
        // The option matching the current text is pre-checked, so reopening shows the last choice.
        String type = textView.getText().toString();
        String[] options = {"否", "是"};
        int checkedPosition = SelectorUtil.getCheckedPosition(type, options);
        SelectorUtil.showSingleSelector(context, "请选择", options, null, checkedPosition, true, (position, text) -> {
            // Stores the picked position for the submit handler in AuditPopup.
            generatePosition = position;
            textView.setText(text);
        });
    }
}
