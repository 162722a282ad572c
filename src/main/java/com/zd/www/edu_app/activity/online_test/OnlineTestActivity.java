/*
 * Loads an online test paper from the server, renders each question group as views the user can
 * answer, and sends the answers back as a save or a final submit. In grading mode it shows each
 * question's answer and lets a grader score fill-blank and short-answer questions. The "from"
 * extra decides which Intent fields are read, which endpoint loads the paper and which controls
 * appear, and viewDetail and preview turn the screen read-only. Each group view carries its
 * DetailsBean tag and each question view its id tag, and the answer and grading JSON are rebuilt
 * by walking those tagged views in llContent. Every request sets the inherited Req, observable and
 * cb together before startRequest runs it.
 */
package com.zd.www.edu_app.activity.online_test;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.OnlineTestContent;
import com.zd.www.edu_app.bean.TestAnswerBean;
import com.zd.www.edu_app.bean.TestPaperDetail;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint({"SetTextI18n", "InflateParams"})
public class OnlineTestActivity extends BaseActivity {

    private TextView tvInfo;
    private LinearLayout llCountdown;
    private CountdownView cdv;
    private ScrollView scrollView;
    private RelativeLayout rlTop;
    private LinearLayout llButton;
    private LinearLayout llContent;
    // Mode selector read from the Intent, which onCreate, initView, getTestContent, the view
    // builders and the submit paths all branch on.
    private String from;
    private String id;
    private String opType;
    private int testId;
    private int subjectId;
    private String planId;
    private int typeValue;
    private String selects;
    private int sectionId;
    private int itemId;
    private int classId;
    // Boxed value where -1 means no record was passed, and in that case recordId is left out of
    // both the load and submit payloads.
    private Integer recordId;
    // Paper being shown, null until the load callback parses it, and saveWhileExit returns early
    // while it is still null.
    private OnlineTestContent content;

    // Question groups in server order, used to build the group views and to fill the jump
    // selector.
    private List<OnlineTestContent.DetailsBean> listDetails;
    // Wall-clock start in milliseconds, set at the end of onCreate; generateJson subtracts it from
    // the current time to report totalSecond.
    private double beginMills;
    // Stays -1 when the Intent has no value, and is the key for loading answered papers and for
    // grading.
    private int testAnswerId;
    private TestPaperDetail paperDetail;
    // Set only for online_course, correct or any viewDetail load; when non-null it adds the info
    // icon, puts the user's score in the header and supplies the existing teacher comment.
    private TestPaperDetail.UserTestAnswerBean userTestAnswer;
    // Created only by setComment, which runs only in correct mode, and read by
    // generateJson4Correct when grading is submitted.
    private EditText etComment;
    private boolean viewDetail;
    // Only the online_course source reads this extra, and when true the buttons and countdown are
    // hidden and answers are never sent.
    private boolean preview = false;
    private boolean belongHomework;
    // Set after a successful final submit so the save in onDestroy does not send the paper again.
    private boolean handedIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_online_test);

        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));

        // Missing extras fall back to -1, which later checks and requests treat as "not given".
        testId = intent.getIntExtra("testId", -1);
        testAnswerId = intent.getIntExtra("testAnswerId", -1);
        from = intent.getStringExtra("from");
        viewDetail = intent.getBooleanExtra("viewDetail", false);

        // Each source reads only the extras its request needs; paper_list and correct rely on
        // testId and testAnswerId read above.
        switch (from) {
            case "online_course":
                sectionId = intent.getIntExtra("sectionId", -1);
                itemId = intent.getIntExtra("itemId", -1);
                classId = intent.getIntExtra("classId", -1);
                recordId = intent.getIntExtra("recordId", -1);
                belongHomework = intent.getBooleanExtra("belongHomework", false);
                preview = intent.getBooleanExtra("preview", false);
                break;
            case "paper_list":
                break;
            case "task":
                id = intent.getStringExtra("id");
                opType = intent.getStringExtra("op_type");
                subjectId = intent.getIntExtra("subject_id", -1);
                planId = intent.getStringExtra("plan_id");
                typeValue = intent.getIntExtra("type_value", -1);
                selects = intent.getStringExtra("selects");
                break;
            case "expert_score":
                id = intent.getStringExtra("id");
                break;
            case "correct":
                break;
        }

        // Views must be bound before initData starts the request, because the load callback writes
        // into them.
        initView();
        initData();

        // The answering clock starts here, after the load request has been started, and never
        // resets while the screen is open.
        beginMills = System.currentTimeMillis();
    }

    private void initView() {
        tvInfo = findViewById(R.id.tv_info);
        llCountdown = findViewById(R.id.ll_countdown);
        cdv = findViewById(R.id.cdv);
        // Reaching zero hands the paper in directly with submit true, with no confirmation dialog
        // like the submit button has.
        cdv.setOnCountdownEndListener(cv -> saveOrSubmitAnswer(true));
        findViewById(R.id.btn_jump).setOnClickListener(this);
        Button btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        scrollView = findViewById(R.id.scroll_view);
        rlTop = findViewById(R.id.rl_top);
        llContent = findViewById(R.id.ll_content);
        llButton = findViewById(R.id.ll_button);
        // The status layout is attached to the content area so the load callback and setDetails
        // can show the empty state there.
        initStatusLayout(llContent);

        switch (from) {
            case "online_course":
            case "paper_list":
            case "task":
                break;
            // Grading has no draft state, so saving is hidden and the submit button is relabelled
            // as a grading submission.
            case "correct":
                btnSave.setVisibility(View.GONE);
                btnSubmit.setText("提交批改");
                break;
            case "expert_score":
                break;
        }

        // Runs after the source switch so that read-only detail viewing hides the countdown and
        // both buttons for every source.
        if (viewDetail) {
            llCountdown.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
        }
    }

    private void initData() {
        getTestContent();
    }

    private void getTestContent() {
        // Payload fields and endpoint depend on source and mode; every viewDetail load except
        // task's fetches an answered paper by testAnswerId through onlineTestView.
        JSONObject object = new JSONObject();
        Req.setData(object);

        switch (from) {
            case "online_course":
                if (viewDetail) {
                    object.put("testAnswerId", testAnswerId);
                    observable = RetrofitManager.builder().getService().onlineTestView(Req);
                } else if (preview) {
                    object.put("testId", testId);
                    observable = RetrofitManager.builder().getService().previewTestDetail(Req);
                } else {
                    object.put("testId", testId);
                    object.put("classId", classId);
                    // recordId is sent only when a real value came in the Intent, not the -1
                    // default.
                    if (recordId != -1)
                        object.put("recordId", recordId);
                    observable = RetrofitManager.builder().getService().onlineCourseTest(Req);
                }
                break;
            case "paper_list":
                if (viewDetail) {
                    object.put("testAnswerId", testAnswerId);
                    observable = RetrofitManager.builder().getService().onlineTestView(Req);
                } else {
                    object.put("testId", testId);
                    observable = RetrofitManager.builder().getService().onlineTest(Req);
                }
                break;
            case "task":
                // A task detail view sends the task id under "data" together with the op type and
                // the selection values.
                if (viewDetail) {
                    object.put("data", id);
                    object.put("opType", opType);
                    object.put("type_value", typeValue);
                    object.put("selects", selects);
                    observable = RetrofitManager.builder().getService().onlineTestViewFromTask(Req);
                } else {
                    // Taking a test from a task sends the subject, plan, type value and selections
                    // instead of a test id.
                    object.put("subject_id", subjectId);
                    object.put("plan_id", planId);
                    object.put("type_value", typeValue);
                    object.put("selects", selects);
                    observable = RetrofitManager.builder().getService().onlineTestFromTask(Req);
                }
                break;
            case "expert_score":
                object.put("data", id);
                // Expert scoring always uses its own view endpoint with the id under "data",
                // whatever viewDetail is.
                observable = RetrofitManager.builder().getService().onlineTestView4Expert(Req);
                break;
            case "correct":
                if (viewDetail) {
                    object.put("testAnswerId", testAnswerId);
                    observable = RetrofitManager.builder().getService().onlineTestView(Req);
                } else {
                    object.put("testAnswerId", testAnswerId);
                    // Grading loads the answered paper for correction through onlineTestExm.
                    observable = RetrofitManager.builder().getService().onlineTestExm(Req);
                }
                break;
        }

        // The response data is turned back into a JSON string so it can be parsed into the bean
        // that fits this mode.
        cb = rsp -> {
            String json = JSON.toJSONString(rsp.getData());

            // These modes return a TestPaperDetail wrapping the paper and the user's answer
            // record; every other mode returns the paper itself.
            if (from.equals("online_course") || from.equals("correct") || viewDetail) {
                paperDetail = JSON.parseObject(json, TestPaperDetail.class);
                content = paperDetail.getTestAnswer();
                userTestAnswer = paperDetail.getUserTestAnswer();
                if (userTestAnswer != null) setRightIcon(R.mipmap.ic_info);
            } else
                content = JSON.parseObject(json, OnlineTestContent.class);

            // setInfo needs userTestAnswer set above, and setComment runs after setDetails so the
            // comment view ends up after all groups; it has no data tag, so generateJson4Correct
            // skips it.
            if (content != null) {
                boolean unPreview = !preview;

                rlTop.setVisibility(View.VISIBLE);
                // Preview hides the save and submit row, since a previewed paper is never
                // answered.
                llButton.setVisibility(unPreview ? View.VISIBLE : View.GONE);
                listDetails = content.getDetails();
                setTitle(content.getTestName());
                setInfo();
                setCountDown();
                setDetails();
                if (from.equals("correct"))
                    setComment();
                // The grading hint appears only when grading can be edited, not when viewing an
                // already graded paper.
                if (from.equals("correct") && !viewDetail)
                    UiUtils.showKnowPopup(context, "提示", "单选题 / 多选题 / 判断题 已由系统自动判断对错并评分。\n\n所以您无需批改以上三类题型，只需对填空题和简单题进行评分即可。");
            } else
                statusLayoutManager.showEmptyLayout();
        };

        // The request built above is run with the load callback just assigned.
        startRequest(false);
    }

    // Appends an editable teacher comment box under the questions, pre-filled with any saved
    // comment and locked in detail view; it reads userTestAnswer, which correct mode always loads
    // through TestPaperDetail.
    private void setComment() {
        View view = getLayoutInflater().inflate(R.layout.item_test_teacher_comment, null);
        etComment = view.findViewById(R.id.et_comment);
        String teacherComment = userTestAnswer.getTeacher_comment();
        if (ValidateUtil.isStringValid(teacherComment))
            etComment.setText(teacherComment);
        if (viewDetail) etComment.setEnabled(false);
        // Full width (-1) and a fixed 65dp height, with 10dp margins on every side.
        UiUtils.setWidthAndHeight(etComment, -1, DensityUtil.dip2px(context, 65));
        int margin = DensityUtil.dip2px(context, 10);
        UiUtils.setMargins(etComment, margin, margin, margin, margin);
        llContent.addView(view);
    }

    // The remaining time is taken as seconds and turned into milliseconds for the countdown, e.g.
    // 1800 starts a 1,800,000 ms countdown; with no value the bar stays visible but never starts.
    private void setCountDown() {
        if (from.equals("correct") || viewDetail || preview)
            llCountdown.setVisibility(View.GONE);
        else if (content.getReduceTimeCount() != null)
            cdv.start(content.getReduceTimeCount() * 1000);
    }

    // Builds one group view per DetailsBean in list order, choosing the builder by type: 1 and 3
    // use radio buttons, 2 checkboxes, 4 fill-blank inputs, and any other code a short-answer box.
    private void setDetails() {
        if (!ValidateUtil.isListValid(listDetails)) {
            // Without groups the empty layout replaces the content, and no group views are added.
            statusLayoutManager.showEmptyLayout();
            return;
        }

        for (int i = 0; i < listDetails.size(); i++) {
            OnlineTestContent.DetailsBean item = listDetails.get(i);
            View view;

            switch (item.getType()) {
                case 1:
                case 3:
                    view = getSingleSelectView(item);
                    break;
                case 2:
                    view = getMultiSelectView(item);
                    break;
                case 4:
                    view = getFillBlankView(item);
                    break;
                default:
                    view = getShortAnswerView(item);
                    break;
            }

            llContent.addView(view);
        }
    }

    // Sends an automatic draft save before the base class tears the activity down, while the
    // answer views still hold their input.
    @Override
    protected void onDestroy() {
        saveWhileExit();
        super.onDestroy();
    }

    // Builds a short-answer group: answer boxes when answering, or an answer panel with the user's
    // answer, the correct answer and the result when grading or viewing details.
    private View getShortAnswerView(OnlineTestContent.DetailsBean data) {
        View view = getLayoutInflater().inflate(R.layout.item_test_common, null);
        // The type tag and the DetailsBean tag are what generateJson and generateJson4Correct use
        // to find and read this group later.
        view.setTag(R.id.tag_test_type, "shortAnswer");
        view.setTag(R.id.tag_test_data, data);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(data.getName());
        LinearLayout llQuestion = view.findViewById(R.id.ll_question);
        List<OnlineTestContent.DetailsBean.QuestionsBean> questions = data.getQuestions();
        for (int i = 0; i < questions.size(); i++) {
            OnlineTestContent.DetailsBean.QuestionsBean question = questions.get(i);

            View questionView = getLayoutInflater().inflate(R.layout.item_test_short_answer_question, null);
            // The question id tag is read back by the answer readers and by the grading JSON
            // builder.
            questionView.setTag(R.id.tag_test_question_id, question.getId());
            TextView tvOrder = questionView.findViewById(R.id.tv_order);
            tvOrder.setText(question.getNumTitle());
            TextView tvScore = questionView.findViewById(R.id.tv_score);
            tvScore.setText("（" + question.getScore() + "分）");
            TextView tvQuestion = questionView.findViewById(R.id.tv_question);

            RichTextUtil.loadRichTextWithAutoFix(context, question.getContent(), tvQuestion);

            if (from.equals("correct") || viewDetail) {
                questionView.findViewById(R.id.ll_input_whole).setVisibility(View.GONE);
                View answerView = getLayoutInflater().inflate(R.layout.view_test_answer, null);
                TextView tvAnswer = answerView.findViewById(R.id.tv_answer);
                tvAnswer.setText(question.getAnswer());
                TextView tvRightAnswer = answerView.findViewById(R.id.tv_right_answer);
                tvRightAnswer.setText(question.getRealAnswer());
                TextView tvResult = answerView.findViewById(R.id.tv_result);
                Float userScore = question.getUserScore();
                // Shows right or wrong and the stored score, green for right and red for wrong; a
                // missing score leaves the score part empty.
                tvResult.setText((question.isAnswerRight() ? "正确" : "错误") + "，得分：" + (userScore == null ? "" : userScore));
                tvResult.setTextColor(question.isAnswerRight() ? 0xFF27AE60 : 0xFFE57373);

                // When grading is editable the result shows only the bare score, because getScore
                // sends this text as the score for this type.
                if (from.equals("correct") && !viewDetail) {
                    tvResult.setTextColor(0xFF333333);
                    tvResult.setText(userScore == null ? "" : userScore + "");
                    Button button = answerView.findViewById(R.id.btn_judge);
                    button.setVisibility(View.VISIBLE);
                    // Each judge button captures its own question and result view, so picking a
                    // score changes only that question.
                    button.setOnClickListener(v -> judge(question, tvResult));
                }

                ((ViewGroup) questionView).addView(answerView);
            } else {
                // In answering mode any saved draft answer is put back into the box.
                EditText etAnswer = questionView.findViewById(R.id.et);
                etAnswer.setText(question.getAnswer());
            }

            UiUtils.setMargins(questionView, 0, DensityUtil.dip2px(context, 10), 0, DensityUtil.dip2px(context, 10));
            llQuestion.addView(questionView);
        }
        return view;
    }

    // Offers whole scores from 0 up to the question's score, e.g. a 5-point question gives the six
    // choices "0" to "5", and writes the picked text into tvResult, where getScore reads it.
    private void judge(OnlineTestContent.DetailsBean.QuestionsBean question, TextView tvResult) {
        List<String> items = new ArrayList<>();
        Integer score = question.getScore();
        // Without a question score there is no range to offer, so a notice is shown instead of the
        // picker.
        if (score == null) {
            UiUtils.showKnowPopup(context, "提示", "该题未设置分数，暂时无法评分");
            return;
        }
        for (int i = 0; i <= score; i++)
            items.add(i + "");
        String[] array = DataHandleUtil.list2StringArray(items);
        String result = tvResult.getText().toString();
        // The current result text pre-selects the matching choice, so reopening the picker shows
        // the score already given.
        int select = SelectorUtil.getCheckedPosition(result, array);
        SelectorUtil.showSingleSelector(context, "请评分", array, null, select, true, (index, text) -> tvResult.setText(text));
    }

    // Builds a fill-blank group that works like the short-answer builder, but in answering mode it
    // adds one input row per blank.
    private View getFillBlankView(OnlineTestContent.DetailsBean data) {
        View parentView = getLayoutInflater().inflate(R.layout.item_test_common, null);
        parentView.setTag(R.id.tag_test_type, "input");
        parentView.setTag(R.id.tag_test_data, data);
        TextView tvTitle = parentView.findViewById(R.id.tv_title);
        tvTitle.setText(data.getName());
        LinearLayout llQuestion = parentView.findViewById(R.id.ll_question);
        List<OnlineTestContent.DetailsBean.QuestionsBean> questions = data.getQuestions();
        for (int i = 0; i < questions.size(); i++) {
            OnlineTestContent.DetailsBean.QuestionsBean question = questions.get(i);

            View questionView = getLayoutInflater().inflate(R.layout.item_test_fill_blank, null);
            questionView.setTag(R.id.tag_test_question_id, question.getId());
            TextView tvOrder = questionView.findViewById(R.id.tv_order);
            tvOrder.setText(question.getNumTitle());
            TextView tvScore = questionView.findViewById(R.id.tv_score);
            tvScore.setText("（" + question.getScore() + "分）");
            TextView tvQuestion = questionView.findViewById(R.id.tv_question);

            RichTextUtil.loadRichTextWithAutoFix(context, question.getContent(), tvQuestion);

            if (from.equals("correct") || viewDetail) {
                questionView.findViewById(R.id.ll_input_whole).setVisibility(View.GONE);
                View answerView = getLayoutInflater().inflate(R.layout.view_test_answer, null);
                TextView tvAnswer = answerView.findViewById(R.id.tv_answer);
                tvAnswer.setText(question.getAnswer());
                TextView tvRightAnswer = answerView.findViewById(R.id.tv_right_answer);
                tvRightAnswer.setText(question.getRealAnswer());
                TextView tvResult = answerView.findViewById(R.id.tv_result);
                Float userScore = question.getUserScore();
                tvResult.setText((question.isAnswerRight() ? "正确" : "错误") + "，得分：" + (userScore == null ? "" : userScore));
                tvResult.setTextColor(question.isAnswerRight() ? 0xFF27AE60 : 0xFFE57373);

                if (from.equals("correct") && !viewDetail) {
                    tvResult.setTextColor(0xFF333333);
                    tvResult.setText(userScore == null ? "" : userScore + "");
                    Button button = answerView.findViewById(R.id.btn_judge);
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(v -> judge(question, tvResult));
                }

                ((ViewGroup) questionView).addView(answerView);
            } else {
                LinearLayout llInput = questionView.findViewById(R.id.ll_input);
                int fillCount = question.getFillCount();
                // fillCount of zero or less adds no input rows, and setFillBlankAnswer then sends
                // an empty answer.
                if (fillCount > 0) {
                    String answer = question.getAnswer();
                    for (int a = 0; a < fillCount; a++) {
                        View view = getLayoutInflater().inflate(R.layout.item_test_fill_blank_item, null);
                        TextView textView = view.findViewById(R.id.tv_title);
                        textView.setText("第" + (a + 1) + "个空格：");
                        EditText et = view.findViewById(R.id.et);
                        if (ValidateUtil.isStringValid(answer)) {
                            // Saved answers keep one entry per blank joined by "|"; limit -1 keeps
                            // trailing empty blanks, e.g. "a||" gives ["a", "", ""] for three
                            // blanks.
                            String user[] = answer.split("\\|", -1);
                            et.setText(user[a]);
                        }
                        // Input boxes are 35dp high inside rows 50dp high, both at full width.
                        UiUtils.setWidthAndHeight(et, -1, DensityUtil.dip2px(context, 35));
                        UiUtils.setWidthAndHeight(view, -1, DensityUtil.dip2px(context, 50));
                        llInput.addView(view);
                    }
                }
            }

            UiUtils.setMargins(questionView, 0, DensityUtil.dip2px(context, 10), 0, DensityUtil.dip2px(context, 10));
            llQuestion.addView(questionView);
        }
        return parentView;
    }

    // Builds a multi-select group with one checkbox per option; in grading and detail modes it
    // shows the answer panel instead of the options.
    private View getMultiSelectView(OnlineTestContent.DetailsBean data) {
        View parentView = getLayoutInflater().inflate(R.layout.item_test_common, null);
        parentView.setTag(R.id.tag_test_type, "multiSelect");
        parentView.setTag(R.id.tag_test_data, data);
        TextView tvTitle = parentView.findViewById(R.id.tv_title);
        tvTitle.setText(data.getName());

        LinearLayout llQuestion = parentView.findViewById(R.id.ll_question);
        List<OnlineTestContent.DetailsBean.QuestionsBean> questions = data.getQuestions();
        for (int i = 0; i < questions.size(); i++) {
            OnlineTestContent.DetailsBean.QuestionsBean question = questions.get(i);

            View questionView = getLayoutInflater().inflate(R.layout.item_test_multi_select_question, null);
            questionView.setTag(R.id.tag_test_question_id, question.getId());
            TextView tvOrder = questionView.findViewById(R.id.tv_order);
            tvOrder.setText(question.getNumTitle());
            TextView tvScore = questionView.findViewById(R.id.tv_score);
            tvScore.setText("（" + question.getScore() + "分）");
            TextView tvQuestion = questionView.findViewById(R.id.tv_question);

            RichTextUtil.loadRichTextWithAutoFix(context, question.getContent(), tvQuestion);

            if (from.equals("correct") || viewDetail) {
                questionView.findViewById(R.id.ll_option_whole).setVisibility(View.GONE);
                View answerView = getLayoutInflater().inflate(R.layout.view_test_answer, null);
                TextView tvAnswer = answerView.findViewById(R.id.tv_answer);
                tvAnswer.setText(question.getAnswer());
                TextView tvRightAnswer = answerView.findViewById(R.id.tv_right_answer);
                tvRightAnswer.setText(question.getRealAnswer());
                TextView tvResult = answerView.findViewById(R.id.tv_result);
                Float userScore = question.getUserScore();
                tvResult.setText((question.isAnswerRight() ? "正确" : "错误") + "，得分：" + (userScore == null ? "" : userScore));
                // The auto-graded score is kept as a string tag, since getScore reads the tag
                // rather than the text for types 1 to 3, which have no judge button.
                tvResult.setTag(userScore + "");
                tvResult.setTextColor(question.isAnswerRight() ? 0xFF27AE60 : 0xFFE57373);

                ((ViewGroup) questionView).addView(answerView);
            } else {
                LinearLayout llOptions = questionView.findViewById(R.id.ll_options);
                UiUtils.setWidthAndHeight(llOptions, -1, DensityUtil.dip2px(context, 50));
                List<OnlineTestContent.DetailsBean.QuestionsBean.OptionalAnswersBean> options = question.getOptionalAnswers();
                if (ValidateUtil.isListValid(options)) {
                    for (int a = 0; a < options.size(); a++) {
                        OnlineTestContent.DetailsBean.QuestionsBean.OptionalAnswersBean option = options.get(a);
                        CheckBox checkBox = new CheckBox(context);
                        checkBox.setText(option.getOptionalAnswer());
                        // Options the server marks as chosen start checked, which restores a saved
                        // draft.
                        checkBox.setChecked(option.isHasChecked());
                        llOptions.addView(checkBox);
                    }
                }
            }

            UiUtils.setMargins(questionView, 0, DensityUtil.dip2px(context, 10), 0, DensityUtil.dip2px(context, 10));
            llQuestion.addView(questionView);
        }

        return parentView;
    }

    // Builds single-choice and judge groups (types 1 and 3) as a RadioGroup per question, tagging
    // the group "singleSelect" or "judge".
    private View getSingleSelectView(OnlineTestContent.DetailsBean data) {
        View parentView = getLayoutInflater().inflate(R.layout.item_test_common, null);
        parentView.setTag(R.id.tag_test_type, data.getType() == 1 ? "singleSelect" : "judge");
        parentView.setTag(R.id.tag_test_data, data);

        TextView tvTitle = parentView.findViewById(R.id.tv_title);
        tvTitle.setText(data.getName());

        LinearLayout llQuestion = parentView.findViewById(R.id.ll_question);
        List<OnlineTestContent.DetailsBean.QuestionsBean> questions = data.getQuestions();
        for (int i = 0; i < questions.size(); i++) {
            OnlineTestContent.DetailsBean.QuestionsBean question = questions.get(i);

            View questionView = getLayoutInflater().inflate(R.layout.item_test_single_select_question, null);
            questionView.setTag(R.id.tag_test_question_id, question.getId());

            TextView tvOrder = questionView.findViewById(R.id.tv_order);
            tvOrder.setText(question.getNumTitle());
            TextView tvScore = questionView.findViewById(R.id.tv_score);
            tvScore.setText("（" + question.getScore() + "分）");
            TextView tvQuestion = questionView.findViewById(R.id.tv_question);

            RichTextUtil.loadRichTextWithAutoFix(context, question.getContent(), tvQuestion);

            if (from.equals("correct") || viewDetail) {
                questionView.findViewById(R.id.ll_options).setVisibility(View.GONE);
                View answerView = getLayoutInflater().inflate(R.layout.view_test_answer, null);
                TextView tvAnswer = answerView.findViewById(R.id.tv_answer);
                tvAnswer.setText(question.getAnswer());
                TextView tvRightAnswer = answerView.findViewById(R.id.tv_right_answer);
                tvRightAnswer.setText(question.getRealAnswer());
                TextView tvResult = answerView.findViewById(R.id.tv_result);
                Float userScore = question.getUserScore();
                tvResult.setText((question.isAnswerRight() ? "正确" : "错误") + "，得分：" + (userScore == null ? "" : userScore));
                // As with multi-select, the tag holds the auto-graded score that getScore sends
                // when grading is submitted.
                tvResult.setTag(userScore + "");
                tvResult.setTextColor(question.isAnswerRight() ? 0xFF27AE60 : 0xFFE57373);

                ((ViewGroup) questionView).addView(answerView);
            } else {
                RadioGroup rgOptions = questionView.findViewById(R.id.rg_options);
                UiUtils.setWidthAndHeight(rgOptions, -1, DensityUtil.dip2px(context, 50));
                List<OnlineTestContent.DetailsBean.QuestionsBean.OptionalAnswersBean> options = question.getOptionalAnswers();
                if (ValidateUtil.isListValid(options)) {
                    int selectedId = -1;
                    for (int a = 0; a < options.size(); a++) {
                        OnlineTestContent.DetailsBean.QuestionsBean.OptionalAnswersBean option = options.get(a);
                        // Buttons are created without ids; RadioGroup gives each child an id when
                        // it is added, so getId is read only after addView.
                        RadioButton radioButton = new RadioButton(context);
                        radioButton.setText(option.getOptionalAnswer());
                        rgOptions.addView(radioButton);
                        // If several options were marked chosen, the last one wins, since only one
                        // id is kept.
                        if (option.isHasChecked()) selectedId = radioButton.getId();
                    }
                    // check is called only when an option was saved, so an unanswered question
                    // stays empty.
                    if (selectedId != -1)
                        rgOptions.check(selectedId);
                }
            }

            UiUtils.setMargins(questionView, 0, DensityUtil.dip2px(context, 10), 0, DensityUtil.dip2px(context, 10));
            llQuestion.addView(questionView);
        }

        return parentView;
    }

    // Builds the header line from the group count and total score, ending with either the time
    // limit or, when an answer record has a score, the user's score; e.g. 3 groups, 100 points and
    // 60 minutes give the time-limit form.
    private void setInfo() {
        if (content == null) return;
        Integer detailCount = content.getDetailCount();
        Integer totalScore = content.getTotalScore();
        Integer timeCountMinute = content.getTimeCountMinute();

        Double total_score = null;

        // total_score stays null without an answer record, and that is what picks the time-limit
        // ending.
        if (userTestAnswer != null) total_score = userTestAnswer.getTotal_score();

        String info = "本试卷共" + detailCount + "大题,总分:" + totalScore + "分," + (total_score == null ? "考试限时:" + timeCountMinute + "分钟." : "得分:" + total_score);

        tvInfo.setText(info);
    }

    // Jump opens the group picker; save and submit each ask for confirmation first; the right icon
    // shows answer details only when an answer record was loaded.
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_jump:
                selectQuestionGroup();
                break;
            case R.id.btn_save:
                UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示", "确定保存试卷？", "确定", v1 -> saveOrSubmitAnswer(false));
                break;
            case R.id.btn_submit:
                // In grading mode submit sends the grading; otherwise it sends the paper as a
                // final submit.
                UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示", "确定" + (from.equals("correct") ? "提交批改？" : "交卷？"), "确定", v1 -> {
                    if (from.equals("correct"))
                        submitCorrect();
                    else
                        saveOrSubmitAnswer(true);
                });
                break;
            case R.id.iv_right:
                if (userTestAnswer != null) showInfo();
                break;
        }
    }

    // Wraps the grading JSON string under "jsonData", replaces the shared request, observable and
    // callback, and on success returns RESULT_OK and closes the screen.
    private void submitCorrect() {
        JSONObject req = new JSONObject();
        req.put("jsonData", generateJson4Correct());
        Req.setData(req);

        observable = RetrofitManager.builder().getService().submitTestExm(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            setResult(RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    // Collects a score for every question in every tagged group, each as detailId, questionId and
    // score, with the teacher comment and testAnswerId, e.g.
    // {"detailId":7,"questionId":31,"score":"4"}.
    private String generateJson4Correct() {
        JSONObject jsonData = new JSONObject();
        JSONArray questionScoreList = new JSONArray();

        jsonData.put("testAnswerId", testAnswerId);
        jsonData.put("teacherComment", etComment.getText().toString());
        jsonData.put("questionScoreList", questionScoreList);

        for (int i = 0; i < llContent.getChildCount(); i++) {
            View groupView = llContent.getChildAt(i);
            OnlineTestContent.DetailsBean data = (OnlineTestContent.DetailsBean) groupView.getTag(R.id.tag_test_data);
            // Views without a DetailsBean tag, such as the comment box, are skipped.
            if (data != null) {
                Integer detailId = data.getId();
                LinearLayout llQuestion = groupView.findViewById(R.id.ll_question);

                for (int a = 0; a < llQuestion.getChildCount(); a++) {
                    View questionView = llQuestion.getChildAt(a);
                    int questionId = (int) questionView.getTag(R.id.tag_test_question_id);
                    // The score is sent as a string, whichever source getScore read it from.
                    String score = getScore(questionView, data.getType());

                    JSONObject object = new JSONObject();
                    object.put("detailId", detailId);
                    object.put("questionId", questionId);
                    object.put("score", score);

                    questionScoreList.add(object);
                }
            }
        }

        return JSON.toJSONString(jsonData);
    }

    // Types 1 to 3 send the score kept in the result view's tag; type 4 and any other type send
    // the result text, which the judge picker sets.
    private String getScore(View questionView, int type) {
        String score;
        TextView tvResult;

        switch (type) {
            case 1:
                tvResult = questionView.findViewById(R.id.tv_result);
                score = tvResult.getTag().toString();
                break;
            case 2:
                tvResult = questionView.findViewById(R.id.tv_result);
                score = tvResult.getTag().toString();
                break;
            case 3:
                tvResult = questionView.findViewById(R.id.tv_result);
                score = tvResult.getTag().toString();
                break;
            case 4:
                tvResult = questionView.findViewById(R.id.tv_result);
                score = tvResult.getText().toString();
                break;
            default:
                tvResult = questionView.findViewById(R.id.tv_result);
                score = tvResult.getText().toString();
                break;
        }

        return score;
    }

    // Lists the answer record's fields in a popup, one per paragraph.
    private void showInfo() {
        String info = "答卷人：" + userTestAnswer.getUser_name() + "\n\n"
                + "用户类型：" + userTestAnswer.getUser_type_text() + "\n\n"
                + "班级：" + userTestAnswer.getUser_class_name() + "\n\n"
                + "开始答卷时间：" + userTestAnswer.getAdd_date() + "\n\n"
                + "交卷时间：" + userTestAnswer.getCommit_date() + "\n\n"
                + "答卷用时：" + userTestAnswer.getTotal_second_minute() + "分钟\n\n"
                + "是否批改：" + userTestAnswer.getHas_reviwers() + "\n\n"
                + "总得分：" + userTestAnswer.getTotal_score() + "\n\n"
                + "批改时间：" + userTestAnswer.getReviwers_date() + "\n\n"
                + "批改人：" + userTestAnswer.getReviwers_name() + "\n\n";
        // Null fields turn into the word "null" when concatenated, and this removes them so those
        // fields show blank.
        info = info.replaceAll("null", "");
        UiUtils.showKnowPopup(context, "答题信息", info);
    }

    // Runs on destroy once content has loaded, except when grading, viewing details, previewing
    // or after a hand-in, and always sends commitTest false. It builds
    // its own DcReq and subscriber, so the shared Req, observable and cb are left untouched.
    private void saveWhileExit() {
        // Checks are in the same order as in the method comment, and the content check also keeps
        // generateJson from reading a null paper.
        if (content == null || from.equals("correct") || viewDetail || preview || handedIn) return;
        // A fresh request is built from the login data kept in ConstantsData instead of reusing
        // Req.
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject data = new JSONObject();
        dcReq.setData(data);

        // The answer views are still attached here because onDestroy calls this before
        // super.onDestroy.
        String json = generateJson(false);
        data.put("jsonData", json);

        // Fire-and-forget save; the result is ignored since the activity is being destroyed
        RetrofitManager.builder().getService().submitOnlineTest(dcReq).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DcRsp>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(DcRsp dcRsp) {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    // Countdown expiry and submit confirmation call this with true, and save confirmation with
    // false; the flag becomes commitTest in the payload.
    private void saveOrSubmitAnswer(boolean submit) {
        JSONObject req = new JSONObject();
        req.put("jsonData", generateJson(submit));

        // Course tests also send the class as onlineClassId, and the record when one was given.
        if (from.equals("online_course")) {
            req.put("onlineClassId", classId);
            if (recordId != -1)
                req.put("recordId", recordId);
        }

        Req.setData(req);
        observable = RetrofitManager.builder().getService().submitOnlineTest(Req);

        // A successful save or submit returns RESULT_OK and closes the screen, and closing
        // triggers saveWhileExit, which skips a handed-in paper.
        cb = rsp -> {
            if (submit) handedIn = true;
            UiUtils.showSuccess(context, (submit ? "提交" : "保存") + "成功");
            setResult(RESULT_OK);
            finish();
        };

        startRequest(true);
    }

    // Builds the answer payload: testAnswerId, testId, commitTest and totalSecond at the top, plus
    // answerDetail holding one entry per llContent child, each with group fields and a questions
    // list.
    private String generateJson(boolean commitTest) {
        JSONObject jsonData = new JSONObject();

        jsonData.put("testAnswerId", content.getTestAnswerId());
        jsonData.put("testId", content.getId());
        jsonData.put("commitTest", commitTest);
        // Elapsed seconds rounded down, e.g. 125,900 ms since onCreate gives 125.
        jsonData.put("totalSecond", (int) ((System.currentTimeMillis() - beginMills) / 1000.0));

        JSONObject answerDetail = new JSONObject();
        jsonData.put("answerDetail", answerDetail);
        answerDetail.put("id", content.getId());
        JSONArray details = new JSONArray();
        answerDetail.put("details", details);

        for (int i = 0; i < llContent.getChildCount(); i++) {
            View groupView = llContent.getChildAt(i);
            JSONObject object = new JSONObject();
            // The entry is added before the tag check, so a child without a DetailsBean tag still
            // leaves an empty object in details.
            details.add(object);
            OnlineTestContent.DetailsBean data = (OnlineTestContent.DetailsBean) groupView.getTag(R.id.tag_test_data);
            if (data != null) {
                Integer type = data.getType();
                object.put("id", data.getId());
                object.put("name", data.getName());
                object.put("type", type);
                object.put("score", data.getScore());
                object.put("count", data.getCount());
                List<TestAnswerBean> questions = new ArrayList<>();
                object.put("questions", questions);
                LinearLayout llQuestion = groupView.findViewById(R.id.ll_question);
                for (int a = 0; a < llQuestion.getChildCount(); a++) {
                    View questionView = llQuestion.getChildAt(a);
                    // Uses the same type codes as setDetails, so each reader finds the widgets its
                    // builder created for that group.
                    switch (type) {
                        case 1:
                        case 3:
                            setSingleSelectAnswer(questionView, questions);
                            break;
                        case 2:
                            setMultiSelectAnswer(questionView, questions);
                            break;
                        case 4:
                            setFillBlankAnswer(questionView, questions);
                            break;
                        default:
                            setShortAnswer(questionView, questions);
                            break;
                    }
                }
            }
        }

        return JSON.toJSONString(jsonData);
    }

    // Joins the text of the checked boxes in display order with no separator, e.g. checked "A" and
    // "C" give "AC"; with none checked it still adds an empty answer.
    private void setMultiSelectAnswer(View questionView, List<TestAnswerBean> questions) {
        int questionId = (int) questionView.getTag(R.id.tag_test_question_id);
        LinearLayout llOptions = questionView.findViewById(R.id.ll_options);
        StringBuilder sb = new StringBuilder();
        for (int b = 0; b < llOptions.getChildCount(); b++) {
            CheckBox checkBox = (CheckBox) llOptions.getChildAt(b);
            if (checkBox.isChecked())
                sb.append(checkBox.getText().toString());
        }
        questions.add(new TestAnswerBean(questionId, sb.toString()));
    }

    // Adds an entry only when a button is checked, so unanswered questions are left out of the
    // list.
    private void setSingleSelectAnswer(View questionView, List<TestAnswerBean> questions) {
        int questionId = (int) questionView.getTag(R.id.tag_test_question_id);
        RadioGroup rgOptions = questionView.findViewById(R.id.rg_options);
        for (int b = 0; b < rgOptions.getChildCount(); b++) {
            RadioButton radioButton = (RadioButton) rgOptions.getChildAt(b);
            if (radioButton.isChecked()) {
                String text = radioButton.getText().toString();
                questions.add(new TestAnswerBean(questionId, text));
            }
        }
    }

    // Sends the box text exactly as typed, empty if nothing was entered.
    private void setShortAnswer(View questionView, List<TestAnswerBean> questions) {
        EditText et = questionView.findViewById(R.id.et);
        int questionId = (int) questionView.getTag(R.id.tag_test_question_id);
        CharSequence text = et.getText();
        questions.add(new TestAnswerBean(questionId, text.toString()));
    }

    // Strips "|" from each blank and joins the blanks with "|", with no separator after the last
    // one, e.g. "a", "b|c" and "" give "a|bc|"; this matches the split used when refilling drafts.
    private void setFillBlankAnswer(View questionView, List<TestAnswerBean> questions) {
        LinearLayout llInput = questionView.findViewById(R.id.ll_input);
        int questionId = (int) questionView.getTag(R.id.tag_test_question_id);
        StringBuilder text = new StringBuilder();
        for (int b = 0; b < llInput.getChildCount(); b++) {
            View child = llInput.getChildAt(b);
            EditText et = child.findViewById(R.id.et);
            text.append(et.getText().toString().replaceAll("\\|", ""));
            text.append(b == llInput.getChildCount() - 1 ? "" : "|");
        }
        questions.add(new TestAnswerBean(questionId, text.toString()));
    }

    // Shows a picker over the question groups and scrolls to the first group view whose name
    // matches the chosen text.
    private void selectQuestionGroup() {
        if (!ValidateUtil.isListValid(listDetails)) {
            UiUtils.showInfo(context, "查无大题");
            return;
        }
        String[] array = DataHandleUtil.list2StringArray(listDetails);
        // No item is pre-selected (-1), and the match is by name text, so with duplicate names the
        // first such group is used.
        SelectorUtil.showSingleSelector(context, "请选择大题", array, null, -1, true, (index, text) -> {
            for (int i = 0; i < llContent.getChildCount(); i++) {
                View view = llContent.getChildAt(i);
                OnlineTestContent.DetailsBean data = (OnlineTestContent.DetailsBean) view.getTag(R.id.tag_test_data);
                if (data.getName().equals(text)) {
                    // getTop is the group's offset inside llContent, which becomes the scroll
                    // position.
                    scrollView.scrollTo(0, view.getTop());
                    return;
                }
            }
        });
    }
}
