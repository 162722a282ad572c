/*
 * Shows the student's own residence: total score, room and building, roommates, masters, and who
 * is on duty each weekday. It needs no request; everything is parsed from the JSON passed in the
 * "resultJson" extra. Tapping the score fetches a per-item score breakdown from the server and
 * opens it in the shared TableActivity.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.TableActivity;
import com.zd.www.edu_app.bean.ResidenceStuScoreDetail;
import com.zd.www.edu_app.bean.StuResidenceInfo;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class StuResidenceInformationActivity extends BaseActivity {

    /**
     * The parsed intent payload. residence is its inner residence part and is also used for the
     * title in getScoreDetail.
     */
    private StuResidenceInfo stuResidenceInfo;
    private StuResidenceInfo.ResidenceBean residence;

    private TextView
            tv_score,
            tv_name,
            tv_residence_name,
            tv_residence_building_name,
            tv_residence_classmate,
            tv_residence_stu_master,
            tv_residence_master,
            tv_monday,
            tv_tuesday,
            tv_wednesday,
            tv_thursday,
            tv_friday,
            tv_saturday,
            tv_sunday;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_residence_info);
        setTitle("我的宿舍信息");
        initView();
        initData();
    }

    private void initView(){
        tv_score = findViewById(R.id.tv_score);
        tv_score.setOnClickListener(this);
        tv_name = findViewById(R.id.tv_name);
        tv_residence_name = findViewById(R.id.tv_residence_name);
        tv_residence_building_name = findViewById(R.id.tv_residence_building_name);
        tv_residence_classmate = findViewById(R.id.tv_residence_classmate);
        tv_residence_stu_master = findViewById(R.id.tv_residence_stu_master);
        tv_residence_master = findViewById(R.id.tv_residence_master);
        tv_monday = findViewById(R.id.tv_monday);
        tv_tuesday = findViewById(R.id.tv_tuesday);
        tv_wednesday = findViewById(R.id.tv_wednesday);
        tv_thursday = findViewById(R.id.tv_thursday);
        tv_friday = findViewById(R.id.tv_friday);
        tv_saturday = findViewById(R.id.tv_saturday);
        tv_sunday = findViewById(R.id.tv_sunday);
    }

    private void initData(){
        stuResidenceInfo = JSON.parseObject(getIntent().getStringExtra("resultJson"), StuResidenceInfo.class);
        // The null checks let a payload without a score or residence leave those labels as the
        // layout sets them.
        if (stuResidenceInfo!=null){
            // String concatenation turns the score, whatever its numeric type, into text.
            tv_score.setText(""+stuResidenceInfo.getTotalScore());
        }
        residence=stuResidenceInfo != null ? stuResidenceInfo.getResidence() : null;
        if (residence !=null){
            tv_name.setText(residence.getStu_name());
            tv_residence_name.setText(residence.getName());
            tv_residence_building_name.setText(residence.getBuilding_name());
            tv_residence_classmate.setText(residence.getResidence_roommate());
            tv_residence_stu_master.setText(residence.getStuMaster());
            tv_residence_master.setText(residence.getResidence_master_name());

            // Duty entries are keyed by their week value, and 0 to 6 are shown as Monday to
            // Sunday. A null list gives an empty map, so every day is blank. Collectors.toMap
            // throws IllegalStateException if two entries share a week.
            Map<Integer, StuResidenceInfo.ResidenceBean.StudentOnDuty> stringStudentOnDutyMap = residence.getStudentOnDutyList() == null
                    ? Collections.emptyMap() : residence.getStudentOnDutyList().
                    stream().collect(Collectors.toMap(StuResidenceInfo.ResidenceBean.StudentOnDuty::getWeek, a -> a));
            tv_monday.setText(dutyNames(stringStudentOnDutyMap, 0));
            tv_tuesday.setText(dutyNames(stringStudentOnDutyMap, 1));
            tv_wednesday.setText(dutyNames(stringStudentOnDutyMap, 2));
            tv_thursday.setText(dutyNames(stringStudentOnDutyMap, 3));
            tv_friday.setText(dutyNames(stringStudentOnDutyMap, 4));
            tv_saturday.setText(dutyNames(stringStudentOnDutyMap, 5));
            tv_sunday.setText(dutyNames(stringStudentOnDutyMap, 6));
        }
    }

    /**
     * Returns the names on duty for that week index, or an empty string when no entry has it.
     */
    private static CharSequence dutyNames(Map<Integer, StuResidenceInfo.ResidenceBean.StudentOnDuty> map, int week) {
        StuResidenceInfo.ResidenceBean.StudentOnDuty duty = map.get(week);
        return duty != null ? duty.getStudentNames() : "";
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_score) {
            getScoreDetail();

        }
    }

    /**
     * Sends no body, reads totalScore as an Integer and the scoreDetailVoList rows, and passes
     * them to TableActivity as table JSON. The title joins the student name and total, for example
     * a name followed by "个人宿舍积分:85". The "residence_score_detail" business tag goes with them.
     */
    private void getScoreDetail(){
        NetUtils.request(context, "/residence/stuManageResidence/findStuResidenceScore",
                null, map -> {
            // The cast and auto-unboxing need totalScore to be present and an Integer in the reply
            // map.
            int totalScore = (Integer) map.get("totalScore");
            List<ResidenceStuScoreDetail> list = NetUtils.getListFromMap(
                    map,
                    "scoreDetailVoList",
                    ResidenceStuScoreDetail.class
            );
            Intent intent = new Intent(context, TableActivity.class);
            intent.putExtra("json", JSON.toJSONString(DataHandleUtil.generateStuResidenceScoreTableData(list)));
            intent.putExtra("title", residence.getStu_name()+"个人宿舍积分:"+totalScore);
            intent.putExtra("business", "residence_score_detail");
            startActivity(intent);
        });
    }

}
