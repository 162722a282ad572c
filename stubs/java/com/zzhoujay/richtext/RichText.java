// Stand-in for RichText (com.zzhoujay.richtext), which no registry here serves: shows the app's HTML
// in a TextView through android.text.Html. Images are not fetched: each shows as Html's placeholder,
// its address still passes the app's fix callback, and a tap on it reaches the app's image-click
// listener with the fixed addresses.
package com.zzhoujay.richtext;

import android.content.Context;

public class RichText {
    /** Nothing is cached here, since no image is fetched. */
    public static void initCacheDir(Context context) {
    }

    public static RichTextConfig from(String html) {
        return new RichTextConfig(html);
    }
}
