/*
 * Shows a teacher a paged list of course tests, filtered by grade, and lets them add, edit, view,
 * delete and inspect each test. getCondition loads the filter and add-form options, and getList
 * fills listAll, which the adapter shows; row buttons lead to a summary popup, a completion chart,
 * student lists or EditCourseTestPopup. The popup writes its views into the outer fields
 * scrollView, llAttachment, snpl and tvAnswerTemplate, so the photo delegate callbacks and
 * onActivityResult can reach the form that is open. A popup must therefore be created before
 * photo, attachment or template results arrive. On submit, local files are uploaded first and the
 * test is then saved or updated.
 */
package com.zd.www.edu_app.activity.course_test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.homework.HomeworkTemplateSettingActivity;
import com.zd.www.edu_app.activity.online_test.PaperCorrectStuListActivity;
import com.zd.www.edu_app.activity.other_business.ChartViewActivity;
import com.zd.www.edu_app.adapter.CourseTestManageAdapter;
import com.zd.www.edu_app.bean.AnswerTemplate;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.Course;
import com.zd.www.edu_app.bean.CourseTestSummary;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.EchartItem;
import com.zd.www.edu_app.bean.FileWithType;
import com.zd.www.edu_app.bean.HomeworkOrTestContent;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.ManageCourseTestListResult;
import com.zd.www.edu_app.bean.MangeCourseTestCondition;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SelectOnlineTestPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the nine-photo delegate at the activity level, so photo picking, preview and deletion
 * from the popup's snpl are handled by the callbacks near the end of this class.
 */
public class CourseTestManageActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {

    /**
     * One-based number of the next page to fetch; it goes up only after a non-empty page and goes
     * back to 1 in refreshList.
     */
    private int currentPage = 1;
    /**
     * Grade filter sent with every list request; null when the first ("全部") entry is chosen,
     * because that entry is built with a null id.
     */
    private Integer gradeId;
    /**
     * Grade filter options from getCondition; after a successful response index 0 is always the
     * "全部" entry, so gradePosition 0 means no filter.
     */
    private List<MangeCourseTestCondition.GradeSelBean> listGrade;
    /**
     * Courses allowed in the add form, parsed from the authCourses JSON string; stays null when
     * the response has none, and the popup then reports that no courses exist.
     */
    private List<Course> listCourse4AddTest;
    /**
     * Grades allowed in the add form, parsed from authGrades; the popup preselects its first
     * entry.
     */
    private List<IdNameBean> listGrade4AddTest;
    /**
     * Backing list shared with the adapter; item click positions index straight into it.
     */
    private List<ManageCourseTestListResult.RowsBean> listAll = new ArrayList<>();
    private CourseTestManageAdapter adapter;

    /**
     * Points at the most recently created popup's scroll view; addAttachmentForAdd scrolls it to
     * the bottom after adding a row.
     */
    private ScrollView scrollView;
    /**
     * Attachment rows of the open popup; handleFiles reads file names and paths back from these
     * rows, so the views themselves are the source for submission.
     */
    private LinearLayout llAttachment;
    /**
     * Paths of attachment rows, kept in step with add and remove clicks and cleared when a popup
     * is created; handleFiles reads llAttachment instead of this list.
     */
    private List<String> listAttachment = new ArrayList<>();
    /**
     * Photo grid of the open popup; the delegate callbacks and request code 100 act on it, so it
     * must be set before any photo result.
     */
    private BGASortableNinePhotoLayout snpl;
    /**
     * Answer template field of the open popup; request code 233 writes the returned template JSON
     * into its tag.
     */
    private TextView tvAnswerTemplate;
    /**
     * Stays true until the first pause, so the first onResume does not reload what initData is
     * already loading.
     */
    private boolean isFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_course_test_manage);
        setTitle("学科考试管理");
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the first pause, every return to this screen reloads page 1, including returns
        // from the student list, chart and template screens started from here.
        if (!isFirstTime) {
            refreshList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirstTime = false;
    }

    /**
     * initRefreshLayout must run before initStatusLayout, because the status layout is built on
     * the refresh layout's view.
     */
    private void initView() {
        findViewById(R.id.btn_grade).setOnClickListener(this);
        initRefreshLayout();
        initRecyclerView();
        //初始化状态布局
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh restarts at page 1, while load-more asks for currentPage, which already
        // points at the next page.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshList());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds listAll, so clearing or adding to listAll changes what the rows show.
        adapter = new CourseTestManageAdapter(context, R.layout.item_course_test_manage, listAll);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        // Sends each row button to its action; the row comes from listAll at the clicked position.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ManageCourseTestListResult.RowsBean bean = listAll.get(position);
            switch (view.getId()) {
                case R.id.tv_summary:
                    getTestSummary(bean);
                    break;
                case R.id.btn_view:
                    viewTest(bean);
                    break;
                case R.id.btn_score:
                case R.id.btn_correct:
                    // Score and correct buttons share one path, and only the score button opens
                    // the student list in view-only mode.
                    goStuList(bean, view.getId() == R.id.btn_score);
                    break;
                case R.id.btn_edit:
                    // Edit opens the popup for this row with editing allowed; the popup then loads
                    // the full details itself.
                    UiUtils.showCustomPopup(context, new EditCourseTestPopup(context, bean, true));
                    break;
                case R.id.btn_delete:
                    // Deletion runs only after the user confirms.
                    UiUtils.showConfirmPopup(context, "确定删除该考试？", () -> deleteTest(bean.getId()));
                    break;
                case R.id.btn_completion:
                    goCompletionChart(bean);
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void goCompletionChart(ManageCourseTestListResult.RowsBean bean) {
        // Opens the shared chart screen; the "business" and "courseTestId" extras select what it
        // charts, and "info" supplies the caption with the course name and paper content.
        Intent intent = new Intent(context, ChartViewActivity.class);
        intent.putExtra("title", "查看完成度");
        intent.putExtra("business", "course_test");
        intent.putExtra("courseTestId", bean.getId());
        intent.putExtra("info", "学科：" + bean.getCourse_name() + "\n试卷说明：" + bean.getContent() + "\n占比说明：'已提交,已批改人数'除以'班级总人数'");
        startActivity(intent);
    }

    /**
     * Asks viewCourseTest for the summary of one test by id and shows it in
     * CourseTestSummaryPopup; when the value cannot be parsed into a CourseTestSummary, nothing is
     * shown.
     */
    private void getTestSummary(ManageCourseTestListResult.RowsBean bean) {
        JSONObject obj = new JSONObject();
        obj.put("id", bean.getId());
        // The request is described by the inherited fields Req, observable and cb, which are set
        // just before startRequest, as in the other request methods here.
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().viewCourseTest(Req);
        cb = rsp -> {
            CourseTestSummary result = JSONUtils.toObject4Value(rsp, CourseTestSummary.class);
            if (result == null) {
                return;
            }
            UiUtils.showCustomPopup(context, new CourseTestSummaryPopup(result));
        };
        startRequest(true);
    }

    /**
     * Types 1 and 2 open the popup read-only; type 3 (an online paper) and any other value show
     * nothing from this button.
     */
    private void viewTest(ManageCourseTestListResult.RowsBean bean) {
        int testType = bean.getTest_type();
        switch (testType) {
            case 1:
            case 2:
                UiUtils.showCustomPopup(context, new EditCourseTestPopup(context, bean, false));
                break;
            case 3:
                break;
        }
    }

    /**
     * Both requests start together; getList does not wait for the grade options from getCondition.
     */
    private void initData() {
        getCondition();
        getList();
    }

    /**
     * Loads the filter grades, the add permission and the add-form course and grade options. It
     * builds its own DcReq and subscribes directly instead of using the shared Req, observable and
     * cb, so the getList call that follows cannot overwrite it. Errors are dropped; listGrade then
     * stays null and the grade button reports that no valid grades were found.
     */
    private void getCondition() {
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id()
                , ConstantsData.loginData.getUkey());
        RetrofitManager.builder().getService().manageCondition(req)
                .subscribeOn(Schedulers.newThread())//子线程中执行
                .observeOn(AndroidSchedulers.mainThread())//主线程显示结果
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        MangeCourseTestCondition condition = JSON.parseObject(JSON.toJSONString(dcRsp.getData()), MangeCourseTestCondition.class);
                        // The add icon appears only with permission; tapping it reaches verify
                        // through onClick.
                        if (condition.isHasAuth()) {
                            setRightIcon(R.mipmap.ic_add_white);
                        }
                        listGrade = condition.getGradeSel();
                        // Replaces a missing or empty list so the "全部" entry can always be
                        // inserted; after this, listGrade holds at least one entry.
                        if (!ValidateUtil.isListValid(listGrade)) {
                            listGrade = new ArrayList<>();
                        }
                        //添加类型全部
                        listGrade.add(0, new MangeCourseTestCondition.GradeSelBean("全部", null));
                        String authCourses = condition.getAuthCourses();
                        if (ValidateUtil.isStringValid(authCourses)) {
                            // authCourses comes as a JSON array string and is parsed separately;
                            // when it is empty, listCourse4AddTest keeps its previous value, which
                            // starts as null.
                            listCourse4AddTest = JSON.parseArray(authCourses, Course.class);
                        }
                        String authGrades = condition.getAuthGrades();
                        if (ValidateUtil.isStringValid(authGrades)) {
                            listGrade4AddTest = JSON.parseArray(authGrades, IdNameBean.class);
                        }
                    }
                });
    }

    /**
     * Fetches one page of 50 rows for the current grade filter. Trace: on refresh, page 1 with
     * rows clears listAll, fills it and sets currentPage to 2; a later page with rows appends and
     * moves to 3; an empty later page marks the list as having no more data.
     */
    private void getList() {
        JSONObject obj = new JSONObject();
        obj.put("pageNumber", currentPage);
        obj.put("pageSize", 50);
        obj.put("gradeId", gradeId);
        Req.setData(obj);

        observable = RetrofitManager.builder().getService().listForTeacher(Req);
        cb = rsp -> {
            ManageCourseTestListResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), ManageCourseTestListResult.class);
            List<ManageCourseTestListResult.RowsBean> list = result.getRows();
            if (ValidateUtil.isListValid(list)) {
                // Only page 1 replaces old rows, so load-more keeps earlier pages.
                if (currentPage == 1) {
                    listAll.clear();
                }
                listAll.addAll(list);
                adapter.setNewData(listAll);
                // Advances only on a non-empty page, so a failed or empty load-more retries the
                // same page next time.
                currentPage++;
            } else {
                if (currentPage == 1) {
                    // An empty first page shows the empty-state layout instead of rows.
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        startRequest(currentPage != 1);
    }

    /**
     * Online paper tests (type 3) go to the paper-correcting list with the question test id and
     * name, and the course test id as homeworkId; other types go to CourseTestStuListActivity with
     * the view-only flag. onActivityResult handles neither request code 1 nor 2; the list reloads
     * through onResume when the user comes back.
     */
    private void goStuList(ManageCourseTestListResult.RowsBean bean, boolean onlyView) {
        int testType = bean.getTest_type();
        Intent intent = new Intent();
        if (testType == 3) {
            intent.setClass(context, PaperCorrectStuListActivity.class);
            intent.putExtra("testId", bean.getQuestion_test_id());
            intent.putExtra("title", bean.getQuestion_test_name());
            intent.putExtra("homeworkId", bean.getId());
            startActivityForResult(intent, 2);
        } else {
            intent.setClass(context, CourseTestStuListActivity.class);
            intent.putExtra("id", bean.getId());
            intent.putExtra("test_type", bean.getTest_type());
            intent.putExtra("only_view", onlyView);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Deletes by id and reloads from page 1 on success.
     */
    private void deleteTest(int id) {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().deleteCourseTest(Req);
        cb = rsp -> refreshList();
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // iv_right is the add icon, which getCondition shows only when the user has
            // permission.
            case R.id.iv_right:
                verify();
                break;
            case R.id.btn_grade:
                // listGrade is null until getCondition succeeds, and in that case the user gets a
                // notice instead of a selector.
                if (ValidateUtil.isListValid(listGrade)) {
                    selectGrade4QueryList();
                } else {
                    UiUtils.showKnowPopup(context, "查无有效年级");
                }
                break;
        }
    }

    /**
     * Index of the chosen filter grade in listGrade, used to preselect it the next time the
     * selector opens.
     */
    private int gradePosition = 0;

    private void selectGrade4QueryList() {
        String[] arr = DataHandleUtil.list2StringArray(listGrade);
        SelectorUtil.showSingleSelector(context, "请选择年级", arr, null, gradePosition, true,
                (position, text) -> {
                    // Choosing index 0 ("全部") sets gradeId to null, which drops the filter; any
                    // choice reloads from page 1.
                    gradeId = listGrade.get(position).getId();
                    gradePosition = position;
                    refreshList();
                });
    }

    /**
     * Sends addCourseTest with the shared Req as it was last set, and opens an empty add popup
     * (data null) only when that request's callback runs.
     */
    private void verify() {
        observable = RetrofitManager.builder().getService().addCourseTest(Req);
        cb = rsp -> {
            UiUtils.showCustomPopup(context, new EditCourseTestPopup(context, null, true));
        };
        startRequest(true);
    }

    /**
     * Bottom sheet form for one course test: data null means adding, data set with canEdit true
     * means editing, and canEdit false means read-only viewing. Its fields are filled from the
     * outer option lists or, for an existing test, from getCourseTestDetail.
     */
    public class EditCourseTestPopup extends BottomPopupView {
        private Context context;
        private ManageCourseTestListResult.RowsBean data;
        private Button btnAddAttachment;
        /**
         * The text views carry the chosen display text, and the selected id is stored in their tag
         * as a string; submission reads ids from the tags and names from the text.
         */
        private TextView tvBeginDate, tvEndDate, tvCorrectEndDate, tvScorePublishDate, tvTestType, tvOnlineTest,
                tvPublishTest, tvContinuousNumber, tvHint, tvGrade, tvCourse, tvClass;
        private LinearLayout llAttachmentWhole, llContinuousNumber, llImageWhole,
                llContent, llOnlineTest, llTemplate, llCorrectEndDate, llScorePublishDate;
        private boolean canEdit;
        private EditText etContent;
        /**
         * Files picked on this device, recognised by a path that starts with "/"; rebuilt by
         * handleFiles on each submit.
         */
        private List<FileWithType> listFiles2Upload = new ArrayList<>();
        /**
         * Files already on the server, stored as relative paths; rebuilt by handleFiles on each
         * submit and joined into the request when no upload is needed.
         */
        private List<FileWithType> listFilesInServer = new ArrayList<>();

        public EditCourseTestPopup(Context context, ManageCourseTestListResult.RowsBean data, boolean canEdit) {
            super(context);
            this.context = context;
            this.data = data;
            this.canEdit = canEdit;
        }

        @Override
        protected int getMaxHeight() {
            // Lets the sheet grow to 98% of the window height, for example 1960 pixels on a
            // 2000-pixel window.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .98f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edit_course_test;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Clears the outer shared list and the server file list that an earlier popup may have
            // left behind.
            listAttachment.clear();
            listFilesInServer.clear();
            scrollView = findViewById(R.id.scrollView);
            llContent = findViewById(R.id.ll_content);
            tvGrade = findViewById(R.id.tv_grade);
            tvGrade.setOnClickListener(v -> {
                if (ValidateUtil.isListValid(listGrade4AddTest)) {
                    selectGrade4AddTest();
                } else {
                    UiUtils.showInfo(context, "查无数据");
                }
            });
            // Preselects the first allowed grade, so a new test starts with a grade and class
            // selection can be opened at once.
            if (ValidateUtil.isListValid(listGrade4AddTest)) {
                IdNameBean bean = listGrade4AddTest.get(0);
                tvGrade.setText(bean.getName());
                tvGrade.setTag(bean.getId() + "");
            }
            tvClass = findViewById(R.id.tv_class);
            tvClass.setOnClickListener(v -> {
                // Class selection needs a grade because selectClass sends the grade tag as
                // gradeId.
                if (TextUtils.isEmpty(tvGrade.getText())) {
                    UiUtils.showInfo(context, "请先选择年级");
                } else {
                    selectClass();
                }
            });
            tvCourse = findViewById(R.id.tv_course);
            tvCourse.setOnClickListener(v -> {
                if (ValidateUtil.isListValid(listCourse4AddTest)) {
                    selectCourse();
                } else {
                    UiUtils.showInfo(context, "查无课程");
                }
            });
            // Preselects the first allowed course, with its id in the tag as a string.
            if (ValidateUtil.isListValid(listCourse4AddTest)) {
                Course course = listCourse4AddTest.get(0);
                tvCourse.setText(course.getName());
                tvCourse.setTag(course.getId() + "");
            }
            tvBeginDate = findViewById(R.id.tv_begin_date);
            tvBeginDate.setOnClickListener(v -> selectDateTime("请选择考试开始时间", tvBeginDate));
            tvEndDate = findViewById(R.id.tv_end_date);
            tvEndDate.setOnClickListener(v -> selectDateTime("请选择考试结束时间", tvEndDate));
            tvCorrectEndDate = findViewById(R.id.tv_correct_end_date);
            llCorrectEndDate = findViewById(R.id.ll_correct_end_date);
            tvCorrectEndDate.setOnClickListener(v -> selectDateTime("请选择批改结束时间", tvCorrectEndDate));
            tvScorePublishDate = findViewById(R.id.tv_score_publish_date);
            llScorePublishDate = findViewById(R.id.ll_score_publish_date);
            tvScorePublishDate.setOnClickListener(v -> selectDateTime("请选择成绩发布时间", tvScorePublishDate));
            tvTestType = findViewById(R.id.tv_test_type);
            tvTestType.setOnClickListener(v -> selectTestType());
            tvHint = findViewById(R.id.tv_hint);
            llOnlineTest = findViewById(R.id.ll_online_test);
            tvOnlineTest = findViewById(R.id.tv_online_test);
            tvOnlineTest.setOnClickListener(v -> {
                // Passes the current tag as the preselected online paper; the chosen paper's id
                // and name come back into the tag and text.
                SelectOnlineTestPopup popup = new SelectOnlineTestPopup(context, tvOnlineTest.getTag().toString(), (id, name) -> {
                    tvOnlineTest.setText(name);
                    tvOnlineTest.setTag(id);
                });
                UiUtils.showCustomPopup(context, popup);
            });
            llTemplate = findViewById(R.id.ll_template);
            tvAnswerTemplate = findViewById(R.id.tv_answer_template);
            // The template editor needs the grade and course ids, so both must be chosen first.
            tvAnswerTemplate.setOnClickListener(v -> {
                if (TextUtils.isEmpty(tvGrade.getText())) {
                    UiUtils.showKnowPopup(context, "请先选择所属年级");
                    return;
                }
                if (TextUtils.isEmpty(tvCourse.getText())) {
                    UiUtils.showKnowPopup(context, "请先选择所属课程");
                    return;
                }
                Intent intent = new Intent(context, HomeworkTemplateSettingActivity.class);
                // Sends the current template JSON from the tag, or an empty string when no
                // template has been set yet.
                intent.putExtra("data", tvAnswerTemplate.getTag() != null ? tvAnswerTemplate.getTag().toString() : "");
                intent.putExtra("from_course_test", true);
                intent.putExtra("courseId", tvCourse.getTag().toString());
                intent.putExtra("gradeId", tvGrade.getTag().toString());
                // Started from the activity, so the result arrives in onActivityResult under code
                // 233, which writes the tag and text of tvAnswerTemplate.
                CourseTestManageActivity.this.startActivityForResult(intent, 233);
            });
            llContinuousNumber = findViewById(R.id.ll_continuous_number);
            tvContinuousNumber = findViewById(R.id.tv_continuous_number);
            tvContinuousNumber.setOnClickListener(v -> selectContinuousNumber());
            tvPublishTest = findViewById(R.id.tv_publish_test);
            tvPublishTest.setOnClickListener(v -> selectTestStatus());
            etContent = findViewById(R.id.et);
            llAttachmentWhole = findViewById(R.id.ll_attachment_whole);
            llAttachment = findViewById(R.id.ll_attachment);
            //选择文件
            btnAddAttachment = findViewById(R.id.btn_add_attachment);
            btnAddAttachment.setOnClickListener(v -> FileUtils.selectFile(context, "fileExplorer"));
            llImageWhole = findViewById(R.id.ll_image_whole);
            snpl = findViewById(R.id.snpl);
            // Photo add, delete and preview clicks go to the activity's delegate callbacks, which
            // use the outer snpl field.
            snpl.setDelegate(CourseTestManageActivity.this);
            //提交
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                if (TextUtils.isEmpty(tvGrade.getText())) {
                    UiUtils.showInfo(context, "所属年级不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvCourse.getText())) {
                    UiUtils.showInfo(context, "所属课程不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvClass.getText())) {
                    UiUtils.showInfo(context, "考试班级不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvBeginDate.getText())) {
                    UiUtils.showInfo(context, "试卷开始时间不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvTestType.getText())) {
                    UiUtils.showInfo(context, "试卷类型不能为空");
                    return;
                }
                // The tag is "1", "2" or "3", set from the selector index plus one, or from the
                // loaded test type; both give the same text when converted.
                String testType = tvTestType.getTag().toString();
                if (testType.equals("1") || testType.equals("2")) {
                    // Ordinary and template papers (types 1 and 2) need a correcting end time, a
                    // score publishing time and a description, plus at least one image or
                    // attachment.
                    if (!ValidateUtil.isStringValid(tvCorrectEndDate.getText().toString())) {
                        UiUtils.showInfo(context, "批改结束时间不能为空");
                        return;
                    }
                    if (!ValidateUtil.isStringValid(tvScorePublishDate.getText().toString())) {
                        UiUtils.showInfo(context, "成绩发布时间不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(etContent.getText())) {
                        UiUtils.showInfo(context, "试卷说明不能为空");
                        return;
                    }
                    if (testType.equals("2")) {
                        // A template paper also needs a non-empty template JSON in the tag, which
                        // selectTestType resets to "" on each type change.
                        if (!ValidateUtil.isStringValid(tvAnswerTemplate.getTag().toString())) {
                            UiUtils.showInfo(context, "答题模板不能为空");
                            return;
                        }
                    }
                    //图片作业和文件作业至少要上传一个
                    if (!ValidateUtil.isListValid(snpl.getData()) && llAttachment.getChildCount() == 0) {
                        UiUtils.showKnowPopup(context, "图片作业和附件作业至少要上传一个。");
                        return;
                    }
                } else {
                    if (testType.equals("3")) {
                        // Online paper tests need a chosen paper id instead of content and files.
                        if (!ValidateUtil.isStringValid(tvOnlineTest.getTag().toString())) {
                            UiUtils.showInfo(context, "网上试卷不能为空");
                            return;
                        }
                    }
                }
                // The dialog text says publish when adding and modify when editing; the request
                // body is built only after the user confirms.
                UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示", "确定" + (data == null ? "发布" : "修改") + "该试卷？", "确定", v1 -> {
                    JSONObject obj = new JSONObject();
                    if (data != null) {
                        obj.put("id", data.getId());
                    }
                    obj.put("grade_id", tvGrade.getTag().toString());
                    obj.put("course_id", tvCourse.getTag().toString());
                    if (!TextUtils.isEmpty(tvClass.getText())) {
                        obj.put("class_id_list", tvClass.getTag().toString());
                    }
                    obj.put("course_name", tvCourse.getText().toString());
                    obj.put("begin_date", tvBeginDate.getText().toString());
                    obj.put("end_date", tvEndDate.getText().toString());
                    obj.put("content", etContent.getText().toString());
                    // Sends 1 only when the status text equals the publish option; "不发布" or an
                    // untouched empty field both send 0.
                    obj.put("publish_test", tvPublishTest.getText().toString().equals("发布") ? 1 : 0);
                    obj.put("test_type", testType);

                    // Adds only the fields that belong to the chosen type; for example, type 3
                    // sends the paper id and name but no correcting or score dates.
                    switch (testType) {
                        case "1":
                            obj.put("correcting_end_date", tvCorrectEndDate.getText().toString());
                            obj.put("results_publish_date", tvScorePublishDate.getText().toString());
                            break;
                        case "2":
                            obj.put("correcting_end_date", tvCorrectEndDate.getText().toString());
                            obj.put("results_publish_date", tvScorePublishDate.getText().toString());
                            obj.put("answer_template", tvAnswerTemplate.getTag().toString());
                            // Sends true only when the text equals "是"; "否" and an empty choice
                            // both send false.
                            obj.put("continuous_number", tvContinuousNumber.getText().toString().equals("是"));
                            break;
                        case "3":
                            obj.put("question_test_id", tvOnlineTest.getTag().toString());
                            obj.put("question_test_name", tvOnlineTest.getText().toString());
                            break;
                    }
                    //关于文件列表listFiles2Upload和listFilesInServer
                    handleFiles();
                    if (ValidateUtil.isListValid(listFiles2Upload)) {
                        uploadFiles(obj);
                    } else {
                        obj.put("image_name", getImageOrAttachmentNameOrUrl(true, true));
                        obj.put("image_url", getImageOrAttachmentNameOrUrl(true, false));
                        obj.put("attachment_name", getImageOrAttachmentNameOrUrl(false, true));
                        obj.put("attachment_url", getImageOrAttachmentNameOrUrl(false, false));
                        submitCourseTest(obj);
                    }
                });
            });
            // For an existing test, the title shows edit or view mode and the saved values are
            // loaded over the defaults.
            if (data != null) {
                TextView tvTitle = findViewById(R.id.tv_title);
                tvTitle.setText(canEdit ? "修改试卷" : "查看试卷");
                getCourseTestDetail();
            }
        }

        private void selectContinuousNumber() {
            String[] data = new String[]{"是", "否"};
            // Preselects the current answer; an empty field gives whatever position
            // getCheckedPosition returns for text it cannot find.
            int position = SelectorUtil.getCheckedPosition(tvContinuousNumber.getText().toString(), data);
            SelectorUtil.showSingleSelector(context, "请选择", data, null, position, true, (position1, text) -> {
                tvContinuousNumber.setText(text);
            });
        }

        /**
         * Offers unpublished and published; submission turns the chosen text into 1 or 0.
         */
        private void selectTestStatus() {
            String[] data = new String[]{"不发布", "发布"};
            int position = SelectorUtil.getCheckedPosition(tvPublishTest.getText().toString(), data);
            SelectorUtil.showSingleSelector(context, "请选择试卷状态", data, null, position, true, (position1, text) -> {
                tvPublishTest.setText(text);
            });
        }

        /**
         * Loads the classes of the chosen grade and opens a multi-select preselected from the
         * current text; the selected ids go into the tag and the joined names into the text.
         */
        private void selectClass() {
            JSONObject obj = new JSONObject();
            obj.put("gradeId", tvGrade.getTag().toString());
            Req.setData(obj);
            observable = RetrofitManager.builder().getService().selByGradeId(Req);
            cb = rsp -> {
                List<BaseStruct> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), BaseStruct.class);
                if (ValidateUtil.isListValid(list)) {
                    SelectorUtil.showMultiSelector(context, "请选择考试班级", list, tvClass.getText().toString(), (id, text) -> {
                        tvClass.setText(text);
                        tvClass.setTag(id);
                    });
                } else {
                    UiUtils.showInfo(context, "查无班级");
                }
            };
            startRequest(true);
        }

        /**
         * Keeps the grade name in the text and its id, as a string, in the tag; the index from the
         * selector points into listGrade4AddTest, which the names were built from.
         */
        private void selectGrade4AddTest() {
            if (ValidateUtil.isListValid(listGrade4AddTest)) {
                String[] arr = DataHandleUtil.list2StringArray(listGrade4AddTest);
                String text = tvGrade.getText().toString();
                int position = SelectorUtil.getCheckedPosition(text, arr);
                SelectorUtil.showSingleSelector(context, "请选择年级", arr, null, position, true, (index, gradeName) -> {
                    tvGrade.setText(gradeName);
                    tvGrade.setTag(listGrade4AddTest.get(index).getId() + "");
                });
            } else {
                UiUtils.showInfo(context, "查无数据");
            }
        }

        /**
         * Index 0, 1 and 2 become the tags "1", "2" and "3". Every change clears the template,
         * continuous-number choice and online paper. Picking index 2 (online paper) also clears
         * the description, images and attachment rows and hides the date, content and file
         * sections. The hint shows only for indices 0 and 1.
         */
        private void selectTestType() {
            String[] testType = new String[]{"普通试卷", "带答题模板的试卷", "引用网上试卷"};
            int position = SelectorUtil.getCheckedPosition(tvTestType.getText().toString(), testType);
            SelectorUtil.showSingleSelector(context, "请选择试卷类型", testType, null, position, true, (typeIndex, text) -> {
                tvTestType.setText(text);
                tvTestType.setTag((typeIndex + 1) + "");
                llTemplate.setVisibility(typeIndex == 1 ? View.VISIBLE : View.GONE);
                tvAnswerTemplate.setText("");
                tvAnswerTemplate.setTag("");
                llContinuousNumber.setVisibility(typeIndex == 1 ? View.VISIBLE : View.GONE);
                tvContinuousNumber.setText("");
                llOnlineTest.setVisibility(typeIndex == 2 ? View.VISIBLE : View.GONE);
                llContent.setVisibility(typeIndex == 2 ? View.GONE : View.VISIBLE);
                tvOnlineTest.setText("");
                tvOnlineTest.setTag("");
                if (typeIndex == 2) {
                    etContent.setText("");
                    snpl.setData(new ArrayList<>());
                    llAttachment.removeAllViews();
                }
                llCorrectEndDate.setVisibility(typeIndex == 2 ? View.GONE : View.VISIBLE);
                llScorePublishDate.setVisibility(typeIndex == 2 ? View.GONE : View.VISIBLE);
                llImageWhole.setVisibility(typeIndex == 2 ? View.GONE : View.VISIBLE);
                llAttachmentWhole.setVisibility(typeIndex == 2 ? View.GONE : View.VISIBLE);
                tvHint.setVisibility(typeIndex == 0 || typeIndex == 1 ? View.VISIBLE : View.GONE);
            });
        }

        /**
         * Joins the names or the paths of server files of one kind, separated by commas. Example:
         * an image "a.png" at "up/a.png" and an attachment "b.doc" give "a.png" for image names,
         * "up/a.png" for image paths and "b.doc" for attachment names; with no match the result is
         * empty.
         */
        private String getImageOrAttachmentNameOrUrl(boolean forImage, boolean forNames) {
            StringBuilder sb = new StringBuilder();
            if (ValidateUtil.isListValid(listFilesInServer)) {
                for (int i = 0; i < listFilesInServer.size(); i++) {
                    FileWithType bean = listFilesInServer.get(i);
                    String fileType = bean.getFileType();
                    if (forImage && fileType.equals("image")) {
                        sb.append(forNames ? bean.getFileName() : bean.getFilePath());
                        sb.append(",");
                    }
                    if (!forImage && fileType.equals("attachment")) {
                        sb.append(forNames ? bean.getFileName() : bean.getFilePath());
                        sb.append(",");
                    }
                }
            }
            String result = sb.toString();
            // Drops the trailing comma added after each entry; an empty builder is returned as it
            // is.
            return ValidateUtil.isStringValid(result) ? result.substring(0, result.length() - 1) : result;
        }

        /**
         * Loads the full test for editing or viewing and fills every field, then locks grade,
         * course and type with a notice when tapped. In view mode all listeners are then removed
         * and inputs are disabled.
         */
        private void getCourseTestDetail() {
            JSONObject obj = new JSONObject();
            obj.put("id", data.getId());
            Req.setData(obj);
            observable = RetrofitManager.builder().getService().editCourseTest(Req);
            cb = rsp -> {
                HomeworkOrTestContent content = JSONUtils.toObject4Value(rsp, HomeworkOrTestContent.class);
                tvGrade.setText(content.getGrade_name());
                tvGrade.setTag(content.getGrade_id() + "");
                tvGrade.setOnClickListener(v -> UiUtils.showKnowPopup(context, "所属年级不允许修改"));
                String classNameList = content.getClass_name_list();
                // An empty class list means the whole grade: the text becomes "全年级" and the tag is
                // empty.
                if (ValidateUtil.isStringValid(classNameList)) {
                    tvClass.setText(classNameList);
                    tvClass.setTag(content.getClass_id_list());
                } else {
                    tvClass.setText("全年级");
                    tvClass.setTag("");
                }
                tvCourse.setText(content.getCourse_name());
                tvCourse.setTag(content.getCourse_id() + "");
                tvCourse.setOnClickListener(v -> UiUtils.showKnowPopup(context, "所属课程不允许修改"));
                tvBeginDate.setText(content.getBegin_date());
                tvEndDate.setText(content.getEnd_date());
                tvPublishTest.setText(content.isPublish_test() ? "发布" : "不发布");
                etContent.setText(content.getContent());

                // Server image paths are prefixed with DOWNLOAD_URL so the grid can load them;
                // handleFiles removes that prefix again before submitting.
                String imageUrls = content.getImage_url();
                if (ValidateUtil.isStringValid(imageUrls)) {
                    ArrayList<String> list = new ArrayList<>();
                    String[] urls = imageUrls.split(",");
                    for (String url : urls) {
                        list.add(ConstantsData.DOWNLOAD_URL + url);
                    }
                    snpl.setData(list);
                }
                String attachmentUrls = content.getAttachment_url();
                // Names and urls are split on commas and paired by index, so the name list must
                // have at least as many entries as the url list.
                if (ValidateUtil.isStringValid(attachmentUrls)) {
                    String attachmentNames = content.getAttachment_name();
                    String[] urls = attachmentUrls.split(",");
                    String[] names = attachmentNames.split(",");
                    for (int i = 0; i < urls.length; i++) {
                        addAttachmentForDetail(names[i], urls[i]);
                    }
                }
                int testType = content.getTest_type();
                // The tag holds an Integer here instead of a string; its text form still matches
                // the "1" to "3" strings that submit compares.
                tvTestType.setTag(testType);
                tvTestType.setText(getTestTypeText(testType));
                tvTestType.setOnClickListener(v -> UiUtils.showKnowPopup(context, "试卷类型不允许修改"));
                switch (testType) {
                    case 1:
                        tvCorrectEndDate.setText(content.getCorrecting_end_date());
                        tvScorePublishDate.setText(content.getResults_publish_date());
                        break;
                    case 2:
                        tvCorrectEndDate.setText(content.getCorrecting_end_date());
                        tvScorePublishDate.setText(content.getResults_publish_date());
                        // Only template papers show the template and continuous-number rows; the
                        // template text reads "已设置" only when the saved JSON parses to a non-empty
                        // list.
                        llTemplate.setVisibility(View.VISIBLE);
                        String answerTemplate = content.getAnswerTemplate();
                        if (ValidateUtil.isStringValid(answerTemplate)) {
                            List<AnswerTemplate> list = JSON.parseArray(answerTemplate, AnswerTemplate.class);
                            if (ValidateUtil.isListValid(list)) {
                                tvAnswerTemplate.setText("已设置");
                                tvAnswerTemplate.setTag(JSON.toJSONString(list));
                            }
                        }
                        llContinuousNumber.setVisibility(View.VISIBLE);
                        tvContinuousNumber.setText(content.isContinuous_number() ? "是" : "否");
                        break;
                    case 3:
                        llCorrectEndDate.setVisibility(View.GONE);
                        llScorePublishDate.setVisibility(View.GONE);
                        llOnlineTest.setVisibility(View.VISIBLE);
                        llContent.setVisibility(View.GONE);
                        tvOnlineTest.setText(content.getQuestion_test_name());
                        tvOnlineTest.setTag(content.getQuestion_test_id() + "");
                        break;
                }
                // View mode replaces the lock notices and pickers with no listener at all and
                // hides the add-attachment button; snpl stops accepting edits.
                if (!canEdit) {
                    tvCourse.setOnClickListener(null);
                    tvGrade.setOnClickListener(null);
                    tvClass.setOnClickListener(null);
                    tvBeginDate.setOnClickListener(null);
                    tvEndDate.setOnClickListener(null);
                    tvCorrectEndDate.setOnClickListener(null);
                    tvScorePublishDate.setOnClickListener(null);
                    tvTestType.setOnClickListener(null);
                    tvAnswerTemplate.setOnClickListener(null);
                    tvOnlineTest.setOnClickListener(null);
                    tvPublishTest.setOnClickListener(null);
                    etContent.setEnabled(false);
                    snpl.setEditable(false);
                    btnAddAttachment.setVisibility(View.GONE);
                }
            };
            startRequest(true);
        }

        /**
         * Turns the numeric type back into the selector's option text; any value outside 1 to 3
         * gives an empty string.
         */
        private String getTestTypeText(int testType) {
            String typeText = "";
            switch (testType) {
                case 1:
                    typeText = "普通试卷";
                    break;
                case 2:
                    typeText = "带答题模板的试卷";
                    break;
                case 3:
                    typeText = "引用网上试卷";
                    break;
            }
            return typeText;
        }

        //添加附件控件
        private void addAttachmentForDetail(String name, String url) {
            final View view = getLayoutInflater().inflate(R.layout.item_homework_attachment_in_detail, null);
            TextView tvName = view.findViewById(R.id.tv_att_name);
            tvName.setText(name);
            tvName.setTag(url);
            final View btnRemove = view.findViewById(R.id.iv_att_remove);
            btnRemove.setVisibility(canEdit ? View.VISIBLE : View.GONE);
            btnRemove.setOnClickListener(v -> {
                llAttachment.removeView(view);
                listAttachment.remove(url);
            });
            view.findViewById(R.id.iv_att_preview).setOnClickListener(v -> FileUtils.previewFile(context, url, null));
            view.findViewById(R.id.iv_att_download).setOnClickListener(v -> UploadUtils.downloadSingleFileWithoutHandle(context, name, url));
            llAttachment.addView(view);
        }

        /**
         * Sorts the current images and attachment rows into listFiles2Upload and
         * listFilesInServer, by whether the path starts with "/". Example: DOWNLOAD_URL +
         * "up/a.jpg" becomes "up/a.jpg", named "a.jpg", and goes to the server list;
         * "/storage/x/b.jpg" goes to the upload list.
         */
        private void handleFiles() {
            listFiles2Upload.clear();
            listFilesInServer.clear();
            //图片file url
            ArrayList<String> data = snpl.getData();
            if (ValidateUtil.isListValid(data)) {
                for (int i = 0; i < data.size(); i++) {
                    String url = data.get(i);
                    // Removes the download prefix that getCourseTestDetail added, so server images
                    // keep their relative path and local paths stay unchanged.
                    url = url.replace(ConstantsData.DOWNLOAD_URL, "");

                    // The file name is the text after the last "/", or the whole path when it has
                    // no "/".
                    String name = url.substring(url.lastIndexOf("/") + 1);

                    FileWithType bean = new FileWithType();
                    bean.setFilePath(url);
                    bean.setFileName(name);
                    bean.setFileType("image");
                    if (url.startsWith("/")) {
                        listFiles2Upload.add(bean);
                    } else {
                        listFilesInServer.add(bean);
                    }
                }
            }
            //附件
            if (llAttachment.getChildCount() > 0) {
                for (int i = 0; i < llAttachment.getChildCount(); i++) {
                    View view = llAttachment.getChildAt(i);
                    TextView tvName = view.findViewById(R.id.tv_att_name);
                    String name = tvName.getText().toString();
                    String url = tvName.getTag().toString();
                    FileWithType bean = new FileWithType();
                    bean.setFilePath(url);
                    bean.setFileName(name);
                    bean.setFileType("attachment");
                    if (url.startsWith("/")) {
                        listFiles2Upload.add(bean);
                    } else {
                        listFilesInServer.add(bean);
                    }
                }
            }
        }

        private void selectDateTime(String title, TextView textView) {
            TimeUtil.selectDateTime(CourseTestManageActivity.this, title, false, true, true, (date, v) -> {
                // Formats the chosen time with seconds always "00", for example "2000-01-02
                // 08:30:00".
                textView.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:00"));
            });
        }

        private void selectCourse() {
            String[] arr = DataHandleUtil.list2StringArray(listCourse4AddTest);
            String text = tvCourse.getText().toString();
            int position = SelectorUtil.getCheckedPosition(text, arr);
            SelectorUtil.showSingleSelector(context, "请选择所属课程", arr, null, position, true, (index, courseName) -> {
                tvCourse.setText(courseName);
                tvCourse.setTag(listCourse4AddTest.get(index).getId() + "");
            });
        }

        /**
         * Number of uploads still waiting for their callback; the request is submitted when it
         * reaches zero.
         */
        private int uploadCount;

        /**
         * Uploads each local file and collects the returned urls by kind. Names and urls are
         * appended together in each callback, so pairs stay in the same order, which is the order
         * the callbacks finish, not list order. Server files are put in front only when editing.
         */
        private void uploadFiles(JSONObject obj) {
            UiUtils.startLoading(context, "正在上传文件...");
            StringBuilder imgNames = new StringBuilder();
            StringBuilder imgFiles = new StringBuilder();
            StringBuilder attNames = new StringBuilder();
            StringBuilder attFiles = new StringBuilder();
            // Set before any upload starts, so a callback that finishes early cannot reach zero
            // too soon.
            uploadCount = listFiles2Upload.size();
            for (int i = 0; i < listFiles2Upload.size(); i++) {
                FileWithType bean = listFiles2Upload.get(i);
                String name = bean.getFileName();
                String path = bean.getFilePath();
                String fileType = bean.getFileType();
                UploadUtils.uploadSingleFileWithoutLoading(context, path, url -> {
                    if (fileType.equals("image")) {
                        imgNames.append(name).append(",");
                        imgFiles.append(url).append(",");
                    } else if (fileType.equals("attachment")) {
                        attNames.append(name).append(",");
                        attFiles.append(url).append(",");
                    }
                    uploadCount--;
                    if (uploadCount == 0) {
                        String uploadImgNames = imgNames.toString();
                        String uploadImgFiles = imgFiles.toString();
                        String uploadAttFiles = attFiles.toString();
                        String uploadAttNames = attNames.toString();
                        String serverImgNames = "";
                        String serverImgFiles = "";
                        String serverAttNames = "";
                        String serverAttFiles = "";
                        if (data != null && ValidateUtil.isListValid(listFilesInServer)) {
                            for (int j = 0; j < listFilesInServer.size(); j++) {
                                FileWithType serverFile = listFilesInServer.get(j);
                                String serverName = serverFile.getFileName();
                                String serverPath = serverFile.getFilePath();
                                String serverFileType = serverFile.getFileType();
                                if (serverFileType.equals("image")) {
                                    serverImgNames += serverName + ",";
                                    serverImgFiles += serverPath + ",";
                                } else {
                                    serverAttNames += serverName + ",";
                                    serverAttFiles += serverPath + ",";
                                }
                            }
                        }
                        // Server entries keep their trailing commas and the new part has its last
                        // comma removed. Example: server "s.png," plus uploaded "n.png," gives
                        // "s.png,n.png".
                        obj.put("image_name", serverImgNames + (ValidateUtil.isStringValid(uploadImgNames) ? uploadImgNames.substring(0, uploadImgNames.length() - 1) : ""));
                        obj.put("image_url", serverImgFiles + (ValidateUtil.isStringValid(uploadImgFiles) ? uploadImgFiles.substring(0, uploadImgFiles.length() - 1) : ""));
                        obj.put("attachment_name", serverAttNames + (ValidateUtil.isStringValid(uploadAttNames) ? uploadAttNames.substring(0, uploadAttNames.length() - 1) : ""));
                        obj.put("attachment_url", serverAttFiles + (ValidateUtil.isStringValid(uploadAttFiles) ? uploadAttFiles.substring(0, uploadAttFiles.length() - 1) : ""));
                        UiUtils.stopLoading();
                        submitCourseTest(obj);
                    }
                });
            }
        }

        /**
         * Saves a new test when data is null, otherwise updates it with the row's id; on success
         * it closes the popup and reloads the list from page 1.
         */
        private void submitCourseTest(JSONObject obj) {
            Req.setData(obj);
            if (data == null) {
                observable = RetrofitManager.builder().getService().saveCourseTest(Req);
            } else {
                obj.put("id", data.getId());
                observable = RetrofitManager.builder().getService().updateCourseTest(Req);
            }
            cb = rsp -> {
                UiUtils.showSuccess(context, "操作成功");
                dismiss();
                refreshList();
            };
            startRequest(true);
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Storage and camera permissions are needed before the picker can read photos or save new
        // camera shots in the "zd" folder.
        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        PermissionUtil.checkPermission(context, permissions, () -> {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "zd");
            // Allows only the free slots; for example, with room for 9 and 3 already shown, up to
            // 6 can be picked. The result comes back under request code 100.
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(context)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(snpl.getMaxItemCount() - snpl.getItemCount())
                    .selectedPhotos(null)
                    .pauseOnScroll(false)
                    .build(), 100);
        });
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the photo from the open popup's grid; files already uploaded are simply left out
        // of the next submit.
        snpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Previews all photos in the grid, starting at the tapped one.
        ImageUtil.previewImages(context, models, position);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
    }

    /**
     * Resets to page 1 and clears the no-more-data flag before loading, so the callback replaces
     * listAll and load-more works again.
     */
    private void refreshList() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getList();
    }

    /**
     * Results with no intent are ignored. Code 100 adds picked photos, 666 adds a picked file path
     * as an attachment row, and 233 stores the returned template JSON; all of them write into the
     * most recently created popup.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    snpl.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
                    break;
                case 666:
                    String path = data.getStringExtra("result_file_path");
                    if (ValidateUtil.isStringValid(path)) {
                        addAttachmentForAdd(path);
                    }
                    break;
                case 233:
                    tvAnswerTemplate.setTag(data.getStringExtra("data"));
                    tvAnswerTemplate.setText("已设置");
                    break;
            }
        }
    }

    /**
     * Adds a row for a newly picked file. The tag holds the local path, which handleFiles treats
     * as a file to upload when it starts with "/"; the row's file name is the text after the last
     * "/".
     */
    private void addAttachmentForAdd(String path) {
        //名称
        String name = path.substring(path.lastIndexOf("/") + 1);
        final View view = getLayoutInflater().inflate(R.layout.item_homework_attachment, null);
        TextView tvName = view.findViewById(R.id.tv_att_name);
        tvName.setText(name);
        tvName.setTag(path);
        final View btnRemove = view.findViewById(R.id.iv_att_remove);
        btnRemove.setVisibility(View.VISIBLE);
        btnRemove.setOnClickListener(v -> {
            llAttachment.removeView(view);
            listAttachment.remove(path);
        });
        llAttachment.addView(view);
        listAttachment.add(path);
        // Posted so the scroll runs after the new row has been laid out; this keeps the added
        // attachment in view.
        scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));
    }

    /**
     * Read-only sheet for one test's summary: headline counts and the overall average, then one
     * average row per class and a bar chart built from those averages. The shared layout's button
     * bar is hidden, and only the close icon dismisses it.
     */
    public class CourseTestSummaryPopup extends BottomPopupView {
        private CourseTestSummary data;

        public CourseTestSummaryPopup(CourseTestSummary data) {
            super(CourseTestManageActivity.this.context);
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            LinearLayout llContent = findViewById(R.id.ll_content);
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText("考试概要");
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            JUtil.getSimpleTextView(context, llContent, "学科：", data.getCourse_name());
            JUtil.getSimpleTextView(context, llContent, "考试时间：", data.getBegin_date() + "~" + data.getEnd_date());
            JUtil.getSimpleTextView(context, llContent, "应考人数：", data.getTotal_num() + "");
            JUtil.getSimpleTextView(context, llContent, "实考人数：", data.getCommit_num() + "");
            JUtil.getSimpleTextView(context, llContent, "已批改人数：", data.getCheck_num() + "");
            JUtil.getSimpleTextView(context, llContent, "总平均分：", data.getGradeAverageScore() + "");
            List<CourseTestSummary.ClassAverageListBean> list = data.getClassAverageList();
            List<EchartItem> itemList = new ArrayList<>();
            // With no class averages, the chart is still added but gets an empty item list.
            if (ValidateUtil.isListValid(list)) {
                for (CourseTestSummary.ClassAverageListBean bean : list) {
                    JUtil.getSimpleTextView(context, llContent, bean.getClassName() + "平均分：", bean.getAverageScore() + "");
                    itemList.add(new EchartItem(bean.getClassName(), bean.getAverageScore()));
                }
            }
            JUtil.getEchartsBarChartView(context, llContent, "平均分统计图表：", itemList, true);
            findViewById(R.id.ll_button).setVisibility(View.GONE);
        }

        @Override
        protected int getMaxHeight() {
            // Caps the summary sheet at 70% of the window height, for example 1400 pixels on a
            // 2000-pixel window.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }
}
