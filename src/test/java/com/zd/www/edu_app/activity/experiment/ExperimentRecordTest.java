/*
 * Robolectric tests of ExperimentRecordActivity, opened from the 实验管理 menu entry, and of the
 * screens reached from it. These are the manager's more menu (types, subjects, instruction files),
 * an experiment's equipment list, the asset picker and the scrapping check. setUp seeds the search
 * conditions, one record list and one equipment list. Each test seeds what its own path needs
 * before the step that requests it, then opens screens with app.open on the Intent a tap started.
 * The checks cover what is shown, toasts on refused input, and fields of the posted bodies,
 * including JSON strings nested inside them.
 */
package com.zd.www.edu_app.activity.experiment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 实验管理: the experiments of the chosen term, each with the equipment it used. */
@RunWith(RobolectricTestRunner.class)
public class ExperimentRecordTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // One grade 高一 (id 3) whose classes are keyed by the grade id as a string, and one term
        // marked selected that gives year 2024 and term 1 to the first record request.
        app.server.seed("dcExperiment/getSearchCondition", JSONObject.parseObject("{\"grades\":[{\"id\":3,\"grade_name\":\"高一\"}],\"types\":[],"
                + "\"classes\":{\"3\":[{\"id\":5,\"className\":\"1班\"}]},"
                + "\"experiments\":{},\"schoolYearTerm\":[{\"schoolYear\":2024,\"schoolTerm\":1,\"selected\":true,"
                + "\"yearTermText\":\"2024学年第一学期\"}]}"));
        // is_manager true is seeded with the record list, and the manager tests open the more menu
        // at iv_right.
        app.server.seed("dcExperiment/getExperimentRecordList", JSONObject.parseObject("{\"is_manager\":true,\"rows\":[{\"id\":71,\"experiment_name\":\"酸碱中和\","
                + "\"teacher_name\":\"王老师\",\"status\":1}]}"));
        // rest is a string here; the scrapping path later reseeds it as -.
        app.server.seed("dcExperiment/equipList", JSONObject.parseObject("{\"rows\":[{\"id\":3,\"asset_name\":\"烧杯\",\"num\":10,\"rest\":\"10\"}]}"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private ExperimentRecordActivity open() {
        // Logs in afresh on each call, so every test that opens the screen gets its own main
        // screen.
        return app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 209), "实验管理");
    }

    /** Opens an entry of the manager's more menu. */
    private <T extends android.app.Activity> T openMore(String label) {
        ExperimentRecordActivity screen = open();
        // The more menu is tapped only once the record list has its row.
        app.await(() -> ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        screen.findViewById(R.id.iv_right).performClick();
        app.idle();
        // Picks the menu entry by its label; nextStarted then returns the Intent that the pick
        // started.
        app.choose(label);
        return app.open(app.nextStarted(screen));
    }

    /** The manager's 实验类型管理 with its add popup open. */
    private ExperimentTypeManageActivity openTypeAdd() {
        // One existing type is seeded, so the list starts with 1 row and should reach 2 after the
        // save.
        app.server.seed("dcExperiment/getExperimentTypeList", JSONObject.parseObject("{\"rows\":[{\"id\":1,\"name\":\"化学\"}]}"));
        ExperimentTypeManageActivity types = openMore("实验类型管理");
        types.findViewById(R.id.iv_right).performClick();
        app.idle();
        return types;
    }

    @Test
    public void aManagerAddsAnExperimentType() {
        ExperimentTypeManageActivity types = openTypeAdd();
        ((EditText) AppTestSupport.inDialog(R.id.et_name)).setText("生物");
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        // The save is posted asynchronously, so the test waits for the post before reading its
        // name.
        app.await(() -> !app.server.posts("dcExperiment/saveExperimentType").isEmpty());
        assertEquals("生物", ((JSONObject) app.server.posts("dcExperiment/saveExperimentType").get(0).data()).getString("name"));
        RecyclerView list = types.findViewById(R.id.recyclerView);
        // A second row shows the list was reloaded after saving.
        app.await(() -> list.getAdapter().getItemCount() == 2);
        AppTestSupport.row(list, "生物");
    }

    /** 实验课题管理's experiment 酸碱中和 and its equipment. */
    private ExperimentDeviceManageActivityNew openDevices() {
        // The area_id 2 seeded here later appears in the equipment update body.
        app.server.seed("dcExperiment/getExperimentList", JSONObject.parseObject("{\"rows\":[{\"id\":73,\"name\":\"酸碱中和\",\"area_id\":2}]}"));
        app.server.seed("dcExperiment/getEquipmentList", JSONObject.parseObject("{\"rows\":[{\"id\":3,\"asset_id\":30,\"asset_name\":\"烧杯\","
                + "\"model\":\"250ml\",\"unit\":\"个\",\"num\":10}]}"));
        ExperimentSubjectManageActivity subjects = openMore("实验课题管理");
        RecyclerView list = subjects.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        // Each subject row has its own btn_device, which opens the equipment screen for that
        // experiment.
        ExperimentDeviceManageActivityNew devices = app.open(app.click(subjects, AppTestSupport.row(list, "酸碱中和").findViewById(R.id.btn_device)));
        // The equipment request carries the row's id 73 as experimentId.
        assertEquals(73, ((JSONObject) app.server.posts("dcExperiment/getEquipmentList").get(0).data()).getIntValue("experimentId"));
        return devices;
    }

    /** 实验课题管理's add popup with the name entered. */
    private android.app.Dialog addSubject(String name) {
        app.server.seed("dcExperiment/getExperimentList", JSONObject.parseObject("{\"rows\":[{\"id\":73,\"name\":\"酸碱中和\"}]}"));
        ExperimentSubjectManageActivity subjects = openMore("实验课题管理");
        app.await(() -> ((RecyclerView) subjects.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        subjects.findViewById(R.id.iv_right).performClick();
        app.idle();
        // The add popup is the latest dialog shown after tapping iv_right.
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_name)).setText(name);
        return popup;
    }

    @Test
    public void anExperimentIsAddedWithItsType() {
        // selExperimentType answers the choices for the popup's type picker.
        app.server.seed("dcExperiment/selExperimentType", JSONObject.parseArray("[{\"id\":1,\"name\":\"化学\"}]"));
        android.app.Dialog popup = addSubject("酸碱滴定");
        popup.findViewById(R.id.tv_type).performClick();
        app.idle();
        app.choose("化学");
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("dcExperiment/saveExperiment").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcExperiment/saveExperiment").get(0).data();
        assertEquals("酸碱滴定", sent.getString("name"));
        // The type id 1 is sent as a string, with its name alongside.
        assertEquals("1", sent.getString("type_id"));
        assertEquals("化学", sent.getString("type_name"));
    }

    @Test
    public void anExperimentWithoutATypeIsRefused() {
        addSubject("酸碱滴定").findViewById(R.id.btn_submit).performClick();
        app.idle();
        // Without a type, submitting stops at a toast and posts nothing.
        assertEquals("请先选择实验课题类型", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts("dcExperiment/saveExperiment").isEmpty());
    }

    /** Opens the equipment list with one asset, 量筒 of 玻璃器皿, to pick from. */
    private ExperimentDeviceManageActivityNew openDevicesWithOneAsset() {
        app.server.seed("dcExperiment/selAssetType", JSONObject.parseArray("[{\"id\":1,\"name\":\"实验器材\"}]"));
        app.server.seed("dcExperiment/selMaterialType", JSONObject.parseArray("[{\"id\":2,\"name\":\"玻璃器皿\"}]"));
        // selAsset answers assets grouped by material-type name, with 量筒 under 玻璃器皿.
        app.server.seed("dcExperiment/selAsset", JSONObject.parseObject("{\"玻璃器皿\":[{\"id\":31,\"name\":\"量筒\"}]}"));
        ExperimentDeviceManageActivityNew devices = openDevices();
        return devices;
    }

    @Test
    public void equipmentPickedFromTheAssetsIsAdded() {
        ExperimentDeviceManageActivityNew devices = openDevicesWithOneAsset();
        devices.findViewById(R.id.iv_right).performClick();
        app.idle();
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.content.Intent pick = app.click(devices, popup.findViewById(R.id.tv_asset));
        ExperimentDeviceSelectActivity select = app.open(pick);
        RecyclerView assets = select.findViewById(R.id.recyclerView);
        // One asset gives two rows: the group 玻璃器皿 and 量筒 under it.
        app.await(() -> assets.getAdapter().getItemCount() == 2);
        AppTestSupport.row(assets, "量筒").performClick();
        org.robolectric.shadows.ShadowActivity picked = org.robolectric.Shadows.shadowOf(select);
        // Tapping an asset sets the result and finishes the picker.
        assertTrue(select.isFinishing());
        // Robolectric doesn't deliver the result by itself, so it is passed back to the equipment
        // screen with the same request intent.
        org.robolectric.Shadows.shadowOf(devices).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());
        app.idle();
        // The popup's asset field now shows the picked name.
        assertEquals("量筒", ((android.widget.TextView) popup.findViewById(R.id.tv_asset)).getText().toString());
        ((EditText) popup.findViewById(R.id.et_model)).setText("100ml");
        ((EditText) popup.findViewById(R.id.et_unit)).setText("个");
        ((EditText) popup.findViewById(R.id.et_count)).setText("20");
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("dcExperiment/saveEquipment").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcExperiment/saveEquipment").get(0).data();
        assertEquals(73, sent.getIntValue("experiment_id"));
        // asset_id 31 is the picked asset's id sent as a string, and experiment_id 73 comes from
        // the subject that was opened.
        assertEquals("31", sent.getString("asset_id"));
        assertEquals("量筒", sent.getString("asset_name"));
        assertEquals("20", sent.getString("num"));
    }

    @Test
    public void aSearchAfterOneWithoutMatchesShowsItsAssets() {
        ExperimentDeviceManageActivityNew devices = openDevicesWithOneAsset();
        devices.findViewById(R.id.iv_right).performClick();
        app.idle();
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ExperimentDeviceSelectActivity select = app.open(app.click(devices, popup.findViewById(R.id.tv_asset)));
        RecyclerView assets = select.findViewById(R.id.recyclerView);
        app.await(() -> assets.getAdapter().getItemCount() == 2);
        ((EditText) select.findViewById(R.id.et_search)).setText("烧杯");
        select.findViewById(R.id.tv_search).performClick();
        // A search for 烧杯 matches no asset, so the list is hidden.
        assertEquals(android.view.View.GONE, assets.getVisibility());
        ((EditText) select.findViewById(R.id.et_search)).setText("量");
        select.findViewById(R.id.tv_search).performClick();
        // The next search, for 量, matches 量筒 and must show the list again.
        assertEquals(android.view.View.VISIBLE, assets.getVisibility());
        AppTestSupport.row(assets, "量筒");
    }

    @Test
    public void anAssetTypeWithoutMaterialTypesKeepsNoAssetsOfTheTypeBefore() {
        ExperimentDeviceManageActivityNew devices = openDevicesWithOneAsset();
        // Reseeded after opening, so the picker sees two asset types while the first is already
        // selected.
        app.server.seed("dcExperiment/selAssetType", JSONObject.parseArray("[{\"id\":1,\"name\":\"实验器材\"},{\"id\":2,\"name\":\"办公用品\"}]"));
        devices.findViewById(R.id.iv_right).performClick();
        app.idle();
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ExperimentDeviceSelectActivity select = app.open(app.click(devices, popup.findViewById(R.id.tv_asset)));
        RecyclerView assets = select.findViewById(R.id.recyclerView);
        app.await(() -> assets.getAdapter().getItemCount() == 2);
        // The second asset type answers no material types.
        app.server.seed("dcExperiment/selMaterialType", JSONObject.parseArray("[]"));
        com.jaredrummler.materialspinner.MaterialSpinner types = select.findViewById(R.id.sp_asset_type);
        types.performClick();
        android.widget.ListView typeList = types.getListView();
        // The spinner lists only the type not already selected, so one entry remains, and position
        // 0 is 办公用品.
        assertEquals(1, AppTestSupport.laidOutTexts(typeList).size());
        typeList.performItemClick(typeList.getChildAt(0), 0, 0);
        app.await(() -> app.server.posts("dcExperiment/selMaterialType").size() == 2);
        app.idle();
        // The second material-type request carries assetTypeId 2.
        assertEquals(2, ((JSONObject) app.server.posts("dcExperiment/selMaterialType").get(1).data()).getIntValue("assetTypeId"));
        select.findViewById(R.id.iv_clear).performClick();
        // Clearing the search after switching to a type without material types leaves no assets,
        // so 量筒 from the earlier type does not come back.
        assertEquals(0, assets.getAdapter().getItemCount());
    }

    @Test
    public void anExperimentsEquipmentCountIsChanged() {
        ExperimentDeviceManageActivityNew devices = openDevices();
        // Tapping the 烧杯 cell offers actions, and 修改 opens the edit popup with its count field.
        app.tapCell(devices.findViewById(R.id.ll_table_container), "烧杯");
        app.choose("修改");
        ((EditText) AppTestSupport.inDialog(R.id.et_count)).setText("12");
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("dcExperiment/updateEquipment").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcExperiment/updateEquipment").get(0).data();
        // The update keeps equipment id 3, experiment 73, area 2 and asset 30, and only num
        // changes to the typed 12.
        assertEquals(3, sent.getIntValue("id"));
        assertEquals(73, sent.getIntValue("experiment_id"));
        assertEquals(2, sent.getIntValue("area_id"));
        assertEquals("30", sent.getString("asset_id"));
        assertEquals("12", sent.getString("num"));
    }

    @Test
    public void anInstructionIsSavedWithoutItsRemovedFile() {
        app.server.seed("dcExperiment/getDocumentAdminAuth", JSONObject.parseObject("{\"hasAuth\":true}"));
        // Attachments are stored as two pipe-separated strings whose parts pair up by position:
        // 守则.pdf with f/rule.pdf and 附表.pdf with f/form.pdf.
        app.server.seed("dcExperiment/documentList", JSONObject.parseObject("{\"rows\":[{\"id\":6,\"title\":\"实验室守则\",\"enable\":true,"
                + "\"attachment_name\":\"守则.pdf|附表.pdf\",\"attachment_url\":\"f/rule.pdf|f/form.pdf\"}]}"));
        ExperimentInfoFileActivity files = openMore("实验说明文件");
        RecyclerView list = files.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        AppTestSupport.row(list, "实验室守则").findViewById(R.id.btn_edit).performClick();
        app.idle();
        android.view.ViewGroup attachments = AppTestSupport.inDialog(R.id.ll_content);
        // There is one attachment row for each pipe-separated part.
        assertEquals(2, attachments.getChildCount());
        // Removing the first row drops 守则.pdf together with its path.
        attachments.getChildAt(0).findViewById(R.id.iv_att_remove).performClick();
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("dcExperiment/updateDocument").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcExperiment/updateDocument").get(0).data();
        assertEquals(6, sent.getIntValue("id"));
        assertEquals("实验室守则", sent.getString("title"));
        assertTrue(sent.getBooleanValue("enable"));
        // fileMappingJson is a JSON array sent as a string, so it is parsed again; only the second
        // pair remains, as fileName and filePath.
        com.alibaba.fastjson.JSONArray kept = com.alibaba.fastjson.JSONArray.parseArray(sent.getString("fileMappingJson"));
        assertEquals(1, kept.size());
        assertEquals("附表.pdf", kept.getJSONObject(0).getString("fileName"));
        assertEquals("f/form.pdf", kept.getJSONObject(0).getString("filePath"));
    }

    @Test
    public void theFilterAsksForTheChosenClass() {
        ExperimentRecordActivity screen = open();
        app.await(() -> ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        screen.findViewById(R.id.btn_filter).performClick();
        app.idle();
        android.app.Dialog filter = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_grade).performClick();
        app.idle();
        app.choose("高一");
        filter.findViewById(R.id.tv_class).performClick();
        app.idle();
        app.choose("1班");
        filter.findViewById(R.id.btn_submit).performClick();
        // Submitting the filter posts the record list a second time, and index 1 is that post.
        app.await(() -> app.server.posts("dcExperiment/getExperimentRecordList").size() == 2);
        JSONObject asked = (JSONObject) app.server.posts("dcExperiment/getExperimentRecordList").get(1).data();
        assertEquals(3, asked.getIntValue("grade_id"));
        // Choosing a class sends class_type 1 along with grade 3 and class 5.
        assertEquals(1, asked.getIntValue("class_type"));
        assertEquals(5, asked.getIntValue("class_id"));
    }

    @Test
    public void aTypeWithoutANameIsRefused() {
        openTypeAdd();
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        app.idle();
        // An empty type name is refused by a toast, and nothing is saved.
        assertEquals("请先填写实验类型", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts("dcExperiment/saveExperimentType").isEmpty());
    }

    /** 盘点 of an experiment done (status 6): the equipment's scrapping screen. */
    private ExperimentDeviceCheckActivity openCheck() {
        app.server.seed("dcExperiment/getExperimentRecordList", JSONObject.parseObject("{\"rows\":[{\"id\":71,\"experiment_name\":\"酸碱中和\","
                + "\"status\":6,\"canCheckRecord\":true}]}"));
        // With num 10 and back_num 3, the check intent's rest_num is 10 − 3 = 7; the seeded rest
        // of - cannot give that number.
        app.server.seed("dcExperiment/equipList", JSONObject.parseObject("{\"rows\":[{\"id\":3,\"asset_name\":\"烧杯\",\"num\":10,"
                + "\"back_num\":\"3\",\"rest\":\"-\"}]}"));
        // findAlterationByEquip lists the individual pieces, here asset_no B-1.
        app.server.seed("dcExperiment/findAlterationByEquip", JSONObject.parseArray("[{\"id\":81,\"asset_name\":\"烧杯\",\"asset_no\":\"B-1\"}]"));
        ExperimentRecordActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        // The record row and the equipment row each carry their own btn_check.
        ExperimentDeviceRecordActivity equipment = app.open(app.click(screen, AppTestSupport.row(list, "酸碱中和").findViewById(R.id.btn_check)));
        RecyclerView devices = equipment.findViewById(R.id.recyclerView);
        app.await(() -> devices.getAdapter().getItemCount() == 1);
        android.content.Intent check = app.click(equipment, AppTestSupport.row(devices, "烧杯").findViewById(R.id.btn_check));
        assertEquals(7, check.getIntExtra("rest_num", 0));
        ExperimentDeviceCheckActivity scrapping = app.open(check);
        app.await(() -> !app.server.posts("dcExperiment/findAlterationByEquip").isEmpty());
        app.idle();
        // Tapping the B-1 cell opens a number prompt, which the calling tests fill in.
        app.tapCell(scrapping.findViewById(R.id.ll_table_container), "B-1");
        return scrapping;
    }

    @Test
    public void anExperimentsScrappedEquipmentIsSubmitted() {
        ExperimentDeviceCheckActivity scrapping = openCheck();
        ((EditText) AppTestSupport.inDialog(android.R.id.edit)).setText("2");
        // The typed 2 is taken by this confirmation; tv_right then submits after a second
        // confirmation.
        app.confirm();
        scrapping.findViewById(R.id.tv_right).performClick();
        app.idle();
        app.confirm();
        app.await(() -> !app.server.posts("dcExperiment/checkEquip").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcExperiment/checkEquip").get(0).data();
        // The body names record 71 and equipment 3, and carries the scrapped pieces as a JSON
        // string of id and num pairs.
        assertEquals(71, sent.getIntValue("recordId"));
        assertEquals(3, sent.getIntValue("equipId"));
        JSONObject scrapped = com.alibaba.fastjson.JSONArray.parseArray(sent.getString("checkEquipList")).getJSONObject(0);
        assertEquals(81, scrapped.getIntValue("id"));
        assertEquals(2, scrapped.getIntValue("num"));
    }

    @Test
    public void aScrappedNumberMustBeANumber() {
        openCheck();
        ((EditText) AppTestSupport.inDialog(android.R.id.edit)).setText("两个");
        app.confirm();
        // Non-numeric input is refused at the prompt with a toast.
        assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExperimentShowsItsEquipment() {
        ExperimentRecordActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        // The first record request uses the term marked selected in the search conditions: year
        // 2024, term 1.
        JSONObject asked = (JSONObject) app.server.posts("dcExperiment/getExperimentRecordList").get(0).data();
        assertEquals(2024, asked.getIntValue("year"));
        assertEquals(1, asked.getIntValue("term"));
        ExperimentDeviceRecordActivity equipment = app.open(app.click(screen, AppTestSupport.row(list, "酸碱中和").findViewById(R.id.btn_device_record)));
        RecyclerView devices = equipment.findViewById(R.id.recyclerView);
        app.await(() -> devices.getAdapter().getItemCount() == 1);
        // The equipment list is requested with the record's id 71.
        assertEquals(71, ((JSONObject) app.server.posts("dcExperiment/equipList").get(0).data()).getIntValue("recordId"));
        // The equipment row shows the seeded num 10.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(devices, "烧杯")).contains("10"));
    }
}
