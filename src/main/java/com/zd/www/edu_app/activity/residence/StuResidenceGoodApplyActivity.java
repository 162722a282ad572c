/*
 * Lists the student's good-deed records from the server in a locked-header table and offers
 * per-row actions: view details, view evidence files, edit, delete, and preview the issued
 * document. The audit-status selector sets the `auditStatus` filter, and each refresh re-fetches
 * the whole filtered list into `listAward`, which stays aligned with the table rows. The right
 * title icon and the edit action both open `AwardPopup`, which is in add mode when it gets no
 * record. The popup and `onActivityResult` share `llFile` and `bgaPhotoHelper`: the popup starts a
 * photo or file pick, then `onActivityResult` uploads the result and appends a row to the popup's
 * file list. Submitting, deleting or changing the filter all end in `refresh()`.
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
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceAward;
import com.zd.www.edu_app.bean.TitleValuePathBean;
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
import com.zd.www.edu_app.view.custom_popup.BottomListPopupWithPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StuResidenceGoodApplyActivity extends BaseActivity {
    private TextView tvAuditStatus;
    private LinearLayout llTableContainer;
    /**
     * Audit filter sent with every list request; null means all statuses, otherwise it is the
     * index chosen in `selectAuditStatus` (1 to 3).
     */
    private Integer auditStatus;
    private LockTableView tableView;
    /**
     * Holds the body rows in the same order as the table, so a clicked table position `pos` maps
     * to index `pos - 1` because the header row comes first.
     */
    private List<ResidenceAward> listAward = new ArrayList<>();
    /**
     * Set only when the camera option is chosen in `AwardPopup.selectFile`, and handed to
     * `FileUtils.handleFileSelect` when the result comes back.
     */
    private BGAPhotoHelper bgaPhotoHelper;
    /**
     * File-row container of the currently open `AwardPopup`, assigned in its `onCreate`; it stays
     * null until a popup has been created, and `onActivityResult` appends uploaded files to it.
     */
    private LinearLayout llFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_stu_residence_good_apply);
        setTitle("我的好人好事");
        // Clicks on this icon arrive in `onClick` as `R.id.iv_right` and open an empty
        // `AwardPopup` for a new record.
        setRightIcon(R.mipmap.ic_add_white);
        initView();
        initData();
    }

    private void initView() {
        tvAuditStatus = findViewById(R.id.tv_audit_status);
        tvAuditStatus.setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);
        // Wraps the table container so `statusLayoutManager` can swap between the empty and
        // success views in `getList`.
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getList();
    }

    private void getList() {
        JSONObject params = new JSONObject();
        params.put("auditStatus", auditStatus);
        NetUtils.request(context, "/residence/stuManageResidence/stuGoodAwardRecord", params, res -> {
            // The response replaces the whole list rather than appending, so both load-more and
            // refresh rebuild the table from the full filtered result.
            List<ResidenceAward> newData = NetUtils.getListFromMap(res, "list", ResidenceAward.class);
            if (ValidateUtil.isListValid(newData)) {
                listAward.clear();
                listAward.addAll(newData);
                LockTableData tableData = DataHandleUtil.generateResidenceGoodTableData(listAward);
                // The first non-empty result builds the table. Later results reuse it and call
                // `loadMoreComplete` to stop the load-more spinner.
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                statusLayoutManager.showSuccessLayout();
            } else {
                // On an empty result `listAward` and the table keep their previous rows; only the
                // empty view is shown over them.
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    private void initTableView(LockTableData tableData) {
        tableView = new LockTableView(this, llTableContainer, tableData.getList());
        // Fixes widths for columns 0 to 7, and the min and max bounds cap every other cell. The
        // first row and column stay in place while scrolling.
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 55)
                .setColumnWidth(1, 55)
                .setColumnWidth(2, 120)
                .setColumnWidth(3, 70)
                .setColumnWidth(4, 120)
                .setColumnWidth(5, 70)
                .setColumnWidth(6, 70)
                .setColumnWidth(7, 70)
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
                        // Pull-to-refresh is disabled after `show()`, so this only ends the
                        // refresh state if it is ever triggered.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // No paging parameter is sent, so "loading more" re-requests the same
                        // filtered list and replaces the rows.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, pos) -> {
                    // Position 0 is the locked header row, so clicking position 1 opens
                    // `listAward.get(0)`.
                    ResidenceAward residenceAward = listAward.get(pos - 1);
                    selectOperation(residenceAward);
                })
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void selectOperation(ResidenceAward residenceAward) {
        List<String> list = new ArrayList<>();
        String viewDetail = "查看好人好事详情";
        list.add(viewDetail);
        // "View evidence" is offered only when the record has file mappings, which matches the
        // guard at the top of `viewFile`.
        if (ValidateUtil.isListValid(residenceAward.getFileMappings())) {
            String viewFile = "查看依据";
            list.add(viewFile);
        }
        // Edit and delete appear only when the server flag allows operations and the status is not
        // 2, the value the filter selector labels as approved.
        if (residenceAward.getAudit_status() != 2 && residenceAward.isCanOperation()) {
            list.add("修改");
            list.add("删除");
        }
        // Document preview is offered only for status-2 records whose preview flag is set.
        if (residenceAward.getAudit_status() == 2 && residenceAward.isPenalty_preview_btn()) {
            String viewPenaltyImg = "预览文书";
            list.add(viewPenaltyImg);
        }
        String[] items = DataHandleUtil.stringList2StringArray(list);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", items, null, (i, s) -> {
                    // Dispatches on the label text, so each case string must stay identical to the
                    // label added to `list` above.
                    switch (s) {
                        case "查看好人好事详情":
                            viewDetail(residenceAward);
                            break;
                        case "修改":
                            showAwardPopup(residenceAward);
                            break;
                        case "删除":
                            // Deletion runs only after the user confirms, and `delete` refreshes
                            // the table when it succeeds.
                            UiUtils.showConfirmPopup(this.context, "确定删除？", () -> delete(residenceAward.getId()));
                            break;
                        case "查看依据":
                            viewFile(residenceAward);
                            break;
                        case "预览文书":
                            viewPenaltyImg(residenceAward.getId());
                            break;
                    }
                }).show();
    }

    private void viewDetail(ResidenceAward residenceAward) {
        List<TitleValuePathBean> list = new ArrayList<>();
        list.add(new TitleValuePathBean("学生", residenceAward.getStu_name()));
        list.add(new TitleValuePathBean("性别", residenceAward.getSex()));
        list.add(new TitleValuePathBean("所在班级", residenceAward.getGrade_class_name()));
        list.add(new TitleValuePathBean("所在宿舍", residenceAward.getResidence_name()));
        // A null score shows as an empty string; otherwise the number is turned into text by
        // concatenation.
        list.add(new TitleValuePathBean("加分分值", residenceAward.getScore() == null ? "" : residenceAward.getScore() + ""));
        list.add(new TitleValuePathBean("好人好事内容", residenceAward.getAward_note()));
        // The three-argument form also carries the attachment URL as the row's path, alongside the
        // file name.
        list.add(new TitleValuePathBean("好人好事依据", residenceAward.getAttachment_name(), residenceAward.getAttachment_url()));
        list.add(new TitleValuePathBean("申请人", residenceAward.getAdd_name()));
        list.add(new TitleValuePathBean("申请日期", residenceAward.getAdd_date()));
        list.add(new TitleValuePathBean("审核人", residenceAward.getAudit_user_name()));
        list.add(new TitleValuePathBean("审核状态", residenceAward.getAudit_status_str()));
        list.add(new TitleValuePathBean("审核日期", residenceAward.getAudit_date()));
        list.add(new TitleValuePathBean("审核备注", residenceAward.getAudit_note()));

        new XPopup.Builder(context)
                .asCustom(new BottomListPopupWithPath(context, "好人好事详情", list))
                .show();
    }

    private void showAwardPopup(ResidenceAward data) {
        new XPopup.Builder(context)
                .autoFocusEditText(false)
                .asCustom(new AwardPopup(context, data))
                .show();
    }

    public void delete(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Only the success callback is handled here; on success it reports and reloads the list
        // with the current filter.
        NetUtils.request(context, "/residence/stuManageResidence/deleteGoodAward", map, res -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }

    private void viewFile(ResidenceAward residenceAward) {
        List<ResidenceAward.FileMappingsBean> list = residenceAward.getFileMappings();
        if (!ValidateUtil.isListValid(list)) return;
        // A single file is previewed directly; otherwise a picker is shown whose item index `i`
        // matches `list`, because the labels are built from the same list.
        if (list.size() == 1) {
            ResidenceAward.FileMappingsBean bean = list.get(0);
            FileUtils.previewFile(context, bean.getFilePath(), bean.getFileName());
        } else {
            String[] items = DataHandleUtil.list2StringArray(list);
            new XPopup.Builder(context)
                    .asCenterList("请选择要查看的销分依据", items, null, (i, s) -> {
                        ResidenceAward.FileMappingsBean bean = list.get(i);
                        String fileName = bean.getFileName();
                        String filePath = bean.getFilePath();
                        FileUtils.previewFile(StuResidenceGoodApplyActivity.this.context, filePath, fileName);
                    }).show();
        }
    }

    private void viewPenaltyImg(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        NetUtils.request(context, "/residence/stuManageResidence/awardImgPreview", map, res -> {
            List<String> values = NetUtils.getListFromMap(res, "values", String.class);
            if (!ValidateUtil.isListValid(values)) return;
            // One page is previewed directly. With several pages, the labels are numbered from 1,
            // so 3 images give "第1页" to "第3页", while the chosen `i` is a 0-based index into
            // `values`.
            if (values.size() == 1) {
                ImageUtil.previewImageWithIncompleteUrl(context, values.get(0));
            } else {
                String[] items = new String[values.size()];
                for (int i = 1; i <= values.size(); i++) {
                    items[i - 1] = "第" + i + "页";
                }
                new XPopup.Builder(context)
                        .asCenterList("请选择要预览的文书", items, null, (i, s) -> {
                            String imageUrl = values.get(i);
                            ImageUtil.previewImageWithIncompleteUrl(context, imageUrl);
                        }).show();
            }
        });
    }

    private void refresh() {
        if (tableView != null) {
            // Clears the no-more flag so load-more can fire again after a filter change or a
            // write.
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_audit_status:
                selectAuditStatus();
                break;
            case R.id.iv_right:
                showAwardPopup(null);
                break;
        }
    }

    private void selectAuditStatus() {
        String[] items = {"全部", "待审核", "审核通过", "不通过"};
        // Pre-selects the option whose label equals the current filter text.
        int checkedPosition = SelectorUtil.getCheckedPosition(tvAuditStatus.getText().toString(), items);
        SelectorUtil.showSingleSelector(context, "请选择审核状态", items, null, checkedPosition, false, (i, s) -> {
            // Index 0 ("全部") clears the filter to null; any other index is sent as the status, so
            // picking "审核通过" at index 2 sends 2.
            auditStatus = i == 0 ? null : i;
            tvAuditStatus.setText(s);
            refresh();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                // 666 is the request code passed to `ImageUtil.takePhoto` in
                // `AwardPopup.selectFile`; both codes go through the same select, upload and
                // append path.
                case 666:
                    FileUtils.handleFileSelect(data, bgaPhotoHelper, (originalName, finalPath) -> {
                        // The row is added only after the upload succeeds. It shows the original
                        // file name and keeps the returned URL in the name view's tag, which
                        // `getFileUrls` reads back at submit time.
                        UploadUtils.uploadSingleFile(context, finalPath, fileUrl -> {
                            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                            TextView tvName = view.findViewById(R.id.tv_name);
                            tvName.setText(originalName);
                            tvName.setTag(fileUrl);
                            // Removing the row drops the file from the next submit, because names
                            // and URLs are collected from whatever rows remain.
                            view.findViewById(R.id.iv_clear).setOnClickListener(v -> llFile.removeView(view));
                            // Each file row is set to a fixed height of 50dp.
                            UiUtils.setWidthAndHeight(view, -1, DensityUtil.dip2px(context, 50));
                            llFile.addView(view);
                        });
                    });
                    break;
            }
        }
    }

    /**
     * Add/edit form: a null `data` means add, otherwise it edits that record. As an inner class it
     * writes the activity's `llFile` and `bgaPhotoHelper` and calls the activity's `refresh()`.
     */
    public class AwardPopup extends BottomPopupView {
        private EditText etContent;
        private Context context;
        ResidenceAward data;

        public AwardPopup(Context context, ResidenceAward data) {
            super(context);
            this.context = context;
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_residence_good;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(data == null ? "新增好人好事" : "修改好人好事");
            // The student selector in the shared layout is hidden here.
            findViewById(R.id.ll_stu).setVisibility(GONE);
            etContent = findViewById(R.id.et_content);
            String value = data == null ? "" : data.getAward_note();
            etContent.setText(value);
            findViewById(R.id.btn_file).setOnClickListener(v -> selectFile());
            // Points the activity-level field at this popup's container so files picked later land
            // in the form that is open.
            llFile = findViewById(R.id.ll_file);
            if (data != null) {
                List<ResidenceAward.FileMappingsBean> fileMappings = data.getFileMappings();
                if (ValidateUtil.isListValid(fileMappings)) {
                    // Pre-fills existing attachments as removable rows, using the same row layout
                    // and tag convention as newly uploaded files.
                    setFile(fileMappings);
                }
            }
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                List<View> views = new ArrayList<>();
                views.add(etContent);
                List<String> titles = new ArrayList<>();
                titles.add("好人好事内容");
                // Validates that the content field is filled; on failure the message built from
                // the matching title is shown instead of submitting.
                CheckResult checkResult = CheckUitl.check(views, titles);
                if (checkResult.isOK()) {
                    JSONObject params = new JSONObject();
                    params.put("award_note", etContent.getText().toString());
                    // URLs and names are joined from the same rows in the same order, so the i-th
                    // name pairs with the i-th URL.
                    params.put("attachment_url", getFileUrls());
                    params.put("attachment_name", getFileNames());
                    // Only edits send an id; `submit` also picks the update endpoint from the same
                    // `data != null` test.
                    if (data != null) {
                        params.put("id", data.getId());
                    }
                    UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示", "确定" + (data == null ? "新增" : "修改") + "?", "确定", v1 -> {
                        submit(data, params);
                        // The popup closes right after confirmation, before the server responds.
                        dismiss();
                    });
                } else {
                    UiUtils.showInfo(context, checkResult.getMsg());
                }
            });
            findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());
        }

        private String getFileNames() {
            // With no rows, an empty string is sent rather than a blank joined value.
            if (llFile.getChildCount() == 0) return "";
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < llFile.getChildCount(); i++) {
                sb.append(((TextView) llFile.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
                // The separator goes between items only, so names "a" and "b" give "a|b".
                sb.append(i == llFile.getChildCount() - 1 ? "" : "|");
            }
            return sb.toString();
        }

        private String getFileUrls() {
            if (llFile.getChildCount() == 0) return "";
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < llFile.getChildCount(); i++) {
                // The tag is either the upload URL from `onActivityResult` or the stored file path
                // from `setFile`.
                sb.append(((TextView) llFile.getChildAt(i).findViewById(R.id.tv_name)).getTag().toString());
                sb.append(i == llFile.getChildCount() - 1 ? "" : "|");
            }
            return sb.toString();
        }

        private void setFile(List<ResidenceAward.FileMappingsBean> list) {
            for (int i = 0; i < list.size(); i++) {
                ResidenceAward.FileMappingsBean bean = list.get(i);
                View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                TextView tvName = view.findViewById(R.id.tv_name);
                tvName.setText(bean.getFileName());
                tvName.setTag(bean.getFilePath());
                view.findViewById(R.id.iv_clear).setOnClickListener(v -> llFile.removeView(view));
                UiUtils.setWidthAndHeight(view, -1, DensityUtil.dip2px(context, 50));
                llFile.addView(view);
            }
        }

        private void selectFile() {
            String[] actions = {"拍照", "从相册选择", "从文件管理器选择"};
            int[] imgs = {R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
            new XPopup.Builder(context)
                    .asCenterList("请选择操作", actions, imgs, (i, s) -> {
                        switch (i) {
                            case 0:
                                // Keeps the helper on the activity so `onActivityResult` can pass
                                // it on when request code 666 returns.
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

        private void submit(ResidenceAward data, JSONObject params) {
            // A null `data` selects the save endpoint, otherwise the update endpoint; both refresh
            // the table on success.
            String url = data == null ? "/residence/stuManageResidence/saveGoodAward" : "/residence/stuManageResidence/updateGoodAward";
            NetUtils.request(context, url, params, res -> {
                UiUtils.showSuccess(context, "操作成功");
                refresh();
            });
        }
    }
}
