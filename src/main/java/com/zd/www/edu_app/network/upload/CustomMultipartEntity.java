/*
 * Wraps the stream the multipart body is written to, counting the bytes as they go out. After each
 * write it reports the running total to the listener. The listener must not be null, since it is
 * called on every write.
 */
package com.zd.www.edu_app.network.upload;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A multipart body that tells its listener how many bytes have gone out so far while it is
 * written, so an upload can show its progress.
 */
public class CustomMultipartEntity extends MultipartEntity {
    public interface ProgressListener {
        void transferred(long num);
    }

    private final ProgressListener listener;

    public CustomMultipartEntity(ProgressListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        super.writeTo(new FilterOutputStream(outstream) {
            // Starts at 0 on each writeTo call, so writing the body a second time counts again
            // from zero.
            private long transferred = 0;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // Writes straight to out. FilterOutputStream's own array write would send the
                // bytes one at a time through write(int), which would count each chunk a second
                // time.
                out.write(b, off, len);
                transferred += len;
                // Reports the total so far. For example, writes of 4096 and then 1000 bytes report
                // 4096 and then 5096.
                listener.transferred(transferred);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                transferred++;
                listener.transferred(transferred);
            }
        });
    }
}
