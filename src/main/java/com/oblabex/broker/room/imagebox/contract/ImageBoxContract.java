/*
 * Declares the two sides of the image-box screen: the presenter parses a picture JSON string and
 * returns the parsed image list to the view.
 */
package com.oblabex.broker.room.imagebox.contract;

import com.garmetor.widget.mgsectionimagesview.ImageVo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

import java.util.ArrayList;

public interface ImageBoxContract {
    interface View extends IView<Presenter> {
        void getDataFromJson(ArrayList<ImageVo> imageVos);
    }

    interface Presenter extends IPresenter {
        void parsePictureJson(String json);
    }
}
