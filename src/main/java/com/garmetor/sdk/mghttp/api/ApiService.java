/*
 * Declares generic Retrofit endpoints whose address comes from each call's @Url argument, resolved
 * against the base URL unless it is absolute. Each call takes caller-supplied headers and returns
 * the raw ResponseBody for the caller to parse.
 */
package com.garmetor.sdk.mghttp.api;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 通用接口，地址与参数由各 Request 传入
 */
public interface ApiService {

    /**
     * The params map becomes query-string entries.
     */
    @GET
    Observable<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * The params map is sent as a form-encoded request body.
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The body is sent as given, so the caller sets its content type through the RequestBody.
     */
    @POST
    Observable<ResponseBody> postBody(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    @PUT
    Observable<ResponseBody> putBody(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);
}
