/*
 * Presenter for the image-box fragment. It turns local file paths into ImageVo items for the view
 * and builds a tip text whose trailing title is coloured.
 */
package com.oblabex.broker.room.imagebox.presenter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.garmetor.widget.mgsectionimagesview.ImageVo;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.imagebox.contract.ImageBoxFragmentContract;
import com.oblabex.commonlib.metadata.H5ProtocalDao;
import com.oblabex.commonlib.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ImageBoxFragmentPresenter extends BasePresenter<ImageBoxFragmentContract.View>
        implements ImageBoxFragmentContract.Presenter {

    public ImageBoxFragmentPresenter(ImageBoxFragmentContract.View iView) {
        super(iView);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void convertImagePathsToImageVos(List<String> imagePaths) {
        List<ImageVo> imageVos = new ArrayList<>();
        if (imagePaths != null && !imagePaths.isEmpty()) {
            for (String path : imagePaths) {
                ImageVo imageVo = new ImageVo();
                imageVo.imageUrl = path;
                // Status -100 marks a local file not yet uploaded; the upload presenter's
                // doNextOperation only handles items with this status.
                imageVo.imageStatus = -100;
                imageVos.add(imageVo);
            }
        }
        // The view is called even for null or empty input, and then it receives an empty list.
        iView.getImageVo(imageVos);
    }

    @Override
    public void convertTip(Bundle bundle) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(iView.getContext().getString(R.string.add_image_tips));

        // This is captured before the title is appended, so its length is where the title starts
        // and the span covers the title only. For example, a 10-character tip plus an 8-character
        // title gives a span from 10 to 18.
        String s = builder.toString();
        builder.append(H5ProtocalDao.getProtocolH5(iView.getContext()).photoTipsTitle);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0095fe"));
        builder.setSpan(span, s.length(), builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

    }
}
