/*
 * Shows a paged, filterable table of collective honor records loaded from the server, and lets the
 * user view, add, edit or delete them. onCreate loads the honor level options first; getList then
 * fetches pages of 20 into the shared list, which feeds the LockTableView. The table's load-more
 * calls getList again, and currentPage advances after each non-empty page. Row taps open an
 * operation menu, and filterPopup writes the activity's search fields and calls refresh to restart
 * from page one. Files picked from UpdatePopup come back through onActivityResult, which uploads
 * them and adds rows to llFile or llFile2.
 */
package com.zd.www.edu_app.activity.school_honor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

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
import com.zd.www.edu_app.bean.SchoolHonor;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class SchoolHonorListActivity extends BaseActivity {

    /**
     * llFile and llFile2 are assigned only when an UpdatePopup is created and hold its certificate
     * and attachment rows. Both the popup and onActivityResult add rows to them, and each row
     * keeps the display name as its text and the uploaded path as its tag.
     */
    private LinearLayout llTableContainer, llFile, llFile2;
    /**
     * 1-based page number sent with the next list request; getList increments it after each
     * non-empty response and refresh resets it to 1.
     */
    private int currentPage = 1;
    private LockTableView tableView;
    /**
     * Holds every loaded page in display order; the row-click handler indexes it with position - 1
     * because table position 0 is the header row.
     */
    private List<SchoolHonor> list = new ArrayList<>();
    /**
     * These filters stay null until the filter popup sets them, and each list request sends them
     * as they are.
     */
    private String beginDate, endDate, searchHonorName, searchCollectiveName, searchDepartmentName;
    /**
     * Static and filled by initData; both popups return early from their level selector while it
     * is still null.
     */
    public static List<ValueTextBean> honorLevelList;
    /**
     * Holds the selected level filter; its id stays null when "全部" (all) is chosen, so no level is
     * sent.
     */
    private IdNameBean searchHonorLevel = new IdNameBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_vehicle_list);
        setTitle("集体荣誉管理");
        // The right icon is handled as R.id.iv_right in onClick and opens an empty UpdatePopup for
        // adding a record.
        setRightIcon(R.mipmap.ic_add_white);
        initView();
        // initView runs first because initStatusLayout wraps llTableContainer, which getList later
        // switches between the success and empty layouts.
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        // The level options are fetched before the first list request, and getList is called only
        // from this callback, so the first page loads after the levels arrive.
        NetUtils.request(context, "/school/schoolHonor", null, map -> {
            honorLevelList = NetUtils.getListFromMap(map, "honorLevelList", ValueTextBean.class);
            getList();
        });
    }

    public void getList() {
        // Builds one page request from currentPage and the current filters; for example, after two
        // loaded pages currentPage is 3 and the request carries pageNumber 3 with pageSize 20.
        JSONObject param = new JSONObject();
        param.put("pageSize", 20);
        param.put("pageNumber", currentPage);
        param.put("honorLevel", searchHonorLevel.getId());
        param.put("honorName", searchHonorName);
        param.put("beginDate", beginDate);
        param.put("endDate", endDate);
        param.put("collectiveName", searchCollectiveName);
        param.put("department", searchDepartmentName);
        NetUtils.request(context, "/school/schoolHonor/list", param, map -> {
            List<SchoolHonor> honorList = NetUtils.getListInPage(map, SchoolHonor.class);
            if (ValidateUtil.isListValid(honorList)) {
                // Page 1 replaces the accumulated rows, which is how refresh drops stale rows
                // after a filter change, save or delete.
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(honorList);
                // The whole accumulated list is regenerated into table data on every page instead
                // of appending only the new rows.
                LockTableData lockTableData = DataHandleUtil.generateSchoolHonorData(list);
                // The table is built once, on the first non-empty response; later pages replace
                // its data and end the load-more spinner.
                if (tableView == null) {
                    initTableView(lockTableData);
                } else {
                    tableView.setTableDatas(lockTableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // The page advances only after a non-empty response, so the next load-more asks
                // for the following page.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty first page shows the empty layout. An empty later page ends loading and
                // turns off load-more until refresh calls setNoMore(false).
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    // tableView exists here because currentPage can only exceed 1 after a
                    // non-empty page has built it.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    // 构建表格
    private void initTableView(LockTableData data) {
        // 自定义属性
        /*
         *
         * 设置宽度、最大，最小宽度，
         *
         * 设置行高，最大、最小行高
         *
         * 设置是否锁定第一列，是否锁定第一行
         * */
        tableView = new LockTableView(this, llTableContainer, data.getList());
        // Captures the activity for use inside the anonymous listener and the click lambda below.
        SchoolHonorListActivity activity = this;
        tableView.setLockFristRow(true) // 是否锁定第一行
                .setLockFristColumn(false)//是否锁定第一列
                .setColumnWidth(0, 60)// 设置指定列的宽度，列从0开始算
                .setColumnWidth(1, 150)
                .setMinColumnWidth(20)// 设置最小列宽
                .setMaxColumnWidth(150)// 设置最大列宽，如果与最小列宽一致，则列宽固定，
                .setMaxRowHeight(120)// 设置最大行高
                .setMinRowHeight(35)// 设置最小行高
                .setTextViewSize(14) // 设置TextView的字体大小，sp为单位
                .setCellPadding(5)// 设置格内padding，dp做单位
                .setNullableString("-") // 设置空值字符串
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight) // 设置Item被选中颜色
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(final XRecyclerView mTableViewContainer, ArrayList<ArrayList<String>> mTableDatas) {
                        mTableViewContainer.refreshComplete();//如果不处理，刷新永远不会停止
                    }

                    @Override
                    public void onLoadMore(final XRecyclerView mTableViewContainer, ArrayList<ArrayList<String>> mTableDatas) {
                        // Load-more reuses getList, which requests currentPage; that value has
                        // already moved past the last loaded page.
                        getList();
                    }
                }) // 为表格设置加载监听
                .setOnItemClickListenter((itemView, position) -> activity.selectOperation(list.get(position - 1)))
                // 为item设定点击事件，position是包括行标题的
                .show();//这个方法一定要写，不然表格不显示

        //以下为XRecyclerview原生方法，
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        // Only load-more paging is used; going back to page 1 goes through refresh rather than
        // pull-to-refresh.
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Builds the menu for each record. The certificate and file views appear only when a name
     * exists, the detail view always appears, and edit and delete appear only when isEdit is set.
     */
    private void selectOperation(SchoolHonor honor) {
        List<String> operations = new ArrayList<>();
        if (ValidateUtil.isStringValid(honor.getCertificateName())) {
            operations.add("查看证书");
        }
        if (ValidateUtil.isStringValid(honor.getAttachmentName())) {
            operations.add("查看文件");
        }
        operations.add("查看详情");
        if (honor.isEdit()) {
            operations.add("修改");
            operations.add("删除");
        }
        String[] operationArray = DataHandleUtil.stringList2StringArray(operations);
        SchoolHonorListActivity activity = this;
        new XPopup.Builder(context).asCenterList("请选择操作", operationArray, null, (position, text) -> {
            // Dispatches on the chosen label text, so each case string must match a label added to
            // operations above.
            switch (text) {
                case "查看证书":
                    String certificatePath = honor.getCertificatePath();
                    String certificateName = honor.getCertificateName();
                    if (ValidateUtil.isStringValid(certificatePath)) {
                        // Paths and names are parallel comma-separated strings, as getFileNames
                        // and getFileUrls produce them. For example, two paths open a chooser, and
                        // the chosen index picks the same slot in both arrays.
                        String[] pathArray = certificatePath.split(",");
                        String[] nameArray = certificateName.split(",");
                        if (ValidateUtil.isStringArrayValid(pathArray)) {
                            // A single file is previewed directly without a chooser.
                            if (pathArray.length == 1) {
                                FileUtils.previewFile(activity.context, pathArray[0], nameArray[0]);
                            } else {
                                SelectorUtil.showSingleSelector(activity.context, "请选择要查看的证书", nameArray, null, -1, true, (position1, text1) -> FileUtils.previewFile(activity.context, pathArray[position1], nameArray[position1]));
                            }
                        }
                    }
                    break;
                // Follows the certificate flow but uses the attachment URL and name fields.
                case "查看文件":
                    String attachmentUrl = honor.getAttachmentUrl();
                    String attachmentName = honor.getAttachmentName();
                    if (ValidateUtil.isStringValid(attachmentUrl)) {
                        String[] pathArray = attachmentUrl.split(",");
                        String[] nameArray = attachmentName.split(",");
                        if (ValidateUtil.isStringArrayValid(pathArray)) {
                            if (pathArray.length == 1) {
                                FileUtils.previewFile(activity.context, pathArray[0], nameArray[0]);
                            } else {
                                SelectorUtil.showSingleSelector(activity.context, "请选择要查看的文件", nameArray, null, -1, true, (position1, text1) -> FileUtils.previewFile(activity.context, pathArray[position1], nameArray[position1]));
                            }
                        }
                    }
                    break;
                case "查看详情":
                    viewDetail(honor);
                    break;
                case "修改":
                    // The edit form is filled from a fresh server copy of the record, read from
                    // the "value" key, rather than from the list row.
                    Map<String, Object> param = new HashMap<>();
                    param.put("id", honor.getId());
                    NetUtils.request(activity.context, "/school/schoolHonor/edit", param, map -> {
                        SchoolHonor schoolHonor = NetUtils.getObjFromMap(map, "value", SchoolHonor.class);
                        UiUtils.showCustomPopup(activity.context, activity.new UpdatePopup(schoolHonor));
                    });
                    break;
                case "删除":
                    // The delete request is sent only after the confirm popup is accepted.
                    UiUtils.showConfirmPopup(activity.context, "确定删除?", () -> activity.delete(honor.getId()));
                    break;
            }
        }).show();

    }

    /**
     * Builds title/content rows for a bottom list popup. File rows are flagged with setAttr, carry
     * the comma-separated URLs and are added only when a path exists.
     */
    private void viewDetail(SchoolHonor honor) {
        List<TitleContentBean> dataList = new ArrayList<>();
        dataList.add(new TitleContentBean("获奖日期", honor.getHonorDateStr()));
        dataList.add(new TitleContentBean("获奖荣誉项目", honor.getHonorName()));
        dataList.add(new TitleContentBean("获奖集体", honor.getCollectiveName()));
        dataList.add(new TitleContentBean("授奖部门", honor.getDepartment()));
        dataList.add(new TitleContentBean("备注", honor.getNote()));
        dataList.add(new TitleContentBean("添加人", honor.getAddName()));
        dataList.add(new TitleContentBean("添加日期", honor.getAddDate()));
        if (ValidateUtil.isStringValid(honor.getCertificatePath())) {
            String content = honor.getCertificateName();
            TitleContentBean fileBean = new TitleContentBean("证书/奖状/奖牌", content);
            fileBean.setAttr(true);
            fileBean.setUrls(honor.getCertificatePath());
            dataList.add(fileBean);
        }
        if (ValidateUtil.isStringValid(honor.getAttachmentUrl())) {
            String content = honor.getAttachmentName();
            TitleContentBean fileBean = new TitleContentBean("文件", content);
            fileBean.setAttr(true);
            fileBean.setUrls(honor.getAttachmentUrl());
            dataList.add(fileBean);
        }
        UiUtils.showCustomPopup(context, new BottomListPopup(context, "详情", dataList));
    }

    /**
     * After the server confirms the deletion, refresh reloads from page 1 so the removed row
     * disappears.
     */
    private void delete(int honorId) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", honorId);
        SchoolHonorListActivity activity = this;
        NetUtils.request(context, "/school/schoolHonor/delete", param, map -> {
            UiUtils.showSuccess(activity.context, "操作成功");
            activity.refresh();
        });
    }

    /**
     * Resets paging and turns load-more back on, which an earlier empty page may have switched
     * off, then fetches page 1; the current filters are kept.
     */
    private void refresh() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new filterPopup());
                break;
            case R.id.iv_right:
                // A null record puts UpdatePopup in add mode.
                UiUtils.showCustomPopup(context, new UpdatePopup(null));
                break;
        }
    }

    /**
     * Add/edit form for one record. When data is null it posts to save; otherwise it prefills the
     * fields and posts to update with the record id.
     */
    public class UpdatePopup extends BottomPopupView {

        private SchoolHonor data;

        public UpdatePopup(SchoolHonor data) {
            super(SchoolHonorListActivity.this.context);
            this.data = data;
        }

        /**
         * tvHonorLevel shows the level text and keeps the level value in its tag, and submit sends
         * the tag.
         */
        private TextView tvTitle, tvHonorLevel, tvHonorDate;
        private EditText etHonorName, etCollectiveName, etDepartment, etNote;

        @Override
        protected void onCreate() {
            super.onCreate();
            tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(data == null ? "新增集体荣誉" : "修改集体荣誉");
            etHonorName = findViewById(R.id.et_honor_name);
            etCollectiveName = findViewById(R.id.et_collective_name);
            etDepartment = findViewById(R.id.et_department);
            tvHonorLevel = findViewById(R.id.tv_honor_level);
            tvHonorLevel.setOnClickListener(v -> selectOwnerType());
            tvHonorDate = findViewById(R.id.tv_honor_date);
            tvHonorDate.setOnClickListener(v -> selectDate(tvHonorDate));
            etNote = findViewById(R.id.et_note);
            // 请求码666：证书文件；6667：附件
            findViewById(R.id.btn_file).setOnClickListener(v -> selectFile(666));
            // The file containers are activity fields so that onActivityResult can add uploaded
            // rows to the popup currently shown.
            llFile = findViewById(R.id.ll_file);
            findViewById(R.id.btn_file2).setOnClickListener(v -> selectFile(6667));
            llFile2 = findViewById(R.id.ll_file2);
            if (data != null) {
                etHonorName.setText(data.getHonorName());
                etCollectiveName.setText(data.getCollectiveName());
                etDepartment.setText(data.getDepartment());
                tvHonorLevel.setText(data.getHonorLevelStr());
                tvHonorLevel.setTag(data.getHonorLevel());
                tvHonorDate.setText(data.getHonorDateStr());
                // Existing files are rebuilt as removable rows, so files the user keeps are sent
                // again on submit.
                setFile(data);
            }
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // Validation stops at the first empty required field and shows its message instead
                // of submitting.
                CheckResult checkResult = check();
                if (checkResult.isOK()) {
                    Map<String, Object> param = new HashMap<>();
                    param.put("honorName", etHonorName.getText().toString());
                    param.put("honorLevel", tvHonorLevel.getTag());
                    param.put("collectiveName", etCollectiveName.getText().toString());
                    param.put("honorDate", tvHonorDate.getText().toString());
                    param.put("department", etDepartment.getText().toString());
                    // Names and URLs are joined in the same child order, which keeps the two comma
                    // lists aligned by index.
                    param.put("certificateName", getFileNames(llFile));
                    param.put("certificatePath", getFileUrls(llFile));
                    param.put("attachmentName", getFileNames(llFile2));
                    param.put("attachmentUrl", getFileUrls(llFile2));
                    param.put("note", etNote.getText().toString());
                    String url;
                    if (data == null) {
                        url = "/school/schoolHonor/save";
                    } else {
                        url = "/school/schoolHonor/update";
                        param.put("id", data.getId());
                    }
                    NetUtils.request(SchoolHonorListActivity.this.context, url, param, map -> {
                        UiUtils.showSuccess(SchoolHonorListActivity.this.context, "操作成功");
                        // On success the list reloads from page 1 and the form closes.
                        refresh();
                        dismiss();
                    });
                } else {
                    UiUtils.showInfo(SchoolHonorListActivity.this.context, checkResult.getMsg());
                }
            });
        }

        /**
         * reqCode tells onActivityResult which container gets the uploaded file; menu position 0
         * picks an image and position 1 opens the file explorer.
         */
        private void selectFile(int reqCode) {
            String[] array = new String[]{"从相册选择", "从文件管理器选择"};
            int[] imageIds = new int[]{R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
            new XPopup.Builder(SchoolHonorListActivity.this.context)
                    .asCenterList("请选择附件的选择方式", array, imageIds, (position, text) -> {
                        switch (position) {
                            case 0:
                                FileUtils.selectImage(SchoolHonorListActivity.this.context, false, reqCode);
                                break;
                            case 1:
                                FileUtils.selectFileByExplorer(SchoolHonorListActivity.this.context, false, reqCode);
                                break;
                        }
                    }).show();
        }

        /**
         * Creates one row per stored certificate and attachment with the same layout and tag
         * convention as onActivityResult, so getFileNames and getFileUrls read both kinds of row
         * alike.
         */
        private void setFile(SchoolHonor data) {
            List<SchoolHonor.FileMapping> fileList = data.getCertificateList();
            if (ValidateUtil.isListValid(fileList)) {
                for (int i = 0; i < fileList.size(); i++) {
                    SchoolHonor.FileMapping fileMapping = fileList.get(i);
                    View view = ((Activity) SchoolHonorListActivity.this.context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                    TextView tvName = view.findViewById(R.id.tv_name);
                    tvName.setText(fileMapping.getFileName());
                    tvName.setTag(fileMapping.getFilePath());
                    ImageView ivClear = view.findViewById(R.id.iv_clear);
                    // The clear icon removes only this row, which drops the file from the next
                    // submit.
                    ivClear.setOnClickListener(v -> SchoolHonorListActivity.this.llFile.removeView(view));
                    UiUtils.setWidthAndHeight(view, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(SchoolHonorListActivity.this.context, 50));
                    SchoolHonorListActivity.this.llFile.addView(view);
                }
            }
            List<SchoolHonor.FileMapping> fileList2 = data.getAttachmentList();
            if (ValidateUtil.isListValid(fileList2)) {
                for (int i = 0; i < fileList2.size(); i++) {
                    SchoolHonor.FileMapping fileMapping = fileList2.get(i);
                    View view = ((Activity) SchoolHonorListActivity.this.context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                    TextView tvName = view.findViewById(R.id.tv_name);
                    tvName.setText(fileMapping.getFileName());
                    tvName.setTag(fileMapping.getFilePath());
                    ImageView ivClear = view.findViewById(R.id.iv_clear);
                    ivClear.setOnClickListener(v -> SchoolHonorListActivity.this.llFile2.removeView(view));
                    UiUtils.setWidthAndHeight(view, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(SchoolHonorListActivity.this.context, 50));
                    SchoolHonorListActivity.this.llFile2.addView(view);
                }
            }
        }

        /**
         * Joins the row names with commas and no trailing comma; for example, rows "a.jpg" and
         * "b.pdf" give "a.jpg,b.pdf", and an empty container gives "".
         */
        private String getFileNames(LinearLayout llFile) {
            if (llFile.getChildCount() == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < llFile.getChildCount(); i++) {
                TextView tvName = llFile.getChildAt(i).findViewById(R.id.tv_name);
                sb.append(tvName.getText().toString());
                sb.append(i == llFile.getChildCount() - 1 ? "" : ",");
            }
            return sb.toString();
        }

        /**
         * Joins each row's tag, the uploaded path, in the same way; it relies on every row having
         * its tag set, which both row builders do.
         */
        private String getFileUrls(LinearLayout llFile) {
            if (llFile.getChildCount() == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < llFile.getChildCount(); i++) {
                TextView tvName = llFile.getChildAt(i).findViewById(R.id.tv_name);
                sb.append(tvName.getTag().toString());
                sb.append(i == llFile.getChildCount() - 1 ? "" : ",");
            }
            return sb.toString();
        }

        /**
         * Checks name, level, date, collective and department in that order; the note and files
         * are optional.
         */
        private CheckResult check() {
            CheckResult result = new CheckResult();
            if (TextUtils.isEmpty(etHonorName.getText())) {
                result.setOK(false);
                result.setMsg("请先填写获奖荣誉项目名称");
                return result;
            }
            // The level is checked by its visible text, which prefill and the selector always set
            // together with the tag.
            if (TextUtils.isEmpty(tvHonorLevel.getText())) {
                result.setOK(false);
                result.setMsg("请先选择级别");
                return result;
            }
            if (TextUtils.isEmpty(tvHonorDate.getText())) {
                result.setOK(false);
                result.setMsg("请先填写获奖日期");
                return result;
            }

            if (TextUtils.isEmpty(etCollectiveName.getText())) {
                result.setOK(false);
                result.setMsg("请先填写获奖集体");
                return result;
            }
            if (TextUtils.isEmpty(etDepartment.getText())) {
                result.setOK(false);
                result.setMsg("请先填写获奖部门");
                return result;
            }
            result.setOK(true);
            return result;
        }

        /**
         * Preselects the current level by matching the shown text against the option texts. The
         * tapped index maps straight into honorLevelList because nothing is prepended.
         */
        private void selectOwnerType() {
            if (honorLevelList == null) {
                return;
            }
            String[] array = DataHandleUtil.list2StringArray(honorLevelList.stream().map(ValueTextBean::getText).collect(Collectors.toList()));
            int position = SelectorUtil.getCheckedPosition(tvHonorLevel == null ? "" : tvHonorLevel.getText().toString(), array);
            SelectorUtil.showSingleSelector(SchoolHonorListActivity.this.context, "请选择使用人类型", array, null, position, true, (position1, text1) -> {
                tvHonorLevel.setText(text1);
                tvHonorLevel.setTag(honorLevelList.get(position1).getValue());
            });
        }

        /**
         * The date comes from TimeUtil.selectMonth; the returned string is shown as it is and
         * submitted as honorDate.
         */
        private void selectDate(TextView tvTime) {
            TimeUtil.selectMonth((Activity) SchoolHonorListActivity.this.context, "请选择日期", month -> {
                tvTime.setText(month);
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_school_honor_add;
        }
    }

    /**
     * Filter form built in code with JUtil helpers. Level and date choices write straight into the
     * activity's search fields, but the three text fields are copied only when the confirm button
     * runs.
     */
    public class filterPopup extends BottomPopupView {
        public filterPopup() {
            super(SchoolHonorListActivity.this.context);
        }

        private LinearLayout llPopup;
        private TextView tvLevel, tvBeginTime, tvEndTime;
        private EditText etHonorName, etCollectiveName, etDepartmentName;

        @Override
        protected void onCreate() {
            super.onCreate();
            SchoolHonorListActivity.filterPopup activity = this;
            // Confirm copies the text fields into the search fields, then refresh restarts paging
            // from page 1 with all filters.
            llPopup = com.zd.www.edu_app.utils.JUtil.setBaseViews(this, "请检索", "确定", () -> {
                searchHonorName = etHonorName.getText().toString();
                searchCollectiveName = etCollectiveName.getText().toString();
                searchDepartmentName = etDepartmentName.getText().toString();
                refresh();
                activity.dismiss();
            });
            // 级别
            tvLevel = com.zd.www.edu_app.utils.JUtil.getTextView(SchoolHonorListActivity.this.context, llPopup, "荣誉级别", searchHonorLevel.getName(), false, () -> {
                if (honorLevelList == null) {
                    return;
                }
                List<String> list = honorLevelList.stream().map(ValueTextBean::getText).collect(Collectors.toList());
                // "全部" (all) is prepended, so selector index i maps to honorLevelList[i - 1] and
                // index 0 clears the level filter; for example, index 2 uses the second level's
                // value.
                list.add(0, "全部");
                String[] array = DataHandleUtil.list2StringArray(list);
                int position = SelectorUtil.getCheckedPosition(searchHonorLevel.getName(), array);
                SelectorUtil.showSingleSelector(SchoolHonorListActivity.this.context, "请选择", array, null, position, true, (position1, text) -> {
                    tvLevel.setText(text);
                    tvLevel.setTag(position1 == 0 ? null : honorLevelList.get(position1 - 1).getValue());
                    // Both the name and the id are kept so the popup can show and preselect the
                    // choice when it is reopened.
                    searchHonorLevel.setName(text);
                    searchHonorLevel.setId(position1 == 0 ? null : honorLevelList.get(position1 - 1).getValue());
                });
            });
            // 项目名称
            etHonorName = com.zd.www.edu_app.utils.JUtil.getEditText(SchoolHonorListActivity.this.context, llPopup, "项目名称", searchHonorName, false);
            // 开始日期
            tvBeginTime = com.zd.www.edu_app.utils.JUtil.getTextView(SchoolHonorListActivity.this.context, llPopup, "开始日期", beginDate, false, v -> {
                TimeUtil.selectMonth((Activity) SchoolHonorListActivity.this.context, "请选择月份", month -> {
                    tvBeginTime.setText(month);
                    // The begin and end dates are stored as soon as they are picked, so any later
                    // list request uses them even if the popup is closed without confirming.
                    beginDate = month;
                });
            });
            // 结束日期
            tvEndTime = com.zd.www.edu_app.utils.JUtil.getTextView(SchoolHonorListActivity.this.context, llPopup, "结束日期", endDate, false, v -> {
                TimeUtil.selectMonth((Activity) SchoolHonorListActivity.this.context, "请选择月份", month -> {
                    tvEndTime.setText(month);
                    endDate = month;
                });
            });
            // 获奖集体
            etCollectiveName = com.zd.www.edu_app.utils.JUtil.getEditText(SchoolHonorListActivity.this.context, llPopup, "获奖集体", searchCollectiveName, false);
            // 授奖部门
            etDepartmentName = com.zd.www.edu_app.utils.JUtil.getEditText(SchoolHonorListActivity.this.context, llPopup, "授奖部门", searchDepartmentName, false);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        SchoolHonorListActivity activity = this;
        switch (requestCode) {
            // 666 is the certificate code set in UpdatePopup. The file is uploaded first, and the
            // row is added only when the server path comes back; that path becomes the tag while
            // the original name is shown.
            case 666:
                FileUtils.handleFileSelect(data, null, (fileName, filePath) -> UploadUtils.uploadSingleFile(activity.context, filePath, filePath2 -> {
                    View view = ((Activity) this.context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                    TextView tvName = view.findViewById(R.id.tv_name);
                    tvName.setText(fileName);
                    tvName.setTag(filePath2);
                    ImageView ivClear = view.findViewById(R.id.iv_clear);
                    ivClear.setOnClickListener(v -> activity.llFile.removeView(view));
                    UiUtils.setWidthAndHeight(view, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity.context, 50));
                    activity.llFile.addView(view);
                }));
                break;
            // 6667 is the attachment code; it follows the same upload flow, but the row goes into
            // llFile2.
            case 6667:
                FileUtils.handleFileSelect(data, null, (fileName, filePath) -> UploadUtils.uploadSingleFile(activity.context, filePath, filePath2 -> {
                    View view = ((Activity) this.context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                    TextView tvName = view.findViewById(R.id.tv_name);
                    tvName.setText(fileName);
                    tvName.setTag(filePath2);
                    ImageView ivClear = view.findViewById(R.id.iv_clear);
                    ivClear.setOnClickListener(v -> activity.llFile2.removeView(view));
                    UiUtils.setWidthAndHeight(view, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity.context, 50));
                    activity.llFile2.addView(view);
                }));
                break;
        }
    }
}
