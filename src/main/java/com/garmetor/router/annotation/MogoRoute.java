package com.garmetor.router.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a routed type or static method; value holds the path matched case-insensitively in
 * RouteBuilder.invokeMethod.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MogoRoute {
    String value() default "";

    /**
     * Marks a field bound from the extra named by value by the "_Router" binder.
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    @interface Extra {
        String value() default "";
    }
}
