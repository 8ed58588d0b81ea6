package com.oblabex.commonlib.data;

import com.garmetor.sdk.mgmetadata.data.model.BaseMetaData;

/**
 * 基础H5协议(bottomUrlJson)
 */
public class BaseProtocolH5 extends BaseMetaData {

    /**
     * 继续申请H5 unused
     */
    @Deprecated
    public String serviceH5;
    /**
     * 继续申请H5标题 unused
     */
    @Deprecated
    public String serviceTitle;
    /**
     * 登录与服务协议H5
     */
    public String loginServiceH5;
    /**
     * 登录与服务协议 H5
     */
    public String loginServiceProtocolTitle;
    /**
     * 实名认证H5
     */
    @Deprecated
    public String realroomH5;
    /**
     * 实名认证H5标题 unused
     */
    @Deprecated
    public String realroomTitle;
    /**
     * 入驻攻略H5
     */
    public String enterTipsH5;
    /**
     * 入驻攻略H5标题
     */
    public String enterTipsTitle;
    /**
     * 描述标题攻略H5
     */
    public String desTipsH5;
    /**
     * 描述标题攻略H5标题
     */
    public String desTipsTitle;
    /**
     * 拍照攻略H5
     */
    public String photoTipsH5;
    /**
     * 拍照攻略H5标题
     */
    public String photoTipsTitle = "拍出完美照片的五大窍门";
    /**
     * 标题攻略H5
     */
    public String titleTipsH5;
    /**
     * 标题攻略H5标题
     */
    public String titleTipsTitle;
    /**
     * 平台规范H5
     */
    public String publicRulesH5;
    /**
     * 平台规范H5标题
     */
    public String publicRulesTitle;
    /**
     * MG合作协议H5
     */
    public String agreementH5;
    /**
     * MG合作协议标题
     */
    public String agreementTitle;
    /**
     * 保证金H5 unused
     */
    @Deprecated
    public String depositH5;
    /**
     * 保证金标题 unused
     */
    @Deprecated
    public String depositTitle;
    /**
     * 高效蜜蜂联盟H5 unused
     */
    @Deprecated
    public String joinBrokerH5;
    /**
     * 高效蜜蜂联盟标题 unused
     */
    @Deprecated
    public String joinBrokerTitle;
    /**
     * 加盟商模式H5 unused
     */
    @Deprecated
    public String modelBrokerH5;
    /**
     * 加盟商模式标题 unused
     */
    @Deprecated
    public String modelBrokerTitle;
}
