package com.oblabex.broker.wallet.wallet.data.model;

import java.io.Serializable;

public class RespMyWallet implements Serializable {

    public String depositRule;
    /**
     * Kept for compatibility; read the dpst* fields for deposit state.
     */
    @Deprecated
    public boolean haveDpst;            //账户是否有保证金 true 有 false 没有
    public String amount;               //账户余额
    public String dpstTitle;            //已缴纳金额
    public String dpstRightShow;
    public String dpstImg;
    public String dpstAmount;           //已缴纳保证金金额
    public boolean havePwd;             //是否有设置交易密码 true 有 false 没有
    public String amountTitle;
    /**
     * When empty, MyWalletPresenter.withdrawReason falls back to a default message.
     */
    public String withdrawReason;       //不能提现的原因, optional
    public String openMemberUrl;        //开通会员的跳转链接
    public boolean haveBankCard;        //是否有默认银行卡 true 有 false 没有
    /**
     * Boxed, so it is null when the server omits it; unboxing a null throws.
     */
    public Integer memberStatus;         //会员状态 0 未开通 1 已开通
    public Integer dpsGoodsId;           //会员商品ID
    public boolean realName;            //是否实名认证 true-是 false-否
    public boolean canWithdraw;         //是否能提现 true-是 false-否
    public Integer dpstStatus;           //保证金状态
    /**
     * The wallet presenter reads this to block actions while a fee payment is pending.
     */
    public boolean severFeePaying;      //服务费支付中状态
    public String severFeeToast;
}
