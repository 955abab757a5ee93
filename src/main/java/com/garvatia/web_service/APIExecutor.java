package com.garvatia.web_service;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service of the recipe API.
 *
 * The base address defaults to DEFAULT_BASE_URL. It is a setting: the system property
 * "recipes.api.base" or setBaseUrl(...) points it elsewhere (tests and local runs use the stand-in
 * server on 127.0.0.1). Full addresses handed to getMainHomeData that start with the default base
 * are sent to the configured one as well.
 */
public class APIExecutor {
    public static final String DEFAULT_BASE_URL = "https://recipes-api.example/RIA/";
    public static final String BASE_URL_PROPERTY = "recipes.api.base";
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        String url = baseUrl;
        if (url == null || url.isEmpty()) {
            url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * @param cacheDir where responses are cached
     * @param cacheMaxAge seconds a cached response may still be served; 0 always asks the server
     */
    public static ApiService getApiService(File cacheDir, int cacheMaxAge) {
        final String base = getBaseUrl();
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String url = request.url().toString();
                    if (!base.equals(DEFAULT_BASE_URL) && url.startsWith(DEFAULT_BASE_URL)) {
                        HttpUrl moved = HttpUrl.get(base + url.substring(DEFAULT_BASE_URL.length()));
                        request = request.newBuilder().url(moved).build();
                    }
                    if (cacheMaxAge > 0) {
                        request = request.newBuilder().header("Cache-Control", "max-stale=" + cacheMaxAge).build();
                    }
                    return chain.proceed(request);
                });
        if (cacheDir != null) {
            client.cache(new Cache(new File(cacheDir, "api_cache"), CACHE_SIZE));
        }
        return new Retrofit.Builder()
                .baseUrl(base)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
