/*
 * Checks the screen for adding and editing a discussion theme. setUp seeds one listed theme and
 * the new-theme defaults: a single classify, forum_num 1024 and forum_code 8866. It then logs in
 * with a type-3 profile, opens 讨论区 and waits until the list shows that one row. Each test opens
 * the form from the list, fills fields through type(), taps tv_right and reads the body recorded
 * for the save or update path. Failed checks show up as the latest toast; a save shows up as the
 * form finishing with RESULT_OK.
 */
package com.zd.www.edu_app.activity.discuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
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
import org.robolectric.shadows.ShadowToast;

/** 讨论区's add and edit screen: a new theme with its codes and limits, and an own theme changed. */
@RunWith(RobolectricTestRunner.class)
public class AddDiscussTest {
    private AppTestSupport app;
    private DiscussListActivity discuss;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // The list is seeded before the menu opens, because the await at the end of setUp needs
        // exactly this one row.
        app.server.seed("dcForum/forumList", JSONArray.parseArray("[" + DiscussListTest.THEME + "]"));
        // These form defaults come back in the first test's save body as the strings "1024" and
        // "8866", although they were seeded as numbers.
        app.server.seed("dcForum/addForumTheme", JSONObject.parseObject("{\"classifyList\":[{\"id\":2,\"name\":\"学习\"}],\"forum_num\":1024,\"forum_code\":8866}"));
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

    /**
     * Sets text straight on any TextView, including the time fields, so a test can place any start
     * and end time without a picker.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aNewThemeNeedsATitleAndIsSavedWithItsCodes() {
        // The started Intent is kept so the same request can be answered to the list at the end of
        // the test.
        Intent intent = app.click(discuss, discuss.findViewById(R.id.iv_right));
        AddDiscussActivity add = app.open(intent);
        assertTrue(((RadioButton) add.findViewById(R.id.rb_join)).isChecked());
        // An empty form must stop at the title check, so nothing is posted yet.
        add.findViewById(R.id.tv_right).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_title, "运动会报名");
        type(add, R.id.et_content, "欢迎报名");
        // Join-by-code reveals layout_code, whose values are the seeded defaults sent below.
        add.findViewById(R.id.rb_join_by_code).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.layout_code).getVisibility());
        add.findViewById(R.id.tv_right).performClick();
        app.await(() -> !app.server.posts("dcForum/saveForumTheme").isEmpty());
        JSONObject sent = ClubTests.sent(app.server, "dcForum/saveForumTheme");
        assertEquals("运动会报名", sent.getString("theme_title"));
        // No classify was picked, so classify_id goes as "0". limit_type 1 follows from
        // join-by-code, and limit_date is false because no time restriction was chosen.
        assertEquals("0", sent.getString("classify_id"));
        assertEquals(1, sent.getIntValue("limit_type"));
        assertEquals("1024", sent.getString("forum_num"));
        assertEquals("8866", sent.getString("forum_code"));
        assertEquals(false, sent.getBoolean("limit_date"));
        assertEquals("[]", sent.getString("fileMappingJson"));
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Replaying RESULT_OK to the list makes it fetch again, so the count reaches 2: one post
        // from setUp and one from this reload.
        shadowOf(discuss).receiveResult(intent, Activity.RESULT_OK, null);
        app.await(() -> app.server.posts("dcForum/forumList").size() == 2);
    }

    @Test
    public void aTimeLimitNeedsItsEndAfterItsStart() {
        AddDiscussActivity add = app.open(app.click(discuss, discuss.findViewById(R.id.iv_right)));
        type(add, R.id.et_title, "运动会报名");
        type(add, R.id.et_content, "欢迎报名");
        // The restriction option reveals layout_time, and the empty start time is then the first
        // check to fail.
        add.findViewById(R.id.rb_with_restriction).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.layout_time).getVisibility());
        add.findViewById(R.id.tv_right).performClick();
        assertEquals("开始时间不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.tv_start_time, "2024-06-02 08:00:00");
        // The end time here is one day before the start, which must give the ordering message
        // instead of a save.
        type(add, R.id.tv_end_time, "2024-06-01 08:00:00");
        add.findViewById(R.id.tv_right).performClick();
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        // The looper is drained before the check, so a save that ran asynchronously would already
        // appear among the posts.
        app.idle();
        assertFalse(app.server.posts().stream().anyMatch(post -> post.path.equals("dcForum/saveForumTheme")));
        type(add, R.id.tv_end_time, "2024-06-03 08:00:00");
        add.findViewById(R.id.tv_classify).performClick();
        app.idle();
        // Picking 学习 from the classify popup sends its seeded id, 2, as "2".
        ClubTests.choose(app, "学习");
        add.findViewById(R.id.tv_right).performClick();
        app.await(() -> !app.server.posts("dcForum/saveForumTheme").isEmpty());
        JSONObject sent = ClubTests.sent(app.server, "dcForum/saveForumTheme");
        assertEquals(true, sent.getBoolean("limit_date"));
        assertEquals("2024-06-03 08:00:00", sent.getString("limit_date_end"));
        assertEquals("2", sent.getString("classify_id"));
    }

    @Test
    public void anOwnThemeIsLoadedIntoTheFormAndUpdated() {
        // The edit path loads the classify choices and the theme itself; the theme is given
        // limit_type 1 and both codes so that the form fills its code fields.
        app.server.seed("dcForum/getClassifySel", JSONArray.parseArray("[{\"id\":2,\"name\":\"学习\"}]"));
        app.server.seed("dcForum/getForumTheme", JSONObject.parseObject(DiscussListTest.THEME).fluentPut("limit_type", 1)
                .fluentPut("forum_num", "1024").fluentPut("forum_code", "8866"));
        AddDiscussActivity edit = app.open(app.click(discuss, AppTestSupport.row(list(), "如何备考").findViewById(R.id.btn_edit)));
        // The row's edit button opens the form for theme 21, which the form requests by themeId.
        assertEquals(21, ClubTests.sent(app.server, "dcForum/getForumTheme").getIntValue("themeId"));
        assertEquals("如何备考", ((EditText) edit.findViewById(R.id.et_title)).getText().toString());
        assertEquals("学习", ((TextView) edit.findViewById(R.id.tv_classify)).getText().toString());
        assertEquals("1024", ((TextView) edit.findViewById(R.id.tv_theme_code)).getText().toString());
        // rb_join is disabled while editing.
        assertFalse(edit.findViewById(R.id.rb_join).isEnabled());
        type(edit, R.id.et_title, "如何备考(更新)");
        edit.findViewById(R.id.tv_right).performClick();
        app.await(() -> !app.server.posts("dcForum/updateForumTheme").isEmpty());
        JSONObject sent = ClubTests.sent(app.server, "dcForum/updateForumTheme");
        // Only the title was changed, yet the update still carries id 21 and keeps the loaded
        // classify_id "2" and limit_type 1.
        assertEquals(21, sent.getIntValue("id"));
        assertEquals("如何备考(更新)", sent.getString("theme_title"));
        assertEquals("2", sent.getString("classify_id"));
        assertEquals(1, sent.getIntValue("limit_type"));
    }
}
