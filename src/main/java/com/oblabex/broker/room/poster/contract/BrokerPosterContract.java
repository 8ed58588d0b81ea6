/*
 * Pairs a presenter that requests poster URLs for a room and model type with a view that receives
 * the resulting PosterInfo.
 */
package com.oblabex.broker.room.poster.contract;

import com.oblabex.broker.room.poster.data.model.PosterInfo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

/**
 * 契约类
 */
public interface BrokerPosterContract {
    interface Presenter extends IPresenter {
        void getPosterUrls(String roomId,int modelType);
    }

    interface View extends IView<Presenter> {
        void getPosterUrlsSuccess(PosterInfo info);
    }
}
