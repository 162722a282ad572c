/*
 * Tests the article management screen. setUp seeds the page attributes (one authority with value
 * 5, its theme and group, and the type, status and authority enums), one pending article and its
 * preview, then opens the screen. operate taps the article's title to open its options and picks
 * one. The tests read the posted bodies and count list posts to see when the list is asked again
 * after an action.
 */
package com.zd.www.edu_app.activity.other_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** 文章管理: the articles the user manages, filtered, previewed, approved and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ArticleManageTest {
    private static final String LIST = "dcThemeArticleManage/manageList";
    private AppTestSupport app;
    private ArticleManageActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        MainActivity main = app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 100);
        // The manageSelect key "5" matches the authority value. Its first item, theme id 1,
        // becomes relate_id in the opening query, and no group is chosen.
        app.server.seed("dcThemeArticleManage/findPageAttr", JSONObject.parseObject("{"
                + "\"manageSelect\":{\"5\":[{\"item\":{\"name\":\"学校主页\",\"id\":1},\"children\":[{\"name\":\"新闻\",\"id\":11}]}]},"
                + "\"articleTypeEnum\":[{\"text\":\"普通文章\",\"value\":0}],"
                + "\"auditStatusEnum\":[{\"text\":\"待审核\",\"value\":0},{\"text\":\"已通过\",\"value\":1}],"
                + "\"authTypeEnum\":[{\"text\":\"管理员\",\"value\":5}]}"));
        // status 0 is shown through auditStatusEnum as 待审核.
        app.server.seed(LIST, JSONObject.parseObject("{\"rows\":[{\"id\":\"a1\",\"title\":\"运动会通知\",\"theme_name\":\"学校主页\","
                + "\"group_name\":\"新闻\",\"type\":0,\"status\":0,\"top\":false,\"add_name\":\"王老师\",\"add_date\":\"2024-05-01\"}]}"));
        app.server.seed("dcThemeArticleManage/previewManage", JSONObject.parseObject(
                "{\"value\":{\"title\":\"运动会通知\",\"content\":\"<p>周五举行</p>\"}}"));
        screen = app.openFunction(main, "文章管理");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private View table() {
        return screen.findViewById(R.id.ll_table_container);
    }

    /**
     * The idle lets the options menu appear before the option is tapped by its text.
     */
    private void operate(String option) {
        AppTestSupport.textView(table(), "运动会通知").performClick();
        app.idle();
        app.tap(option);
    }

    @Test
    public void listsTheArticlesOfTheFirstAuthority() {
        // Three parents up from the title view is the whole row, so the texts of all its cells are
        // collected.
        List<String> row = AppTestSupport.texts((View) AppTestSupport.textView(table(), "运动会通知").getParent().getParent().getParent());
        assertTrue(row.toString(), row.contains("待审核"));
        JSONObject asked = (JSONObject) app.server.posts(LIST).get(0).data();
        assertEquals(5, asked.getIntValue("auth_type"));
        assertEquals(1, asked.getIntValue("relate_id"));
        // The opening query sends neither a group nor a status filter.
        assertNull(asked.get("group_id"));
        assertNull(asked.get("status"));
    }

    @Test
    public void theFilterAsksForTheChosenStatusAndTitle() {
        screen.findViewById(R.id.btn_filter).performClick();
        app.idle();
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppTestSupport.field(filter, "状态").performClick();
        app.idle();
        app.tap("已通过");
        AppTestSupport.field(filter, "文章标题").setText("运动会");
        AppTestSupport.textView(filter, "确定").performClick();
        app.idle();
        List<SchoolServer.Post> posts = app.server.posts(LIST);
        // The last list post is the one sent by the confirmed filter. 已通过 maps to status 1.
        JSONObject asked = (JSONObject) posts.get(posts.size() - 1).data();
        assertEquals(1, asked.getIntValue("status"));
        assertEquals("运动会", asked.getString("title"));
    }

    @Test
    public void anArticleIsPreviewedApprovedAndDeleted() {
        operate("预览");
        assertTrue(AppTestSupport.dialogTexts().contains("运动会通知"));
        ShadowDialog.getLatestDialog().dismiss();

        operate("通过");
        app.confirm();
        JSONObject audit = (JSONObject) app.server.posts("dcThemeArticleManage/audit").get(0).data();
        // ids carries the article id string. status true marks approval.
        assertEquals("a1", audit.getString("ids"));
        assertTrue(audit.getBooleanValue("status"));

        operate("删除");
        app.confirm();
        assertEquals("a1", ((JSONObject) app.server.posts("dcThemeArticleManage/deleteManage").get(0).data()).getString("ids"));
        // Three list posts in all: the opening query plus the reloads after the actions.
        assertEquals(3, app.server.posts(LIST).size());
    }

    @Test
    public void anArticleIsPinnedToTheTopAndTheListAskedAgain() {
        operate("置顶");
        JSONObject top = (JSONObject) app.server.posts("dcThemeArticleManage/top").get(0).data();
        assertEquals("a1", top.getString("ids"));
        assertTrue(top.getBooleanValue("top"));
        // Pinning sends top true and reloads the list once, giving 2 posts.
        assertEquals(2, app.server.posts(LIST).size());
    }
}
