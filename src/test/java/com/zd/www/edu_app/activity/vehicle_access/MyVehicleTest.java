/*
 * Exercises the vehicle screen against a seeded fake server. setUp seeds five code tables and a
 * one-row list, logs in, opens the screen and waits for the row. The tests cover showing codes as
 * texts, a confirmed delete followed by a reload, a failed delete that shows the server's message
 * without reloading, and uploading a proof that is stored through the update call. The list
 * endpoint's post count is the shared signal: one after setUp, and two once the screen has
 * refreshed.
 */
package com.zd.www.edu_app.activity.vehicle_access;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

/** 我登记的车辆: the vehicles with their plate, type, colour and status named from the server's codes, deleting one, uploading a proof. */
@RunWith(RobolectricTestRunner.class)
public class MyVehicleTest {
    private static final String LIST = "park/myVehicle/list";
    private AppTestSupport app;
    private MyVehicleActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Each table maps one numeric field of the row to text. The values are distinct (1 to 4),
        // so a lookup against the wrong table would show a wrong or missing name.
        app.server.seed("park/myVehicle", JSONObject.parseObject("{\"plateTypeEnums\":[{\"value\":1,\"text\":\"小型汽车\"}],"
                + "\"plateColorEnums\":[{\"value\":2,\"text\":\"蓝牌\"}],\"vehicleTypeEnums\":[{\"value\":3,\"text\":\"轿车\"}],"
                + "\"vehicleColorEnums\":[{\"value\":4,\"text\":\"白色\"}],\"statusEnums\":[{\"value\":1,\"text\":\"已通过\"}]}"));
        // Only drivingLicense is set, so the row is expected to show one proof as 已上传 and another
        // as 未上传. The missing one is what the upload test fills.
        app.server.seed(LIST, JSONObject.parseObject("{\"values\":[{\"id\":5,\"plateNo\":\"粤A12345\",\"plateType\":1,\"plateColor\":2,"
                + "\"type\":3,\"color\":4,\"status\":1,\"owner\":\"王老师\",\"drivingLicense\":\"f/license.png\"}]}"));
        screen = app.openFunction(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 795), "我登记的车辆");
        list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theVehiclesAreListedWithNamedCodesAndOneIsDeleted() {
        // Every code is checked by its looked-up name, along with the owner text and both upload
        // states.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "粤A12345"))
                .containsAll(Arrays.asList("小型汽车", "蓝牌", "轿车", "白色", "已通过", "王老师", "已上传", "未上传")));

        AppTestSupport.row(list, "粤A12345").findViewById(R.id.btn_delete).performClick();
        assertTrue(AppTestSupport.dialogTexts().contains("确认删除车辆?"));
        app.confirm();
        app.await(() -> app.server.posts(LIST).size() == 2);
        // The delete form carries the row's id 5.
        assertEquals("5", app.server.posts("park/myVehicle/delete").get(0).form.get("id"));
    }

    @Test
    public void aFailedDeleteShowsTheServersPromptAndKeepsTheList() {
        // Makes the delete answer with status 500 and this message, which the screen must show in
        // a dialog.
        app.server.fail("park/myVehicle/delete", 500, "车辆在校内，不能删除");
        AppTestSupport.row(list, "粤A12345").findViewById(R.id.btn_delete).performClick();
        app.confirm();
        app.await(() -> AppTestSupport.dialogTexts().contains("车辆在校内，不能删除"));
        // Still one list post: a failed delete must not trigger the reload.
        assertEquals(1, app.server.posts(LIST).size());
    }

    @Test
    public void aMissingProofIsUploadedAndSavedOnItsVehicle() throws Exception {
        // The proof button goes through storage and camera permission checks. Granting both first
        // lets the click reach the picker.
        shadowOf((Application) app.context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppTestSupport.row(list, "粤A12345").findViewById(R.id.btn_relation_ship_evidence).performClick();
        // Lets the click's work run, so the picker activity has been started before the test reads
        // it.
        app.idle();
        // A real temporary file with known bytes, so the upload can be compared byte for byte on
        // the server side.
        File photo = File.createTempFile("proof", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picker answers with the file's path under result_file_path, which the screen reads
        // to upload the photo.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result_file_path", photo.getPath()));
        app.await(() -> !app.server.posts("park/myVehicle/update").isEmpty());
        Map<String, String> updated = app.server.posts("park/myVehicle/update").get(0).form;
        assertEquals("5", updated.get("id"));
        // relationshipEvidence in the update names the stored upload. Fetching it back must give
        // the same three bytes, which shows the picked file itself was sent.
        assertArrayEquals(new byte[]{1, 2, 3}, app.server.file(updated.get("relationshipEvidence")));
        // A successful update also reloads the list.
        app.await(() -> app.server.posts(LIST).size() == 2);
    }
}
