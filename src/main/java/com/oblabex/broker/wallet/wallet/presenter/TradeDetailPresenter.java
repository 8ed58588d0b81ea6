/*
 * Loads the account-detail list page by page for its view. start requests the stored current page,
 * and reqTradeList uses the reply to decide whether to replace the list or append to it. The page
 * counter here is only stored and returned through setPageNum and getPageNum; reqTradeList works
 * from the page number passed to it, not from this field.
 */
package com.oblabex.broker.wallet.wallet.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.wallet.wallet.contract.TradeDetailContract;
import com.oblabex.broker.wallet.wallet.data.data.AccountListRespository;
import com.oblabex.broker.wallet.wallet.data.model.RespTradeList;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

import io.reactivex.disposables.Disposable;

public class TradeDetailPresenter extends BasePresenter implements TradeDetailContract.Presenter {
    private TradeDetailContract.View mView;
    private Disposable tradeDis;

    private int pageSize = 30;
    /**
     * The page start requests; it begins at 1 and changes only through setPageNum.
     */
    private int currentPage = 1;
    private int type = 0;

    public TradeDetailPresenter(TradeDetailContract.View view) {
        super(view);
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        reqTradeList(currentPage);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void reqTradeList(final int pageNum) {
        if (tradeDis != null && tradeDis.isDisposed()) {
            tradeDis.dispose();
        }
        tradeDis = AccountListRespository.getInstance().accountList(String.valueOf(pageNum),
                new ProgressDialogCallBack<RespTradeList>(ProgressHelper.getProgressDialog(mView.getContext()), true, true) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failure on page 1 is reported with false and a failure on any later
                        // page with true, so the view can tell a first-load error from a load-more
                        // error.
                        if (pageNum == 1) {
                            mView.setError(e.getMessage(), false);
                        } else {
                            mView.setError(e.getMessage(), true);
                        }
                    }

                    @Override
                    public void onSuccess(RespTradeList resp) {
                        // The reply's own page number picks the mode, not the requested one: page
                        // 1 replaces the list and any other page appends, with isEnd passed on
                        // unchanged. When there is no paging info, the list is replaced and 1 is
                        // passed as the end value.
                        if (resp.page != null) {
                            if (resp.page.pageNum == 1) {
                                mView.setList(resp.myWalletDetlDTOS, resp.page.isEnd);
                            } else {
                                mView.addList(resp.myWalletDetlDTOS, resp.page.isEnd);
                            }
                        } else {
                            mView.setList(resp.myWalletDetlDTOS, 1);
                        }
                    }
                });
        addDispose(tradeDis);
    }

    @Override
    public void setPageNum(int pageNum) {
        currentPage = pageNum;
    }

    @Override
    public int getPageNum() {
        return currentPage;
    }

}
