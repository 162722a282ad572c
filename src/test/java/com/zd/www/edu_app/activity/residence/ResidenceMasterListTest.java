/*
 * Tests the residence master list: the room counters and master rows come from the list seed, and
 * the page seed supplies the duty options the add popup offers. Adding picks a teacher through
 * SelectTeacherActivity, whose result is fed back through the activity's shadow. A long press on a
 * master row offers delete, setting the master's rooms and taking over another master's rooms. The
 * counters open ResidenceDetailActivity.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 生管老师管理: the residence masters, their rooms and the room counts. */
@RunWith(RobolectricTestRunner.class)
public class ResidenceMasterListTest {
    private ResidenceApp res;
    private ResidenceMasterListActivity screen;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        res.server.seed("residence/residenceMaster", JSONObject.parseObject(
                "{\"dutyList\":[{\"value\":2,\"text\":\"宿管员\"}]}"));
        res.server.seed("residence/residenceMaster/list", JSONObject.parseObject(
                "{\"roomNum\":40,\"manageRoomNum\":30,\"otherRoomNum\":10,\"page\":{\"rows\":"
                        + "[{\"id\":8,\"master_id\":21,\"master_name\":\"赵宿管\",\"duty_id\":2,\"room_num\":1,\"room_id_list\":\"3\",\"room_name_list\":\"301\"}]}}"));
        res.login(3, ResidenceApp.STAFF);
        screen = res.open("生管老师管理");
    }

    @After
    public void tearDown() {
        res.stop();
    }

    @Test
    public void aMasterIsAddedWithThePickedTeacher() {
        assertTrue(ResidenceApp.shown(screen).containsAll(java.util.Arrays.asList("赵宿管", "宿舍总间数:40", "无生管宿舍间数:10")));
        screen.findViewById(R.id.iv_right).performClick();
        res.app.idle();
        // Tapping the teacher field starts SelectTeacherActivity; the result intent returns id
        // "33" and a name, which fill the field.
        Intent pick = res.app.click(screen, ResidenceApp.inPopup(R.id.tv_teacher));
        ResidenceApp.assertStarted(SelectTeacherActivity.class, pick);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("id", "33").putExtra("name", "钱老师"));
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        JSONObject sent = res.sent("residence/residenceMaster/save");
        assertEquals("33", sent.getString("master_id"));
        assertEquals("2", sent.getString("duty_id"));
    }

    @Test
    public void aMasterWithoutTeacherIsRefused() {
        screen.findViewById(R.id.iv_right).performClick();
        res.app.idle();
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        assertTrue(ResidenceApp.prompt().contains("请选择老师"));
        // Submitting without a teacher shows the prompt and posts nothing to save.
        assertTrue(res.server.posts("residence/residenceMaster/save").isEmpty());
    }

    @Test
    public void aMasterIsDeleted() {
        res.press(screen, "赵宿管");
        res.choose("删除");
        res.app.confirm();
        // Deleting sends the row's id 8, not the teacher's master_id 21.
        assertEquals("8", res.sent("residence/residenceMaster/deleteById").getString("id"));
    }

    @Test
    public void aMastersRoomsAreSetAndShared() {
        res.server.seed("dcResidence/selResidence", JSONArray.parseArray(
                "[{\"id\":1,\"name\":\"1栋\",\"list\":[{\"id\":3,\"name\":\"301\"},{\"id\":4,\"name\":\"302\"}]}]"));
        res.press(screen, "赵宿管");
        res.choose("设置管理的宿舍");
        // The room dialog opens after the room list loads, so the test waits for it before
        // confirming.
        res.app.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        res.app.confirm();
        JSONObject rooms = res.sent("residence/residenceMaster/updateResidenceRoom");
        assertEquals("8", rooms.getString("residenceMasterId"));
        // Confirming without changes keeps the room already in room_id_list ("3") checked, so
        // residenceIds is "3".
        assertEquals("3", rooms.getString("residenceIds"));

        res.server.seed("residence/residenceMaster/selResidenceMaster", JSONObject.parseObject("{\"list\":[{\"id\":9,\"name\":\"孙宿管\"}]}"));
        res.press(screen, "赵宿管");
        res.choose("引用其他生管的宿舍");
        res.choose("孙宿管");
        JSONObject same = res.sent("residence/residenceMaster/setSameMaster");
        // masterId is the master chosen from the list (9) and selectMasterId is the pressed row
        // (8).
        assertEquals("9", same.getString("masterId"));
        assertEquals("8", same.getString("selectMasterId"));
    }

    @Test
    public void theRoomCountsOpenTheirResidences() {
        Intent intent = res.app.click(screen, screen.findViewById(R.id.tv_otherRoomNum));
        ResidenceApp.assertStarted(ResidenceDetailActivity.class, intent);
        // The "other rooms" counter starts the detail screen with arrangeTeacher 2.
        assertEquals(2, intent.getIntExtra("arrangeTeacher", -1));
    }
}
