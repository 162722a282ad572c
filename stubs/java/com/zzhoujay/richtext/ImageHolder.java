// Stand-in for RichText (com.zzhoujay.richtext): one image of the HTML, as the fix callback sees it.
package com.zzhoujay.richtext;

public class ImageHolder {
    public enum ScaleType { fit_auto }

    /** The size an image is to be shown at. */
    public static class SizeHolder {
    }

    private String source;

    ImageHolder(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** Images show as a placeholder here, so there is nothing to scale. */
    public void setScaleType(ScaleType scaleType) {
    }
}
