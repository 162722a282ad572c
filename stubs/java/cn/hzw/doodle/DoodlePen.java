// Stand-in for the Doodle library (cn.hzw.doodle), which no registry here serves: the pens: a
// brush draws the current shape, text places text, the eraser paints the original image back.
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodlePen;

public enum DoodlePen implements IDoodlePen {
    BRUSH, TEXT, ERASER
}
