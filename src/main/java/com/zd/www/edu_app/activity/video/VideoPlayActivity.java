/*
 * Sets up a NiceVideoPlayer from the intent extras, attaches the app's controller, and starts
 * playback at once. The player manager is shared: onStop releases the player, and onBackPressed
 * lets the manager handle the back key first.
 */
package com.zd.www.edu_app.activity.video;

import android.os.Bundle;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.view.video.CustomVideoController;

/**
 * Plays one video: the intent gives its "url", its "title" and whether it is a live stream
 * ("isLive"). The class video lists, the group live list and file previews open it.
 */
public class VideoPlayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_video_play);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // Without this extra the video is treated as not live.
        boolean isLive = getIntent().getBooleanExtra("isLive", false);
        setTitle(title);

        NiceVideoPlayer player = findViewById(R.id.video_player);
        player.setUp(url, null);
        player.setController(new CustomVideoController(context, true, title, url, isLive));
        player.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only onCreate sets up and starts the player, so once it is released here it is not
        // started again when the activity returns to the front.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // A true result means the manager used the key itself, so the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}
