// Stand-in for the Umeng share SDK (com.umeng.socialize), which hands content to other apps through
// its maker's service and is not served here: what a share carries. Nothing is shared here, so
// nothing of it is kept.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    /**
     * These setters ignore their argument here; the SDK keeps it for the share.
     */
    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
