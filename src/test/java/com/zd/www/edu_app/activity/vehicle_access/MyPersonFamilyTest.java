/*
 * Drives the family-member screen end to end against a seeded fake server. setUp seeds the code
 * tables and a one-row list, logs in, opens the screen by its title and waits for the row, so each
 * test starts from a loaded list. The first test checks that sex and status show as texts looked
 * up from the seeded codes, then deletes the row through a confirm dialog. The second opens the
 * add form the server names and returns from it. Both end by waiting for a second list request,
 * which is how a reload is detected, since setUp already made the first.
 */
package com.zd.www.edu_app.activity.vehicle_access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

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

/** 我登记的家属: the family members with their sex and status named from the server's codes, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class MyPersonFamilyTest {
    /**
     * List endpoint path. Its post count is the reload signal: setUp's load makes it one and every
     * refresh adds one.
     */
    private static final String LIST = "person/myPersonFamily/list";
    private AppTestSupport app;

    private MyPersonFamilyActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Code tables the screen uses to turn numeric sex and status into text. The row's sex 2
        // and status 1 must map to 女 and 已通过 for the first test's assertion to hold.
        app.server.seed("person/myPersonFamily", JSONObject.parseObject("{\"sexEnums\":[{\"value\":1,\"text\":\"男\"},{\"value\":2,\"text\":\"女\"}],"
                + "\"statusEnums\":[{\"value\":0,\"text\":\"待审核\"},{\"value\":1,\"text\":\"已通过\"}]}"));
        app.server.seed(LIST, JSONObject.parseObject("{\"values\":[{\"id\":7,\"name\":\"张小红\",\"sex\":2,\"status\":1,"
                + "\"identityNo\":\"110101201001010022\",\"mobile\":\"13800000000\"}]}"));
        screen = app.openFunction(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 796), "我登记的家属");
        list = screen.findViewById(R.id.recyclerView);
        // Blocks until the adapter holds the one seeded row, so no test looks up a row before the
        // asynchronous load lands.
        app.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theFamilyIsListedWithNamedCodesAndOneIsDeleted() {
        // Checks the rendered texts, not the raw codes: sex 2 is looked up to 女 and status 1 to
        // 已通过 through the seeded tables.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "张小红")).containsAll(Arrays.asList("女", "已通过", "110101201001010022", "13800000000")));

        AppTestSupport.row(list, "张小红").findViewById(R.id.btn_delete).performClick();
        assertTrue(AppTestSupport.dialogTexts().contains("确认删除家属?"));
        app.confirm();
        // A second list post shows that the screen reloaded after the delete went through.
        app.await(() -> app.server.posts(LIST).size() == 2);
        // The delete is sent as a form whose id is the row's id 7, as a string because form values
        // are text.
        assertEquals("7", app.server.posts("person/myPersonFamily/delete").get(0).form.get("id"));
    }

    @Test
    public void aFamilyMemberIsAddedThroughTheServersFormAndTheListReloaded() {
        // The add endpoint answers with a process list. The form the screen opens must be built
        // from its entry, id 31 and name 家属登记.
        app.server.seed("person/myPersonFamily/add", JSONObject.parseObject("{\"tableProcesses\":[{\"id\":31,\"name\":\"家属登记\"}]}"));
        screen.findViewById(R.id.iv_right).performClick();
        // The form starts only after the add call returns, so the test waits for the started
        // intent before taking it.
        app.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent form = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(OAContentActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(31, form.getIntExtra("process_id", 0));
        assertEquals("家属登记", form.getStringExtra("title"));
        // Returning RESULT_OK from the form is what makes the screen reload its list, which the
        // second list post confirms.
        shadowOf(screen).receiveResult(form, Activity.RESULT_OK, new Intent());
        app.await(() -> app.server.posts(LIST).size() == 2);
    }
}
