/*
 * Drives the student's 我的档案 screen against canned server replies. setUp seeds three things: the
 * two tables of the list, the visible fields of a table and one record, then logs in and jumps to
 * the list. openTable waits for both rows, checks the row's label and clicks the requested button,
 * and each test follows the screen or intent started from there. The seeded ids reappear in the
 * assertions (table 3, base table 4, record 21), so changing a seed means changing the checks that
 * read it.
 */
package com.zd.www.edu_app.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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
import org.robolectric.shadows.ShadowToast;

/** 我的档案 of a student: the profile list, and a student table's records (add, view, delete). */
@RunWith(RobolectricTestRunner.class)
public class StuProfileListTest {
    private ProfileApp p;
    private StuProfileListActivity list;

    @Before
    public void setUp() throws Exception {
        p = new ProfileApp();
        // Table 3 lets the student input records itself and is entered with btn_enter. Table 4
        // does not, and is opened with btn_view as the student's own base form.
        p.server.seed("dcStudentTableContent/inputList", JSONObject.parseObject("{\"values\":["
                + "{\"id\":3,\"name\":\"社会实践\",\"type\":6,\"belong_type\":1,\"isAllowMyselfInput\":true},"
                + "{\"id\":4,\"name\":\"基本信息\",\"type\":7,\"belong_type\":1,\"isAllowMyselfInput\":false}]}"));
        // Field 12 (备注) has is_view false, which is why the records screen must not show that name
        // even though the record carries a value for item 12.
        p.server.seed("dcStudentTableContent/tableFieldView", JSONObject.parseObject(
                "{\"fields\":[{\"id\":\"11\",\"name\":\"活动名称\",\"is_view\":true},{\"id\":\"12\",\"name\":\"备注\",\"is_view\":false}]}"));
        // Record 21 allows both _view and _delete, so its action menu is expected to offer 查看 and
        // 删除. Its item 11 matches viewable field 11, which makes 志愿者 the text the tests wait for.
        p.server.seed("dcStudentTableContent/listForStudent", JSONObject.parseObject("{\"rows\":[{\"id\":21,"
                + "\"status_text\":\"已提交\",\"_view\":true,\"_delete\":true,\"items\":[{\"id\":11,\"name\":\"志愿者\"},{\"id\":12,\"name\":\"x\"}]}]}"));
        p.login(4, 722);
        list = p.jump("我的档案");
    }

    @After
    public void tearDown() {
        p.stop();
    }

    private StuProfileTableActivity openTable(String name, int button) {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Rows appear only after the seeded list has loaded, so the lookup waits for exactly the
        // two seeded tables.
        p.app.await(() -> rv.getAdapter().getItemCount() == 2);
        View row = AppTestSupport.row(rv, name);
        // The label checked depends on the button: a row entered with btn_enter must show 学生表, any
        // other button expects 学生档案.
        assertTrue(AppTestSupport.texts(row).contains(button == R.id.btn_enter ? "学生表" : "学生档案"));
        row.findViewById(button).performClick();
        // Returns the screen started by the click, so callers can wait on its contents.
        return p.next(list);
    }

    @Test
    public void aTableThatTheStudentFillsListsItsRecordsAndDeletesOne() {
        StuProfileTableActivity table = openTable("社会实践", R.id.btn_enter);
        p.awaitShown(table, "志愿者");
        assertTrue(ProfileApp.shown(table).contains("已提交"));
        assertTrue(!ProfileApp.shown(table).contains("备注"));
        // tableId 3 is the id of 社会实践 in the seeded list, which shows that the records request
        // names the opened table.
        assertEquals(3, p.sent("dcStudentTableContent/listForStudent").getIntValue("tableId"));
        p.tap(table, "志愿者");
        // Picking 删除 asks for confirmation first; the delete request is only sent once it is
        // confirmed.
        p.pick("删除");
        p.app.confirm();
        JSONObject sent = p.sent("dcStudentTableContent/deleteById");
        // The delete carries both the table (3) and the record (21) under different keys, table_id
        // and id.
        assertEquals(3, sent.getIntValue("table_id"));
        assertEquals(21, sent.getIntValue("id"));
        p.app.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addingAndViewingOpenTheForm() {
        StuProfileTableActivity table = openTable("社会实践", R.id.btn_enter);
        p.awaitShown(table, "志愿者");
        // The add button starts the form with the table id and no record id. Viewing below passes
        // the record id 21 instead.
        table.findViewById(R.id.iv_right).performClick();
        Intent add = p.app.nextStarted(table);
        ProfileApp.assertStarted(OAContentActivity.class, add);
        assertEquals("add_profile", add.getStringExtra("operation"));
        assertEquals(3, add.getIntExtra("tableId", 0));
        p.tap(table, "志愿者");
        p.pick("查看");
        Intent view = p.app.nextStarted(table);
        assertEquals("view_profile", view.getStringExtra("operation"));
        assertEquals(21, view.getIntExtra("id", 0));
    }

    @Test
    public void aBaseProfileOpensTheOwnForm() {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        p.app.await(() -> rv.getAdapter().getItemCount() == 2);
        // The base table 基本信息 is opened by btn_view and goes straight to the form as
        // edit_base_profile, with the table's own id 4 passed as "id".
        AppTestSupport.row(rv, "基本信息").findViewById(R.id.btn_view).performClick();
        Intent intent = p.app.nextStarted(list);
        ProfileApp.assertStarted(OAContentActivity.class, intent);
        assertEquals("edit_base_profile", intent.getStringExtra("operation"));
        assertEquals(4, intent.getIntExtra("id", 0));
    }
}
