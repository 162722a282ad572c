/*
 * Tests the anonymous letter screen: the list of letters the user sent, opening one with its
 * reply, searching by title, and writing a new letter whose form rows are built from server data.
 * field finds a form row by its label text and returns its value view, so tests address fields by
 * the labels the screen shows rather than by ids. write seeds the send parameters and one
 * mailbox's extra fields, opens the writing screen and waits until both extra rows exist, which
 * the sending and validation tests need before they fill the form. Sending posts beforeSend first
 * and send only after the confirm dialog.
 */
package com.zd.www.edu_app.activity.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 给校长写匿名信: the letters I sent, one of them with its reply, and writing a letter to a mailbox. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalMailTest {
    private static final String MINE = "dcMailbox/mySendList";
    private static final String SEND = "dcMailbox/send";
    private AppTestSupport app;
    private PrincipalMailActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // The id is a string here, and the detail request must echo it back as "m1".
        app.server.seed(MINE, JSONObject.parseObject("{\"rows\":[{\"id\":\"m1\",\"title\":\"食堂建议\",\"reply_status_text\":\"已回复\","
                + "\"add_date\":\"2024-05-03\",\"belong_mailbox_name\":\"校长信箱\",\"reply_type_text\":\"公开回复\"}]}"));
        screen = app.openFunction(app.login("parent", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 742), "给校长写匿名信");
        list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The value view (R.id.tv or R.id.et) of the form row with this title. */
    @SuppressWarnings("unchecked")
    static <V extends TextView> V field(ViewGroup rows, String title) {
        // Only direct children of rows are searched, so rows nested deeper are not found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView label = row.findViewById(R.id.tv_title);
            // contentEquals compares against the label's CharSequence without converting it; rows
            // with no tv_title are skipped.
            if (label != null && title.contentEquals(label.getText())) {
                View value = row.findViewById(R.id.et);
                // An editable value (R.id.et) wins over a plain text (R.id.tv) when a row has
                // both; the unchecked cast lets callers take the type they need, and a wrong type
                // fails only where they use it.
                return (V) (value != null ? value : row.findViewById(R.id.tv));
            }
        }
        // The message lists every text under rows, showing which labels the screen did build.
        throw new AssertionError("no field " + title + " in " + AppTestSupport.texts(rows));
    }

    @Test
    public void mySentLetterIsShownWithItsReply() {
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "食堂建议")).containsAll(Arrays.asList("已回复", "校长信箱", "公开回复")));
        // reply_type 2 with a password gives a visible password row; the additional entry of type
        // 1 is a plain text value.
        app.server.seed("dcMailbox/viewMySend", JSONObject.parseObject("{\"value\":{\"id\":\"m1\",\"title\":\"食堂建议\",\"content\":\"希望增加窗口\","
                + "\"sender_name\":\"张三\",\"belong_mailbox_text\":\"校长信箱\",\"reply_type\":2,\"reply_type_text\":\"私密回复\",\"password\":\"1234\","
                + "\"reply_content\":\"已安排\",\"additional_information\":[{\"orderBy\":1,\"title\":\"班级\",\"type\":1,\"value\":\"高一(1)班\"}]}}"));
        SendMailActivity letter = app.open(app.click(screen, AppTestSupport.row(list, "食堂建议")));
        assertEquals("m1", ((JSONObject) app.server.posts("dcMailbox/viewMySend").get(0).data()).getString("id"));
        ViewGroup fixed = letter.findViewById(R.id.ll_fixed);
        assertEquals("校长信箱", field(fixed, "收件箱").getText().toString());
        assertEquals("张三", field(fixed, "真实姓名").getText().toString());
        // A sent letter is read-only, so the name field is disabled.
        assertFalse(field(fixed, "真实姓名").isEnabled());
        assertEquals("1234", field(fixed, "查看密码").getText().toString());
        // Visibility is set on the whole row, the value view's parent, not on the value itself.
        assertEquals(View.VISIBLE, ((View) field(fixed, "查看密码").getParent()).getVisibility());
        assertEquals("已安排", field(fixed, "回复内容").getText().toString());
        assertEquals("高一(1)班", field(letter.findViewById(R.id.ll_additional), "班级").getText().toString());
        // tv_right is the send action on a new letter, so it stays hidden on a sent one.
        assertTrue(letter.findViewById(R.id.tv_right).getVisibility() != View.VISIBLE);
    }

    @Test
    public void theSearchAsksForTheTitleFromTheFirstPage() {
        ((EditText) screen.findViewById(R.id.et_search)).setText("食堂");
        screen.findViewById(R.id.tv_search).performClick();
        // The search is a second post to the list path, back on page 1 with the title filter.
        app.await(() -> app.server.posts(MINE).size() == 2);
        JSONObject sent = (JSONObject) app.server.posts(MINE).get(1).data();
        assertEquals("食堂", sent.getString("title"));
        assertEquals(1, sent.getIntValue("pageNumber"));
    }

    /** Opens the writing screen with two mailboxes (the second preselected) and their extra fields. */
    private SendMailActivity write() {
        // Mailbox 2 is marked selected, so it is preselected and its extra fields are requested;
        // identity value 3 is what goes out as sender_identity_type.
        app.server.seed("dcMailbox/getSendParam", JSONObject.parseObject("{\"mailboxes\":[{\"id\":1,\"name\":\"校长信箱\"},"
                + "{\"id\":2,\"name\":\"书记信箱\",\"selected\":true}],\"replyTypes\":[{\"text\":\"公开回复\",\"value\":1},"
                + "{\"text\":\"私密回复\",\"value\":2},{\"text\":\"邮件回复\",\"value\":3}],\"identity\":{\"text\":\"教师\",\"value\":3}}"));
        // 班级 (type 1, must) is a required text field; 年级 (type 3) offers options and is sent by
        // its text.
        app.server.seed("dcMailbox/getAdditionalInfoByMailbox", JSONObject.parseObject("{\"values\":[{\"orderBy\":1,\"title\":\"班级\",\"type\":1,\"must\":true},"
                + "{\"orderBy\":2,\"title\":\"年级\",\"type\":3,\"options\":[{\"text\":\"高一\",\"value\":10},{\"text\":\"高二\",\"value\":11}]}]}"));
        SendMailActivity write = app.open(app.click(screen, screen.findViewById(R.id.tv_right)));
        // Waiting for both extra rows makes sure the additional-info reply has been applied before
        // the test fills the form.
        app.await(() -> ((ViewGroup) write.findViewById(R.id.ll_additional)).getChildCount() == 2);
        return write;
    }

    @Test
    public void aLetterIsSentToTheChosenMailboxAfterTheServersCheck() {
        SendMailActivity write = write();
        ViewGroup fixed = write.findViewById(R.id.ll_fixed);
        ViewGroup extra = write.findViewById(R.id.ll_additional);
        assertEquals("书记信箱", field(fixed, "收件箱").getText().toString());
        // The extra fields are asked for with the preselected mailbox's id, 2, not the first
        // mailbox's.
        assertEquals(2, ((JSONObject) app.server.posts("dcMailbox/getAdditionalInfoByMailbox").get(0).data()).getIntValue("mailboxId"));
        assertEquals("公开回复", field(fixed, "回复方式").getText().toString());
        assertEquals("教师", field(fixed, "身份").getText().toString());
        field(fixed, "真实姓名").setText("张三");
        field(fixed, "回复方式").performClick();
        app.choose("私密回复");
        // The password is filled after choosing 私密回复, the reply type with value 2 that the sent
        // letter carries.
        field(fixed, "查看密码").setText("1234");
        field(fixed, "信件标题").setText("食堂建议");
        field(fixed, "信件内容").setText("希望增加窗口");
        field(extra, "班级").setText("高一(1)班");
        field(extra, "年级").performClick();
        app.choose("高二");
        write.findViewById(R.id.tv_right).performClick();
        // Sending asks for confirmation; beforeSend is posted once and send follows.
        app.confirm();
        app.await(() -> !app.server.posts(SEND).isEmpty());
        assertEquals(1, app.server.posts("dcMailbox/beforeSend").size());
        JSONObject sent = (JSONObject) app.server.posts(SEND).get(0).data();
        assertEquals(2, sent.getIntValue("belong_mailbox"));
        assertEquals("张三", sent.getString("sender_name"));
        assertEquals(3, sent.getIntValue("sender_identity_type"));
        assertEquals(2, sent.getIntValue("reply_type"));
        assertEquals("1234", sent.getString("password"));
        assertEquals("食堂建议", sent.getString("title"));
        // additional_information keeps the form's order and each value goes out as nameValue; the
        // option field is sent as its text 高二, not its value 11.
        JSONObject first = sent.getJSONArray("additional_information").getJSONObject(0);
        assertEquals("高一(1)班", first.getString("nameValue"));
        assertEquals("高二", sent.getJSONArray("additional_information").getJSONObject(1).getString("nameValue"));
        app.await(write::isFinishing);
    }

    @Test
    public void aLetterMissingWhatItsReplyTypeOrMailboxNeedsIsNotSent() {
        // Each click fixes one more field, so the messages show the order of checks: real name,
        // the Email that 邮件回复 needs, its format, and the required extra field last.
        SendMailActivity write = write();
        ViewGroup fixed = write.findViewById(R.id.ll_fixed);
        write.findViewById(R.id.tv_right).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("【真实姓名】不能为空"));
        field(fixed, "真实姓名").setText("张三");
        field(fixed, "回复方式").performClick();
        app.choose("邮件回复");
        write.findViewById(R.id.tv_right).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("当回复方式为【邮件回复】时，【Email地址】不能为空"));
        // A bare name with no domain fails the format check.
        field(fixed, "Email地址").setText("zhangsan");
        write.findViewById(R.id.tv_right).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("请输入正确格式的邮箱地址"));
        field(fixed, "Email地址").setText("zs@example.com");
        field(fixed, "信件标题").setText("食堂建议");
        field(fixed, "信件内容").setText("希望增加窗口");
        write.findViewById(R.id.tv_right).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("【班级】不能为空"));
        // Every refusal came before the server check, so beforeSend was never posted.
        assertTrue(app.server.posts("dcMailbox/beforeSend").isEmpty());
    }

    @Test
    public void theLetterFormOpensWhenTheServerSendsNoIdentity() {
        // No identity key at all; the form must still open.
        app.server.seed("dcMailbox/getSendParam", JSONObject.parseObject("{\"mailboxes\":[{\"id\":1,\"name\":\"校长信箱\",\"selected\":true}],"
                + "\"replyTypes\":[{\"text\":\"公开回复\",\"value\":1}]}"));
        app.server.seed("dcMailbox/getAdditionalInfoByMailbox", JSONObject.parseObject("{\"values\":[]}"));
        // Settles pending work so that the toast count taken next covers only opening the form.
        app.idle();
        int toasts = ShadowToast.shownToastCount();
        SendMailActivity write = app.open(app.click(screen, screen.findViewById(R.id.tv_right)));
        ViewGroup fixed = write.findViewById(R.id.ll_fixed);
        // Waiting on the reply type text means the send parameters have been applied to the form.
        app.await(() -> "公开回复".contentEquals(field(fixed, "回复方式").getText()));
        app.idle();
        assertEquals("校长信箱", field(fixed, "收件箱").getText().toString());
        // With no identity the field stays empty, and the unchanged toast count shows that opening
        // raised no toast.
        assertEquals("", field(fixed, "身份").getText().toString());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
