/*
 * Full-screen camera screen built on JCameraView that returns the captured photo or recorded video
 * to the caller. After capture, the activity puts the file path and a wechatCam flag of true into
 * the result intent, sets RESULT_OK and finishes. The left button closes the screen without
 * setting a result. The right button does nothing.
 */
package com.zd.www.edu_app.activity.other_business;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.utils.ImageUtil;

import java.io.File;

/**
 * 仿微信拍照界面
 */
public class WechatCameraActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_wechat_camera);
        setTitle("拍照");
        initCameraView();
    }

    private void initCameraView() {
        // Full screen is applied before the camera view is looked up, so the view is laid out over
        // the hidden system bars.
        setFullScreen();
        final JCameraView jCameraView = findViewById(R.id.jcameraview);
        //设置视频保存路径
        jCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "示例拍摄的图片和视频");
        // 设置拍照/录像功能
        jCameraView.setFeatures(259);
        //设置视频质量
        jCameraView.setMediaQuality(1600000);
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //打开Camera失败回调
            }

            @Override
            public void AudioPermissionError() {
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                File file = ImageUtil.bitmap2File(bitmap, "示例拍摄的图片和视频");
                // If the bitmap can't be written to a file, the screen stays open and no result is
                // set.
                if (file == null) {
                    return;
                }
                // The caller receives the absolute file path under "path", and "wechatCam" marks
                // the result as coming from this screen.
                Intent intent = new Intent();
                intent.putExtra("path", file.getAbsolutePath());
                intent.putExtra("wechatCam", true);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                //获取视频路径
                Intent intent = new Intent();
                // The library's url is returned as the path unchanged; the first-frame bitmap is
                // not used.
                intent.putExtra("path", url);
                intent.putExtra("wechatCam", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        //左边按钮点击事件
        jCameraView.setLeftClickListener(() -> WechatCameraActivity.this.finish());
        //右边按钮点击事件    不使用
        jCameraView.setRightClickListener(() -> {
        });
    }

    //全屏
    private void setFullScreen() {
        // On KitKat and later, immersive sticky mode hides both status and navigation bars and
        // lets them reappear only briefly after a swipe. Older versions only hide the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private void initCustomCameraView() {
    }

    private void initFlowCameraView() {
    }
}
