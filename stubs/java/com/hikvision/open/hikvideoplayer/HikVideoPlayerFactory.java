// Stand-in for the Hikvision video player SDK (com.hikvision.open.hikvideoplayer), which decodes the
// maker's camera streams and is not served here.
package com.hikvision.open.hikvideoplayer;

public class HikVideoPlayerFactory {
    public static HikVideoPlayer provideHikVideoPlayer() {
        return new HikVideoPlayer();
    }
}
