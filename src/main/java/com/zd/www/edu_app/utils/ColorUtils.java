package com.zd.www.edu_app.utils;

import java.util.Random;

/**
 * 颜色工具
 */
public class ColorUtils {
    private static final Random RANDOM = new Random();

    /**
     * A random colour, as "#RRGGBB", dark enough for white text and light enough to tell apart.
     */
    public static String getRandomColor() {
        // Each channel is 40 plus 0 to 169, so it lies between 40 and 209. The colour is never
        // pure black or pure white.
        return String.format("#%02X%02X%02X", 40 + RANDOM.nextInt(170), 40 + RANDOM.nextInt(170),
                40 + RANDOM.nextInt(170));
    }
}
