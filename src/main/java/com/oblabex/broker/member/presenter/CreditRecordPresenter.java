/*
 * Loads one page of the member's credit records for a CreditRecordFragment. The view sets
 * pageNumber through setPageNum and then calls loadCreditRecordList, and the request uses that
 * page. The success callback compares the page with 1 to tell the view whether this is the first
 * page or a later one. Each load cancels the previous one, and destroy releases the last.
 */
package com.oblabex.broker.member.presenter;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.member.contract.CreditRecordContract;
import com.oblabex.broker.member.data.CreditRecordListEntity;
import com.oblabex.broker.member.data.data.MemberRepository;
import com.oblabex.broker.member.fragment.CreditRecordFragment;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

public class CreditRecordPresenter extends BasePresenter<CreditRecordFragment> implements CreditRecordContract.Presenter {


    private Disposable recordDisposable;

    /**
     * This is the 1-based page sent with the next request. It keeps its last set value, because
     * nothing here resets it to 1.
     */
    private int pageNumber = 1;

    public CreditRecordPresenter(CreditRecordFragment fragment) {
        super(fragment);
        fragment.setPresenter(this);
    }

    @Override
    public void start() {
        loadCreditRecordList();
    }

    @Override
    public int getPageNum() {
        return pageNumber;
    }

    @Override
    public void setPageNum(int page) {
        pageNumber = page;
    }

    @Override
    public void loadCreditRecordList() {
        MGSimpleHttp.cancelSubscription(recordDisposable);
        recordDisposable = MemberRepository.getInstance().loadCreditRecordList(pageNumber, new SimpleCallBack<CreditRecordListEntity>() {

            @Override
            public void onSuccess(CreditRecordListEntity creditRecordListEntity) {
                iView.closeRefresh();
                // pageNumber is read when the response arrives: for page 1 the flag is false, and
                // for page 2 or later it is true.
                iView.showCreditList(creditRecordListEntity, pageNumber > 1);
            }

            @Override
            public void onError(ApiException e) {
                iView.closeRefresh();
                // Codes in AppConstants.DIALOG_TIPS are shown in a dialog, and all other errors as
                // a toast.
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())) {
                    iView.showDialog(e.getMessage());
                } else {
                    iView.toast(e.getMessage());
                }
            }
        });
    }

    @Override
    public void destroy() {
        MGSimpleHttp.cancelSubscription(recordDisposable);
        super.destroy();
    }
}
