/*
 * Serializable, so a result can travel in an Intent or Bundle; the getters only return the public
 * fields.
 */
package com.oblabex.commonlib.data;

import java.io.Serializable;

/**
 * 通用操作结果
 * {"result":true}
 * {"result":false,"reason":"失败原因","mesg":"提示信息"}
 */
public class ResultVo implements Serializable {

    public boolean result; // 是否成功

    public String reason; // 失败原因

    public String mesg; // 提示信息

    public boolean isResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }

    public String getMesg() {
        return mesg;
    }
}
