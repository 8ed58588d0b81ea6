/*
 * Builds a PUT call whose body is a raw byte array sent as application/octet-stream through
 * ApiService.putBody, along with the headers held by BaseRequest.
 */
package com.garmetor.sdk.mghttp.request;

import com.garmetor.sdk.mghttp.api.ApiService;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * PUT 请求，以 upBytes 设置的字节为请求体
 */
public class PutRequest extends BaseRequest<PutRequest> {
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Starts as an empty array, so a PUT made without upBytes sends a zero-length body.
     */
    private byte[] bytes = new byte[0];

    public PutRequest(String url) {
        super(url);
    }

    public PutRequest upBytes(byte[] bytes) {
        this.bytes = bytes;
        return this;
    }

    @Override
    protected Observable<ResponseBody> generateRequest(ApiService apiService) {
        return apiService.putBody(url, headers, RequestBody.create(MEDIA_TYPE_STREAM, bytes));
    }
}
