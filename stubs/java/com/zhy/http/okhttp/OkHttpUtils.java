// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry here serves: the calls the app
// makes, written from those calls. Requests go out through the served okhttp3 client, and results
// reach the app's callback on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static volatile OkHttpClient client;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Replaces the client that every later request uses. */
    public static void initClient(OkHttpClient okHttpClient) {
        // Here initClient returns nothing. The library's version returns the OkHttpUtils instance,
        // so code that chains a call on its result does not compile against this stub.
        client = okHttpClient;
    }

    public static OkHttpClient getOkHttpClient() {
        if (client == null) {
            synchronized (OkHttpUtils.class) {
                if (client == null) client = new OkHttpClient();
            }
        }
        return client;
    }

    /** Runs r on the main thread, where the callbacks are delivered. */
    public static void runOnMain(Runnable r) {
        MAIN.post(r);
    }

    /** A form post; with files added it becomes a multipart post. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
