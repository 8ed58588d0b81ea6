/*
 * Lazily created singleton that makes GET requests through MGSimpleHttp. One request fetches a
 * module's file manifest from the shared host. The other downloads one file by its full URL. Both
 * pass the result to the caller's callback and return the Disposable, which the caller can use to
 * cancel the request.
 */
package com.garmetor.sdk.mgmetadata.data.source;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mgmetadata.data.model.MetaDataFileManagerVo;

import io.reactivex.disposables.Disposable;

public class DataRepository {
    /**
     * volatile makes the double-checked locking in getInstance safe, so another thread cannot see
     * a partly built instance.
     */
    private volatile static DataRepository instance = null;

    /**
     * The CDN address, ending in "/"; the application sets it from its settings.
     */
    public static String host = "https://cdn.static-data.example/";

    public static DataRepository getInstance() {
        if (instance == null) {
            synchronized (DataRepository.class) {
                if (instance == null) {
                    instance = new DataRepository();
                }
            }
        }
        return instance;
    }

    public Disposable getStaticDataFileManager(SimpleCallBack<MetaDataFileManagerVo> callBack, String module, String version) {
        // With module "cfg" and version "2", this requests host +
        // "sapi/cfg?platform=android&version=2". The module and version are appended without
        // encoding.
        return MGSimpleHttp.get(host + "sapi/" + module + "?platform=android&version=" + version).execute(callBack);
    }

    public Disposable getStaticDataFile(String url, SimpleCallBack<String> callBack) {
        return MGSimpleHttp.get(url).execute(callBack);
    }

}
