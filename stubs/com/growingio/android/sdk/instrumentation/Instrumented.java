// Stands in for GrowingIO's com.growingio.android.sdk.instrumentation.Instrumented (GrowingIO
// Android SDK, not served by Maven Central): the marker its build plugin puts on hooked methods.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface Instrumented {
}
