/*
 * Robolectric tests for the hazardous chemicals screen, a ViewPager whose page 0 is the request
 * table. open() logs in, takes page 0's view from the FragmentPagerItemAdapter and waits until the
 * record list has been requested. Tests tap a table cell, choose an action from its menu and
 * confirm, then check the JSON that reaches each dcDangerousChemical endpoint. scrap() is the
 * shared path into 有回收盘点 up to entering the scrapped count; it leaves the final confirm, or the
 * refusal, to the test. Page 1 changes with the extra number passed to login: with 744 it is a
 * materials table, with 745 a flow ledger.
 */
package com.zd.www.edu_app.activity.experiment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 危化品管理: the hazardous chemicals' requests, stocked without a return. */
@RunWith(RobolectricTestRunner.class)
public class DangerManageTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // The one request, id 8, is taken (receive_status 2) and has canCheckRecord; tests find it
        // in the table by its purpose, 化学实验.
        app.server.seed("dcDangerousChemical/recordList", JSONObject.parseObject("{\"rows\":[{\"id\":8,\"receive_teacher_name\":\"王老师\","
                + "\"purpose\":\"化学实验\",\"receive_status\":2,\"receive_status_str\":\"已领取\",\"canCheckRecord\":true}]}"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Both fields are set by open(); scrap() and several tests depend on page being page 0's view.
     */
    private DangerManageActivity screen;
    private View page;

    private void open() {
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 743), "危化品管理");
        ViewPager pager = screen.findViewById(R.id.viewpager);
        page = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0).getView();
        // Waits for the request to go out rather than for a row count, because the page is a table
        // container and not a list with an adapter.
        app.await(() -> !app.server.posts("dcDangerousChemical/recordList").isEmpty());
    }

    @Test
    public void aMaterialsFlowIsShownFromTheDetails() {
        app.server.seed("dcDangerousChemical/dangerousMaterialList", JSONObject.parseObject("{\"rows\":[{\"id\":21,\"material_name\":\"硫酸\"}]}"));
        app.server.seed("dcDangerousChemical/flowList", JSONObject.parseObject("{\"rows\":[{\"date\":\"2024-09-02\",\"name\":\"硫酸\","
                + "\"model\":\"500ml\"}]}"));
        // With 744 added to login, page 1 is the material details table, whose cells offer 查看流水.
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 743, 744), "危化品管理");
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // After switching to page 1, idle lets the fragment build its view before
        // getPage(1).getView() reads it.
        pager.setCurrentItem(1);
        app.idle();
        View details = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(1).getView();
        app.await(() -> !app.server.posts("dcDangerousChemical/dangerousMaterialList").isEmpty());
        app.tapCell(details.findViewById(R.id.ll_table_container), "硫酸");
        app.choose("查看流水");
        app.await(() -> !app.server.posts("dcDangerousChemical/flowList").isEmpty());
        // The flow request carries material id 21 from the tapped row.
        assertEquals(21, ((JSONObject) app.server.posts("dcDangerousChemical/flowList").get(0).data()).getIntValue("materialId"));
        app.idle();
        // The row lookup is itself the check: the flow dialog must list a row showing the model
        // 500ml.
        AppTestSupport.row(AppTestSupport.firstList(AppTestSupport.inDialog(R.id.ll_content)), "500ml");
    }

    /** Opens 有回收盘点 of a returned request and its one chemical's stock, and enters the scrapped number. */
    private void scrap(String number) {
        // Replaces setUp's reply with a request that also has back_status 2, the returned case
        // that 有回收盘点 works on.
        app.server.seed("dcDangerousChemical/recordList", JSONObject.parseObject("{\"rows\":[{\"id\":8,\"purpose\":\"化学实验\","
                + "\"receive_status\":2,\"back_status\":2,\"canCheckRecord\":true}]}"));
        // The detail has num 5 and back_num 2, so 3 are unreturned, and the scrapped total entered
        // must equal 3 (the refusal cites 3.0).
        app.server.seed("dcDangerousChemical/findDetailList", JSONObject.parseObject("{\"values\":[{\"id\":51,\"asset_name\":\"硫酸\","
                + "\"num\":5,\"back_num\":2,\"canInventory\":true}]}"));
        app.server.seed("dcDangerousChemical/findAlterationByDetail", JSONObject.parseObject("{\"assetAlterations\":[{\"id\":61,"
                + "\"asset_name\":\"硫酸\",\"asset_no\":\"A-1\"}]}"));
        open();
        app.tapCell(page.findViewById(R.id.ll_table_container), "化学实验");
        app.choose("有回收盘点");
        app.await(() -> !app.server.posts("dcDangerousChemical/findDetailList").isEmpty());
        app.tapCell(AppTestSupport.inDialog(R.id.ll_content), "硫酸");
        // Confirming the chosen detail leads to the alteration list request for it.
        app.confirm();
        app.await(() -> !app.server.posts("dcDangerousChemical/findAlterationByDetail").isEmpty());
        app.idle();
        ((android.widget.EditText) AppTestSupport.inDialog(R.id.et)).setText(number);
        AppTestSupport.inDialog(R.id.btn).performClick();
        app.idle();
    }

    @Test
    public void theUnreturnedChemicalIsScrapped() {
        scrap("3");
        // 3 equals 5 minus 2, so a confirmation follows, and confirming it sends checkOutDetail.
        app.confirm();
        app.await(() -> !app.server.posts("dcDangerousChemical/checkOutDetail").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcDangerousChemical/checkOutDetail").get(0).data();
        assertEquals(8, sent.getIntValue("recordId"));
        assertEquals(51, sent.getIntValue("detailId"));
        assertEquals(61, sent.getJSONArray("checkDetailList").getJSONObject(0).getIntValue("id"));
        // num is read as a double and compared with 3.0 at zero tolerance.
        assertEquals(3.0, sent.getJSONArray("checkDetailList").getJSONObject(0).getDoubleValue("num"), 0);
    }

    @Test
    public void aScrappedNumberOtherThanTheUnreturnedIsRefused() {
        scrap("2");
        // 2 differs from the 3.0 needed, so the dialog refuses and nothing is posted.
        assertTrue(AppTestSupport.dialogTexts().contains("所填写【报废总数量】不等于需报废总数量(3.0)，请检查并修改。"));
        assertTrue(app.server.posts("dcDangerousChemical/checkOutDetail").isEmpty());
    }

    @Test
    public void aFlowsAbstractIsShownFromTheLedger() {
        app.server.seed("dcDangerousChemical/flowList", JSONObject.parseObject("{\"rows\":[{\"name\":\"硫酸\",\"model\":\"500ml\","
                + "\"viewAbstract\":\"王老师领用2瓶\"}]}"));
        // With 745 instead of 744, page 1 is the ledger, whose cells offer 查看摘要.
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 743, 745), "危化品管理");
        ViewPager pager = screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        app.idle();
        View ledger = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(1).getView();
        app.await(() -> !app.server.posts("dcDangerousChemical/flowList").isEmpty());
        app.tapCell(ledger.findViewById(R.id.ll_table_container), "500ml");
        app.choose("查看摘要");
        // The abstract text appears unchanged in a dialog.
        assertTrue(AppTestSupport.dialogTexts().contains("王老师领用2瓶"));
    }

    @Test
    public void aRequestIsStartedOnItsFlowsForm() {
        // The reply's processId 15 is the value the form is started with.
        app.server.seed("dcDangerousChemical/addRecordReceiveTable", JSONObject.parseObject("{\"processId\":15}"));
        open();
        Intent form = app.click(screen, page.findViewById(R.id.btn_new));
        assertEquals(OAContentActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(15, form.getIntExtra("process_id", 0));
        assertEquals("add_work", form.getStringExtra("operation"));
    }

    @Test
    public void withoutAFlowNoRequestStarts() {
        // An empty reply has no processId, so the screen shows 无法申领：查无processId and starts no
        // activity.
        app.server.seed("dcDangerousChemical/addRecordReceiveTable", new JSONObject());
        open();
        page.findViewById(R.id.btn_new).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("无法申领：查无processId"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aTakenRequestIsCheckedOutWithoutReturn() {
        open();
        app.tapCell(page.findViewById(R.id.ll_table_container), "化学实验");
        app.choose("无回收盘点");
        app.confirm();
        app.await(() -> !app.server.posts("dcDangerousChemical/checkOutDetailDirectly").isEmpty());
        // 无回收盘点 needs only one confirm, and it sends the record id under the key id, not recordId
        // as checkOutDetail does.
        assertEquals(8, ((JSONObject) app.server.posts("dcDangerousChemical/checkOutDetailDirectly").get(0).data()).getIntValue("id"));
    }
}
