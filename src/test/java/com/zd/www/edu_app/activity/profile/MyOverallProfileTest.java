/*
 * Tests the student's overall archive screen, which loads the student's archive list and shows the
 * first archive, of a table type, in a SmartTable with page buttons and row details. setUp seeds
 * the archive list, the table's field view and one content page marked lastPage, logs a student in
 * through ProfileApp, and waits for the table data to be set, since it arrives after the screen
 * opens. titles lists the column names so the columns can be compared as one string. The tests
 * check the table, the page bounds, a row's detail and the switch to another archive.
 */
package com.zd.www.edu_app.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** 我的综合档案 of a student: the first archive's table, its paging bounds and details, another archive. */
@RunWith(RobolectricTestRunner.class)
public class MyOverallProfileTest {
    private ProfileApp p;
    private MyOverallProfileActivity profile;
    private SmartTable<?> table;

    @Before
    public void setUp() throws Exception {
        p = new ProfileApp();
        // The first archive, type 7 with tableId 8, is loaded on opening; the second, type 2, is
        // loaded through baseInfo once it is picked.
        p.server.seed("student/studentArchives", JSONObject.parseObject("{\"areaId\":1,\"studentId\":9,\"studentName\":\"小明\","
                + "\"isParent\":false,\"schoolInspect\":true,\"archivesVoList\":[{\"name\":\"获奖记录\",\"type\":7,\"tableId\":8},"
                + "{\"name\":\"基本信息\",\"type\":2}]}"));
        // Field 52 has is_view false, so neither its column nor its value x is shown.
        p.server.seed("student/studentArchives/findTableFieldView", JSONObject.parseObject(
                "{\"fields\":[{\"id\":\"51\",\"name\":\"奖项\",\"is_view\":true},{\"id\":\"52\",\"name\":\"备注\",\"is_view\":false}]}"));
        p.server.seed("student/studentArchives/findTableContentList", JSONObject.parseObject("{\"page\":{\"lastPage\":true,"
                + "\"list\":[{\"id\":61,\"add_date\":\"2024-05-01\",\"status_text\":\"已审核\",\"51\":\"一等奖\",\"52\":\"x\"}]}}"));
        p.login(4, 773);
        profile = p.jump("我的综合档案");
        table = profile.findViewById(R.id.smartTable);
        p.app.await(() -> table.getTableData() != null);
    }

    @After
    public void tearDown() {
        p.stop();
    }

    private static List<String> titles(TableData<?> data) {
        List<String> titles = new ArrayList<>();
        for (Column column : data.getColumns()) {
            titles.add(column.getColumnName());
        }
        return titles;
    }

    @Test
    public void theFirstArchiveShowsAsATable() {
        // The add date and status columns come first, then only the fields marked for view.
        assertEquals("[添加日期, 状态, 奖项]", titles(table.getTableData()).toString());
        String rows = JSON.toJSONString(table.getTableData().getT());
        // Searching for "x" with its quotes makes the check miss only the hidden field's value,
        // not any letter x in the serialized rows.
        assertTrue(rows, rows.contains("一等奖") && rows.contains("2024-05-01") && !rows.contains("\"x\""));
        JSONObject sent = p.sent("student/studentArchives/findTableContentList");
        assertEquals("8", sent.getString("tableId"));
        assertEquals("9", sent.getString("studentId"));
    }

    @Test
    public void pagingStopsAtTheFirstAndTheLastPage() {
        profile.findViewById(R.id.tv_next_page).performClick();
        p.app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("当前已经是最后一页了,暂无更多数据."));
        profile.findViewById(R.id.tv_pre_page).performClick();
        p.app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("当前已经是第一页了."));
        // Page one with lastPage true stops both buttons before any request, so the load made on
        // opening stays the only one.
        assertEquals(1, p.server.posts("student/studentArchives/findTableContentList").size());
    }

    @Test
    public void aRowsDetailsOpenInTheForm() {
        p.server.seed("student/studentArchives/viewTableContent", JSONObject.parseObject("{\"docHtml\":{\"title\":\"获奖记录详情\"}}"));
        Column column = table.getTableData().getColumns().get(0);
        // Calls the column's click listener directly for row 0, whose id 61 must be sent.
        column.getOnColumnItemClickListener().onClick(column, "2024-05-01", "2024-05-01", 0);
        p.app.idle();
        // The detail request goes out only after the dialog raised by the tap is confirmed.
        p.app.confirm();
        JSONObject sent = p.sent("student/studentArchives/viewTableContent");
        assertEquals("61", sent.getString("id"));
        assertEquals("8", sent.getString("tableId"));
        // The title from docHtml is passed on to the screen that the detail starts.
        assertEquals("获奖记录详情", p.app.nextStarted(profile).getStringExtra("title"));
    }

    @Test
    public void anotherArchiveIsChosenAndLoaded() {
        profile.findViewById(R.id.tv_right).performClick();
        p.pick("基本信息");
        JSONObject sent = p.sent("student/studentArchives/baseInfo");
        assertEquals("9", sent.getString("studentId"));
        // baseInfo is asked for the mobile view, sent as the string true.
        assertEquals("true", sent.getString("mobileView"));
    }
}
