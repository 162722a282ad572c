/*
 * Checks which rows the residence hub shows for each login: staff with a given set of permission
 * ids, a student with a residence, and a login without one. Student logins first fetch
 * findStuResidence, and its process ids and residence decide which application rows appear and
 * what their intents carry. A failed fetch shows the server's message and leaves the hub empty.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 住宿管理 / 我的宿舍: the hub's rows follow the login type and the permissions. */
@RunWith(RobolectricTestRunner.class)
public class ResidenceManageTest {
    private ResidenceApp res;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
    }

    @After
    public void tearDown() {
        res.stop();
    }

    private List<String> rows() {
        // Reads the texts of the hub's recycler view, which is the list every test checks.
        return AppTestSupport.texts(res.hub.findViewById(R.id.recyclerView));
    }

    @Test
    public void staffSeeOnlyTheRowsTheyMayUse() {
        // A staff login with three permission ids gets exactly two rows, in this order.
        res.login(3, 737, 775, 704);
        assertEquals("[寄宿生管理指南, 宿舍违规违纪记录]", rows().toString());
        ResidenceApp.assertStarted(ResidenceResourceListActivity.class,
                res.app.click(res.hub, AppTestSupport.row(res.hub.findViewById(R.id.recyclerView), "寄宿生管理指南")));
    }

    @Test
    public void aStudentSeesTheirResidenceAndTheApplicationsOpenToThem() {
        res.server.seed("dcStuResidence/findStuResidence", JSONObject.parseObject(
                "{\"applyProcessId\":31,\"leaveProcessId\":35,\"residence\":{\"id\":7,\"name\":\"301\",\"stu_name\":\"李四\"}}"));
        res.login(4, ResidenceApp.STUDENT);
        List<String> rows = rows();
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("我的宿舍信息", "卫生巡查记录", "每周文明宿舍",
                "基础设施设备", "新学年住宿走读晚自习查看", "住宿申请", "请假申请")));
        assertFalse(rows.contains("调宿申请"));
        Intent info = res.app.click(res.hub, AppTestSupport.row(res.hub.findViewById(R.id.recyclerView), "我的宿舍信息"));
        ResidenceApp.assertStarted(StuResidenceInformationActivity.class, info);
        // The info row passes the fetched residence on as JSON text, so it contains the student's
        // name.
        assertTrue(info.getStringExtra("resultJson").contains("李四"));
        Intent apply = res.app.click(res.hub, AppTestSupport.row(res.hub.findViewById(R.id.recyclerView), "请假申请"));
        // The leave row starts its screen with process_id 35, taken from leaveProcessId.
        assertEquals(35, apply.getIntExtra("process_id", 0));
    }

    @Test
    public void aParentRegistersAndAStudentWithoutResidenceGetsNoResidenceRows() {
        // Only stayProcessId is seeded and no residence, so the residence-only rows stay hidden
        // while the registration and stay rows appear.
        res.server.seed("dcStuResidence/findStuResidence", new JSONObject().fluentPut("stayProcessId", 33));
        res.login(5, ResidenceApp.STUDENT);
        List<String> rows = rows();
        assertTrue(rows.contains("新学年住宿走读晚自习登记"));
        assertTrue(rows.contains("留宿申请"));
        assertFalse(rows.contains("我的宿舍信息"));
        assertFalse(rows.contains("卫生评比记录"));
    }

    @Test
    public void theServersRefusalIsShown() {
        // The fetch fails with code 2 and a message; the message is shown as a prompt and no row
        // is built.
        res.server.fail("dcStuResidence/findStuResidence", 2, "暂无住宿信息");
        res.login(4, ResidenceApp.STUDENT);
        assertTrue(ResidenceApp.prompt().contains("暂无住宿信息"));
        assertTrue(rows().isEmpty());
    }
}
