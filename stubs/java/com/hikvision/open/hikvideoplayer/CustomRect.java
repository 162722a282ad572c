// Stand-in for the Hikvision video player SDK (com.hikvision.open.hikvideoplayer), which decodes the
// maker's camera streams and is not served here: a rectangle of the picture, for digital zoom. No
// picture plays here, so the player never reads it.
package com.hikvision.open.hikvideoplayer;

public class CustomRect {
    public CustomRect(float left, float top, float right, float bottom) {
    }
}
