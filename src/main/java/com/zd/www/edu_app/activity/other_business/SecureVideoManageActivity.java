/*
 * Plays live or recorded security-camera video through the HikVideoPlayer SDK, choosing the camera
 * either from a campus place tree or from a list of camera points loaded by an intent id. Each
 * server call fills the shared Req, observable and cb (plus cbError) from the base activity and
 * then calls startRequest, so every request replaces the previous one's handlers. The flow is: a
 * close-state check, then the tree or the point list, then getVideoUrl, then startPlay or
 * startPlayBack. The player's status callbacks set mPlayerStatus, and that status drives the
 * overlay, the time bar refresh loop, pause and resume handling, and digital zoom.
 */
package com.zd.www.edu_app.activity.other_business;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.annotation.NonNull;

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
import com.zd.www.edu_app.bean.HikvisionIscSetting;
import com.zd.www.edu_app.fragment.RecordSegment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.TreeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.HikPlayerStatus;
import com.zd.www.edu_app.view.TimeBarView;
import com.zd.www.edu_app.view.custom_popup.TimeRangePopup;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.RawNode;
import com.zd.www.edu_app.view.video.HikPlayWindowContainer;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Screen that ties the TextureView surface lifecycle and the player callbacks to the selection UI;
 * the fields type, placeId, cameraIndex, playLive, beginTime and endTime describe what getVideoUrl
 * will request next.
 */
@SuppressLint("InflateParams")
public class SecureVideoManageActivity extends BaseActivity implements TextureView.SurfaceTextureListener, HikVideoPlayerCallback {

    private RelativeLayout rlTop;
    private ImageView ivBack2;
    private TextView tvHint;
    private LinearLayout llTree;
    private LinearLayout llTreeContainer;
    private TextView tvTreeHint;
    private ImageView ivFull;
    private HikPlayWindowContainer playerContainer;
    private TextureView textureView;
    private LinearLayout llCenter;
    private SpinKitView skv;
    private TextView tvInfo;
    private LinearLayout llButton;
    private Button btnFilter;
    private Button btnSwitchType;
    private Button btnPlaybackPeriod;
    private TimeBarView timeBarView;
    private TextView tvCampus;

    /**
     * Roots of the place tree built by getPlaceTree; selectTree renders them into llTreeContainer.
     */
    private List<Node> nodes = new ArrayList<>();
    HikVideoPlayer hikVideoPlayer;
    /**
     * Starts IDLE; LOADING is set before a play call, and onPlayerStatus moves it to SUCCESS,
     * FAILED, EXCEPTION or FINISH. STOPPING marks a stream that the surface callbacks should
     * restart.
     */
    HikPlayerStatus mPlayerStatus = HikPlayerStatus.IDLE;
    /**
     * Reused for every time-bar seek so the picked millisecond value can be formatted with
     * TimeUtil.
     */
    Calendar mSeekCalendar = Calendar.getInstance();
    private boolean mDigitalZooming = false;  //是否打开了数字放大的标志
    private DecimalFormat decimalFormat;
    /**
     * Intent extra "id"; -1 means tree-browsing mode, and any other value means the camera points
     * of that link are shown.
     */
    private int id;
    /**
     * True when opened with an id, so the place button picks from cameraPoints instead of opening
     * the tree.
     */
    private boolean fromDaily;
    /**
     * type, placeId and cameraIndex identify the camera sent to getVideoUrl; they are set from a
     * tree node or a camera point.
     */
    private Integer type;
    private Integer placeId;
    /**
     * beginTime and endTime use the "yyyy-MM-dd HH:mm:ss" pattern and are sent only when
     * requesting a recording URL.
     */
    private String beginTime;
    private String endTime;
    /**
     * Selects the live endpoint and startRealPlay when true, or the record endpoint and
     * startPlayback when false.
     */
    private boolean playLive;
    private String cameraIndex;
    /**
     * Stream address returned by the last getVideoUrl call; the surface callbacks reuse it to
     * restart playback.
     */
    private String url;

    /**
     * Read from the link data; when false, a point opened by id cannot switch from live to
     * playback.
     */
    private boolean allowPlayback;
    private JSONArray cameraPoints;
    /**
     * Position in cameraPoints that is playing; flings and the point selector keep it inside the
     * array bounds.
     */
    private int cameraPointIndex = 0;
    /**
     * Created during construction on the main thread, so the 10-second loading checks posted from
     * worker threads run on the UI thread.
     */
    private Handler handler = new Handler();

    private List<HikvisionIscSetting> iscSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_secure_video_manage);

        // Built before initView so onTouchEvent can forward touches as soon as the layout is
        // shown.
        mGestureDetector = new GestureDetector(this, new MyGestureListener());

        setTitle("安防视频管理");
        initView();
        initData();
    }

    private GestureDetector mGestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch the activity receives goes to the detector; its result decides whether the
        // event counts as consumed.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Turns horizontal swipes into moves between camera points when the screen was opened by id.
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Swipes are ignored in tree mode and until getLinkById has stored the point list.
            if (id == -1 || cameraPoints == null) {
                return false;
            }
            // A leftward swipe longer than 100 px with speed above 80 px/s moves to the next
            // point; with 3 points at index 2 nothing happens, because index 2 is already the
            // last.
            if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 80) {
                if (cameraPointIndex < cameraPoints.size() - 1) {
                    cameraPointIndex++;
                    playCameraPointVideo();
                }
            }
            // A rightward swipe of the same size moves to the previous point and stops at index 0.
            if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 80) {
                if (cameraPointIndex > 0) {
                    cameraPointIndex--;
                    playCameraPointVideo();
                }
            }
            return true;
        }
    }

    /**
     * Looks up and wires the views; it must run before initData, which writes to tvHint, llTree
     * and btnFilter.
     */
    private void initView() {
        rlTop = findViewById(R.id.layout_top_bar);
        ivBack2 = findViewById(R.id.iv_back_2);
        ivBack2.setOnClickListener(this);
        tvHint = findViewById(R.id.tv_hint);

        initTreeViews();

        initButtonViews();

        initPlayerViews();

        initTimeBarViews();
    }

    private void initTreeViews() {
        llTree = findViewById(R.id.ll_tree);
        llTreeContainer = findViewById(R.id.ll_tree_container);
        tvTreeHint = findViewById(R.id.tv_tree_hint);
        // The close icon only hides the tree panel; the built rows stay and are shown again by
        // selectTree(false).
        findViewById(R.id.iv_close).setOnClickListener(v -> llTree.setVisibility(View.GONE));

        // tvCampus's tag holds the chosen campus id, which getPlaceTree sends as campusId.
        tvCampus = findViewById(R.id.tv_campus);
        tvCampus.setOnClickListener(this);
    }

    private void initTimeBarViews() {
        timeBarView = findViewById(R.id.time_bar);
        // A pick on the time bar seeks the current recording to the chosen moment.
        timeBarView.setTimeBarCallback(new TimeBarView.TimePickedCallBack() {
            @Override
            public void onTimePickedCallback(long time) {
                updateCenterViews(true, "正在加载");
                mSeekCalendar.setTimeInMillis(time);
                // Converts the picked epoch milliseconds into the timestamp text that
                // seekAbsPlayback expects.
                String szSeekTime = TimeUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(mSeekCalendar);
                // The seek runs on a worker thread. The OSD refresh loop is stopped first;
                // onPlayerStatus starts it again once the seek reports SUCCESS.
                new Thread(() -> {
                    cancelTimeBarTime();
                    hikVideoPlayer.seekAbsPlayback(szSeekTime, SecureVideoManageActivity.this);
                }).start();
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

            @Override
            public void onBarMoving(long time) {

            }
        });
    }

    /**
     * Marks the requested playback range on the time bar as one recording segment, converting both
     * "yyyy-MM-dd HH:mm:ss" strings into the player timestamp format.
     */
    private void setPlaybackTimeBarSegment(String beginTime, String endTime) {
        RecordSegment segment = new RecordSegment();
        String _beginTime = TimeUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(TimeUtil.string2Calendar(beginTime, "yyyy-MM-dd HH:mm:ss"));
        String _endTime = TimeUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(TimeUtil.string2Calendar(endTime, "yyyy-MM-dd HH:mm:ss"));
        segment.setBeginTime(_beginTime);
        segment.setEndTime(_endTime);
        timeBarView.addFileInfoList(Collections.singletonList(segment));
    }

    private void initPlayerViews() {
        skv = findViewById(R.id.skv);
        llCenter = findViewById(R.id.ll_center);
        tvInfo = findViewById(R.id.tv_info);
        ivFull = findViewById(R.id.iv_full);
        ivFull.setOnClickListener(this);
        playerContainer = findViewById(R.id.play_container);
        // A digital-zoom gesture on the player window toggles zoom through executeDigitalZoom.
        playerContainer.setOnDigitalListener(this::executeDigitalZoom);

        textureView = findViewById(R.id.texture_view);
        textureView.setSurfaceTextureListener(this);
        // If the surface already exists, its available callback will not fire, so it is called
        // here. With the status still IDLE the call changes nothing, so creating the player
        // afterwards is harmless.
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
        hikVideoPlayer = HikVideoPlayerFactory.provideHikVideoPlayer();
        // Software decoding is forced, and the SDK's smart detection option is turned on.
        hikVideoPlayer.setHardDecodePlay(false);
        hikVideoPlayer.setSmartDetect(true);
    }

    /**
     * 操作数字放大事件
     */
    private void executeDigitalZoom() {
        if (mPlayerStatus != HikPlayerStatus.SUCCESS) {
            UiUtils.showInfo(context, "没有视频在播放,无法放大");
        }

        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat("0.0");// 保留一位小数
        }

        // Toggles zoom. Turning it on installs a scale listener that passes each zoomed rectangle
        // to openDigitalZoom. Turning it off removes the listener and calls closeDigitalZoom.
        if (!mDigitalZooming) {
            playerContainer.setOnScaleChangeListener(new HikPlayWindowContainer.OnDigitalScaleChangeListener() {
                @Override
                public void onDigitalScaleChange(float scale) {
                    // Pinching below 1.0x while zoomed calls this method again, which takes the
                    // else branch and turns zoom off.
                    if (scale < 1.0f && mDigitalZooming) {
                        SecureVideoManageActivity.this.executeDigitalZoom();  //再一次进来执行数字放大事件，就是关闭数字放大事件
                    }
                }

                @Override
                public void onDigitalRectChange(CustomRect oRect, CustomRect currentRect) {
                    hikVideoPlayer.openDigitalZoom(oRect, currentRect);
                }
            });
            mDigitalZooming = true;
        } else {
            mDigitalZooming = false;
            playerContainer.setOnScaleChangeListener(null);
            hikVideoPlayer.closeDigitalZoom();
        }
    }

    private void initButtonViews() {
        llButton = findViewById(R.id.ll_button);

        btnFilter = findViewById(R.id.btn_place);
        btnFilter.setOnClickListener(this);

        btnSwitchType = findViewById(R.id.btn_switch_type);
        btnSwitchType.setOnClickListener(this);

        btnPlaybackPeriod = findViewById(R.id.btn_playback_period);
        btnPlaybackPeriod.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // An id extra switches the screen to viewing a single link: the tree is hidden, the place
        // button picks a point, and live play is the default.
        id = getIntent().getIntExtra("id", -1);
        if (id != -1) {
            setTitle("安防视频查看");
            btnFilter.setText("选择点位");
            fromDaily = true;
            playLive = true;
            llTree.setVisibility(View.GONE);
            tvHint.setText(tvHint.getText() + "* 若有多个点位，黑色区域左右滑动可以切换摄像头");
        }

        // Checks first whether the video feature (type 2) is closed. Only when it is open does the
        // code go on to load either the link or the place tree.
        JSONObject data = new JSONObject();
        data.put("type", 2);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().checkCloseState(Req);
        cb = response -> {
            JSONObject _data = JSON.parseObject(JSON.toJSONString(response.getData()));
            // When closed, the server's reason is shown, the tree is hidden, and nothing is
            // loaded.
            if (_data.getBooleanValue("closeVideo")) {
                String closeReason = _data.getString("closeReason");
                UiUtils.showKnowPopup(context, closeReason);
                tvTreeHint.setText("功能已关闭");
                llTree.setVisibility(View.GONE);
            } else {
                if (id != -1) {
                    getLinkById();
                } else {
                    getPlaceTree();
                }
            }
        };
        startRequest(true);
    }

    /**
     * Loads the link's camera points and playback permission, then plays the point at
     * cameraPointIndex, which is 0 the first time.
     */
    private void getLinkById() {
        JSONObject data = new JSONObject();
        data.put("id", id);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().getLinkById(Req);
        cb = response -> {
            JSONObject _data = JSON.parseObject(JSON.toJSONString(response.getData()));
            JSONObject value = _data.getJSONObject("value");
            // A missing value object or an empty point array both end with the "no point" popup,
            // and nothing plays.
            if (value == null) {
                UiUtils.showKnowPopup(context, "查无点位");
                return;
            }
            cameraPoints = value.getJSONArray("cameraPoints");
            // A null allowPlayback counts as false, because only Boolean.TRUE passes.
            allowPlayback = Boolean.TRUE.equals(value.getBoolean("allowPlayback"));
            if (!ValidateUtil.isJaValid(cameraPoints)) {
                UiUtils.showKnowPopup(context, "查无点位");
                return;
            }
            playCameraPointVideo();
        };
        startRequest(true);
    }

    /**
     * Copies the selected point's region type, region id and camera index into the request fields;
     * cameraPointIndex must be a valid position in cameraPoints.
     */
    void playCameraPointVideo() {
        JSONObject cameraPoint = cameraPoints.getJSONObject(cameraPointIndex);
        type = cameraPoint.getInteger("regionType");
        placeId = cameraPoint.getInteger("regionId");
        cameraIndex = cameraPoint.getString("cameraIndex");
        getVideoUrl();
    }

    @TargetApi(Build.VERSION_CODES.N)
    private void getPlaceTree() {
        JSONObject data = new JSONObject();
        // The tag is null until a campus has been chosen, so the first load sends a null campusId.
        data.put("campusId", tvCampus.getTag());
        Req.setData(data);
        observable = RetrofitManager.builder().getService().getTreeNode(Req);
        cb = response -> {
            List<RawNode> rawNodes = JSONUtils.toList4Values(response, RawNode.class);
            if (ValidateUtil.isListValid(rawNodes)) {
                List<RawNode> _nodes = new ArrayList<>();
                // Nodes with leaf equal to 0 are kept only if they carry a camera index; every
                // other node is kept, and addTreeItem later skips those without children.
                for (RawNode node : rawNodes) {
                    if (node.getLeaf() == 0) {
                        if (ValidateUtil.isStringValid(node.getCameraIndex())) {
                            _nodes.add(node);
                        }
                    } else {
                        _nodes.add(node);
                    }
                }
                nodes = TreeUtil.handleBuildingPlaceTree2(_nodes);
                tvTreeHint.setVisibility(View.GONE);
                selectTree(true);
            } else {
                tvTreeHint.setText("抱歉,查无场馆数据");
            }
        };
        startRequest(true);
    }

    /**
     * Asks for an RTSP URL for the current camera, using the record endpoint with the time range
     * when playLive is false, and starts the matching kind of play.
     */
    private void getVideoUrl() {
        JSONObject data = new JSONObject();
        data.put("type", type);
        data.put("placeId", placeId);
        data.put("cameraIndex", cameraIndex);
        data.put("protocol", "rtsp");
        if (!playLive) {
            data.put("beginTime", beginTime);
            data.put("endTime", endTime);
        }
        Req.setData(data);
        observable = playLive ? RetrofitManager.builder().getService().getLiveUrlByCameraIndex(Req)
                : RetrofitManager.builder().getService().getRecordUrlByCameraIndex(Req);
        cb = response -> {
            url = (String) JSONUtils.getValue(response.getData(), "url");

            if (ValidateUtil.isStringValid(url)) {
                if (playLive) {
                    startPlay();
                } else {
                    startPlayBack();
                }
            } else {
                // With no URL, the full-screen button, time bar and hint are hidden, and an error
                // popup is shown.
                updateOtherViews(false, false, false);
                UiUtils.showKnowPopup(context, "抱歉，查无视频地址。");
            }
        };
        // Shows the server's prompt; if reading it from the response throws, a generic network
        // message is shown instead.
        cbError = response -> {
            try {
                UiUtils.showKnowPopup(context, response.getRsphead().getPrompt());
            } catch (Exception e) {
                UiUtils.showKnowPopup(context, "网络异常");
            }
            updateOtherViews(false, false, false);
        };
        startRequest(true);
    }

    /**
     * Opens a range picker preset with the current range. Confirming stores the new range, redraws
     * the segment, and requests a recording URL for it.
     */
    private void selectPlaybackTimeRange() {
        UiUtils.showCustomPopup(context, new TimeRangePopup(context, "请选择回放的起止时间", "yyyy-MM-dd HH:mm:ss", true,
                true, beginTime, endTime, (beginTime1, endTime1) -> {
            beginTime = beginTime1;
            endTime = endTime1;
            setPlaybackTimeBarSegment(beginTime, endTime);
            timeBarView.setVisibility(View.VISIBLE);
            playLive = false;
            getVideoUrl();
        }));
    }

    /**
     * Starts live play: it marks LOADING, shows the spinner, binds the SDK to the TextureView
     * surface, then calls startRealPlay on a worker thread.
     */
    private void startPlay() {
        mPlayerStatus = HikPlayerStatus.LOADING;
        updateCenterViews(true, "正在加载");
        hikVideoPlayer.setSurfaceTexture(textureView.getSurfaceTexture());
        new Thread(() -> {
            //若加载超过10秒，提示播放异常
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPlayerStatus == HikPlayerStatus.LOADING) {
                        updateCenterViews(false, "播放异常");
                    }
                }
            }, 10000);

            // The result arrives later through onPlayerStatus, because this activity is passed as
            // the callback.
            hikVideoPlayer.startRealPlay(url, SecureVideoManageActivity.this);
        }).start();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Restarts only a stream that onSurfaceTextureDestroyed stopped (state STOPPING), reusing
        // the stored url and mode. In any other state the call does nothing.
        if (mPlayerStatus == HikPlayerStatus.STOPPING) {
            if (playLive) {
                startPlay();
            } else {
                startPlayBack();
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Only a playing stream is stopped and marked STOPPING so it can resume later; in playback
        // the OSD refresh loop is also removed.
        if (mPlayerStatus == HikPlayerStatus.SUCCESS) {
            mPlayerStatus = HikPlayerStatus.STOPPING;
            hikVideoPlayer.stopPlay();
            if (!playLive) {
                cancelTimeBarTime();
            }
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Playback counterpart of startPlay: it converts the stored range into the player's timestamp
     * format and calls startPlayback on a worker thread, with the same 10-second loading watchdog.
     */
    private void startPlayBack() {
        mPlayerStatus = HikPlayerStatus.LOADING;
        updateCenterViews(true, "正在加载");
        hikVideoPlayer.setSurfaceTexture(textureView.getSurfaceTexture());
        String szBeginTime = TimeUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(TimeUtil.string2Calendar(beginTime, "yyyy-MM-dd HH:mm:ss"));
        String szEndTime = TimeUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(TimeUtil.string2Calendar(endTime, "yyyy-MM-dd HH:mm:ss"));
        new Thread(() -> {
            //若加载超过10秒，提示播放异常
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPlayerStatus == HikPlayerStatus.LOADING) {
                        updateCenterViews(false, "播放异常");
                    }
                }
            }, 10000);
            hikVideoPlayer.startPlayback(url, szBeginTime, szEndTime, SecureVideoManageActivity.this);
        }).start();
    }

    @Override
    public void onPlayerStatus(@NonNull Status status, int errorCode) {
        // The SDK reports from its own thread, so every view change is moved to the UI thread.
        runOnUiThread(() -> {
            boolean success = status == Status.SUCCESS;
            // Zoom gestures are allowed only while a stream plays successfully.
            playerContainer.setAllowOpenDigitalZoom(success);
            switch (status) {
                case SUCCESS:
                    mPlayerStatus = HikPlayerStatus.SUCCESS;
                    updateCenterViews(false, null);
                    // On success the full-screen button and hint are shown, and the time bar is
                    // shown only in playback mode.
                    updateOtherViews(true, !playLive, true);

                    textureView.setKeepScreenOn(true);
                    hikVideoPlayer.enableSound(true);  //打开声音
                    // In playback the bar starts at the player's on-screen-display time, and the
                    // 400 ms refresh loop begins.
                    if (!playLive) {
                        timeBarView.setCurrentTime(hikVideoPlayer.getOSDTime());
                        updateTimeBarTime();
                    }
                    break;
                case FAILED:
                    mPlayerStatus = HikPlayerStatus.FAILED;
                    // The SDK error code is shown in hex; for example, 255 appears as "ff".
                    updateCenterViews(false, MessageFormat.format("播放失败，错误码：{0}", Integer.toHexString(errorCode)));
                    updateOtherViews(false, false, false);
                    break;
                case EXCEPTION:
                    mPlayerStatus = HikPlayerStatus.EXCEPTION;
                    // After a stream exception the player is stopped explicitly before the error
                    // is shown.
                    hikVideoPlayer.stopPlay();
                    updateCenterViews(false, MessageFormat.format("取流发生异常，错误码：{0}", Integer.toHexString(errorCode)));
                    updateOtherViews(false, false, false);
                    break;
                case FINISH:
                    mPlayerStatus = HikPlayerStatus.FINISH;
                    updateCenterViews(false, "播放结束");
                    updateOtherViews(false, false, false);
                    break;
                default:
                    break;
            }
        });
    }


    /**
     * Sets the visibility of the full-screen button, hint and time bar. Showing the bar also seeds
     * its time and starts the refresh loop.
     */
    private void updateOtherViews(boolean showIvFull, boolean showTimeBar, boolean showTvHint) {
        ivFull.setVisibility(showIvFull ? View.VISIBLE : View.GONE);
        tvHint.setVisibility(showTvHint ? View.VISIBLE : View.GONE);
        timeBarView.setVisibility(showTimeBar ? View.VISIBLE : View.GONE);
        if (showTimeBar) {
            timeBarView.setCurrentTime(hikVideoPlayer.getOSDTime());
            updateTimeBarTime();
        }
    }

    /**
     * Self-repeating task: it reads the OSD time, skips negative readings, and reposts itself
     * through updateTimeBarTime, so it runs until cancelTimeBarTime removes it.
     */
    private final Runnable getOSDTimeTask = new Runnable() {
        @Override
        public void run() {
            long osdTime = hikVideoPlayer.getOSDTime();
            if (osdTime > -1) {
                timeBarView.setCurrentTime(osdTime);
            }
            updateTimeBarTime();
        }
    };

    /**
     * Queues the next refresh on the time bar's own handler, 400 ms ahead.
     */
    private void updateTimeBarTime() {
        timeBarView.getHandler().postDelayed(getOSDTimeTask, 400);  //400ms更新一次界面播放时间
    }

    /**
     * Removes any queued refresh task from the time bar's handler, which ends the loop.
     */
    final void cancelTimeBarTime() {
        timeBarView.getHandler().removeCallbacks(getOSDTimeTask);  //关闭视频的时候，也要关闭时间进度条的刷新
    }

    /**
     * The center overlay appears when there is a spinner or non-empty text. For example, (true,
     * "正在加载") shows both, (false, "播放结束") shows only the text, and (false, null) hides the
     * overlay.
     */
    final void updateCenterViews(boolean showSkv, String info) {
        if (showSkv || ValidateUtil.isStringValid(info)) {
            llCenter.setVisibility(View.VISIBLE);
            skv.setVisibility(showSkv ? View.VISIBLE : View.GONE);
            tvInfo.setVisibility(ValidateUtil.isStringValid(info) ? View.VISIBLE : View.GONE);
            tvInfo.setText(info);
        } else {
            llCenter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and the ids below add this screen's actions.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_place:
                // In link mode the button picks among camera points. In tree mode it shows the
                // existing tree without rebuilding it.
                if (fromDaily) {
                    selectCameraPoint();
                } else {
                    selectTree(false);
                }
                break;
            case R.id.btn_switch_type:
                // Switching from live to recording is refused for a link point without playback
                // permission; switching back to live is always allowed.
                if (playLive && fromDaily && !allowPlayback) {
                    UiUtils.showKnowPopup(context, "该点位不允许查看回放");
                    break;
                }
                // The label is set to the mode the next press will switch to, before playLive is
                // flipped.
                btnSwitchType.setText(playLive ? "实时预览" : "查看回放");
                playLive = !playLive;
                // The first switch to playback defaults the range to today from 00:00:00 until
                // now; later switches keep the last range.
                if (!playLive && beginTime == null) {
                    beginTime = TimeUtil.getCurrentTime("yyyy-MM-dd") + " 00:00:00";
                    endTime = TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                    setPlaybackTimeBarSegment(beginTime, endTime);
                }
                getVideoUrl();
                break;
            case R.id.btn_playback_period:
                selectPlaybackTimeRange();
                break;
            // Exits landscape full screen: it forces portrait, restores the top bar and buttons,
            // and hides this back icon.
            case R.id.iv_back_2:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                ivFull.setImageResource(R.mipmap.ic_video_maximum);
                rlTop.setVisibility(View.VISIBLE);
                llButton.setVisibility(View.VISIBLE);
                ivBack2.setVisibility(View.GONE);
                break;
            case R.id.iv_full:
                setFullScreen();
                break;
            case R.id.tv_campus:
                selectCampus();
                break;
            default:
                break;
        }
    }

    /**
     * Lists the campus names, preselects the one that matches the current label, and reloads the
     * tree for the campus picked.
     */
    private void selectCampus() {
        if (!ValidateUtil.isListValid(iscSettings)) {
            UiUtils.showKnowPopup(context, "查无校区");
            return;
        }
        String[] _iscSettings = new String[iscSettings.size()];
        for (int i = 0; i < iscSettings.size(); i++) {
            _iscSettings[i] = iscSettings.get(i).getName();
        }
        int checkPosition = SelectorUtil.getCheckedPosition(tvCampus.getText().toString(), _iscSettings);
        SelectorUtil.showSingleSelector(context, "请选择", _iscSettings, null, checkPosition, true, (position, item) -> {
            HikvisionIscSetting setting = iscSettings.get(position);
            tvCampus.setTag(setting.getCampus_id());
            tvCampus.setText(setting.getName());
            getPlaceTree();
        });
    }

    /**
     * Lists the cameraName of each point with the current index preselected; picking a point plays
     * it.
     */
    private void selectCameraPoint() {
        if (!ValidateUtil.isJaValid(cameraPoints)) {
            UiUtils.showKnowPopup(context, "查无点位");
            return;
        }
        String[] items = new String[cameraPoints.size()];
        for (int i = 0; i < cameraPoints.size(); i++) {
            JSONObject point = (JSONObject) cameraPoints.get(i);
            items[i] = point.getString("cameraName");
        }
        SelectorUtil.showSingleSelector(context, "请选择点位", items, null, cameraPointIndex, true, (position, item) -> {
            cameraPointIndex = position;
            playCameraPointVideo();
        });
    }

    /**
     * Toggles the orientation. Landscape hides the top bar and buttons and shows the in-video back
     * icon, and portrait restores the bars.
     */
    private void setFullScreen() {
        if (ScreenUtils.isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ivFull.setImageResource(R.mipmap.ic_video_minimum);
            ivBack2.setVisibility(View.VISIBLE);
            rlTop.setVisibility(View.GONE);
            llButton.setVisibility(View.GONE);
        } else if (ScreenUtils.isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ivFull.setImageResource(R.mipmap.ic_video_maximum);
            rlTop.setVisibility(View.VISIBLE);
            llButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With process true, the rows are rebuilt from nodes at indent level 1, or an empty
     * placeholder is shown; with false, the panel is only shown again.
     */
    private void selectTree(boolean process) {
        if (process) {
            llTreeContainer.removeAllViews();
            if (!ValidateUtil.isListValid(nodes)) {
                UiUtils.setViewGroupEmpty(context, llTreeContainer, "查无数据");
                return;
            }
            for (Node node : nodes) {
                addTreeItem(node, llTreeContainer, 1);
            }
        }
        llTree.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
        // Portrait keeps the player 250 dp tall. Landscape fills the screen height, minus 45 dp in
        // playback mode, where the time bar is shown.
        if (ScreenUtils.isPortrait()) {
            layoutParams.height = SizeUtils.dp2px(250);
        } else if (ScreenUtils.isLandscape()) {
            layoutParams.height = ScreenUtils.getScreenHeight() - (playLive ? 0 : SizeUtils.dp2px(45));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the available callback on resume so that a stream paused in onPause, now
        // STOPPING, restarts on the same surface.
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs the destroyed logic on pause, because the surface may stay alive while the activity
        // is in the background.
        if (textureView.isAvailable()) {
            onSurfaceTextureDestroyed(textureView.getSurfaceTexture());
        }
    }

    /**
     * 加入视图树item
     */
    private void addTreeItem(Node node, LinearLayout container, int level) {
        // Inflates one row per node and fills it recursively, so each child row goes into its
        // parent's llChildren.
        @SuppressLint("InflateParams") View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_tree_4_secure_video, null);
        ArrayList<Node> children = node.getChildren();

        RawNode raw = node.getRaw();
        Integer relate_id = raw.getRelate_id();
        // Nodes with a non-zero leaf value and no children are not drawn at all.
        if (raw.getLeaf() != 0 && !ValidateUtil.isListValid(children)) {
            return;
        }

        boolean expand = ValidateUtil.isListValid(children);
        // The row of the camera that is playing is highlighted by matching placeId against the
        // node's relate_id.
        boolean current = placeId != null && placeId.equals(relate_id);
        //渲染节点
        TextView tvName = view.findViewById(R.id.tv_name);
        ImageView ivExpand = view.findViewById(R.id.iv_expand);
        LinearLayout llChildren = view.findViewById(R.id.ll_children);
        LinearLayout llPlay = view.findViewById(R.id.ll_play);
        tvName.setText(node.getName());
        tvName.setTextColor(current ? 0xff4da8ff : 0xff333333);
        if (ValidateUtil.isStringValid(raw.getCameraIndex())) {
            llPlay.setVisibility(View.VISIBLE);
            // "Live" selects this camera, hides the tree, the period button and the time bar, then
            // requests a live URL.
            view.findViewById(R.id.btn_view_live).setOnClickListener(v -> {
                type = raw.getType();
                placeId = relate_id;
                cameraIndex = raw.getCameraIndex();
                playLive = true;
                llTree.setVisibility(View.GONE);
                btnPlaybackPeriod.setVisibility(View.GONE);
                timeBarView.setVisibility(View.GONE);
                getVideoUrl();
            });
            // "Record" selects this camera with today's range from midnight until now, shows the
            // period button and time bar, then requests a recording URL.
            view.findViewById(R.id.btn_view_record).setOnClickListener(v -> {
                type = raw.getType();
                placeId = relate_id;
                cameraIndex = raw.getCameraIndex();
                llTree.setVisibility(View.GONE);
                btnPlaybackPeriod.setVisibility(View.VISIBLE);
                beginTime = TimeUtil.getCurrentTime("yyyy-MM-dd") + " 00:00:00";
                endTime = TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                timeBarView.setVisibility(View.VISIBLE);
                setPlaybackTimeBarSegment(beginTime, endTime);
                playLive = false;
                getVideoUrl();
            });
        } else if (!expand) {
            tvName.setTextColor(0xff808080);
        }

        // Tapping the row toggles it only when it has children.
        view.setOnClickListener(v -> {
            if (expand) {
                expandOrCollapseTreeItem(ivExpand, llChildren);
            }
        });
        if (expand) {
            tvName.setTextSize(18f);
            tvName.getPaint().setFakeBoldText(true);
            ivExpand.setVisibility(View.VISIBLE);
            ivExpand.setOnClickListener(v -> expandOrCollapseTreeItem(ivExpand, llChildren));
            for (Node child : children) {
                addTreeItem(child, llChildren, level + 1);
            }
        }
        // Indents by 35 px per level; for example, a level-3 row gets a left margin of 105.
        UiUtils.setMargins(view, level * 35, 0, 0, 0);
        container.addView(view);
    }

    /**
     * 展开或折叠树节点
     */
    private void expandOrCollapseTreeItem(ImageView ivExpand, LinearLayout llChildren) {
        // The icon is chosen from the visibility before the toggle: open children get the expand
        // icon as they collapse, and hidden children get the collapse icon as they open.
        ivExpand.setImageResource(llChildren.getVisibility() == View.VISIBLE ? R.mipmap.ic_expand : R.mipmap.ic_collapse);
        llChildren.setVisibility(llChildren.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
