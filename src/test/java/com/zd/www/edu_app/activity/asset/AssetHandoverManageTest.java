/*
 * Drives the asset handover management screen end to end under Robolectric. Each test seeds canned
 * server replies, logs in and opens the screen from its menu entry, then clicks through list rows,
 * popups and pickers, checking both what is shown and the JSON bodies the screen posts. setUp
 * seeds the parameter and list replies before opening because the screen asks for both as it
 * starts. Tests that need other endpoints seed them before the click that triggers the request.
 * The teacher and asset pickers return to the screen through the captured start intent and
 * receiveResult.
 */
package com.zd.www.edu_app.activity.asset;

import static com.zd.www.edu_app.activity.asset.AssetScreens.choose;
import static com.zd.www.edu_app.activity.asset.AssetScreens.field;
import static com.zd.www.edu_app.activity.asset.AssetScreens.popup;
import static com.zd.www.edu_app.activity.asset.AssetScreens.sent;
import static com.zd.www.edu_app.activity.asset.AssetScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 资产交接管理: the task list, its filter, adding, editing, handing over, deleting and checking a task's assets. */
@RunWith(RobolectricTestRunner.class)
public class AssetHandoverManageTest {
    /**
     * app holds the fake server and is stopped in tearDown. screen and list are rebuilt in every
     * setUp, so no state carries between tests.
     */
    private AppTestSupport app;
    private AssetHandoverManageActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // One asset type, id 1, with subtype 11. The add test expects the asset picker's filter to
        // send assetTypeId 1 taken from this reply.
        app.server.seed("dcAsset/handover/getParams", JSONObject.parseObject("{\"allManage\":true,"
                + "\"assetTypeList\":[{\"id\":1,\"type_name\":\"电教设备\",\"materialTypeList\":[{\"id\":11,\"name\":\"投影\"}]}]}"));
        // A single task, id 8, with canEdit, canDel and canManageChecked all true, so its row
        // offers edit, delete, handover and check. Later tests assert id 8 in what those actions
        // post.
        app.server.seed("dcAsset/handover/list", JSONObject.parseObject("{\"rows\":[{\"id\":8,\"name\":\"期末交接\",\"manage_name\":\"张三\","
                + "\"new_manage_name\":\"李四\",\"handover_status_text\":\"待交接\",\"canEdit\":true,\"canDel\":true,\"canManageChecked\":true}]}"));
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 769), "资产交接管理");
        list = screen.findViewById(R.id.recyclerView);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * The row is found by its task name. idle lets the click's requests and popups run before the
     * caller asserts.
     */
    private void tapInRow(int id) {
        AppTestSupport.row(list, "期末交接").findViewById(id).performClick();
        app.idle();
    }

    /** Answers the teacher picker that the screen started with this teacher. */
    private void pickTeacher(String id, String name) {
        // Asserting the started class proves the tap opened the teacher picker. The reply uses the
        // extras "id" and "name", which the screen reads back.
        Intent pick = app.nextStarted(screen);
        assertEquals(SelectTeacherActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("id", id).putExtra("name", name));
    }

    /** Opens the add popup and picks 张三 as the manager. */
    private void addWithManager() {
        // iv_right is the title-bar add button, which opens the task form popup.
        screen.findViewById(R.id.iv_right).performClick();
        app.idle();
        field("管理人").performClick();
        pickTeacher("21", "张三");
    }

    @Test
    public void theMenuEntryListsTheTasks() {
        View row = AppTestSupport.row(list, "期末交接");
        assertTrue(AppTestSupport.texts(row).containsAll(java.util.Arrays.asList("待交接", "张三", "李四")));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_handover).getVisibility());
        // The first load must ask for page 1.
        assertEquals(1, sent(app.server, "dcAsset/handover/list").getIntValue("pageNumber"));
    }

    @Test
    public void theFilterAsksForTheManagers() {
        // btn opens the filter popup. Both manager names must reach the list request made after
        // 确定.
        screen.findViewById(R.id.btn).performClick();
        app.idle();
        field("资产管理人").setText("张");
        field("新管理人").setText("李");
        choose(app, "确定");
        JSONObject asked = sent(app.server, "dcAsset/handover/list");
        assertEquals("张", asked.getString("manageName"));
        assertEquals("李", asked.getString("newManageName"));
    }

    @Test
    public void addingATaskSendsTheManagersAndTheChosenAssets() {
        // Two assets are offered but only 投影仪 (id 3) is chosen, so asset_info must end with
        // exactly one entry.
        app.server.seed("dcAsset/handover/selAssetForManage", JSONObject.parseObject(
                "{\"list\":[{\"id\":3,\"asset_name\":\"投影仪\",\"asset_no\":\"A001\"},{\"id\":4,\"asset_name\":\"讲台\"}]}"));
        addWithManager();
        View form = popup();
        field("任务名称").setText("期末交接");
        field("新管理人").performClick();
        pickTeacher("22", "李四");
        field("待交接的资产清单").performClick();
        Intent select = app.nextStarted(screen);
        // The asset picker receives the chosen manager's id 21 as teacherId, so the manager must
        // be picked before the asset list can open.
        assertEquals("21", select.getStringExtra("teacherId"));
        // A copy of the start intent launches the picker as a real activity, while select itself
        // is kept to route the picker's result back below.
        SelectAssetForAssetHandoverActivity assets = app.open(new Intent(select));
        assets.findViewById(R.id.btn).performClick();
        app.idle();
        // The picker's filter asks for type 1, the first type from getParams.
        assertEquals(1, sent(app.server, "dcAsset/handover/selAssetForManage").getIntValue("assetTypeId"));
        choose(app, "投影仪");
        choose(app, "确定");
        // Finding A001 in the container proves the chosen asset was added to the picker's list.
        AssetScreens.text(assets.findViewById(R.id.ll_container), "A001");
        assets.findViewById(R.id.tv_right).performClick();
        // Hands the picker's own result code and intent to the screen, as if the picker had
        // finished.
        shadowOf(screen).receiveResult(select, shadowOf(assets).getResultCode(), shadowOf(assets).getResultIntent());
        AssetScreens.text(form, "已选择");
        AssetScreens.tap(app, form, "确定");
        JSONObject task = sent(app.server, "dcAsset/handover/save");
        assertEquals("期末交接", task.getString("name"));
        assertEquals("21", task.getString("manage_id"));
        assertEquals("李四", task.getString("new_manage_name"));
        // The server key is assetId, even though the picker's rows use id.
        assertEquals(3, task.getJSONArray("asset_info").getJSONObject(0).getIntValue("assetId"));
        assertEquals(1, task.getJSONArray("asset_info").size());
    }

    @Test
    public void anIncompleteTaskIsRefused() {
        // No manager is picked here. Opening the asset list is refused with a dialog, and saving
        // with an empty name is refused before any post.
        screen.findViewById(R.id.iv_right).performClick();
        app.idle();
        View form = popup();
        field("待交接的资产清单").performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("请先选择【管理人】"));
        tap(app, form, "确定");
        assertTrue(AppTestSupport.dialogTexts().contains("任务名称不能为空"));
        assertTrue(app.server.posts("dcAsset/handover/save").isEmpty());
    }

    @Test
    public void anAssetUncheckedAgainLeavesTheList() {
        app.server.seed("dcAsset/handover/selAssetForManage", JSONObject.parseObject("{\"list\":[{\"id\":3,\"asset_name\":\"投影仪\"}]}"));
        addWithManager();
        field("待交接的资产清单").performClick();
        // The info extra marks asset 3 as already chosen, so its checkbox starts checked in the
        // picker's popup.
        SelectAssetForAssetHandoverActivity assets = app.open(app.nextStarted(screen)
                .putExtra("info", "[{\"id\":3,\"asset_name\":\"投影仪\"}]"));
        assets.findViewById(R.id.btn).performClick();
        app.idle();
        assertTrue(((android.widget.CheckBox) AssetScreens.text(popup(), "投影仪")).isChecked());
        // Choosing a checked asset unchecks it, so the result info becomes "[]" and the container
        // row is removed.
        choose(app, "投影仪");
        assets.findViewById(R.id.tv_right).performClick();
        assertEquals("[]", shadowOf(assets).getResultIntent().getStringExtra("info"));
        assertEquals(0, ((android.view.ViewGroup) assets.findViewById(R.id.ll_container)).getChildCount());
    }

    @Test
    public void editingATaskUpdatesIt() {
        // The edit reply carries manager 21 and asset 3. The update must send both back unchanged
        // along with the new name.
        app.server.seed("dcAsset/handover/edit", JSONObject.parseObject("{\"value\":{\"id\":8,\"name\":\"期末交接\",\"manage_id\":21,"
                + "\"manage_name\":\"张三\",\"new_manage_id\":22,\"new_manage_name\":\"李四\",\"assetList\":[{\"id\":3,\"asset_name\":\"投影仪\"}]}}"));
        tapInRow(R.id.tv_edit);
        assertEquals(8, sent(app.server, "dcAsset/handover/edit").getIntValue("id"));
        assertEquals("张三", field("管理人").getText().toString());
        // In edit mode the manager field is disabled, so the manager cannot change.
        assertFalse(field("管理人").isEnabled());
        field("任务名称").setText("学期交接");
        choose(app, "确定");
        JSONObject task = sent(app.server, "dcAsset/handover/update");
        assertEquals(8, task.getIntValue("id"));
        assertEquals("学期交接", task.getString("name"));
        assertEquals("21", task.getString("manage_id"));
        assertEquals(3, task.getJSONArray("asset_info").getJSONObject(0).getIntValue("assetId"));
    }

    @Test
    public void handingOverAndDeletingAskFirst() {
        // Handover and delete each open a confirm dialog, and nothing is posted until app.confirm.
        tapInRow(R.id.tv_handover);
        assertTrue(app.server.posts("dcAsset/handover/doneAssetHandover").isEmpty());
        app.confirm();
        assertEquals(8, sent(app.server, "dcAsset/handover/doneAssetHandover").getIntValue("id"));
        tapInRow(R.id.tv_del);
        app.confirm();
        assertEquals(8, sent(app.server, "dcAsset/handover/delete").getIntValue("id"));
    }

    @Test
    public void checkingTheListConfirmsAnAsset() {
        // Two assets are listed but only the first is confirmed. Both must still be sent, with
        // manageChecked true for id 3 and false for id 4.
        app.server.seed("dcAsset/handover/view", JSONObject.parseObject("{\"list\":[{\"id\":3,\"asset_name\":\"投影仪\",\"asset_no\":\"A001\"},"
                + "{\"id\":4,\"asset_name\":\"讲台\",\"asset_no\":\"A002\"}]}"));
        tapInRow(R.id.tv_operate_list);
        View check = popup();
        // ll_button is visible in check mode, and GONE in the view-only list below.
        assertEquals(View.VISIBLE, check.findViewById(R.id.ll_button).getVisibility());
        tap(app, check, "投影仪");
        choose(app, "确认");
        AssetScreens.text(check, "已确认");
        tap(app, check, "保存");
        JSONArray vos = sent(app.server, "dcAsset/handover/checkedAssetHandover").getJSONArray("assetHandoverVos");
        assertEquals(3, vos.getJSONObject(0).getIntValue("assetId"));
        assertTrue(vos.getJSONObject(0).getBooleanValue("manageChecked"));
        assertFalse(vos.getJSONObject(1).getBooleanValue("manageChecked"));
    }

    @Test
    public void theViewedListOnlyOpensAnAssetsRecord() {
        app.server.seed("dcAsset/handover/view", JSONObject.parseObject("{\"list\":[{\"id\":3,\"asset_name\":\"投影仪\"}]}"));
        tapInRow(R.id.tv_view_list);
        View view = popup();
        assertEquals(View.GONE, view.findViewById(R.id.ll_button).getVisibility());
        tap(app, view, "投影仪");
        // In view mode, tapping an asset offers only the record option after the title.
        assertEquals("[请选择, 查看记录]", AppTestSupport.dialogTexts());
        choose(app, "查看记录");
        Intent record = app.nextStarted(screen);
        assertEquals(AssetUseDetailActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(3, record.getIntExtra("assetId", 0));
    }

    @Test
    public void editingATaskWithoutAssetsUpdatesIt() {
        // With an empty assetList, the update still sends asset_info as an empty array.
        app.server.seed("dcAsset/handover/edit", JSONObject.parseObject("{\"value\":{\"id\":8,\"name\":\"期末交接\",\"manage_id\":21,"
                + "\"manage_name\":\"张三\",\"new_manage_id\":22,\"new_manage_name\":\"李四\",\"assetList\":[]}}"));
        tapInRow(R.id.tv_edit);
        choose(app, "确定");
        JSONObject task = sent(app.server, "dcAsset/handover/update");
        assertEquals(8, task.getIntValue("id"));
        assertEquals(0, task.getJSONArray("asset_info").size());
    }
}
