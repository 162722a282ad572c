/*
 * Edits an answer template as a vertical list of question blocks and hands it back to the caller
 * as JSON. The starting template arrives as a JSON array in the intent extra "data", and each
 * entry is rebuilt into an inflated block in llContent; the add button appends an empty block.
 * Each block keeps its state in its own views, as text and tags: the type number, blank counts,
 * standard answers and teacher lists sit in tags, while counts and scores are text. Bottom popups
 * write their results back into those views. On submit, check() validates the blocks in order,
 * then getResult() reads them back, and the list is returned as a JSON string under "data" with
 * RESULT_OK; with "from_course_test" set, subjective blocks also get per-sub-question teachers
 * loaded through a findTeachers request.
 */
package com.zd.www.edu_app.activity.homework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.mcxtzhang.lib.AnimShopButton;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.AnswerTemplate;
import com.zd.www.edu_app.bean.AnswerTemplateItem;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.fragment.MessageFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Acts as the click listener for the add and submit buttons; the popups are non-static inner
 * classes and use the activity's context, and some use its layout inflater.
 */
public class HomeworkTemplateSettingActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llContent;
    /**
     * Question types offered in the type selector, each entry carrying an integer value and a
     * subjective flag; taken from MessageFragment, not built here, and searched by both
     * isBelongSubject and selectType.
     */
    private List<TextValue1> listTemplateType;
    /**
     * Kept in a field so that the confirm callback of the custom type-name popup, which is built
     * with autoDismiss off, can close the popup itself once a non-empty name is entered.
     */
    private BasePopupView customTypeNamePopup;
    /**
     * Parsed from the incoming "data" extra; stays null when the extra is not a valid string, and
     * then no blocks are prebuilt.
     */
    private List<AnswerTemplate> listTemplate;

    private ScrollView scrollView;

    /**
     * Turns on the teacher rows for subjective blocks and the per-item teacher ids in the result;
     * gradeId and courseId are read from the intent only when it is true, and are sent with the
     * teacher lookup.
     */
    private boolean fromCourseTest;
    private String gradeId, courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_homework_template_setting);

        setTitle("答题模板设置");

        initData();

        initView();
    }

    private void initData() {
        // Must be filled before initView runs, because prefilled blocks call isBelongSubject while
        // they are built.
        listTemplateType = MessageFragment.getListTemplateType();

        String data = getIntent().getStringExtra("data");
        if (ValidateUtil.isStringValid(data)) {
            listTemplate = JSON.parseArray(data, AnswerTemplate.class);
        }

        fromCourseTest = getIntent().getBooleanExtra("from_course_test", false);
        if (fromCourseTest) {
            courseId = getIntent().getStringExtra("courseId");
            gradeId = getIntent().getStringExtra("gradeId");
        }
    }

    private void initView() {
        llContent = findViewById(R.id.ll_content);
        scrollView = findViewById(R.id.scrollView);

        Button btnAdd = findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);

        // Rebuilds one block per template entry, in list order, so block positions match the
        // incoming list.
        if (ValidateUtil.isListValid(listTemplate)) {
            for (int i = 0; i < listTemplate.size(); i++) {
                addQuestion(listTemplate.get(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_add:
                // A null template gives an empty block that has only the default blank rule set.
                addQuestion(null);
                break;
            case R.id.btn_submit:
                // Submission waits for a confirmation popup; a failed check shows only the first
                // problem it found.
                CheckResult checkResult = check();
                if (checkResult.isOK()) {
                    UiUtils.showConfirmPopup(context, "确定提交该答题模板", this::submitTemplate);
                } else {
                    UiUtils.showKnowPopup(context, "提示", checkResult.getMsg());
                }
                break;
        }
    }

    /**
     * Runs after the user confirms, packs the current blocks and closes the screen, so the caller
     * receives the list as JSON under "data".
     */
    private void submitTemplate() {
        Intent intent = new Intent();
        intent.putExtra("data", JSON.toJSONString(getResult()));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Reads every block still in llContent, so a block removed with its delete icon drops out of
     * the result. Only call this after check() has passed: the number parsing below relies on
     * the type, count and score fields being filled.
     */
    private List<AnswerTemplate> getResult() {
        List<AnswerTemplate> list = new ArrayList<>();
        for (int i = 0; i < llContent.getChildCount(); i++) {
            AnswerTemplate o = new AnswerTemplate();
            list.add(o);

            // Views are found by id inside each block, so the same ids repeat across blocks
            // without clashing.
            View child = llContent.getChildAt(i);
            EditText etTitle = child.findViewById(R.id.et_title);
            TextView tvType = child.findViewById(R.id.tv_type);
            TextView tvScore = child.findViewById(R.id.tv_score);
            TextView tvBlankRule = child.findViewById(R.id.tv_blank_rule);
            TextView tvNum = child.findViewById(R.id.tv_num);
            TextView tvAnswer = child.findViewById(R.id.tv_standard_anwser);
            TextView tvTeacher = child.findViewById(R.id.tv_teacher);

            String title = etTitle.getText().toString();
            String typeName = tvType.getText().toString();
            // The tag is an Integer written by selectType, addQuestion or the custom-name popup at
            // the same moment as the type text.
            int type = (int) tvType.getTag();
            boolean isBelongSubject = isBelongSubject(type);

            // Parsed as a float because a prefilled block shows the score formatted from a float,
            // such as 5.0, while the wheel selector writes whole numbers such as 5; both parse.
            float score = Float.parseFloat(tvScore.getText().toString());
            int num = Integer.parseInt(tvNum.getText().toString());

            List<String> teacherIds = new ArrayList<>();
            // One id string per sub-question, written by AssignTeachers or by addQuestion from the
            // incoming template.
            if (tvTeacher.getTag(R.id.tag_id) != null) {
                teacherIds = (List<String>) tvTeacher.getTag(R.id.tag_id);
            }

            // An empty title falls back to the type name.
            if (!ValidateUtil.isStringValid(title)) {
                title = typeName;
            }
            o.setTitle(title);
            o.setType(type);
            o.setTypeName(typeName);
            o.setScore(score);
            // The tag holds 0 by default and 1 after the user picks scoring per blank; when the
            // view reports itself not visible, 0 is written instead.
            if (tvBlankRule.getVisibility() == View.VISIBLE) {
                o.setScoreType((int) tvBlankRule.getTag());
            } else {
                o.setScoreType(0);
            }

            List<AnswerTemplateItem> answerItems;
            // Subjective blocks have no standard answer, so num items are generated, each carrying
            // the block score. In course-test mode, with num 3 and teacher ids ["a", "b"], the
            // third item gets an empty teacher id; outside that mode the id is left unset.
            if (isBelongSubject) {
                answerItems = new ArrayList<>();
                for (int j = 0; j < num; j++) {
                    AnswerTemplateItem item = new AnswerTemplateItem();
                    item.setScore(score);

                    if (fromCourseTest) {
                        if (ValidateUtil.isListValid(teacherIds) && j < teacherIds.size()) {
                            item.setTeacherIds(teacherIds.get(j));
                        } else {
                            item.setTeacherIds("");
                        }
                    }

                    answerItems.add(item);
                }
            } else {
                // Objective blocks reuse the items that an answer popup or addQuestion stored as
                // JSON on the answer view's tag. The item count therefore follows that stored list
                // rather than tvNum, and each item's score is overwritten with the block score.
                answerItems = JSON.parseArray(tvAnswer.getTag().toString(), AnswerTemplateItem.class);
                for (int j = 0; j < answerItems.size(); j++) {
                    AnswerTemplateItem item = answerItems.get(j);
                    item.setScore(score);
                }
            }
            o.setList(answerItems);
        }

        return list;
    }

    /**
     * Linear search by value; a missing list or an unmatched type counts as objective, which makes
     * the standard answer row visible for that block.
     */
    private boolean isBelongSubject(int type) {
        if (ValidateUtil.isListValid(listTemplateType)) {
            for (TextValue1 tv : listTemplateType) {
                if (tv.getValue().intValue() == type) {
                    return tv.isSubjective();
                }
            }
        }

        return false;
    }

    /**
     * Walks the blocks top to bottom and returns at the first gap, with a 1-based block number in
     * the message. Checks run in the order type, count, score, answer. Only the text of each view
     * is tested here; tag contents are not inspected.
     */
    private CheckResult check() {
        CheckResult checkResult = new CheckResult();

        // An empty list is rejected here, before any block is read.
        if (llContent.getChildCount() == 0) {
            checkResult.setOK(false);
            checkResult.setMsg("请至少添加一个大题再提交");
            return checkResult;
        }

        for (int i = 0; i < llContent.getChildCount(); i++) {
            View child = llContent.getChildAt(i);
            TextView tvType = child.findViewById(R.id.tv_type);
            if (TextUtils.isEmpty(tvType.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("请先选择第" + (i + 1) + "大题的题型");

                return checkResult;
            }

            TextView tvNum = child.findViewById(R.id.tv_num);
            if (TextUtils.isEmpty(tvNum.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("请先选择第" + (i + 1) + "大题的小题数量");

                return checkResult;
            }

            TextView tvScore = child.findViewById(R.id.tv_score);
            if (TextUtils.isEmpty(tvScore.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("请先设置第" + (i + 1) + "大题的小题分值");

                return checkResult;
            }

            //题型0~3需要设置标准答案
            int type = (int) tvType.getTag();
            // Only the answer text is tested; it reads "已设置" after an answer popup submits and is
            // cleared whenever the type or the blank counts change.
            boolean bAnswerNeed = type == 0 || type == 1 || type == 2 || type == 3;
            if (bAnswerNeed) {
                TextView tvAnswer = child.findViewById(R.id.tv_standard_anwser);
                if (TextUtils.isEmpty(tvAnswer.getText())) {
                    checkResult.setOK(false);
                    checkResult.setMsg("请先设置第" + (i + 1) + "大题的标准答案");

                    return checkResult;
                }
            }
        }

        checkResult.setOK(true);

        return checkResult;
    }

    /**
     * Inflates one block, wires every selector to this block's own views through lambdas, fills it
     * from o when given, and appends it to llContent. Handlers capture views rather than indexes,
     * so removing another block does not disturb them.
     */
    private void addQuestion(AnswerTemplate o) {
        View BigView = getLayoutInflater().inflate(R.layout.item_homework_template_big, null);

        EditText etTitle = BigView.findViewById(R.id.et_title);
        ImageView ivDelete = BigView.findViewById(R.id.iv_delete);

        TextView tvType = BigView.findViewById(R.id.tv_type);
        TextView tvNum = BigView.findViewById(R.id.tv_num);
        LinearLayout llBlankRule = BigView.findViewById(R.id.ll_blank_rule);
        TextView tvBlankRule = BigView.findViewById(R.id.tv_blank_rule);
        LinearLayout llBlankNum = BigView.findViewById(R.id.ll_blank_num);
        TextView tvBlankNum = BigView.findViewById(R.id.tv_blank_num);
        TextView tvScoreTitle = BigView.findViewById(R.id.tv_score_title);
        TextView tvScore = BigView.findViewById(R.id.tv_score);
        TextView tvStandardAnswer = BigView.findViewById(R.id.tv_standard_anwser);
        LinearLayout llStandardAnswer = BigView.findViewById(R.id.ll_standard_answer);
        TextView tvTeacher = BigView.findViewById(R.id.tv_teacher);
        LinearLayout llTeacher = BigView.findViewById(R.id.ll_teacher);

        // The block is removed only after confirmation; since check and getResult both walk
        // llContent's children, it then drops out of both.
        ivDelete.setOnClickListener(view -> {
            UiUtils.showConfirmPopup(context, "确定移除该大题?", () -> llContent.removeView(BigView));
        });

        // Changing the type also resets this block's answer and teacher views, because both depend
        // on the type.
        tvType.setOnClickListener(view -> selectType(tvType, llBlankRule, llBlankNum, llStandardAnswer, tvStandardAnswer, llTeacher));

        tvNum.setOnClickListener(view -> selectNum(tvNum));

        tvScore.setOnClickListener(view -> selectScore(tvScore));

        tvBlankRule.setOnClickListener(view -> {
            selectBlankRule(tvBlankRule, tvScoreTitle);
        });

        tvBlankNum.setOnClickListener(view -> {
            selectBlankNum(tvNum, tvBlankNum, tvStandardAnswer);
        });

        tvStandardAnswer.setOnClickListener(view -> {
            selectStandardAnswer(tvType, tvNum, tvBlankNum, tvStandardAnswer);
        });

        // Defaults for every new block; a prefilled type-3 block overwrites them further down.
        tvBlankRule.setText("按小题计分");
        tvBlankRule.setTag(0);

        // Teacher selection needs the sub-question count first, because the popup builds one row
        // per sub-question.
        if (fromCourseTest) {
            tvTeacher.setOnClickListener(view -> {
                if (TextUtils.isEmpty(tvNum.getText())) {
                    UiUtils.showKnowPopup(context, "请先选择小题数量");
                    return;
                }

                selectTeacher(Integer.parseInt(tvNum.getText().toString()), tvTeacher, o);
            });
        }

        // Prefill path: the sub-question count is the size of the template's item list, and the
        // block score is taken from its first item.
        if (o != null) {
            int type = o.getType();
            List<AnswerTemplateItem> list = o.getList();
            float score = list.get(0).getScore();

            etTitle.setText(o.getTitle());
            tvType.setText(o.getTypeName());
            tvType.setTag(type);
            tvNum.setText(ValidateUtil.isListValid(list) ? list.size() + "" : "");
            // The %s format prints the float as Java does, for example 2.5 or 5.0.
            tvScore.setText(String.format("%s", score));

            boolean isSubjectBelong = isBelongSubject(type);

            // Objective blocks keep their item list as JSON on the answer tag, where the answer
            // popups and getResult read it back.
            if (isSubjectBelong) {
                llStandardAnswer.setVisibility(View.GONE);
            } else {
                llStandardAnswer.setVisibility(View.VISIBLE);
                tvStandardAnswer.setText("已设置");
                tvStandardAnswer.setTag(JSON.toJSONString(list));
            }

            // For type 3, each item's blank count rebuilds the blank-count view. Counts 2, none
            // and 1 are joined as "2,1,1," and are mixed, so the text becomes 每题不同空 and the tag
            // holds the joined counts. When every count is 1 (a missing count counts as 1), the
            // text is 每题一空 and the tag is "0".
            if (type == 3) {
                llBlankNum.setVisibility(View.VISIBLE);
                llBlankRule.setVisibility(View.VISIBLE);

                StringBuilder blankNums = new StringBuilder();
                boolean oneBlankEach = true;
                for (AnswerTemplateItem item : list) {
                    Object blankNum = item.getBlankNum();
                    String n = blankNum == null ? "1" : blankNum.toString();
                    oneBlankEach = oneBlankEach && n.equals("1");
                    blankNums.append(n).append(",");
                }
                tvBlankNum.setText(oneBlankEach ? "每题一空" : "每题不同空");
                tvBlankNum.setTag(oneBlankEach ? "0" : FileUtils.removeLastOneChar(blankNums.toString()));
                tvBlankRule.setText(o.getScoreType() == 0 ? "按小题计分" : "按空格计分");
                tvBlankRule.setTag(o.getScoreType());
            }

            // Names and ids are copied into two lists with one entry per item, using empty strings
            // for gaps, so that AssignTeachers and getResult can index them by sub-question.
            if (fromCourseTest && isSubjectBelong) {
                llTeacher.setVisibility(View.VISIBLE);

                List<String> listNames = new ArrayList<>();
                List<String> listIds = new ArrayList<>();

                for (AnswerTemplateItem item : list) {
                    String teacherNames = item.getTeacherNames();
                    String teacherIds = item.getTeacherIds();
                    if (!ValidateUtil.isStringValid(teacherNames)) {
                        teacherNames = "";
                    }
                    listNames.add(teacherNames);

                    if (!ValidateUtil.isStringValid(teacherIds)) {
                        teacherIds = "";
                    }
                    listIds.add(teacherIds);
                }

                tvTeacher.setText("已设置");
                tvTeacher.setTag(R.id.tag_name, listNames);
                tvTeacher.setTag(R.id.tag_id, listIds);
            }
        }

        llContent.addView(BigView);

        // The scroll is delayed so that it runs after the new block has been laid out; scrolling
        // at once could stop short of the block.
        scrollView.postDelayed(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN), 400);
    }

    /**
     * Puts gradeId and courseId into the request and sets a callback that opens AssignTeachers
     * with the returned teachers, or reports that none were found; the request is then started
     * through the base activity.
     */
    private void selectTeacher(int num, TextView tvTeacher, AnswerTemplate o) {
        JSONObject data = new JSONObject();
        data.put("gradeId", gradeId);
        data.put("courseId", courseId);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().findTeachers(Req);
        cb = d -> {
            List<IdNameBean> options = JSONUtils.toList4Values(d, IdNameBean.class);

            if (ValidateUtil.isListValid(options)) {
                UiUtils.showCustomPopup(context, new AssignTeachers(num, tvTeacher, options));
            } else {
                UiUtils.showInfo(context, "查无教师");
            }
        };
        startRequest(true);
    }

    /**
     * Shows one row per sub-question, each opening a multi-selector over the teacher options; on
     * submit it writes parallel id and name lists, one entry per row, back onto the block's
     * teacher view.
     */
    public class AssignTeachers extends BottomPopupView {
        private LinearLayout llQ;
        private List<IdNameBean> options;
        private TextView tvTeacher;
        int num;

        public AssignTeachers(int num, TextView tvTeacher, List<IdNameBean> options) {
            super(context);

            this.num = num;
            this.tvTeacher = tvTeacher;
            this.options = options;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
            // A row without a selection adds empty strings, so both lists stay as long as the row
            // count.
            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                List<String> listIds = new ArrayList<>();
                List<String> listNames = new ArrayList<>();
                for (int i = 0; i < llQ.getChildCount(); i++) {
                    View child = llQ.getChildAt(i);
                    TextView tvQ = child.findViewById(R.id.tv_content);
                    if (tvQ.getTag(R.id.tag_id) != null) {
                        listIds.add(tvQ.getTag(R.id.tag_id).toString());
                    } else {
                        listIds.add("");
                    }

                    if (tvQ.getTag(R.id.tag_name) != null) {
                        listNames.add(tvQ.getTag(R.id.tag_name).toString());
                    } else {
                        listNames.add("");
                    }
                }

                tvTeacher.setText("已设置");
                tvTeacher.setTag(R.id.tag_id, listIds);
                tvTeacher.setTag(R.id.tag_name, listNames);

                dismiss();
            });

            // Assigned here, before the rows are built; the submit handler above reads llQ only
            // when it is clicked, after onCreate has finished.
            llQ = findViewById(R.id.ll_content);

            // Earlier assignments are read back from the teacher view's tags, so reopening the
            // popup shows them; lists shorter than num leave the later rows blank.
            List<String> listIds = new ArrayList<>();
            List<String> listNames = new ArrayList<>();
            if (tvTeacher.getTag(R.id.tag_id) != null) {
                listIds = (List<String>) tvTeacher.getTag(R.id.tag_id);
            }
            if (tvTeacher.getTag(R.id.tag_name) != null) {
                listNames = (List<String>) tvTeacher.getTag(R.id.tag_name);
            }

            for (int i = 0; i < num; i++) {
                View QView = getLayoutInflater().inflate(R.layout.item_assign_teacher_4_course_test, null);

                TextView tvTitle = QView.findViewById(R.id.tv_title);
                tvTitle.setText(String.format("● 第%d题", i + 1));

                TextView tvContent = QView.findViewById(R.id.tv_content);
                // The selector gets the row's current text as its preselection, and its result
                // replaces the shown names and both tags of this row only.
                tvContent.setOnClickListener(v -> SelectorUtil.showMultiSelector(context, "请选择教师", options, tvContent.getText().toString(),
                        (ids, names) -> {
                            tvContent.setText(names);
                            tvContent.setTag(R.id.tag_id, ids);
                            tvContent.setTag(R.id.tag_name, names);
                        }));

                if (ValidateUtil.isListValid(listNames) && i < listNames.size()) {
                    String names = listNames.get(i);
                    tvContent.setText(names);
                    tvContent.setTag(R.id.tag_name, names);
                }

                if (ValidateUtil.isListValid(listIds) && i < listIds.size()) {
                    String ids = listIds.get(i);
                    tvContent.setTag(R.id.tag_id, ids);
                }

                llQ.addView(QView);
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_assign_teacher_4_course_test;
        }
    }

    /**
     * Offers whole scores from 1 to 50 and preselects the current text.
     */
    private void selectScore(TextView tvScore) {
        List<String> scores = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            scores.add(String.valueOf(i + 1));
        }

        SelectorUtil.showSingleWheelSelector(context, "请选择每小题分值", tvScore.getText().toString(), scores
                ,
                (position, s) -> {
                    tvScore.setText(s);
                });
    }

    /**
     * Offers counts from 1 to 50; only the text changes, and blank counts or answers already
     * stored are kept as they are.
     */
    private void selectNum(TextView tvNum) {
        List<String> num = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            num.add(String.valueOf(i + 1));
        }

        SelectorUtil.showSingleWheelSelector(context, "请选择小题数量", tvNum.getText().toString(), num
                ,
                (position, s) -> {
                    tvNum.setText(s);
                });
    }

    /**
     * Lists the type names and, on a choice, sets the type and shows the rows that depend on it:
     * blank rule and blank count for type 3, standard answer for objective types, and teacher for
     * subjective types in course-test mode.
     */
    private void selectType(TextView tvType, LinearLayout llBlankRule, LinearLayout llBlankNum, LinearLayout llStandardAnswer, TextView tvStandardAnswer, LinearLayout llTeacher) {
        if (!ValidateUtil.isListValid(listTemplateType)) {
            UiUtils.showKnowPopup(context, "暂无题型");
            return;
        }

        String[] items = DataHandleUtil.list2StringArray(listTemplateType);

        int checkedPosition = SelectorUtil.getCheckedPosition(tvType.getText().toString(), items);
        // When the type text is filled but matches no listed name, as happens with a custom name,
        // position 8 is preselected.
        if (!TextUtils.isEmpty(tvType.getText()) && checkedPosition == -1) {
            checkedPosition = 8;
        }

        SelectorUtil.showSingleSelector(context, "请选择大题题型", items, null
                , checkedPosition, true, (position, s) -> {
                    // The position indexes listTemplateType directly, so the items array must be
                    // built from that list in the same order.
                    int type = listTemplateType.get(position).getValue();

                    boolean isSubjective = isBelongSubject(type);

                    boolean blankAnwerNeed = type == 3;

                    // For type 8, the text and tag are set only by the name popup below, so
                    // cancelling it leaves the previous type text and tag.
                    if (type != 8) {
                        tvType.setText(s);
                        tvType.setTag(type);
                    }

                    llBlankRule.setVisibility(blankAnwerNeed ? View.VISIBLE : View.GONE);
                    llBlankNum.setVisibility(blankAnwerNeed ? View.VISIBLE : View.GONE);

                    llStandardAnswer.setVisibility(isSubjective ? View.GONE : View.VISIBLE);
                    // Answer and teacher settings are cleared because they were built for the
                    // previous type.
                    tvStandardAnswer.setText("");
                    tvStandardAnswer.setTag("");

                    boolean cls = isSubjective && fromCourseTest;
                    llTeacher.setVisibility(cls ? View.VISIBLE : View.GONE);
                    ((TextView) llTeacher.findViewById(R.id.tv_teacher)).setText("");
                    llTeacher.findViewById(R.id.tv_teacher).setTag("");

                    //自定义题型，需填写题型名称
                    if (type == 8) {
                        customTypeNamePopup = new XPopup.Builder(context)
                                .autoDismiss(false)
                                .asInputConfirm("自定义题型名称", "", "", "请填写题型名称", text -> {
                                    if (ValidateUtil.isStringValid(text)) {
                                        tvType.setText(text);
                                        tvType.setTag(8);

                                        customTypeNamePopup.dismiss();
                                    } else {
                                        UiUtils.showInfo(context, "题型名称不能为空");
                                    }
                                }).show();
                    }
                });
    }

    /**
     * Stores position 0 or 1 as the tag that getResult writes as scoreType, and switches the score
     * label between per sub-question and per blank.
     */
    private void selectBlankRule(TextView tvBlankRule, TextView tvScoreTitle) {
        String[] items = new String[]{"按小题计分", "按空格计分"};

        int sel = SelectorUtil.getCheckedPosition(tvBlankRule.getText().toString(), items);

        SelectorUtil.showSingleSelector(context, "请选择", items, null
                , sel, true, (position, s) -> {
                    tvBlankRule.setText(s);
                    tvBlankRule.setTag(position);
                    tvScoreTitle.setText(position == 0 ? "每小题分值" : "每空格分值");
                });
    }

    /**
     * Needs the sub-question count first, because the per-question popup builds one counter per
     * sub-question.
     */
    private void selectBlankNum(TextView tvNum, TextView tvBlankNum, TextView tvStandardAnswer) {
        if (TextUtils.isEmpty(tvNum.getText())) {
            UiUtils.showInfo(context, "请先设置小题数量");
            return;
        }

        String[] items = new String[]{"每题一空", "每题不同空"};

        int sel = SelectorUtil.getCheckedPosition(tvBlankNum.getText().toString(), items);

        SelectorUtil.showSingleSelector(context, "请选择", items, null
                , sel, true, (position, s) -> {
                    tvBlankNum.setText(s);
                    // The tag becomes "0" or "1" here; for position 1, the popup then replaces it
                    // with the per-question counts once it is submitted.
                    tvBlankNum.setTag(position + "");

                    if (position == 1) {
                        new XPopup.Builder(context).asCustom(
                                new EditBlankNumPopup(context, Integer.parseInt(tvNum.getText().toString()), tvBlankNum, tvStandardAnswer)).show();
                    }
                });
    }

    /**
     * Lets the user set a blank count per sub-question with counter buttons, then stores the
     * counts as a comma-joined string on the blank-count view.
     */
    public class EditBlankNumPopup extends BottomPopupView {
        private Context context;
        private int amount;
        private LinearLayout llContent;
        private TextView tvBlankNum, tvStandardAnswer;

        public EditBlankNumPopup(Context context, int amount, TextView tvBlankNum, TextView tvStandardAnswer) {
            super(context);

            this.context = context;
            this.amount = amount;
            this.tvBlankNum = tvBlankNum;
            this.tvStandardAnswer = tvStandardAnswer;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            llContent = findViewById(R.id.ll_content);
            findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
            findViewById(R.id.btn_submit).setOnClickListener(view -> submitBlankNum());

            for (int i = 0; i < amount; i++) {
                // The inflater comes from the context the caller passes in, which is cast to
                // Activity.
                View child = ((Activity) context).getLayoutInflater().inflate(R.layout.item_edit_blank_num, null, false);
                TextView tvQ = child.findViewById(R.id.tv_title);
                tvQ.setText("第" + (i + 1) + "题：");

                llContent.addView(child);
            }
        }

        /**
         * Counts are joined in row order, so counters 2, 1 and 3 give "2,1,3," before
         * removeLastOneChar runs. A zero count stops the submit before anything is stored.
         */
        private void submitBlankNum() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < llContent.getChildCount(); i++) {
                View child = llContent.getChildAt(i);
                AnimShopButton btn = child.findViewById(R.id.btn_num);
                sb.append(btn.getCount()).append(",");

                if (btn.getCount() == 0) {
                    UiUtils.showKnowPopup(context, "提示", "请设置第" + (i + 1) + "题的空格数");
                    return;
                }
            }

            tvBlankNum.setTag(FileUtils.removeLastOneChar(sb.toString()));

            // The stored answer is cleared because its blanks may no longer match the new counts.
            tvStandardAnswer.setText("");
            tvStandardAnswer.setTag("");

            dismiss();
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 85% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edit_blank_num;
        }
    }

    /**
     * Picks the answer popup by the type's display name, not its number: single choice, multiple
     * choice, true/false and fill-in-blank. Any other name opens nothing.
     */
    private void selectStandardAnswer(TextView tvType, TextView tvNum, TextView tvBlankNum, TextView tvStandardAnswer) {
        if (TextUtils.isEmpty(tvType.getText())) {
            UiUtils.showInfo(context, "请先选择题型");
            return;
        }

        if (TextUtils.isEmpty(tvNum.getText())) {
            UiUtils.showInfo(context, "请先选择小题数量");
            return;
        }

        int num = Integer.parseInt(tvNum.getText().toString());

        String type = tvType.getText().toString();
        switch (type) {
            case "单选题":
                selectChoiceQuestionAnswer(false, true, num, tvStandardAnswer);
                break;
            case "多选题":
                selectChoiceQuestionAnswer(false, false, num, tvStandardAnswer);
                break;
            case "判断题":
                selectChoiceQuestionAnswer(true, true, num, tvStandardAnswer);
                break;
            case "填空题":
                selectBlankQuestionAnswer(num, tvBlankNum, tvStandardAnswer);
                break;
        }
    }

    private void selectBlankQuestionAnswer(int num, TextView tvBlankNum, TextView tvStandardAnswer) {
        new XPopup.Builder(context).asCustom(new EditBlankAnswerPopup(num, tvBlankNum, tvStandardAnswer)).show();
    }

    /**
     * Shows one row per sub-question with one input per blank, prefilled from the stored answer
     * JSON, and writes the answers back as JSON onto the answer view.
     */
    public class EditBlankAnswerPopup extends BottomPopupView {
        private LinearLayout llContent;
        private Integer total;
        private TextView tvBlankNum;
        private TextView tvStandardAnswer;

        public EditBlankAnswerPopup(int total, TextView tvBlankNum, TextView tvStandardAnswer) {
            super(context);

            this.total = total;
            this.tvBlankNum = tvBlankNum;
            this.tvStandardAnswer = tvStandardAnswer;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            llContent = findViewById(R.id.ll_content);
            findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());

            // With per-question counts, the blank-count tag is split on commas, and a row beyond
            // the array gets one blank. A tag of "1", left when the count popup is closed without
            // submitting, gives one blank to every row.
            boolean oneBlankPerQuestion = tvBlankNum.getText().equals("每题一空");
            String[] array = null;
            if (!oneBlankPerQuestion && tvBlankNum.getTag() != null) {
                array = tvBlankNum.getTag().toString().split(",");
            }

            List<AnswerTemplateItem> list = new ArrayList<>();
            if (tvStandardAnswer.getTag() != null) {
                list = JSON.parseArray(tvStandardAnswer.getTag().toString(), AnswerTemplateItem.class);
            }

            for (int i = 0; i < total; i++) {
                View child = getLayoutInflater().inflate(R.layout.item_blank_answer, null, false);

                TextView tvQ = child.findViewById(R.id.tv_title);
                tvQ.setText("第" + (i + 1) + "题");

                LinearLayout llBlanks = child.findViewById(R.id.ll_blanks);

                if (oneBlankPerQuestion) {
                    EditText etAnswerOne = (EditText) getLayoutInflater().inflate(R.layout.item_blank, null, false);
                    if (ValidateUtil.isListValid(list) && i < list.size()) {
                        etAnswerOne.setText(list.get(i).getAnswer());
                    }

                    UiUtils.setWidthAndHeight(etAnswerOne, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40));

                    llBlanks.addView(etAnswerOne);
                } else if (ValidateUtil.isStringArrayValid(array)) {
                    int blankCount = i < array.length ? Integer.parseInt(array[i]) : 1;

                    String[] answer = null;
                    if (ValidateUtil.isListValid(list) && i < list.size()) {
                        // A stored answer is split on commas to fill the blanks of one question,
                        // so "3,4" fills two inputs.
                        answer = list.get(i).getAnswer().split(",");
                    }

                    for (int j = 0; j < blankCount; j++) {
                        EditText etAnswer = (EditText) getLayoutInflater().inflate(R.layout.item_blank, null, false);
                        if (ValidateUtil.isStringArrayValid(answer) && j < answer.length) {
                            etAnswer.setText(answer[j]);
                        }

                        UiUtils.setWidthAndHeight(etAnswer, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40));
                        UiUtils.setMargins(etAnswer, 0, 0, 0, 20);

                        llBlanks.addView(etAnswer);
                    }
                }

                llContent.addView(child);
            }

            // Joins each row's inputs with commas, so inputs x and y give "x,y", and records the
            // number of inputs as the blank count. An empty input stops the submit, and nothing is
            // stored.
            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                List<AnswerTemplateItem> listAnswer = new ArrayList<>();

                for (int i = 0; i < llContent.getChildCount(); i++) {
                    View child = llContent.getChildAt(i);

                    LinearLayout llBlanks = child.findViewById(R.id.ll_blanks);

                    StringBuilder sb = new StringBuilder();
                    for (int j = 0; j < llBlanks.getChildCount(); j++) {
                        EditText etAnswerCell = (EditText) llBlanks.getChildAt(j);
                        if (TextUtils.isEmpty(etAnswerCell.getText())) {
                            UiUtils.showKnowPopup(context, "提示", "请先设置第" + (i + 1) + "题的答案");

                            return;
                        }

                        sb.append(etAnswerCell.getText().toString());
                        sb.append(j == llBlanks.getChildCount() - 1 ? "" : ",");
                    }

                    AnswerTemplateItem o = new AnswerTemplateItem();
                    o.setNo(i + 1);
                    o.setAnswer(StringUtils.replaceMultiBlankWithOneBlank(sb.toString()));
                    o.setBlankNum(llBlanks.getChildCount());
                    listAnswer.add(o);
                }

                tvStandardAnswer.setTag(JSON.toJSONString(listAnswer));
                tvStandardAnswer.setText("已设置");

                dismiss();
            });
        }

        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edit_blank_answer;
        }
    }

    private void selectChoiceQuestionAnswer(boolean isJudgeQuestion, boolean isSingleChoice, Integer num, TextView tvStandardAnswer) {
        new XPopup.Builder(context).asCustom(new ChoiceQuestionAnswer(isJudgeQuestion, isSingleChoice, num, tvStandardAnswer)).show();
    }

    /**
     * Shows one tag row per sub-question, with options A to D or two true/false options, prefilled
     * from the stored answer, and stores each row's selected option positions as JSON on the
     * answer view.
     */
    public class ChoiceQuestionAnswer extends BottomPopupView {
        private LinearLayout llContent;
        private boolean isJudge, isSingleChoice;
        private Integer total;
        private TextView tvStandardAnswer;

        public ChoiceQuestionAnswer(boolean isJudge, boolean isSingleChoice, Integer amount, TextView tvStandardAnswer) {
            super(context);

            this.isJudge = isJudge;
            this.isSingleChoice = isSingleChoice;
            this.total = amount;
            this.tvStandardAnswer = tvStandardAnswer;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            llContent = findViewById(R.id.ll_content);
            findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());

            // A null tag gives no prefill; otherwise the stored JSON is parsed into items matched
            // to rows by index.
            List<AnswerTemplateItem> list = tvStandardAnswer.getTag() == null ? null : JSON.parseArray(tvStandardAnswer.getTag().toString(), AnswerTemplateItem.class);

            for (int i = 0; i < total; i++) {
                View child = ((Activity) context).getLayoutInflater().inflate(R.layout.item_choice_answer, null, false);

                TextView tvTitle = child.findViewById(R.id.tv_title);
                tvTitle.setText("第" + (i + 1) + "题：");

                TagFlowLayout flowLayout = child.findViewById(R.id.flowLayout);

                List<String> options = new ArrayList<>();
                if (isJudge) {
                    options.add("正确");
                    options.add("错误");
                    flowLayout.setMaxSelectCount(1);
                } else {
                    options.add("A");
                    options.add("B");
                    options.add("C");
                    options.add("D");
                    // -1 lifts the selection limit for multiple choice; single choice and
                    // true/false allow one selection.
                    flowLayout.setMaxSelectCount(isSingleChoice ? 1 : -1);
                }

                TagAdapter<String> tagAdapter = new TagAdapter<String>(options) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_choice
                                , flowLayout, false);
                        tv.setText(s);

                        return tv;
                    }
                };
                flowLayout.setAdapter(tagAdapter);

                if (ValidateUtil.isListValid(list) && i < list.size()) {
                    // Saved answers are selected positions in the option list, converted to and
                    // from the stored string by DataHandleUtil.
                    Set<Integer> set = DataHandleUtil.string2IntegerSet(list.get(i).getAnswer());
                    if (set != null) {
                        tagAdapter.setSelectedList(set);
                    }
                }

                llContent.addView(child);
            }

            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                List<AnswerTemplateItem> listAnswer = new ArrayList<>();

                for (int i = 0; i < llContent.getChildCount(); i++) {
                    View child = llContent.getChildAt(i);
                    TagFlowLayout flowLayout = child.findViewById(R.id.flowLayout);
                    // A row with nothing selected stops the submit, so every saved item holds at
                    // least one position.
                    Set<Integer> x = flowLayout.getSelectedList();
                    if (x == null || x.size() <= 0) {
                        UiUtils.showKnowPopup(context, "提示", "请先设置第" + (i + 1) + "题的答案");

                        return;
                    }

                    AnswerTemplateItem o = new AnswerTemplateItem();
                    o.setNo(i + 1);
                    o.setAnswer(DataHandleUtil.integerSet2String(x));
                    listAnswer.add(o);
                }

                tvStandardAnswer.setTag(JSON.toJSONString(listAnswer));
                tvStandardAnswer.setText("已设置");

                dismiss();
            });
        }

        @Override
        protected int getMaxHeight() {
            // Same 85% height cap as the other popups.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_set_choice_answer;
        }
    }

}
