/*
 * Exercises 住宿事务审批 with one seeded affair: its handle button opens the OA screen, and the filter
 * sends the chosen type, a keyword and a reset page.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 住宿事务审批: the residence affairs to audit, filtered, each handled in the OA screen. */
@RunWith(RobolectricTestRunner.class)
public class ResidenceAuditTest {
    private ResidenceApp res;
    private ResidenceAuditActivity screen;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        // Row 12 with content 40; both ids reach the OA intent.
        res.server.seed("dcResidenceAudit/list", JSONObject.parseObject(
                "{\"rows\":[{\"id\":12,\"content_id\":40,\"table_name\":\"学生留宿申请表\",\"task_name\":\"生管审核\",\"add_name\":\"张三\"}]}"));
        res.login(3, ResidenceApp.STAFF);
        screen = res.open("住宿事务审批");
    }

    @After
    public void tearDown() {
        res.stop();
    }

    @Test
    public void anAffairIsHandledInTheOaScreen() {
        android.view.View row = AppTestSupport.row(screen.findViewById(R.id.recyclerView), "学生留宿申请表");
        Intent intent = res.app.click(screen, row.findViewById(R.id.btn_handle));
        ResidenceApp.assertStarted(OAContentActivity.class, intent);
        assertEquals(12, intent.getIntExtra("id", 0));
        assertEquals(40, intent.getIntExtra("contentId", 0));
        assertEquals("todo_work", intent.getStringExtra("operation"));
    }

    @Test
    public void theFilterAsksForTheChosenType() {
        // btn opens the filter popup.
        screen.findViewById(R.id.btn).performClick();
        res.app.idle();
        ResidenceApp.field("事务类型").performClick();
        res.choose("宿舍报修表");
        ResidenceApp.field("关键字").setText("水管");
        res.choose("确定");
        // The filter's query is the second list post, read from its data at index 1.
        res.app.await(() -> res.server.posts("dcResidenceAudit/list").size() == 2);
        JSONObject sent = (JSONObject) res.server.posts("dcResidenceAudit/list").get(1).data();
        // 宿舍报修表 is sent as oaType 4, and a new filter asks again from page 1.
        assertEquals(4, sent.getIntValue("oaType"));
        assertEquals("水管", sent.getString("searchText"));
        assertEquals(1, sent.getIntValue("pageNum"));
    }
}
