package com.zd.www.edu_app.activity.student_physical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的体质健康报告: a student's own scores, a row a term, one column a project's field. */
@RunWith(RobolectricTestRunner.class)
public class StuPhysicalReportTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcStuPhysicalHealth/my/getParams", JSONObject.parseObject("{\"projects\":[{\"text\":\"50米跑\",\"value\":\"run50\","
                + "\"fields\":[{\"field\":\"run50_score\",\"fieldName\":\"成绩\"},{\"field\":\"run50_test_date\",\"fieldName\":\"日期\"}]}],"
                + "\"yearTerms\":[{\"schoolYear\":2024,\"schoolTerm\":1,\"yearTermText\":\"2024学年第一学期\"}]}"));
        app.server.seed("dcStuPhysicalHealth/my/list", JSONObject.parseObject("{\"rows\":[{\"id\":5,\"year_term_text\":\"2024学年第一学期\","
                + "\"total_score\":\"88\",\"total_level\":\"良好\",\"run50_score\":\"7.9\"}]}"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theStudentSeesEachTermsScores() {
        StuPhysicalReportActivity screen = app.openMenu(app.login("student", "secret", new JSONObject().fluentPut("type", 4), 762), "我的体质健康报告");
        app.await(() -> !app.server.posts("dcStuPhysicalHealth/my/list").isEmpty());
        app.idle();
        View table = screen.findViewById(R.id.ll_table_container);
        assertTrue(AppTestSupport.texts(table).toString(), AppTestSupport.texts(table).containsAll(java.util.Arrays.asList("50米跑\n成绩", "88", "良好", "7.9")));
        JSONObject sent = (JSONObject) app.server.posts("dcStuPhysicalHealth/my/list").get(0).data();
        assertEquals(1, sent.getIntValue("pageNumber"));
    }
}
