/*
 * Base presenter that holds a view reference and collects Rx subscriptions, so that destroy() can
 * cancel them all at once.
 */
package com.oblabex.commonlib.mvp;

import com.oblabex.commonlib.IView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<V extends IView> {
    protected V iView;
    private CompositeDisposable mCompositeDisposable;

    public BasePresenter(V iView) {
        this.iView = iView;
    }

    /**
     * The container is created lazily on the first add. Null disposables are ignored.
     */
    protected void addDispose(Disposable disposable) {
        // 一个activity, 多个rx对象监听, 需要使用容器一起管理
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        if (disposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    //取消订阅,断开rx对象引用
    private void unDispose() {
        if (null != mCompositeDisposable) {
            mCompositeDisposable.dispose();
        }
    }

    /**
     * The reference is dropped after dispose so a later addDispose creates a fresh container. A
     * disposed CompositeDisposable would immediately dispose anything added to it.
     */
    protected void destroy() {
        unDispose();
        mCompositeDisposable = null;
    }
}
