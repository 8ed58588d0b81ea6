/*
 * Decides whether a response means the login token has gone bad. It parses the response body as an
 * ApiResult and checks the result's code against the AppConstants.TOKEN_EXCEPTION list. On a match
 * it runs the app's token-error handling with the server's message and reports the response as
 * expired.
 */
package com.oblabex.commonlib.http;

import android.text.TextUtils;

import com.garmetor.sdk.mghttp.interceptor.BaseExpiredInterceptor;
import com.garmetor.sdk.mghttp.model.ApiResult;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.AppContext;
import com.oblabex.commonlib.util.GsonUtils;

import java.nio.charset.Charset;
import java.util.Arrays;

import okhttp3.Interceptor;
import okhttp3.Response;

public class TokenInterceptor extends BaseExpiredInterceptor {

    private static final String TAG = "TokenInterceptor";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private ApiResult apiResult;

    @Override
    public boolean isResponseExpired(Response response, String result) {

        // The parsed result is kept in a field, and each call overwrites it.
        apiResult = GsonUtils.getInstance().fromJson(result, ApiResult.class);
        if (apiResult == null) {
            return false;
        }
        String code = apiResult.getCode();

        // A body that parses to null, or a missing or empty code, is treated as not expired.
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        // The token-error handling runs before true is returned, so it runs once for every
        // response whose code is in the list.
        if (Arrays.asList(AppConstants.TOKEN_EXCEPTION).contains(code)) {
            AppConfig.getInstance().errorToken(AppContext.getInstance(), apiResult.getMsg());
            return true;
        }
        return false;
    }

    @Override
    public Response responseExpired(Interceptor.Chain chain, String s) {
        return null;
    }
}
