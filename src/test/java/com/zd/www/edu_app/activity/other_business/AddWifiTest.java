/*
 * Tests the screen that checks the connected WiFi against the server, adds it and binds it to a
 * building, rooms and dormitories. setUp logs a teacher in, grants fine location and marks the
 * WiFi network connected. It also sets connection info with SSID "\"Lab\"" and a BSSID. The screen
 * sends that BSSID to isExitWifi as macAddress. A failed reply shows its message and the add
 * button, while a successful reply shows the stored place and note. After adding or for a known
 * WiFi, bind opens a picker, ticks one entry and confirms, and the test then reads the id and
 * roomIds that were posted.
 */
package com.zd.www.edu_app.activity.other_business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** 新增WiFi: the connected WiFi is checked against the server, added and bound to a building. */
@RunWith(RobolectricTestRunner.class)
public class AddWifiTest {
    private AppTestSupport app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        main = app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 100, 600);
        Application application = (Application) app.context;
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // WiFi is connected by default. The offline test switches it off before opening the screen
        // and back on during the test.
        connect(true);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The SSID is set with surrounding quotes, and the screen is expected to show it without
        // them, as "Lab".
        shadowOf(wifi).setSSID("\"Lab\"");
        shadowOf(wifi).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf((WifiManager) app.context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Replaces the WiFi-type NetworkInfo, keeping its detailed state and plain state in step, so a
     * test can go offline or online between steps.
     */
    private void connect(boolean connected) {
        shadowOf((ConnectivityManager) app.context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** Taps the button, ticks the room (the first of the first building) in its picker and confirms. */
    private void bind(AddWifiActivity wifi, int button, String room) {
        // The dialog shown before the tap is kept so the wait can tell a freshly opened picker
        // from one left over by an earlier bind in the same test.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        wifi.findViewById(button).performClick();
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ExpandableListView list = dialog.findViewById(R.id.elv_select_multi);
        // The first group is expanded so its children are laid out. Item position 0 is then the
        // group header and position 1 its first child, for example 实验楼 at 0 and 物理实验室 at 1.
        list.expandGroup(0);
        // Looks the room up by text, which checks it is listed under the expanded building.
        AppTestSupport.textView(list, room);
        shadowOf(list).performItemClick(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.idle();
    }

    private AddWifiActivity open() {
        return app.openFunction(main, "新增WiFi");
    }

    @Test
    public void anUnknownWifiIsAddedAndBoundToABuilding() {
        // A failed check with code 1 makes the screen treat the WiFi as unregistered and show the
        // message as its status.
        app.server.fail("dcWifi/isExitWifi", 1, "该WiFi尚未登记");
        // The id returned here, 7, is the id that setToBuilding must send later.
        app.server.seed("dcWifi/addWifi", new JSONObject().fluentPut("id", 7));
        // The building id comes back as the string "12.0" and must be posted as roomIds "12", as
        // asserted at the end.
        app.server.seed("dcBuilding/selBuilding", JSONArray.parseArray("[{\"id\":\"12.0\",\"name\":\"实验楼\"}]"));
        AddWifiActivity wifi = open();
        assertEquals("Lab", ((TextView) wifi.findViewById(R.id.tv_wifi_name)).getText().toString());
        assertEquals("该WiFi尚未登记", ((TextView) wifi.findViewById(R.id.tv_wifi_status)).getText().toString());
        JSONObject asked = (JSONObject) app.server.posts("dcWifi/isExitWifi").get(0).data();
        // The server is asked by the BSSID, not by the name.
        assertEquals("aa:bb:cc:dd:ee:ff", asked.getString("macAddress"));

        ((TextView) wifi.findViewById(R.id.et_wifi_description)).setText("二楼");
        wifi.findViewById(R.id.btn_add).performClick();
        app.idle();
        JSONObject added = (JSONObject) app.server.posts("dcWifi/addWifi").get(0).data();
        assertEquals("Lab", added.getString("wifiName"));
        assertEquals("二楼", added.getString("note"));
        // Adding reveals the configuration section that holds the binding buttons.
        assertEquals(View.VISIBLE, wifi.findViewById(R.id.ll_config).getVisibility());

        wifi.findViewById(R.id.btn_config_building).performClick();
        // No earlier dialog exists in this test, so waiting for any dialog is enough.
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.findViewById(R.id.lv_select_multi);
        // The building picker is a flat list, so position 0 is the single building.
        shadowOf(list).performItemClick(0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.idle();
        JSONObject bound = (JSONObject) app.server.posts("dcWifi/setToBuilding").get(0).data();
        assertEquals(7, bound.getIntValue("id"));
        assertEquals("12", bound.getString("roomIds"));
    }

    @Test
    public void aRegisteredWifiShowsItsPlace() {
        // A successful check carries the WiFi's id, place and note. The note fills the description
        // box and the add button is hidden.
        app.server.seed("dcWifi/isExitWifi", new JSONObject().fluentPut("id", 3).fluentPut("placeStr", "实验楼101").fluentPut("note", "机房"));
        AddWifiActivity wifi = open();
        assertEquals("实验楼101", ((TextView) wifi.findViewById(R.id.tv_place)).getText().toString());
        assertEquals("机房", ((TextView) wifi.findViewById(R.id.et_wifi_description)).getText().toString());
        assertEquals(View.GONE, wifi.findViewById(R.id.btn_add).getVisibility());
    }

    @Test
    public void aRegisteredWifiIsBoundToARoomAndADormitory() {
        app.server.seed("dcWifi/isExitWifi", new JSONObject().fluentPut("id", 3).fluentPut("placeStr", "实验楼101"));
        app.server.seed("dcClassroom/selClassroom", JSONArray.parseArray("[{\"id\":1,\"name\":\"实验楼\",\"list\":[{\"id\":101,\"name\":\"物理实验室\"}]}]"));
        app.server.seed("dcResidence/selResidence", JSONArray.parseArray("[{\"id\":2,\"name\":\"5号楼\",\"list\":[{\"id\":301,\"name\":\"301寝室\"}]}]"));
        AddWifiActivity wifi = open();
        bind(wifi, R.id.btn_config_room, "物理实验室");
        JSONObject room = (JSONObject) app.server.posts("dcWifi/setToClassroom").get(0).data();
        assertEquals(3, room.getIntValue("id"));
        // The child room's id 101 is sent, not its building's id 1.
        assertEquals("101", room.getString("roomIds"));
        bind(wifi, R.id.btn_config_dormitory, "301寝室");
        JSONObject dormitory = (JSONObject) app.server.posts("dcWifi/setToResidence").get(0).data();
        assertEquals(3, dormitory.getIntValue("id"));
        assertEquals("301", dormitory.getString("roomIds"));
        // The check is run again after each binding: one on opening plus one per bind gives 3.
        assertEquals(3, app.server.posts("dcWifi/isExitWifi").size());
    }

    @Test
    public void withoutWifiNothingIsAskedUntilItIsConnectedAndReadAgain() {
        connect(false);
        app.server.fail("dcWifi/isExitWifi", 1, "该WiFi尚未登记");
        AddWifiActivity wifi = open();
        // While offline, the info line shows and the server is never asked.
        assertEquals(View.VISIBLE, wifi.findViewById(R.id.tv_info).getVisibility());
        assertEquals(0, app.server.posts("dcWifi/isExitWifi").size());
        connect(true);
        // Re-reading after reconnecting performs the same check as opening the screen. It then
        // hides the re-read button and shows the add button.
        wifi.findViewById(R.id.btn_reget).performClick();
        app.idle();
        assertEquals("Lab", ((TextView) wifi.findViewById(R.id.tv_wifi_name)).getText().toString());
        assertEquals("该WiFi尚未登记", ((TextView) wifi.findViewById(R.id.tv_wifi_status)).getText().toString());
        assertEquals(View.GONE, wifi.findViewById(R.id.btn_reget).getVisibility());
        assertEquals(View.VISIBLE, wifi.findViewById(R.id.btn_add).getVisibility());
    }
}
