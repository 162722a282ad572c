// Stand-in for the zip library (com.leo618.zip), which no registry here serves: progress of an unzip.
package com.leo618.zip;

public interface IZipCallback {
    void onStart();

    /** Percent of the entries done, 0 to 100. */
    void onProgress(int percentDone);

    void onFinish(boolean success);
}
