/*
 * Opens the book-borrowing screen under Robolectric and checks what it shows and asks for. setUp
 * seeds one record for LIST on the SchoolServer, logs a teacher in through OtherBusinessScreens
 * and jumps to the screen by its menu title. Each test then checks the table, the request sent
 * after the filter, or the intent that opens the chart. posts(LIST) keeps the requests in order:
 * index 0 is the one sent on opening and index 1 the one sent after the filter is submitted.
 */
package com.zd.www.edu_app.activity.other_business;

import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.field;
import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.shown;
import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的图书借阅: the borrowing records, their filter and the school's chart. */
@RunWith(RobolectricTestRunner.class)
public class MyBookBorrowingTest {
    /**
     * Used both to seed the reply and to pick this screen's requests out of the server's post log.
     */
    private static final String LIST = "dcNetBook/findMyBorrowRecord";
    private AppTestSupport app;
    private MyBookBorrowingActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Seeded before jump, because the screen asks for its list when it opens and the first
        // test reads that very request.
        app.server.seed(LIST, JSONObject.parseObject(
                "{\"values\":[{\"title\":\"红楼梦\",\"status\":\"已归还\",\"checkoutTime\":\"2023-03-01\",\"cardNo\":\"123\"}]}"));
        MainActivity main = OtherBusinessScreens.teacher(app, 754);
        screen = OtherBusinessScreens.jump(app, main, "我的图书借阅");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void listsMyBorrowedBooks() {
        // The header text and every seeded field of the row must appear somewhere in the table
        // container; containsAll ignores order and extra texts.
        assertTrue(shown(screen.findViewById(R.id.ll_table_container)).containsAll(
                java.util.Arrays.asList("书名", "红楼梦", "已归还", "2023-03-01", "123")));
        // The opening request asks for page 1. The value is read from the data object nested in
        // the posted JSON.
        assertEquals(1, app.server.posts(LIST).get(0).json.getJSONObject("data").getIntValue("pageNumber"));
    }

    @Test
    public void filterAsksForTheTitleAndDates() {
        // Clicking btn opens the filter form, whose inputs field() finds by their labels.
        screen.findViewById(R.id.btn).performClick();
        field("书名").setText("西游");
        field("借书开始时间").setText("2023-01-01");
        submit(app);
        // Index 1 is the request sent by submit; index 0 was sent on opening.
        JSONObject sent = app.server.posts(LIST).get(1).json.getJSONObject("data");
        assertEquals("西游", sent.getString("title"));
        assertEquals("2023-01-01", sent.getString("beginDate"));
        // The end-date field was left untouched and is sent as an empty string, not left out of
        // the request.
        assertEquals("", sent.getString("endDate"));
    }

    @Test
    public void chartIconOpensTheSchoolBorrowingChart() {
        // app.click returns the Intent that the click started.
        Intent chart = app.click(screen, screen.findViewById(R.id.iv_right));
        assertEquals(ChartViewActivity.class.getName(), chart.getComponent().getClassName());
        // The screen tells the chart which business it belongs to through this extra.
        assertEquals("book_borrowing", chart.getStringExtra("business"));
    }
}
