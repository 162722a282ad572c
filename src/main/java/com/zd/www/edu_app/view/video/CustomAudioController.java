/*
 * Adds nothing to CustomVideoController: it passes the same five arguments up and keeps the same
 * title, play button and completion callback.
 */
package com.zd.www.edu_app.view.video;

import android.content.Context;

/**
 * The course audio's controls: as the video's, over the audio player.
 */
public class CustomAudioController extends CustomVideoController {
    public CustomAudioController(Context context, boolean isFullScreen, String title, String url, boolean isLive) {
        super(context, isFullScreen, title, url, isLive);
    }
}
