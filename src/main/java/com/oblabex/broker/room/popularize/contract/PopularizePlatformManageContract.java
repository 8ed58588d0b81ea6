/*
 * Pairs a presenter that handles the platform selection, given as a push flag and a JSON string,
 * with a view that shows the resulting ChannelInfo list.
 */
package com.oblabex.broker.room.popularize.contract;

import com.oblabex.broker.room.popularize.data.model.ChannelInfo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public class PopularizePlatformManageContract {
    public interface Presenter extends IPresenter {
        void dealPlatform(boolean isPush, String json);
    }

    public interface View extends IView<Presenter> {
        void showPopularizePlatformList(ChannelInfo channelInfo);
    }

}
