package com.garvatia.web_service;

import com.google.gson.JsonObject;

import io.reactivex.Flowable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The recipe API. grid.php answers the home feed ({"home": {...}}) for a page and type, in a
 * language, for an app; the premium form adds data=1 and datanew=1.
 */
public interface ApiService {

    @GET("grid.php")
    Flowable<Response<JsonObject>> getFoodData(@Query("page") String page, @Query("type") String type,
                                               @Query("lang") String lang, @Query("appname") String appname,
                                               @Query("tags") String tags, @Query("search") String search);

    @GET("grid.php")
    Flowable<Response<JsonObject>> getFoodDataPremium(@Query("page") String page, @Query("type") String type,
                                                      @Query("lang") String lang, @Query("appname") String appname,
                                                      @Query("data") String data, @Query("datanew") String datanew,
                                                      @Query("tags") String tags, @Query("search") String search);

    /**
     * A full grid.php address built by the caller, query included.
     */
    @GET
    Flowable<Response<JsonObject>> getMainHomeData(@Url String url);
}
