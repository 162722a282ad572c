// Stand-in for the Umeng share SDK (com.umeng.socialize), which hands content to other apps through
// its maker's service and is not served here: a link with a title, a description and a thumbnail.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    /**
     * The URL is ignored here.
     */
    public UMWeb(String url) {
    }
}
