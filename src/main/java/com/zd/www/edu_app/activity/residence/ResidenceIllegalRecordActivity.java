/*
 * Shows a teacher's paged table of dormitory rule-violation records and lets the user search by
 * student name, view details, attachments and penalty-document images, and add, edit or delete
 * records. getRecord loads 70-row pages into listRecord and rebuilds the LockTableView, whose
 * load-more callback calls it again. Tapping a row opens an action list whose entries depend on
 * the record's flags. RecordPopup is the add/edit form; it shares tvStu, llFile and bgaPhotoHelper
 * with the activity so onActivityResult can fill in files from the picker and a student found by
 * face recognition. SelectResidenceStudentPopup picks students by range, building and room, and
 * static fields keep those filters between opens.
 */
package com.zd.www.edu_app.activity.residence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.other_business.FaceDetectorActivity;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.BuildingResidence;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.KeyValueBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.RecognitionResult;
import com.zd.www.edu_app.bean.ResidenceIllegalRecord;
import com.zd.www.edu_app.bean.ResidenceIllegalRule;
import com.zd.www.edu_app.bean.ResidenceStu4Illegal;
import com.zd.www.edu_app.bean.StudentResidenceInfo;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CheckUitl;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.ResidenceStudentDetailPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ResidenceIllegalRecordActivity extends BaseActivity {
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Next page number to request; it starts at 1, is reset to 1 by search, refresh and submit,
     * and goes up only after a non-empty page arrives.
     */
    private Integer currentPage = 1;
    /**
     * Name filter sent as residenceStuName; an empty string is sent when no search is active.
     */
    private String stuName = "";
    /**
     * All rows loaded so far, across pages; row clicks index into it, so its order must match the
     * table rows.
     */
    private List<ResidenceIllegalRecord> listRecord = new ArrayList<>();
    private EditText etSearch;
    /**
     * Set by RecordPopup.onCreate and kept at activity level so uploadAndRecognizeFace can write
     * the recognized student into the open form.
     */
    private TextView tvStu;
    /**
     * Container of attachment rows in the open RecordPopup; each row's tv_name text is the file
     * name and its tag is the uploaded URL. onActivityResult adds rows here, so the popup must
     * have been created first.
     */
    private LinearLayout llFile;
    /**
     * Set when the camera option is chosen and handed to FileUtils.handleFileSelect when the
     * result for request code 666 or 1 comes back.
     */
    private BGAPhotoHelper bgaPhotoHelper;
    /**
     * Static, so the range choice in the student selector survives closing the popup and reopening
     * it.
     */
    private static IdNameBean residenceRange = new IdNameBean();
    /**
     * Static building filter shared by every SelectResidenceStudentPopup; a building with id 0
     * stands for no building filter.
     */
    private static BuildingResidence buildingBean;
    /**
     * Static room filter; id 0 means every room and is sent to the server as null.
     */
    private static BuildingResidence.ResidenceListBean residenceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the search box and table container.
        setView(R.layout.activity_residence_illegal_record);
        setTitle("宿舍违规违纪记录");
        // The icon shown here is what onClick handles under R.id.iv_right to open the form in add
        // mode.
        setRightIcon(R.mipmap.ic_add_white);
        initView();
        initData();
    }

    private void initData() {
        getRecord();
    }

    /**
     * Asks for page currentPage of the records, filtered by stuName, and appends it to what is
     * already loaded. The callback decides between first load, next page and end of data, and it
     * advances currentPage itself. The table and load-more callback call this again for each
     * further page.
     */
    private void getRecord() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize", 70);
        jsonObject.put("pageNumber", currentPage);
        jsonObject.put("residenceStuName", stuName);
        // Req, observable, cb and startRequest are shared fields of the activity, so each request
        // replaces the previous payload and callback before it starts.
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().residenceIllegalList(Req);
        cb = response -> {
            // The response data is serialized back to JSON and parsed again to get typed
            // ResidenceIllegalRecord objects.
            List<ResidenceIllegalRecord> list = JSON.parseArray(JSON.toJSONString(response.getData()), ResidenceIllegalRecord.class);
            if (ValidateUtil.isListValid(list)) {
                // A fresh first page replaces the old rows; later pages are added after them.
                if (currentPage == 1) {
                    listRecord.clear();
                }
                listRecord.addAll(list);
                // The table data is built from the whole accumulated list, not only the new page,
                // because setTableDatas replaces everything the table shows.
                LockTableData complexTableData = DataHandleUtil.generateResidenceIllegalRecordTableData(listRecord);
                // The first non-empty result creates the table; after that the same view is
                // refilled and its load-more spinner is stopped.
                if (tableView == null) {
                    initTableView(complexTableData);
                } else {
                    tableView.setTableDatas(complexTableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // Advances only on success, so a load-more that returns nothing asks for the same
                // page again next time.
                currentPage++;
            } else {
                // An empty first page shows the status layout's empty view. An empty later page
                // stops loading and marks the end of data, which refresh and search clear again
                // with setNoMore(false).
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        // The flag is false only for the first page and true for every later page.
        startRequest(currentPage != 1);
    }

    /**
     * Builds the table once and hooks infinite scrolling to getRecord. Column widths are set for
     * indices 0 to 11, within a 20–130 width range, and empty cells display "-".
     */
    private void initTableView(LockTableData complexTableData) {
        tableView = new LockTableView(this, llTableContainer, complexTableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 55)
                .setColumnWidth(1, 120)
                .setColumnWidth(2, 20)
                .setColumnWidth(3, 20)
                .setColumnWidth(4, 70)
                .setColumnWidth(5, 130)
                .setColumnWidth(6, 75)
                .setColumnWidth(7, 75)
                .setColumnWidth(8, 75)
                .setColumnWidth(9, 120)
                .setColumnWidth(10, 20)
                .setColumnWidth(11, 65)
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
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                        // Pull-to-refresh is turned off below, so this only ends any refresh state
                        // and does not reload.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                        getRecord();
                    }
                })
                .setOnItemClickListenter((view, row) -> showOperation(listRecord.get(row - 1)))
                .show(); //显示表格
        // Load-more is enabled and pull-to-refresh disabled only after show() has built the scroll
        // view.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Builds the action list from the record's state. View student info and Edit are always
     * present. View attachments, Preview document, Delete and View related records appear only
     * when the record has file mappings, the preview flag, delete permission or a relation_id. The
     * choice is dispatched by its text, so each label in the switch must match the string added
     * above.
     */
    private void showOperation(ResidenceIllegalRecord record) {
        List<String> list = new ArrayList<>();
        list.add("查看学生信息");
        if (ValidateUtil.isListValid(record.getFileMappings())) {
            list.add("查看附件");
        }
        if (record.isPenalty_preview_btn()) {
            list.add("预览文书");
        }
        list.add("修改");
        if (record.isDelAuth()) {
            list.add("删除");
        }
        if (record.getRelation_id() != null) {
            list.add("查看关联记录");
        }
        String[] items = DataHandleUtil.stringList2StringArray(list);
        new XPopup.Builder(context).asCenterList("请选择操作", items, null,
                (position, text) -> {
                    switch (text) {
                        case "查看学生信息":
                            showDetail(record.getStu_id());
                            break;
                        case "查看附件":
                            viewFile(record);
                            break;
                        case "预览文书":
                            viewPenaltyImg(record.getId());
                            break;
                        case "修改":
                            showRecordPopup(record);
                            break;
                        case "删除":
                            // Deletion runs only after the user confirms the dialog.
                            UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示", "确定删除？", "确定", v -> {
                                deleteRecord(record.getId());
                            });
                            break;
                        case "查看关联记录":
                            showRecord(record);
                            break;
                    }
                })
                .show();
    }

    /**
     * Asks the server for records linked to this one by illegalId and shows the key/value pairs it
     * returns in a bottom popup.
     */
    private void showRecord(ResidenceIllegalRecord record) {
        Map<String, Object> params = new HashMap<>();
        params.put("illegalId", record.getId());
        NetUtils.request(context, "/residence/teacherManageResidence/viewIllegalRelation", params, response -> {
            List<KeyValueBean> list = NetUtils.getListFromMap(response, "list", KeyValueBean.class);
            UiUtils.showCustomPopup(context, new showRecordPop(list));
        });
    }

    /**
     * A record with one attachment is opened directly; with several, the user picks from a list.
     * The chosen position indexes fileMappings, so list2StringArray must keep the list's order.
     */
    private void viewFile(ResidenceIllegalRecord record) {
        List<ResidenceIllegalRecord.FileMappingsBean> fileMappings = record.getFileMappings();
        if (!ValidateUtil.isListValid(fileMappings)) {
            return;
        }
        if (fileMappings.size() == 1) {
            ResidenceIllegalRecord.FileMappingsBean bean = fileMappings.get(0);
            FileUtils.previewFile(context, bean.getFilePath(), bean.getFileName());
        } else {
            String[] items = DataHandleUtil.list2StringArray(fileMappings);
            new XPopup.Builder(context).asCenterList("请选择要查看的销分依据", items, null,
                    (position, text) -> {
                        ResidenceIllegalRecord.FileMappingsBean bean = fileMappings.get(position);
                        String fileName = bean.getFileName();
                        String fileUrl = bean.getFilePath();
                        FileUtils.previewFile(context, fileUrl, fileName);
                    })
                    .show();
        }
    }

    /**
     * Loads the rendered penalty-document image URLs for a record. One URL is previewed at once;
     * several are offered as pages, labelled from 1. For three URLs the labels are Page 1 to Page
     * 3, and choosing position 0 previews list.get(0).
     */
    private void viewPenaltyImg(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        NetUtils.request(context, "/residence/illegal/penaltyImgPreview", params, response -> {
            List<String> list = NetUtils.getListFromMap(response, "values", String.class);
            if (!ValidateUtil.isListValid(list)) {
                return;
            }
            if (list.size() == 1) {
                ImageUtil.previewImageWithIncompleteUrl(context, list.get(0));
            } else {
                String[] items = new String[list.size()];
                for (int i = 1; i <= list.size(); i++) {
                    items[i - 1] = ("第" + i + "页");
                }
                new XPopup.Builder(context).asCenterList("请选择要预览的文书", items, null,
                        (position, text) -> {
                            String url = list.get(position);
                            ImageUtil.previewImageWithIncompleteUrl(context, url);
                        })
                        .show();
            }
        });
    }

    /**
     * Read-only bottom sheet listing each KeyValueBean as one labelled row under a Details title,
     * with a Close action that dismisses it.
     */
    public class showRecordPop extends BottomPopupView {
        private List<KeyValueBean> list;
        private LinearLayout llPopup;

        public showRecordPop(List<KeyValueBean> list) {
            super(ResidenceIllegalRecordActivity.this.context);
            this.list = list;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llPopup = JUtil.setBaseViews(this, "详情", "关闭", this::dismiss);
            // One row is added per key/value pair, in list order.
            for (KeyValueBean bean : list) {
                JUtil.getEditText(ResidenceIllegalRecordActivity.this.context, llPopup, bean.getKey(), bean.getValue(), false, false, false, false);
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /**
     * Looks up the student's residence details by id and shows them in
     * ResidenceStudentDetailPopup.
     */
    private void showDetail(int studentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        NetUtils.request(context, "/residence/teacherManageResidence/findStudentInformation", params, response -> {
            StudentResidenceInfo info = NetUtils.getObjFromMap(response, "value", StudentResidenceInfo.class);
            UiUtils.showCustomPopup(context, new ResidenceStudentDetailPopup(context, info));
        });
    }

    /**
     * Deletes the record by id; on success refresh reloads from the first page.
     */
    private void deleteRecord(int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().deleteResidenceIllegalRecord(Req);
        cb = response -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        };
        startRequest(true);
    }

    /**
     * Clears the name filter, goes back to page 1 and turns load-more back on before reloading.
     * The search box text is left unchanged.
     */
    private void refresh() {
        stuName = "";
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getRecord();
    }

    private void initView() {
        initSearchView();
        llTableContainer = findViewById(R.id.ll_table_container);
        // The status layout wraps the table container so that showEmptyLayout can replace it when
        // there are no records.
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
                // Only clears the text; the list is reloaded when search is pressed.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                // A new search starts again from page 1 with the typed name, and the end-of-data
                // flag is cleared so paging works again.
                stuName = etSearch.getText().toString();
                currentPage = 1;
                if (tableView != null) {
                    tableView.getTableScrollView().setNoMore(false);
                }
                getRecord();
                break;
            case R.id.iv_right:
                // A null record puts RecordPopup into add mode.
                showRecordPopup(null);
                break;
        }
    }

    /**
     * Form for adding a record (data is null) or editing one (data is the record). In add mode the
     * student can be picked from a list or by face recognition, and the notification switches are
     * shown. In edit mode the student is fixed and only the record id is sent along with the
     * edited fields. On submit the form is validated, the user confirms, and submitRecord then
     * posts it and reloads the table.
     */
    public class RecordPopup extends BottomPopupView {
        private Context context;
        ResidenceIllegalRecord data;
        private TextView tvDate;
        private EditText etScore;
        private EditText etContent;
        private List<ResidenceIllegalRule> listRule;
        private Button btFace;
        private Switch swMaster;
        private Switch swParent;
        private Switch swStu;

        public RecordPopup(Context context, ResidenceIllegalRecord data) {
            super(context);
            this.context = context;
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(null == data ? "新增宿舍违规违纪记录" : "修改宿舍违规违纪记录");
            // The activity field is pointed at this popup's student view so face-recognition
            // results land in it; its tag holds the selected student id or ids.
            tvStu = findViewById(R.id.tv_stu);
            btFace = findViewById(R.id.btn_face);
            // In edit mode no click listeners are attached, so the student cannot be changed.
            if (null != data) {
                tvStu.setText(data.getStu_name());
            } else {
                tvStu.setOnClickListener(v -> selectStu(tvStu));
                btFace.setOnClickListener(v -> selectStuByFace());
            }
            etContent = findViewById(R.id.et_content);
            etContent.setText(null == data ? "" : data.getRule_content());
            // Rules are fetched only the first time, or again if the cached list is empty; after
            // that the cached list is shown straight away.
            findViewById(R.id.btn_select_rule).setOnClickListener(v -> {
                if (!ValidateUtil.isListValid(listRule)) {
                    getRule();
                } else {
                    selectRule();
                }
            });
            etScore = findViewById(R.id.et_score);
            etScore.setText(null == data ? "" : data.getScore() + "");
            tvDate = findViewById(R.id.tv_date);
            // A new record defaults to today's date in yyyy-MM-dd.
            tvDate.setText(null == data ? TimeUtil.getCurrentTime("yyyy-MM-dd") : data.getRecord_date());
            tvDate.setOnClickListener(v -> {
                selectDate();
            });
            findViewById(R.id.btn_file).setOnClickListener(v -> selectFile());
            // Reassigned each time a form opens, so uploads always land in the current form.
            llFile = findViewById(R.id.ll_file);
            if (null != data) {
                List<ResidenceIllegalRecord.FileMappingsBean> fileMappings = data.getFileMappings();
                if (ValidateUtil.isListValid(fileMappings)) {
                    setFile(fileMappings);
                }
            }
            LinearLayout llNotify = findViewById(R.id.ll_notify);
            // The notification switches are looked up only in add mode, and they are read only in
            // the add branch of submit.
            if (null == data) {
                llNotify.setVisibility(View.VISIBLE);
                swMaster = findViewById(R.id.sw_notify_master);
                swParent = findViewById(R.id.sw_notify_parent);
                swStu = findViewById(R.id.sw_notify_stu);
            } else {
                llNotify.setVisibility(View.GONE);
            }
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // CheckUitl.check pairs each view with the label at the same index to build its
                // message, so the two lists must stay in the same order.
                List<View> list = new ArrayList<>();
                list.add(tvStu);
                list.add(etContent);
                list.add(etScore);
                list.add(tvDate);
                List<String> names = new ArrayList<>();
                names.add("违规违纪学生");
                names.add("违规违纪内容");
                names.add("扣分");
                names.add("违规违纪日期");
                CheckResult checkRes = CheckUitl.check(list, names);
                if (checkRes.isOK()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("record_date", tvDate.getText().toString());
                    jsonObject.put("score", etScore.getText().toString());
                    jsonObject.put("rule_content", etContent.getText().toString());
                    // rule_id is always 0; the rule text and score come from the editable fields.
                    jsonObject.put("rule_id", 0);
                    // URLs and names are sent as two parallel "|"-joined strings built from the
                    // same rows in the same order.
                    jsonObject.put("attachment_url", getFileUrls());
                    jsonObject.put("attachment_name", getFileNames());
                    if (null == data) {
                        // The tag holds the comma-separated student ids set by the selector, or
                        // one id from face recognition, so several students can be recorded in one
                        // batch.
                        jsonObject.put("stu_ids", tvStu.getTag().toString());
                        jsonObject.put("stu_name", tvStu.getText().toString());
                        jsonObject.put("inform_teacher", swMaster.isChecked());
                        jsonObject.put("inform_parent", swParent.isChecked());
                        jsonObject.put("inform_student", swStu.isChecked());
                    } else {
                        jsonObject.put("id", data.getId());
                    }
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定" + (null == data ? "新增" : "修改") + "?", "确定", v1 -> {
                        submitRecord(data, jsonObject);
                        // The popup is closed straight after the request starts; the table reload
                        // happens in the request callback.
                        dismiss();
                    });
                } else {
                    UiUtils.showInfo(context, checkRes.getMsg());
                }
            });
            findViewById(R.id.btn_dismiss).setOnClickListener(v -> {
                dismiss();
            });
        }

        /**
         * Adds one removable row for each existing attachment, storing the path in the name view's
         * tag as getFileUrls expects. Each row is full width and 50dp high.
         */
        private void setFile(List<ResidenceIllegalRecord.FileMappingsBean> list) {
            for (int i = 0; i < list.size(); i++) {
                ResidenceIllegalRecord.FileMappingsBean bean = list.get(i);
                View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                TextView tv = view.findViewById(R.id.tv_name);
                tv.setText(bean.getFileName());
                tv.setTag(bean.getFilePath());
                view.findViewById(R.id.iv_clear).setOnClickListener(v -> {
                    llFile.removeView(view);
                });
                UiUtils.setWidthAndHeight(view, -1, DensityUtil.dip2px(context, 50));
                llFile.addView(view);
            }
        }

        /**
         * Joins the names of the current attachment rows with "|" and adds no trailing separator;
         * for files a.jpg and b.pdf the result is "a.jpg|b.pdf". With no rows the result is an
         * empty string.
         */
        private String getFileNames() {
            if (llFile.getChildCount() == 0) {
                return "";
            }
            StringBuilder filePaths = new StringBuilder();
            for (int i = 0; i < llFile.getChildCount(); i++) {
                TextView tv = llFile.getChildAt(i).findViewById(R.id.tv_name);
                filePaths.append(tv.getText().toString());
                filePaths.append(i == llFile.getChildCount() - 1 ? "" : "|");
            }
            return filePaths.toString();
        }

        /**
         * Same walk as getFileNames but reads each row's tag, so the n-th URL belongs to the n-th
         * name.
         */
        private String getFileUrls() {
            if (llFile.getChildCount() == 0) {
                return "";
            }
            StringBuilder filePaths = new StringBuilder();
            for (int i = 0; i < llFile.getChildCount(); i++) {
                TextView tv = llFile.getChildAt(i).findViewById(R.id.tv_name);
                filePaths.append(tv.getTag().toString());
                filePaths.append(i == llFile.getChildCount() - 1 ? "" : "|");
            }
            return filePaths.toString();
        }

        /**
         * Offers camera, gallery or file manager. Each choice starts an external picker whose
         * result comes back through the activity's onActivityResult, which uploads the file and
         * adds a row to llFile.
         */
        private void selectFile() {
            String[] items = new String[]{"拍照", "从相册选择", "从文件管理器选择"};
            int[] icons = new int[]{R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
            new XPopup.Builder(context).asCenterList("请选择操作", items, icons,
                    (position, text) -> {
                        switch (position) {
                            case 0:
                                // The helper is stored on the activity because handleFileSelect
                                // needs it to find the photo when the result for code 666 arrives.
                                bgaPhotoHelper = ImageUtil.takePhoto(context, 666);
                                break;
                            case 1:
                                ImageUtil.selectImage(context, 3, 1);
                                break;
                            case 2:
                                FileUtils.selectFile(context, "fileExplorer");
                                break;
                        }
                    })
                    .show();
        }

        /**
         * Uses the batch-save endpoint when adding and the update endpoint when editing. On
         * success it reloads the table from page 1 with load-more turned back on, while keeping
         * the current name filter.
         */
        private void submitRecord(ResidenceIllegalRecord data, JSONObject jsonObject) {
            Req.setData(jsonObject);
            if (null == data) {
                observable = RetrofitManager.builder().getService().batchSaveIllegalRecord(Req);
            } else {
                observable = RetrofitManager.builder().getService().updateResidenceIllegalRecord(Req);
            }
            cb = response -> {
                UiUtils.showSuccess(context, "操作成功");
                currentPage = 1;
                if (tableView != null) {
                    tableView.getTableScrollView().setNoMore(false);
                }
                getRecord();
            };
            startRequest(true);
        }

        /**
         * Opens the multi-select student picker with the current tag ids preselected. The callback
         * writes comma-joined names to the text and comma-joined ids to the tag.
         */
        private void selectStu(TextView tvStu) {
            SelectResidenceStudentPopup popup = new SelectResidenceStudentPopup(context, false, null == tvStu.getTag() ? "" : tvStu.getTag().toString(),
                    (ids, names) -> {
                        tvStu.setText(names);
                        tvStu.setTag(ids);
                    });
            UiUtils.showCustomPopup(context, popup);
        }

        /**
         * The face screen is started from the activity with request code 2223. orderBy 3 is
         * checked again on return, so that only this flow handles the result.
         */
        private void selectStuByFace() {
            Intent intent = new Intent(context, FaceDetectorActivity.class);
            intent.putExtra("orderBy", 3);
            ResidenceIllegalRecordActivity.this.startActivityForResult(intent, 2223);
        }

        /**
         * Loads the rule list once into listRule and, if it is not empty, opens the selector
         * straight away.
         */
        private void getRule() {
            observable = RetrofitManager.builder().getService().selResidenceRule(Req);
            cb = response -> {
                listRule = JSON.parseArray(JSON.toJSONString(response.getData()), ResidenceIllegalRule.class);
                if (ValidateUtil.isListValid(listRule)) {
                    selectRule();
                } else {
                    UiUtils.showInfo(context, "查无内容");
                }
            };
            startRequest(true);
        }

        /**
         * Each option is expected to look like content(扣N分): the text before the first "(" fills
         * the content field and N fills the score field. For 晚归(扣2分) this gives content 晚归 and
         * score 2. An option with no "(" changes nothing.
         */
        private void selectRule() {
            String[] items = DataHandleUtil.list2StringArray(listRule);
            SelectorUtil.showSingleSelector(context, "请选择违规违纪内容", items, null, -1, true, (position, text) -> {
                if (text.contains("(")) {
                    String content = text.substring(0, text.indexOf("("));
                    String score = text.substring(text.indexOf("(扣") + 2, text.indexOf("分)"));
                    etContent.setText(content);
                    etScore.setText(score);
                }
            });
        }

        private void selectDate() {
            // Only the date part is kept, written in yyyy-MM-dd.
            TimeUtil.selectDateTime(ResidenceIllegalRecordActivity.this, "请选择违规违纪日期", false, true, false, (date, v) -> tvDate.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd")));
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_residence_illegal_record;
        }
    }

    /**
     * One entry point for both modes; a null record means add.
     */
    private void showRecordPopup(ResidenceIllegalRecord data) {
        new XPopup.Builder(context).asCustom(new RecordPopup(context, data)).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Camera (666) and request code 1 share one path. The selected file is uploaded,
                // then a row like the ones setFile builds is added with the returned URL as its
                // tag.
                case 666:
                case 1:
                    FileUtils.handleFileSelect(data, bgaPhotoHelper, (fileName, filePath) -> {
                        UploadUtils.uploadSingleFile(context, filePath, url -> {
                            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                            TextView tv = view.findViewById(R.id.tv_name);
                            tv.setText(fileName);
                            tv.setTag(url);
                            view.findViewById(R.id.iv_clear).setOnClickListener(v -> {
                                llFile.removeView(view);
                            });
                            UiUtils.setWidthAndHeight(view, -1, DensityUtil.dip2px(context, 50));
                            llFile.addView(view);
                        });
                    });
                    break;
                // Handled only if the face screen sent back orderBy 3, the value selectStuByFace
                // sent.
                case 2223:
                    if (data.getIntExtra("orderBy", -1) == 3) {
                        uploadAndRecognizeFace(data.getStringExtra("path"));
                    }
                    break;
            }
        }
    }

    /**
     * Uploads the captured face image and asks for the single best match with at least 90
     * similarity. Only matches with userType 4 are kept. The first one fills the form's student
     * name and puts its userId in the tag, unless it has no residenceId, in which case the student
     * field is cleared. The user is warned to choose the student by hand when there is no match,
     * no userType 4 match, or no residence.
     */
    private void uploadAndRecognizeFace(String path) {
        UploadUtils.uploadSingleFile(context, path, true, false, filePath -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("path", filePath);
            jsonObject.put("minSimilarity", 90);
            jsonObject.put("searchNum", 1);
            Req.setData(jsonObject);
            observable = RetrofitManager.builder().getService().faceRecognition(Req);
            cb = response -> {
                RecognitionResult result = JSON.parseObject(JSON.toJSONString(response.getData()), RecognitionResult.class);
                List<RecognitionResult.ValuesBean> list = result.getValues();
                if (ValidateUtil.isListValid(list)) {
                    List<RecognitionResult.ValuesBean> listStu = list.stream().filter(item -> item.getUserType() == 4).collect(Collectors.toList());
                    if (ValidateUtil.isListValid(listStu)) {
                        RecognitionResult.ValuesBean bean = listStu.get(0);
                        if (bean.getResidenceId() == null) {
                            tvStu.setText("");
                            tvStu.setTag("");
                            UiUtils.showWarning(context, "识别不到该住宿生，请手动选择");
                        } else {
                            tvStu.setText(bean.getUserName());
                            tvStu.setTag(bean.getUserId());
                        }
                    } else {
                        UiUtils.showWarning(context, "识别不到该住宿生，请手动选择");
                    }
                } else {
                    UiUtils.showWarning(context, "识别不到该住宿生，请手动选择");
                }
            };
            startRequest(true);
        });
    }

    /**
     * Student picker filtered by range (mine or all), building, room and name. It shows radio
     * buttons when isSingle is true and checkboxes otherwise. On confirm it returns the chosen ids
     * and names to the callback as comma-joined strings, or two empty strings if nothing is
     * chosen. Its filter choices are kept in the activity's static fields.
     */
    public class SelectResidenceStudentPopup extends BottomPopupView {
        private List<String> listSelectedId = new ArrayList<>();
        private Button btnRange, btnBuilding;
        private List<BuildingResidence> listBuilding;
        private Button btnResidence;
        private EditText etSearch;
        private List<ResidenceStu4Illegal> listStu = new ArrayList<>();
        private RadioGroup rg;
        private LinearLayout llContent;
        private ScrollView scrollView;
        private Context context;
        private List<BuildingResidence.ResidenceListBean> listResidence = new ArrayList<>();
        private String stuName;
        boolean isSingle;
        private String ids;
        IdsNamesCallback callback;

        public SelectResidenceStudentPopup(Context context, boolean isSingle, String ids, IdsNamesCallback callback) {
            super(context);
            this.context = context;
            this.isSingle = isSingle;
            this.ids = ids;
            this.callback = callback;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            initView();
            initData();
        }

        private void initView() {
            scrollView = findViewById(R.id.scrollView);
            llContent = findViewById(R.id.ll_content);
            rg = findViewById(R.id.rg);
            etSearch = findViewById(R.id.et_search);
            findViewById(R.id.iv_clear).setOnClickListener(v -> etSearch.setText(""));
            findViewById(R.id.tv_search).setOnClickListener(v -> nameSearch());
            btnRange = findViewById(R.id.btn_range);
            btnRange.setOnClickListener(view -> selectRange());
            // The first time, the range defaults to id 1 with the name 我管理的 (mine). Later opens
            // show the name saved before.
            if (residenceRange.getId() == null) {
                residenceRange.setId(1);
                residenceRange.setName("我管理的");
            } else {
                btnRange.setText(residenceRange.getName());
            }
            btnBuilding = findViewById(R.id.btn_building);
            btnBuilding.setOnClickListener(v -> selectBuilding());
            // Building and room labels are replaced only when a real one (non-zero id) was chosen
            // earlier.
            if (buildingBean != null && buildingBean.getId() != 0) {
                btnBuilding.setText(buildingBean.getName());
            }
            btnResidence = findViewById(R.id.btn_residence);
            btnResidence.setOnClickListener(v -> selectResidence());
            if (residenceBean != null && residenceBean.getId() != 0) {
                btnResidence.setText(residenceBean.getName());
            }
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // The callback gets its result before the popup closes.
                handleSubmit();
                dismiss();
            });
        }

        private void nameSearch() {
            stuName = etSearch.getText().toString();
            getStuList();
        }

        /**
         * Range 我管理的 is stored as id 1 and 全部宿舍 (all rooms) as id 0; that id is sent as
         * residenceRange in getStuList.
         */
        private void selectRange() {
            String[] items = new String[]{"我管理的", "全部宿舍"};
            int position = SelectorUtil.getCheckedPosition(residenceRange == null ? "" : residenceRange.getName(), items);
            SelectorUtil.showSingleSelector(context, "请选择宿舍范围", items, null, position, true, (position1, text) -> {
                btnRange.setText(text);
                if (text.equals("我管理的")) {
                    residenceRange.setId(1);
                } else {
                    residenceRange.setId(0);
                }
                residenceRange.setName(text);
                getStuList();
            });
        }

        /**
         * Changing the building resets the room filter to All and reloads the students.
         */
        private void selectBuilding() {
            if (!ValidateUtil.isListValid(listBuilding)) {
                UiUtils.showInfo(context, "查无楼宇");
                return;
            }
            String[] items = DataHandleUtil.list2StringArray(listBuilding);
            int position = SelectorUtil.getCheckedPosition(buildingBean == null ? null : buildingBean.getName(), items);
            SelectorUtil.showSingleSelector(context, "请选择楼宇", items, null, position, true, (position1, text) -> {
                buildingBean = listBuilding.get(position1);
                btnBuilding.setText(buildingBean.getName());
                listResidence = buildingBean.getResidenceList();
                // The All room (id 0) is added to the front of the building's own list only if it
                // is not already there, so choosing the same building again does not add it twice.
                if (listResidence.isEmpty() || listResidence.get(0).getId() != 0) {
                    BuildingResidence.ResidenceListBean b = new BuildingResidence.ResidenceListBean();
                    b.setId(0);
                    b.setName("全部");
                    listResidence.add(0, b);
                }
                residenceBean = listResidence.get(0);
                btnResidence.setText(residenceBean.getName());
                getStuList();
            });
        }

        /**
         * Needs listResidence, which initData or selectBuilding fills; the chosen room becomes the
         * shared filter and the list is reloaded.
         */
        private void selectResidence() {
            if (!ValidateUtil.isListValid(listResidence)) {
                UiUtils.showInfo(context, "查无宿舍");
                return;
            }
            String[] items = DataHandleUtil.list2StringArray(listResidence);
            int position = SelectorUtil.getCheckedPosition(residenceBean == null ? null : residenceBean.getName(), items);
            SelectorUtil.showSingleSelector(context, "请选择宿舍", items, null, position, true, (position1, text) -> {
                residenceBean = listResidence.get(position1);
                btnResidence.setText(residenceBean.getName());
                getStuList();
            });
        }

        /**
         * Loads the building/room tree with no parameters and puts an All building (id 0, no
         * rooms) first. On the first open it selects All with an All room. If no buildings come
         * back, the popup tells the user and closes.
         */
        private void initData() {
            NetUtils.request(context, "/residence/illegal/selResidenceStuPopup", null, response -> {
                listBuilding = NetUtils.getListFromMap(response, "buildingList", BuildingResidence.class);
                if (ValidateUtil.isListValid(listBuilding)) {
                    BuildingResidence building = new BuildingResidence();
                    building.setId(0);
                    building.setName("全部");
                    building.setResidenceList(new ArrayList<>());
                    listBuilding.add(0, building);
                    // A building saved from an earlier open is reused, and its room list becomes
                    // the room choices; the All entry was added to it back when it was chosen.
                    if (buildingBean == null) {
                        buildingBean = listBuilding.get(0);
                        listResidence = buildingBean.getResidenceList();
                        BuildingResidence.ResidenceListBean b = new BuildingResidence.ResidenceListBean();
                        b.setId(0);
                        b.setName("全部");
                        b.setBuilding_id(0);
                        listResidence.add(0, b);
                        if (ValidateUtil.isListValid(listResidence)) {
                            residenceBean = listResidence.get(0);
                        }
                    } else {
                        listResidence = buildingBean.getResidenceList();
                    }
                    // The ids passed in are split on "," so students chosen before come up
                    // checked.
                    if (ValidateUtil.isStringValid(ids)) {
                        listSelectedId = DataHandleUtil.string2StringList(ids, ",");
                    }
                    getStuList();
                } else {
                    UiUtils.showInfo(context, "查无学生：暂无楼宇-宿舍数据");
                    dismiss();
                }
            });
        }

        /**
         * Clears the current choices and reloads the students for the current filters. An id of 0
         * (All) is sent as null so the server does not filter on it. Each student becomes a radio
         * button or a checkbox tagged with its id as a string, checked when that id is in
         * listSelectedId.
         */
        private void getStuList() {
            if (isSingle) {
                rg.removeAllViews();
            } else {
                llContent.removeAllViews();
            }
            Map<String, Object> params = new HashMap<>();
            params.put("buildingId", buildingBean != null && buildingBean.getId() != 0 ? buildingBean.getId() : null);
            params.put("residenceId", residenceBean != null && residenceBean.getId() != 0 ? residenceBean.getId() : null);
            params.put("stuName", stuName);
            params.put("residenceRange", residenceRange.getId());
            NetUtils.request(context, "/residence/illegal/selResidenceStu", params, response -> {
                List<ResidenceStu4Illegal> list = NetUtils.getListFromMap(response, "rows", ResidenceStu4Illegal.class);
                if (ValidateUtil.isListValid(list)) {
                    listStu = list;
                    for (int i = 0; i < listStu.size(); i++) {
                        ResidenceStu4Illegal bean = listStu.get(i);
                        String name = bean.getName();
                        String id = bean.getId() + "";
                        if (isSingle) {
                            RadioButton rb = new RadioButton(context);
                            rb.setText(name);
                            rb.setTag(id);
                            UiUtils.setWidthAndHeight(rb, -1, -2);
                            UiUtils.setMargins(rb, 30, 0, 0, 0);
                            rb.setPadding(0, DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 15));
                            rg.addView(rb);
                            if (listSelectedId.contains(id)) {
                                // RadioGroup gives an id to any RadioButton added without one, so
                                // rb.getId() can be used here after addView.
                                rg.check(rb.getId());
                            }
                        } else {
                            CheckBox cb = new CheckBox(context);
                            cb.setTag(R.id.tag_data, bean);
                            cb.setText(name);
                            cb.setTag(id);
                            cb.setChecked(listSelectedId.contains(id));
                            UiUtils.setWidthAndHeight(cb, -1, -2);
                            UiUtils.setMargins(cb, 30, 0, 0, 0);
                            cb.setPadding(0, DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 15));
                            llContent.addView(cb);
                        }
                    }
                } else {
                    // An empty result only clears the model; the views were already removed at the
                    // start of this method.
                    listStu.clear();
                }
            });
        }

        /**
         * Hands the selection to the callback as an id string and a name string. With nothing
         * selected, both are empty.
         */
        private void handleSubmit() {
            if (isSingle) {
                BaseInfoStruct name = getSingleSelectedClass();
                if (null != name) {
                    callback.fun(name.getId() + "", name.getName());
                } else {
                    callback.fun("", "");
                }
            } else {
                BaseInfoStruct classes = getMultiSelectedClasses();
                if (null != classes) {
                    callback.fun(classes.getId(), classes.getName());
                } else {
                    callback.fun("", "");
                }
            }
        }

        /**
         * Returns the first checked radio button, with its tag as the id and its label as the
         * name, or null if none is checked.
         */
        private BaseInfoStruct getSingleSelectedClass() {
            for (int i = 0; i < rg.getChildCount(); i++) {
                if (!(rg.getChildAt(i) instanceof RadioButton)) {
                    continue;
                }
                RadioButton rb = (RadioButton) rg.getChildAt(i);
                if (rb.isChecked()) {
                    BaseInfoStruct info = new BaseInfoStruct();
                    info.setId(rb.getTag().toString());
                    info.setName(rb.getText().toString());
                    return info;
                }
            }
            return null;
        }

        /**
         * Joins the tags and labels of the checked checkboxes with commas and strips the trailing
         * comma. Checked ids 12 and 15 named A and B give "12" + "," + "15" and "A,B". Returns
         * null if nothing is checked.
         */
        private BaseInfoStruct getMultiSelectedClasses() {
            StringBuilder ids = new StringBuilder();
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < llContent.getChildCount(); i++) {
                if (!(llContent.getChildAt(i) instanceof CheckBox)) {
                    continue;
                }
                CheckBox cb = (CheckBox) llContent.getChildAt(i);
                if (cb.isChecked()) {
                    ids.append(cb.getTag().toString());
                    ids.append(",");
                    names.append(cb.getText().toString());
                    names.append(",");
                }
            }
            String idStr = ids.toString();
            String nameStr = names.toString();
            if (idStr.endsWith(",")) {
                idStr = idStr.substring(0, idStr.length() - 1);
                nameStr = nameStr.substring(0, nameStr.length() - 1);
            }
            if (ValidateUtil.isStringValid(idStr)) {
                BaseInfoStruct info = new BaseInfoStruct();
                info.setId(idStr);
                info.setName(nameStr);
                return info;
            }
            return null;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 95% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .95f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_select_residence_stu;
        }
    }
}
