/*
 * Turns a JSON array of RoomPicture records into ImageVo items and hands them to the view through
 * getDataFromJson. The constructor registers itself as the view's presenter, so the view can call
 * parsePictureJson right after creating it.
 */
package com.oblabex.broker.room.imagebox.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.garmetor.partner.utils.GsonUtils;
import com.garmetor.widget.mgsectionimagesview.ImageVo;
import com.oblabex.broker.room.feedroom.data.model.RoomPicture;
import com.oblabex.broker.room.imagebox.contract.ImageBoxContract;
import com.oblabex.commonlib.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ImageBoxPresenter extends BasePresenter<ImageBoxContract.View> implements ImageBoxContract.Presenter {
    public ImageBoxPresenter(ImageBoxContract.View iView) {
        super(iView);
        iView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void parsePictureJson(String json) {
        ArrayList<ImageVo> imageVoList = new ArrayList<>();
        // Null or empty JSON skips parsing, and the view receives an empty list.
        if (!TextUtils.isEmpty(json)) {
            // The TypeToken keeps the generic List<RoomPicture> type, so Gson builds RoomPicture
            // objects rather than generic maps.
            List<RoomPicture> roomPictures = GsonUtils.getGson().fromJson(json, new TypeToken<List<RoomPicture>>() {
            }.getType());
            for (RoomPicture picture : roomPictures) {
                ImageVo imageVo = new ImageVo();
                imageVo.imageUrl = picture.getPath();
                Integer picId = picture.getPicId();
                // imageId is a String, so a missing id becomes an empty string; picId 42 becomes
                // "42".
                imageVo.imageId = (picId == null ? "" : picId.toString());
                imageVo.groupId = picture.getType();
                imageVo.imageStatus = picture.getIsApproved();
                Boolean aBoolean = picture.isCover();
                // A missing cover flag counts as not a cover, which avoids unboxing a null
                // Boolean.
                imageVo.isCover = (aBoolean != null) ? aBoolean : false;
                imageVo.imageStatusName = picture.getApprovalMemo();
                imageVo.width = picture.getWidth();
                imageVo.height = picture.getHeight();

                // imageBigUrl doubles as the high-definition flag. The upload presenter writes
                // highdefinition as true exactly when this field is non-empty, so HD pictures
                // reuse their normal URL and others get an empty string.
                if (picture.isHighdefinition()) {
                    imageVo.imageBigUrl = imageVo.imageUrl;
                } else {
                    imageVo.imageBigUrl = "";
                }
                imageVoList.add(imageVo);
            }
        }
        iView.getDataFromJson(imageVoList);
    }
}
