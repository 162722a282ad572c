/*
 * Covers the pay slip screen, which loads one year's slips from a single endpoint and shows their
 * total, one row per slip and a detail screen per slip. setUp seeds two slips for the current year
 * and opens the screen as a teacher; lastAsked reads the body of the newest list request. The
 * right icon in the title bar asks for the years that have slips and offers them in a picker;
 * picking one reloads the list and retitles the screen. Tests cover the normal flow, an empty year
 * list, and a year whose answer is null followed by another year.
 */
package com.zd.www.edu_app.activity.other_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.stub.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** 工资查询: a year's pay slips with their total, a slip's details, and another year. */
@RunWith(RobolectricTestRunner.class)
public class SalaryListTest {
    /**
     * The list endpoint, shared by setUp, lastAsked and the tests that reseed it.
     */
    private static final String LIST = "dcWages/getWagesDetailByYearExt";
    private AppTestSupport app;
    private SalaryListActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        MainActivity main = app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 100, 502);
        // Amounts 5000 and 4800.5 add up to 9800.5, which the total shows as 9800.50元; the first
        // slip's addAmount and cutAmount strings are shown with two decimals, and its headers go
        // to income or deductions by cut_payment.
        app.server.seed(LIST, JSONArray.parseArray("[{\"wages_name\":\"5月工资\",\"amount\":5000,\"addAmount\":\"5200\",\"cutAmount\":\"200\","
                + "\"headers\":[{\"head_name\":\"基本工资\",\"total\":5200,\"cut_payment\":false},{\"head_name\":\"公积金\",\"total\":200,\"cut_payment\":true}]},"
                + "{\"wages_name\":\"4月工资\",\"amount\":4800.5}]"));
        screen = app.openFunction(main, "工资查询");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private JSONObject lastAsked() {
        List<SchoolServer.Post> posts = app.server.posts(LIST);
        return (JSONObject) posts.get(posts.size() - 1).data();
    }

    @Test
    public void thisYearsSlipsAreListedWithTheirTotalAndDetails() {
        // With no year chosen yet, the first request sends the device's current year as a string.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), lastAsked().getString("year"));
        assertEquals("9800.50元", ((TextView) screen.findViewById(R.id.tv_total)).getText().toString());
        View may = AppTestSupport.row((RecyclerView) screen.findViewById(R.id.recyclerView), "5月工资");
        List<String> texts = AppTestSupport.texts(may);
        assertTrue(texts.toString(), texts.contains("5200.00元") && texts.contains("200.00元"));

        may.findViewById(R.id.btn_view_detail).performClick();
        // The detail button starts the detail screen, which is opened here from the intent the
        // list screen started.
        SalaryDetailActivity detail = app.open(app.nextStarted(screen));
        assertEquals("5月工资", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // Unlike the list row, the detail shows cutAmount as it was sent: 200元, with no decimals.
        assertEquals("200元", ((TextView) detail.findViewById(R.id.tv_cut_amount)).getText().toString());
        assertTrue(AppTestSupport.texts(detail.findViewById(R.id.ll_income)).contains("基本工资"));
    }

    @Test
    public void anotherYearIsChosen() {
        app.server.seed("dcWages/getWagesYear", JSONArray.parseArray("[\"2023\",\"2024\"]"));
        screen.findViewById(R.id.iv_right).performClick();
        app.idle();
        app.tap("2023");
        assertEquals("2023", lastAsked().getString("year"));
        // The title is rebuilt from the chosen year.
        assertEquals("2023年度工资列表", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void withoutYearsNoChoiceIsOffered() {
        app.server.seed("dcWages/getWagesYear", new JSONArray());
        screen.findViewById(R.id.iv_right).performClick();
        app.idle();
        assertEquals("暂无可查询的年份", ShadowToast.getTextOfLatestToast());
        // Only setUp's request exists: with no years, no picker is shown and the list is not
        // loaded again.
        assertEquals(1, app.server.posts(LIST).size());
    }

    @Test
    public void aYearWithoutSlipsIsFollowedByAnotherYearsSlips() {
        app.server.seed("dcWages/getWagesYear", JSONArray.parseArray("[\"2023\",\"2024\"]"));
        // A null answer for 2023 must not keep a later year from loading.
        app.server.seed(LIST, null);
        screen.findViewById(R.id.iv_right).performClick();
        app.idle();
        app.tap("2023");
        app.server.seed(LIST, JSONArray.parseArray("[{\"wages_name\":\"3月工资\",\"amount\":4000}]"));
        screen.findViewById(R.id.iv_right).performClick();
        app.idle();
        app.tap("2024");
        assertEquals("2024", lastAsked().getString("year"));
        AppTestSupport.row((RecyclerView) screen.findViewById(R.id.recyclerView), "3月工资");
        // The total is worked out again from the new year's one slip, 4000 shown as 4000.00元.
        assertEquals("4000.00元", ((TextView) screen.findViewById(R.id.tv_total)).getText().toString());
    }
}
