package com.garmetor.hybrid.mgwebkit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记可供h5调用的方法
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsMethod {
    /**
     * h5调用的方法名
     */
    String value();

    /**
     * 是否在调用线程同步执行，否则投递到主线程
     */
    boolean sync() default false;
}
