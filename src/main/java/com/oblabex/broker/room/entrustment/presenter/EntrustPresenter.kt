/*
 * Presenter for the room delegation screen: it loads and submits DeleInfo through
 * EntrustRepository and uploads photos through the inherited UploadImagePresenter logic.
 * attachView must be called before requestDelegate or addDelegate, which otherwise throw. Results
 * reach the view through EntrustContract.View, and API errors show a short toast. Every request's
 * Disposable goes into one CompositeDisposable that detachView clears. Photo uploads store their
 * local paths first, so the success callback can match results back to them by position.
 */
package com.oblabex.broker.room.entrustment.presenter

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack
import com.garmetor.sdk.mghttp.exception.ApiException
import com.oblabex.broker.room.entrustment.contract.EntrustContract
import com.oblabex.broker.room.entrustment.data.EntrustRepository
import com.oblabex.broker.room.entrustment.data.model.DeleInfo
import com.oblabex.commonlib.data.ImageVo2
import com.oblabex.commonlib.mvp.UploadImagePresenter
import com.oblabex.commonlib.net.ProgressHelper
import com.oblabex.commonlib.util.SPUtils
import com.oblabex.commonlib.util.ToastUtil

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class EntrustPresenter : UploadImagePresenter() {
    private var mRootView: EntrustContract.View? = null

    /**
     * Local paths of the latest upload batch; each uploadImages call replaces them, and the upload
     * success callback reads them by index.
     */
    private var protocoPaths = ArrayList<String>()
    private var housePaths = ArrayList<String>()

    private val entrustRepository : EntrustRepository by lazy { EntrustRepository() }

    private var compositeDisposable = CompositeDisposable()

    /**
     * Pairs result i with local path i, so the response order must match the request order. The
     * first image's type is used for the whole batch, e.g. three photos uploaded with one type
     * reach showPhotos with that type.
     */
    override fun uploadImageOnSuccessCallback(respImageInfo: List<ImageVo2>) {
            // Keep the local paths as the big image URLs of the uploaded images
            val count = respImageInfo.size
            for (i in 0 until count){
                respImageInfo[i].imageBigUrl = protocoPaths[i]
            }
        val type = respImageInfo[0].type
        mRootView?.showPhotos(respImageInfo , type)
    }

    /**
     * The progress dialog is built from the view's context, so the view must be attached; on
     * success the loaded record goes to setData.
     */
    fun requestDelegate(roomId: String) {
        checkViewAttached()
        addSubscription(entrustRepository.requestRoomDelegate(
                roomId, object : ProgressDialogCallBack<DeleInfo>(ProgressHelper.getProgressDialog(mRootView?.getContext())) {
            override fun onSuccess(info: DeleInfo) {
                mRootView?.setData(info)
            }

            override fun onError(e: ApiException) {
                super.onError(e)
                ToastUtil.showShortToast(e.message)
            }
        }
        ))
    }

    fun addDelegate(info: DeleInfo) {
        checkViewAttached()
        addSubscription(entrustRepository.addRoomDelegate(info, object : ProgressDialogCallBack<Any>(ProgressHelper.getProgressDialog(mRootView?.getContext())) {
            override fun onSuccess(info: Any) {
                mRootView?.submitSuccess()
            }

            override fun onError(e: ApiException) {
                super.onError(e)
                ToastUtil.showShortToast(e.message)
            }
        }))
    }

    /**
     * Wraps each path in an ImageVo2 tagged with the given type, then hands the list to the
     * inherited upload, which reports back through uploadImageOnSuccessCallback.
     */
    public  fun uploadImages(paths : ArrayList<String> , type : Int) {
        protocoPaths = paths
        val list = ArrayList<ImageVo2>(9)
        for (path in  paths){
            val imageVo = ImageVo2()
            imageVo.imageUrl = path
            imageVo.type = type
            list.add(imageVo)
        }
        uploadImages(mRootView?.getContext(), 2, 0, list)
    }

    // Returns true only on the first call, then stores the flag as false
    fun isFirst() : Boolean{
        val firstLogin = SPUtils.get(mRootView?.getContext(), "IS_ENTRUST_FIRST", true) as Boolean
        if (firstLogin) {
            SPUtils.put(mRootView?.getContext(), "IS_ENTRUST_FIRST", false)
        }
        return firstLogin
    }

    private class MvpViewNotAttachedException : RuntimeException("Please call IPresenter.attachView(IBaseView) before requesting data to the IPresenter")

    fun attachView(mRootView: EntrustContract.View) {
        this.mRootView = mRootView
    }

    fun getMRootView(): EntrustContract.View? {
        return mRootView
    }

    /**
     * clear disposes the pending requests but, unlike dispose, keeps the container usable, so a
     * later attachView can start new ones.
     */
    fun detachView() {
        this.mRootView = null
        if (!this.compositeDisposable.isDisposed) {
            this.compositeDisposable.clear()
        }
    }

    private fun isViewAttached(): Boolean {
        return mRootView != null
    }

    private fun checkViewAttached() {
        if (!isViewAttached()) throw MvpViewNotAttachedException()
    }

    private fun addSubscription(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }
}
