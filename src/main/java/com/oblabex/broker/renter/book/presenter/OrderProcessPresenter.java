/*
 * Turns view actions into repository requests and routes their results back to the view. Each
 * request keeps its latest Disposable in its own field and hands it to the base presenter through
 * addDispose. The call report ignores its outcome, the submission shows a progress dialog and
 * toasts errors, and a saved phone number is pushed back to the view.
 */
package com.oblabex.broker.renter.book.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.renter.book.contract.OrderProcessContract;
import com.oblabex.broker.renter.book.data.BookRespository;
import com.oblabex.commonlib.data.RenterEventItem;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.util.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class OrderProcessPresenter extends BasePresenter implements OrderProcessContract.Presenter {
    private OrderProcessContract.View mView;
    private Disposable callBackDis;
    private Disposable dealDis;
    private Disposable savePhone;


    public OrderProcessPresenter(OrderProcessContract.View view) {
        super(view);
        this.mView = view;
        // Registering with the view here is what gives the activity its presenter reference, so
        // the view can call the presenter as soon as this constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void start() {


    }

    @Override
    public void callBack(String callLogId, final String userPhone, final String userName) {
        if (callBackDis != null && callBackDis.isDisposed())
            callBackDis.dispose();
        // Both callbacks are empty, so the call report is sent without telling the user whether it
        // worked.
        callBackDis = BookRespository.getInstance().callBack(callLogId, userPhone, userName, new SimpleCallBack<Object>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(Object jsonElement) {

            }
        });
        addDispose(callBackDis);
    }

    @Override
    public void dealSubmit(Map<String, String> params) {
        if (dealDis != null && dealDis.isDisposed())
            dealDis.dispose();
        dealDis = BookRespository.getInstance().dealBook(params, new ProgressDialogCallBack<RenterEventItem>(ProgressHelper.getProgressDialog(mView.getContext())) {
            @Override
            public void onError(ApiException e) {
                // Keeps the base callback's error handling, then shows the server message as a
                // toast.
                super.onError(e);
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onSuccess(RenterEventItem data) {
                mView.submitSuceess("处理成功\n信息已同步给租客", data);
            }
        });
        addDispose(dealDis);
    }

    @Override
    public void savePhone(final String roomId, final String mobile) {
        if(savePhone!=null&&savePhone.isDisposed())
            savePhone.dispose();
        savePhone= BookRespository.getInstance().savePhone(roomId, mobile, new SimpleCallBack<Object>() {
            @Override
            public void onError(ApiException e) {
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onSuccess(Object jsonElement) {
                // Storing the number in the view makes later taps on the call button dial it
                // instead of asking for one again.
                mView.setPhone(mobile);
            }
        });
        addDispose(savePhone);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
