/*
 * Opens a camera preview that scans for codes through DefaultCameraScan and lets the user toggle
 * the torch from the flash icon. The scanner is created and started in initView and released in
 * onDestroy, so those two calls bracket its lifetime.
 */
package com.zd.www.edu_app.activity.other_business;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;

import com.google.zxing.Result;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;

public class ScanQrCodeActivity extends BaseActivity implements CameraScan.OnScanResultCallback {

    private DefaultCameraScan mCameraScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_scan_qrcode);

        setTitle("扫码");

        initView();
    }

    private void initView() {
        PreviewView previewView = findViewById(R.id.previewView);
        ImageView flash = findViewById(R.id.iv_flash);
        previewView.setOnClickListener(this);
        flash.setOnClickListener(this);

        // The chain sets vibration, beep and automatic zoom before startCamera, which comes last
        // so the settings are in place when scanning begins.
        mCameraScan = new DefaultCameraScan(this, previewView);
        mCameraScan.setOnScanResultCallback(this)
                .setVibrate(true)
                .setPlayBeep(true)
                .setNeedAutoZoom(true)
                .startCamera();

    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        if (v.getId() == R.id.iv_flash){
            //控制闪光灯打开/关闭
            mCameraScan.enableTorch(!mCameraScan.isTorchEnabled());
        }
    }

    @Override
    protected void onDestroy() {
        // The scanner is released before the base class tears the activity down.
        mCameraScan.release();
        super.onDestroy();
    }

    @Override
    public boolean onScanResultCallback(Result result) {

        return false;
    }
}
