// Stand-in for the face detector (com.vise.face), which no registry here serves and which needs a
// camera: the view the camera picture would show in. No camera is opened here, so it stays empty
// and getCamera() gives null.
package com.vise.face;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class CameraPreview extends SurfaceView {
    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Camera getCamera() {
        return null;
    }
}
