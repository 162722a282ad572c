/*
 * Shows and manages the students attached to one residence score-award activity, in one of two
 * modes chosen by the "type" extra. getList pages rows from the server into listRecord and draws
 * them in a LockTableView. A row tap opens an operation menu that leads to audit, edit, delete,
 * detail or attachment actions. Each successful change ends in refresh(), which reloads from page
 * 1. Three inner bottom popups handle the forms: RecordEditPopup for the type 1 deduction records
 * with attachments, RecordPopup for the type 2 bonus members chosen by residence, and
 * SelectStuPopup for picking one student from a paged, filterable table.
 */
package com.zd.www.edu_app.activity.residence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.BuildingResidence;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceScoreAwardStu;
import com.zd.www.edu_app.bean.ResidenceSel;
import com.zd.www.edu_app.bean.ResidenceStu4Illegal;
import com.zd.www.edu_app.bean.StudentResidenceInfo;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.callback.SimpleCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CheckUitl;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_Expand_Check;
import com.zd.www.edu_app.view.Dialog_Expand_Radio1;
import com.zd.www.edu_app.view.custom_popup.ResidenceStudentDetailPopup;
import com.zd.www.edu_app.view.custom_popup.SelectExcellentResidencePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uses fields shared with its inner popups (llFile, bgaPhotoHelper, residenceRange, buildingBean,
 * residenceBean), so state picked in one popup is still there when the next popup of the same kind
 * opens.
 */
public class ResidenceScoreAwardStuListActivity extends BaseActivity {
    /**
     * Activity id sent with every list, audit, save and join request; it is -1 when the intent
     * carries no "scoreAwardId" extra.
     */
    private int scoreAwardId;
    private Integer schoolYear;
    private Integer schoolTerm;
    /**
     * One-based page of the next getList call: it is reset to 1 by search, status change and
     * refresh, and it goes up by one after each non-empty page.
     */
    private Integer currentPage = 1;
    private TextView tvStatus;
    private EditText etSearch;
    private LinearLayout llTableContainer;
    /**
     * Name filter sent as "stuName"; it is copied from the search box only on search or status
     * change, and refresh() clears it back to "".
     */
    private String stuName = "";
    private TextView tvAddStu;
    private LinearLayout llFile;
    /**
     * Rows from all pages loaded so far, in table order, so a tapped table row maps to an index
     * here.
     */
    private List<ResidenceScoreAwardStu> listRecord = new ArrayList<>();
    /**
     * Set by takePhoto with request code 666 and handed to FileUtils.handleFileSelect when the
     * photo result comes back.
     */
    private BGAPhotoHelper bgaPhotoHelper;
    /**
     * Status filter options, filled only in type 1 from the "auditListJson" extra, with an "all"
     * entry of null id put first.
     */
    private List<IdNameBean> auditList;
    /**
     * Building picked in SelectStuPopup; it is kept on the activity so a later popup starts with
     * the same building.
     */
    private BuildingResidence buildingBean;
    private BuildingResidence.ResidenceListBean residenceBean;
    /**
     * Residence scope for the student picker: id 1 means the "managed residences" option, id 0
     * means all; a null id is replaced by 1 when a picker opens.
     */
    private IdNameBean residenceRange =new IdNameBean();
    /**
     * Null until the first non-empty page arrives; after that, later pages update this table in
     * place instead of building a new one.
     */
    private LockTableView tableView;
    /**
     * Mode from the intent: 1 shows the status filter and the add and join buttons; 2 hides them
     * and uses the right icon to add bonus members.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView must run before any findViewById in initView, and type must be read before
        // initView because the layout setup branches on it.
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_score_award_stu_list);
        setTitle("人员管理");
        Intent intent=getIntent();
        scoreAwardId=intent.getIntExtra("scoreAwardId",-1);
        type=intent.getIntExtra("type",-1);
        // The audit list is only parsed in type 1; a null id on the "all" entry makes the status
        // filter send no status.
        if (type==1){
            auditList= JSONArray.parseArray(intent.getStringExtra("auditListJson"),IdNameBean.class);
            auditList.add(0,new IdNameBean(null,"全部"));
        }
        // Year and term default to -1 and are only passed on to SelectExcellentResidencePopup.
        schoolYear=intent.getIntExtra("schoolYear",-1);
        schoolTerm=intent.getIntExtra("schoolTerm",-1);

        // The first getList runs only after the status view exists, because the request reads the
        // status filter from tvStatus's tag.
        initView();
        initData();
    }

    /**
     * Wires the click handlers to this activity's onClick and adapts the header to the mode.
     */
    private void initView() {
        initSearchView();
        llTableContainer=findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);

        tvStatus=findViewById(R.id.tv_status);
        tvStatus.setOnClickListener(this);
        // Only type 1 owns the add and join buttons and the hidden tv_join_stu view that holds the
        // chosen student ids.
        if (type==1){
            findViewById(R.id.btn_add).setOnClickListener(this);
            findViewById(R.id.btn_add_apply).setOnClickListener(this);
            tvAddStu=findViewById(R.id.tv_join_stu);
        }
        // Type 2 hides the status filter and the button bar, and offers adding through the right
        // icon instead.
        if (type==2){
            tvStatus.setVisibility(View.GONE);
            findViewById(R.id.ll_button).setVisibility(View.GONE);
            setRightIcon(R.mipmap.ic_add_white);
        }
    }

    /**
     * The clear icon only empties the box; a new name is applied only when search is tapped.
     */
    private void initSearchView() {
        etSearch=findViewById(R.id.et_search);
        etSearch.setHint("请输入学生姓名搜索");
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initData() {
        getList();
    }

    /**
     * Asks for page currentPage, 20 rows at a time, filtered by activity, name and status, and
     * adds the result to listRecord. The first non-empty page builds the table with the layout for
     * the mode; later pages replace the table data with the whole list built so far. For example,
     * two full pages leave 40 records and currentPage at 3; an empty third page then turns off
     * load-more.
     */
    public void getList(){
        JSONObject requestObject=new JSONObject();
        requestObject.put("pageSize",20);
        requestObject.put("pageNumber",currentPage);
        requestObject.put("scoreAwardId",scoreAwardId);
        requestObject.put("stuName",stuName);
        // The tag is null until a status is picked, or after "all" is picked, so both cases send a
        // null status.
        requestObject.put("status",tvStatus.getTag());
        NetUtils.request(context, "residence/residenceScoreAward/findScoreAwardStuList", requestObject, (data) -> {
            List<ResidenceScoreAwardStu> listTemp=NetUtils.getListInPage(data,ResidenceScoreAwardStu.class);
            if (ValidateUtil.isListValid(listTemp)){
                // Page 1 means a new query, so old rows are dropped before the new ones are added.
                if (currentPage==1){
                    listRecord.clear();
                }
                listRecord.addAll(listTemp);
                LockTableData tableData;
                // Type 1 and type 2 build different column sets from the same records.
                if (type==1){
                    tableData= DataHandleUtil.generateResidenceScordAward(listRecord);
                }else {
                    tableData= DataHandleUtil.generateResidenceScordAwardStu4Plus(listRecord);
                }

                // The table is built once; each later page gives the whole rebuilt list to
                // setTableDatas and ends the load-more spinner.
                if (tableView==null){
                    if (type==1){
                        initTableView(tableData);
                    }else {
                        initTableView4Plus(tableData);
                    }

                }else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // Goes up only after a non-empty page, so the next load-more asks for the page
                // after the last one that held rows.
                currentPage++;

                statusLayoutManager.showSuccessLayout();
            }else {
                // An empty first page shows the empty layout. An empty later page can only follow
                // a non-empty one, so tableView exists there and load-more is ended and turned
                // off.
                if (currentPage==1){
                    statusLayoutManager.showEmptyLayout();
                }else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }

            }

        });
    }

    /**
     * Builds the type 1 table with a locked header row and first column, and with fixed widths for
     * columns 0 to 4.
     */
    private void initTableView(LockTableData tableData) {
        tableView=new LockTableView(this, llTableContainer, tableData.getList());
        // The click handler subtracts one from the row so that table row 1 maps to listRecord
        // index 0, because row 0 is the locked first row; onLoadMore calls getList for the next
        // page.
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0,55)
                .setColumnWidth(1,120)
                .setColumnWidth(2,100)
                .setColumnWidth(3,70)
                .setColumnWidth(4,120)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(130)
                .setMaxRowHeight(100)
                .setMinRowHeight(20)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull-to-refresh is turned off below, so this only ends any refresh
                        // state.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        getList();
                    }
                })
                .setOnItemClickListenter((mTableView, row) -> showOperation(listRecord.get(row - 1)))
                .show();
        // Load-more is what drives paging; refreshing is done through refresh() after a change,
        // not by pulling.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Builds the type 1 menu from the record: detail is always there; registration audit shows
     * while auditStatus is below 4 and deduction audit from 4 up; attachments show only when the
     * record has files. Edit and delete are always listed. Choices are matched by their label
     * text, so labels must match the switch cases.
     */
    private void showOperation(ResidenceScoreAwardStu record) {
        List<String> operationList = new ArrayList<>();
        operationList.add("查看学生信息");
        // The two audit checks split on 4, so exactly one of the two audit entries is shown; for
        // example, auditStatus 3 gives registration audit and 4 gives deduction audit.
        if (record.getAuditStatus()<4){
            operationList.add("报名审核");
        }
        if (record.getAuditStatus()>=4){
            operationList.add("销分审核");
        }
        if (ValidateUtil.isListValid(record.getFileMappings())){
            operationList.add("查看附件");
        }
        operationList.add("修改");
        operationList.add("删除");
        String[] operations = DataHandleUtil.stringList2StringArray(operationList);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", operations, null,
                        (position, operation) -> {
                            switch (operation){
                                case "报名审核":
                                    // Registration audit sends status 2 for the pass button and 3
                                    // for the fail button, with no score or note.
                                    UiUtils.showConfirmPopup(context, "审核学生报名申请", "是否通过?", "通过", "不通过", () -> {
                                        auditStu(record.getId(), 2,null,null);
                                    }, () -> {
                                        auditStu(record.getId(), 3,null,null);
                                    });

                                    break;

                                case "查看学生信息":
                                    showDetail(record.getStuId());
                                    break;

                                case "修改":
                                    showEditPopup(record,false);
                                    break;

                                case "删除":
                                    // Deletion needs a second confirmation; the cast works because
                                    // context is this FragmentActivity.
                                    UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示", "确定删除？", "确定", v -> {
                                        deleteStu(record.getId());
                                    });
                                    break;

                                // Deduction audit reuses the edit popup in audit mode, which sends
                                // status 5 or 6 with the score and note.
                                case "销分审核":
                                    showEditPopup(record,true);
                                    break;
                                case "查看附件":
                                    viewFile(record);
                                    break;
                            }
                        })
                .show();
    }

    /**
     * A single attachment opens at once; with several, the user picks one by name, and the picked
     * position indexes the same fileMappings list.
     */
    private void viewFile(ResidenceScoreAwardStu record) {
        List<ResidenceScoreAwardStu.FileMappingsBean> fileMappings = record.getFileMappings();
        if (!ValidateUtil.isListValid(fileMappings)) {
            return;
        }
        if (fileMappings.size()==1){
            ResidenceScoreAwardStu.FileMappingsBean fileMapping = fileMappings.get(0);
            FileUtils.previewFile(ResidenceScoreAwardStuListActivity.this.context,fileMapping.getFilePath(),fileMapping.getFileName());
        }else {
            // The name array is built from fileMappings in order, so position p1 in the popup is
            // the same file in the list.
            String[] fileNameArray = DataHandleUtil.list2StringArray(fileMappings);
            new XPopup.Builder(context)
                    .asCenterList("请选择要查看的销分依据", fileNameArray, null, (p1, name) -> {
                        ResidenceScoreAwardStu.FileMappingsBean fileMapping = fileMappings.get(p1);
                        String fileName = fileMapping.getFileName();
                        String filePath=fileMapping.getFilePath();
                        FileUtils.previewFile(ResidenceScoreAwardStuListActivity.this.context,filePath,fileName);
                    })
                    .show();
        }


    }

    /**
     * Sends one audit decision for a record and then reloads page 1 on success; score and note may
     * be null, as in the registration audit.
     */
    private void auditStu(int auditId, int status,Integer score,String memo) {
        Map<String,Object> req= new HashMap<>();
        req.put("id",auditId);
        req.put("scoreAwardId",scoreAwardId);
        req.put("status",status);
        // The memo is sent under the key "note".
        req.put("score",score);
        req.put("note",memo);
        NetUtils.request(context, "residence/residenceScoreAward/auditScoreAwardStu", req, (data) -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }

    /**
     * Same as initTableView but with type 2 widths, a wider column 4 and a 200 maximum width, and
     * row taps go to showOperation4Plus.
     */
    private void initTableView4Plus(LockTableData tableData) {
        tableView=new LockTableView(this, llTableContainer, tableData.getList());
        // Load-more calls getList, and a row tap maps row r to listRecord index r - 1, as in the
        // type 1 table.
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0,55)
                .setColumnWidth(1,120)
                .setColumnWidth(2,100)
                .setColumnWidth(3,50)
                .setColumnWidth(4,200)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(200)
                .setMaxRowHeight(100)
                .setMinRowHeight(20)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        getList();
                    }
                })
                .setOnItemClickListenter((mTableView, row) -> showOperation4Plus(listRecord.get(row - 1)))
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * The type 2 menu has no audit or attachment entries; its edit goes to RecordPopup, which only
     * changes the score and note.
     */
    private void showOperation4Plus(ResidenceScoreAwardStu record) {
        List<String> operationList = new ArrayList<>();
        operationList.add("查看学生信息");
        operationList.add("修改");
        operationList.add("删除");
        String[] operations = DataHandleUtil.stringList2StringArray(operationList);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", operations, null,
                        (position, operation) -> {
                            switch (operation){
                                case "查看学生信息":
                                    showDetail(record.getStuId());
                                    break;

                                case "修改":
                                    showRecordPopup(record);
                                    break;
                                case "删除":
                                    UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示", "确定删除？", "确定", v -> {
                                        deleteStu(record.getId());
                                    });
                                    break;

                            }
                        })
                .show();
    }

    /**
     * Fetches the student's residence details by student id and shows them in a popup; nothing is
     * shown unless the request succeeds.
     */
    private void showDetail(int stuId) {
        Map<String, Object> req = new HashMap<>();
        req.put("studentId", stuId);
        NetUtils.request(context, "/residence/teacherManageResidence/findStudentInformation", req, (data) -> {
            // The details object is read from the "value" key of the response map.
            StudentResidenceInfo info = NetUtils.getObjFromMap(data, "value", StudentResidenceInfo.class);
            UiUtils.showCustomPopup(context, new ResidenceStudentDetailPopup(context, info));
        });
    }

    /**
     * Deletes by record id, then refresh() reloads page 1 so the table no longer shows the row.
     */
    private void deleteStu(int id) {
        Map<String,Object> req= new HashMap<>();
        req.put("id",id);
        NetUtils.request(context, "residence/residenceScoreAward/deleteScoreAwardStu", req, (data) -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }

    /**
     * Resets paging and the name filter but keeps the status filter. Turning off setNoMore lets
     * load-more work again after an earlier empty page.
     */
    private void refresh() {
        stuName="";
        currentPage=1;
        if (tableView!=null){
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    /**
     * super.onClick runs first so that the base activity handles its own views, such as the title
     * bar.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // The right icon is only set in type 2, where it opens RecordPopup with no record,
            // which means adding new members.
            case R.id.iv_right:
                showRecordPopup(null);
                break;

            case R.id.tv_status:
                selectStatus();
                break;
            // Only clears the text; the filter already in use stays in stuName until the next
            // search.
            case R.id.iv_clear:
                etSearch.setText("");
                break;
            // A search starts a new query from page 1 and lets load-more work again.
            case R.id.tv_search:
                stuName=etSearch.getText().toString();
                currentPage=1;
                if (tableView!=null){
                    tableView.getTableScrollView().setNoMore(false);
                }
                getList();
                break;

            // A null record opens RecordEditPopup in add mode.
            case R.id.btn_add:
                showEditPopup(null,false);
                break;
            // Joining first picks a student into tvAddStu, and stuJoin then sends the ids in its
            // tag.
            case R.id.btn_add_apply:
                selectStu(tvAddStu,()->{
                    // The selection callback has already set the text, so this check passes
                    // whenever a student was picked.
                    if (tvAddStu.getText()!=null){
                        stuJoin();
                    }
                });
                break;
        }
    }

    /**
     * Sends the picked student ids, the tag set by selectStu, to join them to the activity, then
     * reloads.
     */
    private void stuJoin() {
        Map<String,Object> req= new HashMap<>();
        req.put("scoreAwardId",scoreAwardId);
        req.put("stuIds",tvAddStu.getTag());
        NetUtils.request(context, "residence/residenceScoreAward/saveScoreAwardJoinStu", req, (data) -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }

    /**
     * Opens the status options with the current label pre-checked, found by matching the label
     * text against the options.
     */
    private void selectStatus() {
        String[] statuses = DataHandleUtil.list2StringArray(auditList);
        // The position is found by name, so the "all" entry is the one pre-checked while tvStatus
        // still shows its label.
        int currIndex=SelectorUtil.getCheckedPosition(tvStatus.getText().toString(),statuses);
        SelectorUtil.showSingleSelector(context, "请选择", statuses, null, currIndex, false, (position, option) -> {
            tvStatus.setText(option);
            IdNameBean temp = auditList.get(position);
            // The id goes in the tag because getList sends the tag as "status"; picking "all"
            // stores null.
            tvStatus.setTag(temp.getId());

            // Changing the status also picks up whatever name is now in the search box, and the
            // list restarts at page 1.
            stuName=etSearch.getText().toString();
            currentPage=1;
            if (tableView!=null){
                tableView.getTableScrollView().setNoMore(false);
            }
            getList();
        });
    }

    /**
     * With a null record the popup adds a record; with a record and isForAudit false it edits the
     * record; with isForAudit true it sends an audit.
     */
    private void showEditPopup(ResidenceScoreAwardStu data,boolean isForAudit) {
        RecordEditPopup popup=new RecordEditPopup(context,data,isForAudit);
        new XPopup.Builder(context)
                .asCustom(popup)
                .show();
    }

    /**
     * With a null record RecordPopup adds bonus members by residence; with a record it only
     * changes the score and note.
     */
    private void showRecordPopup(ResidenceScoreAwardStu data) {
        RecordPopup popup=new RecordPopup(context,data);
        new XPopup.Builder(context)
                .asCustom(popup)
                .show();
    }

    /**
     * Opens the student picker; the chosen id and name go into the target view as tag and text
     * before the optional callback runs.
     */
    private void selectStu(TextView tvTarget, SimpleCallback callBack) {
        SelectStuPopup popup=new SelectStuPopup(context, (ids, names) -> {
            tvTarget.setText(names);
            // The tag holds the id string that later requests send as "stuId" or "stuIds".
            tvTarget.setTag(ids);
            if (callBack != null){
                callBack.fun();
            }
        });
        new XPopup.Builder(context)
                .asCustom(popup)
                .show();
    }

    /**
     * Handles the file, gallery and camera results started from RecordEditPopup.selectFile, and
     * adds each uploaded file as a row in llFile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 666 is the request code passed to takePhoto; results with code 1 are handled the
            // same way.
            if (requestCode == 1 || requestCode == 666) {
                // handleFileSelect uses bgaPhotoHelper for the camera case and gives back a file
                // name and a local path.
                FileUtils.handleFileSelect(data,bgaPhotoHelper,(fileName,filePath)->{
                    // Nothing is added to the list until the upload succeeds and returns the
                    // file's URL.
                    UploadUtils.uploadSingleFile(context, filePath, url -> {
                        View view=((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file,null,false);
                        TextView tvName= view.findViewById(R.id.tv_name);
                        tvName.setText(fileName);
                        // The URL is kept as the tag of the name view; getFileUrls reads it back
                        // when the form is submitted.
                        tvName.setTag(url);
                        // The clear icon removes only its own row, so the names and URLs gathered
                        // on submit leave out that file.
                        view.findViewById(R.id.iv_clear).setOnClickListener(v1 -> {
                            llFile.removeView(view);
                        });
                        // Width -1 stands for match parent and the height is 50 dp, the same as
                        // the rows added by setFile.
                        UiUtils.setWidthAndHeight(view, -1,DensityUtil.dip2px(context, 50.0F));
                        llFile.addView(view);
                    });
                });
            }
        }
    }

    /**
     * Bottom form for type 1 records. In add or edit mode it collects the student, the content,
     * the score, the note and the attachments. In audit mode it shows only the score and note,
     * with pass and fail buttons.
     */
    public class RecordEditPopup extends BottomPopupView {
        private EditText etScore;
        private EditText etNote;
        private EditText etContent;
        ResidenceScoreAwardStu data;
        private TextView tvStu;
        private Context context;
        private boolean forAudit;

        /**
         * data may be null only when forAudit is false; the audit buttons read data.getId().
         */
        public RecordEditPopup(Context context,ResidenceScoreAwardStu data,boolean isForAudit) {
            super(context);
            this.context=context;
            this.data=data;
            this.forAudit=isForAudit;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = (TextView) findViewById(R.id.tv_title);

            etScore = (EditText) findViewById(R.id.et_score);
            // A null score shows as an empty field rather than the text "null".
            etScore.setText(data==null||data.getScore()==null?"":data.getScore()+"");
            etNote = (EditText) findViewById(R.id.et_note);
            etNote.setText(data==null?"":data.getAuditNote());

            findViewById(R.id.btn_dismiss).setOnClickListener(view -> {
                dismiss();
            });

            // Audit mode hides the student, the content, the file section and submit, and shows
            // pass (status 5) and fail (status 6) instead.
            if (forAudit) {
                tvTitle.setText("审核学生销分活动");
                findViewById(R.id.ll_stu).setVisibility(View.GONE);
                findViewById(R.id.ll_content).setVisibility(View.GONE);
                findViewById(R.id.ll_file_content).setVisibility(View.GONE);
                findViewById(R.id.btn_submit).setVisibility(View.GONE);

                Button btnPass = (Button) findViewById(R.id.btn_pass);
                btnPass.setVisibility(View.VISIBLE);
                btnPass.setOnClickListener((v2 -> {
                    // An empty score is sent as null; any other text must parse as an int through
                    // Integer.valueOf. The popup stays open while auditStu reloads the list.
                    auditStu(data.getId(),5,etScore.getText() == null || etScore.getText().length() == 0 ? null:Integer.valueOf(etScore.getText().toString()),etNote.getText().toString());
                }));

                Button btnNotPass = (Button) findViewById(R.id.btn_not_pass);
                btnNotPass.setVisibility(View.VISIBLE);
                btnNotPass.setOnClickListener((v2 -> {
                    auditStu(data.getId(),6,etScore.getText() == null || etScore.getText().length() == 0 ? null:Integer.valueOf(etScore.getText().toString()),etNote.getText().toString());
                }));

            }else {
                // Add mode leaves tvStu's tag unset until a student is picked; edit mode shows the
                // stored name but sends no student.
                tvTitle.setText(data==null?"新增本活动销分学生":"修改本活动销分学生");
                tvStu = (TextView) findViewById(R.id.tv_stu);
                tvStu.setText(data==null?"":data.getStuName());
                // A tap on the student field opens the same picker as the join button, with no
                // callback.
                tvStu.setOnClickListener(v -> {
                    selectStu(tvStu, null);
                });
                etContent = (EditText) findViewById(R.id.et_content);
                etContent.setText(data==null?"":data.getContent());

                findViewById(R.id.btn_file).setOnClickListener(view -> {
                    selectFile();
                });
                // Points the activity's shared llFile at this popup's list so that
                // onActivityResult adds uploaded files here.
                llFile = (LinearLayout) findViewById(R.id.ll_file);
                if (data != null) {
                    List<ResidenceScoreAwardStu.FileMappingsBean> fileMappings = data.getFileMappings();
                    if (ValidateUtil.isListValid(fileMappings)){
                        setFile(fileMappings);
                    }
                }

                // Checks the three required fields, builds the request, and after the user
                // confirms posts it to the save or the update endpoint. The list reloads and the
                // popup closes only when the request succeeds.
                findViewById(R.id.btn_submit).setOnClickListener((v2 -> {
                    List<View> viewList = new ArrayList<>();
                    viewList.add(tvStu);
                    viewList.add(etContent);
                    viewList.add(etScore);

                    List<String> names = new ArrayList<>();
                    names.add("参与学生");
                    names.add("活动内容");
                    names.add("分值");

                    // When the check fails, its message is shown and nothing is sent.
                    CheckResult checkResult = CheckUitl.check(viewList, names);
                    if (checkResult.isOK()) {
                        JSONObject requestObject=new JSONObject();
                        // Add sends the activity id and the picked student id; edit identifies the
                        // row by its own id only.
                        if (data == null){
                            requestObject.put("scoreAwardId",scoreAwardId);
                            requestObject.put("stuId",tvStu.getTag());
                        }else {
                            requestObject.put("id",data.getId());
                        }
                        // Score and content are sent as the raw text of the fields.
                        requestObject.put("score",etScore.getText().toString());
                        requestObject.put("content",etContent.getText().toString());
                        // Names and URLs are joined in the same child order, so the i-th name
                        // belongs to the i-th URL.
                        requestObject.put("attachmentName",getFileNames());
                        requestObject.put("attachmentUrl",getFileUrls());
                        requestObject.put("auditNote",etNote.getText().toString());

                        // The endpoint and the confirm text both depend on whether a record was
                        // passed in.
                        String url=data ==null?"residence/residenceScoreAward/saveScoreAwardStu":"residence/residenceScoreAward/updateScoreAwardStu";

                        UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定" + (data ==null?"新增":"修改") + "?", "确定", v -> {
                            NetUtils.request(context,url, requestObject, (data) -> {
                                UiUtils.showSuccess(context, "操作成功");
                                // refresh() runs before dismiss so the activity list reloads from
                                // page 1 after the save.
                                refresh();
                                dismiss();
                            });
                        });
                    } else {
                        UiUtils.showInfo(context, checkResult.getMsg());
                    }

                }));
            }
        }

        /**
         * Adds one row per stored attachment, in the same layout that onActivityResult uses for
         * new uploads.
         */
        private void setFile(List<ResidenceScoreAwardStu.FileMappingsBean> fileList) {
            for (int i=0;i<fileList.size();i++){
                ResidenceScoreAwardStu.FileMappingsBean file=fileList.get(i);
                View view=((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file,null,false);
                TextView tvName= view.findViewById(R.id.tv_name);
                tvName.setText(file.getFileName());
                // Stored files keep their server path as the tag, so submitting again sends it
                // back next to any new URLs.
                tvName.setTag(file.getFilePath());
                view.findViewById(R.id.iv_clear).setOnClickListener(v -> {
                    llFile.removeView(view);
                });
                UiUtils.setWidthAndHeight(view, -1,DensityUtil.dip2px(context, 50.0F));
                llFile.addView(view);
            }

        }

        /**
         * Joins the displayed file names with "|" and no trailing separator; for example "a.jpg"
         * and "b.pdf" give "a.jpg|b.pdf", and an empty list gives "".
         */
        private String getFileNames() {
            if (llFile.getChildCount()==0){
                return "";
            }
            StringBuilder fileNames= new StringBuilder();
            for (int i = 0; i< llFile.getChildCount(); i++){
                fileNames.append(((TextView) llFile.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
                // A separator is added only between entries, so the last name has none.
                fileNames.append(i== llFile.getChildCount()-1?"":"|");
            }
            return fileNames.toString();
        }
        /**
         * Same join as getFileNames but over the tags, so an upload URL or a stored path is sent
         * for each row.
         */
        private String getFileUrls() {
            if (llFile.getChildCount()==0){
                return "";
            }
            StringBuilder fileUrls= new StringBuilder();
            for (int i = 0; i< llFile.getChildCount(); i++){
                // Every row gets a tag from setFile or from the upload callback, so the tag is
                // there when this reads it.
                fileUrls.append(((TextView) llFile.getChildAt(i).findViewById(R.id.tv_name)).getTag().toString());
                fileUrls.append(i== llFile.getChildCount()-1?"":"|");
            }
            return fileUrls.toString();
        }

        /**
         * Starts one of three pickers; their results come back to the activity's onActivityResult,
         * not to this popup.
         */
        private void selectFile() {
            String[] options = new String[]{"拍照", "从相册选择", "从文件管理器选择"};
            int[] icons = new int[]{R.mipmap.ic_menu_camera,R.mipmap.ic_menu_gallery,R.mipmap.ic_menu_folder};
            new XPopup.Builder(context)
                    .asCenterList("请选择操作", options,icons,
                            (position, text) -> {
                                switch (position) {
                                    case 0:
                                        // The helper is kept on the activity because
                                        // onActivityResult needs it to find the photo taken with
                                        // code 666.
                                        bgaPhotoHelper= ImageUtil.takePhoto(context, 666);
                                        break;

                                    case 1:
                                        // Opens image selection from the gallery.
                                        ImageUtil.selectImage(context, 3, 1);
                                        break;

                                    case 2:
                                        FileUtils.selectFile(context,"fileExplorer");
                                        break;
                                }
                            })
                    .show();
        }

        /**
         * Layout inflated by XPopup for this popup.
         */
        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_residence_score_award_edit;
        }
    }

    /**
     * Bottom form for type 2 bonus members. In add mode it picks a member type and residences; in
     * edit mode it only changes the score and note of one record.
     */
    public class RecordPopup extends BottomPopupView {
        private TextView tvMemberType;
        TextView tvResidence;
        private EditText etScore;
        private EditText etNote;
        /**
         * Comma-separated residence ids and their names from the last residence choice; both
         * pickers set them, and add mode sends them.
         */
        String residenceIds;
        String residenceNames;
        private Context context;
        ResidenceScoreAwardStu data;


        /**
         * A null record means add mode.
         */
        public RecordPopup(Context context,ResidenceScoreAwardStu data) {
            super(context);
            this.context=context;
            this.data=data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            // The title reads "add bonus members" in add mode and "edit bonus score" in edit mode.
            tvTitle.setText(data==null?"新增加分人员":"修改加分分值");


            tvMemberType = (TextView) findViewById(R.id.tv_member_type);
            tvMemberType.setOnClickListener(v->{
                selectType();
            });
            tvResidence = (TextView) findViewById(R.id.tv_residence);
            // The residence field offers two pickers: plain multi-choice by building, or choice
            // from the excellent residences of the school year and term.
            tvResidence.setOnClickListener(v->{
                List<String> itemNames=new ArrayList<>();
                itemNames.add("选择宿舍");
                itemNames.add("根据文明宿舍选择");

                String[] items= DataHandleUtil.stringList2StringArray(itemNames);
                new XPopup.Builder(context)
                        .asCenterList("请选择操作", items, null,
                                (position, operation) -> {
                                    switch (operation){
                                        case "选择宿舍":
                                            showResidenceSelector(context,false);
                                            break;
                                        case "根据文明宿舍选择":
                                            selectExcellentResidence();
                                            break;

                                    }
                                })
                        .show();
            });
            etScore = (EditText) findViewById(R.id.et_score);
            // A null score shows as an empty field.
            etScore.setText(data==null||data.getScore()==null?"":data.getScore()+"");
            etNote = (EditText) findViewById(R.id.et_note);
            etNote.setText(data==null?"":data.getAuditNote());

            // Edit mode hides the type and residence rows, since the update request does not send
            // them.
            if (data!=null){
                findViewById(R.id.ll_type).setVisibility(View.GONE);
                findViewById(R.id.ll_residence).setVisibility(View.GONE);
            }


            // Validates only the fields that are shown: four in add mode, score and note in edit
            // mode. The names list is kept in step with the view list.
            findViewById(R.id.btn_submit).setOnClickListener((v2 -> {
                List<View> viewList = new ArrayList<>();
                // View and name entries are added in the same order so that each name labels the
                // matching view.
                if (data==null){
                    viewList.add(tvMemberType);
                    viewList.add(tvResidence);
                }
                viewList.add(etScore);
                viewList.add(etNote);

                List<String> names = new ArrayList<>();
                if (data==null){
                    names.add("人员方式");
                    names.add("宿舍");
                }
                names.add("分值");
                names.add("备注");

                CheckResult checkResult = CheckUitl.check(viewList, names);
                if (checkResult.isOK()) {
                    JSONObject requestObject=new JSONObject();
                    requestObject.put("scoreAwardId",scoreAwardId);
                    requestObject.put("score",etScore.getText().toString());
                    requestObject.put("auditNote",etNote.getText().toString());
                    // Add mode sends the member type code (1 to 4) and the residence ids and
                    // names; edit sends the record id, with the note also under "note".
                    if (data==null){
                        requestObject.put("selMemberType",tvMemberType.getTag());
                        requestObject.put("selResidenceIds",residenceIds);
                        requestObject.put("selResidenceNames",residenceNames);
                    }else {
                        requestObject.put("id",data.getId());
                        // The note goes both as "auditNote" above and as "note" here for the
                        // update endpoint.
                        requestObject.put("note",etNote.getText().toString());
                    }

                    // The add endpoint creates member rows from the residence choice; the update
                    // endpoint changes one record's score.
                    String url= data ==null?"residence/residenceScoreAward/addScoreAwardStu":"residence/residenceScoreAward/updateAwardStuScore";

                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定" + (data ==null?"新增":"修改") + "?", "确定", v -> {
                        NetUtils.request(context,url, requestObject, (data) -> {
                            UiUtils.showSuccess(context, "操作成功");
                            refresh();
                            dismiss();
                        });
                    });
                } else {
                    UiUtils.showInfo(context, checkResult.getMsg());
                }

            }));

            findViewById(R.id.btn_dismiss).setOnClickListener(view -> {
                dismiss();
            });
        }

        /**
         * Stores the chosen position plus one as the type code; for example, picking the third
         * option ("room members by residence") stores 3.
         */
        private void selectType() {
            String[] options = new String[]{"选择宿舍层长","根据宿舍选择宿舍舍长","根据宿舍选择宿舍舍员","根据宿舍选择宿舍所有人"};
            SelectorUtil.showSingleSelector(context, "请选择", options, null, -1, true, (position, option) -> {
                tvMemberType.setText(option);
                // The code is one-based, so position 0 becomes 1.
                tvMemberType.setTag(position+1);
            });

        }

        /**
         * Passes the current residence text and ids so the popup can show what is already chosen,
         * then saves its choice to the field and to both strings.
         */
        private void selectExcellentResidence() {
            SelectExcellentResidencePopup popup=new SelectExcellentResidencePopup(context, schoolYear, schoolTerm, false, tvResidence.getText().toString(), tvResidence.getTag() == null ? "" : tvResidence.getTag().toString(), (residenceIds, residenceNames) -> {
                tvResidence.setText(residenceNames);
                tvResidence.setTag(residenceIds);
                RecordPopup.this.residenceIds=residenceIds;
                RecordPopup.this.residenceNames=residenceNames;
            });
            new XPopup.Builder(context)
                    .asCustom(popup)
                    .show();
        }
        /**
         * Loads the residences the logged-in user may choose from and opens a single-choice or a
         * multi-choice tree dialog. Both dialogs write the same id and name fields.
         */
        private void showResidenceSelector(Context context,boolean isSingleChoice) {
            // The request is built from the stored login id, area id and key, so loginData must be
            // set when this runs.
            DcReq req= DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
            RetrofitManager.builder().getService()
                    .selResidence(req)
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
                            UiUtils.showError(context, "请求失败");
                        }

                        @Override
                        public void onNext(DcRsp dcRsp) {
                            // Code 0 means success; any other code shows the prompt from the
                            // server.
                            if (dcRsp.getRsphead().getCode() == 0) {
                                // The data goes through Gson to JSON text and is then parsed by
                                // fastjson into ResidenceSel objects.
                                ArrayList<ResidenceSel> selResidences = (ArrayList<ResidenceSel>) JSONArray.parseArray(new Gson().toJson(dcRsp.getData()), ResidenceSel.class);
                                if (selResidences.size() > 0) {
                                    // The ids chosen before are split on commas so that the
                                    // multi-choice dialog starts with them checked; for example
                                    // "3,7" pre-checks residences 3 and 7.
                                    ArrayList<String> ids=DataHandleUtil.splitString2List(residenceIds,",");
                                    // The only call in this popup passes false, so the
                                    // multi-choice dialog is the one shown.
                                    if (isSingleChoice){
                                        Dialog_Expand_Radio1 residenceDialog = new Dialog_Expand_Radio1(context, "选择宿舍", DataHandleUtil.generateResidenceExpandableList(selResidences));
                                        residenceDialog.setCallBack((residenceId, residenceName, s) -> {
                                            residenceIds=residenceId;
                                            residenceNames=residenceName;
                                            tvResidence.setTag(residenceId);
                                            tvResidence.setText(residenceName);
                                        });
                                        residenceDialog.createDialog();

                                    } else {
                                        // The callback replaces the whole earlier choice with the
                                        // ids and names from the dialog.
                                        Dialog_Expand_Check residenceDialog = new Dialog_Expand_Check(context, "选择宿舍", DataHandleUtil.generateResidenceExpandableList(selResidences), ids);
                                        residenceDialog.setCallBack((residenceId, residenceName) -> {
                                            residenceIds=residenceId;
                                            residenceNames=residenceName;
                                            tvResidence.setTag(residenceId);
                                            tvResidence.setText(residenceName);
                                        });
                                        residenceDialog.createDialog();
                                    }


                                } else {
                                    UiUtils.showInfo(context, "查无宿舍");
                                }
                            } else {
                                UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                            }
                        }
                    });
        }


        /**
         * Layout inflated by XPopup for this popup.
         */
        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_residence_score_award_stu;
        }
    }

    /**
     * 选择加入活动的学生
     */
    public class SelectStuPopup extends BottomPopupView{

        /**
         * Building, residence and range choices are read from and written to the activity's
         * fields, so a later picker opens with the same filters.
         */
        private Context context;
        private List<BuildingResidence> listBuilding;
        private IdsNamesCallback callback;
        private List<BuildingResidence.ResidenceListBean> listResidence;
        private LinearLayout llStuTableContainer;
        /**
         * One-based page for getStu, at 50 rows per page; any filter change sets it back to 1.
         */
        private int page=1;
        private List<ResidenceStu4Illegal> listStu=new ArrayList<>();
        /**
         * Name filter sent with getStu; it is null until the first search.
         */
        private String stuName;
        private Button btnRange;
        private LockTableView stuTableView;

        /**
         * The callback gets the picked student's id as a string and the student's name.
         */
        public SelectStuPopup(Context context, IdsNamesCallback callback) {
            super(context);
            this.context=context;
            this.callback=callback;
            listResidence=new ArrayList<>();
        }

        /**
         * Wires close, clear, search, range, building and residence controls, then loads the
         * buildings, and that load fetches the first page of students.
         */
        @Override
        protected void onCreate() {
            super.onCreate();

            findViewById(R.id.iv_close).setOnClickListener(v->{
                dismiss();
            });

            EditText etStuName=findViewById(R.id.et_search);
            findViewById(R.id.iv_clear).setOnClickListener(v->{
                etStuName.setText("");
            });
            findViewById(R.id.tv_search).setOnClickListener(v->{
                stuName=etStuName.getText().toString();
                page=1;
                getStu();
            });

            // The first picker opened sets the range to the managed residences; later pickers keep
            // whatever was chosen.
            if (residenceRange.getId()==null){
                residenceRange.setId(1);
                residenceRange.setName("我管理的宿舍");
            }

            // The range button starts with the label of the current range.
            btnRange=findViewById(R.id.btn_range);
            btnRange.setVisibility(View.VISIBLE);
            btnRange.setText(residenceRange.getName());
            btnRange.setOnClickListener(v->{
                selectRange();
            });

            llStuTableContainer= (LinearLayout) findViewById(R.id.ll_table_container);

            findViewById(R.id.btn_building).setOnClickListener(v->{
                selectBuilding();
            });
            findViewById(R.id.btn_residence).setOnClickListener(v->{
                selectResidence();
            });

            // The student list is loaded only after the buildings arrive, because getStu reads
            // buildingBean and residenceBean.
            getBuildingResidence();
        }

        /**
         * Sets the request and the success and error callbacks, then starts the request. On
         * success it adds an "all" building and, on the first open, an "all" residence, and then
         * fetches students.
         */
        private void getBuildingResidence() {
            // observable, Req, cb, cbError and startRequest are set or called here but declared
            // outside this class.
            observable = RetrofitManager.builder().getService().findBuildingResidence(Req);
            cb= rsp -> {
                listBuilding = JSON.parseArray(JSON.toJSONString(rsp.getData()), BuildingResidence.class);
                if (ValidateUtil.isListValid(listBuilding)){
                    BuildingResidence temp=new BuildingResidence();
                    // Id 0 stands for "all"; getStu turns id 0 into a null filter.
                    temp.setId(0);
                    temp.setName("全部");
                    temp.setResidenceList(new ArrayList<>());
                    listBuilding.add(0,temp);

                    // Only the first open picks the "all" building and adds the "all" residence;
                    // later opens reuse the stored building and its residence list.
                    if (buildingBean==null){
                        buildingBean=listBuilding.get(0);

                        listResidence=buildingBean.getResidenceList();
                        BuildingResidence.ResidenceListBean tempRes=new BuildingResidence.ResidenceListBean();
                        tempRes.setId(0);
                        tempRes.setName("全部");
                        tempRes.setBuilding_id(0);
                        listResidence.add(0,tempRes);

                        if (ValidateUtil.isListValid(listResidence)){
                            residenceBean=listResidence.get(0);
                        }

                    }else {
                        // This list comes from the building stored earlier and may already start
                        // with the "all" entry that selectBuilding added.
                        listResidence=buildingBean.getResidenceList();

                    }


                    // With building and residence set, the first page of students can be
                    // requested.
                    getStu();

                }else {
                    // With no buildings, the picker shows a message and closes instead of showing
                    // an empty table.
                    UiUtils.showInfo(context, "查无学生：暂无楼宇-宿舍数据");
                    dismiss();
                }
            };
            // A server error shows its prompt and closes the picker.
            cbError= rsp -> {
                UiUtils.showInfo(context,rsp.getRsphead().getPrompt());
                dismiss();
            };
            // The true flag is passed on to the base request helper.
            startRequest(true);

        }

        /**
         * Switches between managed residences (id 1) and all residences (id 0), matched by label,
         * and reloads page 1.
         */
        private void selectRange() {

            String[] rangeArray={"我管理的宿舍","全部宿舍"};
            SelectorUtil.showSingleSelector(context, "请选择宿舍范围", rangeArray, null,SelectorUtil.getCheckedPosition(residenceRange.getName(),rangeArray), true, (position, option) -> {
                btnRange.setText(option);
                // The id is chosen by the label text, so the labels must match the array above.
                if (option.equals("我管理的宿舍")){
                    residenceRange.setId(1);
                }else {
                    residenceRange.setId(0);
                }
                residenceRange.setName(option);
                page=1;
                getStu();
            });
        }

        /**
         * Sets the building and its residence list, puts an "all" residence first if none is
         * there, resets the residence to it, and reloads page 1.
         */
        private void selectBuilding() {
            if (!ValidateUtil.isListValid(listBuilding)) {
                UiUtils.showInfo(context, "查无楼宇");
                return;
            }
            String[] buildingArray = DataHandleUtil.list2StringArray(listBuilding);

            String selectedBuildingName=buildingBean==null?"":buildingBean.getName();
            SelectorUtil.showSingleSelector(context, "请选择楼宇", buildingArray, null, SelectorUtil.getCheckedPosition(selectedBuildingName, buildingArray), true, (position, option) -> {
                buildingBean = listBuilding.get(position);
                listResidence = buildingBean.getResidenceList();
                // Adds "all" only when the list is empty or does not start with id 0, so picking
                // the same building twice does not add a second one.
                if (listResidence.isEmpty() || listResidence.get(0).getId()!=0){

                    BuildingResidence.ResidenceListBean temp=new BuildingResidence.ResidenceListBean();
                    temp.setId(0);
                    temp.setName("全部");
                    listResidence.add(0,temp);
                }
                // Choosing a building always resets the residence filter to the first entry,
                // "all"; for example, building residences [101, 102] become [all, 101, 102] and
                // residenceId is sent as null.
                residenceBean=listResidence.get(0);

                page=1;
                getStu();
            });
        }

        /**
         * Picks a residence within the current building and reloads page 1.
         */
        private void selectResidence() {
            if (!ValidateUtil.isListValid(listResidence)) {
                UiUtils.showInfo(context, "查无宿舍");
                return;
            }
            String[] residenceArray=DataHandleUtil.list2StringArray(listResidence);

            String selectedResidenceName=residenceBean==null?"":residenceBean.getName();

            SelectorUtil.showSingleSelector(context, "请选择宿舍", residenceArray, null, SelectorUtil.getCheckedPosition(selectedResidenceName, residenceArray), true, (position, option) -> {
                residenceBean = listResidence.get(position);

                page=1;
                getStu();
            });

        }

        /**
         * Asks for one page of 50 students filtered by building, residence, name and range. Page 1
         * builds a new table each time; later pages update it in place.
         */
        private void getStu() {
            Map<String,Object> req=new HashMap<>();
            req.put("pageSize",50);
            req.put("pageNumber",page);
            // A null or "all" (id 0) building is sent as null, which means no building filter; the
            // residence line below does the same.
            req.put("buildingId",buildingBean == null?null:(buildingBean.getId()==0?null:buildingBean.getId()));
            req.put("residenceId",residenceBean == null?null:(residenceBean.getId()==0?null:residenceBean.getId()));
            req.put("stuName",stuName);
            // Sends 1 for managed residences or 0 for all residences.
            req.put("residenceRange",residenceRange.getId());
            NetUtils.request(context,"/residence/illegal/selResidenceStu",req,(data -> {
                // Students are read from the "rows" key of the response.
                List<ResidenceStu4Illegal> listTemp= NetUtils.getListFromMap(data, "rows", ResidenceStu4Illegal.class);
                if (ValidateUtil.isListValid(listTemp)){
                    if (page==1){
                        listStu.clear();

                    }
                    listStu.addAll(listTemp);
                    LockTableData tableData = DataHandleUtil.generateStuTableData(listStu);
                    // Each new query builds a new table in the container, and later pages update
                    // that table.
                    if (page==1){
                        initStuTableView(tableData);
                    }else {
                        stuTableView.setTableDatas(tableData.getList());
                        stuTableView.getTableScrollView().loadMoreComplete();
                    }
                    page++;
                }else {
                    // An empty first page empties the container so no rows from the last query
                    // remain; an empty later page turns off load-more.
                    if (page==1){
                        UiUtils.showInfo(context, "查无学生");
                        llStuTableContainer.removeAllViews();
                    }else {
                        stuTableView.getTableScrollView().loadMoreComplete();
                        stuTableView.getTableScrollView().setNoMore(true);
                    }
                }
            }));
        }

        /**
         * Builds the picker table with a locked header row and first column; load-more fetches the
         * next page and a row tap returns that student.
         */
        private void initStuTableView(LockTableData tableData) {
            stuTableView=new LockTableView(context, llStuTableContainer, tableData.getList());
            stuTableView.setLockFristRow(true)
                    .setLockFristColumn(true)
                    .setMaxColumnWidth(500)
                    .setTextViewSize(14)
                    .setCellPadding(8)
                    .setNullableString("")
                    .setOnItemSeletor(R.color.colorPrimaryLight)
                    .setTableContentTextColor(R.color.black2)
                    .setOnLoadingListener(new LockTableView.OnLoadingListener() {

                        @Override
                        public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                            mTableView.refreshComplete();
                        }

                        @Override
                        public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                            getStu();
                        }
                    })
                    .setOnItemClickListenter((mTableView, row) -> {
                        // Row r maps to listStu index r - 1, because row 0 is the locked first
                        // row.
                        ResidenceStu4Illegal stu=listStu.get(row-1);
                        // The popup is dismissed before the callback runs, and the callback may
                        // then start a request such as stuJoin.
                        dismiss();
                        callback.fun(stu.getId()+"",stu.getName());
                    })
                    .show();
            stuTableView.getTableScrollView().setLoadingMoreEnabled(true);
            stuTableView.getTableScrollView().setPullRefreshEnabled(false);
        }


        /**
         * Layout inflated by XPopup for this picker.
         */
        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_select_illegal_stu;
        }
    }
}
