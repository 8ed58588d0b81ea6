/*
 * Links an image-upload view to the compress-and-upload flow inherited from UploadImagePresenter2.
 * It passes that flow's list of uploaded images, and its failures, on to the view through the
 * overridden callbacks. It also builds the highlighted tips line shown above the image section.
 * The view is stored in the constructor, and every callback and tipShow read it.
 */
package com.oblabex.broker.room.feedroom.presenter;

import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.widget.mgsectionimagesview.ImageVo;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.feedroom.contract.ImageUploadContract;
import com.oblabex.commonlib.metadata.H5ProtocalDao;
import com.oblabex.commonlib.mvp.UploadImagePresenter2;

import java.util.List;

/**
 * 图片处理需要逻辑
 */
public class ImageUploadPresenter extends UploadImagePresenter2 implements ImageUploadContract.Presenter {

    private ImageUploadContract.View view;

    public ImageUploadPresenter(ImageUploadContract.View view) {
        view.setPresenter(this);
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Cancels the inherited upload subscription so that no result reaches the view after
        // teardown.
        MGSimpleHttp.cancelSubscription(uploadDisposable);
    }

    @Override
    protected void compressComplate() {

    }

    @Override
    protected void uploadImageOnSuccessCallback(List<ImageVo> list) {
        view.onImageUploadSuccess(list);
    }

    @Override
    protected void uploadOnFail() {
        view.onUploadOnFail();
    }

    /**
     * 获取小标题的tips
     */
    public CharSequence tipShow() {
        view.getCategory();
        // The blue span starts where the fixed tip text ends. If that text is 10 characters and
        // the title is 11, characters 10 to 21 are coloured. An empty configured title falls back
        // to the built-in phrase.
        SpannableStringBuilder str = new SpannableStringBuilder();
        str.append(view.getContext().getString(R.string.add_image_tips));
        int length = str.toString().length();
        String photoTipsTitle = H5ProtocalDao.getProtocolH5(view.getContext()).photoTipsTitle;
        str.append(TextUtils.isEmpty(photoTipsTitle) ? "拍出完美照片的五大窍门" : photoTipsTitle);
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#0095fe")), length, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return str;
    }
}
