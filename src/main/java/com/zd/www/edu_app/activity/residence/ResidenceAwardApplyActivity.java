/*
 * Lists residence award applications for a teacher in a paged table with a locked header row,
 * filtered by student name and audit status. From the table the teacher can view an application's
 * details, violation records and evidence files, or create, edit and delete applications. Every
 * server call follows one order: put the payload into the shared Req, assign observable and cb,
 * then call startRequest. The two inner popups reuse these inherited fields, and AwardPopup
 * reloads the activity's list after saving. Attaching a file starts in AwardPopup but finishes in
 * onActivityResult, which uploads the file and appends a row to llFile, the popup's attachment
 * list held as an activity field.
 */
package com.zd.www.edu_app.activity.residence;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.TableActivity;
import com.zd.www.edu_app.bean.BuildingResidence;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceAward;
import com.zd.www.edu_app.bean.ResidenceStu4Illegal;
import com.zd.www.edu_app.bean.StuIllegalRecord;
import com.zd.www.edu_app.bean.TitleValuePathBean;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CheckUitl;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopupWithPath;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the main award list plus two inner popups that share its fields. InflateParams is
 * suppressed because attachment rows are inflated with a null parent before being added to llFile.
 */
@SuppressLint("InflateParams")
public class ResidenceAwardApplyActivity extends BaseActivity {
    private EditText etSearch;
    private TextView tvAuditStatus;
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Attachment row container of the open AwardPopup. It is assigned in the popup's onCreate and
     * written by onActivityResult, so uploads land in the most recently created popup.
     */
    private LinearLayout llFile;
    /**
     * Set only when the camera option is chosen, so onActivityResult can pass it to
     * FileUtils.handleFileSelect. Gallery and file-manager picks leave any earlier value in place.
     */
    private BGAPhotoHelper bgaPhotoHelper;

    //列表形式
    private Integer currentPage = 1;
    /**
     * Sent as residenceStuName. refresh() resets it to this empty value, while the search box text
     * is left as typed.
     */
    private String stuName = "";
    /**
     * Null for the first selector option; otherwise holds the selector position 1 to 3 chosen in
     * selectAuditStatus.
     */
    private Integer auditStatus;

    /**
     * Every row loaded so far across pages, in table order. Item clicks index into it, so it must
     * stay aligned with the table data generated from it.
     */
    private List<ResidenceAward> listAward = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_award_apply);
        setTitle("住宿生销分申请");
        setRightIcon(R.mipmap.ic_add_white);
        // Views must exist before initData, because the first getList response may need
        // llTableContainer to build the table or the status layout to show the empty state.
        initView();
        initData();
    }

    private void initData() {
        getList();
    }

    /**
     * Requests page currentPage, 20 rows, with the current status and name filters, then merges
     * the response into listAward and regenerates the whole table from it. currentPage advances
     * only after a non-empty page. For example, two full loads leave it at 3, and the next
     * load-more asks for page 3.
     */
    private void getList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize", 20);
        jsonObject.put("pageNumber", currentPage);
        jsonObject.put("auditStatus", auditStatus);
        jsonObject.put("residenceStuName", stuName);
        Req.setData(jsonObject);

        observable = RetrofitManager.builder().getService().residenceAwardListForTeacher(Req);
        cb = rsp -> {
            // The response data is re-serialized and parsed into ResidenceAward beans.
            List<ResidenceAward> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), ResidenceAward.class);
            if (ValidateUtil.isListValid(list)) {
                // Page 1 replaces earlier rows, so a new search or filter does not mix with old
                // results.
                if (currentPage == 1) {
                    listAward.clear();
                }
                listAward.addAll(list);

                LockTableData data = DataHandleUtil.generateResidenceAwardTableData(listAward);
                // The table is built once, on the first non-empty page. Later results only swap
                // its data and end the load-more indicator.
                if (tableView == null) {
                    initTableView(data);
                } else {
                    tableView.setTableDatas(data.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }

                currentPage++;
            } else {
                // An empty first page shows the empty layout, and an empty later page ends paging.
                // tableView is non-null in the later case, because currentPage only exceeds 1
                // after a non-empty page has built it.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }

        };
        // The argument is true for load-more pages and false for the first page; what it changes
        // is decided by startRequest.
        startRequest(currentPage != 1);
    }

    //初始化tableView
    private void initTableView(LockTableData data) {
        // Builds the table into llTableContainer with the header row and first column locked. The
        // widths set for columns 0 to 7 assume eight columns in the generated award data.
        tableView = new LockTableView(this, llTableContainer, data.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 55)
                .setColumnWidth(1, 55)
                .setColumnWidth(2, 20)
                .setColumnWidth(3, 70)
                .setColumnWidth(4, 70)
                .setColumnWidth(5, 70)
                .setColumnWidth(6, 20)
                .setColumnWidth(7, 55)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(100)
                .setMinRowHeight(20)
                .setMaxRowHeight(100)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                        mTableView.refreshComplete(); //若已包含刷新逻辑，则此处必须调用停止刷新
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                        // Load-more re-enters getList, which requests the already advanced
                        // currentPage.
                        getList();
                    }
                }).setOnItemClickListenter((view, position) -> {
                    // Row positions include the locked header row, so position 1 is listAward
                    // index 0.
                    ResidenceAward award = listAward.get(position - 1);

                    selectOperation(award);
                }).show();
        // Paging is driven only by load-more. Pull-to-refresh is off, and onRefresh only stops the
        // indicator.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Builds the action list for one award. Viewing evidence appears only when fileMappings is
     * non-empty, and edit and delete are hidden when audit_status is 2, the same code the status
     * filter sends for its third option. The handler switches on the option text, so these labels
     * and the case labels must match exactly.
     */
    private void selectOperation(ResidenceAward award) {
        List<String> listOp = new ArrayList<>();
        listOp.add("查看销分详情");
        listOp.add("查看违规记录");
        if (ValidateUtil.isListValid(award.getFileMappings())) {
            listOp.add("查看销分依据");
        }
        if (award.getAudit_status() != 2) {
            listOp.add("修改");
            listOp.add("删除");
        }

        String[] arrayOp = DataHandleUtil.stringList2StringArray(listOp);

        new XPopup.Builder(context)
                .asCenterList("请选择操作", arrayOp, null,
                        (position, text) -> {
                            switch (text) {
                                case "查看销分详情":
                                    viewDetail(award);
                                    break;
                                case "查看违规记录":
                                    getIllegalRecord(award);
                                    break;
                                case "修改":
                                    showAwardPopup(award);
                                    break;
                                case "删除":
                                    // Deletion runs only after the confirm popup is accepted.
                                    UiUtils.showConfirmPopup(context, "确定删除？", () -> delete(award.getId()));
                                    break;
                                case "查看销分依据":
                                    viewFile(award);
                                    break;
                            }
                        })
                .show();
    }

    /**
     * Shows the award fields as title/value rows in a bottom popup; the attachment row also
     * carries its URL.
     */
    private void viewDetail(ResidenceAward award) {

        List<TitleValuePathBean> listDetail = new ArrayList<>();
        listDetail.add(new TitleValuePathBean("需销分学生", award.getStu_name()));
        listDetail.add(new TitleValuePathBean("性别", award.getSex()));
        listDetail.add(new TitleValuePathBean("所在班级", award.getGrade_class_name()));
        listDetail.add(new TitleValuePathBean("所在宿舍", award.getResidence_name()));
        // A null score shows as empty text instead of the string "null" that concatenation would
        // produce.
        listDetail.add(new TitleValuePathBean("销分分值", award.getScore() == null ? "" : award.getScore() + ""));
        listDetail.add(new TitleValuePathBean("销分内容", award.getAward_note()));
        listDetail.add(new TitleValuePathBean("销分依据附件", award.getAttachment_name(), award.getAttachment_url()));
        listDetail.add(new TitleValuePathBean("申请人", award.getAdd_name()));
        listDetail.add(new TitleValuePathBean("申请日期", award.getAdd_date()));
        listDetail.add(new TitleValuePathBean("审核人", award.getAudit_user_name()));
        listDetail.add(new TitleValuePathBean("审核状态", award.getAudit_status_str()));
        listDetail.add(new TitleValuePathBean("审核日期", award.getAudit_date()));
        listDetail.add(new TitleValuePathBean("审核备注", award.getAudit_note()));

        new XPopup.Builder(context)
                .asCustom(new BottomListPopupWithPath(context, "销分详情", listDetail))
                .show();

    }

    /**
     * Loads the student's violation records by stu_id. If any exist, it opens TableActivity,
     * passing the table data as JSON in the "json" extra and a title in the "title" extra. An
     * empty result shows a message instead.
     */
    private void getIllegalRecord(ResidenceAward award) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("stuId", award.getStu_id());
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().findStuIllegalInfo(Req);
        cb = rsp -> {
            List<StuIllegalRecord> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), StuIllegalRecord.class);
            if (ValidateUtil.isListValid(list)) {
                Intent intent = new Intent(context, TableActivity.class);
                LockTableData data = DataHandleUtil.generateStuIllegalRecordTableData(list);
                intent.putExtra("json", JSON.toJSONString(data));
                intent.putExtra("title", award.getStu_name() + "的违规违纪记录");
                startActivity(intent);
            } else {
                UiUtils.showInfo(context, "查无违规记录");
            }
        };
        startRequest(true);
    }

    /**
     * Lists the award's evidence files by name. The chosen position indexes back into the same
     * fileMappings list, whose path and name go to the previewer.
     */
    private void viewFile(ResidenceAward award) {
        List<ResidenceAward.FileMappingsBean> list = award.getFileMappings();
        String[] array = DataHandleUtil.list2StringArray(list);

        new XPopup.Builder(context)
                .asCenterList("请选择要查看的销分依据", array, null, (position, text) -> {
                    ResidenceAward.FileMappingsBean mappingsBean = list.get(position);
                    String fileName = mappingsBean.getFileName();
                    String url = mappingsBean.getFilePath();
                    FileUtils.previewFile(context, url, fileName);
                })
                .show();
    }

    /**
     * Deletes by award id and, on success, reloads from page 1 through refresh().
     */
    private void delete(int awardId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", awardId);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().deleteResidenceAward(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        };
        startRequest(true);
    }

    /**
     * Restarts paging from page 1. It clears the name filter, keeps auditStatus, and clears the
     * no-more flag so load-more works again after the list had reached its end.
     */
    private void refresh() {
        stuName = "";
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    //搜索view
    private void initView() {
        initSearchView();
        tvAuditStatus = findViewById(R.id.tv_audit_status);
        tvAuditStatus.setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);
        // The status layout is attached to the table container, which getList uses to show the
        // empty state.
        initStatusLayout(llTableContainer);
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入学生姓名搜索");
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    /**
     * Search copies the box text into stuName and restarts from page 1. The clear icon only
     * empties the box and does not reload. iv_right opens AwardPopup with null, which puts it in
     * create mode.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_search:
                stuName = etSearch.getText().toString();
                currentPage = 1;
                // Resetting the no-more flag matters when an earlier query had paged to its end.
                if (tableView != null) {
                    tableView.getTableScrollView().setNoMore(false);
                }
                getList();
                break;
            case R.id.iv_clear:
                etSearch.setText("");
                break;
            case R.id.iv_right:
                showAwardPopup(null);
                break;
            case R.id.tv_audit_status:
                selectAuditStatus();
                break;
        }

    }

    /**
     * Preselects the option matching the current label. On a choice, position 0 maps to null and
     * positions 1 to 3 are kept as the status code; for example, the last option sends auditStatus
     * 3. The list then reloads from page 1.
     */
    private void selectAuditStatus() {
        String[] array = {"全部", "待审核", "审核通过", "审核不通过"};
        int index = SelectorUtil.getCheckedPosition(tvAuditStatus.getText().toString(), array);
        SelectorUtil.showSingleSelector(context, "请选择审核状态", array, null, index, false, (position, text) -> {
            currentPage = 1;
            if (tableView != null) {
                tableView.getTableScrollView().setNoMore(false);
            }
            auditStatus = position == 0 ? null : position;
            tvAuditStatus.setText(text);
            getList();
        });

    }

    /**
     * A null award opens the popup in create mode and a non-null one in edit mode; edit text is
     * not auto-focused.
     */
    private void showAwardPopup(ResidenceAward award) {
        new XPopup.Builder(context)
                .autoFocusEditText(false)
                .asCustom(new AwardPopup(context, award))
                .show();
    }

    /**
     * Bottom popup for creating or editing one award. In create mode the student is picked through
     * SelectStuPopup, which stores the id in tvStu's tag; in edit mode the student is fixed and
     * the award id is sent instead. Each attachment is a row in llFile whose tv_name holds the
     * file name as text and the URL or path as tag. On submit these rows are joined into two
     * pipe-separated strings.
     */
    public class AwardPopup extends BottomPopupView {

        private Context context;
        ResidenceAward data;
        private TextView tvStu;
        private EditText etContent;

        public AwardPopup(Context context, ResidenceAward data) {
            super(context);
            this.context = context;
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ((TextView) findViewById(R.id.tv_title)).setText(data == null ? "新增住宿生销分" : "修改住宿生销分");
            tvStu = findViewById(R.id.tv_stu);
            // Only create mode lets the student be chosen. An edited award keeps its student, and
            // tvStu gets no tag.
            if (data != null) {
                tvStu.setText(data.getStu_name());
            } else {
                tvStu.setOnClickListener(view -> selectStu(tvStu));
            }
            etContent = findViewById(R.id.et_content);
            etContent.setText(data == null ? "" : data.getAward_note());


            findViewById(R.id.btn_file).setOnClickListener(view -> selectFile());
            // Publishes this popup's attachment container to the activity, so onActivityResult can
            // append uploaded files to it.
            llFile = findViewById(R.id.ll_file);
            if (data != null) {
                List<ResidenceAward.FileMappingsBean> listFile = data.getFileMappings();
                // Existing attachments are copied into rows, so they are sent again on save unless
                // removed.
                if (ValidateUtil.isListValid(listFile)) {
                    setFile(listFile);
                }
            }

            // Validates the student and content views, with the hints listed in the same order as
            // the views. On success it builds the payload and asks for confirmation before
            // submitting; on failure it shows the check message.
            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                List<View> listView = new ArrayList<>();
                listView.add(tvStu);
                listView.add(etContent);
                List<String> listHint = new ArrayList<>();
                listHint.add("需销分的学生");
                listHint.add("销分内容");
                CheckResult checkResult = CheckUitl.check(listView, listHint);
                if (checkResult.isOK()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("award_note", etContent.getText().toString());
                    jsonObject.put("attachment_url", getFileUrls());
                    jsonObject.put("attachment_name", getFileNames());
                    if (data == null) {
                        // stu_id is read from the tag that selectStu stores alongside the chosen
                        // name.
                        jsonObject.put("stu_id", tvStu.getTag().toString());
                        jsonObject.put("stu_name", tvStu.getText().toString());
                    } else {
                        // Edits send the award id with the note and attachments; the student is
                        // not resent.
                        jsonObject.put("id", data.getId());
                    }
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定" + (data == null ? "新增" : "修改") + "?", "确定", v -> {
                        // The popup is dismissed right after the request is started; the list
                        // reload happens in submit's callback.
                        submit(data, jsonObject);
                        dismiss();
                    });
                } else {
                    UiUtils.showInfo(context, checkResult.getMsg());
                }
            });
            findViewById(R.id.btn_dismiss).setOnClickListener(view -> dismiss());
        }

        /**
         * Joins the displayed names of all attachment rows with "|" and no trailing separator. Two
         * rows a.jpg and b.pdf give "a.jpg|b.pdf", and no rows give an empty string.
         */
        private String getFileNames() {
            if (llFile.getChildCount() == 0) {
                return "";
            }

            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < llFile.getChildCount(); i++) {
                stringBuilder.append(((TextView) llFile.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
                stringBuilder.append(i == llFile.getChildCount() - 1 ? "" : "|");
            }

            return stringBuilder.toString();
        }

        /**
         * Joins the tags of the same rows in the same order, so the i-th URL lines up with the
         * i-th name from getFileNames.
         */
        private String getFileUrls() {
            if (llFile.getChildCount() == 0) {
                return "";
            }

            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < llFile.getChildCount(); i++) {
                stringBuilder.append(((TextView) llFile.getChildAt(i).findViewById(R.id.tv_name)).getTag().toString());
                stringBuilder.append(i == llFile.getChildCount() - 1 ? "" : "|");
            }

            return stringBuilder.toString();
        }

        /**
         * Inflates one removable row per existing attachment, with the file name as text and the
         * file path as tag. This matches the rows onActivityResult adds after uploads.
         */
        private void setFile(List<ResidenceAward.FileMappingsBean> listFile) {
            for (int i = 0; i < listFile.size(); i++) {
                ResidenceAward.FileMappingsBean fileMappingsBean = listFile.get(i);

                View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                TextView tvName = view.findViewById(R.id.tv_name);
                tvName.setText(fileMappingsBean.getFileName());
                tvName.setTag(fileMappingsBean.getFilePath());
                // The clear icon removes only this row, which drops it from both joined strings on
                // submit.
                view.findViewById(R.id.iv_clear).setOnClickListener(v -> llFile.removeView(view));
                UiUtils.setWidthAndHeight(view, -1, DensityUtil.dip2px(context, 50));
                llFile.addView(view);
            }
        }

        /**
         * Offers camera, gallery or file manager, and each result returns through the activity's
         * onActivityResult. The camera helper is kept in bgaPhotoHelper, requested with code 666,
         * so that handler can read the photo.
         */
        private void selectFile() {
            String[] array = {"拍照", "从相册选择", "从文件管理器选择"};
            int[] iconArray = {R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};

            new XPopup.Builder(context)
                    .asCenterList("请选择操作", array, iconArray, (position, text) -> {
                        switch (position) {
                            case 0:
                                bgaPhotoHelper = ImageUtil.takePhoto(this.context, 666);
                                break;
                            case 1:
                                ImageUtil.selectImage(this.context, 3, 1);
                                break;
                            case 2:
                                FileUtils.selectFile(this.context, "fileExplorer");
                                break;
                            default:
                                break;
                        }
                    }).show();
        }

        /**
         * Chooses save for a new award or update for an existing one, both with the same payload
         * in Req. On success the main list restarts from page 1 with its no-more flag cleared.
         */
        private void submit(ResidenceAward data, JSONObject jsonObject) {
            Req.setData(jsonObject);
            if (data == null) {
                observable = RetrofitManager.builder().getService().saveResidenceAward(Req);
            } else {
                observable = RetrofitManager.builder().getService().updateResidenceAward(Req);
            }
            cb = rsp -> {
                UiUtils.showSuccess(context, "操作成功");
                currentPage = 1;
                if (tableView != null) {
                    tableView.getTableScrollView().setNoMore(false);
                }
                getList();
            };
            startRequest(true);
        }

        /**
         * Opens the student picker. Its callback writes the chosen name as text and the id as tag
         * on the given view.
         */
        private void selectStu(TextView tvView) {
            new XPopup.Builder(context)
                    .autoFocusEditText(false)
                    .isRequestFocus(false)
                    .asCustom(new SelectStuPopup(context, (ids, names) -> {
                        tvView.setText(names);
                        tvView.setTag(ids);
                    }))
                    .show();
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_residence_award;
        }

    }

    /**
     * Bottom popup that pages through residence students, 50 per page, filtered by building,
     * residence and name, and returns the clicked student's id and name through the callback. It
     * first loads the building and residence data, then defaults to the first building and its
     * first residence before the first student query.
     */
    public class SelectStuPopup extends BottomPopupView {

        private Context context;
        private IdsNamesCallback callback;

        private List<ResidenceStu4Illegal> listStu = new ArrayList<>();
        private List<BuildingResidence> listBuilding;
        private List<BuildingResidence.ResidenceListBean> listResidence;

        private LockTableView stuTableView;
        private LinearLayout llStuTableContainer;

        /**
         * Next student page to request; reset to 1 whenever a filter changes.
         */
        private int page = 1;
        private String stuName;

        /**
         * Currently selected building and residence; a null selection is sent as a null id.
         */
        private BuildingResidence buildingBean;
        private BuildingResidence.ResidenceListBean residenceBean;

        public SelectStuPopup(Context context, IdsNamesCallback callback) {
            super(context);
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());

            EditText etSearch = findViewById(R.id.et_search);
            findViewById(R.id.iv_clear).setOnClickListener(view -> etSearch.setText(""));
            // A new search keeps the current building and residence and restarts at page 1.
            findViewById(R.id.tv_search).setOnClickListener(view -> {
                stuName = etSearch.getText().toString();
                page = 1;
                getStu();
            });
            llStuTableContainer = findViewById(R.id.ll_table_container);
            findViewById(R.id.btn_building).setOnClickListener(view -> selectBuilding());
            findViewById(R.id.btn_residence).setOnClickListener(view -> selectResidence());

            // Students are loaded only after the building and residence data arrives.
            getBuildingResidence();

        }

        /**
         * Residence choices come from the selected building. Picking one restarts the student list
         * at page 1.
         */
        private void selectResidence() {
            if (!ValidateUtil.isListValid(listResidence)) {
                UiUtils.showInfo(context, "查无宿舍");
                return;
            }
            String[] array = DataHandleUtil.list2StringArray(listResidence);
            int index = SelectorUtil.getCheckedPosition(this.residenceBean == null ? "" : residenceBean.getName(), array);
            SelectorUtil.showSingleSelector(context, "请选择宿舍", array, null, index, true, (position, text) -> {
                this.residenceBean = listResidence.get(position);
                page = 1;
                getStu();
            });
        }

        private void selectBuilding() {
            if (!ValidateUtil.isListValid(listBuilding)) {
                UiUtils.showInfo(context, "查无楼宇");
                return;
            }
            String[] array = DataHandleUtil.list2StringArray(listBuilding);
            int index = SelectorUtil.getCheckedPosition(this.buildingBean == null ? "" : buildingBean.getName(), array);
            SelectorUtil.showSingleSelector(context, "请选择楼宇", array, null, index, true, (position, text) -> {
                this.buildingBean = listBuilding.get(position);
                // Changing building replaces the residence choices and selects the first
                // residence, or none when the building has no residences.
                listResidence = this.buildingBean.getResidenceList();
                this.residenceBean = ValidateUtil.isListValid(listResidence) ? listResidence.get(0) : null;
                page = 1;
                getStu();
            });
        }

        /**
         * Loads buildings with their residences. If any are returned, it preselects the first
         * building and its first residence and queries students. An empty result, or an error
         * response, shows a message and closes the popup.
         */
        private void getBuildingResidence() {
            observable = RetrofitManager.builder().getService().findBuildingResidence4Award(Req);
            cb = rsp -> {
                this.listBuilding = JSON.parseArray(JSON.toJSONString(rsp.getData()), BuildingResidence.class);
                if (ValidateUtil.isListValid(listBuilding)) {
                    this.buildingBean = this.listBuilding.get(0);
                    this.listResidence = this.buildingBean.getResidenceList();
                    if (ValidateUtil.isListValid(listResidence)) {
                        this.residenceBean = listResidence.get(0);
                    }

                    getStu();
                } else {
                    UiUtils.showInfo(context, "查无学生：暂无楼宇-宿舍数据");
                    SelectStuPopup.this.dismiss();
                }
            };

            cbError = rsp -> {
                UiUtils.showInfo(context, rsp.getRsphead().getPrompt());
                SelectStuPopup.this.dismiss();
            };

            startRequest(true);
        }

        /**
         * Queries the current page of students with the current filters. Page 1 rebuilds the
         * table, and later pages append to listStu and refresh the existing table. An empty first
         * page removes the old table from the container, and an empty later page ends load-more.
         */
        private void getStu() {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageSize", 50);
            jsonObject.put("pageNumber", page);
            jsonObject.put("buildingId", this.buildingBean == null ? null : this.buildingBean.getId());
            jsonObject.put("residenceId", this.residenceBean == null ? null : this.residenceBean.getId());
            jsonObject.put("stuName", this.stuName);
            Req.setData(jsonObject);

            observable = RetrofitManager.builder().getService().selResidenceStu4Award(Req);
            cb = rsp -> {
                List<ResidenceStu4Illegal> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), ResidenceStu4Illegal.class);
                if (ValidateUtil.isListValid(list)) {
                    if (page == 1) {
                        listStu.clear();
                    }
                    listStu.addAll(list);

                    LockTableData data = DataHandleUtil.generateStuTableData(listStu);
                    if (page == 1) {
                        // A fresh table is created for every first page, so a new filter replaces
                        // the previous table view.
                        initStuTableView(data);
                    } else {
                        stuTableView.setTableDatas(data.getList());
                        stuTableView.getTableScrollView().loadMoreComplete();
                    }

                    // page advances only on a non-empty result, so stuTableView exists whenever
                    // page is above 1.
                    page++;

                } else {
                    if (page == 1) {
                        UiUtils.showInfo(context, "查无学生");
                        llStuTableContainer.removeAllViews();
                    } else {
                        stuTableView.getTableScrollView().loadMoreComplete();
                        stuTableView.getTableScrollView().setNoMore(true);
                    }

                }
            };
            startRequest(true);
        }

        //初始化tableView
        private void initStuTableView(LockTableData data) {
            stuTableView = new LockTableView(context, llStuTableContainer, data.getList());
            stuTableView.setLockFristRow(true)
                    .setLockFristColumn(true)
                    .setMaxColumnWidth(500)
                    .setTextViewSize(14)
                    .setCellPadding(8)
                    .setNullableString("")
                    .setTableContentTextColor(R.color.black2)
                    .setOnItemSeletor(R.color.colorPrimaryLight)
                    .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                        @Override
                        public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                            mTableView.refreshComplete(); //若已包含刷新逻辑，则此处必须调用停止刷新
                        }

                        @Override
                        public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                            getStu();
                        }
                    }).setOnItemClickListenter((view, position) -> {
                        // Position 1 is the first student, because the locked header row takes
                        // position 0. The popup closes before the callback fills the caller's
                        // view.
                        ResidenceStu4Illegal stu = listStu.get(position - 1);
                        SelectStuPopup.this.dismiss();
                        callback.fun(stu.getId() + "", stu.getName());
                    }).show();
            stuTableView.getTableScrollView().setLoadingMoreEnabled(true);
            stuTableView.getTableScrollView().setPullRefreshEnabled(false);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_select_illegal_stu;
        }
    }

    /**
     * Handles any successful result, whether from the camera via bgaPhotoHelper, the gallery or
     * the file manager. FileUtils.handleFileSelect yields a name and a local path, the file is
     * uploaded, and the returned URL is stored as the tag of a new attachment row in llFile.
     * Results that are not RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            FileUtils.handleFileSelect(data, bgaPhotoHelper, (fileName, path) -> {

                UploadUtils.uploadSingleFile(context, path, url -> {
                    // The new row has the same layout as the rows built by AwardPopup.setFile, so
                    // getFileNames and getFileUrls read uploaded and existing attachments the same
                    // way.
                    View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                    TextView tvName = view.findViewById(R.id.tv_name);
                    tvName.setText(fileName);
                    tvName.setTag(url);
                    view.findViewById(R.id.iv_clear).setOnClickListener(v -> llFile.removeView(view));
                    UiUtils.setWidthAndHeight(view, -1, DensityUtil.dip2px(context, 50));
                    llFile.addView(view);
                });
            });
        }
    }
}
