/*
 * Exercises the mailbox preset screen: setUp seeds one mailbox with its manager, opens the screen
 * as a teacher and waits until the list shows that row. The add test walks the popup's validation
 * order, name first and then manager, before any save is posted, and feeds the manager in through
 * the teacher picker's activity result. The edit and delete test relies on the list being asked
 * for again after each change, and counts the list posts to know when the screen has finished
 * reacting.
 */
package com.zd.www.edu_app.activity.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 信箱预设管理: the mailboxes with their managers, adding, editing and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class MailBoxManageTest {
    /**
     * Its post log is counted in the edit test: one post from opening, one more after the update,
     * one more after the delete.
     */
    private static final String LIST = "dcMailbox/manageList";
    private AppTestSupport app;
    private MailBoxManageActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // manager_id 9 is what the edit popup must send back when the manager is left unchanged.
        app.server.seed(LIST, JSONObject.parseObject("{\"rows\":[{\"id\":1,\"name\":\"校长信箱\",\"manager_name\":\"李校长\",\"manager_id\":9,\"url\":\"/mail/1\"}]}"));
        screen = app.openFunction(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 727), "信箱预设管理");
        list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private JSONObject sent(String path) {
        // Reads the first post to the path; each test posts a given save, update or delete path
        // only once.
        return (JSONObject) app.server.posts(path).get(0).data();
    }

    @Test
    public void aMailboxIsAddedOnceNamedWithAManager() {
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "校长信箱")).containsAll(Arrays.asList("李校长", "/mail/1")));
        screen.findViewById(R.id.iv_right).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("新增信箱", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // The name is checked before the manager, so with both empty only the name toast appears.
        assertEquals("请先先写信箱名称", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.et_name)).setText("书记信箱");
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        assertEquals("请先选择管理员", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt may reach the server.
        assertTrue(app.server.posts("dcMailbox/saveMailbox").isEmpty());

        popup.findViewById(R.id.tv_manager).performClick();
        Intent teachers = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picker result carries the id as a string, which is why manager_id is compared with
        // "8" rather than a number.
        shadowOf(screen).receiveResult(teachers, Activity.RESULT_OK, new Intent().putExtra("id", "8").putExtra("name", "王书记"));
        popup.findViewById(R.id.btn_submit).performClick();
        // The seeded list holds one row, so the count reaching 2 is the test's sign that the saved
        // mailbox has come into the list.
        app.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("书记信箱", sent("dcMailbox/saveMailbox").getString("name"));
        assertEquals("8", sent("dcMailbox/saveMailbox").getString("manager_id"));
    }

    @Test
    public void aMailboxIsEditedAndDeleted() {
        AppTestSupport.row(list, "校长信箱").findViewById(R.id.btn_update).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The edit popup is filled from the row, so its manager text matches the seeded
        // manager_name.
        assertEquals("李校长", ((TextView) popup.findViewById(R.id.tv_manager)).getText().toString());
        ((EditText) popup.findViewById(R.id.et_name)).setText("校长室信箱");
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> app.server.posts(LIST).size() == 2);
        JSONObject updated = sent("dcMailbox/updateMailbox");
        assertEquals(1, updated.getIntValue("id"));
        assertEquals("校长室信箱", updated.getString("name"));
        // The untouched manager goes out as the string form of the seeded manager_id 9.
        assertEquals("9", updated.getString("manager_id"));

        // The row is still found by its old name because the seeded list reply is the same after
        // the update.
        AppTestSupport.row(list, "校长信箱").findViewById(R.id.btn_delete).performClick();
        assertTrue(AppTestSupport.dialogTexts().contains("确定删除【校长信箱】？"));
        app.confirm();
        // Third list post: opening, after the update, after the delete.
        app.await(() -> app.server.posts(LIST).size() == 3);
        assertEquals(1, sent("dcMailbox/deleteMailbox").getIntValue("id"));
    }
}
