// Stand-in for the Umeng share SDK (com.umeng.socialize), which hands content to other apps through
// its maker's service and is not served here: an image, from an address or a resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {
    /**
     * Both constructors ignore their arguments; the SDK loads the image.
     */
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
