// Stand-in for the face detector (com.vise.face), which no registry here serves and which needs a
// camera: one detection result.
package com.vise.face;

public class DetectorData {
    private final int facesCount;

    public DetectorData(int facesCount) {
        this.facesCount = facesCount;
    }

    public int getFacesCount() {
        return facesCount;
    }
}
