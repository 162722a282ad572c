/*
 * Manages residence activity notices. getList pages the notice list into a locked-header table,
 * and each row offers view, edit, delete and, when linked, views of the related report data. The
 * inner EditNoticePopup creates or edits a notice. Its onCreate points the activity's llFile at
 * the popup's attachment container, so uploads handled by FileUploadCallback land in whichever
 * popup opened last. Save, update and delete each call refresh on success, which resets paging to
 * page 1 and reloads.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.data_report.ReportContentListActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ReportPublish;
import com.zd.www.edu_app.bean.ResidenceNotice;
import com.zd.www.edu_app.bean.TextValue2;
import com.zd.www.edu_app.business_utils.NoticeBusinessUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ResidenceNoticeManageActivity extends BaseActivity {

    private EditText etSearch;
    private LinearLayout llTableContainer;
    /**
     * This is the next page to request. The value 1 means a fresh load, and only then is
     * listNotice cleared when data arrives.
     */
    private int currentPage = 1;
    /**
     * Holds every loaded notice in table order, so a table row index can be mapped back to its
     * notice.
     */
    private List<ResidenceNotice> listNotice = new ArrayList<>();
    private LockTableView tableView;

    /**
     * Package-visible so FileUploadCallback can append rows. It is null until an EditNoticePopup
     * has been created, and it is rebound on every popup onCreate.
     */
    LinearLayout llFile;

    /**
     * Created for each upload in onActivityResult and dismissed by FileUploadCallback.
     */
    BasePopupView loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_illegal_record);
        initView();
        initData();
    }

    private void initView() {
        setTitle("宿舍活动公告管理");
        setRightIcon(R.mipmap.ic_add_white);
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
        initSearchView();
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入标题搜索");
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initData() {
        getList();
    }

    public void getList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize", 20);
        jsonObject.put("pageNumber", currentPage);
        // The filter is read at request time, so load-more also uses whatever text is in the box
        // at that moment, even if search was not pressed.
        jsonObject.put("noticeTitle", etSearch.getText());
        NetUtils.request(context, "/residence/residenceNotice/list", jsonObject, map -> {
            List<ResidenceNotice> list = NetUtils.getListInPage(map, ResidenceNotice.class);
            // An empty page on page 1 shows the empty layout and leaves listNotice and any
            // existing table as they were.
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) {
                    listNotice.clear();
                }
                listNotice.addAll(list);
                // The whole accumulated list is converted and handed to the table each time, not
                // just the new page.
                LockTableData lockTableData = DataHandleUtil.generateResidenceNotice(listNotice);
                // The table is built lazily on the first non-empty page; refresh's null check
                // depends on this.
                if (tableView == null) {
                    initTableView(lockTableData);
                } else {
                    tableView.setTableDatas(lockTableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // For example, after pages 1 and 2 have loaded, currentPage is 3, so the next
                // load-more asks for page 3.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    // currentPage is above 1 only after a non-empty page, which has already
                    // created tableView, so it is non-null here.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    private void initTableView(LockTableData lockTableData) {
        tableView = new LockTableView(this, llTableContainer, lockTableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 120)
                .setColumnWidth(3, 20)
                .setColumnWidth(4, 20)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(120)
                .setMaxRowHeight(120)
                .setMinRowHeight(20)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> arrayList) {
                        // Pull-to-refresh is disabled below, so this only closes the refresh
                        // indicator.
                        xRecyclerView.refreshComplete();

                    }

                    @Override
                    public void onLoadMore(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> arrayList) {
                        getList();
                    }
                })
                .setOnItemClickListenter(
                        (v, i) -> selectOperation(listNotice.get(i - 1))
                )
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    //选择操作
    private void selectOperation(ResidenceNotice item) {

        List<String> operations = new ArrayList<>();
        operations.add("查看");
        operations.add("修改");
        operations.add("删除");
        // The extra operations appear only when the notice carries the matching relation id, so
        // viewReportData never gets a null id from here.
        if (item.getRelationApplyId() != null) {
            operations.add("报名情况查看");
        }
        if (item.getRelationReportId() != null) {
            operations.add("材料报送查看");
        }

        String[] arr = DataHandleUtil.stringList2StringArray(operations);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", arr, null,
                        (i, o) -> {
                            // Dispatch is on the label text, so each case must match the strings
                            // added above exactly.
                            switch (o) {
                                case "查看":
                                    NoticeBusinessUtils.viewResidenceNotice(context, item);
                                    break;

                                case "修改":
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("id", item.getId());
                                    // The full notice is fetched from the server before the popup
                                    // opens; the popup is opened with createByApp false, so its
                                    // content field stays read-only.
                                    NetUtils.request(context, "/residence/residenceNotice/edit", map, m -> {
                                        ResidenceNotice obj = NetUtils.getObjFromMap(m, "value", ResidenceNotice.class);
                                        UiUtils.showCustomPopup(context, new EditNoticePopup(context, obj, false));
                                    });
                                    break;

                                case "删除":
                                    UiUtils.showConfirmPopup(context, "确定删除？", () -> delete(item.getId()));
                                    break;

                                case "报名情况查看":
                                    viewReportData(item.getRelationApplyId());
                                    break;

                                case "材料报送查看":
                                    viewReportData(item.getRelationReportId());
                                    break;


                            }
                        }
                )
                .show();

    }

    //查看报送情况
    public void viewReportData(Integer publishId) {
        Map<String, Object> map = new HashMap<>();
        map.put("publish_id", publishId);
        NetUtils.request(context, "/report/view/findTableColumns", map, m -> {
            // The launched screen gets the id, name and flags from the returned publish object,
            // not the id that was passed in.
            ReportPublish publish = NetUtils.getObjFromMap(m, "publish", ReportPublish.class);
            Intent intent = new Intent();
            intent.setClass(context, ReportContentListActivity.class);
            intent.putExtra("title", publish.getName());
            intent.putExtra("publish_id", publish.getId());
            intent.putExtra("local_publish", publish.getLocal_publish());
            intent.putExtra("fill_type", publish.getFill_type());
            startActivity(intent);
        });
    }

    //删除
    public void delete(int id) {

        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        NetUtils.request(context, "/residence/residenceNotice/delete", map, m -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });

    }

    private void refresh() {
        // Going back to page 1 makes the next non-empty reply replace listNotice instead of
        // appending to it.
        currentPage = 1;
        // the table is only created once the first page has data
        if (tableView != null) {
            // Re-enables load-more, which a past empty page may have switched off.
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                // The add icon opens a blank popup with createByApp true, so content is editable
                // and required.
                UiUtils.showCustomPopup(context, new EditNoticePopup(context, null, true));
                break;

            case R.id.tv_search:
                refresh();
                break;

            case R.id.iv_clear:
                // This only empties the box; the list reloads when search is pressed.
                etSearch.setText("");
                break;
        }
    }

    //保存
    public void save(JSONObject jsonObject) {

        NetUtils.request(context, "/residence/residenceNotice/save", jsonObject, map -> {

            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }

    //修改
    public void update(JSONObject jsonObject) {

        NetUtils.request(context, "/residence/residenceNotice/update", jsonObject, map -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data intent is read without a null check, on the assumption that a successful result
        // with code 666 carries "result_file_path".
        if (resultCode == RESULT_OK && requestCode == 666) {

            loading = new XPopup.Builder(context)
                    .asLoading("正在上传...")
                    .show();

            String path = data.getStringExtra("result_file_path");
            // Takes the text after the last '/', e.g. "/sdcard/docs/plan.pdf" becomes "plan.pdf";
            // a path with no '/' is kept whole, since lastIndexOf returns -1.
            String fileName = path.substring(path.lastIndexOf("/") + 1);

            UploadUtils.uploadSingleFile(context, path, new FileUploadCallback(this, fileName));
        }
    }

    /**
     * An inner class, so it can reach the activity's llFile, save and update directly.
     */
    public class EditNoticePopup extends BottomPopupView {

        private ResidenceNotice notice;
        private Context context;
        private Switch swTop;
        private Switch swPublish;
        private TextView tvRelateApply;
        private TextView tvRelateReport;
        private TextView tvBeginTime;
        private TextView tvEndTime;
        private View applyClear;
        private View reportClear;
        private EditText etTitle;
        private EditText etContent;
        /**
         * True only when opened from the add icon. It decides whether the content field is
         * editable and which content is submitted.
         */
        private boolean createByApp;

        public EditNoticePopup(Context context, ResidenceNotice notice, boolean createByApp) {
            super(context);
            this.context = context;
            this.notice = notice;
            this.createByApp = createByApp;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            ((TextView) findViewById(R.id.tv_title)).setText(notice == null ? "新建宿舍活动公告" : "修改宿舍活动公告");

            swTop = findViewById(R.id.sw_top);
            // A new notice starts with both switches off.
            swTop.setChecked(notice != null && notice.isTop());

            swPublish = findViewById(R.id.sw_publish);
            swPublish.setChecked(notice != null && notice.isPublish());

            tvRelateApply = findViewById(R.id.tv_relation_apply);
            tvRelateApply.setOnClickListener(v -> selectReport(tvRelateApply));

            tvRelateReport = findViewById(R.id.tv_relation_report);
            tvRelateReport.setOnClickListener(v -> selectReport(tvRelateReport));

            tvBeginTime = findViewById(R.id.tv_begin_time);
            tvBeginTime.setText(notice == null ? "" : notice.getStartTime());
            tvBeginTime.setOnClickListener(v -> selectTime(tvBeginTime));

            tvEndTime = findViewById(R.id.tv_end_time);
            tvEndTime.setText(notice == null ? "" : notice.getEndTime());
            tvEndTime.setOnClickListener(v -> selectTime(tvEndTime));

            if (notice != null) {
                // The tags hold the relation ids sent on submit; the text only shows the names.
                tvRelateApply.setTag(notice.getRelationApplyId());
                tvRelateApply.setText(notice.getRelationApplyName());

                tvRelateReport.setTag(notice.getRelationReportId());
                tvRelateReport.setText(notice.getRelationReportName());
            }

            applyClear = findViewById(R.id.iv_apply_clear);
            applyClear.setOnClickListener(v -> clearInfo(tvRelateApply));

            reportClear = findViewById(R.id.iv_report__clear);
            reportClear.setOnClickListener(v -> clearInfo(tvRelateReport));

            // Rebinding the activity's field makes later uploads and removals act on this popup's
            // container.
            llFile = findViewById(R.id.ll_file);
            if (notice != null) {
                List<ResidenceNotice.FileMappingsBean> fileMappings = notice.getFileMappings();
                if (ValidateUtil.isListValid(fileMappings)) {
                    for (int i = 0; i < fileMappings.size(); i++) {
                        ResidenceNotice.FileMappingsBean data = fileMappings.get(i);
                        View rowView = getLayoutInflater().inflate(R.layout.item_notice_file, null);
                        TextView tvAttName = rowView.findViewById(R.id.tv_att_name);
                        Button btnDelete = rowView.findViewById(R.id.btn_delete);

                        tvAttName.setText(data.getFileName());
                        tvAttName.setTag(data.getFilePath());

                        btnDelete.setOnClickListener(v -> {
                            UiUtils.showConfirmDialog(context, getOuterActivity().getSupportFragmentManager(), "提示", "确定移除该附件？", "确定", v1 -> {
                                getOuterActivity().llFile.removeView(rowView);
                            });
                        });

                        UiUtils.setWidthAndHeight(rowView, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
                        llFile.addView(rowView);
                    }
                }
            }

            findViewById(R.id.btn_select_file).setOnClickListener(v -> {
                // This only starts file picking; the upload begins in the activity's
                // onActivityResult.
                FileUtils.selectFile(context, "fileExplorer");
            });

            etTitle = findViewById(R.id.et_title);
            etTitle.setText(notice != null ? notice.getNoticeTitle() : "");

            etContent = findViewById(R.id.et_content);
            if (notice != null) {
                RichTextUtil.loadRichText(context, notice.getNoticeContent(), etContent);
            }
            // With createByApp false, which the edit path passes, the content field cannot be
            // edited and tv_info is shown.
            findViewById(R.id.tv_info).setVisibility(createByApp ? View.GONE : View.VISIBLE);
            etContent.setEnabled(createByApp);

            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                CheckResult result = check();
                if (result.isOK()) {
                    JSONObject jsonObject = new JSONObject();
                    if (notice != null) {
                        jsonObject.put("id", notice.getId());
                    }
                    jsonObject.put("noticeTitle", etTitle.getText().toString());
                    // When an existing notice is edited with createByApp false, the stored content
                    // is resent unchanged because the field is disabled. A new notice sends the
                    // typed text instead.
                    jsonObject.put("noticeContent", notice != null && !createByApp ? notice.getNoticeContent() : etContent.getText().toString());
                    // The switches are sent as 1 or 0, not as booleans.
                    jsonObject.put("top", swTop.isChecked() ? 1 : 0);
                    jsonObject.put("publish", swPublish.isChecked() ? 1 : 0);
                    jsonObject.put("startTime", tvBeginTime.getText().toString());
                    jsonObject.put("endTime", tvEndTime.getText().toString());

                    List<TextValue2> files = getFiles();
                    // Names and paths are joined in the same row order, e.g. rows ("a.pdf",
                    // "/up/1") and ("b.doc", "/up/2") give "a.pdf,b.doc" and "/up/1,/up/2". With
                    // no rows, both are empty strings.
                    jsonObject.put("attachmentName", files.stream().map(TextValue2::getText).collect(Collectors.joining(",")));
                    jsonObject.put("attachmentUrl", files.stream().map(TextValue2::getValue).collect(Collectors.joining(",")));

                    // A relation that was never chosen or was cleared has a null tag, which is
                    // sent as null.
                    jsonObject.put("relationApplyId", tvRelateApply.getTag());
                    jsonObject.put("relationReportId", tvRelateReport.getTag());
                    if (notice == null) {
                        getOuterActivity().save(jsonObject);
                    } else {
                        getOuterActivity().update(jsonObject);
                    }
                    // The popup closes as soon as the request is sent, not when the server
                    // answers.
                    dismiss();
                } else {
                    // On a failed check the popup stays open with its input kept.
                    UiUtils.showInfo(context, result.getMsg());
                }
            });

            findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());
        }

        private void clearInfo(TextView textView) {
            // Both text and tag are cleared, so the submit sends no id and the selector has no
            // preselection.
            textView.setText(null);
            textView.setTag(null);
        }

        private void selectTime(TextView textView) {
            TimeUtil.selectDateTime(ResidenceNoticeManageActivity.this, "请选择时间", false, true, true, (date, v) -> {
                // Begin and end are set independently; their order is not checked here.
                textView.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm"));
            });
        }

        private List<TextValue2> getFiles() {
            List<TextValue2> list = new ArrayList<>();

            if (llFile.getChildCount() > 0) {
                for (int i = 0; i < llFile.getChildCount(); i++) {
                    // Each row was inflated from item_notice_file, so it contains tv_att_name with
                    // the path set as its tag.
                    TextView textView = llFile.getChildAt(i).findViewById(R.id.tv_att_name);

                    TextValue2 item = new TextValue2();
                    item.setText(textView.getText().toString());
                    item.setValue(textView.getTag().toString());

                    list.add(item);
                }
            }
            return list;
        }

        private void selectReport(TextView textView) {
            // Both relation fields load their options from this same endpoint each time they are
            // tapped.
            NetUtils.request(context, "/residence/residenceNotice/selDataReport", null, m -> {
                List<IdNameBean> list = NetUtils.getListFromMap(m, "list", IdNameBean.class);
                String[] arr = DataHandleUtil.list2StringArray(list);
                // Preselects the entry that matches the current text.
                int index = SelectorUtil.getCheckedPosition(textView.getText().toString(), arr);
                SelectorUtil.showSingleSelector(context, "请选择", arr, null, index, true, (i, s) -> {
                    textView.setText(s);
                    // The chosen position indexes back into list, which relies on arr being built
                    // in list order.
                    IdNameBean item = list.get(i);
                    textView.setTag(item.getId());
                });
            });
        }

        private CheckResult check() {
            CheckResult checkResult = new CheckResult();
            // A title is always required; content is required only when creating a notice.
            if (TextUtils.isEmpty(etTitle.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("标题不能为空");
                return checkResult;
            }
            if (notice == null && TextUtils.isEmpty(etContent.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("内容不能为空");
                return checkResult;
            }
            checkResult.setOK(true);
            return checkResult;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 88% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.88f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edit_residence_notice;
        }

        /**
         * Gives lambdas inside the popup a plain way to reach the outer activity.
         */
        private ResidenceNoticeManageActivity getOuterActivity() {
            return ResidenceNoticeManageActivity.this;
        }
    }
}
