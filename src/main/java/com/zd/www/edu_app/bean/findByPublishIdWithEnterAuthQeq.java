/*
 * Holds a quality publish id and a quality project id, both int, so unset ids read as 0 rather
 * than null.
 */
package com.zd.www.edu_app.bean;

public class findByPublishIdWithEnterAuthQeq {
    private int qualityPublishId;
    private int qualityProjectId;

    public int getQualityPublishId() {
        return qualityPublishId;
    }

    public void setQualityPublishId(int qualityPublishId) {
        this.qualityPublishId = qualityPublishId;
    }

    public int getQualityProjectId() {
        return qualityProjectId;
    }

    public void setQualityProjectId(int qualityProjectId) {
        this.qualityProjectId = qualityProjectId;
    }
}
