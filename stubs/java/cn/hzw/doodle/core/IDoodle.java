// Stand-in for the Doodle library (cn.hzw.doodle), which no registry here serves: the drawing
// surface that items and listeners are handed.
package cn.hzw.doodle.core;

import cn.hzw.doodle.DoodleColor;

public interface IDoodle {
    IDoodlePen getPen();

    IDoodleShape getShape();

    float getSize();

    DoodleColor getColor();

    /** Redraws the doodle, e.g. after an item changed. */
    void refresh();
}
