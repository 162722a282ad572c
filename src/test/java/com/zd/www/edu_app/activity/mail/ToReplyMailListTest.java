/*
 * Robolectric tests for the letters-to-answer list, run against seeded mailbox endpoints. setUp
 * seeds one letter r1 and the filter parameters, logs in and opens the function, then waits until
 * the letter is listed. The tests drive replying, handing a letter on, the filter dialog,
 * load-more, deleting and the preset assignor dialog, then read what was posted. Each list request
 * posts to LIST, so counting those posts shows whether and how the list was reloaded. The reply
 * helper seeds editReply, taps the row's reply button and starts the screen from the intent that
 * tap produced.
 */
package com.zd.www.edu_app.activity.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** 待回复信件: letters to a mailbox I answer, the filter, replying, handing on, deleting and the preset assignors. */
@RunWith(RobolectricTestRunner.class)
public class ToReplyMailListTest {
    /**
     * The list endpoint; setUp leaves one post here, and every reload adds one more.
     */
    private static final String LIST = "dcMailbox/myList";
    private AppTestSupport app;
    private ToReplyMailListActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed(LIST, JSONObject.parseObject("{\"rows\":[{\"id\":\"r1\",\"title\":\"食堂建议\",\"reply_status_text\":\"未回复\","
                + "\"add_date\":\"2024-05-03\",\"sender_name\":\"张三\",\"sender_identity_type_text\":\"家长\",\"reply_type_text\":\"公开回复\",\"can_delete\":true}]}"));
        // The filter parameters offer one mailbox (id 1) and two statuses; the first list request
        // is expected to use status 2 and no mailbox.
        app.server.seed("dcMailbox/myParam", JSONObject.parseObject("{\"mailboxSel\":[{\"id\":1,\"name\":\"校长信箱\"}],"
                + "\"replySearchTypeEnum\":[{\"text\":\"全部\",\"value\":1},{\"text\":\"未回复\",\"value\":2}],\"showBtn\":true}"));
        screen = app.openFunction(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 726), "待回复信件");
        list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Body of the index-th post to path, counting from 0 in the order sent.
     */
    private JSONObject sent(String path, int index) {
        return (JSONObject) app.server.posts(path).get(index).data();
    }

    /** Opens the reply screen of the listed letter on this content. */
    private ReplyMailActivity reply(String content) {
        // The letter's details are wrapped under "value", as the reply screen reads them.
        app.server.seed("dcMailbox/editReply", JSONObject.parseObject("{\"value\":" + content + "}"));
        AppTestSupport.row(list, "食堂建议").findViewById(R.id.btn_reply).performClick();
        // The reply screen is started for a result; the test checks it names letter r1 before
        // starting it through the harness.
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("r1", intent.getStringExtra("mail_id"));
        return app.open(intent);
    }

    @Test
    public void aLetterIsListedAndAnswered() {
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "食堂建议")).containsAll(Arrays.asList("张三(家长)", "2024-05-03", "公开回复")));
        assertEquals(2, sent(LIST, 0).getIntValue("replySearchType"));
        assertEquals(null, sent(LIST, 0).get("belongMailbox"));
        ReplyMailActivity reply = reply("{\"id\":\"r1\",\"sender_name\":\"张三\",\"content\":\"希望增加窗口\",\"show_content\":true,"
                + "\"additional_information\":[{\"title\":\"兴趣\",\"type\":4,\"value\":\"2\",\"options\":[{\"text\":\"篮球\",\"value\":1},{\"text\":\"足球\",\"value\":2}]}]}");
        assertEquals("r1", sent("dcMailbox/editReply", 0).getString("id"));
        assertEquals("张三", ((TextView) reply.findViewById(R.id.tv_name)).getText().toString());
        // The multiple-choice item (type 4) has value "2", which matches option value 2, the
        // second checkbox 足球.
        CheckBox football = (CheckBox) ((android.view.ViewGroup) reply.findViewById(R.id.ll_info).findViewById(R.id.ll_multi)).getChildAt(1);
        assertEquals("足球", football.getText().toString());
        assertTrue(football.isChecked());
        // This letter has no can_entrust, so the hand-on button is hidden; the hand-on test sets
        // it to true.
        assertEquals(View.GONE, reply.findViewById(R.id.btn_assign).getVisibility());

        reply.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // An empty reply is refused with a toast before any reply request.
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(R.id.et_reply_content)).setText("已安排");
        reply.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        app.await(reply::isFinishing);
        JSONObject answer = sent("dcMailbox/reply", 0);
        assertEquals("r1", answer.getString("id"));
        assertEquals("已安排", answer.getString("content"));
        assertEquals(true, answer.getBoolean("showContent"));
        // A successful reply finishes the screen with RESULT_OK, which the list can take as its
        // cue.
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
    }

    @Test
    public void everyOptionOfAMultipleChoiceAnswerIsChecked() {
        // The stored value "1^3" holds options 1 and 3 separated by ^, so the first and third
        // boxes are ticked and the second is not.
        ReplyMailActivity reply = reply("{\"id\":\"r1\",\"additional_information\":[{\"title\":\"兴趣\",\"type\":4,\"value\":\"1^3\","
                + "\"options\":[{\"text\":\"篮球\",\"value\":1},{\"text\":\"足球\",\"value\":2},{\"text\":\"排球\",\"value\":3}]}]}");
        android.view.ViewGroup options = reply.findViewById(R.id.ll_info).findViewById(R.id.ll_multi);
        assertEquals(3, options.getChildCount());
        assertTrue(((CheckBox) options.getChildAt(0)).isChecked());
        assertTrue(!((CheckBox) options.getChildAt(1)).isChecked());
        assertTrue(((CheckBox) options.getChildAt(2)).isChecked());
    }

    @Test
    public void aLetterIsHandedOnToAnAssignor() {
        app.server.seed("dcMailbox/entrustSel", JSONObject.parseObject("{\"values\":[{\"id\":6,\"name\":\"教务处(李老师)\"}]}"));
        ReplyMailActivity reply = reply("{\"id\":\"r1\",\"belong_mailbox\":1,\"can_entrust\":true}");
        reply.findViewById(R.id.btn_assign).performClick();
        app.idle();
        // The assignor choices are asked for the letter's belong_mailbox, 1.
        assertEquals(1, sent("dcMailbox/entrustSel", 0).getIntValue("mailboxId"));
        app.choose("教务处(李老师)");
        app.await(reply::isFinishing);
        // Choosing the one entry posts entrust with its id 6 and the letter id, and closes the
        // reply screen.
        assertEquals(6, sent("dcMailbox/entrust", 0).getIntValue("entrustId"));
        assertEquals("r1", sent("dcMailbox/entrust", 0).getString("id"));
    }

    @Test
    public void theFilterAsksForTheChosenMailboxAndStatus() {
        screen.findViewById(R.id.btn_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // With no mailbox chosen the filter shows 全部, and the status shows 未回复, which matches the
        // default status 2.
        assertEquals("全部", ((TextView) filter.findViewById(R.id.tv_belong_mailbox)).getText().toString());
        assertEquals("未回复", ((TextView) filter.findViewById(R.id.tv_reply_status)).getText().toString());
        filter.findViewById(R.id.tv_belong_mailbox).performClick();
        app.choose("校长信箱");
        filter.findViewById(R.id.tv_reply_status).performClick();
        app.choose("全部");
        filter.findViewById(R.id.btn_submit).performClick();
        app.await(() -> app.server.posts(LIST).size() == 2);
        assertEquals(1, sent(LIST, 1).getIntValue("belongMailbox"));
        assertEquals(1, sent(LIST, 1).getIntValue("replySearchType"));
        // Confirming reloads from page 1 with the chosen mailbox 1 and status 1.
        assertEquals(1, sent(LIST, 1).getIntValue("pageNum"));
    }

    @Test
    public void aFilterClosedWithoutConfirmingLeavesTheNextPageAsItWas() {
        screen.findViewById(R.id.btn_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_belong_mailbox).performClick();
        app.choose("校长信箱");
        // The filter is dismissed without confirming, so the mailbox just chosen must not reach
        // later requests.
        filter.dismiss();
        app.idle();
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // The main looper is advanced a second before and after autoLoadMore, so the refresh
        // layout's timed work runs and load-more fires.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        refresh.autoLoadMore();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.await(() -> app.server.posts(LIST).size() == 2);
        // The load-more asks for page 2 without belongMailbox, so the unconfirmed choice was
        // dropped.
        assertEquals(2, sent(LIST, 1).getIntValue("pageNum"));
        assertEquals(null, sent(LIST, 1).get("belongMailbox"));
    }

    @Test
    public void aLetterIsDeletedFromTheList() {
        AppTestSupport.row(list, "食堂建议").findViewById(R.id.btn_delete).performClick();
        app.confirm();
        // Deleting reloads the list, so the test waits for the second list post.
        app.await(() -> app.server.posts(LIST).size() == 2);
        assertEquals("r1", sent("dcMailbox/deleteReply", 0).getString("id"));
    }

    @Test
    public void anAssignorIsAddedToMyMailboxOnceNamedAndChosen() {
        app.server.seed("dcMailbox/myMailbox", JSONObject.parseObject("{\"values\":[{\"id\":1,\"name\":\"校长信箱\"}]}"));
        app.server.seed("dcMailbox/entrustList", JSONObject.parseObject("{\"rows\":[{\"id\":4,\"name\":\"教务处\",\"user_id\":8,\"user_name\":\"李老师\"}]}"));
        TextView preset = screen.findViewById(R.id.tv_right);
        assertEquals("预设委托人", preset.getText().toString());
        preset.performClick();
        app.idle();
        Dialog assignors = ShadowDialog.getLatestDialog();
        // The assignor list is asked for mailbox 1, taken from the seeded myMailbox.
        assertEquals(1, sent("dcMailbox/entrustList", 0).getIntValue("mailboxId"));
        assertTrue(AppTestSupport.texts(assignors.findViewById(R.id.ll_content)).containsAll(Arrays.asList("教务处", "代表人：李老师")));

        assignors.findViewById(R.id.btn_add).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // The name is checked first; without a department name the save is refused with this
        // toast.
        assertEquals("请先填写代表部门名称", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_name)).setText("德育处");
        edit.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // With a name but no assignor the next check refuses with its own toast.
        assertEquals("请先选择代表人", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.tv_assignor).performClick();
        Intent teachers = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The teacher picker is answered with id "9" and a name; the id reaches the save as
        // user_id.
        shadowOf(screen).receiveResult(teachers, Activity.RESULT_OK, new Intent().putExtra("id", "9").putExtra("name", "赵老师"));
        edit.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        // Saving reloads the assignor list, so the second entrustList post marks the end of the
        // save.
        app.await(() -> app.server.posts("dcMailbox/entrustList").size() == 2);
        JSONObject saved = sent("dcMailbox/saveEntrust", 0);
        assertEquals("德育处", saved.getString("name"));
        assertEquals("9", saved.getString("user_id"));
        assertEquals(1, saved.getIntValue("mailbox_id"));
        // The letters list is not reloaded by the assignor dialog.
        assertTrue(app.server.posts(LIST).size() == 1);
    }
}
