/*
 * Covers the two-tab mail screen, where each tab is a fragment told apart by its type argument, 1
 * for the inbox and 2 for the sent box. setUp seeds the catalog list and both letter lists, opens
 * the screen and waits until both tabs' lists are filled, each requested with the first catalog's
 * id. page and list find a tab's views through the fragment manager, so they work only once the
 * fragments exist. Tests check the rows, switching catalogs, the read-only letter detail, writing
 * a letter, batch deletion and the receivers' read status, reading each request back from the
 * server's post log.
 */
package com.zd.www.edu_app.activity.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 校内信箱: the inbox and the sent box by catalog, a letter's details, writing, deleting and who has read. */
@RunWith(RobolectricTestRunner.class)
public class MailListTest {
    /**
     * Its post log is counted: the first post comes from opening, a second from a catalog change
     * or a deletion.
     */
    private static final String RECEIVED = "dcTransceiver/receiverList";
    private static final String SENT = "dcTransceiver/sendList";
    private AppTestSupport app;
    private MailListActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Catalog 7 comes first, so both boxes start on it and a new letter is filed under it.
        app.server.seed("dcTransceiver/catalogList", JSONArray.parseArray(
                "[{\"id\":7,\"catalog_name\":\"默认目录\"},{\"id\":8,\"catalog_name\":\"工作\"}]"));
        // One unread and one read letter, shown in their rows as 未读 and 已读.
        app.server.seed(RECEIVED, JSONArray.parseArray("["
                + "{\"id\":3,\"title\":\"开会通知\",\"author_name\":\"李老师\",\"receiver_date\":\"2024-05-03\",\"readed\":false},"
                + "{\"id\":5,\"title\":\"教研安排\",\"author_name\":\"张老师\",\"receiver_date\":\"2024-05-04\",\"readed\":true}]"));
        app.server.seed(SENT, JSONArray.parseArray(
                "[{\"id\":11,\"title\":\"周报\",\"receiver_name\":\"赵老师\",\"send_date\":\"2024-05-06\"}]"));
        screen = app.openFunction(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 503), "校内信箱");
        // Both conditions are needed because the two tabs load independently.
        app.await(() -> list(1).getAdapter().getItemCount() == 2 && list(2).getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The tab's page: 1 the inbox, 2 the sent box. */
    private View page(int type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Fragments without arguments are skipped, and an unknown type fails the test instead
            // of returning null.
            if (fragment.getArguments() != null && fragment.getArguments().getInt("type") == type) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    private RecyclerView list(int type) {
        return page(type).findViewById(R.id.recyclerView);
    }

    private JSONObject sent(String path, int index) {
        // index is the position in the path's post log, 0 for the first request.
        return (JSONObject) app.server.posts(path).get(index).data();
    }

    @Test
    public void bothBoxesListTheFirstCatalogsLetters() {
        assertTrue(AppTestSupport.texts(screen.findViewById(R.id.viewpagertab)).containsAll(Arrays.asList("收信箱", "发信箱")));
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list(1), "开会通知")).containsAll(Arrays.asList("李老师", "2024-05-03", "未读")));
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list(1), "教研安排")).contains("已读"));
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list(2), "周报")).containsAll(Arrays.asList("赵老师", "2024-05-06")));
        assertEquals(7, sent(RECEIVED, 0).getIntValue("catalogId"));
        // Lists start from page 1.
        assertEquals(1, sent(RECEIVED, 0).getIntValue("pageNumber"));
        assertEquals(7, sent(SENT, 0).getIntValue("catalogId"));
        assertEquals("默认目录", ((TextView) page(1).findViewById(R.id.tv_catalog)).getText().toString());
        // The inbox tab hides the write button; the writing test uses the button on page 2.
        assertEquals(View.GONE, page(1).findViewById(R.id.btn_write_mail).getVisibility());
    }

    @Test
    public void anotherCatalogIsAskedForFromItsFirstPage() {
        page(1).findViewById(R.id.tv_catalog).performClick();
        app.choose("工作");
        // The catalog change makes a second inbox post, again on page 1 but with catalog id 8.
        app.await(() -> app.server.posts(RECEIVED).size() == 2);
        assertEquals(8, sent(RECEIVED, 1).getIntValue("catalogId"));
        assertEquals(1, sent(RECEIVED, 1).getIntValue("pageNumber"));
        assertEquals("工作", ((TextView) page(1).findViewById(R.id.tv_catalog)).getText().toString());
    }

    @Test
    public void aReceivedLetterIsShownReadOnlyWithItsAttachment() {
        app.server.seed("dcTransceiver/receiverView", JSONObject.parseObject("{\"id\":3,\"title\":\"开会通知\",\"author\":21,"
                + "\"author_name\":\"李老师\",\"content\":\"周五下午开会\",\"fileList\":[{\"attachment_name\":\"议程.doc\",\"attachment_url\":\"f/1.doc\"}]}"));
        AppTestSupport.row(list(1), "开会通知").findViewById(R.id.btn_detail).performClick();
        // The detail is opened with the letter's id, which the detail screen then posts to
        // receiverView.
        Intent intent = app.nextStarted(screen);
        assertEquals(3, intent.getIntExtra("id", 0));
        MailDetailActivity detail = app.open(intent);
        assertEquals(3, sent("dcTransceiver/receiverView", 0).getIntValue("id"));
        assertEquals("李老师", ((TextView) detail.findViewById(R.id.tv_people)).getText().toString());
        assertEquals("开会通知", ((EditText) detail.findViewById(R.id.et_title)).getText().toString());
        // A received letter opens read-only: the title is disabled and the send button is gone.
        assertFalse(detail.findViewById(R.id.et_title).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_send).getVisibility());
        assertTrue(AppTestSupport.texts(detail.findViewById(R.id.ll_attachment)).contains("议程.doc"));
    }

    @Test
    public void aLetterIsWrittenToTheChosenTeachersInTheCatalog() {
        page(2).findViewById(R.id.btn_write_mail).performClick();
        MailDetailActivity write = app.open(app.nextStarted(screen));
        // An empty form is refused with a toast before any receiver is picked.
        write.findViewById(R.id.btn_send).performClick();
        app.idle();
        assertEquals("您还有未填写的内容", ShadowToast.getTextOfLatestToast());

        write.findViewById(R.id.tv_people).performClick();
        Intent teachers = shadowOf(write).getNextStartedActivityForResult().intent;
        assertEquals(SelectTeacherActivity.class.getName(), teachers.getComponent().getClassName());
        // The picker returns ids and names as comma-joined strings, and the ids are sent unchanged
        // as receiverId.
        shadowOf(write).receiveResult(teachers, Activity.RESULT_OK, new Intent().putExtra("id", "21,22").putExtra("name", "李老师,张老师"));
        ((EditText) write.findViewById(R.id.et_title)).setText("期中安排");
        ((EditText) write.findViewById(R.id.et_content)).setText("下周考试");
        write.findViewById(R.id.btn_send).performClick();
        // The writing screen finishes itself after sending, with the RESULT_OK checked below.
        app.await(write::isFinishing);
        JSONObject letter = sent("dcTransceiver/sendLetter", 0);
        assertEquals("21,22", letter.getString("receiverId"));
        assertEquals("期中安排", letter.getString("title"));
        // The letter goes into the first catalog, still selected on the list screen.
        assertEquals(7, letter.getIntValue("catalogId"));
        // No attachments were added, so the file list is sent empty rather than left out.
        assertTrue(letter.getJSONArray("sendLetterFileVos").isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
    }

    @Test
    public void checkedLettersAreDeletedTogether() {
        // With nothing checked, the batch delete stops at a toast without asking for confirmation.
        page(1).findViewById(R.id.btn_batch_delete).performClick();
        app.idle();
        assertEquals("请至少选择一条信件", ShadowToast.getTextOfLatestToast());
        ((CheckBox) AppTestSupport.row(list(1), "开会通知").findViewById(R.id.cb)).setChecked(true);
        ((CheckBox) AppTestSupport.row(list(1), "教研安排").findViewById(R.id.cb)).setChecked(true);
        page(1).findViewById(R.id.btn_batch_delete).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcTransceiver/deleteReceiver").isEmpty());
        // Checked ids are joined with commas in list order, 3 then 5.
        assertEquals("3,5", sent("dcTransceiver/deleteReceiver", 0).getString("ids"));
        // The inbox is asked for again after the delete, making two inbox posts.
        app.await(() -> app.server.posts(RECEIVED).size() == 2);

        ((CheckBox) AppTestSupport.row(list(2), "周报").findViewById(R.id.cb)).setChecked(true);
        page(2).findViewById(R.id.btn_batch_delete).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcTransceiver/deleteSend").isEmpty());
        // The sent box deletes through its own path, and a single id is sent with no comma.
        assertEquals("11", sent("dcTransceiver/deleteSend", 0).getString("ids"));
    }

    @Test
    public void aSentLettersReceiversAreShownWithWhetherTheyRead() {
        AppTestSupport.row(list(2), "周报").findViewById(R.id.btn_receive_status).performClick();
        app.idle();
        // Before any receivers are seeded the popup shows 查无收信情况; this first click already posted,
        // which is why the check below reads index 1.
        assertTrue(AppTestSupport.dialogTexts().contains("查无收信情况"));
        app.server.seed("dcTransceiver/viewReceiverDetail", JSONArray.parseArray(
                "[{\"recName\":\"赵老师\",\"hasRead\":\"未读\"},{\"recName\":\"钱老师\",\"hasRead\":\"已读\"}]"));
        AppTestSupport.row(list(2), "周报").findViewById(R.id.btn_receive_status).performClick();
        app.idle();
        // Index 1 is the second request, made after seeding.
        assertEquals(11, sent("dcTransceiver/viewReceiverDetail", 1).getIntValue("sendId"));
        assertTrue(AppTestSupport.dialogTexts().contains("收信情况"));
        assertTrue(AppTestSupport.dialogTexts().contains("钱老师"));
    }
}
