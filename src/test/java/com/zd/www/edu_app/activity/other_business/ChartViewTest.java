/*
 * Tests ChartViewActivity for the canteen and library summary charts and for the elective
 * completion chart opened straight from an intent. A chart screen first asks for its conditions,
 * whose default dates and options feed the data request. A failed conditions request stops the
 * screen before any data is asked. The summary totals become a title line in the first item of the
 * container. The helpers field, pick and submit drive the filter dialog opened by the screen's
 * button.
 */
package com.zd.www.edu_app.activity.other_business;

import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.field;
import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.pick;
import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.shown;
import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 食堂消费统计图表 and 图书借还统计图表: the school's summary charts and their filter. */
@RunWith(RobolectricTestRunner.class)
public class ChartViewTest {
    private static final String CANTEEN_CONDITION = "dcTencentCard/getSummaryChartCondition";
    private static final String CANTEEN_DATA = "dcTencentCard/getSummaryChartData";
    private static final String BOOK_DATA = "dcNetBook/getSummaryData";
    private AppTestSupport app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Default range and two stalls. The first data request is expected to use these dates and
        // no stall.
        app.server.seed(CANTEEN_CONDITION, JSONObject.parseObject(
                "{\"beginDefault\":\"2023-03-01\",\"endDefault\":\"2023-03-31\",\"mchNames\":[\"一食堂\",\"二食堂\"]}"));
        app.server.seed(CANTEEN_DATA, JSONObject.parseObject("{\"rangeTotal\":1200.5,\"rangeRefund\":10,\"personCount\":300,"
                + "\"value\":{\"xValue\":[\"03-01\"],\"yTotalCount\":[1200.5],\"yRefundCount\":[10],\"yPersonCount\":[300]}}"));
        main = OtherBusinessScreens.teacher(app, 763, 764);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * The first child of the container is the chart item, and its first shown text is the summary
     * line.
     */
    private static String chartTitle(ChartViewActivity chart) {
        ViewGroup container = chart.findViewById(R.id.container);
        return shown(container.getChildAt(0)).get(0);
    }

    @Test
    public void canteenChartShowsTheSchoolTotals() {
        ChartViewActivity chart = OtherBusinessScreens.jump(app, main, "食堂消费统计图表");
        // Built from rangeTotal, rangeRefund and personCount: 1200.5, 10 and 300 with their units.
        assertEquals("消费合计:1200.5元，退款合计:10元，用餐人数合计:300人。", chartTitle(chart));
        JSONObject sent = app.server.posts(CANTEEN_DATA).get(0).json.getJSONObject("data");
        assertEquals(1, sent.getIntValue("statsType"));
        // No stall is chosen by default, so mchName is absent rather than empty.
        assertNull(sent.get("mchName"));
        assertEquals("2023-03-01", sent.getString("beginDate"));
        assertEquals("2023-03-31", sent.getString("endDate"));
    }

    @Test
    public void bookChartShowsTheBorrowingTotals() {
        app.server.seed("dcNetBook/getSummaryCondition", JSONObject.parseObject(
                "{\"beginDefault\":\"2023-02-01\",\"endDefault\":\"2023-02-28\"}"));
        app.server.seed(BOOK_DATA, JSONObject.parseObject("{\"borrowCount\":40,\"returnCount\":35,\"borrowPersonCount\":20,"
                + "\"returnPersonCount\":18,\"value\":{\"xDate\":[],\"ycheckInCount\":[],\"ycheckInPatronCount\":[],"
                + "\"ycheckOutCount\":[],\"ycheckOutPatronCount\":[]}}"));
        ChartViewActivity chart = OtherBusinessScreens.jump(app, main, "图书借还统计图表");
        assertEquals("借出数量汇总:40本，归还数量汇总:35本，借书人数汇总:20人，还书人数汇总:18人。", chartTitle(chart));
        // every series empty: the chart gives way to its no-data line
        View item = ((ViewGroup) chart.findViewById(R.id.container)).getChildAt(0);
        assertEquals(View.GONE, item.findViewById(R.id.echart).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.tv_no_data).getVisibility());
        // The end date comes from the library conditions' endDefault.
        assertEquals("2023-02-28", app.server.posts(BOOK_DATA).get(0).json.getJSONObject("data").getString("endDate"));
    }

    @Test
    public void canteenFilterByWeekAndStallAsksTheWeeklyChart() {
        app.server.seed("dcTencentCard/weeklyChart", JSONObject.parseObject("{\"value\":{\"chartData\":{\"weekNames\":[\"第1周\"],"
                + "\"breakfastPersonCounts\":[5],\"lunchPersonCounts\":[],\"dinnerPersonCounts\":[],\"midnightPersonCounts\":[]}}}"));
        ChartViewActivity chart = OtherBusinessScreens.jump(app, main, "食堂消费统计图表");
        chart.findViewById(R.id.btn).performClick();
        field("维度统计").performClick();
        // Choosing 按周次 turns statsType into 4 and switches the request to weeklyChart. The summary
        // data is not asked again, which leaves 1 post.
        pick("按周次");
        field("档口").performClick();
        pick("二食堂");
        field("开始日期").setText("2023-03-06");
        submit(app);
        JSONObject sent = app.server.posts("dcTencentCard/weeklyChart").get(0).json.getJSONObject("data");
        assertEquals(4, sent.getIntValue("statsType"));
        assertEquals("二食堂", sent.getString("mchName"));
        assertEquals("2023-03-06", sent.getString("beginDate"));
        assertEquals(1, app.server.posts(CANTEEN_DATA).size());
        View item = ((ViewGroup) chart.findViewById(R.id.container)).getChildAt(0);
        // In the weekly view the title line is hidden. With breakfast holding one value, the chart
        // itself is shown.
        assertEquals(View.GONE, item.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.echart).getVisibility());
    }

    @Test
    public void aGradeIsPickedOverTheNoDataLine() {
        // values is empty, while grades supplies the filter's grade choice.
        app.server.seed("dcElectives/statistics/findElectiveCompletionChart", JSONObject.parseObject(
                "{\"grades\":[{\"id\":3,\"grade_name\":\"高一\"}],\"values\":{}}"));
        // Opened directly with the same extras the elective statistics screen sends, all as
        // strings.
        ChartViewActivity chart = app.open(new android.content.Intent(main, ChartViewActivity.class)
                .putExtra("business", "elective_class_completion").putExtra("schoolYear", "2023").putExtra("schoolTerm", "1"));
        assertTrue(shown(chart.findViewById(R.id.container)).contains("暂无数据"));
        chart.findViewById(R.id.btn).performClick();
        app.idle();
        pick("高一");
        // With values still empty after picking the grade, the no-data line remains.
        assertTrue(shown(chart.findViewById(R.id.container)).contains("暂无数据"));
    }

    @Test
    public void failedConditionsDrawNoChart() {
        // When the conditions fail, no data is asked and nothing is added to the container.
        app.server.fail(CANTEEN_CONDITION, 1, "未配置食堂");
        ChartViewActivity chart = OtherBusinessScreens.jump(app, main, "食堂消费统计图表");
        assertTrue(app.server.posts(CANTEEN_DATA).isEmpty());
        assertEquals(0, ((ViewGroup) chart.findViewById(R.id.container)).getChildCount());
    }
}
