/*
 * Shows one homework assignment and lets a student answer it or a teacher review and grade the
 * class's answers. On create, the login type sets the teacher flag and the role-specific bottom
 * buttons, then getHomeworkDetail loads the assignment into homeworkContent; its callback fills
 * the header, images, attachments and test link, and then calls getStu, which fills the student
 * list and, for teachers, the submit and grading counts. Every request method fills the inherited
 * Req, observable and cb fields and then calls startRequest(true). Answer screens are opened for a
 * result according to homework type 1, 2 or 3, and onActivityResult closes this screen for some
 * request codes. The inner popup sends one comment to several answers at once.
 */
package com.zd.www.edu_app.activity.homework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.online_test.OnlineTestActivity;
import com.zd.www.edu_app.bean.HomeworkOrTestAnswerContent;
import com.zd.www.edu_app.bean.HomeworkOrTestContent;
import com.zd.www.edu_app.bean.HomeworkSmallQuestion;
import com.zd.www.edu_app.bean.HomeworkStu;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SelectHomeworkStudentPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Implements the nine-photo delegate only so that taps on homework images can open a full-screen
 * preview.
 */
@SuppressLint({"InflateParams", "SetTextI18n"})
public class HomeworkDetailActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    //region 变量
    private HomeworkOrTestContent homeworkContent;
    private ImageView ivAvatar;
    private TextView tvCreator, tvCreateTime, tvContent;

    // 作业图片
    private LinearLayout llImageWhole;
    // Read-only grid for the homework images; the activity is its delegate.
    private BGASortableNinePhotoLayout spnl4HomeworkDetail;

    //作业附件
    private LinearLayout llAttachment4HomeworkDetail, llAttachmentWhole4HomeworkDetail;

    // 在线考试
    private RelativeLayout rlTest;
    // Underlined test name, shown only for homework type 3.
    private TextView tvTest;

    // 学生
    private LinearLayout llStuWhole, llCorrectByQuestion;
    private TextView tvStuListTitle;
    private LinearLayout llStu;

    // 统计
    private LinearLayout llCount;
    private TextView tvHasSubmit, tvHasNotSubmit, tvHasCorrect, tvHasNotCorrect;

    // 底部
    private Button btnStatus, btnBatchCheck, btnSubmit;

    // Cleared in onPause, so onResume skips the reload on the first launch, when initData already
    // loads everything, and reloads only when the user comes back from another screen.
    private boolean isFirstTime = true;
    // True when the login type equals 3; it decides which bottom buttons show, whether the counts
    // appear and whether answers open editable.
    private boolean isTeacher;
    // Filled from the homework detail for students only; together they set the submit button text
    // and decide whether the online test opens in view-detail mode.
    private boolean canAnswer, answered;
    // Falls back to -1 when the intent carries no homeworkId extra, and is sent as "homeworkId" in
    // every request.
    private int homeworkId;

    // Grading-status filter for getStu; a null id means all statuses, ids 1 to 3 match the
    // selector positions.
    private IdNameBean statusSearch = new IdNameBean();

    // Replaced by each getStu response and later filtered by the batch-check button, so that
    // button works on the list as last loaded.
    List<HomeworkStu> listStu = new ArrayList<>();
    //endregion

    //region 生命周期相关
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_homework_detail);
        setTitle("作业详情");
        // The role must be known before initView, because initView uses it to show or hide the
        // bottom buttons.
        isTeacher = ConstantsData.loginData.getType() == 3;
        Intent intent = getIntent();
        homeworkId = intent.getIntExtra("homeworkId", -1);
        intent.getBooleanExtra("from_stat", false);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after create does nothing; later resumes refresh the student list for
        // teachers only, which is how grading done in a child screen becomes visible here.
        if (isFirstTime) ;
        else if (isTeacher)
            getStu();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From the first pause on, every onResume counts as a return to this screen.
        isFirstTime = false;
    }
    //endregion

    //region 初始化相关
    private void initView() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvCreator = findViewById(R.id.tv_creator);
        tvCreateTime = findViewById(R.id.tv_create_time);
        tvContent = findViewById(R.id.tv_content);

        llImageWhole = findViewById(R.id.ll_image_whole);
        spnl4HomeworkDetail = findViewById(R.id.snpl);
        // Registers this activity so onClickNinePhotoItem receives image taps.
        spnl4HomeworkDetail.setDelegate(this);

        llAttachment4HomeworkDetail = findViewById(R.id.ll_attachment);
        llAttachmentWhole4HomeworkDetail = findViewById(R.id.ll_attachment_whole);

        llStuWhole = findViewById(R.id.ll_stu_whole);
        llCorrectByQuestion = findViewById(R.id.ll_correct_by_question);
        findViewById(R.id.btn_correct_by_question).setOnClickListener(this);
        findViewById(R.id.iv_help).setOnClickListener(this);

        tvStuListTitle = findViewById(R.id.tv_stu_list_title);
        llStu = findViewById(R.id.ll_stu);

        llCount = findViewById(R.id.ll_count);
        tvHasSubmit = findViewById(R.id.tv_has_submit_count);
        tvHasNotSubmit = findViewById(R.id.tv_has_not_submit_count);
        tvHasCorrect = findViewById(R.id.tv_has_correct_count);
        tvHasNotCorrect = findViewById(R.id.tv_has_not_correct_count);

        rlTest = findViewById(R.id.ll_test);
        tvTest = findViewById(R.id.tv_test);
        tvTest.setOnClickListener(this);

        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        // Students get only the submit button, teachers get the status filter and batch-check
        // buttons; the submit button may be hidden again later by the detail callback.
        btnSubmit.setVisibility(isTeacher ? View.GONE : View.VISIBLE);
        btnStatus = findViewById(R.id.btn_status);
        btnStatus.setOnClickListener(this);
        btnStatus.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        btnBatchCheck = findViewById(R.id.btn_batch_check);
        btnBatchCheck.setOnClickListener(this);
        btnBatchCheck.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        // Only the detail is requested here; the student list follows from inside its callback.
        getHomeworkDetail();
    }
    //endregion

    //region 逻辑操作相关
    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the ids below are matched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_status:
                selectStatus();
                break;
            case R.id.btn_correct_by_question:
                selectQuestion();
                break;
            case R.id.btn_submit:
                // Students who may still answer load an editable answer; otherwise the saved
                // answer opens read-only.
                if (canAnswer) editHomeworkAnswer();
                else viewHomeworkAnswer(homeworkContent.getHomeworkAnswerId(), true);
                break;
            case R.id.btn_batch_check: // 批量批改
                // 排除未提交(0)和已退回(3)的学生
                List<HomeworkStu> stuList = listStu.stream().filter(stu -> stu.getCommit_status() != 0 && stu.getCommit_status() != 3).collect(Collectors.toList());
                // Without any submitted and not returned student there is nothing to comment on,
                // so the popup is not opened.
                if (!ValidateUtil.isListValid(stuList)) {
                    UiUtils.showInfo(context, "暂无可批量填写的学生");
                    return;
                }
                // The selection popup returns the chosen ids and names as comma-joined strings,
                // which are split back into lists so the batch popup can join the ids again and
                // show the names.
                UiUtils.showCustomPopup(context, new SelectHomeworkStudentPopup(context, stuList, false,
                        "", (ids, names) -> {
                    List<String> idList = CommonUtils.splitStrToStrList(ids, ",");
                    List<String> nameList = CommonUtils.splitStrToStrList(names, ",");
                    // Checking only the id list is enough, since names come from the same
                    // selection.
                    if (!ValidateUtil.isListValid(idList)) {
                        UiUtils.showInfo(context, "请先勾选要填写评语的作业");
                        return;
                    }
                    UiUtils.showCustomPopup(context, new batchCheckPop(idList, nameList));
                }));
                break;
            case R.id.tv_test:
                if (homeworkContent.getQuestion_test_id() == null) return;
                break;
            case R.id.iv_help:
                UiUtils.showKnowPopup(context, "【按题目批改】说明", "该功能可以让教师【集中批改某一道小题】，大大提升批改效率。\n\n具体批改过程：针对某小题1，教师改完学生A的作答后即可改下一个学生B的作答，直至改完小题1所有已作答学生。\n\n*注：该批改仅针对主观题，客观题将由系统自动判断对错。");
                break;
        }
    }

    private void selectStatus() {
        String[] items = {"全部", "未批改", "批改中", "已批改"};
        // The current filter preselects its row: a null id selects row 0. Picking "批改中" at
        // position 2 stores id 2 and reloads the list with checkStatus 2, while picking "全部"
        // stores null.
        SelectorUtil.showSingleSelector(context, "请选择批改状态", items, null,
                statusSearch.getId() == null ? 0 : statusSearch.getId(), true, (position, name) -> {
                    statusSearch.setName(name);
                    statusSearch.setId(position == 0 ? null : position);
                    getStu();
                });
    }

    // Fetches the student's answer draft for this homework and opens the answer screen that
    // matches the homework type in editable mode.
    private void editHomeworkAnswer() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("homeworkId", homeworkId);
        Req.setData(jsonObject);

        observable = RetrofitManager.builder().getService().editHomeworkAnswer(Req);
        cb = rsp -> {
            HomeworkOrTestAnswerContent answerContent = JSONUtils.toObject4Value(rsp, HomeworkOrTestAnswerContent.class);
            // A missing answer object stops here and no screen opens.
            if (answerContent == null) return;
            switch (homeworkContent.getHomework_type()) {
                case 1:
                    answerNormal(answerContent, false);
                    break;
                case 2:
                    answerWithTemplate(answerContent, false);
                    break;
                case 3:
                    // 模拟考试能做的时候点作答直接进
                    answerByOnlineTest();
                    break;
            }

        };
        // Only starts the request; the type dispatch happens in cb when the response arrives.
        startRequest(true);

    }

    // Loads the small questions of this homework for grading one question across all students.
    private void selectQuestion() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("homeworkId", homeworkId);
        Req.setData(jsonObject);

        observable = RetrofitManager.builder().getService().findHomeworkTitleListNew(Req);
        cb = rsp -> {
            // The response data is turned back into JSON text and parsed as a list of
            // HomeworkSmallQuestion.
            List<HomeworkSmallQuestion> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), HomeworkSmallQuestion.class);
            if (ValidateUtil.isListValid(list)) {
                String[] items = DataHandleUtil.list2StringArray(list);
                // Initial selection -1 preselects no row; the chosen position indexes the same
                // list the names came from.
                SelectorUtil.showSingleSelector(context, "请选择要批改的题目", items, null, -1, true,
                        (position, name) -> {
                            HomeworkSmallQuestion question = list.get(position);
                            // A null first student id means nobody is left to grade for this
                            // question, so only an explanation is shown.
                            if (question.getFirstStudentId() == null) {
                                UiUtils.showKnowPopup(context, "该题暂无可批改的学生。可能原因：\n" +
                                        "\n1.该题暂无学生提交作答；" +
                                        "\n\n2.您已批改完该题所有已作答的学生；");
                            } else {
                                Intent intent = new Intent(context, HomeworkCheckActivity.class);
                                intent.putExtra("by_question", true);
                                intent.putExtra("data", question);
                                intent.putExtra("score", question.getAnswerDetailVo().getScore());
                                // Request code 366 is not handled in onActivityResult, so this
                                // screen stays open; the teacher's list is refreshed by onResume
                                // on return.
                                startActivityForResult(intent, 366);
                            }
                });
            } else {
                UiUtils.showKnowPopup(context, "查无能批改的题目");
            }
        };
        startRequest(true);
    }

    // Opens the online test for this homework; on RESULT_OK with code 560 this screen finishes.
    private void answerByOnlineTest() {
        Intent intent = new Intent(context, OnlineTestActivity.class);
        Integer testAnswerId = homeworkContent.getTestAnswerId();
        // The answer id is passed only when one exists, so a first attempt starts without it.
        if (testAnswerId != null) intent.putExtra("testAnswerId", testAnswerId);
        // View-detail mode applies only when an answer exists and answering is closed.
        if (answered && !canAnswer) intent.putExtra("viewDetail", true);
        intent.putExtra("from", "paper_list");
        intent.putExtra("testId", homeworkContent.getQuestion_test_id());
        intent.putExtra("title", homeworkContent.getQuestion_test_name());
        startActivityForResult(intent, 560);
    }

    // Opens the template answer screen with the answer serialized as JSON; teachers use code 366,
    // which keeps this screen open, and students use 500, which finishes it on RESULT_OK.
    private void answerWithTemplate(HomeworkOrTestAnswerContent content, boolean onlyView) {
        Intent intent = new Intent(context, HomeworkAnswerWithTemplateActivity.class);
        intent.putExtra("homework_id", homeworkId);
        intent.putExtra("answer_json", JSON.toJSONString(content));
        intent.putExtra("only_view", onlyView);
        startActivityForResult(intent, isTeacher ? 366 : 500);
    }

    // Opens the normal answer screen with code 600; on RESULT_OK only a student's screen finishes,
    // a teacher stays here.
    private void answerNormal(HomeworkOrTestAnswerContent content, boolean onlyView) {
        Intent intent = new Intent(context, HomeworkAnswerNormalActivity.class);
        intent.putExtra("homework_id", homeworkId);
        intent.putExtra("add_date", content.getAdd_date());
        intent.putExtra("answer_json", JSON.toJSONString(content));
        intent.putExtra("only_view", onlyView);
        startActivityForResult(intent, 600);
    }

    // Loads the assignment, fills the page and then starts the student list request.
    private void getHomeworkDetail() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("homeworkId", homeworkId);
        Req.setData(jsonObject);

        observable = RetrofitManager.builder().getService().viewHomeworkNew(Req);
        cb = rsp -> {
            homeworkContent = JSONUtils.toObject(rsp, HomeworkOrTestContent.class);
            // A failed parse leaves the page unfilled and no student list request is made.
            if (homeworkContent == null) return;

            if (!isTeacher) {
                canAnswer = homeworkContent.isCanAnswer();
                answered = homeworkContent.isAnswered();
                // Four cases: can answer and answered gives "continue", can answer and not
                // answered gives "start", answered only gives "view my answer", and neither gives
                // an empty label that the next lines hide.
                btnSubmit.setText(canAnswer ? answered ? "继续做作业" : "开始做作业" : answered ? "查看我的作答" : "");
                if (!canAnswer && !answered)
                    btnSubmit.setVisibility(View.GONE);
            }

            ImageUtil.loadImage(context, homeworkContent.getPicture_path(), ivAvatar, true,true);
            tvCreator.setText(homeworkContent.getCreated_by());
            tvCreateTime.setText(homeworkContent.getCreated_date());
            tvContent.setText(homeworkContent.getContent());

            List<HomeworkOrTestContent.ImageListBean> imgList = homeworkContent.getImageList();
            if (ValidateUtil.isListValid(imgList)) {
                ArrayList<String> imageList = new ArrayList<>();
                for (int i = 0; i < imgList.size(); i++) {
                    HomeworkOrTestContent.ImageListBean bean = imgList.get(i);
                    // Each server file path is prefixed with DOWNLOAD_URL to form a loadable URL.
                    imageList.add(ConstantsData.DOWNLOAD_URL + bean.getFilePath());
                }
                spnl4HomeworkDetail.setData(imageList);
            } else
                llImageWhole.setVisibility(View.GONE);

            List<HomeworkOrTestContent.AttachmentListBean> attachList = homeworkContent.getAttachmentList();
            if (ValidateUtil.isListValid(attachList)) {
                for (int i = 0; i < attachList.size(); i++) {
                    addHomeworkDetailAttachmentItem(attachList.get(i));
                }
            } else
                llAttachmentWhole4HomeworkDetail.setVisibility(View.GONE);

            // Only online-test homework shows the test row; its label comes from the test name.
            if (homeworkContent.getHomework_type() == 3) { // 在线考试
                rlTest.setVisibility(View.VISIBLE);
                tvTest.setText(homeworkContent.getQuestion_test_name());
                tvTest.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
            }

            if (isTeacher) {
                // A teacher sees the student list only for homework they created: the teacher id
                // is turned into a string and compared with the login relation, so teacher_id 15
                // must match "15".
                if (("" + homeworkContent.getTeacher_id()).equals(ConstantsData.loginData.getRelation()))
                    getStu();
            } else
                getStu();
        };
        startRequest(true);
    }

    // Inflates one attachment row; preview and download use the path and name captured when the
    // row is built.
    private void addHomeworkDetailAttachmentItem(HomeworkOrTestContent.AttachmentListBean bean) {
        final String filePath = bean.getFilePath();
        final String fileName = bean.getFileName();
        View item_attachment = getLayoutInflater().inflate(R.layout.item_homework_attachment_in_detail, null);
        TextView tvAttName = item_attachment.findViewById(R.id.tv_att_name);
        tvAttName.setText(fileName);
        // The file path is also kept as the name view's tag.
        tvAttName.setTag(filePath);

        item_attachment.findViewById(R.id.iv_att_preview).setOnClickListener(v ->
                FileUtils.previewFile(context, filePath, null));
        item_attachment.findViewById(R.id.iv_att_download).setOnClickListener(v ->
                UploadUtils.downloadSingleFileWithoutHandle(context, fileName, filePath));

        // 将附件项添加到父容器中
        llAttachment4HomeworkDetail.addView(item_attachment);
    }

    // Loads the answer list for this homework, filtered by statusSearch, and rebuilds the student
    // rows and counts.
    private void getStu() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("homeworkId", homeworkId);
        jsonObject.put("checkStatus", statusSearch.getId());
        Req.setData(jsonObject);

        observable = RetrofitManager.builder().getService().stuHomeworkAnswerListNew(Req);
        cb = rsp -> {
            listStu = JSONUtils.toList(rsp, HomeworkStu.class);
            // An empty or missing list hides the whole student section.
            if (ValidateUtil.isListValid(listStu)) {
                llStuWhole.setVisibility(View.VISIBLE);
                // Old rows are removed first, so repeated loads from onResume or the filter do not
                // add duplicates.
                llStu.removeAllViews();
                tvStuListTitle.setText(isTeacher ? "学生作答情况" : "被推荐的学生");
                // Grading by question is offered only to teachers on template homework, type 2;
                // this reads homeworkContent, so it must be loaded before this callback runs.
                llCorrectByQuestion.setVisibility(isTeacher && homeworkContent.getHomework_type() == 2 ? View.VISIBLE : View.GONE);

                // Example: 5 students, 3 with commit status not 0 and 1 checked give "已提交3人",
                // "未提交2人", "已批改1人" and "未批改4人".
                int sum = listStu.size();
                int correctSum = 0;
                int submitSum = 0;
                for (int i = 0; i < listStu.size(); i++) {
                    HomeworkStu bean = listStu.get(i);
                    addStuItem(bean);
                    if (bean.isChecked()) ++correctSum;
                    if (bean.getCommit_status() != 0) ++submitSum;
                }
                if (isTeacher) {
                    llCount.setVisibility(View.VISIBLE);
                    tvHasSubmit.setText("已提交" + submitSum + "人");
                    tvHasNotSubmit.setText("未提交" + (sum - submitSum) + "人");
                    tvHasCorrect.setText("已批改" + correctSum + "人");
                    tvHasNotCorrect.setText("未批改" + (sum - correctSum) + "人");
                }
            } else {
                llStuWhole.setVisibility(View.GONE);
            }
        };
        startRequest(true);
    }

    // Opens one saved answer; type 3 goes to the online test without a request, types 1 and 2
    // fetch the answer by id first.
    private void viewHomeworkAnswer(String answerId, boolean onlyView) {
        if (homeworkContent.getHomework_type() == 3) {
            answerByOnlineTest();
            return;
        }

        // 查看作答内容
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("answerId", answerId);
        jsonObject.put("homeworkId", homeworkId);
        Req.setData(jsonObject);

        observable = RetrofitManager.builder().getService().viewHomeworkAnswerNew(Req);
        cb = rsp -> {
            HomeworkOrTestAnswerContent content = JSONUtils.toObject(rsp, HomeworkOrTestAnswerContent.class);
            // Types other than 1 and 2 open nothing here.
            switch (homeworkContent.getHomework_type()) {
                case 1:
                    answerNormal(content, onlyView);
                    break;
                case 2:
                    answerWithTemplate(content, onlyView);
                    break;
            }
        };
        startRequest(true);
    }

    // Builds one student row and appends it to llStu.
    private void addStuItem(HomeworkStu bean) {
        View item = getLayoutInflater().inflate(R.layout.item_homework_stu, null);

        ImageView ivStuAvatar = item.findViewById(R.id.iv_avatar);
        String avatarUrl = ConstantsData.DOWNLOAD_URL + bean.getPicture_path();
        // Avatars are cropped to a circle and fall back to the default avatar if loading fails.
        Glide.with(context).load(avatarUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())
                .error(R.mipmap.ic_avatar_default)).into(ivStuAvatar);

        // Seat number 7 for a student gives "7. " before the name; without a seat number only the
        // name shows.
        String title = bean.getSeat_no() == null ? bean.getStudent_name() : bean.getSeat_no() + ". " + bean.getStudent_name();
        ((TextView) item.findViewById(R.id.tv_name)).setText(title);
        ((TextView) item.findViewById(R.id.tv_time)).setText(ValidateUtil.isStringValid(bean.getCreated_date()) ? "提交于" + bean.getCreated_date() : "");
        // The score label stays hidden unless a total score exists.
        if (bean.getTotal_score() != null) {
            TextView tvMark = item.findViewById(R.id.tv_score);
            tvMark.setVisibility(View.VISIBLE);
            tvMark.setText(String.format("%s分", bean.getTotal_score()));
        }

        // Teacher-only labels: submit text, recommended mark, returned mark for commit status 3,
        // attachment size unless empty or "-", and the grading text.
        if (isTeacher) {
            item.findViewById(R.id.tv_status).setVisibility(View.VISIBLE);
            ((TextView) item.findViewById(R.id.tv_status)).setText(bean.getCommit_text());
            item.findViewById(R.id.tv_recommend).setVisibility(bean.isRecommend() ? View.VISIBLE : View.GONE);
            item.findViewById(R.id.tv_return).setVisibility(bean.getCommit_status() == 3 ? View.VISIBLE : View.GONE);
            item.findViewById(R.id.tv_file_size).setVisibility(ValidateUtil.isStringValid(bean.getFile_size_str()) && !bean.getFile_size_str().equals("-") ? View.VISIBLE : View.GONE);
            ((TextView) item.findViewById(R.id.tv_file_size)).setText("附件大小:" + bean.getFile_size_str());
            TextView tvCorrect = item.findViewById(R.id.tv_correct);
            tvCorrect.setText(bean.getChecked_text());
            // The grading label is hidden whenever its text contains "未".
            tvCorrect.setVisibility(bean.getChecked_text().contains("未") ? View.GONE : View.VISIBLE);
        }

        // Only submitted answers, commit status not 0, open on tap: teachers get an editable view,
        // students read-only.
        if (bean.getCommit_status() != 0) {
            final boolean onlyView = !isTeacher;
            item.setOnClickListener(v -> viewHomeworkAnswer(bean.getId(), onlyView));
        }

        llStu.addView(item);

    }
    //endregion

    //region 功能函数
    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the full image list starting at the tapped position.
        ImageUtil.previewImages(context, models, position);
    }
    //endregion

    //region 重写父类方法
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results never close this screen; only RESULT_OK is checked.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 600:
                    // Code 600 comes from the normal answer screen; a teacher stays here to keep
                    // grading.
                    if (!isTeacher) finish();
                    break;
                case 560:
                case 500:
                    finish();
                    break;
            }
        }
    }


    // The add, delete and exchange callbacks do nothing, so the grid responds only to taps on
    // existing images.
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
    }

    // Bottom popup for writing one comment for several selected answers; the id and name lists
    // come from the selection popup in the same order.
    public class batchCheckPop extends BottomPopupView {
        private LinearLayout llPopup;
        private EditText etContent, etNameList;
        private List<String> allIdList;
        private List<String> allNameList;

        public batchCheckPop(List<String> allIdList, List<String> allNameList) {
            super(HomeworkDetailActivity.this.context);
            this.allIdList = allIdList;
            this.allNameList = allNameList;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // On confirm, the comment text and the comma-joined answer ids are posted with the
            // homework id; on success the popup closes and the outer student list is reloaded.
            llPopup = JUtil.setBaseViews(this, "批量填写评语", "确定", () -> {
                String realContent = etContent.getText().toString();

                Map<String, Object> varMap = new HashMap<>();
                varMap.put("homeworkId", homeworkId);
                varMap.put("ids", CommonUtils.join(",", allIdList));
                varMap.put("note", realContent);

                NetUtils.request(HomeworkDetailActivity.this.context, "/homework/teacher/batchCheck", varMap, response -> {
                    UiUtils.showSuccess(HomeworkDetailActivity.this.context, "操作成功");
                    dismiss();
                    getStu();
                });
            });

            // The names are joined with commas and shortened to a limit of 110, after a total such
            // as "共3人：".
            String allIdStr = CommonUtils.join(",", allNameList);
            String stuName = "共" + allNameList.size() + "人：" + StringUtils.cutString(allIdStr, 110);

            // The first field shows the name list and the second takes the comment that is sent as
            // "note".
            etNameList = JUtil.getSuperLongEditText(HomeworkDetailActivity.this.context, llPopup, "学生人员名单", stuName, true, false);
            etContent = JUtil.getSuperLongEditText(HomeworkDetailActivity.this.context, llPopup, "评语内容", "", true, true);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }
    //endregion
}
