/*
 * Checks the discussion list screen. setUp seeds one theme, THEME, which the other discussion
 * tests share; it then logs in, opens 讨论区 and waits for the row. The tests cover the first list
 * request and the detail Intent's extras, the type filter, and joining by codes, where both codes
 * are checked before anything is posted. The last test closes and then deletes an own theme.
 * Results are checked through the stub server's recorded posts and the Intents the screen starts.
 */
package com.zd.www.edu_app.activity.discuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.association.ClubTests;
import com.zd.www.edu_app.bean.ForumThemeStruct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 讨论区: the discussion themes, their filter, joining one by its codes, and managing one's own. */
@RunWith(RobolectricTestRunner.class)
public class DiscussListTest {
    /**
     * Theme 21 has limit_type 0, which the row shows as 无限制. Its can_manage flag is true and its
     * row offers 关闭主题, which the close-and-delete test uses.
     */
    static final String THEME = "{\"id\":21,\"theme_title\":\"如何备考\",\"content\":\"<p>大家说说</p>\",\"add_name\":\"王老师\",\"add_date\":\"2024-05-01\","
            + "\"classify_id\":2,\"classify_text\":\"学习\",\"limit_type\":0,\"forum_status\":true,\"can_manage\":true,\"can_reply\":true}";
    private AppTestSupport app;
    private DiscussListActivity discuss;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcForum/forumList", JSONArray.parseArray("[" + THEME + "]"));
        discuss = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 402), "讨论区");
        app.await(() -> list().getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private RecyclerView list() {
        return discuss.findViewById(R.id.recyclerView);
    }

    @Test
    public void theThemesAreListedAndOneIsOpened() {
        // Seeded so that a detail screen started from the list can load an empty reply list.
        app.server.seed("dcForum/findThemeReplyList", new JSONArray());
        JSONObject asked = ClubTests.sent(app.server, "dcForum/forumList");
        assertEquals(1, asked.getIntValue("pageNumber"));
        // The first request asks for page 1 and leaves out classify entirely when no type is
        // chosen.
        assertNull(asked.get("classify"));
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list(), "如何备考")).containsAll(Arrays.asList("无限制", "王老师", "学习", "2024-05-01", "关闭主题")));
        Intent detail = app.click(discuss, AppTestSupport.row(list(), "如何备考").findViewById(R.id.btn_view_detail));
        assertEquals(DiscussContentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(21, detail.getIntExtra("themeId", 0));
        // Detail opened from the list is marked "normal_discuss" and also carries the whole theme
        // as a parcel under "data".
        assertEquals("normal_discuss", detail.getStringExtra("from"));
        assertEquals("如何备考", ((ForumThemeStruct) detail.getParcelableExtra("data")).getTheme_title());
    }

    @Test
    public void theTypeFilterAsksForTheChosenType() {
        app.server.seed("dcForum/getClassifySel", JSONArray.parseArray("[{\"id\":2,\"name\":\"学习\"},{\"id\":3,\"name\":\"生活\"}]"));
        discuss.findViewById(R.id.btn_type).performClick();
        app.idle();
        // The popup shows a title, an 全部 entry, and then the seeded classifies in their order.
        assertEquals(Arrays.asList("请选择讨论类型", "全部", "学习", "生活"), AppTestSupport.texts(ClubTests.popup()));
        ClubTests.choose(app, "生活");
        app.await(() -> app.server.posts("dcForum/forumList").size() == 2);
        // Picking 生活 reloads the list with its seeded id, 3, as classify.
        assertEquals(3, ClubTests.sent(app.server, "dcForum/forumList").getIntValue("classify"));
    }

    @Test
    public void aThemeIsJoinedByItsCodesOnceBothAreGiven() {
        // The join answer is the theme id 35, which the screen then uses to fetch that theme
        // before opening it.
        app.server.seed("dcForum/joinForumDiscuss", 35);
        app.server.seed("dcForum/getForumTheme", JSONObject.parseObject(THEME).fluentPut("id", 35).fluentPut("theme_title", "校运会").fluentPut("can_reply", false));
        discuss.findViewById(R.id.btn_join).performClick();
        app.idle();
        android.view.View join = ClubTests.popup();
        ((EditText) join.findViewById(R.id.et_invitation_code)).setText("8866");
        join.findViewById(R.id.btn_submit).performClick();
        // With only the invitation code filled in, the theme-code check fails and stops the
        // submit.
        assertEquals("主题码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) join.findViewById(R.id.et_theme_code)).setText("1024");
        join.findViewById(R.id.btn_submit).performClick();
        Intent detail = app.nextStarted(discuss);
        JSONObject sent = ClubTests.sent(app.server, "dcForum/joinForumDiscuss");
        assertEquals("1024", sent.getString("themeNo"));
        assertEquals("8866", sent.getString("themeCode"));
        // The fetched theme id is sent as the string "35".
        assertEquals("35", ClubTests.sent(app.server, "dcForum/getForumTheme").getString("themeId"));
        assertEquals(35, detail.getIntExtra("themeId", 0));
        // The fetched theme has can_reply false, which the detail Intent passes on as canReply.
        assertEquals(false, detail.getBooleanExtra("canReply", true));
    }

    @Test
    public void anOwnThemeIsClosedAndDeletedAfterConfirming() {
        ClubTests.tapRow(app, list(), "如何备考", R.id.btn_close);
        assertTrue(AppTestSupport.dialogTexts().contains("确定关闭该主题"));
        app.confirm();
        app.await(() -> !app.server.posts("dcForum/updateForumStatus").isEmpty());
        JSONObject sent = ClubTests.sent(app.server, "dcForum/updateForumStatus");
        assertEquals(21, sent.getIntValue("id"));
        // Closing sends status 0 for the row's id, and the list is then fetched again before the
        // delete is tried.
        assertEquals(0, sent.getIntValue("status"));
        app.await(() -> app.server.posts("dcForum/forumList").size() == 2);
        ClubTests.tapRow(app, list(), "如何备考", R.id.btn_delete);
        app.confirm();
        app.await(() -> !app.server.posts("dcForum/deleteForumTheme").isEmpty());
        assertEquals(21, ClubTests.sent(app.server, "dcForum/deleteForumTheme").getIntValue("id"));
    }
}
