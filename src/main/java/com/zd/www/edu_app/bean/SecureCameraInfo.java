/*
 * Both fields are plain Strings that start as null and are stored and returned without any check
 * or change.
 */
package com.zd.www.edu_app.bean;

/**
 * One camera point of a classroom: its code, which the video requests send as cameraIndexCode, and
 * its name, which the player lists when the user switches cameras.
 */
public class SecureCameraInfo {
    private String cameraIndexCode;
    private String cameraName;

    public String getCameraIndexCode() {
        return cameraIndexCode;
    }

    public void setCameraIndexCode(String cameraIndexCode) {
        this.cameraIndexCode = cameraIndexCode;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }
}
