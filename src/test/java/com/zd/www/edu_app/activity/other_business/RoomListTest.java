/*
 * Exercises the rooms and dormitories screen, whose ViewPager holds a classroom tab and a
 * dormitory tab, each with its own building choice and table. setUp seeds both building lists and
 * both first pages, then opens the screen as an admin. lastPost reads the body of the newest
 * request to a path, so the tests check what the screen asked for last instead of counting calls.
 * One test filters the classroom tab by building and then switches tabs; the other drives paging
 * by letting the table's list come to rest at its end.
 */
package com.zd.www.edu_app.activity.other_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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

import java.util.List;

/** 教舍管理: the rooms and the dormitories, each tab by building. */
@RunWith(RobolectricTestRunner.class)
public class RoomListTest {
    private AppTestSupport app;
    private RoomListActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        MainActivity main = app.login("admin", "secret", new JSONObject().fluentPut("type", 3), 100, 604);
        app.server.seed("dcClassroom/choose", JSONArray.parseArray("[{\"id\":1,\"name\":\"实验楼\"}]"));
        app.server.seed("dcResidence/choose", JSONArray.parseArray("[{\"id\":2,\"name\":\"5号楼\"}]"));
        app.server.seed("dcClassroom/classroomTab", JSONObject.parseObject("{\"rows\":[{\"id\":10,\"name\":\"物理实验室\",\"building_name\":\"实验楼\"}]}"));
        app.server.seed("dcResidence/list", JSONObject.parseObject("{\"rows\":[{\"id\":20,\"name\":\"301寝室\",\"building_name\":\"5号楼\"}]}"));
        screen = app.openFunction(main, "教舍管理");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private JSONObject lastPost(String path) {
        List<SchoolServer.Post> posts = app.server.posts(path);
        // Takes the newest post; with no post to the path, get(-1) throws, so a missing request
        // fails the test.
        return (JSONObject) posts.get(posts.size() - 1).data();
    }

    @Test
    public void roomsAndDormitoriesAreListedByBuilding() {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Child 0 of the pager is the classroom page; the dormitory page is reached through
        // setCurrentItem.
        View rooms = pager.getChildAt(0);
        AppTestSupport.textView(rooms, "物理实验室");
        // The first load sends no buildingId, so rooms of all buildings are listed.
        assertNull(lastPost("dcClassroom/classroomTab").get("buildingId"));
        rooms.findViewById(R.id.btn_building).performClick();
        app.idle();
        // Picking 实验楼, id 1 in the seeded choice list, reloads the tab with buildingId 1 and
        // starts again from page 1.
        app.tap("实验楼");
        assertEquals(1, lastPost("dcClassroom/classroomTab").getIntValue("buildingId"));
        assertEquals(1, lastPost("dcClassroom/classroomTab").getIntValue("pageNum"));

        pager.setCurrentItem(1);
        app.idle();
        // The dormitory row comes from the seeded dcResidence/list answer and shows once its tab
        // is current.
        AppTestSupport.textView(screen.findViewById(R.id.viewpager), "301寝室");
    }

    /** Lays the page's table out and lets its rows come to rest at the end, as a user's scroll does. */
    private void scrollToEnd(View page) {
        AppTestSupport.textView(page, "物理实验室");
        // Reports the idle scroll state to the first list found in the table container, which is
        // what sets off the request for the next page.
        AppTestSupport.firstList(page.findViewById(R.id.ll_table_container)).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        app.idle();
    }

    @Test
    public void theEndOfTheTableAsksTheNextPageUntilAnEmptyOneEndsIt() {
        View rooms = ((ViewPager) screen.findViewById(R.id.viewpager)).getChildAt(0);
        // Reseeding before the scroll makes page 2 answer with a different room, so finding 化学实验室
        // proves the second page was loaded and shown.
        app.server.seed("dcClassroom/classroomTab", JSONObject.parseObject("{\"rows\":[{\"id\":11,\"name\":\"化学实验室\",\"building_name\":\"实验楼\"}]}"));
        scrollToEnd(rooms);
        assertEquals(2, lastPost("dcClassroom/classroomTab").getIntValue("pageNum"));
        AppTestSupport.textView(rooms, "化学实验室");
        app.server.seed("dcClassroom/classroomTab", JSONObject.parseObject("{\"rows\":[]}"));
        scrollToEnd(rooms);
        // An empty page still costs a request, for page 3, and it ends with the toast that there
        // is no more data.
        assertEquals(3, lastPost("dcClassroom/classroomTab").getIntValue("pageNum"));
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
    }
}
