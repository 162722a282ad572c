// Stand-in for the face detector (com.vise.face), which no registry here serves and which needs a
// camera: the layer the found faces would be framed on. None is found here, so it stays empty.
package com.vise.face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class FaceRectView extends SurfaceView {
    public FaceRectView(Context context) {
        this(context, null);
    }

    public FaceRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
