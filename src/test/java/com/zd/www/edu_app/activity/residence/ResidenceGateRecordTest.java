/*
 * Tests the school gate record screen: the first request uses the default time range from the page
 * seed, and the filter popup adds grade, class and student name. The page seed also supplies the
 * grade/class tree that the filter pickers show. The class picker needs a grade first, so the test
 * tries it too early and checks the prompt before picking in order.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 查看校门进出记录: the students' passages through the school gates, filtered by class, name and time. */
@RunWith(RobolectricTestRunner.class)
public class ResidenceGateRecordTest {
    private ResidenceApp res;
    private ResidenceGateRecordActivity screen;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        // The page seed gives the default start and end of the range and one grade (id 10) with
        // one class (id 101).
        res.server.seed("residence/stuDoorRecord", JSONObject.parseObject("{\"startTime\":\"2024-05-06 00:00:00\","
                + "\"endTime\":\"2024-05-06 23:59:59\",\"selectGradeList\":[{\"id\":10,\"name\":\"高一\",\"classList\":[{\"id\":101,\"name\":\"1班\"}]}]}"));
        res.server.seed("residence/stuDoorRecord/list", JSONObject.parseObject(
                "{\"page\":{\"rows\":[{\"operatorName\":\"李四\",\"name\":\"东门\",\"recordTime\":\"2024-05-06 07:30:00\"}]}}"));
        res.login(3, ResidenceApp.STAFF);
        screen = res.open("查看校门进出记录");
    }

    @After
    public void tearDown() {
        res.stop();
    }

    @Test
    public void theRecordsAreFilteredByClassAndName() {
        assertTrue(ResidenceApp.shown(screen).containsAll(java.util.Arrays.asList("李四", "东门")));
        // The seed's startTime goes out under the name beginTime on the first list request.
        assertEquals("2024-05-06 00:00:00", res.sent("residence/stuDoorRecord/list").getString("beginTime"));
        screen.findViewById(R.id.btn_filter).performClick();
        res.app.idle();
        ResidenceApp.inPopup(R.id.tv_class).performClick();
        // Classes come from the chosen grade, so the class picker refuses with a prompt while no
        // grade is set.
        assertTrue(ResidenceApp.prompt().contains("请先选择年级"));
        ResidenceApp.inPopup(R.id.tv_grade).performClick();
        res.choose("高一");
        ResidenceApp.inPopup(R.id.tv_class).performClick();
        res.choose("1班");
        ((TextView) ResidenceApp.inPopup(R.id.et_stu_name)).setText("李");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        // Submitting reloads the list; the second post is the filtered one.
        res.app.await(() -> res.server.posts("residence/stuDoorRecord/list").size() == 2);
        JSONObject sent = res.sent("residence/stuDoorRecord/list");
        assertEquals("10", sent.getString("gradeId"));
        assertEquals("101", sent.getString("classId"));
        // The typed name is sent as userName, with the grade and class ids as strings.
        assertEquals("李", sent.getString("userName"));
    }
}
