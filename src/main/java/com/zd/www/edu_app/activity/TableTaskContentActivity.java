/*
 * Form screen for a table task, with a name, a table, start and end dates, people and a submit
 * button. initView looks up each view and routes their clicks to this activity's onClick. initData
 * then reads the operation extra; for update it locks the table field so it cannot be changed.
 * Start and end dates are picked with a year-month-day picker and written into the tapped TextView
 * as yyyy-MM-dd.
 */
package com.zd.www.edu_app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.utils.TimeUtil;

import java.util.Calendar;
import java.util.Date;

public class TableTaskContentActivity extends BaseActivity implements View.OnClickListener {

    private EditText etTaskName;
    private TextView tvTable;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvInputPeople;
    private Button btnSubmit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_table_task_content);
        initView();
        initData();
    }

    /**
     * Runs after initView, because it disables tvTable. For "add", every field stays editable.
     */
    private void initData() {
        String operation = getIntent().getStringExtra("operation");
        // A switch on a String compares with equals, so the extra must be exactly "add" or
        // "update". Any other value changes nothing.
        switch (operation){
            case "add":

                break;

            case "update":
                tvTable.setClickable(false);
                tvTable.setEnabled(false);
                break;
        }
    }

    private void initView(){

        etTaskName = findViewById(R.id.et_task_name);
        tvTable = findViewById(R.id.tv_table);
        tvTable.setOnClickListener(this);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvStartTime.setOnClickListener(this);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvEndTime.setOnClickListener(this);
        tvInputPeople = findViewById(R.id.tv_input_people);
        tvInputPeople.setOnClickListener(this);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's onClick runs first for every tap.
        super.onClick(v);
        // Only the two date fields open a picker. Each passes its own TextView, so the chosen date
        // goes back to the field that was tapped.
        switch (v.getId()){
            case R.id.tv_table:
                break;

            case R.id.tv_end_time:
                showDatePicker(tvEndTime);
                break;

            case R.id.tv_input_people:
                break;

            case R.id.tv_start_time:
                showDatePicker(tvStartTime);
                break;

        }
    }

    // 时间选择器
    private void showDatePicker(final TextView tv) {
        // The listener writes into the TextView passed in, so one method serves both the start and
        // end dates.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only year, month and day are kept, zero-padded by the yyyy-MM-dd pattern.
                String str = TimeUtil.getDateTimeText(date,"yyyy-MM-dd");
                tv.setText(str);
            }
        });
        // 构建器
        timePickerBuilder.setType(new boolean[]{true,true,true,false,false,false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(18)
                .setTitleSize(17)
                .setTitleText("请选择年月")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(0xFF333333)               //标题文字颜色
                .setSubmitColor(0xFF0F96DA)              //确定按钮文字颜色
                .setCancelColor(0xFF888888)              //取消按钮文字颜色
                .setTitleBgColor(0xFFDCDCDC)             //标题背景颜色
                .setBgColor(0xFFFFFFFF)                  //滚轮背景颜色
                .setDate(Calendar.getInstance())
                .setLabel("年","月","日","时","分","秒")
                .isCenterLabel(false)
                .isDialog(true)
                .build();

        // setType shows the year, month and day wheels and hides hour, minute and second. The
        // picker opens on the current date as a dialog and closes when tapped outside.
        TimePickerView pickerView = timePickerBuilder.build();
        pickerView.show();

    }

}
