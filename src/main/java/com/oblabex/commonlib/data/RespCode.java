/*
 * Reply to a verification code request; result reports whether the request succeeded.
 */
package com.oblabex.commonlib.data;

import java.io.Serializable;

/**
 * 请求验证码返回
 */
public class RespCode implements Serializable {

    public String VCode;// 之前返回验证码的值，现在已取消返回


    public boolean result;// 成功
}
