/*
 * Presenter that saves a room follow-up for its view. The view must be attached first, and the
 * request's Disposable is tracked through the inherited addSubscription.
 */
package com.oblabex.broker.room.entrustment.presenter

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack
import com.garmetor.sdk.mghttp.exception.ApiException
import com.oblabex.broker.room.base.BasePresenter
import com.oblabex.broker.room.entrustment.contract.RoomFollowContract
import com.oblabex.broker.room.entrustment.data.EntrustRepository
import com.oblabex.commonlib.net.ProgressHelper
import com.oblabex.commonlib.util.ToastUtil

class RoomFollowPresenter : BasePresenter<RoomFollowContract.View>() {
    private val entrustRepository: EntrustRepository by lazy { EntrustRepository() }

    /**
     * Sends time, content and room id through addFollow, with a progress dialog on the view's
     * context. Success calls submitSuccess, and an API error shows its message as a short toast
     * after the default handling.
     */
    fun SaveFollow(time: String, content: String, roomId: String) {
        checkViewAttached()
        addSubscription(entrustRepository.addFollow(
                time, content, roomId, object : ProgressDialogCallBack<Any>(ProgressHelper.getProgressDialog(mRootView?.getContext())) {
            override fun onSuccess(info: Any) {
                mRootView?.submitSuccess()
            }

            override fun onError(e: ApiException) {
                super.onError(e)
                ToastUtil.showShortToast(e.message)
            }
        }))

    }
}
