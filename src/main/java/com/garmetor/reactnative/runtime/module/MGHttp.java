/*
 * Bridges JavaScript HTTP calls to the MGSimpleHttp client under the native module name MGHttp.
 * get and post turn a ReadableMap of parameters into string request parameters, run the request
 * asynchronously and report the body or an error through separate callbacks. postJson sends a JSON
 * string body and reports both outcomes through one callback. Failures reach JavaScript as a JSON
 * object built by Result from the ApiException's code and message.
 */
package com.garmetor.reactnative.runtime.module;

import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.google.gson.Gson;
import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.sdk.mghttp.request.GetRequest;
import com.garmetor.sdk.mghttp.request.PostRequest;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 网络
 */
public class MGHttp extends ReactContextBaseJavaModule {

    MGHttp(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void get(String url, ReadableMap params, final Callback callback, final Callback errorCallback) {
        GetRequest getRequest = MGSimpleHttp.get(url);
        if (params != null) {
            ReadableMapKeySetIterator iterator = params.keySetIterator();

            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                // readableType is used only by the log message in the default branch.
                ReadableType readableType = params.getType(key);
                // Strings pass through as they are and booleans become "true" or "false"; null
                // values are skipped so the key is not sent; arrays and maps fall to the default
                // branch, are logged and dropped.
                switch (params.getType(key)) {
                    case String:
                        getRequest.params(key, params.getString(key));
                        break;
                    case Boolean:
                        getRequest.params(key, String.valueOf(params.getBoolean(key)));
                        break;
                    case Number:
                        // JavaScript numbers all arrive here as a double, so a whole value would
                        // otherwise be sent with a trailing .0.
                        Double dv = params.getDouble(key);
                        // 整数值按整数传递
                        if (dv % 1 == 0) {
                            // Example: 3.0 becomes "3" and 1e20 becomes "100000000000000000000"
                            // instead of "1.0E20"; 2.5 takes the else branch and stays "2.5".
                            getRequest.params(key, new BigDecimal(dv).toPlainString());
                        } else {
                            getRequest.params(key, dv.toString());
                        }
                        break;
                    case Null:
                        break;
                    default:
                        Log.e("MGHttp", "不支持的参数类型：" + key + "=" + readableType);
                        break;
                }
            }
        }

        // Success hands the body string to JavaScript unchanged; an error hands over Result's JSON
        // with code and message fields.
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                errorCallback.invoke(new Result(e).toJson());
            }

            @Override
            public void onSuccess(String s) {
                callback.invoke(s);
            }
        });
    }

    @ReactMethod
    public void post(String url, ReadableMap params, final Callback successCallback, final Callback errorCallback) {

        PostRequest postRequest = MGSimpleHttp.post(url);
        if (params != null) {
            ReadableMapKeySetIterator iterator = params.keySetIterator();

            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                ReadableType readableType = params.getType(key);
                switch (params.getType(key)) {
                    case String:
                        postRequest.params(key, params.getString(key));
                        break;
                    case Boolean:
                        postRequest.params(key, String.valueOf(params.getBoolean(key)));
                        break;
                    case Number:
                        Double dv = params.getDouble(key);
                        // 整数值按整数传递
                        if (dv % 1 == 0) {
                            postRequest.params(key, new BigDecimal(dv).toPlainString());
                        } else {
                            postRequest.params(key, dv.toString());
                        }
                        break;
                    case Null:
                        break;
                    default:
                        Log.e("MGHttp", "不支持的参数类型：" + key + "=" + readableType);
                        break;
                }
            }
        }

        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                errorCallback.invoke(new Result(e).toJson());
            }

            @Override
            public void onSuccess(String s) {
                successCallback.invoke(s);
            }
        });
    }

    @ReactMethod
    public void postJson(String url, String json, final Callback callback){
        PostRequest request = MGSimpleHttp.post(url);
        request.upJson(json);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Errors and successes share this callback, so JavaScript has to tell them apart
                // by content.
                callback.invoke(new Result(e).toJson());
            }

            @Override
            public void onSuccess(String s) {
                // The body is encoded again with Gson, so JavaScript receives a quoted JSON string
                // literal: a body {"a":1} arrives as "{\"a\":1}".
                callback.invoke(new Gson().toJson(s));
            }
        });
    }

    @Override
    public String getName() {
        return "MGHttp";
    }

    /**
     * Gson serializes it by field name, giving keys code and message, and leaves out a field whose
     * value is null.
     */
    static class Result implements Serializable {
        String code;
        String message;

        Result(ApiException e) {
            code = e.getCode();
            message = e.getMessage();
        }

        public String toJson() {
            return new Gson().toJson(this);
        }
    }

    @ReactMethod
    public String getVersion() {
        return "v1";
    }

}
