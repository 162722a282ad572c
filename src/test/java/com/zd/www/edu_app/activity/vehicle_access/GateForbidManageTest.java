/*
 * Robolectric tests for the school-gate hub and the screens its entries open: forbidden times,
 * staff family members, outsiders, vehicles, parking reservations and temporary leave times. setUp
 * logs in with seven numbers passed to login and waits until the hub lists six entries. Each test
 * seeds replies for its screen, enters it by row label, and asserts on the posted form fields,
 * which are read back as string maps. After a save, update or delete, most tests wait until the
 * list path has been posted once more, meaning the screen reloaded, and then read the earlier
 * post. Validation cases check the latest toast and that no save or update was posted.
 */
package com.zd.www.edu_app.activity.vehicle_access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** 校门进出管理: the hub's entries by permission, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class GateForbidManageTest {
    private AppTestSupport app;
    private GateForbidManageActivity hub;
    /**
     * The hub's recycler; enter finds its rows by their labels.
     */
    private RecyclerView entries;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Logs in as type 3 and passes seven numbers to login.
        hub = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 797, 798, 799, 800, 801, 804, 805), "校门进出管理");
        entries = hub.findViewById(R.id.recyclerView);
        // Waiting for six items ensures the adapter is filled before enter looks for a row; setUp
        // fails by timeout if the count differs.
        app.await(() -> entries.getAdapter().getItemCount() == 6);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private <T extends android.app.Activity> T enter(String label) {
        // Clicks the row with the label and opens the activity it starts, cast to whatever type
        // the caller assigns it to.
        return app.open(app.click(hub, AppTestSupport.row(entries, label)));
    }

    private static List<String> table(android.app.Activity screen) {
        // All texts in the screen's table container, used both to wait for loading and to check
        // cells.
        return AppTestSupport.texts(screen.findViewById(R.id.ll_table_container));
    }

    @Test
    public void theForbiddenTimesAreListedAndFilteredByAccessType() {
        String list = "hardware/gateForbid/list";
        // The enum reply. Row accessType 2 must be shown as 禁止离开 and type 1 as 学生.
        app.server.seed("hardware/gateForbid", JSONObject.parseObject("{\"accessTypeEnums\":[{\"value\":1,\"text\":\"禁止进入\"},{\"value\":2,\"text\":\"禁止离开\"}],"
                + "\"typeEnums\":[{\"value\":1,\"text\":\"学生\"}]}"));
        app.server.seed(list, JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":8,\"beginTime\":\"2024-05-01 08:00\",\"endTime\":\"2024-05-01 12:00\","
                + "\"type\":1,\"names\":\"一年级\",\"accessType\":2}]}}"));
        GateForbidListActivity screen = enter("校园出入禁止设置");
        app.await(() -> table(screen).contains("一年级"));
        assertTrue(table(screen).containsAll(Arrays.asList("2024-05-01 08:00", "学生", "禁止离开")));

        // On this screen tv_type picks the access type filter. Choosing 禁止进入 reloads the list with
        // accessType 1.
        screen.findViewById(R.id.tv_type).performClick();
        app.choose("禁止进入");
        app.await(() -> app.server.posts(list).size() == 2);
        // Posted form values are strings, so even numbers are compared as strings. The filter
        // change also puts pageNumber back to 1.
        assertEquals("1", app.server.posts(list).get(1).form.get("accessType"));
        assertEquals("1", app.server.posts(list).get(1).form.get("pageNumber"));
    }

    @Test
    public void aForbiddenTimeIsAddedOnceItsTimesAndTypesAreSet() {
        String list = "hardware/gateForbid/list";
        app.server.seed("hardware/gateForbid", JSONObject.parseObject("{\"accessTypeEnums\":[{\"value\":1,\"text\":\"禁止进入\"}],"
                + "\"typeEnums\":[{\"value\":1,\"text\":\"全体学生\"}]}"));
        app.server.seed(list, JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":8,\"names\":\"一年级\",\"type\":1}]}}"));
        GateForbidListActivity screen = enter("校园出入禁止设置");
        app.await(() -> table(screen).contains("一年级"));
        screen.findViewById(R.id.iv_right).performClick();
        // The add popup is the latest dialog; its time fields are set directly, without going
        // through a picker.
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        ((TextView) popup.findViewById(R.id.tv_begin_time)).setText("2024-06-01");
        ((TextView) popup.findViewById(R.id.tv_end_time)).setText("2024-06-02");
        // The type is chosen but the access type is not, so submit must stop with a toast and post
        // no save.
        popup.findViewById(R.id.tv_type).performClick();
        app.choose("全体学生");
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        assertEquals("请先选择出入类型", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts("hardware/gateForbid/save").isEmpty());

        popup.findViewById(R.id.tv_access_type).performClick();
        app.choose("禁止进入");
        popup.findViewById(R.id.btn_submit).performClick();
        // A successful save is followed by a second list post. The wait ends there, and the save
        // form is read after it.
        app.await(() -> app.server.posts(list).size() == 2);
        Map<String, String> saved = app.server.posts("hardware/gateForbid/save").get(0).form;
        assertEquals("2024-06-01", saved.get("beginTime"));
        assertEquals("1", saved.get("type"));
        assertEquals("1", saved.get("accessType"));
    }

    @Test
    public void aForbiddenTimeIsEditedWithTheTeachersPicked() {
        String list = "hardware/gateForbid/list";
        app.server.seed("hardware/gateForbid", JSONObject.parseObject("{\"accessTypeEnums\":[{\"value\":1,\"text\":\"禁止进入\"}],"
                + "\"typeEnums\":[{\"value\":3,\"text\":\"教师\"}]}"));
        // For type 3, ids 40 and names 王老师 are the current teacher picks.
        app.server.seed(list, JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":8,\"beginTime\":\"2024-05-01\",\"endTime\":\"2024-05-02\","
                + "\"type\":3,\"ids\":\"40\",\"names\":\"王老师\",\"accessType\":1}]}}"));
        GateForbidListActivity screen = enter("校园出入禁止设置");
        app.await(() -> table(screen).contains("王老师"));
        // Tapping a cell opens the action list; 修改 opens the popup filled from the row.
        app.tapText(screen.findViewById(R.id.ll_table_container), "王老师");
        app.choose("修改");
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.tv_names).performClick();
        // The names field starts a picker for a result, and the intent carries the current ids.
        Intent teachers = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("40", teachers.getStringExtra("ids"));
        // Delivers a picker result of two teachers. Their comma-joined ids and names are what the
        // update sends.
        shadowOf(screen).receiveResult(teachers, android.app.Activity.RESULT_OK, new Intent().putExtra("id", "40,41").putExtra("name", "王老师,李老师"));
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> app.server.posts(list).size() == 2);
        Map<String, String> updated = app.server.posts("hardware/gateForbid/update").get(0).form;
        // The update keeps id 8 and type 3 from the row.
        assertEquals("8", updated.get("id"));
        assertEquals("40,41", updated.get("ids"));
        assertEquals("王老师,李老师", updated.get("names"));
        assertEquals("3", updated.get("type"));
    }

    @Test
    public void theFamiliesAreListedSearchedByNameAndDeleted() {
        String list = "person/personFamily/list";
        // status 0 must be shown as 待审核.
        app.server.seed("person/personFamily", JSONObject.parseObject("{\"sexEnums\":[{\"value\":1,\"text\":\"男\"}],"
                + "\"statusEnums\":[{\"value\":0,\"text\":\"待审核\"}]}"));
        app.server.seed(list, JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":6,\"relateName\":\"王老师\",\"name\":\"王小明\","
                + "\"mobile\":\"13600000000\",\"status\":0}]}}"));
        PersonFamilyListActivity screen = enter("人员家属");
        app.await(() -> table(screen).contains("王小明"));
        assertTrue(table(screen).containsAll(Arrays.asList("王老师", "13600000000", "待审核")));

        ((EditText) screen.findViewById(R.id.et_search)).setText("王");
        // tv_search reloads the list with the typed text sent as name.
        screen.findViewById(R.id.tv_search).performClick();
        app.await(() -> app.server.posts(list).size() == 2);
        assertEquals("王", app.server.posts(list).get(1).form.get("name"));

        app.tapText(screen.findViewById(R.id.ll_table_container), "王小明");
        app.choose("删除");
        // Delete asks for confirmation first. The list is then posted a third time, after the
        // first load and the search.
        app.confirm();
        app.await(() -> app.server.posts(list).size() == 3);
        assertEquals("6", app.server.posts("person/personFamily/delete").get(0).form.get("id"));
    }

    @Test
    public void aFamilyMemberIsAddedForTheTeacherPicked() {
        String list = "person/personFamily/list";
        app.server.seed("person/personFamily", JSONObject.parseObject("{\"sexEnums\":[{\"value\":1,\"text\":\"男\"}],\"statusEnums\":[]}"));
        app.server.seed(list, JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":6,\"relateName\":\"王老师\",\"name\":\"王小明\"}]}}"));
        PersonFamilyListActivity screen = enter("人员家属");
        app.await(() -> table(screen).contains("王小明"));
        screen.findViewById(R.id.iv_right).performClick();
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_name)).setText("李小华");
        // A name alone is not enough: with no relate teacher, submit shows the toast and posts no
        // save.
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        assertEquals("请先选择关联教师", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts("person/personFamily/save").isEmpty());

        popup.findViewById(R.id.tv_teacher).performClick();
        Intent teachers = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The teacher picker is started as single-choice.
        assertTrue(teachers.getBooleanExtra("isSingle", false));
        shadowOf(screen).receiveResult(teachers, android.app.Activity.RESULT_OK, new Intent().putExtra("id", "41").putExtra("name", "李老师"));
        // The picked name is shown on tv_teacher, and id 41 is posted as relateId.
        assertEquals("李老师", ((TextView) popup.findViewById(R.id.tv_teacher)).getText().toString());
        popup.findViewById(R.id.btn_submit).performClick();
        // The wait is on the new name appearing in the table, not on a post count.
        app.await(() -> table(screen).contains("李小华"));
        Map<String, String> saved = app.server.posts("person/personFamily/save").get(0).form;
        assertEquals("41", saved.get("relateId"));
        assertEquals("李老师", saved.get("relateName"));
    }

    @Test
    public void aFamilyMemberIsEditedWithTheTeacherItBelongsTo() {
        String list = "person/personFamily/list";
        app.server.seed("person/personFamily", JSONObject.parseObject("{\"sexEnums\":[{\"value\":1,\"text\":\"男\"}],\"statusEnums\":[]}"));
        // relateId 40 and sex 1 come from the row and must be kept in the update, though only the
        // name changes.
        app.server.seed(list, JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":6,\"relateId\":40,\"relateName\":\"王老师\",\"name\":\"王小明\","
                + "\"mobile\":\"13600000000\",\"sex\":1}]}}"));
        PersonFamilyListActivity screen = enter("人员家属");
        app.await(() -> table(screen).contains("王小明"));
        app.tapText(screen.findViewById(R.id.ll_table_container), "王小明");
        app.choose("修改");
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_name)).setText("");
        // An emptied name stops submit with the name toast, and no update is posted.
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        assertEquals("请先输入家属姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts("person/personFamily/update").isEmpty());

        ((EditText) popup.findViewById(R.id.et_name)).setText("王小亮");
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> app.server.posts(list).size() == 2);
        Map<String, String> updated = app.server.posts("person/personFamily/update").get(0).form;
        assertEquals("6", updated.get("id"));
        assertEquals("王小亮", updated.get("name"));
        assertEquals("40", updated.get("relateId"));
        assertEquals("1", updated.get("sex"));
    }

    @Test
    public void theOutsidersAreOnlyViewedWithTheirVehicles() {
        // Type 1 must be shown as 家长, which is the text the wait looks for.
        app.server.seed("outsider", JSONObject.parseObject("{\"outsiderTypeEnum\":[{\"value\":1,\"text\":\"家长\"}],\"sexEnums\":[]}"));
        app.server.seed("outsider/list", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":4,\"name\":\"赵师傅\",\"type\":1}]}}"));
        OutsiderListActivity screen = enter("校外人员查看");
        app.await(() -> table(screen).contains("家长"));
        // This screen has no add button, so iv_right is gone.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_right).getVisibility());
        app.tapText(screen.findViewById(R.id.ll_table_container), "赵师傅");
        // The action list for an outsider offers no 删除.
        assertFalse(AppTestSupport.dialogTexts().contains("删除"));
        app.choose("车辆查看");
        // 车辆查看 starts the vehicle screen for owner 4, with forView set to true.
        Intent vehicles = app.nextStarted(screen);
        assertEquals(OutsiderVehicleActivity.class.getName(), vehicles.getComponent().getClassName());
        assertEquals(4, vehicles.getIntExtra("ownerId", 0));
        assertTrue(vehicles.getBooleanExtra("forView", false));
    }

    private VehicleListActivity vehicles() {
        // Seeds the vehicle enums and one row, then enters 车辆管理 and waits for it to load; the
        // three vehicle tests share it. ownerType 2 is expected to show as 教师 and status 1 as 已通过.
        app.server.seed("park/vehicle", JSONObject.parseObject("{\"plateTypeEnums\":[],\"plateColorEnums\":[],\"vehicleTypeEnums\":[],"
                + "\"vehicleColorEnums\":[],\"vehicleOwnerTypeEnums\":[{\"value\":2,\"text\":\"教师\"}],\"statusEnums\":[{\"value\":1,\"text\":\"已通过\"}]}"));
        app.server.seed("park/vehicle/list", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":9,\"owner\":\"李老师\",\"ownerType\":2,\"plateNo\":\"粤A11111\","
                + "\"status\":1,\"endTime\":\"2024-12-31\"}]}}"));
        VehicleListActivity screen = enter("车辆管理");
        app.await(() -> table(screen).contains("李老师"));
        return screen;
    }

    @Test
    public void theVehiclesAreListedAndOneIsExtended() {
        String list = "park/vehicle/list";
        VehicleListActivity screen = vehicles();
        assertTrue(table(screen).containsAll(Arrays.asList("教师", "粤A11111", "已通过")));

        app.tapText(screen.findViewById(R.id.ll_table_container), "李老师");
        app.choose("车辆延期");
        // The delay dialog's btn is pressed as it is. The row's end date, 2024-12-31, is sent
        // unchanged, and the row id is sent under ids.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
        app.await(() -> app.server.posts(list).size() == 2);
        assertEquals("9", app.server.posts("park/vehicle/delayEndTime").get(0).form.get("ids"));
        assertEquals("2024-12-31", app.server.posts("park/vehicle/delayEndTime").get(0).form.get("endTime"));
    }

    @Test
    public void theVehicleFilterAsksForTheChosenKindsAndName() {
        String list = "park/vehicle/list";
        VehicleListActivity screen = vehicles();
        screen.findViewById(R.id.btn_filter).performClick();
        android.app.Dialog filter = ShadowDialog.getLatestDialog();
        // Fields in the filter dialog are found by their labels. 校外 is not in any seeded enum, yet
        // it is offered and sent as relateType 2.
        AppTestSupport.field(filter, "车辆检索").performClick();
        app.choose("校外");
        AppTestSupport.field(filter, "使用人类型").performClick();
        app.choose("教师");
        AppTestSupport.field(filter, "审核状态").performClick();
        app.choose("已通过");
        AppTestSupport.field(filter, "名称").setText("粤A");
        filter.findViewById(R.id.btn).performClick();
        app.await(() -> app.server.posts(list).size() == 2);
        Map<String, String> asked = app.server.posts(list).get(1).form;
        assertEquals("2", asked.get("relateType"));
        assertEquals("2", asked.get("ownerType"));
        assertEquals("1", asked.get("status"));
        assertEquals("粤A", asked.get("name"));
        // Applying the filter starts again at page 1.
        assertEquals("1", asked.get("pageNumber"));
    }

    @Test
    public void aVehicleIsAddedForTheTeacherPickedOnceItHasAPlate() {
        VehicleListActivity screen = vehicles();
        screen.findViewById(R.id.iv_right).performClick();
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        // An empty submit stops first at the missing owner, before the plate number is checked.
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        assertEquals("请先填写使用人", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.tv_relate_name).performClick();
        Intent teachers = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Picking a teacher fills et_owner with the name, and the id 41 is later sent as relateId.
        shadowOf(screen).receiveResult(teachers, android.app.Activity.RESULT_OK, new Intent().putExtra("id", "41").putExtra("name", "张老师"));
        assertEquals("张老师", ((EditText) popup.findViewById(R.id.et_owner)).getText().toString());
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // With an owner set, the next check that fails is the missing plate number, and still no
        // save is posted.
        assertEquals("请先填写车牌号", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts("park/vehicle/save").isEmpty());

        ((EditText) popup.findViewById(R.id.et_plate_no)).setText("粤A55555");
        // Owner type 教师 is sent as 2.
        popup.findViewById(R.id.tv_owner_type).performClick();
        app.choose("教师");
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> app.server.posts("park/vehicle/list").size() == 2);
        Map<String, String> saved = app.server.posts("park/vehicle/save").get(0).form;
        assertEquals("41", saved.get("relateId"));
        assertEquals("张老师", saved.get("owner"));
        assertEquals("2", saved.get("ownerType"));
        assertEquals("粤A55555", saved.get("plateNo"));
    }

    @Test
    public void theParkingReservationsAreListedAndOneIsDeleted() {
        String list = "park/parkingReservation/list";
        // Only the list is seeded for this screen; its rows are shown without an enum reply.
        app.server.seed(list, JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":12,\"parkName\":\"地下车库\",\"plateNo\":\"粤A22222\","
                + "\"owner\":\"陈先生\",\"phoneNo\":\"13500000000\"}]}}"));
        ParkingReservationListActivity screen = enter("车位预约");
        app.await(() -> table(screen).contains("地下车库"));
        assertTrue(table(screen).containsAll(Arrays.asList("粤A22222", "陈先生", "13500000000")));
        app.tapText(screen.findViewById(R.id.ll_table_container), "地下车库");
        app.choose("删除");
        app.confirm();
        app.await(() -> app.server.posts(list).size() == 2);
        // The delete posts id 12, and the list is posted again.
        assertEquals("12", app.server.posts("park/parkingReservation/delete").get(0).form.get("id"));
    }

    @Test
    public void aParkingReservationIsAddedOnceItHasAParkAndAPlate() {
        String list = "park/parkingReservation/list";
        app.server.seed(list, JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":12,\"parkName\":\"地下车库\",\"plateNo\":\"粤A22222\"}]}}"));
        // The park options come from the add reply, which is requested when iv_right is pressed,
        // hence the wait for the popup title.
        app.server.seed("park/parkingReservation/add", JSONObject.parseObject("{\"parks\":[{\"value\":\"7\",\"text\":\"地下车库\"}]}"));
        ParkingReservationListActivity screen = enter("车位预约");
        app.await(() -> table(screen).contains("地下车库"));
        screen.findViewById(R.id.iv_right).performClick();
        app.await(() -> AppTestSupport.dialogTexts().contains("新增车位预约"));
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // The checks run in order: the park first, then the plate number.
        assertEquals("请先选择车库", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.tv_park).performClick();
        app.choose("地下车库");
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        assertEquals("请先填写车牌号", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts("park/parkingReservation/save").isEmpty());

        ((EditText) popup.findViewById(R.id.et_plate_no)).setText("粤A33333");
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> app.server.posts(list).size() == 2);
        Map<String, String> saved = app.server.posts("park/parkingReservation/save").get(0).form;
        assertEquals("7", saved.get("parkId"));
        assertEquals("粤A33333", saved.get("plateNo"));
        // allowTimes 0 and resvWay 5 are what the popup sends when those choices are left
        // untouched.
        assertEquals("0", saved.get("allowTimes"));
        assertEquals("5", saved.get("resvWay"));
    }

    @Test
    public void aParkingReservationIsEditedWithItsSavedChoices() {
        String list = "park/parkingReservation/list";
        app.server.seed(list, JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":12,\"parkId\":7,\"parkName\":\"地下车库\",\"plateNo\":\"粤A22222\","
                + "\"allowTimes\":1,\"charge\":true,\"resvWay\":2}]}}"));
        app.server.seed("park/parkingReservation/edit", JSONObject.parseObject("{\"parks\":[{\"value\":\"7\",\"text\":\"地下车库\"}]}"));
        ParkingReservationListActivity screen = enter("车位预约");
        app.await(() -> table(screen).contains("地下车库"));
        app.tapText(screen.findViewById(R.id.ll_table_container), "地下车库");
        app.choose("修改");
        app.await(() -> AppTestSupport.dialogTexts().contains("修改车位预约"));
        // The edit reply is asked for with the row id, and it supplies the park options.
        assertEquals("12", app.server.posts("park/parkingReservation/edit").get(0).form.get("id"));
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("多次", ((TextView) popup.findViewById(R.id.tv_allow_times)).getText().toString());
        assertEquals("访客", ((TextView) popup.findViewById(R.id.tv_way)).getText().toString());
        ((EditText) popup.findViewById(R.id.et_plate_no)).setText("粤A44444");
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> app.server.posts(list).size() == 2);
        Map<String, String> updated = app.server.posts("park/parkingReservation/update").get(0).form;
        assertEquals("12", updated.get("id"));
        assertEquals("粤A44444", updated.get("plateNo"));
        assertEquals("1", updated.get("allowTimes"));
        // The popup keeps the saved choices, and charge true is sent as 1.
        assertEquals("1", updated.get("charge"));
        assertEquals("2", updated.get("resvWay"));
    }

    @Test
    public void theTemporaryLeaveTimesAreListedWithTheirDetails() {
        // An empty student type list; only the texts of the listed row are checked.
        app.server.seed("leave/temporaryLeave", JSONObject.parseObject("{\"studentTypeList\":[]}"));
        app.server.seed("leave/temporaryLeave/list", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":3,\"beginTime\":\"2024-05-01 15:00\","
                + "\"endTime\":\"2024-05-01 17:00\",\"classNameList\":\"一年级1班\",\"studentTypeNameList\":\"走读生\",\"note\":\"运动会\"}]}}"));
        StudentTempLeaveActivity screen = enter("临时调整校门时间");
        app.await(() -> table(screen).contains("一年级1班"));
        assertTrue(table(screen).containsAll(Arrays.asList("2024-05-01 15:00", "走读生", "运动会")));
        // Rows are tapped by their begin time.
        app.tapText(screen.findViewById(R.id.ll_table_container), "2024-05-01 15:00");
        app.choose("详情");
        String shown = AppTestSupport.dialogTexts();
        // The details appear in a dialog that shows the 可离校班级 label with the row's class and note;
        // the dialog text is also the failure message.
        assertTrue(shown, shown.contains("可离校班级") && shown.contains("一年级1班") && shown.contains("运动会"));
    }

    @Test
    public void theTemporaryLeaveTimesAreFilteredByDateAndTheirPermissionsSentDown() {
        String list = "leave/temporaryLeave/list";
        app.server.seed("leave/temporaryLeave", JSONObject.parseObject("{\"studentTypeList\":[]}"));
        app.server.seed(list, JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":3,\"beginTime\":\"2024-05-01 15:00\",\"classNameList\":\"一年级1班\"}]}}"));
        StudentTempLeaveActivity screen = enter("临时调整校门时间");
        app.await(() -> table(screen).contains("一年级1班"));
        screen.findViewById(R.id.btn_filter).performClick();
        android.app.Dialog filter = ShadowDialog.getLatestDialog();
        // Dates are set directly on the filter fields and are sent as startDate and endDate.
        AppTestSupport.field(filter, "开始时间").setText("2024-05-01 00:00");
        AppTestSupport.field(filter, "结束时间").setText("2024-05-31 23:59");
        filter.findViewById(R.id.btn).performClick();
        app.await(() -> app.server.posts(list).size() == 2);
        assertEquals("2024-05-01 00:00", app.server.posts(list).get(1).form.get("startDate"));
        assertEquals("2024-05-31 23:59", app.server.posts(list).get(1).form.get("endDate"));

        // The permission download asks for confirmation, posts authDownload exactly once, and the
        // list is posted a third time.
        screen.findViewById(R.id.btn_auth_download).performClick();
        app.confirm();
        app.await(() -> app.server.posts(list).size() == 3);
        assertEquals(1, app.server.posts("leave/temporaryLeave/authDownload").size());
    }

    @Test
    public void aTemporaryLeaveIsEditedOnlyWithItsTimesSet() {
        String list = "leave/temporaryLeave/list";
        app.server.seed("leave/temporaryLeave", JSONObject.parseObject("{\"studentTypeList\":[]}"));
        app.server.seed(list, JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":3,\"beginTime\":\"2024-05-01 15:00\",\"endTime\":\"2024-05-01 17:00\","
                + "\"classIdList\":\"11\",\"classNameList\":\"一年级1班\",\"studentTypeIdList\":\"2\",\"studentTypeNameList\":\"走读生\"}]}}"));
        StudentTempLeaveActivity screen = enter("临时调整校门时间");
        app.await(() -> table(screen).contains("一年级1班"));
        app.tapText(screen.findViewById(R.id.ll_table_container), "2024-05-01 15:00");
        app.choose("修改");
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        // Clearing the begin time makes submit stop with the toast, and no update is posted.
        popup.findViewById(R.id.iv_clear_begin).performClick();
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        assertEquals("请先选择开始时间", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts("leave/temporaryLeave/update").isEmpty());

        ((TextView) popup.findViewById(R.id.tv_begin_time)).setText("2024-05-01 14:00");
        ((EditText) popup.findViewById(R.id.et_note)).setText("提前放学");
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> app.server.posts(list).size() == 2);
        // The update keeps classIdList 11 and studentTypeIdList 2 from the row, and carries the
        // new begin time and note.
        Map<String, String> updated = app.server.posts("leave/temporaryLeave/update").get(0).form;
        assertEquals("3", updated.get("id"));
        assertEquals("2024-05-01 14:00", updated.get("beginTime"));
        assertEquals("11", updated.get("classIdList"));
        assertEquals("2", updated.get("studentTypeIdList"));
        assertEquals("提前放学", updated.get("note"));
    }

    @Test
    public void aTemporaryLeavesPartlyChosenClassGroupIsFullyChosenByItsTitle() {
        app.server.seed("leave/temporaryLeave", JSONObject.parseObject("{\"studentTypeList\":[]}"));
        app.server.seed("leave/temporaryLeave/list", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":3,\"beginTime\":\"2024-05-01 15:00\","
                + "\"classIdList\":\"11\",\"classNameList\":\"一年级1班\"}]}}"));
        // Classes grouped by grade: 一年级 holds 1班 with id 11 and 2班 with id 12, and the row already
        // has 11 chosen, so the grade is partly chosen.
        app.server.seed("class/selGroupByGrade", JSONObject.parseObject("{\"values\":{\"一年级\":[{\"id\":11,\"name\":\"1班\"},{\"id\":12,\"name\":\"2班\"}]}}"));
        StudentTempLeaveActivity screen = enter("临时调整校门时间");
        app.await(() -> table(screen).contains("一年级1班"));
        app.tapText(screen.findViewById(R.id.ll_table_container), "2024-05-01 15:00");
        app.choose("修改");
        TextView classes = ShadowDialog.getLatestDialog().findViewById(R.id.tv_class);
        classes.performClick();
        // The wait ends once the grade's classes are shown in the dialog.
        app.await(() -> AppTestSupport.texts(AppTestSupport.inDialog(R.id.ll_content)).contains("2班"));
        // Clicking the title of the partly chosen grade selects all of its classes.
        AppTestSupport.find(AppTestSupport.inDialog(R.id.ll_content), "一年级").performClick();
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        // The tag holds the ids joined by commas, and the text holds each grade name plus class
        // name: 11,12 and 一年级1班,一年级2班.
        assertEquals("11,12", classes.getTag());
        assertEquals("一年级1班,一年级2班", classes.getText().toString());
    }
}
