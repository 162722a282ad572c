/*
 * Drives the weekly civilised-residence appraisal screen. setUp seeds the index with one selected
 * term whose three weeks have the second marked selected, plus a one-row weekly ranking, then
 * opens the screen as staff. Tests cover the week header, flagging a residence excellent, the week
 * buttons, publishing the week's notice and opening the term ranking. Each one checks the body
 * posted to an endpoint under DAILY.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 文明宿舍评比: the week's residence ranking, the excellent flag, its notice and the term ranking. */
@RunWith(RobolectricTestRunner.class)
public class ResidenceWeeklyCompareTest {
    /**
     * The prefix ends with a slash, so endpoint names are appended without one.
     */
    private static final String DAILY = "residence/dailyStatistics/";
    private ResidenceApp res;
    private ResidenceResourceWeeklyCompareActivity screen;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        // selectDate equals the selected week 2's beginDate; the header shows "第", the weekNumber,
        // "周 " and dateRangeStr.
        res.server.seed(DAILY + "weeklyAppraisalIndex", JSONObject.parseObject("{\"selectDate\":\"2024-03-04\",\"yearTermList\":[{"
                + "\"yearTermText\":\"2023-2024学年第二学期\",\"schoolYear\":2023,\"schoolTerm\":2,\"selected\":true,\"weekSelectList\":["
                + "{\"weekNumber\":1,\"beginDate\":\"2024-02-26\",\"dateRangeStr\":\"02.26-03.03\"},"
                + "{\"weekNumber\":2,\"beginDate\":\"2024-03-04\",\"dateRangeStr\":\"03.04-03.10\",\"selected\":true},"
                + "{\"weekNumber\":3,\"beginDate\":\"2024-03-11\",\"dateRangeStr\":\"03.11-03.17\"}]}]}"));
        res.server.seed(DAILY + "findResidenceWeeklyStatistics", JSONObject.parseObject(
                "{\"list\":[{\"id\":70,\"residenceName\":\"101\",\"rankIndex\":1,\"excellent\":false}]}"));
        res.login(3, ResidenceApp.STAFF);
        screen = res.open("文明宿舍评比");
    }

    @After
    public void tearDown() {
        res.stop();
    }

    @Test
    public void aResidenceIsMadeExcellent() {
        assertTrue(ResidenceApp.shown(screen).contains("第2周 03.04-03.10"));
        res.press(screen, "101");
        res.choose("设为文明宿舍");
        res.app.confirm();
        JSONObject sent = res.sent(DAILY + "flagExcellentResidence");
        // ids is the row's id 70, not its rank.
        assertEquals("70", sent.getString("ids"));
        // The row was seeded with excellent false, so the flag is sent as true.
        assertEquals("true", sent.getString("excellent"));
    }

    @Test
    public void theWeekButtonsMoveTheWeekAsked() {
        screen.findViewById(R.id.btn_week_next).performClick();
        // Next week sends week 3's beginDate as selectDate.
        assertEquals("2024-03-11", res.sent(DAILY + "findResidenceWeeklyStatistics").getString("selectDate"));
        screen.findViewById(R.id.btn_week_current).performClick();
        // Three posts: the open, the next button and the current button.
        res.app.await(() -> res.server.posts(DAILY + "findResidenceWeeklyStatistics").size() == 3);
        // The current button returns to the index's selectDate, and the header goes back to week
        // 2.
        assertEquals("2024-03-04", res.sent(DAILY + "findResidenceWeeklyStatistics").getString("selectDate"));
        assertTrue(ResidenceApp.shown(screen).contains("第2周 03.04-03.10"));
    }

    @Test
    public void theWeeksResultIsPublished() {
        screen.findViewById(R.id.btn_notice).performClick();
        res.app.idle();
        ResidenceApp.inPopup(R.id.tv_top).performClick();
        res.choose("是");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        JSONObject sent = res.sent(DAILY + "saveWeeklyNotice");
        // The title joins the term text, " 第", the week number, "周", the date range and a fixed
        // suffix, with no space before the range.
        assertEquals("2023-2024学年第二学期 第2周03.04-03.10文明宿舍评比结果", sent.getString("noticeTitle"));
        // Choosing "是" sends top 1, and publish is 1 without any user choice.
        assertEquals("1", sent.getString("top"));
        assertEquals("1", sent.getString("publish"));
        assertEquals("2024-03-04", sent.getString("selectDate"));
    }

    @Test
    public void theTermRankingIsShown() {
        res.server.seed(DAILY + "findWeeklyStatistics", JSONObject.parseObject("{\"list\":[{\"id\":3,\"name\":\"101\",\"excellentNum\":4}]}"));
        // The ranking button's started intent is opened as the ranking activity.
        ResidenceResourceWeeklyRankingActivity ranking = res.app.open(res.app.click(screen, screen.findViewById(R.id.btn_order)));
        assertTrue(ResidenceApp.shown(ranking).contains("101"));
        JSONObject sent = res.sent(DAILY + "findWeeklyStatistics");
        assertEquals("2023", sent.getString("year"));
        // year and term are the selected term's schoolYear 2023 and schoolTerm 2.
        assertEquals("2", sent.getString("term"));
    }
}
