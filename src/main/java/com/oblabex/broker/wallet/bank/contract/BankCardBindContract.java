/*
 * Declares the presenter and view sides of the bank-card binding screen. The view asks the
 * presenter for holder details, province and city lists, and records the chosen bank, then submits
 * the binding. Results come back through the view's setters, a success callback, a holder-load
 * error callback, and toast or dialog messages.
 */
package com.oblabex.broker.wallet.bank.contract;

import com.oblabex.broker.wallet.bank.data.model.BankCardData;
import com.oblabex.broker.wallet.bank.data.model.BankCardName;
import com.oblabex.broker.wallet.bank.data.model.ProvinceCityBean;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

import java.util.ArrayList;

public class BankCardBindContract {

    public interface Presenter extends IPresenter {
        void getHolderInfo();

        void getProvinceCityList(int code);

        void setBankCardName(BankCardName bankCardName);

        /**
         * accountType and operType are passed as ints. accountType values come from
         * BankCardData.accountType typeId.
         */
        void bankCardBinding(String bankAddressProvince, String bankAddressCity, String bankNumber, int accountType, int operType);
    }

    public interface View extends IView<Presenter> {
        void setHolderInfo(BankCardData bankCardData);

        void showGetHolderError(Throwable e);

        void setProvinceList(ArrayList<ProvinceCityBean> data);

        void setCityList(ArrayList<ProvinceCityBean> data);

        void bankCardBindSucceed();

        void toast(String msg);

        void showDialog(String content);
    }
}
