package com.oblabex.commonlib.data;

import java.io.Serializable;

/**
 * 易租验证码输入正确的返回信息
 * {"result":""}
 * {"result":"","touchAmount":4,"currentTime":"2015-12-30 16:44:02.614"}
 * {"result": "false","unPutawayDesc": "已经超过房源的下架时间!"}
 * result：String，null 表示输入成功，结果：false 验证码不正确
 *
 */
public class RespEasyResult implements Serializable {

    /**
     * Null means success, so test for null, not emptiness.
     */
    public String result;//"result": "失败原因" ,null 表示输入成功

    public int touchAmount;// 当前共被聊资格数

    public String currentTime;  // 当前时间

    public String unPutawayDesc;//超时时返回的原因

}
