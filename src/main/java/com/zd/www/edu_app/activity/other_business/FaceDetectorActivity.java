/*
 * Takes a face photo with the camera and returns its file path to the caller. A DetectorProxy on
 * the preview looks for at most one face. Each detection result is stored and handed to a
 * main-looper Handler, which takes a picture the first time exactly one face is seen. The picture
 * is written to a file, compressed, and rotated 90 degrees for the back camera or -90 for the
 * front. It is then saved, and its path is returned with orderBy under RESULT_OK. A gallery pick
 * can be returned instead, without orderBy. Detection runs between onResume and onPause, and the
 * screen is kept on between onStart and onStop.
 */
package com.zd.www.edu_app.activity.other_business;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.vise.face.CameraPreview;
import com.vise.face.DetectorData;
import com.vise.face.DetectorProxy;
import com.vise.face.FaceRectView;
import com.vise.face.ICameraCheckListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;

public class FaceDetectorActivity extends Activity implements View.OnClickListener {
    private Context context;
    private CameraPreview cameraPreview;
    private DetectorData detectorData;
    private DetectorProxy detectorProxy;

    /**
     * true starts detection and false releases the detector; does nothing while the proxy is null.
     */
    private void setProxyEnable(boolean enable) {
        if (detectorProxy != null) {
            if (enable) {
                detectorProxy.detector();
            } else {
                detectorProxy.release();
            }
        }
    }

    /**
     * Copied unchanged from the Intent into the photo result; -1 when the caller sent none.
     */
    private int orderBy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_face_detector);

        this.context = this;

        init();

        orderBy = getIntent().getIntExtra("orderBy",-1);
    }

    /**
     * Closes the camera and moves it from id 0 to id 1 only, then reopens it. Devices with a
     * single camera are left alone.
     */
    private void setFrontCamera() {
        if (Camera.getNumberOfCameras() == 1)
            return;

        if (null == detectorProxy)
            return;

        detectorProxy.closeCamera();
        if (0 == detectorProxy.getCameraId()) {
            detectorProxy.setCameraId(1);
        }

        detectorProxy.openCamera();
    }

    private ImageView iv;

    protected void init() {
        iv = findViewById(R.id.iv_test);

        findViewById(R.id.btn_upload_picture).setOnClickListener(this);
        findViewById(R.id.btn_flash).setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
        findViewById(R.id.tv_switch).setOnClickListener(this);

        FaceRectView faceRectView = (FaceRectView) findViewById(R.id.face_detector_face);
        faceRectView.setZOrderOnTop(true);
        faceRectView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

        cameraPreview = (CameraPreview) findViewById(R.id.face_detector_preview);
        // Tapping the preview switches between cameras.
        cameraPreview.setOnClickListener(v -> switchCamera());

        // Cameras below 3,000,000 pixels are rejected through checkPixels. The color is a fully
        // opaque ARGB value for the face rectangle.
        detectorProxy = new DetectorProxy.Builder<>(cameraPreview)
                .setMinCameraPixels(3000000)
                .setCheckListener(mCameraCheckListener)
                .setDataListener(data -> {
                    // Keeps the latest result and posts message 0, so it is handled on the main
                    // looper.
                    detectorData = data;
                    handler.sendEmptyMessage(0);
                })
                .setFaceRectView(faceRectView)
                .setMaxFacesCount(1)//最多检测人数
                .setFaceRectColor(0xff4da8ff)
                .setDrawFaceRect(true)
                .build();
    }

    /**
     * Toggles between camera ids 1 and 0. The camera must be closed before the id changes and
     * reopened after.
     */
    private void switchCamera() {
        if (Camera.getNumberOfCameras() == 1)
            return;

        if (null == detectorProxy)
            return;

        detectorProxy.closeCamera();
        if (1 == detectorProxy.getCameraId()) {
            detectorProxy.setCameraId(0);
        } else {
            detectorProxy.setCameraId(1);
        }

        detectorProxy.openCamera();
    }

    /**
     * Set before the picture is taken and never reset, so a single capture is made per activity
     * even if more frames with one face arrive.
     */
    private boolean hasTakePhoto = false;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (detectorData != null) {
                int countDetectorSuccess = detectorData.getFacesCount();
                // Only a count of exactly one face triggers the capture; zero faces or more than
                // one are ignored.
                if (countDetectorSuccess == 1) {
                    if (!hasTakePhoto) {
                        hasTakePhoto = true;
                        takePhoto();
                    }

                    return;
                }
            }
        }
    };

    /**
     * On a denied permission or a camera with too few pixels, an error is shown and the activity
     * finishes with no result set, so the caller gets RESULT_CANCELED.
     */
    private ICameraCheckListener mCameraCheckListener = new ICameraCheckListener() {
        @Override
        public void checkPermission(boolean hasPermission) {
            if (!hasPermission) {
                UiUtils.showError(context,"权限申请被拒绝,请进入设置打开权限再试");
                finish();
            }
        }

        @Override
        public void checkPixels(long pixels, boolean bigEnough) {
            if (!bigEnough) {
                UiUtils.showError(context,"手机相机像素达不到要求");
                finish();
            }
        }
    };

    private void takePhoto() {
        // Stops the preview inside the callback so the captured frame stays on screen while the
        // file is processed.
        cameraPreview.getCamera().takePicture(null, null, (data, camera) -> {
            camera.stopPreview();
            String path = FileUtils.bytesToPath(data);
            handlePhoto(path);
        });
    }

    private void handlePhoto(String path) {
        // p is the compressed file's path. If decoding, rotating or saving yields null, no result
        // is set and the activity stays open.
        ImageUtil.compressImage(context, path, p -> {
            Bitmap bitmap = BitmapFactory.decodeFile(p);

            boolean isBackCamera = isBackCamera();

            bitmap = ImageUtil.rotateBitmapByDegree(bitmap, isBackCamera ? 90 : -90);

            if (bitmap != null) {
                File file = ImageUtil.bitmap2File(bitmap, "旋转后的图片");
                if (file != null) {
                    String targetFilePath = file.getAbsolutePath();

                    Intent intent_ret = new Intent();
                    intent_ret.putExtra("path", targetFilePath);
                    intent_ret.putExtra("orderBy",orderBy);
                    setResult(RESULT_OK, intent_ret);
                    finish();
                }
            }
        });
    }

    /**
     * Starts as true and becomes false for any camera whose facing is not back.
     */
    private boolean isBackCamera() {
        boolean isBackCamera = true;

        int cameraId = detectorProxy.getCameraId();
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing != Camera.CameraInfo.CAMERA_FACING_BACK) { // 前置
            isBackCamera = false;
        }
        return isBackCamera;
    }


    @Override
    protected void onStart() {
        super.onStart();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (detectorProxy != null) {
            setProxyEnable(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (detectorProxy != null) {
            setProxyEnable(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        System.gc();
    }

    @Override
    public void onClick(View v) {
        // Exit finishes with an explicit RESULT_CANCELED.
        if (v.getId() == R.id.btn_exit) {

            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.tv_switch) {
            switchCamera();
        } else if (v.getId() == R.id.btn_flash) {
            flashHandler();
        }else if (v.getId() ==  R.id.btn_upload_picture) {
            // onActivityResult treats request code 1 as the picker's result.
            ImageUtil.selectImage(context, 1, 1);
        }
    }

    /**
     * Switches only between OFF and TORCH. Any other flash mode, or null on a camera without
     * flash, leaves the parameters unchanged.
     */
    public void flashHandler() {
        Camera cma = cameraPreview.getCamera();
        Camera.Parameters parameters = cma.getParameters();
        if (Camera.Parameters.FLASH_MODE_OFF.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            cma.setParameters(parameters);
        } else if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            cma.setParameters(parameters);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK && requestCode == 1){
            if (data != null) {
                // Only the first selected path is returned, and orderBy is not included in this
                // result.
                ArrayList<String> paths = BGAPhotoPickerActivity.getSelectedPhotos(data);

                Intent intent_ret = new Intent();
                intent_ret.putExtra("path", paths.get(0));
                setResult(RESULT_OK, intent_ret);
                finish();
            }
        }
    }
}
