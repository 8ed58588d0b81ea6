/*
 * Pairs a view that shows platform management info with a presenter that unbinds a platform by its
 * int code and supplies rule text.
 */
package com.oblabex.broker.room.popularize.contract;

import com.oblabex.broker.room.popularize.data.model.PopularizePlatformInfo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public class PopularizeManageContract {
    public interface View extends IView<Presenter> {
        void showPopularizeManageInfo(PopularizePlatformInfo data);
    }

    public interface Presenter extends IPresenter {
        void unBindPlatform(int code);

        String getRuleContent();
    }
}
