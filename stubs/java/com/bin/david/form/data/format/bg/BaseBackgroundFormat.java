// Stand-in for SmartTable's BaseBackgroundFormat (com.bin.david.form.data.format.bg), which no
// registry here serves: one background colour (here that of the column titles).
package com.bin.david.form.data.format.bg;

public class BaseBackgroundFormat {
    private final int backgroundColor;

    public BaseBackgroundFormat(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
