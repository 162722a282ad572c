package com.zd.www.edu_app.activity.student_physical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 体质测试成绩管理: the class's scores; a student's scores entered project by project. */
@RunWith(RobolectricTestRunner.class)
public class StudentPhysicalScoreManageTest {
    private AppTestSupport app;
    private EditStuPhysicalScoreActivity edit;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcStudentPhysicalHealth/score/getParams", JSONObject.parseObject("{\"projects\":[],\"grades\":[{\"id\":3,"
                + "\"name\":\"高一\",\"termList\":[{\"schoolYear\":2024,\"schoolTerm\":1,\"selected\":true}]}]}"));
        app.server.seed("dcStudentPhysicalHealth/score/getInputProjectSel", JSONObject.parseObject("{\"values\":[]}"));
        app.server.seed("dcStudentPhysicalHealth/score/list", JSONObject.parseObject("{\"rows\":[{\"student_id\":7,\"student_name\":\"小明\"}]}"));
        app.server.seed("dcStudentPhysicalHealth/score/edit", JSONObject.parseObject("{\"value\":{\"student_id\":7,\"student_name\":\"小明\"},"
                + "\"projects\":[{\"text\":\"坐位体前屈\",\"value\":\"sit\",\"fields\":["
                + "{\"field\":\"sit_first\",\"fieldName\":\"第一次\",\"fieldValueTypeEnum\":\"BIG_DECIMAL\",\"required\":true},"
                + "{\"field\":\"sit_second\",\"fieldName\":\"第二次\",\"fieldValueTypeEnum\":\"BIG_DECIMAL\",\"required\":true},"
                + "{\"field\":\"sit_score\",\"fieldName\":\"得分\",\"required\":false}]}]}"));
        StudentPhysicalScoreManageActivity screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 758), "体质测试成绩管理");
        app.await(() -> !app.server.posts("dcStudentPhysicalHealth/score/list").isEmpty());
        app.tapCell(screen.findViewById(R.id.ll_table_container), "小明");
        app.confirm();
        edit = app.open(app.nextStarted(screen));
        app.await(() -> !app.server.posts("dcStudentPhysicalHealth/score/edit").isEmpty());
        app.idle();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void enter(int index, String value) {
        View items = edit.findViewById(R.id.ll_items);
        ((EditText) ((android.view.ViewGroup) items).getChildAt(index).findViewById(R.id.et)).setText(value);
    }

    @Test
    public void aStudentsScoresAreSubmitted() {
        JSONObject asked = (JSONObject) app.server.posts("dcStudentPhysicalHealth/score/edit").get(0).data();
        assertEquals(7, asked.getIntValue("stuId"));
        assertEquals(2024, asked.getIntValue("schoolYear"));
        enter(0, "12.5");
        enter(1, "13");
        edit.findViewById(R.id.tv_right).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcStudentPhysicalHealth/score/saveOrUpdate").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcStudentPhysicalHealth/score/saveOrUpdate").get(0).data();
        assertEquals(7, sent.getIntValue("stuId"));
        JSONObject scores = JSONObject.parseObject(sent.getString("dataJson"));
        assertEquals("12.5", scores.getString("sit_first"));
        assertEquals("13", scores.getString("sit_second"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aHalfEnteredProjectIsRefused() {
        enter(0, "12.5");
        edit.findViewById(R.id.tv_right).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("你还未录入【坐位体前屈】的【第二次】"));
        assertTrue(app.server.posts("dcStudentPhysicalHealth/score/saveOrUpdate").isEmpty());
    }
}
