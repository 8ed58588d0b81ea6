/*
 * Pairs a view that shows Alipay opening conditions with a presenter that requests opening the
 * platform and gives a service phone number.
 */
package com.oblabex.broker.room.popularize.contract;

import com.oblabex.broker.room.popularize.data.model.AlipayConditionInfo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public class BindAlipayPlatformContract {
    public interface View extends IView<Presenter> {
        void showCondition(AlipayConditionInfo data);
    }

    public interface Presenter extends IPresenter {
        void requestOpenAlipayPlatform();

        String getServiceTel();
    }
}
