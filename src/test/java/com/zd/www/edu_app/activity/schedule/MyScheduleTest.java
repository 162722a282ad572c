/*
 * Checks the teacher's schedule screen opened from the home shortcut. The list reply holds one
 * entry for today and one from long ago, and only today's may be shown. The first request must ask
 * for the user's own schedule from the first day of the month. A tapped entry opens a detail
 * dialog. Picking another teacher asks for the list again with that teacher's id, until 查看我的日程
 * switches back.
 */
package com.zd.www.edu_app.activity.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.stub.SchoolServer;
import com.zd.www.edu_app.utils.TimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 我的日程 (a home shortcut): today's entries of the month, their detail, and another teacher's schedule. */
@RunWith(RobolectricTestRunner.class)
public class MyScheduleTest {
    private static final String LIST = "dcSchedule/list";
    private AppTestSupport app;
    private MyScheduleActivity screen;
    /**
     * Read once per test instance, so the seeded entry and the expected values share one day.
     */
    private final String today = TimeUtil.getCurrentTime("yyyy-MM-dd");

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.shortcuts("我的日程");
        app.server.seed("dcSchedule/getScopeTypeList", JSON.parse("[{\"text\":\"本人\",\"value\":0},{\"text\":\"其他老师\",\"value\":3}]"));
        app.server.seed(LIST, JSON.parse("{\"values\":[{\"title\":\"教研会\",\"start\":\"" + today + " 09:00:00\",\"remark\":\"三楼会议室\"},"
                + "{\"title\":\"去年的会\",\"start\":\"2000-01-01 09:00:00\"}]}"));
        MainActivity main = app.login("teacher", "pw", new JSONObject().fluentPut("type", 1).fluentPut("name", "李老师"), 725);
        screen = app.openShortcut(main, "我的日程");
        // The 日常 tab's entry opens the same screen.
        assertEquals(MyScheduleActivity.class.getName(), app.dailyEntry(main, "我的日程").getComponent().getClassName());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void showsTodaysEntriesAndTheirDetail() {
        JSONObject asked = app.server.posts(LIST).get(0).json.getJSONObject("data");
        assertEquals(0, asked.getIntValue("user_type"));
        // The first eight characters are yyyy-MM-, and appending 01 gives the month's first day,
        // whose timestamp must equal start.
        String month = today.substring(0, 8);
        assertEquals(TimeUtil.string2TimestampWithLongValue(month + "01", "yyyy-MM-dd"), asked.getLongValue("start"));
        List<String> shown = AppTestSupport.texts(screen.findViewById(R.id.recyclerView));
        // The older entry is in the reply but must not be shown.
        assertFalse(shown.toString(), shown.contains("去年的会"));
        AppTestSupport.row(screen.findViewById(R.id.recyclerView), "教研会").performClick();
        TextView date = AppTestSupport.inDialog(R.id.tv_date);
        assertEquals(today + " 09:00:00", date.getText().toString());
        assertTrue(AppTestSupport.dialogTexts().contains("教研会"));
    }

    @Test
    public void showsAnotherTeachersScheduleAndBack() {
        screen.findViewById(R.id.iv_right).performClick();
        app.choose("其他老师的日程");
        Intent pick = app.nextStarted(screen);
        assertEquals(SelectTeacherActivity.class.getName(), pick.getComponent().getClassName());
        // Answers the picker as if 王老师 with id t5 had been chosen.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("id", "t5").putExtra("name", "王老师"));
        app.idle();
        assertEquals("王老师的日程", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // Post 1 is the request for the other teacher: user_type 3 from the scope list, plus the
        // picked id.
        JSONObject asked = app.server.posts(LIST).get(1).json.getJSONObject("data");
        assertEquals(3, asked.getIntValue("user_type"));
        assertEquals("t5", asked.getString("user_relation_id"));
        screen.findViewById(R.id.iv_right).performClick();
        app.choose("查看我的日程");
        List<SchoolServer.Post> posts = app.server.posts(LIST);
        assertEquals(0, posts.get(2).json.getJSONObject("data").getIntValue("user_type"));
        // Switching back must remove user_relation_id entirely, not only reset user_type.
        assertFalse(posts.get(2).json.getJSONObject("data").containsKey("user_relation_id"));
    }
}
