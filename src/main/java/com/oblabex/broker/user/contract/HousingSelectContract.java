/*
 * Links a housing selection screen that lists PlateCommunity items with a presenter told which
 * screen opened it.
 */
package com.oblabex.broker.user.contract;

import com.oblabex.broker.user.data.model.PlateCommunity;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

import java.util.List;

public class HousingSelectContract {
    public interface View extends IView<Presenter> {


        void showCategroyList(List<PlateCommunity> list);

        void Finish();

    }

    public interface Presenter extends IPresenter {

        /**
         * The int tells the presenter where the selection was started.
         */
        void setFrom(int which);

    }

}
