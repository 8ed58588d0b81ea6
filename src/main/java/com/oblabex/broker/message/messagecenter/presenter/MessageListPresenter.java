/*
 * Serves one category's message list. getMessageListByPage fetches a page behind a progress dialog
 * and hands it to the view along with the caller's isLoadMore flag. markRead tells the server a
 * category has been read and only logs the outcome. Both requests go through the shared
 * repository, and their Disposables go to addDispose. start does nothing, so the view must request
 * its first page itself.
 */
package com.oblabex.broker.message.messagecenter.presenter;

import android.util.Log;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.message.messagecenter.contract.MessageListContract;
import com.oblabex.broker.message.messagecenter.data.data.MessageRepository;
import com.oblabex.broker.message.messagecenter.data.model.MessageListVo;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

/** 某一消息列表 presenter
 */
public class MessageListPresenter extends BasePresenter implements MessageListContract.Presenter {

    private MessageListContract.View view;

    public MessageListPresenter(MessageListContract.View view) {
        super(view);
        // setPresenter runs before the view field is assigned. This is fine because nothing here
        // uses the field until a request is made.
        view.setPresenter(this);
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * 获取某一新消息列表
     */
    @Override
    public void getMessageListByPage(int categoryId, int page, final boolean isLoadMore) {
        // isLoadMore is final so the anonymous callback can capture it and pass it back unchanged.
        // The view uses it to choose between appending rows and replacing them.
        addDispose(MessageRepository.getInstance().getMessageListByPage(categoryId, page,
                new ProgressDialogCallBack<MessageListVo>(ProgressHelper.getProgressDialog(view.getContext())) {
                    @Override
                    public void onSuccess(MessageListVo messageListVo) {
                        view.getMessageListSuccess(messageListVo, isLoadMore);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        view.getMessageListFailure(e);
                    }
                }
        ));
    }

    /**
     * 置某一类别新消息已读
     */
    @Override
    public void markRead(int categoryId) {
        // The request is sent and forgotten: success and error are only written to the debug log,
        // and the user sees nothing either way. The center screen's reload after the user returns
        // shows whatever counts the server then reports.
        addDispose(MessageRepository.getInstance().markReadNewsMessage(categoryId,
                new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.d("MessageListPresenter", "onError: " + e.toString());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        Log.d("MessageListPresenter", "onSuccess: " + o.toString());
                    }
                }
        ));
    }

}
