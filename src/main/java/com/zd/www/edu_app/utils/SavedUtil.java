/*
 * Streams a downloaded okhttp response body into a file named fileName at the root of external
 * storage. It copies 4096-byte chunks until the stream reports end of input, then flushes. It
 * returns true on success and false when any read, write or close throws IOException.
 */
package com.zd.www.edu_app.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class SavedUtil {
    /**
     * An existing file with the same name is overwritten. On failure, bytes already written remain
     * in the file.
     */
    public static boolean writeResponseBodyToDisk(Context context, ResponseBody body, String fileName) {
        try {
            File futureStudioIconFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + fileName);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                body.contentLength();

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                // An IOException from either close escapes the finally block and replaces a
                // pending true. The outer catch then turns it into false.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }
}
