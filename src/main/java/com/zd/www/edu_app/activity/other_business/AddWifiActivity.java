/*
 * Registers the currently connected WiFi network with the server and assigns it to places.
 * initData reads the network name and, once location permission is granted, its BSSID, then
 * checkWifiStatus asks the server whether the network is known. A known network shows its place
 * and note read-only plus the config buttons. An unknown one shows the add button, and addWifi
 * posts it and stores the returned id. The building, classroom and dormitory buttons open a
 * selection dialog, send wifiId with the chosen room ids, then rerun the status check to refresh
 * the shown place. wifiId therefore must be set before any config call.
 */
package com.zd.www.edu_app.activity.other_business;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.WifiIdInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.WifiUtil;
import com.zd.www.edu_app.view.Dialog_Select_Building;
import com.zd.www.edu_app.view.Dialog_Select_ClassRoom;
import com.zd.www.edu_app.view.Dialog_Select_Dormitory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddWifiActivity extends BaseActivity {

    private TextView tvWifiName;

    private TextView tvWifiMac;

    private TextView tvWifiStatus;

    private TextView tvPlace;

    private EditText etWifiDescription;

    /**
     * Shown only when no WiFi is connected, and hidden again once a status check succeeds.
     */
    private TextView tvInfo;

    /**
     * Retry button that reruns initData, for example after the user connects to a network.
     */
    private Button btnGetAgain;

    private Button btnAdd;

    private LinearLayout llConfig;

    /**
     * Server id of this network, set by the status check or by addWifi; it stays 0 until then.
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

    private void initData() {
        if (WifiUtil.isWifiConnected(context)){
            tvWifiName.setText(WifiUtil.getWifiName(context));

            // Reading the BSSID on Android needs location permission, so the MAC and the status
            // check both wait for the grant.
            PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION,
                    () -> {
                        tvWifiMac.setText(WifiUtil.getWifiBSSID(context));

                        checkWifiStatus();
                    });
        } else {
            tvInfo.setVisibility(View.VISIBLE);
            btnGetAgain.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        tvWifiName = findViewById(R.id.tv_wifi_name);

        tvWifiMac = findViewById(R.id.tv_wifi_mac);

        tvWifiStatus = findViewById(R.id.tv_wifi_status);

        tvPlace = findViewById(R.id.tv_place);

        etWifiDescription = findViewById(R.id.et_wifi_description);

        tvInfo = findViewById(R.id.tv_info);

        btnGetAgain = findViewById(R.id.btn_reget);
        btnGetAgain.setOnClickListener(this);

        btnAdd = findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);

        llConfig = findViewById(R.id.ll_config);

        findViewById(R.id.btn_config_building).setOnClickListener(this);
        findViewById(R.id.btn_config_room).setOnClickListener(this);
        findViewById(R.id.btn_config_dormitory).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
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

    private void checkWifiStatus() {
        // Builds its own request from the login data rather than the inherited Req, and queries
        // the network currently connected, not the text views.
        DcReq data = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject dataObject = new JSONObject();
        dataObject.put("wifiName", WifiUtil.getWifiName(context));
        dataObject.put("macAddress", WifiUtil.getWifiBSSID(context));
        data.setData(dataObject);

        // Runs on a new thread and delivers the result on the main thread so the views can be
        // updated.
        RetrofitManager.builder().getService()
                .isExitWifi(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows an error; the retry button stays as it was.
                        UiUtils.showError(context, "请求失败");
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        // The server's prompt is shown as the status in both branches.
                        tvWifiStatus.setText(dcRsp.getRsphead().getPrompt());

                        tvInfo.setVisibility(View.GONE);
                        btnGetAgain.setVisibility(View.GONE);
                        //0表示该WiFi已存在，显示其配置信息
                        if (dcRsp.getRsphead().getCode() == 0) {
                            WifiIdInfo wifiIdInfo = DcJsonHelper.getDataObject(dcRsp.getData(), WifiIdInfo.class);
                            wifiId = wifiIdInfo.getId();
                            tvPlace.setText(wifiIdInfo.getPlaceStr());
                            etWifiDescription.setHint("暂无描述");
                            // The note is read-only here, and the hint stands in when the note is
                            // empty.
                            etWifiDescription.setEnabled(false);
                            etWifiDescription.setText(wifiIdInfo.getNote());
                            llConfig.setVisibility(View.VISIBLE);
                        } else {
                            // A non-zero code means the network is new: its status turns green and
                            // adding is offered.
                            tvWifiStatus.setTextColor(getResources().getColor(R.color.green));
                            btnAdd.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private void addWifi() {
        JSONObject param = new JSONObject();
        param.put("wifiName", tvWifiName.getText().toString());
        param.put("macAddress", tvWifiMac.getText().toString());
        param.put("note", etWifiDescription.getText().toString());

        Req.setData(param);
        observable = RetrofitManager.builder().getService().addWifi(Req);
        // Storing the returned id lets the config buttons target the new record, and hiding the
        // add button prevents a second add.
        cb = dcRsp -> {
            WifiIdInfo wifiIdInfo = DcJsonHelper.getDataObject(dcRsp.getData(), WifiIdInfo.class);
            wifiId = wifiIdInfo.getId();
            btnAdd.setVisibility(View.GONE);
            llConfig.setVisibility(View.VISIBLE);
        };
        startRequest(true);
    }

    private void setToBuilding() {
        Dialog_Select_Building db = new Dialog_Select_Building(context, null);
        db.setCallBack((s, s1) -> {
            JSONObject param = new JSONObject();
            // The building dialog's ids carry a decimal suffix that is stripped, e.g. "12.0,15.0"
            // becomes "12,15".
            String roomIds = s.replace(".0","");
            param.put("id", wifiId);
            param.put("roomIds", roomIds);
            Req.setData(param);
            observable = RetrofitManager.builder().getService().setToBuilding(Req);
            cb = dcRsp -> {
                UiUtils.showSuccess(context, dcRsp.getRsphead().getPrompt());
                // Rechecking status refreshes the place text and keeps wifiId current.
                checkWifiStatus();
            };
            startRequest(true);
        });
        db.createDialog();
    }

    private void setToClassroom() {
        Dialog_Select_ClassRoom db = new Dialog_Select_ClassRoom(context, null);
        db.setCallBack((s, s1) -> {
            JSONObject param = new JSONObject();
            param.put("id", wifiId);
            // The classroom ids are sent unchanged, unlike the building ids.
            param.put("roomIds", s);
            Req.setData(param);
            observable = RetrofitManager.builder().getService().setToClassroom(Req);
            cb = dcRsp -> {
                UiUtils.showSuccess(context, dcRsp.getRsphead().getPrompt());
                checkWifiStatus();
            };
            startRequest(true);
        });
        db.createDialog();
    }

    private void setToResidence() {
        Dialog_Select_Dormitory db = new Dialog_Select_Dormitory(context, null);
        db.setCallBack((s, s1) -> {
            JSONObject param = new JSONObject();
            param.put("id", wifiId);
            // The dormitory ids are also sent unchanged, with the same wifiId and the same status
            // recheck after success.
            param.put("roomIds", s);
            Req.setData(param);
            observable = RetrofitManager.builder().getService().setToResidence(Req);
            cb = dcRsp -> {
                UiUtils.showSuccess(context, dcRsp.getRsphead().getPrompt());
                checkWifiStatus();
            };
            startRequest(true);
        });
        db.createDialog();
    }


}
