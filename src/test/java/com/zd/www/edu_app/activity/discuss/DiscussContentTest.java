/*
 * Checks the detail screen of one theme. setUp grants storage permissions and seeds two themes:
 * the shared open THEME and a closed theme 22 whose can_reply is false. It also seeds one reply,
 * logs in, and waits until both rows are listed. open() taps a row's detail button and waits for
 * the reply-list request, so each test starts once the screen has asked for replies. Replies are
 * added, answered, changed and deleted through input popups and confirm dialogs. Each action is
 * checked through the body posted to its path.
 */
package com.zd.www.edu_app.activity.discuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.association.ClubTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A theme of 讨论区 opened: its content, attachments and replies. */
@RunWith(RobolectricTestRunner.class)
public class DiscussContentTest {
    /**
     * Reply 91 has floor number 1 and all three operation flags true; the second test taps reply,
     * modify and delete on its row.
     */
    static final String REPLY = "{\"id\":91,\"add_name\":\"李明\",\"add_date\":\"2024-05-02\",\"content\":\"多做真题\",\"indexNum\":1,"
            + "\"operationAdd\":true,\"operationModify\":true,\"operationDel\":true}";
    private AppTestSupport app;
    private DiscussListActivity discuss;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Storage access is granted before any screen opens, so the attachment test runs with both
        // permissions already held.
        shadowOf((Application) app.context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Theme 22 is closed and does not allow replies; only the closed-theme test opens it.
        app.server.seed("dcForum/forumList", JSONArray.parseArray("[" + DiscussListTest.THEME + ","
                + "{\"id\":22,\"theme_title\":\"旧话题\",\"forum_status\":false,\"can_reply\":false,\"content\":\"已结束\"}]"));
        app.server.seed("dcForum/findThemeReplyList", JSONArray.parseArray("[" + REPLY + "]"));
        discuss = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 402), "讨论区");
        RecyclerView themes = discuss.findViewById(R.id.recyclerView);
        app.await(() -> themes.getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private DiscussContentActivity open(String title) {
        RecyclerView themes = discuss.findViewById(R.id.recyclerView);
        DiscussContentActivity content = app.open(app.click(discuss, AppTestSupport.row(themes, title).findViewById(R.id.btn_view_detail)));
        // Waiting for the reply-list post makes sure the detail screen has started loading before
        // the test reads it.
        app.await(() -> !app.server.posts("dcForum/findThemeReplyList").isEmpty());
        return content;
    }

    private static RecyclerView replies(DiscussContentActivity content) {
        return content.findViewById(R.id.recyclerView);
    }

    /** The screen's own reply button, below the replies (whose rows hold one of the same id). */
    private static View replyButton(DiscussContentActivity content) {
        // The lookup depends on layout order: the screen's reply button must stay the last child
        // of the refresh layout's parent.
        ViewGroup root = (ViewGroup) content.findViewById(R.id.refreshLayout).getParent();
        return root.getChildAt(root.getChildCount() - 1);
    }

    /** Types the text into the latest input popup and sends it. */
    private void answer(String text) {
        ((EditText) AppTestSupport.inDialog(R.id.et)).setText(text);
        // inDialog looks in the latest dialog, so the popup being answered must be the most recent
        // one opened.
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
    }

    @Test
    public void theThemeShowsItsContentAndRepliesAndTakesANewReply() {
        DiscussContentActivity content = open("如何备考");
        assertEquals(21, ClubTests.sent(app.server, "dcForum/findThemeReplyList").getIntValue("themeId"));
        // The seeded content is wrapped in <p> tags, but the view shows only the inner text after
        // trimming, so the markup is rendered rather than shown literally.
        assertEquals("大家说说", ((TextView) content.findViewById(R.id.tv)).getText().toString().trim());
        app.await(() -> replies(content).getAdapter().getItemCount() == 1);
        // The row adds the prefix 发表于 to the date and turns indexNum 1 into "1#".
        assertTrue(AppTestSupport.texts(replies(content)).containsAll(Arrays.asList("李明", "发表于2024-05-02", "多做真题", "1#")));
        replyButton(content).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("发表新回复"));
        answer("我也来说两句");
        app.await(() -> !app.server.posts("dcForum/saveForumReply").isEmpty());
        JSONObject sent = ClubTests.sent(app.server, "dcForum/saveForumReply");
        assertEquals("我也来说两句", sent.getString("content"));
        assertEquals(21, sent.getIntValue("theme_id"));
        // After a reply is saved the list asks for replies again, which makes the second
        // reply-list post.
        app.await(() -> app.server.posts("dcForum/findThemeReplyList").size() == 2);
    }

    @Test
    public void aReplyIsAnsweredChangedAndDeleted() {
        DiscussContentActivity content = open("如何备考");
        app.await(() -> replies(content).getAdapter().getItemCount() == 1);
        ClubTests.tapRow(app, replies(content), "多做真题", R.id.btn_reply);
        // The reply popup is titled with the seeded reply's author after 回复：.
        assertTrue(AppTestSupport.dialogTexts().contains("回复：李明"));
        answer("同意");
        app.await(() -> !app.server.posts("dcForum/saveForumReReply").isEmpty());
        JSONObject reply = ClubTests.sent(app.server, "dcForum/saveForumReReply");
        // A reply to a reply sends the tapped row's id, 91, as its parent, together with the theme
        // id.
        assertEquals(91, reply.getIntValue("parent_reply_id"));
        assertEquals(21, reply.getIntValue("theme_id"));
        ClubTests.tapRow(app, replies(content), "多做真题", R.id.btn_modify);
        // The modify popup opens filled with the reply's current content.
        assertEquals("多做真题", ((EditText) AppTestSupport.inDialog(R.id.et)).getText().toString());
        answer("多做真题和错题");
        app.await(() -> !app.server.posts("dcForum/updateForumReply").isEmpty());
        JSONObject update = ClubTests.sent(app.server, "dcForum/updateForumReply");
        assertEquals(91, update.getIntValue("id"));
        assertEquals("多做真题和错题", update.getString("content"));
        ClubTests.tapRow(app, replies(content), "多做真题", R.id.btn_delete);
        // Delete goes through a confirm dialog; nothing is posted until it is accepted.
        app.confirm();
        app.await(() -> !app.server.posts("dcForum/deleteForumReply").isEmpty());
        assertEquals(91, ClubTests.sent(app.server, "dcForum/deleteForumReply").getIntValue("id"));
    }

    @Test
    public void aClosedThemeWithoutRepliesAllowedSaysSoAndHidesTheReplyButton() {
        DiscussContentActivity content = open("旧话题");
        assertTrue(ClubTests.shown("该主题已关闭，暂时无法回复"));
        // For a closed theme the reply button is GONE, not just disabled.
        assertEquals(View.GONE, replyButton(content).getVisibility());
    }

    @Test
    public void theThemesAttachmentsAreChosenAndPreviewed() {
        // Reseeding alone does not change the rows already shown; closing the theme and confirming
        // makes the list fetch again (second forumList post). That reload picks up this version,
        // whose names and paths are '|'-separated lists.
        app.server.seed("dcForum/forumList", JSONArray.parseArray("[" + JSONObject.parseObject(DiscussListTest.THEME)
                .fluentPut("attachment_url", "f/plan.pdf|f/list.doc").fluentPut("attachment_name", "计划.pdf|名单.doc").toJSONString() + "]"));
        RecyclerView themes = discuss.findViewById(R.id.recyclerView);
        ClubTests.tapRow(app, themes, "如何备考", R.id.btn_close);
        app.confirm();
        app.await(() -> app.server.posts("dcForum/forumList").size() == 2);
        DiscussContentActivity content = open("如何备考");
        // A theme with attachments shows 查看附件 in the title bar.
        assertEquals("查看附件", ((TextView) content.findViewById(R.id.tv_right)).getText().toString());
        content.findViewById(R.id.tv_right).performClick();
        app.idle();
        ClubTests.choose(app, "名单.doc");
        Intent preview = app.nextStarted(content);
        // Choosing the second name opens the second path, so names and paths are paired by
        // position after the split: 名单.doc gives f/list.doc.
        assertEquals("f/list.doc", preview.getStringExtra("path"));
    }
}
