/*
 * Drives the society-management screen that 社团管理 opens for a teacher. A stub school server is
 * seeded with two societies: one open and one with state 4. Each test starts from the loaded list
 * and taps a row's button or the filter. It then reads what the screen posted through
 * ClubTests.sent, so every assertion checks request fields, not server state. The post count for
 * each path includes the list load made during setUp, which is why the waits count from one.
 */
package com.zd.www.edu_app.activity.association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** 社团管理: the school's societies as a teacher manages them. */
@RunWith(RobolectricTestRunner.class)
public class AssocManageTeacherTest {
    private AppTestSupport app;
    private AssocManageActivity manage;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // The first row comes from the shared ASTRONOMY constant. The assertions below expect it
        // to be an open society with id 5 whose teacher has id 8. The second row is the state-4
        // society with id 7.
        app.server.seed("dcAssoc/assocListForSchool", JSONObject.parseObject("{\"total\":2,\"rows\":["
                + AssocManageStudentTest.ASTRONOMY + ",{\"id\":7,\"assoc_name\":\"话剧社\",\"assoc_state\":4,\"stu_name\":\"周洁\"}]}"));
        MainActivity main = app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 100, 747);
        manage = app.openFunction(main, "社团管理");
        // Waiting for both rows makes every test start after the first list post, so that post is
        // always counted.
        app.await(() -> list().getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private RecyclerView list() {
        return manage.findViewById(R.id.recyclerView);
    }

    @Test
    public void theSchoolsSocietiesAreListedAndFilteredByStatusAndName() {
        // An open society shows the close and change-teacher buttons. The state-4 one shows 激活 on
        // the same enable button instead.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list(), "天文社")).containsAll(Arrays.asList("开启", "关闭", "变更老师")));
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list(), "话剧社")).contains("激活"));
        manage.findViewById(R.id.btn_filter).performClick();
        app.idle();
        android.view.View filter = ClubTests.popup();
        ClubTests.field(filter, "社团状态").performClick();
        app.idle();
        ClubTests.choose(app, "开启");
        ClubTests.<TextView>field(filter, "社团名称").setText("天文");
        ClubTests.tap(app, filter, "确定");
        // There are two posts: the list load from setUp and the filtered reload.
        app.await(() -> app.server.posts("dcAssoc/assocListForSchool").size() == 2);
        JSONObject sent = ClubTests.sent(app.server, "dcAssoc/assocListForSchool");
        // Choosing 开启 in the status picker sends status 2, the same value the activation test
        // below posts.
        assertEquals(2, sent.getIntValue("assocStatus"));
        assertEquals("天文", sent.getString("assocName"));
        // Applying a filter restarts paging from page 1.
        assertEquals(1, sent.getIntValue("pageNum"));
    }

    @Test
    public void anOpenSocietyIsClosedAndAClosedOneActivated() {
        ClubTests.tapRow(app, list(), "天文社", R.id.btn_enable);
        assertTrue(AppTestSupport.dialogTexts().contains("确定关闭该社团？"));
        // The status post only goes out after the confirm dialog is accepted.
        app.confirm();
        app.await(() -> app.server.posts("dcAssoc/updateAssocStatus").size() == 1);
        // Closing an open society posts state 4. Activating the state-4 one posts 2 with its own
        // id 7.
        assertEquals(4, ClubTests.sent(app.server, "dcAssoc/updateAssocStatus").getIntValue("assocState"));
        ClubTests.tapRow(app, list(), "话剧社", R.id.btn_enable);
        app.confirm();
        app.await(() -> app.server.posts("dcAssoc/updateAssocStatus").size() == 2);
        JSONObject sent = ClubTests.sent(app.server, "dcAssoc/updateAssocStatus");
        assertEquals(7, sent.getIntValue("assocId"));
        assertEquals(2, sent.getIntValue("assocState"));
    }

    @Test
    public void theTeacherIsChangedToTheOneChosen() {
        ClubTests.tapRow(app, list(), "天文社", R.id.btn_change_teacher);
        TextView teacher = ClubTests.field("社团指导老师：");
        assertEquals("张老师", teacher.getText().toString());
        Intent select = app.click(manage, teacher);
        // The teacher-selection screen is started with the current teacher's id, read from the
        // row.
        assertEquals("8", select.getStringExtra("ids"));
        // Simulates the selection screen returning a picked teacher. The dialog's field takes this
        // result before 确定 sends it.
        shadowOf(manage).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("name", "赵老师").putExtra("id", "9"));
        ClubTests.choose(app, "确定");
        app.await(() -> !app.server.posts("dcAssoc/modifyAssocTeacher").isEmpty());
        JSONObject sent = ClubTests.sent(app.server, "dcAssoc/modifyAssocTeacher");
        // The request carries the society's id 5 with the picked name, and the picked id as a
        // string.
        assertEquals(5, sent.getIntValue("id"));
        assertEquals("赵老师", sent.getString("teacher_name"));
        assertEquals("9", sent.getString("teacher_id"));
    }

    @Test
    public void aTeacherTransfersThroughTheManagersRequest() {
        app.server.seed("dcAssoc/assocTransfer", JSONArray.parseArray("[{\"stu_id\":32,\"stu_name\":\"王芳\"}]"));
        ClubTests.tapRow(app, list(), "天文社", R.id.btn_transfer);
        assertTrue(AppTestSupport.texts(ClubTests.popup()).contains("从在校学生里选择"));
        ClubTests.choose(app, "王芳");
        app.confirm();
        app.await(() -> !app.server.posts("dcAssoc/assocTransferForManage").isEmpty());
        assertEquals("32", ClubTests.sent(app.server, "dcAssoc/assocTransferForManage").getString("stu_id"));
        // The manager path posts only to assocTransferForManage. It never uses assocTransferSave,
        // which the guiding teacher's transfer uses.
        assertTrue(app.server.posts("dcAssoc/assocTransferSave").isEmpty());
    }
}
