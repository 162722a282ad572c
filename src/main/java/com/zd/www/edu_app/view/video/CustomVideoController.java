/*
 * Player control overlay that builds its two views in code and drives the player held by the base
 * class. The button toggles between start and pause. onPlayStateChanged, called by the player,
 * keeps the button label in step and fires the completion callback.
 */
package com.zd.www.edu_app.view.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;
import com.zd.www.edu_app.callback.SimpleCallback;

/**
 * The course video's controls over the player: its title at the top and a play / pause button
 * in the middle. When the video has played to its end the complete callback runs (the course
 * records the study).
 */
public class CustomVideoController extends NiceVideoPlayerController {
    private final TextView tvTitle;
    private final Button btnPlay;
    /**
     * Optional; when null, completion is ignored. It can be set at any time before the end is
     * reached.
     */
    private SimpleCallback onCompleteCallback;

    /**
     * The flags and the url are those the course screen gives; the player itself holds the url it
     * plays.
     */
    public CustomVideoController(Context context, boolean isFullScreen, String title, String url, boolean isLive) {
        super(context);
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setText(title);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        btnPlay = new Button(context);
        btnPlay.setText("播放");
        btnPlay.setOnClickListener(v -> {
            // The base class's player reference; until one is set, a click does nothing.
            if (mNiceVideoPlayer == null) {
                return;
            }
            if (mNiceVideoPlayer.isPlaying()) {
                mNiceVideoPlayer.pause();
            } else {
                mNiceVideoPlayer.start();
            }
        });
        addView(btnPlay, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setOnCompleteCallback(SimpleCallback onCompleteCallback) {
        this.onCompleteCallback = onCompleteCallback;
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        // Preparing counts as playing, so the label shows pause ("暂停") while the video loads and
        // play ("播放") in every other state.
        btnPlay.setText(playState == NiceVideoPlayer.STATE_PLAYING || playState == NiceVideoPlayer.STATE_PREPARING
                ? "暂停" : "播放");
        // Runs each time the completed state arrives, so a replay watched to its end fires it
        // again.
        if (playState == NiceVideoPlayer.STATE_COMPLETED && onCompleteCallback != null) {
            onCompleteCallback.fun();
        }
    }
}
