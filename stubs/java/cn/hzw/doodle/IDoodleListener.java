// Stand-in for the Doodle library (cn.hzw.doodle), which no registry here serves: told when the
// doodle view is laid out and ready, and when save() has drawn the items onto a copy of the image.
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

public interface IDoodleListener {
    void onSaved(IDoodle doodle, Bitmap doodleBitmap, Runnable callback);

    void onReady(IDoodle doodle);
}
