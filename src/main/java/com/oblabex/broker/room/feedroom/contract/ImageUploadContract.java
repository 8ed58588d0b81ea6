/*
 * Contract for image upload. The view supplies a list of ImageCategoryVo through getCategory and
 * receives uploaded images as ImageVo items or a failure callback. The presenter declares nothing
 * beyond IPresenter.
 */
package com.oblabex.broker.room.feedroom.contract;

import com.garmetor.widget.mgsectionimagesview.ImageVo;
import com.oblabex.broker.room.imagebox.data.ImageCategoryVo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

import java.util.List;

/**
 * describe: 上传图片
 */
public interface ImageUploadContract {

    interface View extends IView<Presenter> {

        List<ImageCategoryVo> getCategory();
        /**
         * @param MiImageVoList 上传返回的图片
         */
        void onImageUploadSuccess(List<ImageVo> MiImageVoList);

        /**
         * 失败回调
         */
        void onUploadOnFail();

    }

    interface Presenter extends IPresenter {
    }
}
