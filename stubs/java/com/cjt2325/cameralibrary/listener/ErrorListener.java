// Stand-in for CameraLibrary (com.cjt2325.cameralibrary), which no registry here serves: told when the
// camera cannot be used.
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
