/*
 * Drives the residence detail screen that the room counters on the master list open, against a
 * fake server seeded in setUp. Each counter (total, managed, other) starts
 * ResidenceDetailActivity, and the tests check which rooms each one lists. They also filter rooms
 * by name and follow one room into its student list, where a student's type is changed. Both
 * endpoints are seeded before login and opening so the screens find their data when they load.
 * tearDown stops the app after each test.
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

/** 生管老师管理's room counts: the residences by floor, and the students of one residence. */
@RunWith(RobolectricTestRunner.class)
public class ResidenceDetailTest {
    private ResidenceApp res;
    private ResidenceMasterListActivity masters;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        // The counter seed is 2 rooms in all, 1 with a master and 1 without, which matches the two
        // rooms in the view seed below.
        res.server.seed("residence/residenceMaster/list", JSONObject.parseObject("{\"roomNum\":2,\"manageRoomNum\":1,\"otherRoomNum\":1}"));
        // Room 101 (id 3) has master teacher 21 and room 102 has no master fields; the
        // managed/other split in theCountsShowTheRoomsWithAndWithoutMaster rests on that
        // difference.
        res.server.seed("residence/residenceMaster/findResidenceView", JSONObject.parseObject(
                "{\"buildingNames\":[\"1栋\"],\"teacherList\":[{\"id\":21,\"name\":\"赵宿管\"}],\"buildingFloorResidenceMap\":{\"1栋\":{\"1层\":["
                        + "{\"id\":3,\"name\":\"101\",\"masterTeacherIds\":\"21\",\"masterTeacherNames\":\"赵宿管\",\"personInfo\":\"4/6\"},"
                        + "{\"id\":4,\"name\":\"102\",\"personInfo\":\"2/6\"}]}}}"));
        res.login(3, ResidenceApp.STAFF);
        masters = res.open("生管老师管理");
    }

    @After
    public void tearDown() {
        res.stop();
    }

    /**
     * Clicks the given counter view on the master list and opens the intent it starts as a
     * ResidenceDetailActivity; counter is a view id such as R.id.tv_roomNum.
     */
    private ResidenceDetailActivity open(int counter) {
        return res.app.open(res.app.click(masters, masters.findViewById(counter)));
    }

    @Test
    public void aResidenceIsFoundAndItsStudentsOpened() {
        ResidenceDetailActivity screen = open(R.id.tv_roomNum);
        // The floor heading is the building key and the floor key joined, so "1栋" and "1层" show as
        // "1栋1层".
        assertTrue(ResidenceApp.shown(screen).containsAll(java.util.Arrays.asList("1栋1层", "101", "102")));
        screen.findViewById(R.id.btn_filter).performClick();
        res.app.idle();
        ResidenceApp.field("宿舍名称").setText("101");
        res.choose("确定");
        // The filter's list refresh may land after the dialog closes, so the test waits until room
        // 102 is gone instead of checking at once.
        res.app.await(() -> !ResidenceApp.shown(screen).contains("102"));
        ResidenceApp.tap(screen, "101");
        Intent intent = res.app.nextStarted(screen);
        ResidenceApp.assertStarted(ResidenceStuListByResidenceIdActivity.class, intent);
        // The started intent carries the room's id 3 from the seed, and its info text names the
        // room's master.
        assertEquals(3, intent.getIntExtra("residenceId", 0));
        assertTrue(intent.getStringExtra("info").contains("生管老师：赵宿管"));
    }

    @Test
    public void theCountsShowTheRoomsWithAndWithoutMaster() {
        // The managed counter lists only the room with masterTeacherIds, and the other counter
        // lists only the room without them.
        List<String> managed = ResidenceApp.shown(open(R.id.tv_manageRoomNum));
        assertTrue(managed.contains("101"));
        assertFalse(managed.contains("102"));
        List<String> unmanaged = ResidenceApp.shown(open(R.id.tv_otherRoomNum));
        assertFalse(unmanaged.contains("101"));
        assertTrue(unmanaged.contains("102"));
    }

    @Test
    public void aStudentOfTheResidenceMovesToAnotherType() {
        res.server.seed("residence/residenceStu/viewResidenceStudent", JSONObject.parseObject(
                "{\"studentList\":[{\"id\":9,\"name\":\"李四\",\"sex\":1}]}"));
        JSONObject student = JSONObject.parseObject("{\"value\":{\"id\":9,\"name\":\"李四\",\"student_type\":1,\"student_type_str\":\"住宿生\",\"residence_id\":3}}");
        res.server.seed("residence/teacherManageResidence/findStudentInformation", student);
        // fluentPut adds studentTypeList to the same student object and returns it, so the edit
        // seed is the student's value plus the type list: boarder id 1, and day student id 0 with
        // sub-type 5.
        res.server.seed("residence/residenceStu/editStudentResidenceInfo", student.fluentPut("studentTypeList", JSONObject.parseArray(
                "[{\"id\":1,\"name\":\"住宿生\"},{\"id\":0,\"name\":\"走读生\",\"typeSubs\":[{\"id\":5,\"name\":\"自行回家\"}]}]")));
        ResidenceDetailActivity residences = open(R.id.tv_roomNum);
        ResidenceApp.tap(residences, "101");
        ResidenceStuListByResidenceIdActivity screen = res.app.open(res.app.nextStarted(residences));
        // Opening room 101 asks for its students with residenceId 3, sent as a string.
        assertEquals("3", res.sent("residence/residenceStu/viewResidenceStudent").getString("residenceId"));
        res.press(screen, "李四");
        ResidenceApp.inPopup(R.id.btn_change).performClick();
        res.app.idle();
        ResidenceApp.field("学生类型").performClick();
        // Choosing the day student type (id 0) lets the sub-type field offer its typeSubs, here
        // only id 5.
        res.choose("走读生");
        ResidenceApp.field("子类型").performClick();
        res.choose("自行回家");
        res.choose("确定");
        JSONObject sent = res.sent("residence/residenceStu/updateStudentResidenceInfo");
        assertEquals("9", sent.getString("stuId"));
        assertEquals("0", sent.getString("studentType"));
        assertEquals("5", sent.getString("studentTypeSub"));
        // Two list posts are expected: the first load and the reload after the update.
        assertEquals(2, res.server.posts("residence/residenceStu/viewResidenceStudent").size());
    }
}
