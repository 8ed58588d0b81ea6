/*
 * Builds and runs one HTTP request through the shared MGSimpleHttp configuration. Fluent setters
 * collect parameters, headers, cache and retry settings and return R so subclass setters chain,
 * and subclasses supply generateRequest with the actual ApiService call. Both execute methods go
 * through toObservable. It wraps remote, a deferred and retried call that yields the body text,
 * with parsing and cache writes, then combines it with HttpCache according to the cache mode.
 * Results arrive on the main thread.
 */
package com.garmetor.sdk.mghttp.request;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.api.ApiService;
import com.garmetor.sdk.mghttp.cache.HttpCache;
import com.garmetor.sdk.mghttp.cache.model.CacheMode;
import com.garmetor.sdk.mghttp.callback.CallBack;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.sdk.mghttp.model.ApiResult;
import com.garmetor.sdk.mghttp.model.HttpParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * 请求公共部分：参数、请求头、缓存、重试、超时，以及响应的解析与回调。
 * <p>
 * 解析：结果类型为 String 时得到原始响应内容；否则按 {@link ApiResult} 解析，code 为成功码时得到 content，
 * 否则以返回的 code、msg 抛出 {@link ApiException}。
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final Gson GSON = new Gson();

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * null means toObservable derives the key from the url and the parameters.
     */
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    /**
     * -1 keeps cached entries forever, as does any negative value, because HttpCache checks age
     * only for values of 0 or more.
     */
    private long cacheTime = -1;
    /**
     * 0 by default, which disables retries.
     */
    private int retryCount;
    private int retryDelay;
    /**
     * 0 or less keeps the shared client's read timeout.
     */
    private long readTimeOut;

    public BaseRequest(String url) {
        this.url = url;
    }

    public R params(String key, String value) {
        params.put(key, value);
        // The unchecked cast returns the concrete builder type, so subclass methods can follow in
        // the chain.
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        // Copies the entries in; an existing key keeps its place and takes the new value.
        params.put(httpParams.urlParamsMap);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /**
     * @param cacheTime 缓存有效时长（秒），-1 为永不过期
     */
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    /**
     * 网络失败（连接错误、HTTP 错误）时的重试次数
     */
    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    /**
     * 重试间隔（毫秒）
     */
    public R retryDelay(int retryDelay) {
        this.retryDelay = retryDelay;
        return (R) this;
    }

    /**
     * 本次请求的读超时（毫秒）
     */
    public R readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return (R) this;
    }

    /**
     * 发出请求，回调在主线程执行
     *
     * @return 用于取消请求
     */
    public <T> Disposable execute(final CallBack<T> callBack) {
        // The result type is read from the callback's class, so an anonymous subclass such as new
        // SimpleCallBack<User>(){} makes the response parse into User.
        Disposable disposable = this.<T>toObservable(resultType(callBack))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Reply<T>>() {
                    @Override
                    protected void onStart() {
                        callBack.onStart();
                    }

                    @Override
                    public void onNext(Reply<T> reply) {
                        // May run twice for one request under CACHEANDREMOTEDISTINCT: once with
                        // the cached value and once with a differing network value.
                        callBack.onSuccess(reply.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream, so onCompleted does not follow it.
                        callBack.onError(ApiException.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        callBack.onCompleted();
                    }
                });
        // Handed over only after subscribing, since the Disposable exists once subscribeWith
        // returns.
        if (callBack instanceof ProgressDialogCallBack) {
            ((ProgressDialogCallBack<T>) callBack).subscription(disposable);
        }
        return disposable;
    }

    /**
     * 返回请求结果的 Observable（在 io 线程请求，主线程发出）；错误为 {@link ApiException}
     */
    public <T> Observable<T> execute(Class<T> clazz) {
        // The class is the parse target directly, so String.class yields the raw body and any
        // other class yields the ApiResult content.
        return this.<T>toObservable(clazz)
                .map(new Function<Reply<T>, T>() {
                    @Override
                    public T apply(Reply<T> reply) {
                        return reply.data;
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(Throwable e) {
                        // Every failure is normalized here, so subscribers see only ApiException.
                        return Observable.error(ApiException.handleException(e));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 生成网络请求
     */
    protected abstract Observable<ResponseBody> generateRequest(ApiService apiService);

    /**
     * 参数表，去掉值为 null 的参数
     */
    protected Map<String, String> paramsMap() {
        // Insertion order is kept, so both the cache key text and the sent parameters follow the
        // order of the params calls.
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            if (entry.getValue() != null) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }

    private ApiService apiService() {
        // The shared Retrofit is read at each call, so a base URL or interceptor changed after the
        // request was built still applies.
        Retrofit retrofit = MGSimpleHttp.getInstance().getRetrofit();
        if (readTimeOut > 0) {
            // newBuilder shares the shared client's connection pool and interceptors and overrides
            // only the read timeout for this request.
            OkHttpClient client = MGSimpleHttp.getInstance().getOkHttpClient().newBuilder()
                    .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                    .build();
            retrofit = retrofit.newBuilder().client(client).build();
        }
        return retrofit.create(ApiService.class);
    }

    /**
     * 网络请求的响应内容，按 retryCount/retryDelay 重试
     */
    private Observable<String> remote() {
        // defer calls generateRequest on every subscription, so each retry and each execute sends
        // a fresh call instead of replaying a finished one.
        Observable<String> remote = Observable.defer(new Callable<ObservableSource<ResponseBody>>() {
            @Override
            public ObservableSource<ResponseBody> call() {
                return generateRequest(apiService());
            }
        }).map(new Function<ResponseBody, String>() {
            @Override
            public String apply(ResponseBody responseBody) throws Exception {
                // Reads the whole body into memory; an I/O failure here is also an error that can
                // be retried.
                return responseBody.string();
            }
        });
        if (retryCount <= 0) {
            return remote;
        }
        // Only failures inside remote are retried. Parsing and the server's code check happen
        // later in toObservable, so an ApiException from parse is never retried.
        return remote.retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> errors) {
                // retryWhen calls this function once per subscription, so the counter starts at 0
                // for each execution. With retryCount 2, failures one and two each wait retryDelay
                // ms and resubscribe. The third failure makes the counter 3, and its error is
                // passed on: three attempts in all.
                final int[] retried = {0};
                return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Throwable e) {
                        if (++retried[0] > retryCount) {
                            return Observable.error(e);
                        }
                        return Observable.timer(retryDelay, TimeUnit.MILLISECONDS);
                    }
                });
            }
        });
    }

    /**
     * 按缓存模式组合缓存与网络
     */
    private <T> Observable<Reply<T>> toObservable(final Type type) {
        final Map<String, String> query = paramsMap();
        // Without an explicit cacheKey, the key is the url followed by the map's text. For
        // example, url "user/info" with id=5 gives "user/info{id=5}", and with no parameters the
        // key is the url alone; headers never enter the key.
        final String key = cacheKey != null ? cacheKey : (query.isEmpty() ? url : url + query);
        final Observable<Reply<T>> remote = remote().map(new Function<String, Reply<T>>() {
            @Override
            public Reply<T> apply(String body) throws Exception {
                // Parsing runs before the cache write, so a body that fails to parse or carries a
                // non-success code throws here and is never cached.
                Reply<T> reply = new Reply<>(body, BaseRequest.this.<T>parse(body, type));
                if (cacheMode != CacheMode.NO_CACHE) {
                    HttpCache.put(key, body);
                }
                return reply;
            }
        });
        if (cacheMode == CacheMode.NO_CACHE) {
            return remote;
        }
        // defer reads the cache when the stream is subscribed, not when it is built.
        return Observable.defer(new Callable<ObservableSource<Reply<T>>>() {
            @Override
            public ObservableSource<Reply<T>> call() throws Exception {
                String cached = HttpCache.get(key, cacheTime);
                // The cached body is parsed with the same type as a fresh one; a parse error here
                // fails the whole stream.
                final Reply<T> cachedReply = cached == null ? null : new Reply<>(cached, BaseRequest.this.<T>parse(cached, type));
                switch (cacheMode) {
                    case FIRSTCACHE:
                        // A valid cached entry skips the network entirely.
                        return cachedReply != null ? Observable.just(cachedReply) : remote;
                    case FIRSTREMOTE:
                        return remote.onErrorResumeNext(new Function<Throwable, ObservableSource<Reply<T>>>() {
                            @Override
                            public ObservableSource<Reply<T>> apply(Throwable e) {
                                // Any remote error, including an ApiException carrying the
                                // server's code, falls back to the cache when an entry exists.
                                return cachedReply != null ? Observable.just(cachedReply) : Observable.<Reply<T>>error(e);
                            }
                        });
                    case CACHEANDREMOTEDISTINCT:
                        if (cachedReply == null) {
                            return remote;
                        }
                        return Observable.just(cachedReply).concatWith(remote
                                .filter(new Predicate<Reply<T>>() {
                                    @Override
                                    public boolean test(Reply<T> reply) {
                                        // Raw body text is compared, so any difference at all,
                                        // even in field order, counts as new data.
                                        return !reply.body.equals(cachedReply.body);
                                    }
                                })
                                .onErrorResumeNext(Observable.<Reply<T>>empty()));
                    default:
                        return remote;
                }
            }
        });
    }

    private <T> T parse(String body, Type type) throws ApiException {
        // For a String result the raw body is returned, with no envelope parsing and no code
        // check.
        if (type == String.class) {
            return (T) body;
        }
        // TypeToken.getParameterized builds ApiResult<type>, so content is parsed straight into
        // the requested type. Gson returns null for an empty body.
        ApiResult<T> result = GSON.fromJson(body, TypeToken.getParameterized(ApiResult.class, type).getType());
        if (result == null) {
            throw new ApiException(ApiException.PARSE_ERROR, "数据解析错误");
        }
        if (!result.isOk()) {
            // The server's own code and msg become the exception, which handleException later
            // passes through unchanged.
            throw new ApiException(result.getCode(), result.getMsg());
        }
        // May be null when the envelope has no content, and that null reaches onSuccess.
        return result.getContent();
    }

    /**
     * 回调声明的结果类型，如 new SimpleCallBack&lt;User&gt;(){} 中的 User；取不到时为 Object
     */
    private Type resultType(CallBack<?> callBack) {
        // Walks up the class chain to the first superclass written as a parameterized CallBack
        // subtype. For class A extends SimpleCallBack<List<User>>, the result is List<User>. A
        // type variable in that position, as in a generic subclass, gives Object.
        Class<?> clazz = callBack.getClass();
        while (clazz != null && clazz != Object.class) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && CallBack.class.isAssignableFrom((Class<?>) ((ParameterizedType) superType).getRawType())) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    return arg;
                }
                return Object.class;
            }
            clazz = clazz.getSuperclass();
        }
        return Object.class;
    }

    /**
     * 响应内容及解析结果（结果可为 null）
     */
    private static class Reply<T> {
        /**
         * The raw text is kept beside the parsed value so CACHEANDREMOTEDISTINCT can compare
         * cached and network bodies.
         */
        final String body;
        final T data;

        Reply(String body, T data) {
            this.body = body;
            this.data = data;
        }
    }
}
