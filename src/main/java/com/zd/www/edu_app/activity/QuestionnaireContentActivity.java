/*
 * Loads one questionnaire by id, shows each question as an input view, and sends the answers back
 * as a draft or as a final submission. The response fills listQuestion and jaAnswer, and addViews
 * then builds one tagged view per question, restoring any saved answer by question index. On a
 * button tap, generateData reads every tagged view back into jaToSubmit. check validates that
 * array before a submit, and saveQuestionnaire posts it. Each question's answer is a JSON object
 * keyed by 1-based option number; each entry holds "value" and "isOther", so both restoring and
 * reading depend on options keeping their order.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.willy.ratingbar.ScaleRatingBar;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.ImageQuestionnaireAdapter;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.QuestionnaireContent;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class QuestionnaireContentActivity extends BaseActivity {
    /**
     * Questions in display order; the position of a question here is the index used to read its
     * entry in jaAnswer.
     */
    private List<QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean> listQuestion; //问题列表
    private LinearLayout layoutContainer;
    private Button btnSaveDraft, btnSubmit;
    /**
     * Rebuilt from the views by generateData on each button tap, with one JSONObject per question
     * view.
     */
    private JSONArray jaToSubmit; //准备提交的答案
    /**
     * Saved answers from the response's "answer" array, or null when the response has none; each
     * entry is keyed the same way as jaToSubmit and is only read while the views are built.
     */
    private JSONArray jaAnswer; //已提交的答案
    private boolean allFinished = true;
    private LinearLayout llButton;
    /**
     * Read from the intent, defaulting to 0, and sent in both the load request and the save
     * request.
     */
    private int id;
    /**
     * Compared against "update", which shows and wires the draft and submit buttons, and
     * "only_read", which makes every input non-editable.
     */
    private String operation;
    /**
     * Chooses previewQuestionnaire instead of writeQuestionnaire for the load request.
     */
    private boolean isPreview=false;
    private TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before initData because initData fills llButton, and the response callback
        // writes into tvInfo and layoutContainer.
        setView(R.layout.activity_questionnaire_content);
        initView();
        initData();
    }

    private void initView() {
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        layoutContainer = (LinearLayout) findViewById(R.id.layout_container);
        llButton = (LinearLayout) findViewById(R.id.ll_button);
        initStatusLayout(scrollView);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        // The loading layout stays until addViews switches to the success layout once every
        // question view is added.
        statusLayoutManager.showLoadingLayout();
    }

    private void initData() {
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        isPreview=intent.getBooleanExtra("isPreview",false);
        operation = intent.getStringExtra("operation");
        // The buttons are looked up and given listeners only here, so the save and submit branches
        // of onClick can fire only in update mode.
        if (operation.equals("update")) {
            llButton.setVisibility(View.VISIBLE);
            btnSaveDraft = (Button) findViewById(R.id.btn_save_draft);
            btnSubmit = (Button) findViewById(R.id.btn_submit);
            btnSaveDraft.setOnClickListener(this);
            btnSubmit.setOnClickListener(this);
        }
        setTitle(intent.getStringExtra("title"));
        getQuestionnaireContent();
    }


    private void getQuestionnaireContent() {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        // Req, observable and cb are set here and then started by startRequest.
        Req.setData(jo);
        if (isPreview){
            observable = RetrofitManager.builder().getService().previewQuestionnaire(Req);
        }
        else {
            observable = RetrofitManager.builder().getService().writeQuestionnaire(Req);
        }

        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The data is serialized back to a string so it can be parsed twice: once into the
                // typed bean for the questions, and once as a raw object to pull out the "answer"
                // array.
                String json = JSON.toJSONString(dcRsp.getData());
                QuestionnaireContent content = JSON.parseObject(json, QuestionnaireContent.class);
                listQuestion = content.getQuestionnaire().getContents().getContents();
                JSONObject jo=(JSONObject)JSONObject.parse(json);
                jaAnswer=jo.getJSONArray("answer");
                tvInfo.setText( content.getQuestionnaire().getContents().getText());
                // Views are built only after both listQuestion and jaAnswer are set, because each
                // builder reads jaAnswer by question index.
                addViews();
            }
        };
        startRequest(false);
    }


    private void addViews() {

        for (int i = 0; i < listQuestion.size(); i++) {
            QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean question = listQuestion.get(i);
            // Type codes map to builders: 1 single choice, 2 multiple choice, 3 one text field, 4
            // one text field per option, 5 star ratings, 6 date, 7 single image choice, 8 multiple
            // image choice.
            final int type = question.getType();
            final String title = question.getQuestion();
            final List<QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean> listOptions =
                    question.getOption();

            View view2Add = null;
            // index equals i, so the i-th question restores from jaAnswer.get(i).
            int index = i;
            switch (type) {
                case 1:
                    view2Add = getSingleChoiceView(index, title, listOptions);
                    break;
                case 2:
                    view2Add = getMultiChoiceView(index, title, listOptions);
                    break;
                case 3:
                    view2Add = getSingleInputView(index, title);
                    break;
                case 4:
                    view2Add = getMultiInputView(index, title, listOptions);
                    break;
                case 5:
                    view2Add = getStarRatingView(index, title, listOptions);
                    break;
                case 6:
                    view2Add = getDateView(index, title);
                    break;
                case 7:
                    view2Add = getImageView(true, index, title, listOptions);
                    break;
                case 8:
                    view2Add = getImageView(false, index, title, listOptions);
                    break;
                default:
                    break;
            }
            // A bottom margin of 50 separates one question from the next.
            UiUtils.setMargins(view2Add, 0, 0, 0, 50);
            layoutContainer.addView(view2Add);
        }
        statusLayoutManager.showSuccessLayout();
    }

    private View getImageView(final boolean isSingle, int index, String title,
                              final List<QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean> listOptions) {
        // editable goes to the adapter so the image options follow the same read-only rule as the
        // other inputs.
        boolean editable = true;
        if (operation.equals("only_read")) {
            editable = false;
        }
        // Each stored key is a 1-based option number, so key "3" checks listOptions.get(2). The
        // flag is set on the option beans that the adapter also holds, so getImageData later reads
        // these same flags.
        if (jaAnswer != null) {
            JSONObject joAnswer = (JSONObject) jaAnswer.get(index);
            if (joAnswer!=null){
                for (String key:
                        joAnswer.keySet()) {
                    listOptions.get(Integer.parseInt(key)-1).setChecked(true);
                }
            }
        }
        View view2Add = getLayoutInflater().inflate(R.layout.item_question_image, null);
        if (isSingle) {
            // The tag is what generateData and check switch on to decide how to read and validate
            // this view.
            view2Add.setTag("singleImage");
        } else {
            view2Add.setTag("multiImage");
        }
        TextView tvTitle = (TextView) view2Add.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        RecyclerView mRecyclerView = (RecyclerView) view2Add.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // Two columns, with vertical scrolling turned off so the enclosing ScrollView scrolls the
        // whole form.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                //重写该方法，屏蔽recyclerview的滑动事件
                return false;
            }
        });
        final ImageQuestionnaireAdapter adapter = new ImageQuestionnaireAdapter(this,
                R.layout.item_questionnaire_image_option, isSingle, editable, listOptions);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // listOptions is the same list the adapter shows, so position maps directly to an
                // option bean.
                QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean bean = listOptions.get(position);
                switch (view.getId()) {
                    case R.id.rb:

                        // Single choice: the tapped option is toggled, then every option whose
                        // imgId differs is cleared. Tapping the checked option again therefore
                        // leaves none checked.
                        bean.setChecked(!bean.isChecked());

                        for (int i = 0; i < listOptions.size(); i++) {
                            QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean option = listOptions.get(i);
                            if (!option.getImgId().equals(bean.getImgId())) {
                                option.setChecked(false);
                            }
                        }
                        // A full refresh is needed because options other than the tapped one may
                        // have changed.
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.cb:
                        // Multiple choice: only the tapped option's flag flips and the others keep
                        // their state.
                        bean.setChecked(!bean.isChecked());
                        break;
                    case R.id.iv:
                        // Tapping the image opens a preview of that option's image path.
                        ImageUtil.previewImageWithUncompleteUrl(context,
                                listOptions.get(position).getImg());
                        break;
                    default:
                        break;
                }
            }
        });

        mRecyclerView.setAdapter(adapter);
        return view2Add;
    }

    private View getSingleInputView(int index, String title) {
        View view2Add = getLayoutInflater().inflate(R.layout.item_question_single_input, null);
        view2Add.setTag("singleInput");
        TextView tvTitle = (TextView) view2Add.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        EditText et = (EditText) view2Add.findViewById(R.id.et);
        // Read-only only disables the field; the saved text is still filled in below.
        if (operation.equals("only_read")) {
            setUneditable(et);
        }
        if (jaAnswer != null) {
            // A single text answer is stored under key "1".
            JSONObject jo=(JSONObject)jaAnswer.get(index);
            JSONObject jsonObject = (JSONObject) jo.get("1");
            if (jsonObject != null) {
                et.setText(jsonObject.getString("value"));
            }
        }
        return view2Add;
    }

    private View getMultiInputView(int index, String title,
                                   List<QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean> listOptions) {
        View view2Add = getLayoutInflater().inflate(R.layout.item_question_container, null);
        view2Add.setTag("multiInput");
        TextView tvTitle = (TextView) view2Add.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        LinearLayout llOptions = (LinearLayout) view2Add.findViewById(R.id.ll_options);
        // Row j is restored from key j+1, and getMultiInputData reads rows back by child position,
        // so rows and keys must stay in the same order.
        for (int j = 0; j < listOptions.size(); j++) {
            QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean option = listOptions.get(j);

            View view = getLayoutInflater().inflate(R.layout.item_input, null);
            TextView tvValue = (TextView) view.findViewById(R.id.tv_title);
            tvValue.setText(option.getValue());
            EditText et = (EditText) view.findViewById(R.id.et);
            UiUtils.setMargins(view, 0, 0, 0, 40);
            if (operation.equals("only_read")) {
                setUneditable(et);
            }
            if (jaAnswer != null) {
                JSONObject jsonObject=(JSONObject)jaAnswer.get(index);
                JSONObject jo = ( JSONObject)jsonObject.get("" + (j + 1));
                if (jo != null) {

                    et.setText(jo.getString("value"));

                }
            }
            llOptions.addView(view);
        }
        return view2Add;
    }

    private View getMultiChoiceView(int index, String title,
                                    List<QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean> listOptions) {
        View view2Add = getLayoutInflater().inflate(R.layout.item_question_container, null);
        view2Add.setTag("multiChoice");
        TextView tvTitle = (TextView) view2Add.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        LinearLayout llOptions = (LinearLayout) view2Add.findViewById(R.id.ll_options);
        for (int j = 0; j < listOptions.size(); j++) {
            final QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean option = listOptions.get(j);
            // An "other" option gets a row holding a checkbox and a text field. getMultiChoiceData
            // treats any LinearLayout child as such a row, while plain options stay bare
            // CheckBoxes.
            if (option.isIsOther()) {
                final View viewCustom = getLayoutInflater().inflate(R.layout.item_checkbox_custom, null);
                CheckBox cbCustom = (CheckBox) viewCustom.findViewById(R.id.cb_custom);
                cbCustom.setText(option.getValue());
                EditText et = (EditText) viewCustom.findViewById(R.id.et);
                if (jaAnswer != null) {
                    JSONObject jsonObject=(JSONObject)jaAnswer.get(index);
                    JSONObject jo = (JSONObject) jsonObject.get("" + (j + 1));
                    // Any stored entry for this key marks the box as checked and restores the
                    // typed text from "value".
                    if (jo != null) {
                        cbCustom.setChecked(true);
                        et.setText(jo.getString("value"));
                    }
                }
                if (operation.equals("only_read")) {
                    setUneditable(cbCustom);
                    setUneditable(et);
                }
                llOptions.addView(viewCustom);

            } else {
                CheckBox checkBox = new CheckBox(context);
                checkBox.setText(option.getValue());
                if (jaAnswer != null) {
                    JSONObject jsonObject=(JSONObject)jaAnswer.get(index);
                    JSONObject jo = (JSONObject) jsonObject.get("" + (j + 1));
                    if (jo != null) {
                        checkBox.setChecked(true);
                    }
                }
                if (operation.equals("only_read")) {
                    setUneditable(checkBox);
                }
                llOptions.addView(checkBox);
            }

        }
        return view2Add;
    }

    private View getSingleChoiceView(int index, String title,
                                     List<QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean> listOptions) {
        View view2Add = getLayoutInflater().inflate(R.layout.item_question_single_choice, null);
        TextView tvTitle = (TextView) view2Add.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        view2Add.setTag("singleChoice");
        final RadioGroup rgOptions = (RadioGroup) view2Add.findViewById(R.id.rg_options);

        for (int j = 0; j < listOptions.size(); j++) {
            final QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean option = listOptions.get(j);
            if (option.isIsOther()) {
                // The custom radio button sits inside a nested layout rather than directly in the
                // RadioGroup, so the group does not keep it exclusive; the two listeners below do
                // that by hand.
                final View viewCustom = getLayoutInflater().inflate(R.layout.item_radiobutton_custom, null);
                final RadioButton rbCustom = (RadioButton) viewCustom.findViewById(R.id.rb_custom);
                rbCustom.setText(option.getValue());
                // The tag is "" by default and "clicked" only while a tap on the custom button is
                // being handled, so the group listener can tell where a change came from.
                rbCustom.setTag("");
                EditText et = (EditText) viewCustom.findViewById(R.id.et);
                rbCustom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the tap, then clears the group's own buttons so that only the
                        // custom one stays checked.
                        rbCustom.setTag("clicked");
                        rgOptions.clearCheck();

                    }
                });
                rgOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Tracing both cases: tapping a regular option gives its id while the tag
                        // is "", so the custom button is unchecked. Tapping the custom button
                        // makes clearCheck report -1, so it stays checked. The tag is reset either
                        // way.
                        if (checkedId != -1 && !rbCustom.getTag().equals("clicked")) {
                            rbCustom.setChecked(false);
                        }
                        rbCustom.setTag("");
                    }
                });
                if (jaAnswer != null) {
                    JSONObject jsonObject=(JSONObject)jaAnswer.get(index);
                    JSONObject jo = (JSONObject) jsonObject.get("" + (j + 1));
                    if (jo != null) {
                        // Restores a saved "other" choice with its text.
                        rbCustom.setChecked(true);
                        et.setText(jo.getString("value"));
                    }
                }

                if (operation.equals("only_read")) {
                    setUneditable(rbCustom);
                    setUneditable(et);
                }
                rgOptions.addView(viewCustom);
            } else {
                RadioButton rbOption = new RadioButton(context);
                // An id before addView lets the group track a restored checked button, so picking
                // another option unchecks it.
                rbOption.setId(View.generateViewId());
                rbOption.setText(option.getValue());
                if (jaAnswer != null) {
                    JSONObject jsonObject=(JSONObject)jaAnswer.get(index);
                    JSONObject jo = (JSONObject) jsonObject.get("" + (j + 1));
                    // A stored entry for key j+1 restores this option as the checked one.
                    if (jo != null) {
                        rbOption.setChecked(true);
                    }
                }
                if (operation.equals("only_read")) {
                    setUneditable(rbOption);
                }
                // Options are added in list order, so child position i in getSingleChoiceData maps
                // back to key i+1.
                rgOptions.addView(rbOption);
            }
        }
        return view2Add;
    }

    private View getDateView(int index, String title) {
        View view2Add = getLayoutInflater().inflate(R.layout.item_question_date, null);
        view2Add.setTag("date");
        TextView tvTitle = (TextView) view2Add.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        final TextView tvDate = (TextView) view2Add.findViewById(R.id.tv_date);
        // Tapping the date text opens the picker, which writes the chosen time into tvDate.
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePicker(0, tvDate);
            }
        });
        if (operation.equals("only_read")) {
            // For a TextView, setUneditable removes the click listener, so the picker can no
            // longer open.
            setUneditable(tvDate);
        }
        // Unlike the other builders, this one checks that jaAnswer has an entry for this question
        // before reading it.
        if (jaAnswer != null&&index<jaAnswer.size()) {
            JSONObject jo=(JSONObject) jaAnswer.get(index);
            JSONObject jsonObject = (JSONObject) jo.get("1");
            if (jsonObject != null) {
                tvDate.setText(jsonObject.getString("value"));
            }
        }
        return view2Add;
    }

    private View getStarRatingView(int index, String title,
                                   List<QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean> listOptions) {
        View view2Add = getLayoutInflater().inflate(R.layout.item_question_container, null);
        TextView tvTitle = (TextView) view2Add.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        view2Add.setTag("starRating");
        LinearLayout llOptions = (LinearLayout) view2Add.findViewById(R.id.ll_options);
        // Each option gets its own row and rating bar; row i is stored under key i+1.
        for (int i = 0; i < listOptions.size(); i++) {
            QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean option = listOptions.get(i);
            View view = getLayoutInflater().inflate(R.layout.item_star_rating, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_title);
            textView.setText(option.getValue());
            ScaleRatingBar ratingBar = (ScaleRatingBar) view.findViewById(R.id.ratingbar);
            if (operation.equals("only_read")) {
                setUneditable(ratingBar);
            }
            if (jaAnswer != null) {
                JSONObject jsonObject=(JSONObject)jaAnswer.get(index);
                JSONObject jo = (JSONObject) jsonObject.get("" + (i + 1));
                if (jo != null) {
                    // The stored rating is read as an integer, so a restored bar always shows
                    // whole stars.
                    Integer value = jo.getInteger("value");
                    ratingBar.setRating(value);
                }
            }
            llOptions.addView(view);
        }
        return view2Add;
    }


    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_save_draft:
                // generateData must run before saveQuestionnaire, because saveQuestionnaire sends
                // whatever jaToSubmit holds.
                generateData();
                // A draft skips check, so a partly answered form can still be saved.
                saveQuestionnaire(false);
                break;
            case R.id.btn_submit:
                generateData();
                // Validation runs on the freshly generated answers; the final save happens only
                // after the confirm dialog.
                if (check()) {
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定提交该问卷？",
                            "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    saveQuestionnaire(true);
                                }
                            });
                } else {
                    UiUtils.showInfo(context, "你还有未完成的调查项");

                }
                break;
            default:
                break;
        }
    }

    private boolean check() {
        // Starts at child 1 and pairs child i with jaToSubmit.get(i - 1), the same offset
        // generateData uses, so the two loops must stay in step.
        for (int i = 1; i < layoutContainer.getChildCount(); i++) {
            View child = layoutContainer.getChildAt(i);
            JSONObject jo = (JSONObject) jaToSubmit.get(i - 1);
            String tag = child.getTag().toString();
            switch (tag) {
                case "singleChoice":
                    // A choice question passes once at least one option key is present.
                    if (jo.size() == 0) {
                        return false;
                    }
                    break;
                case "multiChoice":
                    if (jo.size() == 0) {
                        return false;
                    }
                    break;
                case "singleInput":
                    // The answer is stored under key "1", so {"1":{"value":""}} fails and any
                    // non-empty text passes.
                    JSONObject jsonObject = (JSONObject) jo.get("1");
                    if (jsonObject.get("value").equals("")) {
                        return false;
                    }
                    break;
                case "multiInput":
                    // Every row must be filled; for rows "a" and "", the second row returns false.
                    Set<String> keySet = jo.keySet();
                    for (String key : keySet) {
                        JSONObject jo1 = (JSONObject) jo.get(key);
                        if (jo1.getString("value").equals("")) {
                            return false;
                        }
                    }
                    break;
                case "date":
                    // The date uses the same rule as a single text field: the shown text must not
                    // be empty.
                    jsonObject = (JSONObject) jo.get("1");
                    if (jsonObject.get("value").equals("")) {
                        return false;
                    }
                    break;
                case "singleImage":
                    if (jo.size() == 0) {
                        return false;
                    }
                    break;
                case "multiImage":
                    if (jo.size() == 0) {
                        return false;
                    }
                    break;

                // Ratings never block a submit.
                case "starRating":
                    break;
                default:
                    break;
            }
        }
        // Reached only when no question returned false.
        return true;
    }

    private void generateData() {
        // A new array on each call, so earlier taps leave nothing behind.
        jaToSubmit = new JSONArray();
        for (int i = 1; i < layoutContainer.getChildCount(); i++) {
            // Stays empty when a tag has no reader, which keeps one array entry per child so the
            // indexes still match check.
            JSONObject jo = new JSONObject();
            View view = layoutContainer.getChildAt(i);
            String type = view.getTag().toString();
            switch (type) {

                case "singleChoice":
                    jo = getSingleChoiceData(view);
                    break;
                case "multiChoice":
                    jo = getMultiChoiceData(view);
                    break;
                case "singleInput":
                    jo = getSingleInputData(view);
                    break;
                case "multiInput":
                    jo = getMultiInputData(view);
                    break;
                case "starRating":
                    jo = getStarRatingData(view);
                    break;
                case "date":
                    jo = getDateData(view);
                    break;
                case "singleImage":
                    jo = getImageData(view, true);
                    break;
                case "multiImage":
                    jo = getImageData(view, false);
                    break;
                default:
                    break;
            }
            jaToSubmit.add(jo);
        }
    }

    private JSONObject getImageData(View view, boolean isSingle) {
        JSONObject jo = new JSONObject();
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Reads the checked flags from the adapter's data, the same beans that the restore step
        // and the click listener set.
        ImageQuestionnaireAdapter adapter = (ImageQuestionnaireAdapter) rv.getAdapter();
        List<QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean bean = list.get(i);
            if (bean.isChecked()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("value", "");
                jsonObject.put("isOther", false);
                // Keys are 1-based, and image answers carry no text; in a multi-image question
                // with the second and fourth options checked, the result has keys "2" and "4".
                jo.put("" + (i + 1), jsonObject);
                // A single-image question stops at the first checked option.
                if (isSingle) {
                    break;
                }
            }
        }
        return jo;
    }

    private JSONObject getMultiInputData(View view) {
        JSONObject jo = new JSONObject();
        LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.ll_options);
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            EditText et = (EditText) llContainer.getChildAt(i).findViewById(R.id.et);
            // Every row is written, empty ones included, so check can catch blank fields.
            String key = "" + (i + 1);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("value", et.getText().toString());
            jsonObject.put("isOther", false);

            jo.put(key, jsonObject);

        }
        return jo;
    }

    private JSONObject getMultiChoiceData(View view) {
        JSONObject jo = new JSONObject();
        LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.ll_options);
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            View child = llContainer.getChildAt(i);
            // Tells an "other" row, which is a LinearLayout, from a plain CheckBox.
            if (child instanceof LinearLayout) {
                CheckBox cbCustom = (CheckBox) child.findViewById(R.id.cb_custom);
                EditText et = (EditText) child.findViewById(R.id.et);
                if (cbCustom.isChecked()) {
                    String key = "" + (i + 1);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("value", et.getText().toString());
                    // An "other" choice sends its typed text with isOther true, while plain
                    // choices send "" with isOther false.
                    jsonObject.put("isOther", true);

                    jo.put(key, jsonObject);
                }
            } else {
                CheckBox cb = (CheckBox) child;
                if (cb.isChecked()) {
                    String key = "" + (i + 1);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("value", "");
                    jsonObject.put("isOther", false);

                    jo.put(key, jsonObject);
                }
            }
        }
        return jo;
    }

    private JSONObject getSingleInputData(View view) {
        JSONObject jo = new JSONObject();
        EditText et = (EditText) view.findViewById(R.id.et);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("isOther", false);
        jsonObject.put("value", et.getText().toString());
        // Written under key "1", the same key the restore step and check read.
        jo.put("1", jsonObject);
        return jo;
    }

    private JSONObject getStarRatingData(View view) {
        JSONObject jo = new JSONObject();
        LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.ll_options);
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            ScaleRatingBar ratingBar = (ScaleRatingBar) llContainer.getChildAt(i).findViewById(R.id.ratingbar);
            // The cast drops any fraction, so a rating of 3.5 is sent as 3.
            int rating = (int) ratingBar.getRating();
            String key = "" + (i + 1);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("value", rating);
            jsonObject.put("isOther", false);

            jo.put(key, jsonObject);

        }
        return jo;
    }

    private JSONObject getDateData(View view) {
        JSONObject jo = new JSONObject();
        TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
        JSONObject jsonObject = new JSONObject();
        // Sends whatever tvDate shows, which check then compares against "".
        String date = tvDate.getText().toString();
        jsonObject.put("isOther", false);
        jsonObject.put("value", date);
        jo.put("1", jsonObject);
        return jo;
    }

    private JSONObject getSingleChoiceData(View view) {
        JSONObject jo = new JSONObject();
        RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg_options);
        // Child index i gives key i+1, matching the keys used when the options were restored.
        for (int i = 0; i < rg.getChildCount(); i++) {
            View child = rg.getChildAt(i);
            if (child instanceof LinearLayout) {
                RadioButton rbCustom = (RadioButton) child.findViewById(R.id.rb_custom);
                EditText et = (EditText) child.findViewById(R.id.et);
                if (rbCustom.isChecked()) {
                    String key = "" + (i + 1);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("value", et.getText().toString());
                    jsonObject.put("isOther", true);

                    jo.put(key, jsonObject);
                    // Only the first checked button is reported.
                    break;
                }
            } else {
                RadioButton radioButton = (RadioButton) child;
                if (radioButton.isChecked()) {
                    String key = "" + (i + 1);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("value", "");
                    jsonObject.put("isOther", false);

                    jo.put(key, jsonObject);
                    break;
                }
            }
        }
        return jo;
    }

    private  void saveQuestionnaire(final boolean isSubmit) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        // The answer array is sent as one JSON string, not as a nested array.
        jo.put("answer", JSON.toJSONString(jaToSubmit));
        // startDate is the time of saving, and useTime is always 1000.
        jo.put("startDate", TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        jo.put("useTime", 1000);
        // isFinish tells the server whether this is a final submission or a draft.
        jo.put("isFinish", isSubmit);
        Req.setData(jo);
        observable=RetrofitManager.builder().getService().saveQuestionnaireAnswer(Req);
        cb=new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The message names submit or draft; the activity then returns RESULT_OK to its
                // caller and closes.
                UiUtils.showSuccess(context,(isSubmit?"提交":"草稿保存")+"成功");
                setResult(RESULT_OK);
                finish();
            }
        };
        startRequest(true);
    }


    private void showDateTimePicker(final int position, final TextView tv) {
        Calendar calendar = Calendar.getInstance();
        //时间选择器
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss"));

            }
        });
        // The flags show year, month, day, hour and minute and hide seconds. The colors are ARGB
        // values, and the picker opens at the current time.
        timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(16)
                .setSubCalSize(15)
                .setTitleSize(15)
                .setTitleText("请选择日期")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(0xff333333)
                .setSubmitColor(0xff0f96da)
                .setCancelColor(0xff888888)
                .setTitleBgColor(0xFFFFFFFF)
                .setBgColor(0xffffffff)
                .setDate(calendar)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)
                .build();
        TimePickerView pickerView = timePickerBuilder.build();
        pickerView.show();
    }

    private void setUneditable(View view) {
        // These are separate checks, not else-if. EditText, RadioButton and CheckBox are all
        // TextViews, so they also reach the last branch and lose their click listeners; for the
        // custom radio button, that removes the tap handler that keeps the choices exclusive.
        if (view instanceof EditText) {
            ((EditText) view).setEnabled(false);
        }
        // The bar becomes display-only while still showing any restored rating.
        if (view instanceof ScaleRatingBar) {
            ((ScaleRatingBar) view).setIsIndicator(true);
        }

        if (view instanceof RadioButton) {
            ((RadioButton) view).setEnabled(false);
        }

        if (view instanceof CheckBox) {
            ((CheckBox) view).setEnabled(false);
        }

        // For the date text, dropping the listener is what stops the picker from opening.
        if (view instanceof TextView) {
            view.setOnClickListener(null);
        }
    }

}
