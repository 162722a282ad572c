// Stand-in for the Hikvision video player SDK (com.hikvision.open.hikvideoplayer), which decodes the
// maker's camera streams and is not served here: a plain stand-in. It cannot open a stream, so every
// start, playback and seek reports FAILED to the app's callback, on the caller's thread.
package com.hikvision.open.hikvideoplayer;

import android.graphics.SurfaceTexture;

public class HikVideoPlayer {
    /** The error code reported: there is no player to open the stream with. */
    private static final int ERROR_NO_PLAYER = -1;

    public void setHardDecodePlay(boolean hardDecode) {
    }

    public void setSmartDetect(boolean smartDetect) {
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
    }

    public void startRealPlay(String url, HikVideoPlayerCallback callback) {
        callback.onPlayerStatus(HikVideoPlayerCallback.Status.FAILED, ERROR_NO_PLAYER);
    }

    public void startPlayback(String url, String beginTime, String endTime, HikVideoPlayerCallback callback) {
        callback.onPlayerStatus(HikVideoPlayerCallback.Status.FAILED, ERROR_NO_PLAYER);
    }

    public void seekAbsPlayback(String time, HikVideoPlayerCallback callback) {
        callback.onPlayerStatus(HikVideoPlayerCallback.Status.FAILED, ERROR_NO_PLAYER);
    }

    public void stopPlay() {
    }

    public void enableSound(boolean enable) {
    }

    /** No picture plays, so there is no on-screen time: -1. */
    public long getOSDTime() {
        return -1;
    }

    public void openDigitalZoom(CustomRect original, CustomRect current) {
    }

    public void closeDigitalZoom() {
    }
}
