/*
 * Lists the runtime permissions a JS-callable method needs, with an optional message for when they
 * are denied.
 */
package com.garmetor.hybrid.mgwebkit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 调用方法前需申请的权限
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsPermission {
    /**
     * The permission names; several may be given for one method.
     */
    String[] value();

    /**
     * 拒绝权限时的提示，为空时用默认提示
     */
    String errorMessage() default "";
}
