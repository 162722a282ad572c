/*
 * Shows residence students' good-deed award applications in a paged table with a locked header,
 * and lets the user filter, search, view, add, edit and delete them. Start-up first asks the
 * server whether the user has manage rights and only then loads page 1. Each load adds its rows to
 * listAward and redraws the table, and the table's load-more event fetches the next page. Tapping
 * a row opens an action menu that leads to detail popups, file previews, deletion or the inner
 * AwardPopup form. AwardPopup shares tvStu, llFile and bgaPhotoHelper with the fragment, so
 * results from the camera, file picker and face detector, which arrive in onActivityResult, land
 * in the open form; saves and deletes call refresh to reload from page 1.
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
 * Uses inherited context, statusLayoutManager and the shared Req, observable, cb, cbError and
 * startRequest request fields, none of which are declared here; click events from the search bar,
 * status filter and add button are routed through onClick.
 */
public class ResidenceGoodApplyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Area the list table is drawn into; it is also passed to initStatusLayout, so the empty and
     * success layouts are shown over this same area.
     */
    private LinearLayout llTableContainer;
    /**
     * Stays null until the first non-empty page arrives; getList uses null to choose between
     * building the table and replacing its rows, and search, filter and refresh reset its no-more
     * flag only when it exists.
     */
    private LockTableView tableView;
//    布局上方：状态筛选
    private TextView tvAuditStatus;
    /**
     * 搜索
     */
    private EditText etSearch;
    /**
     * Null means no status filter; otherwise it holds selector position 1 to 3 and is sent as
     * auditStatus with every list request.
     */
    private Integer auditStatus;

//    分页
    private Integer currentPage = 1;
//    姓名
    private String stuName = "";
    /**
     * 当前登录的用户是否有管理权限
     */
    private boolean isManageAuth;
    /**
     * Every row loaded so far across pages, in table order; row clicks index into it, so it has to
     * stay in step with the table data that getList builds from it.
     */
    private List<ResidenceAward> listAward = new ArrayList<>();

    /**
     * Assigned when an AwardPopup is created; its text holds the student name and its tag the
     * student id, written by manual selection or face recognition and read on submit.
     */
    private TextView tvStu;
    /**
     * Attachment row container of the open AwardPopup; each child's tv_name carries the file name
     * as text and the server path as tag.
     */
    private LinearLayout llFile;

    /**
     * Building chosen in SelectStuPopup, kept on the fragment so the choice outlives the popup;
     * null until the first building list is loaded.
     */
    private BuildingResidence buildingBean;
    private BuildingResidence.ResidenceListBean residenceBean;
    /**
     * Id 1 for the user's own dormitories or 0 for all, with the matching label as name;
     * SelectStuPopup sets id 1 on first open while the id is still null.
     */
    private IdNameBean residenceRange = new IdNameBean();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_residence_good_apply, container, false);
        // initView runs before initData so llTableContainer and the status layout exist before any
        // list response is handled.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
//        首先判断一下当前登录的用户是否有管理权限
//        首次进来时，后台依据用户的权限将权限结果传给前台
        NetUtils.request(context, "/residence/award/add", null, response -> {
            isManageAuth = (boolean) response.get("manageAuth");
            getList();
        });
    }

    public void getList() {
        // Page size is fixed at 20; a null auditStatus and an empty stuName are sent as they are.
        JSONObject req = new JSONObject();
        req.put("pageSize", 20);
        req.put("pageNumber", currentPage);
        req.put("auditStatus", auditStatus);
        req.put("residenceStuName", stuName);
        NetUtils.request(context, "/residence/award/findGoodAwardListForAudit", req, response -> {
            List<ResidenceAward> list = NetUtils.getListFromMap(response, "rows", ResidenceAward.class);
            // On a non-empty page 1 the old rows are cleared first, so a refresh or new filter
            // replaces the list instead of adding to it; table data is then rebuilt from the whole
            // listAward.
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) {
                    listAward.clear();
                }
                listAward.addAll(list);
                LockTableData tableData = DataHandleUtil.generateResidenceGoodTableData(listAward);
                // The first non-empty response builds the table; later ones swap in the full row
                // set and close the load-more indicator.
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // Incremented only here, so an empty page leaves currentPage unchanged; because it
                // only passes 1 after the table is built, the page-above-1 branch below always has
                // a tableView.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // Empty page 1 shows the empty layout; an empty later page means the end of the
                // data, so load-more is closed and disabled until search, filter or refresh calls
                // setNoMore(false).
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    //设置全部加载完毕
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    private void initTableView(LockTableData tableData) {
        // First row and first column stay fixed while scrolling; columns 0 to 7 get set widths,
        // bounded by a minimum of 20 and a maximum of 120.
        tableView = new LockTableView(context, llTableContainer, tableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 55)
                .setColumnWidth(1, 30)
                .setColumnWidth(2, 120)
                .setColumnWidth(3, 70)
                .setColumnWidth(4, 120)
                .setColumnWidth(5, 70)
                .setColumnWidth(6, 70)
                .setColumnWidth(7, 70)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(120)
                .setMaxRowHeight(100)
                .setMinRowHeight(20)
                //设置整个表格的文本内容大小
                .setTextViewSize(14)
                //设置单元格里面的padding
                .setCellPadding(5)
                //将空值设置为一个默认值
                .setNullableString("-")
                //设置表格内容的文体颜色
                .setTableContentTextColor(R.color.black2)
                //设置选中状态的item背景色
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    // Pull-to-refresh is turned off below, so onRefresh only closes its indicator;
                    // onLoadMore requests the page held in currentPage.
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mDatas) {
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mDatas) {
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> this.selectOperation(listAward.get(position - 1)))
                .show();
        // Set after show(): scrolling to the bottom loads more, pulling down does nothing.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void selectOperation(ResidenceAward data) {
        // The first four actions are always offered; the basis-file and document-preview entries
        // are added only when the award has file mappings or its penalty preview flag is set.
        List<String> listOperation = new ArrayList<>();
        listOperation.add("查看学生信息");
        listOperation.add("查看好人好事详情");
        listOperation.add("修改");
        listOperation.add("删除");
        if (ValidateUtil.isListValid(data.getFileMappings())) {
            listOperation.add("查看依据");
        }
        if (data.isPenalty_preview_btn()) {
            listOperation.add("预览文书");
        }
        String[] ops = DataHandleUtil.stringList2StringArray(listOperation);
        new XPopup.Builder(context).asCenterList("请选择操作", ops, null,
                (position, operation) -> {
                    // Dispatches on the label text rather than the position, because the optional
                    // entries change positions; each case string must match its label above
                    // exactly.
                    switch (operation) {
                        case "查看学生信息":
                            showDetail(data.getStu_id());
                            break;
                        case "查看好人好事详情":
                            viewDetail(data);
                            break;
                        case "修改":
                            showAwardPopup(data);
                            break;
                        case "删除":
                            // Deletion runs only after the user confirms.
                            UiUtils.showConfirmPopup(context, "确定删除？", () -> {
                                delete(data.getId());
                            });
                            break;
                        case "查看依据":
                            viewFile(data);
                            break;
                        case "预览文书":
                            viewPenaltyImg(data.getId());
                            break;
                    }
                })
                .show();
    }

    private void viewPenaltyImg(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // An empty or missing values list does nothing, a single URL opens directly, and several
        // URLs give a page chooser.
        NetUtils.request(context, "/residence/award/awardImgPreview", params, response -> {
//          获取到的位图url要处理成完整url
            List<String> list = NetUtils.getListFromMap(response, "values", String.class);
            if (!ValidateUtil.isListValid(list)) return;
            if (list.size() == 1) {
                ImageUtil.previewImageWithIncompleteUrl(context, list.get(0));
            } else {
                String[] ops = new String[list.size()];
                // Labels are numbered from 1 while ops is indexed from 0, so three URLs give 第1页
                // to 第3页, and picking the second opens list.get(1).
                for (int i = 1; i <= list.size(); i++) {
                    ops[i - 1] = "第" + i + "页";
                }
                new XPopup.Builder(context).asCenterList("请选择要预览的文书", ops, null, (position, operation) -> {
                    String s = list.get(position);
                    ImageUtil.previewImageWithIncompleteUrl(context, s);
                }).show();
            }

        });
    }

    private void showDetail(int stuId) {
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", stuId);
        // Fetches the full student record by the award's stu_id and shows it in
        // ResidenceStudentDetailPopup.
        NetUtils.request(context, "/residence/teacherManageResidence/findStudentInformation", params, response -> {
            StudentResidenceInfo value = NetUtils.getObjFromMap(response, "value", StudentResidenceInfo.class);
            UiUtils.showCustomPopup(context, new ResidenceStudentDetailPopup(context, value));
        });
    }

    /**
     * 查看加分详情
     */
    private void viewDetail(ResidenceAward data) {
        // Rows are built straight from the award; a null score shows as an empty string, and the
        // basis row passes the attachment URL as its path.
        List<TitleValuePathBean> listDetail = new ArrayList<>();
        listDetail.add(new TitleValuePathBean("学生", data.getStu_name()));
        listDetail.add(new TitleValuePathBean("性别", data.getSex()));
        listDetail.add(new TitleValuePathBean("所在班级", data.getGrade_class_name()));
        listDetail.add(new TitleValuePathBean("所在宿舍", data.getResidence_name()));
        listDetail.add(new TitleValuePathBean("加分分值", data.getScore() == null ? "" : data.getScore() + ""));
        listDetail.add(new TitleValuePathBean("好人好事内容", data.getAward_note()));
        listDetail.add(new TitleValuePathBean("好人好事依据", data.getAttachment_name(), data.getAttachment_url()));
        listDetail.add(new TitleValuePathBean("申请人", data.getAdd_name()));
        listDetail.add(new TitleValuePathBean("申请日期", data.getAdd_date()));
        listDetail.add(new TitleValuePathBean("审核人", data.getAudit_user_name()));
        listDetail.add(new TitleValuePathBean("审核状态", data.getAudit_status_str()));
        listDetail.add(new TitleValuePathBean("审核日期", data.getAudit_date()));
        listDetail.add(new TitleValuePathBean("审核备注", data.getAudit_note()));
        new XPopup.Builder(context).asCustom(new BottomListPopupWithPath(context, "好人好事详情", listDetail)).show();
    }

    /**
     * 查看学生所有违纪记录，没有记录则提示查无违规记录
     */
    private void getIllegalRecord(ResidenceAward data) {
        // Uses the shared request pipeline: the payload goes into Req, observable and cb are
        // assigned, then startRequest runs them, so all three must be set before startRequest and
        // any later request reassigns them.
        JSONObject req = new JSONObject();
        req.put("stuId", data.getStu_id());
        Req.setData(req);
        observable = RetrofitManager.builder().getService().findStuIllegalInfo(Req);
        cb = rsp -> {
            List<StuIllegalRecord> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), StuIllegalRecord.class);
            // A non-empty record list is turned into table data and passed as JSON to
            // TableActivity with the student's name in the title; an empty one shows a notice
            // instead.
            if (ValidateUtil.isListValid(list)) {
                Intent intent = new Intent(context, TableActivity.class);
                LockTableData tableData = DataHandleUtil.generateStuIllegalRecordTableData(list);
                intent.putExtra("json", JSON.toJSONString(tableData));
                intent.putExtra("title", data.getStu_name() + "的违规违纪记录");
                startActivity(intent);
            } else {
                UiUtils.showInfo(context, "查无违规记录");
            }
        };
        startRequest(true);
    }

    private void viewFile(ResidenceAward data) {
        // Only offered when fileMappings is non-empty, and the chosen position is used as an index
        // into fileMappings to get the name and path for preview.
        List<ResidenceAward.FileMappingsBean> fileMappings = data.getFileMappings();
//    先选择要查看的附件
        String[] ops = DataHandleUtil.list2StringArray(fileMappings);
        new XPopup.Builder(context).asCenterList("请选择要查看的依据", ops, null, (position, operation) -> {
            ResidenceAward.FileMappingsBean choosedBean = fileMappings.get(position);
            String fileName = choosedBean.getFileName();
            String filePath = choosedBean.getFilePath();
            FileUtils.previewFile(context, filePath, fileName);
        }).show();
    }

    public void delete(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // On success refresh reloads from page 1, so the deleted row disappears.
        NetUtils.request(context, "/residence/award/deleteGoodAward", params, response -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }

    /**
     * Clears the name filter, goes back to page 1 and re-enables load-more; the audit status
     * filter is kept.
     */
    private void refresh() {
        stuName = "";
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    //    初始化相关控件
    private void initView(View view) {
        initSearchView(view);

        // Both text views use the fragment as their listener, so their taps are handled in
        // onClick.
        tvAuditStatus = (TextView) view.findViewById(R.id.tv_audit_status);
        tvAuditStatus.setOnClickListener(this);
        TextView tvAuditAdd = (TextView) view.findViewById(R.id.tv_audit_add);
        tvAuditAdd.setOnClickListener(this);


        llTableContainer = (LinearLayout) view.findViewById(R.id.ll_table_container);
        // The status layout is set up over the table area before any request is made.
        initStatusLayout(llTableContainer);
    }

    private void initSearchView(View view) {
        etSearch = (EditText) view.findViewById(R.id.et_search);
        etSearch.setHint("输入姓名搜索");
        // Clear and search taps both go through onClick.
        view.findViewById(R.id.iv_clear).setOnClickListener(this);
        view.findViewById(R.id.tv_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The inherited onClick runs before the cases here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                // Only empties the box; the list is not reloaded until search is tapped.
                etSearch.setText("");
                break;
            case R.id.tv_audit_add://发起申请
                // Null data opens the form in add mode.
                showAwardPopup(null);
                break;
            case R.id.tv_audit_status://审核状态
                selectAuditStatus();
                break;
            case R.id.tv_search:
                // Works like refresh but takes stuName from the box; page and no-more flag are
                // reset, and the status filter is kept.
                this.stuName = etSearch.getText().toString();
                currentPage = 1;
                if (tableView != null) {
                    tableView.getTableScrollView().setNoMore(false);
                }
                getList();
                break;
        }
    }

    private void selectAuditStatus() {
        // Positions map to auditStatus: 0 全部 gives null, 1 待审核 gives 1, 2 审核通过 gives 2, 3 不通过
        // gives 3; checkedPos comes from the current label text, so the selector opens on the
        // current choice.
        String[] ops = {"全部", "待审核", "审核通过", "不通过"};
        int checkedPos = SelectorUtil.getCheckedPosition(tvAuditStatus.getText().toString(), ops);
        SelectorUtil.showSingleSelector(context, "请选择审核状态", ops, null, checkedPos, false,
                (position, operation) -> {
                    currentPage = 1;
                    if (tableView != null) {
                        tableView.getTableScrollView().setNoMore(false);
                    }
                    auditStatus = position == 0 ? null : position;
                    tvAuditStatus.setText(operation);
                    getList();
                });
    }

    private void showAwardPopup(ResidenceAward data) {
        // Null data means add and an award means edit; autoFocusEditText(false) keeps the keyboard
        // closed when the form appears.
        new XPopup.Builder(context).autoFocusEditText(false).asCustom(new AwardPopup(context, data)).show();
    }

//    -----------------------图像、文件处理 start--------------------
    private BGAPhotoHelper bgaPhotoHelper;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so cancelled pickers change nothing.
        if (resultCode == Activity.RESULT_OK) {
//          附件 or 拍照 or 从图库选择
            if (requestCode == 1 || requestCode == 666) {
                // Codes 1 and 666 (666 is the code passed to takePhoto in selectFile) go to
                // handleFileSelect together with bgaPhotoHelper. Each chosen file is uploaded
                // first, and a row is added to llFile only after the upload, with the display name
                // as text and the returned server path as tag, which getFileUrls later reads.
                // llFile must belong to an open form.
                FileUtils.handleFileSelect(data, bgaPhotoHelper, (fileName, filePath) -> {
                    UploadUtils.uploadSingleFile(context, filePath, path -> {
                        View parent = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                        TextView tvName = (TextView) parent.findViewById(R.id.tv_name);
                        tvName.setText(fileName);
                        tvName.setTag(path);
                        // The clear icon removes only this row, so the file drops out of both
                        // joined strings at submit.
                        parent.findViewById(R.id.iv_clear).setOnClickListener(v -> {
                            llFile.removeView(parent);
                        });
                        // Each attachment row fills the width and is 50dp high.
                        UiUtils.setWidthAndHeight(parent, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
                        llFile.addView(parent);
                    });
                });
            } else if (requestCode == 2223) {
//                2223为利用人脸识别选择学生的requestCode
                int orderBy = data.getIntExtra("orderBy", -1);
                // orderBy 2 matches the extra that selectStuByFace puts in its intent; a missing
                // extra reads as -1 and is ignored. The path is the captured face image.
                if (orderBy == 2) {
                    String filePath = data.getStringExtra("path");
                    uploadAndRecognizeFace(filePath);
                }
            }
        }
    }

    private void uploadAndRecognizeFace(String filePath) {
        // The image is uploaded first, then its server path is searched for faces with minimum
        // similarity 90 and at most one result.
        UploadUtils.uploadSingleFile(context, filePath, true, false, path -> {
            JSONObject reqAtt = new JSONObject();
            reqAtt.put("path", path);
            reqAtt.put("minSimilarity", 90);
//            1个
            reqAtt.put("searchNum", 1);
            Req.setData(reqAtt);
            observable = RetrofitManager.builder().getService().faceRecognition(Req);
            cb = rsp -> {
                RecognitionResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), RecognitionResult.class);
                List<RecognitionResult.ValuesBean> list = result.getValues();
                if (ValidateUtil.isListValid(list)) {
                    // Only matches with userType 4 are kept, and the first of them must also have
                    // a residence id. In every other case a warning asks for manual selection. On
                    // success tvStu gets the user name as text and the user id as tag, the same
                    // slots selectStu fills, so submit reads both the same way.
                    List<RecognitionResult.ValuesBean> afterFilter = list.stream().filter(m -> m.getUserType() == 4).collect(Collectors.toList());
                    if (!ValidateUtil.isListValid(afterFilter)) {
                        UiUtils.showWarning(context, "识别不到该住宿生，请手动选择");
                    } else {
//                        获取list中的位于第一位的元素
                        RecognitionResult.ValuesBean bean = afterFilter.get(0);
                        if (bean.getResidenceId() == null) {
                            UiUtils.showWarning(context, "识别不到该住宿生，请手动选择");
                        } else {
                            tvStu.setText(bean.getUserName());
                            tvStu.setTag(bean.getUserId());
                        }
                    }
                } else {
                    UiUtils.showWarning(context, "识别不到该住宿生，请手动选择");
                }
            };
            startRequest(true);
        });
    }

//-----------------------图像、文件处理 end--------------------

    public class AwardPopup extends BottomPopupView {
        /**
         * Popup context, used to build dialogs and inflate attachment rows.
         */
        private Context context;
        private EditText etScore;
        private EditText etContent;
        private Button btFace;

        /**
         * Null for add, otherwise the award being edited; it decides the title, whether the
         * student can change, which fields are prefilled and whether submit saves or updates.
         */
        ResidenceAward data;

        public AwardPopup(@NonNull Context context, ResidenceAward data) {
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
            TextView tvTitile = (TextView) findViewById(R.id.tv_title);
            tvTitile.setText(data == null ? "新增好人好事" : "修改好人好事");

//            学生
            tvStu = (TextView) findViewById(R.id.tv_stu);
            btFace = (Button) findViewById(R.id.btn_face);
            // In edit mode the student is only displayed and gets no click or face listeners, so
            // it cannot change, and submit sends the award id instead of stu_id.
            if (data != null) {
                tvStu.setText(data.getStu_name());
            } else {
                tvStu.setOnClickListener(v -> {
                    selectStu(tvStu);
                });

                btFace.setOnClickListener(v -> {
                    selectStuByFace();
                });
            }
//          好人好事内容
            etContent = (EditText) findViewById(R.id.et_content);
            etContent.setText(data == null ? "" : data.getAward_note());

//            分值，没有管理权限时不显示
            findViewById(R.id.ll_score).setVisibility(isManageAuth ? View.VISIBLE : View.GONE);

            // etScore is looked up only with manage rights, and submit reads it under the same
            // check, so it is never read while null.
            if (isManageAuth) {
                etScore = (EditText) findViewById(R.id.et_score);
                etScore.setText(data == null || data.getScore() == null ? "" : data.getScore() + "");
            }


            findViewById(R.id.btn_file).setOnClickListener(v -> {
                selectFile();
            });
            // Points the fragment's llFile at this form, so files picked later through
            // onActivityResult are added here.
            llFile = (LinearLayout) findViewById(R.id.ll_file);

//            已有的依据文件
            if (data != null) {
                List<ResidenceAward.FileMappingsBean> listFile = data.getFileMappings();
                if (ValidateUtil.isListValid(listFile)) {
                    setFile(listFile);
                }
            }

            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // CheckUitl checks the student and content views, using the matching names in its
                // message; on failure the message is shown and nothing is sent.
                List<View> viewList = new ArrayList<>();
                viewList.add(tvStu);
                viewList.add(etContent);

                List<String> nameList = new ArrayList<>();
                nameList.add("学生");
                nameList.add("好人好事内容");
                CheckResult result = CheckUitl.check(viewList, nameList);
                if (result.isOK()) {
                    JSONObject req = new JSONObject();
                    if (isManageAuth) {
                        // The score is sent as the raw text of the box.
                        req.put("score", etScore.getText().toString());
                    }

                    req.put("award_note", etContent.getText().toString());
                    // Attachments go as two pipe-joined strings built from the same llFile rows in
                    // the same order, so the i-th name belongs to the i-th URL.
                    req.put("attachment_url", getFileUrls());
                    req.put("attachment_name", getFileNames());
                    if (data == null) {
                        // In add mode the student id comes from tvStu's tag, set by manual
                        // selection or face recognition.
                        req.put("stu_id", tvStu.getTag().toString());
                        req.put("stu_name", tvStu.getText().toString());
                    } else {
                        req.put("id", data.getId());
                    }

                    // On confirmation the request is sent and the form closes right away, without
                    // waiting for the response.
                    UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示",
                            "确定" + (data == null ? "新增" : "修改") + "?", "确定",
                            confirmView -> {
                                submit(data, req);
                                dismiss();
                            });
                } else {
                    UiUtils.showInfo(context, result.getMsg());
                }
            });
            findViewById(R.id.btn_dismiss).setOnClickListener(v -> {
                dismiss();
            });
        }

        /**
         * Joins the rows' display names with "|" and no trailing separator: rows a.jpg and b.pdf
         * give "a.jpg|b.pdf", and no rows gives "".
         */
        private String getFileNames() {
            if (llFile.getChildCount() == 0) {
                return "";
            }
            StringBuilder fileNames = new StringBuilder();
            for (int i = 0; i < llFile.getChildCount(); i++) {
                View child = llFile.getChildAt(i);
                TextView tvName = (TextView) child.findViewById(R.id.tv_name);
                fileNames.append(tvName.getText().toString());
                fileNames.append(i == llFile.getChildCount() - 1 ? "" : "|");
            }
            return fileNames.toString();
        }

        /**
         * Same joining as getFileNames but over the rows' tags, which hold server paths.
         */
        private String getFileUrls() {
            if (llFile.getChildCount() == 0) {
                return "";
            }
            StringBuilder fileUrls = new StringBuilder();
            for (int i = 0; i < llFile.getChildCount(); i++) {
                View child = llFile.getChildAt(i);
                TextView tvName = (TextView) child.findViewById(R.id.tv_name);
                fileUrls.append(tvName.getTag().toString());
                fileUrls.append(i == llFile.getChildCount() - 1 ? "" : "|");
            }
            return fileUrls.toString();
        }

        /**
         * Rows built from existing mappings use the file path as tag, so getFileUrls returns it
         * unchanged for files that were not replaced.
         */
        private void setFile(List<ResidenceAward.FileMappingsBean> list) {
            for (int i = 0; i < list.size(); i++) {
                ResidenceAward.FileMappingsBean bean = list.get(i);
                View parent = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                TextView tvName = (TextView) parent.findViewById(R.id.tv_name);
                tvName.setText(bean.getFileName());
                tvName.setTag(bean.getFilePath());

                parent.findViewById(R.id.iv_clear).setOnClickListener(v -> {
                    llFile.removeView(parent);
                });
                UiUtils.setWidthAndHeight(parent, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
                llFile.addView(parent);
            }
        }

        private void selectFile() {
            // Position 0 opens the camera with code 666 and keeps the helper for onActivityResult,
            // 1 picks from the gallery and 2 opens the file explorer.
            String[] items = {"拍照", "从相册选择", "从文件管理器选择"};
            int[] icons = {R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
            new XPopup.Builder(context).asCenterList("请选择操作", items, icons, (position, text) -> {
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

        private void submit(ResidenceAward data, JSONObject req) {
            // Chooses the save URL in add mode and the update URL in edit mode; either way a
            // success reloads the list from page 1.
            String url = data == null ? "/residence/award/saveGoodAward" : "/residence/award/updateGoodAward";
            NetUtils.request(context, url, req, response -> {
                UiUtils.showSuccess(context, "操作成功");
                refresh();
            });
        }

        /**
         * The picker's callback writes the name into tvStu's text and the id string into its tag.
         */
        private void selectStu(TextView tvStu) {
            XPopup.Builder builder = new XPopup.Builder(context);
            builder.autoFocusEditText(false);
            builder.isRequestFocus(false);
            builder.asCustom(new SelectStuPopup(context, (ids, names) -> {
                tvStu.setText(names);
                tvStu.setTag(ids);
            })).show();
        }

        private void selectStuByFace() {
            // Extra orderBy 2 and code 2223 are both checked in onActivityResult; the activity is
            // started from the fragment so that the result arrives there.
            Intent intent = new Intent(context, FaceDetectorActivity.class);
            intent.putExtra("orderBy", 2);
            ResidenceGoodApplyFragment.this.startActivityForResult(intent, 2223);
        }
    }

    /**
     * Student picker filtered by dormitory range, building, dormitory and name, showing a paged
     * table of 50 rows a page; a row tap closes it and passes the student's id and name to the
     * callback.
     */
    public class SelectStuPopup extends BottomPopupView {
        private Context context;
        private IdsNamesCallback callback;
        private LinearLayout llStuTableContainer;
        private LockTableView stuTableView;
        /**
         * Buildings from the server with a 全部 entry of id 0 added at index 0 after loading.
         */
        private List<BuildingResidence> listBuilding;
        /**
         * Next page to request, following the same rules as currentPage.
         */
        private int page = 1;
        private List<BuildingResidence.ResidenceListBean> listResidence = new ArrayList<>();
        private Button btnRange;
        /**
         * Name filter for this picker only; null until a search is made, and sent as is.
         */
        private String stuName;

        /**
         * Rows loaded so far; row clicks index into it with position minus one.
         */
        private List<ResidenceStu4Illegal> listStu = new ArrayList<>();


        public SelectStuPopup(@NonNull Context context, IdsNamesCallback callback) {
            super(context);
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            SelectStuPopup popup = this;
            findViewById(R.id.iv_close).setOnClickListener(v -> popup.dismiss());

            EditText etSearch = (EditText) findViewById(R.id.et_search);
            findViewById(R.id.iv_clear).setOnClickListener(v -> {
                etSearch.setText("");
            });
            // A new search restarts at page 1, which rebuilds the table.
            findViewById(R.id.tv_search).setOnClickListener(v -> {
                popup.stuName = etSearch.getText().toString();
                popup.page = 1;
                popup.getStu();
            });

            // Fills in the default range on first open only; later opens keep the last choice
            // because residenceRange lives on the fragment.
            if (residenceRange.getId() == null) {
                residenceRange.setId(1);
                residenceRange.setName("我管理的宿舍");
            }
            btnRange = (Button) findViewById(R.id.btn_range);
            btnRange.setVisibility(View.VISIBLE);
            btnRange.setText(residenceRange.getName());
            btnRange.setOnClickListener(v -> {
                popup.selectRange();
            });

            llStuTableContainer = (LinearLayout) findViewById(R.id.ll_table_container);
            findViewById(R.id.btn_building).setOnClickListener(v -> {
                popup.selectBuilding();
            });
            findViewById(R.id.btn_residence).setOnClickListener(v -> {
                popup.selectResidence();
            });
            // Students are requested only after the building list loads, from its success
            // callback.
            getBuildingResidence();
        }

        private void getBuildingResidence() {
//            residenceRange：1-》“我管理的宿舍”  0-》全部 默认1
            observable = RetrofitManager.builder().getService().findBuildingResidence(Req);
            SelectStuPopup popup = this;
            cb = rsp -> {
                // The response data is converted into BuildingResidence objects.
                listBuilding = JSON.parseArray(JSON.toJSONString(rsp.getData()), BuildingResidence.class);
                if (ValidateUtil.isListValid(listBuilding)) {
//                    添加选项：全部
                    BuildingResidence buildingAll = new BuildingResidence();
                    buildingAll.setId(0);
                    buildingAll.setName("全部");
                    buildingAll.setResidenceList(new ArrayList<>());
                    listBuilding.add(0, buildingAll);
//                    还没有选择过
                    if (buildingBean == null) {
                        buildingBean = listBuilding.get(0);
                        listResidence = buildingBean.getResidenceList();
//                    添加选项：全部
                        BuildingResidence.ResidenceListBean residenceAll = new BuildingResidence.ResidenceListBean();
                        residenceAll.setId(0);
                        residenceAll.setName("全部");
                        residenceAll.setBuilding_id(0);
                        listResidence.add(0, residenceAll);
                        if (ValidateUtil.isListValid(listResidence)) {
                            residenceBean = listResidence.get(0);
                        }
                    } else {
                        listResidence = buildingBean.getResidenceList();
                    }
                    popup.getStu();
                } else {
                    // No buildings means no students can be chosen, so the popup closes; a failed
                    // request also closes it after showing the server prompt.
                    UiUtils.showInfo(context, "查无学生：暂无楼宇-宿舍数据");
                    popup.dismiss();
                }
            };
            cbError = rsp -> {
                UiUtils.showInfo(context, rsp.getRsphead().getPrompt());
                popup.dismiss();
            };
            startRequest(true);
        }

        private void selectRange() {
            String[] ops = {"我管理的宿舍", "全部宿舍"};
            // Sets range id 1 for own dormitories or 0 for all and reloads from page 1, keeping
            // the building and dormitory choices.
            int checkedPos = SelectorUtil.getCheckedPosition(residenceRange.getName(), ops);
            SelectorUtil.showSingleSelector(context, "请选择宿舍范围", ops, null, checkedPos, true,
                    (position, operation) -> {
                        btnRange.setText(operation);
                        if (operation.equals("我管理的宿舍")) {
                            residenceRange.setId(1);
                        } else {
                            residenceRange.setId(0);
                        }
                        residenceRange.setName(operation);
                        page = 1;
                        getStu();
                    });
        }

        private void selectBuilding() {
            // Nothing to choose before the building list has loaded.
            if (!ValidateUtil.isListValid(listBuilding)) {
                UiUtils.showInfo(context, "查无楼宇");
                return;
            }
            String[] ops = DataHandleUtil.list2StringArray(listBuilding);
            int checkedPos = SelectorUtil.getCheckedPosition(buildingBean == null ? "" : buildingBean.getName(), ops);
            SelectorUtil.showSingleSelector(context, "请选择楼宇", ops, null, checkedPos, true,
                    (position, operation) -> {
                        buildingBean = listBuilding.get(position);
                        listResidence = buildingBean.getResidenceList();
                        // A 全部 dormitory is added only when the list is empty or does not already
                        // start with id 0, so choosing the same building again adds no second one.
                        // For example [A(7)] becomes [全部(0), A(7)] and 全部 is selected.
                        if (listResidence.isEmpty() || listResidence.get(0).getId() != 0) {
                            //                    添加选项：全部
                            BuildingResidence.ResidenceListBean residenceAll = new BuildingResidence.ResidenceListBean();
                            residenceAll.setId(0);
                            residenceAll.setName("全部");
                            listResidence.add(0, residenceAll);
                        }
                        residenceBean = listResidence.get(0);
                        page = 1;
                        getStu();
                    });
        }

        private void selectResidence() {
            // Dormitory choices come from the current building's list, including its 全部 entry.
            if (!ValidateUtil.isListValid(listResidence)) {
                UiUtils.showInfo(context, "查无宿舍");
                return;
            }
            String[] ops = DataHandleUtil.list2StringArray(listResidence);
            int checkedPos = SelectorUtil.getCheckedPosition(residenceBean == null ? "" : residenceBean.getName(), ops);
            SelectorUtil.showSingleSelector(context, "请选择宿舍", ops, null, checkedPos, true,
                    (position, operation) -> {
                        residenceBean = listResidence.get(position);
                        page = 1;
                        getStu();
                    });
        }


        private void getStu() {
            Map<String, Object> params = new HashMap<>();
            params.put("pageSize", 50);
            params.put("pageNumber", page);
            // Id 0 (全部) or no choice is sent as null, meaning no filter: building 全部 with
            // dormitory 7 sends buildingId null and residenceId 7.
            params.put("buildingId", buildingBean == null || buildingBean.getId() == 0 ? null : buildingBean.getId());
            params.put("residenceId", residenceBean == null || residenceBean.getId() == 0 ? null : residenceBean.getId());
            params.put("stuName", stuName);
            params.put("residenceRange", residenceRange.getId());
            NetUtils.request(context, "/residence/illegal/selResidenceStu", params, response -> {
                List<ResidenceStu4Illegal> list = NetUtils.getListFromMap(response, "rows", ResidenceStu4Illegal.class);
                if (ValidateUtil.isListValid(list)) {
                    // Page 1 clears listStu and builds a new table over the old one; later pages
                    // swap in the full row set.
                    if (page == 1) {
                        listStu.clear();
                    }
                    listStu.addAll(list);
                    LockTableData tableData = DataHandleUtil.generateStuTableData(listStu);
                    if (page == 1) {
                        initStuTableView(tableData);
                    } else {
                        stuTableView.setTableDatas(tableData.getList());
                        stuTableView.getTableScrollView().loadMoreComplete();
                    }
                    page++;
                } else {
                    // Empty page 1 clears the table area; an empty later page closes and disables
                    // load-more.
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

        private void initStuTableView(LockTableData tableData) {
            stuTableView = new LockTableView(context, llStuTableContainer, tableData.getList());
            SelectStuPopup popup = this;
            stuTableView.setLockFristRow(true)
                    .setLockFristColumn(true)
                    .setMaxColumnWidth(500)
                    //设置整个表格的文本内容大小
                    .setTextViewSize(14)
                    //设置单元格里面的padding
                    .setCellPadding(8)
                    //将空值设置为一个默认值
                    .setNullableString("")
                    //设置选中状态的item背景色
                    .setOnItemSeletor(R.color.colorPrimaryLight)
                    //设置表格内容的文体颜色
                    .setTableContentTextColor(R.color.black2)
                    .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                        //只下拉刷新
                        @Override
                        public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mDatas) {
                            mXRecyclerView.refreshComplete();
                        }

                        //只上拉加载
                        @Override
                        public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mDatas) {
                            getStu();
                        }
                    })
                    .setOnItemClickListenter((view, position) -> {
                        // Position minus one picks the row from listStu; the popup closes before
                        // the callback gets the id as a string and the name.
                        ResidenceStu4Illegal stu = listStu.get(position - 1);
                        popup.dismiss();
                        popup.callback.fun(stu.getId() + "", stu.getName());
                    })
                    .show();
            // Same scrolling setup as the list table: load-more on, pull-down off.
            stuTableView.getTableScrollView().setLoadingMoreEnabled(true);
            stuTableView.getTableScrollView().setPullRefreshEnabled(false);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_select_illegal_stu;
        }
    }
}
