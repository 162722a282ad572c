// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer), which no registry here serves: a player
// view on android.widget.VideoView (MediaPlayer). The app's controller, a NiceVideoPlayerController,
// lies over the video, drives it through the methods below and hears each change of state.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    /**
     * The library's player defines more states than these six, including prepared and two
     * buffering states, so its numbers for playing, paused and completed differ from the ones
     * here.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;

    private VideoView videoView;
    private NiceVideoPlayerController controller;
    private String url;
    private Map<String, String> headers;
    private int state = STATE_IDLE;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Every player type plays through MediaPlayer here. */
    public void setPlayerType(int playerType) {
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(NiceVideoPlayerController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controller.onPlayStateChanged(state);
    }

    /** Starts from the beginning, or goes on after pause. */
    public void start() {
        if (state == STATE_PAUSED) {
            videoView.start();
            setState(STATE_PLAYING);
            return;
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        if (videoView == null) {
            videoView = new VideoView(getContext());
            addView(videoView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            videoView.setOnPreparedListener(mp -> setState(STATE_PLAYING));
            videoView.setOnCompletionListener(mp -> setState(STATE_COMPLETED));
            videoView.setOnErrorListener((mp, what, extra) -> {
                setState(STATE_ERROR);
                return true;
            });
        }
        videoView.setVideoURI(Uri.parse(url), headers);
        videoView.start();
        setState(STATE_PREPARING);
    }

    public void pause() {
        if (videoView != null && state == STATE_PLAYING) {
            videoView.pause();
            setState(STATE_PAUSED);
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getDuration() {
        return videoView == null ? 0 : videoView.getDuration();
    }

    public int getCurrentPosition() {
        return videoView == null ? 0 : videoView.getCurrentPosition();
    }

    public void seekTo(int msec) {
        if (videoView != null) videoView.seekTo(msec);
    }

    /** Stops playing and frees the MediaPlayer; start() plays again from the beginning. */
    public void release() {
        if (videoView != null) {
            videoView.stopPlayback();
            removeView(videoView);
            videoView = null;
        }
        setState(STATE_IDLE);
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) controller.onPlayStateChanged(state);
    }
}
