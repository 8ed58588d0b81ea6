/*
 * Runs the feedback form. It loads the list of feedback types, uploads the chosen images, checks
 * the form and submits it. uploadImages turns local paths into ImageVo2 items and passes them to
 * the inherited upload routine. That routine's success callback pairs each returned item with the
 * local path at the same index before the photos are shown. submitFeedbackInfo runs only after
 * checkData passes. Both network calls are added to one CompositeDisposable, which destroy()
 * clears.
 */
package com.oblabex.broker.user.presenter;

import android.annotation.SuppressLint;
import android.util.Log;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.user.contract.FeedbackContract;
import com.oblabex.broker.user.data.soure.UserRepository;
import com.oblabex.commonlib.data.FormListEntity;
import com.oblabex.commonlib.data.ImageVo2;
import com.oblabex.commonlib.mvp.UploadImagePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.util.ListUtils;
import com.oblabex.commonlib.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FeedbackPresenter extends UploadImagePresenter implements FeedbackContract.Presenter{

    private static final String TAG = FeedbackPresenter.class.getSimpleName();
    /**
     * View
     */
    private FeedbackContract.View mView;

    /**
     * Disposable的集合
     */
    private CompositeDisposable compositeDisposable;


    /**
     * 获取反馈类型列表
     */
    private Disposable feedbackTypeDisposable;

    /**
     * 提交反馈内容
     */
    private Disposable submitFeedbackDisposable;

    /**
     * Local paths from the most recent uploadImages call, kept so the upload callback can attach
     * each one by position.
     */
    private List<String> paths;

    public FeedbackPresenter(FeedbackContract.View view){
        mView = view;
        mView.setPresenter(this);
        compositeDisposable = new CompositeDisposable();
        paths = new ArrayList<>();
    }

    @Override
    public void start() {
        loadFeedbackTypeList();
    }

    @Override
    public void destroy() {
        compositeDisposable.clear();
    }

    public void loadFeedbackTypeList() {

        // Cancels an earlier type-list request before sending a new one.
        MGSimpleHttp.cancelSubscription(feedbackTypeDisposable);
        feedbackTypeDisposable = UserRepository.getInstance().loadFeedbackTypeList(new SimpleCallBack<FormListEntity>() {
            @Override
            public void onError(ApiException e) {
                mView.showTips(e.getCode(), e.getMessage());
            }

            @Override
            public void onSuccess(FormListEntity formListEntity) {
                mView.showFeedbackTypeList(formListEntity);
            }
        });
        compositeDisposable.add(feedbackTypeDisposable);
    }

    @Override
    public void uploadImages(List<String> paths) {
        // Replaces the stored paths rather than adding to them, so their indices match the list
        // that is sent for upload.
        this.paths = paths;
        List<ImageVo2> imageList = new ArrayList<>(9);
        for (String imageUri : paths) {
            ImageVo2 imageVo = new ImageVo2();
            imageVo.imageUrl = imageUri;
            imageList.add(imageVo);
        }
        // Passes the built list to the inherited upload routine; results come back through
        // uploadImageOnSuccessCallback.
        uploadImages(mView.getContext(), 2, 0, imageList);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void checkData(int feedbackType, String detail, List<ImageVo2> images) {
        // A type id of zero or below is rejected with a toast, and nothing is submitted.
        if(feedbackType <= 0){
            ToastUtil.showShortToast(mView.getContext().getString(com.oblabex.broker.user.R.string.user_tips_feedback_error_type));
            return;
        }

        // A description shorter than 10 characters is rejected, and the same 10 is formatted into
        // the message.
        if(detail.length() < 10){
            ToastUtil.showShortToast(String.format(mView.getContext().getString(com.oblabex.broker.user.R.string.user_tips_feedback_error_description), 10));
            return;
        }

        String imgUrls = "";
        // Joins the image URLs with commas. Each URL gets a leading comma and substring(1) drops
        // the first one, so URLs a and b give ",a,b" and then "a,b". With no images an empty
        // string is sent.
        if(!ListUtils.isEmpty(images)){
            final StringBuilder builder = new StringBuilder();
            for(ImageVo2 vo: images){
                builder.append(",").append(vo.imageUrl);
            }
            imgUrls = builder.toString().substring(1);
        }
        submitFeedbackInfo(feedbackType, detail, imgUrls);
    }

    private void submitFeedbackInfo(int feedbackType, String detail, String imageUrl){
        // Cancels any pending submit, so repeated submits leave only one request outstanding.
        MGSimpleHttp.cancelSubscription(submitFeedbackDisposable);
        submitFeedbackDisposable = UserRepository.getInstance().submitFeedbackInfo(feedbackType, detail, imageUrl, new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(mView.getContext())) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mView.showTips(e.getCode(), e.getMessage());
            }

            @Override
            public void onSuccess(Object t) {
                mView.submitSuccess();
            }
        });
        compositeDisposable.add(submitFeedbackDisposable);
    }

    @Override
    protected void uploadImageOnSuccessCallback(List<ImageVo2> list) {
        Log.d(TAG, "uploadImageOnSuccessCallback: " + list.size());
        int size = list.size();
        // Copies the local path at the same index into imageBigUrl, pairing each uploaded item
        // with the path it came from.
        for (int i =0; i < size; i++){
            ImageVo2 imageVo2 = list.get(i);
            imageVo2.imageBigUrl = paths.get(i);
        }

        mView.showPhotos(list);
    }
}
