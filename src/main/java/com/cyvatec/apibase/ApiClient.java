/*
 * Keeps one lazily built Retrofit instance per tracking server, each with a Gson converter and an
 * RxJava 2 call adapter so service methods can return Rx types. Callers pick getClient or
 * getClientServerTwo from the stored server id. Both getters share build() and differ only in the
 * base URL.
 */
package com.cyvatec.apibase;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit clients of the two tracking servers; the server id chosen at login picks one. */
public class ApiClient {

    public static final String BASE_URL = "https://gps.tracker.example/";
    public static final String BASE_URL_SERVER_TWO = "https://s2.tracker.example/";

    private static Retrofit retrofit;
    private static Retrofit retrofitServerTwo;

    /** Server 1. */
    public static synchronized Retrofit getClient() {
        // The getter is synchronized, so the null check and the build happen together and at most
        // one instance per server is created.
        if (retrofit == null) {
            retrofit = build(BASE_URL);
        }
        return retrofit;
    }

    /** Server 2. */
    public static synchronized Retrofit getClientServerTwo() {
        if (retrofitServerTwo == null) {
            retrofitServerTwo = build(BASE_URL_SERVER_TWO);
        }
        return retrofitServerTwo;
    }

    /**
     * Retrofit requires a base URL that ends in a slash, and both constants do.
     */
    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
