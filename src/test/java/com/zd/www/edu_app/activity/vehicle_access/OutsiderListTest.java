/*
 * Covers the outsider management screen, which shows a paged table rather than a recycler list.
 * setUp seeds the code tables and one page with one row, opens the screen from the menu and waits
 * until the table shows that row. Most tests tap the row's name to open an action menu and pick an
 * action by its text; the add and edit popups are reached as the latest dialog and submitted by
 * button. Validation is checked through the last toast and by asserting nothing was posted, and
 * success by counting posts to an endpoint. pickFace feeds a generated JPEG back through the photo
 * picker, so callers must grant permissions and click the face button first.
 */
package com.zd.www.edu_app.activity.vehicle_access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** 校外人员管理: the outsiders with their type named, adding one once the required fields are filled, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class OutsiderListTest {
    /**
     * A second post here means the table was reloaded, since setUp makes the first request.
     */
    private static final String LIST = "outsider/list";
    private AppTestSupport app;
    private OutsiderListActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Type 2 maps to 施工人员, which the seeded row uses. 家长 (1) is the type the add tests choose,
        // and it is expected to be sent as "1".
        app.server.seed("outsider", JSONObject.parseObject("{\"outsiderTypeEnum\":[{\"value\":1,\"text\":\"家长\"},{\"value\":2,\"text\":\"施工人员\"}],"
                + "\"sexEnums\":[{\"value\":1,\"text\":\"男\"}],\"plateTypeEnums\":[],\"plateColorEnums\":[],"
                + "\"vehicleTypeEnums\":[{\"value\":1,\"text\":\"货车\"}],\"vehicleColorEnums\":[],\"statusEnums\":[]}"));
        // This list nests its rows under page.rows, unlike the vehicle endpoints. The row's
        // snake_case fields, id 4 and end date are what the edit, delete and extension tests
        // expect to be sent back.
        app.server.seed(LIST, JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":4,\"name\":\"赵师傅\",\"type\":2,\"sex\":1,\"belong_unit\":\"建工集团\","
                + "\"mobile\":\"13900000000\",\"begin_date\":\"2024-05-01\",\"end_date\":\"2024-06-30\",\"plate_no\":\"粤B54321\"}]}}"));
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 802), "校外人员管理");
        // Waits on the rendered table text, because the table has no adapter count to poll.
        app.await(() -> table().contains("赵师傅"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private List<String> table() {
        // Collects every text under the table container, so assertions can find cells without
        // depending on the layout.
        return AppTestSupport.texts(screen.findViewById(R.id.ll_table_container));
    }

    @Test
    public void anOutsiderIsAddedOnceTheRequiredFieldsAreFilled() {
        assertTrue(table().containsAll(Arrays.asList("建工集团", "施工人员", "2024-06-30", "粤B54321")));
        screen.findViewById(R.id.iv_right).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("新增校外人员", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        // An empty submit must stop at the first missing field, the type, with a toast.
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        assertEquals("请先选择类型", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.tv_type).performClick();
        app.choose("家长");
        ((EditText) popup.findViewById(R.id.et_name)).setText("钱女士");
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // With type and name set, the next missing field is the phone.
        assertEquals("请先输入电话", ShadowToast.getTextOfLatestToast());
        // The failed checks must not have sent a save.
        assertTrue(app.server.posts("outsider/save").isEmpty());

        ((EditText) popup.findViewById(R.id.et_mobile)).setText("13700000000");
        ((TextView) popup.findViewById(R.id.tv_begin_date)).setText("2024-05-06");
        ((TextView) popup.findViewById(R.id.tv_end_date)).setText("2024-05-07");
        // All required fields are now present, so the save goes out and the table reloads to show
        // the new name.
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> table().contains("钱女士"));
        Map<String, String> saved = app.server.posts("outsider/save").get(0).form;
        // The chosen 家长 is sent as its code 1, not as its text.
        assertEquals("1", saved.get("type"));
        assertEquals("13700000000", saved.get("mobile"));
        assertEquals("2024-05-06", saved.get("begin_date"));
        assertEquals("2024-05-07", saved.get("end_date"));
    }

    /** Picks a photo for the open popup's face (the picker's answer) and waits for its face check. */
    private void pickFace(int checks) throws Exception {
        // Takes the picker that the face button just started, so the button must be clicked before
        // each call.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The file name includes the check count, so a second pick writes a new file instead of
        // overwriting the first.
        File photo = new File(app.context.getCacheDir(), "face" + checks + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 20 by 20 JPEG, so any code that decodes or uploads the photo gets valid image
            // data.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker's answer carries the path in a string list under EXTRA_SELECTED_PHOTOS, with
        // one entry here.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "EXTRA_SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()))));
        // checks is the running total of checkFace posts expected after this pick: 1 on the first
        // pick and 2 on the second.
        app.await(() -> app.server.posts("home/checkFace").size() == checks);
    }

    @Test
    public void aFaceIsSentOnlyOnceItPassedTheCheck() throws Exception {
        shadowOf((Application) app.context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        screen.findViewById(R.id.iv_right).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The first check fails with code 1 and a no-face message, which the screen must show in a
        // dialog.
        app.server.fail("home/checkFace", 1, "未检测到人脸");
        popup.findViewById(R.id.btn_select_upload_face).performClick();
        pickFace(1);
        app.await(() -> AppTestSupport.dialogTexts().contains("未检测到人脸"));

        // Seeding an empty answer makes later checks pass.
        app.server.seed("home/checkFace", new JSONObject());
        popup.findViewById(R.id.btn_select_upload_face).performClick();
        pickFace(2);
        // The face path from the second, passing check (index 1) is the one the save must carry.
        String face = app.server.posts("home/checkFace").get(1).form.get("facePath");
        // The stored upload is non-empty, so the JPEG bytes reached the server.
        assertTrue(app.server.file(face).length > 0);
        popup.findViewById(R.id.tv_type).performClick();
        app.choose("家长");
        ((EditText) popup.findViewById(R.id.et_name)).setText("钱女士");
        ((EditText) popup.findViewById(R.id.et_mobile)).setText("13700000000");
        ((TextView) popup.findViewById(R.id.tv_begin_date)).setText("2024-05-06");
        ((TextView) popup.findViewById(R.id.tv_end_date)).setText("2024-05-07");
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("outsider/save").isEmpty());
        // face_path in the save equals the passing check's path, so the rejected first photo is
        // not what gets saved.
        assertEquals(face, app.server.posts("outsider/save").get(0).form.get("face_path"));
    }

    @Test
    public void anEditAfterAnAddWithAFaceSendsNoFace() throws Exception {
        shadowOf((Application) app.context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        screen.findViewById(R.id.iv_right).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // Every check passes here, so the add keeps this face.
        app.server.seed("home/checkFace", new JSONObject());
        popup.findViewById(R.id.btn_select_upload_face).performClick();
        pickFace(1);
        popup.findViewById(R.id.tv_type).performClick();
        app.choose("家长");
        ((EditText) popup.findViewById(R.id.et_name)).setText("钱女士");
        ((EditText) popup.findViewById(R.id.et_mobile)).setText("13700000000");
        ((TextView) popup.findViewById(R.id.tv_begin_date)).setText("2024-05-06");
        ((TextView) popup.findViewById(R.id.tv_end_date)).setText("2024-05-07");
        popup.findViewById(R.id.btn_submit).performClick();
        // Waits for the reload after the add before opening the edit.
        app.await(() -> app.server.posts(LIST).size() == 2);

        // Edits the seeded row, not the one just added, on the same screen whose add popup held a
        // face.
        app.tapText(screen.findViewById(R.id.ll_table_container), "赵师傅");
        app.choose("修改");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("outsider/update").isEmpty());
        // The edit must send no face_path at all. The face picked for the earlier add must not
        // carry over into an edit of another row.
        assertNull(app.server.posts("outsider/update").get(0).form.get("face_path"));
    }

    @Test
    public void anOutsiderIsEditedWithItsSavedType() {
        app.tapText(screen.findViewById(R.id.ll_table_container), "赵师傅");
        app.choose("修改");
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("修改校外人员", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        // The edit popup shows the saved type 2 by its name.
        assertEquals("施工人员", ((TextView) popup.findViewById(R.id.tv_type)).getText().toString());
        ((EditText) popup.findViewById(R.id.et_mobile)).setText("13911111111");
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> app.server.posts(LIST).size() == 2);
        Map<String, String> updated = app.server.posts("outsider/update").get(0).form;
        assertEquals("4", updated.get("id"));
        // The type is resent as the row's code 2 even though it was not touched, and untouched
        // fields such as the end date keep their saved values.
        assertEquals("2", updated.get("type"));
        assertEquals("13911111111", updated.get("mobile"));
        assertEquals("2024-06-30", updated.get("end_date"));
    }

    @Test
    public void anOutsiderIsDeletedAfterTheConfirm() {
        app.tapText(screen.findViewById(R.id.ll_table_container), "赵师傅");
        app.choose("删除");
        app.confirm();
        app.await(() -> app.server.posts(LIST).size() == 2);
        assertEquals("4", app.server.posts("outsider/delete").get(0).form.get("id"));
        // After a delete, the list is requested again from page 1.
        assertEquals("1", app.server.posts(LIST).get(1).form.get("pageNumber"));
    }

    @Test
    public void theFilterAsksForTheNameAndTypeFromPageOne() {
        screen.findViewById(R.id.btn_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // Fields in the filter dialog are found by their labels.
        AppTestSupport.field(filter, "姓名").setText("赵");
        AppTestSupport.field(filter, "使用人类型").performClick();
        app.choose("施工人员");
        filter.findViewById(R.id.btn).performClick();
        app.await(() -> app.server.posts(LIST).size() == 2);
        Map<String, String> asked = app.server.posts(LIST).get(1).form;
        assertEquals("赵", asked.get("name"));
        assertEquals("2", asked.get("type"));
        // A new filter restarts paging at page 1 and sends the chosen type as its code.
        assertEquals("1", asked.get("pageNumber"));
    }

    @Test
    public void anOutsiderIsTextedToUploadAPhoto() {
        app.tapText(screen.findViewById(R.id.ll_table_container), "赵师傅");
        app.choose("发送采集短信");
        Dialog popup = ShadowDialog.getLatestDialog();
        // The dialog's text names the row's person.
        assertTrue(AppTestSupport.dialogTexts().contains("短信通知赵师傅上传照片"));
        ((EditText) ((android.view.ViewGroup) popup.findViewById(R.id.ll_content)).getChildAt(0).findViewById(R.id.et)).setText("请登记 ###");
        popup.findViewById(R.id.btn).performClick();
        app.await(() -> !app.server.posts("outsider/sendFaceRegisterSms").isEmpty());
        Map<String, String> sent = app.server.posts("outsider/sendFaceRegisterSms").get(0).form;
        // ids carries the row's id, with one id here.
        assertEquals("4", sent.get("ids"));
        assertEquals("请登记 ###", sent.get("msgContent"));
    }

    @Test
    public void anOutsiderIsExtendedOnlyWithAnEndDate() {
        app.tapText(screen.findViewById(R.id.ll_table_container), "赵师傅");
        app.choose("人员延期");
        Dialog popup = ShadowDialog.getLatestDialog();
        TextView end = AppTestSupport.field(popup, "到期时间");
        // The extension dialog starts with the row's current end date.
        assertEquals("2024-06-30", end.getText().toString());
        // Clearing the date must block the request with a toast.
        end.setText("");
        popup.findViewById(R.id.btn).performClick();
        app.idle();
        assertEquals("到期日期不能为空", ShadowToast.getTextOfLatestToast());
        end.setText("2024-07-31");
        popup.findViewById(R.id.btn).performClick();
        app.await(() -> app.server.posts(LIST).size() == 2);
        Map<String, String> sent = app.server.posts("outsider/delayEndTime").get(0).form;
        assertEquals("4", sent.get("ids"));
        // Only ids and the new endTime are checked, and a reload follows.
        assertEquals("2024-07-31", sent.get("endTime"));
    }

    @Test
    public void anOutsidersVehicleIsAddedOnceItHasAPlate() {
        String vehicles = "outsider/vehicleList";
        // Vehicle list for the owner, answered under rows. Type 1 maps to 货车 through the seeded
        // vehicle types.
        app.server.seed(vehicles, JSONObject.parseObject("{\"rows\":[{\"id\":15,\"plateNo\":\"粤B54321\",\"type\":1}]}"));
        // The add call answers isOk true before the test waits for the new-vehicle dialog.
        app.server.seed("outsider/vehicleAdd", new JSONObject().fluentPut("isOk", true));
        app.tapText(screen.findViewById(R.id.ll_table_container), "赵师傅");
        app.choose("车辆管理");
        // Opens the activity the menu action started, taken as the screen's next started intent.
        OutsiderVehicleActivity owned = app.open(app.nextStarted(screen));
        RecyclerView list = owned.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "粤B54321")).contains("货车"));
        // The vehicle list is requested with the outsider's id 4 as ownerId.
        assertEquals("4", app.server.posts(vehicles).get(0).form.get("ownerId"));

        owned.findViewById(R.id.iv_right).performClick();
        app.await(() -> AppTestSupport.dialogTexts().contains("新增车辆信息"));
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // A submit without a plate stops with a toast before any save.
        assertEquals("请先填写车牌号", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.et_plate_no)).setText("粤B00001");
        popup.findViewById(R.id.tv_type).performClick();
        app.choose("货车");
        popup.findViewById(R.id.btn_submit).performClick();
        // A second vehicle-list post means the list reloaded after the save.
        app.await(() -> app.server.posts(vehicles).size() == 2);
        Map<String, String> saved = app.server.posts("outsider/vehicleSave").get(0).form;
        assertEquals("4", saved.get("ownerId"));
        assertEquals("粤B00001", saved.get("plateNo"));
        // The owner comes from the outsider, the plate from the field, and the type is sent as its
        // code 1.
        assertEquals("1", saved.get("type"));
    }
}
