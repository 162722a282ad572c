// Stand-in for the face detector (com.vise.face), which no registry here serves and which needs a
// camera: hears each detection result.
package com.vise.face;

public interface IDataListener<T extends DetectorData> {
    void onDetectorData(T data);
}
