/*
 * Holds one renter activity record: contact details, room and time texts, message or evaluation
 * texts that depend on the type, and flags that decide which action buttons show. Ids that may be
 * missing use Integer, so a missing server value stays null instead of becoming zero.
 */
package com.oblabex.commonlib.data;

import java.io.Serializable;

/**
 * 用户动态
 */
public class RenterEventItem implements Serializable, Cloneable {

    public String id;

    public int type;

    public String qRCodeUrl;

    public String answerUrl;

    public String renterMobile;

    /**
     * 可能服务器返回字段 是空，用null对象
     */
    public Integer calllogId;

    /**
     * 用户姓名
     */
    public String renterName;

    public String ownerName;
    public String ownerCellPhone;
    /**
     * 评价类型描述，type为"2"时有值;可能为null
     */
    public String evaluateTypeDesc;
    /**
     * 租客评价内容，type为"2"时有值;可能为null
     */
    public String renterEvaluate;

    /**
     * 线索时间
     */
    public String clueTime;


    /**
     * 租客留言内容，type为"4"时有值;可能为null
     */
    public String renterMsg;

    /**
     * 预约时间
     */
    public String orderTime;


    /**
     * 经纪人备注(当日，第一次显示备注),可能为null
     */
    public String brokerRemarks;

    /**
     * 是否显示回访按钮
     */
    public boolean showCallback;

    /**
     * 是否显示处理按钮
     */
    public boolean showOrderHandle;

    /**
     * 是否显示评价按钮
     */
    public boolean showEvaluate;
    public String roomAddr;

    public Integer roomId;
    /**
     * 当前时间,是否需要，待定
     */
    public String currTime;

    public String showOrderTime;

    public String showClueTime;

    public String statDesc;

    public String sectionTime;

    public Integer fkId;

    public String clueTypeIcon;

    /**
     * Object.clone makes a shallow, field-by-field copy. Every field here is a String, a boxed
     * number or a boolean, so the copy shares only immutable values. If cloning fails, the message
     * is printed and null is returned.
     */
    @Override
    public RenterEventItem clone(){
        RenterEventItem rn = null;
        try {
            rn = (RenterEventItem)super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.getMessage());
        }
        return rn;
    }
}
