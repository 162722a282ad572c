/*
 * Tests the school's received-files screen. setUp seeds the priority list and two rows, one unread
 * and one read, opens the screen and waits until the table shows them. Tapping a row opens an
 * action chooser whose choices depend on the row's read state. The tests then follow the view,
 * share, forward and filter paths, checking dialog texts and the form fields the fake server
 * recorded. sent() returns a post's form map, so every value compares as a string.
 */
package com.zd.www.edu_app.activity.edu_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

/** 学校收文管理: the files sent to the school, receiving and viewing one, sharing its files, the filters and forwarding it through OA. */
@RunWith(RobolectricTestRunner.class)
public class EduMessageReceiveTest {
    /**
     * List path; each reload adds one post to it.
     */
    private static final String LIST = "edu/eduMessage/receiverList";
    private AppTestSupport app;
    private EduMessageReceiveActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Priority choices 1 and 3 feed the priority filter, which sends the chosen id.
        app.server.seed("edu/eduMessage/receiveIndex", JSONObject.parseObject(
                "{\"sendPriorityList\":[{\"id\":1,\"name\":\"特急\"},{\"id\":3,\"name\":\"普通\"}],\"processId\":12}"));
        // Row 5 is unread and never forwarded; row 6 is read, forwarded twice and has a main file.
        app.server.seed(LIST, JSONObject.parseObject("{\"rows\":["
                + "{\"id\":5,\"title\":\"期中考试安排\",\"readed\":false,\"sender_name\":\"教育局\",\"send_priority_text\":\"特急\",\"forwarding_num\":0},"
                + "{\"id\":6,\"title\":\"安全检查\",\"readed\":true,\"sender_name\":\"教育局\",\"send_priority_text\":\"普通\",\"forwarding_num\":2,"
                + "\"main_file_name\":\"检查表.doc\",\"main_file_url\":\"f/1.doc\"}]}"));
        screen = app.openFunction(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 818), "学校收文管理");
        // Waits until the unread row's title is rendered.
        app.await(() -> table().contains("期中考试安排"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * All texts under the table container, headers included.
     */
    private java.util.List<String> table() {
        return AppTestSupport.texts(screen.findViewById(R.id.ll_table_container));
    }

    private Map<String, String> sent(String path, int index) {
        return app.server.posts(path).get(index).form;
    }

    /**
     * Detail reply shared by the view and share tests, with need_feedback true and one attachment.
     */
    private void seedFile() {
        app.server.seed("edu/eduMessage/viewForReceiver", JSONObject.parseObject("{\"value\":{\"id\":6,\"title\":\"安全检查\",\"send_no\":\"教[2024]3号\","
                + "\"sender_name\":\"教育局\",\"main_file_name\":\"检查表.doc\",\"main_file_url\":\"f/1.doc\",\"need_feedback\":true,"
                + "\"fileList\":[{\"attachment_name\":\"附件一.xls\",\"attachment_url\":\"f/2.xls\"}]}}"));
    }

    @Test
    public void anUnreadFileIsReceivedAndShown() {
        // Header and state labels: unread and read rows get different labels, and the row with a
        // main file shows it as uploaded.
        assertTrue(table().containsAll(Arrays.asList("呈办情况", "未呈办", "已呈办", "特急", "已上传")));
        seedFile();
        app.tapText(screen.findViewById(R.id.ll_table_container), "期中考试安排");
        // An unread row offers viewing but not forwarding.
        assertTrue(AppTestSupport.dialogTexts().contains("收文查看"));
        assertFalse(AppTestSupport.dialogTexts().contains("收文转发"));
        app.choose("收文查看");
        app.await(() -> AppTestSupport.dialogTexts().contains("教[2024]3号"));
        // The detail request carries the tapped row's id 5, not the seeded detail's id 6.
        assertEquals("5", sent("edu/eduMessage/viewForReceiver", 0).get("id"));
        // need_feedback true is shown as 需要.
        assertTrue(AppTestSupport.dialogTexts().contains("需要"));
        // Viewing an unread file also reloads the list, and that reload restarts at page 1.
        app.await(() -> app.server.posts(LIST).size() == 2);
        assertEquals("1", sent(LIST, 1).get("pageNumber"));
    }

    @Test
    public void aReadFilesDocumentsAreOfferedToShare() {
        seedFile();
        app.tapText(screen.findViewById(R.id.ll_table_container), "安全检查");
        // A read row offers plain viewing.
        assertTrue(AppTestSupport.dialogTexts().contains("查看"));
        app.choose("文件分享");
        // Sharing loads the detail and lists both the main file and the attachment.
        app.await(() -> AppTestSupport.dialogTexts().contains("文件详情"));
        assertTrue(AppTestSupport.dialogTexts().contains("检查表.doc"));
        assertTrue(AppTestSupport.dialogTexts().contains("附件一.xls"));
    }

    @Test
    public void aReadFileIsForwardedThroughOAAndMarked() {
        // The forward reply gives OA process id 44 and the form description that is passed on as
        // JSON.
        app.server.seed("edu/eduMessage/eduMsgForwarding", JSONObject.parseObject("{\"processId\":44,\"docHtml\":{\"title\":\"收文呈办\",\"fieldDescs\":[]}}"));
        app.tapText(screen.findViewById(R.id.ll_table_container), "安全检查");
        app.choose("收文转发");
        // The OA screen starts only once the forward reply is handled, so the test waits for it.
        app.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent oa = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("6", sent("edu/eduMessage/eduMsgForwarding", 0).get("id"));
        assertEquals(OAContentActivity.class.getName(), oa.getComponent().getClassName());
        // The OA screen gets an operation name, the process id from the reply and the form JSON.
        assertEquals("add_edu_message_forward", oa.getStringExtra("operation"));
        assertEquals(44, oa.getIntExtra("processId", 0));
        assertTrue(oa.getStringExtra("content_json").contains("收文呈办"));
        // An OK result from OA marks the file as forwarded by its id, then reloads the list.
        shadowOf(screen).receiveResult(oa, Activity.RESULT_OK, null);
        app.await(() -> !app.server.posts("edu/eduMessage/updateEduMsgForwarding").isEmpty());
        assertEquals("6", sent("edu/eduMessage/updateEduMsgForwarding", 0).get("id"));
        app.await(() -> app.server.posts(LIST).size() == 2);
    }

    @Test
    public void theFiltersAskForPriorityReceiptAndTitle() {
        // With no priority chosen, the first load sends an empty string.
        assertEquals("", sent(LIST, 0).get("sendPriorityId"));
        screen.findViewById(R.id.tv_type).performClick();
        app.choose("特急");
        app.await(() -> app.server.posts(LIST).size() == 2);
        // Picking 特急 sends its id 1.
        assertEquals("1", sent(LIST, 1).get("sendPriorityId"));
        screen.findViewById(R.id.tv_readed).performClick();
        app.choose("未收文");
        app.await(() -> app.server.posts(LIST).size() == 3);
        // The unreceived choice sends readedId 0.
        assertEquals("0", sent(LIST, 2).get("readedId"));
        ((EditText) screen.findViewById(R.id.et_search)).setText("安全");
        screen.findViewById(R.id.tv_search).performClick();
        app.await(() -> app.server.posts(LIST).size() == 4);
        assertEquals("安全", sent(LIST, 3).get("title"));
        // The search keeps the earlier priority: both title and sendPriorityId are in the fourth
        // post.
        assertEquals("1", sent(LIST, 3).get("sendPriorityId"));
    }
}
