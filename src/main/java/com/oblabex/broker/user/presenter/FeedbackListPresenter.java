/*
 * Pages through the user's feedback history. refresh() always starts again at page 1, while
 * nextPage() asks for the page after the one in the last response's PageBean. Each page's items go
 * to the view together with that PageBean. No disposable is kept, so destroy() has nothing to
 * release.
 */
package com.oblabex.broker.user.presenter;

import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.user.contract.FeedbackListContract;
import com.oblabex.broker.user.data.model.FeedbackContent;
import com.oblabex.broker.user.data.model.PageBean;
import com.oblabex.broker.user.data.soure.UserRepository;

public class FeedbackListPresenter implements FeedbackListContract.Presenter {
    private FeedbackListContract.View view;
    /**
     * Paging state taken from the most recent successful response; null until the first one
     * arrives.
     */
    private PageBean page;


    public FeedbackListPresenter(FeedbackListContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        refresh();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void nextPage() {
        // With no earlier page, nextPage works like refresh. Otherwise it loads only while pageNum
        // is below totalPage, so page 3 of 3 shows the no-more-data toast instead of sending a
        // request.
        if (page == null) {
            getData(1);
        } else {
            if (page.getTotalPage() > page.getPageNum()) {
                getData(page.getNextPage());
            } else {
                view.toast("已无更多数据!");
            }
        }
    }

    @Override
    public void refresh() {
        getData(1);
    }

    private void getData(int pageNum) {
        SimpleCallBack simpleCallBack = new SimpleCallBack<FeedbackContent>() {
            @Override
            public void onError(ApiException e) {
                view.toast(e.getMessage());
            }

            @Override
            public void onSuccess(FeedbackContent feedbackContentPage) {
                // Replaces the paging state on every success, including after a refresh, so the
                // next nextPage call continues from this response.
                page = feedbackContentPage.getPage();
                view.showList(page, feedbackContentPage.getDataList());
            }
        };
        UserRepository.getInstance().historyFeedbackList(pageNum, simpleCallBack);
    }
}
