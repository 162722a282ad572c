/*
 * Tests the security video screen: a check whether the function is closed, then a tree of places
 * whose camera nodes carry live and record buttons, and a center area that shows the player's
 * state. setUp seeds an open state and a three-node tree, where 教学楼 is the parent, 一楼大厅 has a
 * camera index and 无摄像头 has none, then logs a teacher in through OtherBusinessScreens.
 * cameraButton walks the view tree to a node's name and looks for the button next to it. The tests
 * cover live play, playback of today with a switch to live, a closed function and a missing campus
 * list.
 */
package com.zd.www.edu_app.activity.other_business;

import static com.zd.www.edu_app.AppTestSupport.dialogTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 安防视频管理: the place tree, a camera's live view and its playback. The player here is a stand-in
 * that cannot open a stream: the screen shows the failure it reports.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureVideoManageTest {
    /**
     * The two address endpoints; both answer with a url field, and the screen sends its request
     * body under data in the post's JSON.
     */
    private static final String LIVE = "dcSecureVideo/getLiveUrlByCameraIndex";
    private static final String RECORD = "dcSecureVideo/getRecordUrlByCameraIndex";
    private AppTestSupport app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcVideo/checkCloseState", new JSONObject().fluentPut("closeVideo", false));
        // The test expects no live button on the node that has no cameraIndex, and relate_id 9 and
        // type 2 to be sent for the camera node.
        app.server.seed("dcSecureVideo/getTreeNode", JSONObject.parseObject("{\"values\":["
                + "{\"id\":1,\"parent_id\":0,\"name\":\"教学楼\",\"leaf\":1},"
                + "{\"id\":2,\"parent_id\":1,\"name\":\"一楼大厅\",\"leaf\":0,\"cameraIndex\":\"cam1\",\"relate_id\":9,\"type\":2},"
                + "{\"id\":3,\"parent_id\":1,\"name\":\"无摄像头\",\"leaf\":0}]}"));
        main = OtherBusinessScreens.teacher(app, 734);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The live or record button of the camera node with this name in the place tree. */
    private static View cameraButton(View view, String name, int button) {
        // Matches a view by the id tv_name and its exact text, then searches within that view's
        // parent for the button, so only a button in the same row is returned.
        if (view instanceof TextView && view.getId() == R.id.tv_name && name.contentEquals(((TextView) view).getText())) {
            return ((View) view.getParent()).findViewById(button);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cameraButton(((ViewGroup) view).getChildAt(i), name, button);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no node has this name, and the first match's result is returned even when its
        // row has no such button, which is how the test proves that 无摄像头 offers none.
        return null;
    }

    private String centerInfo(SecureVideoManageActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_info)).getText().toString();
    }

    @Test
    public void playsACamerasLiveViewAndShowsThePlayersFailure() {
        app.server.seed(LIVE, new JSONObject().fluentPut("url", "rtsp://127.0.0.1:1/cam1"));
        SecureVideoManageActivity screen = app.openMenu(main, "安防视频管理");
        View tree = screen.findViewById(R.id.ll_tree_container);
        assertTrue(AppTestSupport.texts(tree).contains("教学楼"));
        assertEquals(null, cameraButton(tree, "无摄像头", R.id.btn_view_live));
        cameraButton(tree, "一楼大厅", R.id.btn_view_live).performClick();
        // The player's failure arrives later, so the test polls until the info text shows it
        // rather than idling once.
        app.await(() -> centerInfo(screen).startsWith("播放失败"));
        // The live request carries the node's cameraIndex, its relate_id as placeId and its type,
        // and has no time range.
        JSONObject sent = app.server.posts(LIVE).get(0).json.getJSONObject("data");
        assertEquals("cam1", sent.getString("cameraIndex"));
        assertEquals(9, sent.getIntValue("placeId"));
        assertEquals(2, sent.getIntValue("type"));
        assertFalse(sent.containsKey("beginTime"));
        assertEquals("播放失败，错误码：ffffffff", centerInfo(screen));
        // While a camera plays, the tree panel and the full screen button are both hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_tree).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_full).getVisibility());
    }

    @Test
    public void playsBackTodayAndSwitchesToLive() {
        app.server.seed(RECORD, new JSONObject().fluentPut("url", "rtsp://127.0.0.1:1/cam1/record"));
        SecureVideoManageActivity screen = app.openMenu(main, "安防视频管理");
        cameraButton(screen.findViewById(R.id.ll_tree_container), "一楼大厅", R.id.btn_view_record).performClick();
        app.await(() -> centerInfo(screen).startsWith("播放失败"));
        JSONObject sent = app.server.posts(RECORD).get(0).json.getJSONObject("data");
        // Playback defaults to today: beginTime is midnight and endTime falls on the same date,
        // compared by the first ten characters.
        assertTrue(sent.getString("beginTime").endsWith(" 00:00:00"));
        assertTrue(sent.getString("endTime").startsWith(sent.getString("beginTime").substring(0, 10)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_playback_period).getVisibility());

        // An answer with no url makes the switch to live end in the dialog saying no video address
        // was found.
        app.server.seed(LIVE, new JSONObject());
        screen.findViewById(R.id.btn_switch_type).performClick();
        app.idle();
        assertEquals("cam1", app.server.posts(LIVE).get(0).json.getJSONObject("data").getString("cameraIndex"));
        assertTrue(dialogTexts().contains("抱歉，查无视频地址。"));
    }

    @Test
    public void aClosedFunctionShowsTheReasonAndNoTree() {
        app.server.seed("dcVideo/checkCloseState", new JSONObject().fluentPut("closeVideo", true).fluentPut("closeReason", "寒假期间关闭"));
        SecureVideoManageActivity screen = app.openMenu(main, "安防视频管理");
        assertTrue(dialogTexts().contains("寒假期间关闭"));
        assertEquals("功能已关闭", ((TextView) screen.findViewById(R.id.tv_tree_hint)).getText().toString());
        // A closed function shows its reason in a dialog and never asks for the tree.
        assertTrue(app.server.posts("dcSecureVideo/getTreeNode").isEmpty());
    }

    @Test
    public void theCampusFieldTellsThatThereIsNoCampus() {
        SecureVideoManageActivity screen = app.openMenu(main, "安防视频管理");
        screen.findViewById(R.id.tv_campus).performClick();
        app.idle();
        // No campus answer is seeded, so tapping the campus field reports that there is none.
        assertTrue(dialogTexts().contains("查无校区"));
    }
}
