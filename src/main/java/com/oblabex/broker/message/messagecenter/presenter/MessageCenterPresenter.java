/*
 * Loads the category list for the message center. start sends the request through the repository
 * with a progress dialog, then routes the result to the view's success or failure callback. The
 * request's Disposable goes to the base presenter's addDispose. The activity calls start on
 * creation, on pull-to-refresh and after returning from a message list, so each call makes a fresh
 * request.
 */
package com.oblabex.broker.message.messagecenter.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.message.messagecenter.contract.MessageCenterContract;
import com.oblabex.broker.message.messagecenter.data.data.MessageRepository;
import com.oblabex.broker.message.messagecenter.data.model.MessageCategories;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

/** 消息中心 presenter
 */
public class MessageCenterPresenter extends BasePresenter implements MessageCenterContract.Presenter {

    private MessageCenterContract.View view;

    /**
     * The presenter registers itself with the view during construction, so the view's presenter
     * field is set as soon as this constructor returns. The activity relies on this before it
     * calls start.
     */
    public MessageCenterPresenter(MessageCenterContract.View view) {
        super(view);
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        addDispose(MessageRepository.getInstance().getMessageCategoryList(
                new ProgressDialogCallBack<MessageCategories>(ProgressHelper.getProgressDialog(view.getContext())) {
                    @Override
                    public void onSuccess(MessageCategories messageCategories) {
                        view.OnGotMessageCategoriesSuccess(messageCategories);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The base callback's error handling runs first. Then the view shows the
                        // message and ends its refresh.
                        super.onError(e);
                        view.onGotMessageCategoriesFailure(e);
                    }
                }
        ));
    }

    @Override
    public void destroy() {
        super.destroy();
    }

}
