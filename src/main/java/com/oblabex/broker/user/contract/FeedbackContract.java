/*
 * Links the feedback form with its presenter. Picked images are uploaded through uploadImages, and
 * the view shows them as ImageVo2 items. checkData then validates the category, text and photos
 * before submitSuccess is called.
 */
package com.oblabex.broker.user.contract;

import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;
import com.oblabex.commonlib.data.FormListEntity;
import com.oblabex.commonlib.data.ImageVo2;

import java.util.List;

public class FeedbackContract {

    public interface View extends IView<Presenter> {

        void showTips(String title, String msg);

        void showFeedbackTypeList(FormListEntity formListEntity);

        void showPhotos(List<ImageVo2> photo);

        void submitSuccess();
    }

    public interface Presenter extends IPresenter {

        void uploadImages(List<String> images);

        /**
         * The category is an int code.
         */
        void checkData(int feedbackContentCategory, String feedbackContent, List<ImageVo2> photos);
    }
}
