package com.oblabex.broker.member.contract;

import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public class PayForVipContract {
    public interface Presenter extends IPresenter {

        /**
         * Both calls take a typeId that picks which membership type to open, either paid or free.
         */
        void openPayVip(int typeId);

        void openFreeVip(int typeId);
    }
    public interface View extends IView {

    }
}
