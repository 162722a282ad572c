/*
 * Registers the phone's connected WiFi network with the server and assigns it to a building,
 * classroom or dormitory. On start, if WiFi is connected, the screen shows the network name and
 * asks for fine location permission. Only after that permission is granted does it read the BSSID
 * and ask the server whether this network is already known. The answer decides which controls
 * appear: a known network shows its place, its note and the three placement buttons, while an
 * unknown one shows the add button. Adding and placing set the inherited Req, observable and cb
 * fields and then call startRequest. wifiId, set by the lookup or by the add, ties the later
 * placement calls to the stored record.
 */
package com.zd.www.edu_app.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.permission.Action;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.IDialog_Student_Class;
import com.zd.www.edu_app.bean.WifiIdInfo;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.WifiUtil;
import com.zd.www.edu_app.view.Dialog_Select_Building;
import com.zd.www.edu_app.view.Dialog_Select_ClassRoom;
import com.zd.www.edu_app.view.Dialog_Select_Dormitory;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddWifiActivity extends BaseActivity {

    private TextView tvWifiName;
    private TextView tvWifiMac;
    private TextView tvWifiStatus;
    private TextView tvPlace;
    private EditText etWifiDescription;
    private TextView tvInfo;
    private Button btnReget;
    private Button btnAdd;
    private Button btnBuilding;
    private Button btnRoom;
    private Button btnDomitory;
    /**
     * Server id of the current network's record. It stays 0 until checkWifiStatus finds the
     * network or addWifi creates it, and every placement request sends it as id.
     */
    private int wifiId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_wifi);
        setTitle("新增WiFi");

        initView();
        initData();
    }

    /**
     * Runs more than once: onCreate calls it, and the re-fetch button calls it again, so a user
     * who connects to WiFi later can retry without reopening the screen.
     */
    private void initData() {
        if (WifiUtil.isWifiConnected(context)) {
            tvWifiName.setText(WifiUtil.getWifiName(context));
            String PERMISSION_GROUP_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
            String[] permission = {PERMISSION_GROUP_LOCATION};
            // Only a granted action is passed here, so the MAC view and the status lookup are
            // filled only when location access is given.
            PermissionUtil.checkPermission(context, permission, new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    tvWifiMac.setText(WifiUtil.getWifiBSSID(context));

                    // Sent only once access is granted, so the lookup carries the real BSSID. It
                    // reads the name and BSSID afresh, not from the text views.
                    checkWifiStatus();
                }
            });
        } else {
            // Not connected: only the hint and the re-fetch button are shown, and no server call
            // is made.
            tvInfo.setVisibility(View.VISIBLE);
            btnReget.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        tvWifiName = findViewById(R.id.tv_wifi_name);
        tvWifiMac = findViewById(R.id.tv_wifi_mac);
        tvWifiStatus = findViewById(R.id.tv_wifi_status);
        tvPlace = findViewById(R.id.tv_place);
        etWifiDescription = findViewById(R.id.et_wifi_description);
        tvInfo = findViewById(R.id.tv_info);
        btnReget = findViewById(R.id.btn_reget);
        btnAdd = findViewById(R.id.btn_add);
        btnBuilding = findViewById(R.id.btn_config_building);
        btnRoom = findViewById(R.id.btn_config_room);
        btnDomitory = findViewById(R.id.btn_config_dormitory);

        btnReget.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnBuilding.setOnClickListener(this);
        btnRoom.setOnClickListener(this);
        btnDomitory.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_reget:
                initData();
                break;
            case R.id.btn_add:
                addWifi();
                break;
            case R.id.btn_config_building:
                setToBuilding();
                break;
            case R.id.btn_config_room:
                setToClassroom();
                break;
            case R.id.btn_config_dormitory:
                setToResidence();
                break;
        }
    }

    /**
     * Builds its own request from the login data instead of the shared Req field and runs the
     * lookup directly with RxJava. The network call runs on a new thread, and the result is
     * handled on the main thread, where the views can be touched.
     */
    private void checkWifiStatus() {
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());

        JSONObject jo = new JSONObject();
        jo.put("wifiName", WifiUtil.getWifiName(context));
        jo.put("macAddress", WifiUtil.getWifiBSSID(context));
        Req.setData(jo);

        Observable<DcRsp> observable = RetrofitManager.builder().getService().isExitWifi(Req);
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parse failure ends here with a generic message, and the
                        // views keep their previous state.
                        UiUtils.showError(context, "请求失败");
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        // The server prompt is shown whether or not the network is known. The hint
                        // and the re-fetch button are hidden either way, since a response arrived.
                        tvWifiStatus.setText(dcRsp.getRsphead().getPrompt());
                        tvInfo.setVisibility(View.GONE);
                        btnReget.setVisibility(View.GONE);
                        // Code 0 means the network is already registered. Its record fills wifiId,
                        // the place and the note, the note is locked against editing, and the
                        // placement buttons become visible.
                        if (dcRsp.getRsphead().getCode() == 0) {
                            WifiIdInfo wifi = DcJsonHelper.getDataObject(dcRsp.getData(), WifiIdInfo.class);
                            wifiId = wifi.getId();
                            tvPlace.setText(wifi.getPlaceStr());
                            etWifiDescription.setHint("暂无描述");
                            etWifiDescription.setEnabled(false);
                            etWifiDescription.setText(wifi.getNote());

                            btnBuilding.setVisibility(View.VISIBLE);
                            btnRoom.setVisibility(View.VISIBLE);
                            btnDomitory.setVisibility(View.VISIBLE);
                        } else {
                            // Any other code is treated as not yet registered: the status turns
                            // green and the add button appears so the user can create the record.
                            tvWifiStatus.setTextColor(getResources().getColor(R.color.green));
                            btnAdd.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Unlike checkWifiStatus, this reads the name and BSSID from the text views filled by
     * initData, plus the typed note. It then sets the shared Req, observable and cb fields before
     * calling startRequest.
     */
    private void addWifi() {
        JSONObject jo = new JSONObject();
        jo.put("wifiName", tvWifiName.getText().toString());
        jo.put("macAddress", tvWifiMac.getText().toString());
        jo.put("note", etWifiDescription.getText().toString());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().addWifi(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The new record's id is kept so the placement buttons revealed below act on it
                // rather than on 0.
                WifiIdInfo wifi = DcJsonHelper.getDataObject(dcRsp.getData(), WifiIdInfo.class);
                wifiId = wifi.getId();
                btnAdd.setVisibility(View.GONE);
                btnBuilding.setVisibility(View.VISIBLE);
                btnRoom.setVisibility(View.VISIBLE);
                btnDomitory.setVisibility(View.VISIBLE);
            }
        };
        startRequest(true);
    }

    /**
     * The three placement methods share one pattern. A selection dialog returns an id string,
     * which is sent with wifiId as roomIds. On success the server prompt is shown and
     * checkWifiStatus runs again to refresh the displayed place.
     */
    private void setToBuilding() {
        Dialog_Select_Building dialog_list = new Dialog_Select_Building(context, null);
        dialog_list.setCallBack(new IDialog_Student_Class() {
            @Override
            public void fun(String id, String name) {
                JSONObject jo = new JSONObject();
                // strip the literal ".0" suffix from numeric ids
                String roomIds = id.replace(".0", "");
                jo.put("id", wifiId);
                jo.put("roomIds", roomIds);
                Req.setData(jo);
                observable = RetrofitManager.builder().getService().setToBuilding(Req);
                cb = new IResponse() {
                    @Override
                    public void fun(DcRsp dcRsp) {
                        UiUtils.showSuccess(context, dcRsp.getRsphead().getPrompt());
                        checkWifiStatus();
                    }
                };
                startRequest(true);
            }
        });
        dialog_list.createDialog();
    }

    private void setToResidence() {
        Dialog_Select_Dormitory dialog = new Dialog_Select_Dormitory(context, null);
        dialog.setCallBack(new IDialog_Student_Class() {
            @Override
            public void fun(String id, String name) {
                JSONObject jo = new JSONObject();
                jo.put("id", wifiId);
                // The dormitory id is sent exactly as the dialog returns it, without the ".0"
                // stripping used for buildings.
                jo.put("roomIds", id);
                Req.setData(jo);
                observable = RetrofitManager.builder().getService().setToResidence(Req);
                cb = new IResponse() {
                    @Override
                    public void fun(DcRsp dcRsp) {
                        UiUtils.showSuccess(context, dcRsp.getRsphead().getPrompt());
                        checkWifiStatus();
                    }
                };
                startRequest(true);
            }
        });
        dialog.createDialog();
    }

    private void setToClassroom() {
        Dialog_Select_ClassRoom dialog = new Dialog_Select_ClassRoom(context, null);
        dialog.setCallBack(new IDialog_Student_Class() {
            @Override
            public void fun(String id, String name) {
                JSONObject jo = new JSONObject();
                jo.put("id", wifiId);
                // The classroom id is also sent unchanged; only the service method and the dialog
                // differ from the dormitory path.
                jo.put("roomIds", id);
                Req.setData(jo);
                observable = RetrofitManager.builder().getService().setToClassroom(Req);
                cb = new IResponse() {
                    @Override
                    public void fun(DcRsp dcRsp) {
                        UiUtils.showSuccess(context, dcRsp.getRsphead().getPrompt());
                        checkWifiStatus();
                    }
                };
                startRequest(true);
            }
        });
        dialog.createDialog();
    }

}
