// Stand-in for the Hikvision video player SDK (com.hikvision.open.hikvideoplayer), which decodes the
// maker's camera streams and is not served here: the outcome of a start, a playback or a seek.
package com.hikvision.open.hikvideoplayer;

import androidx.annotation.NonNull;

public interface HikVideoPlayerCallback {
    enum Status { SUCCESS, FAILED, EXCEPTION, FINISH }

    void onPlayerStatus(@NonNull Status status, int errorCode);
}
