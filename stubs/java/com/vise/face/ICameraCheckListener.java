// Stand-in for the face detector (com.vise.face), which no registry here serves and which needs a
// camera: the checks made before detecting.
package com.vise.face;

public interface ICameraCheckListener {
    void checkPermission(boolean hasPermission);

    void checkPixels(long pixels, boolean bigEnough);
}
