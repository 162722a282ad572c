/*
 * Carries three ids: id as a nullable Integer, and qualityProjectId and qualityPublishId as ints.
 */
package com.zd.www.edu_app.bean;

public class OA_ID_Req {
    /**
     * Only id can be left null; the other two default to 0 when unset, so an unset value cannot be
     * told apart from 0.
     */
    private Integer id;
    private int qualityProjectId;
    private int qualityPublishId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getQualityProjectId() {
        return qualityProjectId;
    }

    public void setQualityProjectId(int qualityProjectId) {
        this.qualityProjectId = qualityProjectId;
    }

    public int getQualityPublishId() {
        return qualityPublishId;
    }

    public void setQualityPublishId(int qualityPublishId) {
        this.qualityPublishId = qualityPublishId;
    }
}
