/*
 * Loads the about-page content and the app-share data for the about screen: start fires both
 * requests, the results are kept for the view, and destroy cancels whichever request is still
 * running.
 */
package com.oblabex.broker.user.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.oblabex.broker.user.contract.AboutContract;
import com.oblabex.broker.user.data.model.AboutBean;
import com.oblabex.broker.user.data.model.ShareAppBody;
import com.oblabex.broker.user.data.soure.UserRepository;
import com.oblabex.commonlib.net.ProgressHelper;

import io.reactivex.disposables.Disposable;

public class AboutPresenter implements AboutContract.Presenter {
    private AboutContract.View view;
    private Disposable about;
    private Disposable shareApp;
    private AboutBean aboutBean;
    private ShareAppBody appBody;

    public AboutPresenter(AboutContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Both requests run at the same time, each with its own progress dialog; the about result
        // is stored before it is handed to the view.
        about = UserRepository.getInstance().getAbout(new ProgressDialogCallBack<AboutBean>(ProgressHelper.getProgressDialog(view.getContext())) {
            @Override
            public void onSuccess(AboutBean aboutBean) {
                AboutPresenter.this.aboutBean = aboutBean;
                view.showAbout(AboutPresenter.this.aboutBean);
            }
        });

        shareApp = UserRepository.getInstance().shareApp(new ProgressDialogCallBack<ShareAppBody>(ProgressHelper.getProgressDialog(view.getContext())){
            @Override
            public void onSuccess(ShareAppBody shareAppBody) {
                // Only stored, never shown; getShareBody returns null until this callback has run.
                appBody = shareAppBody;
            }
        });
    }

    @Override
    public void destroy() {
        // The null checks cover destroy being called before start, and disposing cancels a request
        // that is still in flight.
        if (about != null && !about.isDisposed()) {
            about.dispose();
        }
        if (shareApp != null && !shareApp.isDisposed()) {
            shareApp.dispose();
        }
    }

    @Override
    public AboutBean getAboutBean() {
        return aboutBean;
    }

    @Override
    public ShareAppBody getShareBody() {
        return appBody;
    }
}
