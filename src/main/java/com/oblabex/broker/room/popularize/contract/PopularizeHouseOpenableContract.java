/*
 * Pairs a presenter that supplies rule text with a view that shows promotion platform information.
 */
package com.oblabex.broker.room.popularize.contract;

import com.oblabex.broker.room.popularize.data.model.PopularizePlatformInfo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public class PopularizeHouseOpenableContract {
    public interface Presenter extends IPresenter {
        String getRuleContent();
    }

    public interface View extends IView<Presenter> {
        void showPopularizeInfo(PopularizePlatformInfo info);
    }
}
