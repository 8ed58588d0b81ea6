/*
 * Lists the kinds of value a route parameter can have.
 */
package com.garmetor.router.enums;

public enum ParamType {
    /**
     * 参数类型
     */
    BOOLEAN, BYTE, SHORT, INT, LONG, CHAR, FLOAT, DOUBLE, STRING, PARCELABLE, CONTEXT, OBJECT
}
