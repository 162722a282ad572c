// Stand-in for the zip library (com.leo618.zip), which no registry here serves: unzips with
// java.util.zip on a worker thread and calls back on the main thread.
package com.leo618.zip;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Extracts every entry of zipPath under destDir, keeping the folders inside the archive. */
    public static void unzip(final String zipPath, final String destDir, final IZipCallback callback) {
        MAIN.post(callback::onStart);
        new Thread(() -> {
            boolean ok = true;
            try (ZipFile zip = new ZipFile(zipPath)) {
                int total = Math.max(zip.size(), 1);
                int done = 0;
                byte[] buffer = new byte[8192];
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    File out = new File(destDir, entry.getName());
                    if (entry.isDirectory()) {
                        mkdirs(out);
                    } else {
                        mkdirs(out.getParentFile());
                        try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                            int n;
                            while ((n = in.read(buffer)) != -1) os.write(buffer, 0, n);
                        }
                    }
                    final int percent = ++done * 100 / total;
                    MAIN.post(() -> callback.onProgress(percent));
                }
            } catch (IOException e) {
                ok = false;
            }
            final boolean success = ok;
            MAIN.post(() -> callback.onFinish(success));
        }).start();
    }

    private static void mkdirs(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
    }
}
