/*
 * Declares the view and presenter pair for the unopened-equity screen. The presenter checks
 * whether a deposit or a VIP can be bought and pays the deposit directly. Results come back
 * through the view's deposit status, deposit success and VIP payment check callbacks.
 */
package com.oblabex.broker.equity.contract;

import com.oblabex.broker.equity.data.model.ServiceFee;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;
import com.oblabex.commonlib.data.ResultVo;

/**
 * 未开通的权益
 *
 */

public interface EquityUnopenedContract {

    interface View extends IView<Presenter> {
        void showDepositStatus(int operType); // 住房合同保障服务费支付状态
        void onOpenRightSuccess(ResultVo resultVo); // 成功缴纳押金
        void onVipPayCheckSuccess(int payStatus, int goodsId, String goodsName, ResultVo resultVo); // vip支付状态
    }

    interface Presenter extends IPresenter {
        void openRights(int goodsId); // 直接缴纳押金
        void canBuyDeposit(int goodsId); // 检查是否可以购买押金
        void canBuyVip(ServiceFee serviceFee); // 检查是否可以购买vip
    }

}
