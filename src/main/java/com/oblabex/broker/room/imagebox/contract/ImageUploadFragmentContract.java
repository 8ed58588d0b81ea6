/*
 * Declares the upload fragment screen. The view extends the upload view with callbacks for
 * finished compression, loading, list refresh, scrolling, image delivery and closing. The
 * presenter adds nothing to IPresenter.
 */
package com.oblabex.broker.room.imagebox.contract;

import com.garmetor.widget.mgsectionimagesview.ImageVo;
import com.oblabex.broker.room.feedroom.contract.ImageUploadContract;
import com.oblabex.commonlib.IPresenter;

import java.util.List;

public interface ImageUploadFragmentContract {
    interface Presenter extends IPresenter {
    }

    interface View extends ImageUploadContract.View {
        /**
         * 压缩图片完成返回
         */
        void compressComplate();

        /**
         * 显示加载Dialog
         */
        void showLoading();

        void freshListUI(List<ImageVo> imageVos);

        void scrollTo(int position);

        void getImageVo(List<ImageVo> imageVos);

        void dismiss();
    }
}
