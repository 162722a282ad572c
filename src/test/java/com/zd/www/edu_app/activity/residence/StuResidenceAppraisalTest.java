/*
 * Drives the student-side residence screens after res.student(4) signs in a student. Each test
 * seeds its own responses, opens a screen by menu title, and checks either the residence id sent
 * or the texts shown. The expected residenceId 7 is not seeded anywhere here, so it comes from the
 * harness's student sign-in.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的宿舍: the hygiene appraisals and patrols of the student's residence, and the week's excellent residences. */
@RunWith(RobolectricTestRunner.class)
public class StuResidenceAppraisalTest {
    private static final String STU = "residence/stuManageResidence";
    private ResidenceApp res;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        // Student 4 is signed in before any screen is opened.
        res.student(4);
    }

    @After
    public void tearDown() {
        res.stop();
    }

    @Test
    public void theResidencesAppraisalIsViewed() {
        res.server.seed(STU + "/findAppraisalRecordList", JSONObject.parseObject(
                "{\"page\":{\"rows\":[{\"id\":50,\"residenceName\":\"301\",\"appraisalDate\":\"2024-05-06\"}]}}"));
        res.server.seed(STU + "/viewResidenceHealthAppraisal", JSONObject.parseObject("{\"appraisalDate\":\"2024-05-06\","
                + "\"studentNameList\":\"李四\",\"healthStandardList\":[],\"healthStandardItems\":[],\"healthAppraisalVoList\":[]}"));
        StuResidenceHealthAppraisalActivity appraisals = res.open("卫生评比记录");
        // The list request carries residenceId 7 from the signed-in student.
        assertEquals("7", res.sent(STU + "/findAppraisalRecordList").getString("residenceId"));
        res.press(appraisals, "2024-05-06");
        ResidenceHealthAppraisalActivity appraisal = res.app.open(res.app.nextStarted(appraisals));
        // Long-pressing a row by its appraisalDate opens that appraisal, whose request sends the
        // row's id 50.
        assertEquals("50", res.sent(STU + "/viewResidenceHealthAppraisal").getString("id"));
        // The duty line is "值日:" followed by studentNameList.
        assertTrue(ResidenceApp.shown(appraisal).contains("值日:李四"));
    }

    @Test
    public void theResidencesPatrolIsViewed() {
        res.server.seed(STU + "/findPatrolRecordList", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":20,\"residenceName\":\"301\","
                + "\"recordDate\":\"2024-05-06\",\"recordType\":2,\"recordTypeStr\":\"需整改\",\"note\":\"地面有水\",\"updateNote\":\"已拖干\"}]}}"));
        StuResidencePatrolRecordActivity patrols = res.open("卫生巡查记录");
        assertEquals("7", res.sent(STU + "/findPatrolRecordList").getString("residenceId"));
        // The row is pressed by its recordTypeStr.
        res.press(patrols, "需整改");
        // The dialog shows both the patrol note and its updateNote.
        assertTrue(AppTestSupport.texts(ResidenceApp.dialog()).containsAll(java.util.Arrays.asList("地面有水", "已拖干")));
    }

    @Test
    public void theWeeklyExcellentResidencesOpenOnLastWeek() {
        // The index marks week 2 as selected, and selectDate equals week 2's beginDate.
        res.server.seed(STU, JSONObject.parseObject("{\"selectDate\":\"2024-03-11\",\"yearTermList\":[{\"schoolYear\":2023,\"schoolTerm\":2,"
                + "\"selected\":true,\"weekSelectList\":[{\"weekNumber\":1,\"beginDate\":\"2024-03-04\",\"dateRangeStr\":\"03.04-03.10\"},"
                + "{\"weekNumber\":2,\"beginDate\":\"2024-03-11\",\"dateRangeStr\":\"03.11-03.17\",\"selected\":true}]}]}"));
        res.server.seed(STU + "/findResidenceWeeklyStatistics", JSONObject.parseObject("{\"list\":[{\"id\":70,\"residenceName\":\"301\",\"rankIndex\":1}]}"));
        StuResidenceWeeklyCompareActivity weekly = res.open("每周文明宿舍");
        // The screen opens one week before the selected one: the header shows week 1 with its
        // range.
        assertTrue(ResidenceApp.shown(weekly).containsAll(java.util.Arrays.asList("第1周 03.04-03.10", "301")));
        JSONObject sent = res.sent(STU + "/findResidenceWeeklyStatistics");
        // selectDate is week 1's beginDate, and schoolYear comes from the selected term.
        assertEquals("2024-03-04", sent.getString("selectDate"));
        assertEquals("2023", sent.getString("schoolYear"));
    }
}
