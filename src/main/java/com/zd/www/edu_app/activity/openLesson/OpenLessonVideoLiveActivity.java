/*
 * Plays one open-lesson share's live stream in a Hikvision player that draws onto a TextureView.
 * onCreate reads the share id and builds the views. initData then fetches the share details,
 * highlights a stream-type button, stops any running stream and calls startPlay. startPlay starts
 * the stream on a worker thread and handles the player callback on the UI thread, recording the
 * outcome in mPlayerStatus. onPause stops a playing stream and marks it STOPPING; onResume and
 * surface availability restart STOPPING streams, and a delayed start retries 1.5 seconds after
 * each resume. Stream buttons change streamType and refetch, and onDestroy posts the share id to
 * the server.
 */
package com.zd.www.edu_app.activity.openLesson;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.hikvision.open.hikvideoplayer.CustomRect;
import com.hikvision.open.hikvideoplayer.HikVideoPlayer;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerCallback;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.VideoShare;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.HikPlayerStatus;
import com.zd.www.edu_app.view.video.HikPlayWindowContainer;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class OpenLessonVideoLiveActivity extends BaseActivity implements TextureView.SurfaceTextureListener {

    private TextView tvCurrentLesson;
    /**
     * Playback state shared by the lifecycle, surface and player callbacks. STOPPING means
     * playback was halted by a pause or surface loss and should restart once the surface is
     * available again.
     */
    private HikPlayerStatus mPlayerStatus = HikPlayerStatus.IDLE;
    private LinearLayout flCenter;
    private TextView tvInfo;
    private ImageView ivFull;
    private HikPlayWindowContainer playWindowContainer;
    private TextureView textureView;
    /**
     * True while a scale listener is installed on the play container, so each executeDigitalZoom
     * call flips between opening and closing digital zoom.
     */
    private boolean mDigitalZooming = false;
    private DecimalFormat decimalFormat;
    private SpinKitView loadingView;
    private RelativeLayout rlTop;
    private LinearLayout llHead;
    private ImageView ivBack2;
    private Button btnStreamType1;
    private Button btnStreamType2;
    private Button btnStreamType3;

    /**
     * Null until a stream button is pressed, so the first request sends no stream type and the
     * server's stream_type picks the highlighted button. Button 1 sends 1, button 2 sends 0 and
     * button 3 sends 2.
     */
    private Integer streamType;
    private Integer shareId;
    private VideoShare videoShare;
    private HikVideoPlayer hikVideoPlayer;
    /**
     * Lets only the first response set the button highlight; later requests come from button
     * clicks, which have already set it.
     */
    private boolean firstTime = true;
    /**
     * Posted on flCenter in onResume and removed in onPause and at the start of startPlay, so at
     * most the latest resume's start is pending.
     */
    private Runnable delayedPlay;
    /**
     * Read by the player callback, which may arrive after the activity has been paused.
     */
    private boolean paused;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_open_lesson_hik_video_play);
        // Defaults to -1 when the intent has no id; updateShareHit then skips its request, but
        // initData still sends -1.
        shareId = getIntent().getIntExtra("shareId", -1);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the request is made while the activity context is still
        // usable; its response is ignored.
        updateShareHit();
        super.onDestroy();
    }

    private void updateShareHit() {
        if (shareId == -1) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("shareId", shareId);
        NetUtils.request(context, "/openLesson/lessonView/updateShareHit", params, resp -> {

        });
    }

    private void initView() {
        rlTop = findViewById(R.id.layout_top_bar);
        ivBack2 = findViewById(R.id.iv_back_2);
        ivBack2.setOnClickListener(this);
        llHead = findViewById(R.id.ll_head);
        tvCurrentLesson = findViewById(R.id.tv_current_lesson);
        btnStreamType1 = findViewById(R.id.btn_stream_type_1);
        btnStreamType1.setOnClickListener(this);
        btnStreamType2 = findViewById(R.id.btn_stream_type_2);
        btnStreamType2.setOnClickListener(this);
        btnStreamType3 = findViewById(R.id.btn_stream_type_3);
        btnStreamType3.setOnClickListener(this);

        initPlayerViews();
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("shareId", shareId);
        params.put("streamType", streamType);
        NetUtils.request(context, "/openLesson/lessonView/getShareById", params, resp -> {
            // The share object is read from the response's "value" entry; if it is null, nothing
            // on screen changes and nothing plays.
            videoShare = NetUtils.getObjFromMap(resp, "value", VideoShare.class);
            if (videoShare != null) {
                setTitle(videoShare.getName());
                tvCurrentLesson.setText(videoShare.getCurrentLesson());
                Integer type = videoShare.getStream_type();
                // Uses the same mapping as onClick: 0 highlights button 2, 1 highlights button 1,
                // 2 highlights button 3. Any other value leaves the colours unchanged, yet
                // firstTime is still cleared.
                if (firstTime && type != null) {
                    switch (type) {
                        case 0:
                            clearColorBtn();
                            btnStreamType2.setTextColor(Color.BLUE);
                            break;
                        case 1:
                            clearColorBtn();
                            btnStreamType1.setTextColor(Color.BLUE);
                            break;
                        case 2:
                            clearColorBtn();
                            btnStreamType3.setTextColor(Color.BLUE);
                            break;
                    }
                    firstTime = false;
                }
                // Stops the current stream before startPlay reuses the same player for the newly
                // returned URL. Only a SUCCESS stream is stopped, and its status drops back to
                // IDLE.
                if (mPlayerStatus == HikPlayerStatus.SUCCESS) {
                    hikVideoPlayer.stopPlay();
                    mPlayerStatus = HikPlayerStatus.IDLE;
                }
                startPlay();
            }
        });
    }

    private void clearColorBtn() {
        btnStreamType1.setTextColor(Color.WHITE);
        btnStreamType2.setTextColor(Color.WHITE);
        btnStreamType3.setTextColor(Color.WHITE);
    }

    private void initPlayerViews() {
        loadingView = findViewById(R.id.skv);
        flCenter = findViewById(R.id.ll_center);
        tvInfo = findViewById(R.id.tv_info);
        ivFull = findViewById(R.id.iv_full);
        ivFull.setOnClickListener(this);

        playWindowContainer = findViewById(R.id.play_container);
        playWindowContainer.setOnDigitalListener(this::executeDigitalZoom);
        textureView = findViewById(R.id.texture_view);
        textureView.setSurfaceTextureListener(this);
        // Replays the availability callback for a surface that already exists. Status is still
        // IDLE during onCreate, so the handler does not start playback here.
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }

        // One player instance is reused for every start and stop in this activity; it decodes in
        // software.
        hikVideoPlayer = HikVideoPlayerFactory.provideHikVideoPlayer();
        hikVideoPlayer.setHardDecodePlay(false);
        hikVideoPlayer.setSmartDetect(true);
    }

    /**
     * Toggles by current orientation: from portrait it goes landscape, hides the top bar and
     * header and shows the second back button; from landscape it restores portrait and the bars.
     */
    private void setFullScreen() {
        if (ScreenUtils.isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ivFull.setImageResource(R.mipmap.ic_video_minimum);
            ivBack2.setVisibility(View.VISIBLE);
            rlTop.setVisibility(View.GONE);
            llHead.setVisibility(View.GONE);
        } else if (ScreenUtils.isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ivFull.setImageResource(R.mipmap.ic_video_maximum);
            rlTop.setVisibility(View.VISIBLE);
            llHead.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call toggles zoom. Turning it on installs a listener that forwards rectangle changes to
     * the player; turning it off removes the listener and closes zoom. The info message about no
     * video does not stop the toggle.
     */
    private void executeDigitalZoom() {
        if (mPlayerStatus != HikPlayerStatus.SUCCESS) {
            UiUtils.showInfo(context, "没有视频在播放,无法放大");
        }
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat("0.0");
        }
        if (!mDigitalZooming) {
            playWindowContainer.setOnScaleChangeListener(new HikPlayWindowContainer.OnDigitalScaleChangeListener() {

                @Override
                public void onDigitalScaleChange(float scale) {
                    // Shrinking below the original size while zoomed, e.g. scale 0.8, calls back
                    // into executeDigitalZoom, which takes the closing branch.
                    if (scale < 1.0f && mDigitalZooming) {
                        executeDigitalZoom();
                    }
                }

                @Override
                public void onDigitalRectChange(CustomRect realRect, CustomRect winRect) {
                    hikVideoPlayer.openDigitalZoom(realRect, winRect);
                }
            });
            mDigitalZooming = true;
        } else {
            mDigitalZooming = false;
            playWindowContainer.setOnScaleChangeListener(null);
            hikVideoPlayer.closeDigitalZoom();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams params = playWindowContainer.getLayoutParams();
        if (ScreenUtils.isPortrait()) {
            params.height = SizeUtils.dp2px(250f);
        } else if (ScreenUtils.isLandscape()) {
            params.height = ScreenUtils.getScreenHeight();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // 延迟直播
        delayedPlay = () -> {
            // Starts playback 1.5 seconds after every resume, but only once the share details have
            // loaded and no other start has happened since.
            if (videoShare != null) {
                startPlay();
            }
        };
        // 1500 ms delay; startPlay cancels it if playback is started sooner.
        flCenter.postDelayed(delayedPlay, 1500);

        // When the surface survived the pause, this restarts a stream that onPause marked
        // STOPPING.
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Cancels a pending delayed start so nothing starts while the activity is in the
        // background.
        flCenter.removeCallbacks(delayedPlay);
        // Reuses the surface-destroyed handler to stop a playing stream and mark it STOPPING, even
        // though the surface itself stays alive.
        if (textureView.isAvailable()) {
            onSurfaceTextureDestroyed(textureView.getSurfaceTexture());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Stream buttons highlight themselves, store the type and refetch; initData then stops the
        // current stream and plays the returned URL.
        switch (v.getId()) {
            case R.id.iv_full:
                setFullScreen();
                break;
            case R.id.iv_back_2:
                // The landscape-only back button returns to portrait, restores the bars and hides
                // itself.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                ivFull.setImageResource(R.mipmap.ic_video_maximum);
                rlTop.setVisibility(View.VISIBLE);
                llHead.setVisibility(View.VISIBLE);
                ivBack2.setVisibility(View.GONE);
                break;
            case R.id.btn_stream_type_1:
                clearColorBtn();
                btnStreamType1.setTextColor(Color.BLUE);
                streamType = 1;
                initData();
                break;
            case R.id.btn_stream_type_2:
                clearColorBtn();
                btnStreamType2.setTextColor(Color.BLUE);
                streamType = 0;
                initData();
                break;
            case R.id.btn_stream_type_3:
                clearColorBtn();
                btnStreamType3.setTextColor(Color.BLUE);
                streamType = 2;
                initData();
                break;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Restarts only streams halted by a pause or surface loss, and only once share details
        // exist, since startPlay reads videoShare.
        if (mPlayerStatus == HikPlayerStatus.STOPPING) {
            if (videoShare != null) {
                startPlay();
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mPlayerStatus == HikPlayerStatus.SUCCESS) {
            mPlayerStatus = HikPlayerStatus.STOPPING;
            hikVideoPlayer.stopPlay();
        }
        // Returning false keeps the SurfaceTexture with this code; TextureView does not release
        // it.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Shows the centre panel when there is a spinner or text to show. For example, (true, null)
     * shows only the spinner, (false, "msg") shows only the text, and (false, null) hides the
     * panel.
     */
    private void updateCenterViews(boolean showLoading, String info) {
        if (showLoading || ValidateUtil.isStringValid(info)) {
            flCenter.setVisibility(View.VISIBLE);
            loadingView.setVisibility(showLoading ? View.VISIBLE : View.GONE);
            tvInfo.setVisibility(ValidateUtil.isStringValid(info) ? View.VISIBLE : View.GONE);
            tvInfo.setText(info);
        } else {
            flCenter.setVisibility(View.GONE);
        }
    }

    /**
     * Requires a non-null videoShare. It clears any pending delayed start, shows the spinner, and
     * binds the current surface before starting.
     */
    private void startPlay() {
        flCenter.removeCallbacks(delayedPlay);
        updateCenterViews(true, null);

        final SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
        hikVideoPlayer.setSurfaceTexture(surfaceTexture);

        final String url = videoShare.getLiving_url();
        // An empty or missing URL ends with an error message and the full-screen button hidden;
        // the player is not called.
        if (!ValidateUtil.isStringValid(url)) {
            updateCenterViews(false, "播放失败，暂无直播流");
            updateOtherViews(false, false, false);
            return;
        }

        // startRealPlay runs on a new thread, and its callback is posted back to the UI thread
        // because it changes views and shared state.
        new Thread(() -> hikVideoPlayer.startRealPlay(url, (status, errorCode) -> runOnUiThread(() -> {
            // Pinch zoom is enabled only after a successful start and disabled on every other
            // outcome.
            playWindowContainer.setAllowOpenDigitalZoom(status == HikVideoPlayerCallback.Status.SUCCESS);
            switch (status) {
                case SUCCESS:
                    if (paused) {
                        // A stream that finishes loading after a pause is stopped and marked
                        // STOPPING, so the next resume restarts it.
                        mPlayerStatus = HikPlayerStatus.STOPPING;
                        hikVideoPlayer.stopPlay();
                        updateCenterViews(false, null);
                        break;
                    }
                    mPlayerStatus = HikPlayerStatus.SUCCESS;
                    updateCenterViews(false, null);
                    updateOtherViews(true, false, true);
                    textureView.setKeepScreenOn(true);
                    hikVideoPlayer.enableSound(true);
                    break;
                case FAILED:
                    mPlayerStatus = HikPlayerStatus.FAILED;
                    // The error code is shown in hex; for example, 255 appears as "ff".
                    updateCenterViews(false, MessageFormat.format("预览失败，错误码：{0}", Integer.toHexString(errorCode)));
                    updateOtherViews(false, false, false);
                    break;
                case EXCEPTION:
                    mPlayerStatus = HikPlayerStatus.EXCEPTION;
                    hikVideoPlayer.stopPlay();
                    updateCenterViews(false, MessageFormat.format("取流发生异常，错误码：{0}", Integer.toHexString(errorCode)));
                    updateOtherViews(false, false, false);
                    break;
                default:
                    break;
            }
        }))).start();
    }

    private void updateOtherViews(boolean is2D, boolean isSound, boolean isRecord) {
        // Only the first flag is used: the full-screen button is visible only while a stream has
        // started successfully.
        this.ivFull.setVisibility((is2D) ? View.VISIBLE : View.GONE);
    }
}
