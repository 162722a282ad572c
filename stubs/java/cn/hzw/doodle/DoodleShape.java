// Stand-in for the Doodle library (cn.hzw.doodle), which no registry here serves: what a brush
// stroke draws: the finger's path, or a line, arrow, rectangle or oval from the start point to
// the end point.
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodleShape;

public enum DoodleShape implements IDoodleShape {
    HAND_WRITE, LINE, ARROW, HOLLOW_RECT, HOLLOW_CIRCLE
}
