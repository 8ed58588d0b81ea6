/*
 * Fetches member info when the page starts and hands it to the view. The presenter keeps the view
 * and a single request handle, which destroy disposes.
 */
package com.oblabex.broker.member.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.oblabex.broker.member.contract.MemberPageContract;
import com.oblabex.broker.member.data.MemberInfo;
import com.oblabex.broker.member.data.data.MemberRepository;
import com.oblabex.commonlib.net.ProgressHelper;

import io.reactivex.disposables.Disposable;

public class MemberPagePresenter implements MemberPageContract.Presenter {
    private MemberPageContract.View view;

    private Disposable disposable;

    public MemberPagePresenter(MemberPageContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        loadMemberInfoForV6();
    }

    @Override
    public void loadMemberInfoForV6() {
        // Only onSuccess is overridden, so on failure the view is not called and
        // ProgressDialogCallBack's default handling applies.
        disposable = MemberRepository.getInstance().loadMemberInfoForV6(new ProgressDialogCallBack<MemberInfo>(ProgressHelper.getProgressDialog(view.getContext())){
            @Override
            public void onSuccess(MemberInfo memberInfo) {
                view.showData(memberInfo);
            }
        });
    }

    @Override
    public void destroy() {
        // Does nothing when no request was started or the handle is already disposed.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }
}
