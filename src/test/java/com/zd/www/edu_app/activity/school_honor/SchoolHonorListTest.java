/*
 * Exercises the collective-honor list. setUp seeds the level options and a one-row page, logs in,
 * opens the menu and waits for the row to appear. Row actions open a popup menu whose choices show
 * the detail, edit through an edit request then an update, delete after confirmation, or preview
 * an attached file. The tests assert the request fields the stub server records, the dialog texts
 * and the paging that stops after an empty page.
 */
package com.zd.www.edu_app.activity.school_honor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.association.ClubTests;
import com.zd.www.edu_app.stub.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** 集体荣誉管理: the honors table, its pages and its filters, the row's files, detail, edit and delete, adding one, and a change the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class SchoolHonorListTest {
    /**
     * Record id 7 has level value "2", which matches 市级 in the seeded level list. It also has a
     * certificate name and path, and the tests expect the row to show 已上传 and the menu to offer
     * 查看证书.
     */
    private static final String CHOIR = "{\"id\":7,\"honorDateStr\":\"2024-05\",\"honorName\":\"合唱比赛一等奖\",\"honorLevel\":\"2\","
            + "\"honorLevelStr\":\"市级\",\"collectiveName\":\"高一(3)班\",\"department\":\"市教育局\",\"note\":\"全员参加\","
            + "\"addName\":\"王老师\",\"addDate\":\"2024-05-20\",\"edit\":true,\"certificateName\":\"奖状.jpg\",\"certificatePath\":\"p/1.jpg\"}";
    /**
     * The current month in yyyy-MM form. Accepting the add form's date picker unchanged is
     * expected to send this value.
     */
    private final String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
    private AppTestSupport app;
    private SchoolHonorListActivity honors;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("school/schoolHonor", JSONObject.parseObject("{\"honorLevelList\":[{\"value\":\"1\",\"text\":\"校级\"},{\"value\":\"2\",\"text\":\"市级\"}]}"));
        app.server.seed("school/schoolHonor/list", JSONObject.parseObject("{\"page\":{\"rows\":[" + CHOIR + "]}}"));
        honors = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 812), "集体荣誉管理");
        // The list loads asynchronously, so setup waits until the row text appears.
        app.await(() -> AppTestSupport.texts(table()).contains("合唱比赛一等奖"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private View table() {
        return honors.findViewById(R.id.ll_table_container);
    }

    private List<String> actions() {
        // Tapping the row opens its action popup. The returned texts start with the popup's title.
        ClubTests.tap(app, table(), "合唱比赛一等奖");
        return AppTestSupport.texts(ClubTests.popup());
    }

    @Test
    public void theHonorsAreListedAndFilteredByLevelAndName() {
        List<String> row = AppTestSupport.texts(AppTestSupport.row(AppTestSupport.firstList(table()), "合唱比赛一等奖"));
        // The level column shows the text 市级, not the stored value "2".
        assertTrue(row.containsAll(Arrays.asList("2024-05", "市级", "高一(3)班", "已上传")));
        // The first load asks for page 1.
        assertEquals(1, ClubTests.sent(app.server, "school/schoolHonor/list").getIntValue("pageNumber"));
        honors.findViewById(R.id.btn_filter).performClick();
        app.idle();
        View filter = ClubTests.popup();
        ClubTests.field(filter, "荣誉级别").performClick();
        app.idle();
        ClubTests.choose(app, "市级");
        assertEquals("市级", ClubTests.field(filter, "荣誉级别").getText().toString());
        ClubTests.<EditText>field(filter, "项目名称").setText("合唱");
        ClubTests.tap(app, filter, "确定");
        // Submitting the filter sends a second list request carrying the level value "2" rather
        // than its text, the typed name, and pageNumber reset to 1.
        app.await(() -> app.server.posts("school/schoolHonor/list").size() == 2);
        JSONObject asked = ClubTests.sent(app.server, "school/schoolHonor/list");
        assertEquals("2", asked.getString("honorLevel"));
        assertEquals("合唱", asked.getString("honorName"));
        assertEquals(1, asked.getIntValue("pageNumber"));
    }

    @Test
    public void aNewHonorNeedsItsFieldsAndIsSaved() {
        honors.findViewById(R.id.iv_right).performClick();
        app.idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("新增集体荣誉", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        // The checks run in order: name first, then level. No save is posted until every required
        // field is filled.
        popup.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先填写获奖荣誉项目名称", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.et_honor_name)).setText("运动会团体第一");
        popup.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先选择级别", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.tv_honor_level).performClick();
        app.idle();
        ClubTests.choose(app, "校级");
        popup.findViewById(R.id.tv_honor_date).performClick();
        app.idle();
        // Accepting the date picker as opened fills in the current month.
        ClubTests.choose(app, "确定");
        ((EditText) popup.findViewById(R.id.et_collective_name)).setText("高二(1)班");
        ((EditText) popup.findViewById(R.id.et_department)).setText("学校");
        assertTrue(app.server.posts("school/schoolHonor/save").isEmpty());
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("school/schoolHonor/save").isEmpty());
        JSONObject sent = ClubTests.sent(app.server, "school/schoolHonor/save");
        assertEquals("运动会团体第一", sent.getString("honorName"));
        assertEquals("1", sent.getString("honorLevel"));
        assertEquals(month, sent.getString("honorDate"));
        assertEquals("高二(1)班", sent.getString("collectiveName"));
        assertEquals("学校", sent.getString("department"));
        app.await(() -> app.server.posts("school/schoolHonor/list").size() == 2);
    }

    @Test
    public void anHonorIsViewedChangedAndDeleted() {
        assertEquals(Arrays.asList("请选择操作", "查看证书", "查看详情", "修改", "删除"), actions());
        ClubTests.choose(app, "查看详情");
        assertTrue(AppTestSupport.texts(ClubTests.popup()).containsAll(Arrays.asList("详情", "全员参加", "市教育局", "奖状.jpg")));
        // The edit reply wraps the record under value.
        app.server.seed("school/schoolHonor/edit", JSONObject.parseObject("{\"value\":" + CHOIR + "}"));
        actions();
        ClubTests.choose(app, "修改");
        app.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_honor_name) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        // The edit request is made with the chosen record's id.
        assertEquals(7, ClubTests.sent(app.server, "school/schoolHonor/edit").getIntValue("id"));
        assertEquals("修改集体荣誉", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) popup.findViewById(R.id.et_honor_name)).setText("合唱比赛特等奖");
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("school/schoolHonor/update").isEmpty());
        JSONObject sent = ClubTests.sent(app.server, "school/schoolHonor/update");
        assertEquals(7, sent.getIntValue("id"));
        assertEquals("合唱比赛特等奖", sent.getString("honorName"));
        // Untouched fields are sent back as loaded: level "2" and date 2024-05.
        assertEquals("2", sent.getString("honorLevel"));
        assertEquals("2024-05", sent.getString("honorDate"));
        actions();
        ClubTests.choose(app, "删除");
        // Delete waits for the confirmation dialog.
        app.confirm();
        app.await(() -> !app.server.posts("school/schoolHonor/delete").isEmpty());
        assertEquals(7, ClubTests.sent(app.server, "school/schoolHonor/delete").getIntValue("id"));
    }

    @Test
    public void aRefusedChangeShowsTheServersPromptAndKeepsTheForm() {
        app.server.seed("school/schoolHonor/edit", JSONObject.parseObject("{\"value\":" + CHOIR + "}"));
        // The update fails with SchoolServer.WRONG_PASSWORD and a message.
        app.server.fail("school/schoolHonor/update", SchoolServer.WRONG_PASSWORD, "该荣誉已归档，不能修改");
        actions();
        ClubTests.choose(app, "修改");
        app.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_honor_name) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> AppTestSupport.dialogTexts().contains("该荣誉已归档，不能修改"));
        // After the refusal the form stays open and the list is not reloaded, so only setUp's list
        // request exists.
        assertTrue(popup.isShowing());
        assertEquals(1, app.server.posts("school/schoolHonor/list").size());
    }

    @Test
    public void moreHonorsAreLoadedPageByPageUntilAnEmptyPage() {
        // The reply is reseeded before scrolling, so page 2 returns record 8.
        app.server.seed("school/schoolHonor/list", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":8,\"honorName\":\"运动会团体第一\"}]}}"));
        loadMore();
        app.await(() -> app.server.posts("school/schoolHonor/list").size() == 2);
        assertEquals(2, ClubTests.sent(app.server, "school/schoolHonor/list").getIntValue("pageNumber"));
        app.await(() -> AppTestSupport.texts(table()).containsAll(Arrays.asList("合唱比赛一等奖", "运动会团体第一")));
        // An empty page. After it, a further scroll sends no request, and the rows already shown
        // remain.
        app.server.seed("school/schoolHonor/list", JSONObject.parseObject("{\"page\":{\"rows\":[]}}"));
        loadMore();
        app.await(() -> app.server.posts("school/schoolHonor/list").size() == 3);
        assertEquals(3, ClubTests.sent(app.server, "school/schoolHonor/list").getIntValue("pageNumber"));
        assertTrue(AppTestSupport.texts(table()).contains("运动会团体第一"));
        loadMore();
        assertEquals(3, app.server.posts("school/schoolHonor/list").size());
    }

    /** Scrolls the table to its end, as a user does to load the next page. */
    private void loadMore() {
        XRecyclerView rows = (XRecyclerView) AppTestSupport.firstList(table());
        AppTestSupport.row(rows, "合唱比赛一等奖");
        // Reporting the idle scroll state is what starts the next-page check.
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        app.idle();
    }

    @Test
    public void oneOfAnHonorsFilesIsChosenAndPreviewedUnderItsOwnName() {
        // Storage permissions are granted so the file preview is not stopped by a permission
        // request.
        shadowOf((Application) app.context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // attachmentUrl and attachmentName are comma-separated lists paired by position. Choosing
        // the second name should yield the second path.
        app.server.seed("school/schoolHonor/list", JSONObject.parseObject("{\"page\":{\"rows\":[" + JSONObject.parseObject(CHOIR)
                .fluentPut("attachmentUrl", "f/plan.pdf,f/list.doc").fluentPut("attachmentName", "计划.pdf,名单.doc").toJSONString() + "]}}"));
        // Resubmitting the filter reloads the list, so the row now carries the attachments.
        honors.findViewById(R.id.btn_filter).performClick();
        app.idle();
        ClubTests.tap(app, ClubTests.popup(), "确定");
        app.await(() -> app.server.posts("school/schoolHonor/list").size() == 2);
        assertTrue(actions().contains("查看文件"));
        ClubTests.choose(app, "查看文件");
        ClubTests.choose(app, "名单.doc");
        // The preview screen receives the chosen file's own path and name, not the first file's.
        Intent preview = app.nextStarted(honors);
        assertEquals("f/list.doc", preview.getStringExtra("path"));
        assertEquals("名单.doc", preview.getStringExtra("title"));
    }
}
