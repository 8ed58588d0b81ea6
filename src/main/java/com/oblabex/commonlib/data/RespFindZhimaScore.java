package com.oblabex.commonlib.data;

import java.io.Serializable;

/**
 * 支付宝find 查询芝麻信用分{ "errorMessage":"", "openid":"假如的意思",  "score":"692",  "success":true}
 */
public class RespFindZhimaScore implements Serializable {
    /**
     * Only meaningful when success is false.
     */
    public String errorMessage;
    /**
     * 支付宝的openid 注意：已支付了芝麻认证服务费后，这个才有意义。
     */
    public String openid;
    /**
     * 分数
     */
    public int score;
    /**
     * true：查询成功，false:查询失败
     */
    public boolean success;
}
