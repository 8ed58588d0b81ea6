/*
 * Builds a GET call: the URL, the headers and the parameter map held by BaseRequest go to
 * ApiService.get, which returns the raw response body.
 */
package com.garmetor.sdk.mghttp.request;

import com.garmetor.sdk.mghttp.api.ApiService;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * GET 请求，参数拼在 url 上
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Observable<ResponseBody> generateRequest(ApiService apiService) {
        return apiService.get(url, headers, paramsMap());
    }
}
