/*
 * Shows one student's answer to a template-based homework or course test. Depending on the flags,
 * a student can fill in and submit the answer, or a checker can score, annotate, return or
 * recommend it. onCreate reads the answer JSON and the flags from the Intent, and initView adds
 * one view per template question to llContent in listTemplate order, so that later code can find
 * an item's views from its list indexes. Objective answers are copied from the views into the
 * items only when handleTemplate4Stu runs, while images, scores and annotations are written into
 * the items as they happen. Each network call fills the inherited Req, observable and cb fields
 * and then calls startRequest.
 */
package com.zd.www.edu_app.activity.homework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import cn.iwgang.countdownview.CountdownView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.AnswerTemplate;
import com.zd.www.edu_app.bean.AnswerTemplateItem;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.HomeworkOrTestAnswerContent;
import com.zd.www.edu_app.bean.HomeworkOrTestContent;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.ViewCourseTestContentPopup;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares a screen that also acts as the delegate for every nine-photo grid it creates, so grid
 * taps, adds and deletes all arrive in the callbacks at the bottom of this class.
 */
@SuppressLint({"SetTextI18n", "InflateParams", "DefaultLocale"})
public class HomeworkAnswerWithTemplateActivity extends BaseActivity implements View.OnClickListener, BGASortableNinePhotoLayout.Delegate {
    // Parsed from the "answer_json" extra in onCreate; it supplies the template lists, the scores,
    // the status and the course-test content.
    private HomeworkOrTestAnswerContent answerContent;
    // The homework object embedded in answerContent; viewTest falls back to it for the question
    // text.
    private HomeworkOrTestContent testContent;
    // answerId is sent in the recommend, return and check requests; addDate is sent back only when
    // saving a course-test answer.
    private String answerId, addDate;
    private LinearLayout llContent;
    // onlyView hides every action button; returned blocks a second return; recommend picks the
    // recommend/cancel wording; isChecker switches between the marking UI and the answering UI;
    // the two from- flags choose which service endpoints are called.
    private boolean onlyView, returned, recommend, isChecker, fromCourseTest, fromOnlineCourse;
    // The grid whose plus cell was tapped last; the crop-and-upload result in onActivityResult
    // appends to this grid and to its item.
    private BGASortableNinePhotoLayout snplCurrentClick;
    // One entry per big question. The entry at index i backs the view at index i of llContent, and
    // item j of its list backs child j of that view's inner ll_content.
    private List<AnswerTemplate> listTemplate;
    // Intent-supplied ids default to -1 when absent; sectionId stays -1 outside online courses,
    // and that skips the study record after submitting.
    private int homeworkId, testId, sectionId, itemId, onlineHomeworkId, onlineCourseClassId;
    //一些flag
    private boolean autoNext = false, noMoreConfirm = false;

    // Fields are read in a fixed order, and listTemplate must be set before initView, because
    // initView builds every question view from it.
    @SuppressWarnings("all")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_homework_answer_with_template);
        // Login type 3 marks the current user as a checker; for online courses this is replaced by
        // the "isChecker" extra below.
        isChecker = ConstantsData.loginData.getType() == 3;
        Intent intent = getIntent();
        fromCourseTest = intent.getBooleanExtra("from_course_test",false);
        // Defaults to true, so the screen is read-only unless the caller passes false explicitly.
        onlyView = intent.getBooleanExtra("only_view", true);
        // The answer JSON is required: every following line dereferences answerContent.
        answerContent = JSON.parseObject(intent.getStringExtra("answer_json"), HomeworkOrTestAnswerContent.class);
        homeworkId = answerContent.getHomework_id();
        answerId = answerContent.getId();
        testContent = answerContent.getHomework();
        List<AnswerTemplate> listAnswer = answerContent.getAnswerVoList();
        List<AnswerTemplate> listAnswerTemplate = answerContent.getAnswerTemplateVoList();
        // A saved answer list (answerVoList) takes precedence; the bare template list is used only
        // when no answers exist yet.
        listTemplate = listAnswer == null ? listAnswerTemplate : listAnswer;
        // The "homework_id" extra replaces the id read from the answer just above; it is -1 when
        // the extra is missing.
        homeworkId = intent.getIntExtra("homework_id", -1);
        recommend = answerContent.isRecommend();
        // A commit status of 3 is treated as already returned, which makes the return button show
        // a notice instead of a confirm.
        returned = answerContent.getCommit_status() == 3;
        addDate = answerContent.getAdd_date();
        testId = intent.getIntExtra("test_id",-1);
        fromOnlineCourse = intent.getBooleanExtra("from_online_course",false);
        // Online-course screens need the extra ids for the study record and for the save endpoint,
        // and they take the checker role from the Intent.
        if(fromOnlineCourse){
            sectionId = intent.getIntExtra("sectionId",-1);
            itemId = intent.getIntExtra("itemId",-1);
            onlineHomeworkId = answerContent.getOnline_homework_id();
            isChecker = intent.getBooleanExtra("isChecker",false);
            onlineCourseClassId = intent.getIntExtra("onlineCourseClassId",-1);
        }
        initView();
    }

    private void initView() {
        // Checkers see a student-detail title; otherwise the title reflects whether editing is
        // allowed.
        setTitle(isChecker ? "学生答题详情" : onlyView ? "答题详情" : "答题");
        // The title bar's right text opens the question content; the click arrives in onClick as
        // tv_right.
        setRightText("查看题目");
        llContent = findViewById(R.id.ll_content);

        // The overall score row stays hidden until the answer carries a total score.
        Float totalScore = answerContent.getTotal_score();
        if(totalScore != null){
            findViewById(R.id.rl_user_score).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_user_score)).setText(String.format("%s分",totalScore));
        }

        /*动态添加题目*/
        for (int i = 0; i < listTemplate.size(); i++) {
            // The index i is passed so that subjective grids can tag themselves with their
            // big-question position.
            addQuestionView(listTemplate.get(i), i);
        }

        LinearLayout llButton = findViewById(R.id.ll_button);
        // Read-only mode hides the whole button bar, so none of the listeners below are attached.
        if (onlyView) {
            llButton.setVisibility(View.GONE);
        } else {
            Button btnReturn = findViewById(R.id.btn_return);
            btnReturn.setOnClickListener(this);
            // Return and recommend are offered only to checkers outside course tests.
            btnReturn.setVisibility(fromCourseTest || !isChecker ? View.GONE : View.VISIBLE);

            //推荐按钮
            Button btnRecommend = findViewById(R.id.btn_recommond);
            btnRecommend.setText(recommend ? "取消推荐" : "推荐");
            btnRecommend.setOnClickListener(this);
            btnRecommend.setVisibility(fromCourseTest || !isChecker ? View.GONE : View.VISIBLE);

            //提交按钮
            Button btnSubmit = findViewById(R.id.btn_submit);
            // The same button submits either the checker's marking or the student's answer, and
            // onClick branches on isChecker.
            btnSubmit.setText(isChecker ? "提交批改" : "提交作答");
            btnSubmit.setOnClickListener(this);
            // Inside this branch onlyView is false, so the submit button is shown.
            btnSubmit.setVisibility(isChecker || !onlyView ? View.VISIBLE : View.GONE);

            if(!isChecker && btnSubmit.getVisibility() == View.GONE){
                llButton.setVisibility(View.GONE);
            }

            //课程测试启动倒计时
            CountdownView countdownView = findViewById(R.id.cdv);
            LinearLayout linearLayout = findViewById(R.id.ll_countdown);
            // The countdown runs only for an editable course test whose server-supplied remaining
            // time is positive.
            if(fromCourseTest){
                if(!onlyView){
                    int countDownNum = answerContent.getCountDownNum();
                    if(countDownNum > 0){
                        linearLayout.setVisibility(View.VISIBLE);
                        // When time runs out, the current answers are collected from the views and
                        // handed in (commit_test 1) with no confirmation.
                        countdownView.setOnCountdownEndListener(cv -> {
                            handleTemplate4Stu();
                            studentCommitAnswer(1);
                        });
                        // countDownNum is in seconds: 90 becomes 90000 ms.
                        countdownView.start(countDownNum * 1000);//毫秒
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, then the ids specific to this screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                viewTest();
                break;

            case R.id.btn_recommond:
                // The wording flips with the current recommend state, and confirming sends the
                // toggle request.
                UiUtils.showConfirmPopup(context,"确定" + (recommend ? "取消推荐" : "推荐")+"该学生的作答？",
                        this::shareHomeworkAnswer);
                break;

            case R.id.btn_return:
                // Once returned, the screen only informs the checker instead of offering another
                // return.
                if (!returned) {
                    UiUtils.showConfirmPopup(context,"确定回退该学生的作答？",
                            this::returnHomework);
                } else {
                    UiUtils.showKnowPopup(context, "该学生作答已被回退。");
                }
                break;

            case R.id.btn_submit:
                if (isChecker) {
                    // check4Teacher also fills in a zero score for subjective items that cannot or
                    // need not be marked, so it has to run before the check JSON is built.
                    CheckResult checkResult4Teacher = check4Teacher();
                    if (checkResult4Teacher.isOK()) {
                        // In this XPopup confirm, the confirm button ("添加评语") opens a comment
                        // input that submits the typed text, and the cancel button ("直接提交")
                        // submits with a null comment.
                        new XPopup.Builder(context)
                                .asConfirm("提示", "提交批改前是否添加评语", "直接提交", "添加评语", () ->
                                    UiUtils.showInputPopup(context, "添加评语", "请在此输入对此次批改的评语", "", (this::teacherSubmitCorrect)),
                                        () -> teacherSubmitCorrect(null)
                                        , false).show();
                    } else {
                        // The message names the first subjective item that still needs a score.
                        UiUtils.showKnowPopup(context, checkResult4Teacher.getMsg());
                    }
                } else {
                    // Copies the choice and blank inputs into the items first; both the
                    // completeness check and the submitted JSON read userAnswer from the items.
                    handleTemplate4Stu();
                    if(fromCourseTest){
                        // For course tests the student chooses between handing in (commit_test 1)
                        // and saving a draft (commit_test 0).
                        UiUtils.showConfirmPopup(context, "请选择操作", "*注：交卷后将不能再次作答。", "交卷", "保存作答",
                                () -> studentCommitAnswer(1),
                                () -> studentCommitAnswer(0));
                    }else{
                        // The completeness check only changes the confirm text; the student can
                        // still submit an incomplete answer.
                        CheckResult checkResult4Stu = check4Stu();
                        UiUtils.showConfirmPopup(context, "确定提交作答？",
                                checkResult4Stu.isOK() ? "你已完成所有题目作答。" : checkResult4Stu.getMsg(),
                                () -> studentCommitAnswer(null));
                    }
                }
                break;
        }
    }

    /*查看题目*/
    private void viewTest() {
        // Course tests keep their question text and files on the answer itself, while homework
        // keeps them on the nested homework object.
        if (answerContent != null) {
            if(fromCourseTest){
                UiUtils.showCustomPopup(context,new ViewCourseTestContentPopup(context,
                        answerContent.getTest_content(),answerContent.getTest_image_url(),
                        answerContent.getTest_attachment_name(),answerContent.getTest_attachment_url()));
            }else{
                // The same popup type is reused; only the source of the content, image and
                // attachment differs.
                HomeworkOrTestContent homework = answerContent.getHomework();
                UiUtils.showCustomPopup(context,new ViewCourseTestContentPopup(context,
                        homework.getContent(),homework.getImage_url(),
                        homework.getAttachment_name(),homework.getAttachment_url()));
            }
        } else {
            UiUtils.showCustomPopup(context,new ViewCourseTestContentPopup(context,
                    testContent.getContent(),testContent.getImage_url(),
                    testContent.getAttachment_name(),testContent.getAttachment_url()));
        }
    }

    /*处理题目(学生)*/
    private void handleTemplate4Stu() {
        // Only objective questions are collected from the UI; subjective items already hold their
        // file lists from the upload callbacks.
        for (int i = 0; i < listTemplate.size(); i++) {
            AnswerTemplate answerTemplate = listTemplate.get(i);
            int type = answerTemplate.getType();
            boolean belongSubject = isBelongSubject(type);
            if (!belongSubject) {
                List<AnswerTemplateItem> list = answerTemplate.getList();
                for (int j = 0; j < list.size(); j++) {
                    AnswerTemplateItem answerTemplateItem = list.get(j);
                    // Indexes i and j locate the matching child views, so this relies on the views
                    // having been built from the same list in the same order.
                    answerTemplateItem.setUserAnswer(getObjectiveResult(type, i, j));
                }
            }
        }
    }

    // Finds the item's view by walking llContent child bigPosition, then its inner ll_content
    // child smallPosition; choice types return the selected tag indexes as a string, and blanks
    // return their texts joined by commas.
    private String getObjectiveResult(int type, int bigPosition, int smallPosition) {
        LinearLayout insertLayout = (LinearLayout) ((ViewGroup) llContent.getChildAt(bigPosition)).findViewById(R.id.ll_content);
        View child = insertLayout.getChildAt(smallPosition);
        // Types 0, 1 and 2 (single, multiple and true/false) all use the tag layout; any other
        // objective type here is a blank question.
        boolean isChoice = type <= 2;
        if (isChoice){
            TagFlowLayout tagFlowLayout = child.findViewById(R.id.flowLayout);
            // The selected tag positions are converted by DataHandleUtil into the string stored as
            // userAnswer.
            return DataHandleUtil.integerSet2String(tagFlowLayout.getSelectedList());
        }else{
            LinearLayout llBlanks = child.findViewById(R.id.ll_blanks);
            StringBuilder result = new StringBuilder();
            // Blank texts are joined with commas and no trailing comma: "x", "" and "y" become
            // "x,,y".
            if(llBlanks.getChildCount() > 0){
                for (int i = 0; i < llBlanks.getChildCount(); i++) {
                    RelativeLayout view = (RelativeLayout) llBlanks.getChildAt(i);
                    EditText editText = view.findViewById(R.id.et);
                    String value = editText.getText().toString();
                    result.append(value);
                    result.append(i == llBlanks.getChildCount() -1 ? "" : ",");
                }
                return result.toString();
            }
        }
        // A blank question built without blankNum has no fields, so its answer is null.
        return null;
    }

    //推荐学生答案
    private void shareHomeworkAnswer() {
        // Recommending and cancelling use the same request; only the answer id is sent.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("answerId", answerId);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().recommendHomeworkAnswerNew(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // RESULT_OK lets the caller refresh its list after the screen closes.
            setResult(RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    //回退学生答案
    private void returnHomework() {
        // Returning the answer also sends only the answer id; the server decides its new status.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("answerId", answerId);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().repulseHomeworkAnswerNew(Req);
        cb = result -> {
            UiUtils.showSuccess(context, "操作成功");
            setResult(RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    //老师：提交批改
    private void teacherSubmitCorrect(String comment) {
        JSONObject obj = new JSONObject();
        // The course-test check endpoint expects the answer id under "id", the others under
        // "answerId".
        obj.put(fromCourseTest ? "id" : "answerId", answerId);
        obj.put("comment", comment);
        // Scores and annotation files are taken from listTemplate, not from the views.
        obj.put("checkJson", getCheckJson4Template());
        Req.setData(obj);
        // Exactly one of three check endpoints is chosen: course test first, then online course,
        // otherwise ordinary homework.
        if(fromCourseTest){
            observable = RetrofitManager.builder().getService().checkForTemplate(Req);
        } else if(fromOnlineCourse){
            observable = RetrofitManager.builder().getService().checkHomework4OnlineCourse(Req);
        }else{
            observable = RetrofitManager.builder().getService().checkHomeworkNew(Req);
        }
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            setResult(RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    //获取批改时所需的json
    private String getCheckJson4Template() {
        // Builds a flat array with one object per small question across all big questions,
        // identified by the item's key.
        JSONArray array = new JSONArray();
        for (int i = 0; i < listTemplate.size(); i++) {
            AnswerTemplate item = listTemplate.get(i);
            int type = item.getType();
            boolean belongSubject = isBelongSubject(type);
            // Type 3 is a blank question, whose per-blank scores travel as "blankScore".
            boolean isBlank = type == 3;
            List<AnswerTemplateItem> list = item.getList();
            if (ValidateUtil.isListValid(list)) {
                for (int j = 0; j < list.size(); j++) {
                    AnswerTemplateItem subItem = list.get(j);
                    JSONObject object = new JSONObject();
                    object.put("key", subItem.getKey());
                    object.put("score", subItem.getUserScore());
                    // blankScore is the item's comma-separated per-blank score string, sent as
                    // stored.
                    if(isBlank){
                        object.put("blankScore", subItem.getUserEveryQuScore());
                    }
                    // Only subjective items carry teacher annotation files.
                    if (belongSubject) {
                        object.put("teacherFileName", subItem.getTeacherFileName());
                        object.put("teacherFileUrl", subItem.getTeacherFileUrl());
                    }
                    array.add(object);
                }
            }
        }
        return JSON.toJSONString(array);
    }

    //学生：提交作答
    private void studentCommitAnswer(Integer commitTest) {
        // Req's data is set before the object is filled; the same object reference is sent, so the
        // puts below still reach the request.
        JSONObject obj = new JSONObject();
        Req.setData(obj);
        // The whole template list, with userAnswer, fileUrl and fileName as they stand, is
        // serialized into one string field.
        obj.put("answer_template", JSON.toJSONString(listTemplate));
        if (fromCourseTest){
            obj.put("testId",testId);
            // commitTest is 1 to hand in, 0 to save, and null for ordinary homework.
            obj.put("commit_test",commitTest);
            obj.put("add_date",addDate);
            observable = RetrofitManager.builder().getService().saveCourseTestAnswer(Req);
        }else if(fromOnlineCourse){
            obj.put("class_id",onlineCourseClassId);
            obj.put("online_homework_id",onlineHomeworkId);
            observable = RetrofitManager.builder().getService().saveHomeworkAnswer4OnlineCourse(Req);
        }else{
            obj.put("homework_id", homeworkId);
            observable = RetrofitManager.builder().getService().saveHomeworkAnswerNew(Req);
        }
        cb = rsp -> {
            // After an online-course submit with a section, a second request records study
            // progress, and the success message waits for that request.
            if(fromOnlineCourse && sectionId != -1){ //在线课程的作业提交后添加学习记录
                addStudyRecord();
            }else{
                UiUtils.showSuccess(context, "提交成功");
                setResult(RESULT_OK);
                finish();
            }
        };
        startRequest(true);
    }

    // Runs from inside the submit callback and reuses the shared Req, observable and cb fields for
    // a second request.
    private void addStudyRecord(){
        JSONObject object = new JSONObject();
        object.put("sectionId",sectionId);
        object.put("itemId",itemId);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().addStudyRecord(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "提交成功");
            setResult(RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    /*检查各个必填配置是否完成-学生*/
    private CheckResult check4Stu() {
        // Returns at the first incomplete small question in list order and reports its big and
        // small numbers; an empty template passes.
        CheckResult result = new CheckResult();
        for (int i = 0; i < listTemplate.size(); i++) {
            AnswerTemplate item = listTemplate.get(i);
            int type = item.getType();
            int no = item.getNo();
            boolean belongSubject = isBelongSubject(type);
            List<AnswerTemplateItem> list = item.getList();
            if (ValidateUtil.isListValid(list)) {
                for (int j = 0; j < list.size(); j++) {
                    AnswerTemplateItem subItem = list.get(j);
                    int subNo=subItem.getNo();
                    // A subjective item counts as answered when it has at least one uploaded file,
                    // and an objective item when its userAnswer is non-empty.
                    if (belongSubject) {
                        if (!ValidateUtil.isStringValid(subItem.getFileUrl())) {
                            result.setOK(false);
                            result.setMsg("您还未完成第"+no+"大题的第"+subNo+"小题。");
                            return result;
                        }
                    } else {
                        if (!ValidateUtil.isStringValid(subItem.getUserAnswer())) {
                            result.setOK(false);
                            result.setMsg("您还未完成第"+no+"大题的第"+subNo+"小题。");
                            return result;
                        }
                    }
                }
            }
        }
        result.setOK(true);
        return result;
    }

    //检查各个必填配置是否完成-老师
    private CheckResult check4Teacher() {
        // Only subjective items are checked; objective scores are left to the server.
        CheckResult result = new CheckResult();
        for (int i = 0; i < listTemplate.size(); i++) {
            AnswerTemplate item = listTemplate.get(i);
            int type = item.getType();
            boolean belongSubject = isBelongSubject(type);
            int no = item.getNo();
            if (belongSubject) {
                List<AnswerTemplateItem> list = item.getList();
                if (ValidateUtil.isListValid(list)) {
                    for (int j = 0; j < list.size(); j++) {
                        AnswerTemplateItem subItem = list.get(j);
                        // An unscored item blocks submission only if the student uploaded files
                        // and, in a course test, it is assigned to this checker; any other
                        // unscored item gets 0 so the check JSON has a score.
                        if (subItem.getUserScore() == null) {
                            if (ValidateUtil.isStringValid(subItem.getFileUrl()) &&
                                    !(fromCourseTest && !subItem.isCanCheck())) {
                                result.setOK(false);
                                result.setMsg("请先对"+"第" + no + "大题的第" + subItem.getNo() + "小题打分");
                                return result;
                            } else {
                                // Items before a failing one may already have been set to 0 when
                                // the check stops.
                                subItem.setUserScore(0f);
                            }
                        }
                    }
                }
            }
        }
        result.setOK(true);
        return result;
    }

    //增加作答内容展示View
    private void addQuestionView(AnswerTemplate answerTemplate, int bigPosition) {
        // The per-question score comes from the first item: 5 items worth 2.0 each show
        // "每小题2.0分，共计10.0分".
        List<AnswerTemplateItem> list = answerTemplate.getList();
        int count = ValidateUtil.isListValid(list) ? list.size() : 0;
        float score = ValidateUtil.isListValid(list) ? list.get(0).getScore() : 0f;
        int type = answerTemplate.getType();
        boolean belongSubject = isBelongSubject(type);
        boolean singleChoose = type == 0;
        boolean judgeChoose = type == 2;
        boolean objectChoose = singleChoose || type == 1 || judgeChoose;
        // Each big question inflates its own item layout; this view is appended to llContent at
        // the end, after its rows are built.
        View view = getLayoutInflater().inflate(R.layout.item_homework_answer, null);

        // A big-question score appears only when the server has supplied one.
        if(answerTemplate.getUserScore() != null){
            view.findViewById(R.id.ll_score).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.tv_score)).setText(String.format("%s分",answerTemplate.getUserScore()));
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(answerTemplate.getTitle());
        ((TextView) view.findViewById(R.id.tv_info)).setText(String.format("本大题共%d道小题，每小题%s分，共计%s分", count, score, score * count));

        // The row views added here become the children that getObjectiveResult and findSnpl later
        // look up by small index.
        LinearLayout llChoice = view.findViewById(R.id.ll_content);
        if (ValidateUtil.isListValid(list)) {
            for (int i = 0; i < list.size(); i++) {
                AnswerTemplateItem item = list.get(i);
                // Subjective takes priority, then types 0 to 2 as choices, and everything else is
                // a blank.
                if (belongSubject) {//主观题：直接添加九宫格即可
                    llChoice.addView(getSubjectiveView(item, bigPosition, i));
                } else if (objectChoose) {//客观题：选择题：判断
                    llChoice.addView(getChoiceView(item, type));
                } else {//客观题：填空
                    llChoice.addView(getBlankView(item));
                }
            }
        }
        // Appended in call order, so its index in llContent equals bigPosition.
        llContent.addView(view);
    }

    //填空题型
    private View getBlankView(AnswerTemplateItem item) {
        // Builds one answer field per blank, prefilled with the saved answer and, when scored,
        // with a right or wrong icon per blank.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_blank_answer, null, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("第" + item.getNo() + "题：");

        LinearLayout ll_blanks = view.findViewById(R.id.ll_blanks);
        Integer blankNum = item.getBlankNum();
        // A blank question without blankNum produces a view with no blank fields.
        if (blankNum == null) return view;

        // A saved answer "a,b" fills the first two fields and leaves the rest empty.
        String userAnswer = item.getUserAnswer();
        String[] answers = null;
        if(ValidateUtil.isStringValid(userAnswer)){
            answers = userAnswer.split(",");
        }

        //每空得分
        String userEveryQuScore = item.getUserEveryQuScore();
        String[] scores = null;
        if(ValidateUtil.isStringValid(userEveryQuScore)){
            scores = userEveryQuScore.split(",");
        }

        for (int i = 0; i < blankNum; i++) {
            RelativeLayout rl_blank = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_blank_with_result, null, false);
            EditText et = rl_blank.findViewById(R.id.et);
            //末尾的空答案在split后会被丢弃
            if(ValidateUtil.isStringArrayValid(answers) && i < answers.length){
                et.setText(answers[i]);
            }
            if(ValidateUtil.isStringArrayValid(scores) && i < scores.length){
               String scoreItem = scores[i];
                if(ValidateUtil.isStringValid(scoreItem)){
                    ImageView ivResult = rl_blank.findViewById(R.id.iv_result);
                    ivResult.setVisibility(View.VISIBLE);
                    // A blank scored "0" or "0.0" shows the wrong icon, any other value the right
                    // icon; "1,0,2" shows right, wrong, right.
                    boolean isRight = !scoreItem.equals("0") && !scoreItem.equals("0.0");
                    Glide.with(context).load(isRight ?
                            R.mipmap.ic_answer_right_2 :
                            R.mipmap.ic_answer_wrong_2).into(ivResult);
                }
            }
            // Every blank except the last gets bottom spacing.
            if(i != blankNum - 1){
                UiUtils.setMargins(rl_blank,0,0,0,45);
            }
            ll_blanks.addView(rl_blank);
        }

        return view;
    }

    //选择题型
    private View getChoiceView(AnswerTemplateItem item, int type) {
        // Types 0 and 2 allow one selection; type 1 passes -1 as the max select count.
        boolean judgeChoose = type == 2;
        boolean singleChoose = type == 0;
        View view = getLayoutInflater().inflate(R.layout.item_choice_answer, null, false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("第" + item.getNo() + "题：");
        TagFlowLayout flowLayout = view.findViewById(R.id.flowLayout);
        List<String> data = new ArrayList<>();
        if (judgeChoose) {
            // True/false offers two tags, so its answer indexes are 0 and 1.
            data.add("正确");
            data.add("错误");
            flowLayout.setMaxSelectCount(1);
        } else {
            // The other choice types always offer four options, A to D.
            data.add("A");
            data.add("B");
            data.add("C");
            data.add("D");
            flowLayout.setMaxSelectCount(singleChoose ? 1 : -1);
        }

        // Each tag is inflated from item_choice and labelled with its option text.
        TagAdapter<String> statticGridAdapter = new TagAdapter<String>(data) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.
                        from(context).inflate(R.layout.item_choice, flowLayout, false);
                tv.setText(s);
                return tv;
            }
        };

        flowLayout.setAdapter(statticGridAdapter);

        // The saved answer string is turned back into tag positions so that a reopened answer
        // shows its earlier selection.
        if (ValidateUtil.isStringValid(item.getUserAnswer())) {
            statticGridAdapter.setSelectedList(DataHandleUtil.string2IntegerSet(item.getUserAnswer()));
        }

        Float userScore = item.getUserScore();
        if(userScore != null){
            ImageView ivResult = view.findViewById(R.id.iv_result);
            ivResult.setVisibility(View.VISIBLE);
            // Any non-zero score shows the right icon, so partial credit also counts as right.
            boolean isRight = userScore != 0;
            Glide.with(context).load(isRight ?
                    R.mipmap.ic_answer_right_2 :
                    R.mipmap.ic_answer_wrong_2).into(ivResult);
        }

        return view;
    }

    //主观题的布局
    @SuppressLint("SetTextI18n")
    private View getSubjectiveView(AnswerTemplateItem item, int bigPosition, int smallPosition) {
        // Builds the student's image grid, the checker's annotation grid and the score picker for
        // one subjective small question.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_subject_answer, null, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("第" + item.getNo() + "题：");
        // The tags let the delegate callbacks map a tapped grid back to its item and to its full
        // score.
        BGASortableNinePhotoLayout snplStu = view.findViewById(R.id.snpl);
        //记录其位置
        snplStu.setTag(R.id.tag_big_position, bigPosition);
        snplStu.setTag(R.id.tag_small_position, smallPosition);
        // The full score is stored as a float and cast back to float when the checker opens an
        // image.
        snplStu.setTag(R.id.tag_score,item.getScore()); //本题满分
        snplStu.setDelegate(this);
        // Students may add and delete images only when editing is allowed; checkers never edit the
        // student grid.
        snplStu.setEditable(!isChecker && !onlyView);
        String fileUrl = item.getFileUrl();
        if (ValidateUtil.isStringValid(fileUrl)) {
            ArrayList<String> list = new ArrayList<>();
            // Stored file paths are relative and comma-separated; each one is prefixed with the
            // download base URL for display.
            String[] split = fileUrl.split(",");
            for (String s : split) {
                list.add(ConstantsData.DOWNLOAD_URL + s);
            }
            snplStu.setData(list);
        } else {
            // An empty student grid gets an explicit notice, but only for checkers.
            if (isChecker) {
                view.findViewById(R.id.tv_no_answer).setVisibility(View.VISIBLE);
            }
        }
        TextView tvCanCheck = view.findViewById(R.id.tv_can_check);
        // In course tests, items assigned to another checker hide this marker.
        tvCanCheck.setVisibility(isChecker && !(fromCourseTest && !item.isCanCheck()) ? View.VISIBLE : View.GONE);

        LinearLayout llCheck = view.findViewById(R.id.ll_check);
        // The annotation grid carries the same position tags so that delete and tap callbacks can
        // find the item.
        BGASortableNinePhotoLayout snplTeacher = view.findViewById(R.id.snpl_teacher);
        snplTeacher.setTag(R.id.tag_big_position, bigPosition);
        snplTeacher.setTag(R.id.tag_small_position, smallPosition);
        snplTeacher.setEditable(false);
        snplTeacher.setDelegate(this);
        // Checkers cannot add annotation images by hand; they come only from the correction
        // screen's upload.
        if (isChecker) {
            snplTeacher.setPlusEnable(false);
        } else {
            snplTeacher.setEditable(false);
        }
        TextView tvScore = view.findViewById(R.id.tv_score);
        // Only a checker allowed to mark this item gets the score picker.
        if(isChecker && !(fromCourseTest && !item.isCanCheck())){
            tvScore.setOnClickListener(view14 -> {
                float totalScore = item.getScore(); //本题总分
                if(totalScore > 0){
                    List<String> scoreList = new ArrayList<>();
                    // Scores are whole points from 1 to the full score: a full score of 5.5 offers
                    // 1 to 5, and 0 is never offered.
                    for (int i = 1; i <= totalScore; i++) {
                        scoreList.add("" + i);
                    }
                    SelectorUtil.showSingleWheelSelector(context, "请选择分数", tvScore.getText().toString(), scoreList,
                            (position, option) -> {
                                tvScore.setText(option + "分");
                                // The chosen score goes straight into the item, which
                                // check4Teacher and getCheckJson4Template read later.
                                item.setUserScore(Float.parseFloat(option));
                            });
                }
            });
        }

        // Earlier annotations and the score are shown only for items the server marks as checked.
        if (item.isCheck()) {//如果配置已经打过批改,那么就直接进行展示
            llCheck.setVisibility(View.VISIBLE);
            String teacherFileUrl = item.getTeacherFileUrl();
            if (ValidateUtil.isStringValid(teacherFileUrl)) {
                String[] teacherArr = teacherFileUrl.split(",");
                ArrayList<String> imageUrls = new ArrayList<>();
                for (String temp : teacherArr) {
                    imageUrls.add(ConstantsData.DOWNLOAD_URL + temp);
                }
                snplTeacher.setData(imageUrls);
            }
            Float userScore = item.getUserScore();
            if (userScore != null) {
                tvScore.setVisibility(View.VISIBLE);
                tvScore.setText(String.format("%s分",userScore));
            }
        }

        return view;
    }

    //获取相关联的SubjectItem
    private AnswerTemplateItem getSubjectItemBySnplView(BGASortableNinePhotoLayout snpl) {
        // Reads the position tags set in getSubjectiveView; a grid without them would fail on the
        // int cast.
        int bigPosition = (int) snpl.getTag(R.id.tag_big_position);
        int smallPosition = (int) snpl.getTag(R.id.tag_small_position);
        // Returns null when the template or the big question's list is empty.
        if (ValidateUtil.isListValid(listTemplate)) {
            List<AnswerTemplateItem> list = listTemplate.
                    get(bigPosition).getList();
            if (ValidateUtil.isListValid(list)) {
                return list.get(smallPosition);
            }
        }
        return null;
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Remembered so that the later crop-and-upload result is attached to this grid and to its
        // item.
        snplCurrentClick = sortableNinePhotoLayout;
        ImageUtil.selectImage(context, 1, 1);
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Deleting relies on the comma-separated url and name lists staying in the same order as
        // the grid's images, so that one index removes all three.
        AnswerTemplateItem subjectItem = getSubjectItemBySnplView(sortableNinePhotoLayout);
        if (subjectItem == null) return;
        // The grid id tells the checker's annotation grid apart from the student's answer grid.
        if (sortableNinePhotoLayout.getId() == R.id.snpl_teacher) {//教师
            String teacherFileUrl = subjectItem.getTeacherFileUrl();
            String teacherFileName = subjectItem.getTeacherFileName();
            if (ValidateUtil.isStringValid(teacherFileUrl)) {
                List<String> urls = DataHandleUtil.string2StringList(teacherFileUrl, ",");
                List<String> names = DataHandleUtil.string2StringList(teacherFileName, ",");
                urls.remove(position);
                names.remove(position);
                subjectItem.setTeacherFileUrl(DataHandleUtil.stringList2String(urls));
                subjectItem.setTeacherFileName(DataHandleUtil.stringList2String(names));
                sortableNinePhotoLayout.removeItem(position);
            }
        } else {//学生
            String fileUrl = subjectItem.getFileUrl();
            String fileName = subjectItem.getFileName();
            if (ValidateUtil.isStringValid(fileUrl)) {
                List<String> urls = DataHandleUtil.string2StringList(fileUrl, ",");
                List<String> names = DataHandleUtil.string2StringList(fileName, ",");
                urls.remove(position);
                names.remove(position);
                subjectItem.setFileUrl(DataHandleUtil.stringList2String(urls));
                subjectItem.setFileName(DataHandleUtil.stringList2String(names));
                sortableNinePhotoLayout.removeItem(position);
            }
        }
    }

    //board:表示之前老师批改的图片，如果为空or无需保留痕迹，代表直接进行批改，不进行保留然后二次批改
    public void goCorrectAnswer(ArrayList<String> board,int position,int bigPosition,int smallPosition,Float totalScore,Float userScore) {
        Intent intent = new Intent(context, HomeworkCheckActivity.class);
        intent.putStringArrayListExtra("image_list", board);
        intent.putExtra("score",totalScore);
        intent.putExtra("userScore",userScore);
        intent.putExtra("position", position);
        intent.putExtra("big_position", bigPosition);
        intent.putExtra("small_position", smallPosition);
        startActivityForResult(intent, 556);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        if (isChecker) {
            // A checker tapping a student image starts marking, while tapping an annotation image
            // only previews it.
            if (sortableNinePhotoLayout.getId() == R.id.snpl) {//学生作答进行批改
                AnswerTemplateItem subjectItem = getSubjectItemBySnplView(sortableNinePhotoLayout);
                if (subjectItem == null) return;
                // In course tests each item may be assigned to another checker, and tapping an
                // item not assigned to this checker is refused.
                if(fromCourseTest){
                    if(!subjectItem.isCanCheck()){
                        UiUtils.showKnowPopup(context,"该小题是分配给其他教师批改的，当前你无法批改。");
                        return;
                    }
                }
                //查看是否已经批注过，如果是可选择保留批注图片进行二次批改，否则就用原图
                int bigPosition = (int) sortableNinePhotoLayout.getTag(R.id.tag_big_position);
                int smallPosition = (int) sortableNinePhotoLayout.getTag(R.id.tag_small_position);
                float totalScore = (float) sortableNinePhotoLayout.getTag(R.id.tag_score);
                Float userScore = subjectItem.getUserScore(); //用户得分
                String teacherFileUrl = subjectItem.getTeacherFileUrl();
                // If annotations exist, the checker chooses between continuing on the annotated
                // images and starting again from the student's originals.
                if (ValidateUtil.isStringValid(teacherFileUrl)) {//如果二次批改过
                    UiUtils.showConfirmPopup(context,null,
                            "您已对该小题学生作答图片批注过，是否保留该批注痕迹进行二次批改？","保留","不保留",
                            ()-> {
                                // Finds the annotation grid through the grid's grandparent, so
                                // this depends on the nesting in item_subject_answer.
                                LinearLayout llCheck = ((LinearLayout) sortableNinePhotoLayout.getParent().getParent()).findViewById(R.id.ll_check);
                                BGASortableNinePhotoLayout snplTeacher = llCheck.findViewById(R.id.snpl_teacher);
                                goCorrectAnswer(snplTeacher.getData(), position, bigPosition, smallPosition,totalScore,userScore);
                            },
                            ()-> goCorrectAnswer(models, position, bigPosition, smallPosition,totalScore,userScore));
                }else{
                    // Items not yet annotated always start from the student's originals.
                    goCorrectAnswer(models, position, bigPosition, smallPosition,totalScore,userScore);
                }
            } else {//教师批注图片进行预览
                ImageUtil.previewImages(context, models, position);
            }
        } else {
            ImageUtil.previewImages(context, models, position);
        }
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int i, int i1, ArrayList<String> arrayList) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below acts only on a successful result.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (data != null) {
                    ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    // Only the first picked photo is used; it is sent to the cropper with
                    // guidelines shown.
                    String path = selectedPhotos.get(0);
                    CropImage.activity(FileUtils.pathToUri(path))
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);
                }
            } else if ((requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)) {
                // The cropped file is uploaded, and the callback then updates both the grid and
                // the item.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri resultUri = result.getUri();
                String imagePath = ImageUtil.uriToPath(context, resultUri);
                UploadUtils.uploadSingleFile(context, imagePath, dataPath -> {
                    String fileName = FileUtils.getFileNameByFilePath(dataPath);
                    //路径/图片名字
                    snplCurrentClick.addLastItem(ConstantsData.DOWNLOAD_URL + dataPath);
                    AnswerTemplateItem subjectItem = getSubjectItemBySnplView(snplCurrentClick);
                    if (subjectItem != null) {
                        String fileUrl = subjectItem.getFileUrl();
                        String fileName1 = subjectItem.getFileName();
                        // The new path and name are appended to the comma lists, or start them
                        // when they are empty.
                        subjectItem.setFileUrl(ValidateUtil.isStringValid(fileUrl) ?
                                fileUrl + "," + dataPath : dataPath);
                        subjectItem.setFileName(ValidateUtil.isStringValid(fileName1) ?
                                fileName1 + "," + fileName : fileName);
                    }
                });
            } else if(requestCode == 556){//处理批改后的结果
                // The correction screen returns the score, the item's position and the local paths
                // of the annotated images.
                Float userScore = data.getFloatExtra("user_score",0);
                int bigPosition = data.getIntExtra("big_position", -1);
                int smallPosition = data.getIntExtra("small_position", -1);
                ArrayList<String> imageList = data.getStringArrayListExtra("new_image_path");
                try {
                    //执行完老师批改后的操作
                    UploadUtils.uploadMultiFile(context, imageList, (fileNames, fileUrls) -> {
                        // Relies on the upload returning names and URLs in the same order and
                        // count.
                        String[] files = fileUrls.split(",");
                        String[] names = fileNames.split(",");
                        if(ValidateUtil.isStringArrayValid(files)){
                            StringBuilder sbString = new StringBuilder();
                            StringBuilder sbName = new StringBuilder();
                            ArrayList<String> scoreImageList = new ArrayList<>();
                            //拼接老师批改后的文件
                            for (int i = 0; i < files.length; i++) {
                                scoreImageList.add(ConstantsData.DOWNLOAD_URL + files[i]);
                                sbString.append(files[i]);
                                // The joined string has no trailing comma: paths p1 and p2 become
                                // "p1,p2".
                                sbString.append(i == files.length - 1 ? "" : ",");

                                sbName.append(names[i]);
                                sbName.append(i == names.length - 1 ? "" : ",");
                            }

                            // The item is found by the positions echoed back by the correction
                            // screen.
                            AnswerTemplate answerTemplate = listTemplate.get(bigPosition);
                            AnswerTemplateItem answerTemplateItem = answerTemplate.getList().get(smallPosition);
                            answerTemplateItem.setUserScore(userScore);
                            answerTemplateItem.setTeacherFileName(sbName.toString());
                            answerTemplateItem.setTeacherFileUrl(sbString.toString());

                            // The same index mapping as in getObjectiveResult locates the row to
                            // refresh without rebuilding the list.
                            View insertView = ((LinearLayout) llContent.getChildAt(bigPosition).findViewById(R.id.ll_content)).
                                    getChildAt(smallPosition);
                            View llCheck = insertView.findViewById(R.id.ll_check);
                            llCheck.setVisibility(View.VISIBLE);
                            TextView tvScore = insertView.findViewById(R.id.tv_score);
                            tvScore.setVisibility(View.VISIBLE);
                            tvScore.setText(String.format("%s分",userScore));
                            BGASortableNinePhotoLayout snplTeacher = insertView.findViewById(R.id.snpl_teacher);
                            snplTeacher.setVisibility(View.VISIBLE);
                            snplTeacher.setEditable(false);
                            snplTeacher.setDelegate(this);
                            snplTeacher.setData(scoreImageList);

                            //接下来是否继续进行同大题下一小题的操作
                            int bigSize = answerTemplate.getList().size();
                            if(smallPosition < bigSize - 1){
                                //跳转到下一小题
                                if(autoNext){
                                    goNextSmallQuestion(bigPosition, smallPosition + 1);
                                }else{
                                    if(!noMoreConfirm){
                                        UiUtils.showConfirmPopup(context,null,
                                                "检测到该大题还有其他小题，此次批改是否每改完一小题后【自动进入下一个小题】？\n\n" +
                                                        "点击【确定】：自动进入下一题；\n\n" +
                                                        "点击【取消】：不自动进入下一题且不再弹出该提示窗口；\n\n" +
                                                        "*注：如果下一小题有批改痕迹将不会保留。",
                                                "确定","取消",()->{
                                                    // Choosing to continue turns on automatic advancing
                                                    // for later corrections too.
                                                    autoNext = true;
                                                    goNextSmallQuestion(bigPosition, smallPosition + 1);
                                                },()->{
                                                    // Declining stops both the advancing and the prompt.
                                                    noMoreConfirm = true;
                                                    autoNext = false;
                                                });
                                    }
                                }
                            }else{
                                //已经检查完成最后一小题
                                noMoreConfirm = false;
                                autoNext = false;
                            }
                        }
                    });
                } catch (Exception e) {
                    UiUtils.showKnowPopup(context,"抱歉，上传批注图片过程中发生错误，请重试。");
                }
            }
        }
    }

    //跳转到下一个小题
    private void goNextSmallQuestion(int bigPosition, int smallPosition) {
        // Recursively skips items with no student files or not assigned to this checker; it stops
        // silently after the last item.
        try {
            AnswerTemplate answerTemplate = listTemplate.get(bigPosition);
            List<AnswerTemplateItem> list = answerTemplate.getList();
            AnswerTemplateItem subjectItem = list.get(smallPosition);
            if(ValidateUtil.isStringValid(subjectItem.getFileUrl()) &&
                    !(fromCourseTest && !subjectItem.isCanCheck())){
                // Opens the correction screen on the student's first image, not on earlier
                // annotations.
                goCorrectAnswer(findSnpl(bigPosition, smallPosition).getData(),
                        0, bigPosition, smallPosition,subjectItem.getScore(),subjectItem.getUserScore());
            }else{ //找这一小题下方的小题
                int next = smallPosition + 1;
                if(next <= list.size() - 1){
                    goNextSmallQuestion(bigPosition, next);
                }
            }
        } catch (Exception e) {
            // Any lookup failure, such as an index past the end, is shown as a message instead of
            // crashing.
            UiUtils.showKnowPopup(context,e.getMessage());
        }
    }

    //查找snpl学生图片列表
    private BGASortableNinePhotoLayout findSnpl(int bigPosition,int smallPosition) {
        // Walks big question, then its inner list, then the student-answer block, to reach that
        // item's student grid.
        LinearLayout llContent = (LinearLayout) this.llContent.getChildAt(bigPosition).findViewById(R.id.ll_content);
        LinearLayout linearLayout = (LinearLayout) llContent.getChildAt(smallPosition);
        LinearLayout llStuAnswer = linearLayout.findViewById(R.id.ll_stu_answer);
        return llStuAnswer.findViewById(R.id.snpl);
    }

    // Types 0 to 3 are objective; any other type value counts as subjective: 4 gives true, 3 gives
    // false.
    private boolean isBelongSubject(int type) {
        return !(type == 0 || type == 1 || type == 2 || type == 3);
    }
}
