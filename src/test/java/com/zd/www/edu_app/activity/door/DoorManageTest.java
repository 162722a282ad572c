/*
 * Checks the door-access screen and the authorization screen opened from it. setUp seeds one
 * building and one door. It also seeds the view permission and the door's online and closed
 * status. Because the door list and its status arrive in separate requests, setUp waits until the
 * row shows 在线. Tests cover remote opening and the recent-doors view, a building filter whose
 * status request fails, and the authorization list. On that list a grant is shown, deleted,
 * filtered by person, edited and created. sent() picks a recorded body by its position, so a test
 * can tell the first request to a path from a later one.
 */
package com.zd.www.edu_app.activity.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.others.SPConstants;
import com.zd.www.edu_app.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 门禁管理: the doors by building with their online and open state, opening one remotely, the recent doors. */
@RunWith(RobolectricTestRunner.class)
public class DoorManageTest {
    private static final String LIST = "dcDoor/getDoorListInfo";
    private AppTestSupport app;
    private DoorManageActivity screen;
    private RecyclerView doors;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcDoor/findBuildings", JSONArray.parseArray("[{\"id\":2,\"name\":\"教学楼\"}]"));
        app.server.seed(LIST, JSONObject.parseObject("{\"isOk\":true,\"rows\":[{\"id\":11,\"name\":\"东门\",\"relate_name\":\"教学楼\"}]}"));
        // The permission query answers canView true; openAuths waits for the title bar to read 授权
        // before tapping it.
        app.server.seed("dcDoor/canViewAuthList", new JSONObject().fluentPut("canView", true));
        // Status rows are matched to doors by id, so door 11's row reads 在线 and 关闭.
        app.server.seed("dcDoor/getRemoteDoorOpenStatusList", JSONArray.parseArray("[{\"id\":11,\"device_status\":\"在线\",\"door_status\":\"关闭\"}]"));
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 401), "门禁管理");
        doors = screen.findViewById(R.id.rv_door);
        app.await(() -> doors.getAdapter().getItemCount() == 1 && AppTestSupport.texts(AppTestSupport.row(doors, "东门")).contains("在线"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private JSONObject sent(String path, int index) {
        // The index counts posts to this path in order, starting at 0. The cast means the path
        // must have posted a JSON object, and the list must already hold index+1 posts.
        return (JSONObject) app.server.posts(path).get(index).data();
    }

    @Test
    public void anOnlineDoorIsOpenedRemotelyAndThenListedAsRecent() {
        assertTrue(AppTestSupport.texts(AppTestSupport.row(doors, "东门")).containsAll(Arrays.asList("教学楼", "在线", "关闭")));
        // No building is chosen at start, so the first door request has no buildingId.
        assertEquals(null, sent(LIST, 0).get("buildingId"));
        AppTestSupport.row(doors, "东门").findViewById(R.id.iv_icon).performClick();
        // The confirm text names the tapped door.
        assertTrue(AppTestSupport.dialogTexts().contains("确认远程开启东门?"));
        app.confirm();
        app.await(() -> !app.server.posts("dcDoor/openDoorRemote").isEmpty());
        assertEquals(11, sent("dcDoor/openDoorRemote", 0).getIntValue("door_id"));

        app.server.seed("dcDoor/findByDoorIds", JSONObject.parseObject("{\"isOk\":true,\"rows\":[{\"id\":11,\"name\":\"东门\",\"relate_name\":\"教学楼\"}]}"));
        AppTestSupport.row(screen.findViewById(R.id.rv_building), "最近").performClick();
        app.await(() -> !app.server.posts("dcDoor/findByDoorIds").isEmpty());
        // After door 11 is opened remotely, the 最近 tab asks for it by id, so the opened door was
        // remembered as recent.
        assertEquals("11", sent("dcDoor/findByDoorIds", 0).getString("doorIds"));
    }

    @Test
    public void aBuildingFiltersTheDoorsAndAFailedStatusIsToldOf() {
        // The status request is made to fail with 500 before the filter, so the reload after the
        // building tap hits the failure.
        app.server.fail("dcDoor/getRemoteDoorOpenStatusList", 500, "设备离线");
        AppTestSupport.row(screen.findViewById(R.id.rv_building), "教学楼").performClick();
        app.await(() -> app.server.posts(LIST).size() == 2);
        assertEquals(2, sent(LIST, 1).getIntValue("buildingId"));
        // Choosing a building sends its seeded id, 2, and starts again at page 1.
        assertEquals(1, sent(LIST, 1).getIntValue("pageNum"));
        app.await(() -> "系统互联存在问题，暂时无法获取信息，稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // Status was asked twice: once in setUp and once after the building filter.
        assertEquals(2, app.server.posts("dcDoor/getRemoteDoorOpenStatusList").size());
    }

    private DoorAuthActivity openAuths() {
        // The enums and the grant list are seeded before the auth screen opens, so its first
        // requests already get them.
        app.server.seed("dcDoor/enumIndex", JSONObject.parseObject("{\"openTypeEnum\":[{\"value\":1,\"text\":\"刷卡\"}],"
                + "\"userTypeEnum\":[{\"value\":3,\"text\":\"教职工\"}]}"));
        app.server.seed("dcDoor/getTempAuthList", JSONObject.parseObject("{\"rows\":[{\"id\":21,\"name\":\"东门\",\"relate_name\":\"教学楼\","
                + "\"user_name\":\"李老师\",\"open_type\":1,\"user_type\":3,\"open_start_date\":\"2024-05-01\",\"open_end_date\":\"2024-05-31\","
                + "\"door_names\":\"东门,西门\"}]}"));
        app.await(() -> "授权".contentEquals(((TextView) screen.findViewById(R.id.tv_right)).getText()));
        DoorAuthActivity auths = app.open(app.click(screen, screen.findViewById(R.id.tv_right)));
        RecyclerView list = auths.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        return auths;
    }

    @Test
    public void theAuthorizationsAreListedAndOneIsDeleted() {
        RecyclerView list = openAuths().findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "李老师"))
                .containsAll(Arrays.asList("东门", "教学楼", "2024-05-01 - 2024-05-31", "刷卡", "教职工")));
        AppTestSupport.row(list, "李老师").findViewById(R.id.btn_delete).performClick();
        app.confirm();
        // Deleting a grant makes the list fetch again, which is its second post.
        app.await(() -> app.server.posts("dcDoor/getTempAuthList").size() == 2);
        assertEquals(21, sent("dcDoor/deleteTempAuth", 0).getIntValue("id"));
    }

    @Test
    public void theAuthorizationsAreViewedByPersonWithTheirDoors() {
        DoorAuthActivity auths = openAuths();
        auths.findViewById(R.id.btn_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_view_way).performClick();
        app.choose("按人查看");
        // Viewing by person hides the door part of the filter.
        assertEquals(View.GONE, filter.findViewById(R.id.ll_door).getVisibility());
        ((EditText) filter.findViewById(R.id.et_user_name)).setText("李");
        filter.findViewById(R.id.btn_submit).performClick();
        app.await(() -> app.server.posts("dcDoor/getTempAuthList").size() == 2);
        JSONObject asked = sent("dcDoor/getTempAuthList", 1);
        // The person view sends searchType 1 with the typed name.
        assertEquals(1, asked.getIntValue("searchType"));
        assertEquals("李", asked.getString("userName"));
        RecyclerView list = auths.findViewById(R.id.recyclerView);
        // In the person view each row lists its door_names under the label 授权的门禁：.
        app.await(() -> AppTestSupport.texts(AppTestSupport.row(list, "李老师")).contains("授权的门禁："));
    }

    @Test
    public void anAuthorizationIsEditedFromItsSavedDetails() {
        // The edit reply holds the saved details that fill the popup. Its door and user ids come
        // back in the update body as the strings "11" and "41".
        app.server.seed("dcDoor/editTempAuth", JSONObject.parseObject("{\"id\":21,\"door_id\":11,\"door_name\":\"东门\",\"open_type\":1,\"user_type\":3,"
                + "\"user_id\":41,\"user_name\":\"李老师\",\"open_start_date\":\"2024-05-01 08:00:00\",\"open_end_date\":\"2024-05-31 18:00:00\"}"));
        RecyclerView list = openAuths().findViewById(R.id.recyclerView);
        AppTestSupport.row(list, "李老师").findViewById(R.id.btn_update).performClick();
        app.await(() -> AppTestSupport.dialogTexts().contains("修改授权"));
        // Tapping update first fetches the grant's saved details by its id, and only then is the
        // 修改授权 popup shown.
        assertEquals(21, sent("dcDoor/editTempAuth", 0).getIntValue("id"));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("刷卡", ((TextView) popup.findViewById(R.id.tv_open_type)).getText().toString());
        assertEquals("教职工", ((TextView) popup.findViewById(R.id.tv_user_type)).getText().toString());
        ((TextView) popup.findViewById(R.id.tv_end_time)).setText("2024-06-30 18:00:00");
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> app.server.posts("dcDoor/getTempAuthList").size() == 2);
        JSONObject updated = sent("dcDoor/updateTempAuth", 0);
        assertEquals(21, updated.getIntValue("id"));
        assertEquals("11", updated.getString("door_id"));
        assertEquals("41", updated.getString("user_id"));
        assertEquals("李老师", updated.getString("user_name"));
        assertEquals("2024-06-30 18:00:00", updated.getString("open_end_date"));
    }

    @Test
    public void aTeacherIsAuthorizedForTheManagedDoorOnceTheTimesAreInOrder() {
        // Only one managed door is seeded, and the popup preselects it once the request returns,
        // which is why the test waits for its name.
        app.server.seed("dcDoor/selManagerDoor", JSONObject.parseObject("{\"values\":[{\"id\":11,\"name\":\"东门\"}]}"));
        DoorAuthActivity auths = openAuths();
        auths.findViewById(R.id.iv_right).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        TextView door = popup.findViewById(R.id.tv_door);
        app.await(() -> "东门".contentEquals(door.getText()));
        // The open type starts on the first seeded enum entry.
        assertEquals("刷卡", ((TextView) popup.findViewById(R.id.tv_open_type)).getText().toString());
        ((TextView) popup.findViewById(R.id.tv_start_time)).setText("2024-05-02 08:00:00");
        ((TextView) popup.findViewById(R.id.tv_end_time)).setText("2024-05-01 08:00:00");
        popup.findViewById(R.id.tv_user).performClick();
        Intent teachers = shadowOf(auths).getNextStartedActivityForResult().intent;
        // Picking a person is answered as an activity result; the returned id "41" is what the
        // save sends as user_ids.
        shadowOf(auths).receiveResult(teachers, Activity.RESULT_OK, new Intent().putExtra("id", "41").putExtra("name", "李老师"));
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // The ordering message appears in a dialog, not a toast, and no save is posted.
        assertTrue(AppTestSupport.dialogTexts().contains("结束时间必须大于开始时间"));
        assertTrue(app.server.posts("dcDoor/saveTempAuth").isEmpty());

        ((TextView) popup.findViewById(R.id.tv_end_time)).setText("2024-05-31 18:00:00");
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> app.server.posts("dcDoor/getTempAuthList").size() == 2);
        JSONObject saved = sent("dcDoor/saveTempAuth", 0);
        // The save uses plural keys, door_ids and user_ids, and sends every value as a string.
        // user_type is the single seeded type, 3.
        assertEquals("1", saved.getString("open_type"));
        assertEquals("11", saved.getString("door_ids"));
        assertEquals("3", saved.getString("user_type"));
        assertEquals("41", saved.getString("user_ids"));
        assertEquals("2024-05-31 18:00:00", saved.getString("open_end_date"));
    }

    @Test
    public void aBuildingListsItsDoorsAfterTheRecentDoorsCameBackWithoutRows() {
        // Storing door 11 as recent makes the 最近 tab request it. The answer has isOk but no rows.
        SPUtils.setPrefString(screen, SPConstants.RECENT_DOOR, "11");
        app.server.seed("dcDoor/findByDoorIds", new JSONObject().fluentPut("isOk", true));
        AppTestSupport.row(screen.findViewById(R.id.rv_building), "最近").performClick();
        app.await(() -> !app.server.posts("dcDoor/findByDoorIds").isEmpty());
        // After the rows-less answer, the next building load must still fill the list. Its door,
        // 西门, tells its row apart from the earlier 东门.
        app.server.seed(LIST, JSONObject.parseObject("{\"isOk\":true,\"rows\":[{\"id\":12,\"name\":\"西门\",\"relate_name\":\"教学楼\"}]}"));
        AppTestSupport.row(screen.findViewById(R.id.rv_building), "教学楼").performClick();
        app.await(() -> app.server.posts(LIST).size() == 2);
        app.await(() -> doors.getAdapter().getItemCount() == 1);
        AppTestSupport.row(doors, "西门");
    }
}
