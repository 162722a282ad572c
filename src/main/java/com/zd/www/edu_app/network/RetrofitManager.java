/*
 * Keeps one ApiService per server address. builder() compares the saved manager's address with the
 * current one and builds a new Retrofit only when the address has changed. Every manager shares
 * one OkHttpClient, and so shares its connection pool and timeouts.
 */
package com.zd.www.edu_app.network;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.zd.www.edu_app.others.ConstantsData;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the ApiService: Retrofit on ConstantsData.BASE_URL, DcReq and DcRsp written and read as
 * JSON by fastjson (so DcRsp.data arrives as fastjson JSONObject or JSONArray), results as
 * RxJava 1 Observables. builder() reads BASE_URL each time it is called, so a changed address
 * (ServerSettingActivity, FirstActivity) is the one the next request goes to. The session travels
 * in every DcReq (reqhead.ukey), so no cookie jar is needed.
 */
public class RetrofitManager {
    /**
     * Shared by every manager, so switching address does not build a new client. Each connect,
     * read or write step may take up to 30 seconds before failing.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build();
    /**
     * Read and replaced only inside builder, under its synchronized lock.
     */
    private static RetrofitManager instance;

    private final String baseUrl;
    private final ApiService service;

    /**
     * Retrofit rejects a base URL that does not end with "/", so the address must keep its
     * trailing slash or this constructor throws.
     */
    private RetrofitManager(String baseUrl) {
        this.baseUrl = baseUrl;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        service = retrofit.create(ApiService.class);
    }

    /**
     * The manager of the current BASE_URL; a new one is made when the address has changed.
     */
    public static synchronized RetrofitManager builder() {
        String baseUrl = ConstantsData.BASE_URL;
        // equals compares the text. For example, if BASE_URL changes from A to B, the next call
        // builds a manager for B, and later calls while B is still set return that same manager.
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new RetrofitManager(baseUrl);
        }
        return instance;
    }

    /**
     * Fixed when the manager is built. A caller that keeps this service instead of going through
     * builder() each time keeps using the old address.
     */
    public ApiService getService() {
        return service;
    }
}
