// Stand-in for the androids utilities (cn.forward.androids), which no registry here serves.
package cn.forward.androids.utils;

import java.io.Closeable;
import java.io.IOException;

public class Util {
    /** Closes c, if any, ignoring a failure. */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // Nothing to do: the stream is done with either way.
            }
        }
    }
}
