/*
 * Carries six int request parameters through plain getters and setters, and any parameter never
 * set stays 0.
 */
package com.zd.www.edu_app.bean;

public class EnterListReq {
    private  int onlyId;

    private int   qualityProjectId;

    private int qualityPublishId;
    //选课一辑的id
    private int selFirst;

    /**
     * selSecond is set independently of selFirst and selType. Nothing here requires one to be
     * filled before another or checks that they fit together.
     */
    private int  selSecond ;

    private int selType;

    public int getSelType() {
        return selType;
    }

    public void setSelType(int selType) {
        this.selType = selType;
    }

    public int getOnlyId() {
        return onlyId;
    }

    public void setOnlyId(int onlyId) {
        this.onlyId = onlyId;
    }

    public int getSelFirst() {
        return selFirst;
    }

    public void setSelFirst(int selFirst) {
        this.selFirst = selFirst;
    }

    public int getSelSecond() {
        return selSecond;
    }

    public void setSelSecond(int selSecond) {
        this.selSecond = selSecond;
    }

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
