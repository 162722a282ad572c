/*
 * Loads a questionnaire in four parts from the server and builds one card per part, with a
 * two-choice radio group for each question. When the right title button is tapped, it checks that
 * every question is answered and, after confirmation, posts the choices. The view tree is the only
 * store of answers: makeItems writes each question's index into its RadioGroup tag and each
 * option's value into its RadioButton tags. check and generateJson then walk llContainer in the
 * same nested order to read them back. Each request assigns observable and cb before calling
 * startRequest.
 */
package com.zd.www.edu_app.activity;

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
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

public class QuestionTestActivity extends BaseActivity {
    private LinearLayout llContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_question_test);
        setTitle("MBTI性格测试");
        setRightText("提交");
        // Holds one inflated card per part; check and generateJson expect every child to contain
        // an ll_options view whose children each contain an rg_options group.
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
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
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                JSONObject jo = JSON.parseObject(json);
                // Cards are added in this fixed order, which is also the order the answers are
                // serialized in.
                makeItems(jo.getJSONObject("firstQuestion"));
                makeItems(jo.getJSONObject("twoQuestion"));
                makeItems(jo.getJSONObject("threeQuestion"));
                makeItems(jo.getJSONObject("fourQuestion"));
            }
        };
        startRequest(false);
    }

    /**
     * Builds one card from a part object. Each question's optionAnswer array supplies two labels:
     * entry 0 becomes choice A, tagged with selectA, and entry 1 becomes choice B, tagged with
     * selectB. If isJaValid rejects questionList, the card is still added with only its title and
     * no radio groups, so check counts nothing unanswered for it.
     */
    private void makeItems(JSONObject item) {
        View view = getLayoutInflater().inflate(R.layout.item_mbti, null, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getString("title"));
        LinearLayout llOptions = (LinearLayout) view.findViewById(R.id.ll_options);

        JSONArray jaOptions = item.getJSONArray("questionList");

        if (ValidateUtil.isJaValid(jaOptions))
            for (int i = 0; i < jaOptions.size(); i++) {
                JSONObject option = (JSONObject) jaOptions.get(i);
                String title = option.getString("title");
                Integer index = option.getInteger("index");
                View viewOption = getLayoutInflater().inflate(R.layout.item_mbti_option, null, false);
                ((TextView) viewOption.findViewById(R.id.tv_title)).setText(index + "、" + title);
                RadioGroup rgOption = (RadioGroup) viewOption.findViewById(R.id.rg_options);
                // The question number is stored as an Integer tag so that generateJson can unbox
                // it back into the "index" field.
                rgOption.setTag(index);
                JSONArray ja = option.getJSONArray("optionAnswer");
                RadioButton rbA = new RadioButton(context);
                rbA.setText(ja.getString(0));
                rbA.setTag(option.getString("selectA"));
                // Each button spans the group width and is 40dp tall, converted to pixels for the
                // current screen density.
                UiUtils.setWidthAndHeight(rbA, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40));
                rgOption.addView(rbA);
                RadioButton rbB = new RadioButton(context);
                rbB.setText(ja.getString(1));
                rbB.setTag(option.getString("selectB"));
                UiUtils.setWidthAndHeight(rbB, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40));
                rgOption.addView(rbB);
                llOptions.addView(viewOption);
            }
        llContainer.addView(view);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the right title text, set to the submit label in onCreate, starts validation; other
        // clicks are handled by BaseActivity.
        if (v.getId() == R.id.tv_right) {
            CheckResult result = check();
            if (result.isOK()) {
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定提交测试？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveTest();
                    }
                });
            } else {
                UiUtils.showError(context, result.getMsg());
            }
        }
    }

    /**
     * Counts radio groups whose getCheckedRadioButtonId is -1, meaning nothing is checked. The
     * result is OK only when that count is 0; for example, three blank questions give a message
     * reporting 3.
     */
    private CheckResult check() {
        CheckResult result = new CheckResult();
        int count = 0;
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            ViewGroup childOption = (ViewGroup) llContainer.getChildAt(i).findViewById(R.id.ll_options);
            for (int j = 0; j < childOption.getChildCount(); j++) {
                RadioGroup rg = (RadioGroup) childOption.getChildAt(j).findViewById(R.id.rg_options);
                if (rg.getCheckedRadioButtonId() == -1)
                    count++;
            }
        }
        if (count == 0) {
            result.setOK(true);
            return result;
        } else {
            result.setOK(false);
            result.setMsg("你还有" + count + "题未作答，请继续作答。");
            return result;
        }
    }

    /**
     * Wraps the answer JSON string under "requestData" and stores it in Req before the save
     * observable is built from Req. On success it returns RESULT_OK to the caller and closes.
     */
    private void saveTest() {
        JSONObject jo = new JSONObject();
        jo.put("requestData", generateJson());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().saveAnswer(Req);

        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "提交成功");
                setResult(RESULT_OK);
                finish();
            }
        };
        startRequest(true);
    }

    /**
     * Relies on check having passed: if button A is not checked, B is recorded without reading its
     * state. For example, picking the second button on question 5 yields
     * {"index":5,"answer":"B","selected":<selectB tag>}. All entries go into careerTestAnswerList,
     * and the result is returned as a string.
     */
    private String generateJson() {
        JSONObject ret = new JSONObject();
        JSONArray ja = new JSONArray();
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            ViewGroup childOption = (ViewGroup) llContainer.getChildAt(i).findViewById(R.id.ll_options);
            for (int j = 0; j < childOption.getChildCount(); j++) {
                JSONObject data = new JSONObject();
                RadioGroup rg = (RadioGroup) childOption.getChildAt(j).findViewById(R.id.rg_options);
                RadioButton rbA = (RadioButton) rg.getChildAt(0);
                data.put("index", (int) rg.getTag());
                if (rbA.isChecked()) {
                    data.put("answer", "A");
                    data.put("selected", rbA.getTag().toString());
                } else {
                    RadioButton rbB = (RadioButton) rg.getChildAt(1);
                    data.put("answer", "B");
                    data.put("selected", rbB.getTag().toString());
                }
                ja.add(data);
            }
        }
        ret.put("careerTestAnswerList", ja);
        return JSON.toJSONString(ret);
    }
}
