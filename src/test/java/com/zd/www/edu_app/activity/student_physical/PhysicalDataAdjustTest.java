package com.zd.www.edu_app.activity.student_physical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 体质测试数据调节: a student's project data adjusted in a popup. */
@RunWith(RobolectricTestRunner.class)
public class PhysicalDataAdjustTest {
    private AppTestSupport app;
    private EditText adjusted;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        String project = "{\"text\":\"坐位体前屈\",\"value\":\"sit\",\"fields\":[{\"field\":\"sit_first\",\"fieldName\":\"第一次\",\"required\":true},"
                + "{\"field\":\"sit_score\",\"fieldName\":\"得分\",\"required\":false}]}";
        app.server.seed("dcStuPhysicalHealth/adjust/getParams", JSONObject.parseObject("{\"adjustTypes\":[],\"gradeTerms\":[{\"id\":3,"
                + "\"name\":\"高一\",\"termList\":[{\"schoolYear\":2024,\"schoolTerm\":1,\"selected\":true}]}]}"));
        app.server.seed("dcStuPhysicalHealth/adjust/getProjectVos", JSONObject.parseObject("{\"values\":[" + project + "]}"));
        app.server.seed("dcStuPhysicalHealth/adjust/list", JSONObject.parseObject("{\"rows\":[{\"student_id\":7,\"student_name\":\"小明\",\"sex\":1,"
                + "\"sit_first\":\"12.5\"}]}"));
        app.server.seed("dcStuPhysicalHealth/adjust/beforeAdjust", JSONObject.parseObject("{\"value\":{\"student_id\":7,\"sit_first\":\"12.5\",\"sit_first_adjustment\":\"13\"},"
                + "\"projectList\":[" + project + "]}"));
        // The save button first takes the focus from the edited value, which recalculates the score
        // and then saves.
        app.server.seed("dcStuPhysicalHealth/adjust/calcAdjustScoreByStudentId", JSONObject.parseObject("{\"value\":{"
                + "\"total_score_adjustment\":\"80\",\"sit_score_adjustment\":\"90\"}}"));
        PhysicalDataAdjustActivity screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 761), "体质测试数据调节");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        AppTestSupport.row(list, "小明").findViewById(R.id.tv_adjust).performClick();
        app.await(() -> AppTestSupport.inDialog(R.id.ll_after) != null);
        adjusted = (EditText) ((LinearLayout) AppTestSupport.inDialog(R.id.ll_after)).getChildAt(0);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theAdjustedValueIsSaved() {
        JSONObject asked = (JSONObject) app.server.posts("dcStuPhysicalHealth/adjust/beforeAdjust").get(0).data();
        assertEquals(7, asked.getIntValue("studentId"));
        assertEquals("sit", asked.getString("project"));
        adjusted.setText("14");
        AppTestSupport.inDialog(R.id.tv_save).performClick();
        app.await(() -> !app.server.posts("dcStuPhysicalHealth/adjust/adjust").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcStuPhysicalHealth/adjust/adjust").get(0).data();
        assertEquals(7, sent.getIntValue("studentId"));
        assertEquals("14", sent.getJSONObject("dataJson").getString("sit_first_adjustment"));
    }

    @Test
    public void anEmptyRequiredValueIsRefused() {
        adjusted.setText("");
        AppTestSupport.inDialog(R.id.tv_save).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("【第一次】不能为空"));
        assertTrue(app.server.posts("dcStuPhysicalHealth/adjust/adjust").isEmpty());
    }
}
