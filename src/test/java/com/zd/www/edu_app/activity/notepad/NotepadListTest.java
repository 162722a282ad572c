/*
 * Drives the notes screen reached through the home shortcut 我的备忘记录, against seeded dcDesk replies.
 * setUp registers the shortcut, seeds a first page of two notes (one dated 2099, one dated 2001),
 * logs in and waits for both rows. From then on findAllNotepad has been posted once, which the
 * search, refusal and paging tests count on. Every search, day filter, reset or pull for more
 * posts findAllNotepad again, and the tests read the latest post to check its query. Adding,
 * editing and deleting each pass a popup and a confirm dialog before anything is sent.
 */
package com.zd.www.edu_app.activity.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.association.ClubTests;
import com.zd.www.edu_app.stub.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** 我的备忘记录, opened from the home tab's shortcut: the notes, their pages, their search, and adding, changing and deleting one, and a change the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class NotepadListTest {
    /**
     * Today in yyyy-MM-dd, the form in which the picker's preset day is expected in both
     * currentDate and a new note's date.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    private AppTestSupport app;
    private NotepadListActivity notes;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Puts 我的备忘记录 among the home shortcuts, which openShortcut then opens by that same name.
        app.shortcuts("我的备忘记录");
        // n1 is dated in the future and n2 in the past. The first test expects the edit button on
        // n1 only.
        app.server.seed("dcDesk/findAllNotepad", JSONObject.parseObject("{\"isOk\":true,\"rows\":[{\"id\":\"n1\",\"dateStr\":\"2099-01-05\",\"content\":\"交教案\"},"
                + "{\"id\":\"n2\",\"dateStr\":\"2001-01-05\",\"content\":\"旧事\"}]}"));
        notes = app.openShortcut(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 100), "我的备忘记录");
        // Both rows shown means the first page has loaded; exactly one findAllNotepad post exists
        // at this point.
        app.await(() -> list().getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private RecyclerView list() {
        return notes.findViewById(R.id.recyclerView);
    }

    /** Confirms the date picker that is open, on its preset day (today). */
    private void pickToday() {
        // Idle lets the picker show. 确定 then accepts it without moving the day, so today is the
        // day picked.
        app.idle();
        ClubTests.choose(app, "确定");
    }

    @Test
    public void theNotesAreListedAndSearchedByWordAndDay() {
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list(), "交教案")).contains("2099-01-05"));
        // The future note's edit button is VISIBLE, and the past note's is INVISIBLE, which hides
        // it while keeping its space.
        assertEquals(View.VISIBLE, AppTestSupport.row(list(), "交教案").findViewById(R.id.btn_edit).getVisibility());
        assertEquals(View.INVISIBLE, AppTestSupport.row(list(), "旧事").findViewById(R.id.btn_edit).getVisibility());
        ((EditText) notes.findViewById(R.id.et_search)).setText("教案");
        notes.findViewById(R.id.tv_search).performClick();
        // The search is the second findAllNotepad post, and it carries the typed word as keyText.
        app.await(() -> app.server.posts("dcDesk/findAllNotepad").size() == 2);
        assertEquals("教案", ClubTests.sent(app.server, "dcDesk/findAllNotepad").getString("keyText"));
        notes.findViewById(R.id.btn_date).performClick();
        pickToday();
        // The day filter makes the third post and adds currentDate = today.
        app.await(() -> app.server.posts("dcDesk/findAllNotepad").size() == 3);
        assertEquals(today, ClubTests.sent(app.server, "dcDesk/findAllNotepad").getString("currentDate"));
        notes.findViewById(R.id.btn_reset).performClick();
        // Reset makes the fourth post. It drops currentDate but keeps the typed keyText and
        // restarts at pageNumber 1.
        app.await(() -> app.server.posts("dcDesk/findAllNotepad").size() == 4);
        JSONObject reset = ClubTests.sent(app.server, "dcDesk/findAllNotepad");
        assertNull(reset.get("currentDate"));
        assertEquals("教案", reset.getString("keyText"));
        assertEquals(1, reset.getIntValue("pageNumber"));
    }

    @Test
    public void aNewNoteNeedsItsDayAndTextAndIsSaved() {
        notes.findViewById(R.id.iv_right).performClick();
        app.idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("新增备忘记录", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        // Submitting an empty popup stops at the date toast. Only after a day is picked does the
        // content toast follow, so the date is checked first.
        popup.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先选择日期", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.tv_date).performClick();
        pickToday();
        popup.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先填写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.et_content)).setText("家长会");
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("确定新增记录？"));
        // Filled and submitted, the note is still not saved until the confirm dialog is accepted.
        assertFalse(app.server.posts().stream().anyMatch(post -> post.path.equals("dcDesk/saveNotepad")));
        app.confirm();
        app.await(() -> !app.server.posts("dcDesk/saveNotepad").isEmpty());
        JSONObject sent = ClubTests.sent(app.server, "dcDesk/saveNotepad");
        assertEquals(today, sent.getString("date"));
        assertEquals("家长会", sent.getString("content"));
        // After the save, the list reloads (a second findAllNotepad post) and the popup closes.
        app.await(() -> app.server.posts("dcDesk/findAllNotepad").size() == 2);
        assertFalse(popup.isShowing());
    }

    @Test
    public void aNoteIsChangedAndAnotherDeleted() {
        ClubTests.tapRow(app, list(), "交教案", R.id.btn_edit);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("编辑备忘记录", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        // The edit popup hides the date row, and the update below carries only id and content,
        // with no date key.
        assertEquals(View.GONE, popup.findViewById(R.id.ll_date).getVisibility());
        EditText content = popup.findViewById(R.id.et_content);
        assertEquals("交教案", content.getText().toString());
        content.setText("交教案和课件");
        popup.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcDesk/updateNotepad").isEmpty());
        JSONObject sent = ClubTests.sent(app.server, "dcDesk/updateNotepad");
        assertEquals("n1", sent.getString("id"));
        assertEquals("交教案和课件", sent.getString("content"));
        assertFalse(sent.containsKey("date"));
        // Deleting the past note asks first and sends only its id, n2.
        ClubTests.tapRow(app, list(), "旧事", R.id.btn_delete);
        assertTrue(AppTestSupport.dialogTexts().contains("确定删除该备忘记录？"));
        app.confirm();
        app.await(() -> !app.server.posts("dcDesk/delNotepad").isEmpty());
        assertEquals("n2", ClubTests.sent(app.server, "dcDesk/delNotepad").getString("id"));
    }

    @Test
    public void aRefusedChangeShowsTheServersPromptAndKeepsTheForm() {
        // The update is refused with a message, so the test can check the error path.
        app.server.fail("dcDesk/updateNotepad", SchoolServer.WRONG_PASSWORD, "记录已过期，不能修改");
        ClubTests.tapRow(app, list(), "交教案", R.id.btn_edit);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        app.await(() -> AppTestSupport.dialogTexts().contains("记录已过期，不能修改"));
        // On refusal, the popup stays open and the list is not reloaded: findAllNotepad still has
        // only setUp's post.
        assertTrue(popup.isShowing());
        assertEquals(1, app.server.posts("dcDesk/findAllNotepad").size());
    }

    @Test
    public void moreNotesAreLoadedPageByPageUntilAnEmptyPage() {
        SmartRefreshLayout refresh = notes.findViewById(R.id.refreshLayout);
        // The next page holds one note. Loading more appends it, giving 3 rows, and sends
        // pageNumber 2.
        app.server.seed("dcDesk/findAllNotepad", JSONObject.parseObject("{\"isOk\":true,\"rows\":[{\"id\":\"n3\",\"dateStr\":\"2099-02-01\",\"content\":\"开学\"}]}"));
        loadMore(refresh);
        app.await(() -> list().getAdapter().getItemCount() == 3);
        assertEquals(2, ClubTests.sent(app.server, "dcDesk/findAllNotepad").getIntValue("pageNumber"));
        // An empty page shows the 暂无更多工作 toast and still counts as page 3, leaving the 3 rows as
        // they were.
        app.server.seed("dcDesk/findAllNotepad", JSONObject.parseObject("{\"isOk\":true,\"rows\":[]}"));
        loadMore(refresh);
        app.await(() -> "暂无更多工作".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, ClubTests.sent(app.server, "dcDesk/findAllNotepad").getIntValue("pageNumber"));
        assertEquals(3, list().getAdapter().getItemCount());
        // After the empty page, one more pull sends nothing, so the post count stays 3 (setUp's
        // plus two load-mores).
        loadMore(refresh);
        assertEquals(3, app.server.posts("dcDesk/findAllNotepad").size());
    }

    /** Pulls the list up at its end, as a user does to load the next page. */
    private void loadMore(SmartRefreshLayout refresh) {
        // Advances the main looper clock by a second before and after autoLoadMore, so delayed
        // main-thread work around the load runs; idle then lets the reply settle.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        refresh.autoLoadMore();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.idle();
    }
}
