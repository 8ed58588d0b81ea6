/*
 * Presenter actions take a membership type id: openPayVip for a paid membership and openFreeVip
 * for a free one. The view has a matching callback for each, showPayVipInfo for the payment trade
 * and showOpenFreeVipState for the free result, plus showVipInfo for the MemberPaymentEntity and
 * dialog or toast for messages.
 */
package com.oblabex.broker.member.contract;

import com.oblabex.broker.member.data.model.MemberPaymentEntity;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;
import com.oblabex.commonlib.data.PayEntity;
import com.oblabex.commonlib.data.ResultVo;

public class PayForVipContract {
    public interface Presenter extends IPresenter {

        void openPayVip(int typeId);

        void openFreeVip(int typeId);
    }
    public interface View extends IView<Presenter> {
        void showVipInfo(MemberPaymentEntity entity);

        void showOpenFreeVipState(ResultVo resultVo);

        /**
         * The trade to pay; a successful one goes on to the cashier.
         */
        void showPayVipInfo(PayEntity payEntity);

        void showDialog(String message);

        void toast(String message);
    }
}
