/*
 * Shows one of three kinds of student residence records in a LockTableView: attendance check-ins,
 * discipline deductions, or score-cancellation applications. The "type" extra picks the kind. Each
 * loader sets the shared Req, observable and cb inherited from BaseActivity and then calls
 * startRequest, so all three must be set again before every request. Each callback parses the
 * response into beans, converts them to LockTableData and builds the table. Attendance loads in
 * pages of 20 through load-more, while the other two kinds load in one request. Row taps open
 * operation lists that lead to detail, attachment and document previews, or to AwardPopup, which
 * edits an application and sends it through submitAward. Files picked for that popup come back
 * through onActivityResult, are uploaded, and are appended to its llFile container.
 */
package com.zd.www.edu_app.activity.residence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceAward;
import com.zd.www.edu_app.bean.StuResidenceAttendanceRecord;
import com.zd.www.edu_app.bean.StuResidenceAwardRecord;
import com.zd.www.edu_app.bean.StuResidenceIllegalRecord;
import com.zd.www.edu_app.bean.TitleValuePathBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopupWithPath;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class StuResidenceRecordActivity extends BaseActivity {
    /**
     * Mode key read from the launching Intent: "attendance", "illegal" or "award". initData has no
     * default branch, so any other value leaves the screen without data.
     */
    private String type;

    private LinearLayout llTableContainer;
    private LockTableView tableView;

    private TextView tvStatusTitle;
    private TextView tvStatus;
    private LinearLayout llDate;
    private TextView tvDate;
    private LinearLayout llFilter;

    //签到记录筛选条件
    private String attendanceDate;
    /**
     * Attendance status filter. Null asks for all statuses; otherwise it holds the index of the
     * chosen entry in the attendance status list. For example, "晚归" sits at index 2, so 2 is sent.
     */
    private Integer attendanceType;

    //销分记录筛选条件
    private Integer auditStatus;

    /**
     * Kept so that a tapped table row can be mapped back to its record; it is replaced on each
     * illegal-record load.
     */
    private List<StuResidenceIllegalRecord> listIllegal;
    /**
     * Kept so that a tapped table row can be mapped back to its record; it is replaced on each
     * award load.
     */
    private List<StuResidenceAwardRecord> listAward;

    /**
     * Next attendance page to request. It starts at 1, advances only after a non-empty page, and
     * is reset to 1 whenever the date or status filter changes.
     */
    private int currentPage = 1;
    /**
     * Accumulates every attendance page loaded so far, because the table is rebuilt from the whole
     * list rather than from the newest page alone.
     */
    List<StuResidenceAttendanceRecord> listAttendance = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_stu_residence_record);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        setTitle(intent.getStringExtra("title"));
        // initView must run before initData, because initData writes to tvStatusTitle and
        // llFilter, which initView looks up.
        initView();
        initData();
    }

    private void initView() {
        initFilterView();

        llTableContainer = findViewById(R.id.ll_table_container);

        // Hands the table container to the base class's status layout handling, whose
        // statusLayoutManager the loaders use to show the empty state.
        initStatusLayout(llTableContainer);
    }

    private void initFilterView() {
        tvStatusTitle = findViewById(R.id.tv_status_title);

        tvStatus = findViewById(R.id.tv_status);
        tvStatus.setOnClickListener(this);

        llDate = findViewById(R.id.ll_date);
        tvDate = findViewById(R.id.tv_date);
        tvDate.setOnClickListener(this);

        llFilter = findViewById(R.id.rl_filter);
    }

    private void initData() {
        // Illegal mode leaves the filter row untouched. Award mode hides the date filter and shows
        // the add icon, which onClick turns into a blank AwardPopup.
        switch (type){
            case "attendance":
                tvStatusTitle.setText("考勤状态：");
                llFilter.setVisibility(View.VISIBLE);
                getAttendanceRecord();
                break;
            case "illegal":
                getIllegalRecord();
                break;
            case "award":
                tvStatusTitle.setText("审核状态：");
                llFilter.setVisibility(View.VISIBLE);
                llDate.setVisibility(View.GONE);
                setRightIcon(R.mipmap.ic_add_white);
                getAwardRecord();
                break;
        }
    }

    //考勤记录
    private void getAttendanceRecord() {
        JSONObject data=new JSONObject();
        // The page size is fixed at 20. pageNumber follows currentPage, so a filter change that
        // resets currentPage restarts from the first page.
        data.put("pageSize",20);
        data.put("pageNumber",currentPage);
        data.put("attendanceDate",attendanceDate);
        data.put("listAttendanceType",attendanceType);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().attendanceRecordList(Req);
        cb = rsp -> {
            List<StuResidenceAttendanceRecord> listTemp = JSON.parseArray(JSON.toJSONString(rsp.getData()), StuResidenceAttendanceRecord.class);
            // Trace: page 1 returns 20 rows, so the list is cleared, refilled and drawn as a new
            // table, and currentPage becomes 2. Load-more then fetches page 2, appends it, resets
            // the table data to all 40 rows and ends the loading footer.
            if (ValidateUtil.isListValid(listTemp)) {
                if (currentPage == 1) {
                    listAttendance.clear();
                }
                listAttendance.addAll(listTemp);
                LockTableData tableData = DataHandleUtil.generateStuResidenceAttendanceRecordTableData2(listAttendance);
                if (currentPage == 1) {
                    initAttendanceTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                currentPage++;
            } else {
                // An empty first page shows the empty layout. An empty later page only ends
                // load-more and sets no-more, which the filter callbacks clear again.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        // Passes true only for pages after the first.
        startRequest(currentPage != 1);
    }

    //学生违纪记录
    private void getIllegalRecord() {
        // No request data is set here, so Req is sent with whatever data it already holds.
        observable = RetrofitManager.builder().getService().stuIllegalRecord(Req);
        cb = rsp -> {
            listIllegal = JSON.parseArray(JSON.toJSONString(rsp.getData()), StuResidenceIllegalRecord.class);
            if (ValidateUtil.isListValid(listIllegal)) {
                LockTableData tableData = DataHandleUtil.generateStuResidenceIllegalTableData(listIllegal);
                initIllegalTableView(tableData);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };

        // Passes false, as for every first-page load.
        startRequest(false);
    }

    //销分记录
    private void getAwardRecord() {
        JSONObject data=new JSONObject();
        // auditStatus null means all statuses. Otherwise it holds the list index: 1 待审核, 2 审核通过, 3
        // 审核不通过.
        data.put("auditStatus",auditStatus);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().stuAwardRecord(Req);
        cb = rsp -> {
            listAward = JSON.parseArray(JSON.toJSONString(rsp.getData()), StuResidenceAwardRecord.class);
            if (ValidateUtil.isListValid(listAward)) {
                LockTableData tableData = DataHandleUtil.generateStuResidenceAwardTableData(listAward);
                initAwardTableView(tableData);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    //考勤签到记录
    private void initAttendanceTableView(LockTableData tableData) {
        // Called only for the first page. It creates a new LockTableView in the container, while
        // later pages only replace the data of the existing one.
        tableView = new LockTableView(context, llTableContainer, tableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMaxColumnWidth(500)
                .setMaxRowHeight(500)
                .setCellPadding(12)
                .setTextViewSize(14)
                .setNullableString("")
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .show();

        // Pull refresh is switched off. Load-more requests the next page, and other reloads come
        // only from the filter callbacks.
        tableView.getTableScrollView().setPullRefreshEnabled(false);
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.setOnLoadingListener(new LockTableView.OnLoadingListener() {
            @Override
            public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
            }

            @Override
            public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                // currentPage was already advanced by the last successful page, so this call
                // fetches the following page.
                getAttendanceRecord();
            }
        });
    }

    //违纪扣分记录
    private void initIllegalTableView(LockTableData tableData) {
        tableView = new LockTableView(context, llTableContainer, tableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMaxColumnWidth(500)
                .setMaxRowHeight(500)
                .setColumnWidth(0,120)
                .setCellPadding(10)
                .setTextViewSize(14)
                .setNullableString("")
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnItemClickListenter((view, pos) -> {
                    // pos - 1 skips the locked first row, so table row 1 maps to listIllegal index
                    // 0.
                    StuResidenceIllegalRecord record = listIllegal.get(pos - 1);
                    selectIllegalOperation(record);
                })
                .show();

        tableView.getTableScrollView().setPullRefreshEnabled(false);
        // All records arrive in one request, so load-more is off.
        tableView.getTableScrollView().setLoadingMoreEnabled(false);
    }

    //销分记录
    private void initAwardTableView(LockTableData tableData) {
        tableView = new LockTableView(context, llTableContainer, tableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 120)
                .setMaxColumnWidth(300)
                .setMaxRowHeight(10000)
                .setCellPadding(8)
                .setTextViewSize(14)
                .setNullableString("")
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnItemClickListenter((view, pos) -> {
                    // pos - 1 skips the locked first row, so table row 1 maps to listAward index
                    // 0.
                    StuResidenceAwardRecord record = listAward.get(pos - 1);
                    selectOperation(record);
                })
                .show();

        tableView.getTableScrollView().setPullRefreshEnabled(false);
        tableView.getTableScrollView().setLoadingMoreEnabled(false);
    }

    //选择违纪记录操作
    private void selectIllegalOperation(StuResidenceIllegalRecord record) {
        List<String> list = new ArrayList<>();
        // Only one operation exists here. When preview is not allowed, the list is empty and the
        // popup still opens with no entries.
        if (record.isPenalty_preview_btn()) {//能预览文书
            list.add("预览文书");
        }
        String[] strings = DataHandleUtil.stringList2StringArray(list);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", strings, null, (pos2, operation) -> {
                    switch (operation) {
                        case "预览文书":
                            viewPenaltyImg(record.getId(),true);
                            break;
                    }
                }).show();
    }

    //选择处理操作
    private void selectOperation(StuResidenceAwardRecord record) {
        List<String> list = new ArrayList<>();
        list.add("查看销分详情");
        // Example: a record with attachments, an audit status other than 2 and canOperation true
        // offers 查看销分详情, 查看销分依据, 修改 and 删除.
        if (ValidateUtil.isListValid(record.getFileMappings())) {
            list.add("查看销分依据");
        }
        if (record.getAudit_status() != 2 && record.isCanOperation()) {
            list.add("修改");
            list.add("删除");
        }
        // 预览文书 is offered only when the audit status is 2, which is the same status that hides 修改
        // and 删除 above.
        if (record.getAudit_status() == 2 && record.isPenalty_preview_btn()) {
            list.add("预览文书");
        }
        String[] strings = DataHandleUtil.stringList2StringArray(list);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", strings, null, (pos2, operation) -> {
                    // Dispatch matches on the label text, so each case string must equal the label
                    // added above exactly.
                    switch (operation) {
                        case "查看销分详情"://查看销分详情
                            viewDetail(record);
                            break;
                        case "修改"://修改销分申请
                            showAwardPopup(record);
                            break;
                        case "删除"://删除记录
                            // The record is deleted only after the confirm dialog's button is
                            // pressed.
                            UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(),
                                    "提示", "确定删除？", "确定", view -> deleteAward(record.getId()));
                            break;
                        case "查看销分依据"://查看销分依据
                            viewAwardFile(record);
                            break;
                        case "预览文书"://预览文书
                            viewPenaltyImg(record.getId(),false);
                            break;
                    }
                }).show();
    }

    //查看销分详情
    private void viewDetail(StuResidenceAwardRecord record) {
        List<TitleValuePathBean> listDetail = new ArrayList<>();
        listDetail.add(new TitleValuePathBean("需销分学生", record.getStu_name()));
        listDetail.add(new TitleValuePathBean("性别", record.getSex()));
        listDetail.add(new TitleValuePathBean("所在班级", record.getGrade_class_name()));
        listDetail.add(new TitleValuePathBean("所在宿舍", record.getResidence_name()));
        // A null score becomes "" because concatenating null would show the text "null".
        listDetail.add(new TitleValuePathBean("销分分值", record.getScore() == null ? "" : record.getScore() + ""));
        listDetail.add(new TitleValuePathBean("销分内容", record.getAward_note()));

        List<ResidenceAward.FileMappingsBean> files = record.getFileMappings();
        if (ValidateUtil.isListValid(files)) {
            StringBuilder nameStr = new StringBuilder();
            StringBuilder pathStr = new StringBuilder();
            // Names and paths are joined with "|" and no trailing separator. For example, files
            // a.pdf and b.jpg give "a.pdf|b.jpg", with their paths joined the same way.
            for (int j = 0; j < files.size(); j++) {
                ResidenceAward.FileMappingsBean item = files.get(j);
                nameStr.append(item.getFileName()).append(j == files.size() - 1 ? "" : "|");
                pathStr.append(item.getFilePath()).append(j == files.size() - 1 ? "" : "|");
            }
            listDetail.add(new TitleValuePathBean("销分依据附件", nameStr.toString(), pathStr.toString()));
        } else {
            // An empty entry keeps the attachment row visible in the detail list when there are no
            // files.
            listDetail.add(new TitleValuePathBean("销分依据附件", "", ""));
        }

        listDetail.add(new TitleValuePathBean("申请老师", record.getAdd_name()));
        listDetail.add(new TitleValuePathBean("申请日期", record.getAdd_date()));
        listDetail.add(new TitleValuePathBean("审核人", record.getAudit_user_name()));
        listDetail.add(new TitleValuePathBean("审核状态", record.getAudit_status_str()));
        listDetail.add(new TitleValuePathBean("审核日期", record.getAudit_date()));
        listDetail.add(new TitleValuePathBean("审核备注", record.getAudit_note()));

        new XPopup.Builder(context)
                .asCustom(new BottomListPopupWithPath(context, "销分详情", listDetail))
                .show();
    }

    //删除销分申请
    private void deleteAward(int id) {
        JSONObject data=new JSONObject();
        data.put("id",id);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().deleteAward(Req);
        cb = rsp -> {
            UiUtils.showInfo(context, "操作成功");
            // Reloads the award list so the deleted record disappears from the table.
            getAwardRecord();
        };
        startRequest(true);
    }

    //查看销分依据
    private void viewAwardFile(StuResidenceAwardRecord record) {
        List<ResidenceAward.FileMappingsBean> fileMappings = record.getFileMappings();
        String[] files = DataHandleUtil.list2StringArray(fileMappings);
        new XPopup.Builder(context)
                .asCenterList("请选择要查看的销分依据", files, null, (pos3, file) -> {
                    ResidenceAward.FileMappingsBean fileMappingsBean = fileMappings.get(pos3);
                    String name = fileMappingsBean.getFileName();
                    String url = fileMappingsBean.getFilePath();
                    FileUtils.previewFile(context, url, name);
                })
                .show();
    }

    //处罚/销分文书预览
    private void viewPenaltyImg(int id, boolean isIllegal) {
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);

        // The endpoint is chosen by isIllegal: the discipline document for illegal records, the
        // cancellation document for award records.
        NetUtils.request(context,
                isIllegal?"/residence/stuManageResidence/illegalImgPreview":"/residence/stuManageResidence/awardImgPreview",
                map, rsp -> {
                    List<String> listPhotoPath = NetUtils.getListFromMap(rsp, "values", String.class);
                    // A null or empty path list ends the callback without showing anything.
                    if (!ValidateUtil.isListValid(listPhotoPath)){
                        return;
                    }
                    // A single page is previewed at once; several pages first open a page picker.
                    if (listPhotoPath.size()==1){
                        ImageUtil.previewImageWithIncompleteUrl(context, listPhotoPath.get(0));
                    } else {
                        String[] pages=new String[listPhotoPath.size()];
                        // Labels run from 1 while array slots run from 0. For example, 3 paths
                        // give "第1页", "第2页" and "第3页", and the picked pos indexes listPhotoPath
                        // directly.
                        for (int i=1,j=listPhotoPath.size();i<=j;i++){
                            pages[i-1]="第"+i+"页";
                        }
                        new XPopup.Builder(context)
                                .asCenterList("请选择要预览的文书", pages, null, (pos, item) -> {
                                    String photoPath=listPhotoPath.get(pos);
                                    ImageUtil.previewImageWithIncompleteUrl(context, photoPath);
                                })
                                .show();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_status:
                selectStatus();
                break;
            case R.id.tv_date:
                selectDate();
                break;
            case R.id.iv_right:
                // Only award mode opens the add form; initData sets the right icon only in that
                // mode.
                if (type.equals("award")){
                    showAwardPopup(null);
                }
                break;
        }
    }

    //选择状态
    private void selectStatus() {
        // The list depends on the mode. Its order matters, because the chosen index is sent as the
        // filter value.
        String[] statusArr=type.equals("attendance")?new String[]{"全部","正常","晚归","未归","请假"}:new String[]{"全部","待审核","审核通过","审核不通过"};
        // The current label preselects its entry in the selector, so reopening it shows the active
        // filter.
        int checkedPos= SelectorUtil.getCheckedPosition(tvStatus.getText().toString(),statusArr);
        SelectorUtil.showSingleSelector(context, "请选择", statusArr, null, checkedPos, false,
                (pos, item) -> {
                    tvStatus.setText(item);
                    if (type.equals("attendance")){
                        // Picking "全部" clears the filter to null; any other entry sends its index,
                        // so "请假" sends 4.
                        attendanceType=item.equals("全部")?null:pos;
                        // Paging restarts and the no-more flag is cleared so that load-more works
                        // again under the new filter.
                        currentPage=1;
                        if (tableView != null) {
                            tableView.getTableScrollView().setNoMore(false);
                        }
                        getAttendanceRecord();
                    }else {
                        // Award records are not paged, so a reload is enough.
                        auditStatus=item.equals("全部")?null:pos;
                        getAwardRecord();
                    }
                });
    }

    //选择日期
    private void selectDate() {

        TimeUtil.selectDateTime(this, "请选择日期", false, true, false,
                (date, v) -> {
                    // The date is formatted as yyyy-MM-dd, and that same text is shown and sent as
                    // attendanceDate.
                    String dateStr = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
                    tvDate.setText(dateStr);
                    attendanceDate=dateStr;
                    // Paging restarts and the no-more flag is cleared so that load-more works
                    // again for the new date.
                    currentPage = 1;
                    if (tableView != null) {
                        tableView.getTableScrollView().setNoMore(false);
                    }
                    getAttendanceRecord();
                }
        );
    }

    //显示销分申请编辑窗口
    private void showAwardPopup(StuResidenceAwardRecord record) {
        // A null record opens the form in add mode; otherwise the form opens prefilled for editing
        // that record.
        new XPopup.Builder(context)
                .asCustom(new AwardPopup(context,record))
                .show();
    }

    //提交销分申请
    private void submitAward(StuResidenceAwardRecord data,JSONObject params) {
        // params replaces the request data. A null record saves a new application; otherwise the
        // existing one is updated.
        Req.setData(params);
        if (data==null){
            observable=RetrofitManager.builder().getService().saveAward(Req);
        } else{
            observable=RetrofitManager.builder().getService().updateAward(Req);
        }
        cb=rsp -> {
            UiUtils.showSuccess(context,"操作成功");
            // Reloads the award list so that the saved changes appear in the table.
            getAwardRecord();
        };
        startRequest(true);
    }

    /**
     * Declared as an inner, non-static class so it can call the activity's submitAward and share
     * its llFile field.
     */
    public class AwardPopup extends BottomPopupView{
        private Context context;
        StuResidenceAwardRecord data;

        public AwardPopup(Context context,StuResidenceAwardRecord data) {
            super(context);
            this.context=context;
            // A null data value means a new application; otherwise it is the record being edited.
            this.data=data;
        }

        private EditText etContent;
        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(data==null?"新增销分申请":"修改销分申请");
            // The student picker row is hidden in this form.
            findViewById(R.id.ll_stu).setVisibility(View.GONE);
            etContent=findViewById(R.id.et_content);
            etContent.setText(data==null?"":data.getAward_note());
            findViewById(R.id.btn_file).setOnClickListener((v)->{
                selectFile();
            });
            // This assigns the outer activity's llFile. uploadSingleFile appends uploaded rows to
            // that same field, so uploads depend on a popup having been created first.
            llFile=findViewById(R.id.ll_file);
            // When editing, the existing attachments are shown as removable rows, so keeping or
            // removing them decides what is resubmitted.
            if (data != null) {
                List<ResidenceAward.FileMappingsBean> fileMappings = data.getFileMappings();
                if (ValidateUtil.isListValid(fileMappings)) {
                    setFile(fileMappings);
                }
            }

            findViewById(R.id.btn_submit).setOnClickListener((v)->{
                // An empty note stops the submission with a hint.
                if (TextUtils.isEmpty(etContent.getText())){
                    UiUtils.showInfo(context,"请先填写销分内容");
                    return;
                }
                // The local data shadows the field, so the edited record is reached through
                // this.data.
                JSONObject data=new JSONObject();
                if (this.data!=null){
                    // The id is sent only when editing, matching the update call chosen in
                    // submitAward.
                    data.put("id",this.data.getId());
                }
                data.put("award_note",etContent.getText().toString());
                // URLs and names are built from the same rows in the same order, so the two
                // strings line up position by position.
                data.put("attachment_url",getFileUrls());
                data.put("attachment_name",getFileNames());
                UiUtils.showConfirmDialog(context,getRecordActivity().getSupportFragmentManager(),"提示",
                        "确定"+(this.data==null?"新增":"修改")+"?","确定", view -> {
                    // The popup is dismissed right after the request starts, without waiting for
                    // the response.
                    getRecordActivity().submitAward(this.data,data);
                    dismiss();
                });

            });


            //关闭
            findViewById(R.id.btn_dismiss).setOnClickListener((v)->{
                dismiss();
            });
        }

        //获取附件路径
        private String getFileUrls() {
            // No attachment rows give "" instead of an empty join.
            if (llFile.getChildCount()==0){
                return "";
            }

            StringBuilder builder=new StringBuilder();
            for (int i=0;i<llFile.getChildCount();i++){
                TextView tvName=llFile.getChildAt(i).findViewById(R.id.tv_name);
                // The server path is stored as the name view's tag, by both setFile and
                // uploadSingleFile.
                String url=tvName.getTag().toString();
                builder.append(url);
                // Example: two rows with paths u1 and u2 give "u1|u2".
                builder.append(i==llFile.getChildCount()-1?"":"|");
            }

            return builder.toString();
        }

        //获取附件名称
        private String getFileNames() {
            // No attachment rows give "" instead of an empty join.
            if (llFile.getChildCount()==0){
                return "";
            }

            StringBuilder builder=new StringBuilder();
            for (int i=0;i<llFile.getChildCount();i++){
                TextView tvName=llFile.getChildAt(i).findViewById(R.id.tv_name);
                String name=tvName.getText().toString();
                builder.append(name);
                // Example: two rows named n1 and n2 give "n1|n2".
                builder.append(i==llFile.getChildCount()-1?"":"|");
            }

            return builder.toString();
        }

        //设置附件
        private void setFile(List<ResidenceAward.FileMappingsBean> fileMappings) {
            for (int i=0;i<fileMappings.size();i++){
                ResidenceAward.FileMappingsBean fileMappingsBean=fileMappings.get(i);
                View view=((Activity) context).getLayoutInflater()
                        .inflate(R.layout.item_residence_award_file, null, false);
                TextView tvName=view.findViewById(R.id.tv_name);
                tvName.setText(fileMappingsBean.getFileName());
                tvName.setTag(fileMappingsBean.getFilePath());
                view.findViewById(R.id.iv_clear).setOnClickListener((v)->{
                    // getRecordActivity().llFile is the same container as llFile, so this removes
                    // the row from the form.
                    getRecordActivity().llFile.removeView(view);
                });
                UiUtils.setWidthAndHeight(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(context,50f));
                llFile.addView(view);
            }
        }
        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_residence_award;
        }

        private void selectFile(){
            String[] strings=new String[]{"从相册选择","从文件管理器选择"};
            int[] images=new int[]{R.mipmap.ic_menu_camera,R.mipmap.ic_menu_gallery,R.mipmap.ic_menu_folder};

            new XPopup.Builder(context)
                    .asCenterList("请选择操作", strings, images, (pos, item) -> {
                        switch (pos){
                            case 0:
                                // The picked images come back through onActivityResult, which
                                // handles request code 1.
                                ImageUtil.selectImage(context, 3, 1);
                                break;
                            case 1:
                                // The picked file comes back through onActivityResult, which
                                // handles request code 666.
                                FileUtils.selectFile(context,"fileExplorer");
                                break;
                        }
                    })
                    .show();

        }

        private StuResidenceRecordActivity getRecordActivity() {
            return  StuResidenceRecordActivity.this;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without an Intent are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1://图片
                    ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);

                    // Each photo is uploaded separately, each with its own loading popup and
                    // toast.
                    for (int i=0;i<photos.size();i++){
                        uploadSingleFile(photos.get(i));
                    }
                    break;
                case 666://文件
                    // The chosen file's local path is read from the "result_file_path" extra.
                    String filePath = data.getStringExtra("result_file_path");
                    uploadSingleFile(filePath);
                    break;
            }
        }
    }

    /**
     * Container for the attachment rows. It is assigned only in AwardPopup.onCreate.
     */
    LinearLayout llFile;
    //上传单个文件
    private void uploadSingleFile(String filePath) {
        // Every branch of the callback dismisses this popup.
        BasePopupView loadingPopup = new XPopup.Builder(context)
                .asLoading("正在上传...")
                .show();
        UploadUtils.uploadSingleFile(context, filePath, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingPopup.dismiss();
                UiUtils.showError(context, "文件上传失败");
            }

            @Override
            public void onResponse(String response, int id) {
                if (ValidateUtil.isStringValid(response)) {
                    JSONObject jsonObject = JSONObject.parseObject(response);
                    // Success requires a non-empty response whose "isOk" key is true; anything
                    // else shows the upload error.
                    if (jsonObject.containsKey("isOk") && jsonObject.getBoolean("isOk")) {
                        UiUtils.showSuccess(context, "文件上传成功");
                        JSONArray fileArr = jsonObject.getJSONArray("values");
                        // Only the first entry of "values" is used for the server path.
                        String fileUrl = fileArr.getJSONObject(0).getString("path");
                        // The display name is the text after the last "/". For example,
                        // "/sdcard/Download/a.pdf" gives "a.pdf". A path without "/" gives index 0
                        // and keeps the whole string.
                        String fileName=filePath.substring(filePath.lastIndexOf("/")+1);

                        View view=((Activity) context).getLayoutInflater()
                                .inflate(R.layout.item_residence_award_file, null, false);
                        TextView tvName=view.findViewById(R.id.tv_name);
                        tvName.setText(fileName);
                        // The tag holds the server path, which getFileUrls reads back at submit
                        // time.
                        tvName.setTag(fileUrl);
                        view.findViewById(R.id.iv_clear).setOnClickListener((v)->{
                            llFile.removeView(view);
                        });
                        UiUtils.setWidthAndHeight(view, ViewGroup.LayoutParams.MATCH_PARENT,
                                DensityUtil.dip2px(context,50f));
                        llFile.addView(view);

                        loadingPopup.dismiss();
                    } else {
                        loadingPopup.dismiss();
                        UiUtils.showError(context, "文件上传失败");
                    }
                } else {
                    loadingPopup.dismiss();
                    UiUtils.showError(context, "文件上传失败");
                }
            }
        });
    }
}
