/*
 * Drives the live and recorded lesson screen under Robolectric against a seeded fake server. setUp
 * seeds every endpoint the home menu and the screen read, then logs in. Each test reaches the
 * screen through the home shortcut (open), switches the pager tab (tab), waits for the seeded rows
 * and taps one. It then checks both the request bodies the server recorded and the Intent the tap
 * started. A test that needs a different answer reseeds that endpoint before open(), because the
 * screen reads it while opening; the AppTestSupport instance is built fresh per test and stopped
 * in tearDown.
 */
package com.zd.www.edu_app.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 直录播课堂, a home screen shortcut: the live lessons and the recordings, each played on tap. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    private AppTestSupport app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // A single shortcut is seeded, which is what open() waits for: it polls until the shortcut
        // list holds exactly one item.
        app.server.seed("dcHome/menusNew", JSONObject.parseObject("{\"isOk\":true,\"shortcutMenus\":[{\"id\":1,\"name\":\"直录播课堂\"}]}"));
        // closeVideo false lets the screen go on to load the schedule; aClosedClassroomShowsWhy
        // reseeds it as true.
        app.server.seed("dcVideo/checkCloseState", JSONObject.parseObject("{\"closeVideo\":false}"));
        app.server.seed("dcVideo/getCurrentYearTerm", JSONObject.parseObject("{\"schoolYear\":2024,\"schoolTerm\":1}"));
        // The tab options give one grade, one week and one rest, with currentWeek and currentRest
        // pointing at them; the last test reseeds this without gradeList and restList.
        app.server.seed("dcVideo/queryScheduleByLessonsTab", JSONObject.parseObject("{\"gradeList\":[{\"id\":3,\"name\":\"高一\"}],"
                + "\"weekList\":[{\"value\":1,\"text\":\"星期一\",\"remark\":\"2024-09-02\"}],\"currentWeek\":1,"
                + "\"restList\":[{\"id\":2,\"name\":\"第一节\"}],\"currentRest\":2}"));
        // Two lessons: 高一1班 has installVideo 1, classroomId 5 and canWatchLiving, so its live
        // button asks for a stream; 高一2班 has installVideo 0 and no classroom, which drives the
        // no-video path.
        String lessons = "[{\"className\":\"高一1班\",\"arrangeCourseName\":\"数学\",\"installVideo\":1,\"classroomId\":5,"
                + "\"canWatchLiving\":true},{\"className\":\"高一2班\",\"arrangeCourseName\":\"语文\",\"installVideo\":0}]";
        app.server.seed("dcVideo/queryScheduleByLessons", JSONObject.parseObject("{\"isOk\":true,\"arrangeResults\":" + lessons + "}"));
        // The same lesson array is served under arrangeResults and under values, so both schedule
        // calls describe the same two rows.
        app.server.seed("dcVideo/fillInstallInfo", JSONObject.parseObject("{\"values\":" + lessons + "}"));
        app.server.seed("dcVideo/recordList", JSONObject.parseObject("{\"isOk\":true,\"rows\":[{\"id\":7,\"video_name\":\"数学公开课\"}]}"));
        main = app.login("student", "secret", new JSONObject().fluentPut("type", 4), 1);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private VideoListActivity open() {
        RecyclerView shortcuts = main.findViewById(R.id.fl_home).findViewById(R.id.rv_shortcut);
        // The shortcuts arrive asynchronously, so clicking before the adapter holds the seeded
        // item would find no row.
        app.await(() -> shortcuts.getAdapter() != null && shortcuts.getAdapter().getItemCount() == 1);
        // click returns the Intent the tap started, and open launches it as the VideoListActivity
        // the tests work on.
        return app.open(app.click(main, AppTestSupport.row(shortcuts, "直录播课堂")));
    }

    /** The list of the tab at this position (0 live, 1 playback). */
    private RecyclerView tab(VideoListActivity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Selecting the page and then idling lets the pager create that tab's fragment, so its
        // view exists when getPage(position).getView() is read.
        pager.setCurrentItem(position);
        app.idle();
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void aLiveLessonPlaysItsClassroomsStream() {
        app.server.seed("dcVideo/findClassRoomLiveUrl", JSONObject.parseObject("{\"url\":\"rtsp://127.0.0.1/live/5\"}"));
        VideoListActivity screen = open();
        RecyclerView live = tab(screen, 0);
        app.await(() -> live.getAdapter().getItemCount() == 2);
        Intent play = app.click(screen, AppTestSupport.row(live, "高一1班").findViewById(R.id.btn_live));
        // The classroomId posted for the stream comes from the tapped row: 5 in the seeded 高一1班
        // lesson.
        assertEquals(5, ((JSONObject) app.server.posts("dcVideo/findClassRoomLiveUrl").get(0).data()).getIntValue("classroomId"));
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("rtsp://127.0.0.1/live/5", play.getStringExtra("url"));
        assertTrue(play.getBooleanExtra("isLive", false));
        VideoPlayActivity player = app.open(play);
        // The player title is the 【直播】 prefix plus class name and course name: 高一1班 + 数学.
        assertEquals("【直播】高一1班数学", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aClassroomWithoutVideoSaysSoAndAsksNothing() {
        VideoListActivity screen = open();
        RecyclerView live = tab(screen, 0);
        app.await(() -> live.getAdapter().getItemCount() == 2);
        // A plain performClick is used because no screen is expected to start; idle lets the
        // dialog appear before its texts are read.
        AppTestSupport.row(live, "高一2班").findViewById(R.id.btn_live).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("当前教室无直录播"));
        // No stream was requested for a classroom without video.
        assertTrue(app.server.posts("dcVideo/findClassRoomLiveUrl").isEmpty());
    }

    @Test
    public void aRecordingPlaysFromThePlaybackTab() {
        app.server.seed("dcVideo/watchVideo", JSONObject.parseObject("{\"url\":\"http://127.0.0.1/video/7.mp4\"}"));
        VideoListActivity screen = open();
        RecyclerView playback = tab(screen, 1);
        app.await(() -> playback.getAdapter().getItemCount() == 1);
        Intent play = app.click(screen, AppTestSupport.row(playback, "数学公开课").findViewById(R.id.btn_view));
        // The watchVideo request carries the recording's id, 7, from the seeded row; isLive is
        // read with a default of true, so the false below must come from the extra.
        assertEquals(7, ((JSONObject) app.server.posts("dcVideo/watchVideo").get(0).data()).getIntValue("id"));
        assertEquals("【回放】数学公开课", play.getStringExtra("title"));
        assertFalse(play.getBooleanExtra("isLive", true));
    }

    @Test
    public void aClosedClassroomShowsWhy() {
        app.server.seed("dcVideo/checkCloseState", JSONObject.parseObject("{\"closeVideo\":true,\"closeReason\":\"考试期间暂停直播\"}"));
        open();
        // The reason shown comes from the reseeded checkCloseState, and no schedule request
        // follows a closed state.
        app.await(() -> AppTestSupport.shown("考试期间暂停直播"));
        assertTrue(app.server.posts("dcVideo/queryScheduleByLessons").isEmpty());
    }

    @Test
    public void theLiveLessonsAreListedWithoutGradesOrLessonsInTheOptions() {
        // Only the week options are given here; the lessons must still be listed with their course
        // names.
        app.server.seed("dcVideo/queryScheduleByLessonsTab", JSONObject.parseObject(
                "{\"weekList\":[{\"value\":1,\"text\":\"星期一\",\"remark\":\"2024-09-02\"}],\"currentWeek\":1}"));
        VideoListActivity screen = open();
        RecyclerView live = tab(screen, 0);
        app.await(() -> live.getAdapter().getItemCount() == 2);
        assertTrue(AppTestSupport.texts(AppTestSupport.row(live, "高一1班")).contains("数学"));
    }
}
