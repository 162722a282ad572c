/*
 * Loads one questionnaire from the server, builds one view per question inside llContainer,
 * restores saved answers, applies jump and show rules that hide or reveal questions, and on save
 * or submit turns the answers back into JSON for the server. Intent extras read in initData choose
 * both the request made in getData and whether the form is editable; the response callback stores
 * the data and calls addViews, which calls setAnswers once every view exists. Every question view
 * carries its bean under R.id.tag_data and a string tag naming its kind, and the visibility logic,
 * generateData and check all find questions by walking llContainer's children through those tags.
 * generateData must run before check or saveQuestionnaire, because both read the jaToSubmit array
 * it rebuilds.
 */
package com.zd.www.edu_app.activity.questionnaire;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.willy.ratingbar.ScaleRatingBar;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.WebActivity;
import com.zd.www.edu_app.adapter.ImageQuestionnaireAdapter;
import com.zd.www.edu_app.bean.QuestionVisibilityChangedMaterial;
import com.zd.www.edu_app.bean.QuestionnaireContent;
import com.zd.www.edu_app.bean.QuestionnaireContent.QuestionnaireBean.ContentsBeanX;
import com.zd.www.edu_app.bean.QuestionnaireLogic;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * One screen renders, restores and edits a questionnaire; the fields below hold the mode flags
 * read from the intent and the data the load callback stores for later rendering and submission.
 */
@SuppressLint({"InflateParams", "CutPasteId", "SetTextI18n"})
public class QuestionnaireContentActivity extends BaseActivity {

    // Question beans from the response, in server order. addViews builds views from this list, and
    // the visibility helpers scan it for show rules, so it must be set before any view is built.
    private List<QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean> questions;
    // jaAnswer is the saved answer array from the response, one object per question whose keys are
    // 1-based option numbers as strings; jaToSubmit is rebuilt from the live views by generateData
    // on each save or submit.
    private JSONArray jaToSubmit, jaAnswer;
    // llContainer receives every question view and divider; llButton holds the draft and submit
    // buttons and is shown only in the two editable modes.
    private LinearLayout llContainer, llButton;
    private TextView tvInfo;
    // Questionnaire id sent to the load and save requests: taken from the intent outside task
    // mode, or from the response in task mode.
    private Integer id;
    //预览
    private boolean isPreview = false;
    //编辑
    private boolean editable = false;

    //来自任务
    private boolean fromTask;
    // planId and subjectId are read only on the is_enter task path; subjectId also goes into
    // paramMap when saving.
    private String planId;
    private int subjectId;

    // Id string sent instead of the record fields when task mode is opened by a user of login type
    // 12.
    private String id4Expert;

    private boolean isEnter;//从问卷作答计算页跳转过来 or 查看已做完的问卷
    // recordId and opType select an existing record when task mode is opened without is_enter.
    private int recordId;
    private String opType;
    // typeValue and selects are copied from the intent into both non-expert task requests
    // unchanged.
    private int typeValue;
    private String selects;

    // Log tag used by the visibility listeners.
    private String TAG = QuestionnaireContentActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData may show llButton and attach this
        // activity to the buttons found in the layout.
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_questionnaire_content);
        initView();
        initData();
    }

    private void initView() {
        ScrollView scrollView = findViewById(R.id.scrollView);
        llContainer = findViewById(R.id.layout_container);
        llButton = findViewById(R.id.ll_button);
        // The status layout wraps the scroll view; addViews switches it to the success layout once
        // all question views are in place.
        initStatusLayout(scrollView);
        tvInfo = findViewById(R.id.tv_info);
    }

    // Resolves the mode. Task mode splits by login type and then by is_enter; otherwise is_preview
    // and is_update choose between read-only and editable. Only the two editable branches show the
    // buttons and register this activity as their click listener, so onClick can only fire in
    // those modes. getData is called last because it reads every field set here.
    private void initData() {
        Intent intent = getIntent();
        fromTask = intent.getBooleanExtra("from_task", false);
        if (fromTask) {
            // Login type 12 takes only an id and a title; editable keeps its default of false on
            // this path.
            if (ConstantsData.loginData.getType() == 12) {
                id4Expert = intent.getStringExtra("id");
                setTitle(intent.getStringExtra("title"));
            } else {
                isEnter = intent.getBooleanExtra("is_enter", false);
                typeValue = intent.getIntExtra("type_value", 0);
                selects = intent.getStringExtra("selects");
                // is_enter true opens an answering page with the draft and submit buttons; false
                // opens an existing record read-only.
                if (isEnter) {
                    subjectId = intent.getIntExtra("subject_id", 0);
                    planId = intent.getStringExtra("plan_id");
                    editable = true;
                    llButton.setVisibility(View.VISIBLE);//编辑
                    findViewById(R.id.btn_save_draft).setOnClickListener(this);
                    findViewById(R.id.btn_submit).setOnClickListener(this);
                } else {
                    recordId = intent.getIntExtra("record_id", 0);
                    opType = intent.getStringExtra("opType");
                    editable = false;
                }
            }
        } else {//其他
            // A missing extra gives 0, and that 0 is what getData sends as the id.
            id = intent.getIntExtra("id", 0);
            setTitle(intent.getStringExtra("title"));
            isPreview = intent.getBooleanExtra("is_preview", false);
            if (isPreview) {//预览
                editable = false;
            } else {
                boolean isUpdate = intent.getBooleanExtra("is_update", false);
                if (isUpdate) {
                    editable = true;
                    llButton.setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_save_draft).setOnClickListener(this);
                    findViewById(R.id.btn_submit).setOnClickListener(this);
                } else {//查看
                    editable = false;
                }
            }
        }
        getData();
    }

    // Builds the request body and picks the endpoint from the same flags initData set, then
    // registers the callback and starts the request; all rendering happens in the callback.
    private void getData() {

        // Req holds this same object, so the puts below still reach the request body after
        // setData.
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        Req.setData(data);

        if (fromTask) {
            if (ConstantsData.loginData.getType() == 12) {
                // Each endpoint expects its own keys: expert view sends only "data", enter sends
                // subject and plan, record view sends the record id and opType.
                data.put("data", id4Expert);
                observable = RetrofitManager.builder().getService().questionnaireView4Expert(Req);
            } else {
                if (isEnter) {
                    data.put("subject_id", subjectId);
                    data.put("plan_id", planId);
                    data.put("type_value", typeValue);
                    data.put("selects", selects);
                    observable = RetrofitManager.builder().getService().questionnaireEnter(Req);
                } else {
                    data.put("data", recordId);
                    data.put("opType", opType);
                    data.put("type_value", typeValue);
                    data.put("selects", selects);
                    observable = RetrofitManager.builder().getService().questionnaireView(Req);
                }
            }

        } else {
            // Outside task mode the body carries only the questionnaire id; preview and write
            // differ only in the endpoint called.
            data.put("id", id);
            if (isPreview) {//预览
                observable = RetrofitManager.builder().getService().previewQuestionnaire(Req);
            } else {//编辑、查看
                observable = RetrofitManager.builder().getService().writeQuestionnaire(Req);
            }
        }

        // Response data is first written back to a string with fastjson and parsed into
        // QuestionnaireContent; the same string is parsed again below as a raw JSONObject to reach
        // the answer array.
        cb = rsp -> {
            String strData = JSON.toJSONString(rsp.getData());
            QuestionnaireContent questionnaireContent = JSON.parseObject(strData, QuestionnaireContent.class);

            // Anonymous questionnaires are not rendered here: their url opens in WebActivity and
            // this screen closes, so nothing below runs.
            if (questionnaireContent.isAnonymous()) {//是否匿名
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", questionnaireContent.getUrl());//问卷链接
                intent.putExtra("from", "task_questionnaire");
                startActivity(intent);
                finish();
                return;
            }

            QuestionnaireContent.QuestionnaireBean questionnaire = questionnaireContent.getQuestionnaire();

            // In task mode the id and title come from the response, and a finished questionnaire
            // forces read-only even if initData showed the buttons. editable must be settled
            // before addViews, because each builder reads it once when creating its inputs.
            if (fromTask) {
                id = questionnaire.getId();
                setTitle(questionnaire.getTitle());
                if (questionnaireContent.isFinish()) {
                    llButton.setVisibility(View.GONE);
                    editable = false;
                }
            }

            questions = questionnaire.getContents().getContents();
            JSONObject jsonObject = (JSONObject) JSONObject.parse(strData);
            // jaAnswer is null when the response has no "answer" key; setAnswers and getImageView
            // both guard against that.
            jaAnswer = jsonObject.getJSONArray("answer");
            tvInfo.setText(questionnaire.getContents().getText());

            // Views are built only after questions and jaAnswer are set, since the builders read
            // both.
            addViews();
        };

        startRequest(false);
    }

    // Builds views in question order and appends them; a type outside 1 to 9 produces no view and
    // is skipped. Each view's starting visibility comes from the bean's show flag. setAnswers runs
    // last because it walks the finished set of children.
    private void addViews() {
        for (int i = 0; i < questions.size(); i++) {
            QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean bean = questions.get(i);

            View view = null;
            // Stays null for every type except dividers, which may be placed at a given index.
            Integer insertIndex = null;

            switch (bean.getType()) {
                case 1://单选题
                    view = getSingleChoiceView(i, bean);
                    break;
                case 2://多选题
                    view = getMultiChoiceView(i, bean);
                    break;
                case 3://单行输入题
                    view = getSingleInputView(i, bean);
                    break;
                case 4://多行填空
                    view = getMultiInputView(i, bean);
                    break;
                case 5://星级评定题
                    view = getStarRatingView(i, bean);
                    break;
                case 6://日期选择题
                    view = getDateView(i, bean);
                    break;
                case 7://图片单选
                    view = getImageView(true, i, bean);
                    break;
                case 8://图片多选
                    view = getImageView(false, i, bean);
                    break;
                case 9://分割线
                    // A divider is inserted at a server-given child index rather than appended;
                    // the index counts only children already added, so an insertIndex of 2 puts
                    // the divider before the third child present at that moment.
                    insertIndex = bean.getInsertIndex();
                    view = getDivider(bean);
                    break;
            }

            if (view != null) {
                // Every question and divider gets the same margin before being added.
                UiUtils.setMargins(view, 0, 0, 0, 50);
                if (insertIndex == null) {
                    llContainer.addView(view);
                } else {
                    llContainer.addView(view, insertIndex);
                }
                // Builders registered their layout listeners before this line, capturing the
                // visibility at that time, so if this call changes it the next layout pass reports
                // a change and runs that question's jump and show logic.
                view.setVisibility(bean.isShow() ? View.VISIBLE : View.GONE);
            }
        }

        // Success layout is shown before answers are restored; restoring only changes the state of
        // existing views.
        statusLayoutManager.showSuccessLayout();
        setAnswers();
    }

    // Restores saved answers into the built views by walking llContainer. A question's answer is
    // read from jaAnswer at position id minus one, so ids must start at 1 and follow array order:
    // id 3 reads index 2. Inside that entry each key is a 1-based option number, and a key that is
    // present means the option was chosen.
    private void setAnswers() {
        if (!ValidateUtil.isJaValid(jaAnswer)) return;

        for (int i = 0; i < llContainer.getChildCount(); i++) {
            View view = llContainer.getChildAt(i);
            // Dividers carry beans too, but type 9 has no case below; types 7 and 8 have no case
            // either, as getImageView restores them from jaAnswer while building.
            QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean questionBean = (QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean) view.getTag(R.id.tag_data);
            if (questionBean != null) {

                int type = questionBean.getType();
                int pos = questionBean.getId() - 1;
                switch (type) {
                    case 1:// 单选
                        RadioGroup rgOptions = view.findViewById(R.id.rg_options);
                        // Child j is option j+1 in the order getSingleChoiceView added them;
                        // custom options are wrapped layouts, so their RadioButton is found by id.
                        for (int j = 0; j < rgOptions.getChildCount(); j++) {
                            View radioButton = rgOptions.getChildAt(j);
                            RadioButton radioButton1;
                            if (radioButton instanceof RadioButton) {
                                radioButton1 = (RadioButton) radioButton;
                            } else {
                                radioButton1 = radioButton.findViewById(R.id.rb_custom);
                            }

                            //获取jaAnswer数组中pos位置的jsonObject里第j+1项的值
                            JSONObject jo = (JSONObject) ((JSONObject) jaAnswer.get(pos)).get((j + 1) + "");
                            if (jo != null) {
                                radioButton1.setChecked(true);
                                //找到edittext
                                EditText editText = radioButton.findViewById(R.id.et);
                                if (editText != null) {
                                    editText.setText(jo.getString("value"));
                                }
                            }
                        }
                        break;
                    case 2:// 多选
                        LinearLayout llOptions = view.findViewById(R.id.ll_options);
                        for (int j = 0; j < llOptions.getChildCount(); j++) {
                            View checkbox = llOptions.getChildAt(j);
                            CheckBox checkBox1;
                            if (checkbox instanceof CheckBox) {
                                checkBox1 = (CheckBox) checkbox;
                            } else {
                                checkBox1 = checkbox.findViewById(R.id.cb_custom);
                            }

                            JSONObject jo = (JSONObject) ((JSONObject) jaAnswer.get(pos)).get((j + 1) + "");
                            if (jo != null) {
                                checkBox1.setChecked(true);
                                EditText editText = checkbox.findViewById(R.id.et);
                                if (editText != null) {
                                    editText.setText(jo.getString("value"));
                                }
                            }
                        }

                        break;
                    case 3:// 单行输入
                        EditText etInput = view.findViewById(R.id.et);
                        // Single input answers always sit under key "1", the same key
                        // getSingleInputData writes.
                        JSONObject object = (JSONObject) ((JSONObject) jaAnswer.get(pos)).get("1");
                        if (object != null) {
                            etInput.setText(object.getString("value"));
                        }
                        break;
                    case 4:// 多行填空
                        llOptions = view.findViewById(R.id.ll_options);
                        for (int j = 0; j < llOptions.getChildCount(); j++) {
                            EditText etInputMulti = llOptions.getChildAt(j).findViewById(R.id.et);
                            JSONObject optionAnswer = (JSONObject) ((JSONObject) jaAnswer.get(pos)).get((j + 1) + "");
                            if (optionAnswer != null) {
                                etInputMulti.setText(optionAnswer.getString("value"));
                            }
                        }
                        break;
                    case 5:// 星级评定
                        llOptions = view.findViewById(R.id.ll_options);
                        for (int j = 0; j < llOptions.getChildCount(); j++) {
                            ScaleRatingBar ratingBar = llOptions.getChildAt(j).findViewById(R.id.ratingbar);
                            JSONObject optionAnswer = (JSONObject) ((JSONObject) jaAnswer.get(pos)).get((j + 1) + "");
                            if (optionAnswer != null) {
                                // Star answers hold an integer rating, so a saved value of 4 sets
                                // four stars on that row.
                                ratingBar.setRating(optionAnswer.getInteger("value"));
                            }
                        }
                        break;
                    case 6://日期
                        TextView tvDate = view.findViewById(R.id.tv_date);
                        // Date answers also sit under key "1", holding the text shown in tv_date.
                        if (jaAnswer != null) {
                            JSONObject obj = (JSONObject) ((JSONObject) jaAnswer.get(pos)).get("1");
                            if (obj != null) {
                                tvDate.setText(obj.getString("value"));
                            }
                        }
                        break;
                }
            }
        }
    }

    // The "divider" string tag lets generateData and check skip this view; the bean under tag_data
    // still lets id and type lookups find it.
    private View getDivider(QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean bean) {
        View view = getLayoutInflater().inflate(R.layout.item_question_divider, null);
        view.setTag("divider");
        view.setTag(R.id.tag_data, bean);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(bean.getQuestion());
        return view;
    }

    // Marks saved options checked on the beans before the adapter is created, so the grid first
    // draws them selected. Unlike setAnswers, the saved entry is taken at the question's list
    // position i, and each key is a 1-based option number: keys "1" and "3" check the first and
    // third options. Clicks afterwards change the option beans directly, and getImageData reads
    // the checked flags back from adapter.getData().
    private View getImageView(boolean isSingle, int i, QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean bean) {
        List<QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean> options = bean.getOption();
        if (jaAnswer != null && i < jaAnswer.size()) {
            JSONObject jo = (JSONObject) jaAnswer.get(i);
            if (jo != null) {
                Set<String> keys = jo.keySet();
                for (String key : keys) {
                    // Keys must be numeric option numbers inside the option list; parseInt and get
                    // are applied to them directly.
                    options.get(Integer.parseInt(key) - 1).setChecked(true);
                }
            }
        }

        View view = getLayoutInflater().inflate(R.layout.item_question_image, null);
        view.setTag(isSingle ? "singleImage" : "multiImage");
        view.setTag(R.id.tag_data, bean);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(i + 1 + "、" + bean.getQuestion());
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        // Two columns; vertical scrolling is turned off so the grid does not scroll by itself
        // inside the page's ScrollView.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2) {
            //禁止recyclerView上下滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The adapter receives the bean and the editable flag, so read-only handling of the image
        // options happens inside the adapter.
        ImageQuestionnaireAdapter adapter = new ImageQuestionnaireAdapter(this, R.layout.item_questionnaire_image_option, isSingle, editable, bean);

        //为列表项加载动画
        adapter.openLoadAnimation(1);//设置加载动画
        adapter.isFirstOnly(true);//第一次加载动画有效

        // Clicks on the image open a preview, clicks on rb make a single choice, and clicks on cb
        // toggle a multiple choice; all act on the shared options list.
        adapter.setOnItemChildClickListener((baseQuickAdapter, clickedView, position) -> {//position是itemview在适配器里的位置
            QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean item = options.get(position);
            switch (clickedView.getId()) {
                case R.id.iv:
                    ImageUtil.previewImageWithIncompleteUrl(context, options.get(position).getImg());
                    break;
                case R.id.rb://单选
                    for (QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean optionBean : options) {
                        try {
                            // Selection is matched by imgId rather than by position, so every
                            // option whose imgId equals the clicked one becomes checked; an
                            // exception here leaves that option's state as it was.
                            optionBean.setChecked(optionBean.getImgId().equals(item.getImgId()));
                        } catch (Exception e) {
                        }
                    }
                    // Full refresh so the previously selected option is redrawn as unchecked.
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.cb://多选
                    // Only the bean is flipped here; no refresh is requested.
                    item.setChecked(!item.isChecked());
                    break;
            }
        });

        // The adapter decides when its jump rules apply and passes the range straight to
        // setQuestionVisibility.
        adapter.setCallback((triggerQuestionId, showQuestionId, show) -> setQuestionVisibility(triggerQuestionId, showQuestionId, show));

        recyclerView.setAdapter(adapter);
        // Registered after the adapter is set; the listener only compares visibility and does not
        // depend on the grid's contents.
        setVisibilityChangedListener(view);

        return view;
    }

    private View getSingleInputView(int i, QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean bean) {
        View view = getLayoutInflater().inflate(R.layout.item_question_single_input, null);
        // setTag with a key and setTag without one use separate slots, so the order of these two
        // calls does not matter.
        view.setTag(R.id.tag_data, bean);
        view.setTag("singleInput");
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(i + 1 + "、" + bean.getQuestion());
        EditText etInput = view.findViewById(R.id.et);
        // Read-only mode disables the field, so its restored text shows but cannot change.
        if (!editable) {
            setUneditable(etInput);
        }
        setVisibilityChangedListener(view);
        return view;
    }

    // Builds one labelled input row per option, in option order, so getMultiInputData and
    // setAnswers can key rows as 1 to n; this type has no jump rules.
    private View getMultiInputView(int i, QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean bean) {
        View view = getLayoutInflater().inflate(R.layout.item_question_container, null);
        view.setTag("multiInput");
        view.setTag(R.id.tag_data, bean);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(i + 1 + "、" + bean.getQuestion());
        LinearLayout ll = view.findViewById(R.id.ll_options);
        List<QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean> options = bean.getOption();
        for (int j = 0; j < options.size(); j++) {
            QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean optionBean = options.get(j);
            View v = getLayoutInflater().inflate(R.layout.item_input, null);
            TextView tvOptionTitle = v.findViewById(R.id.tv_title);
            tvOptionTitle.setText(optionBean.getValue());
            EditText etInput = v.findViewById(R.id.et);
            UiUtils.setMargins(v, 0, 0, 0, 40);
            if (!editable) {
                setUneditable(etInput);
            }
            ll.addView(v);
        }
        setVisibilityChangedListener(view);
        return view;
    }

    // Plain options are bare CheckBoxes added straight into ll_options, while other options are an
    // inflated layout holding cb_custom and et; getMultiChoiceData, setAnswers and
    // clearQuestionAnswer tell the two apart by the child's class.
    private View getMultiChoiceView(int i, QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean bean) {
        View view = getLayoutInflater().inflate(R.layout.item_question_container, null);
        view.setTag("multiChoice");
        view.setTag(R.id.tag_data, bean);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(i + 1 + "、" + bean.getQuestion());
        LinearLayout ll = view.findViewById(R.id.ll_options);
        List<QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean> options = bean.getOption();
        for (int j = 0; j < options.size(); j++) {
            QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean optionBean = options.get(j);

            if (optionBean.isIsOther()) {//自定义选项
                View v = getLayoutInflater().inflate(R.layout.item_checkbox_custom, null);
                CheckBox cb = v.findViewById(R.id.cb_custom);
                cb.setText(optionBean.getValue());
                EditText etInput = v.findViewById(R.id.et);
                if (!editable) {
                    setUneditable(cb);
                    setUneditable(etInput);
                }
                // Jump logic is looked up by 1-based option number; when found, every check change
                // reapplies it with the box's new state. Because show true hides the range, with
                // question 2 and target 6 checking this option hides ids 3, 4 and 5, and
                // unchecking shows them again.
                QuestionnaireLogic.LogicBean jumpLogic = getJumpLogic(j + 1, bean);
                if (jumpLogic != null) {
                    cb.setOnCheckedChangeListener((buttonView, isChecked) -> setQuestionVisibility(bean.getId(), jumpLogic.getQuestion(), cb.isChecked()));
                }
                ll.addView(v);

            } else {
                // Created in code and added as a direct child, so isShowLogicLogical and the data
                // readers see a CheckBox here.
                CheckBox cb = new CheckBox(context);
                cb.setText(optionBean.getValue());

                if (!editable) {
                    setUneditable(cb);
                }
                QuestionnaireLogic.LogicBean jumpLogic = getJumpLogic(j + 1, bean);
                if (jumpLogic != null) {
                    cb.setOnCheckedChangeListener((buttonView, isChecked) -> setQuestionVisibility(bean.getId(), jumpLogic.getQuestion(), cb.isChecked()));
                }
                ll.addView(cb);
            }
        }
        setVisibilityChangedListener(view);
        return view;
    }

    // Watches one question view for visibility changes through a global layout listener. It fires
    // on every layout pass of the tree but acts only when the visibility differs from the last
    // seen value, then records the new value. A change replays the question's "-1" jump rule and
    // re-evaluates other questions whose show rules depend on this one; their own changes are
    // reported by their listeners on later passes, so changes can cascade. The listener stays
    // registered for the life of the view tree.
    private void setVisibilityChangedListener(View view) {
        ContentsBeanX.ContentsBean question = (ContentsBeanX.ContentsBean) view.getTag(R.id.tag_data);

        // Questions without a "-1" jump rule and without dependants get no listener at all.
        QuestionVisibilityChangedMaterial material = needSetVisibilityChangedListener(question);
        if (material.isNeedSetVisibilityChangedListener()) {
            QuestionnaireLogic.LogicBean jump = material.getJump();
            boolean relatedByOtherQuestionShowLogic = material.isRelatedByOtherQuestionShowLogic();

            ViewTreeObserver observer = view.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Captured once when the listener is created, so the first compared value is the
                // visibility at registration time.
                int preVisibility = view.getVisibility();

                @Override
                public void onGlobalLayout() {
                    int curVisibility = view.getVisibility();
                    if (curVisibility != preVisibility) {
                        Log.d(TAG, "可见性发生改变了!!!!!!!" +
                                "具体信息:\n1.题目id：" + question.getId() + "(题型:" + question.getType() + ")" +
                                "\n2.可见性变化：" + (preVisibility == View.VISIBLE ? "显示" : "隐藏") + "→" + (curVisibility == View.VISIBLE ? "显示" : "隐藏")

                        );
                        // show true means the question has just become visible, which through
                        // setQuestionVisibility hides the questions up to the jump target;
                        // becoming hidden shows them.
                        if (jump != null) {
                            Log.d(TAG, "可见性发生变化时：处理该问题的jumpLogic为-1的逻辑");
                            //说明是题目可见性改变了
                            boolean show = curVisibility == View.VISIBLE;

                            //处理该问题的jumpLogic为-1的逻辑
                            setQuestionVisibility(question.getId(), jump.getQuestion(), show);
                        }
                        if (relatedByOtherQuestionShowLogic) {
                            Log.d(TAG, "可见性发生变化时：处理【有关联到该问题可见性的】其他问题的showLogic");
                            boolean show = curVisibility == View.VISIBLE;
                            //处理【有关联到该问题可见性的】其他问题的showLogic
                            setOtherQuestionVisibilityByThisQuestionVisibility(question, show);

                        }
                        // Saved only after handling, so a repeat layout pass with the same
                        // visibility does nothing.
                        preVisibility = curVisibility;

                    }
                }
            });
        }

    }

    // Gathers two facts for one question: the first jump rule whose options value is "-1", and
    // whether any question's show rule of condition 1 or 2 names this question. A listener is
    // needed when either holds, and the "-1" rule is returned so the listener can replay it.
    private QuestionVisibilityChangedMaterial needSetVisibilityChangedListener(ContentsBeanX.ContentsBean question) {
        QuestionVisibilityChangedMaterial data = new QuestionVisibilityChangedMaterial();
        boolean jumpLogicContainVisibility = false;
        QuestionnaireLogic logic = question.getLogic();
        boolean relatedByOtherQuestionShowLogic;
        if (logic != null) {
            //条件1：该问题跳转逻辑里存在options=-1（可见性有影响）
            List<QuestionnaireLogic.LogicBean> jumpLogicList = logic.getJumpLogic();
            if (ValidateUtil.isListValid(jumpLogicList)) {
                for (QuestionnaireLogic.LogicBean logicBean : jumpLogicList) {
                    // Only the first "-1" rule is kept; later ones are ignored.
                    if (logicBean.getOptions().equals("-1")) {
                        data.setJump(logicBean);
                        jumpLogicContainVisibility = true;
                        break;
                    }
                }
            }

        }


        //条件2：是否有其他问题的showLogic关联该问题可见性
        relatedByOtherQuestionShowLogic = isThisQuestionVisibilityRelateOtherQuestionShowLogic(question.getId());
        data.setJumpLogicContainVisibility(jumpLogicContainVisibility);
        data.setRelatedByOtherQuestionShowLogic(relatedByOtherQuestionShowLogic);

        //如果条件1和2都不满足时，不用监听
        data.setNeedSetVisibilityChangedListener(jumpLogicContainVisibility || relatedByOtherQuestionShowLogic);

        return data;
    }


    // Returns true on the first show rule, in any question, that has condition 1 or 2 and names
    // this id; those are the rules that depend on this question's visibility.
    private boolean isThisQuestionVisibilityRelateOtherQuestionShowLogic(int id) {
        for (ContentsBeanX.ContentsBean item : questions) {
            QuestionnaireLogic logic = item.getLogic();
            if (logic == null) continue;
            List<QuestionnaireLogic.LogicBean> showLogicList = logic.getShowLogic();


            if (!ValidateUtil.isListValid(showLogicList)) continue;
            for (QuestionnaireLogic.LogicBean showLogic : showLogicList) {
                Integer condition = showLogic.getCondition();
                // condition is unboxed here, so each show rule is expected to carry a condition.
                if (condition == 1 || condition == 2) {
                    int triggerQuestionId = showLogic.getQuestion();
                    if (triggerQuestionId == id) {
                        return true;//找到了
                    }
                }
            }

        }

        return false;
    }


    // Same scan as the visibility check above, but for conditions 3 and 4, which depend on another
    // question's selected options rather than its visibility.
    private boolean isThisQuestionCheckedStatusRelateOtherQuestionShowLogic(int id) {
        for (ContentsBeanX.ContentsBean item : questions) {
            QuestionnaireLogic logic = item.getLogic();
            if (logic == null) continue;
            List<QuestionnaireLogic.LogicBean> showLogicList = logic.getShowLogic();


            if (!ValidateUtil.isListValid(showLogicList)) continue;
            for (QuestionnaireLogic.LogicBean showLogic : showLogicList) {
                Integer condition = showLogic.getCondition();
                if (condition == 3 || condition == 4) {
                    int triggerQuestionId = showLogic.getQuestion();
                    if (triggerQuestionId == id) {
                        return true;//找到了
                    }
                }
            }

        }

        return false;
    }

    // 设置某个题目的可见性
    private void setQuestionViewVisibility(ContentsBeanX.ContentsBean questionToSetVisibilityBean, boolean visibility) {
        // Matches by bean instance rather than by id, so the bean passed in must be the same
        // object stored in the view tag; only the first match changes.
        if (questionToSetVisibilityBean == null) return;
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            View view = llContainer.getChildAt(i);
            if (view.getTag(R.id.tag_data) != null) {
                ContentsBeanX.ContentsBean curBean = (ContentsBeanX.ContentsBean) view.getTag(R.id.tag_data);
                if (curBean == questionToSetVisibilityBean) {
                    int visible = (visibility) ? View.VISIBLE : View.GONE;
                    view.setVisibility(visible);
                    break;
                }
            }

        }

    }

    /**
     * 根据该问题的可见性，处理关联到该问题可见性的其他问题的显示逻辑
     *
     * @param selectBean  可见性发生变化的问题
     * @param isCkhecked  该问题当前是否可见
     */
    private void setOtherQuestionVisibilityByThisQuestionVisibility(ContentsBeanX.ContentsBean selectBean, boolean isCkhecked) {
        // For each question with a condition 1 or 2 rule naming the changed question, recomputes
        // its visibility and sets it directly; that setVisibility can in turn trigger the target's
        // own listener.
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            View view = llContainer.getChildAt(i);

            if (view.getTag(R.id.tag_data) != null) {
                ContentsBeanX.ContentsBean curBean = (ContentsBeanX.ContentsBean) view.getTag(R.id.tag_data);
                if (curBean.getType() == 9) {
                    continue;//不考虑分割线的显示逻辑
                } else {
                    List<QuestionnaireLogic.LogicBean> showLogicList;
                    QuestionnaireLogic logic = curBean.getLogic();
                    if (logic == null) continue;
                    showLogicList = logic.getShowLogic();


                    if (!ValidateUtil.isListValid(showLogicList)) continue;

                    //判断显示逻辑中有无条件为1或2且关联当前问题的
                    boolean contains = false;
                    for (QuestionnaireLogic.LogicBean showLogic : showLogicList) {
                        Integer condition = showLogic.getCondition();
                        if (condition == 1 || condition == 2) {
                            int triggerQuestionId = showLogic.getQuestion();
                            if (triggerQuestionId == selectBean.getId()) {
                                contains = true;//找到了
                                break;
                            }
                        }
                    }
                    if (!contains) {
                        continue;//继续找
                    }

                    // showLogicType 1 shows the question when any rule holds; any other value
                    // needs every rule to hold.
                    int logicType = logic.getShowLogicType();
                    //showLogicType为1：任一显示逻辑满足即显示
                    if (logicType == 1) {

                        // The first rule naming the changed question is judged from the passed
                        // state rather than from the view; for example condition 2 with isCkhecked
                        // false holds, so the question is shown.
                        contains = false;
                        for (QuestionnaireLogic.LogicBean showLogic : showLogicList) {
                            if (showLogic.getQuestion() == selectBean.getId()) {//找到关联当前问题的第一条显示逻辑
                                Integer condition = showLogic.getCondition();
                                contains = condition == 1 && isCkhecked
                                        || condition == 2 && !isCkhecked;
                                break;
                            }
                        }
                        if (contains) {//关联当前问题的显示逻辑满足
                            view.setVisibility(View.VISIBLE);
                            continue;
                        } else {//再判断其他显示逻辑是否满足
                            // Otherwise the rules naming other questions are judged from live view
                            // state by isShowLogicLogical; one success shows the question, none
                            // hides it.
                            boolean contains2 = false;
                            for (QuestionnaireLogic.LogicBean logicBean : showLogicList) {
                                if (logicBean.getQuestion() == selectBean.getId()) continue;//排除关联当前问题的显示逻辑

                                if (isShowLogicLogical(logicBean)) {//若其他逻辑满足则显示
                                    contains2 = true;
                                    break;
                                }
                            }
                            if (contains2) {
                                view.setVisibility(View.VISIBLE);
                            } else {
                                view.setVisibility(View.GONE);
                            }
                        }

                    } else {//全部显示逻辑都满足才显示，否则隐藏
                        // In the all-rules branch every rule, including the one naming the changed
                        // question, is checked against live view state by isShowLogicLogical.
                        boolean contains2 = true;
                        for (QuestionnaireLogic.LogicBean logicBean : showLogicList) {
                            if (!isShowLogicLogical(logicBean)) {
                                contains2 = false;
                                break;
                            }
                        }
                        if (contains2) {
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    }

                }
            }
        }

    }

    // Evaluates one show rule against the live views of the question it names: conditions 1 and 2
    // compare that view's visibility, while 3 and 4 read selected options by question type.
    // Returns false when no view has that id, when the type has no case below, or for most types
    // when reading the option throws; for multiple choice an option that cannot be read is skipped
    // instead.
    private boolean isShowLogicLogical(QuestionnaireLogic.LogicBean logic) {
        if (logic == null) return false;
        Integer condition = logic.getCondition();
        View view = getQuestionViewByQuestionId(logic.getQuestion());
        if (view == null) return false;
        ContentsBeanX.ContentsBean bean = (ContentsBeanX.ContentsBean) view.getTag(R.id.tag_data);
        int showLogicOptionNumb;
        String showLogicOptions;
        String showLogicGrades;
        View optionView;
        CheckBox cb;
        //条件1：关联题目显示；条件2：关联题目隐藏
        if (condition == 1 || condition == 2) {
            if (condition == 1) {
                return view.getVisibility() == View.VISIBLE;
            } else {
                // Condition 2 tests for GONE only, so a view set INVISIBLE satisfies neither
                // condition 1 nor 2.
                return view.getVisibility() == View.GONE;
            }
        } else {
            //条件3：选中；条件4：未选中
            showLogicOptions = logic.getOptions();
            showLogicGrades = logic.getGrades();


            switch (bean.getType()) {
                case 7://图片单选
                    RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                    try {
                        if (recyclerView != null && showLogicOptions != null) {
                            // Options holds one 1-based number; "2" reads the checked flag of the
                            // second option in the adapter data.
                            showLogicOptionNumb = Integer.parseInt(showLogicOptions);//显示逻辑里的选项序号
                            List<ContentsBeanX.ContentsBean.OptionBean> optionList = ((ImageQuestionnaireAdapter) recyclerView.getAdapter()).getData();
                            if (ValidateUtil.isListValid(optionList)) {
                                ContentsBeanX.ContentsBean.OptionBean optionBean = optionList.get(showLogicOptionNumb - 1);
                                if (condition == 3 && optionBean.isChecked()) {
                                    return true;
                                } else if (condition == 4 && !optionBean.isChecked()) {
                                    return true;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 8://图片多选
                    recyclerView = view.findViewById(R.id.recyclerView);
                    if (recyclerView != null && showLogicOptions != null) {
                        try {
                            List<ContentsBeanX.ContentsBean.OptionBean> optionList = ((ImageQuestionnaireAdapter) recyclerView.getAdapter()).getData();
                            // Options is a comma list and every listed option must meet the
                            // condition; for "1,3" with condition 3 both the first and third must
                            // be checked, otherwise false.
                            String[] optionNumbers = showLogicOptions.split(",");
                            for (int j = 0; j < optionNumbers.length; j++) {
                                ContentsBeanX.ContentsBean.OptionBean optionBean = optionList.get(Integer.parseInt(optionNumbers[j]) - 1);
                                if (!(condition == 3 && optionBean.isChecked()) && !(condition == 4 && !optionBean.isChecked())) {
                                    return false;
                                }
                            }
                            return true;
                        } catch (Exception e) {
                        }
                    }
                    break;
                case 1://单选
                    // Option number n maps to child n-1 of the ll_options container; a plain child
                    // is the RadioButton itself, a custom one holds rb_custom.
                    LinearLayout linearLayout = view.findViewById(R.id.ll_options);
                    if (linearLayout.getChildCount() > 0 && showLogicOptions != null) {
                        showLogicOptionNumb = Integer.parseInt(showLogicOptions);
                        showLogicOptionNumb--;//改变为position

                        try {
                            RadioButton radioButton;
                            optionView = linearLayout.getChildAt(showLogicOptionNumb);
                            if (optionView instanceof RadioButton) {
                                radioButton = (RadioButton) optionView;
                                if (condition == 3 && radioButton.isChecked()) {//选中
                                    return true;
                                } else if (condition == 4 && !radioButton.isChecked()) {//取消选中
                                    return true;
                                }
                            } else {//自定义选项
                                radioButton = optionView.findViewById(R.id.rb_custom);
                                if (condition == 3 && radioButton.isChecked()) {//选中
                                    return true;
                                } else if (condition == 4 && !radioButton.isChecked()) {//取消选中
                                    return true;
                                }
                            }

                        } catch (Exception e) {
                        }
                    }
                    break;
                case 2://多选
                    linearLayout = view.findViewById(R.id.ll_options);
                    if (linearLayout.getChildCount() > 0 && showLogicOptions != null) {
                        // Like the image case, every listed option must meet the condition before
                        // true is returned.
                        String[] arr = showLogicOptions.split(",");
                        for (int j = 0; j < arr.length; j++) {
                            int pos = Integer.parseInt(arr[j]);
                            pos--;

                            try {
                                optionView = linearLayout.getChildAt(pos);
                                if (optionView instanceof CheckBox) {//默认选项
                                    cb = (CheckBox) optionView;
                                } else {//自定义选项
                                    cb = optionView.findViewById(R.id.cb_custom);
                                }
                                //每个选项都须满足条件
                                if (!(condition == 3 && cb.isChecked()) && !(condition == 4 && !cb.isChecked())) {
                                    return false;
                                }

                            } catch (Exception e) {
                            }
                        }

                        // Reached with true once the loop ends, which includes lists where some
                        // options threw and were skipped.
                        return true;
                    }
                    break;
                case 5://星级评定
                    linearLayout = view.findViewById(R.id.ll_options);
                    // grades is matched with String.contains against the current integer rating of
                    // the option's row: grades "3,4" holds for ratings 3 and 4 under condition 3,
                    // and condition 4 holds when the rating text is not found.
                    if (linearLayout.getChildCount() > 0 && showLogicGrades != null && showLogicOptions != null) {
                        showLogicOptionNumb = Integer.parseInt(showLogicOptions);
                        showLogicOptionNumb--;
                        try {
                            int _grades;
                            optionView = linearLayout.getChildAt(showLogicOptionNumb);
                            ScaleRatingBar scaleRatingBar = optionView.findViewById(R.id.ratingbar);

                            //获取选中值
                            _grades = (int) scaleRatingBar.getRating();
                            if (condition == 3 && showLogicGrades.contains(_grades + "")) {//选中
                                return true;
                            } else if (condition == 4 && !showLogicGrades.contains(_grades + "")) {//取消选中
                                return true;
                            }

                        } catch (Exception e) {
                        }
                    }
                    break;
            }

            // Types 3, 4 and 6 have no case above, so conditions 3 and 4 on them never hold.
            return false;
        }
    }

    /**
     * 通过问题id获取题目布局View
     */
    private View getQuestionViewByQuestionId(int id) {
        // Linear scan in child order; the first child whose tagged bean has this id wins, and null
        // means no view for it.
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            View view = llContainer.getChildAt(i);
            if (view.getTag(R.id.tag_data) != null) {
                if (((ContentsBeanX.ContentsBean) view.getTag(R.id.tag_data)).getId() == id) {
                    return view;
                }
            }
        }
        return null;
    }

    // Options go into a RadioGroup, but other options are wrapped in a layout, so the group's own
    // single selection cannot see their buttons. Each option's click handler therefore clears the
    // whole group, custom buttons included, through clearRadioGroup before checking itself.
    private View getSingleChoiceView(int i, final QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean bean) {
        View view = getLayoutInflater().inflate(R.layout.item_question_single_choice, null);
        view.setTag("singleChoice");
        view.setTag(R.id.tag_data, bean);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(i + 1 + "、" + bean.getQuestion());
        RadioGroup radioGroup = view.findViewById(R.id.rg_options);

        List<QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean> options = bean.getOption();
        for (int j = 0; j < options.size(); j++) {
            QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean optionBean = options.get(j);
            if (optionBean.isIsOther()) {//自定义选项

                View v = getLayoutInflater().inflate(R.layout.item_radiobutton_custom, null);
                RadioButton rb = v.findViewById(R.id.rb_custom);
                rb.setText(optionBean.getValue());
                rb.setTag("");
                EditText etInput = v.findViewById(R.id.et);
                rb.setOnClickListener(v1 -> {
                    clearRadioGroup(radioGroup);
                    rb.setChecked(true);
                });
                // The change listener fires on both check and uncheck, so picking another option
                // reverses this one's range: with option 1 jumping from question 2 to 5, checking
                // it hides 3 and 4, and choosing option 2 unchecks it and shows them again.
                QuestionnaireLogic.LogicBean jumpLogic = getJumpLogic(j + 1, bean);
                if (jumpLogic != null) {
                    rb.setOnCheckedChangeListener((buttonView, isChecked) -> setQuestionVisibility(bean.getId(), jumpLogic.getQuestion(), rb.isChecked()));
                }
                if (!editable) {

                    // Disabling both parts stops the custom option being chosen or its text
                    // edited; setUneditable also drops the click handler set above.
                    setUneditable(rb);
                    setUneditable(etInput);
                }

                radioGroup.addView(v);

            } else {
                RadioButton rb = new RadioButton(context);
                rb.setText(optionBean.getValue());
                rb.setOnClickListener(v12 -> {
                    clearRadioGroup(radioGroup);
                    // radioGroup.check uses the id the group assigns to an id-less RadioButton
                    // when it is added as a child, so this lookup happens at click time, after
                    // addView.
                    radioGroup.check(rb.getId());
                });
                QuestionnaireLogic.LogicBean jumpLogic = getJumpLogic(j + 1, bean);
                if (jumpLogic != null) {
                    rb.setOnCheckedChangeListener((buttonView, isChecked) -> setQuestionVisibility(bean.getId(), jumpLogic.getQuestion(), rb.isChecked()));
                }
                if (!editable) {
                    setUneditable(rb);
                }
                radioGroup.addView(rb);
            }
        }
        setVisibilityChangedListener(view);
        return view;
    }

    /*
       设置题目id在triggerQuestionId与visibilityQuestionId之间（不含两端）的题目的可见性，
       show为true时隐藏这些题目并清空其答案，否则显示
     */
    private void setQuestionVisibility(int triggerQuestionId, int visibilityQuestionId, boolean show) {
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            View view = llContainer.getChildAt(i);
            ContentsBeanX.ContentsBean bean = (ContentsBeanX.ContentsBean) view.getTag(R.id.tag_data);
            if (bean != null && bean.getType() != 9) {//排除分隔线

                int id = bean.getId();


                if (id > triggerQuestionId && id < visibilityQuestionId) {
                    view.setVisibility(show ? View.GONE : View.VISIBLE);
                    if (show) {//隐藏了
                        clearQuestionAnswer(view);
                    }
                }
            }


        }
    }


    // clearCheck only reaches buttons that are direct children of the group; buttons nested in
    // custom layouts are unchecked one by one.
    private void clearRadioGroup(RadioGroup radioGroup) {
        radioGroup.clearCheck();
        //清空自定义选项
        for (int j = 0; j < radioGroup.getChildCount(); j++) {
            View _view = radioGroup.getChildAt(j);
            RadioButton _radioButton;
            if (!(_view instanceof RadioButton)) {
                _radioButton = _view.findViewById(R.id.rb_custom);
                _radioButton.setChecked(false);
            }
        }
    }


    // Resets a question's inputs by type. ll is looked up for every type but read only by types 2,
    // 4 and 5.
    private void clearQuestionAnswer(View view) {
        LinearLayout ll = view.findViewById(R.id.ll_options);
        ContentsBeanX.ContentsBean bean = (ContentsBeanX.ContentsBean) view.getTag(R.id.tag_data);
        if (bean == null) return;
        switch (bean.getType()) {
            case 9: //分割线
                return;

            case 7://图片单选
            case 8://图片多选
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                ImageQuestionnaireAdapter adapter = (ImageQuestionnaireAdapter) recyclerView.getAdapter();
                List<ContentsBeanX.ContentsBean.OptionBean> optionList = adapter.getData();
                for (ContentsBeanX.ContentsBean.OptionBean optionBean : optionList) {
                    optionBean.setChecked(false);//取消选中
                }
                // Passing the same list back hands the cleared flags to the adapter so the grid is
                // redrawn unchecked.
                adapter.setNewData(optionList);
                break;
            case 1://单选
                // 重置其选项的选中状态
                RadioGroup radioGroup = view.findViewById(R.id.rg_options);
                // Unchecking fires the option change listeners, so a jump rule tied to the cleared
                // option is reversed as well.
                clearRadioGroup(radioGroup);

                break;
            case 2://多选
                if (ll.getChildCount() > 0) {


                    // 重置其选项的选中状态
                    for (int j = 0; j < ll.getChildCount(); j++) {
                        View _view = ll.getChildAt(j);
                        CheckBox _checkBox;
                        if (_view instanceof CheckBox) {
                            _checkBox = (CheckBox) _view;
                            _checkBox.setChecked(false);
                        } else {//自定义选项
                            _checkBox = _view.findViewById(R.id.cb_custom);
                            _checkBox.setChecked(false);
                            EditText editText = _view.findViewById(R.id.et);
                            // Only custom options carry text; plain checkboxes have nothing else
                            // to reset.
                            editText.setText("");
                        }

                    }
                }
                break;
            case 3://单行输入
                EditText editText = view.findViewById(R.id.et);
                editText.setText("");
                break;
            case 4://多行输入
                if (ll.getChildCount() > 0) {

                    for (int j = 0; j < ll.getChildCount(); j++) {
                        View _view = ll.getChildAt(j);
                        editText = _view.findViewById(R.id.et);
                        editText.setText("");
                    }
                }
                break;
            case 5://星级评定题
                if (ll.getChildCount() > 0) {

                    for (int j = 0; j < ll.getChildCount(); j++) {
                        View _view = ll.getChildAt(j);

                        ScaleRatingBar scaleRatingBar = _view.findViewById(R.id.ratingbar);
                        // Zero matches what getStarRatingData sends for an unrated row.
                        scaleRatingBar.setRating(0);//置为0
                    }
                }

                break;
            case 6://日期选择
                TextView tvDate = view.findViewById(R.id.tv_date);
                // An empty date is what check treats as unanswered.
                tvDate.setText("");
                break;
        }
    }

    // The chosen date lives only as the TextView's text in yyyy-MM-dd HH:mm:ss form; getDateData
    // sends that text and setAnswers writes the saved text back.
    private View getDateView(int i, QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean bean) {
        View view = getLayoutInflater().inflate(R.layout.item_question_date, null);
        view.setTag("date");
        view.setTag(R.id.tag_data, bean);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(i + 1 + "、" + bean.getQuestion());

        TextView tvDate = view.findViewById(R.id.tv_date);
        tvDate.setOnClickListener(v ->
                TimeUtil.selectDateTime(QuestionnaireContentActivity.this, "请选择", false, true, true, (date, v2) ->
                        tvDate.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss")))
        );
        if (!editable) {
            // setUneditable removes the click listener, which takes away the date picker.
            setUneditable(tvDate);
        }
        setVisibilityChangedListener(view);
        return view;
    }

    // Each option is a row with its own rating bar in ll_options; getStarRatingData sends every
    // row's rating under its 1-based row number.
    private View getStarRatingView(int i, QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean bean) {
        View view = getLayoutInflater().inflate(R.layout.item_question_container, null);
        view.setTag("starRating");
        view.setTag(R.id.tag_data, bean);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(i + 1 + "、" + bean.getQuestion());
        LinearLayout ll = view.findViewById(R.id.ll_options);
        List<QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean> options = bean.getOption();
        for (int j = 0; j < options.size(); j++) {
            QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean optionBean = options.get(j);

            View v = getLayoutInflater().inflate(R.layout.item_star_rating, null);

            TextView tvStarRatingTitle = v.findViewById(R.id.tv_title);
            tvStarRatingTitle.setText(optionBean.getValue());

            ScaleRatingBar mRatingBar = v.findViewById(R.id.ratingbar);
            QuestionnaireLogic.LogicBean jumpLogic = getJumpLogic(j + 1, bean);

            if (jumpLogic != null) {
                mRatingBar.setOnRatingChangeListener((ratingBar1, rating, fromUser) -> {
                    // A jump rule matches when the truncated rating, as text, equals grades. With
                    // options "-2" the same rule serves every row, so a mismatch on this row still
                    // counts as a match if any row shows that rating: grades "5", row 1 at 5 and
                    // row 2 changed to 3 still gives true and keeps the range hidden.
                    boolean shouldVisible = jumpLogic.getGrades().equals(((int) rating) + "");
                    if (jumpLogic.getOptions().equals("-2") && !shouldVisible) {//其他选项也要判断
                        for (int j1 = 0; j1 < ll.getChildCount(); j1++) {
                            View _view = ll.getChildAt(j1);
                            ScaleRatingBar scaleRatingBar = _view.findViewById(R.id.ratingbar);
                            int curRating = (int) scaleRatingBar.getRating();
                            if (jumpLogic.getGrades().equals(curRating + "")) {
                                shouldVisible = true;
                                break;
                            }
                        }
                    }

                    setQuestionVisibility(bean.getId(), jumpLogic.getQuestion(), shouldVisible);
                });
            }
            if (!editable) {
                // Indicator mode keeps restored stars visible but ignores touches.
                setUneditable(mRatingBar);
            }

            ll.addView(v);
        }
        setVisibilityChangedListener(view);

        return view;
    }

    //获取选项no（从1开始）对应的跳转逻辑，options为-2的优先
    private QuestionnaireLogic.LogicBean getJumpLogic(int no, QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean bean) {
        // A "-2" rule applies to every option and wins over number matches; if there are several,
        // the last one in the list is kept.
        if (bean == null) {
            return null;
        }
        QuestionnaireLogic logic = bean.getLogic();
        if (logic == null) {
            return null;
        }


        //该题的跳转逻辑
        List<QuestionnaireLogic.LogicBean> jumpLogicList = logic.getJumpLogic();
        if (!ValidateUtil.isListValid(jumpLogicList)) {
            return null;
        }


        QuestionnaireLogic.LogicBean jumpBean = null;
        for (QuestionnaireLogic.LogicBean item : jumpLogicList) {
            if (item.getOptions().equals("-2")) {
                jumpBean = item;
            }
        }

        if (jumpBean == null) {
            for (QuestionnaireLogic.LogicBean item : jumpLogicList) {
                // An exact test on each comma separated number: for options "2,3", option numbers
                // 2 and 3 match and 1 does not. The last matching entry wins.
                if (Arrays.asList(item.getOptions().split(",")).contains(no + "")) {
                    jumpBean = item;
                }
            }
        }

        return jumpBean;
    }

    @Override
    public void onClick(View v) {
        // Both buttons rebuild jaToSubmit from the live views before anything reads it.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_save_draft://保存草稿
                // Drafts skip check, so partly answered forms can be stored.
                generateData();
                saveQuestionnaire(false);
                break;
            case R.id.btn_submit:
                generateData();
                if (check()) {
                    // The save request starts only after the user confirms; otherwise nothing is
                    // sent.
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定提交该问卷？", "确定", v1 -> saveQuestionnaire(true));
                } else {
                    UiUtils.showInfo(context, "你还有未完成的调查项");
                }
                break;
        }
    }

    private boolean check() {
        // Starts at child 1 like generateData and pairs each non divider child with the next
        // jaToSubmit entry, so generateData must have filled the array first. Hidden questions
        // are not required.
        int k = 0;
        for (int i = 1; i < llContainer.getChildCount(); i++) {
            View view = llContainer.getChildAt(i);
            // getTag() is called on every child from index 1, so each needs a string tag; the
            // question builders and getDivider all set one.
            if ("divider".equals(view.getTag().toString())) continue;
            // k advances before the hidden test, keeping the pairing with jaToSubmit correct for
            // hidden questions too.
            JSONObject jo = (JSONObject) jaToSubmit.get(k++);
            if (view.getVisibility() == View.GONE) continue;
            switch (view.getTag().toString()) {
                case "singleChoice":
                    //1 单选
                    if (jo.size() == 0) {
                        return false;
                    }
                    break;
                case "starRating":
                    // 5 星级评定 不需要校验
                    break;
                case "multiChoice":
                    //2 多选
                    if (jo.size() == 0) {
                        return false;
                    }
                    break;
                case "singleInput":
                    // 3 单行输入
                    JSONObject joItem = (JSONObject) jo.get("1");
                    // value holds the raw EditText text, so an empty field fails while text of
                    // only spaces passes.
                    if (joItem.get("value").equals("")) {
                        return false;
                    }
                    break;
                case "multiInput":
                    // 4 多行输入
                    Set<String> keys = jo.keySet();
                    for (String key : keys) {
                        JSONObject joItem1 = (JSONObject) jo.get(key);
                        if (joItem1.getString("value").equals("")) {
                            return false;
                        }
                    }
                    break;
                case "date":
                    // 6 日期选择
                    JSONObject joItem2 = (JSONObject) jo.get("1");
                    if (joItem2.get("value").equals("")) {
                        return false;
                    }
                    break;
                case "singleImage":
                    //7 图片单选
                    if (jo.size() == 0) {
                        return false;
                    }
                    break;
                case "multiImage":
                    //8 图片多选

                    if (jo.size() == 0) {
                        return false;
                    }
                    break;
            }
        }
        return true;
    }

    // Rebuilds jaToSubmit from scratch: one object per non-divider child in container order,
    // starting at child 1. Hidden questions still get an entry holding whatever their fields show,
    // which is empty after clearQuestionAnswer. A tag outside the listed kinds adds an empty
    // object.
    private void generateData() {
        jaToSubmit = new JSONArray();
        for (int i = 1; i < llContainer.getChildCount(); i++) {
            JSONObject jo = new JSONObject();
            View view = llContainer.getChildAt(i);
            switch (view.getTag().toString()) {
                case "singleChoice":
                    //1 单选
                    jo = getSingleChoiceData(view);
                    break;
                case "starRating":
                    // 5 星级评定
                    jo = getStarRatingData(view);
                    break;
                case "multiChoice":
                    //2 多选
                    jo = getMultiChoiceData(view);
                    break;
                case "singleInput":
                    // 3 单行输入
                    jo = getSingleInputData(view);
                    break;
                case "multiInput":
                    // 4 多行输入
                    jo = getMultiInputData(view);
                    break;
                case "date":
                    // 6 日期选择
                    jo = getDateData(view);
                    break;
                case "singleImage":
                    //7图片单选
                    jo = getImageData(view, true);
                    break;
                case "multiImage":
                    //8 图片多选
                    jo = getImageData(view, false);
                    break;
                case "divider":
                    // continue skips the add below, so dividers leave no gap in the array.
                    continue;
            }
            jaToSubmit.add(jo);
        }
    }

    // Keys are 1-based positions in the adapter data, each with an empty value and isOther false:
    // options 2 and 4 checked in a multiple question give keys "2" and "4". For a single question
    // only the first checked option is kept.
    private JSONObject getImageData(View view, boolean isSingle) {
        JSONObject jo = new JSONObject();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        ImageQuestionnaireAdapter adapter = (ImageQuestionnaireAdapter) recyclerView.getAdapter();
        List<QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean> optionBeanList = adapter.getData();
        //遍历所有optionBeanList 中有被选中的索引，
        for (int i = 0; i < optionBeanList.size(); i++) {
            if (optionBeanList.get(i).isChecked()) {
                JSONObject joItem = new JSONObject();
                joItem.put("value", "");
                joItem.put("isOther", false);
                jo.put((i + 1) + "", joItem);
                if (isSingle) {
                    break;
                }
            }
        }

        return jo;
    }

    // Every row is written, empty ones included, so check can test each row's value.
    private JSONObject getMultiInputData(View view) {
        JSONObject jo = new JSONObject();
        LinearLayout ll = view.findViewById(R.id.ll_options);
        for (int j = 0; j < ll.getChildCount(); j++) {
            View v = ll.getChildAt(j);
            EditText editText = v.findViewById(R.id.et);

            JSONObject joItem = new JSONObject();
            joItem.put("value", editText.getText().toString());
            joItem.put("isOther", false);
            jo.put((j + 1) + "", joItem);
        }
        return jo;
    }

    // Custom rows are told apart by being a LinearLayout; only checked options are written, so no
    // selection gives an empty object that check rejects.
    private JSONObject getMultiChoiceData(View view) {
        JSONObject jo = new JSONObject();
        LinearLayout ll = view.findViewById(R.id.ll_options);
        for (int j = 0; j < ll.getChildCount(); j++) {
            View v = ll.getChildAt(j);

            if (v instanceof LinearLayout) {//带editText结构
                CheckBox cb = v.findViewById(R.id.cb_custom);
                EditText editText = v.findViewById(R.id.et);
                if (cb.isChecked()) {
                    JSONObject joItem = new JSONObject();
                    joItem.put("value", editText.getText().toString());
                    // isOther true marks the entry whose value carries the typed text.
                    joItem.put("isOther", true);
                    jo.put((j + 1) + "", joItem);
                }
            } else {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    JSONObject joItem = new JSONObject();
                    joItem.put("value", "");
                    joItem.put("isOther", false);
                    jo.put((j + 1) + "", joItem);
                }
            }
        }
        return jo;
    }

    // Always exactly one entry under key "1", even when the field is empty.
    private JSONObject getSingleInputData(View view) {
        JSONObject jo = new JSONObject();
        EditText editText = view.findViewById(R.id.et);
        JSONObject joItem = new JSONObject();
        joItem.put("isOther", false);
        joItem.put("value", editText.getText().toString());
        jo.put("1", joItem);
        return jo;
    }

    // Every row is written; an unrated row sends 0, and a fractional rating is truncated by the
    // int cast, so 3.5 sends 3.
    private JSONObject getStarRatingData(View view) {
        JSONObject jo = new JSONObject();
        LinearLayout ll = view.findViewById(R.id.ll_options);
        for (int j = 0; j < ll.getChildCount(); j++) {
            View v = ll.getChildAt(j);

            ScaleRatingBar scaleRatingBar = v.findViewById(R.id.ratingbar);
            int rating = (int) scaleRatingBar.getRating();
            JSONObject joItem = new JSONObject();
            joItem.put("value", rating);
            joItem.put("isOther", false);
            jo.put((j + 1) + "", joItem);
        }
        return jo;
    }

    // The date text is sent as shown, empty if never chosen.
    private JSONObject getDateData(View view) {
        JSONObject jo = new JSONObject();
        TextView tvDate = view.findViewById(R.id.tv_date);
        JSONObject joItem = new JSONObject();
        String dateStr = tvDate.getText().toString();
        joItem.put("isOther", false);
        joItem.put("value", dateStr);
        jo.put("1", joItem);
        return jo;
    }

    // The first checked child wins and the loop stops; a custom option sends its typed text with
    // isOther true, a plain one an empty value.
    private JSONObject getSingleChoiceData(View view) {
        JSONObject jo = new JSONObject();
        RadioGroup rbGroup = view.findViewById(R.id.rg_options);
        for (int j = 0; j < rbGroup.getChildCount(); j++) {
            View v = rbGroup.getChildAt(j);
            if (v instanceof LinearLayout) {//带editText结构
                RadioButton rb = v.findViewById(R.id.rb_custom);
                EditText editText = v.findViewById(R.id.et);
                if (rb.isChecked()) {
                    JSONObject joItem = new JSONObject();
                    joItem.put("value", editText.getText().toString());
                    joItem.put("isOther", true);
                    jo.put((j + 1) + "", joItem);
                    break;
                }
            } else {
                RadioButton rb = (RadioButton) v;
                if (rb.isChecked()) {
                    JSONObject joItem = new JSONObject();
                    joItem.put("value", "");
                    joItem.put("isOther", false);
                    jo.put((j + 1) + "", joItem);
                    break;
                }
            }
        }
        return jo;
    }

    private void saveQuestionnaire(boolean submit) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        // The answer array goes in as a JSON string inside the body, not as a nested array.
        data.put("answer", JSON.toJSONString(jaToSubmit));

        // startDate is the time of this save, and useTime is the constant 1000.
        data.put("startDate", TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        data.put("useTime", 1000);
        // isFinish is the only field that tells a submit from a draft.
        data.put("isFinish", submit);
        if (fromTask) {
            data.put("paramMap", getParamMap());
        }
        Req.setData(data);

        observable = RetrofitManager.builder().getService().saveQuestionnaireAnswer(Req);
        // Reassigning observable and cb reuses the fields the load used; on success the caller
        // receives RESULT_OK and this screen closes.
        cb = rsp -> {
            UiUtils.showSuccess(context, (submit ? "提交" : "草稿保存") + "成功");
            setResult(RESULT_OK);
            finish();
        };
        startRequest(true);

    }

    // Only task mode sends this; subjectId stays 0 unless the is_enter path set it.
    private JSONObject getParamMap() {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("subjectId", subjectId);
        return jo;
    }

    // Several checks can match one view: EditText, RadioButton and CheckBox are all TextViews, so
    // they are disabled and also lose their click listener. A plain TextView such as the date
    // field stays enabled and only loses its click listener.
    private void setUneditable(View view) {
        if (view instanceof EditText) {
            view.setEnabled(false);
        }

        // Indicator mode lets the bar display a rating without accepting input.
        if (view instanceof ScaleRatingBar) {
            ((ScaleRatingBar) view).setIsIndicator(true);
        }

        if (view instanceof RadioButton) {
            view.setEnabled(false);
        }

        if (view instanceof CheckBox) {
            view.setEnabled(false);
        }

        if (view instanceof TextView) {
            view.setOnClickListener(null);
        }
    }
}
