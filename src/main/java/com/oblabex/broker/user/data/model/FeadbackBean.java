/*
 * Read-only feedback record with its type, text, image, creation time and status; only
 * deserialization fills it, and because it is Serializable the whole record can be passed between
 * screens.
 */
package com.oblabex.broker.user.data.model;

import java.io.Serializable;

/**
 * 一条历史反馈；Serializable，整条作为 "value" 传给详情页
 */
public class FeadbackBean implements Serializable {

    /**
     * 反馈类型名称
     */
    private String type;
    /**
     * 反馈内容
     */
    private String detail;
    /**
     * 反馈附带的图片
     */
    private String image;
    /**
     * Kept as a string; nothing in this class parses it.
     */
    private String createTime;
    /**
     * 处理状态
     */
    private String status;

    public String getType() {
        return type;
    }

    public String getDetail() {
        return detail;
    }

    public String getImage() {
        return image;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }
}
