/*
 * Covers a teacher's 我的业务档案. setUp seeds two tables, the field list and one record, logs in, jumps
 * to the list and waits for both rows. Table 5 is one the teacher fills in; table 6 is the base
 * profile. Unlike the student screen, clicking the row itself leads on, and p.app.click returns
 * the intent so a test can either inspect it or open it. Tests check the type and status labels,
 * the record menu's delete and edit entries, and the ids carried in requests and intents.
 */
package com.zd.www.edu_app.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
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

/** 我的业务档案 of a teacher: the profile list, and a teacher table's records (add, edit, delete). */
@RunWith(RobolectricTestRunner.class)
public class TeacherProfileListTest {
    private ProfileApp p;
    private TeacherProfileListActivity list;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        p = new ProfileApp();
        // These replies are bare arrays, whereas the student endpoints wrap theirs in values,
        // fields or rows.
        p.server.seed("dcTeacherTable/inputList", JSONArray.parseArray(
                "[{\"id\":5,\"name\":\"教学成果\",\"type\":4,\"belong_type\":2,\"isAllowMyselfInput\":true},"
                        + "{\"id\":6,\"name\":\"教师基本信息\",\"type\":5,\"belong_type\":2}]"));
        // The field id is given as the string "31.0", yet record item 31's value 优秀课例 is expected
        // to appear under it.
        p.server.seed("dcTeacherTable/tableFieldView", JSONArray.parseArray("[{\"id\":\"31.0\",\"name\":\"成果名称\",\"is_view\":true}]"));
        // Record 41 has status 1, which is expected to read 待审核. _edit and _delete make 修改 and 删除
        // available.
        p.server.seed("dcTeacherTable/getTeacherTableInfolist", JSONArray.parseArray(
                "[{\"id\":41,\"status\":1,\"_edit\":true,\"_delete\":true,\"items\":[{\"id\":31,\"name\":\"优秀课例\"}]}]"));
        p.login(3, 500);
        list = p.jump("我的业务档案");
        rows = list.findViewById(R.id.recyclerView);
        // Both rows are awaited once here, so every test starts with the list loaded.
        p.app.await(() -> rows.getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        p.stop();
    }

    @Test
    public void aTeacherTableListsItsRecordsAndDeletesOne() {
        // Table type 4 is labelled 教师表.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(rows, "教学成果")).contains("教师表"));
        TeacherProfileTableActivity table = p.app.open(p.app.click(list, AppTestSupport.row(rows, "教学成果")));
        p.awaitShown(table, "优秀课例");
        assertTrue(ProfileApp.shown(table).contains("待审核"));
        p.tap(table, "优秀课例");
        p.pick("删除");
        p.app.confirm();
        JSONObject sent = p.sent("dcTeacherTable/deleteById");
        // The delete names table 5. The record goes under "ids" (plural), not "id" as in the
        // student delete, and is read back as the single int 41.
        assertEquals(5, sent.getIntValue("table_id"));
        assertEquals(41, sent.getIntValue("ids"));
        p.app.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addingAndEditingOpenTheForm() {
        // click captures the intent that the row starts, and open launches the records screen from
        // it.
        TeacherProfileTableActivity table = p.app.open(p.app.click(list, AppTestSupport.row(rows, "教学成果")));
        p.awaitShown(table, "优秀课例");
        table.findViewById(R.id.iv_right).performClick();
        Intent add = p.app.nextStarted(table);
        assertEquals("add_profile", add.getStringExtra("operation"));
        assertEquals(5, add.getIntExtra("tableId", 0));
        p.tap(table, "优秀课例");
        // Editing starts the form as update_profile with the record id 41, while adding passes the
        // table id 5 as tableId.
        p.pick("修改");
        Intent edit = p.app.nextStarted(table);
        ProfileApp.assertStarted(OAContentActivity.class, edit);
        assertEquals("update_profile", edit.getStringExtra("operation"));
        assertEquals(41, edit.getIntExtra("id", 0));
    }

    @Test
    public void theBaseProfileOpensTheOwnForm() {
        // The base profile row yields the form intent directly: edit_base_profile with the table
        // id 6 as "id".
        Intent intent = p.app.click(list, AppTestSupport.row(rows, "教师基本信息"));
        ProfileApp.assertStarted(OAContentActivity.class, intent);
        assertEquals("edit_base_profile", intent.getStringExtra("operation"));
        assertEquals(6, intent.getIntExtra("id", 0));
    }
}
