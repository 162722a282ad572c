// Stand-in for the Doodle library (cn.hzw.doodle), which no registry here serves: an item on the
// doodle (a stroke, shape or text) that edit mode can select, move and recolour.
package cn.hzw.doodle.core;

import cn.hzw.doodle.DoodleColor;

public interface IDoodleSelectableItem {
    IDoodlePen getPen();

    void setColor(DoodleColor color);
}
