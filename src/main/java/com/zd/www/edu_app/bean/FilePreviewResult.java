/*
 * Holds the preview images as a single raw JSON String; parsing it is left to the caller.
 */
package com.zd.www.edu_app.bean;

public class FilePreviewResult {
    private String imagesJson;

    public String getImagesJson() {
        return imagesJson;
    }

    public void setImagesJson(String imagesJson) {
        this.imagesJson = imagesJson;
    }
}
