// Stand-in for the Doodle library (cn.hzw.doodle), which no registry here serves: a pen colour.
package cn.hzw.doodle;

public class DoodleColor {
    /**
     * Holds a plain colour only, where the library's DoodleColor can also wrap a bitmap as the
     * pen's fill.
     */
    private final int mColor;

    public DoodleColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public DoodleColor copy() {
        return new DoodleColor(mColor);
    }
}
