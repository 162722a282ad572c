// Stand-in for SmartTable's BaseCellBackgroundFormat (com.bin.david.form.data.format.bg), which no
// registry here serves: the background and text colour of each content cell, 0 for none (the
// text then takes the content style's colour).
package com.bin.david.form.data.format.bg;

public abstract class BaseCellBackgroundFormat<T> {
    public abstract int getBackGroundColor(T t);

    public int getTextColor(T t) {
        return 0;
    }
}
