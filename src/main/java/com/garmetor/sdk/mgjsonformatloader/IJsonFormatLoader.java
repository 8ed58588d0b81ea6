/*
 * Contract for a pluggable JSON serializer that turns objects into JSON text and back, by Class or
 * by reflective Type for generics.
 */
package com.garmetor.sdk.mgjsonformatloader;

import java.io.Serializable;
import java.lang.reflect.Type;

public interface IJsonFormatLoader extends Serializable {

    /**
     * 对象转换成json数据
     */
    String toJson(Object object);

    /**
     * 普通json数据转换成对象
     */
    <T> T fromJson(String json, Class<T> classOfT);

    /**
     * 普通json数据转换成对象
     */
    <T> T fromJson(String json, Type type);

}
