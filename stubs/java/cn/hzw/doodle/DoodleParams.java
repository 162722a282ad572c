// Stand-in for the Doodle library (cn.hzw.doodle), which no registry here serves: the settings a
// doodle screen keeps across a restart (a Parcelable).
package cn.hzw.doodle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the screen settings are kept here, whereas the library's DoodleParams also carries the
 * image and save paths that its doodle activity reads.
 */
public class DoodleParams implements Parcelable {
    public boolean mIsFullScreen;
    public float mPaintUnitSize;
    public int mPaintColor = 0xffff0000;
    public boolean mSupportScaleItem = true;
    public float mZoomerScale = 2.5f;
    public float mMinScale = 0.25f;
    public float mMaxScale = 5f;
    /** How long (ms) the tools stay hidden after a touch; 0 or less keeps them shown. */
    public long mChangePanelVisibilityDelay = 800;

    public DoodleParams() {
    }

    protected DoodleParams(Parcel in) {
        mIsFullScreen = in.readInt() != 0;
        mPaintUnitSize = in.readFloat();
        mPaintColor = in.readInt();
        mSupportScaleItem = in.readInt() != 0;
        mZoomerScale = in.readFloat();
        mMinScale = in.readFloat();
        mMaxScale = in.readFloat();
        mChangePanelVisibilityDelay = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mIsFullScreen ? 1 : 0);
        dest.writeFloat(mPaintUnitSize);
        dest.writeInt(mPaintColor);
        dest.writeInt(mSupportScaleItem ? 1 : 0);
        dest.writeFloat(mZoomerScale);
        dest.writeFloat(mMinScale);
        dest.writeFloat(mMaxScale);
        dest.writeLong(mChangePanelVisibilityDelay);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DoodleParams> CREATOR = new Creator<DoodleParams>() {
        @Override
        public DoodleParams createFromParcel(Parcel in) {
            return new DoodleParams(in);
        }

        @Override
        public DoodleParams[] newArray(int size) {
            return new DoodleParams[size];
        }
    };
}
