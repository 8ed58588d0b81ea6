/*
 * Serializable data holder with six public package fields and no behaviour of its own.
 */
package com.garmetor.reactnative.runtime.model;

import java.io.Serializable;

/**
 * @describe 接口返回数据
 */
public class ReactPkgInfo implements Serializable {

    public String pkgUrl;
    public int pkgCode;
    public String pkgName;
    public String title;
    public String message;
    public int force;
}
