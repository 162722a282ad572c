/*
 * Lets the user fill in and submit a new discussion topic. On creation it binds the views and asks
 * the server for a theme number and a join code, which it shows in two read-only text views.
 * Tapping the start or end time field opens a date-time picker that writes the formatted time back
 * into that field. Tapping the header's right text runs check(); if that passes, submit() copies
 * every field into a ForumThemeStruct and sends it, then closes with RESULT_OK on success. Two
 * radio groups show or hide the join-code section and the time-range section.
 */
package com.zd.www.edu_app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ForumThemeStruct;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.HttpRequestHelper;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.Calendar;
import java.util.Date;

public class NewDiscussActivity extends BaseActivity implements View.OnClickListener {

    private EditText etTitle;
    private EditText etContent;
    private RadioGroup rgJoinWay;
    private RadioButton rbJoin;
    private RadioButton rbJoinByCode;
    private LinearLayout layoutCode;
    /**
     * Filled from the server's forum_num in initData and sent back unchanged as the theme number
     * in submit().
     */
    private TextView tvThemeCode;
    private TextView tvJoinCode;
    private RadioGroup rgRestriction;
    private RadioButton rbWithoutRestriction;
    private RadioButton rbWithRestriction;
    /**
     * Holds the start and end time fields; shown only while the time-restriction option is
     * checked.
     */
    private LinearLayout layoutTime;
    private TextView tvStartTime;
    private TextView tvEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_new_discuss);
        setTitle("新增讨论");
        setRightText("提交");
        // Views must be bound before initData, because its response callback writes into
        // tvThemeCode and tvJoinCode.
        initView();
        initData();
    }

    private void initData() {
        HttpRequestHelper helper = new HttpRequestHelper(this);
        helper.setCb(new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // On a non-zero code nothing is written, so both code views keep their current
                // text, and submit() later sends that text as it is.
                if (dcRsp.getRsphead().getCode() == 0) {
                    // Converts the response data to JSON text and parses it again, so its keys can
                    // be read through a JSONObject whatever type getData returns.
                    String json = JSON.toJSONString(dcRsp.getData());
                    JSONObject jo = JSONObject.parseObject(json);
                    // A missing key yields the text "null", because getInteger returns null and
                    // string concatenation prints it.
                    tvThemeCode.setText("" + jo.getInteger("forum_num"));
                    tvJoinCode.setText("" + jo.getInteger("forum_code"));
                }
            }
        });
        helper.addForumTheme();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_start_time:
                showDateTimePicker(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDateTimePicker(tvEndTime);
                break;
            case R.id.tv_right:
                // On failure only the first rule that failed is reported, and nothing is sent.
                CheckResult result = check();
                if (result.isOK()) {
                    submit();
                } else {
                    UiUtils.showInfo(context, result.getMsg());
                }
                break;
        }
    }

    private void submit() {
        ForumThemeStruct data = new ForumThemeStruct();

        data.setTheme_type(4);
        data.setTheme_title(etTitle.getText().toString());
        data.setContent(etContent.getText().toString());
        // Any state other than the code option being checked, including no selection, gives limit
        // type 0.
        boolean isNeedCode = rgJoinWay.getCheckedRadioButtonId() == R.id.rb_join_by_code;
        data.setLimit_type(isNeedCode ? 1 : 0);
        // Both codes are sent even when joining needs no code.
        data.setForum_num(tvThemeCode.getText().toString());
        data.setForum_code(tvJoinCode.getText().toString());
        boolean isWithRestriction = rgRestriction.getCheckedRadioButtonId() == R.id.rb_with_restriction;
        // The time texts are sent whatever the flag is, so they are empty unless a time was picked
        // earlier.
        data.setLimit_date(isWithRestriction);
        data.setLimit_date_begin(tvStartTime.getText().toString());
        data.setLimit_date_end(tvEndTime.getText().toString());

        HttpRequestHelper helper = new HttpRequestHelper(context);
        helper.setCb(new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                if (dcRsp.getRsphead().getCode() == 0) {
                    UiUtils.showSuccess(context, "新增讨论成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    UiUtils.showError(context, "新增讨论失败：" + dcRsp.getRsphead().getPrompt());
                }
            }
        });
        helper.saveForumTheme(data, "", "", "");
    }

    /**
     * Checks run in a fixed order: title, content, then the time rules, which apply only when the
     * restriction option is checked. The first failure returns at once with its message. For
     * example, with restriction off and both time fields empty, the result is OK.
     */
    private CheckResult check() {
        CheckResult result = new CheckResult();
        if (TextUtils.isEmpty(etTitle.getText())) {
            result.setOK(false);
            result.setMsg("标题不能为空");
            return result;
        }
        if (TextUtils.isEmpty(etContent.getText())) {
            result.setOK(false);
            result.setMsg("内容不能为空");
            return result;
        }
        if (rgRestriction.getCheckedRadioButtonId() == R.id.rb_with_restriction) {
            if (TextUtils.isEmpty(tvStartTime.getText())) {
                result.setOK(false);
                result.setMsg("开始时间不能为空");
                return result;
            }
            if (TextUtils.isEmpty(tvEndTime.getText())) {
                result.setOK(false);
                result.setMsg("结束时间不能为空");
                return result;
            }
            // Both texts come from the picker's "yyyy-MM-dd HH:mm:ss" format, and
            // TimeUtil.checkTime decides whether the end is later than the start.
            boolean isValid = TimeUtil.checkTime(tvStartTime.getText().toString(), tvEndTime.getText().toString());
            if (!isValid) {
                result.setOK(false);
                result.setMsg("结束时间必须大于开始时间");
                return result;
            }
        }
        result.setOK(true);
        return result;
    }

    /**
     * The chosen time goes straight into the given TextView, so one picker setup serves both the
     * start and the end field.
     */
    private void showDateTimePicker(final TextView tv) {
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss"));
            }
        });
        // The six flags turn on year, month, day, hour and minute and hide the seconds column. The
        // picker opens at the current time as a dialog and closes on an outside tap.
        builder.setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(15)
                .setTitleSize(15)
                .setTitleText("请选择年月")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(0xFF333333)
                .setSubmitColor(0xFF0F96DA)
                .setCancelColor(Color.GRAY)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(Calendar.getInstance())
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)
                .build();
        TimePickerView pickerView = builder.build();
        pickerView.show();
    }

    private void initView() {
        etTitle = (EditText) findViewById(R.id.et_title);
        etContent = (EditText) findViewById(R.id.et_content);
        rgJoinWay = (RadioGroup) findViewById(R.id.rg_join_way);
        rbJoin = (RadioButton) findViewById(R.id.rb_join);
        rbJoinByCode = (RadioButton) findViewById(R.id.rb_join_by_code);
        layoutCode = (LinearLayout) findViewById(R.id.layout_code);
        tvThemeCode = (TextView) findViewById(R.id.tv_theme_code);
        tvJoinCode = (TextView) findViewById(R.id.tv_join_code);
        // Only changes of the checked button run this listener, so the layout decides whether the
        // code section is first visible.
        rgJoinWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.rb_join_by_code) {
                    layoutCode.setVisibility(View.VISIBLE);
                } else {
                    layoutCode.setVisibility(View.GONE);
                }
            }
        });
        rgRestriction = (RadioGroup) findViewById(R.id.rg_restriction);
        rbWithoutRestriction = (RadioButton) findViewById(R.id.rb_without_restriction);
        rbWithRestriction = (RadioButton) findViewById(R.id.rb_with_restriction);
        layoutTime = (LinearLayout) findViewById(R.id.layout_time);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvStartTime.setOnClickListener(this);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        tvEndTime.setOnClickListener(this);
        // Works the same way as the join-way listener, toggling the time section; check() reads
        // the same checked id.
        rgRestriction.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.rb_with_restriction) {
                    layoutTime.setVisibility(View.VISIBLE);
                } else {
                    layoutTime.setVisibility(View.GONE);
                }
            }
        });
    }
}
