/*
 * Shows residence score-reduction requests in a table with a locked header and paging, and lets an
 * auditor view, approve, reject or cancel the audit of each one. getList requests a page filtered
 * by auditStatus and stuName, adds the results to listAward and rebuilds the whole table from it.
 * Load-more on the table calls getList again. Tapping a row opens selectOperation, whose choices
 * lead to the detail and file viewers, the violation-record screen, or audit. audit posts the
 * decision and refreshList then reloads from page one, so the table reflects the server's new
 * state.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.TableActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceAward;
import com.zd.www.edu_app.bean.StuIllegalRecord;
import com.zd.www.edu_app.bean.TitleValuePathBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopupWithPath;

import java.util.ArrayList;
import java.util.List;

//住宿生销分审核
public class ResidenceAwardAuditActivity extends BaseActivity {

    /**
     * Next page to request; it moves forward only when a page returns rows.
     */
    private Integer currentPage=1;
    /**
     * Student name filter, taken from the search box only when search is tapped.
     */
    private String stuName="";
    /**
     * All rows loaded so far, in table order; row clicks index into it.
     */
    private List<ResidenceAward> listAward=new ArrayList<>();
    /**
     * Status filter sent as auditStatus: 1 pending, 2 approved, 3 rejected, null for all. It
     * starts on pending.
     */
    private Integer auditStatus=1;

    private EditText etSearch;
    private TextView tvAuditStatus;
    private LinearLayout llTableContainer;
    private LockTableView tableView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_award_audit);
        setTitle("住宿生销分审核");
        initView();
        initData();
    }

    private void initData() {
        getList();
    }

    private void getList() {
        JSONObject jo=new JSONObject();
        jo.put("pageSize",50);
        jo.put("pageNumber",currentPage);
        jo.put("auditStatus",auditStatus);
        jo.put("residenceStuName",stuName);

        Req.setData(jo);
        observable= RetrofitManager.builder().getService().residenceAwardListForAudit(Req);
        cb=rsp -> {
            List<ResidenceAward> temp = JSON.parseArray(JSON.toJSONString(rsp.getData()),ResidenceAward.class);

            if (ValidateUtil.isListValid(temp)){
                // Page 1 replaces the old rows and later pages append.
                if (currentPage==1) listAward.clear();
                listAward.addAll(temp);

                // The table is rebuilt from the full list on every page that returns rows, not
                // just from the new rows.
                initTableView(DataHandleUtil.generateResidenceAwardTableData(listAward));

                // Ends the loading state on the table view that was just built.
                tableView.getTableScrollView().loadMoreComplete();
                currentPage++;
            }else {
                // An empty first page shows the empty layout. An empty later page ends loading and
                // marks that no more data is available.
                if (currentPage==1){
                    statusLayoutManager.showEmptyLayout();
                }else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };

        // The flag is false only for page 1.
        startRequest(currentPage!=1);
    }

    private void initTableView(LockTableData lockTableData) {
        // Each call creates a new LockTableView in llTableContainer from the generated rows.
        tableView = new LockTableView(this, llTableContainer, lockTableData.getList());
        tableView
                .setLockFristRow(true)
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
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mDatas) {
                        // Pull refresh is disabled below, so this only closes the refresh state.
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mDatas) {
                        getList();
                    }
                }).setOnItemClickListenter((view, position) -> {
                    // The first row is locked as a header, so the clicked position is one ahead of
                    // the index in listAward: row 1 maps to listAward.get(0).
                    ResidenceAward award = listAward.get(position - 1);
                    selectOperation(award);
                }).show();

        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void selectOperation(ResidenceAward award) {
        List<String> options = new ArrayList<>();
        options.add("查看销分详情");
        options.add("查看违规记录");
        // The file option appears only when the record has file mappings, so viewFile never gets
        // an empty list from here.
        if (ValidateUtil.isListValid(award.getFileMappings())) {
            options.add("查看销分依据");
        }
        // The actions depend on audit_status. Pending (1) can be approved or rejected, approved
        // (2) can only be cancelled, and rejected (3) can be re-approved or cancelled.
        switch (award.getAudit_status()) {
            case 1://待审核
                options.add("审核通过");
                options.add("审核不通过");
                break;
            case 2://通过
                options.add("取消审核");
                break;
            case 3://不通过
                options.add("重新审核通过");
                options.add("取消审核");
                break;
        }
        String[] strings = DataHandleUtil.stringList2StringArray(options);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", strings, null, (pos, str) -> {
                    // Dispatch is by label text, so these strings must exactly match the ones
                    // added to options.
                    switch (str) {
                        case "查看销分详情":
                            viewDetail(award);
                            break;
                        case "查看违规记录":
                            getIllegalRecord(award);
                            break;
                        case "查看销分依据":
                            viewFile(award);
                            break;
                        case "审核通过":
                            showAuditPopup(award,2);
                            break;
                        case "审核不通过":
                            showAuditPopup(award,3);
                            break;
                        case "重新审核通过":
                            // Re-approval posts the same status 2 as a first approval and asks for
                            // a score again.
                            showAuditPopup(award,2);
                            break;
                        case "取消审核":
                            UiUtils.showConfirmPopup(context, "确定取消审核？", () -> {
                                // Cancelling sets the status back to 1 and sends no score or note.
                                audit(award.getId(),1,null,null);
                            });
                            break;
                    }
                }).show();
    }

    private void viewDetail(ResidenceAward award) {
        List<TitleValuePathBean> list=new ArrayList<>();
        list.add(new TitleValuePathBean("需销分学生",award.getStu_name()));
        list.add(new TitleValuePathBean("性别",award.getSex()));
        list.add(new TitleValuePathBean("所在班级",award.getGrade_class_name()));
        list.add(new TitleValuePathBean("所在宿舍",award.getResidence_name()));
        // A null score shows as an empty string instead of the text null.
        list.add(new TitleValuePathBean("销分分值",award.getScore()==null?"":award.getScore()+""));
        list.add(new TitleValuePathBean("销分内容",award.getAward_note()));
        // This entry carries the attachment URL as its path, alongside the file name.
        list.add(new TitleValuePathBean("销分依据附件",award.getAttachment_name(),award.getAttachment_url()));

        list.add(new TitleValuePathBean("申请人",award.getAdd_name()));
        list.add(new TitleValuePathBean("申请日期",award.getAdd_date()));
        list.add(new TitleValuePathBean("审核人",award.getAudit_user_name()));
        list.add(new TitleValuePathBean("审核状态",award.getAudit_status_str()));
        list.add(new TitleValuePathBean("审核日期",award.getAudit_date()));
        list.add(new TitleValuePathBean("审核备注",award.getAudit_note()));

        new XPopup.Builder(context)
                .asCustom(new BottomListPopupWithPath(context,"销分详情",list))
                .show();
    }

    /**
     * Sends one audit decision, where auditStatus 1 cancels, 2 approves and 3 rejects. score and
     * note are passed as given and may be null. On success it reloads from the first page.
     */
    private void audit(int id,int auditStatus,String score,String note) {
        JSONObject jo=new JSONObject();
        jo.put("id",id);
        jo.put("auditStatus",auditStatus);
        jo.put("score",score);
        jo.put("note",note);

        Req.setData(jo);
        observable=RetrofitManager.builder().getService().auditResidenceAward(Req);
        cb=rsp -> {
            UiUtils.showSuccess(context,"操作成功");
            refreshList();
        };
        startRequest(true);
    }

    private void refreshList() {
        currentPage=1;

        // tableView is null until the first page with rows has been shown.
        if (tableView!=null){
            tableView.getTableScrollView().setNoMore(false);
        }

        getList();
    }

    private void getIllegalRecord(ResidenceAward award) {
        JSONObject jo=new JSONObject();
        jo.put("stuId",award.getStu_id());

        Req.setData(jo);
        observable= RetrofitManager.builder().getService().findStuIllegalInfo(Req);
        cb=rsp -> {
            List<StuIllegalRecord> list= JSON.parseArray(JSON.toJSONString(rsp.getData()),StuIllegalRecord.class);

            if (ValidateUtil.isListValid(list)){
                Intent intent=new Intent(context, TableActivity.class);
                // The violation records are converted to table data and passed as a JSON string
                // for TableActivity to display.
                intent.putExtra("json",JSON.toJSONString(DataHandleUtil.generateStuIllegalRecordTableData(list)));
                intent.putExtra("title",award.getStu_name()+"的违规违纪记录");
                startActivity(intent);
            }else {
                // An empty result shows a notice instead of opening the table.
                UiUtils.showInfo(context,"查无违规记录");
            }
        };

        startRequest(true);
    }

    //查看销分依据
    private void viewFile(ResidenceAward award) {
        final List<ResidenceAward.FileMappingsBean> fileMappings=award.getFileMappings();
        final String[] strings = DataHandleUtil.list2StringArray(fileMappings);

        new XPopup.Builder(context)
                .asCenterList("请选择要查看的销分依据", strings, null, (position, option) -> {
                    // position indexes fileMappings because strings was built from the same list
                    // in the same order.
                    ResidenceAward.FileMappingsBean bean = fileMappings.get(position);
                    String fileName = bean.getFileName();
                    String filePath = bean.getFilePath();
                    FileUtils.previewFile(context, filePath, fileName);
                }).show();

    }

    private void initView() {
        initSearchView();

        tvAuditStatus=findViewById(R.id.tv_audit_status);
        tvAuditStatus.setOnClickListener(this);

        llTableContainer=findViewById(R.id.ll_table_container);
        // The status layout wraps the table container, so the empty layout takes the table's
        // place.
        initStatusLayout(llTableContainer);
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入学生姓名搜索");
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                // Clearing only empties the box; stuName keeps its old value until search is
                // tapped.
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
        String[] strings={"全部","待审核","审核通过","审核不通过"};
        // The current choice is found by matching the label shown on tvAuditStatus.
        int checkedPosition = SelectorUtil.getCheckedPosition(tvAuditStatus.getText().toString(), strings);
        SelectorUtil.showSingleSelector(context, "请选择审核状态", strings, null, checkedPosition, false, (position, option) -> {
            // Paging restarts so that getList replaces the rows instead of appending them.
            currentPage=1;
            // The position maps directly to the status code: 0 becomes null, 1 pending, 2 approved
            // and 3 rejected. For example, picking the fourth option sends auditStatus 3.
            auditStatus=position==0 ? null : position;

            tvAuditStatus.setText(option);
            getList();
        });
    }

    private void showAuditPopup(ResidenceAward award,int auditStatus) {
        new XPopup.Builder(context)
                .asCustom(new AuditPopup(context,award,auditStatus))
                .show();
    }

    /**
     * Collects a score and note for one approval or rejection and passes them to audit with the
     * status chosen in selectOperation.
     */
    public class AuditPopup extends CenterPopupView {
        private Context context;
        private ResidenceAward data;
        private int auditStatus;

        public AuditPopup(Context context,ResidenceAward data,int auditStatus) {
            super(context);

            this.context=context;
            this.data=data;
            this.auditStatus=auditStatus;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_residence_award_audit;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            EditText etScore=findViewById(R.id.et_score);
            EditText etNote=findViewById(R.id.et_note);
            // Rejection (3) needs no score, so its input row is hidden.
            if (auditStatus==3){
                findViewById(R.id.ll_score).setVisibility(View.GONE);
            }

            findViewById(R.id.btn_submit).setOnClickListener(v->{
                // A score is required only for approval (2); rejection skips this check.
                if (auditStatus!=3 && TextUtils.isEmpty(etScore.getText())){
                    UiUtils.showInfo(context,"请先输入销分分值");
                    return;
                }

                // For rejection, the hidden score field's text is still sent.
                audit(data.getId(),auditStatus,etScore.getText().toString(),etNote.getText().toString());
                // Closes the popup once the values have been handed to audit.
                dismiss();
            });

            findViewById(R.id.btn_dismiss).setOnClickListener(v->{
                dismiss();
            });

        }
    }

}
