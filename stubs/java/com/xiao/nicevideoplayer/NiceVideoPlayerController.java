// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer): the base of the app's controllers, a view
// laid over the video that drives its player and is told of each change of the player's state.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NiceVideoPlayerController extends FrameLayout {
    protected NiceVideoPlayer mNiceVideoPlayer;

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    public void setNiceVideoPlayer(NiceVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    /** One of the NiceVideoPlayer.STATE_ values. */
    protected abstract void onPlayStateChanged(int playState);
}
