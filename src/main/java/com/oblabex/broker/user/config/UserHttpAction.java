/*
 * Holds the relative HTTP paths of the user module's endpoints as public static strings that
 * callers read directly. The paths cover the about and share pages, coupons, the broker's
 * self-introduction, real-name authentication, feedback and agreement signing. No path starts with
 * a slash.
 */
package com.oblabex.broker.user.config;

/**
 * desc   : user模块的http接口
 */

public class UserHttpAction {
    public static String aboutUs = "sys/aboutUs";//关于我们
    public static String shareApp = "share/app";
    /**
     * The name getCommunityList is used for a path under coupon, not a community path.
     */
    public static String getCommunityList = "coupon/biz";
    public static String checkCouponHouseUse = "coupon/checkCanUseCoupon";
    public static String getCouponStatus = "coupon/promoted";
    public static String getCouponAllInfo = "coupon/promotionInfo";
    public static String getCouponInfo = "coupon/getPromotedBrokerInfo";
    public static String bookCoupon = "coupon/joinPromotion";
    public static String accountCoupon = "coupon/confirm";
    public static String discountsList = "coupon/list";
    public static String couponDetail = "coupon/detail";
    public static String checkCoupon = "coupon/info";
    public static String saveIntroduce = "broker/selfIntroduction/save";
    public static String showExample = "broker/selfIntroduction/showExample";
    public static String showIntroduce = "broker/selfIntroduction/show";
    public static String realNameAuth = "broker/realNameAuth";
    /**
     * updateZmScore points at the saveRealName path, the same broker area as realNameAuth.
     */
    public static String updateZmScore = "broker/saveRealName";
    public static String submitFeedbackInfo = "feedback/submitFeedback";//提交意见反馈
    public static String loadFeedbackTypeList = "feedback/getFeedbackTypeList";//反馈内容类型列表
    public static String historyFeedbackList = "feedback/list";//历史反馈记录列表
    public static String newCaSigning = "broker/newCaSigning";//用户签署协议
}
