package com.zd.www.edu_app.activity.subject;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我指导的课题: the guided subjects and, on the second tab, the applications a teacher audits. */
@RunWith(RobolectricTestRunner.class)
public class MyGuideSubjectTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcStudy/getProjectsParam", JSONObject.parseObject("{\"gradeList\":[],\"yearTermList\":[]}"));
        app.server.seed("dcStudy/projectsList", JSONObject.parseArray("[{\"id\":31,\"study_title\":\"水质调查\","
                + "\"projects_status\":1,\"projects_status_text\":\"待审核\"}]"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void anApplicationIsAgreedFromTheAuditTab() {
        MyGuideSubjectActivity screen = app.openFunction(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3)), "我指导的课题");
        ViewPager pager = screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        app.idle();
        View page = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(1).getView();
        app.await(() -> app.server.posts("dcStudy/projectsList").size() == 2);
        app.tapCell(page.findViewById(R.id.ll_table_container), "水质调查");
        app.choose("同意");
        app.confirm();
        app.await(() -> !app.server.posts("dcStudy/auditProject").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcStudy/auditProject").get(0).data();
        assertEquals(31, sent.getIntValue("id"));
        assertEquals(2, sent.getIntValue("auditStatus"));
    }
}
