/*
 * Opens the canteen-payment screen and checks its table, its total line, its filter and its chart
 * link. The screen asks for both the record list and the total when it opens, so setUp seeds both
 * endpoints before jumping. The list is shown in the table, and the total is shown as text in
 * tv_info. The filter test makes the refreshed total fail. It then checks three things: both
 * requests are resent with the stall name, the list restarts at page 1, and tv_info is hidden.
 */
package com.zd.www.edu_app.activity.other_business;

import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.field;
import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.shown;
import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的食堂消费: the payments, their total, the filter and the school's chart. */
@RunWith(RobolectricTestRunner.class)
public class MyCanteenConsumptionTest {
    /**
     * The list and the total are separate requests. The filter test checks that both carry the
     * same mchName.
     */
    private static final String LIST = "dcTencentCard/findMyConsumeRecord";
    private static final String TOTAL = "dcTencentCard/getMyTotalCount";
    private AppTestSupport app;
    private MyCanteenConsumptionActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed(LIST, JSONObject.parseObject(
                "{\"values\":[{\"mch_name\":\"一食堂\",\"order_amount_yuan\":12.5,\"pay_state\":\"已支付\",\"pay_time\":\"2023-03-01 12:00\"}]}"));
        // totalCount 12.5 becomes the tv_info text "消费金额合计: 12.5元" checked in the first test.
        app.server.seed(TOTAL, new JSONObject().fluentPut("totalCount", 12.5));
        MainActivity main = OtherBusinessScreens.teacher(app, 753);
        screen = OtherBusinessScreens.jump(app, main, "我的食堂消费");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void listsMyPaymentsAndTheirTotal() {
        // The stall header and each seeded field must appear in the table. The amount is matched
        // as its text "12.5".
        assertTrue(shown(screen.findViewById(R.id.ll_table_container)).containsAll(
                java.util.Arrays.asList("档口", "一食堂", "12.5", "已支付", "2023-03-01 12:00")));
        TextView total = screen.findViewById(R.id.tv_info);
        assertEquals(View.VISIBLE, total.getVisibility());
        assertEquals("消费金额合计: 12.5元", total.getText().toString());
    }

    @Test
    public void filterAsksAgainFromTheFirstPageAndHidesAFailedTotal() {
        // Set before the filter is submitted, so only the total request made after submit fails
        // with this message.
        app.server.fail(TOTAL, 1, "暂无数据");
        screen.findViewById(R.id.btn).performClick();
        field("档口").setText("二食堂");
        field("支付结束时间").setText("2023-03-31");
        submit(app);
        // Index 1 is the list request sent by submit; index 0 was sent on opening.
        JSONObject sent = app.server.posts(LIST).get(1).json.getJSONObject("data");
        assertEquals("二食堂", sent.getString("mchName"));
        assertEquals("2023-03-31", sent.getString("endDate"));
        // The filtered list starts again at page 1.
        assertEquals(1, sent.getIntValue("pageNumber"));
        // The refreshed total is asked with the same stall filter as the list.
        assertEquals("二食堂", app.server.posts(TOTAL).get(1).json.getJSONObject("data").getString("mchName"));
        // After the failed total, tv_info is GONE rather than left showing the earlier 12.5.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_info).getVisibility());
    }

    @Test
    public void chartIconOpensTheSchoolCanteenChart() {
        Intent chart = app.click(screen, screen.findViewById(R.id.iv_right));
        assertEquals(ChartViewActivity.class.getName(), chart.getComponent().getClassName());
        // The chart screen is told which business it is for through this extra.
        assertEquals("canteen_consumption", chart.getStringExtra("business"));
    }
}
