/*
 * Small helpers for the web container: dp to pixels, escaping text for a JS string, and finding an
 * annotated method by its JS name.
 */
package com.garmetor.hybrid.mgwebkit;

import android.content.Context;

import com.garmetor.hybrid.mgwebkit.annotation.JsMethod;

import java.lang.reflect.Method;

class Utils {

    static int dp2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 转成 \\uXXXX 形式，可放进 js 的单引号字符串
     */
    static String gbEncoding(String str) {
        StringBuilder unicode = new StringBuilder();
        for (char c : str.toCharArray()) {
            unicode.append(String.format("\\u%04x", (int) c));
        }
        return unicode.toString();
    }

    /**
     * 在类及其父类中查找 JsMethod 名为 name 的方法
     */
    static Method getMethod(Class<?> clazz, String name) {
        // Subclass methods are checked before superclass ones, so the nearest declaration wins.
        // Non-public declared methods count too, Object is never searched, and null means no
        // match.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                JsMethod jsMethod = method.getAnnotation(JsMethod.class);
                if (jsMethod != null && jsMethod.value().equals(name)) {
                    return method;
                }
            }
        }
        return null;
    }
}
