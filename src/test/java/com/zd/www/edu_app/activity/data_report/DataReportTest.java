/*
 * Robolectric tests of the data-report screens against the stub server: the 数据上报管理 hub, whose
 * pager tabs list reports to fill, filled reports, reports to view and duty reports, and the
 * 数据填报发布 list of published reports. setUp seeds the getEnumInfo lists that map codes to shown
 * text, and tests needing other lists seed over it. jump logs in and reaches either screen, page
 * and tab wait for a hub tab's fragment view and its rows, and FIELD and VIEWED are payloads
 * several tests share. Each test seeds replies, walks from list to row to the next screen, and
 * reads back the recorded request bodies.
 */
package com.zd.www.edu_app.activity.data_report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.fragment.HasFilledReportFragment;
import com.zd.www.edu_app.fragment.ReportDutyManageFragment;
import com.zd.www.edu_app.fragment.ReportViewFragment;
import com.zd.www.edu_app.fragment.ToFillReportFragment;
import com.zd.www.edu_app.utils.FunctionUtil;
import com.zd.www.edu_app.utils.OAHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** 数据上报管理 (a report to fill is signed for and filled) and 数据填报发布 (the published reports and their content). */
@RunWith(RobolectricTestRunner.class)
public class DataReportTest {
    /**
     * One writable form field at orderBy 1 with an empty nameValue; tests find its editor through
     * OAHelper.findItemViewByOrderby with 1 and expect the typed value back as nameValue in the
     * sent fieldDescs.
     */
    static final String FIELD = "{\"orderBy\":1,\"fieldName\":\"到校人数\",\"formatValue\":\"\",\"writeable\":true,\"nameValue\":\"\",\"length\":50}";
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Fill type 2 shows as 每日填报, time status 1 as 进行中 and department 5 as 教务处; row texts and
        // the filter test below rely on these pairs.
        app.server.seed("dcDataReport/getEnumInfo", JSONObject.parseObject("{\"fillTypeEnum\":[{\"value\":2,\"text\":\"每日填报\"}],"
                + "\"timeStatusEnum\":[{\"value\":1,\"text\":\"进行中\"}],\"departments\":[{\"relation_department_id\":5,\"department_name\":\"教务处\"}]}"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Logs in and opens the 日常 tab's entry 数据上报管理; 数据填报发布, which no tab lists, is handed
     * to FunctionUtil by its label.
     */
    private <T extends Activity> T jump(String label) {
        // Logs in with a user object of type 3 named 王老师 before either route is taken.
        MainActivity main = app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 115, 746);
        if (!label.equals("数据填报发布")) {
            return app.openFunction(main, label);
        }
        FunctionUtil.handleJump(main, label);
        // handleJump only starts an intent; nextStarted picks it up from MainActivity and app.open
        // builds the activity from it.
        return app.open(app.nextStarted(main));
    }

    @Test
    public void aReportToFillIsSignedForAndFilled() {
        // Row id 51 comes back as publishId and table_id 8 as tableId in the later requests; begin
        // and end carry times that the row shows trimmed to the day.
        app.server.seed("dcDataReport/myDataReportList", JSONObject.parseObject("{\"isOk\":true,\"rows\":[{\"id\":51,\"name\":\"到校日报\","
                + "\"begin_time\":\"2024-09-01 08:00:00\",\"end_time\":\"2024-09-30 18:00:00\",\"create_by\":\"教务处\",\"fill_type\":2,"
                + "\"report_status\":0,\"table_id\":8}]}"));
        app.server.seed("dcDataReport/updateSignStatus", new JSONObject());
        app.server.seed("dcDataReport/editContent", JSONObject.parseObject("{\"docHtml\":{\"title\":\"到校日报\",\"fieldDescs\":[" + FIELD + "]}}"));
        app.server.seed("dcDataReport/updateContent", new JSONObject());
        DataReportManageActivity screen = jump("数据上报管理");
        // The pager makes the tab's fragment view after the activity exists, so it is awaited
        // before the list is looked up.
        app.await(() -> page(screen) != null);
        RecyclerView list = page(screen).findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        View row = AppTestSupport.row(list, "到校日报");
        // The row shows begin and end cut to the day and joined by " ~ ", plus create_by and the
        // text of fill type 2 from getEnumInfo.
        assertTrue(AppTestSupport.texts(row).containsAll(Arrays.asList("2024-09-01 ~ 2024-09-30", "教务处", "每日填报")));

        row.findViewById(R.id.btn_receive).performClick();
        // Confirming sends updateSignStatus with the row id 51 as publishId.
        app.confirm();
        app.await(() -> !app.server.posts("dcDataReport/updateSignStatus").isEmpty());
        assertEquals(51, ((JSONObject) app.server.posts("dcDataReport/updateSignStatus").get(0).data()).getIntValue("publishId"));

        ((EditText) page(screen).findViewById(R.id.et_search)).setText("到校");
        page(screen).findViewById(R.id.tv_search).performClick();
        // Two list requests come before the search, so its body, carrying searchName, is the one
        // at index 2.
        app.await(() -> app.server.posts("dcDataReport/myDataReportList").size() == 3);
        assertEquals("到校", ((JSONObject) app.server.posts("dcDataReport/myDataReportList").get(2).data()).getString("searchName"));

        // The row is looked up again because the list was reloaded; clicking btn_fill asks
        // editContent with publishId 51 and starts OAContentActivity.
        OAContentActivity form = app.open(app.click(screen, AppTestSupport.row(list, "到校日报").findViewById(R.id.btn_fill)));
        assertEquals(51, ((JSONObject) app.server.posts("dcDataReport/editContent").get(0).data()).getIntValue("publishId"));
        ((EditText) OAHelper.findItemViewByOrderby(form.findViewById(R.id.layout_container), 1).findViewById(R.id.et_value)).setText("42");
        form.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcDataReport/updateContent").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcDataReport/updateContent").get(0).data();
        assertEquals(51, sent.getIntValue("publishId"));
        assertEquals(8, sent.getIntValue("tableId"));
        // fieldDescs is sent as a JSON string, so it is parsed again to read the first field's
        // nameValue.
        assertEquals("42", JSON.parseArray(sent.getString("fieldDescs")).getJSONObject(0).getString("nameValue"));
        // The form closes itself after the save reply.
        app.await(form::isFinishing);
    }

    /**
     * Shortcut for the ToFillReportFragment tab.
     */
    private static View page(DataReportManageActivity screen) {
        return page(screen, ToFillReportFragment.class);
    }

    /** The view of the hub's tab of this class, once the pager has made it. */
    private static View page(DataReportManageActivity screen, Class<? extends Fragment> type) {
        // Fragments whose view is not made yet are skipped, so callers get null and retry through
        // app.await.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void thePublishedReportsAreListedAndTheirContentOpened() {
        // Published report 52 with local_publish 1; both values come back as extras of the content
        // screen's intent.
        app.server.seed("dcDataReport/list", JSONObject.parseObject("{\"isOk\":true,\"rows\":[{\"id\":52,\"name\":\"周报\",\"model_name\":\"周报表\","
                + "\"create_by\":\"王老师\",\"create_time\":\"2024-09-01\",\"end_time\":\"2024-09-07\",\"fill_type\":2,\"time_status\":\"进行中\",\"local_publish\":1}]}"));
        DataReportViewActivity screen = jump("数据填报发布");
        View table = screen.findViewById(R.id.ll_table_container);
        // The table's text is read from its laid-out views and awaited until the seeded row is
        // drawn.
        app.await(() -> AppTestSupport.laidOutTexts(table).contains("周报"));
        assertTrue(AppTestSupport.laidOutTexts(table).containsAll(Arrays.asList("周报表", "王老师", "2024-09-07", "进行中")));
        // The first request sends searchName as an empty string rather than leaving the key out.
        assertEquals("", ((JSONObject) app.server.posts("dcDataReport/list").get(0).data()).getString("searchName"));

        // Tapping a row's name opens a choice list; picking 浏览填报内容 starts
        // ReportContentListActivity, read with nextStarted.
        app.tapText(table, "周报");
        app.choose("浏览填报内容");
        Intent content = app.nextStarted(screen);
        assertEquals(ReportContentListActivity.class.getName(), content.getComponent().getClassName());
        assertEquals(52, content.getIntExtra("publish_id", 0));
        assertEquals(1, content.getIntExtra("local_publish", 0));
    }

    /** The hub's tab of this class, its list filled. */
    private RecyclerView tab(DataReportManageActivity screen, Class<? extends Fragment> type) {
        // Waits first for the fragment view, then for its adapter to be set and hold the one
        // seeded row; the null check covers an adapter not yet attached.
        app.await(() -> page(screen, type) != null);
        RecyclerView list = page(screen, type).findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return list;
    }

    private void seedContent() {
        // One column, id 11, named 到校人数; content and record rows hold their value under the key
        // "11", which is how 42 appears in that column.
        app.server.seed("dcDataReport/findTableColumns", JSONObject.parseObject("{\"isOk\":true,\"fields\":[{\"id\":11,\"name\":\"到校人数\",\"is_view\":true}]}"));
        // VIEWED answers both the view tab's list and the duty tab's list, so either tab shows
        // report 53.
        app.server.seed("dcDataReport/list", JSONObject.parseObject(VIEWED));
        app.server.seed("dcDataReport/getMyDutyReportList", JSONObject.parseObject(VIEWED));
        app.server.seed("dcDataReport/dataReportContentList", JSONObject.parseObject("{\"rows\":[{\"id\":5,\"relate_name\":\"高一1班\",\"update_date\":\"2024-09-02\",\"11\":\"42\"}]}"));
    }

    /**
     * Published report 53 with local_publish 1; one test swaps that for 0 by text replacement to
     * reach the other case.
     */
    static final String VIEWED = "{\"isOk\":true,\"rows\":[{\"id\":53,\"name\":\"到校日报\",\"model_name\":\"到校表\",\"create_by\":\"教务处\","
            + "\"begin_time\":\"2024-09-01\",\"end_time\":\"2024-09-30\",\"fill_type\":2,\"time_status\":\"进行中\",\"local_publish\":1}]}";

    @Test
    public void aFilledReportShowsItsRecords() {
        // The filled tab lists the publishes from recordContentIndex; the record row below, with
        // contentStatus 1, is shown as 已提交.
        app.server.seed("dcDataReport/recordContentIndex", JSONObject.parseObject("{\"isOk\":true,\"fillTypeEnum\":[{\"value\":2,\"text\":\"每日填报\"}],"
                + "\"publishes\":[{\"id\":51,\"name\":\"到校日报\",\"fill_type\":2,\"begin_time\":\"2024-09-01\",\"end_time\":\"2024-09-30\"}]}"));
        seedContent();
        app.server.seed("dcDataReport/myRecordList", JSONObject.parseObject("{\"isOk\":true,\"rows\":[{\"dateStr\":\"2024-09-02\",\"contentStatus\":1,\"11\":\"42\"}]}"));
        DataReportManageActivity screen = jump("数据上报管理");
        RecyclerView list = tab(screen, HasFilledReportFragment.class);
        View row = AppTestSupport.row(list, "到校日报");
        assertTrue(AppTestSupport.texts(row).containsAll(Arrays.asList("每日填报", "2024-09-01 ~ 2024-09-30")));
        // The record list is asked with publish id 51 from recordContentIndex, not 53 from VIEWED.
        MyFilledReportListActivity records = app.open(app.click(screen, row.findViewById(R.id.btn_view)));
        View table = records.findViewById(R.id.ll_table_container);
        app.await(() -> AppTestSupport.laidOutTexts(table).contains("42"));
        assertTrue(AppTestSupport.laidOutTexts(table).containsAll(Arrays.asList("到校人数", "2024-09-02", "已提交")));
        assertEquals(51, ((JSONObject) app.server.posts("dcDataReport/myRecordList").get(0).data()).getIntValue("publishId"));
    }

    @Test
    public void theViewTabOpensAReportsContent() {
        seedContent();
        DataReportManageActivity screen = jump("数据上报管理");
        View row = AppTestSupport.row(tab(screen, ReportViewFragment.class), "到校日报");
        assertTrue(AppTestSupport.texts(row).containsAll(Arrays.asList("到校表", "教务处", "进行中")));
        // btn_view_tbnr opens the content list for report 53.
        ReportContentListActivity content = app.open(app.click(screen, row.findViewById(R.id.btn_view_tbnr)));
        View table = content.findViewById(R.id.ll_table_container);
        app.await(() -> AppTestSupport.laidOutTexts(table).contains("高一1班"));
        assertTrue(AppTestSupport.laidOutTexts(table).containsAll(Arrays.asList("到校人数", "2024-09-02", "42")));
        JSONObject sent = (JSONObject) app.server.posts("dcDataReport/dataReportContentList").get(0).data();
        assertEquals(53, sent.getIntValue("publishId"));
        // localPublish echoes VIEWED's local_publish, and fromDuty is false because the list was
        // opened from the view tab; the duty test expects true.
        assertEquals(1, sent.getIntValue("localPublish"));
        assertEquals(false, sent.getBoolean("fromDuty"));

        // A monthly report's content is narrowed to a picked month (the picker starts on this one), then reset.
        content.findViewById(R.id.btn_filter).performClick();
        app.idle();
        // The month picker is confirmed unchanged, so dateStr is the current month in yyyy-MM,
        // computed here from the clock the same way.
        app.tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        app.await(() -> app.server.posts("dcDataReport/dataReportContentList").size() == 2);
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date()),
                ((JSONObject) app.server.posts("dcDataReport/dataReportContentList").get(1).data()).getString("dateStr"));
        content.findViewById(R.id.btn_reset).performClick();
        app.await(() -> app.server.posts("dcDataReport/dataReportContentList").size() == 3);
        // After reset the next request carries no dateStr value, so get returns null.
        assertEquals(null, ((JSONObject) app.server.posts("dcDataReport/dataReportContentList").get(2).data()).get("dateStr"));
    }

    @Test
    public void theDutyTabOpensTheContentOfItsDuty() {
        seedContent();
        // The duty tab's fill-type list comes from myDutyManageEnum, seeded here apart from
        // getEnumInfo.
        app.server.seed("dcDataReport/myDutyManageEnum", JSONObject.parseObject("{\"fillTypeEnum\":[{\"value\":2,\"text\":\"每日填报\"}]}"));
        DataReportManageActivity screen = jump("数据上报管理");
        View row = AppTestSupport.row(tab(screen, ReportDutyManageFragment.class), "到校日报");
        ReportContentListActivity content = app.open(app.click(screen, row.findViewById(R.id.btn_view_tbnr)));
        app.await(() -> AppTestSupport.laidOutTexts(content.findViewById(R.id.ll_table_container)).contains("高一1班"));
        // Opened from the duty tab, the same content request carries fromDuty true.
        assertEquals(true, ((JSONObject) app.server.posts("dcDataReport/dataReportContentList").get(0).data()).getBoolean("fromDuty"));
    }

    /** 数据填报发布's 查看填报情况 of the published report, its rows (of these fields) shown. */
    private ReportTBQKListActivity fillStatus(String row) {
        // Seeds the replies the fill-status screen asks for; the given row JSON becomes the single
        // row of viewContentStatus.
        app.server.seed("dcDataReport/getEnumInfo", JSONObject.parseObject("{\"fillTypeEnum\":[{\"value\":2,\"text\":\"每日填报\"}],"
                + "\"userTypeEnum\":[{\"value\":0,\"text\":\"学校\"},{\"value\":1,\"text\":\"班级\"}]}"));
        app.server.seed("dcDataReport/list", JSONObject.parseObject(VIEWED));
        // The default target type 1 is also 班级's value in userTypeEnum, and the status request
        // later carries searchRelateType 1.
        app.server.seed("dcDataReport/getDefaultTargetType", JSONObject.parseObject("{\"value\":1}"));
        app.server.seed("dcDataReport/getLoginRole", JSONObject.parseObject("{\"isOk\":true,\"value\":2}"));
        app.server.seed("dcDataReport/viewContentStatus", JSONObject.parseObject("{\"isOk\":true,\"rows\":[" + row + "]}"));
        DataReportViewActivity screen = jump("数据填报发布");
        View table = screen.findViewById(R.id.ll_table_container);
        app.await(() -> AppTestSupport.laidOutTexts(table).contains("到校日报"));
        app.tapText(table, "到校日报");
        app.choose("查看填报情况");
        // 查看填报情况 starts ReportTBQKListActivity; the helper returns once its one row is listed.
        ReportTBQKListActivity status = app.open(app.nextStarted(screen));
        RecyclerView list = status.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        return status;
    }

    @Test
    public void aPublishedReportsFillStatusIsShownAndAReminderSent() {
        app.server.seed("dcDataReport/sendMessageReminder", JSONObject.parseObject("{\"code\":0}"));
        // The row's relate_id 21 and relate_type 1 are what the reminder is later addressed to.
        ReportTBQKListActivity status = fillStatus("{\"id\":3,\"relate_id\":21,\"relate_name\":\"高一1班\",\"relate_type\":1,"
                + "\"dateStr\":\"2024-09-02\",\"contentStatus\":0}");
        RecyclerView list = status.findViewById(R.id.recyclerView);
        View row = AppTestSupport.row(list, "高一1班");
        assertTrue(AppTestSupport.texts(row).contains("2024-09-02"));
        JSONObject asked = (JSONObject) app.server.posts("dcDataReport/viewContentStatus").get(0).data();
        assertEquals(53, asked.getIntValue("publishId"));
        // The status request is for report 53 from VIEWED with search relate type 1.
        assertEquals(1, asked.getIntValue("searchRelateType"));

        row.findViewById(R.id.btn_message).performClick();
        app.idle();
        // The reminder popup is found by its message field; nothing is typed, yet the sent content
        // names the report, so the message starts filled.
        AppTestSupport.popupWith(R.id.et_message_content).findViewById(R.id.btn).performClick();
        app.await(() -> !app.server.posts("dcDataReport/sendMessageReminder").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcDataReport/sendMessageReminder").get(0).data();
        assertEquals(21, sent.getIntValue("relateId"));
        assertEquals(1, sent.getIntValue("relateType"));
        assertTrue(sent.getString("content").contains("到校日报"));
    }

    @Test
    public void theViewTabShowsTheReportStatusOfAMonthlyReportAndItsContent() {
        seedContent();
        // The same report with local_publish 0; the month-status request below then carries
        // relateType 0.
        app.server.seed("dcDataReport/list", JSONObject.parseObject(VIEWED.replace("\"local_publish\":1", "\"local_publish\":0")));
        app.server.seed("dcDataReport/findContentByMonth", JSONObject.parseObject("{\"isOk\":true,\"rows\":[{\"dateStr\":\"2024-09\",\"contentStatus\":1}]}"));
        app.server.seed("dcDataReport/viewSubmitReportContent", JSONObject.parseObject("{\"docHtml\":{\"title\":\"到校表\",\"fieldDescs\":[" + FIELD + "]}}"));
        DataReportManageActivity screen = jump("数据上报管理");
        View row = AppTestSupport.row(tab(screen, ReportViewFragment.class), "到校日报");
        // btn_view_sbqk opens the status list by month, whose row 2024-09 with contentStatus 1
        // shows 已提交.
        ReportSBQKListActivity status = app.open(app.click(screen, row.findViewById(R.id.btn_view_sbqk)));
        RecyclerView list = status.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "2024-09")).contains("已提交"));
        JSONObject asked = (JSONObject) app.server.posts("dcDataReport/findContentByMonth").get(0).data();
        assertEquals(53, asked.getIntValue("publishId"));
        assertEquals(0, asked.getIntValue("relateType"));

        // Viewing a month asks viewSubmitReportContent with that month as dateStr and passes the
        // reply on to OAContentActivity as content_json, which holds the field name.
        Intent content = app.click(status, AppTestSupport.row(list, "2024-09").findViewById(R.id.btn_view));
        assertEquals("2024-09", ((JSONObject) app.server.posts("dcDataReport/viewSubmitReportContent").get(0).data()).getString("dateStr"));
        assertEquals(OAContentActivity.class.getName(), content.getComponent().getClassName());
        assertTrue(content.getStringExtra("content_json").contains("到校人数"));
    }

    @Test
    public void theDutyTabShowsTheFillStatusOfItsDutyAndAClassesContent() {
        seedContent();
        app.server.seed("dcDataReport/myDutyManageEnum", JSONObject.parseObject("{\"fillTypeEnum\":[{\"value\":2,\"text\":\"每日填报\"}],"
                + "\"userTypeEnum\":[{\"value\":1,\"text\":\"班级\"}]}"));
        // Even with an empty default-target reply, the duty status request carries relateType 1,
        // the only value in this test's userTypeEnum.
        app.server.seed("dcDataReport/getDefaultTargetType", new JSONObject());
        app.server.seed("dcDataReport/getLoginRole", JSONObject.parseObject("{\"isOk\":true,\"value\":2}"));
        app.server.seed("dcDataReport/viewContentStatusByDutyManager", JSONObject.parseObject("{\"isOk\":true,\"rows\":[{\"id\":3,\"relate_id\":21,"
                + "\"relate_name\":\"高一1班\",\"relate_type\":1,\"dateStr\":\"2024-09-02\",\"contentStatus\":1}]}"));
        app.server.seed("dcDataReport/viewReportContent", JSONObject.parseObject("{\"docHtml\":{\"title\":\"到校表\",\"fieldDescs\":[" + FIELD + "]}}"));
        DataReportManageActivity screen = jump("数据上报管理");
        View row = AppTestSupport.row(tab(screen, ReportDutyManageFragment.class), "到校日报");
        ReportDutyTBQKListActivity status = app.open(app.click(screen, row.findViewById(R.id.btn_view_tbqk)));
        RecyclerView list = status.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        JSONObject asked = (JSONObject) app.server.posts("dcDataReport/viewContentStatusByDutyManager").get(0).data();
        assertEquals(53, asked.getIntValue("publishId"));
        assertEquals(1, asked.getIntValue("relateType"));

        // Viewing a class's row asks viewReportContent with that row's relate_id and dateStr.
        Intent content = app.click(status, AppTestSupport.row(list, "高一1班").findViewById(R.id.btn_view));
        JSONObject sent = (JSONObject) app.server.posts("dcDataReport/viewReportContent").get(0).data();
        assertEquals(21, sent.getIntValue("relateId"));
        assertEquals("2024-09-02", sent.getString("dateStr"));
        assertTrue(content.getStringExtra("content_json").contains("到校人数"));
    }

    @Test
    public void aReportIsDistributedToPickedTeachersAndATargetRemoved() {
        app.server.seed("dcDataReport/getEnumInfo", JSONObject.parseObject("{\"userTypeEnum\":[{\"value\":1,\"text\":\"班级\"},{\"value\":3,\"text\":\"教师\"}]}"));
        // Report 51 with report_send 1; its row's distribute button opens DistributeTableActivity,
        // which asks for targets with that publish id.
        app.server.seed("dcDataReport/myDataReportList", JSONObject.parseObject("{\"isOk\":true,\"rows\":[{\"id\":51,\"name\":\"到校日报\","
                + "\"begin_time\":\"2024-09-01\",\"end_time\":\"2024-09-30\",\"report_send\":1,\"table_id\":8}]}"));
        // One existing target, id 7, of relate type 1, shown with the text 班级 from userTypeEnum.
        app.server.seed("dcDataReport/findUnderRelateUser", JSONObject.parseObject("{\"isOk\":true,\"rows\":[{\"id\":7,\"relate_name\":\"高一1班\",\"relate_type\":1}]}"));
        app.server.seed("dcDataReport/deleteUnderRelateUser", new JSONObject());
        app.server.seed("dcDataReport/saveUnderRelateUser", new JSONObject());
        DataReportManageActivity screen = jump("数据上报管理");
        app.await(() -> page(screen) != null);
        RecyclerView reports = page(screen).findViewById(R.id.recyclerView);
        app.await(() -> reports.getAdapter().getItemCount() == 1);
        DistributeTableActivity targets = app.open(app.click(screen, AppTestSupport.row(reports, "到校日报").findViewById(R.id.btn_distribute)));
        RecyclerView list = targets.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "高一1班")).contains("班级"));
        assertEquals(51, ((JSONObject) app.server.posts("dcDataReport/findUnderRelateUser").get(0).data()).getIntValue("publishId"));

        AppTestSupport.row(list, "高一1班").findViewById(R.id.btn_delete).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcDataReport/deleteUnderRelateUser").isEmpty());
        // Removing a target sends the target's own id 7, not the report's.
        assertEquals(7, ((JSONObject) app.server.posts("dcDataReport/deleteUnderRelateUser").get(0).data()).getIntValue("id"));

        targets.findViewById(R.id.btn_add).performClick();
        app.idle();
        android.app.Dialog add = AppTestSupport.popupWith(R.id.tv_user_type);
        // Picking users before an object type is refused with a toast and starts nothing.
        add.findViewById(R.id.tv_user_list).performClick();
        assertEquals("请先选择对象类型", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.tv_user_type).performClick();
        app.idle();
        // Choosing 教师 sets the type to 3, whose user picker is SelectTeacherActivity.
        app.choose("教师");
        add.findViewById(R.id.tv_user_list).performClick();
        Intent pick = org.robolectric.Shadows.shadowOf(targets).getNextStartedActivity();
        assertEquals(com.zd.www.edu_app.activity._common.SelectTeacherActivity.class.getName(), pick.getComponent().getClassName());
        // receiveResult delivers the picker's result to the screen; its comma-joined ids and names
        // are sent unchanged as relateIds and relateNames.
        org.robolectric.Shadows.shadowOf(targets).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("id", "7,8").putExtra("name", "李老师,赵老师"));
        add.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcDataReport/saveUnderRelateUser").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcDataReport/saveUnderRelateUser").get(0).data();
        assertEquals(51, sent.getIntValue("publishId"));
        // relateType 3 is 教师's value in userTypeEnum.
        assertEquals(3, sent.getIntValue("relateType"));
        assertEquals("7,8", sent.getString("relateIds"));
        assertEquals("李老师,赵老师", sent.getString("relateNames"));
    }

    @Test
    public void theFilterNarrowsThePublishedReportsAskedFor() {
        app.server.seed("dcDataReport/list", JSONObject.parseObject(VIEWED));
        DataReportViewActivity screen = jump("数据填报发布");
        app.await(() -> AppTestSupport.laidOutTexts(screen.findViewById(R.id.ll_table_container)).contains("到校日报"));
        screen.findViewById(R.id.btn_filter).performClick();
        app.idle();
        // The filter popup is found by its department field; each picker is followed by idle so
        // its choice list shows before app.choose.
        android.app.Dialog filter = AppTestSupport.popupWith(R.id.tv_department);
        filter.findViewById(R.id.tv_department).performClick();
        app.idle();
        app.choose("教务处");
        filter.findViewById(R.id.tv_time_status).performClick();
        app.idle();
        app.choose("进行中");
        ((EditText) filter.findViewById(R.id.et_name)).setText("日报");
        filter.findViewById(R.id.btn_submit).performClick();
        app.await(() -> app.server.posts("dcDataReport/list").size() == 2);
        JSONObject asked = (JSONObject) app.server.posts("dcDataReport/list").get(1).data();
        // Department 教务处 maps to its relation_department_id 5 and 进行中 to time status 1, both from
        // getEnumInfo.
        assertEquals(5, asked.getIntValue("searchDepartmentId"));
        assertEquals(1, asked.getIntValue("timeStatus"));
        assertEquals("日报", asked.getString("searchName"));
        // Fill type was never picked, so the request leaves it out.
        assertEquals(null, asked.get("fillType"));
    }

    @Test
    public void aLateRecordIsFilledForItsOwnDay() {
        app.server.seed("dcDataReport/recordContentIndex", JSONObject.parseObject("{\"isOk\":true,"
                + "\"publishes\":[{\"id\":51,\"name\":\"到校日报\",\"fill_type\":2,\"begin_time\":\"2024-09-01\",\"end_time\":\"2024-09-30\"}]}"));
        seedContent();
        // A late, unsent record for 2024-09-03; its year and term come back in the save request.
        app.server.seed("dcDataReport/myRecordList", JSONObject.parseObject("{\"isOk\":true,\"rows\":[{\"dateStr\":\"2024-09-03\",\"contentStatus\":0,"
                + "\"is_late\":true,\"year\":2024,\"term\":1,\"table_id\":8}]}"));
        app.server.seed("dcDataReport/editContent", JSONObject.parseObject("{\"docHtml\":{\"title\":\"到校日报\",\"fieldDescs\":[" + FIELD + "]}}"));
        DataReportManageActivity screen = jump("数据上报管理");
        View row = AppTestSupport.row(tab(screen, HasFilledReportFragment.class), "到校日报");
        MyFilledReportListActivity records = app.open(app.click(screen, row.findViewById(R.id.btn_view)));
        View table = records.findViewById(R.id.ll_table_container);
        // Such a late, unsent record shows as 过期待补填.
        app.await(() -> AppTestSupport.laidOutTexts(table).contains("过期待补填"));

        app.tapText(table, "2024-09-03");
        app.choose("过期补填");
        OAContentActivity form = app.open(app.nextStarted(records));
        JSONObject asked = (JSONObject) app.server.posts("dcDataReport/editContent").get(0).data();
        // The late-fill form is fetched with isFillLater true and the record's own date, not
        // today's.
        assertEquals(true, asked.getBoolean("isFillLater"));
        assertEquals("2024-09-03", asked.getString("dateStr"));
        ((EditText) OAHelper.findItemViewByOrderby(form.findViewById(R.id.layout_container), 1).findViewById(R.id.et_value)).setText("40");
        // The server's refusal is shown and the form stays; a second try is sent.
        app.server.fail("dcDataReport/updateContent", -2, "已超过补填期限");
        form.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        app.await(() -> AppTestSupport.shown("已超过补填期限"));
        assertTrue(!form.isFinishing());
        // Seeding a normal reply over the failure lets the second submit go through, making it the
        // second updateContent post.
        app.server.seed("dcDataReport/updateContent", new JSONObject());
        form.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        app.await(() -> app.server.posts("dcDataReport/updateContent").size() == 2);
        app.await(form::isFinishing);
        // The second save carries the late-fill flag, the record's date and its year and term.
        JSONObject sent = (JSONObject) app.server.posts("dcDataReport/updateContent").get(1).data();
        assertEquals(51, sent.getIntValue("publishId"));
        assertEquals(true, sent.getBoolean("isFillLater"));
        assertEquals("2024-09-03", sent.getString("dateStr"));
        assertEquals(2024, sent.getIntValue("year"));
        assertEquals(1, sent.getIntValue("term"));
        assertEquals("40", JSON.parseArray(sent.getString("fieldDescs")).getJSONObject(0).getString("nameValue"));
    }

    @Test
    public void aGroupsMembersAreShownAndSearched() {
        app.server.seed("dcDataReport/viewMembersByRelateType", JSONObject.parseObject("{\"isOk\":true,\"rows\":[{\"name\":\"李老师\",\"relate_id\":7,\"relate_type\":3}]}"));
        // A department row, relate_type 2, with id 4 and relate_id 31.
        ReportTBQKListActivity status = fillStatus("{\"id\":4,\"relate_id\":31,\"relate_name\":\"教务处\",\"relate_type\":2,"
                + "\"dateStr\":\"2024-09-02\",\"contentStatus\":1}");
        AppTestSupport.row(status.findViewById(R.id.recyclerView), "教务处").findViewById(R.id.btn_member).performClick();
        app.idle();
        JSONObject asked = (JSONObject) app.server.posts("dcDataReport/viewMembersByRelateType").get(0).data();
        assertEquals(31, asked.getIntValue("relateId"));
        // relateDeptDuty carries the row's id 4 while relateId carries its relate_id 31.
        assertEquals(4, asked.getIntValue("relateDeptDuty"));
        android.app.Dialog members = AppTestSupport.popupWith(R.id.ll_content);
        // The popup title joins the row's relate_name with 的成员信息.
        assertTrue(AppTestSupport.texts(members.getWindow().getDecorView()).containsAll(Arrays.asList("教务处的成员信息", "李老师")));

        // An empty member list is seeded for the search, so the popup then shows its no-member
        // text instead of rows.
        app.server.seed("dcDataReport/viewMembersByRelateType", JSONObject.parseObject("{\"isOk\":true,\"rows\":[]}"));
        ((EditText) members.findViewById(R.id.et_search)).setText("王");
        members.findViewById(R.id.tv_search).performClick();
        app.await(() -> app.server.posts("dcDataReport/viewMembersByRelateType").size() == 2);
        // idle after the request lets the popup redraw before its texts are read.
        app.idle();
        assertEquals("王", ((JSONObject) app.server.posts("dcDataReport/viewMembersByRelateType").get(1).data()).getString("searchTeacherName"));
        assertEquals(Arrays.asList("查无成员，请重新搜索"), AppTestSupport.texts(members.findViewById(R.id.ll_content)));
    }
}
