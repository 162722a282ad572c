// Stand-in for the face detector (com.vise.face), which no registry here serves and which needs a
// camera: a plain stand-in. There is no camera here, so each detection run reports to the app's
// data listener that it found no face.
package com.vise.face;

public class DetectorProxy<T extends DetectorData> {
    private final IDataListener<T> dataListener;
    private int cameraId;

    private DetectorProxy(Builder<T> builder) {
        dataListener = builder.dataListener;
    }

    /** Runs detection once: no face. */
    @SuppressWarnings("unchecked")
    public void detector() {
        if (dataListener != null) dataListener.onDetectorData((T) new DetectorData(0));
    }

    public void release() {
    }

    public void openCamera() {
    }

    public void closeCamera() {
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public static class Builder<T extends DetectorData> {
        private IDataListener<T> dataListener;

        public Builder(CameraPreview cameraPreview) {
        }

        /**
         * Ignored here, like every builder setting except the data listener; the library applies
         * them to detection.
         */
        public Builder<T> setMinCameraPixels(long pixels) {
            return this;
        }

        public Builder<T> setCheckListener(ICameraCheckListener listener) {
            return this;
        }

        public Builder<T> setDataListener(IDataListener<T> dataListener) {
            this.dataListener = dataListener;
            return this;
        }

        public Builder<T> setFaceRectView(FaceRectView faceRectView) {
            return this;
        }

        public Builder<T> setMaxFacesCount(int count) {
            return this;
        }

        public Builder<T> setFaceRectColor(int color) {
            return this;
        }

        public Builder<T> setDrawFaceRect(boolean draw) {
            return this;
        }

        public DetectorProxy<T> build() {
            return new DetectorProxy<>(this);
        }
    }
}
