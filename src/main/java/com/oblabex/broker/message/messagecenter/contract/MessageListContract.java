/*
 * Defines how one category's message list screen and its presenter talk to each other. The view
 * asks for a page of messages or marks a category read, and gets back either a page or an error.
 * The isLoadMore flag passed into a page request comes back unchanged with the result, so the view
 * knows whether to append rows or replace them.
 */
package com.oblabex.broker.message.messagecenter.contract;

import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.message.messagecenter.data.model.MessageListVo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

/** 某一新消息列表
 * Description: contract
 */
public interface MessageListContract {
    interface View extends IView<Presenter> {
        /**
         * 获取某一新消息列表失败回调
         * @param error
         */
        void getMessageListFailure(ApiException error);

        /**
         * 获取某一新消息列表成功回调
         * @param messageListVo
         */
        void getMessageListSuccess(MessageListVo messageListVo, boolean isLoadMore);
    }

    /**
     * markRead has no result callback on the view, so the view never learns whether the read mark
     * reached the server.
     */
    interface Presenter extends IPresenter {
        /**
         * 获取某一新消息列表
         * @param categoryId
         */
        void getMessageListByPage(int categoryId, int page, boolean isLoadMore);

        /**
         * 置某一类别新消息已读
         * @param categoryId
         */
        void markRead(int categoryId);
    }
}
