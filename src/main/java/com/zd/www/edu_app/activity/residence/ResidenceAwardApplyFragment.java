/*
 * Shows a paged table of residence award records fetched from the server, filtered by audit status
 * and student name, and offers row actions: student details, record details, edit, delete,
 * attachment viewing and document preview. The fragment first asks the add endpoint whether the
 * user has manage rights, then loads page one; later pages load as the table scrolls. AwardPopup
 * creates or edits a record, with the student picked through SelectStuPopup or by face recognition
 * and attachments picked by camera, gallery or file explorer. Those pickers return through
 * onActivityResult, which writes into the popup's views held in the fragment fields tvStu and
 * llFile. A successful save, update or delete reloads the list from page one.
 */
package com.zd.www.edu_app.activity.residence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.TableActivity;
import com.zd.www.edu_app.activity.other_business.FaceDetectorActivity;
import com.zd.www.edu_app.bean.BuildingResidence;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.RecognitionResult;
import com.zd.www.edu_app.bean.ResidenceAward;
import com.zd.www.edu_app.bean.ResidenceStu4Illegal;
import com.zd.www.edu_app.bean.StuIllegalRecord;
import com.zd.www.edu_app.bean.StudentResidenceInfo;
import com.zd.www.edu_app.bean.TitleValuePathBean;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.fragment.BaseFragment;
import com.zd.www.edu_app.network.RetrofitManager;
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
import com.zd.www.edu_app.view.custom_popup.ResidenceStudentDetailPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The fragment's fields hold both list state and views that belong to the open AwardPopup, so the
 * popup and the activity-result handling work on the same objects.
 */
public class ResidenceAwardApplyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Next page number to request; getList advances it only after a page comes back with rows, and
     * every new search, filter, save or delete puts it back to 1.
     */
    private Integer currentPage = 1;
    /**
     * Sent as the audit filter; null means no filter, otherwise the index chosen in
     * selectAuditStatus, 1 to 3.
     */
    private Integer auditStatus;
    /**
     * Name filter sent with each list request; taken from the search box only when the search
     * button is pressed.
     */
    private String stuName = "";
    /**
     * Rows accumulated across pages in table order, so a clicked row position can be mapped back
     * to its record.
     */
    private List<ResidenceAward> listAward = new ArrayList<>();
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    private TextView tvAuditStatus;
    private EditText etSearch;
    /**
     * Set from the add endpoint's manageAuth flag before the first list request; decides whether
     * AwardPopup shows and submits a score.
     */
    private boolean isManageAuth;
    /**
     * Attachment rows of the most recently opened AwardPopup; assigned in its onCreate and
     * appended to by onActivityResult after an upload.
     */
    private LinearLayout llFile;
    /**
     * Kept from the camera choice in AwardPopup.selectFile so that onActivityResult can hand it to
     * FileUtils.handleFileSelect.
     */
    private BGAPhotoHelper bgaPhotoHelper;
    /**
     * Student field of the open AwardPopup; its text is the name and its tag the student id,
     * written either by SelectStuPopup or by face recognition.
     */
    private TextView tvStu;
    /**
     * Search range for SelectStuPopup, kept on the fragment so the choice survives closing and
     * reopening the popup; id 1 for managed residences, 0 for all.
     */
    private IdNameBean residenceRange = new IdNameBean();
    /**
     * Building and residence last chosen in SelectStuPopup, also kept across popup instances; an
     * id of 0 on either means no filter.
     */
    private BuildingResidence buildingBean;
    private BuildingResidence.ResidenceListBean residenceBean;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_residence_award_apply, container, false);
        initView(view);
        // Views must exist before initData, since its callback fills llTableContainer and the
        // status layout.
        initData();
        return view;
    }

    private void initData() {
        // The list is loaded only from inside this callback, so isManageAuth is set before any row
        // or popup can use it.
        NetUtils.request(context, "/residence/award/add", null, map -> {
            isManageAuth = (boolean) map.get("manageAuth");
            getList();
        });
    }

    /**
     * Requests page currentPage with 20 rows, filtered by auditStatus and stuName. Non-empty pages
     * are appended to listAward, the whole list is turned into table data, and the table is
     * created on the first such result or refreshed otherwise. An empty page 1 shows the empty
     * layout; an empty later page ends loading and marks no more data. For example, 45 records
     * load as 20, 20 and 5 rows, and a fourth request that returns no rows sets no-more.
     */
    public void getList() {
        JSONObject data = new JSONObject();
        data.put("pageSize", 20);
        data.put("pageNumber", currentPage);
        data.put("auditStatus", auditStatus);
        data.put("residenceStuName", stuName);
        NetUtils.request(context, "/residence/award/listForAudit", data, map -> {
            List<ResidenceAward> listTmp = NetUtils.getListFromMap(map, "rows", ResidenceAward.class);
            if (ValidateUtil.isListValid(listTmp)) {
                // Page 1 means a new query, so earlier rows are dropped before adding.
                if (currentPage == 1) {
                    listAward.clear();
                }
                listAward.addAll(listTmp);
                // The table data is rebuilt from the full accumulated list, not just the new page.
                LockTableData tableData = DataHandleUtil.generateResidenceAwardTableData(listAward);
                // The table view is created only once, on the first non-empty result; afterwards
                // only its data is replaced.
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // A later page can only be requested after a non-empty page, so tableView already
                // exists in the else branch.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    /**
     * Builds the table with the first row and column locked, fixed widths for eight columns
     * numbered 0 to 7, and load-more on scroll wired to getList; pull-to-refresh is turned off and
     * onRefresh only ends the refresh animation.
     */
    private void initTableView(LockTableData tableData) {
        tableView = new LockTableView(context, llTableContainer, tableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 55)
                .setColumnWidth(1, 30)
                .setColumnWidth(2, 120)
                .setColumnWidth(3, 70)
                .setColumnWidth(4, 120)
                .setColumnWidth(5, 70)
                .setColumnWidth(6, 55)
                .setColumnWidth(7, 70)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(120)
                .setMaxRowHeight(100)
                .setMinRowHeight(20)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, final ArrayList<ArrayList<String>> mUserList) {
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                        // Load-more fetches currentPage, which getList already advanced past the
                        // last loaded page.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // Click positions are one past the list index, so position 1 is
                    // listAward.get(0).
                    ResidenceAward award = listAward.get(position - 1);
                    selectOperation(award);
                })
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Builds the action list for one record: four fixed actions, plus the attachment action only
     * when the record has file mappings and document preview only when isPenalty_preview_btn is
     * true. The choice is dispatched by its label text, so each case label must match the string
     * added above exactly.
     */
    private void selectOperation(ResidenceAward award) {
        List<String> listOperation = new ArrayList<>();
        listOperation.add("查看学生信息");
        listOperation.add("查看销分详情");
        listOperation.add("修改");
        listOperation.add("删除");
        if (ValidateUtil.isListValid(award.getFileMappings())) {
            listOperation.add("查看销分依据");
        }
        if (award.isPenalty_preview_btn()) {
            listOperation.add("预览文书");
        }
        String[] operations = DataHandleUtil.stringList2StringArray(listOperation);
        new XPopup.Builder(context).asCenterList("请选择操作", operations, null, (i, text) -> {
            switch (text) {
                case "查看销分详情":
                    viewDetail(award);
                    break;
                case "修改":
                    showAwardPopup(award);
                    break;
                case "删除":
                    // Deletion runs only after the user confirms.
                    UiUtils.showConfirmPopup(context, "确定删除？", () -> {
                        delete(award.getId());
                    });
                    break;
                case "查看学生信息":
                    showDetail(award.getStu_id());
                    break;
                case "查看销分依据":
                    viewFile(award);
                    break;
                case "预览文书":
                    viewPenaltyImg(award.getId());
                    break;
            }
        }).show();
    }

    /**
     * Asks the server for preview image paths of one record. No paths does nothing, one path is
     * previewed at once, and several are offered as page labels numbered from 1; with three paths,
     * choosing the second label previews listFile.get(1).
     */
    private void viewPenaltyImg(int id) {
        Map<String, Object> data = new HashMap<>();
        data.put("id", id);
        NetUtils.request(context, "/residence/award/awardImgPreview", data, map -> {
            List<String> listFile = NetUtils.getListFromMap(map, "values", String.class);
            if (!ValidateUtil.isListValid(listFile)) {
                return;
            }
            if (listFile.size() == 1) {
                ImageUtil.previewImageWithIncompleteUrl(context, listFile.get(0));
                return;
            }
            String[] files = new String[listFile.size()];
            // The loop runs from 1 so labels read page 1 to n while files[i - 1] keeps the array
            // zero-based.
            for (int i = 1; i <= listFile.size(); i++) {
                files[i - 1] = "第" + i + "页";
            }
            new XPopup.Builder(context).asCenterList("请选择要预览的文书", files, null, (i, text) -> {
                String url = listFile.get(i);
                ImageUtil.previewImageWithIncompleteUrl(context, url);
            }).show();
        });
    }

    /**
     * Fetches the student's residence information by id and shows it in a
     * ResidenceStudentDetailPopup.
     */
    private void showDetail(int stuId) {
        Map<String, Object> data = new HashMap<>();
        data.put("studentId", stuId);
        NetUtils.request(context, "/residence/teacherManageResidence/findStudentInformation", data, map -> {
            StudentResidenceInfo studentResidenceInfo = NetUtils.getObjFromMap(map, "value", StudentResidenceInfo.class);
            UiUtils.showCustomPopup(context, new ResidenceStudentDetailPopup(context, studentResidenceInfo));
        });
    }

    /**
     * Shows the record's fields as title/value rows in a bottom list, built only from the row data
     * already loaded, with no request.
     */
    private void viewDetail(ResidenceAward item) {
        List<TitleValuePathBean> listData = new ArrayList<>();
        listData.add(new TitleValuePathBean("需销分学生", item.getStu_name()));
        listData.add(new TitleValuePathBean("性别", item.getSex()));
        listData.add(new TitleValuePathBean("所在班级", item.getGrade_class_name()));
        listData.add(new TitleValuePathBean("所在宿舍", item.getResidence_name()));
        // A null score shows as an empty value rather than the text null.
        listData.add(new TitleValuePathBean("销分分值", item.getScore() == null ? "" : item.getScore() + ""));
        listData.add(new TitleValuePathBean("销分内容", item.getAward_note()));
        // The attachment row also carries the attachment URL as its path.
        listData.add(new TitleValuePathBean("销分依据附件", item.getAttachment_name(),item.getAttachment_url()));
        listData.add(new TitleValuePathBean("申请人", item.getAdd_name()));
        listData.add(new TitleValuePathBean("申请日期", item.getAdd_date()));
        listData.add(new TitleValuePathBean("审核人", item.getAudit_user_name()));
        listData.add(new TitleValuePathBean("审核状态", item.getAudit_status_str()));
        listData.add(new TitleValuePathBean("审核日期", item.getAudit_date()));
        listData.add(new TitleValuePathBean("审核备注", item.getAudit_note()));

        new XPopup.Builder(context).asCustom(new BottomListPopupWithPath(context, "销分详情", listData)).show();
    }

    /**
     * Loads a student's violation records; when there are any, opens TableActivity with the
     * records converted to table data as JSON and a title built from the student name, otherwise
     * shows an info message.
     */
    private void getIllegalRecord(ResidenceAward item) {
        JSONObject data = new JSONObject();
        data.put("stuId", item.getStu_id());
        // Req, observable and cb are inherited fields used by every request in this class, so they
        // are filled in just before startRequest and a later request replaces them.
        Req.setData(data);
        observable = RetrofitManager.builder()
                .getService()
                .findStuIllegalInfo(Req);
        cb = rsp -> {
            List<StuIllegalRecord> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), StuIllegalRecord.class);
            if (ValidateUtil.isListValid(list)) {
                Intent intent = new Intent(context, TableActivity.class);
                intent.putExtra("json", JSON.toJSONString(DataHandleUtil.generateStuIllegalRecordTableData(list)));
                intent.putExtra("title", item.getStu_name() + "的违规违纪记录");
                startActivity(intent);
            } else {
                UiUtils.showInfo(context, "查无违规记录");
            }
        };
        startRequest(true);
    }

    /**
     * Lists the record's attachment names and previews the chosen one; the picked index is used on
     * the same list the names were built from.
     */
    private void viewFile(ResidenceAward item) {
        List<ResidenceAward.FileMappingsBean> list = item.getFileMappings();
        String[] files = DataHandleUtil.list2StringArray(list);
        new XPopup.Builder(context).asCenterList("请选择要查看的销分依据", files, null, (i, text) -> {
            ResidenceAward.FileMappingsBean bean = list.get(i);
            String fileName = bean.getFileName();
            String filePath = bean.getFilePath();
            FileUtils.previewFile(context, filePath, fileName);
        }).show();
    }

    /**
     * Deletes the record by id and, on success, reloads from page one through refresh.
     */
    private void delete(int id) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        Req.setData(data);
        observable = RetrofitManager.builder()
                .getService()
                .deleteResidenceAward(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        };
        startRequest(true);
    }

    /**
     * Resets the name filter and page, clears the no-more state and reloads; it is reached only
     * from a row action, so tableView already exists.
     */
    private void refresh() {
        stuName = "";
        currentPage = 1;
        tableView.getTableScrollView().setNoMore(false);
        getList();
    }

    private void initView(View view) {
        initSearchView(view);
        tvAuditStatus = view.findViewById(R.id.tv_audit_status);
        tvAuditStatus.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_audit_add)).setOnClickListener(this);
        llTableContainer = view.findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initSearchView(View view) {
        etSearch = view.findViewById(R.id.et_search);
        etSearch.setHint("输入姓名搜索");
        view.findViewById(R.id.iv_clear).setOnClickListener(this);
        view.findViewById(R.id.tv_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Passing null opens the popup in create mode.
            case R.id.tv_audit_add:
                showAwardPopup(null);
                break;
            case R.id.iv_clear:
                // Clearing only empties the box; stuName changes on the next search.
                etSearch.setText("");
                break;
            case R.id.tv_audit_status:
                selectAuditStatus();
                break;
            case R.id.tv_search:
                // Searching starts a new query: paging restarts at 1 and the no-more flag is
                // cleared so scrolling can load again; tableView is still null if no rows have
                // ever loaded.
                stuName = etSearch.getText().toString();
                currentPage = 1;
                if (tableView != null) {
                    tableView.getTableScrollView().setNoMore(false);
                }
                getList();
                break;
        }
    }

    /**
     * Opens a single-choice list with the current label preselected. Index 0 clears the filter to
     * null and any other index is sent as is, so choosing the third entry sends auditStatus 2. The
     * list then reloads from page 1.
     */
    private void selectAuditStatus() {
        String[] auditStatus = new String[]{"全部", "待审核", "审核通过", "不通过"};
        int checkedPosition = SelectorUtil.getCheckedPosition(tvAuditStatus.getText().toString(), auditStatus);
        SelectorUtil.showSingleSelector(context, "请选择审核状态", auditStatus, null, checkedPosition, false, (index, text) -> {
            currentPage = 1;
            // The local array shadows the field, so the field is written through this.
            this.auditStatus = index == 0 ? null : index;
            tvAuditStatus.setText(text);
            if (tableView != null) {
                tableView.getTableScrollView().setNoMore(false);
            }
            getList();
        });
    }

    /**
     * Opens AwardPopup; a null item creates a new record, a non-null one edits it.
     */
    private void showAwardPopup(ResidenceAward item) {
        new XPopup.Builder(context)
                .autoFocusEditText(false)
                .asCustom(new AwardPopup(context, item))
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 1:
            case 666:
                FileUtils.handleFileSelect(data, bgaPhotoHelper, (fileName, filePath) -> {
                    UploadUtils.uploadSingleFile(context, filePath, fileUrl -> {
                        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                        TextView tvName = view.findViewById(R.id.tv_name);
                        tvName.setText(fileName);
                        tvName.setTag(fileUrl);
                        // Each row removes itself, so a removed file drops out of the joined names
                        // and URLs.
                        view.findViewById(R.id.iv_clear).setOnClickListener(v -> llFile.removeView(view));
                        // Rows are full width and fixed at 50 dp high.
                        UiUtils.setWidthAndHeight(view, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
                        llFile.addView(view);
                    });
                });
                break;
            case 2223:
                // The -1 default means a missing extra never matches 1.
                int orderBy = data.getIntExtra("orderBy", -1);
                if (orderBy == 1) {
                    String path = data.getStringExtra("path");
                    uploadAndRecognizeFace(path);
                }
                break;
        }
    }

    /**
     * Uploads the face image, then sends its server path to face recognition with the similarity
     * threshold and result count set below. The first student result fills tvStu with name and
     * user id; no results or no students leave a warning to pick by hand, and a student without a
     * residence also clears tvStu.
     */
    private void uploadAndRecognizeFace(String path) {
        UploadUtils.uploadSingleFile(context, path, true, false, s -> {
            JSONObject fileData = new JSONObject();
            fileData.put("path", s);
            fileData.put("minSimilarity", 90);
            fileData.put("searchNum", 1);
            Req.setData(fileData);
            observable = RetrofitManager.builder()
                    .getService()
                    .faceRecognition(Req);
            cb = rsp -> {
                RecognitionResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), RecognitionResult.class);
                List<RecognitionResult.ValuesBean> listValues = result.getValues();
                if (ValidateUtil.isListValid(listValues)) {
                    //过滤非学生
                    List<RecognitionResult.ValuesBean> listStu = listValues.stream().filter(x -> x.getUserType() == 4).collect(Collectors.toList());
                    if (!ValidateUtil.isListValid(listStu)) {
                        UiUtils.showWarning(context, "识别不到该住宿生，请手动选择");
                        return;
                    }
                    // Only the first student is used, even when several match.
                    RecognitionResult.ValuesBean stuBean = listStu.get(0);
                    // A matched student with no residence is cleared from the field so an earlier
                    // choice does not stay.
                    if (stuBean.getResidenceId() == null) {
                        tvStu.setText("");
                        tvStu.setTag("");
                        UiUtils.showWarning(context, "识别不到该住宿生，请手动选择");
                        return;
                    }
                    tvStu.setText(stuBean.getUserName());
                    // The user id goes in the tag because the submit handler sends the tag as
                    // stu_id.
                    tvStu.setTag(stuBean.getUserId());
                } else {
                    UiUtils.showWarning(context, "识别不到该住宿生，请手动选择");
                }
            };
            startRequest(true);
        });
    }

    /**
     * Bottom popup for creating a record when data is null or editing it otherwise. Its onCreate
     * assigns the fragment fields tvStu and llFile, which onActivityResult and face recognition
     * write into, so those results land in the popup opened last.
     */
    public class AwardPopup extends BottomPopupView {

        private Button btFace;
        private EditText etContent;
        private EditText etScore;
        private Context context;
        ResidenceAward data;

        public AwardPopup(Context con, ResidenceAward data) {
            super(con);
            context = con;
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ((TextView) findViewById(R.id.tv_title)).setText(data == null ? "新增住宿生销分" : "修改住宿生销分");
            tvStu = findViewById(R.id.tv_stu);
            btFace = findViewById(R.id.btn_face);
            // When editing, the student is fixed: the name is shown but neither the picker nor
            // face search is wired, and submit sends the record id instead of a student id.
            if (data != null) {
                tvStu.setText(data.getStu_name());
            } else {
                tvStu.setOnClickListener(v -> selectStu(tvStu));
                btFace.setOnClickListener(v -> selectStuByFace());
            }
            etContent = findViewById(R.id.et_content);
            etContent.setText(data == null ? "" : data.getAward_note());
            // The score field is shown and bound only with manage rights; etScore stays unassigned
            // otherwise, and submit reads it only under the same check.
            findViewById(R.id.ll_score).setVisibility(isManageAuth ? View.VISIBLE : View.GONE);
            if (isManageAuth) {
                etScore = findViewById(R.id.et_score);
                etScore.setText(data == null || data.getScore() == null ? "" : data.getScore() + "");
            }
            findViewById(R.id.btn_file).setOnClickListener(v -> selectFile());
            llFile = findViewById(R.id.ll_file);
            // Existing attachments become removable rows with their stored paths as tags, like
            // freshly uploaded ones.
            if (data != null) {
                List<ResidenceAward.FileMappingsBean> list = data.getFileMappings();
                if (ValidateUtil.isListValid(list)) {
                    setFile(list);
                }
            }
            // Submit checks that a student and content are present, builds the request, and sends
            // it only after the user confirms.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                //检查数据
                List<View> listView = new ArrayList<>();
                listView.add(tvStu);
                listView.add(etContent);
                List<String> listDesc = new ArrayList<>();
                listDesc.add("需销分的学生");
                listDesc.add("销分内容");
                // CheckUitl.check pairs each view with the description at the same index for its
                // message.
                CheckResult result = CheckUitl.check(listView, listDesc);
                if (!result.isOK()) {
                    UiUtils.showInfo(context, result.getMsg());
                    return;
                }
                JSONObject request = new JSONObject();
                if (isManageAuth) {
                    // The score is sent as the raw text of the field.
                    request.put("score", etScore.getText().toString());
                }
                request.put("award_note", etContent.getText().toString());
                // URLs and names are both joined in llFile child order, so the nth name belongs to
                // the nth URL.
                request.put("attachment_url", getFileUrls());
                request.put("attachment_name", getFileNames());
                if (data == null) {
                    // New records send the id and name held by tvStu.
                    request.put("stu_id", tvStu.getTag().toString());
                    request.put("stu_name", tvStu.getText().toString());
                } else {
                    request.put("id", data.getId());
                }
                UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示", "确定" + (data == null ? "新增" : "修改") + "?", "确定", view -> {
                    // The popup closes right after the request is started; the list reload happens
                    // in submit's callback.
                    submit(data, request);
                    dismiss();
                });
            });
            findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());
        }

        /**
         * Joins the displayed file names of all rows with | and no trailing separator; rows a.jpg
         * and b.pdf give a.jpg|b.pdf, and no rows give an empty string.
         */
        private String getFileNames() {
            if (llFile.getChildCount() == 0) return "";
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < llFile.getChildCount(); i++) {
                View vi = llFile.getChildAt(i);
                names.append(((TextView)vi.findViewById(R.id.tv_name)).getText().toString()).append(i == llFile.getChildCount()-1?"":"|");
            }
            return names.toString();
        }

        /**
         * Same join over the tags holding each file's URL or stored path, so its entries line up
         * with getFileNames.
         */
        private String getFileUrls() {
            if (llFile.getChildCount() == 0) return "";
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < llFile.getChildCount(); i++) {
                View vi = llFile.getChildAt(i);
                names.append(((TextView)vi.findViewById(R.id.tv_name)).getTag().toString()).append(i == llFile.getChildCount()-1?"":"|");
            }
            return names.toString();
        }

        /**
         * Adds one removable 50 dp row per existing mapping, with the file name as text and the
         * file path as tag.
         */
        private void setFile(List<ResidenceAward.FileMappingsBean> list) {
            for (int i = 0; i < list.size(); i++) {
                ResidenceAward.FileMappingsBean bean = list.get(i);
                View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                TextView tvName = view.findViewById(R.id.tv_name);
                tvName.setText(bean.getFileName());
                tvName.setTag(bean.getFilePath());
                view.findViewById(R.id.iv_clear).setOnClickListener(v -> llFile.removeView(view));
                UiUtils.setWidthAndHeight(view, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
                llFile.addView(view);
            }
        }

        /**
         * Offers camera, gallery or file explorer. The camera choice keeps its photo helper in
         * bgaPhotoHelper and uses code 666, which onActivityResult handles together with code 1.
         */
        private void selectFile() {
            String[] items = {"拍照", "从相册选择", "从文件管理器选择"};
            int[] icons = {R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
            new XPopup.Builder(context).asCenterList("请选择操作", items, icons, (i, text) -> {
                switch (i) {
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

        /**
         * Saves a new record when data is null, otherwise updates it. On success it restarts
         * paging at 1, clears the no-more flag if the table exists, and reloads the list.
         */
        private void submit(ResidenceAward data, JSONObject request) {
            Req.setData(request);
            if (data == null) {
                observable = RetrofitManager.builder()
                        .getService()
                        .saveResidenceAward(Req);
            } else {
                observable = RetrofitManager.builder()
                        .getService()
                        .updateResidenceAward(Req);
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
         * Opens SelectStuPopup and writes the chosen names into the view's text and the ids into
         * its tag.
         */
        private void selectStu(TextView tv) {
            new XPopup.Builder(context)
                    .autoFocusEditText(false)
                    .isRequestFocus(false)
                    .asCustom(new SelectStuPopup(context, (ids, names) -> {
                        tv.setText(names);
                        tv.setTag(ids);
                    }))
                    .show();
        }

        //人脸搜寻学生
        private void selectStuByFace() {
            Intent intent = new Intent(context, FaceDetectorActivity.class);
            intent.putExtra("orderBy", 1);
            // Started from the fragment so the result reaches the fragment's onActivityResult,
            // which checks this code 2223 and orderBy 1.
            ResidenceAwardApplyFragment.this.startActivityForResult(intent, 2223);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_residence_award;
        }
    }

    /**
     * Searchable, paged picker of residence students, 50 per page, filtered by range, building,
     * residence and name. It loads buildings first and then the first page; clicking a row closes
     * the popup and passes the student's id as a string and the name to the callback.
     */
    public class SelectStuPopup extends BottomPopupView {

        private Context context;
        private IdsNamesCallback callback;
        private LinearLayout llStuTableContainer;
        private LockTableView stuTableView;
        /**
         * Rows accumulated across pages; clicked positions map back into it.
         */
        private List<ResidenceStu4Illegal> listStu = new ArrayList<>();
        /**
         * Next page for getStu; reset to 1 by every filter change.
         */
        private int page = 1;
        private String stuName;
        private List<BuildingResidence.ResidenceListBean> listResidence = new ArrayList<>();
        private List<BuildingResidence> listBuilding;
        private Button btnRange;

        public SelectStuPopup(Context con, IdsNamesCallback callback) {
            super(con);
            context = con;
            this.callback = callback;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            EditText etSearch = findViewById(R.id.et_search);
            findViewById(R.id.iv_clear).setOnClickListener(v -> etSearch.setText(""));
            findViewById(R.id.tv_search).setOnClickListener(v -> {
                stuName = etSearch.getText().toString();
                page = 1;
                getStu();
            });
            //---搜索范围---
            if (residenceRange.getId() == null) {
                residenceRange.setId(1);
                residenceRange.setName("我管理的宿舍");
            }
            btnRange = findViewById(R.id.btn_range);
            btnRange.setVisibility(View.VISIBLE);
            btnRange.setText(residenceRange.getName());
            btnRange.setOnClickListener(v -> selectRange());
            llStuTableContainer = findViewById(R.id.ll_table_container);
            findViewById(R.id.btn_building).setOnClickListener(v -> selectBuilding());
            findViewById(R.id.btn_residence).setOnClickListener(v -> selectResidence());
            // Student rows are fetched only after buildings arrive, from that request's callback.
            getBuildingResidence();
        }

        /**
         * Loads buildings with their residences and puts an entry named for all, with id 0 and an
         * empty residence list, in front. On the first popup it selects that entry and adds a
         * residence entry for all with id 0; later popups keep the stored building and use its
         * residence list.
         */
        private void getBuildingResidence() {
            observable = RetrofitManager.builder().getService().findBuildingResidence(Req);
            cb = rsp -> {
                listBuilding = JSON.parseArray(JSON.toJSONString(rsp.getData()), BuildingResidence.class);
                if (ValidateUtil.isListValid(listBuilding)) {
                    BuildingResidence bean = new BuildingResidence();
                    bean.setId(0);
                    bean.setName("全部");
                    bean.setResidenceList(new ArrayList<>());
                    listBuilding.add(0, bean);
                    if (buildingBean == null) {
                        buildingBean = listBuilding.get(0);
                        listResidence = buildingBean.getResidenceList();
                        BuildingResidence.ResidenceListBean foo = new BuildingResidence.ResidenceListBean();
                        foo.setId(0);
                        foo.setName("全部");
                        foo.setBuilding_id(0);
                        listResidence.add(0, foo);
                        if (ValidateUtil.isListValid(listResidence)) {
                            residenceBean = listResidence.get(0);
                        }
                    } else {
                        // A building kept from an earlier popup already has its leading all entry,
                        // so nothing is added here.
                        listResidence = buildingBean.getResidenceList();
                    }
                    getStu();
                } else {
                    UiUtils.showInfo(context, "查无学生：暂无楼宇-宿舍数据");
                    dismiss();
                }
            };
            // On failure the server prompt is shown and the popup closes, as it does when there
            // are no buildings.
            cbError = rsp -> {
                UiUtils.showInfo(context, rsp.getRsphead().getPrompt());
                dismiss();
            };
            startRequest(true);
        }

        /**
         * Maps the label to id 1 for managed residences or 0 for all, stores both on the fragment
         * field and reloads from page 1.
         */
        private void selectRange() {
            String[] range = new String[]{"我管理的宿舍", "全部宿舍"};
            int checkedPosition = SelectorUtil.getCheckedPosition(residenceRange.getName(), range);
            SelectorUtil.showSingleSelector(context, "请选择宿舍范围", range, null, checkedPosition, true, (index, text) -> {
                btnRange.setText(text);
                if (text.equals("我管理的宿舍")) {
                    residenceRange.setId(1);
                } else {
                    residenceRange.setId(0);
                }
                residenceRange.setName(text);
                page = 1;
                getStu();
            });
        }

        /**
         * Lets the user pick a building, then resets the residence to its first entry and reloads
         * from page 1.
         */
        private void selectBuilding() {
            if (!ValidateUtil.isListValid(listBuilding)) {
                UiUtils.showInfo(context, "查无楼宇");
                return;
            }
            String[] names = DataHandleUtil.list2StringArray(listBuilding);
            int checkedPosition = SelectorUtil.getCheckedPosition(buildingBean == null ? "" : buildingBean.getName(), names);
            SelectorUtil.showSingleSelector(context, "请选择楼宇", names, null, checkedPosition, true, (index, text) -> {
                buildingBean = listBuilding.get(index);
                listResidence = buildingBean.getResidenceList();
                // "全部" is prepended when the list is empty or its first entry's id is not 0.
                // Picking the same building again reuses the already modified list and must not
                // add a second "全部".
                if (listResidence.isEmpty() || listResidence.get(0).getId() != 0) { //需要手动添加“全部”
                    BuildingResidence.ResidenceListBean foo = new BuildingResidence.ResidenceListBean();
                    foo.setId(0);
                    foo.setName("全部");
                    listResidence.add(0, foo);
                }
                residenceBean = listResidence.get(0);
                page = 1;
                getStu();
            });
        }

        /**
         * Picks a residence within the current building; the index maps into listResidence, whose
         * first entry is the all choice.
         */
        private void selectResidence() {
            if (!ValidateUtil.isListValid(listResidence)) {
                UiUtils.showInfo(context, "查无宿舍");
                return;
            }
            String[] names = DataHandleUtil.list2StringArray(listResidence);
            int checkedPosition = SelectorUtil.getCheckedPosition(residenceBean == null ? "" : residenceBean.getName(), names);
            SelectorUtil.showSingleSelector(context, "请选择宿舍", names, null, checkedPosition, true, (index, text) -> {
                residenceBean = listResidence.get(index);
                page = 1;
                getStu();
            });
        }

        /**
         * Builds the query from the current filters, sending null for building or residence when
         * the choice is missing or has id 0; building 3 with the all residence sends buildingId 3
         * and residenceId null. Page 1 replaces the rows and builds a new table; later pages
         * append and refresh it. An empty page 1 shows a message and removes the table; an empty
         * later page ends loading and marks no more.
         */
        private void getStu() {
            Map<String, Object> map = new HashMap<>();
            map.put("pageSize", 50);
            map.put("pageNumber", page);
            map.put("buildingId", (buildingBean == null || buildingBean.getId() == 0) ? null : buildingBean.getId());
            map.put("residenceId", (residenceBean == null || residenceBean.getId() == 0) ? null : residenceBean.getId());
            map.put("stuName", stuName);
            map.put("residenceRange", residenceRange.getId());
            NetUtils.request(context, "/residence/illegal/selResidenceStu", map, x -> {
                List<ResidenceStu4Illegal> list = NetUtils.getListFromMap(x, "rows", ResidenceStu4Illegal.class);
                if (ValidateUtil.isListValid(list)) {
                    if (page == 1) {
                        listStu.clear();
                    }
                    listStu.addAll(list);
                    LockTableData tableData = DataHandleUtil.generateStuTableData(listStu);
                    // A new table is created for every page-1 result, so each new query starts
                    // from a fresh view.
                    if (page == 1) {
                        initStuTableView(tableData);
                    } else {
                        stuTableView.setTableDatas(tableData.getList());
                        stuTableView.getTableScrollView().loadMoreComplete();
                    }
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
            });
        }

        /**
         * Locks the header row and first column, enables load-more wired to getStu and turns
         * pull-to-refresh off.
         */
        private void initStuTableView(LockTableData tableData) {
            stuTableView = new LockTableView(context, llStuTableContainer, tableData.getList());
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
                        public void onRefresh(XRecyclerView mTableView, final ArrayList<ArrayList<String>> mUserList) {
                            mTableView.refreshComplete();
                        }

                        @Override
                        public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                            getStu();
                        }
                    })
                    .setOnItemClickListenter((view, position) -> {
                        // Position 1 is listStu.get(0); the popup is dismissed before the callback
                        // fills the student field.
                        ResidenceStu4Illegal stu = listStu.get(position - 1);
                        dismiss();
                        callback.fun(stu.getId() + "", stu.getName());
                    })
                    .show();
            stuTableView.getTableScrollView().setLoadingMoreEnabled(true);
            stuTableView.getTableScrollView().setPullRefreshEnabled(false);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_select_illegal_stu;
        }
    }
}
