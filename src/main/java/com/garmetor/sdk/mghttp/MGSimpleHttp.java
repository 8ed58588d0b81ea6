/*
 * Holds the process-wide HTTP configuration and builds the shared OkHttp client and Retrofit
 * instance from it. setBaseUrl and addInterceptor change the configuration and drop the cached
 * client or Retrofit, all under the instance lock. getOkHttpClient and getRetrofit then rebuild
 * them lazily on the next call. The static get, post and put factories only create request
 * builders, which fetch getRetrofit when they run, so the configuration must be complete before
 * the first request.
 */
package com.garmetor.sdk.mghttp;

import com.garmetor.sdk.mghttp.request.GetRequest;
import com.garmetor.sdk.mghttp.request.PostRequest;
import com.garmetor.sdk.mghttp.request.PutRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求入口
 * <p>
 * 配置（Application 中一次）：
 * <pre>
 * MGSimpleHttp.getInstance()
 *         .setBaseUrl("http://host/broker-app/")
 *         .addInterceptor(new CustomSignInterceptor())
 *         .addInterceptor(new TokenInterceptor());
 * </pre>
 * 请求：MGSimpleHttp.post("broker/login").params("phone", phone).execute(callBack)。
 * 相对地址按 baseUrl 解析，以 http(s):// 开头的地址原样请求。
 */
public final class MGSimpleHttp {
    /**
     * This value is in seconds and applies to the connect, read and write timeouts of the shared
     * client.
     */
    private static final long DEFAULT_TIMEOUT = 30;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile MGSimpleHttp instance;

    /**
     * Kept in insertion order; the client registers them in this order.
     */
    private final List<Interceptor> interceptors = new ArrayList<>();
    private String baseUrl;
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;

    private MGSimpleHttp() {
    }

    public static MGSimpleHttp getInstance() {
        if (instance == null) {
            synchronized (MGSimpleHttp.class) {
                if (instance == null) {
                    instance = new MGSimpleHttp();
                }
            }
        }
        return instance;
    }

    /**
     * 设置全局 baseUrl，路径须以 "/" 结尾；之后发出的请求都按新地址解析
     */
    public synchronized MGSimpleHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        // Only Retrofit holds the base URL, so the OkHttp client is kept and only Retrofit is
        // rebuilt on next use.
        retrofit = null;
        return this;
    }

    public synchronized String getBaseUrl() {
        return baseUrl;
    }

    /**
     * 添加全局拦截器，按添加顺序执行；同一类的拦截器只留一个，后加的替换先加的
     */
    public synchronized MGSimpleHttp addInterceptor(Interceptor interceptor) {
        // Interceptors are matched by exact runtime class, not by equals or subclass. The replaced
        // one is removed and the new one appended, so adding A, B and then another A gives the
        // order B, A.
        for (Iterator<Interceptor> added = interceptors.iterator(); added.hasNext(); ) {
            if (added.next().getClass() == interceptor.getClass()) {
                added.remove();
            }
        }
        interceptors.add(interceptor);
        // Both cached objects are dropped, because the interceptor list is built into the client
        // and the client into Retrofit.
        okHttpClient = null;
        retrofit = null;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // baseUrl must already be set here; Retrofit's builder rejects a null base URL.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getOkHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }

    /**
     * 取消请求（null 或已取消的忽略）
     */
    public static void cancelSubscription(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
