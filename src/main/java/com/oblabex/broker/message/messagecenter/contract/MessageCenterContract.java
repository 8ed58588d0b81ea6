/*
 * Pairs the message center screen with its presenter. The view gets either the category list or
 * the request error, and the presenter adds no methods to the shared presenter base.
 */
package com.oblabex.broker.message.messagecenter.contract;

import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.message.messagecenter.data.model.MessageCategories;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

/** 消息中心
 * Description: contract
 */
public interface MessageCenterContract {
    /**
     * The shown presenter calls the failure callback from the request's onError and the success
     * callback from its onSuccess.
     */
    interface View extends IView<Presenter> {
        /**
         * 消息中心获取消息类别列表数据失败回调
         * @param error
         */
        void onGotMessageCategoriesFailure(ApiException error);

        /**
         * 消息中心获取消息类别列表数据成功回调
         * @param messageCategories
         */
        void OnGotMessageCategoriesSuccess(MessageCategories messageCategories);
    }

    interface Presenter extends IPresenter {
    }
}
