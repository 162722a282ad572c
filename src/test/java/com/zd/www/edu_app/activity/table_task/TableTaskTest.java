/*
 * Robolectric tests that drive the table-task screen through AppTestSupport, which logs in, opens
 * the menu entry and keeps the requests the app posts to each server path. Each test seeds the
 * replies for the paths it uses, opens the screen, finds a pager page by its fragment class, then
 * taps through lists, choosers and the shared OAContentActivity form, and asserts on the posted
 * bodies. The fill helper types into the form item with orderBy 1 and submits, so every seeded
 * form reuses FIELD. sentValue reads that same field back from the posted fieldDescs, which closes
 * the loop from typed text to request.
 */
package com.zd.www.edu_app.activity.table_task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.fragment.HandledTableFragment;
import com.zd.www.edu_app.fragment.TableFillRecordFragment;
import com.zd.www.edu_app.fragment.TodoTableFragment;
import com.zd.www.edu_app.fragment.WritableTableFragment;
import com.zd.www.edu_app.utils.OAHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** 表格任务填写: to-do table tasks filled, handled ones edited and deleted, writable tables filled and their records. */
@RunWith(RobolectricTestRunner.class)
public class TableTaskTest {
    /**
     * A single writable field with orderBy 1 and an empty nameValue. fill finds the item by that
     * orderBy, and sentValue reads the nameValue of the first posted field, so both rely on this
     * being the only field in fieldDescs.
     */
    static final String FIELD = "{\"orderBy\":1,\"fieldName\":\"体温\",\"formatValue\":\"\",\"writeable\":true,\"nameValue\":\"\",\"length\":50}";
    private AppTestSupport app;
    /**
     * Set by openScreen; page and view read its fragment manager, so they must run only after
     * openScreen.
     */
    private TableTaskActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Seeded for every test. tableStatusEnum is a JSON string holding an array, with its
        // quotes escaped twice, while the two type lists are plain arrays. Its one status, 1 shown
        // as 已提交, is the text the record tables expect. 考核表格 with value 2 is the type picked in
        // the handled test, and 5 is the tableType the record tests assert.
        app.server.seed("dcTableTask/getTypeEnums", JSONObject.parseObject("{\"tableStatusEnum\":\"[{\\\"value\\\":1,\\\"text\\\":\\\"已提交\\\"}]\","
                + "\"tableTypeTasks\":[{\"value\":1,\"text\":\"日常表格\"},{\"value\":2,\"text\":\"考核表格\"}],"
                + "\"tableTypeWriteables\":[{\"value\":5,\"text\":\"教师表格\"}]}"));
        // The to-do reply. The first test expects its begin and end times to be shown joined as
        // 2024-03-01至2024-03-02, and expects task_id 71 to be sent back with both fillTask and
        // submitTask.
        app.server.seed("dcTableTask/tableTaskHandleList", JSONObject.parseObject("{\"total\":1,\"rows\":[{\"task_id\":71,\"name\":\"晨检登记\","
                + "\"table_name\":\"晨检表\",\"begin_time\":\"2024-03-01\",\"end_time\":\"2024-03-02\"}]}"));
    }

    /** Logs in and opens the menu entry; its four pages ask for their lists at once, so seed them first. */
    private void openScreen() throws Exception {
        // Logs in as a type 3 user named 王老师, with 115 as the last login argument, then opens the
        // menu entry by its label. The returned activity is kept in screen for the fragment
        // lookups.
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 115), "表格任务填写");
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        app.stop();
    }

    /** The view of the pager's page of this class, once the pager has made it. */
    private View page(Class<? extends Fragment> type) {
        // The pager creates its fragments after the screen opens, so this polls until view finds
        // one; the second call then returns the view that is now present.
        app.await(() -> view(type) != null);
        return view(type);
    }

    private View view(Class<? extends Fragment> type) {
        // Returns the view of the first fragment of the class that already has one. Fragments that
        // have not been inflated are skipped, and null means none has a view yet.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Sets the value of the item with orderBy 1 in the form container, clicks submit and confirms
     * the dialog that follows. It returns the same form so callers can await its finishing. It
     * only works for forms built from FIELD.
     */
    private OAContentActivity fill(OAContentActivity form, String value) {
        ((EditText) OAHelper.findItemViewByOrderby(form.findViewById(R.id.layout_container), 1).findViewById(R.id.et_value)).setText(value);
        form.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        return form;
    }

    private JSONObject sent(String path, int index) {
        // Returns the body of the index-th post to path, in the order the posts were sent. If
        // fewer posts exist, get throws IndexOutOfBoundsException, which is why callers await the
        // post first.
        return (JSONObject) app.server.posts(path).get(index).data();
    }

    private String sentValue(String path) {
        // fieldDescs is posted as a JSON string, so it is parsed a second time; the first field's
        // nameValue is the text that fill typed, e.g. 36.5.
        return JSON.parseArray(sent(path, 0).getString("fieldDescs")).getJSONObject(0).getString("nameValue");
    }

    @Test
    public void aTodoTaskIsFilledAndSubmitted() throws Exception {
        app.server.seed("dcTableTask/fillTask", JSONObject.parseObject("{\"title\":\"晨检表\",\"fieldDescs\":[" + FIELD + "]}"));
        app.server.seed("dcTableTask/submitTask", new JSONObject());
        openScreen();
        RecyclerView list = page(TodoTableFragment.class).findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(AppTestSupport.laidOutTexts(list).containsAll(Arrays.asList("晨检登记", "晨检表", "2024-03-01至2024-03-02")));
        // Clicking the row opens the form activity, and fill types 36.5 into it and submits.
        OAContentActivity form = fill(app.open(app.click(screen, AppTestSupport.row(list, "晨检登记"))), "36.5");
        // The form could only show a field after fillTask was answered, so this post is read
        // without waiting.
        assertEquals(71, sent("dcTableTask/fillTask", 0).getIntValue("task_id"));
        // submitTask is sent only after the confirm in fill, so the test waits for it.
        app.await(() -> !app.server.posts("dcTableTask/submitTask").isEmpty());
        assertEquals(71, sent("dcTableTask/submitTask", 0).getIntValue("task_id"));
        assertEquals("36.5", sentValue("dcTableTask/submitTask"));
        // After the submit, the form finishes itself; waiting for that is the test's last check.
        app.await(form::isFinishing);
    }

    @Test
    public void aHandledTaskOfTheChosenTypeIsEditedAndDeleted() throws Exception {
        // The handled row carries task_id 72, table_id 8, content_id 9 and table_type 2. _edit and
        // _delete are set to true here, and the test goes on to click the edit and delete buttons.
        app.server.seed("dcTableTask/tableTaskHandledList", JSONObject.parseObject("{\"rows\":[{\"task_id\":72,\"table_id\":8,\"content_id\":9,"
                + "\"table_type\":2,\"name\":\"周报\",\"table_name\":\"周报表\",\"status_text\":\"已提交\",\"abs\":\"第一周\",\"_edit\":true,\"_delete\":true}]}"));
        // Unlike fillTask, editHandled wraps the form in docHtml.
        app.server.seed("dcTableTask/editHandled", JSONObject.parseObject("{\"docHtml\":{\"title\":\"周报表\",\"fieldDescs\":[" + FIELD + "]}}"));
        app.server.seed("dcTableTask/updateHandled", new JSONObject());
        app.server.seed("dcTableTask/deleteHandled", new JSONObject());
        openScreen();
        View page = page(HandledTableFragment.class);
        app.await(() -> !app.server.posts("dcTableTask/tableTaskHandledList").isEmpty());
        // The first load asks with tableType 1, which is the first entry of tableTypeTasks.
        assertEquals(1, sent("dcTableTask/tableTaskHandledList", 0).getIntValue("tableType"));
        // btn opens the type chooser. Choosing 考核表格 makes the page load again with its value, 2.
        page.findViewById(R.id.btn).performClick();
        app.choose("考核表格");
        app.await(() -> app.server.posts("dcTableTask/tableTaskHandledList").size() == 2);
        assertEquals(2, sent("dcTableTask/tableTaskHandledList", 1).getIntValue("tableType"));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The same seeded reply answers the second load, so the row can still be found.
        View row = AppTestSupport.row(list, "周报");
        assertTrue(AppTestSupport.texts(row).containsAll(Arrays.asList("周报表", "已提交", "第一周")));

        OAContentActivity form = fill(app.open(app.click(screen, row.findViewById(R.id.btn_edit))), "按时完成");
        assertEquals(9, sent("dcTableTask/editHandled", 0).getIntValue("content_id"));
        app.await(() -> !app.server.posts("dcTableTask/updateHandled").isEmpty());
        JSONObject updated = sent("dcTableTask/updateHandled", 0);
        assertEquals(72, updated.getIntValue("task_id"));
        assertEquals(8, updated.getIntValue("table_id"));
        assertEquals(9, updated.getIntValue("content_id"));
        assertEquals("按时完成", sentValue("dcTableTask/updateHandled"));

        // The row is looked up again by its name after the update, before its delete button is
        // clicked.
        AppTestSupport.row(list, "周报").findViewById(R.id.btn_delete).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcTableTask/deleteHandled").isEmpty());
        assertEquals(72, sent("dcTableTask/deleteHandled", 0).getIntValue("task_id"));
        // The delete carries the chosen type, 2, under the key table_type rather than tableType.
        assertEquals(2, sent("dcTableTask/deleteHandled", 0).getIntValue("table_type"));
    }

    @Test
    public void aWritableTableIsFilledForAPersonOfItsGroups() throws Exception {
        // writeableTableList is answered with a bare array rather than rows. belong_type 4 comes
        // back as belongType in the submit, and belong_type_text 学生 is shown on the row.
        app.server.seed("dcTableTask/writeableTableList", JSONArray.parseArray("[{\"id\":81,\"name\":\"家访记录\",\"type\":5,\"belong_type\":4,"
                + "\"belong_type_text\":\"学生\"}]"));
        // Two people in different categories. The dialog is expected to show each category name
        // with its person's name.
        app.server.seed("dcTableTask/findWritableAuth", JSONObject.parseObject("{\"values\":[{\"category\":\"c1\",\"categoryName\":\"一班\","
                + "\"id\":9,\"name\":\"张三\"},{\"category\":\"c2\",\"categoryName\":\"二班\",\"id\":10,\"name\":\"李四\"}]}"));
        app.server.seed("dcTableTask/findWritableDocHtml", JSONObject.parseObject("{\"docHtml\":{\"title\":\"家访记录\",\"fieldDescs\":[" + FIELD + "]}}"));
        app.server.seed("dcTableTask/submitWritable", new JSONObject());
        openScreen();
        RecyclerView list = page(WritableTableFragment.class).findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        View row = AppTestSupport.row(list, "家访记录");
        assertTrue(AppTestSupport.texts(row).contains("学生"));
        row.findViewById(R.id.btn_fill).performClick();
        // Lets the findWritableAuth request and the dialog it opens run before anything is
        // checked.
        app.idle();
        assertEquals(81, sent("dcTableTask/findWritableAuth", 0).getIntValue("table_id"));
        android.app.Dialog people = AppTestSupport.popupWith(R.id.rg);
        assertTrue(AppTestSupport.texts(people.findViewById(R.id.rg)).containsAll(Arrays.asList("一班", "张三", "二班", "李四")));
        android.view.ViewGroup group = people.findViewById(R.id.rg);
        // Checks the radio button whose text is 李四, the entry with id 10 in category c2, not the
        // first entry.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof android.widget.RadioButton && "李四".contentEquals(((android.widget.RadioButton) group.getChildAt(i)).getText())) {
                ((android.widget.RadioButton) group.getChildAt(i)).setChecked(true);
            }
        }
        people.findViewById(R.id.btn_submit).performClick();
        // Submitting the people dialog starts the form activity, which is then opened and filled.
        OAContentActivity form = fill(app.open(app.nextStarted(screen)), "家长配合");
        JSONObject doc = sent("dcTableTask/findWritableDocHtml", 0);
        // The picked person's id is sent as the string "10", together with its category c2.
        assertEquals("10", doc.getString("id"));
        assertEquals("c2", doc.getString("category"));
        app.await(() -> !app.server.posts("dcTableTask/submitWritable").isEmpty());
        JSONObject submitted = sent("dcTableTask/submitWritable", 0);
        // The submit combines the table's id 81 and belong type 4 with the name and category name
        // of the chosen person.
        assertEquals(81, submitted.getIntValue("tableId"));
        assertEquals("李四", submitted.getString("name"));
        assertEquals(4, submitted.getIntValue("belongType"));
        assertEquals("二班", submitted.getString("categoryName"));
        assertEquals("家长配合", sentValue("dcTableTask/submitWritable"));
    }

    @Test
    public void aFillRecordIsEditedAndDeleted() throws Exception {
        // A record with id 91 for table 81; its status 1 is expected to show as 已提交.
        app.server.seed("dcTableTask/writeabledTableList", JSONObject.parseObject("{\"rows\":[{\"id\":91,\"table_id\":81,\"status\":1,"
                + "\"belongName\":\"李四\",\"table_name\":\"家访记录\",\"abs\":\"家长配合\",\"_edit\":true,\"_delete\":true}]}"));
        app.server.seed("dcTableTask/editWriteabled", JSONObject.parseObject("{\"docHtml\":{\"title\":\"家访记录\",\"fieldDescs\":[" + FIELD + "]}}"));
        app.server.seed("dcTableTask/updateWriteabled", new JSONObject());
        app.server.seed("dcTableTask/deleteWriteabled", new JSONObject());
        openScreen();
        android.widget.LinearLayout table = page(TableFillRecordFragment.class).findViewById(R.id.ll_table_container);
        app.await(() -> AppTestSupport.laidOutTexts(table).contains("李四"));
        // The record page asks with tableType 5, the value of the only writable type seeded in
        // setUp.
        assertEquals(5, sent("dcTableTask/writeabledTableList", 0).getIntValue("tableType"));
        // 教师姓名 is expected in the table beside the cells of the row.
        assertTrue(AppTestSupport.laidOutTexts(table).containsAll(Arrays.asList("教师姓名", "家访记录", "已提交", "家长配合")));

        // Tapping the name opens a chooser of actions; 编辑 starts the form activity, which is read
        // from the next started intent.
        app.tapText(table, "李四");
        app.choose("编辑");
        OAContentActivity form = fill(app.open(app.nextStarted(screen)), "改期家访");
        // The record id 91 is used to ask for the form, and the update sends the same id with
        // table_id 81.
        assertEquals(91, sent("dcTableTask/editWriteabled", 0).getIntValue("id"));
        app.await(() -> !app.server.posts("dcTableTask/updateWriteabled").isEmpty());
        assertEquals(91, sent("dcTableTask/updateWriteabled", 0).getIntValue("id"));
        assertEquals(81, sent("dcTableTask/updateWriteabled", 0).getIntValue("table_id"));
        assertEquals("改期家访", sentValue("dcTableTask/updateWriteabled"));

        app.tapText(table, "李四");
        app.choose("删除");
        app.await(() -> !app.server.posts("dcTableTask/deleteWriteabled").isEmpty());
        assertEquals(91, sent("dcTableTask/deleteWriteabled", 0).getIntValue("id"));
        // The delete sends type 5 under table_type, alongside the id.
        assertEquals(5, sent("dcTableTask/deleteWriteabled", 0).getIntValue("table_type"));
    }

    @Test
    public void aFillRecordYearWithoutTermsIsSkippedAndAnotherYearsTermPicked() throws Exception {
        // An empty record list, because only the term picker is under test.
        app.server.seed("dcTableTask/writeabledTableList", JSONObject.parseObject("{\"rows\":[]}"));
        // 2022 has no terms and 2023 has two. Picking 2022 must not reload the list, while picking
        // 2023 reloads it with 2023's first term.
        app.server.seed("dcHome/historyYearTerms", JSONObject.parseObject("{\"isOk\":true,\"historyYearTerms\":[{\"id\":2022,\"name\":\"2022学年\","
                + "\"terms\":[]},{\"id\":2023,\"name\":\"2023学年\",\"terms\":[{\"id\":1,\"name\":\"第一学期\"},{\"id\":2,\"name\":\"第二学期\"}]}]}"));
        openScreen();
        View page = page(TableFillRecordFragment.class);
        app.await(() -> !app.server.posts("dcTableTask/writeabledTableList").isEmpty());
        page.findViewById(R.id.btn_term).performClick();
        app.idle();
        app.pickOption("2022学年");
        // The terms list of 2022学年 is empty, so no new request is made and the count stays at the
        // one from opening.
        assertEquals(1, app.server.posts("dcTableTask/writeabledTableList").size());
        page.findViewById(R.id.btn_term).performClick();
        app.pickOption("2023学年");
        app.await(() -> app.server.posts("dcTableTask/writeabledTableList").size() == 2);
        assertEquals(2023, sent("dcTableTask/writeabledTableList", 1).getIntValue("schoolYear"));
        // The reload uses year 2023 and the id of its first term, 1, though the user never picked
        // a term.
        assertEquals(1, sent("dcTableTask/writeabledTableList", 1).getIntValue("schoolTerm"));
    }

    @Test
    public void aWritableTablesRecordsAreListedAndViewed() throws Exception {
        app.server.seed("dcTableTask/writeableTableList", JSONArray.parseArray("[{\"id\":81,\"name\":\"家访记录\",\"type\":5,\"belong_type\":4}]"));
        // The record row has _view set to true, and the test then chooses 查看 from its actions.
        app.server.seed("dcTableTask/writeabledTableList", JSONObject.parseObject("{\"rows\":[{\"id\":91,\"table_id\":81,\"status\":1,"
                + "\"belongName\":\"李四\",\"table_name\":\"家访记录\",\"abs\":\"家长配合\",\"_view\":true}]}"));
        app.server.seed("dcTableTask/editWriteabled", JSONObject.parseObject("{\"docHtml\":{\"title\":\"家访记录\",\"fieldDescs\":[" + FIELD + "]}}"));
        openScreen();
        RecyclerView list = page(WritableTableFragment.class).findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // btn_record on the table row opens the completed-table activity for table 81.
        HasCompletedTableActivity records = app.open(app.click(screen, AppTestSupport.row(list, "家访记录").findViewById(R.id.btn_record)));
        View table = records.findViewById(R.id.ll_table_container);
        app.await(() -> AppTestSupport.laidOutTexts(table).contains("李四"));
        assertTrue(AppTestSupport.laidOutTexts(table).containsAll(Arrays.asList("已提交", "家长配合")));
        // The pager's record page also posts to this path, so the request with tableId 81 is
        // picked out; if there is none, AssertionError is thrown.
        JSONObject asked = app.server.posts("dcTableTask/writeabledTableList").stream().map(p -> (JSONObject) p.data())
                .filter(d -> d.getIntValue("tableId") == 81).findFirst().orElseThrow(AssertionError::new);
        assertEquals(5, asked.getIntValue("tableType"));

        app.tapText(table, "李四");
        app.choose("查看");
        // 查看 does not open a form to fill; it starts OAContentActivity, checked below.
        android.content.Intent view = app.nextStarted(records);
        assertEquals(OAContentActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(91, sent("dcTableTask/editWriteabled", 0).getIntValue("id"));
        // content_json holds the fetched fieldDescs array, and its first entry is FIELD with
        // fieldName 体温.
        assertEquals("体温", JSON.parseArray(view.getStringExtra("content_json")).getJSONObject(0).getString("fieldName"));
    }
}
