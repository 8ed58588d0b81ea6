/*
 * Singleton facade over a replaceable IJsonFormatLoader strategy. Every conversion is forwarded to
 * the installed strategy. getInstance always returns the same object, so setLoaderStrategy affects
 * every caller.
 */
package com.garmetor.sdk.mgjsonformatloader;

import java.lang.reflect.Type;

public class JsonFormatLoaderManager implements IJsonFormatLoader {
    private static final JsonFormatLoaderManager INSTANCE = new JsonFormatLoaderManager();
    private IJsonFormatLoader loaderStrategy;

    private JsonFormatLoaderManager() {
    }

    public static JsonFormatLoaderManager getInstance() {
        return INSTANCE;
    }

    public void setLoaderStrategy(IJsonFormatLoader loaderStrategy) {
        INSTANCE.loaderStrategy = loaderStrategy;
    }

    @Override
    public String toJson(Object object) {
        // Until setLoaderStrategy has been called, every conversion returns null rather than
        // throwing, so callers such as MetaDataManager.getMetaData get null results.
        if (loaderStrategy != null) {
            return loaderStrategy.toJson(object);
        }
        return null;
    }

    @Override
    public <T> T fromJson(String json, Class<T> classOfT) {
        if (loaderStrategy != null) {
            return loaderStrategy.fromJson(json, classOfT);
        }
        return null;
    }

    @Override
    public <T> T fromJson(String json, Type type) {
        if (loaderStrategy != null) {
            return loaderStrategy.fromJson(json, type);
        }
        return null;
    }
}
