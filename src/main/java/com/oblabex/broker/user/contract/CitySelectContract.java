/*
 * Links a city-selection screen with a presenter that loads the cities into cards and saves the
 * city the user picks.
 */
package com.oblabex.broker.user.contract;

import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;
import com.oblabex.commonlib.data.CityInfo;
import com.oblabex.commonlib.data.CityInfos;

public interface CitySelectContract {
    interface View extends IView<Presenter> {


        void addCards(CityInfos citys);

        void close();

        void toast(String message);
    }

    interface Presenter extends IPresenter {

        /**
         * Saves the chosen city; the view's close method then ends the screen.
         */
        void saveCity(CityInfo cityInfo);

        void requestCitys();
    }
}
