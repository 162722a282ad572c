/*
 * Lists the student's research-study projects ten at a time, filtered by term, approval status and
 * research status. On creation it builds the two fixed status lists and requests the term list.
 * The first page is fetched only when the term answer arrives, because getList returns early while
 * yearTermBean is null. Most requests set the inherited Req data, observable and cb just before
 * startRequest, so each request's callback is bound right before it starts. Row buttons open
 * details, materials, files, members, records and reports, or an upload popup whose chosen file
 * comes back through onActivityResult and the shared tvFile field.
 */
package com.zd.www.edu_app.activity.study_learning;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.StuStudyListAdapter;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.MyStudyLearningYearTerm;
import com.zd.www.edu_app.bean.StuStudyLearningList;
import com.zd.www.edu_app.bean.StudySubject;
import com.zd.www.edu_app.bean.SubjectMaterial;
import com.zd.www.edu_app.callback.UpdateStudyMaterialCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.CourseDetailPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list, the paging counter and the chosen filters live here so that FilterPopup, the adapter's
 * click handler and the request callbacks all work on the same state.
 */
public class MyStudyLearningActivity extends BaseActivity {

    /**
     * Filled from the server, with an "all" entry put at index 0 in callBack_getYearTerm; null
     * until that callback runs.
     */
    private List<MyStudyLearningYearTerm.GradeTermsBean> listTerm; //学期
    private List<BaseStruct> listStatus;                            //课题状态
    private List<BaseStruct> listStudyStatus;                       //研究状态

    /**
     * Current filter choices; both start at index 0, the "all" entry whose id is null.
     */
    private BaseStruct statusBean, studyStatusBean;
    private MyStudyLearningYearTerm.GradeTermsBean yearTermBean;

    private StuStudyListAdapter adapter;
    /**
     * Next page to request: reset to 1 on refresh and raised by one after each non-empty page, so
     * after pages 1 and 2 load it is 3.
     */
    private int currentPage = 1;
    /**
     * The adapter is built on this same list object, so adapter positions index it directly.
     */
    private List<StuStudyLearningList> listStudy = new ArrayList<>();

    /**
     * Remembered picker indexes, so a picker reopens on the last choice.
     */
    private int statusPosition = 0, studyStatusPosition = 0, yearTermPosition = 0;
    /**
     * Stays true until the first pause, so the first onResume does not load a second time on top
     * of initData.
     */
    private boolean isFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_study_learning);
        setTitle("研究性学习");
        setRightText("申报");

        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After any pause, such as opening a detail or apply screen, the list is reloaded from
        // page 1 on return.
        isFirstTime = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstTime) {
            refreshList();
        }
    }

    private void initData() {
        //课题状态
        listStatus = new ArrayList<>();
        // The "all" option carries a null id, and getList sends that id as the status value.
        BaseStruct baseStruct = new BaseStruct(null, "全部");
        listStatus.add(baseStruct);
        baseStruct = new BaseStruct(1, "待审核");
        listStatus.add(baseStruct);
        baseStruct = new BaseStruct(2, "同意立项");
        listStatus.add(baseStruct);
        baseStruct = new BaseStruct(3, "不同意立项");
        listStatus.add(baseStruct);
        statusBean = listStatus.get(0);

        //研究状态
        listStudyStatus = new ArrayList<>();
        baseStruct = new BaseStruct(null, "全部");
        listStudyStatus.add(baseStruct);
        // Ids are not in list order (7 first, 6 before 5), so a picker position is not an id; only
        // the bean's id is sent.
        baseStruct = new BaseStruct(7, "待提交课题申报文件");
        listStudyStatus.add(baseStruct);
        baseStruct = new BaseStruct(1, "研究中,待提交中期报告");
        listStudyStatus.add(baseStruct);
        baseStruct = new BaseStruct(2, "研究中,待中期评估");
        listStudyStatus.add(baseStruct);
        baseStruct = new BaseStruct(3, "研究中,待提交结题报告");
        listStudyStatus.add(baseStruct);
        baseStruct = new BaseStruct(4, "研究中,待结题评估");
        listStudyStatus.add(baseStruct);
        baseStruct = new BaseStruct(6, "未结题");
        listStudyStatus.add(baseStruct);
        baseStruct = new BaseStruct(5, "已结题");
        listStudyStatus.add(baseStruct);
        studyStatusBean = listStudyStatus.get(0);

        //获取年度学期
        getYearTerm();
    }

    /**
     * 获取年度学期（用于筛选过滤条件）
     */
    private void getYearTerm() {
        // Req is sent without new data being set on it here.
        observable = RetrofitManager.builder().getService().findStuYearTerm(Req);
        cb = this::callBack_getYearTerm;
        startRequest(true);
    }

    private void callBack_getYearTerm(DcRsp rsp) {
        // Going through a JSON string turns the untyped response data into the typed bean.
        MyStudyLearningYearTerm data = JSON.parseObject(JSON.toJSONString(rsp.getData()), MyStudyLearningYearTerm.class);
        listTerm = data.getGradeTerms();
        // A null or empty term list is replaced by a new list, so the "all" entry can still be
        // inserted.
        if (!ValidateUtil.isListValid(listTerm)) {
            listTerm = new ArrayList<>();
        }
        // Putting "all" at index 0 keeps yearTermPosition's starting value of 0 pointing at it.
        listTerm.add(0, new MyStudyLearningYearTerm.GradeTermsBean(null, null, "全部"));
        yearTermBean = listTerm.get(0);

        // The first page load starts here, once a term bean exists.
        getList();
    }

    /**
     * Used after an upload succeeds and on every resume after the first. It clears the
     * no-more-data flag so load-more works again.
     */
    private void refreshList() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getList();
    }

    private void getList() {
        // Before the terms arrive, a load-more or resume returns here without sending a request.
        if (yearTermBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize", 10);
        jsonObject.put("pageNumber", currentPage);
        jsonObject.put("schoolYear", yearTermBean.getSchoolYear());
        jsonObject.put("schoolTerm", yearTermBean.getSchoolTerm());
        jsonObject.put("status", statusBean.getId());
        jsonObject.put("studyStatusId", studyStatusBean.getId());
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().stuStudyList(Req);
        cb = this::callBack_getList;
        // The flag is false for page 1 and true for later pages.
        startRequest(currentPage != 1);
    }

    private void callBack_getList(DcRsp rsp) {
        List<StuStudyLearningList> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), StuStudyLearningList.class);
        if (ValidateUtil.isListValid(list)) {
            // Page 1 replaces the rows and later pages append. currentPage moves only on a
            // non-empty page, so an empty answer leaves the same page to ask for again.
            if (currentPage == 1) {
                listStudy.clear();
            }
            listStudy.addAll(list);
            adapter.setNewData(listStudy);
            currentPage++;
        } else {
            if (currentPage == 1) {
                // An empty first page shows the empty layout. An empty later page instead marks no
                // more data, so load-more stops until the next refresh.
                statusLayoutManager.showEmptyLayout();
            } else {
                UiUtils.showInfo(context, "暂无更多数据");
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        initRefreshLayout();
        initRecyclerView();
        // Must follow initRefreshLayout, which assigns refreshLayout.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off. Load-more only calls getList with the current page, and page 1
        // is reset by refreshList or the filter submit.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StuStudyListAdapter(this, R.layout.item_stu_study_learning, listStudy);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Valid because the adapter was given listStudy itself.
            StuStudyLearningList data = listStudy.get(position);
            // A single intent is shared by all cases, but only the record and report cases use it.
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.btn_detail: //查看课题详情
                    viewDetail(data.getId());
                    break;
                case R.id.btn_ktja: //课题基础材料
                    viewKTJA(data.getId());
                    break;
                case R.id.btn_file: //申报文件
                    showFile(data);
                    break;
                case R.id.btn_member: //课题组成员
                    showMember(data);
                    break;
                case R.id.btn_record: //过程记录
                    intent.setClass(context, ProcessRecordActivity.class);
                    intent.putExtra("id", data.getId());
                    intent.putExtra("isStu", true);
                    // The process-record screen is told whether the project has its final
                    // assessment.
                    intent.putExtra("isFinished", data.isFinal_assess());
                    intent.putExtra("title", data.getStudy_title());
                    startActivity(intent);
                    break;
                case R.id.btn_file_upload: //上传材料
                    // The popup's submit passes the project id, the shown file name and the
                    // uploaded URL to updateApplyFileForStu.
                    UiUtils.showCustomPopup(context, new uploadFilePopup(data,
                            (projectId, fileName, filePath) -> updateApplyFileForStu(projectId, fileName, filePath)));
                    break;
                case R.id.btn_mid: //查看中期报告
                    intent.setClass(context, ReportActivity.class);
                    intent.putExtra("id", data.getId());
                    intent.putExtra("isMid", true);
                    startActivity(intent);
                    break;
                case R.id.btn_final: //查看结题报告
                    intent.setClass(context, ReportActivity.class);
                    intent.putExtra("id", data.getId());
                    intent.putExtra("isMid", false);
                    startActivity(intent);
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 课题基础材料
     */
    private void viewKTJA(int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("projectsId", id);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().stuStudyFileList(Req);
        cb = this::callBack_viewKTJA;
        startRequest(true);
    }

    private void callBack_viewKTJA(DcRsp rsp) {
        List<SubjectMaterial> dataList = JSONUtils.toList(rsp, SubjectMaterial.class);
        if (ValidateUtil.isListValid(dataList)) {
            // The selected position indexes dataList, and the option text is passed to the preview
            // as the file name.
            String[] array = DataHandleUtil.list2StringArray(dataList);
            SelectorUtil.showSingleSelector(context, "请选择要查看的课题材料", array, null, -1, true,
                    (position, option) -> FileUtils.previewFile(context, dataList.get(position).getAttachment_url(), option));
        } else {
            UiUtils.showKnowPopup(context, "查无课题材料");
        }
    }

    /**
     * 课题查看详情
     */
    private void viewDetail(int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().viewProjectDetailForStu(Req);
        cb = this::callBack_viewDetail;
        startRequest(true);
    }

    private void callBack_viewDetail(DcRsp rsp) {
        StudySubject data = JSONUtils.toObject(rsp, StudySubject.class);
        UiUtils.showCustomPopup(context, new CourseDetailPopup(context, data));
    }

    /**
     * 申报文件
     */
    private void showFile(StuStudyLearningList item) {
        String apply_file_name = item.getApply_file_name();
        if (ValidateUtil.isStringValid(apply_file_name)) {
            // The confirm dialog shows the file name, and the file is previewed only after
            // confirming.
            new XPopup.Builder(context).asConfirm("确定查看该文件？", apply_file_name, () -> {
                String name = item.getApply_file_name();
                String url = item.getApply_file();
                FileUtils.previewFile(context, url, name);
            }).show();
        } else {
            UiUtils.showInfo(context, "暂无申报文件");
        }
    }

    /**
     * 课题组成员
     */
    private void showMember(StuStudyLearningList item) {
        String member_name_list = item.getMember_name_list();
        if (ValidateUtil.isStringValid(member_name_list)) {
            // Members come as one comma-separated string, for example "A,B" gives two entries. The
            // selector has a null callback, so it only displays them.
            String[] array = member_name_list.split(",");
            SelectorUtil.showSingleSelector(context, "课题组成员", array, null, -1, true, null);
        } else {
            UiUtils.showInfo(context, "暂无成员");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_filter) {
            new XPopup.Builder(context).asCustom(new FilterPopup(context)).show();
        } else if (v.getId() == R.id.tv_right) {
            startActivity(new Intent(context, ApplyStudyActivity.class));
        }
    }

    /**
     * Writes the activity's filter fields directly. A pick changes statusBean, yearTermBean or
     * studyStatusBean at once, even if the popup is then closed without submit, and the next
     * getList uses it.
     */
    public class FilterPopup extends BottomPopupView {
        Context context;

        public FilterPopup(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_study_learning_filter;
        }

        @Override
        protected int getMaxHeight() {
            // Limits the popup to three quarters of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .75f);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            FilterPopup self = this;

            TextView tvTerm = findViewById(R.id.tv_term);
            // yearTermBean is still null if the terms have not loaded, so the bar stays empty.
            String barText = yearTermBean == null ? "" : yearTermBean.getYearTermGradeText();
            tvTerm.setText(barText);
            tvTerm.setOnClickListener(view -> {
                // listTerm is null until the term request answers.
                if (ValidateUtil.isListValid(listTerm)) {
                    showOptionPicker("请选择学期", tvTerm, listTerm);
                } else {
                    UiUtils.showInfo(context, "查无数据");
                }
            });

            TextView tvStatus = findViewById(R.id.tv_status);
            tvStatus.setText(statusBean.getName());
            tvStatus.setOnClickListener(view -> showOptionPicker("请选择课题状态", tvStatus, listStatus));

            TextView tvStudyStatus = findViewById(R.id.tv_study_status);
            tvStudyStatus.setText(studyStatusBean.getName());
            tvStudyStatus.setOnClickListener(view -> showOptionPicker("请选择研究状态", tvStudyStatus, listStudyStatus));

            findViewById(R.id.btn_close).setOnClickListener(view -> self.dismiss());
            // Same steps as refreshList: it restarts from page 1 with the new filters.
            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                self.dismiss();
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getList();
            });
        }

        /**
         * 显示筛选条件选择器
         *
         * @param str      标题
         * @param textView 要设置的控件
         */
        public void showOptionPicker(String str, TextView textView, List<?> list) {
            // The title text decides which filter is set. "课题" is checked first, so "请选择课题状态" sets
            // the approval status and "请选择学期" sets the term. "请选择研究状态" contains neither, so it
            // falls through to the research status.
            OptionsPickerView pvOptions = new OptionsPickerBuilder(context, (options1, option2, options3, v1)
                    -> {
                if (str.contains("课题")) {
                    statusPosition = options1;
                    statusBean = listStatus.get(options1);
                    textView.setText(statusBean.getName());
                } else if (str.contains("学期")) {
                    yearTermPosition = options1;
                    yearTermBean = listTerm.get(options1);
                    textView.setText(yearTermBean.getYearTermGradeText());
                } else {
                    studyStatusPosition = options1;
                    studyStatusBean = listStudyStatus.get(options1);
                    textView.setText(studyStatusBean.getName());
                }

            }).setTitleText(str)
                    .setSubCalSize(14)//确定和取消文字大小
                    .setContentTextSize(16)//滚轮文字大小
                    .setTitleSize(14)//标题文字大小
                    .setDividerColor(0xFFCCCCCC)//设置分割线的颜色
                    .setSelectOptions(str.contains("学期") ? yearTermPosition : str.contains("课题") ? statusPosition : studyStatusPosition)//默认选中项
                    .setBgColor(Color.WHITE)
                    .setTitleColor(Color.BLACK)
                    .setTitleBgColor(Color.WHITE)
                    .setSubmitColor(Color.parseColor("#0F96DA"))//确定按钮文字颜色
                    .setCancelColor(Color.parseColor("#666666"))//取消按钮文字颜色
                    .setTextColorCenter(Color.parseColor("#0F96DA"))
                    .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                    .isCenterLabel(false) //是否只显示中间选中项的label文字（即在设置label文字时，只会把label文字显示在中间被选中的item上。）
                    .setOutSideColor(0x99000000)//设置外部遮罩颜色
                    .setOptionsSelectChangeListener((options1, option2, options3) -> {

                    }).build();
            // The list passed in must be the same one the title selects, since the callback
            // indexes that list by options1.
            pvOptions.setPicker(list);
            pvOptions.show();
        }
    }

    /**
     * 更新学生申报文件
     *
     * @param projectId 项目id
     * @param fileName  申报文件名称
     * @param filePath  申报文件完整路径
     */
    private void updateApplyFileForStu(Integer projectId, String fileName, String filePath) {
        // Goes through NetUtils with a path, not the Retrofit service. On success the list reloads
        // from page 1, so the new file shows.
        Map<String, Object> params = new HashMap<>();
        params.put("id", projectId);
        params.put("applyFile", filePath);
        params.put("applyFileName", fileName);
        NetUtils.request(context, "/study/projects/updateApplyFileForStu", params, result -> {
            refreshList();
            UiUtils.showSuccess(context, "操作成功");
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 666 is the file-choice result handled here. The name is the text after the last "/":
        // "/sdcard/docs/plan.pdf" gives "plan.pdf". A path with no "/" gives index -1, so the
        // whole string is used.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 666: //选择文件回调
                    String filePath = data.getStringExtra("result_file_path");
                    int index = filePath.lastIndexOf("/");
                    String fileName = filePath.substring(index + 1);
                    uploadFile(fileName, filePath);
                    break;
            }
        }
    }

    /**
     * 上传选中的文件
     *
     * @param fileName        文件名称
     * @param fileLocationUrl 文件路径
     */
    private void uploadFile(String fileName, String fileLocationUrl) {
        // After the upload, the text shows the local file name and the tag holds the returned URL,
        // which is what submit reads.
        UploadUtils.uploadSingleFile(context, fileLocationUrl, fileUrl -> {
            tvFile.setText(fileName);
            tvFile.setTag(fileUrl);
        });
    }

    /**
     * Set by the most recently created upload popup and read by uploadFile. It is null until a
     * popup has been created.
     */
    private TextView tvFile;

    /**
     * 上传材料
     */
    public class uploadFilePopup extends BottomPopupView {
        private StuStudyLearningList data;
        private UpdateStudyMaterialCallback callback;

        public uploadFilePopup(StuStudyLearningList data, UpdateStudyMaterialCallback callback) {
            // Uses the activity's context field, reachable because this is an inner class.
            super(context);
            this.data = data;
            this.callback = callback;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_select_file_4_studyl;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            uploadFilePopup self = this;

            tvFile = findViewById(R.id.tv_file);
            findViewById(R.id.btn_select_file).setOnClickListener(view -> FileUtils.selectFile(context, "fileExplorer"));
            // The row's existing file is prefilled, so submit without a new choice sends the
            // current name and URL again.
            if (data != null) {
                tvFile.setText(data.getApply_file_name());
                tvFile.setTag(data.getApply_file());
            }

            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                // A missing tag counts as an empty URL, and the user is asked to choose a file.
                Object tag = tvFile.getTag();
                String url = tag == null ? "" : tag.toString();
                if (ValidateUtil.isStringValid(url)) {
                    self.dismiss();
                    String filename = tvFile.getText().toString();
                    self.callback.fun(self.data.getId(), filename, url);
                } else {
                    UiUtils.showInfo(context, "请选择文件");
                }
            });
        }

    }
}
