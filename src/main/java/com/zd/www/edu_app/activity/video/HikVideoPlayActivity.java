/*
 * Plays one camera stream from the HikVideoPlayer SDK onto a TextureView, either live or as
 * playback of a fixed time range. The user can switch camera points by swiping or from a picker,
 * change network line, use digital zoom and toggle full screen. onCreate reads the intent extras
 * into shared fields and initView wires the views; playback then starts from onResume after a
 * delay, or from the surface callback when a paused stream resumes. Every player callback is
 * posted to the UI thread, where it sets mPlayerStatus, the state that pause, resume, zoom and URL
 * refresh all check. In playback mode a self-reposting task keeps the time bar in step with the
 * player's OSD time, and a view log is posted on destroy when log parameters were passed in.
 */
package com.zd.www.edu_app.activity.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.hikvision.open.hikvideoplayer.CustomRect;
import com.hikvision.open.hikvideoplayer.HikVideoPlayer;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerCallback;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ValueStrTextBean;
import com.zd.www.edu_app.fragment.RecordSegment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.HikPlayerStatus;
import com.zd.www.edu_app.view.TimeBarView;
import com.zd.www.edu_app.view.video.HikPlayWindowContainer;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own SurfaceTextureListener, so the texture lifecycle and the activity lifecycle
 * drive the same start and stop paths.
 */
public class HikVideoPlayActivity extends BaseActivity implements TextureView.SurfaceTextureListener {
    TextureView textureView;
    TimeBarView timeBarView;
    /**
     * Starts as IDLE. It becomes SUCCESS, FAILED, EXCEPTION or FINISH only inside UI-thread player
     * callbacks, and STOPPING only when a playing stream is stopped because its surface was lost,
     * which marks that stream for restart.
     */
    HikPlayerStatus mPlayerStatus = HikPlayerStatus.IDLE;
    HikVideoPlayer hikVideoPlayer;
    // 回放片段的起止时间
    String playbackBeginTime, playbackEndTime, time1, time2;

    /**
     * Reused for every time-bar seek: the picked millisecond value is loaded into it and then
     * formatted into the player's time string.
     */
    Calendar mSeekCalendar = Calendar.getInstance();
    private LinearLayout flCenter;
    private Button btnFilter, btnChangeLine;
    private TextView tvHint, tvTreeHint, tvInfo;
    private ImageView ivFull, ivBack2;
    private String url, cameraIndex;
    private GestureDetector mGestureDetector;
    private RelativeLayout rlTop;
    private LinearLayout llButton, llTree;
    private SpinKitView loadingView;
    private boolean isPlayback;
    /**
     * createLogParams stays null without its extra, which hides the line button and skips the log;
     * authParams carries the camera list and is reused as the URL request body.
     */
    private JSONObject createLogParams, authParams;
    /**
     * Filled asynchronously from the classroom line lookup and empty until that answer arrives;
     * currentLine stays null until the user picks one.
     */
    private List<ValueStrTextBean> lines = new ArrayList<>();
    private ValueStrTextBean currentLine;
    /**
     * Replaced by the authParams array in onCreate. Each element is a JSONObject with
     * cameraIndexCode and cameraName, and both swipe and picker keep cameraPointIndex within its
     * bounds.
     */
    private JSONArray cameraPoints = new JSONArray();
    private int cameraPointIndex = 0;

    //数字放大状态
    private boolean mDigitalZooming = false;
    private DecimalFormat decimalFormat;
    private HikPlayWindowContainer playWindowContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setView(R.layout.activity_hik_video_play);

        mGestureDetector = new GestureDetector(this, new MyGestureListener());

        this.setTitle(this.getIntent().getStringExtra("title"));
        url = this.getIntent().getStringExtra("url");
        isPlayback = this.getIntent().getBooleanExtra("isPlayBack", false);

        String sCreateLogParams = this.getIntent().getStringExtra("createLogParams");
        String sAuthParams = this.getIntent().getStringExtra("authParams");
        // authParams is parsed first because the log parameters below take their camera codes from
        // cameraPoints.
        if (ValidateUtil.isStringValid(sAuthParams)) {
            authParams = JSON.parseObject(sAuthParams);
            cameraPoints = authParams.getJSONArray("cameraPoints");
            cameraIndex = authParams.getString("cameraIndexCode");
        }

        if (ValidateUtil.isStringValid(sCreateLogParams)) {
            createLogParams = JSON.parseObject(sCreateLogParams);
            // videoBeginTime is stamped when the screen opens, and this same object is posted from
            // onDestroy.
            createLogParams.put("videoBeginTime", TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
            StringBuilder builder = new StringBuilder();
            // Joins every point's code with commas and then drops the trailing one: codes c1 and
            // c2 give c1,c2, and an empty array gives an empty string.
            for (JSONObject object : (Iterable<JSONObject>) (Iterable) cameraPoints) {
                builder.append(object.getString("cameraIndexCode")).append(",");
            }
            String temp = builder.toString();
            if (temp.length() > 0) {
                temp = temp.substring(0, temp.length() - 1);
            }
            createLogParams.put("cameraIndexCode", temp);
        }
        if (isPlayback) {
            playbackBeginTime = this.getIntent().getStringExtra("playbackBeginTime");
            playbackEndTime = this.getIntent().getStringExtra("playbackEndTime");
            // The playback range arrives as yyyy-MM-dd HH:mm:ss and is converted once into the
            // player's time format; time1 and time2 must be set before initView, which hands them
            // to the time bar.
            time1 = TimeUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(TimeUtil.string2Calendar(playbackBeginTime, "yyyy-MM-dd HH:mm:ss"));
            time2 = TimeUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(TimeUtil.string2Calendar(playbackEndTime, "yyyy-MM-dd HH:mm:ss"));
        }
        this.initView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on the activity go only to the gesture detector, which here reacts to flings
        // alone.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Turns a horizontal swipe into a move to the neighbouring camera point, which fetches that
     * point's URL.
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            //从右向左滑动（左移）
            if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 80) {
                // A swipe needs over 100 px of travel and over 80 px/s; e.g. moving from x 400 to
                // x 250 at -500 px/s advances one point, while at the last point the bounds check
                // makes a left swipe do nothing.
                if (cameraPointIndex < cameraPoints.size() - 1) {
                    cameraPointIndex++;
                    playCameraPointVideo();
                }
            }
            //从左向右滑动（右移）
            if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 80) {
                if (cameraPointIndex > 0) {
                    cameraPointIndex--;
                    playCameraPointVideo();
                }
            }
            // Returns true even when neither direction matched, so every fling counts as handled.
            return true;
        }
    }

    /**
     * Chooses by the current orientation: portrait requests landscape and hides the top bar and
     * buttons, while landscape requests portrait and shows them again. The icon swaps to match.
     */
    private void setFullScreen() {
        if (ScreenUtils.isPortrait()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ivFull.setImageResource(R.mipmap.ic_video_minimum);
            ivBack2.setVisibility(View.VISIBLE);
            rlTop.setVisibility(View.GONE);
            llButton.setVisibility(View.GONE);
        } else if (ScreenUtils.isLandscape()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ivFull.setImageResource(R.mipmap.ic_video_maximum);
            rlTop.setVisibility(View.VISIBLE);
            llButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The log is sent only if log parameters came with the intent; the request is not awaited,
        // so its result never reaches this screen.
        if (ValidateUtil.isJoValid(createLogParams)) {
            createLog();
        }
        // Stops the time-bar task so it does not keep reposting after the screen is gone.
        tvInfo.removeCallbacks(getOSDTimeTask);
        super.onDestroy();
    }

    /**
     * Posts createLogParams under the logged-in user's id, area and key. The subscriber ignores
     * success and error alike, so a failed log is silent.
     */
    private void createLog() {
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        Req.setData(createLogParams);
        Observable<DcRsp> observable = RetrofitManager.builder().getService().createLog(Req);
        observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                    }
                });
    }

    /**
     * Order matters: button setup reads createLogParams, and the time bar reads time1 and time2,
     * both filled in onCreate before this call.
     */
    private void initView() {
        rlTop = findViewById(R.id.layout_top_bar);
        ivBack2 = findViewById(R.id.iv_back_2);
        ivBack2.setOnClickListener(this);
        tvHint = findViewById(R.id.tv_hint);
        initButtonViews();
        initPlayerViews();
        initTimeBarViews();
    }

    private void initPlayerViews() {
        loadingView = findViewById(R.id.skv);

        flCenter = findViewById(R.id.ll_center);
        tvInfo = findViewById(R.id.tv_info);
        ivFull = findViewById(R.id.iv_full);
        ivFull.setOnClickListener(this);

        playWindowContainer = findViewById(R.id.play_container);
        // A gesture on the play container toggles digital zoom through executeDigitalZoom.
        playWindowContainer.setOnDigitalListener(this::executeDigitalZoom);

        textureView = findViewById(R.id.texture_view);
        textureView.setSurfaceTextureListener(this);
        // If the surface already exists, no availability callback will arrive for it, so the
        // callback is replayed by hand.
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
        hikVideoPlayer = HikVideoPlayerFactory.provideHikVideoPlayer();
        // Software decoding is chosen before any stream starts.
        hikVideoPlayer.setHardDecodePlay(false);
        hikVideoPlayer.setSmartDetect(true);
    }

    //切换数字放大状态
    private void executeDigitalZoom() {
        if (mPlayerStatus != HikPlayerStatus.SUCCESS) {
            UiUtils.showInfo(context, "没有视频在播放,无法放大");
        }
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat("0.0");
        }
        // Turning zoom on only registers the listener; the player zooms when the container reports
        // a rectangle pair. Pinching back below scale 1 calls this method again, which takes the
        // else branch and closes zoom.
        if (!mDigitalZooming) {
            playWindowContainer.setOnScaleChangeListener(new HikPlayWindowContainer.OnDigitalScaleChangeListener() {
                @Override
                public void onDigitalScaleChange(float scale) {
                    if (scale < 1 && mDigitalZooming) {
                        HikVideoPlayActivity.this.executeDigitalZoom();
                    }

                }

                @Override
                public void onDigitalRectChange(CustomRect oRect, CustomRect realRect) {
                    //开启电子放大
                    hikVideoPlayer.openDigitalZoom(oRect, realRect);
                }
            });
            mDigitalZooming = true;
        } else {
            // The listener is removed before closeDigitalZoom so that later rectangle callbacks
            // cannot reopen the zoom.
            mDigitalZooming = false;
            playWindowContainer.setOnScaleChangeListener(null);
            hikVideoPlayer.closeDigitalZoom();
        }

    }

    private void initButtonViews() {
        llButton = this.findViewById(R.id.ll_button);
        btnFilter = findViewById(R.id.btn_place);
        btnFilter.setOnClickListener(this);
        btnFilter.setText("选择点位");
        btnChangeLine = findViewById(R.id.btn_change_line);
        btnChangeLine.setOnClickListener(this);

        // The line picker is offered only when the log parameters name a classroom. Lines arrive
        // asynchronously, and until they do selectLine reports that there are none.
        Integer classroomId = createLogParams == null ? null : createLogParams.getInteger("classroomId");

        if (classroomId != null) {
            btnChangeLine.setVisibility(View.VISIBLE);
            Map params = new HashMap<>();
            params.put("classroomId", classroomId);
            NetUtils.request(context, "/hik/hikVideo/findLinesByClassroomId", params,
                    data1 -> lines = NetUtils.getListFromMap(data1, "values", ValueStrTextBean.class));
        } else {
            btnChangeLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resizes the play container on rotation: 250 dp tall in portrait, and full screen height
        // in landscape, less 45 dp in playback mode.
        ViewGroup.LayoutParams params = playWindowContainer.getLayoutParams();
        if (ScreenUtils.isPortrait()) {
            params.height = SizeUtils.dp2px(250f);
        } else if (ScreenUtils.isLandscape()) {
            params.height = ScreenUtils.getScreenHeight() - (isPlayback ? SizeUtils.dp2px(45f) : 0);
        }
    }

    private void initTimeBarViews() {


        timeBarView = this.findViewById(R.id.time_bar);
        // The bar gets one segment spanning the whole playback range; in live mode time1 and time2
        // are null.
        RecordSegment aiopenFileInfo = new RecordSegment();
        aiopenFileInfo.setBeginTime(time1);
        aiopenFileInfo.setEndTime(time2);
        timeBarView.addFileInfoList(Collections.singletonList(aiopenFileInfo));
        timeBarView.setTimeBarCallback(new TimeBarView.TimePickedCallBack() {
            @Override
            public void onTimePickedCallback(long time) {
                // timeMax holds the range start and timeMin its end, so the check accepts a picked
                // time inside the range, ends included. For 10:00:00 to 10:30:00, a pick at
                // 10:15:00 seeks and one at 10:31:00 shows the warning popup.
                long timeMax = TimeUtil.string2Timestamp(playbackBeginTime, "yyyy-MM-dd HH:mm:ss");
                long timeMin = TimeUtil.string2Timestamp(playbackEndTime, "yyyy-MM-dd HH:mm:ss");
                if (time >= timeMax && time <= timeMin) {
                    //从指定时间开始播放
                    updateCenterViews(true, "正在加载...");
                    mSeekCalendar.setTimeInMillis(time);
                    final String time3 = TimeUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(mSeekCalendar);
                    // The seek runs on a worker thread, and its callback is posted back to the UI
                    // thread because every branch touches views.
                    new Thread(() -> {
                        //拖动前先取消时间条的定时刷新，避免刷新干扰跳转后时间的显示
                        cancelUpdateTimeBarTime();
                        hikVideoPlayer.seekAbsPlayback(time3, (status, errorCode) -> runOnUiThread(() -> {
                            // Same status handling as startPlayBack, plus FINISH when the
                            // recording runs out. Error codes show in hex, so 4096 appears as
                            // 1000.
                            switch (status) {
                                case SUCCESS:
                                    mPlayerStatus = HikPlayerStatus.SUCCESS;
                                    updateCenterViews(false, null);
                                    updateOtherViews(true, true, true);
                                    textureView.setKeepScreenOn(true);
                                    hikVideoPlayer.enableSound(true);
                                    timeBarView.setVisibility(View.VISIBLE);
                                    timeBarView.setCurrentTime(hikVideoPlayer.getOSDTime());
                                    updateTimeBarTime();
                                    break;
                                case FAILED:
                                    mPlayerStatus = HikPlayerStatus.FAILED;
                                    updateCenterViews(false, MessageFormat.format("预览失败，错误码：{0}", Integer.toHexString(errorCode)));
                                    updateOtherViews(false, true, false);
                                    break;
                                case EXCEPTION:
                                    mPlayerStatus = HikPlayerStatus.EXCEPTION;
                                    hikVideoPlayer.stopPlay();
                                    updateCenterViews(false, MessageFormat.format("取流发生异常，错误码：{0}", Integer.toHexString(errorCode)));
                                    updateOtherViews(false, true, false);
                                    break;
                                case FINISH:
                                    mPlayerStatus = HikPlayerStatus.FINISH;
                                    updateCenterViews(false, "播放结束");
                                    updateOtherViews(false, true, false);
                                    break;
                            }
                        }));
                    }).start();
                } else {
                    UiUtils.showKnowPopup(context, "您拖拽的时间点超出了该回放片段的时间范围(" + playbackBeginTime + " ~ " + playbackEndTime + "),请重试.");
                }

            }

            @Override
            public void onBarMoving(long time) {
            }

            @Override
            public void onMoveTimeCallback(long time) {

            }

            @Override
            public void onMaxScale() {
            }

            @Override
            public void onMinScale() {
            }
        });
    }

    /**
     * Schedules one run of getOSDTimeTask 400 ms ahead on tvInfo's handler. The task calls this
     * again itself, so one call starts a loop that lasts until cancelUpdateTimeBarTime.
     */
    final void updateTimeBarTime() {
        tvInfo.getHandler().postDelayed(getOSDTimeTask, 400);
    }

    /**
     * Removes pending runs of the task, which ends the loop; seeks, surface loss and URL changes
     * call it before the stream changes.
     */
    final void cancelUpdateTimeBarTime() {
        tvInfo.getHandler().removeCallbacks(getOSDTimeTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replays the availability callback for a surface that survived the pause, which restarts
        // a stream left as STOPPING.
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
        // A resume that is not restarting a paused stream schedules a new start 1.5 s later, in
        // live or playback mode as opened.
        if (mPlayerStatus != HikPlayerStatus.STOPPING) {
            flCenter.postDelayed(() -> {
                if (isPlayback) {
                    startPlayBack();
                } else {
                    startPlay();
                }
            }, 1500);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback through the same path as a lost surface, so a playing stream becomes
        // STOPPING and onResume can restart it.
        if (textureView.isAvailable()) {
            onSurfaceTextureDestroyed(textureView.getSurfaceTexture());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_place) {
            selectCameraPoint();
        } else if (id == R.id.btn_change_line) {
            selectLine();
        } else if (id == R.id.iv_full) {
            setFullScreen();
        } else if (id == R.id.iv_back_2) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ivFull.setImageResource(R.mipmap.ic_video_maximum);
            rlTop.setVisibility(View.VISIBLE);
            llButton.setVisibility(View.VISIBLE);
            ivBack2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Only a stream stopped by surface loss is restarted here; a first start or a failed
        // stream is left to the delayed start in onResume.
        if (mPlayerStatus == HikPlayerStatus.STOPPING) {
            if (isPlayback) {
                startPlayBack();
            } else {
                startPlay();
            }
        }
    }

    final void updateCenterViews(boolean showLoadingBar, String text) {
        // Shows the centre overlay when loading or when there is text: (true, null) shows only the
        // spinner, (false, "播放结束") only the text, and (false, null) hides the whole overlay.
        if (showLoadingBar || (ValidateUtil.isStringValid(text))) {
            flCenter.setVisibility(View.VISIBLE);
            loadingView.setVisibility(showLoadingBar ? View.VISIBLE : View.GONE);
            tvInfo.setVisibility(ValidateUtil.isStringValid(text) ? View.VISIBLE : View.GONE);
            tvInfo.setText(text);
        } else {
            flCenter.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the current surface to the player, then starts the live stream on a worker thread.
     * Each callback returns to the UI thread, where zoom is allowed only on SUCCESS and the
     * controls are set for live mode with no time bar.
     */
    private void startPlay() {
        updateCenterViews(true, null);

        SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
        hikVideoPlayer.setSurfaceTexture(surfaceTexture);
        new Thread(() -> hikVideoPlayer.startRealPlay(this.url, (status, errorCode) -> runOnUiThread(() -> {
            playWindowContainer.setAllowOpenDigitalZoom(status == HikVideoPlayerCallback.Status.SUCCESS);
            switch (status) {
                case SUCCESS:
                    mPlayerStatus = HikPlayerStatus.SUCCESS;
                    updateCenterViews(false, null);
                    updateOtherViews(true, false, true);
                    textureView.setKeepScreenOn(true);
                    hikVideoPlayer.enableSound(true);
                    break;
                case FAILED:
                    mPlayerStatus = HikPlayerStatus.FAILED;
                    updateCenterViews(false, MessageFormat.format("预览失败，错误码：{0}", Integer.toHexString(errorCode)));
                    updateOtherViews(false, false, false);
                    break;
                case EXCEPTION:
                    mPlayerStatus = HikPlayerStatus.EXCEPTION;
                    // An exception stops the player before its error code is shown in hex.
                    hikVideoPlayer.stopPlay();
                    updateCenterViews(false, MessageFormat.format("取流发生异常，错误码：{0}", Integer.toHexString(errorCode)));
                    updateOtherViews(false, false, false);
                    break;
            }
        }))).start();
    }

    /**
     * Works like startPlay but for the recorded range time1 to time2; on SUCCESS the time bar is
     * shown at the player's OSD time and its refresh loop starts.
     */
    private void startPlayBack() {
        updateCenterViews(true, null);

        SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
        hikVideoPlayer.setSurfaceTexture(surfaceTexture);
        new Thread(() -> hikVideoPlayer.startPlayback(this.url, time1, time2, (status, errorCode) -> runOnUiThread(() -> {
            playWindowContainer.setAllowOpenDigitalZoom(status == HikVideoPlayerCallback.Status.SUCCESS);
            switch (status) {
                case SUCCESS:
                    mPlayerStatus = HikPlayerStatus.SUCCESS;
                    updateCenterViews(false, null);
                    updateOtherViews(true, true, true);
                    textureView.setKeepScreenOn(true);
                    hikVideoPlayer.enableSound(true);
                    timeBarView.setVisibility(View.VISIBLE);
                    timeBarView.setCurrentTime(hikVideoPlayer.getOSDTime());
                    updateTimeBarTime();
                    break;
                case FAILED:
                    mPlayerStatus = HikPlayerStatus.FAILED;
                    updateCenterViews(false, MessageFormat.format("预览失败，错误码：{0}", Integer.toHexString(errorCode)));
                    updateOtherViews(false, true, false);
                    break;
                case EXCEPTION:
                    mPlayerStatus = HikPlayerStatus.EXCEPTION;
                    hikVideoPlayer.stopPlay();
                    updateCenterViews(false, MessageFormat.format("取流发生异常，错误码：{0}", Integer.toHexString(errorCode)));
                    updateOtherViews(false, true, false);
                    break;
            }
        }))).start();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        //销毁SurfaceTexture，停止播放
        if (mPlayerStatus == HikPlayerStatus.SUCCESS) {
            mPlayerStatus = HikPlayerStatus.STOPPING;
            hikVideoPlayer.stopPlay();
            if (isPlayback) {
                cancelUpdateTimeBarTime();
            }
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Shows or hides the full-screen button, the time bar and the hint in one call; showing the
     * time bar also syncs it to the OSD time and schedules a refresh.
     */
    final void updateOtherViews(boolean isFull, boolean isShowTimeView, boolean isMinus) {
        ivFull.setVisibility(isFull ? View.VISIBLE : View.GONE);
        tvHint.setVisibility(isMinus ? View.VISIBLE : View.GONE);
        timeBarView.setVisibility(isShowTimeView ? View.VISIBLE : View.GONE);
        if (isShowTimeView) {
            timeBarView.setCurrentTime(hikVideoPlayer.getOSDTime());
            updateTimeBarTime();
        }
    }

    private final Runnable getOSDTimeTask = new Runnable() {
        @Override
        public void run() {
            // Moves the bar only for readings above -1, then reposts itself, so a negative reading
            // skips one update without ending the loop.
            long curTime = hikVideoPlayer.getOSDTime();
            if (curTime > -1) {
                timeBarView.setCurrentTime(curTime);
            }
            updateTimeBarTime();
        }
    };

    /*获取视频取流地址*/
    private void getVideoUrl() {
        // authParams is changed in place, not rebuilt, so a lineIp chosen in selectLine stays in
        // every later request along with the current camera code.
        authParams.put("protocol", "rtsp");
        authParams.put("cameraIndexCode", cameraIndex);
        Req.setData(authParams);
        // Live mode asks for a live stream URL and playback mode for a record URL; cb and cbError
        // handle the answer.
        observable = !isPlayback ? RetrofitManager.builder().getService().getSecureLiveUrl(Req)
                : RetrofitManager.builder().getService().getSecureRecordUrl2(Req);
        cb = rsp -> {
            url = (String) JSONUtils.getValue(rsp.getData(), "url");
            if (ValidateUtil.isStringValid(url)) {
                // A playing stream is stopped, and its refresh cancelled, before the new URL
                // starts; failed or idle streams need no stop.
                if (mPlayerStatus == HikPlayerStatus.SUCCESS) {
                    hikVideoPlayer.stopPlay();
                    cancelUpdateTimeBarTime();
                }
                if (!isPlayback) {
                    startPlay();
                } else {
                    startPlayBack();
                }
            } else {
                updateOtherViews(false, false, false);
                UiUtils.showKnowPopup(context, "抱歉，查无视频地址。");
            }

        };

        cbError = rsp -> {
            try {
                // If the response has no readable prompt, the access throws and the generic
                // network message is shown instead; either way the controls are hidden.
                UiUtils.showKnowPopup(context, rsp.getRsphead().getPrompt());
            } catch (Exception e) {
                UiUtils.showKnowPopup(context, "网络异常");
            }
            updateOtherViews(false, false, false);
        };
        startRequest(true);
    }

    private void selectCameraPoint() {
        if (!ValidateUtil.isJaValid(cameraPoints)) {
            UiUtils.showKnowPopup(context, "查无点位");
            return;
        }
        // Builds the names from cameraName in list order and preselects the current point, so
        // picker position equals cameraPointIndex.
        String[] items = new String[cameraPoints.size()];
        for (int i = 0; i < cameraPoints.size(); i++) {
            items[i] = ((JSONObject) cameraPoints.get(i)).getString("cameraName");
        }
        SelectorUtil.showSingleSelector(context, "请选择点位", items, null, cameraPointIndex, true,
                (position, text) -> {
                    cameraPointIndex = position;
                    playCameraPointVideo();
                });
    }

    private void playCameraPointVideo() {
        // Both swipe and picker land here: the selected point's code replaces cameraIndex, and a
        // fresh URL is fetched, which restarts playback.
        cameraIndex = cameraPoints.getJSONObject(cameraPointIndex).getString("cameraIndexCode");
        getVideoUrl();
    }

    private void selectLine() {
        if (!ValidateUtil.isListValid(lines)) {
            UiUtils.showInfo(context, "暂无线路");
            return;
        }
        // Shows line texts in list order, so the chosen position indexes lines directly.
        String[] items = DataHandleUtil.list2StringArray(lines.stream().map(ValueStrTextBean::getText).collect(Collectors.toList()));
        // Preselects the current line's text, or 自动分配 before any choice has been made.
        int startPosition = SelectorUtil.getCheckedPosition(currentLine == null ? "自动分配" : currentLine.getText(), items);
        SelectorUtil.showSingleSelector(context, "请选择线路", items, null, startPosition, true, (position, text) -> {
            currentLine = lines.get(position);
            // The chosen line's value goes into authParams as lineIp, and a new URL is requested
            // for the same camera.
            authParams.put("lineIp", currentLine.getValue());
            getVideoUrl();
        });
    }
}
