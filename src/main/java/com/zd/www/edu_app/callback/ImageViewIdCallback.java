/*
 * Callback receiving an ImageView together with a primitive int id.
 */
package com.zd.www.edu_app.callback;

import android.widget.ImageView;

public interface ImageViewIdCallback {
    void fun(ImageView imageView,int id);
}
