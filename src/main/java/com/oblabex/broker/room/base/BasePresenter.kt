/*
 * Base for presenters that keeps the attached view and an RxJava CompositeDisposable of running
 * requests. Subclasses register each subscription with addSubscription and call checkViewAttached
 * before work that needs the view.
 */
package com.oblabex.broker.room.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds the attached view and the presenter's requests; detaching the view cancels the requests
 * still running, so no callback reaches a view that is gone.
 */
open class BasePresenter<V : IBaseView> {
    var mRootView: V? = null
        private set

    private val compositeDisposable = CompositeDisposable()

    fun attachView(mRootView: V) {
        this.mRootView = mRootView
    }

    fun detachView() {
        this.mRootView = null
        // clear, unlike dispose, cancels the current requests but leaves the container usable.
        // After a later attachView, new subscriptions are kept instead of being disposed as soon
        // as they are added.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.clear()
        }
    }

    private fun isViewAttached(): Boolean {
        return mRootView != null
    }

    protected fun checkViewAttached() {
        if (!isViewAttached()) throw MvpViewNotAttachedException()
    }

    protected fun addSubscription(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    private class MvpViewNotAttachedException : RuntimeException("Please call IPresenter.attachView(IBaseView) before requesting data to the IPresenter")
}
