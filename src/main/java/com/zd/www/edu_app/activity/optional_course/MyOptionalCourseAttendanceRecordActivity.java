/*
 * Shows the attendance records of one elective class as a table. They are loaded for the class id
 * passed in the launching intent and reloaded whenever the user picks a date range through the
 * filter button. getList puts the payload into the shared Req, assigns observable and the callback
 * cb, and only then calls startRequest. The callback either draws the table or shows the empty
 * state. Tapping a row that carries a leave reason asks for confirmation and then shows that
 * reason in a popup.
 */
package com.zd.www.edu_app.activity.optional_course;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.MyOptionalCourseAttendanceRecordResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.TimeRangePopup;

import java.util.List;

// 我的选修教学班 -- 考勤记录
public class MyOptionalCourseAttendanceRecordActivity extends BaseActivity {

    private Integer classId;
    /**
     * Both dates stay null until a range is chosen, so the first load sends classId with null
     * dates. The popup result then replaces both, and they are passed back into the popup as its
     * preset range on the next filter tap.
     */
    private String startDate;
    private String endDate;

    // 控件
    private LinearLayout llTableContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_optional_course_attendance_record);
        setTitle("考勤记录");

        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);

        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        // Falls back to -1 when the launching intent has no "class_id" extra, and that value is
        // still sent as the classId.
        classId = this.getIntent().getIntExtra("class_id", -1);
        getList();
    }

    private void getList() {
        JSONObject data = new JSONObject();
        data.put("classId", classId);
        data.put("startDate", startDate);
        data.put("endDate", endDate);
        Req.setData(data);

        observable = RetrofitManager.builder().getService().getElectivesAttendanceRecord(Req);
        cb = rsp -> {
            // The response data is serialized back to a JSON string so fastjson can bind it to the
            // typed result bean.
            MyOptionalCourseAttendanceRecordResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), MyOptionalCourseAttendanceRecordResult.class);
            List<MyOptionalCourseAttendanceRecordResult.RowsBean> list = result.getRows();
            if (ValidateUtil.isListValid(list)) {
                TableUtils.initTableViewWithClick(context, llTableContainer, TableUtils.generateTableData(list), index -> {
                    // The click index is used directly as a position in list, the same list the
                    // table data was generated from.
                    MyOptionalCourseAttendanceRecordResult.RowsBean entity = list.get(index);
                    String reason = entity.getReason_for_leave();
                    // Rows without a leave reason ignore the tap, and a row with one only opens
                    // the reason after the user confirms.
                    if (ValidateUtil.isStringValid(reason)) {
                        UiUtils.showConfirmPopup(context, "是否查看该学生的请假理由？", () -> UiUtils.showKnowPopup(context, entity.getStu_name() + "的请假理由", reason));
                    }
                });
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_filter) {
            // 选择筛选条件
            new XPopup.Builder(context).asCustom(new TimeRangePopup(context,
                    "请选择日期范围",
                    true,
                    false,
                    startDate,
                    endDate,
                    (startSelectDate, endSelectDate) -> {
                        // Both bounds are replaced together, and the reload starts immediately
                        // with the new range.
                        startDate = startSelectDate;
                        endDate = endSelectDate;
                        // 刷新数据
                        getList();
                    })).show();
        }
    }
}
