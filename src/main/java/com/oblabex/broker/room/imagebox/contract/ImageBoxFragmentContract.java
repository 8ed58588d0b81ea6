/*
 * Declares the image-box fragment screen. The presenter turns a list of image paths into ImageVo
 * items and returns them to the view through getImageVo; it also exposes a tip-building step.
 */
package com.oblabex.broker.room.imagebox.contract;

import android.os.Bundle;

import com.garmetor.widget.mgsectionimagesview.ImageVo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

import java.util.List;

public interface ImageBoxFragmentContract {

    interface View extends IView<Presenter> {
        void getImageVo(List<ImageVo> imageVos);
    }

    interface Presenter extends IPresenter {
        void convertTip(Bundle bundle);

        void convertImagePathsToImageVos(List<String> imagePaths);
    }
}
