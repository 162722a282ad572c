/*
 * Shows a student's residence score-award entries in a paged, locked-header table, filtered by
 * audit status, and lets the student cancel an application, view its evidence files or submit
 * material for score removal. Startup first loads the audit-status list, then page 1 of entries.
 * Each non-empty page is appended to listAward, and the whole table is rebuilt from it. The nested
 * AwardPopup gathers text and attachment rows in llFile, an outer field that onActivityResult also
 * appends uploaded files to. Every successful change calls refresh(), which reloads from page 1.
 */
package com.zd.www.edu_app.activity.residence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceScoreAwardStu;
import com.zd.www.edu_app.utils.CheckUitl;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class StuResidenceScoreAwardActivity extends BaseActivity {

    /**
     * Shows the chosen filter label; its text is also matched to preselect the current option when
     * the status selector reopens.
     */
    private TextView tvAuditStatus;
    /**
     * Status id sent as the "status" filter; null means the "全部" option, with no filter.
     */
    private Integer auditStatus;
    /**
     * Host for both the table and the status layout; initStatusLayout is given this container in
     * initView.
     */
    private LinearLayout llTableContainer;
    /**
     * Attachment row container in the currently open AwardPopup, set in its onCreate and read by
     * onActivityResult, so uploads land only after a popup has been shown.
     */
    private LinearLayout llFile;
    private LockTableView tableView;
    /**
     * Kept from the camera request so onActivityResult can pass it to FileUtils.handleFileSelect
     * when the photo comes back.
     */
    private BGAPhotoHelper bgaPhotoHelper;
    /**
     * Next page to request; it advances only after a non-empty page, so a failed or empty load
     * retries the same page.
     */
    private Integer currentPage = 1;
    /**
     * Every entry loaded so far, in page order; the table is rebuilt from it, and row clicks index
     * into it.
     */
    private List<ResidenceScoreAwardStu> listAward = new ArrayList<>();
    /**
     * Audit statuses from the server, in the order shown in the filter after the leading "全部"
     * entry.
     */
    private List<IdNameBean> statusList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_stu_residence_score_award);
        setTitle("销分活动");
        setRightText("销分活动报名");
        // initView must run before initData, because getList uses statusLayoutManager, which
        // initStatusLayout prepares.
        initView();
        initData();
    }

    private void initView() {
        tvAuditStatus = findViewById(R.id.tv_audit_status);
        tvAuditStatus.setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        // Statuses are loaded before the first page so the filter selector has its options; the
        // list request starts only inside this callback.
        NetUtils.request(context, "/residence/stuManageResidence", null, map -> {
            statusList = NetUtils.getListFromMap(map, "auditList", IdNameBean.class);
            getList();
        });
    }

    private void getList() {
        // Page size is fixed at 20; for example, 45 entries come back as pages 1, 2 and 3 with 20,
        // 20 and 5 rows, and the request for page 4 finds the end.
        JSONObject param = new JSONObject();
        param.put("status", auditStatus);
        param.put("pageSize", 20);
        param.put("pageNumber", currentPage);
        NetUtils.request(context, "/residence/stuManageResidence/findStuJoinScoreAward", param, map -> {
            List<ResidenceScoreAwardStu> list = NetUtils.getListInPage(map, ResidenceScoreAwardStu.class);
            if (ValidateUtil.isListValid(list)) {
                // Page 1 means a fresh load or refresh, so earlier rows are dropped only when the
                // new first page actually has data.
                if (currentPage == 1) listAward.clear();
                listAward.addAll(list);

                // The table is regenerated from the whole accumulated list rather than appended
                // to, so each page keeps earlier rows in place.
                LockTableData tableData = DataHandleUtil.generateStuResidenceScoreAwardTable(listAward);
                // The table view is built once on the first non-empty page; later pages only swap
                // its data and end the load-more spinner.
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty first page shows the empty layout. An empty later page means the end
                // was reached, so the spinner is stopped and completeTableView is called with
                // true. tableView exists there because an earlier page succeeded.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    TableUtils.completeTableView(tableView, true);
                }
            }
        });
    }

    private void initTableView(LockTableData tableData) {
        tableView = new LockTableView(this, llTableContainer, tableData.getList());
        // The first row and first column stay fixed while scrolling; eight columns (0–7) get
        // explicit widths, and the others are held between 20 and 130.
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 55)
                .setColumnWidth(1, 55)
                .setColumnWidth(2, 120)
                .setColumnWidth(3, 70)
                .setColumnWidth(4, 120)
                .setColumnWidth(5, 80)
                .setColumnWidth(6, 70)
                .setColumnWidth(7, 55)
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
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull-to-refresh is disabled below, so this only clears the refresh
                        // state.
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Load-more asks for currentPage, which getList already advanced after the
                        // last good page.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> selectOperation(listAward.get(position - 1)))
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        // Reloading goes through refresh() after actions and filter changes, not through pulling
        // the table.
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Builds the action menu from the entry's state. Evidence viewing is offered only when the
     * entry has file mappings. Statuses 1 and 3 allow cancelling, statuses 2, 4 and 6 allow
     * applying for score removal, and any other status adds nothing.
     */
    private void selectOperation(ResidenceScoreAwardStu stu) {
        List<String> operations = new ArrayList<>();
        if (ValidateUtil.isListValid(stu.getFileMappings())) {
            operations.add("查看依据");
        }

        switch (stu.getAuditStatus()) {
            case 1:
            case 3:
                operations.add("取消报名");
                break;
            case 2:
            case 4:
            case 6:
                operations.add("申请销分");
                break;
            default:
                break;
        }

        // When no action applies, no popup is shown at all.
        if (ValidateUtil.isListValid(operations)) {
            String[] arr = DataHandleUtil.stringList2StringArray(operations);
            new XPopup.Builder(context).asCenterList("请选择操作", arr, null, (position, content) -> {
                // Dispatch is by label text, so these cases must match the strings added to
                // operations above.
                switch (content) {
                    case "查看依据":
                        viewFile(stu);
                        break;
                    case "申请销分":
                        showAwardPopup(stu);
                        break;
                    case "取消报名":
                        UiUtils.showConfirmPopup(context, "确定取消报名?", () -> cancelApplyScoreAward(stu.getScoreAwardId()));
                        break;
                }
            }).show();
        }
    }

    /**
     * Sends the award id as "id"; on success the list reloads from page 1 so the row shows its new
     * status.
     */
    private void cancelApplyScoreAward(int scoreAwardId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", scoreAwardId);
        NetUtils.request(context, "/residence/stuManageResidence/cancelApplyScoreAward", map, r -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }

    /**
     * Bottom sheet for applying; it is an inner class so it can write the outer llFile and
     * bgaPhotoHelper and call the outer refresh() after submitting.
     */
    public class AwardPopup extends BottomPopupView {
        ResidenceScoreAwardStu data;
        private Context context;
        private EditText etContent;

        public AwardPopup(Context context, ResidenceScoreAwardStu data) {
            super(context);
            this.context = context;
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText("提交身份活动材料证明，申请销分审核");
            etContent = findViewById(R.id.et_content);
            // Prefills any content and file mappings already stored on the entry, so reopening the
            // popup shows what was sent before.
            etContent.setText(data == null ? "" : data.getContent());
            findViewById(R.id.btn_file).setOnClickListener(v -> selectFile());
            llFile = findViewById(R.id.ll_file);
            if (data != null) {
                List<ResidenceScoreAwardStu.FileMappingsBean> fileList = data.getFileMappings();
                if (ValidateUtil.isListValid(fileList)) {
                    setFile(fileList);

                }
            }
            // etContent is checked with the "参与活动内容" message. Only when the check passes is a
            // request built, and it is sent only after the confirm dialog is accepted.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                List<View> viewList = new ArrayList<>();
                viewList.add(etContent);
                List<String> messageList = new ArrayList<>();
                messageList.add("参与活动内容");
                CheckResult checkRet = CheckUitl.check(viewList, messageList);
                if (checkRet.isOK()) {
                    JSONObject param = new JSONObject();
                    // data is dereferenced here without a null check; showAwardPopup always passes
                    // the entry that was clicked.
                    param.put("scoreAwardStuId", data.getId());
                    param.put("content", etContent.getText().toString());
                    // URLs and names are built from the same rows in the same order, so the server
                    // can pair them by index.
                    param.put("attachmentUrl", getFileUrls());
                    param.put("attachmentName", getFileNames());
                    UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示", "确定申请销分?", "确定", v1 -> NetUtils.request(context, "/residence/stuManageResidence/updateScoreAwardStu", param, r -> {
                        UiUtils.showSuccess(context, "操作成功");
                        // Reloads the outer list before closing, so the table reflects the new
                        // status.
                        StuResidenceScoreAwardActivity.this.refresh();
                        dismiss();
                    }));
                } else {
                    UiUtils.showInfo(context, checkRet.getMsg());
                }
            });
            findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());
        }

        /**
         * Joins each row's displayed name with "|" and no trailing separator; for example, rows
         * "a.jpg" and "b.pdf" give "a.jpg|b.pdf", and no rows give "".
         */
        private String getFileNames() {
            if (llFile.getChildCount() == 0) return "";
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < llFile.getChildCount(); i++) {
                View subLayout = llFile.getChildAt(i);
                builder.append(((TextView) subLayout.findViewById(R.id.tv_name)).getText().toString());
                builder.append(i == llFile.getChildCount() - 1 ? "" : "|");
            }
            return builder.toString();
        }

        /**
         * Same walk as getFileNames, but reads each name view's tag, which holds the stored path
         * or uploaded URL.
         */
        private String getFileUrls() {
            if (llFile.getChildCount() == 0) return "";
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < llFile.getChildCount(); i++) {
                View subLayout = llFile.getChildAt(i);
                builder.append(((TextView) subLayout.findViewById(R.id.tv_name)).getTag().toString());
                builder.append(i == llFile.getChildCount() - 1 ? "" : "|");
            }
            return builder.toString();
        }

        /**
         * Adds one removable row per existing mapping: the file name as text and the file path as
         * the tag, the same layout that onActivityResult uses for new uploads.
         */
        private void setFile(List<ResidenceScoreAwardStu.FileMappingsBean> fileList) {
            for (int i = 0; i < fileList.size(); i++) {
                ResidenceScoreAwardStu.FileMappingsBean item = fileList.get(i);
                View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                TextView tvName = layout.findViewById(R.id.tv_name);
                tvName.setText(item.getFileName());
                tvName.setTag(item.getFilePath());
                // Removing a row drops it from both joined strings, because they are read from
                // llFile only at submit time.
                layout.findViewById(R.id.iv_clear).setOnClickListener(v -> llFile.removeView(layout));
                UiUtils.setWidthAndHeight(layout, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
                llFile.addView(layout);
            }
        }

        /**
         * Each of the three choices starts a separate picker. The camera uses request code 666 and
         * keeps its helper. Results come back through the activity's onActivityResult, not through
         * this popup.
         */
        private void selectFile() {
            String[] menus = new String[]{"拍照", "从相册选择", "从文件管理器选择"};
            int[] icons = new int[]{R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
            new XPopup.Builder(context)
                    .asCenterList("请选择操作", menus, icons, (position, content) -> {
                        switch (position) {
                            case 0:
                                bgaPhotoHelper = ImageUtil.takePhoto(context, 666);
                                break;
                            case 1:
                                ImageUtil.selectImage(context, 3, 1);
                                break;
                            case 2:
                                FileUtils.selectFile(context, "fileExplorer");
                                break;
                        }
                    }).show();
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_stu_residence_score_award;
        }
    }

    private void showAwardPopup(ResidenceScoreAwardStu stu) {
        // The content field is not auto-focused, so the keyboard stays closed when the sheet
        // opens.
        new XPopup.Builder(context).autoFocusEditText(false).asCustom(new AwardPopup(context, stu)).show();
    }

    private void viewFile(ResidenceScoreAwardStu stu) {
        List<ResidenceScoreAwardStu.FileMappingsBean> files = stu.getFileMappings();
        if (!ValidateUtil.isListValid(files)) return;
        // A single file opens directly in the preview; with several, a chooser is shown and its
        // position is used as the index into files.
        if (files.size() == 1) {
            ResidenceScoreAwardStu.FileMappingsBean item = files.get(0);
            FileUtils.previewFile(context, item.getFilePath(), item.getFileName());
        } else {
            String[] arr = DataHandleUtil.list2StringArray(files);
            new XPopup.Builder(context).asCenterList("请选择要查看的依据", arr, null, (position, content) -> {
                ResidenceScoreAwardStu.FileMappingsBean item = files.get(position);
                String fileName = item.getFileName();
                String filePath = item.getFilePath();
                FileUtils.previewFile(context, filePath, fileName);
            }).show();
        }
    }

    private void refresh() {
        // Resets paging and clears the "no more" flag that an earlier end-of-list load set, so
        // load-more works again after a filter change or an update.
        currentPage = 1;
        if (tableView != null) tableView.getTableScrollView().setNoMore(false);
        getList();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.tv_audit_status:
                selectAuditStatus();
                break;
            // The right-hand title text, set in onCreate, opens the sign-up table screen.
            case R.id.tv_right:
                startActivity(new Intent(context, StuResidenceScoreAwardTableActivity.class));
                break;
        }
    }

    private void selectAuditStatus() {
        List<String> list = statusList.stream().map(IdNameBean::getName).collect(Collectors.toList());
        // "全部" is inserted at index 0, so selector position pos maps to statusList index pos - 1,
        // and position 0 clears the filter.
        list.add(0, "全部");
        String[] arr = DataHandleUtil.list2StringArray(list);
        int position = SelectorUtil.getCheckedPosition(tvAuditStatus.getText().toString(), arr);
        SelectorUtil.showSingleSelector(context, "请选择审核状态", arr, null, position, false, (pos, content) -> {
            if (pos == 0) auditStatus = null;
            else auditStatus = statusList.get(pos - 1).getId();
            tvAuditStatus.setText(content);
            refresh();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request code 1 or 666 (the camera code from selectFile) are
        // handled. Each chosen file is uploaded first, and its row is added to the popup's llFile
        // with the returned URL as the tag.
        if (resultCode == Activity.RESULT_OK && (requestCode == 1 || requestCode == 666)) {
            FileUtils.handleFileSelect(data, bgaPhotoHelper, (name, path) -> UploadUtils.uploadSingleFile(context, path, url -> {
                View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                TextView tvName = layout.findViewById(R.id.tv_name);
                tvName.setText(name);
                tvName.setTag(url);
                layout.findViewById(R.id.iv_clear).setOnClickListener(v -> llFile.removeView(layout));
                UiUtils.setWidthAndHeight(layout, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
                llFile.addView(layout);
            }));
        }
    }
}
