package com.zd.www.edu_app.activity.subject;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的课题: a teacher's own subjects; the leader moves one to its next step. */
@RunWith(RobolectricTestRunner.class)
public class MySubjectTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcSubject/getSchoolYearTerm", JSONObject.parseArray("[{\"schoolYear\":2024,\"schoolTerm\":1,"
                + "\"yearTermText\":\"2024学年第一学期\"}]"));
        app.server.seed("dcSubject/getMySubjectList", JSONObject.parseArray("[{\"id\":41,\"name\":\"校本课程研究\",\"isMaster\":true,"
                + "\"canNext\":true,\"projectStatus\":1,\"projectStatusStr\":\"研究中\"}]"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theLeaderMovesASubjectToItsNextStep() {
        MySubjectActivity screen = app.openFunction(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3)), "我的课题");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        AppTestSupport.row(list, "校本课程研究").findViewById(R.id.btn_next).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcSubject/nextProcess").isEmpty());
        assertEquals(41, ((JSONObject) app.server.posts("dcSubject/nextProcess").get(0).data()).getIntValue("id"));
    }
}
