/*
 * Builds a POST call that sends either a JSON string as the whole body or, when none was set, the
 * parameter map as a form through ApiService.post.
 */
package com.garmetor.sdk.mghttp.request;

import com.garmetor.sdk.mghttp.api.ApiService;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * POST 请求：默认以表单提交参数；设置 upJson 后以 json 为请求体
 */
public class PostRequest extends BaseRequest<PostRequest> {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Observable<ResponseBody> generateRequest(ApiService apiService) {
        // A non-null JSON string wins, and the parameter map is then not sent at all.
        if (json != null) {
            return apiService.postBody(url, headers, RequestBody.create(MEDIA_TYPE_JSON, json));
        }
        return apiService.post(url, headers, paramsMap());
    }
}
