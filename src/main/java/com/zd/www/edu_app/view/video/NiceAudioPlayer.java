/*
 * Adds no behavior of its own: both constructors only pass the context, and the XML attributes
 * when inflated from a layout, straight to NiceVideoPlayer.
 */
package com.zd.www.edu_app.view.video;

import android.content.Context;
import android.util.AttributeSet;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

/**
 * The course audio's player: the video player, which plays sound files as well.
 */
public class NiceAudioPlayer extends NiceVideoPlayer {
    public NiceAudioPlayer(Context context) {
        super(context);
    }

    public NiceAudioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
