/*
 * Lists residence award (score) requests for auditing in a table with a locked header row and
 * first column, loading fifty rows per page, filtered by audit status and student name. getList
 * builds a request from currentPage, auditStatus and stuName. Its callback appends the page to
 * listAward, rebuilds the whole table and advances the page. refreshList resets to page one and
 * reloads. Tapping a row opens a menu whose actions depend on that row's audit status. Audit
 * actions go through AuditPopup or a confirm dialog into audit, which reloads from page one on
 * success. The inherited Req, observable and cb are reassigned for every request before
 * startRequest runs it.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Context;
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
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.TableActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceAward;
import com.zd.www.edu_app.bean.StuIllegalRecord;
import com.zd.www.edu_app.bean.StudentResidenceInfo;
import com.zd.www.edu_app.bean.TitleValuePathBean;
import com.zd.www.edu_app.fragment.BaseFragment;
import com.zd.www.edu_app.network.RetrofitManager;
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

public class ResidenceAwardAuditFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Replaced by a new instance on every non-empty page load, and null until the first one
     * arrives, which is why refreshList checks it before use.
     */
    private LockTableView tableView;
    private LinearLayout llTableContainer;

    /**
     * The next page to request. It starts at 1 and only advances after a non-empty page, so a
     * failed or empty load retries the same page.
     */
    private Integer currentPage = 1;
    private EditText etSearch;
    /**
     * Sent as residenceStuName. It changes only when search is tapped, so typing or clearing the
     * box alone leaves the results as they are.
     */
    private String stuName = "";
    /**
     * Rows gathered across all loaded pages. Table row positions index into it after skipping the
     * header row.
     */
    private List<ResidenceAward> listAward = new ArrayList<>();
    private TextView tvAuditStatus;
    /**
     * Starts at 1, the 待审核 (pending) entry of the status selector, so pending items show first.
     * Null means no status filter.
     */
    private Integer auditStatus = 1;
    /**
     * Index into {"否", "是"}; 1 means generate documents. Kept on the fragment and reset to 0
     * when a new audit popup opens.
     */
    private int generatePosition = 0;
    /**
     * Reassigned by each AuditPopup's onCreate, so it always points at the newest popup's option
     * label.
     */
    private TextView tvGenerate;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        final View view = inflater.inflate(R.layout.activity_residence_award_audit, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        getList();
    }

    private void getList() {
        JSONObject data = new JSONObject();
        data.put("pageSize", 50);
        data.put("pageNumber", currentPage);
        data.put("auditStatus", auditStatus);
        data.put("residenceStuName", stuName);
        // The shared Req has its data replaced, so the fields put above are what this request
        // sends.
        Req.setData(data);
        observable = RetrofitManager.builder().getService().residenceAwardListForAudit(Req);
        cb = rsp -> {
            // Round-trips the untyped response data through a JSON string to get typed
            // ResidenceAward objects.
            List<ResidenceAward> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), ResidenceAward.class);
            if (ValidateUtil.isListValid(list)) {
                // Page one replaces the rows instead of appending, so a refresh does not duplicate
                // entries already shown.
                if (currentPage == 1) {
                    listAward.clear();
                }
                listAward.addAll(list);
                // The table is rebuilt from the full accumulated list, not only from the new page.
                initTableView(DataHandleUtil.generateResidenceAwardTableData(listAward));
                tableView.getTableScrollView().loadMoreComplete();
                // For example, after pages 1 and 2 have loaded, currentPage is 3 and the next
                // load-more asks for page 3.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty first page shows the empty layout. An empty later page ends paging with
                // setNoMore(true), which refreshList clears again.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        startRequest(true);
    }

    private void initTableView(LockTableData data) {
        tableView = new LockTableView(context, llTableContainer, data.getList());
        tableView.setLockFristRow(true).setLockFristColumn(true)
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
                        // Pull-to-refresh is turned off below, so this only completes the gesture
                        // without reloading anything.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Fetches currentPage, which the previous successful load already
                        // advanced.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // Position 0 is the locked header row, so position 1 maps to listAward index
                    // 0.
                    selectOperation(listAward.get(position - 1));
                }).show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void selectOperation(ResidenceAward item) {
        List<String> list = new ArrayList<>();
        list.add("查看学生信息");
        list.add("查看销分详情");
        list.add("查看违规记录");
        // The evidence entry is offered only when the item has at least one file mapping.
        if (ValidateUtil.isListValid(item.getFileMappings()))
            list.add("查看销分依据");
        // Status 1 (pending) offers pass or fail, which target 2 or 3. Status 2 offers cancel.
        // Status 3 offers re-pass or cancel. Any other status gets only the view entries.
        switch (item.getAudit_status()) {
            case 1:
                list.add("审核通过");
                list.add("审核不通过");
                break;
            case 2:
                list.add("取消审核");
                break;
            case 3:
                list.add("重新审核通过");
                list.add("取消审核");
                break;
        }
        String[] opArray = DataHandleUtil.stringList2StringArray(list);
        new XPopup.Builder(context).asCenterList("请选择操作", opArray, null,
                (position, operation) -> {
                    // Dispatch is by label text, so these cases must match the strings added to
                    // the menu above.
                    switch (operation) {
                        case "查看销分详情":
                            viewDetail(item);
                            break;
                        case "查看违规记录":
                            getIllegalRecord(item);
                            break;
                        case "查看销分依据":
                            viewFile(item);
                            break;
                        case "审核通过":
                            showAuditPopup(item, 2);
                            break;
                        case "审核不通过":
                            showAuditPopup(item, 3);
                            break;
                        case "重新审核通过":
                            showAuditPopup(item, 2);
                            break;
                        case "取消审核":
                            UiUtils.showConfirmPopup(context, "确定取消审核？", () -> {
                                // Cancelling sends status 1 with no score, note or document flag,
                                // which puts the item back to pending.
                                audit(item.getId(), 1, null, null, null);
                            });
                            break;
                        case "查看学生信息":
                            showDetail(item.getStu_id());
                            break;
                    }
                }).show();
    }

    private void showDetail(int stuId) {
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", stuId);
        NetUtils.request(context, "/residence/teacherManageResidence/findStudentInformation", params, map -> {
            // The student record is read from the "value" key of the response map.
            StudentResidenceInfo info = NetUtils.getObjFromMap(map, "value", StudentResidenceInfo.class);
            ResidenceStudentDetailPopup popup = new ResidenceStudentDetailPopup(context, info);
            UiUtils.showCustomPopup(context, popup);
        });
    }

    private void viewDetail(ResidenceAward item) {
        List<TitleValuePathBean> list = new ArrayList<>();
        list.add(new TitleValuePathBean("需销分学生", item.getStu_name()));
        list.add(new TitleValuePathBean("性别", item.getSex()));
        list.add(new TitleValuePathBean("所在班级", item.getGrade_class_name()));
        list.add(new TitleValuePathBean("所在宿舍", item.getResidence_name()));
        // A null score is shown as an empty string rather than the text "null".
        list.add(new TitleValuePathBean("销分分值", item.getScore() == null ? "" : item.getScore() + ""));
        list.add(new TitleValuePathBean("销分内容", item.getAward_note()));
        // This entry carries the attachment URL as its path alongside the display name.
        list.add(new TitleValuePathBean("销分依据附件", item.getAttachment_name(), item.getAttachment_url()));
        list.add(new TitleValuePathBean("申请人", item.getAdd_name()));
        list.add(new TitleValuePathBean("申请日期", item.getAdd_date()));
        list.add(new TitleValuePathBean("审核人", item.getAudit_user_name()));
        list.add(new TitleValuePathBean("审核状态", item.getAudit_status_str()));
        list.add(new TitleValuePathBean("审核日期", item.getAudit_date()));
        list.add(new TitleValuePathBean("审核备注", item.getAudit_note()));
        new XPopup.Builder(context)
                .asCustom(new BottomListPopupWithPath(context, "销分详情", list))
                .show();
    }

    /**
     * 审核
     *
     * @param id                ID值
     * @param status            审核状态
     * @param score             销分数
     * @param remark            销分结果备注
     * @param generateDocuments 是否自动生成文档
     */
    private void audit(int id, int status, String score, String remark, Boolean generateDocuments) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        data.put("auditStatus", status);
        data.put("score", score);
        data.put("note", remark);
        data.put("generateDocument", generateDocuments);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().auditResidenceAward(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // Reloads from page one so the changed status shows. Under the current status filter,
            // the audited item may drop out of the list.
            refreshList();
        };
        startRequest(true);
    }

    private void refreshList() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    private void getIllegalRecord(ResidenceAward item) {
        JSONObject data = new JSONObject();
        data.put("stuId", item.getStu_id());
        Req.setData(data);
        observable = RetrofitManager.builder().getService().findStuIllegalInfo(Req);
        cb = rsp -> {
            List<StuIllegalRecord> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), StuIllegalRecord.class);
            if (ValidateUtil.isListValid(list)) {
                Intent intent = new Intent(context, TableActivity.class);
                // The illegal-record table is handed to TableActivity as a JSON string extra,
                // together with a title.
                intent.putExtra("json", JSON.toJSONString(DataHandleUtil.generateStuIllegalRecordTableData(list)));
                intent.putExtra("title", item.getStu_name() + "的违规违纪记录");
                startActivity(intent);
            } else {
                UiUtils.showInfo(context, "查无违规记录");
            }
        };
        startRequest(true);
    }

    private void viewFile(ResidenceAward item) {
        List<ResidenceAward.FileMappingsBean> list = item.getFileMappings();
        // The labels are built from the same list, so the selected position indexes straight back
        // into it.
        String[] opArray = DataHandleUtil.list2StringArray(list);
        new XPopup.Builder(context).asCenterList("请选择要查看的销分依据", opArray, null,
                (position, operation) -> {
                    ResidenceAward.FileMappingsBean mappingsBean = list.get(position);
                    String filename = mappingsBean.getFileName();
                    String fileUrl = mappingsBean.getFilePath();
                    FileUtils.previewFile(context, fileUrl, filename);
                }).show();
    }

    private void initView(View rootView) {
        initSearchView(rootView);
        tvAuditStatus = (TextView) rootView.findViewById(R.id.tv_audit_status);
        tvAuditStatus.setOnClickListener(this);
        llTableContainer = (LinearLayout) rootView.findViewById(R.id.ll_table_container);

        // The status layout wraps the table container, so the success and empty states swap around
        // the table.
        initStatusLayout(llTableContainer);
    }

    private void initSearchView(View rootView) {
        etSearch = rootView.findViewById(R.id.et_search);
        etSearch.setHint("请输入学生姓名搜索");
        rootView.findViewById(R.id.iv_clear).setOnClickListener(this);
        rootView.findViewById(R.id.tv_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                // Clearing only empties the box. stuName and the list stay the same until search
                // is tapped.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                stuName = etSearch.getText().toString();
                refreshList();
                break;
            case R.id.tv_audit_status:
                selectAuditStatus();
                break;
        }
    }

    private void selectAuditStatus() {
        String[] items = new String[]{"全部", "待审核", "审核通过", "审核不通过"};
        // Preselects the entry whose text matches the current label.
        int checkedItem = SelectorUtil.getCheckedPosition(tvAuditStatus.getText().toString(), items);
        SelectorUtil.showSingleSelector(context, "请选择审核状态", items, null,
                checkedItem, false, (position, item) -> {
                    currentPage = 1;
                    // Index 0 (全部, all) becomes null to drop the filter. The other indexes are
                    // used directly as status codes: 1 pending, 2 passed, 3 failed. These match
                    // the row codes used in selectOperation.
                    auditStatus = position == 0 ? null : position;
                    tvAuditStatus.setText(item);
                    getList();
                });
    }

    private void showAuditPopup(ResidenceAward item, int status) {
        new XPopup.Builder(context).asCustom(new AuditPopup(context, item, status)).show();
    }

    private void selectOption(TextView tvGenerate) {
        String[] items = new String[]{"否", "是"};
        int checkedItem = SelectorUtil.getCheckedPosition(tvGenerate.getText().toString(), items);
        SelectorUtil.showSingleSelector(context, "请选择", items, null,
                checkedItem, true, (position, item) -> {
                    // generatePosition is the only state the submit handler reads, so the label
                    // text is only for display.
                    generatePosition = position;
                    tvGenerate.setText(item);
                });
    }

    /**
     * A center popup that collects the score, a note and the document option for one item, then
     * calls the fragment's audit method with the status it was opened for.
     */
    public class AuditPopup extends CenterPopupView {
        private ResidenceAward data;
        /**
         * The target status, 2 for pass or 3 for fail, as chosen in selectOperation.
         */
        private int auditStatus;
        /**
         * This shadows the fragment's context, so this.context inside the popup refers to this
         * field.
         */
        private Context context;

        public AuditPopup(Context context, ResidenceAward item, int status) {
            super(context);
            this.context = context;
            data = item;
            auditStatus = status;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            EditText etScore = findViewById(R.id.et_score);
            EditText etNote = findViewById(R.id.et_note);
            // a rejection needs no score
            if (auditStatus == 3)
                findViewById(R.id.ll_score).setVisibility(View.GONE);
            tvGenerate = findViewById(R.id.et_generate);
            // Resets the shared choice so an option picked in an earlier popup does not carry over
            // to this one.
            generatePosition = 0;
            tvGenerate.setOnClickListener(v -> {
                selectOption(tvGenerate);
            });
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // A score is required unless the status is 3. For a rejection the score row is
                // hidden and any empty text is sent as is.
                if (auditStatus != 3 && TextUtils.isEmpty(etScore.getText())) {
                    UiUtils.showInfo(this.context, "请先输入销分分值");
                    return;
                }
                // The score goes out as raw text, and the document flag is true only when "是"
                // (index 1) was chosen.
                audit(data.getId(), auditStatus, etScore.getText().toString(), etNote.getText().toString(),
                        generatePosition == 1);
                // The popup closes as soon as the request starts, without waiting for its result.
                dismiss();
            });
            findViewById(R.id.btn_dismiss).setOnClickListener(v -> {
                dismiss();
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_residence_award_audit;
        }
    }
}
