/*
 * Exercises the lend management screen, whose two ViewPager tabs list lendable items and lend
 * records. open() seeds the options reply the screen loads first (campuses, lend types, audit
 * statuses, manageAuth) and only then opens the menu entry, so each test can vary the options.
 * tab() switches the pager and finds the shown fragment by class, and table() reaches its row
 * container. Each test taps a row, picks an action and checks the toast, dialog or posted body.
 */
package com.zd.www.edu_app.activity.asset;

import static com.zd.www.edu_app.activity.asset.AssetScreens.choose;
import static com.zd.www.edu_app.activity.asset.AssetScreens.field;
import static com.zd.www.edu_app.activity.asset.AssetScreens.popup;
import static com.zd.www.edu_app.activity.asset.AssetScreens.sent;
import static com.zd.www.edu_app.activity.asset.AssetScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 物品出借管理: the can-lend and record tabs, their filters, lending, confirming and returning. */
@RunWith(RobolectricTestRunner.class)
public class AssetLendManageTest {
    /**
     * Campus 1 comes first, so both lists default to campusId 1. With manageAuth true, lending
     * requires picking the borrowing teacher.
     */
    private static final String OPTIONS = "{\"campusList\":[{\"id\":1,\"name\":\"本部\"},{\"id\":2,\"name\":\"分校\"}],"
            + "\"lendAssetTypeList\":[{\"id\":5,\"type_name\":\"体育器材\",\"materialTypeList\":[{\"id\":51,\"name\":\"球类\"}]}],"
            + "\"auditStatusList\":[{\"id\":1,\"name\":\"待确认\"},{\"id\":2,\"name\":\"已借出\"}],\"manageAuth\":true}";
    private AppTestSupport app;
    private MainActivity main;
    private AssetLendManageActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // One lendable item, id 3, with alteration_number 10 and lend_number 2.
        app.server.seed("asset/lendManage/findCanLendList", JSONObject.parseObject(
                "{\"page\":{\"rows\":[{\"id\":3,\"asset_name\":\"篮球\",\"alteration_number\":10,\"lend_number\":2,\"asset_no\":\"B01\"}]}}"));
        // Record 7 has canCheck, so it can be confirmed. Record 8 has canReturn with unReturnedNum
        // 2, which prefills the return form.
        app.server.seed("asset/lendManage/findLendList", JSONObject.parseObject("{\"page\":{\"rows\":["
                + "{\"id\":7,\"assetName\":\"足球\",\"teacherName\":\"王老师\",\"lendNumber\":3,\"canCheck\":true},"
                + "{\"id\":8,\"assetName\":\"排球\",\"teacherName\":\"李老师\",\"lendNumber\":2,\"unReturnedNum\":2,\"canReturn\":true,\"note\":\"体育课\"}]}}"));
        // Login happens once per test. The screen itself opens later in open(), after that test's
        // options are seeded.
        main = app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 803);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void open(String options) {
        app.server.seed("asset/lendManage", JSONObject.parseObject(options));
        screen = app.openMenu(main, "物品出借管理");
    }

    /** The tab's fragment (0 可借物品, 1 借用记录), shown. */
    private Fragment tab(int position) {
        // The page is switched and idled before the fragment search, so the fragment has its view.
        // Matching by class keeps other fragments in the manager from being returned.
        ViewPager pager = screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        app.idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (position == 0 ? fragment instanceof AssetCanLendListFragment : fragment instanceof AssetLendRecordListFragment) {
                return fragment;
            }
        }
        // Fails the test if no fragment of the tab's class is attached.
        throw new AssertionError("no tab " + position);
    }

    private View table(Fragment tab) {
        return tab.getView().findViewById(R.id.ll_table_container);
    }

    @Test
    public void theMenuEntryShowsWhatCanBeLentAndTheRecords() {
        open(OPTIONS);
        AssetScreens.text(table(tab(0)), "篮球");
        // Both tabs' first requests carry campus 1, the first entry of campusList.
        assertEquals(1, sent(app.server, "asset/lendManage/findCanLendList").getIntValue("campusId"));
        AssetScreens.text(table(tab(1)), "王老师");
        assertEquals("1", sent(app.server, "asset/lendManage/findLendList").getString("campusId"));
    }

    @Test
    public void withoutACampusNoTabIsShown() {
        open("{\"campusList\":[]}");
        assertTrue(AppTestSupport.dialogTexts().contains("查无校区"));
        // With no campus, a dialog says so and the pager never gets an adapter, so neither tab
        // loads.
        assertEquals(null, ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter());
    }

    @Test
    public void theFiltersAskForTheChosenCampusTypesAndStatus() {
        open(OPTIONS);
        Fragment lend = tab(0);
        lend.getView().findViewById(R.id.btn_filter).performClick();
        app.idle();
        View filter = popup();
        field(filter, "校区").performClick();
        choose(app, "分校");
        field(filter, "子类").performClick();
        app.idle();
        // Opening 子类 before 大类 only shows a toast, and no list appears.
        assertEquals("请先选择大类", ShadowToast.getTextOfLatestToast());
        field(filter, "大类").performClick();
        choose(app, "体育器材");
        field(filter, "子类").performClick();
        choose(app, "球类");
        field(filter, "关键字").setText("球");
        tap(app, filter, "确定");
        JSONObject asked = sent(app.server, "asset/lendManage/findCanLendList");
        assertEquals("2", asked.getString("campusId"));
        assertEquals("5", asked.getString("assetType"));
        assertEquals("51", asked.getString("materialType"));
        assertEquals("球", asked.getString("searchKey"));

        Fragment records = tab(1);
        records.getView().findViewById(R.id.btn_filter).performClick();
        app.idle();
        filter = popup();
        field(filter, "确认状态").performClick();
        // The status choices are the two audit statuses from OPTIONS, preceded by a title and 全部.
        assertEquals("[请选择确认状态, 全部, 待确认, 已借出]", AppTestSupport.dialogTexts());
        choose(app, "已借出");
        field(filter, "是否归还").performClick();
        choose(app, "未归还/部分归还");
        tap(app, filter, "确定");
        asked = sent(app.server, "asset/lendManage/findLendList");
        assertEquals("2", asked.getString("auditStatus"));
        // 未归还/部分归还 maps to returned "false".
        assertEquals("false", asked.getString("returned"));
    }

    @Test
    public void lendingAsAManagerNeedsTheBorrowingTeacher() {
        open(OPTIONS);
        Fragment lend = tab(0);
        tap(app, table(lend), "篮球");
        choose(app, "借用");
        View form = popup();
        field(form, "借用数据").setText("2");
        tap(app, form, "确定");
        // Without a teacher the form stops with a toast, and nothing is posted.
        assertEquals("请选择借用教师", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts("asset/lendManage/lend").isEmpty());
        field(form, "借用老师").performClick();
        Intent pick = app.nextStarted(screen);
        assertEquals(SelectTeacherActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("id", "21").putExtra("name", "张三"));
        assertEquals("张三", field(form, "借用老师").getText().toString());
        tap(app, form, "确定");
        JSONObject loan = sent(app.server, "asset/lendManage/lend");
        assertEquals("3", loan.getString("assetId"));
        assertEquals("21", loan.getString("teacherId"));
        assertEquals("2", loan.getString("lendNum"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPendingLoanIsConfirmedWithItsNumberOrCancelled() {
        open(OPTIONS);
        View records = table(tab(1));
        tap(app, records, "足球");
        choose(app, "确认借用");
        View form = popup();
        // Confirming with an empty number is refused by a toast. After 3 is entered, auditLend
        // sends lendId 7, lendNum 3 and auditStatus 2.
        form.findViewById(R.id.btn_confirm).performClick();
        app.idle();
        assertEquals("请填写借用数量", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_lend_number)).setText("3");
        form.findViewById(R.id.btn_confirm).performClick();
        app.idle();
        JSONObject audit = sent(app.server, "asset/lendManage/auditLend");
        assertEquals("7", audit.getString("lendId"));
        assertEquals("3", audit.getString("lendNum"));
        assertEquals("2", audit.getString("auditStatus"));

        tap(app, records, "足球");
        choose(app, "确认借用");
        // Cancelling the same form also posts auditLend, this time with auditStatus 5.
        popup().findViewById(R.id.btn_cancel).performClick();
        app.idle();
        assertEquals("5", sent(app.server, "asset/lendManage/auditLend").getString("auditStatus"));
    }

    @Test
    public void aLentItemIsReturnedAndItsDetailsShown() {
        open(OPTIONS);
        View records = table(tab(1));
        tap(app, records, "排球");
        assertEquals("[请选择操作, 详情, 确认归还]", AppTestSupport.dialogTexts());
        choose(app, "详情");
        assertTrue(AppTestSupport.texts(popup()).containsAll(java.util.Arrays.asList("借用老师", "李老师", "体育课")));

        tap(app, records, "排球");
        choose(app, "确认归还");
        View form = popup();
        // The return number is prefilled from record 8's unReturnedNum of 2, so confirming without
        // edits returns all of it.
        assertEquals("2", ((EditText) form.findViewById(R.id.et_return_number)).getText().toString());
        form.findViewById(R.id.btn_confirm).performClick();
        app.idle();
        JSONObject back = sent(app.server, "asset/lendManage/returnAsset");
        assertEquals("8", back.getString("lendId"));
        assertEquals("2", back.getString("returnNum"));
    }

    @Test
    public void theServersRefusalIsShown() {
        // The return endpoint is set to fail with code 1 and a message. The test expects that
        // message shown in a dialog.
        app.server.fail("asset/lendManage/returnAsset", 1, "归还数量超出");
        open(OPTIONS);
        tap(app, table(tab(1)), "排球");
        choose(app, "确认归还");
        popup().findViewById(R.id.btn_confirm).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("归还数量超出"));
    }
}
