/*
 * Prepares the open-membership steps screen: start calls the view's init, then requests the
 * open-member details and passes them to showDetail on success.
 */
package com.oblabex.broker.member.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.oblabex.broker.member.contract.OpenStepsContract;
import com.oblabex.broker.member.data.OpenMember;
import com.oblabex.broker.member.data.data.MemberRepository;
import com.oblabex.commonlib.net.ProgressHelper;

import io.reactivex.disposables.Disposable;

public class OpenStepsPresenter implements OpenStepsContract.Presenter {
    private OpenStepsContract.View view;

    private Disposable disposable;

    public OpenStepsPresenter(OpenStepsContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // init runs before the request, so the view is set up before the callback can call
        // showDetail.
        view.init();
        disposable = MemberRepository.getInstance().openMember(new ProgressDialogCallBack<OpenMember>(ProgressHelper.getProgressDialog(view.getContext())){
            @Override
            public void onSuccess(OpenMember member) {
                view.showDetail(member);
            }
        });
    }

    @Override
    public void destroy() {
        // Only a request that exists and is not yet disposed gets disposed, so destroy before
        // start does nothing.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }
}
