/*
 * Drives the residence query screen as staff against seeded replies. setUp seeds the status list,
 * a list reply that carries both the floor-plan groups and the plain rows, and the student lookup,
 * then logs in and opens the screen. Each test acts on the screen and then checks the JSON the
 * screen posted, so the seeded record's id 70 is what the confirm and cancel requests must carry.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.utils.TimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 学生留宿/请假查询: the students staying or on leave, as a floor plan or a list. */
@RunWith(RobolectricTestRunner.class)
public class StuResidenceQueryTest {
    /**
     * One stay record is reused in both groupList and rows, so the same student appears in either
     * view. Its id 70 is the value the confirm and cancel posts are checked against, and
     * stay_reason is the text the detail dialog must show.
     */
    private static final String STAY = "{\"id\":70,\"stu_id\":9,\"stu_name\":\"李四\",\"data_type\":1,\"data_type_str\":\"留宿申请\","
            + "\"audit_status\":1,\"valid\":true,\"stay_reason\":\"竞赛集训\"}";
    private ResidenceApp res;
    private StuResidenceQueryActivity screen;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        res.server.seed("residence/stay", JSONObject.parseObject("{\"statusList\":[{\"id\":1,\"name\":\"已通过\"}]}"));
        res.server.seed("residence/stay/list", JSONObject.parseObject("{\"studentNum\":35,\"residenceStuNum\":30,\"noonStuNum\":5,"
                + "\"groupList\":[{\"name\":\"1栋1层\",\"residenceList\":[{\"residenceName\":\"101\",\"oaList\":[" + STAY + "]}]}],"
                + "\"rows\":[" + STAY + "]}"));
        res.server.seed("residence/teacherManageResidence/findStudentInformation",
                JSONObject.parseObject("{\"value\":{\"name\":\"李四\",\"grade_class_name\":\"高一(1)班\"}}"));
        res.login(3, ResidenceApp.STAFF);
        screen = res.open("学生留宿/请假查询");
    }

    @After
    public void tearDown() {
        res.stop();
    }

    @Test
    public void aStayOnTheFloorPlanIsConfirmed() {
        // A floor-plan room is labelled as group name plus residence name, so 1栋1层 and 101 give
        // 1栋1层-101. The header count is built from residenceStuNum 30 and noonStuNum 5, while
        // studentNum 35 is never checked.
        assertTrue(ResidenceApp.shown(screen).containsAll(java.util.Arrays.asList("1栋1层-101", "住宿生30人 ,寄午生5人")));
        res.press(screen, "李四(留宿)");
        assertTrue(AppTestSupport.texts(ResidenceApp.dialog()).contains("竞赛集训"));
        ResidenceApp.inPopup(R.id.btn_confirm).performClick();
        // The confirmOaApply post is read only after the app's confirm step has been accepted.
        res.app.confirm();
        assertEquals("70", res.sent("residence/stay/confirmOaApply").getString("id"));
    }

    @Test
    public void aStayInTheListIsCancelled() {
        screen.findViewById(R.id.btn_change_view).performClick();
        // Switching to the list view asks for the list again, this time with viewType 0.
        assertEquals("0", res.sent("residence/stay/list").getString("viewType"));
        res.press(screen, "李四");
        res.choose("作废");
        res.app.confirm();
        assertEquals("70", res.sent("residence/stay/cancelOaApply").getString("id"));
        // The view-table reply is seeded just before 查看申请 is chosen, and its title must reach
        // OAContentActivity as the title extra.
        res.server.seed("dcResidenceStu/viewOaTable", JSONObject.parseObject("{\"title\":\"学生留宿申请表\"}"));
        res.press(screen, "李四");
        res.choose("查看申请");
        android.content.Intent oa = res.app.nextStarted(screen);
        ResidenceApp.assertStarted(com.zd.www.edu_app.activity.oa.OAContentActivity.class, oa);
        assertEquals("学生留宿申请表", oa.getStringExtra("title"));
    }

    @Test
    public void theDayAndTheFilterChangeWhatIsAsked() {
        String today = TimeUtil.getCurrentTime("yyyy-MM-dd");
        screen.findViewById(R.id.btn_next).performClick();
        // btn_next moves the day forward by one, so the start date sent is tomorrow's date
        // followed by 00:00:00.
        assertEquals(TimeUtil.getSpecifiedDayAfter(today) + " 00:00:00", res.sent("residence/stay/list").getString("startDate"));
        screen.findViewById(R.id.btn_filter).performClick();
        res.app.idle();
        ResidenceApp.field("审核情况").performClick();
        res.choose("已通过");
        ResidenceApp.field("学生姓名").setText("李");
        res.choose("确定");
        // By this point there are three list posts: the opening one, the one after btn_next, and
        // the filtered one. Waiting for the count makes sure the reads below see the filtered
        // request.
        res.app.await(() -> res.server.posts("residence/stay/list").size() == 3);
        JSONObject sent = res.sent("residence/stay/list");
        // 已通过 maps to id 1 in the seeded statusList and is sent as confirmStatus.
        assertEquals("1", sent.getString("confirmStatus"));
        assertEquals("李", sent.getString("stuName"));
    }
}
