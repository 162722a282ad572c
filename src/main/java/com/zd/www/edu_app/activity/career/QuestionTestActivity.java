/*
 * Runs a two-choice personality test: it fetches the questions, shows them as radio groups, checks
 * that every question is answered and submits the answers. getMBTI builds four question groups
 * into llContainer from fixed keys in the response. The submit button calls check, asks for
 * confirmation and then calls saveTest. saveTest reads the answers straight back out of the view
 * tree through generateJson. After a successful save the screen returns RESULT_OK and closes.
 */
package com.zd.www.edu_app.activity.career;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

public class QuestionTestActivity extends BaseActivity {
    /**
     * Holds one inflated view per question group. check and generateJson walk its children, so
     * these views are the only record of the user's answers.
     */
    private LinearLayout llContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_question_test);
        setTitle("MBTI性格测试");
        setRightText("提交");
        llContainer = findViewById(R.id.ll_container);
        initStatusLayout(llContainer);
        initData();
    }

    private void initData() {
        getMBTI();
    }

    private void getMBTI() {
        observable = RetrofitManager.builder().getService().getCareerTest(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp rsp) {
                // The four groups are added in this order, which is also their order in the
                // submitted answers.
                JSONObject data = JSON.parseObject(JSON.toJSONString(rsp.getData()));
                makeItems(data.getJSONObject("firstQuestion"));
                makeItems(data.getJSONObject("twoQuestion"));
                makeItems(data.getJSONObject("threeQuestion"));
                makeItems(data.getJSONObject("fourQuestion"));
            }
        };
        startRequest(false);
    }

    /**
     * Each question becomes one option row. Its RadioGroup is tagged with the question index and
     * holds exactly two buttons. Child 0 shows the first optionAnswer text and is tagged with
     * selectA; child 1 shows the second text and is tagged with selectB. A group whose
     * questionList is invalid gets a title but no questions.
     */
    private void makeItems(JSONObject data) {
        View view = getLayoutInflater().inflate(R.layout.item_mbti, null, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(data.getString("title"));
        LinearLayout linearLayout = view.findViewById(R.id.ll_options);
        JSONArray jsonArray = data.getJSONArray("questionList");
        if (ValidateUtil.isJaValid(jsonArray)) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                String title = jsonObject.getString("title");
                Integer index = jsonObject.getInteger("index");
                View option = getLayoutInflater().inflate(R.layout.item_mbti_option, null, false);
                ((TextView) option.findViewById(R.id.tv_title)).setText(index + "、" + title);
                RadioGroup radioGroup = option.findViewById(R.id.rg_options);
                radioGroup.setTag(index);
                JSONArray jsonArray1 = jsonObject.getJSONArray("optionAnswer");
                // RadioGroup gives an id to any button added without one, which lets
                // getCheckedRadioButtonId report these buttons.
                RadioButton radioButtonA = new RadioButton(context);
                radioButtonA.setText(jsonArray1.getString(0));
                radioButtonA.setTag(jsonObject.getString("selectA"));
                // Each button spans the full width and is 40 dp high, converted to pixels.
                UiUtils.setWidthAndHeight(radioButtonA, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40));
                radioGroup.addView(radioButtonA);
                RadioButton radioButtonB = new RadioButton(context);
                radioButtonB.setText(jsonArray1.getString(1));
                radioButtonB.setTag(jsonObject.getString("selectB"));
                UiUtils.setWidthAndHeight(radioButtonB, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40));
                radioGroup.addView(radioButtonB);
                linearLayout.addView(option);
            }
        }
        llContainer.addView(view);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                CheckResult checkResult = check();
                if (checkResult.isOK()) {
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定提交测试？", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveTest();
                        }
                    });
                } else {
                    UiUtils.showError(context, checkResult.getMsg());
                }
                break;
        }
    }

    /**
     * Counts every radio group with no checked button, which reports -1. Example: three unanswered
     * questions give "你还有3题未作答，请继续作答。" and block the submit, while a count of zero returns OK.
     */
    private CheckResult check() {
        CheckResult checkResult = new CheckResult();
        int count = 0;
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            View childView = llContainer.getChildAt(i);
            LinearLayout linearLayout = childView.findViewById(R.id.ll_options);
            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                View view = linearLayout.getChildAt(j);
                RadioGroup radioGroup = view.findViewById(R.id.rg_options);
                int checkedId = radioGroup.getCheckedRadioButtonId();
                if (checkedId == -1) {
                    count++;
                }
            }
        }
        if (count == 0) {
            checkResult.setOK(true);
            return checkResult;
        }
        checkResult.setOK(false);
        checkResult.setMsg("你还有" + count + "题未作答，请继续作答。");
        return checkResult;
    }

    private void saveTest() {
        JSONObject requestData = new JSONObject();
        // The answers go in under the requestData key as a JSON string, not as a nested object.
        requestData.put("requestData", generateJson());
        Req.setData(requestData);
        observable = RetrofitManager.builder().getService().saveAnswer(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp rsp) {
                UiUtils.showSuccess(context, "提交成功");
                setResult(Activity.RESULT_OK);
                finish();
            }
        };
        startRequest(true);
    }

    /**
     * Produces an object whose careerTestAnswerList holds one entry per question in display order,
     * each with the question index, the answer A or B and the chosen button's tag as selected. Any
     * question whose button A is not checked is recorded as B, so this relies on check having
     * passed first.
     */
    private String generateJson() {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            View childView = llContainer.getChildAt(i);
            LinearLayout linearLayout = childView.findViewById(R.id.ll_options);
            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                JSONObject jsonObject = new JSONObject();
                View view = linearLayout.getChildAt(j);
                RadioGroup radioGroup = view.findViewById(R.id.rg_options);
                RadioButton radioButtonA = (RadioButton) radioGroup.getChildAt(0);
                // The tag set in makeItems is an Integer and is unboxed here to an int.
                jsonObject.put("index", (int) (Integer) radioGroup.getTag());
                if (radioButtonA.isChecked()) {
                    jsonObject.put("answer", "A");
                    jsonObject.put("selected", radioButtonA.getTag().toString());
                } else {
                    RadioButton radioButtonB = (RadioButton) radioGroup.getChildAt(1);
                    jsonObject.put("answer", "B");
                    jsonObject.put("selected", radioButtonB.getTag().toString());
                }
                array.add(jsonObject);
            }
        }
        object.put("careerTestAnswerList", array);
        return JSON.toJSONString(object);
    }
}
